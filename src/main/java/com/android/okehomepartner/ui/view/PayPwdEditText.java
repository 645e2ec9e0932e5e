package com.android.okehomepartner.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付密码输入框: a row of boxes split by thin lines, one box per digit, each filled digit shown
 * as a dot. The digits go into a hidden EditText laid under the boxes; when the last box is filled
 * the OnTextFinishListener gets the whole password.
 */
public class PayPwdEditText extends FrameLayout {

    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    private final EditText mEditText;
    private final LinearLayout mBoxes;
    private final List<TextView> mCells = new ArrayList<>();
    private int mLength;
    private OnTextFinishListener mListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBoxes = new LinearLayout(context);
        mBoxes.setOrientation(LinearLayout.HORIZONTAL);
        addView(mBoxes, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDots();
                if (mLength > 0 && s.length() == mLength && mListener != null) {
                    mListener.onFinish(s.toString());
                }
            }
        });
        initStyle(0, 6, 1f, Color.LTGRAY, Color.BLACK, 20);
    }

    /**
     * @param bgdrawable     background of the whole row (0 keeps the current one)
     * @param pwdlength      number of digits
     * @param splilinewidth  width of the lines between boxes, in dp
     * @param splilinecolor  colour of those lines
     * @param pwdcolor       colour of the dots
     * @param pwdTextSize    size of the dots, in sp
     */
    public void initStyle(int bgdrawable, int pwdlength, float splilinewidth, int splilinecolor, int pwdcolor, int pwdTextSize) {
        if (bgdrawable != 0) {
            setBackgroundResource(bgdrawable);
        }
        mLength = pwdlength;
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdlength)});
        mBoxes.removeAllViews();
        mCells.clear();
        int lineWidth = Math.max(1, (int) (splilinewidth * getResources().getDisplayMetrics().density));
        for (int i = 0; i < pwdlength; i++) {
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(splilinecolor);
                mBoxes.addView(line, new LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(pwdcolor);
            cell.setTextSize(pwdTextSize);
            mBoxes.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            mCells.add(cell);
        }
        showDots();
    }

    private void showDots() {
        int n = mEditText.length();
        for (int i = 0; i < mCells.size(); i++) {
            mCells.get(i).setText(i < n ? "●" : "");
        }
    }

    public String getPwdText() {
        return mEditText.getText().toString();
    }

    public void clearText() {
        mEditText.setText("");
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mListener = listener;
    }
}
