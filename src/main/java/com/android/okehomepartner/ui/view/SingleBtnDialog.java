/*
 * Adds no behaviour of its own: each override calls the base dialog and returns this typed as
 * SingleBtnDialog, so a chain from builder through setPositiveButton keeps this type. No
 * negative-button setter is overridden here.
 */
package com.android.okehomepartner.ui.view;

import android.content.Context;
import android.view.View;

/**
 * 单按钮提示框: title, message and one button that closes the dialog and calls its listener.
 */
public class SingleBtnDialog extends AppPartnerAlertDialog {

    public SingleBtnDialog(Context context) {
        super(context);
    }

    @Override
    public SingleBtnDialog builder() {
        super.builder();
        return this;
    }

    @Override
    public SingleBtnDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public SingleBtnDialog setMsg(String msg) {
        super.setMsg(msg);
        return this;
    }

    @Override
    public SingleBtnDialog setPositiveButton(String text, View.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }
}
