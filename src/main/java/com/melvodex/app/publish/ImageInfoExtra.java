/*
 * Holds one album row. The name, cover and count are set in the constructor and never changed,
 * since the class has only getters.
 */
package com.melvodex.app.publish;

/**
 * 相册：名字、封面图和图片数
 */
public class ImageInfoExtra {
    private String mName;
    private ImageInfo mImageInfo;
    private int mCount;

    public ImageInfoExtra(String name, ImageInfo imageInfo, int count) {
        this.mName = name;
        this.mImageInfo = imageInfo;
        this.mCount = count;
    }

    public String getmName() {
        return mName;
    }

    public ImageInfo getmImageInfo() {
        return mImageInfo;
    }

    public int getmCount() {
        return mCount;
    }
}
