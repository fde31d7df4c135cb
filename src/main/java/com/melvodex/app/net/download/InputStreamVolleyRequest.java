package com.melvodex.app.net.download;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * Fetches a file and delivers its raw bytes. Not cached by Volley, since the bytes are saved by
 * the caller.
 */
public class InputStreamVolleyRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> mListener;
    private final Map<String, String> mParams;

    /**
     * params are sent as form fields on a POST; null sends none.
     */
    public InputStreamVolleyRequest(int method, String url, Response.Listener<byte[]> listener,
            Response.ErrorListener errorListener, Map<String, String> params) {
        super(method, url, errorListener);
        setShouldCache(false);
        mListener = listener;
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }
}
