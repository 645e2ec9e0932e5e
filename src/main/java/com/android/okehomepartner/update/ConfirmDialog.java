/*
 * An update dialog built entirely in code. The constructor stacks a title, a version line, a
 * scrolling area for the notes and a row of two equal buttons, then makes the window 85% of the
 * screen width on a transparent background so the rounded white panel shows. setVersion and
 * setContent only set text, so they work before or after show. cancleBtn is public, so a caller
 * can replace its listener.
 */
package com.android.okehomepartner.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 版本更新框: shows the new version and its release notes with "以后再说" (cancleBtn, closes
 * unless its listener is replaced) and "立即更新" (closes and calls the ConfirmCallback).
 */
public class ConfirmDialog extends Dialog {

    public Button cancleBtn;
    private final TextView versionText;
    private final TextView contentText;

    public ConfirmDialog(Context context, final ConfirmCallback callback) {
        super(context);
        // d turns dp into pixels; for example, 18 dp at density 2 is 36 px.
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding((int) (18 * d), (int) (16 * d), (int) (18 * d), (int) (8 * d));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * d);
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("发现新版本");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        versionText = new TextView(context);
        versionText.setGravity(Gravity.CENTER);
        versionText.setTextColor(0xFF666666);
        root.addView(versionText);
        ScrollView scroll = new ScrollView(context);
        contentText = new TextView(context);
        contentText.setTextSize(15);
        contentText.setTextColor(0xFF333333);
        contentText.setPadding(0, (int) (10 * d), 0, (int) (10 * d));
        scroll.addView(contentText);
        // The notes area is a fixed 160 dp tall; longer notes scroll inside it.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * d)));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row);
        cancleBtn = new Button(context);
        cancleBtn.setText("以后再说");
        // Width 0 with weight 1 on both buttons splits the row in half.
        row.addView(cancleBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button okBtn = new Button(context);
        okBtn.setText("立即更新");
        okBtn.setTextColor(0xFF79AB1C);
        row.addView(okBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also runs any cancel listener set on the dialog, then dismisses it.
                cancel();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first and then the callback runs; with a null callback the
                // button only closes the dialog.
                dismiss();
                if (callback != null) {
                    callback.callback();
                }
            }
        });

        // Must come before setContentView; Android refuses window features once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the white root show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a 1080 px wide screen gives a 918 px wide dialog.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(lp);
        }
    }

    public void setContent(String content) {
        // null shows as empty text.
        contentText.setText(content == null ? "" : content);
    }

    public void setVersion(String version) {
        // "1.2" is shown as "V1.2"; null clears the line.
        versionText.setText(version == null ? "" : "V" + version);
    }
}
