package com.melvodex.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvodex.app.R;

/**
 * Image view with rounded corners that keeps the aspect ratio given by setOriginalSize: the
 * height follows the measured width. The corner radius is the first attribute of the
 * RoundedImageView styleable (0, square corners, when absent).
 */
public class SelectableRoundedImageView extends ImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mCornerRadius;
    private int mOriginalWidth;
    private int mOriginalHeight;

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        mCornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_cornerRadius, 0);
        a.recycle();
    }

    /**
     * Size of the source image; only its ratio is used. E.g. 780x330 on a 390px wide view gives a
     * height of 165px.
     */
    public void setOriginalSize(int width, int height) {
        mOriginalWidth = width;
        mOriginalHeight = height;
        requestLayout();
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
        if (mCornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
