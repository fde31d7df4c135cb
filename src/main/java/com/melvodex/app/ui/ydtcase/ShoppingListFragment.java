/*
 * Shows a grid of shopping items (sharings) for one case or community post, with pull-to-refresh
 * and page-by-page loading. When whereFrom is 0 it only displays the list handed in through its
 * arguments. Otherwise request builds the query, and ShoppinglistCallback forwards each stage of
 * the call to onReqStart, onReqSuccess or onReqError, then onReqFinish. onReqSuccess then updates
 * the pagination, the footers and the adapter. mIsRefresh and mIsLoading are shared by these
 * steps: refresh and reload set mIsRefresh so the next request asks for page 1, while reaching the
 * end clears it and asks for the next page only when no request is in flight. Favorite taps go
 * through onFav, which logs analytics, needs a login and toggles the like on the server.
 */
package com.melvodex.app.ui.ydtcase;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.adapter.ShoppingListAdapter;
import com.melvodex.app.entity.Sharing;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.ShoppingListResponse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.util.ACache;
import com.melvodex.app.util.BuyUtil;
import com.melvodex.app.util.DebugUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.PixelUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.GridViewWithHeaderAndFooter;
import com.melvodex.app.widget.AppProgressBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, ShoppingListAdapter.OnFavClickListener {
    /**
     * Key prefix for the disk cache; the post id is appended, so each post's first page is stored
     * under its own key.
     */
    private static final String CACHE_NAME = "shoppinglist_";
    @Bind(R.id.shoppinglist_gv)
    GridViewWithHeaderAndFooter mGridView;
    @Bind(R.id.refresh_shoppinglist)
    SwipeRefreshLayout mRefreshLayout;

    private ShoppingListAdapter mAdapter;
    /**
     * Post id, sent as id for cases or as tid for community posts, and also part of the cache key.
     */
    private String mId;
    /**
     * Null until the first server response; decides whether another page can be loaded and which
     * page number is asked for.
     */
    private Pagination mPagination;
    /**
     * True means the next request fetches page 1; it starts true so the first load counts as a
     * refresh.
     */
    private boolean mIsRefresh = true;
    /**
     * Set while a list request is in flight so reaching the end can't start a second one; cleared
     * in onReqFinish.
     */
    private boolean mIsLoading = false;
    /**
     * Load-more footer, attached while more pages exist; it switches between a spinner and a text
     * label.
     */
    private View mFooterView;
    /**
     * Chooses between the case and community endpoints in request.
     */
    private boolean mIsCase = true;
    /**
     * 0 means the items come from the arguments and no request is made; any other value loads from
     * the server. It also picks which analytics event onFav and onItemClick send (0, 1 or 2).
     */
    private int mWhereFrom = 0;
    /**
     * Second analytics source; -1, the default, sends no second event, while 0 and 1 each send
     * one.
     */
    private int mWhereFrom2 = -1;
    /*
        最后一条数据。
     */
    private View mEndFooterView;
    private String mArticleTitle;

    /**
     * Packs every value into the argument bundle so it survives the fragment being recreated;
     * onViewCreated reads the values back. The list is stored as Serializable, so it has to be a
     * serializable list such as ArrayList.
     */
    public static ShoppingListFragment newInstance(String id, int where,
                                                   int wherefrom2, boolean iscase, List<Sharing> sharings, String title) {
        Bundle args = new Bundle();
        ShoppingListFragment fragment = new ShoppingListFragment();
        args.putString("id", id);
        args.putInt("whereFrom", where);
        args.putInt("whereFrom2", wherefrom2);
        args.putBoolean("iscase", iscase);
        args.putSerializable("sharings", (Serializable) sharings);
        args.putString("article_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.shopping_list_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mId = getArguments().getString("id");
        mIsCase = getArguments().getBoolean("iscase");
        mWhereFrom = getArguments().getInt("whereFrom");
        mWhereFrom2 = getArguments().getInt("whereFrom2");
        mArticleTitle = getArguments().getString("article_title");

        mRefreshLayout.setOnRefreshListener(this);

        // The adapter starts empty and is attached to the grid only once there is data to show.
        mAdapter = new ShoppingListAdapter(getActivity(), new ArrayList<Sharing>());
        mAdapter.setOnFavClickListener(this);
        mGridView.setOnScrollListener(this);
        mGridView.setOnItemClickListener(this);
        // Both footers have to be inflated before any branch below calls addFooterView or
        // addFooterToGridView.
        initFooterView();

        // In this mode the handed-in list is shown once, with pull-to-refresh disabled and the end
        // footer added straight away, since no pagination is ever loaded.
        if (mWhereFrom == 0) {/* 图片上的购物单的话先显示出来 */
            List<Sharing> sharings = (List<Sharing>) getArguments().getSerializable("sharings");
            if (sharings != null) {
                DebugUtil.log("显示");
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.setEnabled(false);
                mGridView.addFooterView(mEndFooterView);
                mGridView.setAdapter(mAdapter);
                mAdapter.refresh(mIsRefresh, sharings);
            }

        } else { // 采用接口的显示方式

            ShoppingListResponse response = null;

            if (null == response) {
                // Starts the server load; results come back through ShoppinglistCallback.
                request(false);
            } else {
                mRefreshLayout.setVisibility(View.VISIBLE);
                mPagination = response.getData().getPagination();
                addFooterToGridView();
                mGridView.setAdapter(mAdapter);
                mAdapter.refresh(true, response.getData().getSharings());
                request(true);
            }
        }
    }

    private void initFooterView() {
        // 当没有下一页的时候 添加的最后一条！ 如“------最后一条数据”的显示
        mEndFooterView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_end, null);

        //当还有下一页
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loadmore, null);
        // The load-more footer gets full width and a fixed 80dp height, converted to pixels for
        // the device.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(getContext(), 80));
        mFooterView.setLayoutParams(layoutParams);
    }

    @Override
    public void onReload() {
        // Reload restarts at page 1 and restores the state view first, so an error or empty view
        // left by the last attempt is cleared.
        mIsRefresh = true;
        mStateView.restore();
        request(false);
    }

    @Override
    public void onFav(int position, Sharing sharing) {
        // Taps are ignored once the fragment is detached, because the steps below need its
        // activity and context.
        if (!isAdded()) {
            return;
        }

        String where = "收藏宝贝";
        // status is sent to the server: 0 adds a like, and 1 removes an existing one.
        int status = 0;
        if (sharing.isLike()) {
            status = 1;
            where = "取消收藏宝贝";
        }
        // Analytics run before the login check, so taps by logged-out users are still counted,
        // each with the action label chosen above.
        switch (mWhereFrom) {
            case 0:
                UmengUtil.onEvent(getContext(), "ydt_005_e001", "图片购物单点击情况", where);
                break;
            case 1:
                UmengUtil.onEvent(getContext(), "ydt_006_e002", "全屋记购物单点击情况", where);
                break;
            case 2:
                UmengUtil.onEvent(getContext(), "ydt_007_e002", "达人说购物单点击情况", where);
                break;
            default:
                break;
        }
        switch (mWhereFrom2) {
            case 0:
                UmengUtil.onEvent(getActivity(), "ydt_002_e003", "图片购物单点击情况", where);
                break;
            case 1:
                UmengUtil.onEvent(getActivity(), "ydt_006_e003", "图片购物单点击情况", where);
                break;
            default:
                break;
        }

        // A logged-out user is sent to login, and no request is made.
        if (!isLogin()) {
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            IntentUtils.login(getActivity());
            return;
        }
        // The progress dialog spans the call: it is shown in onStart and dismissed in onFinish.
        final AppProgressBar progressDialog = new AppProgressBar(getActivity());
        AppHttpClient<BaseFavResponse> httpClient = new AppHttpClient<BaseFavResponse>(getContext(), this) {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(BaseFavResponse response) {
                if (response.isError()) {
                    ToastUtil.toast(ShoppingListFragment.this.getActivity(), response.getMessage());
                    // An error response with code -1 also sends the user to login, on top of the
                    // message toast.
                    if (response.getCode() == -1) {
                        IntentUtils.login(ShoppingListFragment.this.getActivity());
                    }
                } else {
                    // A positive score in the data triggers the score toast. The item at position
                    // is updated through the adapter only on success.
                    if (response.getData() != null && response.getData().getScore() > 0) {
                        ToastUtil.toastFav(ShoppingListFragment.this.getContext(), response.getData().getScore());
                    }
                    mAdapter.updateFavStatus(position);
                }
            }

            @Override
            public void onError(VolleyError e) {
                ErrorHandle.error(ShoppingListFragment.this.getContext(), null, true, e);
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        };
        // The request carries the item id, the user's id and token, and status as a string, e.g.
        // "1" to remove a like.
        Map<String, String> params = new HashMap<>();
        params.put("sharingId", sharing.getSharingId());
        params.put("userId", mUserInfo.getUser_id());
        params.put("status", status + "");
        params.put("token", mUserInfo.getToken());
        httpClient.get("/sharing/like", params, BaseFavResponse.class);
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions below the adapter's item count are items; taps at higher positions, such
        // as the footers, do nothing.
        if (position < mAdapter.getCount()) {
            switch (mWhereFrom) {
                case 0:
                    UmengUtil.onEvent(getActivity(), "ydt_005_e001", "图片购物单点击情况", "查看宝贝详情");
                    break;
                case 1:
                    UmengUtil.onEvent(getActivity(), "ydt_006_e002", "全屋记购物单点击情况", "查看宝贝详情");
                    break;
                case 2:
                    UmengUtil.onEvent(getActivity(), "ydt_007_e002", "达人说购物单点击情况", "查看宝贝详情");
                    break;
                default:
                    break;
            }
            switch (mWhereFrom2) {
                case 0:
                    UmengUtil.onEvent(getActivity(), "ydt_002_e003", "图片购物单点击情况", "查看宝贝详情");
                    break;
                case 1:
                    UmengUtil.onEvent(getActivity(), "ydt_006_e003", "图片购物单点击情况", "查看宝贝详情");
                    break;
                default:
                    break;
            }
            Sharing sharing = mAdapter.getItem(position);
            // Offline items open their shop by shop id; all others go to BuyUtil with both source
            // codes and the post title.
            if (sharing.isOffline()) {
                IntentUtils.offlineShop(getActivity(), sharing.getShopId());
            } else {
                BuyUtil.onSharingClick(getActivity(), sharing.getKeyId(), sharing.getUrl(),
                        sharing.getDetailTo(), sharing.getType(), mWhereFrom, mWhereFrom2,
                        sharing.getSharingId(), mArticleTitle);
            }
        }
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {
        // Loads only when Pagination reports more pages and no request is running. mIsLoading is
        // set here, ahead of onReqStart, so the guard holds from this point on.
        if (Pagination.canLoadeMore(mPagination) && !mIsLoading) {
            mIsLoading = true;
            mIsRefresh = false;
            request(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the grid's last position visible, e.g. position 20 when
        // the count is 21. The footer switches to its spinner before more is requested.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            mFooterView.findViewById(R.id.pb_loadmore).setVisibility(View.VISIBLE);
            mFooterView.findViewById(R.id.tv_loadmore).setVisibility(View.GONE);
            onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    private void onReqStart(boolean isCache) {
        mIsLoading = true;
        // The full progress view appears only on an empty grid; later pages show the footer
        // spinner instead.
        if (mAdapter.getCount() == 0 && !isCache) {
            mStateView.showProgress(true);
        }
    }

    private void onReqSuccess(boolean isCache, ShoppingListResponse response) {

        // An error response shows its message and the network-error view; for a cached response
        // nothing is shown.
        if (response.isError()) {
            if (!isCache) {
                ToastUtil.toast(getContext(), response.getMessage());
                mStateView.showNetworkError(true);
            }
        } else {
            // An empty or null list counts as "no data": on a refresh the empty view replaces the
            // refresh layout; on load-more only pagination and footers are updated.
            if (response.getData().getSharings() == null || response.getData().getSharings().size() == 0) {
                if (!isCache) {
                    if (mIsRefresh) {
                        mStateView.showEmptyView(true);
                        mRefreshLayout.setVisibility(View.GONE);
                    } else {
                        mPagination = response.getData().getPagination();
                        addFooterToGridView();
                    }
                }
            } else {
                if (mIsRefresh) {
                    // Only a first page is cached, under the prefix plus the post id, for
                    // 60*60*24*5 = 432000 seconds, or five days.
                    ACache.get(getContext()).put(CACHE_NAME + mId, response, 60 * 60 * 24 * 5);
                }

                // Pagination and footers are updated before the adapter receives the batch. The
                // adapter is set on the grid only the first time, so later pages reuse it.
                if (!isCache) {

                    mPagination = response.getData().getPagination();
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    addFooterToGridView();
                    if (mGridView.getAdapter() == null) {
                        mGridView.setAdapter(mAdapter);
                    }
                    mAdapter.refresh(mIsRefresh, response.getData().getSharings());
                }
            }

        }
    }

    private void onReqError(boolean isCache, VolleyError e) {
        if (!isCache) {
            // The third argument tells ErrorHandle whether items are already on screen; e.g. a
            // failed page 2 with 20 items shown passes true.
            ErrorHandle.error(getActivity(), mStateView, mAdapter.getCount() > 0, e);
        }
    }

    /**
     * Runs after success or error: it clears the in-flight flag, restores the state view and stops
     * the pull-to-refresh spinner.
     */
    private void onReqFinish() {
        mIsLoading = false;
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * The case endpoint sends the post id as id, and the community endpoint sends it as tid.
     */
    private void request(boolean isCache) {
        String url = "/case/sharings";
        Map<String, String> params = new HashMap<>();
        if (!mIsCase) {
            url = "/community/sharings";
            params.put("tid", mId);
        } else {
            params.put("id", mId);
        }

        // A refresh asks for page 1, and a load-more asks for the pagination's next page (next 3
        // gives page=3). When neither applies, no page parameter is sent.
        if (mIsRefresh) {
            params.put("page", "1");
        } else if (mPagination != null) {
            params.put("page", mPagination.getNext() + "");
        }
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
        }

        // The callback holds the fragment only through a WeakReference, so the pending request
        // does not keep it reachable.
        NoLeakHttpClient<ShoppingListResponse> httpClient = new NoLeakHttpClient<>(this, new ShoppinglistCallback(this));
        httpClient.get(url, params, ShoppingListResponse.class);
    }

    /**
     * Brings the footers in line with mPagination. Afterwards the load-more footer, reset to its
     * text label, is attached when more pages exist; otherwise the end footer is attached instead.
     */
    private void addFooterToGridView() {
        mFooterView.findViewById(R.id.pb_loadmore).setVisibility(View.GONE);
        mFooterView.findViewById(R.id.tv_loadmore).setVisibility(View.VISIBLE);

        try {
            // The end footer is always taken off first so it can't sit alongside the load-more
            // footer.
            mGridView.removeFooterView(mEndFooterView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no footer attached and more pages left, the load-more footer is added. A view can
        // have only one parent, so it is first detached from any container it was left in.
        if (mGridView.getFooterViewCount() == 0 && Pagination.canLoadeMore(mPagination)) {
            try {
                ViewParent parent = mFooterView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mFooterView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mGridView.addFooterView(mFooterView);
        }


        // With no more pages, the load-more footer is dropped.
        if (mGridView.getFooterViewCount() > 0 && !Pagination.canLoadeMore(mPagination)) {
            mGridView.removeFooterView(mFooterView);
        }

        // The end footer marks the last page; it is detached from any earlier parent before being
        // added again.
        if (!Pagination.canLoadeMore(mPagination)) {

            try {
                ViewParent parent = mEndFooterView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mEndFooterView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mGridView.addFooterView(mEndFooterView);
        }
    }

    /**
     * Forwards each request event to the fragment with isCache set to false. Every method checks
     * the reference first, so nothing happens once the fragment has been collected.
     */
    static class ShoppinglistCallback implements RequestCallback<ShoppingListResponse> {
        WeakReference<ShoppingListFragment> mFragment;

        public ShoppinglistCallback(ShoppingListFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (mFragment.get() != null) {
                mFragment.get().onReqStart(false);
            }
        }

        @Override
        public void onSuccess(ShoppingListResponse response) {
            if (mFragment.get() != null) {
                mFragment.get().onReqSuccess(false, response);
            }
        }

        @Override
        public void onError(VolleyError e) {
            if (mFragment.get() != null) {
                mFragment.get().onReqError(false, e);
            }
        }

        @Override
        public void onFinish() {
            if (mFragment.get() != null) {
                mFragment.get().onReqFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String reponse) {
        }
    }

}
