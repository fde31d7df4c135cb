/*
 * Shakes the view sideways: its X translation steps through the listed values in order and ends
 * back at 0, all within mDuration.
 */
package com.melvodex.app.common.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Shake extends BaseEffects {

    @Override
    protected void setupAnimation(View view) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(view, "translationX", 0, 0.1f, -25, 0.26f, 25, 0.42f, -25, 0.58f, 25, 0.74f, -25, 0.9f, 1, 0).setDuration(mDuration));
    }
}
