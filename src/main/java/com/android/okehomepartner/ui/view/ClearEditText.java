/*
 * Shows the clear icon as the right compound drawable. updateClearIcon recomputes it from focus,
 * enabled state and text length, and it runs on every text change, focus change and setEnabled
 * call. onTouchEvent treats an ACTION_UP inside the right drawable's strip as a tap on the icon.
 */
package com.android.okehomepartner.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框: while it has focus, is enabled and holds text, a clear icon shows at the
 * right end; tapping the icon empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClear;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A right drawable set in XML becomes the clear icon; without one, a platform icon is
        // used.
        mClear = getCompoundDrawables()[2];
        if (mClear == null) {
            mClear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (mClear != null) {
            // The icon's size follows the text size; for example, 40 px text gives a 48 px square.
            int size = (int) (getTextSize() * 1.2f);
            mClear.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs once, so that even an XML right drawable stays hidden until the field has focus and
        // text.
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean visible = hasFocus() && isEnabled() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? mClear : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // mClear is null until init runs, and also if no icon was found; the update is skipped in
        // both cases.
        if (mClear != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon strip runs from the width minus the total right padding, which includes the
            // drawable, to the width minus the plain right padding. Only x is tested, so a tap at
            // any height in that strip counts.
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                // The up event is consumed, and the empty text then hides the icon through the
                // watcher.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
