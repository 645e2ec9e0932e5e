package com.android.okehomepartner.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 协议确认框: lists the two agreements as links (setTerms: 用户服务合作协议, setCheck:
 * 用户服务协议) with a "关闭" button (setDismis). A link click calls its listener and leaves the
 * dialog open; "关闭" closes it and calls its listener.
 */
public class ConfirmDialog extends AppPartnerAlertDialog {

    private TextView terms;
    private TextView check;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public ConfirmDialog builder() {
        super.builder();
        setTitle("服务协议");
        setMsg("请阅读以下协议");
        terms = addText(15, 0xFF3F7BE0, false);
        terms.setText("《用户服务合作协议》");
        check = addText(15, 0xFF3F7BE0, false);
        check.setText("《用户服务协议》");
        setDismis(null);
        return this;
    }

    public ConfirmDialog setDismis(View.OnClickListener listener) {
        setPositiveButton("关闭", listener);
        return this;
    }

    public ConfirmDialog setTerms(View.OnClickListener listener) {
        terms.setVisibility(View.VISIBLE);
        terms.setOnClickListener(listener);
        return this;
    }

    public ConfirmDialog setCheck(View.OnClickListener listener) {
        check.setVisibility(View.VISIBLE);
        check.setOnClickListener(listener);
        return this;
    }
}
