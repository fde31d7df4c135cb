package com.melvodex.app.common.animation.view;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.melvodex.app.animations.BaseViewAnimator;

/**
 * "Like" pop on the thumb icon: it swells to 1.4 times its size and settles back to 1.
 */
public class ZanAniamtion extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1.0F, 1.4F, 0.9F, 1.0F),
                ObjectAnimator.ofFloat(target, "scaleY", 1.0F, 1.4F, 0.9F, 1.0F)
        );
    }
}
