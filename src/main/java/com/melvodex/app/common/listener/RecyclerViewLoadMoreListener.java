/*
 * Scroll listener for a LinearLayoutManager list that calls its nested OnLoadMoreListener when
 * scrolling settles with the last item visible. Every state change first fires the onScrollStop or
 * onScrollStart hook, empty here for subclasses to override, and then checks the end of the list.
 * Requests are throttled to at most one per second through mLastTime.
 */
package com.melvodex.app.common.listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewLoadMoreListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLayoutManager; // layout
    private OnLoadMoreListener mOnLoadMoreListener;

    private long mLastTime;

    public RecyclerViewLoadMoreListener(@NonNull LinearLayoutManager layoutManager, @NonNull OnLoadMoreListener onLoadMoreListener) {
        this.mLayoutManager = layoutManager;
        this.mOnLoadMoreListener = onLoadMoreListener;
        mLastTime = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollStop();
        } else {
            onScrollStart();
        }

        // 当不滚动时
        if (mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // mLastTime starts at 0, so the first idle stop at the end always passes; a second
                // one within 1000 ms is ignored.
                if (System.currentTimeMillis() - mLastTime > 1000) { // 防止重复调用onLoadMore
                    mOnLoadMoreListener.onLoadMore();
                    mLastTime = System.currentTimeMillis();
                }
            }
        }
    }

    public void onScrollStop() {
    }

    public void onScrollStart() {
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }
}
