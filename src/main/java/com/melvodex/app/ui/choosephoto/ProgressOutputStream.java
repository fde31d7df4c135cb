/*
 * Wraps another OutputStream and reports progress to a ProgressCallback after each write, counting
 * bytes against the size given at construction. close and flush pass straight through.
 */
package com.melvodex.app.ui.choosephoto;

import java.io.IOException;
import java.io.OutputStream;

class ProgressOutputStream extends OutputStream {
    private final OutputStream stream;
    private long totalWritten;
    /**
     * A negative size marks the length as unknown, and each write then reports -1 for all three
     * values.
     */
    private long total = 0;
    private final ProgressCallback listener;

    ProgressOutputStream(OutputStream stream, ProgressCallback listener, long size) {
        this.stream = stream;
        this.listener = listener;
        this.total = size;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        stream.write(buffer, offset, length);
        if (total < 0){ //总长度未知时不计算进度
            listener.onProgressChanged(-1, -1, -1);
        }else{
            // Adds the smaller of length and buffer.length: writing 100 bytes from an 8192-byte
            // buffer adds 100, a full write adds 8192.
            if(length < buffer.length){
                totalWritten += length;
            }else{
                totalWritten += buffer.length;
            }
            // The percent is a fraction, not a hundred scale: 4096 written of 8192 reports 0.5.
            listener.onProgressChanged(totalWritten, total, (float) totalWritten * 1.0f / total);
        }

    }

    @Override
    public void write(int oneByte) throws IOException {
        stream.write(oneByte);

        if (total < 0) {    //总长度未知时不计算进度
            listener.onProgressChanged(-1, -1, -1);
        } else {
            totalWritten += 1;
            listener.onProgressChanged(totalWritten, total, (float) totalWritten * 1.0f / total);
        }
    }

    @Override
    public void close() throws IOException {
        if (stream != null)
            stream.close();
    }

    @Override
    public void flush() throws IOException {
        if (stream != null)
            stream.flush();
    }
}
