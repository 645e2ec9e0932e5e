/*
 * Overrides only measurement, deriving the height from the given width, and leaves drawing to
 * ImageView.
 */
package com.android.okehomepartner.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that takes the width it is given and a height that keeps its image's aspect ratio.
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Falls back to normal measuring when there is no drawable, when its intrinsic width is
        // unknown (≤ 0, as for plain colour drawables), or when no width is given.
        if (d == null || d.getIntrinsicWidth() <= 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // For width 1080 and a 400×300 image: 1080 × 300 / 400 = 810. Ceil rounds fractions up, so
        // 333.3 becomes 334. The height spec is ignored, so a parent's height limit is not
        // applied.
        int height = (int) Math.ceil(width * (float) d.getIntrinsicHeight() / d.getIntrinsicWidth());
        setMeasuredDimension(width, height);
    }
}
