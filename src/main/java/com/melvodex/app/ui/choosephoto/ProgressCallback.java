/*
 * Receives bytes written so far, the total and their ratio from ProgressOutputStream.
 */
package com.melvodex.app.ui.choosephoto;

interface ProgressCallback {
    void onProgressChanged(long totalWritten, long total, float percent);
}
