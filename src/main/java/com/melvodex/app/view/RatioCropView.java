/*
 * Sizes a scissors CropView so its box keeps the proportions given to setOriginalSize: one side
 * comes from the parent's measure spec and the other is derived from it. Until both stored sizes
 * are positive, it measures as CropView does.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lyft.android.scissors.CropView;

public class RatioCropView extends CropView {


    /**
     * Set only by the three-argument setOriginalSize; the two-argument overload leaves the earlier
     * choice in place.
     */
    private boolean mIsFillHeight = false;

    private int originalWidth, originalHeight;

    public RatioCropView(Context context) {
        super(context);
    }

    public RatioCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalSize(int w, int h) {
        originalWidth = w;
        originalHeight = h;
    }

    public void setOriginalSize(int w, int h, boolean isFillHeight) {
        originalWidth = w;
        originalHeight = h;
        mIsFillHeight = isFillHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As RatioImageView: without both sizes positive the view measures normally. Fill-height
        // keeps the spec height and derives the width; otherwise the width is kept.
        if (0 < originalWidth && 0 < originalHeight) {
            final int calculatedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            final int calculatedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            if (mIsFillHeight) {
                final float ratioXY = ((float) originalHeight) / originalWidth;
                // The width is the height divided by the height-to-width ratio. For example, an
                // original of 400x100 with a spec height of 120 gives a ratio of 0.25 and a width
                // of 480. A zero spec height falls back to the spec width.
                setMeasuredDimension(calculatedHeight > 0 ? (int) (calculatedHeight / ratioXY) : calculatedWidth, calculatedHeight);
            } else {
                final float ratioXY = ((float) originalWidth) / originalHeight;
                setMeasuredDimension(calculatedWidth, calculatedWidth > 0 ? (int) (calculatedWidth / ratioXY) : calculatedHeight);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
