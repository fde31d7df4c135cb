package com.melvodex.app.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;

/**
 * Base of the lists shown under a user centre header (shop goods, offline goods, store photos):
 * the list and its pull-to-refresh, the paging state, and the scroll offset reported to the
 * header. Subclasses load the pages in onRefresh and onLoadMore.
 */
public abstract class UserBaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener {

    ObservableRecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;

    /**
     * True unless a next page is being loaded.
     */
    protected boolean mIsRefresh = true;
    protected Pagination mPagination;

    protected OnUserCenterContentScrollListener mContentScrollListener;
    /**
     * Total vertical scroll of the list, summed by the subclasses' scroll listeners.
     */
    protected int mDistanceY = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);
    }

    public void setOnContentScrollListener(OnUserCenterContentScrollListener listener) {
        mContentScrollListener = listener;
    }

    /**
     * The user centre moves its header with the list.
     */
    public interface OnUserCenterContentScrollListener {
        void onScrollContent(int scrollY);
    }
}
