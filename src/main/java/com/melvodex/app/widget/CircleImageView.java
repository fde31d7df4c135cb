/*
 * Draws the image clipped to the largest circle centred in the padded content area, then strokes
 * an optional ring over the circle's edge. The border setters store the value and redraw only when
 * it changes, and onDraw reads the current width and colour on every pass.
 */
package com.melvodex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round image view for avatars: the image is centre-cropped into the largest circle that fits
 * the view, with an optional ring of borderWidth pixels in borderColor around it.
 */
public class CircleImageView extends ImageView {
    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderWidth;
    private int mBorderColor = Color.WHITE;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Centre-crop makes the image cover the whole square around the clip circle, so no empty
        // band shows inside it.
        super.setScaleType(ScaleType.CENTER_CROP);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderWidth(int borderWidth) {
        if (mBorderWidth == borderWidth) {
            return;
        }
        mBorderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (mBorderColor == borderColor) {
            return;
        }
        mBorderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view not yet laid out, or one whose padding takes all its space, draws nothing, not
        // even the ring.
        if (contentW <= 0 || contentH <= 0) {
            return;
        }
        // E.g. a 100x80 content area gives radius 40, centred on the middle of that area.
        float radius = Math.min(contentW, contentH) / 2f;
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;

        // The image fills the circle inside the ring.
        mClipPath.reset();
        // The clip shrinks by the full border width, so the image stops exactly where the ring
        // begins.
        mClipPath.addCircle(cx, cy, radius - mBorderWidth, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);

        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke straddles its path, so the ring runs from the outer radius inward by
            // borderWidth: radius 40 and width 4 paint from 36 to 40.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
