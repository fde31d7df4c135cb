/*
 * Shows a paged, pull-to-refresh list of cases fetched from /case/list using filter parameters
 * passed in as JSON, with an optional breadcrumb bar that slides in and out as the list scrolls.
 * Every request goes through request(), which builds first-page or next-page parameters from the
 * shared mIsRefresh flag, mPagination and the adapter's last id. The weakly held
 * CaseFilterResultCallback sends results to onFilterSuccess or handleError, and onFinish resets
 * the progress indicators. mIsRefresh stays true while a first-page load is pending, which blocks
 * touches and load-more, and every response or error clears it. Loaded rows and pagination are
 * saved in onSaveInstanceState and restored in onViewCreated.
 */
package com.melvodex.app.ydtcase.ui.fragment;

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
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.widget.divider.DividerItemDecoration;
import com.melvodex.app.ydtcase.adapter.CaseListAdatper;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.response.CaseListResponse;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseFilterResultFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener, ObservableScrollViewCallbacks {

    @BindView(R.id.refresh_case_list)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerview_case_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_breadcrumb)
    TextView tvBreadcrumb;

    @BindView(R.id.layout_breadcrumb)
    LinearLayout layoutBreadcrumb;

    /**
     * Starts true, so the first load blocks touches and load-more until a response arrives;
     * onViewCreated clears it when rows come back from saved state instead.
     */
    private boolean mIsRefresh = true;
    /**
     * Filled from the arguments in onCreateView before super.onCreateView runs. It picks the
     * layout and decides whether breadcrumb scroll callbacks are attached; it stays true when no
     * arguments were set.
     */
    private boolean mShowBreakclumb = true;

    private CaseListAdatper mAdapter;
    private CaseFilterResultCallback mCallback;
    /**
     * Pagination from the latest non-empty successful response; load-more reads its next page
     * number and uses it to check whether more pages exist.
     */
    private Pagination mPagination;
    /**
     * Filter sent with each request. request() writes page and last_group_id into this same map,
     * so those keys stay on it between calls.
     */
    private Map<String, String> mParams;

    /**
     * Cached action bar size in pixels; 0 means it has not been read from the theme yet.
     */
    private int mToolbarHeight = 0;

    @Override
    public int getLayoutResId() {
        if (mShowBreakclumb) {
            return R.layout.case_list_fragment_with_breadcrumb;
        }
        return R.layout.case_list_fragment;
    }

    /**
     * params is a JSON object string of request parameters, decoded in onCreateView; if it is null
     * or empty, mParams stays null and requests fall back to a fresh {order=0}.
     */
    public static CaseFilterResultFragment newInstance(String params, boolean showBreakclumb) {
        CaseFilterResultFragment fragment = new CaseFilterResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("params", params);
        bundle.putBoolean("showBreakclumb", showBreakclumb);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mShowBreakclumb = getArguments().getBoolean("showBreakclumb");
            String paramsJson = getArguments().getString("params");
            if (!TextUtils.isEmpty(paramsJson)) {
                Gson gson = new Gson();
                try {
                    // If parsing throws, the exception is swallowed and mParams stays null.
                    mParams = gson.fromJson(paramsJson, new TypeToken<Map<String, Object>>() {
                    }.getType());
                } catch (Exception e) {
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The callback holds the fragment only weakly, so a pending request does not keep a
        // destroyed fragment reachable.
        mCallback = new CaseFilterResultCallback(this);

        mRefreshLayout.setColorSchemeResources(R.color.orange,
                R.color.refresh_color_1,
                R.color.refresh_color_2,
                R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter = new CaseListAdatper(getActivity(), new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_line_divider)));
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Registers onLoadMore as the list's scroll-driven load-more hook.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, this));

        mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                try {
                    if (holder instanceof CaseListAdatper.CommonListItemHolder) {
                        CaseListAdatper.CommonListItemHolder commonListItemHolder = (CaseListAdatper.CommonListItemHolder) holder;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        if (mShowBreakclumb) {
            // This cast requires the breadcrumb layout's list to be an ObservableRecyclerView; its
            // callbacks drive onUpOrCancelMotionEvent.
            ObservableRecyclerView listView = (ObservableRecyclerView) mRecyclerView;
            listView.setScrollViewCallbacks(this);
        }

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //刷新时阻塞触摸事件
                if (mIsRefresh) {
                    return true;
                }
                return false;
            }
        });

        // Saved rows are restored without a network call. onSaveInstanceState stores nothing for
        // an empty list, so that case makes a fresh first-page request.
        if (savedInstanceState == null || savedInstanceState.getSerializable("data") == null) {
            request(mParams);
        } else {
            // Cleared because no request is pending, so touches and load-more work at once.
            mIsRefresh = false;
            List data = (List) savedInstanceState.getSerializable("data");
            mAdapter.refresh(true, data);
            mPagination = (Pagination) savedInstanceState.getSerializable("pagination");
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: a refresh with mParams {order=1} sends {order=1, last_group_id=0}; a load-more with
     * next page 3 sends {order=1, page=3, last_group_id=mAdapter.getLastId()}.
     */
    private void request(Map<String, String> params) {
        // Nothing is sent while the fragment is not attached.
        if (!isAdded()) {
            return;
        }

        NoLeakHttpClient client = new NoLeakHttpClient<>(this, mCallback);

        // This fallback map is not stored in mParams, so every such call starts again from
        // {order=0} and no page key is carried over.
        if (params == null || params.size() == 0) {
            params = new HashMap<String, String>();
            params.put("order", "0");
        }

        // A refresh removes any page left on the shared map by an earlier load-more. Without
        // pagination, no page is sent at all.
        if (mIsRefresh || mPagination == null) {
            params.remove("page");
        } else {
            params.put("page", "" + mPagination.getNext());
        }


        // A refresh always sends 0; a load-more sends the adapter's last id along with the page
        // number.
        if (mIsRefresh) {
            params.put("last_group_id", "0");
        } else {
            if (mAdapter != null)
                params.put("last_group_id", mAdapter.getLastId());
        }

        client.get("/case/list", params, CaseListResponse.class);
    }

    /**
     * Retries with mParams, so the active filter is kept. A null or empty mParams becomes {order=0}.
     */
    @Override
    public void onReload() {
        mStateView.restore();
        mStateView.showProgress(true);
        mIsRefresh = true;
        request(mParams);
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request(mParams);
    }

    /**
     * Replaces the filter and reloads from the first page with the swipe spinner showing.
     * request() then writes page keys into the caller's map.
     */
    public void updateParams(Map<String, String> params) {
        mParams = params;
        mRefreshLayout.setRefreshing(true);
        mIsRefresh = true;
        request(mParams);
    }

    /**
     * Returns the live map, so callers see the page and last_group_id keys request() added and can
     * change them; returns a new empty map when none is set.
     */
    public Map<String, String> getParams() {
        if (mParams != null) {
            return mParams;
        } else {
            return new HashMap<>();
        }
    }

    @Override
    public void onLoadMore() {
        // Only one page request runs at a time. The call is dropped while a first-page load is
        // pending, when pagination reports no further pages, or while the adapter is already
        // loading.
        if (mIsRefresh) {
            return;
        }
        if (!Pagination.canLoadeMore(mPagination) || mAdapter.isLoading()) {
            return;
        }
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            ToastUtil.toast(getActivity(), R.string.no_net_error);
            return;
        }

        // The 10 ms post delays the footer update and the request. The adapter's loading flag that
        // guards repeat calls is set only when this runs.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.setLoading(true);
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                mIsRefresh = false;
                request(mParams);
            }
        }, 10);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved for an empty list, so recreation falls back to requesting again.
        if (mAdapter.getData().size() == 0) {
            return;
        }
        // The cast requires the adapter's data list to be serializable.
        outState.putSerializable("data", (Serializable) mAdapter.getData());
        if (mPagination != null) {
            outState.putSerializable("pagination", mPagination);
        }
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Items must be CaseEntity; the case's type, group id, header image, user picture and role
        // are passed to the detail screen.
        CaseEntity caseItem = (CaseEntity) item;
        IntentUtils.casedetail(getActivity(), caseItem.getType(), caseItem.getGroupId(), caseItem.getHeaderImage(), caseItem.getUserPic(), caseItem.getUserRole());
    }

    public void onFilterSuccess(CaseListResponse entityResponse) {
        // An error response keeps the current rows and pagination; it only clears the refresh flag
        // and shows the server message.
        if (entityResponse.isError()) {
            mIsRefresh = false;
            ToastUtil.toast(getActivity(), entityResponse.getMessage());
            return;
        }

        // The empty view shows only when nothing is listed. An empty load-more page with rows
        // already shown leaves them in place, while an empty refresh clears them.
        if (entityResponse.getData().getCases() == null || entityResponse.getData().getCases().size() == 0) {
            if (mIsRefresh) {
                mAdapter.refresh(true, new ArrayList<>());
            }
            if (mAdapter.getItemCount() == 0) {
                mRefreshLayout.setVisibility(View.GONE);
                mStateView.showEmptyView(true);
            }
            mIsRefresh = false;
            return;
        }

        // The breadcrumb shows the response tag only when the fragment uses the breadcrumb layout
        // and the tag is non-empty; otherwise it is hidden.
        if (!TextUtils.isEmpty(entityResponse.getData().getTag()) && mShowBreakclumb) {
            layoutBreadcrumb.setVisibility(View.VISIBLE);
            tvBreadcrumb.setText(entityResponse.getData().getTag());
        } else {
            layoutBreadcrumb.setVisibility(View.GONE);
        }
        mRefreshLayout.setVisibility(View.VISIBLE);
        // Pagination is stored before the rows are handed over, so the adapter's load-more flag
        // matches the page just received.
        mPagination = entityResponse.getData().getPagination();
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        // mIsRefresh is read here before it is cleared, telling the adapter whether these rows
        // came from a first-page load.
        mAdapter.refresh(mIsRefresh, entityResponse.getData().getCases());
        mIsRefresh = false;
    }

    /**
     * Each method returns early once the fragment has been garbage-collected, so late responses
     * are dropped.
     */
    static class CaseFilterResultCallback implements RequestCallback<CaseListResponse> {
        WeakReference<CaseFilterResultFragment> mFragment;

        CaseFilterResultCallback(CaseFilterResultFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) {
                return;
            }
            // The full-screen progress view appears only when no rows are shown.
            if (mFragment.get().mAdapter.getItemCount() == 0) {
                mFragment.get().mStateView.showProgress(true);
            }
        }

        @Override
        public void onSuccess(CaseListResponse response) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onFilterSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().mIsRefresh = false;
            // handleError is told whether any rows are already listed.
            mFragment.get().handleError(mFragment.get().mAdapter.getItemCount() > 0, error);
        }

        @Override
        public void onStringReqSuccess(String result) {

        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) {
                return;
            }
            // Resets the state view, the swipe spinner and the adapter's loading flag together.
            // Clearing the adapter flag is what lets onLoadMore send again.
            mFragment.get().mStateView.restore();
            mFragment.get().mRefreshLayout.setRefreshing(false);
            mFragment.get().mAdapter.setLoading(false);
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
        // UP hides the breadcrumb and DOWN shows it. The position checks skip the animation when
        // the bar is already where it should be.
        if (!mShowBreakclumb) {
            return;
        }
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
        // Hidden means the bar is shifted up by exactly its own height.
        return ViewHelper.getTranslationY(layoutBreadcrumb) == -layoutBreadcrumb.getHeight();
    }

    private void showToolbar() {
        moveToolbar(0);
    }

    private void hideToolbar() {
        moveToolbar(-layoutBreadcrumb.getHeight());
    }

    /**
     * Over 200 ms, moves the list together with the breadcrumb and grows its height by the same
     * offset. Example: with a 48 px bar, a screen height of 1000 and a top margin of 48, the
     * height is 48+1000-48=1000 at -48 and 952 at 0.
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
                // This cast requires the refresh layout's parent to be a FrameLayout.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                lp.height = (int) -translationY + getScreenHeight() - lp.topMargin;
                mRefreshLayout.requestLayout();
            }
        });
        animator.start();
    }

    protected int getScreenHeight() {
        // Returns the content view height minus the action bar size, or a fixed fallback when the
        // fragment is detached.
        if (getActivity() != null)
            return getActivity().findViewById(android.R.id.content).getHeight() - getActionBarHeight();
        return 1080;
    }

    public int getActionBarHeight() {
        // Read once from the theme's actionBarSize and cached. A resolved value of 0 is read again
        // on every call.
        if (mToolbarHeight != 0) {
            return mToolbarHeight;
        }
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        mToolbarHeight = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();
        return mToolbarHeight;
    }
}
