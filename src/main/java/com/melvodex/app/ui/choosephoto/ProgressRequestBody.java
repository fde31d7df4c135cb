/*
 * Wraps another request body and keeps its content type and length. The bytes pass through a
 * ProgressOutputStream, which reports them to the listener.
 */
package com.melvodex.app.ui.choosephoto;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Sends the wrapped body unchanged while counting the bytes that go out.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private final ProgressListener mProgressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        mRequestBody = requestBody;
        mProgressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total is the wrapped body's length, which may be -1 when it is unknown.
        ProgressOutputStream counting = new ProgressOutputStream(sink.outputStream(), mProgressListener,
                contentLength());
        BufferedSink countingSink = Okio.buffer(Okio.sink(counting));
        // The wrapped body writes into the counting sink, not into the connection's sink directly.
        // Bytes are counted as they pass through to the real stream.
        mRequestBody.writeTo(countingSink);
        // Flushed, not closed: closing would close the connection's sink.
        countingSink.flush();
    }
}
