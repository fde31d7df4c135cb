/*
 * Shows one recommended category's sharing items as a paged list with pull-to-refresh. newInstance
 * packs the id and title into the arguments, onCreate reads them back, and onViewCreated builds
 * the list and sends the first request. Reload, pull-to-refresh and load-more all call request();
 * they differ only in mIsRefresh, which decides whether a page number is sent and whether the
 * answer replaces or extends the rows. Answers come back through ReqSharingCallback to the onReq
 * methods, which keep the latest pagination and ad position for the next page and for click
 * reports.
 */
package com.melvodex.app.ui.home;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.adapter.SharingIndexAdapter;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.common.BusniessSharingClickUtil;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SharingIndexRepsonse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * 荐货专题：the goods of one recommended category (the "id" of a SharingRecommendFragment
 * section), paged, with pull-to-refresh.
 */
public class SharingCollectionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.srf_sharing_collection)
    SwipeRefreshLayout mRefreshLayout;

    private SharingIndexAdapter mAdapter;
    /**
     * Pagination of the latest successful answer. It is null before the first answer arrives, and
     * onLoadMore hands it to Pagination.canLoadeMore even in that state.
     */
    private Pagination mPagination;
    /**
     * true means the next answer replaces the list and request() sends no page. Only onLoadMore
     * sets it to false, and it stays false until a refresh or reload sets it back.
     */
    private boolean mIsRefresh = true;
    /**
     * Ad position from the latest successful answer, sent with every item click report; null until
     * the first one.
     */
    private String mAdPosition;

    private String mId;
    private String mTitle;

    /**
     * Build through this so onCreate finds both arguments. A fragment made with the bare
     * constructor has null arguments, and onCreate would throw when it reads them.
     */
    public static SharingCollectionFragment newInstance(String id, String title) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("title", title);
        SharingCollectionFragment fragment = new SharingCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getArguments().getString("id");
        mTitle = getArguments().getString("title");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_divider)));
        mAdapter = new SharingIndexAdapter(getActivity(), new ArrayList<RelateSharing>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Scroll events reach onLoadMore through this listener, which shares the layoutManager set
        // above.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));

        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        // mIsRefresh starts true, so this first request asks for the first page.
        request();
    }

    /**
     * The category goes as the "recommend_cat" tag; the first page is asked for without "page".
     */
    private void request() {
        // The callback holds this fragment only weakly, so a late answer to a destroyed fragment
        // is dropped.
        NoLeakHttpClient<SharingIndexRepsonse> client = new NoLeakHttpClient<>(this, new ReqSharingCallback(this));
        Map<String, String> params = new ArrayMap<>();
        params.put("recommend_cat", mId);
        // Example: after an answer whose pagination gives next 3, a load-more sends page=3. A
        // refresh omits page even when more pages remain.
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            params.put("page", String.valueOf(mPagination.getNext()));
        }
        // Credentials are sent only when logged in; mUserInfo comes from BaseFragment.
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }
        client.get("/sharing/goods", params, SharingIndexRepsonse.class);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sharing_collection_fragment;
    }

    @Override
    public void onReload() {
        // Clears whatever the state view shows, such as the error view from onReqSuccess, before
        // asking for the first page again.
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void onRefresh() {
        // The pull's spinner keeps turning until onReqFinish stops it.
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Nothing happens once the pagination says there are no more pages, or while the adapter's
        // loading flag is set; onReqFinish clears that flag.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // The request is posted through HandlerUtil 10 ms later instead of being made
                // inside the scroll callback. The loading flag is set only when the posted code
                // runs.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        // Redraws the last row so that it shows the loading flag just set.
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        // Must be false before request() so that the page number is sent and the
                        // answer extends the list.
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
    public void onItemClick(Object object, int position) {
        // The adapter hands back its own item, so object must be a RelateSharing; any other type
        // throws ClassCastException.
        RelateSharing sharing = (RelateSharing) object;
        UmengUtil.onEvent(getActivity(), "ydt_012_e001", "荐货页点击分布情况", "商品内容（专题）");
        BuyUtil.onSharingClick(getActivity(), sharing.getKeyId(), sharing.getUrl(),
                sharing.getDetailTo(), sharing.getType(), 3,
                sharing.getSharingId(), mTitle);
        // The ad position comes from the latest answer, so it is null if an item is clicked before
        // any answer has succeeded.
        BusniessSharingClickUtil.click(sharing.getAdId(), mAdPosition, "click");
    }

    private void onReqStart() {
        // The full-screen progress shows only over an empty list and only when the pull spinner is
        // not already turning, so a pull keeps its own indicator.
        if (mAdapter.getItemCount() == 0 && !mRefreshLayout.isRefreshing()) {
            mStateView.restore();
            mStateView.showProgress(true);
        }
    }

    /**
     * A server error shows a toast over loaded rows and the error view over an empty list; an empty
     * first page shows the empty view.
     */
    private void onReqSuccess(SharingIndexRepsonse response) {
        if (response == null) {
            return;
        }
        if (response.isError()) {
            if (mAdapter.getItemCount() > 0) {
                ToastUtil.toast(getActivity(), response.getMessage());
            } else {
                mStateView.showNetworkError(true);
            }
            return;
        }
        // Both values are replaced on every successful page, so the next load-more uses the newest
        // pagination.
        mPagination = response.getData().getPagination();
        mAdPosition = response.getData().getAdPosition();
        // The adapter learns whether more pages remain before the rows are handed to it.
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        // mIsRefresh chooses whether the adapter replaces its rows with this page or adds the page
        // to them.
        mAdapter.refresh(mIsRefresh, response.getData().getSharings());
        // The check is on the adapter's whole data, so an empty later page over rows already
        // loaded shows no empty view.
        if (mAdapter.getData().isEmpty()) {
            mStateView.showEmptyView(true);
        }
    }

    private void onReqFinish() {
        // Clearing the loading flag lets onLoadMore ask for another page, and the pull spinner
        // stops whatever the outcome.
        mAdapter.setLoading(false);
        mRefreshLayout.setRefreshing(false);
        mStateView.restore();
    }

    private void onReqError(VolleyError error) {
        // ErrorHandle is told whether rows are already shown, the same test onReqSuccess uses for
        // server errors.
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 0, error);
    }

    /**
     * Holds the fragment weakly so a pending request does not keep a destroyed fragment alive.
     */
    static class ReqSharingCallback implements RequestCallback<SharingIndexRepsonse> {
        /**
         * Read again in every callback; once the fragment has been collected, each callback does
         * nothing.
         */
        private WeakReference<SharingCollectionFragment> weak;

        ReqSharingCallback(SharingCollectionFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) weak.get().onReqStart();
        }

        @Override
        public void onSuccess(SharingIndexRepsonse response) {
            if (weak.get() != null) weak.get().onReqSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) weak.get().onReqError(error);
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) weak.get().onReqFinish();
        }

        /**
         * Raw string answers are ignored, because request() asks for SharingIndexRepsonse.class.
         */
        @Override
        public void onStringReqSuccess(String response) {
        }
    }
}
