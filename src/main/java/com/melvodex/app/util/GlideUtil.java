/*
 * Starts Glide image loads into ImageView targets, plus a few preloads that only fill the cache.
 * Each method fixes one combination of placeholder, scaling, animation, disk caching and decode
 * size. Most methods come in pairs: one takes a Context or Fragment and gets a RequestManager from
 * Glide.with, returning early if the context is a BaseActivity that is finishing. The other reuses
 * a RequestManager the caller already holds, usually returning early when it is null. Every
 * request runs asynchronously, so each method returns before the image arrives, and calls share no
 * state beyond the fade duration.
 */
package com.melvodex.app.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvodex.app.BaseActivity;
import com.melvodex.app.R;

public class GlideUtil {

    public GlideUtil() {
    }

    /**
     * Cross-fade duration in milliseconds, used by every crossFade call here; changing it alters
     * all animated loads at once.
     */
    public static final int ANIMATION_TIME = 250;

    /**
     * Chooses the placeholder by isOverLayTop: list_default_load when true, default_load
     * otherwise. The animated branch also applies fitCenter and a fade, while the plain branch
     * does neither. Any exception thrown while building or starting the request is printed and
     * swallowed, so callers never see a failure.
     */
    public static void loadListPic(Context context, String url, ImageView imageView, boolean needAnimate, boolean isOverLayTop) {
        // Skips the load when the hosting BaseActivity is already finishing; other Context types
        // always proceed.
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        try {
            RequestManager rm = Glide.with(context);
            int placeholdeRes = isOverLayTop ? R.drawable.list_default_load : R.drawable.default_load;
            if (needAnimate) {
                rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().crossFade(ANIMATION_TIME).placeholder(placeholdeRes).into(imageView);
            } else {
                rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(placeholdeRes).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the same choices as the Context overload but with a caller-held RequestManager, so no
     * finishing check runs; a null rm throws inside the try and is only printed.
     */
    public static void loadListPic(RequestManager rm, String url, ImageView imageView, boolean needAnimate, boolean isOverLayTop) {
        try {
            int placeholdeRes = isOverLayTop ? R.drawable.list_default_load : R.drawable.default_load;
            if (needAnimate) {
                rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().crossFade(ANIMATION_TIME).placeholder(placeholdeRes).into(imageView);
            } else {
                rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(placeholdeRes).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide.with(Fragment) ties the request to that fragment's lifecycle, and the placeholder here
     * is always default_load.
     */
    public static void loadListPic(Fragment context, String url, ImageView imageView, boolean needAnimate) {
        try {
            RequestManager rm = Glide.with(context);
            if (needAnimate) {
                rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().crossFade(ANIMATION_TIME).placeholder(R.drawable.default_load).into(imageView);
            } else {
                rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.drawable.default_load).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one request step by step: color placeholder and fitCenter first, then an optional
     * thumbnail, then either a fade or no animation. Disk caching stays at Glide's default. The
     * url must be non-null because contains is called on it directly.
     */
    public static void load(Context context, String url, ImageView imageView, boolean needAnimate) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }
        RequestManager rm = Glide.with(context);
        // The builder's setters change and return the same object, so the calls below need not
        // reassign builder.
        DrawableRequestBuilder<String> builder = rm.load(url).placeholder(R.color.pic_load).fitCenter();
        // Any url containing "gif" anywhere, for example "a/gif/x.png", gets thumbnail(0.5f),
        // which also requests a half-size copy and shows it first while the full image loads.
        if (url.contains("gif")) {
            //加动图的缩略图
            builder.thumbnail(0.5f);
        }
        if (needAnimate) {
            builder.crossFade(ANIMATION_TIME);
        } else {
            builder.dontAnimate();
        }
        builder.into(imageView);
    }

    /**
     * Follows the same steps as the Context overload with a caller-held RequestManager; a null rm
     * returns without touching the view.
     */
    public static void load(RequestManager rm, String url, ImageView imageView, boolean needAnimate) {
        if (rm == null) {
            return;
        }
        DrawableRequestBuilder<String> builder = rm.load(url).placeholder(R.color.pic_load).fitCenter();
        if (url.contains("gif")) {
            //加动图的缩略图
            builder.thumbnail(0.5f);
        }
        if (needAnimate) {
            builder.crossFade(ANIMATION_TIME);
        } else {
            builder.dontAnimate();
        }
        builder.into(imageView);
    }

    /**
     * Differs from load only in centerCrop, which fills the whole view and cuts off overflow
     * instead of fitting the whole image inside.
     */
    public static void loadWithCenterCrop(RequestManager rm, String url, ImageView imageView, boolean needAnimate) {
        if (rm == null) {
            return;
        }
        DrawableRequestBuilder<String> builder = rm.load(url).placeholder(R.color.pic_load).centerCrop();
        if (url.contains("gif")) {
            //加动图的缩略图
            builder.thumbnail(0.5f);
        }
        if (needAnimate) {
            builder.crossFade(ANIMATION_TIME);
        } else {
            builder.dontAnimate();
        }
        builder.into(imageView);
    }

    /**
     * asBitmap decodes a single static frame, and PREFER_ARGB_8888 keeps full color and alpha
     * instead of Glide's default RGB_565. A white placeholder shows until the image arrives.
     */
    public static void loadWorthinessTag(Context context, String url, ImageView imageView) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        RequestManager rm = Glide.with(context);
        rm.load(url).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.color.white).fitCenter().into(imageView);
    }

    /**
     * RequestManager form of the same bitmap load, returning early on a null rm.
     */
    public static void loadNavTag(RequestManager rm, String url, ImageView imageView) {
        if (rm == null) {
            return;
        }
        rm.load(url).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.color.white).fitCenter().into(imageView);
    }

    /**
     * Uses the same bitmap decode as loadWorthinessTag, but with the sharing_default_tag drawable
     * as placeholder.
     */
    public static void loadSharingTag(Context context, String url, ImageView imageView) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        RequestManager rm = Glide.with(context);
        rm.load(url).asBitmap().format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.drawable.sharing_default_tag).fitCenter().into(imageView);
    }

    /**
     * DiskCacheStrategy.ALL stores both the downloaded source and the resized result, so later
     * loads at other sizes reuse the source without downloading again. No transformation is set,
     * so Glide picks one from the ImageView's scale type.
     */
    public static void loadPic(Context context, String url, ImageView imageView, boolean needAnimate) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        RequestManager rm = Glide.with(context);
        if (needAnimate) {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(ANIMATION_TIME).placeholder(R.color.pic_load).into(imageView);
        } else {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.color.pic_load).into(imageView);
        }
    }

    /**
     * Caller-held RequestManager version; returns early when rm is null.
     */
    public static void loadPic(RequestManager rm, String url, ImageView imageView, boolean needAnimate) {
        if (rm == null) {
            return;
        }
        if (needAnimate) {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(ANIMATION_TIME).placeholder(R.color.pic_load).into(imageView);
        } else {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.color.pic_load).into(imageView);
        }
    }

    /**
     * Overload for an int model, which Glide treats as an Android resource id, with the same
     * caching and color placeholder.
     */
    public static void loadPic(Context context, int url, ImageView imageView, boolean needAnimate) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        RequestManager rm = Glide.with(context);
        if (needAnimate) {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(ANIMATION_TIME).placeholder(R.color.pic_load).into(imageView);
        } else {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.color.pic_load).into(imageView);
        }
    }

    /**
     * No placeholder is set, and the load starts whatever state the activity is in.
     */
    public static void loadNoPlaceHolder(Context context, String url, ImageView imageView, boolean needAnimate) {
        RequestManager rm = Glide.with(context);
        if (needAnimate) {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(ANIMATION_TIME).into(imageView);
        } else {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
        }
    }

    /**
     * thumbnail is a size multiplier for a preview request shown before the full image; for
     * example, 0.25f loads a quarter-size copy first. Glide accepts only values from 0 to 1.
     */
    public static void loadPic(Context context, String url, float thumbnail, ImageView imageView, boolean needAnimate) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        RequestManager rm = Glide.with(context);
        if (needAnimate) {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(thumbnail).crossFade(ANIMATION_TIME).placeholder(R.color.pic_load).into(imageView);
        } else {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(thumbnail).dontAnimate().placeholder(R.color.pic_load).into(imageView);
        }
    }

    /**
     * Fragment-scoped form of loadPic, with no finishing check.
     */
    public static void loadPicFragment(Fragment context, String url, ImageView imageView, boolean needAnimate) {
        RequestManager rm = Glide.with(context);
        if (needAnimate) {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(ANIMATION_TIME).placeholder(R.color.pic_load).into(imageView);
        } else {
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.color.pic_load).into(imageView);
        }
    }

    /**
     * override(200, 200) decodes the avatar at 200 by 200 pixels whatever the view size, which
     * keeps memory per avatar fixed. The default header icon shows until the image is ready.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        RequestManager rm = Glide.with(context);
        rm.load(url).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.drawable.icon_default_header).into(imageView);
    }

    /**
     * Reuses the caller's RequestManager with the same size, cache and placeholder as the Context
     * overload.
     */
    public static void loadAvatar(RequestManager rm, String url, ImageView imageView) {
        rm.load(url).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.icon_default_header)
                .into(imageView);
    }

    /**
     * Fragment overload of the same avatar request.
     */
    public static void loadAvatar(Fragment context, String url, ImageView imageView) {
        RequestManager rm = Glide.with(context);
        rm.load(url).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.drawable.icon_default_header).into(imageView);
    }

    /**
     * Like loadAvatar(Fragment) but with no disk cache strategy, so Glide's default caching
     * applies.
     */
    public static void loadAvatarFragment(Fragment context, String url, ImageView imageView) {
        RequestManager rm = Glide.with(context);
        rm.load(url).override(200, 200).dontAnimate().placeholder(R.drawable.icon_default_header).into(imageView);
    }

    /**
     * Fetches the image into Glide's cache without a view, sized to the screen width and a height
     * scaled by 400/620. On a 1080-pixel-wide screen, scaleX is 620/1080 ≈ 0.574 and realHeight is
     * 400/0.574 ≈ 696.8, cast down to 696, so the preload is 1080 by 696.
     */
    public static void downloadDetailHeaderPic(Context context, String url, String listUrl) {
        RequestManager rm = Glide.with(context);
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // The double cast forces floating-point division; with ints, 620/1080 would be 0 and
            // the next line would be an integer division by zero.
            double scaleX = 620 / (double) dm.widthPixels;
            double realHeight = 400 / scaleX;
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().preload(dm.widthPixels, (int) realHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same preload with a caller-held RequestManager; the Context is used only for the
     * display metrics.
     */
    public static void downloadDetailHeaderPic(Context context, RequestManager rm, String url, String listUrl) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            double scaleX = 620 / (double) dm.widthPixels;
            double realHeight = 400 / scaleX;
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().preload(dm.widthPixels, (int) realHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The animated branch fits, caches everything and fades. The plain branch sets only
     * dontAnimate and the placeholder, so scaling and disk caching fall back to Glide's defaults
     * there.
     */
    public static void loadDetailHeaderPic(Context context, String url, ImageView imageView, boolean needAnimate) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        try {
            RequestManager rm = Glide.with(context);
            if (needAnimate) {
                rm.load(url).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(ANIMATION_TIME).placeholder(R.drawable.default_load).into(imageView);
            } else {
                rm.load(url).dontAnimate().placeholder(R.drawable.default_load).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RequestManager version of the same two branches, returning early on a null rm.
     */
    public static void loadDetailHeaderPic(RequestManager rm, String url, ImageView imageView, boolean needAnimate) {
        if (rm == null) {
            return;
        }
        if (needAnimate) {
            rm.load(url).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(ANIMATION_TIME).placeholder(R.drawable.default_load).into(imageView);
        } else {
            rm.load(url).dontAnimate().placeholder(R.drawable.default_load).into(imageView);
        }
    }

    /**
     * Decodes at resizeWidth by resizeHeight, asks for a 0.6-scale thumbnail first, and always
     * fades in.
     */
    public static void loadGallery(Context context, String url, ImageView imageView, int resizeWidth, int resizeHeight) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        RequestManager rm = Glide.with(context);
        rm.load(url).override(resizeWidth, resizeHeight).thumbnail(0.6f).placeholder(R.color.pic_load).crossFade(ANIMATION_TIME).into(imageView);
    }



    /**
     * override fixes the decoded size to width by height, so Glide does not wait for the view to
     * be measured; default disk caching applies.
     */
    public static void loadCommunityListPic(Context context, String url, ImageView imageView, boolean needAnimate, int width, int height) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        RequestManager rm = Glide.with(context);
        if (needAnimate) {
            rm.load(url).crossFade(ANIMATION_TIME).override(width, height).placeholder(R.color.pic_load).into(imageView);
        } else {
            rm.load(url).dontAnimate().override(width, height).placeholder(R.color.pic_load).into(imageView);
        }
    }

    /**
     * Plain load with a color placeholder and Glide's default caching and scaling.
     */
    public static void loadSharing(Context context, String url, ImageView imageView, boolean needAnimate) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        RequestManager rm = Glide.with(context);
        if (needAnimate) {
            rm.load(url).crossFade(ANIMATION_TIME).placeholder(R.color.pic_load).into(imageView);
        } else {
            rm.load(url).dontAnimate().placeholder(R.color.pic_load).into(imageView);
        }
    }

    /**
     * Caller-held RequestManager form; a null rm returns early.
     */
    public static void loadSharing(RequestManager rm, String url, ImageView imageView, boolean needAnimate) {
        if (rm == null) {
            return;
        }
        if (needAnimate) {
            rm.load(url).crossFade(ANIMATION_TIME).placeholder(R.color.pic_load).into(imageView);
        } else {
            rm.load(url).dontAnimate().placeholder(R.color.pic_load).into(imageView);
        }
    }

    /**
     * Decodes at 310 by 200 with no placeholder or animation, and caches both source and result.
     */
    public static void loadSharePicForWeixin(Context context, String url, ImageView imageView) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        RequestManager rm = Glide.with(context);
        rm.load(url).override(310, 200).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
    }

    /**
     * Same as loadSharePicForWeixin, but at the size Glide derives from the view.
     */
    public static void loadSharePic(Context context, String url, ImageView imageView) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        RequestManager rm = Glide.with(context);
        rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
    }

    /**
     * Preloads the image into the cache with no target size; any exception while starting is
     * printed and ignored.
     */
    public static void downloadSharePic(Context context, String url) {
        try {
            RequestManager rm = Glide.with(context);
            rm.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().preload();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
