package com.melvodex.app.util;

import android.content.Context;

/**
 * Compression of pictures before upload; the work is done by the current
 * com.melvodex.app.common.util.BitmapCompressUtil.
 */
public class BitmapCompressUtil {

    /**
     * Path of a compressed copy of the picture for upload, or "" if it can't be made.
     */
    public static String compressImage(Context context, String path) {
        return com.melvodex.app.common.util.BitmapCompressUtil.compressImage(context, path);
    }
}
