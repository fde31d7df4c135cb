/*
 * A Builder gathers the url, file, form fields, headers, response class and progress flag, and
 * build() copies them into final fields. upload() posts onUploadStart, builds the multipart body
 * and the request, then enqueues the call on a client shared by all instances, so it returns at
 * once. The reply is handled on an OkHttp thread, and each outcome is handed to the main thread
 * through post() or fail(). The same instance can call upload() again, sending the same file and
 * fields.
 */
package com.melvodex.app.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melvodex.app.Global;
import com.melvodex.app.http.callback.UploadCallback;
import com.melvodex.app.ui.choosephoto.ProgressListener;
import com.melvodex.app.ui.choosephoto.ProgressRequestHelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one picture file as a multipart form POST: the form fields first, then the file under
 * fileKey. The JSON reply is parsed with Gson into the response class. Every callback runs on
 * the main thread.
 */
public class PictureUpload<T> {

    /**
     * Shared by every instance, so connections and dispatcher threads are reused; write and read
     * allow 60 s against 30 s to connect, leaving time for large files.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    private final String mUrl;
    private final String mFileKey;
    private final String mFilePath;
    private final Class<T> mResponseClazz;
    private final Map<String, String> mFormDataPart;
    private final Map<String, String> mHeaders;
    private final boolean mShowProgress;
    /**
     * Created on the main Looper; each callback is wrapped in a Runnable and queued here, so
     * callbacks arrive in the order they were posted.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The maps are kept by reference, so changing them after build() changes what a later upload()
     * sends.
     */
    private PictureUpload(Builder<T> builder) {
        mUrl = builder.url;
        mFileKey = builder.fileKey;
        mFilePath = builder.filePath;
        mResponseClazz = builder.responseClazz;
        mFormDataPart = builder.formDataPart;
        mHeaders = builder.headers;
        mShowProgress = builder.showProgress;
    }

    /**
     * Progress is reported only when the builder asked for it.
     */
    public void upload(final UploadCallback<T> callback) {
        // Posted rather than called, so onUploadStart stays queued ahead of every later callback,
        // even when upload() runs on the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadStart();
            }
        });

        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (mFormDataPart != null) {
            for (Map.Entry<String, String> entry : mFormDataPart.entrySet()) {
                // A null value is sent as an empty string so the key still appears; fields follow
                // the map's iteration order.
                multipart.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        // An optional picture (the case cover) may be absent: the form goes without it.
        File file = new File(mFilePath == null ? "" : mFilePath);
        // isFile is false for a missing path or for a directory, and then the form goes without a
        // file part.
        if (file.isFile()) {
            String mime = Global.getMimeType(mFilePath);
            MediaType mediaType = MediaType.parse(TextUtils.isEmpty(mime) ? "application/octet-stream" : mime);
            // The part is named by mFileKey, and its filename is the last path segment:
            // /sdcard/a/b.jpg goes as b.jpg.
            multipart.addFormDataPart(mFileKey, file.getName(), RequestBody.create(mediaType, file));
        }

        RequestBody body = multipart.build();
        if (mShowProgress) {
            // The wrapper covers the whole multipart body, form fields included, not only the
            // file.
            body = ProgressRequestHelper.withProgress(body, new ProgressListener() {
                @Override
                public void onProgressChanged(final long totalWritten, final long total, float percent) {
                    // Each update is posted to the main thread instead of being delivered on the
                    // thread that reported it.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadProgress(totalWritten, total);
                        }
                    });
                }
            });
        }

        Request.Builder request = new Request.Builder().url(mUrl).post(body);
        if (mHeaders != null) {
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }

        // enqueue returns at once; the request runs on the client's dispatcher threads.
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Timeouts from the shared client also reach here as an IOException.
                fail(callback, -1, "网络异常，图片上传失败", 1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read even for an error status, so close() below runs on every path
                // that reaches it.
                String json = response.body() == null ? null : response.body().string();
                response.close();
                // isSuccessful means a 2xx code; a 413 reply, for example, gives
                // onUploadFailed(413, "图片上传失败(413)", 0).
                if (!response.isSuccessful()) {
                    fail(callback, code, "图片上传失败(" + code + ")", 0);
                    return;
                }
                final T result;
                try {
                    // Parsing stays on the OkHttp thread; a JSON syntax error or a type mismatch
                    // lands in the catch.
                    result = new Gson().fromJson(json, mResponseClazz);
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(callback, code, "图片上传失败，返回数据无法解析", 0);
                    return;
                }
                // Gson gives null for a missing or blank body, which would otherwise reach
                // onUploadSucceed as null.
                if (result == null) {
                    fail(callback, code, "图片上传失败，返回数据为空", 0);
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadSucceed(result);
                    }
                });
            }
        });
    }

    /**
     * All failure paths go through here, so they get the same main-thread delivery as success.
     */
    private void fail(final UploadCallback<T> callback, final int code, final String message,
            final int suggestReUpload) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadFailed(code, message, suggestReUpload);
            }
        });
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /**
     * build() checks nothing: url must be set before upload(), and fileKey must be set whenever
     * the file exists.
     */
    public static class Builder<T> {
        private String url;
        private String fileKey;
        private String filePath;
        private Class<T> responseClazz;
        private Map<String, String> formDataPart;
        private Map<String, String> headers;
        private boolean showProgress;

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> setFileKey(String fileKey) {
            this.fileKey = fileKey;
            return this;
        }

        public Builder<T> setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * The class Gson parses the reply into, handed to onUploadSucceed as T.
         */
        public Builder<T> setResponseClazz(Class<T> responseClazz) {
            this.responseClazz = responseClazz;
            return this;
        }

        /**
         * Plain form fields sent before the file; null sends none.
         */
        public Builder<T> setFormDataPart(Map<String, String> formDataPart) {
            this.formDataPart = formDataPart;
            return this;
        }

        public Builder<T> setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder<T> setShowProgress(boolean showProgress) {
            this.showProgress = showProgress;
            return this;
        }

        public PictureUpload<T> build() {
            return new PictureUpload<>(this);
        }
    }
}
