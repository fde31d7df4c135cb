package com.melvodex.app.common.util;

import android.os.Handler;

/**
 * 唯一的handler
 * 
 */
public class HandlerUtil {
	private HandlerUtil() {
	}

	/**
	 * Created in static init, so it binds to the looper of the thread that first loads this class.
	 */
	private static final Handler mHandler = new Handler();

	public static boolean post(Runnable r) {
		return mHandler.post(r);
	}

	public static boolean postDelayed(Runnable r, long delayMillis) {
		return mHandler.postDelayed(r, delayMillis);
	}

}
