/*
 * Scroll listener that asks for the next page of a list laid out by a LinearLayoutManager; the
 * caller attaches it to the RecyclerView and supplies the OnLoadMoreListener.
 */
package com.melvodex.app.listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when scrolling settles with the last item visible. Calls within 1000 ms of the
 * previous one are skipped.
 */
public class RecyclerViewLoadMoreListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLayoutManager;
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * Time of the last onLoadMore in ms; starting at 0 lets the first trigger through.
     */
    private long mLastTime;

    public RecyclerViewLoadMoreListener(@NonNull LinearLayoutManager layoutManager, @NonNull OnLoadMoreListener onLoadMoreListener) {
        this.mLayoutManager = layoutManager;
        this.mOnLoadMoreListener = onLoadMoreListener;
        mLastTime = 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // 当不滚动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
            // Example: after a call at t=4500, a trigger at 5000 is skipped and one at 5600 fires.
            // An empty list also gets here, since both positions compared are -1.
            if (System.currentTimeMillis() - mLastTime > 1000) { // 防止重复调用onLoadMore
                mOnLoadMoreListener.onLoadMore();
                // Stamped after onLoadMore returns, so the window counts from the end of that
                // call.
                mLastTime = System.currentTimeMillis();
            }
        }
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }
}
