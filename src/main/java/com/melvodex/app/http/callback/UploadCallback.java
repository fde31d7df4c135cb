package com.melvodex.app.http.callback;

/**
 * Progress and result of one PictureUpload, reported on the main thread. T is the class the
 * server's JSON reply is parsed into.
 */
public interface UploadCallback<T> {

    void onUploadStart();

    /**
     * Bytes sent so far and the body's total size; both are -1 while the size is unknown.
     */
    void onUploadProgress(long progress, long total);

    void onUploadSucceed(T response);

    /**
     * code is the HTTP status, or -1 when no reply came. suggestReUpload is 1 when the failure
     * was the connection, so the same upload may succeed again, and 0 otherwise.
     */
    void onUploadFailed(int code, String errorMessage, int suggestReUpload);
}
