/*
 * Sends Volley requests to the app's configured host for a subclass that implements the lifecycle
 * hooks. Each request method calls onStart synchronously, builds an AppRequest (parsed into T) or
 * an AppStringRequest (raw text) carrying the common headers from Global, and passes it to
 * RequestManager along with the object given to the constructor. In every response listener
 * onFinish runs first, followed by onSuccess, onStringReqSuccess or onError. The two typed GET
 * overloads also call onCache after onSuccess. Callers pass a path relative to HOST, and GET
 * parameters are appended to it as a query string.
 */
package com.melvodex.app.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializer;
import com.melvodex.app.Global;
import com.melvodex.app.HostConfig;

import java.util.Map;

public abstract class AppHttpClient<T> {

  /**
   * Copied from HostConfig.host when the class initialises, so later changes to that field do not
   * reach requests built here.
   */
  public static final String HOST = HostConfig.host;

  private Context mContext;
  /**
   * Passed to RequestManager with every request this client queues.
   */
  private Object object;

  public AppHttpClient(Context context, Object object) {
    this.mContext = context;
    this.object = object;
  }

  public abstract void onStart();

  public abstract void onError(VolleyError error);

  public abstract void onSuccess(T object);

  public abstract void onFinish();

  /**
   * Default is a no-op. Only the typed GET overloads call it, after onSuccess, so POST results and
   * string responses never reach it.
   */
  public void onCache(T object) {}

  /**
   * Receives the body from the string-based get and post overloads. The default does nothing, so
   * subclasses that only use typed requests need not override it.
   */
  public void onStringReqSuccess(String response) {}

  /**
   * The params go to AppRequest separately rather than into the URL, and the response is parsed
   * into clazz.
   */
  public void post(String url, Map<String, String> params, final Class<T> clazz) {

    onStart();

    AppRequest<T> request = new AppRequest<T>(HOST + url, clazz, params, getHeaders(),
        new Response.Listener<T>() {

          @Override
          public void onResponse(T response) {
            // Because onFinish precedes onSuccess here and onError below, its cleanup has already
            // run by the time the result handler sees the data.
            onFinish();
            onSuccess(response);
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
            onFinish();
            onError(error);
          }
        });

    RequestManager.addRequest(request, object);
  }

  public void get(String url, Map<String, String> params, final Class<T> clazz) {

    onStart();

    // Example: url "/list" with params {page=2} becomes HOST + "/list?page=2". Null or empty
    // params add nothing.
    AppRequest<T> request = new AppRequest<T>(HOST + url + ParamsFactory.createGetParams(params),
        clazz, getHeaders(), new Response.Listener<T>() {

          @Override
          public void onResponse(T response) {
            onFinish();
            onSuccess(response);
            // Runs only after onSuccess returns, so it is skipped if onSuccess throws.
            onCache(response);
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
            onFinish();
            onError(error);
          }
        });

    RequestManager.addRequest(request, object);
  }

  /**
   * The deserializer and elementClazz are forwarded to AppRequest unchanged so it can parse T with
   * custom rules. Otherwise this behaves like the typed GET above, including onCache.
   */
  public void get(String url, Map<String, String> params, final Class<T> clazz,
    JsonDeserializer deserializer, Class elementClazz) {

    onStart();

    AppRequest<T> request =
        new AppRequest<T>(HOST + url + ParamsFactory.createGetParams(params), clazz,
            getHeaders(), new Response.Listener<T>() {

          @Override
          public void onResponse(T response) {
            onFinish();
            onSuccess(response);
            onCache(response);
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
            onFinish();
            onError(error);
          }
        }, deserializer, elementClazz);

    RequestManager.addRequest(request, object);
  }

  /**
   * Takes no class: the raw body goes to onStringReqSuccess rather than onSuccess, and onCache is
   * not called.
   */
  public void get(String url, Map<String, String> params) {
    onStart();

    AppStringRequest request =
        new AppStringRequest(HOST + url + ParamsFactory.createGetParams(params), getHeaders(),
            new Response.Listener<String>() {

              @Override
              public void onResponse(String response) {
                onFinish();
                onStringReqSuccess(response);
              }
            }, new Response.ErrorListener() {

              @Override
              public void onErrorResponse(VolleyError error) {
                onFinish();
                onError(error);
              }
            });

    RequestManager.addRequest(request, object);
  }

  public void post(String url, Map<String, String> params) {

    onStart();

    AppStringRequest request = new AppStringRequest(HOST + url, params, getHeaders(),
        new Response.Listener<String>() {

          @Override
          public void onResponse(String response) {
            onFinish();
            onStringReqSuccess(response);
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        onFinish();
        onError(error);
      }
    });

    RequestManager.addRequest(request, object);
  }

  /**
   * Headers are fetched from Global using mContext each time a request is built, so they reflect
   * the state at that moment.
   */
  private Map<String, String> getHeaders() {
    return Global.getHeaders(mContext);
  }

  /**
   * Drops the Context reference. Requests built afterwards pass null to Global.getHeaders.
   */
  public void clearContext() {
    mContext = null;
  }



}
