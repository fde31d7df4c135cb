package com.melvodex.app.publish;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for pictures taken with the camera (ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT).
 */
public class CameraPhotoUtil {

    private static final String ALBUM_NAME = "melvodex";

    /**
     * A file:// Uri of a new, empty picture file in the app's picture folder (external files, or
     * internal files when there is no external storage). The screens later turn it back into a
     * path with getUriPath. Throws IOException if the file can't be created.
     */
    public static Uri getOutputMediaFileUri(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File file = new File(dir, newFileName());
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can't create " + file);
        }
        return Uri.fromFile(file);
    }

    /**
     * A file:// Uri for a new picture in the shared pictures folder, or null if that folder can't
     * be made.
     */
    public static Uri getOutputMediaFileUri() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return Uri.fromFile(new File(dir, newFileName()));
    }

    /**
     * The file path of a picture given as a file:// Uri string; any other text (a plain path, an
     * http address) is returned as it is.
     */
    public static String getUriPath(String uri) {
        if (!TextUtils.isEmpty(uri) && uri.startsWith("file://")) {
            return Uri.parse(uri).getPath();
        }
        return uri;
    }

    private static String newFileName() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return "IMG_" + timeStamp + ".jpg";
    }
}
