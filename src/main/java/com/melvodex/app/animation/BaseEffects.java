package com.melvodex.app.animation;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * An entrance or exit effect of a dialog's view. A subclass fills getAnimatorSet() in
 * setupAnimation, using mDuration; start(view) sets it up and plays it. Listeners added to
 * getAnimatorSet() before start are kept.
 */
public abstract class BaseEffects {

    private static final int DURATION = 700;

    protected long mDuration = DURATION;

    private AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void setupAnimation(View view);

    public void start(View view) {
        setupAnimation(view);
        mAnimatorSet.start();
    }

    public AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }

    /**
     * Duration in ms; must be set before start, since setupAnimation reads it.
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
    }
}
