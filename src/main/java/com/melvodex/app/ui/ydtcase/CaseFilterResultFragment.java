/*
 * Shows a paged, pull-to-refresh list of cases that match a filter map, optionally under a
 * breadcrumb bar that slides away on scroll. The filter arrives as JSON in the arguments. Each
 * request adds page and last-id keys to it and sends a GET to /case/list. Responses come back
 * through a static callback that holds the fragment weakly and calls onFilterSuccess or
 * handleError. The shared flag mIsRefresh decides whether a response replaces or extends the list,
 * and it blocks touches while set. Loaded items and pagination go into the saved state and are
 * restored instead of being requested again.
 */
package com.melvodex.app.ui.ydtcase;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.CaseListAdatper3;
import com.melvodex.app.R;
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.listener.RecyclerViewItemClickListener;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.CaseListResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.util.HandlerUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 案例筛选结果页面
 */

public class CaseFilterResultFragment extends
        BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener,
        RecyclerViewItemClickListener, ObservableScrollViewCallbacks {

    /**
     * getItemCount decides whether the callbacks show the full-screen progress view, the empty
     * view or an inline error.
     */
    private CaseListAdatper3 mAdapter;

    @Bind(R.id.refresh_case_list)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.recyclerview_case_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.tv_breadcrumb)
    TextView tvBreadcrumb;

    @Bind(R.id.layout_breadcrumb)
    LinearLayout layoutBreadcrumb;

    /**
     * Null until the first non-empty response. It supplies the next page number and decides
     * whether load-more may run.
     */
    private Pagination mPagination;

    /**
     * True means the next response replaces the list (no page key, last_group_id 0). Every
     * response or error handler sets it back to false.
     */
    private boolean mIsRefresh = true;

    private CaseFilterResultCallback mCallback;

    /**
     * Stays null when the arguments are missing or the JSON fails to parse; request then sends
     * only order=0.
     */
    private Map<String, String> mParams;


    /**
     * Set from the arguments in onCreateView before super.onCreateView runs.
     */
    private boolean mShowBreakclumb = true;


    @Override
    public int getLayoutResId() {
        // With the breadcrumb layout, the list must be an ObservableRecyclerView, because
        // onViewCreated casts to it when this flag is set.
        return mShowBreakclumb ? R.layout.case_list_fragment_with_breadcrumb : R.layout.case_list_fragment;
    }

    /**
     * jsonParam is a JSON object of filter keys and values. It is kept as a string argument, so it
     * survives recreation of the fragment.
     */
    public static CaseFilterResultFragment newInstance(String jsonParam, boolean showBreakclumb) {
        CaseFilterResultFragment fragment = new CaseFilterResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("params", jsonParam);
        bundle.putBoolean("showBreakclumb", showBreakclumb);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mShowBreakclumb = getArguments().getBoolean("showBreakclumb");
            String jsonParams = getArguments().getString("params");
            // A parse failure is swallowed, leaving mParams null.
            if (!TextUtils.isEmpty(jsonParams)) {
                try {
                    mParams = new Gson().fromJson(jsonParams, new TypeToken<Map<String, Object>>() {
                    }.getType());
                } catch (Exception e) {
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Created before the first request, which passes it to the HTTP client.
        mCallback = new CaseFilterResultCallback(this);

        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);


        mAdapter = new CaseListAdatper3(getActivity(), Glide.with(this), new ArrayList<CaseEntity>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_line_divider)));

        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Scrolling near the end calls onLoadMore.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                try {
                    if (holder instanceof CaseListAdatper3.CommonListItemHolder) {
                        CaseListAdatper3.CommonListItemHolder itemHolder = (CaseListAdatper3.CommonListItemHolder) holder;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only the breadcrumb layout gets scroll callbacks; they drive the sliding bar.
        if (mShowBreakclumb) {
            ((ObservableRecyclerView) mRecyclerView).setScrollViewCallbacks(CaseFilterResultFragment.this);
        }


        // 禁止刷新过程中滑动
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // mIsRefresh starts true, so the list ignores touches until the first response or
                // error has been handled.
                return mIsRefresh;
            }
        });


        // onSaveInstanceState stores data only for a non-empty list, so an empty list always leads
        // to a fresh request here.
        if (savedInstanceState == null || savedInstanceState.getSerializable("data") == null) {
            request(mParams);
        } else {
            // The restored list counts as loaded, which unblocks touches and load-more.
            mIsRefresh = false;
            List<CaseEntity> listData = (List<CaseEntity>) savedInstanceState.getSerializable("data");
            mAdapter.refresh(true, listData);
            mPagination = (Pagination) savedInstanceState.getSerializable("pagination");
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the query from params, changing that map in place. Example: params {type=2},
     * mIsRefresh false, next page 3 gives type=2, page=3 and last_group_id set to the adapter's
     * last id. Does nothing once the fragment is detached.
     */
    private void request(Map<String, String> params) {

        if (!isAdded()) return;

        NoLeakHttpClient<CaseListResponse> client = new NoLeakHttpClient<CaseListResponse>(this, mCallback);

        // The fallback map is not stored back into mParams, so it is rebuilt on every call.
        if (params == null || params.size() == 0) {
            params = new HashMap<>();
            params.put("order", "0");
        }

        // Only a load-more with known pagination sends a page. The map may be mParams reused from
        // an earlier call, so a refresh removes any leftover page key.
        if (!mIsRefresh && mPagination != null) {
            params.put("page", "" + (mPagination.getNext()));
        } else {
            params.remove("page");
        }

        if (mIsRefresh) {
            params.put("last_group_id", "0");
        } else if (mAdapter != null) {
            params.put("last_group_id", mAdapter.getLastId());
        }
        // Results arrive in mCallback: onStart, then onSuccess or onError, then onFinish.
        client.get("/case/list", params, CaseListResponse.class);


    }


    @Override
    public void onReload() {
        // Clears the error or empty state before showing progress for the retry.
        mStateView.restore();
        mStateView.showProgress(true);
        mIsRefresh = true;
        // Reload retries with mParams, so the active filter is kept.
        request(mParams);
    }


    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request(mParams);
    }

    /**
     * 更新筛选参数
     */
    public void updateParams(Map<String, String> params) {
        mParams = params;
        // Shows the spinner at once, because onStart only shows progress when the list is empty.
        // Requires the view to be bound.
        mRefreshLayout.setRefreshing(true);
        mIsRefresh = true;
        request(mParams);
    }

    /**
     * 获取当前选中筛选参数
     */
    public Map<String, String> getParams() {
        // Returns the live mParams when set, so changes to the result change the next request.
        return mParams != null ? mParams : new HashMap<String, String>();
    }

    @Override
    public void onLoadMore() {
        // Runs only when no refresh is pending, pagination reports more pages and no page is
        // already loading. Offline, it only shows a toast.
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Marks loading and redraws the last position before the request; onFinish
                        // clears the flag.
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        mIsRefresh = false;
                        request(mParams);
                    }
                }, 10);
            } else {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty list is saved, and the cast assumes the adapter's list is Serializable.
        if (mAdapter.getData().size() != 0) {
            outState.putSerializable("data", (Serializable) mAdapter.getData());
            if (mPagination != null) {
                outState.putSerializable("pagination", mPagination);
            }
        }
    }


    @Override
    public void onItemClick(Object obj, int position) {
        CaseEntity item = (CaseEntity) obj;
        IntentUtils.casedetail(getActivity(), item.getType(), item.getGroupId(), item.getHeaderImage(), item.getUserPic(), item.getUserRole());
    }

    /**
     * Static, holding the fragment through a WeakReference, so a pending request does not keep the
     * fragment alive. Each method skips its work once the fragment has been collected.
     */
    static class CaseFilterResultCallback implements RequestCallback<CaseListResponse> {

        CaseFilterResultCallback(CaseFilterResultFragment fragment) {
            mFragment = new WeakReference<CaseFilterResultFragment>(fragment);
        }

        WeakReference<CaseFilterResultFragment> mFragment;

        @Override
        public void onStart() {
            // With items present, progress is shown by the refresh spinner or the loading state
            // instead.
            if (mFragment.get() != null && mFragment.get().mAdapter.getItemCount() == 0) {
                mFragment.get().mStateView.showProgress(true);
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }

        @Override
        public void onSuccess(CaseListResponse response) {

            if (mFragment.get() != null) {
                mFragment.get().onFilterSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {

            if (mFragment.get() != null) {
                // handleError is told whether items are on screen, which lets it choose between a
                // full-screen error and keeping the list.
                mFragment.get().mIsRefresh = false;
                mFragment.get().handleError(mFragment.get().mAdapter.getItemCount() > 0, error);
            }
        }

        @Override
        public void onFinish() {
            if (mFragment.get() != null) {
                // Runs after success and error alike, resetting all three progress indicators.
                mFragment.get().mStateView.restore();
                mFragment.get().mRefreshLayout.setRefreshing(false);
                mFragment.get().mAdapter.setLoading(false);
            }
        }
    }

    /**
     * Handles three cases: an error response only shows its message as a toast; an empty case
     * list; and a page of cases that replaces or extends the list.
     */
    public void onFilterSuccess(CaseListResponse response) {
        if (response.isError()) {
            mIsRefresh = false;
            ToastUtil.toast(getActivity(), response.getMessage());
        } else if (response.getData().getCases() == null || response.getData().getCases().size() == 0) {
            // An empty refresh clears the list. An empty load-more page keeps the items already
            // shown. Only an empty list switches to the empty view.
            if (mIsRefresh) {
                mAdapter.setCanloadMore(false);
                mAdapter.refresh(true, new ArrayList<CaseEntity>());
            }
            if (mAdapter.getItemCount() == 0) {
                mRefreshLayout.setVisibility(View.GONE);
                mStateView.showEmptyView(true);
            }
            mIsRefresh = false;
        } else {
            // The breadcrumb shows the response's tag, but only when the tag is non-empty and the
            // breadcrumb layout is in use.
            if (!TextUtils.isEmpty(response.getData().getTag()) && mShowBreakclumb) {
                layoutBreadcrumb.setVisibility(View.VISIBLE);
                tvBreadcrumb.setText(response.getData().getTag());
            } else {
                layoutBreadcrumb.setVisibility(View.GONE);
            }
            mRefreshLayout.setVisibility(View.VISIBLE);
            // Pagination is stored before refresh, and mIsRefresh is passed in so a refresh
            // replaces the items and a load-more appends them.
            mPagination = response.getData().getPagination();
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mAdapter.refresh(mIsRefresh, response.getData().getCases());
            mIsRefresh = false;
        }
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {


    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Hides the bar when the gesture ends scrolling up and shows it when scrolling down. It
        // only acts when the bar rests fully at one end.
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
        // Exact float comparison: mid-animation values match neither end, so gestures during the
        // 200 ms animation are ignored.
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

    private void moveToolbar(float toTranslationY) {
        // Already at the target, so nothing to animate.
        if (ViewHelper.getTranslationY(layoutBreadcrumb) == toTranslationY) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(layoutBreadcrumb), toTranslationY).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(layoutBreadcrumb, translationY);
                // The list moves with the bar, so no gap opens between them.
                ViewHelper.setTranslationY(mRefreshLayout, translationY);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                // Keeps the shifted list reaching the bottom. Example: bar 48 px hidden
                // (translationY -48), screen height 1800, topMargin 48 gives height 48 + 1800 - 48
                // = 1800.
                lp.height = (int) -translationY + getScreenHeight() - lp.topMargin;
                mRefreshLayout.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Cached action bar size; 0 means it has not been read yet.
     */
    private int mToolbarHeight = 0;

    protected int getScreenHeight() {
        // Visible content height minus the action bar height; 1080 when the fragment has no
        // activity.
        return getActivity() != null ? getActivity().findViewById(android.R.id.content).getHeight() - getActionBarHeight() : 1080;
    }

    public int getActionBarHeight() {
        // Reads the theme's actionBarSize once. If the theme yields 0, it is read again on each
        // call.
        if (mToolbarHeight == 0) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.actionBarSize});
            mToolbarHeight = (int) a.getDimension(0, 0);
            a.recycle();
        }
        return mToolbarHeight;
    }

}
