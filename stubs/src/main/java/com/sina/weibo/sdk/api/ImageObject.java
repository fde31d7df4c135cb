// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk, not on Maven Central): the image of a share,
// as a file path or JPEG bytes.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public String imagePath;
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = toJpeg(bitmap);
    }
}
