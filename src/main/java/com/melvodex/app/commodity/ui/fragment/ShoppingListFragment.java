/*
 * Shows a two-column grid of shopping-list sharings for one id, either from the list passed in the
 * arguments (mWhereFrom 0) or fetched page by page from "/case/sharings" or "/community/sharings".
 * Pull-to-refresh and onReload ask for page 1, and scrolling to the end triggers onLoadMore, which
 * asks for the page after mPagination. Each request gets a new ShoppinglistCallback that holds the
 * fragment weakly and records mIsRefresh when it is created, then restores that value before
 * onReqSuccess decides whether to replace or extend the list. Item taps log analytics and then
 * open the item, and fav taps call "/sharing/like" for logged-in users.
 */
package com.melvodex.app.commodity.ui.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.commodity.adapter.ShoppingListAdapter;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.ShoppingListResponse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.widget.AppProgressBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewItemClickListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener, ShoppingListAdapter.OnFavClickListener {

    @BindView(R.id.shoppinglist_gv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_shoppinglist)
    SwipeRefreshLayout mRefreshLayout;

    private ShoppingListAdapter mAdapter;

    /**
     * Source code: 0 shows the sharings from the arguments, and any other value loads from the
     * network. The values 0, 1 and 2 also pick the first analytics event in onFav and onItemClick.
     */
    private int mWhereFrom = 0;
    /**
     * Second source code, -1 by default: the values 0 and 1 add a second analytics event. It is
     * passed to BuyUtil along with mWhereFrom.
     */
    private int mWhereFrom2 = -1;
    /**
     * Set only by non-silent successful responses. While it is null, a request that is not a
     * refresh sends no "page" parameter.
     */
    private Pagination mPagination;
    /**
     * True means the next request asks for page 1 and its response replaces the list. Only
     * onLoadMore sets it to false before a request; each response restores its request's value.
     */
    private boolean mIsRefresh = true;
    /**
     * mId is sent as "tid" or "id" depending on mIsCase, and it also completes the cache key.
     */
    private String mId, mArticleTitle;
    /**
     * Selects the endpoint in request: true uses "/case/sharings", false uses
     * "/community/sharings".
     */
    private boolean mIsCase = true;

    private static final String CACHE_NAME = "shoppinglist_";

    @Override
    public int getLayoutResId() {
        return R.layout.shopping_list_fragment;
    }

    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static ShoppingListFragment newInstance(String id, int whereFrom, int whereFrom2, boolean isCase, List<Sharing> sharings, String articleTitle) {

        Bundle args = new Bundle();
        ShoppingListFragment fragment = new ShoppingListFragment();
        args.putString("id", id);
        args.putInt("whereFrom", whereFrom);
        args.putInt("whereFrom2", whereFrom2);
        args.putBoolean("iscase", isCase);
        args.putSerializable("sharings", (Serializable) sharings);
        args.putString("article_title", articleTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the keys written by newInstance, so the fragment must have been built through
        // newInstance or given the same arguments.
        mId = getArguments().getString("id");
        mIsCase = getArguments().getBoolean("iscase");
        mWhereFrom = getArguments().getInt("whereFrom");
        mWhereFrom2 = getArguments().getInt("whereFrom2");
        mArticleTitle = getArguments().getString("article_title");
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new ShoppingListAdapter(getActivity(), new ArrayList<Sharing>());
        mAdapter.setOnFavClickListener(this);
        mAdapter.setOnItemClickListener(this);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // The last adapter position fills both columns and every other position fills one. For
        // example, with getItemCount() 7, positions 0–5 form three rows of two and position 6
        // takes a full row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == mAdapter.getItemCount() - 1) return 2;
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // The scroll listener calls onLoadMore when the grid nears its end.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, this));
        switch (mWhereFrom) {
            case 0:
                // Sharings passed in the arguments are shown directly, without refreshing
                final List<Sharing> sharings = (List<Sharing>) getArguments()
                        .getSerializable("sharings");
                if (sharings != null && sharings.size() > 0) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    // Pull-to-refresh is disabled because there is no request to repeat for the
                    // passed list.
                    mRefreshLayout.setEnabled(false);
                    mAdapter.refresh(mIsRefresh, sharings);
                } else {
                    // A null or empty passed list shows the empty view and makes no request.
                    mStateView.showEmptyView(true);
                }
                break;
            default:
                // Any other source starts with page 1, because mIsRefresh is still true.
                request(false);
                break;
        }

    }

    @Override
    public void onReload() {
        // Resets paging so the reload replaces whatever the list held before.
        mIsRefresh = true;
        mStateView.restore();
        request(false);
    }

    @Override
    public void onFav(int position, Sharing sharing) {
        if (!isAdded()) return;
        int status;
        String label;
        // Sends status 1 when the sharing is already liked and 0 when it is not. On success the
        // adapter flips the item's state.
        if (sharing.isLike()) {
            status = 1;
            label = "取消收藏宝贝";
        } else {
            status = 0;
            label = "收藏宝贝";
        }
        switch (mWhereFrom) {
            case 0:
                UmengUtil.onEvent(getContext(), "ydt_005_e001", "图片购物单点击情况", label);
                break;
            case 1:
                UmengUtil.onEvent(getContext(), "ydt_006_e002", "全屋记购物单点击情况", label);
                break;
            case 2:
                UmengUtil.onEvent(getContext(), "ydt_007_e002", "达人说购物单点击情况", label);
                break;
        }
        switch (mWhereFrom2) {
            case 0:
                UmengUtil.onEvent(getActivity(), "ydt_002_e003", "图片购物单点击情况", label);
                break;
            case 1:
                UmengUtil.onEvent(getActivity(), "ydt_006_e003", "图片购物单点击情况", label);
                break;
        }
        // The login check comes after the analytics events, so a tap is logged even when it only
        // leads to the login screen.
        if (!isLogin()) {
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            IntentUtils.login(getActivity());
            return;
        }
        // Shown in the client's onStart and dismissed in its onFinish.
        final AppProgressBar progressDialog = new AppProgressBar(getActivity());

        AppHttpClient<BaseFavResponse> client = new AppHttpClient<BaseFavResponse>(getContext(), this) {
            @Override
            public void onStart() {
                progressDialog.show();
                // GrowingIO tracking of the shown dialog
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) progressDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) progressDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) progressDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) progressDialog);
                }
            }

            @Override
            public void onSuccess(BaseFavResponse baseRes) {
                if (baseRes.isError()) {
                    ToastUtil.toast(ShoppingListFragment.this.getActivity(), baseRes.getMessage());
                    // Code -1 sends the user to the login screen after the message is shown.
                    if (baseRes.getCode() == -1)
                        IntentUtils.login(ShoppingListFragment.this.getActivity());
                } else {
                    if (baseRes.getData() != null) {
                        // A positive score is shown as a fav toast, while zero or a missing data
                        // object skips it.
                        if (baseRes.getData().getScore() > 0) {
                            ToastUtil.toastFav(ShoppingListFragment.this.getContext(), baseRes.getData().getScore());
                        }
                    }
                    // The fav state flips only when the response is not an error, so a failed
                    // request leaves the item as it was.
                    mAdapter.changeFavStatus(position);

                }
            }

            @Override
            public void onError(VolleyError error) {
                // Passes no state view, so errors here never replace the list with an error view.
                ErrorHandle.error(ShoppingListFragment.this.getContext(), null, true, error);
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        };
        String url = "/sharing/like";
        Map<String, String> params = new HashMap<>();
        params.put("sharingId", sharing.getSharingId());
        params.put("userId", mUserInfo.getUser_id());
        params.put("status", status + "");
        params.put("token", mUserInfo.getToken());
        // Sends sharingId, userId, status and token in a GET request.
        client.get(url, params, BaseFavResponse.class);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for page 1, and the response replaces the list.
        mIsRefresh = true;
        request(false);
    }

    @Override
    public void onItemClick(Object data, int position) {
        // Clicks at positions not below getDataSize() return before any event is logged or the
        // data is cast.
        if (position >= mAdapter.getDataSize()) return;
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
        }
        switch (mWhereFrom2) {
            case 0:
                UmengUtil.onEvent(getActivity(), "ydt_002_e003", "图片购物单点击情况", "查看宝贝详情");
                break;
            case 1:
                UmengUtil.onEvent(getActivity(), "ydt_006_e003", "图片购物单点击情况", "查看宝贝详情");
                break;
        }

        final Sharing sharing = (Sharing) data;
        // Offline items open the intent built from their jump value. A null intent is ignored, and
        // exceptions are printed rather than thrown.
        if (sharing.isOffline()) {
            try{
                Intent intent = PushIntentFactory.getIntent(getContext(), sharing.getJump());
                if (intent != null) startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // Other items go to BuyUtil with both source codes and the article title.
            BuyUtil.onSharingClick(getActivity(), sharing.getKeyId(), sharing.getUrl(),
                    sharing.getDetailTo(), sharing.getType(), mWhereFrom, mWhereFrom2,
                    sharing.getSharingId(), mArticleTitle);
        }
    }


    private void onReqStart(boolean silent) {
        // The full-screen progress view appears only for an empty list, so load-more requests keep
        // the grid visible.
        if (mAdapter.getDataSize() == 0 && !silent) {
            mStateView.showProgress(true);
        }
    }

    /**
     * Every caller in this class passes silent as false, so all of the branches below run.
     */
    private void onReqSuccess(boolean silent, ShoppingListResponse baseRes) {
        if (baseRes.isError()) {
            if (!silent) {
                ToastUtil.toast(getContext(), baseRes.getMessage());
                mStateView.showNetworkError(true);
            }
        } else {
            if (baseRes.getData().getSharings() == null || baseRes
                    .getData().getSharings().size() == 0) {
                if (!silent) {
                    // An empty page during load-more with existing data only updates pagination,
                    // so further load-more calls stop once canLoadeMore reports false. An empty
                    // first page shows the empty view instead.
                    if (!mIsRefresh && mAdapter.getDataSize() > 0) {
                        mPagination = baseRes.getData().getPagination();
                        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                    } else {
                        mStateView.showEmptyView(true);
                        mRefreshLayout.setVisibility(View.GONE);
                    }
                }
                return;
            }
            // Only page-1 responses are cached, under a key for each id, so each refresh
            // overwrites that id's entry.
            if (mIsRefresh) {
                // Cached for 5 days
                ACache.get(getContext()).put(CACHE_NAME + mId, baseRes, 432000);
            }

            if (!silent) {
                // The layout may have been hidden by an earlier empty result, so it is shown
                // again.
                if (mRefreshLayout.getVisibility() == View.GONE) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
                mPagination = baseRes.getData().getPagination();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                // mIsRefresh, which was just restored by the callback, tells the adapter whether
                // this page starts a new list or extends the current one.
                mAdapter.refresh(mIsRefresh, baseRes.getData().getSharings());
            }
        }
    }

    private void onReqError(boolean silent, VolleyError error) {
        if (!silent) {
            // Passes whether data is already shown, so the handler can leave the list in place
            // instead of showing a full error view.
            ErrorHandle.error(getActivity(), mStateView, mAdapter.getDataSize() > 0,
                    error);
        }
    }

    private void onReqFinish() {
        // Clearing the loading flag lets the next onLoadMore pass its guard, whether the request
        // succeeded or failed.
        mAdapter.setLoading(false);
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * The page is "1" on a refresh and otherwise the value of getNext(). For example, a pagination
     * whose getNext() returns 3 sends page "3".
     */
    private void request(boolean silent) {
        String url;
        Map<String, String> params = new HashMap<>();
        if (!mIsCase) {
            url = "/community/sharings";
            params.put("tid", mId);
        } else {
            url = "/case/sharings";
            params.put("id", mId);
        }
        if (mIsRefresh) {
            params.put("page", "1");
        } else if (mPagination != null) {
            params.put("page", mPagination.getNext() + "");
        }
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
        }
        // The callback is built here, so it captures mIsRefresh as it is at the moment of the
        // request.
        NoLeakHttpClient<ShoppingListResponse> client = new NoLeakHttpClient<>(this,
                new ShoppinglistCallback(this));
        client.get(url, params, ShoppingListResponse.class);
    }

    @Override
    public void onLoadMore() {
        // Does nothing while a page is loading or when pagination reports no more pages. Without a
        // network connection it only shows a toast.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // The loading flag is set at once; the redraw and the request run 10 ms later on
                // a posted message, not inside this call.
                mAdapter.setLoading(true);
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        // mIsRefresh is cleared just before request, so the new callback captures
                        // false and its page is added to the list.
                        mIsRefresh = false;
                        request(false);

                    }
                }, 10);
            } else {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep the fragment
     * alive. Each method does nothing once the fragment has been collected.
     */
    static class ShoppinglistCallback implements RequestCallback<ShoppingListResponse> {

        WeakReference<ShoppingListFragment> mFragment;
        private final boolean mRefresh;

        public ShoppinglistCallback(ShoppingListFragment fragment) {
            mFragment = new WeakReference<>(fragment);
            // Snapshot of the refresh flag for this request. If a pull-to-refresh sets mIsRefresh
            // to true while a load-more is pending, the load-more response still restores false
            // before it is applied.
            mRefresh = fragment.mIsRefresh;
        }

        @Override
        public void onStart() {
            if (mFragment.get() != null) mFragment.get().onReqStart(false);
        }

        @Override
        public void onStringReqSuccess(String json) {

        }

        @Override
        public void onSuccess(ShoppingListResponse shoppingListResponse) {
            if (mFragment.get() != null) {
                mFragment.get().mIsRefresh = mRefresh;
                mFragment.get().onReqSuccess(false, shoppingListResponse);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() != null) mFragment.get().onReqError(false, error);
        }

        @Override
        public void onFinish() {
            if (mFragment.get() != null) mFragment.get().onReqFinish();
        }

    }

}
