/*
 * Exit effect: the view slides right by its measured width, read when start runs, so an unmeasured
 * view only fades out; the fade lasts 1.5 times mDuration.
 */
package com.melvodex.app.common.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SlideRightOut extends BaseEffects {

    @Override
    protected void setupAnimation(View view) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0, view.getMeasuredWidth()).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0).setDuration(mDuration * 3 / 2));
    }
}
