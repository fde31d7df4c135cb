/*
 * Image helpers for uploads: they make scaled JPEG copies in a cache folder on external storage,
 * hold a bitmap under a size limit, read the EXIF rotation, and turn a bitmap into PNG bytes.
 * getThumbUploadPath decodes the bounds, picks a sample size, decodes, scales to exact size,
 * rotates by the source's EXIF, shrinks the JPEG and saves it under a timestamp name.
 * createTempPic decodes with a sample size and saves, with no rotation. saveImg recycles the
 * bitmap it is given, so callers must not use it afterwards.
 */
package com.melvodex.app.common.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtil {

    // 自动生成指定宽度的缩略图，高度按原图比例计算
    public static String getThumbUploadPath(String file, int thumbWidth) throws Exception {
        getPicRotate(file);
        int thumbHeight = 0;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading pixels; bmp is null
        // here.
        opts.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(file, opts);

        // Keeps the aspect ratio, multiplying before the integer divide: 4000x3000 with thumbWidth
        // 800 gives 800 * 3000 / 4000 = 600.
        thumbHeight = thumbWidth * opts.outHeight / opts.outWidth;
        // For 4000x3000 into 800x600 the width is larger, so this gives round(3000 / 600) = 5.
        opts.inSampleSize = calculateInSampleSize(opts, thumbWidth, thumbHeight);
        opts.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(file, opts);
        // The decoder rounds the sample size down to a power of two (5 becomes 4, giving
        // 1000x750), so an exact scale to 800x600 follows.
        Bitmap result =
                Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, false);
        // Rotation comes after scaling, so a 90 degree file turns 800x600 into 600x800.
        result = reviewPicRotate(result, file);

        result = compressImage(result);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String current = sdf.format(new Date());

        return saveImg(result, current);
    }

    private static int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth,
                                             int reqHeight) {
        final int height = opts.outHeight;
        final int width = opts.outWidth;
        int inSampleSize = 1;
        // Returns 1 when both sides already fit; otherwise the ratio comes from the shorter side,
        // height when the image is wider than it is tall.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    private static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        int options = 100;
        // Integer division means the loop stops below 301 KB: 307,500 bytes gives 300 and ends the
        // loop. Each further pass lowers quality by 10, starting from 90.
        while (baos.toByteArray().length / 1024 > 300) {
            options -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decoding the JPEG back keeps its quality loss in the bitmap, which saveImg then writes
        // as JPEG again.
        return BitmapFactory.decodeStream(isBm, null, null);
    }


    /**
     * Names come from a timestamp to the second, so two saves in the same second share a name; a
     * numbered suffix keeps the older file.
     */
    public static String saveImg(Bitmap bmp, String name) throws Exception {
        String rootStr =
                Environment.getExternalStorageDirectory().getPath() + File.separator + "melvodex/cache/";
        File f = new File(rootStr + File.separator + name + ".jpg");
        int n = 1;
        // If name.jpg exists, this tries name_1.jpg, then name_2.jpg, and so on.
        while (f.exists()) {
            f = new File(rootStr + File.separator + name + "_" + n++ + ".jpg");
        }

        // The folder must exist before createNewFile, which throws when the parent directory is
        // missing.
        if (!(new File(rootStr)).exists()) {
            (new File(rootStr)).mkdirs();
        }

        f.createNewFile();
        FileOutputStream fOut = new FileOutputStream(f);
        try {
            // JPEG at 80, the quality compressImage measures first, so the file keeps about the
            // size it was held to and matches its .jpg name.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fOut);

            fOut.flush();
        } finally {
            fOut.close();
        }

        // Recycles the caller's bitmap, such as the one decoded in createTempPic, so it is
        // unusable once this returns.
        bmp.recycle();
        bmp = null;
        System.gc();

        getPicRotate(f.getPath());

        return f.getPath();
    }

    // 纠正图片的方向
    public static Bitmap reviewPicRotate(Bitmap bitmap, String path) {
        // The angle comes from the EXIF data of the file at path; getThumbUploadPath passes the
        // source file, not the saved copy.
        int picRotate = getPicRotate(path);
        if (picRotate != 0) {
            Matrix m = new Matrix();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            m.setRotate(picRotate);
            // Builds a new, filtered bitmap; for 90 and 270 degrees its width and height are
            // swapped.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
        }
        return bitmap;
    }

    /**
     * 获取图片角度
     */
    public static int getPicRotate(String path) {
        int degress = 0;

        try {
            // Any other orientation value, including mirrored ones, and any IOException leave the
            // angle at 0.
            ExifInterface exifInterface = new ExifInterface(path);
            int result =
                    exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (result) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degress = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degress = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degress = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degress;
    }

    public static String createTempPic(String tempPath, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(tempPath, opts);

        // Ratios round up: 4000x3000 into a 1080x1920 bound gives ceil(3000 / 1920) = 2 and
        // ceil(4000 / 1080) = 4.
        int heightRadio = (int) Math.ceil(opts.outHeight / (float) height);
        int widthRadio = (int) Math.ceil(opts.outWidth / (float) width);

        // The larger ratio wins, so both sides fit: 4 decodes 4000x3000 to 1000x750.
        // calculateInSampleSize, by contrast, uses the shorter side.
        if (heightRadio > 1 || widthRadio > 1) {
            if (heightRadio > widthRadio) {
                opts.inSampleSize = heightRadio;
            } else {
                opts.inSampleSize = widthRadio;
            }
        }

        opts.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(tempPath, opts);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String current = sdf.format(new Date());

        String tempPath_s = null;
        try {
            // A failed save returns an empty string rather than null.
            tempPath_s = saveImg(bm, current);
        } catch (Exception e) {
            e.printStackTrace();
            tempPath_s = "";
        }

        return tempPath_s;
    }

    /**
     * 转化byte
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless and Android ignores the quality value for it; recycling only after
        // compress keeps the pixels available until they are encoded.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
