/*
 * Fresco drawee view that is always measured as a square whose side is the width taken from the
 * parent's width spec. Each constructor sets an aspect ratio of 1, and onMeasure then makes the
 * height spec the same as the width spec.
 */
package com.melvodex.app.widget.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class SquareDraweeView extends SimpleDraweeView {

    public SquareDraweeView(Context context) {
        super(context);
        initView(context);
    }

    public SquareDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SquareDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setAspectRatio(1);
    }

    /**
     * 保证View是正方形的
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a suggested size of 0, getDefaultSize returns the spec's size for AT_MOST and
        // EXACTLY, and 0 for UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSize = getMeasuredWidth();
        /*强制高跟宽保持一致*/
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Passing the width spec for both dimensions turns a parent offer of 300 wide by 500 high
        // into a 300 by 300 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
