/*
 * Wraps a list adapter so that each item view slides up into place, with SingleAnimationAdapter
 * asking getAnimator for one animator per view.
 */
package com.melvodex.app.animation;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.appearance.SingleAnimationAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SwingInFromBottomAnim extends SingleAnimationAdapter {

    private static final String TRANSLATION_Y = "translationY";

    public SwingInFromBottomAnim(@NonNull BaseAdapter baseAdapter) {
        super(baseAdapter);
    }

    @NonNull
    @Override
    protected Animator getAnimator(ViewGroup parent, View view) {
        // Starts 40% of the parent's height below the item's resting position, e.g. 400 px for a
        // 1000 px parent, and decelerates to 0.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, TRANSLATION_Y, (float)(parent.getMeasuredHeight()*0.4), 0f);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }
}
