/*
 * A loading dialog that cannot be cancelled and flips through six icons one at a time. Each icon
 * turns from 0 to 90 degrees about the Y axis and is hidden; the next icon turns in from -90 to 0,
 * and after 300 ms the cycle repeats. show starts the loop and bumps a generation counter. Every
 * delayed step and animation end compares its captured generation, so callbacks left over from an
 * earlier show stop instead of running beside a new loop. Any dismissal clears the showing flag.
 */
package com.melvodex.app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.RandomUtil;

public class AppProgressBar {
	private Context mContext;
	private boolean mIsShowing = false;
	private Dialog mDialog;
	private View[] mLoadingRes;
	/**
	 * Icon the loop is currently on; it starts at RandomUtil.getRandom(5, 0) and carries over
	 * between shows.
	 */
	private int currentIndex = 0;
	/**
	 * Incremented by each show and captured by every scheduled step, so a step can tell it belongs
	 * to an earlier show.
	 */
	private int mShowGeneration = 0;
	
	private AppProgressBar() {
		
	}
	
	public AppProgressBar(Context context) {
		this.mContext = context;
		mIsShowing = false;
		create();
	}
	
	private void create() {
		mDialog = new Dialog(mContext, R.style.customDialog);
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.progressbar_layout, null);
		currentIndex = RandomUtil.getRandom(5, 0);
		
		mLoadingRes = new View[6];
		mLoadingRes[0] = contentView.findViewById(R.id.iv_icon1);
		mLoadingRes[1] = contentView.findViewById(R.id.iv_icon2);
		mLoadingRes[2] = contentView.findViewById(R.id.iv_icon3);
		mLoadingRes[3] = contentView.findViewById(R.id.iv_icon4);
		mLoadingRes[4] = contentView.findViewById(R.id.iv_icon5);
		mLoadingRes[5] = contentView.findViewById(R.id.iv_icon6);
		
		mDialog.setContentView(contentView);
		// Runs on any dismissal, so the flag is reset even when the dialog closes without going
		// through dismiss().
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mIsShowing = false;
				if (mLoadingRes != null) {
					for (int i = 0; i < mLoadingRes.length; ++i) {
						mLoadingRes[i].clearAnimation();
					}
				}
			}
		});
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		
	}
	
	/**
	 * A from value of 0 marks the turn-away half and -90 the turn-in half; onAnimationEnd picks
	 * its next step by checking from.
	 */
	private void playAnimation(final float from, final float to) {
		final int generation = mShowGeneration;
		mLoadingRes[currentIndex].setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(mLoadingRes[currentIndex], "rotationY", from, to);
		animator.setDuration(240);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            	// Only the generation is checked here, so after a dismissal the current pair of
            	// halves can still finish. The loop then stops at the delayed step, which also
            	// checks mIsShowing.
            	if (generation != mShowGeneration) {
            		return;
            	}
            	if (from == 0) {
            		mLoadingRes[currentIndex].setVisibility(View.GONE);
            		
            		// Wraps from index 5 back to 0, so all six icons take turns.
            		if (currentIndex < mLoadingRes.length - 1) {
            			++ currentIndex;
            		} else {
            			currentIndex = 0;
            		}
            		
            		playAnimation(-90, 0);
            	} else {
            		HandlerUtil.postDelayed(new Runnable() {
            			@Override
            			public void run() {
            				if (mIsShowing && generation == mShowGeneration) {
            					playAnimation(0, 90);
            				}
            			}
            		}, 300);
            	}
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
	}
	
	
	public void show() {
		// A second show while the dialog is visible returns here, so no second loop starts and the
		// generation is not bumped.
		if (mDialog.isShowing()) return;
		mDialog.show();
		if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
			VdsAgent.showDialog(mDialog);
		}
		mIsShowing = true;
		++mShowGeneration;
		final int generation = mShowGeneration;
		// The current icon appears at once; its first turn starts 300 ms later.
		mLoadingRes[currentIndex].setVisibility(View.VISIBLE);
		HandlerUtil.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mIsShowing && generation == mShowGeneration) {
					playAnimation(0, 90);
				}
			}
		}, 300);
	}
	
	public boolean isShowing() {
		return mIsShowing;
	}
	
	public void dismiss() {
		// Does nothing unless the dialog is showing. Any exception from Dialog.dismiss is printed
		// and swallowed.
		if (mDialog != null && mDialog.isShowing()) {
			mIsShowing = false;
			try {
				mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
