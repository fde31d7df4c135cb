/*
 * Circular image view that hides and shows itself with a 150 ms scale-and-fade animation. When it
 * isn't laid out yet or is in the layout editor, it changes visibility at once instead. mIsHiding
 * tracks a running hide: hide() ignores calls while a hide runs or when the view is already not
 * visible. show() cancels a running hide, so that hide's end listener can't set the view GONE.
 */
package com.melvodex.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;

public class DetailAvatarView extends CircleImageView {
    /**
     * True from the start of a hide animation until it ends or is cancelled.
     */
    private boolean mIsHiding = false;

    public DetailAvatarView(Context context) {
        super(context);
    }

    public DetailAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hide() {
        if (!mIsHiding && getVisibility() == View.VISIBLE) {
            // Animating needs a laid-out view; otherwise the view is hidden at once.
            if (ViewCompat.isLaidOut(this) && !isInEditMode()) {
                animate()
                        .scaleX(0.0f)
                        .scaleY(0.0f)
                        .alpha(0.0f)
                        .setDuration(150)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                mIsHiding = true;
                                // Keeps the view visible while it shrinks; it becomes GONE only
                                // when the animation ends.
                                setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                mIsHiding = false;
                                setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                // After a cancel the view stays VISIBLE at its partly scaled
                                // state; show() then restarts it from zero.
                                mIsHiding = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        });
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts when the view is not VISIBLE or a hide is running; a running hide is cancelled first, so
     * it can't leave the view GONE.
     */
    public void show() {
        if (getVisibility() != View.VISIBLE || mIsHiding) {
            animate().cancel();
            if (ViewCompat.isLaidOut(this) && !isInEditMode()) {
                // Starting from zero size and transparency makes the grow animation run from
                // nothing, even when a hide was cancelled midway.
                setAlpha(0f);
                setScaleY(0f);
                setScaleX(0f);

                animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(150)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            // This listener replaces the hide listener on the view's shared
                            // animator.
                            @Override
                            public void onAnimationStart(Animator animator) {
                                setVisibility(View.VISIBLE);
                            }
                        });
            } else {
                // Not laid out, so the view jumps straight to the fully shown state.
                setVisibility(View.VISIBLE);
                setAlpha(1f);
                setScaleY(1f);
                setScaleX(1f);
            }
        }
    }
}
