/*
 * Shows a paged list of case entries fetched from "/case/list", with pull-to-refresh, load-more on
 * scroll, removable filter tags and analytics events. Each request goes through request(), which
 * builds the query map from mIsRefresh, mPagination and the adapter's last id, then sends it with
 * NoLeakHttpClient. Results return through CaseListCallback, which holds the fragment weakly and
 * forwards to onReqStart, onReqSuccess or onReqError, then onReqFinish. Callers must set
 * mIsRefresh and mIsRefilter before calling request(), because they decide the page parameters,
 * which progress UI is shown and what the adapter is told. A host drives filtering through
 * reFilter() and receives tag removals and large scroll motions through ResultHandleListner.
 */
package com.melvodex.app.ydtcase.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.view.FilterTagViewContainer;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.ydtcase.adapter.CaseListAdatper;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;
import com.melvodex.app.ydtcase.entity.response.CaseListResponse;
import com.melvodex.statistic.bll.STSEventDurationHelper;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class CaseListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener,
        RecyclerViewItemClickListener, FilterTagViewContainer.OnFilterTagClickListener,
        ObservableScrollViewCallbacks {

    /**
     * ACache key for the stored response; only a default, unfiltered first page is saved under it.
     */
    private static final String CASE_NAME = "caselist";

    @BindView(R.id.recyclerview_case_list)
    ObservableRecyclerView mRecyclerView;

    @BindView(R.id.refresh_case_list)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.current_filter_container)
    FilterTagViewContainer mCurrentFilterContainer;

    @BindView(R.id.current_filter_sv)
    View mCurrentFilterSv;

    /**
     * True means the next request loads the first page. False means it asks for the next page from
     * mPagination.
     */
    private boolean mIsRefresh = true;
    private CaseListAdatper mAdapter;
    /**
     * Query parameters shared by every request; reFilter() replaces the whole map and request()
     * adds or removes "page" and "last_group_id".
     */
    private Map<String, String> mParams;
    /**
     * Set from the last successful non-cache response. While it is null, request() sends no "page"
     * parameter.
     */
    private Pagination mPagination;

    private CaseListCallback mCallback;
    private AppProgressBar mProgreesBar;
    /**
     * When true, the dialog progress bar is used instead of the state view, errors become plain
     * toasts, and the list scrolls to the top after success.
     */
    private boolean mIsRefilter = false;//是不是筛选
    private ResultHandleListner mResultHandleListener;

    /**
     * Tracks whether the filter tag bar holds any tags; onUpOrCancelMotionEvent reports nothing
     * while it is false.
     */
    private boolean showHasFilter = false;

    /**
     * Recomputed by request() on every call; only when it is true is a first-page response written
     * to ACache.
     */
    private boolean mCanUpdateCase = false;

    /**
     * Latest scroll offset; onUpOrCancelMotionEvent compares it with mLastScrollY, the offset at
     * the last reported motion.
     */
    private int mCurrentScrollY = 0;
    private int mLastScrollY = 0;
    private Handler mHandler = new Handler();
    /**
     * Posted after a refilter succeeds and removed in onDestroyView so it cannot run after the
     * view is gone.
     */
    private ScrollToTopRunnable mScrollToTopRunnable;

    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    private STSEventMaxPageHelper mSTSMaxPage = new STSEventMaxPageHelper();
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();

    public static CaseListFragment newInstance() {
        Bundle bundle = new Bundle();
        CaseListFragment fragment = new CaseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.case_list_fragment2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Resets the flags so that the first request is a plain first-page load with the full-page
        // progress view.
        mIsRefilter = false;
        mIsRefresh = true;
        mProgreesBar = new AppProgressBar(getActivity());

        mCurrentFilterContainer.setOnFilterTagClickListener(this);

        mScrollToTopRunnable = new ScrollToTopRunnable(this);

        mParams = new ArrayMap<>();
        // With last_group_id "0" added by request(), this default order makes the map exactly two
        // entries, which is the only cacheable case.
        mParams.put("order", "0");

        mRefreshLayout.setColorSchemeResources(R.color.orange,
                R.color.refresh_color_1, R.color.refresh_color_2,
                R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter = new CaseListAdatper(getActivity(), new ArrayList<CaseEntity>());

        //初始化请求监听器
        mCallback = new CaseListCallback(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setScrollViewCallbacks(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Calls onLoadMore when scrolling nears the end; the impression listener is added
        // separately below.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, this));

        // Initial load; mIsRefresh is true, so no page parameter is sent.
        request(false);
        registerSTSScrollCallback(mRecyclerView, manager);
    }

    @Override
    public void onFilterTagClick(CaseFilterEntity entity) {
        if (mResultHandleListener != null) {
            mResultHandleListener.onFilterTagRemove(entity);
        }
    }

    @Override
    public void onChildCountChange(int count) {
        // Called by the tag container whenever its tag count changes; zero hides the filter bar
        // and stops motion reporting.
        if (count == 0) {
            showHasFilter = false;
            mCurrentFilterSv.setVisibility(View.GONE);
        } else {
            showHasFilter = true;
            mCurrentFilterSv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        mCurrentScrollY = scrollY;
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Reports only moves larger than 44 dp converted by PixelUtil. If that comes to 88 with
        // mLastScrollY 0, then 100 is reported and stored, and a later 150 (a difference of 50) is
        // ignored.
        if (!showHasFilter) return;
        if (mResultHandleListener != null
                && (Math.abs(mCurrentScrollY - mLastScrollY) > PixelUtil.dip2px(getContext(), 44))) {
            mLastScrollY = mCurrentScrollY;
            mResultHandleListener.onResultScrolllMotionEvent(scrollState);
        }
    }


    /**
     * A refilter shows the dialog. Otherwise the full-page progress appears only for a normal
     * request while the list is still empty.
     */
    private void onReqStart(boolean updateCache) {
        if (mIsRefilter) {
            mProgreesBar.show();
        } else {
            if (mAdapter.getItemCount() == 0 && !updateCache) {
                mStateView.showProgress(true);
            }
        }
    }


    private void onReqSuccess(CaseListResponse response, boolean updateCache) {
        if (response == null) return;
        // A server error stops processing and is shown as a toast only for a normal request; with
        // updateCache set, processing continues.
        if (response.isError() && !updateCache) {
            ToastUtil.toast(getActivity(), response.getMessage());
            return;
        }
        if (response.getData() == null) {
            ToastUtil.toast(getActivity(), "获取数据失败");
            return;
        }
        if (response.getData().getCases() == null
                || response.getData().getCases().size() == 0) {

            //空页面逻辑
            if (mIsRefresh && !updateCache) {
                mAdapter.refresh(mIsRefresh, response.getData().getCases());
                mRefreshLayout.setVisibility(View.GONE);
                mStateView.showEmptyView(true);
            }
            return;
        }

        //埋点
        mSTSDuration.beginRecordDurationSTS("list_house_article",
                "", "全屋记列表");

        // Caches only default first pages (see mCanUpdateCase); isAdded() guards the getActivity()
        // call.
        if (mIsRefresh && mCanUpdateCase && isAdded()) {
            ACache aCache = ACache.get(getActivity());
            //保存缓存数据
            aCache.put(CASE_NAME, response, 1 * 24 * 60 * 60);
        }

        // Pagination, the load-more flag and the adapter contents change only for normal requests,
        // never for cache updates.
        if (!updateCache) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mPagination = response.getData().getPagination();
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));

            mAdapter.refresh(mIsRefresh, response.getData().getCases());
            if (mIsRefilter) {
                // Scrolls back to the top after 100 ms so that the new filter results start at the
                // first item.
                mHandler.postDelayed(mScrollToTopRunnable, 100);
            }
        }

        //埋点
        if (mIsRefresh) {
            mSTSMaxPage.resetPageCount();
        } else {
            mSTSMaxPage.increasePageCount("list_house_article", null);
        }

    }

    /**
     * Refilter errors are only toasted. Otherwise handleError is told whether items are already
     * shown, and cache-update errors are dropped.
     */
    public void onReqError(VolleyError error, boolean updateCache) {
        if (mIsRefilter) {
            ErrorHandle.errorToast(getContext(), error);
        } else {
            if (!updateCache) handleError(mAdapter.getItemCount() > 0, error);
        }
    }


    /**
     * Runs after either success or error and clears every loading indicator. setLoading(false)
     * lets onLoadMore start the next page again.
     */
    public void onReqFinish() {
        mProgreesBar.dismiss();
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
        mAdapter.setLoading(false);
    }


    /**
     * Reads mIsRefresh and mPagination, so callers set those first. The updateCache flag is stored
     * on the shared callback and read by each of its methods.
     */
    private void request(boolean updateCache) {
        mCallback.setUpdateCache(updateCache);

        NoLeakHttpClient client = new NoLeakHttpClient(this, mCallback);
        // For example, if the next page is 3, "page" becomes "3" and "newclick" is removed. A
        // refresh removes "page" entirely.
        if (!mIsRefresh && mPagination != null) {//刷新的时候不需要page参数
            mParams.put("page", "" + mPagination.getNext());
            mParams.remove("newclick");
        } else {
            mParams.remove("page");
        }

        // Appending passes the adapter's last id as "last_group_id". A refresh always sends "0".
        if (mIsRefresh) {
            mParams.put("last_group_id", "0");
        } else {
            if (mAdapter != null) {
                mParams.put("last_group_id", mAdapter.getLastId());
            }
        }
        // For example, {order=0, last_group_id=0} is cacheable. Any extra filter key, a "page"
        // entry or a non-zero order makes it uncacheable.
        if (mParams.size() == 2
                && "0".equals(mParams.get("last_group_id"))
                && "0".equals(mParams.get("order"))) {
            mCanUpdateCase = true;
        } else {
            mCanUpdateCase = false;
        }

        client.get("/case/list", mParams, CaseListResponse.class);
    }


    @Override
    public void onReload() {
        mIsRefilter = false;
        mStateView.restore();
        mStateView.showProgress(true);
        mIsRefresh = true;
        request(false);
    }

    @Override
    public void onRefresh() {
        mIsRefilter = false;
        mIsRefresh = true;
        request(false);
    }

    @Override
    public void onLoadMore() {
        // Runs only when the pagination allows another page and no load is already in progress.
        // The work is posted 10 ms later through HandlerUtil.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsRefilter = false;
                        mAdapter.setLoading(true);
                        // Redraws the last adapter position so that it reflects the new loading
                        // flag.
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        mIsRefresh = false;
                        request(false);
                    }
                }, 10);

            } else {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // isAdded() guards getActivity() before the event is logged.
        if (isAdded()) {
            UmengUtil.onEvent(getActivity(), "ydt_010_e001", "列表页展示情况", "全屋记列表页");
        }

        //埋点
        mSTSDuration.resumeRecordDurationSTS();
    }

    @Override
    public void onPause() {
        super.onPause();
        //埋点
        mSTSDuration.pauseRecordDurationSTS();
    }

    @Override
    public void onItemClick(Object item, int position) {
        if (!isAdded()) return;

        UmengUtil.onEvent(getActivity(), "ydt_006_e001", "按钮点击分布", "点击信息流");

        CaseEntity entity = (CaseEntity) item;
        IntentUtils.casedetail(getActivity(), entity.getType(), entity.getGroupId(),
                entity.getHeaderImage(), entity.getUserPic(), entity.getUserRole());

        //埋点
        mSTSItemClick.beginRecordClickSTS("list_house_article", entity.getGroupId(), 202,
                entity.getTitle(), null);
    }


    /**
     * Replaces all query parameters with the caller's map, then reloads page one in refilter mode.
     * For example, params {order=0} becomes {order=0, last_group_id=0} in request(), so the result
     * is cached again.
     */
    public void reFilter(Map<String, String> params, CaseFilterEntity filterEntity, boolean isAdded,
                         boolean addFilter) {
        mIsRefilter = true;
        if (addFilter) {
            mCurrentFilterContainer.addTag(filterEntity, isAdded);
        }
        mParams.clear();
        mParams.putAll(params);

        // Sets the bar's visibility at once from the container's child count; onChildCountChange
        // also updates showHasFilter when the count changes.
        mCurrentFilterSv.setVisibility(mCurrentFilterContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        mIsRefresh = true;
        request(false);//重新筛选
    }

    public void setResultHandleListner(ResultHandleListner listner) {
        this.mResultHandleListener = listner;
    }

    /**
     * Implemented by the host to handle a tapped filter tag and scroll motions larger than the
     * threshold while tags are shown.
     */
    public interface ResultHandleListner {
        void onFilterTagRemove(CaseFilterEntity entity);

        void onResultScrolllMotionEvent(ScrollState scrollState);
    }


    /**
     * Holds the fragment only through a WeakReference; each callback does nothing once the
     * fragment has been collected.
     */
    static class CaseListCallback implements RequestCallback<CaseListResponse> {

        WeakReference<CaseListFragment> mFragment;
        /**
         * Set by request() just before each send; passed to every fragment handler to tell cache
         * updates from normal loads.
         */
        public boolean updateCache = false;

        public CaseListCallback(CaseListFragment CaseListFragment) {
            mFragment = new WeakReference<>(CaseListFragment);
        }

        public void setUpdateCache(boolean updateCache) {
            this.updateCache = updateCache;
        }

        @Override
        public void onStart() {
            if (mFragment.get() != null) {
                mFragment.get().onReqStart(updateCache);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(CaseListResponse response) {
            if (mFragment.get() != null) {
                mFragment.get().onReqSuccess(response, updateCache);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() != null) {
                mFragment.get().onReqError(error, updateCache);
            }
        }

        @Override
        public void onFinish() {
            if (mFragment.get() != null) {
                mFragment.get().onReqFinish();
            }
        }

    }

    //回到头部
    private void scrollToTop() {
        mRecyclerView.smoothScrollToPosition(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending scroll-to-top so that it does not reach a destroyed view.
        if (mHandler != null && mScrollToTopRunnable != null) {
            mHandler.removeCallbacks(mScrollToTopRunnable);
        }
    }

    /**
     * Holds the fragment weakly and does nothing if the fragment has been collected.
     */
    static class ScrollToTopRunnable implements Runnable {
        WeakReference<CaseListFragment> weak;

        public ScrollToTopRunnable(CaseListFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (weak.get() == null) return;
            weak.get().scrollToTop();

        }
    }

    /**
     * A second scroll listener, separate from load-more, that records item impressions after each
     * scroll.
     */
    private void registerSTSScrollCallback(RecyclerView recyclerView,
                                           final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastChild = layoutManager.findLastVisibleItemPosition();

                //构建展示事件
                buildItemShownSTS(lastChild);
            }
        });
    }

    /**
     * Walks positions 0 through lastChild and records each item not yet recorded; the last visible
     * one is recorded only if STSShownUtil judges it shown. With lastChild 4 and 3 data items,
     * positions 3 and 4 are skipped.
     */
    private void buildItemShownSTS(int lastChild) {
        // Returns for -1 (nothing laid out).
        if (lastChild < 0) return;
        int dataSize = mAdapter.getData().size();
        for (int i = 0; i <= lastChild; i++) {
            if (i <= dataSize - 1) {
                CaseEntity entity = (CaseEntity) mAdapter.getData().get(i);
                // containsKey with group id and 202 ensures that each item is recorded only once.
                if (!mSTSItemShown.containsKey(entity.getGroupId(), 202)) {
                    if (i == lastChild) {
                        if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), lastChild)) {
                            mSTSItemShown.beginRecordShownSTS("list_house_article", entity.getGroupId(),
                                    202, entity.getTitle(), null);
                        }
                    } else {
                        mSTSItemShown.beginRecordShownSTS("list_house_article", entity.getGroupId(),
                                202, entity.getTitle(), null);
                    }
                }
            }
        }
    }


}
