/*
 * Sends Volley requests to third-party endpoints for a subclass that implements the lifecycle
 * hooks. Callers pass the complete URL with no host prefix, and every request carries a fresh
 * empty header map instead of the app's common headers. Each request method calls onStart, builds
 * an AppRequest (parsed into T) or an AppStringRequest (raw text), and passes it to RequestManager
 * along with the constructor's object. Each listener calls onFinish first, then onSuccess,
 * onStringReqSuccess or onError. No onCache step exists here.
 */
package com.melvodex.app.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializer;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求第三方接口，使用完整地址且不带公共请求头
 */
public abstract class AppHttpClientThird<T> {

  private Context mContext;
  /**
   * Passed to RequestManager with every request this client queues.
   */
  private Object object;

  public AppHttpClientThird(Context context, Object object) {
    this.mContext = context;
    this.object = object;
  }

  public abstract void onStart();

  public abstract void onError(VolleyError error);

  public abstract void onSuccess(T object);

  public abstract void onFinish();

  public void onStringReqSuccess(String response) {}

  /**
   * url is used exactly as given. The params go to AppRequest rather than into the URL, and the
   * response is parsed into clazz.
   */
  public void post(String url, Map<String, String> params, final Class<T> clazz) {

    onStart();

    AppRequest<T> request = new AppRequest<T>(url, clazz, params, getHeaders(),
        new Response.Listener<T>() {

          @Override
          public void onResponse(T response) {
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

  /**
   * Example: a full url ending in "/api" with params {q=a} becomes that url + "?q=a". Null or
   * empty params leave the url unchanged.
   */
  public void get(String url, Map<String, String> params, final Class<T> clazz) {

    onStart();

    AppRequest<T> request =
        new AppRequest<T>(url + ParamsFactory.createGetParams(params), clazz, getHeaders(),
            new Response.Listener<T>() {

              @Override
              public void onResponse(T response) {
                onFinish();
                // Only onSuccess follows onFinish here; no cache hook is called, unlike
                // AppHttpClient's typed GET.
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

  /**
   * The deserializer and elementClazz are forwarded to AppRequest unchanged so it can parse T with
   * custom rules. The query string is built the same way as in the plain typed GET.
   */
  public void get(String url, Map<String, String> params, final Class<T> clazz,
    JsonDeserializer deserializer, Class elementClazz) {

    onStart();

    AppRequest<T> request =
        new AppRequest<T>(url + ParamsFactory.createGetParams(params), clazz,
            getHeaders(), new Response.Listener<T>() {

              @Override
              public void onResponse(T response) {
                onFinish();
                onSuccess(response);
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
   * The raw body goes to onStringReqSuccess rather than onSuccess, and no class or parsing is
   * involved.
   */
  public void get(String url, Map<String, String> params) {
    onStart();

    AppStringRequest request =
        new AppStringRequest(url + ParamsFactory.createGetParams(params), getHeaders(),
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
   * A string POST to the full url. The params go to AppStringRequest, and the body is delivered to
   * onStringReqSuccess.
   */
  public void post(String url, Map<String, String> params) {

    onStart();

    AppStringRequest request = new AppStringRequest(url, params, getHeaders(),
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
   * A new empty map is built on each call, so no common headers are sent and no header map is
   * shared between requests.
   */
  private Map<String, String> getHeaders() {
    return new HashMap<String, String>();
  }


}
