/*
 * Sends HTTP requests through Volley and reports each one to a RequestCallback. onStart is called
 * before the request is queued. Then onFinish is called, followed by onSuccess (typed AppRequest),
 * onStringReqSuccess (AppStringRequest) or onError. Every request is handed to
 * RequestManager.addRequest together with the object given to the constructor. Relative urls are
 * appended to HOST, while the CompleteUrl methods use the url as given. Headers come from one
 * static map that all instances share and that setHeader fills.
 */
package com.melvodex.app.net;

import android.support.v4.util.ArrayMap;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializer;
import com.melvodex.app.HostConfig;
import com.melvodex.app.common.util.DebugUtil;

import java.util.Map;

public class YDTHttpClient<T> {
	/**
	 * Read once when the class loads. The methods build HOST + url with no separator added, so url
	 * must carry whatever joining character the host string needs.
	 */
	public static final String HOST = HostConfig.hostReal;
	private RequestCallback<T> mCallBack;
	/**
	 * Passed with every request to RequestManager.addRequest.
	 */
	private Object object;
	/**
	 * Static, so headers set once apply to every instance. It stays null until setHeader gets a
	 * non-null map, and until then requests are built with null headers.
	 */
	private static Map<String, String> mHeaders;

	public YDTHttpClient(Object object,RequestCallback<T> callBack) {
		this.object = object;
		this.mCallBack = callBack;
	}

	/**
	 * Logs the call, sends params as the POST body to HOST + url, and delivers the parsed response
	 * as clazz.
	 */
	public void post(String url, Map<String, String> params, Class<T> clazz) {
		DebugUtil.logPost(url, params);
		mCallBack.onStart();

		AppRequest<T> request = new AppRequest<T>(HOST + url, clazz, params, getHeaders(), new Listener<T>() {

			@Override
			public void onResponse(T result) {
				// Both listeners call onFinish first, so onFinish has already run when onSuccess
				// or onError receives the outcome.
				mCallBack.onFinish();
				mCallBack.onSuccess(result);
			}

		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mCallBack.onFinish();
				mCallBack.onError(error);
			}
		});

		RequestManager.addRequest(request, object);
	}

	/**
	 * get方法，能够把map生成url
	 * 
	 * @param url
	 * @param params
	 * @param clazz
	 */
	public void get(String url, Map<String, String> params, Class<T> clazz) {
		// onStart runs on the calling thread before the request is even created.
		mCallBack.onStart();
		// The output of ParamsFactory.createGetParams(params) is appended right after url. For
		// GET, params are not sent as a body.
		AppRequest<T> request = new AppRequest<T>(HOST + url + ParamsFactory.createGetParams(params),
 clazz,
				getHeaders(), new Listener<T>() {

					@Override
					public void onResponse(T result) {
						mCallBack.onFinish();
						mCallBack.onSuccess(result);
					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mCallBack.onFinish();
						mCallBack.onError(error);
					}
				});
		RequestManager.addRequest(request, object);

	}
	
	/**
	 * get方法，传入完整的Url 
	 * 
	 * @param url
	 * @param params
	 * @param clazz
	 */
	public void getWithCompleteUrl(String url, Map<String, String> params,
 Class<T> clazz) {
		mCallBack.onStart();
		// No HOST prefix, so url must already be absolute.
		AppRequest<T> request = new AppRequest<T>(url + ParamsFactory.createGetParams(params), clazz,
				getHeaders(), new Listener<T>() {

					@Override
					public void onResponse(T result) {
						mCallBack.onFinish();
						mCallBack.onSuccess(result);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mCallBack.onFinish();
						mCallBack.onError(error);
					}
				});
		RequestManager.addRequest(request, object);
	}
	/**
	 * Same as get(url, params, clazz), but also passes jsonDeserializer and jsonClass to
	 * AppRequest after the listeners.
	 */
	public void get(String url, Map<String, String> params, Class<T> clazz,
					JsonDeserializer jsonDeserializer, Class jsonClass) {
		mCallBack.onStart();
		AppRequest<T> request = new AppRequest<T>(HOST + url + ParamsFactory.createGetParams(params),
				clazz,
				getHeaders(), new Listener<T>() {

			@Override
			public void onResponse(T result) {
				mCallBack.onFinish();
				mCallBack.onSuccess(result);
			}

		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mCallBack.onFinish();
				mCallBack.onError(error);
			}
		},jsonDeserializer,jsonClass);
		RequestManager.addRequest(request, object);

	}




	/**
	 * Raw string variant: the body goes to onStringReqSuccess, and onSuccess is never called.
	 */
	public void get(String url, Map<String, String> params) {
		mCallBack.onStart();
		AppStringRequest request = new AppStringRequest(HOST + url + ParamsFactory.createGetParams(params),
				getHeaders(), new Listener<String>() {

					@Override
					public void onResponse(String result) {
						mCallBack.onFinish();
						mCallBack.onStringReqSuccess(result);
					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mCallBack.onFinish();
						mCallBack.onError(error);
					}
				});
		RequestManager.addRequest(request, object);
	}

	public void post(String url, Map<String, String> params) {
		DebugUtil.logPost(url, params);
		mCallBack.onStart();

		AppStringRequest request = new AppStringRequest(HOST + url, params, getHeaders(),
				new Listener<String>() {

					@Override
					public void onResponse(String result) {
						mCallBack.onFinish();
						mCallBack.onStringReqSuccess(result);
					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mCallBack.onFinish();
						mCallBack.onError(error);
					}
				});
		RequestManager.addRequest(request, object);
	}
	/**
	 * Same as post(url, params), except that url is used without the HOST prefix.
	 */
	public void postWithCompletemUrl(String url, Map<String, String> params) {
		DebugUtil.logPost(url, params);
		mCallBack.onStart();

		AppStringRequest request = new AppStringRequest(url, params, getHeaders(),
				new Listener<String>() {

					@Override
					public void onResponse(String result) {
						mCallBack.onFinish();
						mCallBack.onStringReqSuccess(result);
					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mCallBack.onFinish();
						mCallBack.onError(error);
					}
				});
		RequestManager.addRequest(request, object);
	}
	public void getWithCompleteUrl(String url, Map<String, String> params) {
		mCallBack.onStart();
		AppStringRequest request = new AppStringRequest(url + ParamsFactory.createGetParams(params),
				getHeaders(), new Listener<String>() {

					@Override
					public void onResponse(String result) {
						mCallBack.onFinish();
						mCallBack.onStringReqSuccess(result);
					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mCallBack.onFinish();
						mCallBack.onError(error);
					}
				});
		RequestManager.addRequest(request, object);
	}

	/**
	 * Returns the shared static map itself, which is null before the first non-null setHeader
	 * call.
	 */
	private Map<String, String> getHeaders() {
		return mHeaders;
	}

	/**
	 * A null argument is ignored and the previous headers stay. Otherwise the contents are
	 * replaced: for example, stored {a=1, b=2} followed by setHeader({b=3}) leaves {b=3}.
	 */
	public static void setHeader(Map<String,String> headers){
		if(headers != null){
			if(mHeaders == null){
				// Created lazily on the first non-null call; after that the same map instance is
				// cleared and refilled.
				mHeaders = new ArrayMap<>();
			}
			mHeaders.clear();
			mHeaders.putAll(headers);
		}
	}
}
