/*
 * Shows a paged list of recommended collections and loads pages over HTTP through a callback that
 * holds the fragment weakly. A request either refreshes from the first page or, after a scroll
 * reaches the end, asks for the next page from the stored pagination. Response handling updates
 * the adapter, the pagination and the ad position, which click statistics use later. The list
 * data, pagination, scroll position and ad position are saved with the instance state and restored
 * when the view is recreated.
 */
package com.melvodex.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;
import com.melvodex.app.adapter.SharingRecomendAdapter;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.statistics.CollectAgent;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.SharingRecommend;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.common.BusniessSharingClickUtil;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SharingRecommendResponse;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 推荐页面列表
 */
public class SharingRecommendFragment extends BaseSharingFragment
        implements RecyclerViewLoadMoreListener.OnLoadMoreListener,
        SharingRecomendAdapter.OnClickSharingRecomendListener{

    @BindView(R.id.recyclerview)
    ObservableRecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private SharingRecomendAdapter mAdapter;
    /**
     * When true, the next response is passed to the adapter as a refresh. onLoadMore sets it false
     * so that request asks for the next page.
     */
    private boolean mIsRefresh = true;
    private Pagination mPagination;
    private boolean mLoadDataInInit;
    /**
     * Taken from the latest successful response and sent with each click on a commercial item. It
     * stays null until the first response arrives.
     */
    private String mAdPosition;

    public static SharingRecommendFragment newInstance(boolean loadDataInInit) {
        Bundle args = new Bundle();
        args.putBoolean("loaddataininit", loadDataInInit);

        SharingRecommendFragment fragment = new SharingRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, the resulting exception is only printed and mLoadDataInInit
        // stays false.
        try {
            mLoadDataInInit = getArguments().getBoolean("loaddataininit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<SharingRecommend> datas = null;
        try {
            // Restores the values saved in onSaveInstanceState under the same keys. A missing list
            // becomes an empty one, so the adapter starts with no items.
            if (savedInstanceState != null) {
                mFirstVisibleItem = savedInstanceState.getInt("firstitem");
                mPagination = (Pagination) savedInstanceState.getSerializable("pagination");
                mAdPosition = savedInstanceState.getString("adposition");
                datas = (List<SharingRecommend>) savedInstanceState.getSerializable("data");
                if (datas == null) {
                    datas = new ArrayList<>();
                }
            } else {
                datas = new ArrayList<>();
            }
        } catch (Exception e) {

        }
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_divider)));
        mAdapter = new SharingRecomendAdapter(getActivity(), datas);
        mAdapter.setOnClickSharingRecomendListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        mRecyclerView.setScrollViewCallbacks(this);
        // mIsRefresh is still true here, so this asks for the first page and refreshes the adapter
        // even when restored data is already shown.
        request();
    }

    /**
     * Sends the page parameter only while loading more and pagination reports further pages.
     * Otherwise no page is sent. For example, if getNext() returns 3, the request carries page=3.
     */
    private void request() {
        NoLeakHttpClient<SharingRecommendResponse> client =
                new NoLeakHttpClient<>(this, new ReqRecomendCallback(this));
        Map<String, String> params = new ArrayMap<>();
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            params.put("page", String.valueOf(mPagination.getNext()));
        }
        client.get("/sharing/recommendcat", params, SharingRecommendResponse.class);
    }

    @Override
    public void onReload() {
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    /**
     * Holds the fragment through a WeakReference so a pending request does not keep it alive. Each
     * callback does nothing once the fragment has been collected.
     */
    static class ReqRecomendCallback implements RequestCallback<SharingRecommendResponse> {
        WeakReference<SharingRecommendFragment> weak;

        public ReqRecomendCallback(SharingRecommendFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStringReqSuccess(String s) {

        }

        @Override
        public void onStart() {
            if (weak.get() == null) {
                return;
            }
            weak.get().onReqStart();
        }

        @Override
        public void onSuccess(SharingRecommendResponse response) {
            if (weak.get() == null) {
                return;
            }
            weak.get().onReqSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() == null) {
                return;
            }
            weak.get().onReqError(error);
        }

        @Override
        public void onFinish() {
            if (weak.get() == null) {
                return;
            }
            weak.get().onReqFinish();
        }
    }

    private void onReqStart() {
        // The full-screen progress view appears only for an empty list, so a load-more request
        // does not hide items already shown.
        if (mAdapter.getItemCount() == 0) {
            mStateView.showProgress(true);
        }
    }

    private void onReqFinish() {
        // Clears the loading state that onLoadMore sets before it requests the next page.
        mAdapter.setLoading(false);
        mStateView.restore();
    }

    private void onReqError(VolleyError error) {
        // Tells the error handler whether items are already shown, so it can handle a failure with
        // existing data differently from an empty list.
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 0, error);
    }

    private void onReqSuccess(SharingRecommendResponse response) {
        // On a null or error response the pagination and list stay as they were, and an error
        // response shows its message as a toast.
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            return;
        }
        // Pagination is stored before canLoadMore is computed from it, so the adapter's load-more
        // flag reflects this response.
        mPagination = response.getData().getPagination();
        mAdapter.refresh(mIsRefresh, response.getData().getCats());
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        mAdPosition = response.getData().getAdPosition();
    }

    @Override
    public void onLoadMore() {
        // Both checks stop repeated scroll events from starting overlapping page requests.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the adapter as loading and redraws its last row before the request
                        // starts. The 10 ms post moves this work out of the scroll callback that
                        // triggered it.
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount()-1);
                        mIsRefresh = false;
                        request();
                    }
                }, 10);
            } else {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    //分布情况商品点击事件
    @Override
    public void onCollectionSharingClick(RelateSharing sharing) {
        UmengUtil.onEvent(getActivity(), "ydt_012_e001","荐货页点击分布情况", "商品内容（首页）");
        BuyUtil.onSharingClick(getActivity(),sharing.getKeyId(), sharing.getUrl(),
                sharing.getDetailTo(), sharing.getType(), 3,
                sharing.getSharingId(), "");
        //商业分布图点击统计接口
        BusniessSharingClickUtil.click(sharing.getAdId(), mAdPosition, "click");
    }

    //分布情况的句子点击事件
    @Override
    public void onCollectionTitleClick(String id, String title) {
        CollectAgent.onSharingTagEvent(getActivity(),"recommend_cat", id);
        UmengUtil.onEvent(getActivity(), "ydt_012_e001","荐货页点击分布情况", "查看更多（进入专题）");
        //跳转到对应的专题，并且传递专题的id给下一页去查询
        Intent intent = new Intent(getActivity(), SharingCollectionActivity.class);
        // These extra keys match the ones SharingCollectionActivity reads in onCreate.
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void checkoutShouldShowGoUpFab() {
        if (mShowGoUpListener != null) {
            // The go-up button is requested once the first visible item index exceeds 1. For
            // example, index 2 shows it and index 1 hides it.
            mShowGoUpListener.onShowGoUp((mFirstVisibleItem > 1));
        }
    }

    @Override
    public void needRequest(boolean isFirstEnterPage) {
        // Refetches only when the adapter exists and is empty, and resets the refresh flag so the
        // first page replaces the list.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mIsRefresh = true;
            request();
        }
    }

    @Override
    public void goUp(){
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Updates mFirstVisibleItem on every scroll, and checkoutShouldShowGoUpFab and the saved
        // state both read it.
        mFirstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (mShowGoUpListener != null) {
            mShowGoUpListener.onShowGoUp((mFirstVisibleItem > 1));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAdapter != null) {
            // The adapter's list is cast to Serializable for the bundle and read back under the
            // "data" key in onViewCreated.
            outState.putSerializable("data", (Serializable) mAdapter.getData());
        }
        if (mPagination != null) {
            outState.putSerializable("pagination", mPagination);
        }
        if (mRecyclerView != null) {
            try {
                // The cast assumes a LinearLayoutManager. Any failure is printed and the position
                // is simply not saved.
                outState.putInt("firstitem", ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mAdPosition != null) {
            outState.putString("adposition", mAdPosition);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sharing_recommend_fragment;
    }
}
