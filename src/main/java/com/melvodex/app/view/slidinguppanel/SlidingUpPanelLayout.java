/*
 * Lays out a main view that fills the layout and a panel whose top is placed from a slide offset,
 * where 0 is the collapsed top and 1 the expanded top. Hand drags go through a ViewDragHelper,
 * which moves the panel directly. Releases and setPanelState slide it with a ValueAnimator
 * instead. Both paths pass each new top through onPanelDragged, which marks the state DRAGGING,
 * recomputes the offset and tells the listeners. The final state comes from
 * updateStateFromPosition. Before the first layout after attach, a requested state is only stored
 * and then applied by onLayout without animation.
 */
package com.melvodex.app.view.slidinguppanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout with a panel that slides up from the bottom over the main content. The first child is
 * the main content, the second the panel. COLLAPSED shows the top panelHeight pixels of the
 * panel, EXPANDED shows all of it, HIDDEN none. While touch is enabled the panel can be dragged
 * by hand; a downward drag on an expanded panel goes to its scrollable view first, until that
 * view is scrolled to its top.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        /** slideOffset goes from 0 (collapsed) to 1 (expanded); below 0 the panel is hiding. */
        void onPanelSlide(View panel, float slideOffset);

        /**
         * Called only when the state really changes, since setPanelStateInternal returns early for
         * the same state.
         */
        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * In dp per second; it is turned into pixels with the screen density in the constructor.
     */
    private static final int MIN_FLING_VELOCITY = 400;
    /**
     * Milliseconds for every animated slide, whatever the distance.
     */
    private static final int SLIDE_DURATION = 250;

    private final ViewDragHelper mDragHelper;
    private final List<PanelSlideListener> mListeners = new ArrayList<>();
    private View mMainView;
    private View mSlideableView;
    private View mScrollableView;
    /**
     * In pixels. The default is 68dp, rounded, so a density of 3 gives 204.
     */
    private int mPanelHeight;
    /**
     * Pixels the panel's top travels between collapsed and expanded, set in onMeasure as the
     * panel's measured height minus mPanelHeight.
     */
    private int mSlideRange;
    /**
     * Negative while the panel sits below its collapsed place, as when hidden.
     */
    private float mSlideOffset;
    private PanelState mSlideState = PanelState.COLLAPSED;
    private PanelState mLastNotDraggingState = PanelState.COLLAPSED;
    private boolean mTouchEnabled = true;
    /**
     * True from attach until the first onLayout. While it is set, setPanelState only records the
     * state.
     */
    private boolean mFirstLayout = true;
    private float mInitialMotionX;
    private float mInitialMotionY;
    /**
     * Non-null only while a slide runs; it is cleared when that slide ends or the panel is
     * grabbed.
     */
    private ValueAnimator mAnimator;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // The + 0.5f rounds to the nearest pixel instead of truncating.
        mPanelHeight = (int) (68 * density + 0.5f);
        // The helper divides its touch slop by this sensitivity, so 0.5f doubles the distance a
        // finger must move before a drag starts.
        mDragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by position. Any further child is measured and placed like the main
        // view.
        mMainView = getChildAt(0);
        mSlideableView = getChildAt(1);
    }

    public void setPanelHeight(int height) {
        mPanelHeight = height;
        // Before the first layout, onLayout picks the new height up anyway; afterwards a relayout
        // recomputes mSlideRange and the main view's height.
        if (!mFirstLayout) {
            requestLayout();
        }
    }

    /**
     * The scrolling list inside the panel; it keeps downward drags while it is not at its top.
     */
    public void setScrollableView(View scrollableView) {
        mScrollableView = scrollableView;
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mListeners.add(listener);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * Whether the panel can be dragged by hand now.
     */
    public boolean canDrag() {
        return mTouchEnabled && mSlideableView != null && mSlideState != PanelState.HIDDEN;
    }

    public PanelState getPanelState() {
        return mSlideState;
    }

    /**
     * Moves the panel to state, sliding it when the layout is already laid out. DRAGGING is not a
     * state one can set and is ignored.
     */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || mSlideableView == null) {
            return;
        }
        // Sizes are unknown before layout, so onLayout places the panel from the stored state with
        // no slide.
        if (mFirstLayout) {
            setPanelStateInternal(state);
            return;
        }
        // While a slide runs, even the current state is slid to again, which lets a running slide
        // be turned around.
        if (state == mSlideState && mAnimator == null) {
            return;
        }
        if (mSlideState == PanelState.HIDDEN) {
            // A hidden panel is made visible before it slides in.
            mSlideableView.setVisibility(VISIBLE);
        }
        switch (state) {
            case EXPANDED:
                smoothSlideTo(1f);
                break;
            case COLLAPSED:
                smoothSlideTo(0f);
                break;
            case HIDDEN:
                // The offset of a top at the layout's full height. With a height of 1920, a panel
                // height of 204 and a range of 596, that is -204/596, below collapsed.
                smoothSlideTo(computeSlideOffset(getHeight()));
                break;
            default:
                break;
        }
    }

    private void setPanelStateInternal(PanelState state) {
        if (mSlideState == state) {
            return;
        }
        PanelState old = mSlideState;
        mSlideState = state;
        // onMeasure shortens the main view only while the panel is not hidden, so entering or
        // leaving HIDDEN needs a new measure.
        if (old == PanelState.HIDDEN || state == PanelState.HIDDEN) {
            // The main content gives the collapsed panel's room back, or takes it.
            requestLayout();
        }
        if (state != PanelState.DRAGGING) {
            mLastNotDraggingState = state;
        }
        for (PanelSlideListener listener : mListeners) {
            listener.onPanelStateChanged(mSlideableView, old, state);
        }
    }

    /** Top of the panel for a slide offset: 0 collapsed, 1 expanded. */
    private int computePanelTopPosition(float slideOffset) {
        // With a measured height of 1920, no padding, a panel height of 204 and a range of 596,
        // offset 0 gives 1716, 0.5 gives 1418 and 1 gives 1120. The int cast truncates.
        int slidePixelOffset = (int) (slideOffset * mSlideRange);
        return getMeasuredHeight() - getPaddingBottom() - mPanelHeight - slidePixelOffset;
    }

    private float computeSlideOffset(int topPosition) {
        int topBoundCollapsed = computePanelTopPosition(0);
        // Inverse of computePanelTopPosition. A range of 0, a panel no taller than mPanelHeight,
        // yields 0 rather than dividing by zero.
        return mSlideRange == 0 ? 0 : (float) (topBoundCollapsed - topPosition) / mSlideRange;
    }

    private void smoothSlideTo(float slideOffset) {
        animatePanelTo(computePanelTopPosition(slideOffset));
    }

    /**
     * Slides the panel's top to panelTop, reporting the slide on the way and the resulting state
     * at the end.
     */
    private void animatePanelTo(int panelTop) {
        if (mAnimator != null) {
            // Cancel runs the old slide's end callback while mAnimator still points at it. That
            // clears the field but skips the state update, leaving the state to this new slide.
            mAnimator.cancel();
        }
        int from = mSlideableView.getTop();
        if (from == panelTop) {
            // Already in place: the offset and state are settled at once, with no animation.
            onPanelDragged(panelTop);
            updateStateFromPosition();
            return;
        }
        mAnimator = ValueAnimator.ofInt(from, panelTop);
        mAnimator.setDuration(SLIDE_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int top = (Integer) animation.getAnimatedValue();
                // Moves the panel by the difference from its current top, so no relayout is needed
                // each frame.
                mSlideableView.offsetTopAndBottom(top - mSlideableView.getTop());
                onPanelDragged(top);
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the current slide clears the field, and only one that ran to the end sets
                // the final state.
                if (mAnimator == animation) {
                    mAnimator = null;
                    if (!mCanceled) {
                        updateStateFromPosition();
                    }
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The given sizes are taken as they are, whatever the measure spec mode.
        setMeasuredDimension(widthSize, heightSize);
        int layoutHeight = heightSize - getPaddingTop() - getPaddingBottom();
        int layoutWidth = widthSize - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int height = layoutHeight;
            if (child == mMainView && mSlideState != PanelState.HIDDEN) {
                // The main content ends where the collapsed panel begins.
                height -= mPanelHeight;
            }
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec;
            // A wrap_content panel may be at most the full layout height, and a fixed height is
            // capped there. Any other panel, and every other child, gets exactly that height.
            if (child == mSlideableView && lp != null && lp.height == LayoutParams.WRAP_CONTENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            } else if (child == mSlideableView && lp != null && lp.height > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, height), MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            child.measure(MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY), childHeightSpec);
            if (child == mSlideableView) {
                // For example, a panel measured at 800 with a panel height of 204 gives a range of
                // 596.
                mSlideRange = child.getMeasuredHeight() - mPanelHeight;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Only the first layout derives the offset from the state. Later layouts keep the current
        // offset, so a relayout does not move the panel.
        if (mFirstLayout) {
            switch (mSlideState) {
                case EXPANDED:
                    mSlideOffset = 1f;
                    break;
                case HIDDEN:
                    mSlideOffset = computeSlideOffset(getMeasuredHeight());
                    break;
                default:
                    mSlideOffset = 0f;
                    break;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mSlideableView) {
                int childTop = computePanelTopPosition(mSlideOffset);
                child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                // A hidden panel stays invisible after every layout, not only the first.
                if (mSlideState == PanelState.HIDDEN) {
                    child.setVisibility(INVISIBLE);
                }
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        mFirstLayout = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattaching, the next layout places the panel from its state again, and
        // setPanelState stops animating until then.
        mFirstLayout = true;
    }

    private void onPanelDragged(int newTop) {
        if (mSlideState != PanelState.DRAGGING) {
            // Both hand drags and animated slides end up here for every new top.
            mLastNotDraggingState = mSlideState;
        }
        setPanelStateInternal(PanelState.DRAGGING);
        mSlideOffset = computeSlideOffset(newTop);
        for (PanelSlideListener listener : mListeners) {
            listener.onPanelSlide(mSlideableView, mSlideOffset);
        }
    }

    private void updateStateFromPosition() {
        // Past the top counts as expanded. At or below collapsed, the panel counts as hidden only
        // once its top reaches the bottom edge inside the padding.
        if (mSlideOffset >= 1f) {
            setPanelStateInternal(PanelState.EXPANDED);
        } else if (mSlideOffset <= 0f && mSlideableView.getTop() >= getHeight() - getPaddingBottom()) {
            setPanelStateInternal(PanelState.HIDDEN);
            mSlideableView.setVisibility(INVISIBLE);
        } else if (mSlideOffset <= 0f) {
            setPanelStateInternal(PanelState.COLLAPSED);
        } else {
            // A drag released in between settles in the nearer state.
            setPanelStateInternal(mSlideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
        }
    }

    private boolean isViewUnder(View view, int x, int y) {
        // Half-open bounds in this layout's coordinates.
        return view != null && x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled || mSlideableView == null || mSlideState == PanelState.HIDDEN) {
            // Aborting drops any drag in progress, so children get every touch while dragging is
            // off or the panel is hidden.
            mDragHelper.abort();
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = x;
                mInitialMotionY = y;
                // Touches that start outside the panel stay with the main view.
                if (!isViewUnder(mSlideableView, (int) x, (int) y)) {
                    mDragHelper.cancel();
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float adx = Math.abs(x - mInitialMotionX);
                float dy = y - mInitialMotionY;
                // Short or mostly sideways moves are left for the helper to judge.
                if (Math.abs(dy) <= mDragHelper.getTouchSlop() || adx > Math.abs(dy)) {
                    break;
                }
                // An expanded panel lets its list scroll up first.
                if (mSlideState == PanelState.EXPANDED && dy > 0 && mScrollableView != null
                        && mScrollableView.canScrollVertically(-1)) {
                    mDragHelper.cancel();
                    return false;
                }
                // An expanded panel lets its list scroll down.
                if (mSlideState == PanelState.EXPANDED && dy < 0) {
                    mDragHelper.cancel();
                    return false;
                }
                // So an expanded panel is taken only by a downward drag whose list is at its top,
                // or that has no list.
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release is fed to the helper so that onViewReleased slides the panel home.
                if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                    mDragHelper.processTouchEvent(ev);
                    return true;
                }
                mDragHelper.cancel();
                return false;
            default:
                break;
        }
        // The helper decides once the move passes its slop, capturing only through tryCaptureView.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled || mSlideableView == null) {
            return super.onTouchEvent(ev);
        }
        try {
            // Moves feed onViewPositionChanged, and the release feeds onViewReleased.
            mDragHelper.processTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A pointer the helper does not know (e.g. after a cancel) is dropped.
            return false;
        }
        return true;
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // The checks for a hidden panel and for where the touch started are made in
            // onInterceptTouchEvent.
            return mTouchEnabled && child == mSlideableView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // After a release the slide animation decides the state.
            if (state == ViewDragHelper.STATE_IDLE && mSlideableView != null && mAnimator == null) {
                // Recomputing from the panel's real top keeps the state in line with where the
                // drag left it.
                mSlideOffset = computeSlideOffset(mSlideableView.getTop());
                updateStateFromPosition();
            }
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (mAnimator != null) {
                // Grabbing the panel mid-slide stops the slide on the spot, and the cancelled
                // slide sets no state.
                mAnimator.cancel();
                mAnimator = null;
            }
            mSlideableView.setVisibility(VISIBLE);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onPanelDragged(top);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int target;
            // Upward speed (negative y) expands and downward collapses. The helper reports speeds
            // under its minimum as 0, and those releases go to the nearer end.
            if (yvel < 0) {
                target = computePanelTopPosition(1f);
            } else if (yvel > 0) {
                target = computePanelTopPosition(0f);
            } else {
                target = computePanelTopPosition(mSlideOffset >= 0.5f ? 1f : 0f);
            }
            // Releases slide with the shared animator, not the helper's own settling.
            animatePanelTo(target);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A range of 0 leaves the helper no vertical drag to start.
            return mSlideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int collapsedTop = computePanelTopPosition(0f);
            int expandedTop = computePanelTopPosition(1f);
            // A hand drag stays between the expanded and collapsed tops, so it can neither hide
            // the panel nor lift it past expanded.
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeping the current left locks the panel horizontally.
            return child.getLeft();
        }
    }
}
