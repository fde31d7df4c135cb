/*
 * Shows a paged, filterable list of cases fetched from /case/list, with swipe-to-refresh,
 * load-more on scroll and a removable row of filter tags. On view creation it fills the list from
 * a cached response if there is one and renews that cache in the background; otherwise it makes a
 * normal request. Every request goes through request(), which builds the shared mParams map from
 * mIsRefresh and the pagination state. The weakly held CaseListCallback routes results back to
 * onReqStart, onReqSuccess, onReqError and onReqFinish. The mode flags must be set before
 * request() is called, because both the query and the result handling read them.
 */
package com.melvodex.app.ui.ydtcase;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.melvodex.app.CaseListAdatper3;
import com.melvodex.app.R;
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.entity.CaseFilterEntity;
import com.melvodex.app.listener.RecyclerViewItemClickListener;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.CaseListResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.util.ACache;
import com.melvodex.app.util.HandlerUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.PixelUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.FilterTagViewContainer;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("ConstantConditions")
public class CaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener
        , RecyclerViewItemClickListener, FilterTagViewContainer.OnFilterTagClickListener, ObservableScrollViewCallbacks {

    @Bind(R.id.current_filter_container)
    FilterTagViewContainer mCurrentFilterContainer;

    @Bind(R.id.current_filter_sv)
    View mCurrentFilterSv;


    @Bind(R.id.refresh_case_list)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.recyclerview_case_list)
    ObservableRecyclerView mRecyclerView;

    /**
     * Blocking progress bar, shown only for requests started by reFilter and dismissed in
     * onReqFinish.
     */
    private AppProgressBar mProgreesBar;

    private ScrollToTopRunnable mScrollToTopRunnable;

    /**
     * Paging state from the last foreground response; while it is null, request() sends no page
     * parameter.
     */
    private Pagination mPagination;

    private CaseListAdatper3 mAdapter;

    /**
     * True for first-page loads (initial, refresh, reload, refilter) and false for load-more; it
     * picks the page and last_group_id parameters and is passed to mAdapter.refresh.
     */
    private boolean mIsRefresh = true;

    /**
     * Set by reFilter and cleared by every other request path; while it is set, progress uses the
     * blocking bar, errors only toast, and a success scrolls back to the top.
     */
    private boolean mIsRefilter = false;

    /**
     * Tracks whether any filter tag is shown; scroll events reach the listener only while this is
     * true.
     */
    private boolean showHasFilter = false;


    //仅在默认请求参数时标记可更新缓存
    private static final String CASE_NAME = "caselist";
    private boolean mCanUpdateCase = false;

    /**
     * Query shared by all request paths; reFilter replaces it wholesale, while request() adds or
     * removes page, newclick and last_group_id.
     */
    private Map<String, String> mParams;

    private ResultHandleListner mResultHandleListener;

    /**
     * Latest scroll offset, and the offset at the last forwarded up/cancel event;
     * onUpOrCancelMotionEvent compares the two.
     */
    private int mCurrentScrollY = 0;
    private int mLastScrollY = 0;

    /**
     * Posts the delayed scroll-to-top through this handler so that onDestroyView can cancel it.
     */
    private Handler mHandler = new Handler();

    /**
     * One callback instance serves every request, and each request() call overwrites its
     * updateCache flag.
     */
    private CaseListCallback mCallback;


    public static CaseListFragment newInstance() {
        Bundle args = new Bundle();

        CaseListFragment fragment = new CaseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.case_list_fragment2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Flags are reset here because the view can be created again for the same fragment, and
        // the first request must be a plain first-page load.
        mIsRefilter = false;
        mIsRefresh = true;

        mProgreesBar = new AppProgressBar(getActivity());

        mCurrentFilterContainer.setOnFilterTagClickListener(this);

        mScrollToTopRunnable = new ScrollToTopRunnable(this);

        mParams = new ArrayMap<>();
        // Default sort order; this, together with last_group_id 0, is the only parameter set whose
        // results may be cached (see the check in request()).
        mParams.put("order", "0");

        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1,
                R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter = new CaseListAdatper3(getActivity(), Glide.with(this), new ArrayList<CaseEntity>());

        mCallback = new CaseListCallback(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_line_divider)));
        mRecyclerView.setScrollViewCallbacks(this);

        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));

        //加载缓存
        CaseListResponse responseCache = (CaseListResponse) ACache.get(getActivity()).getAsObject(CASE_NAME);
        // With a cached response the list is filled from the cache, and a background request
        // (updatetcache true) renews the cache without touching the list. Without one, a normal
        // foreground request is sent.
        if (responseCache == null) {
            request(false);
        } else {
            mStateView.restore();
            mRefreshLayout.setVisibility(View.VISIBLE);
            mPagination = responseCache.getData().getPagination();
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mAdapter.refresh(mIsRefresh, responseCache.getData().getCases());
            request(true);
        }
    }

    @Override
    public void onFilterTagClick(CaseFilterEntity item) {
        // Tag removal is handled only by the outside listener; without one, tapping a tag does
        // nothing here.
        if (mResultHandleListener != null) {
            mResultHandleListener.onFilterTagRemove(item);
        }
    }

    @Override
    public void onChildCountChange(int childCount) {
        // Zero tags hide the filter bar and stop scroll events from being forwarded.
        if (childCount == 0) {
            showHasFilter = false;
            mCurrentFilterSv.setVisibility(View.GONE);
        } else {
            showHasFilter = true;
            mCurrentFilterSv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Only recorded here; the distance check happens when the finger lifts.
        mCurrentScrollY = scrollY;
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (showHasFilter && mResultHandleListener != null) {
            // Example: with mLastScrollY at 0 and a threshold of 132 px, lifting at scrollY 200
            // forwards the event and moves the baseline to 200. Lifting at 100 forwards nothing
            // and keeps the baseline. Scrolling back up counts too, because of Math.abs.
            if (Math.abs(mCurrentScrollY - mLastScrollY) > PixelUtil.dip2px(getContext(), 44.0F)) { //滑动距离超过44dp才回调
                mLastScrollY = mCurrentScrollY;
                mResultHandleListener.onResultScrolllMotionEvent(scrollState);
            }
        }
    }

    private void onReqStart(boolean updatetcache) {
        // A refilter always shows the blocking bar, even over visible rows. Otherwise the
        // full-screen progress appears only for a foreground request into an empty list, so a
        // background cache renewal shows nothing.
        if (mIsRefilter) {
            mProgreesBar.show();
        } else {
            if (mAdapter.getItemCount() == 0 && !updatetcache) {
                mStateView.showProgress(true);
            }
        }
    }

    private void onReqSuccess(CaseListResponse response, boolean updatetcache) {
        // A null response changes nothing here.
        if (response == null) return;
        // An error response is toasted only for a foreground request; a background one goes on to
        // the checks below.
        if (response.isError() && !updatetcache) {
            ToastUtil.toast(getActivity(), response.getMessage());
        } else if (response.getData() == null) {
            ToastUtil.toast(getActivity(), "获取数据失败");
        } else if (response.getData().getCases() == null || response.getData().getCases().size() == 0) {
            // An empty result clears the list and shows the empty view only on a foreground
            // first-page load; an empty load-more page leaves the rows and paging as they were.
            if (mIsRefresh && !updatetcache) {
                mAdapter.refresh(mIsRefresh, response.getData().getCases());
                mRefreshLayout.setVisibility(View.GONE);
                mStateView.showEmptyView(true);
            }
        } else {
            // The cache is written only for a first-page result of the default query, and only
            // while the fragment is attached, since getActivity() is needed. Background requests
            // reach this too, which is how the cache gets renewed.
            if (mIsRefresh && mCanUpdateCase && isAdded()) {
                ACache.get(getActivity()).put(CASE_NAME, response, 24 * 60 * 60);
            }
            // A background result never touches the list or mPagination, so the cached rows
            // already shown stay in place.
            if (!updatetcache) {
                mRefreshLayout.setVisibility(View.VISIBLE);
                mPagination = response.getData().getPagination();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(mIsRefresh, response.getData().getCases());
                //点击筛选条件置顶
                if (mIsRefilter) {
                    // Posted through mHandler with a 100 ms delay rather than scrolled at once, so
                    // onDestroyView can remove it if the view goes away first.
                    mHandler.postDelayed(mScrollToTopRunnable, 100);
                }
            }
        }
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive; each event is dropped
     * if the fragment has already been collected.
     */
    static class CaseListCallback implements RequestCallback<CaseListResponse> {
        WeakReference<CaseListFragment> mFragment;
        /**
         * Read when each event arrives, so it holds the value from the most recent request() call,
         * not from the request that produced the event.
         */
        public boolean updateCache = false;

        public CaseListCallback(CaseListFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        public void setUpdateCache(boolean paramUpdateCache) {
            this.updateCache = paramUpdateCache;
        }

        @Override
        public void onStart() {
            if (mFragment.get() != null) {
                mFragment.get().onReqStart(updateCache);
            }
        }

        @Override
        public void onSuccess(CaseListResponse response) {
            if (mFragment.get() != null) {
                mFragment.get().onReqSuccess(response, updateCache);
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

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

    public void onReqError(VolleyError error, boolean updatetcache) {
        // A failed refilter only toasts and leaves the current rows. Otherwise background failures
        // are silent, and foreground ones go to handleError, which is told whether rows are
        // already showing.
        if (mIsRefilter) {
            ErrorHandle.errorToast(getContext(), error);
        } else {
            if (!updatetcache) {
                handleError(mAdapter.getItemCount() > 0, error);
            }
        }
    }

    public void onReqFinish() {
        // Clears every indicator, whichever one onReqStart showed.
        mProgreesBar.dismiss();
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
        mAdapter.setLoading(false);
    }

    private void request(boolean updatetcache) {
        // Must be set before the request goes out so the callback knows how to treat its results.
        mCallback.setUpdateCache(updatetcache);

        NoLeakHttpClient<CaseListResponse> client = new NoLeakHttpClient<>(this, mCallback);


        // First-page loads, and any request made before paging is known, send no page; load-more
        // sends the next page and drops newclick.
        if (mIsRefresh || mPagination == null) {
            mParams.remove("page");
        } else {
            mParams.put("page", mPagination.getNext() + "");
            mParams.remove("newclick");

        }


        if (mIsRefresh) {
            // First-page loads ask from id 0; load-more continues after the adapter's last row.
            mParams.put("last_group_id", 0 + "");
        } else {
            if (mAdapter != null) {
                mParams.put("last_group_id", mAdapter.getLastId());
            }
        }

        // Example: after onViewCreated the map is order=0. A refresh removes page and adds
        // last_group_id=0, giving two matching entries, so the result may be cached. A load-more
        // adds page, making three entries, and a refilter brings its own keys, so neither
        // qualifies.
        if (mParams.size() == 2 && "0".equals(mParams.get("last_group_id")) && "0".equals(mParams.get("order"))) {
            mCanUpdateCase = true;
        } else {
            mCanUpdateCase = false;
        }

        client.get("/case/list", mParams, CaseListResponse.class);
    }

    @Override
    public void onReload() {
        // Same as onRefresh, except that it also resets the state view and shows its progress
        // right away.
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
        // Skipped when the pagination allows no more pages or a load is already running; when
        // offline, only a toast is shown.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsRefilter = false;
                        mAdapter.setLoading(true);
                        // Redraws the last item so it reflects the loading state just set.
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        // False here makes request() send the next page and the adapter's last id.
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
        if (isAdded()) {
            UmengUtil.onEvent(getActivity(), "ydt_010_e001", "列表页展示情况", "全屋记列表页");
        }
    }

    @Override
    public void onItemClick(Object object, int position) {
        if (isAdded()) {
            UmengUtil.onEvent(getActivity(), "ydt_006_e001", "按钮点击分布", "点击信息流");
            // Each item is cast to CaseEntity; the detail screen receives its type, group id,
            // header image and author fields.
            CaseEntity case1 = (CaseEntity) object;
            IntentUtils.casedetail(getActivity(), case1.getType(), case1.getGroupId(),
                    case1.getHeaderImage(), case1.getUserPic(), case1.getUserRole());
        }
    }


    public void reFilter(Map<String, String> param, CaseFilterEntity entity, boolean selected, boolean refreshFilterTags) {
        // Marks this as a refilter, so the handlers use the blocking bar, toast-only errors and
        // scroll-to-top.
        mIsRefilter = true;
        if (refreshFilterTags) {
            mCurrentFilterContainer.addTag(entity, selected);
        }
        // The previous query, including order, is dropped; only the keys in param are sent, plus
        // the paging keys that request() adds.
        mParams.clear();
        mParams.putAll(param);
        // Visibility is set here from the container's current child count, not only through
        // onChildCountChange.
        mCurrentFilterSv.setVisibility(mCurrentFilterContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        mIsRefresh = true;
        request(false);
    }

    public void setResultHandleListner(ResultHandleListner listner) {
        this.mResultHandleListener = listner;
    }

    public interface ResultHandleListner {
        void onFilterTagRemove(CaseFilterEntity entity);

        void onResultScrolllMotionEvent(ScrollState scrollState);
    }

    /**
     * Weak reference so a pending post does not keep the fragment alive.
     */
    static class ScrollToTopRunnable implements Runnable {
        WeakReference<CaseListFragment> weak;

        public ScrollToTopRunnable(CaseListFragment fragment) {
            this.weak = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (weak.get() != null) {
                weak.get().scrollToTop();
            }
        }
    }

    private void scrollToTop() {
        mRecyclerView.smoothScrollToPosition(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending scroll-to-top so it cannot run against the released RecyclerView.
        if (mHandler != null && mScrollToTopRunnable != null) {
            mHandler.removeCallbacks(mScrollToTopRunnable);
        }
    }
}
