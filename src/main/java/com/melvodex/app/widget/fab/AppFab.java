/*
 * A floating action button that hides by sliding down out of view and shows by sliding back,
 * optionally animated through the NineOldAndroids helpers. show() and hide() both go through
 * toggle, which records the wanted state in mVisible. If the button has not been measured yet,
 * toggle defers the move until the next pre-draw pass. attachToRecyclerView adds a scroll detector
 * whose direction callbacks call show() on a downward scroll and hide() on an upward one, and then
 * forward to an optional ScrollDirectionListener.
 */
package com.melvodex.app.widget.fab;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class AppFab extends FloatingActionButton {
	
	private static final int TRANSLATE_DURATION_MILLIS = 200;
	private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
	// 是否处理显示状态
	private boolean mVisible = true;

	public AppFab(Context context) {
		super(context);
		
	}
	
	public AppFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void show() {
        show(true);
    }

    public void show(boolean animate) {
        toggle(true, animate, false);
    }

    @Override
    public void hide() {
        hide(true);
    }

    public void hide(boolean animate) {
        toggle(false, animate, false);
    }

    /**
     * Repeated calls with the same visibility are ignored unless force is set. force is used only
     * by the deferred pre-draw path, so that path always applies the translation.
     */
    private void toggle(final boolean visible, final boolean animate, boolean force) {
        if (mVisible != visible || force) {
            mVisible = visible;
            int height = getHeight();
            // A height of zero means the view has not been laid out yet, and the hide offset would
            // be wrong. The work is retried once from a one-shot pre-draw listener, which removes
            // itself and calls back with force=true. If the observer is not alive, the code falls
            // through and uses the zero height.
            if (height == 0 && !force) {
                ViewTreeObserver vto = getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewTreeObserver currentVto = getViewTreeObserver();
                            if (currentVto.isAlive()) {
                                currentVto.removeOnPreDrawListener(this);
                            }
                            toggle(visible, animate, true);
                            // Returning true lets the pending frame draw as usual.
                            return true;
                        }
                    });
                    return;
                }
            }
            // Hiding pushes the button down by its own height plus its bottom margin, so it clears
            // the bottom edge. For example, a height of 168 px and a margin of 48 px give a
            // translationY of 216 px. Showing returns it to 0.
            int translationY = visible ? 0 : height + getMarginBottom();
            if (animate) {
                ViewPropertyAnimator.animate(AppFab.this).setInterpolator(mInterpolator)
                        .setDuration(TRANSLATE_DURATION_MILLIS).translationY(translationY);
            } else {
                ViewHelper.setTranslationY(this, translationY);
            }
            
            // Below Honeycomb the button is made unclickable while hidden, because translation
            // there does not move the real view or its touch area.
            if (!hasHoneycombApi()) {
                setClickable(visible);
            }
        }
    }

    private int getMarginBottom() {
        int marginBottom = 0;
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return marginBottom;
    }


    private boolean hasHoneycombApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public boolean isVisible() {
        return mVisible;
    }
    
    /**
     * Each call adds a new scroll listener to the RecyclerView; nothing removes it.
     */
    public void attachToRecyclerView(@NonNull RecyclerView view) {
    	view.addOnScrollListener(new RecyclerViewScrollDetectorImpl());
	}
    
    /**
     * Gets scroll-direction callbacks from the RecyclerViewScrollDetector base class. It forwards
     * raw scroll events to an optional extra listener before passing them on to the base.
     */
    private class RecyclerViewScrollDetectorImpl extends RecyclerViewScrollDetector {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrolled(recyclerView, dx, dy);
            }
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(recyclerView, newState);
            }
            super.onScrollStateChanged(recyclerView, newState);
        }
        
        private ScrollDirectionListener mScrollDirectionListener;
        private void setScrollDirectionListener(ScrollDirectionListener scrollDirectionListener) {
        	this.mScrollDirectionListener = scrollDirectionListener;
        }
        
        private RecyclerView.OnScrollListener mOnScrollListener;
		public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
			this.mOnScrollListener = onScrollListener;
		}
        
		/**
		 * A downward scroll shows the button; an upward scroll hides it. Both then notify
		 * mScrollDirectionListener if one is set.
		 */
		@Override
		public void onScrollDown() {
			AppFab fab = AppFab.this;
			fab.show();
			// GrowingIO tracking hooks for show()
			boolean tracked = false;
			if (VdsAgent.isRightClass("com/melvodex/app/widget/fab/AppFab", "show", "()V", "android/app/Dialog")) {
				VdsAgent.showDialog((Dialog) (Object) fab);
				tracked = true;
			}
			if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/fab/AppFab", "show", "()V",
					"android/widget/Toast")) {
				VdsAgent.showToast((Toast) (Object) fab);
				tracked = true;
			}
			if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/fab/AppFab", "show", "()V",
					"android/app/TimePickerDialog")) {
				VdsAgent.showDialog((TimePickerDialog) (Object) fab);
				tracked = true;
			}
			if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/fab/AppFab", "show", "()V",
					"android/widget/PopupMenu")) {
				VdsAgent.showPopupMenu((PopupMenu) (Object) fab);
			}
			if (mScrollDirectionListener != null) {
				mScrollDirectionListener.onScrollDown();
			}
		}

		@Override
		public void onScrollUp() {
			hide();
			if (mScrollDirectionListener != null) {
				mScrollDirectionListener.onScrollUp();
			}
		}
    }
}
