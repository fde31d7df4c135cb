// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; jcenter only, not on Maven Central):
// a layout holding one content view with a refresh header above it. Dragging down while the content is at
// its top pulls the header in (onPulling); letting go past the header height starts a refresh (the listener's
// onRefresh); autoRefresh() does the same without a drag, and finishRefresh() closes the header again. The
// header hears every state change: None, PullDownToRefresh, ReleaseToRefresh or PullDownCanceled,
// RefreshReleased, Refreshing, RefreshFinish, None.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private final int mHeaderHeight;
    private final int mExtendHeight;
    private final int mTouchSlop;
    private RefreshHeader mRefreshHeader;
    private View mContent;
    private OnRefreshListener mOnRefreshListener;
    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private boolean mDragging;
    private float mDownY;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density);
        mExtendHeight = (int) (150 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.onInitialized(new RefreshKernel() {
            @Override
            public RefreshLayout getRefreshLayout() {
                return SmartRefreshLayout.this;
            }
        }, mHeaderHeight, mExtendHeight);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        animateSpinner(mHeaderHeight, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.ReleaseToRefresh);
                release();
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState != RefreshState.Refreshing) {
            return this;
        }
        setState(RefreshState.RefreshFinish);
        int delay = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        setState(RefreshState.None);
                    }
                });
            }
        }, Math.max(0, delay));
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader == null || child != mRefreshHeader.getView()) {
                mContent = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContent == null) {
            findContent();
        }
        int horizontal = getPaddingLeft() + getPaddingRight();
        if (mContent != null) {
            LayoutParams lp = mContent.getLayoutParams();
            mContent.measure(getChildMeasureSpec(widthMeasureSpec, horizontal, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().measure(
                    getChildMeasureSpec(widthMeasureSpec, horizontal, LayoutParams.MATCH_PARENT),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mSpinner;
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mState == RefreshState.None && ev.getY() - mDownY > mTouchSlop
                        && !canScrollUp(mContent)) {
                    mDragging = true;
                    mDownY += mTouchSlop;
                    setState(RefreshState.PullDownToRefresh);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    return onInterceptTouchEvent(ev);
                }
                int spinner = (int) Math.max(0,
                        Math.min((ev.getY() - mDownY) * DRAG_RATE, mHeaderHeight + mExtendHeight));
                moveSpinner(spinner, true);
                setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    release();
                } else {
                    setState(RefreshState.PullDownCanceled);
                    animateSpinner(0, new Runnable() {
                        @Override
                        public void run() {
                            setState(RefreshState.None);
                        }
                    });
                }
                return true;
            default:
                return mDragging;
        }
    }

    private void release() {
        setState(RefreshState.RefreshReleased);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, mExtendHeight);
        }
        animateSpinner(mHeaderHeight, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.Refreshing);
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, mHeaderHeight, mExtendHeight);
                }
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        if (mRefreshHeader != null) {
            float percent = spinner * 1f / mHeaderHeight;
            if (dragging) {
                mRefreshHeader.onPulling(percent, spinner, mHeaderHeight, mExtendHeight);
            } else {
                mRefreshHeader.onReleasing(percent, spinner, mHeaderHeight, mExtendHeight);
            }
        }
        requestLayout();
    }

    private void animateSpinner(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final boolean pulling = mState == RefreshState.PullDownToRefresh;
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), pulling);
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
                if (!mCanceled) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private static boolean canScrollUp(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
