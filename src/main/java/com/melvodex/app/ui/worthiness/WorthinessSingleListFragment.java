/*
 * Shows a paged, pull-to-refresh list of Worthiness items fetched from /community/guide,
 * optionally under a breadcrumb bar that slides away as the list is scrolled. Query parameters
 * arrive in the arguments as a serialized map or a JSON string and are read in onCreateView;
 * onViewCreated then wires the RecyclerView, adapter and listeners and either requests page 1 or
 * rebuilds the list from saved state. Refresh, reload and load-more all go through request(), with
 * mIsRefresh choosing between page 1 and the next page. Responses return through
 * WorthinessCallback, which holds the fragment only weakly and forwards to onReqSuccess or
 * onReqError. mPagination and the adapter's loading flag are the shared state that gates further
 * loads.
 */
package com.melvodex.app.ui.worthiness;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.R;
import com.melvodex.app.adapter.WorthinessSingleListAdapter;
import com.melvodex.app.entity.Worthiness;
import com.melvodex.app.entity.WorthinessFilterInfo;
import com.melvodex.app.listener.RecyclerViewItemClickListener;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.WorthinessListResponse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.util.HandlerUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 值得逛单页和面包屑的页面列表
 */
public class WorthinessSingleListFragment extends BaseFragment
        implements RecyclerViewLoadMoreListener.OnLoadMoreListener,
        RecyclerViewItemClickListener, SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks {

    /**
     * Argument keys: the map form is stored as a Serializable, the string form as JSON text parsed
     * in onCreateView.
     */
    private static final String KEY_MAP = "map_parmas";
    private static final String KEY_STR = "str_params";

    @Bind(R.id.recyclerview_worthiness_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_worthiness_list)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.tv_breadcrumb)
    TextView tvBreadcrumb;
    @Bind(R.id.layout_breadcrumb)
    LinearLayout layoutBreadcrumb;

    /**
     * Query sent with every request; request() also writes page, recommend_tag, banner and
     * last_tid into it, so those keys always hold the values of the latest call.
     */
    private Map<String, String> mParams;
    private String mStrParam;
    private WorthinessSingleListAdapter mAdapter;
    private WorthinessCallback mCallback;
    /**
     * Paging info from the last successful response or from saved state; null until then, and it
     * decides through Pagination.canLoadeMore whether load-more may run.
     */
    private Pagination mPagination;
    /**
     * True when the next response should replace the list from page 1, false when it should be
     * appended; onRefresh and onReload set it true, the load-more Runnable sets it false.
     */
    private boolean mIsRefresh = true;

    /**
     * With null params no map is stored, so mParams stays null until request() creates an empty
     * ArrayMap; a non-null map whose class is not Serializable throws ClassCastException here.
     */
    public static WorthinessSingleListFragment newInstance(Map<String, String> params) {
        WorthinessSingleListFragment fragment = new WorthinessSingleListFragment();
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putSerializable(KEY_MAP, (Serializable) params);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Picks the breadcrumb layout and enables the scroll callbacks; it is assigned from the
     * arguments before super.onCreateView runs.
     */
    private boolean mShowBreakclumb = false;

    public static WorthinessSingleListFragment newInstance(Map<String, String> params, boolean showBreakclumb) {
        WorthinessSingleListFragment fragment = new WorthinessSingleListFragment();
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putSerializable(KEY_MAP, (Serializable) params);
        }
        bundle.putBoolean("showBreakclumb", showBreakclumb);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The string is expected to be a JSON object of string values; it is parsed into mParams in
     * onCreateView.
     */
    public static WorthinessSingleListFragment newInstance(String params, boolean showBreakclumb) {
        WorthinessSingleListFragment fragment = new WorthinessSingleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STR, params);
        bundle.putBoolean("showBreakclumb", showBreakclumb);
        fragment.setArguments(bundle);
        return fragment;
    }

    public WorthinessSingleListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-empty string argument replaces any map argument, e.g. {"a":"1"} becomes a map with
        // a mapped to 1. Any exception, such as a null bundle or malformed JSON, leaves an empty
        // HashMap and, for a null bundle, no breadcrumb.
        Bundle bundle = getArguments();
        try {
            mShowBreakclumb = bundle.getBoolean("showBreakclumb", false);
            mParams = (Map<String, String>) bundle.getSerializable(KEY_MAP);
            mStrParam = bundle.getString(KEY_STR);
            if(!TextUtils.isEmpty(mStrParam)){
                mParams = new Gson().fromJson(mStrParam, new TypeToken<Map<String,String>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mParams = new HashMap<>();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before request() so responses reach this fragment.
        mCallback = new WorthinessCallback(this);
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_line_divider)));

        // Only in breadcrumb mode is the RecyclerView cast, so there it must be an
        // ObservableRecyclerView or a ClassCastException follows.
        if (mShowBreakclumb) {
            ((ObservableRecyclerView) mRecyclerView).setScrollViewCallbacks(this);
        }

        mAdapter = new WorthinessSingleListAdapter(getActivity(), new ArrayList<>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Scroll events reach onLoadMore through this listener, which reads positions from the
        // same layout manager.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        // A fresh start, or a recreation with no saved items, fetches page 1. Otherwise the list
        // is rebuilt from the saved state without any network call.
        if (savedInstanceState == null || savedInstanceState.getSerializable("data") == null) {
            request();
        } else {
            // Restores the list without a network call; mStateView.restore clears any progress or
            // empty view and refresh(true) replaces the adapter contents.
            List<Worthiness> data = (List<Worthiness>) savedInstanceState.getSerializable("data");
            mPagination = (Pagination) savedInstanceState.getSerializable("pagination");
            mStateView.restore();
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mAdapter.refresh(true, data);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onReqSuccess(WorthinessListResponse response) {
        // An error response only shows its message; the list, pagination and visibility stay as
        // they were.
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            // Pagination is stored before the emptiness check so an empty later page still
            // switches load-more off.
            mPagination = response.getData().getPagination();
            // An empty first page shows the empty view; an empty later page only updates the
            // load-more state. The adapter contents stay untouched.
            if (response.getData().getGuides().size() == 0) {
                if (mIsRefresh) {
                    mStateView.showEmptyView(true);
                }
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            } else {
                if (mIsRefresh) {
                    // 非刷新的情况下是在加载更多,如果不在加载更多的情况下就要显示标题
                    WorthinessFilterInfo info = response.getData().getInfo();
                    if (info != null) {
                        // The title comes only from page-1 responses; when the host is not a
                        // WorthinessSingleListActivity the cast fails and the exception is
                        // swallowed, so the list is still filled.
                        try {
                            ((WorthinessSingleListActivity) getActivity()).setAppTitle(info.getTag());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(mIsRefresh, response.getData().getGuides());
            }
        }
    }

    private void onReqError(VolleyError error) {
        // Tells the shared error handling whether items are already shown, then drops the loading
        // footer state and redraws the last row so it stops showing progress.
        handleError(mAdapter.getItemCount() > 0, error);
        if (mAdapter.isLoading()) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    private void request() {
        NoLeakHttpClient<WorthinessListResponse> client = new NoLeakHttpClient<>(this, mCallback);
        if (mParams == null)
            mParams = new ArrayMap<>();
        // Refresh, or no pagination yet, asks for page "1"; otherwise the next page from the last
        // response, e.g. getNext() 3 sends "3".
        if (mIsRefresh || mPagination == null) {
            mParams.put("page", "1");
        } else {
            mParams.put("page", mPagination.getNext() + "");
        }
        mParams.put("recommend_tag", "0");
        mParams.put("banner", "0");
        // last_tid is "0" for a refresh and the adapter's last id when appending; mAdapter is null
        // only if called before onViewCreated, and then last_tid keeps its previous value.
        if (mIsRefresh) {
            mParams.put("last_tid", "0");
        } else if (mAdapter != null) {
            mParams.put("last_tid", mAdapter.getLastId());
        }
        client.get("/community/guide", mParams, WorthinessListResponse.class);
    }

    @Override
    public int getLayoutResId() {
        return mShowBreakclumb ? R.layout.worthiness_list_single_fragment_with_breadcrumb
                : R.layout.worthiness_list_single_fragment;
    }

    @Override
    public void onReload() {
        // Clears the state view and starts again from page 1.
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Runs only while more pages exist and no load is in flight; the adapter change and
        // request are posted as a Runnable instead of running inside the scroll callback.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        // Cleared before request() so the page parameter becomes the next page and
                        // the response is appended.
                        mIsRefresh = false;
                        request();
                    }
                }, 10);
            } else {
                // Offline: only a message, no request, and the loading flag is left unchanged.
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    @Override
    public void onItemClick(Object obj, int position) {
        Worthiness worthiness = (Worthiness)obj;
        IntentUtils.worthinessDetail(getActivity(), worthiness.getTid(), worthiness.getHeaderImage(), worthiness.getUserPic(), worthiness.getUserRole());
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only a non-empty list, so a recreation after an empty list fetches page 1 again;
        // the adapter's list must be Serializable for the cast.
        if (mAdapter.getData().size() != 0) {
            outState.putSerializable("data", (Serializable) mAdapter.getData());
            if (mPagination != null) {
                outState.putSerializable("pagination", mPagination);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // 已下是面包屑的逻辑
    ////////////////////////////////////////////////////////////////////////////

    private int mToolbarHeight = 0;

    /**
     * Scroll offsets are ignored; the bar moves only when a gesture ends.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    /**
     * An UP release hides the bar only if it is fully shown, a DOWN release shows it only if it is
     * fully hidden; a bar mid-animation matches neither and is left alone.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (mShowBreakclumb) {
            if (scrollState == ScrollState.UP) {
                if (toolbarIsShown()) {
                    hideToolbar();
                }
            } else if (scrollState == ScrollState.DOWN) {
                if (toolbarIsHidden()) {
                    showToolbar();
                }
            }
        }
    }

    private boolean toolbarIsShown() {
        return ViewHelper.getTranslationY(layoutBreadcrumb) == 0;
    }

    private boolean toolbarIsHidden() {
        // Hidden means translated up by exactly its own height.
        return ViewHelper.getTranslationY(layoutBreadcrumb) == -layoutBreadcrumb.getHeight();
    }

    private void showToolbar() {
        moveToolbar(0);
    }

    private void hideToolbar() {
        moveToolbar(-layoutBreadcrumb.getHeight());
    }

    /**
     * Animates over 200 ms from the current offset; each frame moves the breadcrumb and the
     * refresh layout by the same offset and resizes the refresh layout to fill the space below.
     * E.g. bar height 100, screen height 1500, topMargin 100: at -100 the height is
     * 100+1500-100=1500, at 0 it is 1400. The refresh layout's parent must be a FrameLayout for
     * the cast.
     */
    private void moveToolbar(float toTranslationY) {
        if (ViewHelper.getTranslationY(layoutBreadcrumb) == toTranslationY) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(layoutBreadcrumb), toTranslationY).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(layoutBreadcrumb, translationY);
                ViewHelper.setTranslationY(mRefreshLayout, translationY);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                lp.height = (int) -translationY + getScreenHeight() - lp.topMargin;
                mRefreshLayout.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Content-view height minus the action bar height; 1080 is returned when the fragment is
     * detached.
     */
    protected int getScreenHeight() {
        return getActivity() != null ? getActivity().findViewById(android.R.id.content).getHeight() - getActionBarHeight() : 1080;
    }

    public int getActionBarHeight() {
        // Cached after the first read; 0 marks "not read yet", so a theme yielding 0 is read again
        // on each call.
        if (mToolbarHeight == 0) {
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            mToolbarHeight = (int) typedArray.getDimension(0, 0);
            typedArray.recycle();
        }
        return mToolbarHeight;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an analytics event for the list being shown, only while the fragment is added.
        if(isAdded())
            UmengUtil.onEvent(getActivity(),"ydt_010_e001","列表页展示情况","达人说列表页");
    }

    ////////////////////////////////////////////////////////////////////////////
    // requestCallback 对象
    ////////////////////////////////////////////////////////////////////////////

    static class WorthinessCallback implements RequestCallback<WorthinessListResponse> {

        /**
         * Weak so an outstanding request does not keep the fragment alive; each callback does
         * nothing once it has been collected.
         */
        WeakReference<WorthinessSingleListFragment> mFragment;

        public WorthinessCallback(WorthinessSingleListFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            // The full-screen progress appears only for an empty list, so refreshes and load-more
            // keep existing items visible.
            if (mFragment.get() != null && mFragment.get().mAdapter.getItemCount() == 0) {
                mFragment.get().mStateView.showProgress(true);
            }
        }

        @Override
        public void onSuccess(WorthinessListResponse resp) {
            if (mFragment.get() != null)
                mFragment.get().onReqSuccess(resp);
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() != null)
                mFragment.get().onReqError(error);
        }

        @Override
        public void onStringReqSuccess(String resp) {
        }

        @Override
        public void onFinish() {
            // Clears the state view, the adapter's loading flag and the pull-to-refresh spinner
            // once the request ends.
            if (mFragment.get() != null) {
                mFragment.get().mStateView.restore();
                mFragment.get().mAdapter.setLoading(false);
                mFragment.get().mRefreshLayout.setRefreshing(false);
            }
        }
    }
}
