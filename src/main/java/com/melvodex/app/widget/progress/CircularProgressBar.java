package com.melvodex.app.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.melvodex.app.R;

/**
 * Indeterminate loading spinner: an arc that turns and grows and shrinks while the view is shown.
 * The angle is taken from the animation clock on each draw, and a new frame is asked for only while
 * the view is visible and attached, so a hidden spinner costs nothing.
 */
public class CircularProgressBar extends View {
    /** One full turn of the arc takes this long. */
    private static final int ROTATION_MILLIS = 1200;
    /** One grow-and-shrink cycle of the sweep takes this long. */
    private static final int SWEEP_MILLIS = 1600;
    private static final float MIN_SWEEP = 30f;
    private static final float MAX_SWEEP = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private float mStrokeWidth;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = 3 * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(ContextCompat.getColor(context, R.color.orange));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wraps to 36dp when the layout gives no size.
        int defaultSize = (int) (36 * getResources().getDisplayMetrics().density);
        int w = resolveSize(defaultSize, widthMeasureSpec);
        int h = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The arc is a circle centred in the content area, inset by half the stroke so it is not
        // clipped.
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        float size = Math.min(contentW, contentH) - mStrokeWidth;
        float left = getPaddingLeft() + (contentW - size) / 2f;
        float top = getPaddingTop() + (contentH - size) / 2f;
        mBounds.set(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = AnimationUtils.currentAnimationTimeMillis();
        float rotation = (now % ROTATION_MILLIS) * 360f / ROTATION_MILLIS;
        // The sweep goes from MIN_SWEEP up to MAX_SWEEP and back in one cycle.
        float phase = (now % SWEEP_MILLIS) / (float) SWEEP_MILLIS;
        float wave = phase < 0.5f ? phase * 2f : (1f - phase) * 2f;
        float sweep = MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * wave;
        canvas.drawArc(mBounds, rotation, sweep, false, mPaint);
        if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
