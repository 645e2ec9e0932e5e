/*
 * Grid view that measures itself at the height of all its rows instead of scrolling on its own.
 */
package com.android.okehomepartner.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class UpLoadGridView extends GridView {

    public UpLoadGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UpLoadGridView(Context context) {
        super(context);
    }
    public UpLoadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // expand to full height so the grid can sit inside a scrolling parent
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
