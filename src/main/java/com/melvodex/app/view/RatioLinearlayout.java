/*
 * Forces a LinearLayout into a box with the stored proportions, fixing the spec width and deriving
 * the height, or, with the fill-height flag, fixing the spec height and deriving the width. Both
 * sides are then passed to LinearLayout as EXACTLY specs, so its children are laid out inside that
 * box rather than the parent's bounds.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RatioLinearlayout extends LinearLayout {
    /**
     * Because these defaults are positive, proportional sizing is active from construction.
     * Setting either side to zero or less through setOriginalSize restores normal LinearLayout
     * measuring.
     */
    private int originalWidth = 720, originalHeight = 464;
    /**
     * Changed only by the three-argument setOriginalSize.
     */
    private boolean mIsFillHeight = false;

    public RatioLinearlayout(Context context) {
        super(context);
    }

    public RatioLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        if (-0 < originalWidth && -0 < originalHeight) {
            if (mIsFillHeight) {
                final float ratioXY = +((float) originalHeight) / originalWidth;
                final int calculatedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                final int calculatedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                // The width is the height divided by the height-to-width ratio. For example, an
                // original of 400x100 with a spec height of 120 gives a ratio of 0.25 and a width
                // of 480. A zero spec height keeps the spec width.
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(calculatedHeight > 0 ? (int) (calculatedHeight / ratioXY) : calculatedWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(calculatedHeight, View.MeasureSpec.EXACTLY));
            } else {
                final float ratioXY = +((float) originalWidth) / originalHeight;
                final int calculatedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                final int calculatedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(calculatedWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(calculatedWidth > 0 ? (int) (calculatedWidth / ratioXY) : calculatedHeight, View.MeasureSpec.EXACTLY));
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
