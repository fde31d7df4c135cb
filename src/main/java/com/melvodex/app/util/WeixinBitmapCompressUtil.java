/*
 * Encodes a Bitmap into bytes. It then re-encodes the image as JPEG at falling quality until the
 * data is at most 32 KB or the quality reaches 0.
 */
package com.melvodex.app.util;

import android.graphics.Bitmap;

import com.melvodex.app.common.util.DebugUtil;

import java.io.ByteArrayOutputStream;

public class WeixinBitmapCompressUtil {

    public static byte[] compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so this first pass ignores the 80. The
        // later passes switch to JPEG.
        image.compress(Bitmap.CompressFormat.PNG, 80, baos);//质量压缩方法，把压缩后的数据存放到baos中
        int options = 100;
        DebugUtil.log("start while " + baos.toByteArray().length);
        // 循环判断压缩后图片是否大于32KB，大于继续压缩；质量降到0后停止，避免传入负的质量值
        while (baos.toByteArray().length > (32 * 1024) && options > 0) {
            DebugUtil.log("while " + baos.toByteArray().length);
            // Quality steps through 90, 80 and so on down to 0, giving at most ten JPEG passes.
            // The result can still be over 32 KB after the last pass.
            options -= 10;
            // reset empties the stream, so each pass measures only its own output.
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos.toByteArray();
    }
}
