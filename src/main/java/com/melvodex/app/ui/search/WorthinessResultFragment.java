/*
 * Shows paged search results for guides in a RecyclerView, loads them from /apiv4/search/guide,
 * and records statistics on items shown, items clicked and the deepest page reached. request()
 * builds the query from mKey, mIsRefresh, mPagination and mOrder. The static callback passes each
 * request event through a weak reference to onSearchStart, onSearchSuccess, onSearchError and
 * onSearchFinish. Callers set the flags mIsRefresh and mIsSort before each request. They decide
 * whether the list is replaced or appended, and whether the sort progress bar or the state view
 * reports progress. The three statistic maps are keyed by search key and filled in request(), so
 * the helpers exist before any callback uses them.
 */
package com.melvodex.app.ui.search;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SearchWorthinssResponse;
import com.melvodex.app.ui.search.listener.SearchSortClickListener;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.worthiness.adapter.WorthinessResultAdapter;
import com.melvodex.app.worthiness.entity.Worthiness;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WorthinessResultFragment extends BaseSearchFragment implements
        RecyclerViewItemClickListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener, SearchSortClickListener {
    @BindView(R.id.recyclerview_community_list)
    RecyclerView mRecyclerView;
    private WorthinessResultAdapter mAdapter;

    /**
     * One helper per search key, created in request() and reused when the same key is requested
     * again, so counts for different keys never mix.
     */
    private HashMap<String, STSEventMaxPageHelper> mSTSListMaxPage = new HashMap<>();
    private HashMap<String, STSEventItemClickHelper> mSTSListClick = new HashMap<>();
    private HashMap<String, STSEventItemShownHelper> mSTSListShown = new HashMap<>();

    /**
     * Created on the first request and reused by every later one.
     */
    private WorthinessSearchCallback mCallback;

    /**
     * Holds the fragment weakly, so a pending request does not keep a discarded fragment alive.
     * Each callback does nothing once the fragment has been collected, and the raw string callback
     * is ignored.
     */
    static class WorthinessSearchCallback implements RequestCallback<SearchWorthinssResponse> {

        WeakReference<WorthinessResultFragment> mFragment;

        public WorthinessSearchCallback(WorthinessResultFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onSearchStart();
        }

        @Override
        public void onSuccess(SearchWorthinssResponse response) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onSearchSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onSearchError(error);
        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onSearchFinish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Besides triggering onLoadMore, every scroll state change is passed on to
        // mResultCollectionListener when one is set.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager,
                this) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mResultCollectionListener != null) {
                    mResultCollectionListener.onResultViewScroll();
                }
            }
        });
        mAdapter = new WorthinessResultAdapter(getActivity(), new ArrayList<>());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnSortClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mStateView.setNoDataTip(R.drawable.status_no_search, R.string.status_no_search);
        // The progress state stays up until the first response reaches onSearchFinish, which
        // restores the state view.
        mStateView.showProgress(true);

        // 注册 Item 显示STS回调
        registerSTSScrollCallback(mRecyclerView, layoutManager);
    }

    /**
     * An error response shows its message and the network-error state, and a null or empty guide
     * list shows the empty state. Otherwise it stores the pagination and total count, replaces the
     * list on refresh or appends to it on load-more, and resets or advances the page counter for
     * mKey. The counter's helper always exists, because request() creates it first.
     */
    private void onSearchSuccess(SearchWorthinssResponse response) {
        if (!this.isAdded()) {
            return;
        }

        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            mStateView.showNetworkError(true);

        } else if (response.getData().getGuides() == null
                || response.getData().getGuides().size() == 0) {
            mStateView.showEmptyView(true);

        } else {
            mPagination = response.getData().getPagination();
            mAdapter.setCount(response.getData().getCount().getGuide());
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.refresh(mIsRefresh, response.getData().getGuides());
            mIsSort = false;
            if (mIsRefresh) {
                mSTSListMaxPage.get(mKey).resetPageCount();
            } else {
                mSTSListMaxPage.get(mKey)
                        .increasePageCount("search_article_result_list", getSTSExt());
            }
        }
    }

    /**
     * A failed sort request only shows a toast and leaves the current list unchanged. Any other
     * failure goes to handleError, which is told whether items are already shown, and clears a
     * pending load-more footer by resetting loading and redrawing the last item.
     */
    private void onSearchError(VolleyError error) {
        if (!this.isAdded()) {
            return;
        }
        if (mIsSort) {
            ErrorHandle.errorToast(getContext(), error);

        } else {
            handleError(mAdapter.getItemCount() > 0, error);
            if (mAdapter.isLoading()) {
                mAdapter.setLoading(false);
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            }
        }
        mIsSort = false;
    }

    private void request() {
        if (!mSTSListClick.containsKey(mKey)) {
            mSTSListClick.put(mKey, new STSEventItemClickHelper());
        }

        if (!mSTSListShown.containsKey(mKey)) {
            mSTSListShown.put(mKey, new STSEventItemShownHelper());
        }

        if (!mSTSListMaxPage.containsKey(mKey)) {
            mSTSListMaxPage.put(mKey, new STSEventMaxPageHelper());
        }

        if (mCallback == null) {
            mCallback = new WorthinessSearchCallback(this);
        }
        YDTHttpClient<SearchWorthinssResponse> client
                = new YDTHttpClient<>(this, mCallback);
        Map<String, String> params = new ArrayMap<>();
        // UTF-8 is a charset every Java platform must support, so the catch is not expected to
        // run.
        try {
            params.put("q", URLEncoder.encode(mKey, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A refresh sends no page and last_tid 0. A load-more sends page from
        // mPagination.getNext() and the adapter's last id, so it depends on a pagination kept from
        // an earlier successful response.
        if (!mIsRefresh) {
            params.put("page", "" + mPagination.getNext());
        }
        if (mIsRefresh) {
            params.put("last_tid", "0");
        } else if (mAdapter != null) {
            params.put("last_tid", mAdapter.getLastId());
        }
        params.put("order", "" + mOrder);
        params.put("highlight", "1");
        client.get("/apiv4/search/guide", params, SearchWorthinssResponse.class);
    }

    /**
     * Does nothing once the adapter holds items, so repeating a search for results already shown
     * sends no request. updateKey empties the adapter, which lets the next search run. Each new
     * search starts with order 0.
     */
    @Override
    public void search(String mKey) {
        if (!this.isAdded()) {
            return;
        }
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            return;
        }
        this.mKey = mKey;
        mIsRefresh = true;
        mIsSort = false;
        mOrder = 0;
        mAdapter.setOrder(mOrder);
        request();
    }

    @Override
    public int getResultCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_community_result;
    }

    /**
     * Repeats the current key and order as a refresh, with the state view restored first.
     */
    @Override
    public void onReload() {
        mIsRefresh = true;
        mIsSort = false;
        mStateView.restore();
        request();
    }

    @Override
    public void updateKey(String key) {
        super.updateKey(key);
        if (mAdapter == null) {
            return;
        }
        // Emptying the list is what lets the next search() call pass its item-count check.
        mAdapter.refresh(true, new ArrayList<>());
    }

    /**
     * Runs only when the pagination allows another page and no load is in progress. When offline
     * it shows a toast instead. The request is posted 10 ms later, and at that point the footer
     * switches to loading and mIsRefresh is cleared so request() asks for the next page.
     */
    @Override
    public void onLoadMore() {
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        mIsRefresh = false;
                        try {
                            request();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 10);
            } else {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    /**
     * The entity must be a Worthiness, or the cast fails. This opens its detail screen and records
     * the click with the same 402 value used by the shown records.
     */
    @Override
    public void onItemClick(Object entity, int position) {
        Worthiness worthiness = (Worthiness) entity;
        IntentUtils.worthinessDetail(getActivity(), worthiness.getTid(),
                worthiness.getHeaderImage(),
                worthiness.getUserPic(), worthiness.getUserRole());
        mSTSListClick.get(mKey)
                .beginRecordClickSTS("search_article_result_list", worthiness.getTid(), 402,
                        worthiness.getSubject(), getSTSExt());
    }

    /**
     * Choosing the order already in use sends nothing. A new order sets mIsSort, so start, finish
     * and error use the sort progress bar and a toast instead of the state view, and the refresh
     * replaces the list.
     */
    @Override
    public void onSortClick(int order) {
        if (mOrder != order) {
            mIsSort = true;
            mOrder = order;
            mIsRefresh = true;
            request();
        }
    }

    /**
     * During a sort it shows the sort progress bar and reports it. For a first load with an empty
     * list it shows the state view's progress. A load-more with items already shown does nothing
     * here, because onLoadMore has already marked the footer as loading.
     */
    private void onSearchStart() {
        if (!this.isAdded()) {
            return;
        }
        if (mIsSort) {
            AppProgressBar progressBar = mProgressBarSort;
            progressBar.show();
            // GrowingIO 展示事件上报
            boolean tracked = false;
            // The checks run in order, and the tracked flag skips the rest after the first match,
            // so each show is reported at most once.
            if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) progressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show",
                    "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) progressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show",
                    "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show",
                    "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
            }
        } else if (mAdapter.getItemCount() == 0) {
            mStateView.showProgress(true);
        }
    }

    /**
     * Ends whichever indicator onSearchStart chose: the sort bar for a sort request, or the state
     * view and loading footer for anything else.
     */
    private void onSearchFinish() {
        if (!this.isAdded()) {
            return;
        }
        if (mIsSort) {
            mProgressBarSort.dismiss();
        } else {
            mStateView.restore();
            mAdapter.setLoading(false);
        }
    }

    /**
     * 显示条目监听
     * @param recycler recycler
     */
    private void registerSTSScrollCallback(final RecyclerView recycler,
                                           final LinearLayoutManager layoutManager) {
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisible = layoutManager.findLastVisibleItemPosition();

                // Turns an adapter position into a data index: buildItemShownSTS adds 1 back when
                // it asks the layout manager about visibility, so adapter positions run one ahead
                // of data indices.
                buildItemShownSTS(lastVisible - 1);
            }
        });
    }

    /**
     * 创建item展示事件
     * @param position position
     */
    private void buildItemShownSTS(int position) {
        // A last visible position of 0 or less records nothing.
        if (position < 0) {
            return;
        }
        // Indices past the data, such as a footer row, are skipped rather than read.
        int size = mAdapter.getData().size();

        // Every item up to the index is a candidate, so a fast fling still records items scrolled
        // past. For example, last visible position 5 gives index 4: items 0 to 3 are recorded if
        // not yet recorded, and item 4 only if it is actually shown.
        for (int i = 0; i <= position; i++) {
            if (i > size - 1) {
                continue;
            }
            Worthiness worthiness = (Worthiness) mAdapter.getData().get(i);
            // Only the last index may be partly off screen, so only it is checked for visibility.
            // The items before it are treated as already seen.
            if (i == position) {
                // 判断当前条目是否可视
                if (!mSTSListShown.get(mKey).containsKey(worthiness.getTid(), 402)) {
                    if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(),
                            position + 1)) {
                        mSTSListShown.get(mKey)
                                .beginRecordShownSTS("search_article_result_list",
                                        worthiness.getTid(), 402, worthiness.getSubject(),
                                        getSTSExt());
                    }
                }
            } else {
                // 判断当前条目是否记录过
                if (!mSTSListShown.get(mKey).containsKey(worthiness.getTid(), 402)) {
                    mSTSListShown.get(mKey)
                            .beginRecordShownSTS("search_article_result_list",
                                    worthiness.getTid(), 402, worthiness.getSubject(),
                                    getSTSExt());
                }
            }
        }
    }

    /**
     * 扩展字段
     */
    private String getSTSExt() {
        // Produces the extra statistics field, for example {"search_key":"shoes"} when mKey is
        // "shoes".
        JsonObject json = new JsonObject();
        json.addProperty("search_key", mKey);
        return json.toString();
    }


}
