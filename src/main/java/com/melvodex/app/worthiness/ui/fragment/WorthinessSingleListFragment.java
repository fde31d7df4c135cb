/*
 * Shows a paged list of Worthiness items fetched from "/community/guide", with pull-to-refresh,
 * load-more on scroll, and an optional breadcrumb bar that slides away when the list is scrolled
 * up. A newInstance factory stores the arguments, and onCreateView turns them into mParams.
 * onViewCreated builds the RecyclerView and then either sends the first request or rebuilds the
 * list from saved state. request() reads mIsRefresh and mPagination to pick the page, and
 * WorthinessCallback passes each result to onReqSuccess or onReqError only while the fragment is
 * still reachable. onRefresh and onReload set mIsRefresh to true, and onLoadMore sets it to false
 * before requesting.
 */
package com.melvodex.app.worthiness.ui.fragment;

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

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.widget.divider.DividerItemDecoration;
import com.melvodex.app.worthiness.adapter.WorthinessSingleListAdapter;
import com.melvodex.app.worthiness.entity.Worthiness;
import com.melvodex.app.worthiness.entity.WorthinessFilterInfo;
import com.melvodex.app.worthiness.entity.response.WorthinessListResponse;
import com.melvodex.app.worthiness.ui.activity.WorthinessSingleListActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单个列表页Fragment.
 */
public class WorthinessSingleListFragment extends BaseFragment
        implements RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks {

    @BindView(R.id.refresh_worthiness_list)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerview_worthiness_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_breadcrumb)
    TextView tvBreadcrumb;

    @BindView(R.id.layout_breadcrumb)
    LinearLayout layoutBreadcrumb;

    /**
     * Query parameters for the list request; request() writes page, recommend_tag, banner and
     * last_tid into this same map on every call, so earlier values are overwritten, not
     * accumulated.
     */
    private Map<String, String> mParams;
    /**
     * JSON text of a string-to-string map; when non-empty, onCreateView parses it and it replaces
     * any map passed as a serializable argument.
     */
    private String mStrParam;

    private boolean mShowBreakclumb = false; // 是否显示面包屑导航

    /**
     * Pagination from the latest non-error response, or null before one arrives; request() takes
     * the next page number from it.
     */
    private Pagination mPagination;
    private WorthinessSingleListAdapter mAdapter;
    /**
     * First-page versus next-page mode for request(); each WorthinessCallback copies it when
     * created, so a response is handled in the mode it was sent with even if the flag changes
     * meanwhile.
     */
    private boolean mIsRefresh = true;
    /**
     * Cached action bar height in pixels; 0 means it has not yet been read from the theme.
     */
    private int mToolbarHeight = 0;

    /**
     * The cast requires the map's class to be Serializable, otherwise ClassCastException; the
     * breadcrumb stays off because its key is never written.
     */
    public static WorthinessSingleListFragment newInstance(Map<String, String> params) {
        WorthinessSingleListFragment fragment = new WorthinessSingleListFragment();
        Bundle args = new Bundle();
        if (params != null) {
            args.putSerializable("map_parmas", (Serializable) params);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static WorthinessSingleListFragment newInstance(Map<String, String> params, boolean showBreakclumb) {
        WorthinessSingleListFragment fragment = new WorthinessSingleListFragment();
        Bundle args = new Bundle();
        if (params != null) {
            args.putSerializable("map_parmas", (Serializable) params);
        }
        args.putBoolean("showBreakclumb", showBreakclumb);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The map arrives as JSON text here and is parsed with Gson in onCreateView.
     */
    public static WorthinessSingleListFragment newInstance(String params, boolean showBreakclumb) {
        WorthinessSingleListFragment fragment = new WorthinessSingleListFragment();
        Bundle args = new Bundle();
        args.putString("str_params", params);
        args.putBoolean("showBreakclumb", showBreakclumb);
        fragment.setArguments(args);
        return fragment;
    }

    public WorthinessSingleListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments bundle the next line throws NullPointerException, which the catch
        // turns into an empty map with the breadcrumb off.
        Bundle bundle = getArguments();
        try {
            mShowBreakclumb = bundle.getBoolean("showBreakclumb", false);
            mParams = (Map<String, String>) bundle.getSerializable("map_parmas");
            mStrParam = bundle.getString("str_params");
            if (!TextUtils.isEmpty(mStrParam)) {
                mParams = new Gson().fromJson(mStrParam, new TypeToken<Map<String, String>>() {}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or cast failure leaves an empty HashMap, so request() still sends its
            // fixed parameters.
            mParams = new HashMap<>();
        }

        // The flag is read before super runs, so getLayoutResId already sees the correct
        // breadcrumb setting.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable
                .recyclerview_line_divider)));

        // The cast requires the view bound to recyclerview_worthiness_list to be an
        // ObservableRecyclerView whenever the breadcrumb layout is used.
        if (mShowBreakclumb) {
            ((ObservableRecyclerView) mRecyclerView).setScrollViewCallbacks(this);
        }

        mAdapter = new WorthinessSingleListAdapter(getActivity(), new ArrayList<Worthiness>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));

        // On restore with saved data no request is sent; the list is rebuilt from state. "data" is
        // saved only when the list was non-empty.
        if (null == savedInstanceState || savedInstanceState.getSerializable("data") == null) {
            request();
        } else {
            List<Worthiness> savedData = (List<Worthiness>) savedInstanceState.getSerializable("data");
            mPagination = (Pagination) savedInstanceState.getSerializable("pagination");
            mStateView.restore();
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mAdapter.refresh(true, savedData);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An error response only shows a toast; the list and mPagination stay unchanged.
     */
    private void onReqSuccess(WorthinessListResponse response, boolean isRefresh) {
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            return;
        }
        mRefreshLayout.setVisibility(View.VISIBLE);
        mPagination = response.getData().getPagination();
        // An empty first page shows the empty view; an empty later page only updates load-more.
        if (response.getData().getGuides().size() == 0) {
            if (isRefresh) {
                mStateView.showEmptyView(true);
            }
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            return;
        }

        // Only a first page updates the title, and only under WorthinessSingleListActivity; any
        // other host throws ClassCastException, which is caught and printed.
        if (isRefresh) {
            WorthinessFilterInfo info = response.getData().getInfo();
            if (info != null) {
                try {
                    ((WorthinessSingleListActivity) getActivity()).setAppTitle(info.getTag());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        mAdapter.refresh(isRefresh, response.getData().getGuides());
    }

    /**
     * Runs on network failure.
     */
    private void onReqError(VolleyError e, boolean isRefresh) {
        // Passes whether items are already shown. The last adapter item is the load-more footer,
        // redrawn after a failed load-more to drop its spinner.
        handleError(mAdapter.getItemCount() > 0, e);
        // Only a failed load-more clears the loading flag here; a failed refresh leaves the list
        // as it was.
        if (!isRefresh) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Example: if the last page's getNext() returned 2, a load-more sends page=2 with last_tid
     * from the adapter's last item; a refresh sends page=1 and last_tid=0.
     */
    private void request() {
        // The callback copies mIsRefresh now, so the result is applied as a refresh or an append
        // according to this call.
        NoLeakHttpClient client = new NoLeakHttpClient<>(this, new WorthinessCallback(this, mIsRefresh));

        // Null when neither a map nor JSON was given as an argument.
        if (mParams == null) {
            mParams = new ArrayMap<>();
        }

        // A load-more before any pagination has arrived falls back to page 1.
        if (mIsRefresh || mPagination == null) {
            mParams.put("page", "1");
        } else {
            mParams.put("page", "" + (mPagination.getNext()));
        }

        mParams.put("recommend_tag", "0");
        mParams.put("banner", "0");

        if (mIsRefresh) {
            mParams.put("last_tid", "0");
        } else if (mAdapter != null) {
            mParams.put("last_tid", mAdapter.getLastId());
        }

        client.get("/community/guide", mParams, WorthinessListResponse.class);
    }

    @Override
    public int getLayoutResId() {
        // Picks the layout from the breadcrumb flag, which must already be set from the arguments.
        return mShowBreakclumb ? R.layout.worthiness_list_single_fragment_with_breadcrumb : R.layout
                .worthiness_list_single_fragment;
    }

    @Override
    public void onReload() {
        // Clears the state view, then reloads from page 1.
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Skips when no further page exists or a load is already running, so repeated scroll
        // events do not stack requests.
        if (!Pagination.canLoadeMore(mPagination) || mAdapter.isLoading()) {
            return;
        }

        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            ToastUtil.toast(getActivity(), R.string.no_net_error);
            return;
        }

        // The loading footer, the switch to append mode and the request all run 10 ms later on the
        // handler.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.setLoading(true);
                // The last adapter item is the load-more footer; redrawing it shows its loading
                // state.
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                mIsRefresh = false;
                request();
            }
        }, 10L);
    }

    @Override
    public void onItemClick(Object object, int position) {
        // The cast requires the adapter to report Worthiness objects on click.
        Worthiness worthiness = (Worthiness) object;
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
        // An empty list saves nothing, so after a restore onViewCreated sends a fresh request.
        if (mAdapter.getData().size() == 0) {
            return;
        }
        // The cast requires the adapter's list to be Serializable.
        outState.putSerializable("data", (Serializable) mAdapter.getData());
        if (mPagination != null) {
            outState.putSerializable("pagination", mPagination);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    /**
     * Only acts in breadcrumb mode: UP hides the bar and DOWN shows it. Both checks need an exact
     * translation of 0 or minus the height, so while an animation is running neither matches and
     * no second animation starts.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (!mShowBreakclumb) return;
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

    private boolean toolbarIsShown() {
        return ViewHelper.getTranslationY(layoutBreadcrumb) == 0;
    }

    private boolean toolbarIsHidden() {
        return ViewHelper.getTranslationY(layoutBreadcrumb) == -layoutBreadcrumb.getHeight();
    }

    private void showToolbar() {
        moveToolbar(0);
    }

    private void hideToolbar() {
        moveToolbar(-layoutBreadcrumb.getHeight());
    }

    /**
     * Animates over 200 ms from the current offset to the target, moving the breadcrumb and the
     * refresh layout together and growing the refresh layout's height by the hidden amount.
     * Example: with a 48 px bar, a 1000 px screen height and a 48 px top margin, the fully hidden
     * state gives a height of 48 + 1000 - 48 = 1000.
     */
    private void moveToolbar(float toTranslationY) {
        if (ViewHelper.getTranslationY(layoutBreadcrumb) == toTranslationY) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(layoutBreadcrumb), toTranslationY).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (Float) animation.getAnimatedValue();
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
     * Content view height minus the action bar height; returns 1080 when the fragment is detached.
     */
    protected int getScreenHeight() {
        if (getActivity() != null)
            return getActivity().findViewById(android.R.id.content).getHeight() - getActionBarHeight();
        return 1080;
    }

    public int getActionBarHeight() {
        if (mToolbarHeight == 0){
            // Reads actionBarSize from the theme and caches it; if the attribute resolves to 0,
            // the lookup repeats on the next call.
            TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            mToolbarHeight = (int) styledAttributes.getDimension(0, 0);
            styledAttributes.recycle();
        }
        return mToolbarHeight;
    }

    /**
     * Holds the fragment only weakly, so a pending request does not keep it alive; every method
     * returns early once the fragment has been collected.
     */
    static class WorthinessCallback implements RequestCallback<WorthinessListResponse> {
        WeakReference<WorthinessSingleListFragment> mFragment;
        boolean isRefresh;

        public WorthinessCallback(WorthinessSingleListFragment fragment, boolean isRefresh) {
            mFragment = new WeakReference<>(fragment);
            this.isRefresh = isRefresh;
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) {
                return;
            }

            // The full-screen progress view appears only when the list is empty.
            if (mFragment.get().mAdapter.getItemCount() == 0) {
                mFragment.get().mStateView.showProgress(true);
            }
        }

        @Override
        public void onSuccess(WorthinessListResponse response) {
            if (mFragment.get() == null) {
                return;
            }

            mFragment.get().onReqSuccess(response, isRefresh);
        }

        @Override
        public void onError(VolleyError e) {
            if (mFragment.get() == null) {
                return;
            }

            mFragment.get().onReqError(e, isRefresh);
        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) {
                return;
            }
            // Resets the state view, the loading flag and the swipe indicator, whatever the
            // outcome.
            mFragment.get().mStateView.restore();
            mFragment.get().mAdapter.setLoading(false);
            mFragment.get().mRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onStringReqSuccess(String response) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends an analytics event on each resume while the fragment is attached.
        if (isAdded()) {
            UmengUtil.onEvent(getActivity(), "ydt_010_e001", "列表页展示情况", "达人说列表页");
        }
    }
}
