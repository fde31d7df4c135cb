/*
 * Shows one tab's list of collection topics for a tag: it requests pages from the topic list
 * endpoint, fills a recycler adapter, and supports pull to refresh and load more at the end.
 * Responses come back through a static callback holding a weak reference, which forwards start,
 * success, error and finish to the fragment. The mIsRefresh flag decides whether the next response
 * replaces the list or appends the next page. Loaded items and pagination are saved across
 * recreation. Statistics helpers record visible time, page depth, clicks and item exposure from
 * the last visible row.
 */
package com.melvodex.app.module.ydtcollect.fragment;

import android.content.Intent;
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
import com.melvodex.app.adapter.YDTCollectionListAdapter;
import com.melvodex.app.collection.entity.YDTCollectionListItem;
import com.melvodex.app.collection.entity.response.YDTCollectionListResponse;
import com.melvodex.app.collection.ui.activity.YDTCollectionActivity;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.Pagination;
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

import org.json.JSONObject;

public class YdtCollectListVpFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener {

    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * True means the next request omits the page parameter and its result replaces the list; only
     * load more sets it false.
     */
    private boolean mIsRefresh = true;
    private String mTagname;
    /**
     * Read from the arguments; the pager adapter sets it only for the first tab.
     */
    private boolean mInitLoad;
    /**
     * Mirrors the last setUserVisibleHint value and gates duration recording and scroll exposure.
     */
    private boolean isVisible2User;
    private YDTCollectionListAdapter mAdapter;

    /* ==========================保存状态================================*/

    @State
    public Pagination mPagination;
    /**
     * Filled from the adapter's items only at save time and read back in initView after restore.
     */
    @State
    public Serializable mAdapterData;

    /*===============================STS================================*/

    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    private STSEventMaxPageHelper mSTSMaxPage = new STSEventMaxPageHelper();
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();

    /*==============================应用================================*/

    public static YdtCollectListVpFragment newInstance(String tagname, boolean initLoad) {
        YdtCollectListVpFragment instance = new YdtCollectListVpFragment();
        // Values go in the arguments bundle so they survive recreation; onCreateView reads them
        // back.
        Bundle bundle = new Bundle();
        bundle.putString("tagname", tagname);
        bundle.putBoolean("init_load", initLoad);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards the event call, since getActivity can be null while detached.
        if (isAdded()) {
            UmengUtil.onEvent(getActivity(), "ydt_010_e001", "列表页展示情况", "达人说列表页");
        }
        // onResume also runs for tabs the pager keeps off screen, so duration resumes only for the
        // visible one.
        if (isVisible2User)
            mSTSDuration.resumeRecordDurationSTS();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible2User)
            mSTSDuration.pauseRecordDurationSTS();
    }

    /**
     * 设置fragment可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        isVisible2User = isVisibleToUser;

        if (isVisibleToUser) {
            mSTSDuration.resumeRecordDurationSTS();

            // 如果曝光事件列表大小为0，说明这是第一次打开本页
            if (mSTSItemShown.getRecordsSize() == 0) {
                // No exposure has been recorded yet, so no scroll has reported rows. Triggering a
                // scroll and then checking the last visible row records what is already on screen.
                STSShownUtil.triggerRecylerViewScroll(mRecyclerView, new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                            int lastPosition = manager.findLastVisibleItemPosition();
                            buildItemShownSTS(lastPosition);
                        }
                    }
                });
            }
        } else {
            mSTSDuration.pauseRecordDurationSTS();
        }
    }

    /**
     * 加载数据（如果列表为空）
     */
    public void loadData() {
        // No-op before the view exists or once items are loaded, so calling it on each tab switch
        // requests at most while the list is empty.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mStateView.restore();
            request();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ydt_collect_list_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Arguments are read before the base class inflates the layout and onViewCreated runs
        // initView.
        mTagname = bundle.getString("tagname");
        mInitLoad = bundle.getBoolean("init_load");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    /**
     * 初始化界面
     */
    private void initView(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);

        // Starts empty; items arrive from request or from restored state.
        mAdapter = new YDTCollectionListAdapter(getContext(), new ArrayList<YDTCollectionListItem>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, this));
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2,
                R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        // On a fresh start, only the initial-load tab requests at once; the others wait for
        // loadData.
        if (savedInstanceState == null) {
            if (mInitLoad) {
                request();
            }
        } else {
            // 恢复成员
            Bridge.restoreInstanceState(this, savedInstanceState);
            // 恢复数据
            if (mAdapterData != null) {
                // mAdapterData was stored from mAdapter.getData() in onSaveInstanceState, so it
                // holds the item list.
                List<YDTCollectionListItem> data = (List<YDTCollectionListItem>) mAdapterData;
                mStateView.restore();
                // Load more is allowed from the restored pagination before the items are shown.
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(true, data);
                // onReqStart shows the full-screen progress only while this layout is GONE, so
                // making it visible here keeps later requests on the swipe spinner.
                mRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                // 如果未缓存任何数据，保持初始加载
                if (mInitLoad)
                    request();
            }
        }

        // Registered once per created view, alongside the load-more listener.
        registerSTSScrollCallback(mRecyclerView, manager);
    }

    @Override
    public void onRefresh() {
        // A pull resets to the first page, so the response replaces the list.
        mIsRefresh = true;
        mStateView.restore();
        request();
    }

    @Override
    public void onReload() {
        mStateView.restore();
        // Same effect as onRefresh: clears the state view and reloads from the first page.
        mIsRefresh = true;
        request();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only a non-empty list. Otherwise a recreated instance has null mAdapterData, and
        // initView falls back to the initial-load rule.
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            // 缓存成员到outState
            mAdapterData = (Serializable) mAdapter.getData();
            // Bridge.restoreInstanceState in initView reads these fields back.
            Bridge.saveInstanceState(this, outState);
        }
    }

    @Override
    public void onLoadMore() {
        // Requires a next page and no load in flight, so repeated scroll callbacks cannot start
        // duplicate page requests.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getContext())) {
                // Posting runs the adapter change after the current scroll callback rather than
                // inside it.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        // Redraws the last row so it reflects the loading flag just set.
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        // With this false, request adds the page parameter and the response is
                        // appended.
                        mIsRefresh = false;
                        request();
                    }
                }, 10);
            } else {
                ToastUtil.toast(getContext(), R.string.no_net_error);
            }
        }
    }

    @Override
    public void onItemClick(Object item, int position) {
        // 达人说列表页点击
        YDTCollectionListItem listItem = (YDTCollectionListItem) item;
        // Stays empty if the item data is not JSON or lacks "keyword". The error is printed and
        // the activity still opens.
        String tagname = "";
        try {
            JSONObject obj = new JSONObject(listItem.getData());
            // For data {"keyword":"abc"}, "abc" is passed on as the "huati" extra.
            tagname = obj.getString("keyword");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(getContext(), YDTCollectionActivity.class);
        intent.putExtra("huati", tagname);
        startActivity(intent);

        // getTypeId must be a decimal integer string for parseInt; this runs after the activity
        // was started.
        mSTSItemClick.beginRecordClickSTS("list_collection", listItem.getData(),
                Integer.parseInt(listItem.getTypeId()), listItem.getTitle(), null);
    }

    /*
    =======================================================
        网络请求
    =======================================================
    */

    static class ReqListCallback implements RequestCallback<YDTCollectionListResponse> {

        /**
         * Holds the fragment weakly, so a pending request does not keep it alive; once it is
         * collected, every callback does nothing.
         */
        WeakReference<YdtCollectListVpFragment> weak;

        public ReqListCallback(YdtCollectListVpFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null)
                weak.get().onReqStart();
        }

        @Override
        public void onSuccess(YDTCollectionListResponse response) {
            if (weak.get() != null)
                weak.get().onReqSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onReqError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null)
                weak.get().onReqFinish();
        }

        @Override
        public void onStringReqSuccess(String data) {

        }
    }

    /**
     * 发起请求
     */
    private void request() {
        YDTHttpClient<YDTCollectionListResponse> httpClient = new YDTHttpClient<>(this, new ReqListCallback(this));

        Map<String, String> param = new ArrayMap<>();
        // The page parameter is sent only on load more with a next page. For example, getNext() of
        // 3 sends "page"="3".
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            param.put("page", mPagination.getNext() + "");
        }
        param.put("tagname", mTagname);
        httpClient.get("/apiv4/activity/topiclist", param, YDTCollectionListResponse.class);
    }

    private void onReqStart() {
        // The full-screen progress appears only before any list is shown; later requests rely on
        // the swipe or footer indicators.
        if (mRefreshLayout.getVisibility() == View.GONE)
            mStateView.showProgress(true);
    }

    private void onReqSuccess(YDTCollectionListResponse response) {
        if (response == null) {
            return;
        }

        // With items already shown, a toast keeps the list in place; with none, the full-screen
        // network error replaces it.
        if (response.isError()) {
            if (mAdapter.getItemCount() > 0)
                ToastUtil.toast(getContext(), response.getMessage());
            else
                mStateView.showNetworkError(true);
        } else {
            // Stored before the list updates, because the next request and onLoadMore read it.
            mPagination = response.getData().getPagination();
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            // With mIsRefresh true the page replaces the list; otherwise it is added after the
            // current items.
            mAdapter.refresh(mIsRefresh, response.getData().getList());

            // Checked after the merge, so only an empty result with no earlier items shows the
            // empty view.
            if (mAdapter.getItemCount() == 0) {
                mStateView.showEmptyView(true);
            } else if (mRefreshLayout.getVisibility() == View.GONE) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }

            // STS
            mSTSDuration.beginRecordDurationSTS("list_collection", "", "");

            // A refresh restarts the page-depth count; each load more adds one page.
            if (mIsRefresh) {
                mSTSMaxPage.resetPageCount();
            } else {
                mSTSMaxPage.increasePageCount("list_collection", null);
            }
        }
    }

    private void onReqFinish() {
        // Clears the progress view, the swipe spinner and the loading row whether the request
        // succeeded or failed.
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
        // Only load more sets the loading flag, so refresh responses skip the extra redraw.
        if (mAdapter.isLoading()) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    private void onReqError(VolleyError error) {
        // Passes whether items are shown, matching the toast-or-full-screen choice in
        // onReqSuccess.
        ErrorHandle.error(getContext(), mStateView, mAdapter.getItemCount() > 0, error);
    }

    /*
    =======================================================
        STS 曝光事件
    =======================================================
    */

    /**
     * 注册STS滚动事件（只在onViewCreated中被调用）
     */
    private void registerSTSScrollCallback(RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 未开放给用户，直接返回
                if (!isVisible2User)
                    return;

                // Every scroll re-checks all rows up to the last visible one; already recorded
                // items are skipped inside buildItemShownSTS.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                buildItemShownSTS(lastPosition);
            }
        });
    }

    /**
     * 记录item曝光事件
     */
    private void buildItemShownSTS(int lastPosition) {
        // Skips -1, which means nothing is visible.
        if (lastPosition >= 0) {
            // lastPosition can exceed the data, for example on a trailing adapter row, so indexes
            // past size - 1 are skipped.
            int size = mAdapter.getData().size();
            for (int i = 0; i <= lastPosition; i++) {
                if (i <= size - 1) {
                    YDTCollectionListItem item = mAdapter.getData().get(i);
                    int typeId = Integer.parseInt(item.getTypeId());

                    // 字段不存在，则曝光
                    if (!mSTSItemShown.containsKey(item.getData(), typeId)) {
                        // Rows before the last visible one are recorded directly, while the last
                        // is recorded only if STSShownUtil says it is shown. For example, with
                        // lastPosition 4, new items 0 to 3 are recorded and item 4 waits for
                        // isShownForRecyclerView. An unrecorded item is checked again on the next
                        // scroll, since containsKey still fails for it.
                        if (i == lastPosition) {
                            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                            if (STSShownUtil.isShownForRecyclerView(layoutManager, lastPosition)) {
                                mSTSItemShown.beginRecordShownSTS("list_collection", item.getData(), typeId,
                                        item.getTitle(), null);
                            }
                        } else {
                            // 非最后一位，直接曝光
                            mSTSItemShown.beginRecordShownSTS("list_collection", item.getData(), typeId,
                                    item.getTitle(), null);
                        }
                    }
                }
            }
        }
    }
}
