package com.melvodex.app.common.util;

import android.app.Activity;
import android.os.Build;

public class ActivityUtil {

    /**
     * Whether the activity is gone or going: null, finishing, or (API 17+) destroyed. Delayed work
     * checks this before touching the activity's views.
     */
    public static boolean isDestory(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        }
        return false;
    }
}
