/*
 * Shows the items a user published as a paged list with pull-to-refresh and load-more, and opens
 * detail or list screens on item and tab clicks. onViewCreated builds the adapter and sends the
 * first request. onRefresh, onReload and onLoadMore set mIsRefresh and then call request(), which
 * GETs /user/PublishDynamic. The reply comes back through DynamicCallback, which holds the
 * fragment weakly, to onReqStart, onReqSuccess or onReqError, and onReqFinish; these update the
 * adapter, the state view and the refresh spinner. mIsRefresh and mPagination are shared between a
 * request and its handlers, and the last reply's pagination decides the next page.
 */
package com.melvodex.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.adapter.UserDiaryHomeAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.listener.UserCenterTabClickListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.Dynamic;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.DynamicResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.ui.usercenter.userpublish.UserPublishActivity;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * A user's dynamic: the cases, articles and records the user published, paged, under the user
 * centre tabs (articles, favourites, photos, shopping lists).
 */
public class UserDynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener, UserCenterTabClickListener {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Read from the "userid" argument; it is sent as userId for another user's list and passed to
     * every tab screen.
     */
    private String mUserId;
    /**
     * Chooses the token request for the own list, the empty-list tip, and the "unreadcache" extra
     * of the photo viewer.
     */
    private boolean mIsMe;
    /**
     * True for the first load, a refresh and a reload; set to false only in the load-more
     * runnable. It decides whether request() adds a page and is passed to adapter.refresh.
     */
    private boolean mIsRefresh = true;
    private Pagination mPagination;
    private UserDiaryHomeAdapter mAdapter;

    /**
     * The keys "userid" and "isme" must match those read in onCreate.
     */
    public static UserDynamicFragment newInstance(String userId, boolean isMe) {
        Bundle args = new Bundle();
        args.putString("userid", userId);
        args.putBoolean("isme", isMe);
        UserDynamicFragment fragment = new UserDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was made through newInstance, so creating it
        // any other way fails here.
        mUserId = getArguments().getString("userid");
        mIsMe = getArguments().getBoolean("isme");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_dynamic_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStateView.setNoDataTip(mIsMe ? R.string.status_no_publish_isme : R.string.status_no_publish);
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new UserDiaryHomeAdapter(getActivity(), new ArrayList<Dynamic>(), this);
        mAdapter.setIsMe(mIsMe);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Scrolling near the end calls onLoadMore, which does the guarding.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        // mIsRefresh is still true here, so the first request asks for no page.
        request();
    }

    private void request() {
        NoLeakHttpClient<DynamicResponse> client = new NoLeakHttpClient<>(this, new DynamicCallback(this));
        Map<String, String> params = new ArrayMap<>();
        // The own list is asked for with the token, so unpublished state is included.
        if (mIsMe && isLogin()) {
            // Both current_user_id and userId come from the logged-in user, not from mUserId. If
            // mIsMe is set but no one is logged in, the else branch asks by mUserId without a
            // token.
            params.put("current_user_id", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
            params.put("userId", mUserInfo.getUser_id());
        } else {
            params.put("userId", mUserId);
        }
        // A page is sent only when loading more. For example, with a stored next page of 3, a
        // load-more sends page=3, while a refresh sends no page.
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            params.put("page", "" + mPagination.getNext());
        }
        client.get("/user/PublishDynamic", params, DynamicResponse.class);
    }

    private void onReqStart() {
        // Only the tab row is there: nothing shown yet.
        if (mAdapter.getItemCount() <= 1) {
            mStateView.showProgress(true);
        }
    }

    /**
     * An error reply only toasts. It leaves the list as it was but clears the loading footer, so
     * the isLoading check in onLoadMore lets the next load-more through.
     */
    private void onReqSuccess(DynamicResponse response) {
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            if (mAdapter.isLoading()) {
                mAdapter.setLoading(false);
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            }
            return;
        }
        // Stored before the empty check, so an empty reply also updates whether more pages exist.
        mPagination = response.getData().getPagination();
        // Only an empty first page clears the list and shows the empty view. An empty later page
        // falls through and is passed to adapter.refresh with mIsRefresh false.
        if (mIsRefresh && (response.getData().getDynamic() == null || response.getData().getDynamic().size() == 0)) {
            mAdapter.clear();
            mAdapter.setCanloadMore(false);
            mStateView.showEmptyView(true);
            return;
        }
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        mAdapter.refresh(mIsRefresh, response.getData().getDynamic());
    }

    private void onReqError(VolleyError error) {
        // Tells ErrorHandle whether any rows besides the tab row are shown.
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 1, error);
        if (mAdapter.isLoading()) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Runs after success or error. It hides the full-screen progress only if onReqStart showed it,
     * and it always stops the pull spinner.
     */
    private void onReqFinish() {
        if (mStateView.isProgressShow()) {
            mStateView.restore();
        }
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onReload() {
        mIsRefresh = true;
        // Clears the error or empty view before asking again, so onReqStart can show progress on
        // the still-empty list.
        mStateView.restore();
        request();
    }

    @Override
    public void onLoadMore() {
        // Both checks must pass: more pages must exist and no load may be running. This stops
        // repeated scroll events from sending duplicate page requests.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // Posted, as RecyclerView refuses changes made during a scroll callback.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        // Set just before request() so that this request adds the next page. It
                        // stays false until a refresh or reload sets it back.
                        mIsRefresh = false;
                        request();
                    }
                }, 10);
            } else {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    /**
     * Type ids by hundreds: 2 a case, 4 an article, 11 a record of photos.
     */
    @Override
    public void onItemClick(Object item, int position) {
        // A click after the fragment is detached would have no activity to start from.
        if (!isAdded()) {
            return;
        }
        Dynamic dynamic = (Dynamic) item;
        try {
            // The hundreds pick the screen. For example, "205" / 100 = 2 opens a case and "1103" /
            // 100 = 11 opens photos. A null or non-numeric id throws NumberFormatException, which
            // is caught below, so nothing opens.
            int type = Integer.parseInt(dynamic.getTypeId()) / 100;
            Intent intent = new Intent();
            switch (type) {
                case 2:
                    // Cases whose extension type is "8" open the newer case detail screen; all
                    // other cases, including those without an extension, open the older one.
                    if (dynamic.getDataExt() != null && "8".equals(dynamic.getDataExt().getType())) {
                        intent.setClass(getActivity(), NewCaseDetailActivity.class);
                    } else {
                        intent.setClass(getActivity(), CaseDetailActivity.class);
                    }
                    intent.putExtra("id", dynamic.getData());
                    startActivity(intent);
                    break;
                case 4:
                    intent.setClass(getActivity(), WorthinessDetailActivity.class);
                    intent.putExtra("id", dynamic.getData());
                    startActivity(intent);
                    break;
                case 11:
                    intent.setClass(getActivity(), PhotoScanActivity.class);
                    intent.putExtra("singlepic", true);
                    // The viewer gets the whole image list starting at index 0; the cast throws
                    // inside the try if the list is not Serializable.
                    intent.putExtra("listdata", (Serializable) dynamic.getImages());
                    intent.putExtra("index", 0);
                    intent.putExtra("showoriginbtn", false);
                    intent.putExtra("unreadcache", mIsMe);
                    if (dynamic.getImages() != null && dynamic.getImages().size() > 0) {
                        // "id" is set only when there is at least one image, taken from the first
                        // image's case.
                        intent.putExtra("id", dynamic.getImages().get(0).getCaseId());
                    }
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing, casting or starting the activity is printed, and the
            // click does nothing.
            e.printStackTrace();
        }
    }

    // ---- the tab row, as in the user centre

    @Override
    public void onTabArticleClick() {
        // "fav" false opens the user's own articles rather than favourites.
        Intent intent = new Intent(getActivity(), UserArticlesActivity.class);
        intent.putExtra("userid", mUserId);
        intent.putExtra("fav", false);
        intent.putExtra("isme", mIsMe);
        startActivity(intent);
    }

    @Override
    public void onTabFavClick() {
        // "ispublish" false opens the favourites list; the shopping-list tab uses true.
        Intent intent = new Intent(getActivity(), UserPublishActivity.class);
        intent.putExtra("isme", mIsMe);
        intent.putExtra("ispublish", false);
        intent.putExtra("id", mUserId);
        startActivity(intent);
    }

    @Override
    public void onTabImageClick() {
        Intent intent = new Intent(getActivity(), YourPhotoActivity.class);
        intent.putExtra("id", mUserId);
        intent.putExtra("isme", mIsMe);
        startActivity(intent);
    }

    @Override
    public void onTabShoppinglistClick() {
        Intent intent = new Intent(getActivity(), UserShoppingListActivity.class);
        intent.putExtra("isme", mIsMe);
        intent.putExtra("id", mUserId);
        intent.putExtra("ispublish", true);
        startActivity(intent);
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep the fragment
     * alive. Each callback is forwarded only while the fragment still exists and is added, since
     * the handlers use getActivity() and the views.
     */
    static class DynamicCallback implements RequestCallback<DynamicResponse> {
        WeakReference<UserDynamicFragment> weak;

        DynamicCallback(UserDynamicFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null && weak.get().isAdded()) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(DynamicResponse response) {
            if (weak.get() != null && weak.get().isAdded()) {
                weak.get().onReqSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null && weak.get().isAdded()) {
                weak.get().onReqError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null && weak.get().isAdded()) {
                weak.get().onReqFinish();
            }
        }

        /**
         * Only the typed DynamicResponse path is handled; string replies are ignored.
         */
        @Override
        public void onStringReqSuccess(String response) {
        }
    }
}
