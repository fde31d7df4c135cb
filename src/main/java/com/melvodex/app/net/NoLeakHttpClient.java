/*
 * Sends Volley requests and reports their lifecycle to a RequestCallback, so callers supply a
 * callback instead of subclassing the client. Each method calls the callback's onStart, builds an
 * AppRequest (parsed into T) or an AppStringRequest (raw text), and passes it to RequestManager
 * along with the constructor's object. In every listener onFinish runs before onSuccess,
 * onStringReqSuccess or onError. Headers come from a static map filled through setHeader and
 * shared by all instances. The methods named with "CompleteUrl" or "CompletemUrl" take a full URL,
 * while the others prefix HOST. Each POST logs its url and params through DebugUtil before
 * starting.
 */
package com.melvodex.app.net;

import android.support.v4.util.ArrayMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonDeserializer;
import com.melvodex.app.HostConfig;
import com.melvodex.app.common.util.DebugUtil;

import java.util.Map;

public class NoLeakHttpClient<T> {

  /**
   * Copied from HostConfig.host when the class initialises, so later changes to that field do not
   * reach requests built here.
   */
  public static final String HOST = HostConfig.host;
  /**
   * Passed to RequestManager with every request this client queues.
   */
  private Object object;
  /**
   * Static and shared by every instance. It stays null until setHeader receives a non-null map, so
   * requests built before then are given null headers.
   */
  private static Map<String, String> mHeaders;
  private RequestCallback<T> mCallBack;

  /**
   * The callback's type gives T, so that a chained get or post takes the callback's response
   * class. A null callback fails at the first onStart.
   */
  public NoLeakHttpClient(Object o, RequestCallback<T> callback) {
    mCallBack = callback;
    this.object = o;
  }

  public void post(String url, Map<String, String> params, final Class<T> clazz) {

    // Logs the relative url as passed, not HOST + url.
    DebugUtil.logPost(url, params);
    mCallBack.onStart();

    AppRequest<T> request = new AppRequest<>(HOST + url, clazz, params, getHeaders(),
        new Response.Listener<T>() {

          @Override
          public void onResponse(T response) {
            mCallBack.onFinish();
            mCallBack.onSuccess(response);
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        mCallBack.onFinish();
        mCallBack.onError(error);
      }
    });

    RequestManager.addRequest(request, object);
  }

  /**
   * Unlike the POST methods, this does not log. The query string comes from ParamsFactory, for
   * example "/a" with {k=v} becomes HOST + "/a?k=v".
   */
  public void get(String url, Map<String, String> params, final Class<T> clazz) {

    mCallBack.onStart();
    AppRequest<T> request =
        new AppRequest<>(HOST + url + ParamsFactory.createGetParams(params), clazz,
            getHeaders(), new Response.Listener<T>() {

              @Override
              public void onResponse(T response) {
                mCallBack.onFinish();
                mCallBack.onSuccess(response);
              }
            }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
            mCallBack.onFinish();
            mCallBack.onError(error);
          }
        });

    RequestManager.addRequest(request, object);
  }

  /**
   * The same as the typed GET but without the HOST prefix, so url must already be absolute.
   */
  public void getWithCompleteUrl(String url, Map<String, String> params, final Class<T> clazz) {

    mCallBack.onStart();
    AppRequest<T> request =
        new AppRequest<>(url + ParamsFactory.createGetParams(params), clazz,
            getHeaders(), new Response.Listener<T>() {

          @Override
          public void onResponse(T response) {
            mCallBack.onFinish();
            mCallBack.onSuccess(response);
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
            mCallBack.onFinish();
            mCallBack.onError(error);
          }
        });

    RequestManager.addRequest(request, object);
  }

  /**
   * The deserializer and elementClazz are forwarded to AppRequest unchanged so it can parse T with
   * custom rules.
   */
  public void get(String url, Map<String, String> params, final Class<T> clazz,
    JsonDeserializer deserializer, Class elementClazz) {

    mCallBack.onStart();

    AppRequest<T> request =
        new AppRequest<>(HOST + url + ParamsFactory.createGetParams(params), clazz,
            getHeaders(), new Response.Listener<T>() {

          @Override
          public void onResponse(T response) {
            mCallBack.onFinish();
            mCallBack.onSuccess(response);
          }
        }, new Response.ErrorListener() {

          @Override
          public void onErrorResponse(VolleyError error) {
            mCallBack.onFinish();
            mCallBack.onError(error);
          }
        }, deserializer, elementClazz);

    RequestManager.addRequest(request, object);
  }

  /**
   * The raw body goes to onStringReqSuccess rather than onSuccess, so the callback must implement
   * that method meaningfully for string requests.
   */
  public void get(String url, Map<String, String> params) {
    mCallBack.onStart();

    AppStringRequest request =
        new AppStringRequest(HOST + url + ParamsFactory.createGetParams(params), getHeaders(),
            new Response.Listener<String>() {

              @Override
              public void onResponse(String response) {
                mCallBack.onFinish();
                mCallBack.onStringReqSuccess(response);
              }
            }, new Response.ErrorListener() {

              @Override
              public void onErrorResponse(VolleyError error) {
                mCallBack.onFinish();
                mCallBack.onError(error);
              }
            });

    RequestManager.addRequest(request, object);
  }

  /**
   * A string POST to HOST + url. The params go to AppStringRequest rather than into the URL.
   */
  public void post(String url, Map<String, String> params) {

    DebugUtil.logPost(url, params);

    mCallBack.onStart();

    AppStringRequest request = new AppStringRequest(HOST + url, params, getHeaders(),
        new Response.Listener<String>() {

          @Override
          public void onResponse(String response) {
            mCallBack.onFinish();
            mCallBack.onStringReqSuccess(response);
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        mCallBack.onFinish();
        mCallBack.onError(error);
      }
    });

    RequestManager.addRequest(request, object);
  }

  /**
   * Posts to the url exactly as given, without HOST. The log records that full url.
   */
  public void postWithCompletemUrl(String url, Map<String, String> params) {

    DebugUtil.logPost(url, params);

    mCallBack.onStart();

    AppStringRequest request = new AppStringRequest(url, params, getHeaders(),
        new Response.Listener<String>() {

          @Override
          public void onResponse(String response) {
            mCallBack.onFinish();
            mCallBack.onStringReqSuccess(response);
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        mCallBack.onFinish();
        mCallBack.onError(error);
      }
    });

    RequestManager.addRequest(request, object);
  }

  /**
   * A string GET to the url exactly as given, with the query string appended.
   */
  public void getWithCompleteUrl(String url, Map<String, String> params) {
    mCallBack.onStart();

    AppStringRequest request =
        new AppStringRequest(url + ParamsFactory.createGetParams(params), getHeaders(),
            new Response.Listener<String>() {

              @Override
              public void onResponse(String response) {
                mCallBack.onFinish();
                mCallBack.onStringReqSuccess(response);
              }
            }, new Response.ErrorListener() {

              @Override
              public void onErrorResponse(VolleyError error) {
                mCallBack.onFinish();
                mCallBack.onError(error);
              }
            });

    RequestManager.addRequest(request, object);
  }

  /**
   * Returns the shared static instance itself. setHeader refills this same instance in place
   * rather than replacing it.
   */
  private Map<String, String> getHeaders() {
    return mHeaders;
  }

  /**
   * A null argument is ignored, and the previous headers stay. The first non-null call creates the
   * ArrayMap. Clearing before putAll replaces the contents, so {a=1,b=2} followed by {a=3} leaves
   * only {a=3}.
   */
  public static void setHeader(Map<String, String> headers) {
    if (headers != null) {
      if (mHeaders == null) {
        mHeaders = new ArrayMap<>();
      }
      mHeaders.clear();
      mHeaders.putAll(headers);
    }
  }
}
