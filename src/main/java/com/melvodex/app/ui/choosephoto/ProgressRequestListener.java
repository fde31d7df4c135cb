/*
 * Callback taking bytes written, content length and a done flag.
 */
package com.melvodex.app.ui.choosephoto;

/**
 * 加载上传进度监听的接口
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
