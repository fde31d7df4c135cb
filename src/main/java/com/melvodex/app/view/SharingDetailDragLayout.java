package com.melvodex.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Goods detail page with its photo panel. The first child is the goods detail; the second, the
 * panel of photos using the goods, rests under the detail's content and can be dragged up to the
 * top padding, and back down while its list is at the top. A release after a fifth of the height,
 * or a fling, completes the move; a shorter drag springs back. Dragging can be turned off, e.g.
 * when there are no photos.
 *
 * Every move of the panel is reported as its offset from the resting place: 0 at rest, negative
 * as it rises.
 */
public class SharingDetailDragLayout extends ViewGroup {

    private static final int ANIMATION_DURATION = 250;
    private static final int MIN_FLING_VELOCITY_DP = 400;

    private View mDetailView;
    private View mContentView;
    /** Top of the content page; -1 until the first layout. */
    private int mContentTop = -1;
    private boolean mContentShown;
    private boolean mCanDrag = true;

    private final int mTouchSlop;
    private final float mMinFlingVelocity;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private int mDragStartTop;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;

    private OnLayoutPositionChangeListener mOnLayoutPositionChangeListener;

    public SharingDetailDragLayout(Context context) {
        this(context, null);
    }

    public SharingDetailDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SharingDetailDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinFlingVelocity = MIN_FLING_VELOCITY_DP * getResources().getDisplayMetrics().density;
    }

    public void setOnLayoutPositionChangeListener(OnLayoutPositionChangeListener listener) {
        mOnLayoutPositionChangeListener = listener;
    }

    /**
     * Turns dragging of the panel on or off; togglePhotoView still moves it.
     */
    public void setCanDrag(boolean canDrag) {
        mCanDrag = canDrag;
    }

    /**
     * Moves the photo panel up to the top (show) or back to its resting place, with animation.
     */
    public void togglePhotoView(boolean show) {
        if (mContentView == null) {
            return;
        }
        if (getHeight() == 0) {
            // Not laid out yet: the first layout places the panel.
            mContentShown = show;
            return;
        }
        animateContentTo(show ? shownTop() : hiddenTop());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDetailView = getChildAt(0);
        mContentView = getChildAt(1);
    }

    private int shownTop() {
        return getPaddingTop();
    }

    /** Resting place of the panel: right under the detail's content, at most the bottom edge. */
    private int hiddenTop() {
        int detailBottom = getPaddingTop() + (mDetailView == null ? 0 : mDetailView.getMeasuredHeight());
        return Math.min(detailBottom, getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int pageWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()),
                MeasureSpec.EXACTLY);
        if (mDetailView != null) {
            // The detail is as tall as its content, at most the page.
            mDetailView.measure(pageWidth, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(pageHeight), MeasureSpec.AT_MOST));
        }
        if (mContentView != null) {
            mContentView.measure(pageWidth, pageHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mDetailView != null) {
            mDetailView.layout(left, top, left + mDetailView.getMeasuredWidth(), top + mDetailView.getMeasuredHeight());
        }
        if (mContentView != null) {
            if (mContentTop < 0 || (mAnimator == null && !mDragging)) {
                mContentTop = mContentShown ? shownTop() : hiddenTop();
            }
            mContentView.layout(left, mContentTop, left + mContentView.getMeasuredWidth(),
                    mContentTop + mContentView.getMeasuredHeight());
        }
    }

    private void setContentTop(int top) {
        if (mContentView == null) {
            return;
        }
        mContentView.offsetTopAndBottom(top - mContentView.getTop());
        mContentTop = top;
        invalidate();
        if (mOnLayoutPositionChangeListener != null) {
            mOnLayoutPositionChangeListener.onPositionChange(top - hiddenTop());
        }
    }

    private void animateContentTo(final int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mContentTop, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setContentTop((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mContentShown = target == shownTop();
                mAnimator = null;
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContentView == null || mAnimator != null) {
            return mAnimator != null;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                if (shouldStartDrag(ev)) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                recycleVelocity();
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                trackVelocity(ev, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                if (!mDragging && shouldStartDrag(ev)) {
                    startDrag(ev);
                }
                if (mDragging) {
                    int top = mDragStartTop + (int) (ev.getY() - mDownY);
                    setContentTop(Math.max(shownTop(), Math.min(hiddenTop(), top)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle();
                }
                recycleVelocity();
                return true;
        }
        return true;
    }

    /**
     * A vertical move past the slop starts a drag: upwards when the panel rests and the detail
     * under the finger cannot scroll further down, downwards when the panel is up and the list
     * under the finger is at its top.
     */
    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mCanDrag || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (!mContentShown && dy < 0) {
            return !canScrollUnder(mDetailView, (int) mDownX, (int) mDownY, 1);
        }
        if (mContentShown && dy > 0) {
            return !canScrollUnder(mContentView, (int) mDownX, (int) mDownY, -1);
        }
        return false;
    }

    private void startDrag(MotionEvent ev) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mDragging = true;
        mDragStartTop = mContentTop;
        mDownY = ev.getY();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * After a drag: a fling or a move of more than a fifth of the height goes on to the other
     * state, anything less returns to where the drag started.
     */
    private void settle() {
        float velocity = 0;
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000);
            velocity = mVelocityTracker.getYVelocity();
        }
        int moved = mContentTop - mDragStartTop;
        int threshold = getHeight() / 5;
        boolean show;
        if (velocity < -mMinFlingVelocity) {
            show = true;
        } else if (velocity > mMinFlingVelocity) {
            show = false;
        } else if (mContentShown) {
            show = moved < threshold;
        } else {
            show = -moved > threshold;
        }
        animateContentTo(show ? shownTop() : hiddenTop());
    }

    /**
     * Whether a view under (x, y), given in this layout's coordinates, inside root can scroll in
     * direction (1 down, -1 up).
     */
    private boolean canScrollUnder(View root, int x, int y, int direction) {
        if (root == null || root.getVisibility() != VISIBLE) {
            return false;
        }
        int[] rootLoc = new int[2];
        int[] selfLoc = new int[2];
        root.getLocationOnScreen(rootLoc);
        getLocationOnScreen(selfLoc);
        return canScroll(root, x + selfLoc[0] - rootLoc[0], y + selfLoc[1] - rootLoc[1], direction);
    }

    private static boolean canScroll(View view, int x, int y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                int cx = x + view.getScrollX() - child.getLeft();
                int cy = y + view.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, cx, cy, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void trackVelocity(MotionEvent ev, boolean reset) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void recycleVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public interface OnLayoutPositionChangeListener {
        /** top is the panel's offset from its resting place: 0 at rest, negative above it. */
        void onPositionChange(int top);
    }
}
