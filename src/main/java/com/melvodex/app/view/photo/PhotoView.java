package com.melvodex.app.view.photo;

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
 * Image view for looking at one picture: once enabled, it can be zoomed with two fingers or a
 * double tap, moved while zoomed, and turned with two fingers. The picture is first fitted in
 * the view; zooming below that size springs back on release. A single tap is a click, a long press a long click. Whenever
 * the picture leaves (or comes back to) its fitted, unturned state, the listener is told, e.g. to
 * hide marks drawn over the fitted picture.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private boolean mEnabled;
    private float mRotation;
    private float mLastAngle = Float.NaN;
    private boolean mChanged;
    private OnScaleRoateChangeListener mOnScaleRoateChangeListener;
    private final OnRotateListener mRotateListener = new OnRotateListener() {
        @Override
        public void onRotate(float angle, float cx, float cy) {
            mRotation += angle;
            mSuppMatrix.postRotate(angle, cx, cy);
            applyMatrix();
        }
    };

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getSuppScale();
                // Past the maximum only shrinking is taken.
                if (scale * factor > MAX_SCALE) {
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
                if (!mEnabled) {
                    return false;
                }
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
                if (!mEnabled || e2.getPointerCount() > 1 || getSuppScale() <= 1.01f) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                keepInBounds();
                return true;
            }
        });
    }

    /** Turns the zoom, move and turn gestures on. */
    public void enable() {
        mEnabled = true;
    }

    /** Turns the gestures off; taps still click. */
    public void disenable() {
        mEnabled = false;
    }

    public void setOnScaleRoateChangeListener(OnScaleRoateChangeListener listener) {
        mOnScaleRoateChangeListener = listener;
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

    /** Back to the picture fitted in the view, unturned. */
    private void reset() {
        if (mSuppMatrix == null) {
            // Called from the ImageView constructor, before this view's fields exist.
            return;
        }
        mSuppMatrix.reset();
        mRotation = 0;
        updateBaseMatrix();
        applyMatrix();
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
        boolean changed = getSuppScale() > 1.01f || getSuppScale() < 0.99f || Math.abs(mRotation % 360) > 1f;
        if (changed != mChanged) {
            mChanged = changed;
            if (mOnScaleRoateChangeListener != null) {
                mOnScaleRoateChangeListener.onPhotoViewChange(changed);
            }
        }
    }

    /** Scale of the user's zoom, whatever the turn. */
    private float getSuppScale() {
        mSuppMatrix.getValues(mValues);
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X]
                + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    /** Moves a zoomed picture back so that it covers the view where it can. */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float dx = 0;
        float dy = 0;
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
        mGestureDetector.onTouchEvent(event);
        if (!mEnabled) {
            return true;
        }
        mScaleDetector.onTouchEvent(event);
        trackRotation(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (getSuppScale() < 1f) {
                // Smaller than fitted springs back, keeping the turn rounded to a quarter.
                float quarter = Math.round(mRotation / 90f) * 90f;
                reset();
                if (quarter != 0) {
                    mRotation = quarter;
                    mSuppMatrix.postRotate(quarter, getWidth() / 2f, getHeight() / 2f);
                    applyMatrix();
                }
            } else {
                keepInBounds();
            }
        }
        if (getParent() != null) {
            // A zoomed picture keeps the moves; a fitted one lets a pager swipe.
            getParent().requestDisallowInterceptTouchEvent(getSuppScale() > 1.01f || event.getPointerCount() > 1);
        }
        return true;
    }

    /** Turns the picture by the change of the angle between the first two fingers. */
    private void trackRotation(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            mLastAngle = Float.NaN;
            return;
        }
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_UP) {
            mLastAngle = Float.NaN;
            return;
        }
        if (!Float.isNaN(mLastAngle)) {
            float delta = angle - mLastAngle;
            if (delta > 180) {
                delta -= 360;
            } else if (delta < -180) {
                delta += 360;
            }
            mRotateListener.onRotate(delta, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
        }
        mLastAngle = angle;
    }

    public interface OnScaleRoateChangeListener {
        /** changed is true while the picture is zoomed or turned, false when it is back fitted. */
        void onPhotoViewChange(boolean changed);
    }
}
