/*
 * Shows a paged list of either the followers or the followed users of one user, chosen by intent
 * extras, and lets the viewer follow or unfollow people from it. onCreate reads the extras and
 * starts the first load. request builds the list query, and the static callbacks hold the activity
 * weakly and route Volley results back into the onReq handlers. Follow taps arrive as FollowEvent
 * posts on EventBus: unfollows wait for a WarningDialog confirm through mGlobalEvent, while
 * follows go straight to requestFollow. mIsRefresh is shared by onRefresh, onLoadMore and request,
 * and must be set before each request call.
 */
package com.melvodex.app.ui.usercenter;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.usercenter.FollowerAdapter;
import com.melvodex.app.common.event.FollowCountChangeEvent;
import com.melvodex.app.common.event.FollowEvent;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.Follower;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.FollowerResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.UnReadMessageCountResponse;
import com.melvodex.app.net.response.UpdateFollowStateResponse;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowerActivity extends FrameActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener,
        RecyclerViewItemClickListener, WarningDialog.OnExitClickListener {
    /**
     * Paging state from the last successful list response; it decides whether another page exists
     * and which page number comes next.
     */
    private Pagination mPagination;
    //是否为粉丝列表
    private boolean mIsFollower = false;
    //是否为我的列表
    private boolean mIsMe = false;
    //下拉还是加载
    private boolean mIsRefresh = true;
    /**
     * User whose list is shown: the id extra, or the logged-in user's id for an own list that came
     * without one.
     */
    private String mId;
    private FollowerAdapter mAdapter;
    @BindView(R.id.rv_follower)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout_follower)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Follow event held while the unfollow confirm dialog is open; onExit consumes it and resets
     * it to null.
     */
    private FollowEvent mGlobalEvent;
    /**
     * Blocking progress shown only while a follow or unfollow request runs.
     */
    private AppProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(),false);
        mId = getIntent().getStringExtra("id");
        //判断是否为粉丝列表
        mIsFollower = getIntent().getBooleanExtra("isfollower", false);
        //判断是否为我的
        mIsMe = getIntent().getBooleanExtra("isme", false);
        if (mIsMe) {
            getSupportActionBar().setTitle(mIsFollower ? R.string.my_follower : R.string.my_follow);
            //为我的用户中心没有uid的情况下获取当前登陆用户uid
            if (TextUtils.isEmpty(mId) && isLogin()) {
                mId = mUserInfo.getUser_id();
            }
        } else {
            getSupportActionBar().setTitle(mIsFollower ? R.string.his_follower : R.string.his_follow);
        }
        initView();
        request();
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    /**
     * Sets the empty-list tip for each of the four own/other and follower/following combinations,
     * then wires the list. The adapter starts empty, the scroll listener drives onLoadMore and the
     * swipe layout drives onRefresh.
     */
    private void initView(){
        if (mIsMe) {
            mStateView.setNoDataTip(mIsFollower ? R.string.you_have_no_follower : R.string.you_have_no_following);
        } else {
            mStateView.setNoDataTip(mIsFollower ? R.string.he_have_no_follower : R.string.he_have_no_following);
        }

        mProgressBar=new AppProgressBar(this);
        //下拉刷新进度颜色
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mAdapter = new FollowerAdapter(this, new ArrayList<Follower>());
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this));
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * The callback captures mIsRefresh now, so a reply is merged as it was requested even if the
     * flag changes before it returns. Example: if the last pagination gives next 3, a load-more
     * sends user_id plus page=3, while a refresh sends only user_id.
     */
    private void request() {
        YDTHttpClient<FollowerResponse> client = new YDTHttpClient<>(this, new FollowerCallback(this, mIsRefresh));
        Map<String, String> params = new ArrayMap<>();
        params.put("user_id", mId);
        //判断是下拉还是加载
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            params.put("page", "" + mPagination.getNext());
        }
        // The follower flag alone picks the endpoint; both lists parse into the same response
        // type.
        client.get(mIsFollower ? "/apiv4/user/followers" : "/apiv4/user/follows", params, FollowerResponse.class);
    }
    /**
     * Full-screen progress appears only over an empty list, so a refresh or load-more keeps
     * existing rows visible.
     */
    private void onReqStart() {
        //判断是否已经有数据
        if (mAdapter.getItemCount() == 0) {
            mStateView.showProgress(true);
        }
    }
    private void onReqSuccess(FollowerResponse response, boolean isRefresh) {
        if (response == null) {
            return;
        }
        // A server-side error keeps the current rows; the network-error state takes over the
        // screen only when nothing is shown yet.
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (mAdapter.getItemCount() == 0) {
                mStateView.showNetworkError(true);
            }
            return;
        }
        // An earlier empty result may have hidden the list, so it is shown again before new rows
        // are merged.
        if (mRefreshLayout.getVisibility() == View.GONE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        mPagination = response.getData().getPagination();
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        // The refresh flag the request was sent with decides how this page is merged.
        mAdapter.refresh(isRefresh, response.getData().getList());
        // An empty list after merging hides the swipe layout and shows the no-data tip chosen in
        // initView.
        if (mAdapter.getItemCount() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
            mStateView.showEmptyView(true);
        }
    }

    private void onReqError(VolleyError error) {
        // Tells ErrorHandle whether rows are already on screen.
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount() != 0, error);
    }

    /**
     * Runs after both success and error, and clears every loading indicator, including the adapter
     * flag that onLoadMore checks to avoid overlapping page requests.
     */
    private void onReqFinish() {
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
        mAdapter.setLoading(false);
    }

    /**
     * Retry from the error state, always from the first page.
     */
    @Override
    public void onReload() {
        mIsRefresh = true;
        mStateView.restore();
        request();
    }

    /**
     * Swipe-down reload; resetting mIsRefresh makes request omit the page and the reply replace
     * the rows.
     */
    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    /**
     * Returns early when no page is left or one is already loading, so repeated scroll callbacks
     * do not send duplicate requests. The work is posted with a 10 ms delay. Once it runs, the
     * adapter is flagged loading and its last item is redrawn, and then the next page is
     * requested.
     */
    @Override
    public void onLoadMore() {
        if (!Pagination.canLoadeMore(mPagination) || mAdapter.isLoading()) {
            return;
        }
        //判断是否网络可用
        if (NetWorkUtil.isNetworkConnected(this)) {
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
            ToastUtil.toast(this, R.string.no_net_error);
        }
    }

    /**
     * 列表项点击
     *
     * @param data     数据
     * @param position 位置
     */
    @Override
    public void onItemClick(Object data, int position) {
        // Records the click under the list's analytics label. On the viewer's own follower list, a
        // row whose readed value is "0" loses its unread mark before that user's center opens.
        umengEvent("点击列表");
        Follower follower = (Follower) data;
        //点击更新已读状态
        if (mIsMe && mIsFollower && "0".equals(follower.getReaded())) {
            mAdapter.updateUnReaded(position);
        }
        IntentUtils.usercenter(this, follower.getUserId(), false);
    }

    /**
     * Receives follow-button taps on the main thread; events whose context is another screen are
     * ignored. Statuses "1" and "3" count as already following, so they ask for confirmation and
     * later send action "0"; any other status sends action "1" at once. A logged-out viewer is
     * sent to login instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChangeClick(FollowEvent globalEvent) {
        if (this != globalEvent.getContext()) {
            return;
        }
        umengEvent("关注");
        //判断是否已读
        if (mIsMe && mIsFollower && "0".equals(mAdapter.getItem(globalEvent.getPosition()).getReaded())) {
            mAdapter.updateUnReaded(globalEvent.getPosition());
        }
        //判断登陆
        if (isLogin()) {
            //判断关注状态
            String followStatus = globalEvent.getFollower().getFollowStatus();
            if ("1".equals(followStatus) || "3".equals(followStatus)) {
                //取消关注弹窗提示
                mGlobalEvent = globalEvent;
                WarningDialog dialog = new WarningDialog(this, getString(R.string.are_you_sure_no_following_this_guy), getString(R.string.cancle), getString(R.string.menu_hint_ok));
                dialog.setOnExitClickListener(this);
                dialog.show();
            } else {
                requestFollow(globalEvent.getFollower().getUserId(), "1", globalEvent.getPosition());
            }
        } else {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
        }
    }

    /**
     * The menu is rebuilt each time; only another user's list gets the back-home item.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        if (!mIsMe)
            getMenuInflater().inflate(R.menu.menu_backhome, menu);
        return true;
    }

    /**
     * Returns true for every item, handled or not, so the selection is always consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.back_home:
                AppActivityManager.getInstance().home(this);
                break;
        }
        return true;
    }

    private void requestUnRead(String messageId) {
        //判断是否登陆
        if (!isLogin()) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
            return;
        }
        NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<BaseResponse>(this, new RequestCallback<BaseResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onStringReqSuccess(String response) {

            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFinish() {

            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("message_id", messageId);
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        params.put("group", "7");
        client.get("/message/SetReaded", params, BaseResponse.class);
    }

    /**
     * Posts a follow change for one user, where action "1" follows and "0" unfollows. The row
     * position travels in the callback so the reply updates that row.
     */
    private void requestFollow(String id, String action, int position) {
        YDTHttpClient<UpdateFollowStateResponse> client = new YDTHttpClient<>(this, new UpdataFollowCallback(this, position));
        Map<String, String> params = new ArrayMap<>();
        params.put("user_id", id);
        params.put("action", action);
        client.post("/apiv4/user/follow", params, UpdateFollowStateResponse.class);
    }

    /**
     * On the viewer's own following list, a successful change removes the row, and a list that
     * becomes empty switches to the empty view. On any other list, the row takes the status
     * returned by the server.
     */
    private void onUpdateFollowSuccess(UpdateFollowStateResponse updateFollowStateResponse, int position) {
        if (updateFollowStateResponse == null) {
            return;
        }
        if (updateFollowStateResponse.isError()) {
            ToastUtil.toast(this, updateFollowStateResponse.getMessage());
            //账号信息过期
            if (updateFollowStateResponse.getCode() == -1) {
                IntentUtils.login(this);
            }
            return;
        }
        if (mIsMe && !mIsFollower) {
            mAdapter.remove(position);
            if (mAdapter.getItemCount() == 0) {
                mStateView.showEmptyView(true);
                mRefreshLayout.setVisibility(View.GONE);
            }

        } else {
            mAdapter.updateFollowStatus(position, updateFollowStateResponse.getData().getStatus());
        }
        //关注改变事件
        boolean followState = "1".equals(updateFollowStateResponse.getData().getStatus()) || "3".equals(updateFollowStateResponse.getData().getStatus());
        FollowCountChangeEvent followCountChangeEvent = new FollowCountChangeEvent(false, followState);
        EventBus.getDefault().post(followCountChangeEvent);
    }

    private void onUpdateFollowError(VolleyError error) {
        ErrorHandle.errorToast(this, error);
    }

    private void onUpdateFollowStart() {
        mProgressBar.show();
    }

    private void onUpdateFollowFinish() {
        mProgressBar.dismiss();
    }

    /**
     * Cancelling leaves mGlobalEvent set; the next tap on a followed row replaces it.
     */
    @Override
    public void onDialogCancle() {
    }

    @Override
    public void onExit() {
        if (mGlobalEvent == null) {
            return;
        }
        requestFollow(mGlobalEvent.getFollower().getUserId(), "0", mGlobalEvent.getPosition());
        // Cleared so a later confirm cannot resend the same unfollow.
        mGlobalEvent = null;
    }

    /**
     * Leaving the viewer's own follower list marks message group 7 as read. The request starts
     * after super.onDestroy, and its weakly held callback posts the new counts only if the
     * activity is still reachable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //将粉丝消息设为已读
        if (mIsMe && mIsFollower) {
            requestClearMsg(7);
        }

    }

    private void requestClearMsg(int group) {
        //将该组消息设为已读
        YDTHttpClient<UnReadMessageCountResponse> client = new YDTHttpClient<>(this, new ClearMsgCallback(this));
        Map<String, String> params = new ArrayMap<>();
        params.put("group", group + "");
        client.get("/apiv4/message/setGroupReaded", params, UnReadMessageCountResponse.class);
    }

    /**
     * Posts the returned unread-count data on EventBus; a missing or error reply is dropped
     * silently.
     */
    private void onClearSuccess(UnReadMessageCountResponse unReadMessageCountResponse) {
        if (unReadMessageCountResponse == null) {
            return;
        }
        if (unReadMessageCountResponse.isError()) {
            return;
        }
        EventBus.getDefault().post(unReadMessageCountResponse.getData());
    }

    /**
     * Each callback holds the activity through a WeakReference so a pending request does not keep
     * a destroyed screen alive; every hook does nothing once the activity is collected.
     */
    static class FollowerCallback implements RequestCallback<FollowerResponse> {
        WeakReference<FollowerActivity> weak;
        /**
         * Refresh flag as it stood when the request was built.
         */
        boolean isRefresh;

        public FollowerCallback(FollowerActivity activity, boolean isRefresh) {
            this.weak = new WeakReference<FollowerActivity>(activity);
            this.isRefresh = isRefresh;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(FollowerResponse response) {
            if (weak.get() != null) {
                weak.get().onReqSuccess(response, isRefresh);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onReqError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onReqFinish();
            }
        }
    }

    /**
     * Same weak pattern for follow changes; position is the adapter row that the reply updates.
     */
    static class UpdataFollowCallback implements RequestCallback<UpdateFollowStateResponse> {
        WeakReference<FollowerActivity> weak;
        int position;

        public UpdataFollowCallback(FollowerActivity activity, int position) {
            this.weak = new WeakReference<FollowerActivity>(activity);
            this.position = position;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onUpdateFollowStart();
            }
        }

        @Override
        public void onSuccess(UpdateFollowStateResponse response) {
            if (weak.get() != null) {
                weak.get().onUpdateFollowSuccess(response, position);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onUpdateFollowError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onUpdateFollowFinish();
            }
        }
    }

    /**
     * Forwards only success; start, error and finish are ignored.
     */
    static class ClearMsgCallback implements RequestCallback<UnReadMessageCountResponse> {
        WeakReference<FollowerActivity> weak;

        public ClearMsgCallback(FollowerActivity activity) {
            this.weak = new WeakReference<FollowerActivity>(activity);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(UnReadMessageCountResponse response) {
            if (weak.get() != null) {
                weak.get().onClearSuccess(response);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * The event id depends only on follower versus following. The label also depends on whose list
     * it is, and action names what was tapped.
     */
    private void umengEvent(String action) {
        String label = "";
        if (mIsMe) {
            label = mIsFollower ? "我的粉丝列表点击分布" : "我的关注列表点击分布";
        } else {
            label = mIsFollower ? "他人的粉丝列表点击分布" : "他人的关注列表点击分布";
        }

        UmengUtil.onEvent(this, mIsFollower ? "ydt_020_e002" : "ydt_020_e001", label, action);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.follower_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

}
