package com.melvodex.app.publish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Frame whose last child is the photo list of a picker. togglePhotoView slides that list up into
 * place or down out of sight; the list starts in place.
 */
public class PhotoSelectLayout extends FrameLayout {

    private static final int ANIMATION_DURATION = 250;
    private boolean mIsPhotoViewShow = true;

    public PhotoSelectLayout(Context context) {
        super(context);
    }

    public PhotoSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Slides the photo list in (isShow) or out below the bottom edge. Asking for the state it is
     * already in does nothing.
     */
    public void togglePhotoView(boolean isShow) {
        if (isShow == mIsPhotoViewShow || getChildCount() == 0) {
            return;
        }
        mIsPhotoViewShow = isShow;
        View photoView = getChildAt(getChildCount() - 1);
        float target = isShow ? 0 : getHeight() - photoView.getTop();
        photoView.animate()
                .translationY(target)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }
}
