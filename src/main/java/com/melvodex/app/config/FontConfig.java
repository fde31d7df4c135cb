/*
 * Loads one shared Typeface from the assets on first use and caches it statically; if loading
 * throws, the error is printed, mTypeface stays null and the next loadTypeface call tries again.
 */
package com.melvodex.app.config;

import android.content.Context;
import android.graphics.Typeface;

public class FontConfig {

    public static Typeface mTypeface;

    public static void init(Context context) {
        try {
            mTypeface = Typeface.createFromAsset(
                    context.getAssets(), "fonts/sanslight.otf");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static Typeface loadTypeface(Context context) {
        if (mTypeface == null) init(context);
        return mTypeface;
    }

}
