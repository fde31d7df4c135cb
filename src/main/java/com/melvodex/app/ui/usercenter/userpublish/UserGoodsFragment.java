/*
 * Shows a two-column grid of a user's sharings from /user/sharings, either those published (type
 * 2) or those favourited (type 1), with pull-to-refresh and paging on scroll. request() builds a
 * client whose callbacks drive the state view, the adapter and mPagination. mIsRefresh decides
 * whether a response replaces the list or extends it, and mIsPullToRefresh skips the progress view
 * once. Tapping a fav icon sends /sharing/like. If the viewer is logged out, the tap's position
 * and sharing are kept and login opens, and resumeTask replays the tap on resume when the app's
 * login task id equals this fragment's.
 */
package com.melvodex.app.ui.usercenter.userpublish;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.adapter.UserSharingAdapter;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SharingIndexRepsonse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.usercenter.IUserScrollToTop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewItemClickListener, RecyclerViewLoadMoreListener.OnLoadMoreListener,
        UserSharingAdapter.OnFavClickListener, IUserScrollToTop {

    @BindView(R.id.refreshlayout_user_goods)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.goods_gv_user_goods)
    RecyclerView mRecyclerView;

    private UserSharingAdapter mAdapter;
    private String mUserId;
    /**
     * True lists published sharings, false lists favourites; when it and mIsMe are both true the
     * fav icons are hidden and onFav returns at once.
     */
    private boolean mIsPublish = true;
    private boolean mIsMe = false;
    /**
     * Read only on the own published list, to choose between two empty-state texts.
     */
    private boolean mHasRecord = false;
    /**
     * True makes the next response replace the list and leaves out the page parameter; onLoadMore
     * sets it false so the next page is added to the list.
     */
    private boolean mIsRefresh = true;
    /**
     * Set by a swipe so the request's onStart skips the progress view while the swipe spinner
     * shows; that onStart clears it again.
     */
    private boolean mIsPullToRefresh = false;
    /**
     * onFav stores the tapped position and sharing here so resumeTask can repeat the same tap
     * after login.
     */
    private int mFav_position;
    private RelateSharing mFav_sharing;

    private Pagination mPagination;

    public static UserGoodsFragment createInstance(String userId, boolean publish, boolean isMe, boolean hasRecord) {
        UserGoodsFragment fragment = new UserGoodsFragment();
        Bundle arg = new Bundle();
        arg.putString("id", userId);
        arg.putBoolean("ispublish", publish);
        arg.putBoolean("isme", isMe);
        arg.putBoolean("hasrecord", hasRecord);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Leaves out hasrecord, which Bundle.getBoolean then reads as false.
     */
    public static UserGoodsFragment createInstance(String userId, boolean publish, boolean isMe) {
        UserGoodsFragment fragment = new UserGoodsFragment();
        Bundle arg = new Bundle();
        arg.putString("id", userId);
        arg.putBoolean("ispublish", publish);
        arg.putBoolean("isme", isMe);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTask();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both createInstance forms set arguments, and this code needs them present.
        Bundle arg = getArguments();
        mUserId = arg.getString("id");
        mIsPublish = arg.getBoolean("ispublish");
        mIsMe = arg.getBoolean("isme");
        mHasRecord = arg.getBoolean("hasrecord");

        if (mIsPublish) {
            if (mIsMe) {
                int resId = mHasRecord ? R.string.status_no_sharing_recorded : R.string.status_no_sharing_no_record;
                mStateView.setNoDataTip(R.drawable.status_no_sharing, resId);
            } else {
                mStateView.setNoDataTip(R.drawable.status_no_sharing, R.string.status_no_publish_sharing);
            }
        } else {
            if (mIsMe) {
                mStateView.setNoDataTip(R.drawable.status_no_fav, R.string.status_no_fav);
            } else {
                mStateView.setNoDataTip(R.drawable.status_no_fav, R.string.status_no_user_fav);
            }
        }

        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new UserSharingAdapter(getActivity(), new ArrayList<RelateSharing>());
        mAdapter.setOnFavClickListener(this);
        // Fav icons show on every list except the viewer's own published one.
        mAdapter.setShowFavIcon(!mIsPublish || !mIsMe);
        mAdapter.setOnItemClickListener(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Example: with getItemCount 7, positions 0 to 5 fill three rows of two and position 6
        // takes the full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //请求数据时，最后一条为loading状态的item,占两列
                if (position == mAdapter.getItemCount() - 1)
                    return 2;
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));

        request();
    }

    private void request() {
        AppHttpClient<SharingIndexRepsonse> client = new AppHttpClient<SharingIndexRepsonse>(getActivity(), this) {
            @Override
            public void onStart() {

                // A swipe already shows its spinner, so the flag is consumed and no progress view
                // appears; otherwise the progress view shows only while nothing is listed.
                if (mIsPullToRefresh) {
                    mIsPullToRefresh = false;
                    return;
                } else {
                    if (mAdapter.getDataSize() == 0) {
                        mStateView.restore();
                        mStateView.showProgress(true);
                    }
                }

            }

            @Override
            public void onSuccess(SharingIndexRepsonse repsonse) {
                // An error response keeps the items and shows the network-error view only when the
                // list is empty.
                if (repsonse.isError()) {
                    ToastUtil.toast(getActivity(), repsonse.getMessage());
                    if (mAdapter.getDataSize() == 0)
                        mStateView.showNetworkError(true);
                } else {
                    // An empty or null page still goes to refresh, so a refresh clears old items,
                    // then the empty view shows; mPagination and the load-more flag are not
                    // updated on this path.
                    if (repsonse.getData().getSharings() == null ||
                            repsonse.getData().getSharings().size() == 0) {
                        mAdapter.refresh(mIsRefresh, repsonse.getData().getSharings());
                        mStateView.showEmptyView(true);
                        return;
                    }

                    if (mRefreshLayout.getVisibility() == View.GONE) {
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    }

                    // The pagination is stored before refresh so the adapter has the load-more
                    // flag for the footer.
                    mPagination = repsonse.getData().getPagination();
                    mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                    mAdapter.refresh(mIsRefresh, repsonse.getData().getSharings());
                }
            }

            @Override
            public void onError(VolleyError error) {
                handleError(mAdapter.getDataSize() > 0 , error);
            }

            @Override
            public void onFinish() {
                // Clearing the loading flag lets onLoadMore start another page.
                mAdapter.setLoading(false);
                mStateView.restore();
                mRefreshLayout.setRefreshing(false);
            }

        };

        Map<String, String> params = new HashMap<>();
        params.put("userId", mUserId);
        // The page goes out only when appending and a pagination has arrived; otherwise the first
        // page is requested.
        if (!mIsRefresh) {
            if (null != mPagination) {
                params.put("page", "" + mPagination.getNext());
            }
        }

        if (mIsPublish) {
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }

        // Logged-in viewers add their own id and token; other requests carry only userId, type and
        // any page.
        if (isLogin()) {
            params.put("currentUserId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }

        client.get("/user/sharings", params, SharingIndexRepsonse.class);
    }

    @Override
    public void onReload() {
        mIsRefresh = true;
        request();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_goods_fragment;
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        mIsPullToRefresh = true;
        request();
    }

    public void refreshWhileUserChange(String userId) {
        this.mUserId = userId;
        onRefresh();
    }

    @Override
    public void onFav(final int position, final RelateSharing sharing) {

        if (!isAdded())
            return;

        // The own published list shows no fav icons, and this also stops a replay from resumeTask
        // there.
        if (mIsPublish && mIsMe)
            return;

        // Stored before the login check so a replay after login acts on the same item.
        mFav_position = position;
        mFav_sharing = sharing;

        if (!isLogin()) {
            ToastUtil.toast(getActivity(), R.string.please_login_firstly);
            // The returned login task id is kept; resumeTask compares it with the app's id on the
            // next resume.
            setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            return;
        }

        // status carries the like state from before this tap: 1 if liked, 0 if not.
        int status = sharing.isLike() ? 1 : 0;
        AppHttpClient<BaseResponse> client = new AppHttpClient<BaseResponse>(getActivity(), this) {
            @Override
            public void onStart() {
                // The list changes in onStart, before any response: offline nothing changes, the
                // own favourites list removes the tile, and other lists flip its like state.
                if (!NetWorkUtil.isNetworkConnected(getContext()))
                    return;

                if (mIsMe) {
                    mAdapter.removeNoFavItem(position);
                    if (mAdapter.getDataSize() == 0) {
                        mStateView.showEmptyView(true);
                    }

                } else
                    mAdapter.changeFavStatus(sharing, position);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isError()) {
                    ToastUtil.toast(getActivity(), response.getMessage());
                    // Code -1 opens login again and records the task id, so the tap is replayed on
                    // return.
                    if (response.getCode() == -1) {
                        setLoginTaskId(IntentUtils.login4Fav(getActivity()));
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                ErrorHandle.error(getActivity(), null, true, error);
            }

            @Override
            public void onFinish() {

            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("sharingId", sharing.getSharingId());
        params.put("userId", mUserInfo.getUser_id());
        params.put("status", "" + status);
        params.put("token", mUserInfo.getToken());
        params.put("sharing_key", sharing.getKeyId());
        client.get("/sharing/like", params, BaseResponse.class);
    }

    @Override
    public void scrollToTop() {
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onItemClick(Object object, int position) {

        RelateSharing sharing = (RelateSharing) object;

        BuyUtil.onSharingClick(getActivity(), sharing.getKeyId(), sharing.getUrl(), sharing.getDetailTo(),
                sharing.getType(), 3,  sharing.getSharingId(), "");
    }

    @Override
    public void onLoadMore() {
        // A new page starts only when more pages exist and no load is running; onFinish clears the
        // loading flag.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // The work runs 10 ms later through HandlerUtil instead of inside the scroll
                // callback.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        // Redraws the last item, the loading footer, so it shows the loading
                        // state.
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
     * A match of the app's login task id with this fragment's means the login opened by onFav is
     * done, so the id is reset to 0 and the saved tap runs again.
     */
    private void resumeTask() {
        if (isAdded()) {
            if (App.getInstance().getLoginTaskId() != getLoginTaskId())
                return;

            setLoginTaskId(0);
            onFav(mFav_position, mFav_sharing);
        }
    }
}
