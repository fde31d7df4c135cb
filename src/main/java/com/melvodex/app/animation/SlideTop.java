package com.melvodex.app.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class SlideTop extends BaseEffects {

    @Override
    protected void setupAnimation(View view) {
        // Drops in from 300 px above its place while fading in; the fade runs 1.5 times mDuration.
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "translationY", -300, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2));
    }
}
