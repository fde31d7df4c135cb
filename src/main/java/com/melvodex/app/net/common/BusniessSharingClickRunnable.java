/*
 * Sends one GET to a fixed complete url through NoLeakHttpClient, using the map given at
 * construction as query parameters. Every callback is empty, so the response and any error are
 * dropped.
 */
package com.melvodex.app.net.common;

import com.android.volley.VolleyError;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;

import java.util.Map;

public class BusniessSharingClickRunnable implements Runnable {
	private Map<String, String> mParams;

	/**
	 * The map is kept as given and read only when run executes.
	 */
	public BusniessSharingClickRunnable(Map<String, String> params) {
		mParams = params;
	}

	@Override
	public void run() {
		new NoLeakHttpClient<String>(this, new RequestCallback<String>() {

			@Override
			public void onStringReqSuccess(String result) {

			}

			@Override
			public void onSuccess(String result) {

			}

			@Override
			public void onError(VolleyError error) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}
		}).getWithCompleteUrl("http://www.adstats.example/shopAdAnalytics", mParams);
	}
}
