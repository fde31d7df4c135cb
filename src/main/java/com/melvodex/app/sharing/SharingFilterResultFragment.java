/*
 * Paged list of sharings for one SharingSonTag, with pull-to-refresh, load-more and a breadcrumb
 * bar that slides away on upward scrolls. Each request sends the tag's key and value to
 * /sharing/goods. mIsRefresh decides whether a page number is sent and whether the adapter treats
 * the result as a first page. Results arrive through SharingIndexCallback, which reaches the
 * fragment only weakly and calls the onReq* methods that update the adapter, pagination and state
 * view. The breadcrumb and refresh layout are translated together, and the refresh layout is
 * stretched so its bottom edge stays put.
 */
package com.melvodex.app.sharing;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.R;
import com.melvodex.app.adapter.SharingIndexAdapter;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.entity.SharingSonTag;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SharingIndexRepsonse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class SharingFilterResultFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener,
        RecyclerViewItemClickListener,
        ObservableScrollViewCallbacks{

    @Bind(R.id.refresh_case_list)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recyclerview_case_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_breadcrumb)
    TextView tvBreadcrumb;
    @Bind(R.id.layout_breadcrumb)
    LinearLayout layoutBreadcrumb;

    private SharingIndexAdapter mAdapter;
    private SharingSonTag mTag;
    /**
     * Last pagination from the server. It is null until the first success and is read by request
     * and onLoadMore to choose the next page.
     */
    private Pagination mPagination;
    /**
     * True while the next response should start the list over. It also makes the touch listener
     * swallow list touches. A success or an error sets it back to false.
     */
    private boolean mIsRefresh = true;
    /**
     * Cached action bar height in pixels; 0 means it has not been read yet.
     */
    private int mToolbarHeight = 0;


    public static SharingFilterResultFragment newInstance(SharingSonTag tag) {
        Bundle args = new Bundle();
        args.putSerializable("tag", tag);
        SharingFilterResultFragment fragment = new SharingFilterResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sharing_list_fragment_with_breadcrumb;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; getArguments() is null otherwise and this
        // line throws.
        mTag = (SharingSonTag) getArguments().getSerializable("tag");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);
        tvBreadcrumb.setText(mTag.getName());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_divider)));
        mAdapter = new SharingIndexAdapter(getActivity(), new ArrayList<RelateSharing>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The load-more listener calls onLoadMore as the list scrolls. The cast below requires the
        // layout's list to be an ObservableRecyclerView.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        ((ObservableRecyclerView) mRecyclerView).setScrollViewCallbacks(this);
        // 刷新时屏蔽列表的触摸事件
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list ignores touches until a response
                // or an error clears mIsRefresh.
                return mIsRefresh;
            }
        });

        // The first load runs with mIsRefresh still true, so no page parameter is sent.
        request();
    }

    @Override
    public void onReload() {
        // Retry after an error: hides the error state and starts over with a first-page request.
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    private void request() {
        if (mTag != null) {
            NoLeakHttpClient<SharingIndexRepsonse> httpClient = new NoLeakHttpClient<>(this, new SharingIndexCallback(this));
            Map<String,String> params = new ArrayMap<>();
            params.put(mTag.getKey(), mTag.getValue());
            // Only a load-more sends a page, taken from mPagination.getNext(); a refresh leaves it
            // out.
            if (!mIsRefresh && mPagination != null) {
                params.put("page", mPagination.getNext() + "");
            }
            params.put("addvisit", "1");
            httpClient.get("/sharing/goods", params, SharingIndexRepsonse.class);
        }
    }

    private void onReqStart() {
        // The full-screen progress shows only when nothing is listed yet. Refreshes and load-more
        // use their own indicators.
        if (mAdapter.getItemCount() == 0) {
            mStateView.showProgress(true);
        }
    }

    private void onReqSuccess(SharingIndexRepsonse response) {
        if (response != null) {
            if (response.isError()) {
                ToastUtil.toast(getActivity(), response.getMessage());
            } else {
                layoutBreadcrumb.setVisibility(View.VISIBLE);
                mPagination = response.getData().getPagination();
                // Load-more stays enabled only while Pagination.canLoadeMore reports another page
                // for the pagination just stored.
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(mIsRefresh, response.getData().getSharings());
                // An empty first page swaps the list for the empty view and hides the refresh
                // layout. An empty follow-on page leaves the list as it is.
                if (mIsRefresh && (response.getData().getSharings() == null || response.getData().getSharings().size() == 0)) {
                    mStateView.showEmptyView(true);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }

                // After a success, later responses count as follow-on pages until onRefresh or
                // onReload sets the flag again.
                mIsRefresh = false;
            }
        }
    }

    private void onReqFinish() {
        // Clears both the load-more flag and the pull spinner, whether the request succeeded or
        // failed.
        mAdapter.setLoading(false);
        mRefreshLayout.setRefreshing(false);
        mStateView.restore();
    }

    private void onReqError(VolleyError e) {
        // The boolean tells ErrorHandle whether any items are already listed.
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 0, e);
        // Clearing the flag also unblocks list touches after a failed first load.
        mIsRefresh = false;
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // The isLoading check keeps repeated scroll callbacks from starting a second request for
        // the same page.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // Posting with a 10 ms delay runs the adapter change after the current scroll
                // callback has returned.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        // Redraws the last position so it reflects the loading state just set.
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
    public void onItemClick(Object obj, int position) {
        RelateSharing sharing = (RelateSharing) obj;
        BuyUtil.onSharingClick(getActivity(),sharing.getKeyId(), sharing.getUrl(), sharing.getDetailTo(), sharing.getType(), -1, sharing.getSharingId(), "");
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // An upward scroll hides the breadcrumb and a downward scroll brings it back. While an
        // animation is part-way through, neither check matches, so the gesture is ignored.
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
        // Exact float comparison against the negative view height, which is the end value
        // hideToolbar animates to.
        return ViewHelper.getTranslationY(layoutBreadcrumb) == -layoutBreadcrumb.getHeight();
    }

    private void showToolbar() {
        moveToolbar(0);
    }

    private void hideToolbar() {
        moveToolbar(-layoutBreadcrumb.getHeight());
    }

    private void moveToolbar(float toTranslationY) {
        // At the target already: no animation starts, so repeated calls do nothing.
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
                // The refresh layout grows by as much as it is moved up. With a 1800 px screen
                // height, a 120 px top margin and a 120 px breadcrumb: shown gives 0 + 1800 - 120
                // = 1680, and hidden at -120 gives 120 + 1800 - 120 = 1800.
                lp.height = (int) -translationY + getScreenHeight() - lp.topMargin;
                mRefreshLayout.requestLayout();
            }
        });
        animator.start();
    }

    protected int getScreenHeight() {
        // Content area height minus the action bar height; 1080 is used when the fragment has no
        // activity.
        return getActivity() != null ? getActivity().findViewById(android.R.id.content).getHeight() - getActionBarHeight() : 1080;
    }

    public int getActionBarHeight() {
        // Reads actionBarSize from the theme once and caches it. If it resolves to 0, the lookup
        // repeats on each call.
        if (mToolbarHeight == 0) {
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            mToolbarHeight = (int) typedArray.getDimension(0, 0);
            typedArray.recycle();
        }
        return mToolbarHeight;
    }

    /**
     * Holds the fragment weakly, so a slow request does not keep a closed screen reachable. Every
     * callback is skipped once the fragment is collected, and onStringReqSuccess ignores its
     * argument.
     */
    static class SharingIndexCallback implements RequestCallback<SharingIndexRepsonse> {
        private WeakReference<SharingFilterResultFragment> mFragment;

        public SharingIndexCallback(SharingFilterResultFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (mFragment.get() != null) {
                mFragment.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(SharingIndexRepsonse response) {
            if (mFragment.get() != null) {
                mFragment.get().onReqSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() != null) {
                mFragment.get().onReqError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mFragment.get() != null) {
                mFragment.get().onReqFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }
    }
}
