// Stand-in for Fresco's entry point (com.facebook.fresco:drawee-pipeline, which needs the native image
// pipeline): initialize() gives every SimpleDraweeView a small controller over the served drawee and fbcore
// classes. It loads the picture of a http(s) url, a res:, asset:, file: or content: uri or a plain path on
// a background thread into a BitmapDrawable; when that fails the view keeps its placeholder.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Fresco {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "Fresco-loader");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Fresco() {
    }

    public static void initialize(Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SimpleDraweeView.initialize(new Supplier<BitmapControllerBuilder>() {
            @Override
            public BitmapControllerBuilder get() {
                return new BitmapControllerBuilder(appContext);
            }
        });
    }

    static class BitmapControllerBuilder
            extends AbstractDraweeControllerBuilder<BitmapControllerBuilder, Uri, Bitmap, Object> {
        private final Context mContext;

        BitmapControllerBuilder(Context context) {
            super(context, Collections.<ControllerListener>emptySet());
            mContext = context;
        }

        @Override
        public BitmapControllerBuilder setUri(Uri uri) {
            return setImageRequest(uri);
        }

        @Override
        public BitmapControllerBuilder setUri(String uri) {
            return setImageRequest(uri == null ? null : Uri.parse(uri));
        }

        @Override
        protected AbstractDraweeController obtainController() {
            DraweeController oldController = getOldController();
            BitmapController controller = oldController instanceof BitmapController
                    ? (BitmapController) oldController : new BitmapController(mContext.getResources());
            String id = generateUniqueControllerId();
            controller.initialize(obtainDataSourceSupplier(controller, id), id, getCallerContext(), getImageRequest());
            return controller;
        }

        /**
         * cacheLevel and callerContext are ignored and nothing is cached, so each request decodes
         * its uri again on one of the three loader threads, whereas Fresco's pipeline checks its
         * memory and disk caches first.
         */
        @Override
        protected DataSource<Bitmap> getDataSourceForRequest(DraweeController controller, String controllerId,
                                                             Uri uri, Object callerContext, CacheLevel cacheLevel) {
            UriDataSource dataSource = new UriDataSource(mContext, uri);
            LOADER.execute(dataSource);
            return dataSource;
        }
    }

    static class BitmapController extends AbstractDraweeController<Bitmap, Object> {
        private final Resources mResources;
        private Supplier<DataSource<Bitmap>> mDataSourceSupplier;
        private Uri mUri;
        private boolean mSubmitted;

        BitmapController(Resources resources) {
            super(DeferredReleaser.getInstance(), UiThreadImmediateExecutorService.getInstance(), null, null);
            mResources = resources;
        }

        void initialize(Supplier<DataSource<Bitmap>> dataSourceSupplier, String id, Object callerContext, Uri uri) {
            super.initialize(id, callerContext);
            mDataSourceSupplier = dataSourceSupplier;
            mUri = uri;
            mSubmitted = false;
        }

        /**
         * Starts loading as soon as the view holds this controller, not only once the view is attached
         * and visible (under Robolectric an activity's window never reports itself visible).
         */
        @Override
        public void setHierarchy(DraweeHierarchy hierarchy) {
            super.setHierarchy(hierarchy);
            if (hierarchy != null && !mSubmitted) {
                submitRequest();
            }
        }

        @Override
        protected void submitRequest() {
            mSubmitted = true;
            super.submitRequest();
        }

        @Override
        public void release() {
            super.release();
            mSubmitted = false;
        }

        @Override
        public boolean isSameImageRequest(DraweeController other) {
            return other instanceof BitmapController && mUri != null && mUri.equals(((BitmapController) other).mUri);
        }

        @Override
        protected DataSource<Bitmap> getDataSource() {
            return mDataSourceSupplier.get();
        }

        @Override
        protected Drawable createDrawable(Bitmap image) {
            return new BitmapDrawable(mResources, image);
        }

        @Override
        protected Object getImageInfo(Bitmap image) {
            return image;
        }

        /**
         * This is empty here, so decoded bitmaps are left to the garbage collector; Fresco's
         * pipeline controller closes its image reference at this point.
         */
        @Override
        protected void releaseImage(Bitmap image) {
        }

        @Override
        protected void releaseDrawable(Drawable drawable) {
        }
    }

    /** Decodes the picture of one uri, when run, into its result or its failure. */
    static class UriDataSource extends AbstractDataSource<Bitmap> implements Runnable {
        private final Context mContext;
        private final Uri mUri;

        UriDataSource(Context context, Uri uri) {
            mContext = context;
            mUri = uri;
        }

        @Override
        public void run() {
            if (isClosed()) {
                return;
            }
            try {
                Bitmap bitmap = decode();
                if (bitmap == null) {
                    setFailure(new IOException("Can't decode " + mUri));
                } else {
                    setResult(bitmap, true);
                }
            } catch (Exception e) {
                setFailure(e);
            }
        }

        private Bitmap decode() throws IOException {
            String scheme = mUri.getScheme();
            if ("res".equals(scheme)) {
                String path = mUri.getPath() != null ? mUri.getPath() : mUri.getSchemeSpecificPart();
                return decodeResource(Integer.parseInt(path.replace("/", "")));
            }
            InputStream in;
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(mUri.toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                in = connection.getInputStream();
            } else if ("asset".equals(scheme)) {
                in = mContext.getAssets().open(mUri.getPath().substring(1));
            } else if (scheme == null) {
                in = new FileInputStream(mUri.toString());
            } else {
                in = mContext.getContentResolver().openInputStream(mUri);
            }
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }

        private Bitmap decodeResource(int resId) {
            Resources resources = mContext.getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
            if (bitmap != null) {
                return bitmap;
            }
            // Not a bitmap file (a vector or shape drawable): draw it at its own size.
            Drawable drawable = resources.getDrawable(resId, mContext.getTheme());
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
    }
}
