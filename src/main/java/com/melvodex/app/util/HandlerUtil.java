/*
 * Posts runnables, at once or after a delay, to one shared Handler bound to the looper of the
 * thread that loads this class.
 */
package com.melvodex.app.util;

import android.os.Handler;

public class HandlerUtil {

    private static final Handler mHandler = new Handler();

    private HandlerUtil() {
    }

    public static boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }
}
