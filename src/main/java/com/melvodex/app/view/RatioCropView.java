package com.melvodex.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lyft.android.scissors.CropView;

/**
 * Setters here and in the sibling views do not call requestLayout, so a new size applies only on
 * the next measure pass.
 */
public class RatioCropView extends CropView {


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

    /**
     * Unlike the two-argument form, this also replaces the fill-height flag.
     */
    public void setOriginalSize(int w, int h, boolean isFillHeight) {
        originalWidth = w;
        originalHeight = h;
        mIsFillHeight = isFillHeight;
    }
}
