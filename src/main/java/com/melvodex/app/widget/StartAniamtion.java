/*
 * Fades a view in while enlarging it by 3% on both axes, all animated together by the animator
 * agent.
 */
package com.melvodex.app.widget;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.melvodex.app.animations.BaseViewAnimator;

public class StartAniamtion extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1.0F, 1.03F),
                ObjectAnimator.ofFloat(target, "scaleY", 1.0F, 1.03F),
                ObjectAnimator.ofFloat(target, "alpha", 0.0F,1.0F,1.0F,1.0F)
        );
    }
}
