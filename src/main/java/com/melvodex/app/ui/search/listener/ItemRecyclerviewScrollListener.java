/*
 * Keeps a horizontal list's scroll state in a shared BaseItemScrollParams so it can be restored,
 * and can report the last visible position while the list moves. When scrolling settles, it stores
 * the position after the first visible item and the distance left to the next item boundary. Item
 * width and right margin are measured from a laid-out child and kept after the first successful
 * read.
 */
package com.melvodex.app.ui.search.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvodex.app.common.listener.OnItemShownListener;
import com.melvodex.app.entity.BaseItemScrollParams;

/**
 * 横向列表 item 滚动监听，记录滚动位置和偏移量
 *
 */
public class ItemRecyclerviewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Written in place on every idle event; whoever holds the same object reads scrollPosition and
     * scrollOffset from it.
     */
    private BaseItemScrollParams mItem;
    // 布局管理器
    private LinearLayoutManager mLayoutManager;
    // item 宽度
    private int mItemWidth;
    // 右外边距
    private int mItemMargin;
    private OnItemShownListener mListener;

    /**
     * Leaves mListener null, so onScrolled reports nothing.
     */
    public ItemRecyclerviewScrollListener(BaseItemScrollParams item, LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mItem = item;
    }
    public ItemRecyclerviewScrollListener(BaseItemScrollParams item, LinearLayoutManager layoutManager, OnItemShownListener listener) {
        mLayoutManager = layoutManager;
        mItem = item;
        mListener = listener;
    }

    // 计算 item 滚动 position 和 offset
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 横向滚动的距离
            int scroll = recyclerView.computeHorizontalScrollOffset();
            // 第一个可见 position 的下一个，没有可见 item 时保留原值
            mItem.scrollPosition = mLayoutManager.findFirstVisibleItemPosition() < 0 ? mItem.scrollPosition : mLayoutManager.findFirstVisibleItemPosition() + 1;
            if (mItemWidth <= 0) {
                // findViewByPosition returns null when the item at the stored position is not laid
                // out; width and margin then stay 0 and this is retried on the next idle event.
                View itemView = mLayoutManager.findViewByPosition(mItem.scrollPosition);
                if (null != itemView) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    mItemWidth = itemView.getWidth();
                    mItemMargin = lp.rightMargin;
                }
            }
            // Example: width 300, margin 10, scroll 750, scrollPosition 3 gives 310 - 130 =
            // 180.
            if (scroll > 0 && mItemWidth > 0) {
                // 当前需要单独滚动 第一个可恶的偏移量
                // 整个列表滚动的偏移量
                mItem.scrollOffset = ((mItemWidth + mItemMargin) - (scroll % (mItemWidth + mItemMargin)));
            } else {
                // Offset is 0 at the list start, or while no item width has been measured yet.
                mItem.scrollOffset = 0;
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastPosition = mLayoutManager.findLastVisibleItemPosition();
        // The lastPosition > 0 check skips both -1, meaning nothing is visible, and position 0.
        if (null != mListener && lastPosition > 0) {
            mListener.onLastShownItemChange(null, lastPosition);
        }
    }
}
