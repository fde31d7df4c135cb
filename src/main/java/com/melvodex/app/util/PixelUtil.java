package com.melvodex.app.util;

import android.content.Context;

/**
 * dp to px conversion.
 */
public class PixelUtil {

    /**
     * dp to px with the density of the given context, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
