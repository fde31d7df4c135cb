package com.melvodex.app.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

/**
 * Observable scroll view that tells when its content has been scrolled to the end: the load-more
 * listener is asked for the next page when the bottom comes within a short distance, and the
 * bottom listener hears each change between "at the bottom" and "not at the bottom".
 */
public class LoadMoreScrollView extends ObservableScrollView {

    /** Distance from the end, in dp, at which more content is asked for. */
    private static final int LOAD_MORE_DISTANCE_DP = 50;

    private LoadMoreScrollListener mOnLoadMoreListener;
    private OnHasScrolledToBottomListener mHasScrolledToBottomListener;
    private boolean mIsBottom;

    public LoadMoreScrollView(Context context) {
        super(context);
    }

    public LoadMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(LoadMoreScrollListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setHasScrolledToBottomListener(OnHasScrolledToBottomListener listener) {
        mHasScrolledToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(getChildCount() - 1);
        // Pixels of content still below the visible area.
        int remaining = content.getBottom() + getPaddingBottom() - (getHeight() + getScrollY());
        int threshold = (int) (LOAD_MORE_DISTANCE_DP * getResources().getDisplayMetrics().density);

        // Only a downward scroll asks for more; the listener guards against asking twice.
        if (t > oldt && remaining <= threshold && mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }

        boolean isBottom = remaining <= 0;
        if (isBottom != mIsBottom) {
            mIsBottom = isBottom;
            if (mHasScrolledToBottomListener != null) {
                mHasScrolledToBottomListener.hasScrolledToBottom(isBottom);
            }
        }
    }

    public interface OnHasScrolledToBottomListener {
        void hasScrolledToBottom(boolean isBottom);
    }
}
