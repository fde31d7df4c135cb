/*
 * Shows one tag's paged list of Worthiness items in a swipe-to-refresh RecyclerView, fetching
 * pages from /apiv4/guide/list and either replacing or appending them. Pull-to-refresh and reload
 * call request with mIsRefresh true, and reaching the list's end sets it false. The static
 * WorthinessCallback captures that flag and passes each response to onReqSuccess or onReqError in
 * the matching mode. Across recreation, mPagination and the adapter's list are kept through Bridge
 * and the @State fields. Alongside this, the STS helpers track viewing time while the page is
 * visible, the number of pages loaded, item clicks, and which items have been on screen.
 */
package com.melvodex.app.worthiness.ui.fragment;

import android.os.Bundle;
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
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.worthiness.adapter.WorthinessSingleListAdapter;
import com.melvodex.app.worthiness.entity.Worthiness;
import com.melvodex.app.worthiness.entity.response.WorthinessListResponse;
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

public class WorthinessListInVpFragment extends BaseFragment implements
        RecyclerViewLoadMoreListener.OnLoadMoreListener,
        RecyclerViewItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onViewCreated and null before then, which is why loadData and onSaveInstanceState
     * check it.
     */
    private WorthinessSingleListAdapter mAdapter;
    /**
     * Set from each successful response and restored from saved state; request reads its next page
     * number, and onLoadMore asks it whether more pages exist.
     */
    @State
    public Pagination mPagination;

    /**
     * Both are read from the arguments in onCreateView; mTagId is sent as the tagid parameter, and
     * mInitLoad decides whether onViewCreated fetches at once or leaves that to loadData.
     */
    private String mTagId;
    private boolean mInitLoad;
    /**
     * True means the next request asks for page 1 and its response replaces the list. False means
     * it asks for the next page and its response is appended.
     */
    private boolean mIsRefresh = true;
    /**
     * Holds the last value passed to setUserVisibleHint; duration tracking and shown-item tracking
     * run only while it is true.
     */
    private boolean isVisible2User;

    @BindView(R.id.recyclerview_worthiness_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_worthiness_list)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Filled only when the adapter's list was non-empty at save time, so after a restore a null
     * value means there was nothing to show.
     */
    @State
    public Serializable mAdapterData; //需要保存的adapter的data数据

    /** 统计时长 */
    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    /** 统计页数 */
    private STSEventMaxPageHelper mSTSMaxPage = new STSEventMaxPageHelper();
    /** 统计点击 */
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    /** 统计展示 */
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();

    /**
     * tagId and initLoad are stored in the arguments under tagid and init_load, the keys
     * onCreateView reads back; unlike plain fields, arguments survive fragment recreation.
     */
    public static WorthinessListInVpFragment newInstance(String tagId, boolean initLoad) {
        WorthinessListInVpFragment fragment = new WorthinessListInVpFragment();
        Bundle args = new Bundle();
        args.putString("tagid", tagId);
        args.putBoolean("init_load", initLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isAdded()) {
            UmengUtil.onEvent(getActivity(), "ydt_010_e001", "列表页展示情况", "达人说列表页");
        }

        // Duration resumes only for the visible page, so a page kept alive offscreen adds no time.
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
        if (isVisible2User) {
            mSTSDuration.resumeRecordDurationSTS();

            // When nothing has been recorded as shown yet, the Runnable records items up to the
            // last visible position; this covers items already on screen before the page became
            // visible, because the scroll listener skips scrolls made while hidden.
            if (mSTSItemShown.getRecordsSize() == 0) {
                STSShownUtil.triggerRecylerViewScroll(mRecyclerView, new Runnable() {
                    @Override
                    public void run() {
                        int last = 0; //最后一个可见的item的位置
                        // Unless the layout manager is a LinearLayoutManager, last stays 0 and
                        // nothing is recorded.
                        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            last = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).
                                    findLastVisibleItemPosition();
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
    public int getLayoutResId() {
        return R.layout.worthiness_list_single_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mTagId = bundle.getString("tagid");
        mInitLoad = bundle.getBoolean("init_load");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1,
                R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new WorthinessSingleListAdapter(getActivity(), new ArrayList<Worthiness>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, this));

        // On first creation the list is fetched only when init_load was true; otherwise the fetch
        // waits for loadData.
        if (savedInstanceState == null) {
            if (mInitLoad) {
                request();
            }
        } else {
            // Fills mPagination and mAdapterData from the bundle; both stay null when
            // onSaveInstanceState skipped Bridge because the list was empty.
            Bridge.restoreInstanceState(this, savedInstanceState);

            // A saved list is shown without a network call, and load-more is re-enabled from the
            // restored pagination, so scrolling continues from the next page.
            if (mAdapterData != null) {
                List<Worthiness> worthiness = (List<Worthiness>) mAdapterData;

                mStateView.restore();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(true, worthiness);
                mRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                if (mInitLoad) {
                    request();
                }
            }
        }

        // Added after the load-more listener, so the same scroll events drive both paging and
        // shown-item tracking.
        registerSTSScrollCallback(mRecyclerView, manager);
    }

    /**
     * Fetches only when the view exists and the list is empty, so repeated calls stop causing
     * requests once items arrive; it uses the current mIsRefresh, which is true unless the last
     * request was a load-more.
     */
    public void loadData() {
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mStateView.restore();
            request();
        }
    }

    private void onReqSuccess(WorthinessListResponse response, boolean isRefresh) {
        // An error response only shows its message; the list, pagination and statistics keep their
        // previous state.
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            return;
        }

        mRefreshLayout.setVisibility(View.VISIBLE);
        // Pagination is stored before the empty check, so even an empty page changes what the next
        // load-more asks for.
        mPagination = response.getData().getPagination();

        // An empty page shows the empty view whether isRefresh is true or false.
        if (response.getData().getGuides().size() == 0) {
            mStateView.showEmptyView(true);
        } else {
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mAdapter.refresh(isRefresh, response.getData().getGuides());

            //统计
            if (response.getData().getInfo() != null) {
                mSTSDuration.beginRecordDurationSTS("list_article", mTagId,
                        response.getData().getInfo().getTag());
            }
            // A refresh resets the page counter, and each appended page increases it.
            if (isRefresh) {
                mSTSMaxPage.resetPageCount();
            } else {
                mSTSMaxPage.increasePageCount("list_article", null);
            }
        }
    }

    private void onReqError(VolleyError e, boolean isRefresh) {
        // Passes whether items are already listed. After a failed load-more, loading is cleared
        // and the last row is redrawn to reflect it.
        handleError(mAdapter.getItemCount() > 0, e);

        if (!isRefresh) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    private void request() {
        // The callback captures mIsRefresh now, so a later change to the flag cannot alter how
        // this response is applied.
        YDTHttpClient<WorthinessListResponse> client = new YDTHttpClient<>(this, new WorthinessCallback(this, mIsRefresh));
        Map<String, String> params = new ArrayMap<>();
        // Page 1 is also used when no pagination exists yet; otherwise, for example, getNext()
        // returning 3 sends page "3".
        if (mIsRefresh || mPagination == null) {
            params.put("page", "1");
        } else {
            params.put("page", mPagination.getNext() + "");
        }

        // last_tid is "0" for a refresh and the adapter's last id when appending; on a load-more
        // with a null mAdapter the parameter is left out.
        if (mIsRefresh) {
            params.put("last_tid", 0 + "");
        } else {
            if (mAdapter != null) {
                params.put("last_tid", mAdapter.getLastId());
            }
        }
        params.put("tagid", mTagId);
        client.get("/apiv4/guide/list", params, WorthinessListResponse.class);
    }

    @Override
    public void onReload() {
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Ignored while a load-more is in flight or when pagination reports no further page, so
        // repeated scroll callbacks don't send duplicate requests.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // The 10 ms post moves the adapter update out of the current scroll callback,
                // because RecyclerView rejects adapter changes made during one.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is set and the last row redrawn before the append request;
                        // onFinish clears loading again.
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
    public void onItemClick(Object object, int position) {
        // The detail screen gets the item's tid, header image, user picture and role, and the
        // click is then recorded under list_article with the item's tid and subject.
        Worthiness worthiness = (Worthiness) object;
        IntentUtils.worthinessDetail(getActivity(), worthiness.getTid(),
                worthiness.getHeaderImage(), worthiness.getUserPic(), worthiness.getUserRole());

        //统计
        mSTSItemClick.beginRecordClickSTS("list_article",
                worthiness.getTid(), 202, worthiness.getSubject(), null);
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh always requests page 1 with last_tid 0, and on success the list is
        // replaced.
        mIsRefresh = true;
        request();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only a non-empty list is saved; with an empty list Bridge isn't called, so after
        // recreation mAdapterData is null and the list is refetched only if init_load was true.
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            mAdapterData = (Serializable) mAdapter.getData();
            Bridge.saveInstanceState(this, savedInstanceState);
        }
    }


    /**
     * Static and holding only a WeakReference, so a pending request does not keep the fragment
     * reachable; each method returns early once the reference is cleared.
     */
    static class WorthinessCallback implements RequestCallback<WorthinessListResponse> {
        WeakReference<WorthinessListInVpFragment> mFragment;
        boolean isRefresh;

        public WorthinessCallback(WorthinessListInVpFragment fragment, boolean isRefresh) {
            mFragment = new WeakReference<>(fragment);
            this.isRefresh = isRefresh;
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) return;
            // The full-screen progress view appears only for an empty list, and requests over
            // existing items show none here.
            if (mFragment.get().mAdapter.getItemCount() == 0) {
                mFragment.get().mStateView.showProgress(true);
            }
        }

        @Override
        public void onSuccess(WorthinessListResponse response) {
            if (mFragment.get() == null) return;
            mFragment.get().onReqSuccess(response, isRefresh);
        }

        @Override
        public void onStringReqSuccess(String responseString) {

        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() == null) return;
            mFragment.get().onReqError(error, isRefresh);
        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) return;
            // When the request ends, this clears the state view, the adapter's loading flag and
            // the refresh spinner.
            mFragment.get().mStateView.restore();
            mFragment.get().mAdapter.setLoading(false);
            mFragment.get().mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 注册展示统计，监听滚动事件
     *
     * @param recyclerView
     * @param lm
     */
    private void registerSTSScrollCallback(final RecyclerView recyclerView, final LinearLayoutManager lm) {
        // Each scroll while visible records items up to the last visible position, and a hidden
        // page records nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!isVisible2User) {
                    return;
                }

                int last = lm.findLastVisibleItemPosition(); //最后一个可见的item的位置
                buildItemShownSTS(last);
            }
        });
    }

    /**
     * 记录最后一个可见item及之前所有item的展示统计，最后一个item需确认已被展示
     *
     * @param lastVisibleItemPosition viewholder position
     */
    private void buildItemShownSTS(int lastVisibleItemPosition) {
        // Nothing is recorded while the last visible position is -1 (no visible item).
        if (lastVisibleItemPosition >= 0) {
            // Walks from position 0 to the last visible one, so items scrolled past quickly are
            // still recorded; for example, with last visible 4, items 0 to 3 are recorded
            // directly.
            int size = mAdapter.getData().size();
            // 如果显示位置超过一个，则需要统计所有项是否被展示
            for (int i = 0; i <= lastVisibleItemPosition; i++) {

                // Positions at or past the data size are skipped; with 10 items and last visible
                // 10, i = 10 records nothing.
                if (i <= size - 1) {
                    Worthiness worthiness = mAdapter.getData().get(i);
                    // An item already recorded under its tid and 202 is skipped, so each item is
                    // recorded once.
                    if (mSTSItemShown.containsKey(worthiness.getTid(), 202)) {
                        continue;
                    }

                    // The last visible item may be only partly on screen, so it is recorded only
                    // after isShownForRecyclerView confirms it.
                    if (i == lastVisibleItemPosition) {
                        if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), lastVisibleItemPosition)) {
                            //最后一个item
                            mSTSItemShown.beginRecordShownSTS("list_article",
                                    worthiness.getTid(), 202,
                                    worthiness.getSubject(), null);
                        }
                    } else {
                        mSTSItemShown.beginRecordShownSTS("list_article",
                                worthiness.getTid(), 202,
                                worthiness.getSubject(), null);
                    }
                }
            }
        }
    }
}
