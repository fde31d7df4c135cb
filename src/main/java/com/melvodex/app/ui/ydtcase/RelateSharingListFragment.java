/*
 * Shows a grid of related sharings, loaded page by page from one of several recommend endpoints,
 * with pull-to-refresh, paging when scrolling reaches the bottom, and a like toggle per item.
 * onViewCreated builds the adapter and footers and starts the first request. request picks the URL
 * and page from the arguments and the shared mIsRefresh and mPagination fields.
 * ShoppinglistCallback routes the reply through onReqStart, onReqSuccess or onReqError, then
 * onReqFinish. Likes go through onFav and FavCallback. Both callbacks hold the fragment weakly and
 * do nothing once it is gone.
 */
package com.melvodex.app.ui.ydtcase;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.melvodex.app.R;
import com.melvodex.app.adapter.RelateSharingListAdapter;
import com.melvodex.app.entity.RelateSharing;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.common.BusniessSharingClickUtil;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.RelateSharingListResponse;
import com.melvodex.app.ui.shoppingdetail.BaseDetailSharingFragment;
import com.melvodex.app.util.BuyUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.PixelUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.GridViewWithHeaderAndFooter;
import com.melvodex.app.widget.AppProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 相似商品列表和商品详情图片列表
 */
public class RelateSharingListFragment extends BaseDetailSharingFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        RelateSharingListAdapter.OnFavClickListener {

    /**
     * Filled by RelateSharingListFragment$$ViewBinder, which requires both ids to exist in the
     * inflated layout.
     */
    @Bind(R.id.refresh_shoppinglist)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.shoppinglist_gv)
    GridViewWithHeaderAndFooter mGridView;

    private View mFooterView;//加载更多的footer view
    private View mEndFooterView;//已到底
    private RelateSharingListAdapter mAdapter;
    /**
     * True when the next request should fetch page 1 and replace the list, false for a load-more
     * that appends. It is read by request, onReqSuccess and ShoppinglistCallback.onSuccess.
     */
    private boolean mIsRefresh = true;
    /**
     * Set by onLoadMore and onReqStart and cleared by onReqFinish; onLoadMore refuses to page
     * while it is set.
     */
    private boolean mIsLoading = false;

    /**
     * Pagination from the last accepted response. request asks for its next page, and
     * addFooterToGridView uses it to choose the load-more footer or the end footer. While it is
     * null and no refresh is pending, request sends no page parameter.
     */
    private Pagination mPagination;
    private String mId;
    private AppProgressBar mProgressBar;
    private boolean mIsSharingDetail = false;//商品详情页底下的图片列表
    /**
     * Also selects the endpoint in request and the analytics event in onItemClick; values outside
     * 0 to 3 use the case endpoint.
     */
    private int mWhereFrom = 0;//0:图片宝贝,1:全屋宝贝,2:达人说,3:商品
    private int mWhereFrom2 = -1;//0:图片宝贝,1:全屋宝贝
    /**
     * Chooses between the two layouts in getLayoutResId.
     */
    private boolean mStateNotCenter = false;
    /**
     * Ad position from the latest non-empty page, reported with every item click.
     */
    private String mAdPosition;

    /**
     * Same as the full overload with sharingDetail and statenotcenter both false.
     */
    public static RelateSharingListFragment newInstance(String id, int whereFrom,
                                                        int whereFrom2, String title) {
        return newInstance(id, whereFrom, whereFrom2, false, false, title);
    }

    public static RelateSharingListFragment newInstance(String id, int whereFrom,
                                                        int whereFrom2, boolean sharingDetail,
                                                        boolean statenotcenter, String title) {
        // Stores every value under the keys that onCreateView reads back.
        Bundle args = new Bundle();
        RelateSharingListFragment fragment = new RelateSharingListFragment();
        args.putString("id", id);
        args.putInt("whereFrom", whereFrom);
        args.putInt("whereFrom2", whereFrom2);
        args.putBoolean("sharingdetail", sharingDetail);
        args.putBoolean("statenotcenter", statenotcenter);
        args.putString("article_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private String mArticleTitle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Copies the arguments into fields before the base class builds the view.
        mId = getArguments().getString("id");
        mWhereFrom = getArguments().getInt("whereFrom");
        mWhereFrom2 = getArguments().getInt("whereFrom2");
        mStateNotCenter = getArguments().getBoolean("statenotcenter");
        mIsSharingDetail = getArguments().getBoolean("sharingdetail");
        mArticleTitle = getArguments().getString("article_title");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBar = new AppProgressBar(getActivity());
        initUI();
    }

    private void initUI() {
        mRefreshLayout.setOnRefreshListener(this);
        // The adapter starts empty and is attached to the grid only when the first non-empty page
        // arrives in onReqSuccess.
        mAdapter = new RelateSharingListAdapter(getActivity(), Glide.with(this), new ArrayList<RelateSharing>());
        mAdapter.setOnFavClickListener(this);
        mGridView.setOnScrollListener(this);
        mGridView.setOnItemClickListener(this);
        initFooterView();
        // mIsRefresh starts true, so this first request asks for page 1.
        request(true);
    }

    private void initFooterView() {
        // Both footers are inflated once and reused; addFooterToGridView detaches them from any
        // old parent before adding them again.
        mEndFooterView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_end, null);
        mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loadmore, null);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(getContext(), 80.0F));
        mFooterView.setLayoutParams(lp);
    }

    @Override
    public int getLayoutResId() {
        return mStateNotCenter ? R.layout.shopping_list_notcenter_fragment : R.layout.shopping_list_fragment;
    }

    @Override
    public void onReload() {
        // Reloads from page 1 after the state view is restored.
        mIsRefresh = true;
        mStateView.restore();
        request(false);
    }

    @Override
    public void onFav(int pos, RelateSharing sharing) {
        // Does nothing once the fragment is detached. Without a login it shows a toast, opens
        // login and sends no request.
        if (isAdded()) {
            if (!isLogin()) {
                ToastUtil.toast(getActivity(), R.string.please_login_firstly);
                IntentUtils.login(getActivity());
            } else {
                // The status sent is 1 when the item is already liked and 0 otherwise. For
                // example, a liked item sends "1".
                int status = 0;
                if (sharing.isLike()) {
                    status = 1;
                }
                NoLeakHttpClient<BaseFavResponse> client =
                        new NoLeakHttpClient<>(this, new FavCallback(this, pos));
                Map<String, String> params = new ArrayMap<>();
                params.put("userId", mUserInfo.getUser_id());
                params.put("token", mUserInfo.getToken());
                params.put("status", status + "");
                params.put("sharingId", sharing.getSharingId());
                params.put("sharing_key", sharing.getKeyId());
                client.get("/sharing/like", params, BaseFavResponse.class);
            }
        }
    }

    private void onFavStart() {
        if (mProgressBar != null) {
            mProgressBar.show();
        }
    }

    private void onFavError(VolleyError error) {
        ErrorHandle.error(getActivity(), null, true, error);
    }

    private void onFavFinish() {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
    }

    private void onFavSuccess(BaseFavResponse response, int pos) {
        // A null response is ignored. An error response shows its message, and code -1 also opens
        // login. On success a positive score is toasted, then the adapter flips the like state of
        // row pos.
        if (response != null) {
            if (response.isError()) {
                ToastUtil.toast(getActivity(), response.getMessage());
                if (response.getCode() == -1) {// Token失效
                    IntentUtils.login(getActivity());
                }
            } else {
                if (response.getData() != null && response.getData().getScore() > 0) {
                    ToastUtil.toastFav(getActivity(), response.getData().getScore());
                }
                mAdapter.updateFavStatus(pos);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Not guarded by mIsLoading, so it can overlap a load-more in flight. That load-more's
        // reply is then dropped in ShoppinglistCallback.onSuccess because mIsRefresh is now true.
        mIsRefresh = true;
        request(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter's item count are ignored, so taps on the appended
        // footers do nothing.
        if (position < mAdapter.getCount()) {
            // Logs one event by mWhereFrom, another by mWhereFrom2 and a generic one. Then it
            // opens the item and reports the click with mAdPosition.
            switch (mWhereFrom) {
                case 0:
                    UmengUtil.onEvent(getActivity(), "ydt_005_e001", "图片宝贝详情页点击情况", "点击相似宝贝信息流");
                    break;
                case 1:
                    UmengUtil.onEvent(getActivity(), "ydt_006_e002", "全屋记宝贝详情页点击情况", "点击相似宝贝信息流");
                    break;
                case 2:
                    UmengUtil.onEvent(getActivity(), "ydt_007_e002", "达人说宝贝详情页点击情况", "点击相似宝贝信息流");
                    break;
                case 3:
                    UmengUtil.onEvent(getActivity(), "ydt_007_e002", "荐货页宝贝详情点击情况", "点击相似宝贝信息流");
                    break;
                default:
                    break;
            }
            switch (mWhereFrom2) {
                case 0:
                    UmengUtil.onEvent(getActivity(), "ydt_002_e003", "图片宝贝详情页点击情况", "点击相似宝贝信息流");
                    break;
                case 1:
                    UmengUtil.onEvent(getActivity(), "ydt_006_e003", "图片宝贝详情页点击情况", "点击相似宝贝信息流");
                    break;
                default:
                    break;
            }
            UmengUtil.onEvent(getActivity(), "ydt_012_e003", "按钮点击分布", "相似商品");
            RelateSharing sharing = mAdapter.getItem(position);
            BuyUtil.onSharingClick(getActivity(), sharing.getKeyId(), sharing.getUrl(),
                    sharing.getDetailTo(), sharing.getType(), 3, sharing.getSharingId(),
                    mArticleTitle);
            BusniessSharingClickUtil.click(sharing.getAdId(), mAdPosition, "click");
        }
    }

    private void onLoadMore() {
        // mIsLoading is set here, before the request's onStart, so a second idle scroll event
        // cannot start another page. Clearing mIsRefresh makes request use mPagination.getNext().
        if (Pagination.canLoadeMore(mPagination) && !mIsLoading) {
            mIsLoading = true;
            mIsRefresh = false;
            request(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the last row visible; for example, with a count of 20 it
        // fires when position 19 is shown. The footer switches to its spinner before onLoadMore
        // checks whether paging is allowed.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            mFooterView.findViewById(R.id.pb_loadmore).setVisibility(View.VISIBLE);
            mFooterView.findViewById(R.id.tv_loadmore).setVisibility(View.GONE);
            onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    private void onReqStart(boolean readCache) {
        mIsLoading = true;
        // The full-screen progress appears only for an empty list; ShoppinglistCallback always
        // passes readCache as false.
        if (mAdapter.getCount() == 0 && !readCache) {
            mStateView.showProgress(true);
        }
    }

    private void onReqSuccess(boolean readCache, RelateSharingListResponse response) {
        // An error reply shows a toast and the network-error state. An empty refresh shows the
        // empty view and hides the list. An empty load-more only updates pagination and footers. A
        // non-empty page stores pagination and ad position, updates the footers, and then replaces
        // or appends the items according to mIsRefresh.
        if (response.isError()) {
            if (!readCache) {
                ToastUtil.toast(getContext(), response.getMessage());
                mStateView.showNetworkError(true);
            }
        } else {
            if (response.getData().getSharings() == null || response.getData().getSharings().size() == 0) {
                if (!readCache) {
                    if (mIsRefresh) {
                        mStateView.showEmptyView(true);
                        mRefreshLayout.setVisibility(View.GONE);
                    } else {
                        mPagination = response.getData().getPagination();
                        addFooterToGridView();
                    }
                }
            } else {
                if (!readCache) {
                    mPagination = response.getData().getPagination();
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    addFooterToGridView();
                    // Attached only once, on the first non-empty page.
                    if (mGridView.getAdapter() == null) {
                        mGridView.setAdapter(mAdapter);
                    }
                    mAdPosition = response.getData().getAdPosition();
                    mAdapter.refresh(mIsRefresh, response.getData().getSharings());
                }
            }
        }
    }

    private void onReqError(boolean readCache, VolleyError error) {
        if (!readCache) {
            // ErrorHandle is told whether items are already on screen.
            ErrorHandle.error(getActivity(), mStateView, mAdapter.getCount() > 0, error);
        }
    }

    private void onReqFinish() {
        // Reached from the callback's onFinish. It clears the loading flag, the state view and the
        // pull-to-refresh spinner.
        mIsLoading = false;
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
    }

    private void request(final boolean readCache) {
        Map<String, String> params = new HashMap<>();
        String url;
        // The sharing-detail flag overrides mWhereFrom and always uses the sharing endpoint.
        if (mIsSharingDetail) {
            url = "/itemrecommend/sharing";
        } else {
            switch (mWhereFrom) {
                case 0:
                    url = "/itemrecommend/photo";
                    break;
                case 1:
                    url = "/itemrecommend/case";
                    break;
                case 2:
                    url = "/itemrecommend/guide";
                    break;
                case 3:
                    url = "/itemrecommend/sharing";
                    break;
                default:
                    url = "/itemrecommend/case";
                    break;
            }
        }
        // A refresh sends page "1". A load-more sends mPagination.getNext().
        if (mIsRefresh) {
            params.put("page", "1");
        } else if (mPagination != null) {
            params.put("page", mPagination.getNext() + "");
        }

        // userId is added only when logged in; id is always sent.
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
        }
        params.put("id", mId);
        NoLeakHttpClient<RelateSharingListResponse> client =
                new NoLeakHttpClient<>(this, new ShoppinglistCallback(this, mIsRefresh));
        client.get(url, params, RelateSharingListResponse.class);
    }

    /**
     * 添加footer到grid view
     */
    private void addFooterToGridView() {
        // Resets the load-more footer to its text, since onScrollStateChanged may have left the
        // spinner showing.
        mFooterView.findViewById(R.id.pb_loadmore).setVisibility(View.GONE);
        mFooterView.findViewById(R.id.tv_loadmore).setVisibility(View.VISIBLE);
        // The end footer is removed first; any exception is printed and ignored.
        try {
            mGridView.removeFooterView(mEndFooterView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the end footer gone, a footer count of 0 means the load-more footer is missing, so
        // it is added at most once.
        if (mGridView.getFooterViewCount() == 0 && Pagination.canLoadeMore(mPagination)) {
            try {
                ViewParent footerParent = mFooterView.getParent();
                if (footerParent != null) {
                    ((ViewGroup) footerParent).removeView(mFooterView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mGridView.addFooterView(mFooterView);
        }
        // On the last page the load-more footer is removed and the end footer is added. For
        // example, when canLoadeMore becomes false, the grid ends with only the end footer.
        if (mGridView.getFooterViewCount() > 0 && !Pagination.canLoadeMore(mPagination)) {
            mGridView.removeFooterView(mFooterView);
        }
        // The end footer was removed above, so adding it again here leaves at most one copy.
        if (!Pagination.canLoadeMore(mPagination)) {
            try {
                ViewParent footerParent = mEndFooterView.getParent();
                if (footerParent != null) {
                    ((ViewGroup) footerParent).removeView(mEndFooterView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mGridView.addFooterView(mEndFooterView);
        }
    }

    @Override
    public View getScrollView() {
        // The grid is the view the base class treats as scrollable.
        return mGridView;
    }

    /**
     * Forwards each request event to the fragment if it is still reachable. readCache is always
     * passed as false.
     */
    static class ShoppinglistCallback implements RequestCallback<RelateSharingListResponse> {

        WeakReference<RelateSharingListFragment> mFragment;
        /**
         * Whether the request asked for page 1; a load-more page that lands after a refresh was
         * asked for is dropped.
         */
        boolean mRefresh;

        public ShoppinglistCallback(RelateSharingListFragment fragment, boolean refresh) {
            mFragment = new WeakReference<>(fragment);
            mRefresh = refresh;
        }

        @Override
        public void onStart() {
            if (mFragment.get() != null) {
                mFragment.get().onReqStart(false);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(RelateSharingListResponse response) {
            // For example, a load-more reply (mRefresh false) that arrives while the fragment
            // awaits a refresh (mIsRefresh true) is skipped. onFinish still runs for it.
            if (mFragment.get() != null && (mRefresh || !mFragment.get().mIsRefresh)) {
                mFragment.get().onReqSuccess(false, response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() != null) {
                mFragment.get().onReqError(false, error);
            }
        }

        @Override
        public void onFinish() {
            if (mFragment.get() != null) {
                mFragment.get().onReqFinish();
            }
        }
    }

    /**
     * Forwards like-request events to the fragment, carrying the row position fixed at the time of
     * the tap.
     */
    static class FavCallback implements RequestCallback<BaseFavResponse> {

        WeakReference<RelateSharingListFragment> weak;
        /**
         * Row index handed to onFavSuccess for mAdapter.updateFavStatus.
         */
        int favPos;

        public FavCallback(RelateSharingListFragment f, int pos) {
            weak = new WeakReference<>(f);
            favPos = pos;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onFavStart();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (weak.get() != null) {
                weak.get().onFavSuccess(response, favPos);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onFavError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onFavFinish();
            }
        }
    }
}
