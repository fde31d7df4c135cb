/*
 * Configures Glide through its module hooks: disk-cached images go to the app's internal cache
 * directory, and decoded bitmaps prefer the full-quality ARGB_8888 format. No extra components are
 * registered.
 */
package com.melvodex.app.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
	
	@Override
	public void applyOptions(Context context, final GlideBuilder builder){
		builder.setDiskCache(new InternalCacheDiskCacheFactory(context));
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
	
	@Override
	public void registerComponents(Context context, Glide glide) {
	}
	
}
