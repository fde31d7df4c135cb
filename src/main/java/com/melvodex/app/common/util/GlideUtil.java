/*
 * Wraps Glide 3 request building in static helpers that load a URL or resource id into an
 * ImageView, or preload a URL with no view. Each helper applies a fixed mix of placeholder,
 * scaling, disk caching, thumbnail and fade settings. A helper gets its RequestManager in one of
 * three ways: from the caller, from Glide.with on a Context, or from Glide.with on a support
 * Fragment. URL loads go through loaderBuilder, which only calls load(url). Most Context overloads
 * return early for a finishing BaseActivity, several RequestManager overloads return early on
 * null, and some helpers catch and print exceptions, so failures there stay silent to callers.
 */
package com.melvodex.app.common.util;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.melvodex.app.BaseActivity;
import com.melvodex.app.R;

public class GlideUtil {

    /**
     * Fade length in milliseconds passed to every crossFade call in this class, so changing it
     * alters all fading helpers at once.
     */
    public static final int ANIMATION_TIME = 250;

    /**
     * 普通圖片加載
     */
    public static void loadListPic(Context context, String url, ImageView imageView, boolean needCrossFade, boolean isLoadingListIcon) {
        // Only a BaseActivity is checked: if it is finishing nothing is loaded, while any other
        // Context type goes straight to Glide.with.
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }
        try {
            // Placeholder shown until the image arrives: default_load normally, list_default_load
            // when isLoadingListIcon is true.
            int placeResId = R.drawable.default_load;
            if(isLoadingListIcon) {
                placeResId = R.drawable.list_default_load;
            }
            // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed result on
            // disk, so a later load of the same url at another size can skip the network.
            DrawableRequestBuilder<String> drawableRequestBuilder = loaderBuilder(Glide.with(context), url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(placeResId);
            if(needCrossFade) {
                // fitCenter is applied only on the fading path; the non-fading path leaves scaling
                // to Glide's default for the ImageView.
                drawableRequestBuilder.fitCenter().crossFade(ANIMATION_TIME).into(imageView);
            } else {
                drawableRequestBuilder.dontAnimate().into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 普通圖片加載
     */
    public static void loadListPic(RequestManager requestManager, String url, ImageView imageView, boolean needCrossFade, boolean isLoadingListIcon) {
        // Same chain as the Context overload but with a caller-supplied RequestManager and no
        // finishing or null check; a null requestManager throws inside loaderBuilder and is caught
        // below.
        int placeResId = R.drawable.default_load;
        if(isLoadingListIcon) {
            placeResId = R.drawable.list_default_load;
        }
        try {
            DrawableRequestBuilder<String> drawableRequestBuilder = loaderBuilder(requestManager, url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(placeResId);
            if(needCrossFade) {
                drawableRequestBuilder.fitCenter().crossFade(ANIMATION_TIME).into(imageView);
            } else {
                drawableRequestBuilder.dontAnimate().into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  话题头部图像加载
     */
    public static void loadTopicHeader(RequestManager requestManager, String url, ImageView imageView,
                                       boolean needCrosFade, boolean isLoadingListIcon) {
        int placeResId = R.drawable.default_load;
        if(isLoadingListIcon) {
            placeResId = R.drawable.list_default_load;
        }
        try {
            // Differs from loadListPic only in that the fading path adds no fitCenter, so scaling
            // there follows Glide's default for the ImageView.
            DrawableRequestBuilder<String> drawableRequestBuilder = loaderBuilder(requestManager, url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(placeResId);
            if(needCrosFade) {
                drawableRequestBuilder.crossFade(ANIMATION_TIME).into(imageView);
            } else {
                drawableRequestBuilder.dontAnimate().into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 普通圖片加載
     */
    public static void loadListPic(Fragment fragment, String url, ImageView imageView, boolean needCrossFade) {
        try {
            // Glide.with(fragment) ties the request to the fragment's lifecycle, and the
            // placeholder is always default_load because this overload has no list-icon flag.
            DrawableRequestBuilder<String> drawableRequestBuilder = loaderBuilder(Glide.with(fragment), url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.default_load);
            if(needCrossFade) {
                drawableRequestBuilder.fitCenter().crossFade(ANIMATION_TIME).into(imageView);
            } else {
                drawableRequestBuilder.dontAnimate().into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 普通圖片加載, gif 使用缩略图
     *
     */
    public static void load(Context context, String url, ImageView imageView, boolean needCrossFade) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }

        // The placeholder is the pic_load color and fitCenter applies on both fade paths; unlike
        // loadListPic, no disk cache strategy is set and exceptions are not caught.
        DrawableRequestBuilder<String> drawableRequestBuilder = loaderBuilder(Glide.with(context), url)
                .placeholder(R.color.pic_load)
                .fitCenter();
        // This matches "gif" anywhere in the URL, not just the extension. A null or empty url
        // skips this check.
        if(!TextUtils.isEmpty(url) && url.contains("gif")){
            // thumbnail(0.5f) makes Glide also load the same url at half the target size and show
            // it until the full image is ready; for a 400x400 target the preview is decoded at
            // 200x200.
            drawableRequestBuilder.thumbnail(0.5f);
        }

        if(needCrossFade) {
            drawableRequestBuilder.crossFade(ANIMATION_TIME).into(imageView);
        } else {
            drawableRequestBuilder.dontAnimate().into(imageView);
        }
    }

    public static void load(RequestManager requestManager, String url, ImageView imageView, boolean needCrossFade) {
        // A null requestManager returns without starting any load.
        if(requestManager == null) {
            return;
        }

        // Same chain as load(Context, ...), driven by the caller's RequestManager instead of one
        // looked up from a Context.
        DrawableRequestBuilder<String> drawableRequestBuilder = loaderBuilder(requestManager, url)
                .placeholder(R.color.pic_load)
                .fitCenter();
        if(!TextUtils.isEmpty(url) && url.contains("gif")){
            drawableRequestBuilder.thumbnail(0.5f);
        }

        if(needCrossFade) {
            drawableRequestBuilder.crossFade(ANIMATION_TIME).into(imageView);
        } else {
            drawableRequestBuilder.dontAnimate().into(imageView);
        }
    }

    public static void loadWithCenterCrop(RequestManager requestManager, String url, ImageView imageView, boolean needCrossFade) {
        if(requestManager == null) {
            return;
        }

        // centerCrop fills the view and trims the overflow, where load uses fitCenter to show the
        // whole image; everything else matches load(RequestManager, ...).
        DrawableRequestBuilder<String> drawableRequestBuilder = loaderBuilder(requestManager, url)
                .placeholder(R.color.pic_load)
                .centerCrop();
        // The isEmpty guard lets a null or empty url pass this check without throwing, as in
        // load().
        if(!TextUtils.isEmpty(url) && url.contains("gif")){
            drawableRequestBuilder.thumbnail(0.5f);
        }

        if(needCrossFade) {
            drawableRequestBuilder.crossFade(ANIMATION_TIME).into(imageView);
        } else {
            drawableRequestBuilder.dontAnimate().into(imageView);
        }
    }

    /**
     * 上档次标识的加载
     *
     */
    public static void loadWorthinessTag(Context context, String url, ImageView imageView) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }

        // asBitmap decodes a single still frame, so an animated GIF shows only its first frame,
        // and PREFER_ARGB_8888 asks for 4 bytes per pixel to keep alpha and full color.
        loaderBuilder(Glide.with(context), url)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.color.white)
                .fitCenter()
                .into(imageView);
    }

    /**
     * 标签加载
     *
     */
    public static void loadNavTag(RequestManager requestManager, String url, ImageView imageView) {
        if(requestManager == null) {
            return;
        }

        // Same bitmap chain as loadWorthinessTag, driven by the caller's RequestManager after the
        // null check.
        loaderBuilder(requestManager, url)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.color.white)
                .fitCenter()
                .into(imageView);
    }

    /**
     * 分享标识的加载
     *
     */
    public static void loadSharingTag(Context context, String url, ImageView imageView) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }

        // Identical to loadWorthinessTag except that the placeholder is the sharing_default_tag
        // drawable.
        loaderBuilder(Glide.with(context), url)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.sharing_default_tag)
                .fitCenter()
                .into(imageView);
    }

    /**
     * 普通圖片加載
     */
    public static void loadPic(Context context, String url, ImageView imageView, boolean needCrossFade) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }

        // Full disk caching with the pic_load color placeholder, and no explicit scaling
        // transformation on either path.
        DrawableRequestBuilder<String> drawableRequestBuilder = loaderBuilder(Glide.with(context), url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.pic_load);
        if(needCrossFade) {
            drawableRequestBuilder.crossFade(ANIMATION_TIME).into(imageView);
        } else {
            drawableRequestBuilder.dontAnimate().into(imageView);
        }
    }

    public static void loadPic(RequestManager requestManager, String url, ImageView imageView, boolean needCrossFade) {
        if(requestManager == null) {
            return;
        }
        DrawableRequestBuilder<String> drawableRequestBuilder = loaderBuilder(requestManager, url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.pic_load);
        if(needCrossFade) {
            drawableRequestBuilder.crossFade(ANIMATION_TIME).into(imageView);
        } else {
            drawableRequestBuilder.dontAnimate().into(imageView);
        }
    }

    public static void loadPic(RequestManager requestManager, int resId, ImageView imageView, boolean needCrossFade) {
        if(requestManager == null) {
            return;
        }
        if(needCrossFade) {
            // Loads a local drawable resource id through Glide, so it gets the same placeholder,
            // fade and caching settings as the url loaders; the two branches differ only in
            // crossFade versus dontAnimate.
            requestManager.load(resId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade(ANIMATION_TIME)
                    .placeholder(R.color.pic_load)
                    .into(imageView);
        } else {
            requestManager.load(resId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.color.pic_load)
                    .into(imageView);
        }
    }

    public static void loadPic(Context context, int resId, ImageView imageView, boolean needCrossFade) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }

        // Resolves the RequestManager from the context after the finishing check, then behaves
        // like the RequestManager resource-id overload.
        RequestManager requestManager = Glide.with(context);
        if(needCrossFade) {
            requestManager.load(resId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade(ANIMATION_TIME)
                    .placeholder(R.color.pic_load)
                    .into(imageView);
        } else {
            requestManager.load(resId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.color.pic_load)
                    .into(imageView);
        }
    }

    /**
     * 不使用占位符
     */
    public static void loadNoPlaceHolder(Context context, String url, ImageView imageView, boolean needCrossFade) {
        // No finishing check is done and no placeholder is set on either path.
        RequestManager requestManager = Glide.with(context);
        if(needCrossFade) {
            loaderBuilder(requestManager, url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade(ANIMATION_TIME)
                    .into(imageView);
        } else {
            loaderBuilder(requestManager, url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * 普通圖片加載, 同时设置缩略图大小
     */
    public static void loadPic(Context context, String url, float thumbSize, ImageView imageView, boolean needCrossFade) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }
        RequestManager requestManager = Glide.with(context);
        if(needCrossFade) {
            // thumbSize multiplies the target size for the preview load on both fade paths; for
            // example, 0.25f on an 800x600 target decodes a 200x150 thumbnail first.
            loaderBuilder(requestManager, url)
                    .thumbnail(thumbSize)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade(ANIMATION_TIME)
                    .placeholder(R.color.pic_load)
                    .into(imageView);
        } else {
            loaderBuilder(requestManager, url)
                    .thumbnail(thumbSize)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.color.pic_load)
                    .into(imageView);
        }
    }

    /**
     * 普通圖片加載
     */
    public static void loadPicFragment(Fragment fragment, String url, ImageView imageView, boolean needCrossFade) {
        // Fragment counterpart of loadPic(Context, String, ...), with no finishing or null check.
        RequestManager requestManager = Glide.with(fragment);
        if(needCrossFade) {
            loaderBuilder(requestManager, url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(ANIMATION_TIME).placeholder(R.color.pic_load).into(imageView);
        } else {
            loaderBuilder(requestManager, url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.color.pic_load).into(imageView);
        }
    }

    /**
     * 普通圖片加載
     */
    public static void loadPicUc(RequestManager requestManager, String url, ImageView imageView, boolean needCrossFade) {
        // There is no null check here, so a null requestManager throws from loaderBuilder.
        if(needCrossFade) {
            loaderBuilder(requestManager, url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade(ANIMATION_TIME).placeholder(R.color.pic_load).into(imageView);
        } else {
            loaderBuilder(requestManager, url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().placeholder(R.color.pic_load).into(imageView);
        }
    }

    /**
     * 头像加載
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }
        // override(200, 200) fixes the decode size at 200x200 pixels whatever the view measures,
        // and dontAnimate swaps the default header icon for the avatar without a fade.
        loaderBuilder(Glide.with(context), url)
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.icon_default_header)
                .into(imageView);
    }

    public static void loadAvatar(RequestManager requestManager, String url, ImageView imageView) {
        // Same avatar chain using the caller's RequestManager, with no null check.
        loaderBuilder(requestManager, url)
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.icon_default_header)
                .into(imageView);
    }

    public static void loadAvatar(Fragment fragment, String url, ImageView imageView) {
        // Same avatar chain, bound to the fragment's lifecycle.
        loaderBuilder(Glide.with(fragment), url)
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(R.drawable.icon_default_header)
                .into(imageView);
    }

    /**
     * 头像加載
     */
    public static void loadAvatarFragment(Fragment fragment, String url, ImageView imageView) {
        // Unlike loadAvatar(Fragment, ...), no disk cache strategy is set, so Glide's default disk
        // caching applies.
        loaderBuilder(Glide.with(fragment), url)
                .override(200, 200)
                .dontAnimate()
                .placeholder(R.drawable.icon_default_header)
                .into(imageView);
    }

    /**
     * 下载详情页，頭部，下载大图
     *
     */
    public static void downloadDetailHeaderPic(Context context, String url, String micro) {

        // Glide.with(context) runs before the try, so an exception from it is not caught here.
        RequestManager requestManager = Glide.with(context);

        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            double picW = 620;
            double picH = 400;
            // Scales a 620x400 layout to the screen width. With widthPixels 1080, xishu = 620 /
            // 1080 ≈ 0.574 and the height is (int)(400 / 0.574) = 696, so the image is preloaded
            // for a 1080x696 target.
            double xishu = picW / displayMetrics.widthPixels;
            // preload fetches and caches the image without a view; with DiskCacheStrategy.ALL the
            // resized result is written to disk for a later load at the same size.
            loaderBuilder(requestManager, url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .preload(displayMetrics.widthPixels, (int) (picH / xishu));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载详情页，頭部，下载大图
     *
     */
    public static void downloadDetailHeaderPic(Context context, RequestManager requestManager, String url, String micro) {

        try {
            // Uses the same height calculation as the other overload, with the request built from
            // context; everything inside the try, including the display-metrics lookup, is caught
            // and printed.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            double picW = 620;
            double picH = 400;
            double xishu = picW / displayMetrics.widthPixels;
            loaderBuilder(context, url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .preload(displayMetrics.widthPixels, (int) (picH / xishu));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加載详情页，頭部的大图
     */
    public static void loadDetailHeaderPic(Context context, String url, ImageView imageView, boolean needCrossFade) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }
        try {
            RequestManager requestManager = Glide.with(context);
            if(needCrossFade) {
                // The fading path adds fitCenter and full disk caching, while the non-fading path
                // below sets neither, so Glide's defaults for scaling and caching apply there.
                loaderBuilder(requestManager, url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade(ANIMATION_TIME)
                        .placeholder(R.drawable.default_load)
                        .into(imageView);
            } else {
                loaderBuilder(requestManager, url)
                        .dontAnimate()
                        .placeholder(R.drawable.default_load)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadDetailHeaderPic(RequestManager requestManager, String url, ImageView imageView, boolean needCrossFade) {

        // A null requestManager returns early; otherwise both paths match the Context overload,
        // but without its try/catch.
        if(requestManager == null) {
            return;
        }

        if(needCrossFade) {
            loaderBuilder(requestManager, url)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade(ANIMATION_TIME)
                    .placeholder(R.drawable.default_load)
                    .into(imageView);
        } else {
            loaderBuilder(requestManager, url)
                    .dontAnimate()
                    .placeholder(R.drawable.default_load)
                    .into(imageView);
        }
    }

    /**
     * 普通圖片加載
     */
    public static void loadGallery(Context context, String url, ImageView imageView, int width, int height) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }
        // Always fades in: width and height fix the decode size, and a 0.6 thumbnail is shown
        // first, so override(1000, 800) previews at 600x480.
        loaderBuilder(Glide.with(context), url)
                .override(width, height)
                .thumbnail(0.6f)
                .placeholder(R.color.pic_load)
                .crossFade(ANIMATION_TIME)
                .into(imageView);
    }

    /**
     * 社区列表加载图片
     *
     */
    public static void loadCommunityListPic(Context context, String url, ImageView imageView, boolean needCrossFade, int actW, int actH) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }
        // actW and actH fix the decode size on both paths, and no disk cache strategy is set.
        RequestManager requestManager = Glide.with(context);
        if(needCrossFade) {
            loaderBuilder(requestManager, url)
                    .crossFade(ANIMATION_TIME)
                    .override(actW, actH)
                    .placeholder(R.color.pic_load)
                    .into(imageView);
        } else {
            loaderBuilder(requestManager, url)
                    .dontAnimate()
                    .override(actW, actH)
                    .placeholder(R.color.pic_load)
                    .into(imageView);
        }
    }

    /**
     * 分享图片加載
     *
     */
    public static void loadSharing(Context context, String url, ImageView imageView, boolean needCrossFade) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }
        // No scaling transformation is set here, whereas the RequestManager overload center-crops.
        RequestManager requestManager = Glide.with(context);
        if(needCrossFade) {
            loaderBuilder(requestManager, url)
                    .crossFade(ANIMATION_TIME)
                    .placeholder(R.color.pic_load)
                    .into(imageView);
        } else {
            loaderBuilder(requestManager, url)
                    .dontAnimate()
                    .placeholder(R.color.pic_load)
                    .into(imageView);
        }
    }

    /**
     * 分享图片加載
     *
     */
    public static void loadSharing(RequestManager requestManager, String url, ImageView imageView, boolean needCrossFade) {
        if(requestManager == null) {
            return;
        }
        // centerCrop fills the view and crops the excess on both fade paths.
        if(needCrossFade) {
            loaderBuilder(requestManager, url)
                    .crossFade(ANIMATION_TIME)
                    .centerCrop()
                    .placeholder(R.color.pic_load)
                    .into(imageView);
        } else {
            loaderBuilder(requestManager, url)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.color.pic_load)
                    .into(imageView);
        }
    }

    /**
     * 适合微信的加载方式
     */
    public static void loadSharePicForWeixin(Context context, String url, ImageView imageView) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }

        // Decodes at a fixed 310x200 whatever the view size, with no placeholder and no fade;
        // loaderBuilder(context, url) resolves its own RequestManager from the context.
        loaderBuilder(context, url)
                .override(310, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 分享图片加载
     *
     */
    public static void loadSharePic(Context context, String url, ImageView imageView) {
        if(context instanceof BaseActivity) {
            if (((BaseActivity) context).isFinishing()) {
                return;
            }
        }

        // Loads at the view's size with full disk caching, no placeholder and no fade.
        loaderBuilder(context, url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 预先下载分享大图
     */
    public static void downloadSharePic(Context context, String url) {

        try {
            // preload() with no sizes loads the image at its original dimensions, so the full-size
            // image is fetched and cached without a view.
            loaderBuilder(context, url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .preload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the url in a GlideUrl. On API 21 and above it adds an Accept header listing WebP first
     * and other image types at q=0.8; below that it uses Glide's default headers.
     */
    private static GlideUrl webpURLBuilder(String url) {
        GlideUrl glideUrl;
        if(Build.VERSION.SDK_INT >= 21) {
            glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Accept", "image/webp,image/*;q=0.8")
                    .build());
        } else {
            glideUrl = new GlideUrl(url, Headers.DEFAULT);
        }

        return glideUrl;
    }

    /**
     * Looks up a RequestManager from the context on each call and starts a String load.
     */
    private static DrawableTypeRequest loaderBuilder(Context context, String url) {
        return Glide.with(context).load(url);
    }

    /**
     * Starts a String load on the given manager, so a null manager throws a NullPointerException.
     */
    private static DrawableTypeRequest loaderBuilder(RequestManager requestManager, String url) {
        return requestManager.load(url);
    }
}
