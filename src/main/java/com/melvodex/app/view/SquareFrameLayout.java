/*
 * Makes a FrameLayout square whose side is the width it is offered; children and the final size
 * are both measured from that one exact width.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 gives the spec size for EXACTLY or AT_MOST and 0 for UNSPECIFIED,
        // so a width spec of AT_MOST 1080 yields a 1080 by 1080 square.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth= getMeasuredWidth();
        widthMeasureSpec= MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
