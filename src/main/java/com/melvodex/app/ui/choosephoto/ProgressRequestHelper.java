/*
 * Validates its arguments and wraps the body in ProgressRequestBody with the listener. It throws
 * IllegalArgumentException at once if either argument is null.
 */
package com.melvodex.app.ui.choosephoto;

import okhttp3.RequestBody;

public class ProgressRequestHelper {
    public static RequestBody withProgress(RequestBody requestBody,
                                           ProgressListener progressListener){
        if(requestBody == null){
            throw new IllegalArgumentException("requestBody == null");
        }
        if(progressListener == null){
            throw new IllegalArgumentException("progressListener == null");
        }
        return new ProgressRequestBody(requestBody, progressListener);
    }
}
