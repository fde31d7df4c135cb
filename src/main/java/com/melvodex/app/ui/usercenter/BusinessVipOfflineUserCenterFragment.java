/*
 * Shows one offline shop's shared items as a two-column staggered grid, with swipe-to-refresh and
 * paging as the user scrolls down. A fetch is started from three places: onViewCreated, the
 * refresh and reload callbacks, and onLoadMore. Each fetch goes through request(), and its result
 * comes back through a callback that holds the fragment weakly and forwards to the onReq*
 * handlers. The inherited mIsRefresh flag is the state shared along this path: request() reads it
 * to choose between the first page and the next one, and onReqSuccess reads it to decide on the
 * empty view and how the adapter merges the items. mPagination holds the last page info; it
 * supplies the next page number and tells whether more pages exist.
 */
package com.melvodex.app.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.adapter.OfflineShopSharingAdapter;
import com.melvodex.app.common.listener.OnLoadMoreListener;
import com.melvodex.app.common.listener.RecyclerViewStagLoadMoreListener;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.OfflineShopSharingResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.widget.AppProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * Views and state such as mRefreshLayout, mRecyclerView, mStateView, mPagination, mIsRefresh and
 * the scroll-distance fields come from UserBaseFragment and are used here without being declared.
 */
public class BusinessVipOfflineUserCenterFragment extends UserBaseFragment implements OnLoadMoreListener {
    /**
     * Filled in onCreate from the arguments; it is sent as shop_id on every request and also
     * handed to the adapter.
     */
    private String mUserId;
    /**
     * True when the centre belongs to the viewing user; it only changes the vertical offset of the
     * refresh spinner.
     */
    private boolean mMe;
    private OfflineShopSharingAdapter mAdapter;
    private AppProgressBar mProgressBar;
    @BindView(R.id.ll_stateview_container)
    LinearLayout mStateViewContainer;

    /**
     * Callers must create the fragment through this method, because onCreate reads both argument
     * keys from getArguments() without a fallback.
     */
    public static BusinessVipOfflineUserCenterFragment newInstance(String userid, boolean me) {
        Bundle args = new Bundle();
        args.putString("userId", userid);
        args.putBoolean("isme", me);
        BusinessVipOfflineUserCenterFragment fragment = new BusinessVipOfflineUserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.business_usercenter_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getArguments().getString("userId");
        mMe = getArguments().getBoolean("isme");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBar = new AppProgressBar(getActivity());

        // The spinner offsets differ between the two cases, presumably to clear a header of
        // different height: 164 to 204 dp for the user's own centre and 240 to 280 dp for someone
        // else's.
        if (mMe) {
            mRefreshLayout.setProgressViewOffset(false,
                    PixelUtil.dip2px(getActivity(), 164),
                    PixelUtil.dip2px(getActivity(), 204));
        } else {
            mRefreshLayout.setProgressViewOffset(false,
                    PixelUtil.dip2px(getActivity(), 240),
                    PixelUtil.dip2px(getActivity(), 280));
        }
        mStateViewContainer.setPadding(0, PixelUtil.dip2px(getContext(), 160),0,0);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new OfflineShopSharingAdapter(getActivity(), new ArrayList<>(), mUserId);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Besides triggering onLoadMore near the end of the grid, the listener adds each vertical
        // delta to mDistanceY and reports the running total. It accumulates only while
        // mContentScrollListener is set. For example, scrolls of 30 and -10 report 30 and then 20.
        mRecyclerView.addOnScrollListener(new RecyclerViewStagLoadMoreListener(layoutManager, this) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mContentScrollListener != null) {
                    mDistanceY += dy;
                    mContentScrollListener.onScrollContent(mDistanceY);
                }
            }
        });

        // The first fetch runs with whatever mIsRefresh holds at this point, so it asks for a page
        // only if that flag is false and a pagination already exists.
        request();
    }


    /**
     * A null response is dropped silently. An error response only shows its message and leaves the
     * list and pagination untouched.
     */
    private void onReqSuccess(OfflineShopSharingResponse response) {
        if (response == null) {
            return;
        }

        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            return;
        }
        mPagination = response.getData().getPagination();

        // The empty view appears only on a refresh whose total record count is zero. In that case
        // pull-to-refresh is disabled, so further attempts must go through onReload.
        if (mIsRefresh && mPagination != null && mPagination.getRecordCount() == 0) {
            mStateView.showEmptyView(true);
            mRefreshLayout.setEnabled(false);
        } else {
            mRefreshLayout.setEnabled(true);
        }
        // The load-more state and the list are updated on every successful response. The refresh
        // flag lets the adapter tell a first page from an appended one.
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        mAdapter.refresh(mIsRefresh, response.getData().getItems());
    }

    private void request() {
        NoLeakHttpClient client = new NoLeakHttpClient<>(this,
                new BusinessSharingCallback(this));
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("shop_id", mUserId);
        // The page parameter is sent only when paging forward with a known pagination. For
        // example, getNext() of 3 is sent as "3". A refresh omits it and gets the first page.
        if (!mIsRefresh && mPagination != null) {
            params.put("page", mPagination.getNext() + "");
        }

        client.get("/offlineShop/items", params, OfflineShopSharingResponse.class);
    }

    private void onReqStart() {
        // The full-screen progress view is shown only when refreshing an adapter whose item count
        // is exactly one, which this code treats as the no-content case.
        if (mIsRefresh && mAdapter.getItemCount() == 1) {
            mStateView.showProgress(true);
        }
    }

    /**
     * Runs after each request ends, whether it succeeded or failed. Clearing the adapter's loading
     * flag here is what lets onLoadMore start the next page.
     */
    private void onReqFinish() {
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
        mAdapter.setLoading(false);
    }

    private void onReqError(VolleyError error) {
        // The "has content" flag is an item count above one, matching the empty test in
        // onReqStart.
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 1, error);
    }

    @Override
    public void onItemClick(Object item, int position) {
        UmengUtil.onEvent(getActivity(), "ydt_011_e005", "网店用户按钮点击分布", "信息流");
        // Every clicked item must be a RelateSharing, or this cast throws.
        RelateSharing model = (RelateSharing) item;
        BuyUtil.onSharingClick(getActivity(), model.getKeyId(), model
                .getUrl(), model.getDetailTo(), model.getType(), 3, model.getSharingId(), "");
    }

    /**
     * Resets the state view and fetches the first page again.
     */
    @Override
    public void onReload() {
        mIsRefresh = true;
        mStateView.restore();
        request();
    }


    @Override
    public void onLoadMore() {
        // Both guards stop a duplicate page request: the last pagination must allow more pages,
        // and no load may be in progress.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // The loading flag, the redraw of the last row and the request all run 10 ms later
                // through HandlerUtil rather than inside the scroll callback. The redraw of the
                // last adapter position lets that row reflect the new loading state.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        mIsRefresh = false;
                        request();
                    }
                }, 10);
            } else {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    public void smoothScrollToTop() {
        // The scroll runs only while the fragment is attached to an activity.
        if (isAdded()) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Static and holding the fragment only through a WeakReference, so a pending request does not
     * keep a closed fragment alive. Each callback is dropped once the fragment has been collected.
     */
    static class BusinessSharingCallback implements RequestCallback<OfflineShopSharingResponse> {
        WeakReference<BusinessVipOfflineUserCenterFragment> weak;


        public BusinessSharingCallback(BusinessVipOfflineUserCenterFragment fragment) {
            weak = new WeakReference<BusinessVipOfflineUserCenterFragment>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onSuccess(OfflineShopSharingResponse response) {
            if (weak.get() != null) {
                weak.get().onReqSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onReqError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onReqFinish();
            }
        }
    }

}
