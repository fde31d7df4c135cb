// Stand-in for Lyft's Scissors (com.lyft.android.scissors, not on Maven Central): an ImageView that shows a
// picture filling a viewport of the given width/height ratio (the whole view when the ratio is 0), lets the
// user drag the picture inside it, and crops the viewport into a file.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class CropView extends ImageView {
    private static final int MAX_SIDE = 2048;

    private final Paint mOverlayPaint = new Paint();
    private final Path mOverlayPath = new Path();
    private final RectF mViewport = new RectF();
    private final Matrix mMatrix = new Matrix();
    private final CropViewExtensions mExtensions = new CropViewExtensions();
    private float mViewportRatio;
    private float mTranslateX;
    private float mTranslateY;
    private float mLastX;
    private float mLastY;
    private Bitmap mBitmap;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mOverlayPaint.setColor(Color.argb(0x8c, 0, 0, 0));
    }

    public void setViewportRatio(float ratio) {
        mViewportRatio = ratio;
        updateMatrix();
    }

    public CropViewExtensions extensions() {
        return mExtensions;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mTranslateX = 0;
        mTranslateY = 0;
        super.setImageBitmap(bitmap);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        float width = getWidth();
        float height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float vw = width;
        float vh = height;
        if (mViewportRatio > 0) {
            if (width / height > mViewportRatio) {
                vw = height * mViewportRatio;
            } else {
                vh = width / mViewportRatio;
            }
        }
        mViewport.set((width - vw) / 2, (height - vh) / 2, (width + vw) / 2, (height + vh) / 2);
        if (mBitmap == null) {
            invalidate();
            return;
        }
        float scale = Math.max(vw / mBitmap.getWidth(), vh / mBitmap.getHeight());
        float maxX = (mBitmap.getWidth() * scale - vw) / 2;
        float maxY = (mBitmap.getHeight() * scale - vh) / 2;
        mTranslateX = Math.max(-maxX, Math.min(maxX, mTranslateX));
        mTranslateY = Math.max(-maxY, Math.min(maxY, mTranslateY));
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(mViewport.centerX() - mBitmap.getWidth() * scale / 2 + mTranslateX,
                mViewport.centerY() - mBitmap.getHeight() * scale / 2 + mTranslateY);
        setImageMatrix(mMatrix);
        invalidate();
    }

    /**
     * Only a one-finger drag moves the picture, and the scale stays at the smallest that fills the
     * viewport. Scissors also zooms the picture with a pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mTranslateX += event.getX() - mLastX;
                mTranslateY += event.getY() - mLastY;
                mLastX = event.getX();
                mLastY = event.getY();
                updateMatrix();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mOverlayPath.reset();
        mOverlayPath.setFillType(Path.FillType.EVEN_ODD);
        mOverlayPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mOverlayPath.addRect(mViewport, Path.Direction.CW);
        canvas.drawPath(mOverlayPath, mOverlayPaint);
    }

    /** The part of the picture inside the viewport, at the picture's own resolution. */
    Bitmap crop() {
        if (mBitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF src = new RectF(mViewport);
        inverse.mapRect(src);
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int right = Math.min(mBitmap.getWidth(), Math.round(src.right));
        int bottom = Math.min(mBitmap.getHeight(), Math.round(src.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    public class CropViewExtensions {

        /**
         * Loads a picture given as a path, a file, http(s)/file/content uri (as a String or Uri) or a Bitmap,
         * off the main thread, and shows it.
         */
        public void load(final Object model) {
            if (model instanceof Bitmap) {
                setImageBitmap((Bitmap) model);
                return;
            }
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(model);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }, "CropView-load").start();
        }

        public CropRequest crop() {
            return new CropRequest(CropView.this);
        }

        private Bitmap decode(Object model) {
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                InputStream in = open(model);
                if (in == null) {
                    return null;
                }
                BitmapFactory.decodeStream(in, null, bounds);
                in.close();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                while (bounds.outWidth / options.inSampleSize > MAX_SIDE
                        || bounds.outHeight / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                in = open(model);
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                return bitmap;
            } catch (IOException e) {
                return null;
            }
        }

        private InputStream open(Object model) throws IOException {
            if (model instanceof File) {
                return new FileInputStream((File) model);
            }
            if (model == null) {
                return null;
            }
            Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(model.toString());
            String scheme = uri.getScheme();
            if (scheme == null) {
                return new FileInputStream(model.toString());
            }
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                return connection.getInputStream();
            }
            return getContext().getContentResolver().openInputStream(uri);
        }
    }

    public static class CropRequest {
        private final CropView mCropView;
        private int mQuality = 100;
        private Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;

        CropRequest(CropView cropView) {
            mCropView = cropView;
        }

        public CropRequest quality(int quality) {
            mQuality = quality;
            return this;
        }

        public CropRequest format(Bitmap.CompressFormat format) {
            mFormat = format;
            return this;
        }

        /** Crops and writes the file before returning; the returned Future is already done. */
        public Future<Void> into(final File file) {
            FutureTask<Void> task = new FutureTask<>(new Callable<Void>() {
                @Override
                public Void call() throws IOException {
                    Bitmap bitmap = mCropView.crop();
                    if (bitmap == null) {
                        throw new IOException("Nothing to crop");
                    }
                    OutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(mFormat, mQuality, out);
                    } finally {
                        out.close();
                    }
                    return null;
                }
            });
            // Scissors writes the file in the background and hands back a Future that is still
            // pending. Here the work happens on the calling thread, so an error from crop or
            // compress is only seen through the Future.
            task.run();
            return task;
        }
    }
}
