/*
 * Lists a shop's photos in a paged, pull-to-refresh list and lets a signed-in user like or unlike
 * a photo. onViewCreated builds the list and fires the first request. request sends a GET to
 * /shop/images, and PhotoseCallback relays start, success, error and finish to the fragment only
 * while its weak reference still holds it. mIsRefresh, set by onRefresh and cleared by onLoadMore,
 * decides whether a page number is sent. Likes follow the same pattern through onFavPhotoClick and
 * FavoriteCallback, with the clicked position kept in mFavPostion until the reply arrives.
 */
package com.melvodex.app.ui.usercenter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.adapter.StorePhotoAdapter;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.widget.AppProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * The fragment is its own item-click and like listener for the adapter, and the load-more target
 * of the scroll listener.
 */
public class StorePhotoFragment extends UserBaseFragment
        implements RecyclerViewItemClickListener2, StorePhotoAdapter.FavPhotoListener {
    /**
     * Bound by StorePhotoFragment_ViewBinding; onViewCreated gives it 160 dp of top padding.
     */
    @BindView(R.id.ll_stateview_container)

    LinearLayout mStateViewContainer;
    private boolean mIsMe;
    /**
     * Starts true, so the first request carries no page parameter; onLoadMore sets it false, and
     * only onRefresh sets it back.
     */
    private boolean mIsRefresh = true;

    /**
     * Replaced on every successful reply except an empty refresh; null before the first one.
     */
    private Pagination mPagination;
    private String mUserId;
    private StorePhotoAdapter mAdapter;
    private AppProgressBar mProgressBar;
    /**
     * Adapter position of the latest like click. onFavSuccess reads this field when a reply
     * arrives, so it always holds the most recent click.
     */
    private int mFavPostion;

    /**
     * userId is later sent as shop_id by request; isme is stored in mIsMe by onCreate.
     */
    public static StorePhotoFragment newInstance(String userId, boolean isme) {
        StorePhotoFragment fra = new StorePhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        bundle.putBoolean("isme", isme);
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.business_usercenter_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getArguments().getString("userid");
        mIsMe = getArguments().getBoolean("isme");
    }

    @Override
    public void onReload() {
        request();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, so onFavStart, which shows it, depends on this method having run.
        mProgressBar = new AppProgressBar(getContext());
        // The refresh spinner is offset to between 200 and 240 dp, and the list starts with an
        // empty adapter that request() fills.
        mRefreshLayout.setProgressViewOffset(false,
                PixelUtil.dip2px(getActivity(), 200),
                PixelUtil.dip2px(getActivity(), 240));
        mStateViewContainer.setPadding(0, PixelUtil.dip2px(getContext(), 160), 0, 0);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new StorePhotoAdapter(getContext(), new ArrayList<PhotoMatch>());
        mAdapter.setOnItemClickListener2(this);
        mAdapter.setOnFavPhotoListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The load-more listener's own handling runs first. Then, only while
        // mContentScrollListener is set, dy is added to mDistanceY and the total is reported, so
        // scrolling before a listener is attached is not counted. Starting from 0, scrolls of 30
        // and -10 report 30, then 20.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, StorePhotoFragment.this) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mContentScrollListener != null) {
                    mDistanceY += dy;
                    mContentScrollListener.onScrollContent(mDistanceY);
                }
            }
        });
        request();
    }

    /**
     * Builds the query for /shop/images. shop_id is always sent; page is added only on a load-more
     * and only when pagination allows it. After a reply whose getNext() is 3, a load-more sends
     * page=3, while a refresh sends no page. onReload reuses the current mIsRefresh, so its page
     * follows the last refresh or load-more.
     */
    protected void request() {
        // The callback holds the fragment weakly, so a reply after the fragment is gone does
        // nothing.
        NoLeakHttpClient<CasePhotoAlbumResponse> client = new NoLeakHttpClient<>(getActivity(), new PhotoseCallback(this));
        Map<String, String> mapPrams = new ArrayMap<>();
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            mapPrams.put("page", "" + (mPagination.getNext()));
        }
        mapPrams.put("shop_id", mUserId);
        client.get("/shop/images", mapPrams, CasePhotoAlbumResponse.class);
    }

    //    //////////////////////// override method ////////
    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    private void onRequestStart() {
        mStateView.restore();
        // An item count of 1 is treated as nothing loaded, so the full-screen progress appears
        // only on a refresh of such a list.
        if (mIsRefresh && mAdapter.getItemCount() == 1) {
            mStateView.showProgress(true);
        }
    }

    private void onRequestSuccess(CasePhotoAlbumResponse obj) {
        if (obj == null) {
            return;
        }
        // Error replies show the network-error view when nothing is loaded; otherwise they show a
        // toast with the server message and leave the list as it is.
        if (obj.isError()) {
            if (mAdapter.getItemCount() == 1) {
                mStateView.showNetworkError(true);
            } else {
                ToastUtil.toast(getActivity(), obj.getMessage());
            }
            return;
        }
        // 注入适配器
        if (mIsRefresh && (obj.getData().getPics() == null || obj.getData().getPics().size() == 0)) {
            // An empty refresh clears the list, shows the empty view and disables pull-to-refresh,
            // leaving mPagination unchanged. An empty page on a load-more takes the other branch,
            // so it still updates mPagination and re-enables refresh.
            mStateView.showEmptyView(true);
            mRefreshLayout.setEnabled(false);
            mAdapter.refresh(mIsRefresh, new ArrayList<PhotoMatch>());
        } else {
            mRefreshLayout.setEnabled(true);
            mPagination = obj.getData().getPagination();
            // Load-more stays on only while the new pagination reports another page.
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mAdapter.refresh(mIsRefresh, obj.getData().getPics());
        }
    }

    private void onRequestError(VolleyError error) {
        // The flag tells ErrorHandle whether data is already shown, using the same
        // more-than-one-item rule as above.
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 1, error);
    }

    // 请求响应结束，复原界面
    private void onRequsetFinish() {
        // Stops the spinner, clears any state view and ends the adapter's loading state so
        // onLoadMore can fire again. mAdapter is checked because it stays null until
        // onViewCreated.
        mRefreshLayout.setRefreshing(false);
        mStateView.restore();
        if (mAdapter != null) {
            mAdapter.setLoading(false);
        }
    }

    @Override
    public void onItemClick(Object item, int position) {

    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // Opens PhotoScanActivity at the tapped index. The adapter's list is handed to the App
        // photo buffer; if that throws, the error is only printed and the activity still starts.
        // The pagination, the user id and type TYPE_SHOP_PHOTO go along as extras.
        Intent intent = new Intent(getActivity(), PhotoScanActivity.class);
        intent.putExtra("singlepic", false);
        intent.putExtra("umeng_id", "aaaaaa");
        try {
            ((App) getActivity().getApplication()).setPhotoBufferData(mAdapter.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 当前点击的索引
        intent.putExtra("index", position);
        // 设置分页
        intent.putExtra("pagination", mPagination);
        //设置跳转状态
        intent.putExtra("type", PhotoScanActivity.TYPE_SHOP_PHOTO);

        intent.putExtra("userid", mUserId);
        startActivity(intent);
        UmengUtil.onEvent(getActivity(), "ydt_011_e005", "实体店用户按钮点击分布", "信息流");
    }

    @Override
    public void onFavPhotoClick(PhotoMatch match, int favPostion) {
        // Ignored once detached; a signed-out user is sent to login and no request is made.
        if (!isAdded()) {
            return;
        }
        if (!isLogin()) {
            IntentUtils.login(getActivity());
            return;
        }
        // Stored before the request because the reply handler reads the position from this field,
        // not from the request.
        mFavPostion = favPostion;
        NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<>(this, new FavoriteCallback(this));
        String url = "/case/PhotoLike";
        // The photo's current like state picks the endpoint: a liked photo goes to
        // /case/DelPhotoLike, anything else to /case/PhotoLike.
        if (match.isLike()) {
            url = "/case/DelPhotoLike";
        }
        Map<String, String> mapPrams = new ArrayMap<>();
        mapPrams.put("match_id", match.getMatchId());
        mapPrams.put("userId", mUserInfo.getUser_id());
        mapPrams.put("token", mUserInfo.getToken());
        client.get(url, mapPrams, BaseFavResponse.class);
    }

    @Override
    public void onLoadMore() {
        // Does nothing when there is no next page or a page is already loading; when offline it
        // only shows a toast.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // Runs after a 10 ms delay rather than inside the scroll callback. The loading
                // flag is set first and the last item is redrawn; mIsRefresh is then cleared so
                // that request() adds the page number.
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

    /**
     * Shows the progress dialog, then reports it to VdsAgent under the first of Dialog, Toast,
     * TimePickerDialog or PopupMenu that isRightClass accepts. The tracked flag stops the checks
     * after the first match, so at most one report is made.
     */
    private void onFavStart() {
        AppProgressBar progressBar = mProgressBar;
        progressBar.show();
        // GrowingIO tracking hooks for the shown window
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) progressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) progressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
        }
    }

    private void onFavFinish() {
        mProgressBar.dismiss();
    }

    private void onFavError(VolleyError error) {
        // A failure only shows a toast; the photo's like state is left as it was.
        ErrorHandle.errorToast(getContext(), error);
    }

    private void onFavSuccess(BaseFavResponse obj) {
        if (!isAdded()) {
            return;
        }
        if (obj.isError()) {
            // A code of -1 shows the token error and opens login; other errors show the server
            // message. In both cases the like state is not updated.
            if (obj.getCode() == -1) {
                ToastUtil.toast(getActivity(), R.string.token_error);
                IntentUtils.login(getActivity());
            } else {
                ToastUtil.toast(getActivity(), obj.getMessage());
            }
            return;
        }
        // Points are shown only when the reply carries a score above 0.
        if (obj.getData() != null && obj.getData().getScore() > 0) {
            ToastUtil.toastFav(getActivity(), obj.getData().getScore());
        }

        // Offers the rating prompt, then updates the row at mFavPostion.
        RatingTip.showRatingDailog(getActivity(), false);
        // 更新数据
        mAdapter.updateFavState(mFavPostion, true);
    }

    public void smoothScrollToTop() {
        // Ignored while detached.
        if (isAdded()) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Static and holding a WeakReference, so a pending request does not keep the fragment alive.
     * Each callback drops its event once the reference is cleared.
     */
    static class PhotoseCallback implements RequestCallback<CasePhotoAlbumResponse> {
        WeakReference<StorePhotoFragment> mFragment;

        public PhotoseCallback(StorePhotoFragment fra) {
            mFragment = new WeakReference<>(fra);

        }

        @Override
        public void onStringReqSuccess(String string) {

        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onRequestStart();
        }

        @Override
        public void onSuccess(CasePhotoAlbumResponse obj) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onRequestSuccess(obj);
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onRequestError(error);
        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onRequsetFinish();
        }
    }

    /**
     * Same weak-reference relay as PhotoseCallback, routing like replies to the onFav handlers.
     */
    static class FavoriteCallback implements RequestCallback<BaseFavResponse> {
        WeakReference<StorePhotoFragment> mAct;

        public FavoriteCallback(StorePhotoFragment act) {
            mAct = new WeakReference<>(act);
        }

        @Override
        public void onStringReqSuccess(String string) {

        }

        @Override
        public void onStart() {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onFavStart();
        }

        @Override
        public void onSuccess(BaseFavResponse obj) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onFavSuccess(obj);
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onFavError(error);
        }

        @Override
        public void onFinish() {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onFavFinish();
        }
    }
}
