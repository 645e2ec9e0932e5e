package com.android.okehomepartner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可展开布局: a vertical layout whose first child is the header; tapping the header shows or
 * hides all the other children. It starts expanded.
 */
public class ExpandableLayout extends LinearLayout {

    private boolean mExpanded = true;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mExpanded = !mExpanded;
                    for (int i = 1; i < getChildCount(); i++) {
                        getChildAt(i).setVisibility(mExpanded ? VISIBLE : GONE);
                    }
                }
            });
        }
    }
}
