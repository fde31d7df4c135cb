/*
 * Receives NoLeakHttpClient's request events: onStart first, then onFinish before the result or
 * error.
 */
package com.melvodex.app.net;

import com.android.volley.VolleyError;

public interface RequestCallback<T> {
	void onStart();

	void onError(VolleyError error);

	void onSuccess(T object);

	void onFinish();

	void onStringReqSuccess(String response);
}
