/*
 * Builds Universal Image Loader display options, creating a new DisplayImageOptions on each call.
 * Every option caches on disk and applies EXIF orientation. They differ in the drawable shown
 * while loading, for an empty URI and on failure (a color, transparency or none), in memory
 * caching, and in bitmap config. RGB_565 uses 2 bytes per pixel and drops alpha, while ARGB_8888
 * uses 4.
 */
package com.melvodex.app.common.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melvodex.app.R;

public class ImageLoaderUtils {

    public static DisplayImageOptions getDisplayOption() {
        // Transparent images for the loading, empty-URI and failure states, so nothing visible
        // shows in those states; with memory caching off, a redisplayed image is read back from
        // disk.
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparency)
                .showImageForEmptyUri(R.color.transparency)
                .showImageOnFail(R.color.transparency)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        return displayOption;
    }

    public static DisplayImageOptions getBlurDisplayOption() {
        // ImageScaleType.EXACTLY scales the decoded bitmap down to the target size, and RGB_565
        // halves the memory per pixel compared with ARGB_8888 but loses alpha.
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparency)
                .showImageForEmptyUri(R.color.transparency)
                .showImageOnFail(R.color.transparency)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        return displayOption;
    }

    public static DisplayImageOptions getDownloadDisplayOption() {
        // Unlike the display options above, it sets no loading, empty-URI or failure images.
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        return displayOption;
    }

    public static DisplayImageOptions getBannerDisplayOption() {
        // Same as getDisplayOption except that the three state images use the pic_load color
        // instead of transparency.
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.pic_load)
                .showImageForEmptyUri(R.color.pic_load)
                .showImageOnFail(R.color.pic_load)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        return displayOption;
    }

    public static DisplayImageOptions getPreviewDisplayOption() {
        // Same settings as getBannerDisplayOption.
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.pic_load)
                .showImageForEmptyUri(R.color.pic_load)
                .showImageOnFail(R.color.pic_load)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        return displayOption;
    }

    public static DisplayImageOptions getDisplayOption1() {
        // The only option here with memory caching turned on, and it sets no state images.
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        return displayOption;
    }

    public static DisplayImageOptions getDisplayOption2() {
        // Like getBannerDisplayOption but decodes to RGB_565, halving memory per pixel and
        // dropping alpha.
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.pic_load)
                .showImageForEmptyUri(R.color.pic_load)
                .showImageOnFail(R.color.pic_load)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        return displayOption;
    }

    public static DisplayImageOptions getDisplayOptionForWeixin() {
        // cacheInMemory is never called, so the builder's default memory caching applies; no state
        // images are set.
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        return displayOption;
    }

    //专辑加载的时候使用的option
    public static DisplayImageOptions getAlbumDisplayOption() {
        // Same as getDisplayOption but decodes to RGB_565.
        DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparency)
                .showImageForEmptyUri(R.color.transparency)
                .showImageOnFail(R.color.transparency)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        return displayOption;
    }
}
