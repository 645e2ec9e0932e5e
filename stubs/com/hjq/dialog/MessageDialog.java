// Stand-in for the hjq dialog library: a message dialog (title, message, cancel/confirm) built in code.
package com.hjq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.base.BaseDialog;

public final class MessageDialog {
    private MessageDialog() {
    }

    public interface OnListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public static final class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private TextView.BufferType mBufferType = TextView.BufferType.NORMAL;
        private CharSequence mConfirm = "确定";
        private CharSequence mCancel = "取消";
        private boolean mCancelable = true;
        private OnListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message, TextView.BufferType type) {
            mMessage = message;
            mBufferType = type;
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirm = text;
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancel = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public BaseDialog create() {
            final BaseDialog dialog = new BaseDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = dp(20);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = text(mTitle, 17, Color.BLACK);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setGravity(Gravity.CENTER);
                title.setPadding(pad, pad, pad, 0);
                root.addView(title);
            }
            TextView message = text("", 14, Color.DKGRAY);
            message.setText(mMessage, mBufferType);
            message.setMovementMethod(LinkMovementMethod.getInstance());
            message.setPadding(pad, pad / 2, pad, pad);
            root.addView(message);
            LinearLayout buttons = new LinearLayout(mContext);
            root.addView(buttons);
            if (!TextUtils.isEmpty(mCancel)) {
                buttons.addView(button(dialog, mCancel, Color.GRAY, false), new LinearLayout.LayoutParams(0, dp(48), 1));
            }
            buttons.addView(button(dialog, mConfirm, Color.rgb(0x1E, 0x88, 0xE5), true), new LinearLayout.LayoutParams(0, dp(48), 1));
            dialog.setContentView(root);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        private TextView button(final Dialog dialog, CharSequence label, int color, final boolean confirm) {
            TextView b = text(label, 16, color);
            b.setGravity(Gravity.CENTER);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        if (confirm) {
                            mListener.onConfirm(dialog);
                        } else {
                            mListener.onCancel(dialog);
                        }
                    }
                }
            });
            return b;
        }

        private TextView text(CharSequence s, int sp, int color) {
            TextView t = new TextView(mContext);
            t.setText(s);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            t.setTextColor(color);
            return t;
        }

        private int dp(int v) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
        }
    }
}
