/*
 * Rotates a bitmap, either decoded from mSourceFile or passed in, and writes the result as a JPEG
 * into the mDestFile directory under external storage. Both rotation methods go through
 * saveRotateBitmap, which creates the directory when needed and names the file by the current
 * time.
 */
package com.melvodex.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Rotates images and saves the result as JPEG files
 */
public class ImageProcessor {

    /**
     * Path of the image that rotation(int) decodes.
     */
    private String mSourceFile;

    /**
     * Directory path taken relative to the external storage root.
     */
    private String mDestFile;

    public ImageProcessor(String sourceFile, String destFile) {
        this.mSourceFile = sourceFile;
        this.mDestFile =  destFile;
    }

    /**
     * Decodes the source file and writes the rotated copy, dropping the saved path; if decoding
     * yields no bitmap, nothing is written.
     */
    public void rotation(int degrees) {
        Bitmap bitmap = readBitmap();
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // Rotation turns the bounds too, so 90 degrees makes a 400 by 300 bitmap 300 by 400;
            // true turns on filtering for smoother edges.
            Bitmap rotationBmp = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix,
                true);
            saveRotateBitmap(rotationBmp);
        }
    }

    /**
     * Returns the saved file's absolute path. It returns an empty string for a null bitmap or a
     * failed write, and null when creating the rotated bitmap throws or runs out of memory.
     */
    public String rotation(Bitmap bm, int degrees) {
        if (bm == null) {
            return "";
        }

        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotationBmp = Bitmap.createBitmap(
                bm,
                0,
                0,
                bm.getWidth(),
                bm.getHeight(),
                matrix,
                true);
            return saveRotateBitmap(rotationBmp);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null when the file can't be decoded or memory runs out.
     */
    private Bitmap readBitmap() {
        Bitmap bm = null;

        try {
            bm = BitmapFactory.decodeFile(this.mSourceFile);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bm;
    }

    private String saveRotateBitmap(Bitmap bmp) {
        if (bmp == null) {
            return "";
        }

        File appDir = new File(Environment.getExternalStorageDirectory().getPath(), mDestFile);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Names come from the millisecond clock; if a file with that name already exists, it is
        // deleted first.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the least lossy JPEG setting; JPEG stores no alpha channel.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }
}
