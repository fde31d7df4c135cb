package com.melvodex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded black panel laid over an image to darken it, e.g. behind the "star of the day" text.
 * Its height follows its width in the ratio of setOriginalSize, so it matches the image below
 * it; setAlphaPercent sets how dark it is.
 */
public class RoundRectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mRadius;
    private int mOriginalWidth;
    private int mOriginalHeight;

    public RoundRectView(Context context) {
        this(context, null);
    }

    public RoundRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.BLACK);
        // 30% dark until setAlphaPercent says otherwise.
        mPaint.setAlpha(255 * 30 / 100);
    }

    public void setOriginalSize(int width, int height) {
        mOriginalWidth = width;
        mOriginalHeight = height;
        requestLayout();
    }

    /**
     * Darkness of the panel from 0 (clear) to 100 (black); values outside are clamped.
     */
    public void setAlphaPercent(int percent) {
        int clamped = Math.max(0, Math.min(100, percent));
        mPaint.setAlpha(255 * clamped / 100);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mOriginalWidth > 0 && mOriginalHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (width > 0) {
                setMeasuredDimension(width, (int) ((long) width * mOriginalHeight / mOriginalWidth));
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }
}
