package com.melvodex.app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.constant.UIDefineConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Picture loading into Fresco's SimpleDraweeView. The view's hierarchy gets the placeholder and
 * the rounding, and the picture is handed to the view as a Uri (setImageURI), so the Drawee
 * controller set up at start fetches and shows it.
 *
 * Pictures that must be at hand later without a view (detail headers, share covers) are fetched
 * ahead by downloadDiskCaches into a disk cache of this class; getDiskCaches gives the file, and
 * load shows the cached file instead of going to the network.
 */
public class FrescoUtil {

    /** Placeholder styles of the screens. */
    public enum PlaceHolderType {
        /** List pictures: the small list placeholder. */
        Normal,
        /** As Normal, but rounded on the picture itself instead of by painting the corners. */
        NormalAsBitmap,
        /** Article covers: the large placeholder. */
        Article,
        /** Header banners: the large placeholder. */
        Banner,
        /** Cover backgrounds: a plain grey area. */
        BgCover
    }

    private static final String DISK_CACHE_DIR = "fresco_disk_cache";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static final ExecutorService sDownloadExecutor = Executors.newFixedThreadPool(2);

    /** The disk cache folder, known once any method got a context. */
    private static volatile File sDiskCacheDir;

    /**
     * A list picture with the Normal placeholder. isRound: corners of the given radius (px),
     * painted in the colour overlayColorRes (the colour behind the picture).
     */
    public static void load(Context context, String url, SimpleDraweeView view, boolean isRound, float radius, int overlayColorRes) {
        load(context, url, view, PlaceHolderType.Normal, isRound, radius, overlayColorRes);
    }

    /**
     * A picture with the given placeholder; rounded with the list radius over white.
     */
    public static void load(Context context, String url, SimpleDraweeView view, PlaceHolderType type, boolean isRound) {
        load(context, url, view, type, isRound, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
    }

    /**
     * A picture with the given placeholder. isRound: corners of the given radius (px), painted in
     * the colour overlayColorRes, or (NormalAsBitmap) cut out of the picture itself. An empty url
     * shows the placeholder alone.
     */
    public static void load(Context context, String url, SimpleDraweeView view, PlaceHolderType type, boolean isRound, float radius, int overlayColorRes) {
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        rememberCacheDir(ctx);
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        setPlaceHolder(ctx, hierarchy, type);
        if (isRound) {
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(radius);
            if (type != PlaceHolderType.NormalAsBitmap) {
                roundingParams.setOverlayColor(ContextCompat.getColor(ctx, overlayColorRes));
            }
            hierarchy.setRoundingParams(roundingParams);
        } else {
            hierarchy.setRoundingParams(null);
        }
        view.setImageURI(toUri(url));
    }

    /**
     * A picture of the app's own resources (backgrounds, tips), rounded like list pictures when
     * isRound.
     */
    public static void loadResources(Context context, int resId, SimpleDraweeView view, boolean isRound) {
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (isRound) {
            hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(UIDefineConstant.ROUND_IMAGE_RADIUS)
                    .setOverlayColor(ContextCompat.getColor(ctx, R.color.white)));
        } else {
            hierarchy.setRoundingParams(null);
        }
        view.setActualImageResource(resId);
    }

    /**
     * A picture of the phone's album (a file path) in the photo picker's grid of width x height
     * cells. Without Fresco's image pipeline there is no decode size to set: the controller decodes
     * and the cell's size and scale type fit the picture.
     */
    public static void loadPhoneAlbum(Context context, String path, SimpleDraweeView view, int width, int height) {
        loadLocal(path, view);
    }

    /**
     * A picture chosen from the gallery (a file path), in a width x height cell; see
     * loadPhoneAlbum.
     */
    public static void loadGallery(Context context, String path, SimpleDraweeView view, int width, int height) {
        loadLocal(path, view);
    }

    /**
     * An icon of the home navigation: white placeholder, the icon fitted whole into the view.
     */
    public static void loadNavTag(Context context, String url, SimpleDraweeView view) {
        loadTag(url, view);
    }

    /**
     * The mark of an article tag: white placeholder, the mark fitted whole into the view.
     */
    public static void loadWorthinessTag(Context context, String url, SimpleDraweeView view) {
        loadTag(url, view);
    }

    /**
     * Fetches the picture at url into the disk cache, in the background, unless it is there
     * already. Local paths and empty urls are ignored.
     */
    public static void downloadDiskCaches(Context context, final String url) {
        if (context == null || TextUtils.isEmpty(url) || !isNetworkUrl(url)) {
            return;
        }
        rememberCacheDir(context);
        final File target = cacheFile(url);
        if (target == null || target.exists()) {
            return;
        }
        sDownloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(url, target);
            }
        });
    }

    /**
     * The cached file of the picture at url, or null if it hasn't been fetched (yet).
     */
    public static File getDiskCaches(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        rememberCacheDir(context);
        File file = cacheFile(url);
        if (file != null && file.exists() && file.length() > 0) {
            return file;
        }
        return null;
    }

    /**
     * Empties the disk cache.
     */
    public static void clearAllCache() {
        File dir = sDiskCacheDir;
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    private static void loadLocal(String path, SimpleDraweeView view) {
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(ctx, R.color.pic_load)));
        hierarchy.setRoundingParams(null);
        view.setImageURI(toUri(path));
    }

    private static void loadTag(String url, SimpleDraweeView view) {
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        rememberCacheDir(ctx);
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(ctx, R.color.white)));
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        view.setImageURI(toUri(url));
    }

    private static void setPlaceHolder(Context ctx, GenericDraweeHierarchy hierarchy, PlaceHolderType type) {
        if (type == null) {
            type = PlaceHolderType.Normal;
        }
        switch (type) {
            case NormalAsBitmap:
                // A decoded bitmap, so that it is rounded with the picture (BITMAP_ONLY rounding
                // leaves other drawables square).
                Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.list_default_load);
                Drawable placeholder = bitmap != null
                        ? new BitmapDrawable(ctx.getResources(), bitmap)
                        : ContextCompat.getDrawable(ctx, R.drawable.list_default_load);
                hierarchy.setPlaceholderImage(placeholder, ScalingUtils.ScaleType.CENTER_INSIDE);
                hierarchy.setFailureImage(placeholder, ScalingUtils.ScaleType.CENTER_INSIDE);
                break;
            case Article:
            case Banner:
                hierarchy.setPlaceholderImage(R.drawable.default_load, ScalingUtils.ScaleType.CENTER_INSIDE);
                hierarchy.setFailureImage(R.drawable.default_load, ScalingUtils.ScaleType.CENTER_INSIDE);
                break;
            case BgCover:
                hierarchy.setPlaceholderImage(new ColorDrawable(ContextCompat.getColor(ctx, R.color.pic_load)));
                hierarchy.setFailureImage(new ColorDrawable(ContextCompat.getColor(ctx, R.color.pic_load)));
                break;
            case Normal:
            default:
                hierarchy.setPlaceholderImage(R.drawable.list_default_load, ScalingUtils.ScaleType.CENTER_INSIDE);
                hierarchy.setFailureImage(R.drawable.list_default_load, ScalingUtils.ScaleType.CENTER_INSIDE);
                break;
        }
    }

    /**
     * The Uri to show for url: the cached file if downloadDiskCaches fetched it, a file Uri for a
     * local path, the url itself otherwise; null for an empty url.
     */
    private static Uri toUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("/")) {
            return Uri.fromFile(new File(url));
        }
        if (isNetworkUrl(url)) {
            File cached = cacheFile(url);
            if (cached != null && cached.exists() && cached.length() > 0) {
                return Uri.fromFile(cached);
            }
        }
        return Uri.parse(url);
    }

    private static boolean isNetworkUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    private static void rememberCacheDir(Context context) {
        if (sDiskCacheDir == null && context != null) {
            sDiskCacheDir = new File(context.getApplicationContext() != null
                    ? context.getApplicationContext().getCacheDir() : context.getCacheDir(), DISK_CACHE_DIR);
        }
    }

    private static File cacheFile(String url) {
        File dir = sDiskCacheDir;
        if (dir == null) {
            return null;
        }
        return new File(dir, MD5Util.md5(url));
    }

    /**
     * Fetches url into target through a temporary file, so that target only ever holds a whole
     * picture. Failures leave no file and are only logged.
     */
    private static void download(String url, File target) {
        File dir = target.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File tmp = new File(dir, target.getName() + ".tmp" + Thread.currentThread().getId());
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            if (!tmp.renameTo(target)) {
                tmp.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }
}
