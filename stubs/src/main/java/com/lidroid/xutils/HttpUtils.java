// Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): sends a request on a background thread
// with HttpURLConnection (for POST and PUT a multipart/form-data body of the text fields and files, for the
// other methods the text fields as a query) and reports the answer as a String, or the failure, on the
// main thread.
package com.lidroid.xutils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HttpUtils {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mConnectTimeout = 15000;
    private int mSoTimeout = 15000;

    public HttpUtils configTimeout(int timeout) {
        mConnectTimeout = timeout;
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        mSoTimeout = timeout;
        return this;
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        // Each call starts its own thread and returns nothing that could cancel it. xUtils 2 runs
        // requests on a thread pool and returns a handler from send.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = execute(method, url,
                            params == null ? new RequestParams() : params);
                    final int code = connection.getResponseCode();
                    final String message = connection.getResponseMessage();
                    InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    final String body = in == null ? null : readString(in);
                    connection.disconnect();
                    mMainHandler.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            if (code >= 200 && code < 300) {
                                callBack.onSuccess(new ResponseInfo<>(code, (T) body));
                            } else {
                                callBack.onFailure(new HttpException(code, message), body != null ? body : message);
                            }
                        }
                    });
                } catch (final IOException e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                }
            }
        }, "HttpUtils").start();
    }

    private HttpURLConnection execute(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException {
        boolean withBody = method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT;
        if (!withBody && !params.getBodyParams().isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String[] param : params.getBodyParams()) {
                builder.appendQueryParameter(param[0], param[1]);
            }
            url = builder.build().toString();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(mConnectTimeout);
        connection.setReadTimeout(mSoTimeout);
        connection.setRequestMethod(method.name());
        for (String[] header : params.getHeaders()) {
            connection.addRequestProperty(header[0], header[1]);
        }
        // POST and PUT always get a multipart body here, even when there are only text fields.
        // xUtils 2 sends text-only fields as a URL-encoded form and uses multipart only once a
        // file is added.
        if (withBody) {
            String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            try {
                for (String[] param : params.getBodyParams()) {
                    writeAscii(out, "--" + boundary + "\r\n");
                    writeUtf8(out, "Content-Disposition: form-data; name=\"" + param[0] + "\"\r\n");
                    writeAscii(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
                    writeUtf8(out, param[1] == null ? "" : param[1]);
                    writeAscii(out, "\r\n");
                }
                for (Object[] param : params.getFileParams()) {
                    File file = (File) param[1];
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    writeAscii(out, "--" + boundary + "\r\n");
                    writeUtf8(out, "Content-Disposition: form-data; name=\"" + param[0] + "\"; filename=\""
                            + file.getName() + "\"\r\n");
                    writeAscii(out, "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        in.close();
                    }
                    writeAscii(out, "\r\n");
                }
                writeAscii(out, "--" + boundary + "--\r\n");
            } finally {
                out.close();
            }
        }
        return connection;
    }

    private static void writeAscii(DataOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeUtf8(DataOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
