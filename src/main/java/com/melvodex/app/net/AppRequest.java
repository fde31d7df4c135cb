package com.melvodex.app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.Map;

/**
 * A request whose JSON reply is parsed with Gson into clazz. With params it is a form POST,
 * without it a GET. A deserializer, when given, is used for every elementClazz inside the reply.
 * A body that isn't valid JSON for clazz is delivered as a ParseError.
 */
public class AppRequest<T> extends Request<T> {

    /**
     * Milliseconds to wait for a reply. No retry, so a POST is never sent twice.
     */
    private static final int TIMEOUT_MS = 15000;

    private final Class<T> mClazz;
    private final Map<String, String> mParams;
    private final Map<String, String> mHeaders;
    private final Response.Listener<T> mListener;
    private final Gson mGson;

    /**
     * POST with params as form fields.
     */
    public AppRequest(String url, Class<T> clazz, Map<String, String> params, Map<String, String> headers,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, clazz, params, headers, listener, errorListener, new Gson());
    }

    /**
     * GET; the query is already part of url.
     */
    public AppRequest(String url, Class<T> clazz, Map<String, String> headers,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, null, headers, listener, errorListener, new Gson());
    }

    /**
     * GET whose reply holds elementClazz values that need the given deserializer.
     */
    public AppRequest(String url, Class<T> clazz, Map<String, String> headers,
            Response.Listener<T> listener, Response.ErrorListener errorListener,
            JsonDeserializer deserializer, Class elementClazz) {
        this(Method.GET, url, clazz, null, headers, listener, errorListener,
                new GsonBuilder().registerTypeAdapter(elementClazz, deserializer).create());
    }

    private AppRequest(int method, String url, Class<T> clazz, Map<String, String> params,
            Map<String, String> headers, Response.Listener<T> listener,
            Response.ErrorListener errorListener, Gson gson) {
        super(method, url, errorListener);
        mClazz = clazz;
        mParams = params;
        mHeaders = headers;
        mListener = listener;
        mGson = gson;
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    /**
     * The body is read as UTF-8 unless the reply names another charset.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = mGson.fromJson(json, mClazz);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}
