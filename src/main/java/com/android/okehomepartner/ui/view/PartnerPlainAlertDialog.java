/*
 * Extends the base alert dialog with a consent row that builder adds to the base content area but
 * keeps hidden. setCheck or setTerms reveals the row and attaches a click listener to the box or
 * to the link. The box's checked state drives the base positive button. builder must run before
 * setCheck or setTerms, since both use checkRow. The overridden setters only narrow the return
 * type so chaining keeps this class.
 */
package com.android.okehomepartner.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 合伙人说明框: title, message, a "我已阅读并同意" check box with a terms link below it, and the
 * agree / disagree buttons. The agree button works only while the box is checked (it starts
 * checked). setCheck's listener hears clicks on the box, setTerms's listener clicks on the link.
 */
public class PartnerPlainAlertDialog extends AppPartnerAlertDialog {

    private LinearLayout checkRow;
    private CheckBox checkBox;
    private TextView terms;

    public PartnerPlainAlertDialog(Context context) {
        super(context);
    }

    @Override
    public PartnerPlainAlertDialog builder() {
        super.builder();
        checkRow = new LinearLayout(context);
        checkRow.setOrientation(LinearLayout.HORIZONTAL);
        checkRow.setGravity(Gravity.CENTER_VERTICAL);
        // The row starts GONE, so a dialog that never calls setCheck or setTerms shows no check
        // box at all.
        checkRow.setVisibility(View.GONE);
        checkBox = new CheckBox(context);
        checkBox.setText("我已阅读并同意");
        checkBox.setTextSize(13);
        // The box is checked before the change listener is attached, so this call does not touch
        // btnPos, which keeps the state the base dialog gave it.
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking disables the agree button and dims it to 40% alpha; checking again
                // re-enables it at full alpha.
                btnPos.setEnabled(isChecked);
                btnPos.setAlpha(isChecked ? 1f : 0.4f);
            }
        });
        checkRow.addView(checkBox);
        terms = new TextView(context);
        terms.setText("《合伙人协议》");
        terms.setTextSize(13);
        terms.setTextColor(0xFF3F7BE0);
        checkRow.addView(terms);
        content.addView(checkRow);
        return this;
    }

    @Override
    public PartnerPlainAlertDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public PartnerPlainAlertDialog setMsg(String msg) {
        super.setMsg(msg);
        return this;
    }

    @Override
    public PartnerPlainAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public PartnerPlainAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    public PartnerPlainAlertDialog setCheck(View.OnClickListener listener) {
        checkRow.setVisibility(View.VISIBLE);
        // This click listener sits alongside the change listener set in builder, so a click runs
        // both and the agree button still follows the box.
        checkBox.setOnClickListener(listener);
        return this;
    }

    public PartnerPlainAlertDialog setTerms(View.OnClickListener listener) {
        checkRow.setVisibility(View.VISIBLE);
        // The link shares the row with the box, so calling only setTerms still reveals the box
        // too.
        terms.setOnClickListener(listener);
        return this;
    }
}
