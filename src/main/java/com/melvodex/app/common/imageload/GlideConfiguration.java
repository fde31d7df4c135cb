/*
 * Glide module that puts the disk cache in the app's internal cache directory and asks for
 * ARGB_8888 decoding; it registers no extra components.
 */
package com.melvodex.app.common.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context));
        // PREFER_ARGB_8888 keeps full colour and alpha at four bytes per pixel, at the cost of
        // more memory than 16-bit formats.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
