/*
 * Builds Universal Image Loader display options for different screens, creating a new options
 * object on each call. Every set caches on disk and honors EXIF orientation. They differ in
 * placeholders, memory caching and bitmap format; RGB_565 uses half the memory of ARGB_8888.
 */
package com.melvodex.app.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melvodex.app.R;

/**
 * Description: ImageLoader 配置
 */
public class ImageLoaderUtils {
    /**
     * Transparent color for the loading, empty and failed states, so nothing visible shows until
     * the image arrives. With no memory cache, a redisplay decodes again from the disk cache.
     */
    public static DisplayImageOptions getDisplayOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparency)
                .showImageForEmptyUri(R.color.transparency)
                .showImageOnFail(R.color.transparency)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * EXACTLY scales the decoded image down to the target view size. RGB_565 uses 2 bytes per
     * pixel, so a 1080 by 720 image needs about 1.5 MB instead of 3.1 MB with ARGB_8888.
     */
    public static DisplayImageOptions getBlurDisplayOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparency)
                .showImageForEmptyUri(R.color.transparency)
                .showImageOnFail(R.color.transparency)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * No placeholders at all, for loads where only the downloaded bitmap matters.
     */
    public static DisplayImageOptions getDownloadDisplayOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        return options;
    }

    public static DisplayImageOptions getBannerDisplayOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.pic_load)
                .showImageForEmptyUri(R.color.pic_load)
                .showImageOnFail(R.color.pic_load)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * The only set here that turns the memory cache on, so repeated displays can skip decoding.
     */
    public static DisplayImageOptions getDisplayOption1() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * Shows the pic_load color in every non-image state and decodes as RGB_565 to save memory.
     */
    public static DisplayImageOptions getDisplayOption2() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.pic_load)
                .showImageForEmptyUri(R.color.pic_load)
                .showImageOnFail(R.color.pic_load)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * Sets neither placeholders nor memory caching, so both stay at the library defaults.
     */
    public static DisplayImageOptions getDisplayOptionForWeixin() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .build();
        return options;
    }

    /**
     * Transparent placeholders like getDisplayOption, but decoded as RGB_565 to halve memory per
     * album image.
     */
    public static DisplayImageOptions getAlbumDisplayOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.transparency)
                .showImageForEmptyUri(R.color.transparency)
                .showImageOnFail(R.color.transparency)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        return options;
    }
}
