// Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library, not on Maven Central):
// a LinearLayout around the refreshable view with a loading indicator before and after it. Pulling past the
// start (or end) of the view, when the subclass says it is there and the mode allows it, and letting go
// past the threshold shows the indicator and calls the OnRefreshListener; onRefreshComplete() hides it.
// The mode comes from the constructor, setMode or an app:ptrMode attribute (flags 0-3), else PULL_FROM_START.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2f;
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    public enum Mode {
        DISABLED(0), PULL_FROM_START(1), PULL_FROM_END(2), BOTH(3), MANUAL_REFRESH_ONLY(4);

        final int value;

        Mode(int value) {
            this.value = value;
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }

        static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private Mode mMode = Mode.PULL_FROM_START;
    private T mRefreshableView;
    private FrameLayout mHeaderLayout;
    private FrameLayout mFooterLayout;
    private int mLoadingSize;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private boolean mFromStart;
    private float mInitialMotion;
    private float mLastMotion;
    private int mTouchSlop;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only ptrMode is read, by its res-auto name; the library also reads its other ptr
        // attributes, such as the header background and the indicator drawable, and this stub
        // ignores them.
        if (attrs != null) {
            mMode = Mode.mapIntToValue(attrs.getAttributeIntValue(RES_AUTO, "ptrMode", Mode.PULL_FROM_START.value));
        }
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    /**
     * The animation style is ignored here, whereas the library uses it to pick a rotating or
     * flipping indicator; this stub always shows the same spinner.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    private void init(Context context, AttributeSet attrs) {
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = (int) (56 * context.getResources().getDisplayMetrics().density);
        mHeaderLayout = createLoadingLayout(context, vertical);
        mFooterLayout = createLoadingLayout(context, vertical);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout);
        addView(mRefreshableView, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
                : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(mFooterLayout);
        // The indicators sit just outside the visible area until a pull scrolls them in.
        if (vertical) {
            setPadding(0, -mLoadingSize, 0, -mLoadingSize);
        } else {
            setPadding(-mLoadingSize, 0, -mLoadingSize, 0);
        }
    }

    /**
     * Each indicator is only an indeterminate ProgressBar two thirds of the indicator size, while
     * the library's loading layouts also show a pull label and an arrow or rotating image.
     */
    private FrameLayout createLoadingLayout(Context context, boolean vertical) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize)
                : new LayoutParams(mLoadingSize, LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = mLoadingSize * 2 / 3;
        layout.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return layout;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * The indicators snap back at once, even when no refresh is running, whereas the library first
     * checks that it is refreshing and then scrolls back smoothly.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        scrollTo(0, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mRefreshing || !(mMode.permitsPullFromStart() || mMode.permitsPullFromEnd())) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotion = mLastMotion = position(event);
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float diff = position(event) - mLastMotion;
                if (Math.abs(diff) > mTouchSlop) {
                    if (diff > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mBeingDragged = true;
                        mFromStart = true;
                        mLastMotion = position(event);
                    } else if (diff < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mBeingDragged = true;
                        mFromStart = false;
                        mLastMotion = position(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastMotion = position(event);
                scrollToPull(pullDistance());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                if (pullDistance() >= mLoadingSize && mOnRefreshListener != null) {
                    mRefreshing = true;
                    scrollToPull(mLoadingSize);
                    mOnRefreshListener.onRefresh(this);
                } else {
                    scrollTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }

    private float position(MotionEvent event) {
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL ? event.getY() : event.getX();
    }

    private int pullDistance() {
        float diff = (mLastMotion - mInitialMotion) / FRICTION;
        return (int) Math.max(0, mFromStart ? diff : -diff);
    }

    private void scrollToPull(int distance) {
        // The pull is capped at twice the indicator size, while the library's cap is the view's
        // length divided by the friction.
        int offset = Math.min(distance, mLoadingSize * 2) * (mFromStart ? -1 : 1);
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            scrollTo(0, offset);
        } else {
            scrollTo(offset, 0);
        }
    }
}
