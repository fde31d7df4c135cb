package com.melvodex.app.common.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadManager {

    private static Handler sMainHandler;

    /**
     * A Handler on the main looper, made on first use. Work posted to it runs on the UI thread.
     */
    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
