/*
 * A plain View whose measured height follows the width it is offered, scaled by the stored
 * width-to-height proportion. Without both sizes positive, it measures as a normal View.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RatioView extends View {
    private int originalWidth, originalHeight;

    public RatioView(Context context) {
        super(context);
    }

    public RatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOriginalSize(int l, int r) {
        this.originalWidth = l;
        this.originalHeight = r;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (-0 < originalWidth && -0 < originalHeight) {
            final float ratioXY = +((float) originalWidth) / originalHeight;
            final int calculatedWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            final int calculatedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            // For example, an original of 4x1 with a spec width of 800 gives a ratio of 4 and a
            // height of 200. A zero spec width keeps the spec height.
            setMeasuredDimension(calculatedWidth, calculatedWidth > 0 ? (int) (calculatedWidth / ratioXY) : calculatedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
