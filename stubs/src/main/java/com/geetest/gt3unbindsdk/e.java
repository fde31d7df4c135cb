// Stand-in for the obfuscated part of the Geetest gt3 captcha SDK (com.geetest.gt3unbindsdk, not on Maven
// Central): the screen size in pixels, a() the height and b() the width.
package com.geetest.gt3unbindsdk;

import android.content.Context;

public class e {
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
