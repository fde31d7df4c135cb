/*
 * Turns text into a barcode bitmap with ZXing, and saves bitmaps as JPEG files in the camera
 * folder on external storage. qrcodeMake encodes with hints and passes the matrix through
 * deleteWhite to crop the empty border. It then paints the set modules black onto a new bitmap.
 * saveImageToGallery does not depend on the others and writes whatever bitmap it is given; no
 * state is kept between calls.
 */
package com.melvodex.app.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class QRCodeUtil {


    public static Bitmap qrcodeMake(String twoDimenssionCode, BarcodeFormat format,
                                    int twoDimenssionWidth, int twoDimenssionHight) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap bitmap = null;
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        // Zero margin, low error correction and UTF-8 so non-ASCII text encodes; the crop
        // afterwards trims whatever border remains.
        hst.put(EncodeHintType.MARGIN, 0);
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = writer.encode(twoDimenssionCode, format,
                twoDimenssionWidth, twoDimenssionHight, hst);
        //去白
        matrix = deleteWhite(matrix);
        // Sizes come from the cropped matrix, so the bitmap can be smaller than the requested
        // width and height.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        // 下面这里按照二维码的算法，逐个生成二维码的图片，
        // 两个for循环是图片横列扫描的结果
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index; unset cells stay 0, which in ARGB_8888 is fully
                    // transparent, not white.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // 去白边
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // rec holds left, top, width and height of the area with set bits.
        int[] rec = matrix.getEnclosingRectangle();
        // getEnclosingRectangle returns null when no bit is set, so an empty matrix fails here
        // with NullPointerException.
        int resWidth = rec[2];
        int resHeight = rec[3];
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // Source coordinates are offset by left and top, copying the rectangle to the
                // origin of the new matrix.
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    public static String saveImageToGallery(Context context, Bitmap bmp) {
        // 外存sdcard存放路径
        File appDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera");

        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Named by the current time in milliseconds.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            if (bmp !=null) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            fos.close();
            String path = file.getAbsolutePath();
            //保存图片后发送广播通知更新数据库
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after an exception, so null means the write or broadcast failed.
        return null;
    }

}
