/*
 * Shows one tag's subject items as a paged, pull-to-refresh list inside a view pager, and records
 * statistics for view time, pages reached, item clicks and items shown. Every fetch goes through
 * request, which reads mIsRefresh and mPagination to choose the page. DecoratingCallBack then
 * routes the reply into onReqStart, onReqSuccess or onReqError, and onReqFinish. Callers must set
 * mIsRefresh before calling request, because showData uses it to choose between replacing and
 * appending rows and between resetting and counting pages. The loaded rows and pagination are
 * saved with the instance state, so a recreated fragment can redraw without a network call.
 */
package com.melvodex.app.module.subject.fragment;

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
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.SubjectContentItem;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SpecialSubjectIndexResponse;
import com.melvodex.app.subject.adapter.SpecialSubjectIndexAdapter;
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

public class SpecialSubjectListInVpFragment extends BaseFragment implements RecyclerViewLoadMoreListener
        .OnLoadMoreListener, RecyclerViewItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The arguments are read back in onCreateView. With initLoad true the list fetches as soon as
     * its view exists; otherwise the fragment waits for loadData.
     */
    public static SpecialSubjectListInVpFragment newInstance(String tagname, boolean initLoad) {
        SpecialSubjectListInVpFragment f = new SpecialSubjectListInVpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagname", tagname);
        bundle.putBoolean("init_load", initLoad);
        f.setArguments(bundle);
        return f;
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Both state fields stay public because the state helper assigns them directly. mAdapterData
     * is filled from the adapter's rows just before state is saved.
     */
    @State
    public Pagination mPagination;
    @State
    public Serializable mAdapterData;

    private String mTagname;
    private SpecialSubjectIndexAdapter mAdapter;
    /**
     * True means the next request loads the first page and replaces the rows; false means it
     * appends the next page. It starts true so that the first load replaces.
     */
    private boolean mIsRefresh = true;
    private boolean mInitLoad;

    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    private STSEventMaxPageHelper mSTSMaxPage = new STSEventMaxPageHelper();
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();

    @Override
    public int getLayoutResId() {
        return R.layout.special_subject_list_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isAdded()) {
            UmengUtil.onEvent(getActivity(), "ydt_010_e001", "列表页展示情况", "达人说列表页");
        }

        // Only the tab currently shown to the user resumes duration timing, since neighbouring
        // pager pages are resumed as well.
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

    /**
     * Mirrors the last setUserVisibleHint value. It gates duration timing and the shown-item
     * statistics in the scroll listener.
     */
    private boolean isVisible2User;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        isVisible2User = isVisibleToUser;

        if (isVisibleToUser) {
            mSTSDuration.resumeRecordDurationSTS();

            // If no item has been recorded as shown yet, for example on first becoming visible, a
            // scroll is triggered so that the items on screen, up to the last visible position,
            // get recorded.
            if (mSTSItemShown.getRecordsSize() == 0) {
                STSShownUtil.triggerRecylerViewScroll(mRecyclerView, new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView.getLayoutManager() instanceof  LinearLayoutManager){
                            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                            int last = layoutManager.findLastVisibleItemPosition();
                            buildItemShownSTS(last);
                        }
                    }
                });
            }

        } else {
            mSTSDuration.pauseRecordDurationSTS();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments come from newInstance, so the fragment must be built through it. They are
        // read here because initView, which runs later from onViewCreated, needs both values.
        Bundle arguments = getArguments();
        mTagname = arguments.getString("tagname");
        mInitLoad = arguments.getBoolean("init_load");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SpecialSubjectIndexAdapter(getContext(), new ArrayList());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2,
                R.color.refresh_color_3);

        // A fresh creation fetches only when initLoad is set. After recreation, the saved
        // pagination and rows are restored first. If rows came back they are shown without a
        // request; otherwise the code falls back to the initLoad check.
        if (savedInstanceState == null) {
            if (mInitLoad) {
                request();
            }
        } else {
            Bridge.restoreInstanceState(this, savedInstanceState);
            if (mAdapterData != null) {
                List<SubjectContentItem> data = (List<SubjectContentItem>) mAdapterData;
                mStateView.restore();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(true, data);
                mRefreshLayout.setVisibility(View.VISIBLE);
            } else if (mInitLoad) {
                request();
            }
        }

        // This second scroll listener, added after the load-more one, feeds the shown-item
        // statistics.
        registerSTSScrollCallback(mRecyclerView, layoutManager);
    }

    @Override
    public void onReload() {
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Skips when there is no next page or a page is already loading, so repeated scroll
        // callbacks never start duplicate requests.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getContext())) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Sets the adapter's loading flag, redraws its last row, then requests the
                        // next page in append mode. onReqFinish clears the flag and redraws that
                        // row again.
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

    @Override
    public void onItemClick(Object item, int position) {
        if (item instanceof SubjectContentItem) {
            SubjectContentItem subjectItem = (SubjectContentItem) item;
            // Navigation happens only when an intent can be built from the jump, but the click is
            // recorded whenever a jump exists.
            Intent intent = PushIntentFactory.getIntent(getContext(), subjectItem.getJump());
            if (intent != null) {
                startActivity(intent);
            }

            if (subjectItem.getJump() != null) {
                mSTSItemClick.beginRecordClickSTS("list_column", subjectItem.getJump().getData(),
                        subjectItem.getJump().getTypeId(), subjectItem.getTitle(), null);
            }
        }
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pagination and rows are written only when the list has rows. With an empty list, a
        // recreated fragment goes through the initLoad fetch path instead.
        if (mAdapter != null && mAdapter.getData().size() > 0){
            mAdapterData = (Serializable) mAdapter.getData();
            Bridge.saveInstanceState(this, outState);
        }

    }

    /**
     * Fetches only when the view has been set up and the list is still empty. Calling it for a tab
     * that already has rows, or before its view exists, does nothing.
     */
    public void loadData() {
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mStateView.restore();
            request();
        }
    }

    private void request() {
        YDTHttpClient<SpecialSubjectIndexResponse> httpClient = new YDTHttpClient<>(this, new
                DecoratingCallBack(this));
        Map<String, String> params = new ArrayMap<>();
        // The page parameter is sent only when appending and a next page exists. For example, with
        // mIsRefresh false and a next page of 3, page=3 is sent; a refresh leaves the parameter
        // out.
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            params.put("page", mPagination.getNext() + "");
        }
        params.put("tagname", mTagname);
        httpClient.get("/apiv4/activity/tagzhuantilist", params, SpecialSubjectIndexResponse.class);
    }

    private void onReqStart() {
        // The full-screen progress view appears only while the list is hidden, as on a first load
        // or from the empty state. Otherwise the refresh spinner or the loading row serves as the
        // indicator.
        if (mRefreshLayout.getVisibility() != View.VISIBLE) {
            mStateView.showProgress(true);
        }
    }

    private void onReqSuccess(SpecialSubjectIndexResponse response) {
        // Replies that arrive after the fragment has been detached are dropped.
        if (!isAdded()) {
            return;
        }

        if (response == null) {
            return;
        }

        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            // A failed reply always shows its message, but the error view replaces the screen only
            // when there are no rows to keep showing.
            if (mAdapter.getItemCount() == 0) {
                mStateView.showNetworkError(true);
            }
        } else {
            // An empty first page hides the list, shows the empty view and clears the adapter. An
            // empty later page still goes through showData.
            if (mIsRefresh && (response.getData().getList() == null || response.getData()
                    .getList().size() == 0)) {
                mRefreshLayout.setVisibility(View.GONE);
                mStateView.showEmptyView(true);
                mAdapter.refresh(mIsRefresh, new ArrayList<SubjectContentItem>());
            } else {
                showData(response);
            }
        }
    }

    private void onReqError(VolleyError error) {
        error.printStackTrace();
        ErrorHandle.error(getContext(), mStateView, mAdapter.getItemCount() > 0, error);
    }

    private void onReqFinish() {
        // Called from the callback's onFinish. It hides the state view's progress, stops the
        // pull-to-refresh spinner and clears the loading row set in onLoadMore.
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
        if (mAdapter.isLoading()) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    private void showData(SpecialSubjectIndexResponse response) {
        if (mRefreshLayout.getVisibility() != View.VISIBLE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        // Pagination is replaced before setCanloadMore reads it, so load-more follows the page
        // just received.
        mPagination = response.getData().getPagination();
        List<SubjectContentItem> data = response.getData().getList();
        if (data != null && data.size() > 0) {
            for (SubjectContentItem item : data) {
                item.setViewType(120);
            }
        }
        mAdapter.refresh(mIsRefresh, data);
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));

        mSTSDuration.beginRecordDurationSTS("list_column", "", mTagname);

        // The page counter restarts on a refresh and grows by one for each appended page.
        if (mIsRefresh) {
            mSTSMaxPage.resetPageCount();
        } else {
            mSTSMaxPage.increasePageCount("list_column", null);
        }
    }

    private void registerSTSScrollCallback(RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Shown items are recorded only for the tab the user is viewing.
                if (!isVisible2User) {
                    return;
                }

                int last = layoutManager.findLastVisibleItemPosition();
                buildItemShownSTS(last);
            }

        });
    }

    /**
     * Records each row from position 0 through last that has a jump and is not yet recorded under
     * its data and type id. Positions past the data list are skipped, and only the last row must
     * pass the visibility check. For example, with last 3 and 10 rows, rows 0 to 2 are recorded at
     * once and row 3 only if STSShownUtil judges it shown. A last of -1, when nothing is visible,
     * records nothing.
     */
    private void buildItemShownSTS(int last) {
        // item showing statistics
        if (last >= 0) {
            int size = mAdapter.getData().size();
            for (int i = 0; i <= last; i++) {
                if (i <= (size - 1)) {
                    SubjectContentItem contentItem = (SubjectContentItem) mAdapter.getData().get(i);
                    if (contentItem.getJump() != null) {
                        if (!mSTSItemShown.containsKey(contentItem.getJump().getData(), contentItem.getJump
                                ().getTypeId())) {
                            if (i == last) {
                                if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), last)) {
                                    mSTSItemShown.beginRecordShownSTS("list_column", contentItem.getJump().getData(),
                                            contentItem.getJump().getTypeId(), contentItem.getTitle(), null);
                                }
                            } else {
                                mSTSItemShown.beginRecordShownSTS("list_column", contentItem.getJump().getData(),
                                        contentItem.getJump().getTypeId(), contentItem.getTitle(), null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The class is static and holds only a weak reference, so a pending request does not keep a
     * closed fragment alive. Each callback is dropped once the fragment has been collected.
     */
    static class DecoratingCallBack implements RequestCallback<SpecialSubjectIndexResponse> {
        private WeakReference<SpecialSubjectListInVpFragment> wf;

        public DecoratingCallBack(SpecialSubjectListInVpFragment indexFragment) {
            this.wf = new WeakReference<>(indexFragment);
        }

        @Override
        public void onStart() {
            if (wf.get() != null) {
                wf.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(SpecialSubjectIndexResponse response) {
            if (wf.get() != null) {
                wf.get().onReqSuccess(response);
            }
        }

        @Override
        public void onStringReqSuccess(String value) {

        }

        @Override
        public void onError(VolleyError error) {
            if (wf.get() != null) {
                wf.get().onReqError(error);
            }
        }

        @Override
        public void onFinish() {
            if (wf.get() != null) {
                wf.get().onReqFinish();
            }
        }
    }

}
