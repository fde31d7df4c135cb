/*
 * Makes a FrameLayout whose height follows the width it is offered, scaled by the stored
 * width-to-height proportion, and lays out its children inside that box. Without both sizes
 * positive, it measures as a plain FrameLayout.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RatioGroupView extends FrameLayout {
    private int originalWidth, originalHeight;

    public RatioGroupView(Context context) {
        super(context);
    }

    public RatioGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOriginalSize(int l, int r) {
        this.originalWidth = l;
        this.originalHeight = r;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.originalWidth <= 0 || this.originalHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        final float ratioXY = +((float) this.originalWidth) / this.originalHeight;
        final int calculatedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        final int calculatedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // For example, an original of 16x9 with a spec width of 1080 gives a ratio of 1.7777778
        // and a height of 607 after truncation. A zero spec width falls back to the spec height.
        final int finalHeight = calculatedWidth > 0 ? (int) (calculatedWidth / ratioXY) : calculatedHeight;
        // Both sides are forced to EXACTLY, so FrameLayout measures its children against the
        // derived box and not the parent's original bounds.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(calculatedWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(finalHeight, View.MeasureSpec.EXACTLY));
    }
}
