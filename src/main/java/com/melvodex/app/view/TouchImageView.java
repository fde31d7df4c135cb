/*
 * Draws the picture through one image matrix built from two parts: a base matrix that fits the
 * drawable, centred, in the padded area, and a supplementary matrix that holds the user's zoom and
 * pan on top of it. The scale and gesture detectors only change the supplementary matrix, and
 * every change goes through applyMatrix, which rebuilds the drawn matrix, sets it and reports a
 * new zoom. A new drawable or a new size rebuilds the base and clears the user's zoom. On release
 * the picture is pulled back so that it covers the view, or is centred where it is smaller.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that can be zoomed with two fingers or a double tap and moved while zoomed. The
 * picture is first fitted in the view; zooming below that size springs back on release. Every
 * change of the zoom is reported to the OnScaleListener (1 is the fitted size), e.g. to hide
 * marks placed on the fitted picture.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fit of the drawable in the padded area; stays identity while there is no picture or no size.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User's zoom and pan, applied after the base; identity means the fitted picture, so its scale
     * is the zoom the listener sees.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Base followed by the user's part; this is the matrix set on the view, and keepInBounds maps
     * the drawable through it.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    /**
     * Scratch array for getValues, so reading the scale allocates nothing.
     */
    private final float[] mValues = new float[9];

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * Last reported zoom; it starts at 1 so the fitted picture is not reported as a change.
     */
    private float mLastScale = 1f;
    private OnScaleListener mOnScaleListener;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Without the MATRIX scale type the matrix passed to setImageMatrix would not be used for
        // drawing.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getSuppScale();
                // Past the maximum only shrinking is taken.
                if (scale * factor > MAX_SCALE) {
                    // Example: a zoom of 2.5 and a factor of 1.4 would give 3.5, so the factor
                    // becomes 3 / 2.5 = 1.2 and the zoom lands on exactly 3.
                    factor = MAX_SCALE / scale;
                }
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 1.01 rather than 1 treats float noise around the fitted size as fitted.
                if (getSuppScale() > 1.01f) {
                    reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    applyMatrix();
                    keepInBounds();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning needs one finger and a zoomed picture; a pinch is handled by the scale
                // detector alone.
                if (e2.getPointerCount() > 1 || getSuppScale() <= 1.01f) {
                    return false;
                }
                // The distances are the previous point minus the current one, so they are negated
                // to follow the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                keepInBounds();
                return true;
            }
        });
    }

    public void setOnScaleListener(OnScaleListener listener) {
        mOnScaleListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /** Back to the picture fitted in the view. */
    private void reset() {
        if (mSuppMatrix == null) {
            // Called from the ImageView constructor, before this view's fields exist.
            return;
        }
        mSuppMatrix.reset();
        updateBaseMatrix();
        applyMatrix();
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With any size unknown the base stays identity, and the picture is drawn at its own size.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // Example: a 400 x 200 picture in a 300 x 300 area is scaled by 0.75 to 300 x 150 and
        // moved down by 75.
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
        float scale = getSuppScale();
        // Only changes above 0.001 reach the listener, so rounding in the matrix does not fire it.
        if (Math.abs(scale - mLastScale) > 0.001f) {
            mLastScale = scale;
            if (mOnScaleListener != null) {
                mOnScaleListener.onScale(scale);
            }
        }
    }

    /** Scale of the user's zoom. */
    private float getSuppScale() {
        mSuppMatrix.getValues(mValues);
        // The user's matrix is only scaled by equal factors and translated, so its x scale is the
        // whole zoom.
        return mValues[Matrix.MSCALE_X];
    }

    /** Moves a zoomed picture back so that it covers the view where it can. */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // Example: a 200-wide picture at left 10 in a 300-wide view moves by (300 - 200) / 2 - 10
        // = 40, which centres it.
        if (mRect.width() <= viewWidth) {
            dx = (viewWidth - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < viewWidth) {
            dx = viewWidth - mRect.right;
        }
        if (mRect.height() <= viewHeight) {
            dy = (viewHeight - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < viewHeight) {
            dy = viewHeight - mRect.bottom;
        }
        if (dx != 0 || dy != 0) {
            mSuppMatrix.postTranslate(dx, dy);
            applyMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a double tap and a pinch are each recognised.
        mGestureDetector.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Runs after the detectors have taken the release, so it sees the final zoom.
            if (getSuppScale() < 1f) {
                // Smaller than fitted springs back.
                reset();
            } else {
                keepInBounds();
            }
        }
        if (getParent() != null) {
            // A zoomed picture keeps the moves; a fitted one lets a pager swipe.
            getParent().requestDisallowInterceptTouchEvent(getSuppScale() > 1.01f || event.getPointerCount() > 1);
        }
        // The view takes the whole gesture, as the detectors need every event from the first
        // touch.
        return true;
    }

    public interface OnScaleListener {
        /** zoom is the picture's scale against its fitted size. */
        void onScale(float zoom);
    }
}
