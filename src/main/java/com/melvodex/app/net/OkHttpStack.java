/*
 * Lets Volley send its requests through OkHttp 3. performRequest turns a Volley Request into an
 * OkHttp request, runs it synchronously on the calling thread, and wraps the reply in the Apache
 * HttpResponse that HttpStack must return. It merges the request headers with the additional
 * headers, picks the method and body through setConnectionParametersForRequest, and copies the
 * reply's status line, body stream and headers across. One OkHttpClient lives as long as the
 * stack, and each call derives a client from it that carries that request's timeout.
 */
package com.melvodex.app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's HTTP layer carried out by OkHttp 3: the Volley request is sent through an
 * OkHttpClient and the reply is handed back in the Apache form Volley reads.
 */
public class OkHttpStack implements HttpStack {

    private final OkHttpClient mClient;

    public OkHttpStack() {
        // Built once. Each request derives its client from this one through newBuilder, so all of
        // them share its connection pool and settings.
        mClient = new OkHttpClient();
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // The request's own timeout applies to connecting, reading and writing alike.
        int timeoutMs = request.getTimeoutMs();
        // With a 15000 ms timeout, connecting, reading and writing may each take up to 15 s on
        // their own, so a whole call can run past 15 s.
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        // These are added after the request's own headers, so on a name clash the additional
        // header's value wins. The copy leaves the request's own map unchanged.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        setConnectionParametersForRequest(builder, request);

        // This is a blocking call, and a network failure reaches Volley as the thrown IOException.
        Response okResponse = client.newCall(builder.build()).execute();

        BasicStatusLine statusLine = new BasicStatusLine(parseProtocol(okResponse.protocol()),
                okResponse.code(), okResponse.message());
        BasicHttpResponse response = new BasicHttpResponse(statusLine);
        // The entity wraps the body's stream rather than a copy, so the body is only read when
        // Volley consumes the entity.
        response.setEntity(entityFromOkHttpResponse(okResponse));

        Headers responseHeaders = okResponse.headers();
        for (int i = 0, size = responseHeaders.size(); i < size; i++) {
            response.addHeader(new BasicHeader(responseHeaders.name(i), responseHeaders.value(i)));
        }
        return response;
    }

    private static HttpEntity entityFromOkHttpResponse(Response response) {
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();
        // Without a body, the entity is returned with no content, length or type.
        if (body == null) {
            return entity;
        }
        entity.setContent(body.byteStream());
        // OkHttp reports -1 when the length is unknown, and that -1 is passed on as it is.
        entity.setContentLength(body.contentLength());
        entity.setContentEncoding(response.header("Content-Encoding"));
        if (body.contentType() != null) {
            entity.setContentType(body.contentType().toString());
        }
        return entity;
    }

    @SuppressWarnings("deprecation")
    private static void setConnectionParametersForRequest(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                // A body means POST, none means GET, as in Volley's own stack.
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    // When getPostBody() is null, no method is set here, and the builder keeps its
                    // default of GET.
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete(createRequestBody(request));
                break;
            case Request.Method.POST:
                builder.post(createRequestBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createRequestBody(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                // OPTIONS and TRACE are sent with a null body.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(createRequestBody(request));
                break;
            default:
                // Any method code not listed above stops the request here with an unchecked
                // IllegalStateException.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * An empty body when the request has none, since OkHttp requires one for these methods.
     */
    private static RequestBody createRequestBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body == null) {
            body = new byte[0];
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }

    private static ProtocolVersion parseProtocol(Protocol protocol) {
        // HTTP/2, with or without prior knowledge, is reported as version 2.0. HTTP/1.0 stays 1.0,
        // and every other value falls back to 1.1.
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion("HTTP", 1, 0);
            case HTTP_2:
            case H2_PRIOR_KNOWLEDGE:
                return new ProtocolVersion("HTTP", 2, 0);
            case HTTP_1_1:
            default:
                return new ProtocolVersion("HTTP", 1, 1);
        }
    }
}
