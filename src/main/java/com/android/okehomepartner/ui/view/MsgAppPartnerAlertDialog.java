/*
 * Adds two more text rows under the base dialog's message and lets a string flag hide the positive
 * button. builder must run before setMsg2, settxt_data or the three-argument setPositiveButton,
 * because those use the rows and button that exist only after it. Every setter returns this, so
 * calls chain from builder onward.
 */
package com.android.okehomepartner.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 消息详情框: title, the message's title (setMsg), its text (setMsg2) and its time
 * (settxt_data). The positive button ("查看详情") shows only when its first argument is "true".
 */
public class MsgAppPartnerAlertDialog extends AppPartnerAlertDialog {

    private TextView txtMsg2;
    private TextView txtData;

    public MsgAppPartnerAlertDialog(Context context) {
        super(context);
    }

    @Override
    public MsgAppPartnerAlertDialog builder() {
        super.builder();
        // The base message row is start-aligned so the title line, the text row and the
        // end-aligned time row read as a left-to-right block.
        txtMsg.setGravity(Gravity.START);
        txtMsg2 = addText(14, 0xFF666666, false);
        txtMsg2.setGravity(Gravity.START);
        txtData = addText(12, 0xFF999999, false);
        txtData.setGravity(Gravity.END);
        return this;
    }

    @Override
    public MsgAppPartnerAlertDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public MsgAppPartnerAlertDialog setMsg(String msg) {
        super.setMsg(msg);
        return this;
    }

    public MsgAppPartnerAlertDialog setMsg2(String msg2) {
        // A null argument shows as empty text, and the row is made visible each time this setter
        // is called.
        txtMsg2.setText(msg2 == null ? "" : msg2);
        txtMsg2.setVisibility(View.VISIBLE);
        return this;
    }

    public MsgAppPartnerAlertDialog settxt_data(String data) {
        txtData.setText(data == null ? "" : data);
        txtData.setVisibility(View.VISIBLE);
        return this;
    }

    public MsgAppPartnerAlertDialog setPositiveButton(String show, String text, View.OnClickListener listener) {
        // Only the exact lowercase string "true" shows the button; "TRUE", null or any other value
        // hides btnPos and ignores text and listener. The constant-first equals keeps a null flag
        // from throwing.
        if ("true".equals(show)) {
            super.setPositiveButton(text, listener);
        } else {
            btnPos.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public MsgAppPartnerAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }
}
