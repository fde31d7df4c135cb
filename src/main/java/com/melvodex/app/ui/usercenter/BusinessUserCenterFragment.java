/*
 * Shows a shop's sharings as a paged list inside a user center screen, with the shop id taken from
 * the fragment arguments. onViewCreated sets up the adapter and a load-more scroll listener that
 * also reports the total scroll distance, then fetches the first page. request() builds the shop
 * query, and BusinessSharingCallback forwards its lifecycle to the onReq methods. mIsRefresh and
 * mPagination, shared with the refresh, reload and load-more handlers, decide whether a page
 * number is sent. Tapping the favourite control sends a like request whose FavCallback carries the
 * tapped position back to onFavSuccess.
 */
package com.melvodex.app.ui.usercenter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.adapter.BusinessSharingAdapter;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SharingIndexRepsonse;
import com.melvodex.app.widget.AppProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class BusinessUserCenterFragment extends UserBaseFragment implements BusinessSharingAdapter.OnFavClickListener {

    /**
     * Shop id from the arguments, sent as shop_id and also given to the adapter.
     */
    private String mUserId;
    /**
     * Set from the isme argument; here it only changes the refresh spinner's offset.
     */
    private boolean mMe;
    private BusinessSharingAdapter mAdapter;
    private AppProgressBar mProgressBar;

    @BindView(R.id.ll_stateview_container)
    LinearLayout mStateViewContainer;

    @Override
    public int getLayoutResId() {
        return R.layout.business_usercenter_fragment;
    }

    /**
     * Stores the id and flag under "userId" and "isme", the keys onCreate reads back, so the
     * fragment needs to be built through this factory.
     */
    public static BusinessUserCenterFragment newInstance(String userId, boolean isMe) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("isme", isMe);
        BusinessUserCenterFragment fragment = new BusinessUserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getArguments().getString("userId");
        mMe = getArguments().getBoolean("isme");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBar = new AppProgressBar(getActivity());
        // Moves the refresh spinner further down the screen: from 164 dp to 204 dp for one's own
        // page and from 240 dp to 280 dp otherwise, each converted with PixelUtil.dip2px.
        if (mMe) {
            mRefreshLayout.setProgressViewOffset(false, PixelUtil.dip2px(getActivity(), 164),
                    PixelUtil.dip2px(getActivity(), 204));
        } else {
            mRefreshLayout.setProgressViewOffset(false, PixelUtil.dip2px(getActivity(), 240),
                    PixelUtil.dip2px(getActivity(), 280));
        }

        // Pushes the state view container 160 dp down from the top.
        mStateViewContainer.setPadding(0, PixelUtil.dip2px(getContext(), 160), 0, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with an empty list; onReqSuccess fills it.
        mAdapter = new BusinessSharingAdapter(getActivity(), new ArrayList<RelateSharing>(), mUserId);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnFavClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Also adds each vertical scroll to mDistanceY and reports the running total, so scrolls
        // of 30 px and then 20 px report 30 and then 50. Nothing is added while no content scroll
        // listener is set.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mContentScrollListener != null) {
                    mDistanceY += dy;
                    mContentScrollListener.onScrollContent(mDistanceY);
                }
            }
        });
        // The first page is fetched as soon as the view exists.
        request();
    }

    private void request() {
        NoLeakHttpClient<SharingIndexRepsonse> client
                = new NoLeakHttpClient<>(this, new BusinessSharingCallback(this));
        Map<String, String> params = new ArrayMap<>();
        params.put("shop_id", mUserId);
        // A refresh omits page so the first page is returned; a load-more sends
        // mPagination.getNext(), and it also omits page while no pagination is stored.
        if (!mIsRefresh && mPagination != null) params.put("page", mPagination.getNext() + "");
        client.get("/shop/items", params, SharingIndexRepsonse.class);
    }

    private void onReqStart() {
        if (mIsRefresh) {
            // An item count of 1 is treated as no sharings loaded, just as onReqError counts only
            // more than 1 as having content, so the full-screen progress appears only on a first
            // load.
            if (mAdapter.getItemCount() == 1) {
                mStateView.showProgress(true);
            }
        }
    }

    private void onReqSuccess(SharingIndexRepsonse repsonse) {
        if (repsonse == null) return;
        // Error responses only toast; there is no login redirect here, unlike onFavSuccess, and
        // the list stays unchanged.
        if (repsonse.isError()) {
            ToastUtil.toast(getActivity(), repsonse.getMessage());
            return;
        }

        mPagination = repsonse.getData().getPagination();
        // Emptiness is judged by the pagination record count, not the list size. An empty first
        // page shows the empty view and disables pull-to-refresh, and any other result enables it
        // again. A null pagination counts as not empty.
        if (mIsRefresh && mPagination != null && mPagination.getRecordCount() == 0) {
            mStateView.showEmptyView(true);
            mRefreshLayout.setEnabled(false);
        } else {
            mRefreshLayout.setEnabled(true);
        }
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        mAdapter.refresh(mIsRefresh, repsonse.getData().getSharings());
    }

    private void onReqError(VolleyError e) {
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 1, e);
    }

    /**
     * Clearing the adapter's loading flag lets onLoadMore start the next page.
     */
    private void onReqFinish() {
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
        mAdapter.setLoading(false);
    }

    /**
     * Each callback is dropped once the fragment has been collected.
     */
    static class BusinessSharingCallback implements RequestCallback<SharingIndexRepsonse> {
        WeakReference<BusinessUserCenterFragment> weak;

        public BusinessSharingCallback(BusinessUserCenterFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) weak.get().onReqStart();
        }

        @Override
        public void onSuccess(SharingIndexRepsonse response) {
            if (weak.get() != null) weak.get().onReqSuccess(response);
        }

        @Override
        public void onError(VolleyError e) {
            if (weak.get() != null) weak.get().onReqError(e);
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) weak.get().onReqFinish();
        }

        @Override
        public void onStringReqSuccess(String response) {
        }
    }

    @Override
    public void onItemClick(Object data, int position) {
        // Logs an analytics event before opening the sharing with its key, url, target and type.
        UmengUtil.onEvent(getActivity(), "ydt_011_e005", "网店用户按钮点击分布", "信息流");
        RelateSharing relateSharing = (RelateSharing) data;
        BuyUtil.onSharingClick(getActivity(), relateSharing.getKeyId(),
            relateSharing.getUrl(), relateSharing.getDetailTo(), relateSharing.getType(), 3
                ,relateSharing.getSharingId(),"");
    }

    @Override
    public void onReload() {
        // Unlike onRefresh, this also restores the state view before fetching the first page
        // again.
        mIsRefresh = true;
        mStateView.restore();
        request();
    }

    @Override
    public void onLoadMore() {
        // Same flow as BaseMessageFragment.onLoadMore: one page at a time, guarded by the stored
        // pagination and the adapter's loading flag, with the work posted after 10 ms.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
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
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onFav(final int position, final RelateSharing relateSharing) {
        // Ignored once the fragment is detached; a logged-out user gets the login screen instead.
        if (!isAdded()) return;
        if (!isLogin()) {
            ToastUtil.toast(getActivity(), R.string.please_login_firstly);
            IntentUtils.login(getActivity());
            return;
        }
        // The status sent is the like state before the tap, 1 when already liked and 0 otherwise;
        // the row changes only after a successful reply.
        int status = relateSharing.isLike() ? 1 : 0;
        NoLeakHttpClient<BaseFavResponse> sharingFavClient =
                new NoLeakHttpClient<>(this, new FavCallback(this, position));
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        params.put("status", status + "");
        params.put("sharingId", relateSharing.getSharingId());
        params.put("sharing_key", relateSharing.getKeyId());
        sharingFavClient.get("/sharing/like", params, BaseFavResponse.class);
    }

    static class FavCallback implements RequestCallback<BaseFavResponse> {
        WeakReference<BusinessUserCenterFragment> weak;
        /**
         * Adapter position captured at tap time; it is not looked up again when the reply arrives.
         */
        int favPos;

        public FavCallback(BusinessUserCenterFragment fragment, int favPos) {
            this.weak = new WeakReference<>(fragment);
            this.favPos = favPos;
        }

        @Override
        public void onStart() {
            if (weak.get() == null) return;
            weak.get().onFavStart();
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (weak.get() == null) return;
            weak.get().onFavSuccess(response, favPos);
        }

        @Override
        public void onError(VolleyError e) {
            if (weak.get() == null) return;
            weak.get().onFavError(e);
        }

        @Override
        public void onFinish() {
            if (weak.get() == null) return;
            weak.get().onFavFinish();
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    /**
     * Guarded because the progress bar is only created in onViewCreated.
     */
    private void onFavStart() {
        if (mProgressBar != null) {
            AppProgressBar progressBar = mProgressBar;
            progressBar.show();
            // GrowingIO tracking hooks for the shown window
            boolean tracked = false;
            // Each later check requires tracked to be false, so at most one VdsAgent hook fires
            // per show.
            if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) progressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) progressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
            }
        }
    }

    private void onFavSuccess(BaseFavResponse response, int position) {
        if (response == null) return;
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            if (response.getCode() == -1) IntentUtils.login(getActivity());
            return;
        }

        // A positive score shows a points toast, so a score of 5 is passed to toastFav; a score of
        // 0 or missing data shows nothing.
        if (response.getData() != null && response.getData().getScore() > 0)
            ToastUtil.toastFav(getActivity(), response.getData().getScore());
        // Changes the favourite status of the row at the position saved in FavCallback.
        mAdapter.changeFavStatus(position);
    }

    private void onFavError(VolleyError e) {
        // Passes null for the state view and true for has-content, unlike the list error path in
        // onReqError.
        ErrorHandle.error(getActivity(), null, true, e);
    }

    private void onFavFinish() {
        if (mProgressBar != null) mProgressBar.dismiss();
    }

    /**
     * Does nothing if the fragment isn't attached.
     */
    public void smoothScrollToTop() {
        if (isAdded()) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

}
