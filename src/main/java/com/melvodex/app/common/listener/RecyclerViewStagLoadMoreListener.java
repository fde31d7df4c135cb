/*
 * Scroll listener for a StaggeredGridLayoutManager list. On every scroll it passes the first
 * visible position of each span to the onScolling hook; on every state change it fires the stop or
 * start hook and, when the list goes idle with any span's last visible item being the final
 * adapter item, calls the top-level OnLoadMoreListener once. It has no time throttle, so each idle
 * stop at the end requests again.
 */
package com.melvodex.app.common.listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class RecyclerViewStagLoadMoreListener extends RecyclerView.OnScrollListener {

    private StaggeredGridLayoutManager mLayoutManager; // layout
    private OnLoadMoreListener mOnLoadMoreListener;

    private long mLastTime;

    public RecyclerViewStagLoadMoreListener(@NonNull StaggeredGridLayoutManager layoutManager, @NonNull OnLoadMoreListener onLoadMoreListener) {
        this.mLayoutManager = layoutManager;
        this.mOnLoadMoreListener = onLoadMoreListener;
        mLastTime = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Sized to the span count. findFirstVisibleItemPositions rejects an array shorter than the
        // span count.
        int[] firstVisibleItems = new int[mLayoutManager.getSpanCount()];
        mLayoutManager.findFirstVisibleItemPositions(firstVisibleItems);

        // Runs on every scroll callback, so overrides should stay cheap.
        onScolling(firstVisibleItems);
    }

    /**
     * Empty hook; the array holds one position per span, in span order.
     */
    protected void onScolling(int[] fontPosition) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollStop();
        } else {
            onScrollStart();
        }

        // 获取每一列最后一个显示的item的position
        int[] lastPositions = new int[mLayoutManager.getSpanCount()];
        mLayoutManager.findLastVisibleItemPositions(lastPositions);
        // Only the idle state calls onLoadMore while the last item is visible, so one fling
        // requests once. An empty list matches too (-1).
        for (int lastPos : lastPositions) {
            // Spans are checked in order; with last positions [7, 9, 8] and 10 items the second
            // span matches and the break keeps it to one call.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPos == mLayoutManager.getItemCount() - 1) {
                mOnLoadMoreListener.onLoadMore();
                break;
            }
        }
    }

    public void onScrollStop() {
    }

    public void onScrollStart() {
    }
}
