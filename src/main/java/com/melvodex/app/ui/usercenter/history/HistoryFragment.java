/*
 * Lists either the user's browsing history or daily editor-picked articles, chosen by the type
 * argument passed to newInstance, in a paged vertical list with swipe refresh and scroll-triggered
 * load-more. The view-history type requests its first page as soon as the view is created; other
 * types wait for doRequest, which fetches only once while nothing is loaded. Requests go through a
 * HistoryCallback that holds the fragment weakly and forwards to the onReq methods, which drive
 * the state view and the adapter. mIsRefresh chooses between the first page and the page after
 * mPagination. Taps on items or article tags build intents for other screens from each item's type
 * and data.
 */
package com.melvodex.app.ui.usercenter.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PageViewUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.PushEntity;
import com.melvodex.app.entity.UserHistory;
import com.melvodex.app.module.index.model.IndexRecommendTag;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.UserHistoryResponse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.widget.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class HistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener
        , RecyclerViewItemClickListener, HistoryAdapter.OnArticleTagListener
{
    /**
     * Values for the type argument; any type other than TYPE_VIEW_HISTORY is handled as editor
     * picks.
     */
    public static final int TYPE_VIEW_HISTORY = 1;
    public static final int TYPE_EDITOR_HISTORY = 2;
    @BindView(R.id.srfl_history)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rv_user_history)
    RecyclerView mRecyclerView;

    private HistoryAdapter mAdapter;
    private Pagination mPagination;
    private boolean mIsRefresh = true;
    private int mType;
    /**
     *是否请求过一次数据，用于 doRequest 中判断是否需要发起首次数据请求。
     */
    private boolean mHasRequestedData = false;

    public static HistoryFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate so it is set before onViewCreated picks the time label, endpoint and
        // automatic first load.
        mType = getArguments().getInt("type");


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new HistoryAdapter(getContext(), new ArrayList<UserHistory>(),
                getResources().getString(mType == TYPE_VIEW_HISTORY ? R.string.history_time : R.string.editor_time));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnArticleTagListener(this);
        mAdapter.setOnArticleTagListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The scroll listener calls onLoadMore through the OnLoadMoreListener interface.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));

        // Only the history type loads immediately; the editor type waits for doRequest.
        if(mType == TYPE_VIEW_HISTORY){
            request();
        }

        initEmptyView();
    }

    private void initEmptyView() {
        if (mType == TYPE_VIEW_HISTORY) {
            mStateView.setNoDataTip(R.drawable.status_no_data, R.string.status_no_history);
        }
        else {
            mStateView.setNoDataTip(R.drawable.status_no_data, R.string.status_no_editor_recommad);
        }
    }

    /**
     * 执行加载数据，只需要执行一次。如果 adpater有数据，则不执行加载动作
     */
    public void doRequest() {
        // The flag also blocks a repeat when the first request returned no items.
        if ( mAdapter.getDataSize() == 0 && !mHasRequestedData) {
            request();
        }
    }

    private void request() {
        // Set before sending so doRequest cannot start a second first-page request.
        mHasRequestedData = true;

        YDTHttpClient<UserHistoryResponse> httpClient = new YDTHttpClient<>(this, new HistoryCallback(this));
        Map<String, String> params = new ArrayMap<>();
        // A refresh sends no page; a load-more sends the next page from the stored pagination, so
        // mPagination must already be set.
        if (mIsRefresh) {
            params.remove("page");
        } else {
            params.put("page", mPagination.getNext() + "");
        }
        // Only TYPE_VIEW_HISTORY reads the history; every other type reads the daily articles.
        httpClient.get(mType == TYPE_VIEW_HISTORY ? "/apiv4/user/history" : "/apiv4/recommend/dailyarticle", params, UserHistoryResponse.class);
    }

    private void onReqSuccess(UserHistoryResponse response) {
        if (response == null) {
            return;
        }

        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
            // An error response always switches to the network-error view, even when items are
            // shown.
            mStateView.showNetworkError(true);
            return;
        }
        // The list is made visible again if it had been set to GONE.
        if (mSwipeRefreshLayout.getVisibility() == View.GONE) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        this.mPagination = response.getData().getPagination();
        this.mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));

        mAdapter.refresh(mIsRefresh, response.getData().getList());

        if (mIsRefresh && mAdapter.getDataSize() == 0) {
            mStateView.showEmptyView(true);
        }

        // Logs a page-view event for each loaded page, labelled by type.
        PageViewUtil.pageView(getActivity(),mPagination,"ydt_012_e002",mType == TYPE_VIEW_HISTORY ? "浏览记录分页浏览情况" : "编辑精选分页浏览情况");
    }

    private void onReqStart() {
        // The full-screen progress appears only while the list is empty.
        if (mAdapter.getDataSize() == 0) {
            mStateView.showProgress(true);
        }
    }

    private void onReqError(VolleyError error) {
        ErrorHandle.error(getContext(), mStateView, mAdapter.getDataSize() > 0, error);
    }

    private void onReqFinish() {
        // Clearing the loading flag lets onLoadMore request another page.
        mAdapter.setLoading(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mStateView.restore();
    }

    @Override
    public void onLoadMore() {
        // The pagination check and the loading flag together allow only one page request at a
        // time.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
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
    public void onItemClick(Object object, int pos) {
        // The item's type id, data and optional extra data (serialized to JSON) are wrapped in a
        // push entity and sent as JSON to PushIntentFactory. A type id of "3" is parsed to 3, and
        // a non-numeric id throws NumberFormatException. A null intent opens nothing.
        UserHistory history = (UserHistory) object;
        PushEntity entity = new PushEntity();
        entity.setType(history.getTypeId());
        entity.setData(history.getData());
        Gson gson = new Gson();
        if (history.getDataExt() != null) {
            entity.setDataExt(gson.toJson(history.getDataExt()));
        }
        String data = gson.toJson(entity);
        Intent intent = PushIntentFactory.getIntent(getContext(), Integer.parseInt(history.getTypeId()), data);
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    public void onArticleTagClick(int pos, UserHistory history) {
        // Tag type 201 opens a case list and 401 opens a list using the item's tag name; a missing
        // tag or any other type does nothing.
        IndexRecommendTag tag = history.getTagJump();
        if (tag == null) return;
        Intent intent = null;
        int type = Integer.parseInt(tag.getType());
        if (type == 201) {
            intent = ViewUtil.getJumpCaseListIntent(getContext(), tag.getData());
        } else if (type == 401) {
            intent = ViewUtil.getJumpWorthinessListIntentForIndex(getContext(), tag.getData(), false,history.getTagname());
        }
        if(intent!=null) {
            startActivity(intent);
        }
    }

    @Override
    public void onReload() {
        // Retry from the state view reloads the first page.
        mIsRefresh = true;
        mStateView.restore();
        request();
    }


    @Override
    public void onRefresh() {
        // Swipe refresh restores the state view and reloads the first page.
        mIsRefresh = true;
        mStateView.restore();
        request();
    }

    /**
     * Empties the list locally and shows the empty view without sending any request.
     */
    public void clearHistory(){
        mAdapter.refresh(true,new ArrayList<UserHistory>());
        mStateView.showEmptyView(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.history_fragment;
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive; each callback is
     * skipped once the fragment has been collected.
     */
    static class HistoryCallback implements RequestCallback<UserHistoryResponse> {
        private WeakReference<HistoryFragment> weak;

        public HistoryCallback(HistoryFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(UserHistoryResponse response) {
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

        @Override
        public void onStringReqSuccess(String result) {

        }
    }
}
