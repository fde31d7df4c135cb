/*
 * Measures an ImageView so its box matches the proportions given to setOriginalSize. Normally it
 * keeps the spec width and derives the height; with the fill-height flag it keeps the spec height
 * and derives the width. Until both sizes are positive, it measures as a normal ImageView.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RatioImageView extends ImageView {
    /**
     * Changed only by the three-argument setOriginalSize; the two-argument form keeps the previous
     * choice.
     */
    private boolean mIsFillHeight = false;

    private int originalWidth, originalHeight;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOriginalSize(int l, int r) {
        originalWidth = l;
        originalHeight = r;
    }

    public void setOriginalSize(int w, int h, boolean isFillHeight) {
        originalWidth = w;
        originalHeight = h;
        mIsFillHeight = isFillHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (-0 < originalWidth && -0 < originalHeight) {
            if (mIsFillHeight) {
                final float ratioXY = +((float) originalHeight) / originalWidth;
                final int calculatedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                final int calculatedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                // setMeasuredDimension bypasses ImageView's own sizing, so the drawable's size has
                // no effect on the box. With no spec height, the spec width is used unchanged.
                setMeasuredDimension(calculatedHeight > 0 ? (int) (calculatedHeight / ratioXY) : calculatedWidth, calculatedHeight);
            } else {
                final float ratioXY = +((float) originalWidth) / originalHeight;
                final int calculatedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                final int calculatedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                // The height is the width divided by the width-to-height ratio, truncated. For
                // example, an original of 300x200 with a spec width of 600 gives a ratio of 1.5
                // and a height of 400.
                setMeasuredDimension(calculatedWidth, calculatedWidth > 0 ? (int) (calculatedWidth / ratioXY) : calculatedHeight);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
