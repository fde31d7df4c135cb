/*
 * Shows one tab's paged list of topics in a RecyclerView with pull-to-refresh and load-more,
 * fetching from one of two endpoints chosen by the query type. Every fetch goes through request().
 * Its callback holds the fragment weakly and keeps the refresh flag the request was sent with, so
 * start, success, error and finish handling act on the right mode. onRefresh, onReload and
 * onLoadMore each set the shared mIsRefresh before calling request(). When rows exist, the saved
 * state keeps them together with the pagination, so a recreated view refills without a network
 * call. Statistics helpers record time on screen while visible, the deepest page loaded, row
 * clicks and which rows have been shown.
 */
package com.melvodex.app.module.topic.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.livefront.bridge.Bridge;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.topics.adapter.TopicsListAdapter;
import com.melvodex.app.topics.entity.TopicsListItem;
import com.melvodex.app.topics.entity.TopicsQueryType;
import com.melvodex.app.topics.entity.response.TopicsListResponse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.statistic.bll.STSEventDurationHelper;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import icepick.State;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicListVpFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout mRefreshLayout;

    @State
    public Pagination mPagination; //分页信息
    @State
    public Serializable mAdapterData;
    private TopicsListAdapter mAdapter;

    /**
     * Starts true so the first request loads from the top; only onLoadMore sets it false.
     */
    private boolean mIsRefresh = true; //是否刷新
    private TopicsQueryType mQueryType = TopicsQueryType.AllTopics;//按照哪个tab条件查询

    private String mTagname;
    /**
     * Copied from the arguments; true only for the pager's first page.
     */
    private boolean mInitLoad;
    private int mListType;

    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    private STSEventMaxPageHelper mSTSMaxPage = new STSEventMaxPageHelper();
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();
    /**
     * Mirrors the last setUserVisibleHint value; duration timing and shown-row recording run only
     * while it is true.
     */
    private boolean isVisible2User;

    @Override
    public int getLayoutResId() {
        return R.layout.topic_list_fragment;
    }

    /**
     * The Bundle keys written here must match the ones onCreateView reads back.
     */
    public static TopicListVpFragment newInstance(String url, boolean initLoad, int listType, TopicsQueryType queryType) {
        TopicListVpFragment fragment = new TopicListVpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagname", url);
        bundle.putBoolean("init_load", initLoad);
        bundle.putInt("list_type", listType);
        bundle.putSerializable("queryType", queryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            UmengUtil.onEvent(getActivity(),"ydt_010_e001", "列表页展示情况", "达人说列表页");
        }
        // Resumes duration timing only for the tab the user is actually looking at.
        if (isVisible2User) {
            mSTSDuration.resumeRecordDurationSTS();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (isVisible2User) {
            mSTSDuration.pauseRecordDurationSTS();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible2User = isVisibleToUser;
        if (isVisibleToUser) {
            mSTSDuration.resumeRecordDurationSTS();
            // If no shown rows have been recorded yet, a scroll pass is triggered so rows already
            // on screen are recorded without the user scrolling.
            if (mSTSItemShown.getRecordsSize() == 0) {
                STSShownUtil.triggerRecylerViewScroll(mRecyclerView, new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            int lastPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                            buildItemShownSTS(lastPosition);
                        }
                    }
                });
            }
        } else {
            mSTSDuration.pauseRecordDurationSTS();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the arguments set by newInstance are present.
        Bundle bundle = getArguments();
        mTagname = bundle.getString("tagname");
        mInitLoad = bundle.getBoolean("init_load");
        mListType = bundle.getInt("list_type");
        TopicsQueryType queryType = (TopicsQueryType) bundle.getSerializable("queryType");
        // Keeps the AllTopics default when no query type was passed.
        if (queryType != null) {
            mQueryType = queryType;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //我关注的达人说离开页面后清除新回答
        if (mQueryType == TopicsQueryType.MyTopics) {
            // clear_all "1" sends no question_id, so the request covers every question rather than
            // one.
            markReadFlag("0", "1");
        }
    }


    private void initView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TopicsListAdapter(getContext(), new ArrayList<TopicsListItem>(), mQueryType);
        mRecyclerView.setAdapter(mAdapter);
        // This listener calls onLoadMore as the list nears its end.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));

        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter.setOnItemClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Object t, int position) {
                TopicsListItem item = (TopicsListItem) t;

                //点击有新回答的问题时，将其新回答数清零，并通知服务端将该问题标记为已读
                if (item.getNew_answers() > 0) {
                    markDiscussTopicRead(item);
                    markReadFlag(item.getData(), "0");
                }

                mSTSItemClick.beginRecordClickSTS("list_topic", item.getData(), item.getTypeId(), item.getTitle(), null);
            }
        });

        // A fresh start loads only when mInitLoad is set; other pages wait for loadData.
        if (savedInstanceState == null) {
            if (mInitLoad) {
                request();
            }
        } else {
            // Restores mPagination and mAdapterData before they are read below.
            Bridge.restoreInstanceState(this, savedInstanceState);
            if (mAdapterData != null) {
                List list = (List) mAdapterData;
                mStateView.restore();
                // Restored rows are shown with no request, and load-more is enabled from the
                // restored pagination.
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(true, list);
                mRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                if (mInitLoad) {
                    request();
                }
            }
        }

        registerSTSScrollCallback(mRecyclerView, layoutManager);
    }

    public void loadData() {
        // Requests only when the list is empty, so returning to a tab that already has rows sends
        // nothing; does nothing before initView has created the adapter.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mStateView.restore();
            request();
        }
    }

    private void request() {
        YDTHttpClient<TopicsListResponse> reqClient = new YDTHttpClient<>(this, new ReqListCallback(this, mIsRefresh));
        Map<String, String> params = new ArrayMap<>();

        // The page parameter is sent only for load-more when more pages exist; a refresh omits it
        // and gets the first page.
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            params.put("page", mPagination.getNext() + "");
        }

        String apiUrl = "/apiv4/activity/questionlist";
        // The MyTopics endpoint is sent no tagname or list_type.
        if (mQueryType == TopicsQueryType.MyTopics) {
            apiUrl = "/apiv4/user/followquestions";
        } else {
            params.put("tagname", mTagname);
            params.put("list_type", String.valueOf(mListType));
        }
        reqClient.get(apiUrl, params, TopicsListResponse.class);
    }

    private void markDiscussTopicRead(TopicsListItem item) {
        item.setNew_answers(0);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReload() {//加载失败
        mStateView.restore();
        mIsRefresh = true;
        request();
    }


    /**
     * A null response is ignored. An error response shows a toast when rows are already listed and
     * the network-error view otherwise; code -1 also opens login.
     */
    private void onReqSuccess(TopicsListResponse response, boolean isRefresh) {
        if (response == null) {
            return;
        }
        if (response.isError()) {
            if (mAdapter.getItemCount() > 0) {
                ToastUtil.toast(getContext(), response.getMessage());
            } else {
                mStateView.showNetworkError(true);
            }
            if (response.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
        } else {
            // The refresh flag the request was sent with: true replaces the rows; false appends the
            // new page.
            mPagination = response.getData().getPagination();
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mAdapter.refresh(isRefresh, response.getData().getList());

            // No rows after applying the response shows the empty view.
            if (mAdapter.getItemCount() == 0) {
                mStateView.showEmptyView(true);
            } else {//成功展示内容
                if (mRefreshLayout.getVisibility() == View.GONE) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
            }

            mSTSDuration.beginRecordDurationSTS("list_topic", "", mTagname);
            // A refresh resets the page counter; each load-more adds one page.
            if (isRefresh) {
                mSTSMaxPage.resetPageCount();
            } else {
                mSTSMaxPage.increasePageCount("list_topic", null);
            }
        }
    }

    private void onReqStart() {
        // The full-screen progress shows only while the list is hidden; a pull-to-refresh uses the
        // layout's own spinner.
        if (mRefreshLayout.getVisibility() == View.GONE) {
            mStateView.showProgress(true);
        }
    }

    private void onReqFinish(boolean isRefresh) {
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
        // For load-more, clears the loading flag and redraws the last row so its loading state
        // updates.
        if (!isRefresh) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    private void onReqError(VolleyError error) {
        // Passes whether rows are already listed, so the error handling can choose between the
        // list and the state view.
        ErrorHandle.error(getContext(), mStateView, mAdapter.getItemCount() > 0, error);
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        mStateView.restore();
        request();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only when rows exist; otherwise Bridge writes nothing, and the restore path in
        // initView falls back to a request.
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            mAdapterData  = (Serializable) mAdapter.getData();
            Bridge.saveInstanceState(this, outState);
        }

    }

    @Override
    public void onLoadMore() {
        // Skips when no more pages exist or a load is already running, so one scroll cannot start
        // two page requests.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getContext())) {
                // Runs 10 ms later; mIsRefresh is set false just before request() so the callback
                // carries false and the rows are appended.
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
                ToastUtil.toast(getContext(), R.string.no_net_error);
            }
        }
    }

    /**
     * Sends clear_all as given, with question_id only when allClear is "0". The callback ignores
     * every result, so a failure leaves the local count already cleared.
     */
    private void markReadFlag(String qid, String allClear) {
        YDTHttpClient<BaseResponse> reqClient = new YDTHttpClient<>(null, new MarkReadFlagCallBack());
        Map<String, String> params = new ArrayMap<>();
        params.put("clear_all", allClear);
        if ("0".equals(allClear)) {
            params.put("question_id", qid);
        }
        reqClient.get("/apiv4/user/clearnewanswer", params, BaseResponse.class);
    }


    private void registerSTSScrollCallback(RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rows scrolled past while the tab is hidden are not recorded.
                if (!isVisible2User) {
                    return;
                }
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                buildItemShownSTS(lastPosition);
            }
        });
    }


    /**
     * Records every row from 0 to lastPosition that has not been recorded yet. Indices past the
     * data are skipped; for example lastPosition 5 with 4 rows checks only 0 to 3. The last
     * visible row counts only if STSShownUtil finds it shown. A negative lastPosition records
     * nothing.
     */
    private void buildItemShownSTS(int lastPosition) {
        if (lastPosition >= 0) {
            int adapterSize = mAdapter.getData().size();
            for (int i = 0; i <= lastPosition; i++) {
                if (i > adapterSize - 1) {
                    continue;
                }
                TopicsListItem dataItem = (TopicsListItem)mAdapter.getData().get(i);
                if (mSTSItemShown.containsKey(dataItem.getData(), dataItem.getTypeId())) {
                    continue;
                }
                if (i == lastPosition) {
                    if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), lastPosition)) {
                        mSTSItemShown.beginRecordShownSTS("list_topic", dataItem.getData(), dataItem.getTypeId(), dataItem.getTitle(), null);
                    }
                } else {
                    mSTSItemShown.beginRecordShownSTS("list_topic", dataItem.getData(), dataItem.getTypeId(), dataItem.getTitle(), null);
                }
            }
        }
    }

    /**
     * Every method is empty, so the mark-read response and any error are discarded.
     */
    static class MarkReadFlagCallBack implements RequestCallback<BaseResponse> {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(BaseResponse response) {

        }

        @Override
        public void onError(VolleyError error) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onStringReqSuccess(String s) {

        }
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive; each callback is
     * skipped once the fragment is gone. isRefresh is fixed at creation, so later changes to
     * mIsRefresh do not affect how this response is applied.
     */
    static class ReqListCallback implements RequestCallback<TopicsListResponse> {
        WeakReference<TopicListVpFragment> weak;
        boolean isRefresh;

        public ReqListCallback(TopicListVpFragment fragment, boolean isRefresh) {
            weak = new WeakReference<>(fragment);
            this.isRefresh = isRefresh;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(TopicsListResponse response) {
            if (weak.get() != null) {
                weak.get().onReqSuccess(response, isRefresh);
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
                weak.get().onReqFinish(isRefresh);
            }
        }

        @Override
        public void onStringReqSuccess(String s) {
        }
    }
}
