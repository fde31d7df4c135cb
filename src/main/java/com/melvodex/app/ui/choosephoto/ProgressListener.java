package com.melvodex.app.ui.choosephoto;

/**
 * Told of every block a ProgressRequestBody writes: bytes written, the total and their ratio, or
 * -1 for all three while the total is unknown. Called on the thread that sends the body.
 */
public abstract class ProgressListener implements ProgressCallback {

    @Override
    public abstract void onProgressChanged(long totalWritten, long total, float percent);
}
