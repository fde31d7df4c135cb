package com.melvodex.app.common.util;

import android.graphics.Bitmap;

/**
 * Blurs bitmaps in Java (no RenderScript): three passes of a box blur, horizontal then vertical,
 * which come close to a Gaussian blur.
 */
public class FastBlurUtil {

    private static final int PASSES = 3;

    /**
     * Blurs sentBitmap with the given radius in px. With canReuseInBitmap the pixels of sentBitmap
     * are replaced (it must be mutable), otherwise a blurred copy is returned. Returns null for a
     * null bitmap or a radius below 1.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (sentBitmap == null || radius < 1) {
            return null;
        }
        Bitmap bitmap;
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            Bitmap.Config config = sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888;
            bitmap = sentBitmap.copy(config, true);
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        for (int i = 0; i < PASSES; i++) {
            // rows of pixels into buffer, then columns of buffer back into pixels
            boxBlur(pixels, buffer, w, h, radius, 1, w);
            boxBlur(buffer, pixels, h, w, radius, w, 1);
        }

        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Blurs `lines` lines of `length` pixels each. Pixel k of line n is at n * lineStep + k * step.
     * Each channel of a result pixel is the mean of the 2 * radius + 1 pixels around it, the edge
     * pixel standing in for those outside the line.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int div = radius * 2 + 1;
        for (int n = 0; n < lines; n++) {
            int base = n * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[base + clamp(k, length) * step];
                sa += (p >>> 24);
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int k = 0; k < length; k++) {
                out[base + k * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);

                int pIn = in[base + clamp(k + radius + 1, length) * step];
                int pOut = in[base + clamp(k - radius, length) * step];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        if (index < 0) {
            return 0;
        }
        if (index >= length) {
            return length - 1;
        }
        return index;
    }
}
