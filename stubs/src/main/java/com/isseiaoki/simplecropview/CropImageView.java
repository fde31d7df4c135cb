// Stand-in for SimpleCropView (com.isseiaoki.simplecropview, not on Maven Central): an ImageView that shows
// its picture fitted in the view with a square crop frame on it (as large as the picture allows, never
// smaller than the minimum frame size); the user drags the frame, and getCroppedBitmap() returns the part of
// the picture under it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint mOverlayPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mOverlayPath = new Path();
    private final RectF mImageRect = new RectF();
    private final RectF mFrame = new RectF();
    private float mMinFrameSize;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mOverlayPaint.setColor(Color.argb(0xbb, 0, 0, 0));
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setMinFrameSizeInDp(int minDp) {
        mMinFrameSize = minDp * getResources().getDisplayMetrics().density;
        resetFrame();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mFrame != null) {
            // ImageView's constructor sets an android:src before this class's fields exist.
            resetFrame();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // after ImageView's setFrame has fitted the picture to the new size (onSizeChanged comes before it)
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetFrame();
        }
    }

    private boolean updateImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return false;
        }
        mImageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(mImageRect);
        mImageRect.offset(getPaddingLeft(), getPaddingTop());
        return true;
    }

    private void resetFrame() {
        if (!updateImageRect()) {
            mFrame.setEmpty();
            invalidate();
            return;
        }
        float side = Math.min(mImageRect.width(), mImageRect.height());
        side = Math.min(Math.max(side, mMinFrameSize), Math.min(getWidth(), getHeight()));
        mFrame.set(mImageRect.centerX() - side / 2, mImageRect.centerY() - side / 2,
                mImageRect.centerX() + side / 2, mImageRect.centerY() + side / 2);
        invalidate();
    }

    /**
     * Only a drag that moves the frame is handled; the frame keeps its size and square shape.
     * SimpleCropView also lets the user resize the frame by its corner handles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFrame.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mLastX;
                float dy = event.getY() - mLastY;
                mLastX = event.getX();
                mLastY = event.getY();
                dx = Math.max(mImageRect.left - mFrame.left, Math.min(mImageRect.right - mFrame.right, dx));
                dy = Math.max(mImageRect.top - mFrame.top, Math.min(mImageRect.bottom - mFrame.bottom, dy));
                if (mFrame.width() <= mImageRect.width()) {
                    mFrame.offset(dx, 0);
                }
                if (mFrame.height() <= mImageRect.height()) {
                    mFrame.offset(0, dy);
                }
                invalidate();
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFrame.isEmpty()) {
            return;
        }
        mOverlayPath.reset();
        mOverlayPath.setFillType(Path.FillType.EVEN_ODD);
        mOverlayPath.addRect(mImageRect, Path.Direction.CW);
        mOverlayPath.addRect(mFrame, Path.Direction.CW);
        canvas.drawPath(mOverlayPath, mOverlayPaint);
        canvas.drawRect(mFrame, mFramePaint);
    }

    /** The part of the picture under the frame, at the picture's own resolution; null without a picture. */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null || !updateImageRect()) {
            return null;
        }
        Bitmap source;
        if (drawable instanceof BitmapDrawable) {
            source = ((BitmapDrawable) drawable).getBitmap();
        } else {
            source = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        Matrix toBitmap = new Matrix();
        toBitmap.setRectToRect(mImageRect, new RectF(0, 0, source.getWidth(), source.getHeight()),
                Matrix.ScaleToFit.FILL);
        RectF crop = new RectF(mFrame);
        crop.intersect(mImageRect);
        toBitmap.mapRect(crop);
        int left = Math.max(0, Math.round(crop.left));
        int top = Math.max(0, Math.round(crop.top));
        int right = Math.min(source.getWidth(), Math.round(crop.right));
        int bottom = Math.min(source.getHeight(), Math.round(crop.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }
}
