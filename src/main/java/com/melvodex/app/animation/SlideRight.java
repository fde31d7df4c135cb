package com.melvodex.app.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SlideRight extends BaseEffects {

    @Override
    protected void setupAnimation(View view) {
        // Comes in from 300 px to the right while fading in; the reverse of SlideRightOut.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 300, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2));
    }
}
