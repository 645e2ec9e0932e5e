/*
 * Turns text into a square QR code Bitmap: ZXing encodes it into a matrix of modules at the
 * requested size, and each matrix cell is copied as one black or white pixel.
 */
package com.android.okehomepartner.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code images (ZXing) for the share posters.
 */
public class QRCodeUtil {
    /**
     * Requested width and height in pixels, passed to ZXing for both sides.
     */
    private static final int SIZE = 400;

    private QRCodeUtil() {
    }

    /**
     * A 400x400 black-on-white QR code of text (UTF-8, error correction level H, small margin);
     * null when text is empty or too long for a QR code.
     */
    public static Bitmap createQRImage(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H gives the most room to error correction, which lowers how much text fits; text
        // that is too long makes encode throw WriterException.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException e) {
            LogUtils.e("QRCodeUtil", "encode failed: " + e.getMessage());
            return null;
        }
        // Width and height are read from the matrix rather than from SIZE, since the matrix can
        // come back larger than requested.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major index: pixel (x, y) goes to y * w + x, which matches the stride w
                // passed to setPixels.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
