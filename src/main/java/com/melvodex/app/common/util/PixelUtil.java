package com.melvodex.app.common.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px conversions.
 */
public class PixelUtil {

    /**
     * dp to px with the density of the given context, rounded to the nearest pixel,
     * e.g. 10 dp at density 3 gives 30.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp to px with the system density. Needs no context, so it can be used in static
     * initialisers.
     */
    public static int dpToPx(int dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
