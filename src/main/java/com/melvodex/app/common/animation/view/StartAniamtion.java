package com.melvodex.app.common.animation.view;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.melvodex.app.animations.BaseViewAnimator;

/**
 * Splash image entrance: the target fades in during the first third and grows slightly to 1.03.
 */
public class StartAniamtion extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1.0F, 1.03F),
                ObjectAnimator.ofFloat(target, "scaleY", 1.0F, 1.03F),
                ObjectAnimator.ofFloat(target, "alpha", 0.0F, 1.0F, 1.0F, 1.0F)
        );
    }
}
