package com.melvodex.app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales and compresses pictures: for upload, for the WeChat thumbnail, for blurred backgrounds.
 */
public class BitmapCompressUtil {

    /** Longest side of an uploaded picture. */
    private static final int UPLOAD_MAX_SIDE = 1280;
    /** Size above which an upload is re-compressed at a lower JPEG quality. */
    private static final int UPLOAD_MAX_BYTES = 500 * 1024;
    private static final int UPLOAD_MIN_QUALITY = 50;

    /** WeChat refuses thumbnails over 32 KB. */
    private static final int WEIXIN_THUMB_MAX_BYTES = 32 * 1024;
    private static final int WEIXIN_THUMB_SIDE = 150;

    /** Longest side of the small picture that scaleImage returns. */
    private static final int SCALE_MAX_SIDE = 480;

    /** Folder, under external storage, of pictures the app saves itself (as ImageProcessor). */
    private static final String SAVE_DIR = "melvodex/cache/";

    /**
     * Decodes a small copy of the picture at path (longest side about 480 px), for example as the
     * source of a blurred background. Returns null if the file can't be decoded.
     */
    public static Bitmap scaleImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            return decodeSampled(path, SCALE_MAX_SIDE);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales bitmap down to fit inside width x height, keeping its aspect ratio. A bitmap that
     * already fits is returned as it is.
     */
    public static Bitmap scaleImageTo(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= width && h <= height) {
            return bitmap;
        }
        float ratio = Math.min((float) width / w, (float) height / h);
        int newW = Math.max(1, Math.round(w * ratio));
        int newH = Math.max(1, Math.round(h * ratio));
        return Bitmap.createScaledBitmap(bitmap, newW, newH, true);
    }

    /**
     * Compresses the picture at path for upload: at most 1280 px on its longest side, JPEG, about
     * 500 KB at most (quality is lowered step by step, not below 50). Writes into the app's cache
     * folder and returns the new file's path, or "" if the picture can't be read or written, in
     * which case callers upload the original.
     */
    public static String compressImage(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
            return "";
        }
        Bitmap bitmap = null;
        try {
            bitmap = decodeSampled(path, UPLOAD_MAX_SIDE);
            if (bitmap == null) {
                return "";
            }
            Bitmap scaled = scaleImageTo(bitmap, UPLOAD_MAX_SIDE, UPLOAD_MAX_SIDE);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            while (baos.size() > UPLOAD_MAX_BYTES && quality - 10 >= UPLOAD_MIN_QUALITY) {
                quality -= 10;
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }

            File dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
            dir = new File(dir, "compress");
            if (!dir.exists() && !dir.mkdirs()) {
                return "";
            }
            File out = new File(dir, "upload_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                baos.writeTo(fos);
                fos.flush();
            } finally {
                fos.close();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return "";
    }

    /**
     * Thumbnail bytes for a WeChat share of the picture at path: at most 150 x 150 px and 32 KB,
     * JPEG. Returns null if the picture can't be read; the share then goes without a thumbnail.
     */
    public static byte[] compressImageForWeixin(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = decodeSampled(path, WEIXIN_THUMB_SIDE);
        if (bitmap == null) {
            return null;
        }
        Bitmap thumb = scaleImageTo(bitmap, WEIXIN_THUMB_SIDE, WEIXIN_THUMB_SIDE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > WEIXIN_THUMB_MAX_BYTES && quality > 10) {
            quality -= 10;
            baos.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        if (thumb != bitmap) {
            thumb.recycle();
        }
        bitmap.recycle();
        return baos.toByteArray();
    }

    /**
     * A new, not yet existing file path for a picture the app saves (a crop, for example), named
     * after the current time, in the app's folder on external storage.
     */
    public static String getFilename() {
        File dir = new File(Environment.getExternalStorageDirectory().getPath(), SAVE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Decodes path with the largest power-of-two sample size that keeps the longest side at or
     * above maxSide (or the whole picture if it is smaller). Null if the file can't be decoded.
     */
    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longest / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
