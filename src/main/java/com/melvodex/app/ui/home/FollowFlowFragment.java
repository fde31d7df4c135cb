/*
 * Shows a paged, pull-to-refresh feed of followed content and swaps in a signed-out view when
 * there is no login. request() builds the feed query, and FlowCallback passes the result back
 * through a weak reference to onReqSuccess. onReqSuccess hands rows to FollowFlowAdapter, stores
 * the score and pagination for the next page, and uses mIsRefresh to tell a fresh list from a
 * continued one. Card buttons send zan, favorite, follow and model-user requests whose callbacks
 * update or restore rows through the adapter. EventBus content-change events from elsewhere patch
 * matching rows, and visibility hooks drive the duration, max-page, click and impression
 * statistics helpers.
 */
package com.melvodex.app.ui.home;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.adapter.FollowFlowAdapter;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.animation.Shake;
import com.melvodex.app.common.event.FollowChangeEvent;
import com.melvodex.app.common.event.FollowCountChangeEvent;
import com.melvodex.app.common.listener.FollowTagsListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PageViewUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.constant.ItemType;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.CaseContentChangeEvent;
import com.melvodex.app.entity.event.PhotoContentChangeEvent;
import com.melvodex.app.entity.event.TopicAnswerChangeEvent;
import com.melvodex.app.entity.event.WorthContentChangeEvent;
import com.melvodex.app.entity.followflow.FollowFlowContent;
import com.melvodex.app.entity.followflow.FollowFlowItem;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.ChangeModelUserResponse;
import com.melvodex.app.net.response.FollowFlowResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.UpdateFollowStateResponse;
import com.melvodex.app.net.response.data.FollowFlowData;
import com.melvodex.app.topics.ui.CommentDetailActivity;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.usercenter.FollowManageActivity;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.statistic.bll.STSEventDurationHelper;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The fragment is its own listener for pull-to-refresh, card actions, the unfollow confirmation
 * dialog and the near-end scroll that triggers paging.
 */
public class FollowFlowFragment
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, FollowFlowAdapter.OnFollowFlowItemClickListener,
        WarningDialog.OnExitClickListener, RecyclerViewLoadMoreListener.OnLoadMoreListener {

    /**
     * Sets an empty arguments Bundle; all content comes from requests made after the view exists.
     */
    public static FollowFlowFragment newInstance() {
        final Bundle bundle = new Bundle();
        final FollowFlowFragment fragment = new FollowFlowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The layout must hold every view bound below by id, including the ViewStub for the signed-out
     * view.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.follow_flow_fragment;
    }

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Tip shown when a refresh returns nothing; onViewCreated positions it and showNoFollowDataTip
     * shakes it.
     */
    @BindView(R.id.ll_no_data_tip)
    View mViewNoFollowTip;

    /**
     * Inflated at most once by showloginView; after that mNologinView is non-null and later calls
     * only toggle visibility.
     */
    @BindView(R.id.vs_nologin)
    ViewStub mVsNoLogin;
    View mNologinView;

    /**
     * Root of the signed-in content; hidden whenever the signed-out view is shown and made visible
     * again on each successful feed response.
     */
    @BindView(R.id.fl_content_root)
    View mLoginContentView;

    /**
     * May be null; when set, it is told to load the tag bar on first load and on reload.
     */
    private FollowTagsListener mTagsListener;
    /**
     * Created in init(), so any method that uses it relies on onViewCreated having run.
     */
    private FollowFlowAdapter mAdapter;
    /**
     * Pagination from the latest successful response; request() and onLoadMore ask
     * Pagination.canLoadeMore about it before asking for another page.
     */
    private Pagination mPagination;

    // 分页参数
    private boolean mIsRefresh = true;
    /**
     * Cursor returned with each page and sent back as "score" with the next page request.
     */
    private String mScore = "";
    /**
     * Single progress dialog created in init() and shared by model-user swaps and follow requests.
     */
    private AppProgressBar mProgressBar;
    /**
     * Follow event held while the unfollow confirmation dialog is open; onExit uses it and then
     * clears it.
     */
    private FollowChangeEvent mGlobalEvent;

    /**
     * Visibility of the host's main tab, set by setMainTabVisible2User; duration recording resumes
     * only when this and the page's own visibility are both true.
     */
    private boolean isMainTabVisible2User = true;

    /**
     * Last value passed to setUserVisibleHint; it gates duration recording in onResume and onPause
     * and impression logging on scroll.
     */
    private boolean isVisible2User;

    //  创建以及销毁相关------------------------------------------------------------------------------

    public void setFollowTagsListener(FollowTagsListener mTagsListener) {
        this.mTagsListener = mTagsListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // refreshChangeItem only marks the adapter as dirty, so the one full redraw for changes
        // made while stopped happens here, and the flag is then cleared.
        if (isNeedRefreshAdapter()) {
            mAdapter.notifyDataSetChanged();
            setNeedRefreshAdapter(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Duration is resumed only for the visible page, so a page hidden in a pager does not
        // accumulate time while the activity is in front.
        if (isVisible2User) {
            mSTSDuration.resumeRecordDurationSTS();
        }

        // Replays a favorite click that was cut short by a login prompt; see resumeTask.
        resumeTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible2User) {
            mSTSDuration.pauseRecordDurationSTS();
        }
    }


    /**
     * Runs when the pager shows or hides this page, and again from setMainTabVisible2User when the
     * main tab changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible2User = isVisibleToUser;

        // Recording runs only when both the page and the main tab are visible; any other
        // combination pauses it.
        if (isVisibleToUser && isMainTabVisible2User) {
            mSTSDuration.resumeRecordDurationSTS();

            // With no impressions recorded yet, such as on first display, STSShownUtil runs the
            // callback against the recycler view so rows already on screen are logged without
            // waiting for a scroll.
            if (mSTSItemShown.getRecordsSize() == 0) {
                STSShownUtil.triggerRecylerViewScroll(mRecyclerView, new Runnable() {
                    @Override
                    public void run() {
                        // The cast is guarded because only a LinearLayoutManager can report the
                        // last visible position.
                        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            final int lastVisiblePos = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                                    .findLastVisibleItemPosition();
                            buildItemShownSTS(lastVisiblePos);
                        }
                    }
                });
            }
        } else {
            mSTSDuration.pauseRecordDurationSTS();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Guarded because onViewCreated can run again on the same instance when its view is
        // recreated, and EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mStateView.setNoDataTip(R.drawable.ic_no_follow_flow, R.string.no_follow_flow);

        //关注提示视图位置调整
        int x = getResources().getDisplayMetrics().widthPixels / 4
                - PixelUtil.dip2px(getContext(), 18) - PixelUtil.dip2px(getContext(), 8) / 2;
        // The tip sits a quarter of the screen width in, less 18dp and half of 8dp; on a 1080px
        // screen at density 3, x = 270 - 54 - 12 = 204px, and y = 3dp = 9px.
        int y = PixelUtil.dip2px(getContext(), 3);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        params.gravity = Gravity.LEFT;

        mViewNoFollowTip.setLayoutParams(params);

        // init() must run after the views are bound, because it creates mAdapter, which
        // doLoadData, onStart and the event handlers dereference.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in onViewCreated; events that arrive after the view is
        // gone but before onDestroy still reach the handlers, which check isAdded first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Loads only while the adapter is empty, so repeated calls do not refetch a list that is
     * already shown.
     */
    public void doLoadData() {
        if (mAdapter.getItemCount() == 0) {
            // 初始化请求数据，会进行刷新
            mIsRefresh = true;

            // The 100ms post reads login state when it runs. A signed-out user gets the login view
            // and no feed request, while the tag bar is asked to load either way.
            HandlerUtil.postDelayed(new Runnable() {
                public void run() {
                    // 加载数据
                    boolean isLogin = isLogin();
                    if (isLogin()) {
                        request();
                    }
                    showloginView(isLogin);

                    // 加载关注类型栏
                    if (mTagsListener != null) {
                        mTagsListener.loadTags();
                    }
                }
            }, 100);
        }
    }

    /**
     * Switches between signed-in content and the signed-out stub. The early return after the first
     * inflation matters because ViewStub.inflate fails once the stub has left its parent.
     */
    private void showloginView(boolean isLogin) {
        if (isLogin) {
            mLoginContentView.setVisibility(View.VISIBLE);
            // Before inflation this only hides the stub; after inflation ViewStub forwards the
            // visibility to the view it inflated.
            mVsNoLogin.setVisibility(View.GONE);
        } else {
            if (mNologinView != null) {
                mLoginContentView.setVisibility(View.GONE);
                mVsNoLogin.setVisibility(View.VISIBLE);
                return;
            }

            // Inflation swaps the layout into the stub's place and leaves it visible; titles and
            // the login click listener are set only on this first pass.
            mNologinView = mVsNoLogin.inflate();
            mLoginContentView.setVisibility(View.GONE);

            TextView titleTv = (TextView) mNologinView.findViewById(R.id.tv_nologin_title);
            titleTv.setText(R.string.my_follow);

            TextView tipTv = (TextView) mNologinView.findViewById(R.id.tv_nologin_tip);
            tipTv.setText(R.string.no_login_follow_tip);

            View loginTv = mNologinView.findViewById(R.id.tv_login_or_register);
            loginTv.setOnClickListener(new LoginClickListener(this));
        }
    }

    /**
     * Holds the fragment weakly so the click listener does not keep a destroyed fragment
     * reachable; a cleared reference turns the click into a no-op.
     */
    static class LoginClickListener implements View.OnClickListener {

        WeakReference<FollowFlowFragment> weak;

        public LoginClickListener(FollowFlowFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the analytics agent before handling it.
            VdsAgent.onClick(this, v);
            if (weak.get() != null) {
                IntentUtils.login(weak.get().getActivity());
            }
        }
    }

    //  主功能方法------------------------------------------------------------------------------------

    public void loadFollowData() {
        // Shows the spinner itself, because SwipeRefreshLayout.setRefreshing(true) does not call
        // onRefresh; it then asks for the first page.
        mRefreshLayout.setRefreshing(true);
        mIsRefresh = true;
        request();
    }

    private void init() {
        mProgressBar = new AppProgressBar(getContext());

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2,
                R.color.refresh_color_3);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts with an empty list; doLoadData and onReqStart treat a zero item count
        // as nothing loaded yet.
        mAdapter = new FollowFlowAdapter(getContext(), new ArrayList<FollowFlowItem>());
        mAdapter.setOnFollowFlowItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Calls onLoadMore as the list nears its end; whether another page is fetched is decided
        // there.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(mLayoutManager, this));

        // 统计
        registerSTSScrollCallback(mRecyclerView, mLayoutManager);
    }

    /**
     * A refresh sends no parameters. A load-more sends page and score only when the stored
     * pagination allows more; for example, after a response whose next page is 2, it sends page=2
     * with that response's score.
     */
    private void request() {
        YDTHttpClient<FollowFlowResponse> client = new YDTHttpClient<>(this,
                new FlowCallback(this));

        Map<String, String> params = new ArrayMap<>();
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            params.put("page", "" + mPagination.getNext());
            // A null score from the last response is sent as an empty string rather than being
            // dropped.
            if (mScore == null) {
                mScore = "";
            }
            params.put("score", mScore);
        }
        // Results come back through FlowCallback, which forwards start, success, error and finish
        // to the fragment while it is still reachable.
        client.get("/apiv4/homepage/followindex", params, FollowFlowResponse.class);
    }

    /**
     * A static class holding a weak reference, so an in-flight request keeps no strong reference
     * to the fragment; callbacks that arrive after it is collected are dropped.
     */
    static class FlowCallback implements RequestCallback<FollowFlowResponse> {
        WeakReference<FollowFlowFragment> weak;


        public FlowCallback(FollowFlowFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        /**
         * Raw string responses are ignored; the parsed response arrives through onSuccess.
         */
        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onSuccess(FollowFlowResponse response) {
            if (weak.get() != null) {
                weak.get().onReqSuccess(response);
            }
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

    private void onReqSuccess(FollowFlowResponse response) {

        // A null response is dropped without touching the view.
        if (response == null) {
            return;
        }

        // Code -1 swaps the list for the login view and clears cached rows; any other error code
        // only shows the server message, and existing rows stay.
        if (response.isError()) {
            if (response.getCode() == -1) {
                // 没登陆，显示登录窗口
                showloginView(false);
                mRefreshLayout.setVisibility(View.GONE);
                mAdapter.clearData();
            } else {
                ToastUtil.toast(getContext(), response.getMessage());
            }
            return;
        }

        final List<FollowFlowItem> dataList = new ArrayList<>();
        final FollowFlowData data = response.getData();
        // Both containers are made visible again because a code -1 response or a sign-out in
        // changeUserLogin hides them.
        mLoginContentView.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.VISIBLE);

        final List<FollowFlowContent> followContent = data.getFollowContent();
        // An empty page shows the empty state and the tip only on a refresh; an empty load-more
        // page passes an empty list and leaves the current rows in place.
        if (followContent != null && followContent.size() > 0) {
            showNoFollowDataTip(false);
            for (FollowFlowContent flowContent : followContent) {
                dataList.add(new FollowFlowItem(flowContent));
            }
        } else {
            if (mIsRefresh) {
                mStateView.showEmptyView(true);
                showNoFollowDataTip(true);
                mRefreshLayout.setVisibility(View.GONE);
            }
        }

        // Score and pagination are overwritten on every success, whether refreshing or not, so the
        // next load-more continues from this response.
        mScore = data.getScore();
        this.mPagination = data.getPagination();
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        // mIsRefresh is the same flag request() used to choose between a first-page and a
        // next-page query, so the adapter knows whether dataList starts or continues the list.
        mAdapter.refresh(mIsRefresh, dataList);

        // Logs a page view for each loaded page, based on the pagination just stored.
        PageViewUtil.pageView(getActivity(), mPagination, "ydt_001_e002", "首页关注列表分页浏览情况");

        // 统计：每个具体页面的时长
        mSTSDuration.beginRecordDurationSTS("list_homepage_follow", "", "");
        // 统计：更新max_page计算信息
        if (mIsRefresh) {
            // A refresh restarts the max-page count; each load-more adds one under the same page
            // key.
            mSTSMaxPage.resetPageCount();
        } else {
            mSTSMaxPage.increasePageCount("list_homepage_follow", null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Retry from the state view: it resets the state view, fetches from the start and reloads
     * tags, like doLoadData but without the empty check or the delay.
     */
    @Override
    public void onReload() {
        mStateView.restore();
        // 重新请求，进行刷新
        mIsRefresh = true;
        request();

        if (mTagsListener != null) {
            mTagsListener.loadTags();
        }
    }

    /**
     * Pull-to-refresh; the spinner is already showing, and onReqFinish stops it.
     */
    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    /**
     * Full-screen progress appears only when nothing is listed yet; refreshes and load-mores over
     * existing rows keep the list on screen.
     */
    private void onReqStart() {
        if (mAdapter.getItemCount() == 0) {
            mStateView.restore();
            mStateView.showProgress(true);
        }
    }

    private void onReqError(VolleyError error) {
        error.printStackTrace();
        // Tells ErrorHandle whether rows are already on screen, along with the state view to use.
        ErrorHandle.error(getContext(), mStateView, mAdapter.getItemCount() > 0, error);
    }

    /**
     * Finish hook for the feed request; it resets the state view and stops the pull-to-refresh
     * spinner.
     */
    private void onReqFinish() {
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds a JSON payload with the item's data and, when present, its data_ext serialized
     * through Gson. PushIntentFactory builds the intent for the item type; a null intent opens
     * nothing.
     */
    @Override
    public void onContentItemClick(FollowFlowItem item, int position) {
        // 跳转
        final int type = item.getItemType();
        try {
            final JSONObject jobj = new JSONObject();

            final FollowFlowContent model = item.getFollowContent();
            jobj.put("data", model.getData());
            if (model.getDataExt() != null) {
                final JSONObject dataExtObj = new JSONObject(new Gson().toJson(model.getDataExt()));
                jobj.put("data_ext", dataExtObj);
            }

            final Intent intent = PushIntentFactory.getItent(getContext(), type, jobj.toString(), false);
            if (intent != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 统计：点击了内容卡片
        onItemSTSClick(item);
    }

    /**
     * Requests a different model user for the card at position; the shared progress dialog covers
     * the request, and onChangeModelUserSuccess replaces the row.
     */
    @Override
    public void onChangeModelUserClick(int position) {
        YDTHttpClient<ChangeModelUserResponse> client = new YDTHttpClient<>(this,
                new ChangeModelUserCallback(this, position));
        client.get("/apiv4/user/modelmasters", null, ChangeModelUserResponse.class);
    }

    /**
     * Signed-in users open follow management; others get a toast and the login screen.
     */
    @Override
    public void onSeeMoreTags() {
        if (isLogin()) {
            startActivity(new Intent(getContext(), FollowManageActivity.class));
        } else {
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            IntentUtils.login(getActivity());
        }
    }

    /**
     * Maps the item type to the share type code passed to IntentUtils. Any other type keeps -1,
     * and sharing is skipped, as it also is when the item has no share info.
     */
    @Override
    public void onItemShareClick(FollowFlowContent model, ItemType type, int position) {
        int share_type = -1;
        if (type == ItemType.PHOTO) {
            share_type = 6;
        } else if (type == ItemType.CASE) {
            share_type = 0;
        } else if (type == ItemType.ARTICLE) {
            share_type = 3;

        } else if (type == ItemType.TOPIC_ANSWER) {
            share_type = 9;
        }

        if (model.getShareInfo() != null && share_type > -1) {
            IntentUtils.shareCollection(getActivity(), share_type, model.getShareInfo());
        }
    }

    /**
     * Sends status "0" when isZan() is true and "1" otherwise. Article posts are keyed by
     * getPid(), and photos, cases and answers by getData().
     */
    @Override
    public void onItemZanClick(FollowFlowContent model, ItemType type, int position) {
        String url = "";
        Map<String, String> params = new HashMap<>();
        if (type == ItemType.PHOTO) {
            url = "/photo/zan";
            params.put("match_id", model.getData());
            params.put("status", model.isZan() ? "0" : "1");
        } else if (type == ItemType.CASE) {
            url = "/case/zan";
            params.put("post_id", model.getData());
            params.put("status", model.isZan() ? "0" : "1");
        } else if (type == ItemType.ARTICLE) {
            url = "/community/zan";
            params.put("post_id", model.getPid());
            params.put("status", model.isZan() ? "0" : "1");
        } else if (type == ItemType.TOPIC_ANSWER) {
            url = "/ask/zan";
            params.put("post_id", model.getData());
            params.put("status", model.isZan() ? "0" : "1");
        }

        // ZanCallback reacts only to a network error, through onZanError; both success and error
        // responses are ignored.
        NoLeakHttpClient<BaseResponse> mHttpClientMgr = new NoLeakHttpClient<>(this,
                new ZanCallback(this, model, position));
        mHttpClientMgr.get(url, params, BaseResponse.class);
    }

    /**
     * Keeps the item and its position so that a failed request can reset that row.
     */
    static class ZanCallback implements RequestCallback<BaseResponse> {
        WeakReference<FollowFlowFragment> weak;
        FollowFlowContent obj;
        int pos;

        public ZanCallback(FollowFlowFragment fragment, FollowFlowContent obj, int pos) {
            weak = new WeakReference<>(fragment);
            this.obj = obj;
            this.pos = pos;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onSuccess(BaseResponse response) {
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onZanError(error, obj, pos);
            }
        }

        @Override
        public void onFinish() {
        }
    }

    @Override
    public void onItemFavClick(FollowFlowContent model, ItemType type, int position) {
        // The click is saved before the login check, so resumeTask can replay it after login
        // returns with the matching task id.
        mFav_model = model;
        mFav_itemType = type;
        mFav_position = position;

        if (!isLogin()) {
            // The id returned by login4Fav is compared with the app's login task id in resumeTask.
            setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            return;
        }

        String url = "";
        Map<String, String> params = new HashMap<>();
        // Photos and articles choose an add or delete endpoint from isLike(); cases and answers
        // use one endpoint with status 1 when isLike() is true and 0 otherwise.
        if (type == ItemType.PHOTO) {
            url = model.isLike() ? "/case/DelPhotoLike" : "/case/PhotoLike";
            params.put("match_id", model.getData());
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        } else if (type == ItemType.CASE) {
            url = "/case/like";
            params.put("userId", mUserInfo.getUser_id());
            params.put("caseId", model.getData());
            params.put("status", String.valueOf(model.isLike() ? 1 : 0));
            params.put("token", mUserInfo.getToken());
        } else if (type == ItemType.ARTICLE) {
            url = model.isLike() ? "/community/delfav" : "/community/addfav";
            params.put("tid", model.getData());
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        } else if (type == ItemType.TOPIC_ANSWER) {
            url = "/ask/favanswer";
            params.put("post_id", model.getData());
            params.put("status", String.valueOf(model.isLike() ? 1 : 0));
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }

        NoLeakHttpClient<BaseFavResponse> mHttpClientMgr = new NoLeakHttpClient<>(this,
                                                                                  new FavoriteCallback(this, model,
                                                                                                       position));
        mHttpClientMgr.get(url, params, BaseFavResponse.class);
    }

    /**
     * Photos, cases and articles open CaseCommentActivity with different extras, and a photo gets
     * caseid only when data_ext has a non-empty case id. Topic answers open the answer detail with
     * the comment dialog shown and scrolled to comments, taking the question id from getTagJump().
     */
    @Override
    public void onItemCommentClick(FollowFlowContent model, ItemType type, int position) {
        if (type == ItemType.PHOTO) {
            final Intent intent = new Intent(getContext(), CaseCommentActivity.class);
            intent.putExtra("photo_match_id", model.getData());
            if (model.getDataExt() != null && !TextUtils.isEmpty(model.getDataExt().getCaseId())) {
                intent.putExtra("caseid", model.getDataExt().getCaseId());
            }
            intent.putExtra("isphoto", true);
            startActivity(intent);
        } else if (type == ItemType.CASE) {
            final Intent intent = new Intent(getContext(), CaseCommentActivity.class);
            intent.putExtra("id", model.getData());
            startActivity(intent);
        } else if (type == ItemType.ARTICLE) {
            final Intent intent = new Intent(getContext(), CaseCommentActivity.class);
            intent.putExtra("id", model.getData());
            intent.putExtra("worthiness", true);
            startActivity(intent);
        } else if (type == ItemType.TOPIC_ANSWER) {
            gotoAnswerDetail(model.getTitle(), model.getTagJump().getData(), model.getData(), true, true);
        }
    }

    /**
     * The extra keys are read by CommentDetailActivity and must stay exactly as written.
     */
    private void gotoAnswerDetail(String title, String questionId, String id, boolean showCommentDialog,
                                  boolean scrollToComment) {
        final Intent intent = new Intent(getContext(), CommentDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("question_id", questionId);
        intent.putExtra("quesiton", title);
        intent.putExtra("showcommentdialog", showCommentDialog);
        intent.putExtra("scroll_to_comment", scrollToComment);
        startActivity(intent);
    }

    /**
     * The last favorite click, kept so resumeTask can replay it after login; every click
     * overwrites it.
     */
    private FollowFlowContent mFav_model;
    private ItemType mFav_itemType;
    private int mFav_position;

    /**
     * On code -1 it reports a token error and restarts login with a new task id, so a successful
     * login replays the favorite. Other errors show the server message. On success, a positive
     * score shows the score toast before RatingTip is called.
     */
    private void onReqFavoriteSuc(BaseFavResponse response, int position) {
        if (response.isError()) {
            if (response.getCode() == -1) {
                ToastUtil.toast(getContext(), R.string.token_error);
                setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            } else {
                ToastUtil.toast(getContext(), response.getMessage());
            }
            return;
        }

        if (response.getData() != null && response.getData().getScore() > 0) {
            ToastUtil.toastFav(getContext(), response.getData().getScore());
        }
        RatingTip.showRatingDailog(getActivity(), false);
    }

    /**
     * The error is reported first. The favorite flag is flipped back, undoing
     * FavoriteCallback.onStart, only while the fragment is still attached.
     */
    private void onReqFavoriteFailure(VolleyError error, FollowFlowContent obj, int position) {
        ErrorHandle.error(getContext(), null, true, error);
        if (!isAdded()) {
            return;
        }

        // 收藏出错，还原收藏状态
        mAdapter.changeFavStatus(obj, position);
    }

    /**
     * Shows the error, then resets the row's zan state through the adapter only while the fragment
     * is still attached.
     */
    private void onZanError(VolleyError error, FollowFlowContent obj, int position) {
        ErrorHandle.errorToast(getContext(), error);
        if (!isAdded()) {
            return;
        }

        // 点赞出错，还原点赞状态
        mAdapter.resetZanStatus(obj, position);
    }

    /**
     * Carries the clicked item and its position; every state change it makes goes through the
     * fragment's adapter.
     */
    static class FavoriteCallback implements RequestCallback<BaseFavResponse> {

        WeakReference<FollowFlowFragment> mAct;
        FollowFlowContent obj;
        int position;

        public FavoriteCallback(FollowFlowFragment fragment, FollowFlowContent obj, int position) {
            mAct = new WeakReference<>(fragment);
            this.obj = obj;
            this.position = position;
        }

        /**
         * The favorite state is flipped as soon as the request starts. A network error flips it
         * back through onReqFavoriteFailure, an error response flips it back in onSuccess, and a
         * successful response leaves it as it is.
         */
        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().mAdapter.changeFavStatus(obj, position);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (mAct.get() == null) {
                return;
            }
            // The rollback for an error response needs the fragment attached; onReqFavoriteSuc
            // runs either way to show the message or start login.
            if (response.isError() && mAct.get().isAdded()) {
                mAct.get().mAdapter.changeFavStatus(obj, position);
            }
            mAct.get().onReqFavoriteSuc(response, position);
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onReqFavoriteFailure(error, obj, position);
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Replaces the card at position with a new item built from the returned data; an error
     * response only shows its message.
     */
    private void onChangeModelUserSuccess(ChangeModelUserResponse response, int position) {
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            return;
        }
        mAdapter.onUpdateItem(new FollowFlowItem(response.getData()), position);
    }

    /**
     * Same weak-reference pattern as FlowCallback; start and finish show and dismiss mProgressBar.
     */
    static class ChangeModelUserCallback implements RequestCallback<ChangeModelUserResponse> {

        WeakReference<FollowFlowFragment> weak;
        int position;

        public ChangeModelUserCallback(FollowFlowFragment fragment, int position) {
            weak = new WeakReference<>(fragment);
            this.position = position;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onChangeModelUserStart();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(ChangeModelUserResponse response) {
            if (weak.get() != null) {
                weak.get().onChangeModelUserSuccess(response, position);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onChangeModelUserError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onChangeModelUserFinish();
            }
        }
    }

    private void onChangeModelUserError(VolleyError error) {
        ErrorHandle.errorToast(getContext(), error);
    }

    private void onChangeModelUserFinish() {
        mProgressBar.dismiss();
    }

    /**
     * Shows the shared progress dialog, then reports the show to VdsAgent. isRightClass is checked
     * against Dialog, Toast, TimePickerDialog and PopupMenu in turn, and the handled flag stops
     * the chain at the first match, so at most one hook fires.
     */
    private void onChangeModelUserStart() {
        final AppProgressBar progressBar = mProgressBar;
        progressBar.show();
        // GrowingIO 对弹窗显示的埋点
        boolean handled = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) progressBar);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) progressBar);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
        }
    }

    /**
     * Delivered by EventBus on the main thread. Statuses "1" and "3" open a confirmation dialog,
     * and onExit later sends action "0"; any other status, such as "0", sends action "1" at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModelFollowChangeClick(FollowChangeEvent event) {
        if (!isLogin()) {
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            IntentUtils.login(getActivity());
            return;
        }
        final String status_org = event.getStatus();
        if (!"1".equals(status_org) && !"3".equals(status_org)) {
            requestFollow(event.getUserId(), "1", event.getListItemPosition(), event.getItemPosition());
        } else {
            // Only one pending event is kept; a second event that arrives before the dialog is
            // answered replaces it.
            mGlobalEvent = event;
            final WarningDialog dialog = new WarningDialog(getActivity(),
                                                           getString(R.string.are_you_sure_no_following_this_guy),
                                                           getString(R.string.cancle), getString(R.string.menu_hint_ok));
            // The dialog calls back into onExit or onDialogCancle, and only onExit sends a
            // request.
            dialog.setOnExitClickListener(this);
            dialog.show();
            // GrowingIO 对弹窗显示的埋点
            boolean handled = false;
            // Same first-match reporting chain as in onChangeModelUserStart.
            if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
    }
    /**
     * Does nothing, so mGlobalEvent stays set until the next event replaces it or onExit uses it.
     */
    @Override
    public void onDialogCancle() {
    }

    /**
     * Posts the action for user_id. Both positions travel in the callback so the right row can be
     * updated, and the shared progress dialog is shown while the request runs.
     */
    private void requestFollow(String user_id, String status, int listItemPosition, int itemPosition) {
        YDTHttpClient<UpdateFollowStateResponse> client = new YDTHttpClient<>(this,
                new UpdataFollowUserCallback(this, listItemPosition, itemPosition));

        Map<String, String> params = new ArrayMap<>();
        params.put("user_id", user_id);
        params.put("action", status);
        client.post("/apiv4/user/follow", params, UpdateFollowStateResponse.class);
    }

    /**
     * Reuses the model-user progress hooks for start and finish; a network error only shows a
     * toast.
     */
    static class UpdataFollowUserCallback implements RequestCallback<UpdateFollowStateResponse> {

        WeakReference<FollowFlowFragment> weak;
        int listItemPosition;
        int itemPosition;

        public UpdataFollowUserCallback(FollowFlowFragment fragment, int listItemPosition, int itemPosition) {
            weak = new WeakReference<FollowFlowFragment>(fragment);
            this.listItemPosition = listItemPosition;
            this.itemPosition = itemPosition;
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onChangeModelUserStart();
            }
        }

        @Override
        public void onSuccess(UpdateFollowStateResponse response) {
            if (weak.get() != null) {
                weak.get().onUpdateFollowUserSuccess(response, listItemPosition, itemPosition);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                ErrorHandle.errorToast(weak.get().getContext(), error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onChangeModelUserFinish();
            }
        }
    }

    private void onUpdateFollowUserSuccess(UpdateFollowStateResponse response, int listItemPosition,
                                           int itemPosition) {
        // After the message toast, code -1 also sends the user to login, and no row changes.
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
            return;
        }
        final String newStatus = response.getData().getStatus();

        // itemPosition -1 updates the row at listItemPosition directly; any other value updates
        // the entry at itemPosition within that row.
        if (itemPosition == -1) {
            mAdapter.updateFollowUserStatus(listItemPosition, newStatus);
        } else {
            mAdapter.updateFollowModelUserStatus(listItemPosition, itemPosition, newStatus);
        }

        // 通知主界面进行数据更新
        final boolean isFollowOper = "1".equals(newStatus) || "3".equals(newStatus);
        // Statuses "1" and "3" count as a follow and anything else as an unfollow, the same split
        // that onModelFollowChangeClick uses when it decides to confirm.
        EventBus.getDefault().post(new FollowCountChangeEvent(false, isFollowOper));
    }

    @Override
    public void onExit() {
        // Clearing mGlobalEvent after use keeps a repeated callback from sending the unfollow
        // twice.
        if (mGlobalEvent == null) {
            return;
        }

        requestFollow(mGlobalEvent.getUserId(), "0", mGlobalEvent.getListItemPosition(), mGlobalEvent.getItemPosition());
        mGlobalEvent = null;
    }

    //  分页相关--------------------------------------------------------------------------------------

    @Override
    public void onLoadMore() {
        // Stops when pagination allows no more pages or a load is already running; the adapter's
        // loading flag, set in the posted runnable, is what blocks duplicate page requests.
        if (!Pagination.canLoadeMore(mPagination)) {
            return;
        }
        if (mAdapter.isLoading()) {
            return;
        }

        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            // Posted instead of run directly, because RecyclerView rejects adapter change
            // notifications made inside the scroll callback that triggered this.
            HandlerUtil.postDelayed(new Runnable() {
                public void run() {
                    mAdapter.setLoading(true);
                    // Redraws the last adapter position so it reflects the loading flag just set.
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                    mIsRefresh = false;
                    request();
                }
            }, 10);
        } else {
            ToastUtil.toast(getActivity(), R.string.no_net_error);
        }
    }

    //  工具/事件回调方法
    //----------------------------------------------------------------------------------------------

    public void changeUserLogin() {
        // Only the change to signed out is handled here: rows are cleared, the list is hidden and
        // the login view is shown. A change to signed in does nothing.
        if (!isAdded()) {
            return;
        }

        if (!this.isLogin()) {
            // 由登陆转变为未登陆，需要显示未登陆提示，隐藏掉已有数据
            mAdapter.clearData();
            mRefreshLayout.setVisibility(View.GONE);
            showloginView(false);
        }
    }

    public void scrollToTop() {
        // The view can be null before binding; the smooth scroll runs only when the first visible
        // row is not already position 0.
        if (mRecyclerView == null) {
            return;
        }
        if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Showing a tip that is already visible shakes it after 300ms; a newly shown tip waits 800ms
     * before the shake. Passing false hides it.
     */
    private void showNoFollowDataTip(boolean isShow) {
        if (isShow) {
            // 提示已显示时过300毫秒抖动
            if (mViewNoFollowTip.getVisibility() == View.VISIBLE) {
                mViewNoFollowTip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Shake shaker = new Shake();
                        shaker.start(mViewNoFollowTip);
                    }
                }, 300);
            } else {
                mViewNoFollowTip.setVisibility(View.VISIBLE);
                mViewNoFollowTip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Shake shaker = new Shake();
                        shaker.start(mViewNoFollowTip);
                    }
                }, 800);
            }

        } else {
            mViewNoFollowTip.setVisibility(View.GONE);
        }
    }

    /**
     * When true, follows the same show-and-report sequence as onChangeModelUserStart; when false,
     * it dismisses the dialog.
     */
    private void showProgressBar(boolean isShow) {
        if (isShow) {
            final AppProgressBar progressBar = mProgressBar;
            progressBar.show();
            // GrowingIO 对弹窗显示的埋点
            boolean handled = false;
            if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) progressBar);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) progressBar);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
            }
        } else {
            mProgressBar.dismiss();
        }
    }

    /**
     * Skips events while detached and events whose sender is this fragment's own context; other
     * events are applied by refreshChangeItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoStatusChange(PhotoContentChangeEvent event) {
        if (!isAdded()) {
            return;
        }
        if (getContext() != event.getSender()) {
            refreshChangeItem(event);
        }
    }

    /**
     * Same attachment and sender checks as onPhotoStatusChange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaseStatusChange(CaseContentChangeEvent event) {
        if (!isAdded()) {
            return;
        }
        if (getContext() != event.getSender()) {
            refreshChangeItem(event);
        }
    }

    /**
     * Same attachment and sender checks as onPhotoStatusChange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorthStatusChange(WorthContentChangeEvent event) {
        if (!isAdded()) {
            return;
        }
        if (getContext() != event.getSender()) {
            refreshChangeItem(event);
        }
    }

    /**
     * Same attachment and sender checks as onPhotoStatusChange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicAnswerStatusChange(TopicAnswerChangeEvent event) {
        if (!isAdded()) {
            return;
        }
        if (getContext() != event.getSender()) {
            refreshChangeItem(event);
        }
    }

    /**
     * Matches rows by content type and data id, then copies the zan or like state and count only
     * when the state differs. For example, a Zan event for id "42" with isZan true changes only
     * rows of that type whose data is "42" and whose isZan() is false. Changes are made in place
     * and only flagged, and onStart redraws later.
     */
    private void refreshChangeItem(BaseContentChangeEvent event) {
        for (FollowFlowItem item : mAdapter.getData()) {
            if (item.getItemType() != event.getContentType()) {
                continue;
            }
            // Rows with empty data never match an event.
            if (!TextUtils.isEmpty(item.getFollowContent().getData()) &&
                    item.getFollowContent().getData().equals(event.getContentId())) {
                if (event.getEventType() == BaseContentChangeEvent.EventType.Zan &&
                        item.getFollowContent().isZan() != event.isZan()) {
                    item.getFollowContent().setZan(event.isZan());
                    item.getFollowContent().setZanNum(event.getZanNum());
                    setNeedRefreshAdapter(true);
                }
                if (event.getEventType() == BaseContentChangeEvent.EventType.Like &&
                        item.getFollowContent().isLike() != event.isLike()) {
                    item.getFollowContent().setLike(event.isLike());
                    item.getFollowContent().setFavtimes(event.getLikeNum());
                    setNeedRefreshAdapter(true);
                }
            }
        }
    }

    /**
     * 当主界面可见时且当前关注列表的fragment信息展示页面被显示。
     */
    public void setMainTabVisible2User(boolean isMainTabVisible2User) {
        // Re-runs setUserVisibleHint with the page's own last visibility so duration recording
        // follows the main tab; nothing happens while the page itself is hidden.
        this.isMainTabVisible2User = isMainTabVisible2User;

        if (!isVisible2User) return;

        setUserVisibleHint(isVisible2User);
    }

    //---------------------------------------------- 统计 ----------------------------------------

    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    /**
     * These helpers are created with the fragment rather than in a lifecycle method, so they exist
     * even when setUserVisibleHint runs before onCreate.
     */
    private STSEventMaxPageHelper mSTSMaxPage = new STSEventMaxPageHelper();
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    /**
     * Remembers which items already had an impression; buildItemShownSTS skips those by data id
     * and type.
     */
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();

    /**
     * 注册recyclerview的滑动监听, 处理统计上item的impression sts
     */
    private void registerSTSScrollCallback(RecyclerView recyclerView, final LinearLayoutManager mLayoutManager) {
        // Impressions are checked on every scroll callback, but only while the page is visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!isVisible2User) {
                    return;
                }

                final int lastVisiblePos = mLayoutManager.findLastVisibleItemPosition();
                buildItemShownSTS(lastVisiblePos);
            }

        });
    }

    /**
     * -1 from an empty layout produces no records. Positions past the end of the data, such as a
     * footer row, are skipped.
     */
    private void buildItemShownSTS(int lastVisiblePos) {
        if (lastVisiblePos < 0) {
            return;
        }

        int len = mAdapter.getData()
                .size();
        // Walks from row 0 rather than from the first visible row, so rows that scroll past
        // quickly are still recorded; containsKey keeps each row to a single record.
        for (int i = 0; i <= lastVisiblePos; ++i) {
            if (i > len - 1) {
                continue;
            }

            final FollowFlowItem mMainFollowDataItem = (FollowFlowItem) mAdapter.getData()
                    .get(i);
            // Rows without content are skipped, as are rows already recorded.
            if (mMainFollowDataItem.getFollowContent() == null ||
                    mSTSItemShown.containsKey(mMainFollowDataItem.getFollowContent()
                                                      .getData(), mMainFollowDataItem.getItemType())) {
                continue;
            }

            // Rows above the last visible one are logged outright; for the last one, STSShownUtil
            // decides whether it counts as shown.
            if (i == lastVisiblePos) {
                // 对于最后的一个元素，尝试确保其可见
                if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), lastVisiblePos)) {
                    onItemSTSShown(mMainFollowDataItem);
                }
            } else {
                onItemSTSShown(mMainFollowDataItem);
            }
        }
    }

    private void onItemSTSShown(FollowFlowItem mMainFollowDataItem) {
        // Item types 1 and 402 are labelled with their title and all others with their summary;
        // onItemSTSClick uses the same rule.
        if (mMainFollowDataItem.getItemType() == 1 || mMainFollowDataItem.getItemType() == 402) {
            mSTSItemShown.beginRecordShownSTS("list_homepage_follow", mMainFollowDataItem.getFollowContent()
                                                      .getData(), mMainFollowDataItem.getItemType(),
                                              mMainFollowDataItem.getFollowContent()
                                                      .getTitle(), null);
        } else {
            mSTSItemShown.beginRecordShownSTS("list_homepage_follow", mMainFollowDataItem.getFollowContent()
                                                      .getData(), mMainFollowDataItem.getItemType(),
                                              mMainFollowDataItem.getFollowContent()
                                                      .getSummary(), null);
        }
    }

    private void onItemSTSClick(FollowFlowItem mMainFollowDataItem) {
        // Same title-or-summary rule as onItemSTSShown, recorded as a click under the same page
        // key.
        if (mMainFollowDataItem.getItemType() == 1 ||
                mMainFollowDataItem.getItemType() == 402) {

            mSTSItemClick.beginRecordClickSTS("list_homepage_follow", mMainFollowDataItem.getFollowContent()
                    .getData(), mMainFollowDataItem.getItemType(), mMainFollowDataItem.getFollowContent()
                    .getTitle(), null);

        } else {

            mSTSItemClick.beginRecordClickSTS("list_homepage_follow", mMainFollowDataItem.getFollowContent()
                    .getData(), mMainFollowDataItem.getItemType(), mMainFollowDataItem.getFollowContent()
                    .getSummary(), null);
        }
    }

    private void resumeTask() {
        // Only replays while attached, since onItemFavClick needs the activity and the adapter.
        if (!isAdded()) return;
        // Compares the app's login task id with the one stored when login4Fav was started, and
        // replays the saved favorite click when they match.
        if (App.getInstance()
                .getLoginTaskId() == getLoginTaskId()) {
            // Cleared before calling onItemFavClick, which may store a new id if login is still
            // needed.
            setLoginTaskId(0);
            onItemFavClick(mFav_model, mFav_itemType, mFav_position);
        }
    }

}
