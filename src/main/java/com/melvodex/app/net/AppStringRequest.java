package com.melvodex.app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request that hands the raw reply body to the listener. With params it is a form POST,
 * without it a GET.
 */
public class AppStringRequest extends StringRequest {

    /**
     * Milliseconds to wait for a reply. No retry, so a POST is never sent twice.
     */
    private static final int TIMEOUT_MS = 15000;

    private final Map<String, String> mParams;
    private final Map<String, String> mHeaders;

    /**
     * GET; the query is already part of url.
     */
    public AppStringRequest(String url, Map<String, String> headers, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        this(Method.GET, url, null, headers, listener, errorListener);
    }

    /**
     * POST with params as form fields.
     */
    public AppStringRequest(String url, Map<String, String> params, Map<String, String> headers,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, params, headers, listener, errorListener);
    }

    private AppStringRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mParams = params;
        mHeaders = headers;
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
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
