// Stand-in for EasyPhotos: draws a watermark bitmap into an image with Canvas.
package com.huantansheng.easyphotos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class EasyPhotos {
    private EasyPhotos() {
    }

    /**
     * Draws {@code watermark} into the (mutable) {@code image} at its bottom corner. Sizes and offsets are given for an
     * image {@code srcImageWidth} wide and are scaled to the real width; offsetX is from the left (addInLeft) or right edge,
     * offsetY from the bottom edge.
     */
    public static void addWatermark(Bitmap watermark, Bitmap image, int srcImageWidth, int offsetX, int offsetY, boolean addInLeft) {
        if (watermark == null || image == null || image.getWidth() == 0 || image.getHeight() == 0) {
            throw new IllegalArgumentException("watermark and a non-empty image are needed");
        }
        float scale = srcImageWidth > 0 ? image.getWidth() / (float) srcImageWidth : 1f;
        int w = Math.max(1, Math.round(watermark.getWidth() * scale));
        int h = Math.max(1, Math.round(watermark.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(watermark, w, h, true);
        float left = addInLeft ? offsetX * scale : image.getWidth() - w - offsetX * scale;
        float top = image.getHeight() - h - offsetY * scale;
        new Canvas(image).drawBitmap(scaled, left, top, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (scaled != watermark) {
            scaled.recycle();
        }
    }
}
