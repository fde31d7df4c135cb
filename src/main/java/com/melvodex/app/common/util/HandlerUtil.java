package com.melvodex.app.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 唯一的handler
 * 
 */
public class HandlerUtil {
	private HandlerUtil() {
	}

	/**
	 * Created in static init and bound to the main looper, whichever thread first loads this class.
	 */
	private static final Handler mHandler = new Handler(Looper.getMainLooper());

	public static boolean post(Runnable r) {
		return mHandler.post(r);
	}

	public static boolean postDelayed(Runnable r, long delayMillis) {
		return mHandler.postDelayed(r, delayMillis);
	}

}
