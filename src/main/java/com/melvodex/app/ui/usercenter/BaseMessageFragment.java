/*
 * Base class for a paged message list in the user center. It wires a SwipeRefreshLayout and a
 * RecyclerView with a load-more scroll listener, and sends pull-to-refresh, reload and load-more
 * through one overridable request() hook, which is empty here. MyMessageCallback forwards each
 * request's lifecycle to onReqStart, onReqSuccess, onReqError and onReqFinish. mIsRefresh, set
 * before each request, tells these whether the page is the first one, and mPagination carries the
 * paging state between calls. CommentFeedbackCallback drives the progress bar and result handling
 * for comment feedback, and setMsgReader reports a message as read.
 */
package com.melvodex.app.ui.usercenter;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.usercenter.BaseMessageAdapter;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.MessageResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.SimpleDetailCommentDialog;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Created in initAdapter, which onViewCreated calls before the adapter is attached, so it is
     * non-null for every later callback.
     */
    protected BaseMessageAdapter mAdapter;
    /**
     * Must be set before a comment feedback succeeds, since onFeedbackSuccess dismisses it
     * directly.
     */
    protected SimpleDetailCommentDialog mCommentdialog;
    protected AppProgressBar mProgressBar;
    /**
     * Null until the first successful response; onLoadMore passes it to Pagination.canLoadeMore as
     * it is.
     */
    protected Pagination mPagination;
    /**
     * Starts true so the first fetch counts as a first page; onLoadMore sets it false, and only
     * onRefresh or onReload set it back.
     */
    protected boolean mIsRefresh = true;

    @Override
    public int getLayoutResId() {
        return R.layout.my_message_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAdapter runs first so mAdapter exists before setAdapter below and before any request
        // callback reads it.
        initAdapter();
        mProgressBar = new AppProgressBar(getActivity());

        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Subclasses return false from shuoldAddItemDecoration to skip the white divider.
        if (shuoldAddItemDecoration()) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_white_divider)));
        }

        // The listener shares the layout manager and calls back into onLoadMore on this fragment.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(mLayoutManager, this));
        mRecyclerView.setAdapter(mAdapter);

        mStateView.setNoDataTip(R.drawable.status_no_data, R.string.no_msg_tip);
    }


    /**
     * Fetches only when the list is empty and the empty view isn't already shown, so calling it
     * again after rows or an empty result have arrived does nothing. A logged-out user gets a
     * toast and the login screen instead.
     */
    public void doRequestData() {
        if (isLogin()) {
            if (mAdapter.getItemCount() == 0 && !mStateView.isEmptyShow()) {
                request();
            }
        } else {
            ToastUtil.toast(getActivity(), R.string.please_login_firstly);
            IntentUtils.login(getActivity());
        }
    }

    @Override
    public void onReload() {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Skips when there is no further page or a load-more is already running; the adapter's
        // loading flag is cleared only in onReqFinish, so pages are fetched one at a time.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // The 10 ms post moves the adapter update and the request out of the scroll
                // callback that triggered this.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        // Redraws the last row so it can show the loading state just set.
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

    /**
     * Empty here; onReload, onRefresh, onLoadMore and doRequestData all call it, so an override
     * decides what is fetched and should read mIsRefresh and mPagination.
     */
    public void request() {
    }

    private void onReqStart() {
        // Full-screen progress only for a first-page fetch into an empty list; pull-to-refresh and
        // load-more keep the existing rows and their own indicators.
        if (mIsRefresh && mAdapter.getItemCount() == 0) {
            mStateView.restore();
            mStateView.showProgress(true);
        }
    }

    protected void onReqSuccess(MessageResponse response) {
        // A null response is ignored, leaving the list and state view as they were.
        if (response == null) return;
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            // Code -1 also opens the login screen; the network error view appears only when there
            // are no rows to keep showing.
            if (response.getCode() == -1) IntentUtils.login(getActivity());
            if (mAdapter.getItemCount() == 0) mStateView.showNetworkError(true);
            return;
        }
        // Stored before setCanloadMore so the adapter and later onLoadMore calls see the new
        // page's state.
        mPagination = response.getData().getPagination();
        // An empty first page hides the whole refresh layout behind the empty view; any other
        // result makes it visible again, for example a later refresh that returns messages.
        if (mIsRefresh && Global.isListEmpty(response.getData().getMessages())) {
            mStateView.showEmptyView(true);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            if (mRefreshLayout.getVisibility() == View.GONE)
                mRefreshLayout.setVisibility(View.VISIBLE);
        }
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        // The mIsRefresh flag tells the adapter whether these messages are the first page or
        // follow earlier ones.
        mAdapter.refresh(mIsRefresh, response.getData().getMessages());
    }

    private void onReqError(VolleyError e) {
        e.printStackTrace();
        // The has-rows flag here is item count above 0, while BusinessUserCenterFragment uses
        // above 1.
        ErrorHandle.error(getContext(), mStateView, mAdapter.getItemCount() > 0, e);
    }

    /**
     * Clearing the adapter's loading flag at the end of each request is what lets onLoadMore start
     * the next page.
     */
    private void onReqFinish() {
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
        mAdapter.setLoading(false);
    }

    /**
     * Static with a WeakReference so an in-flight request does not hold the fragment; each
     * callback is dropped once the fragment has been collected.
     */
    static class MyMessageCallback implements RequestCallback<MessageResponse> {
        private WeakReference<BaseMessageFragment> weak;

        public MyMessageCallback(BaseMessageFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) weak.get().onReqStart();
        }

        @Override
        public void onSuccess(MessageResponse response) {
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

    /**
     * Sends a GET with message_id, the user id and token, and the subclass's group type. Every
     * callback is empty, so the result and any error are ignored and the list is not updated.
     * Logged-out users send nothing.
     */
    protected void setMsgReader(String message_id) {
        if (!isLogin()) return;
        NoLeakHttpClient<BaseResponse> setMsgReaderClient =
                new NoLeakHttpClient<>(this, new RequestCallback<BaseResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse response) {

                    }

                    @Override
                    public void onError(VolleyError e) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStringReqSuccess(String response) {

                    }
                });
        Map<String, String> getParams = new HashMap<>();
        getParams.put("message_id", message_id);
        getParams.put("userId", mUserInfo.getUser_id());
        getParams.put("token", mUserInfo.getToken());
        getParams.put("group", getGroupType());

        setMsgReaderClient.get("/message/SetReaded", getParams, BaseResponse.class);
    }

    /**
     * Defaults to true, so the divider is added unless a subclass overrides this.
     */
    protected boolean shuoldAddItemDecoration() {
        return true;
    }

    /**
     * 初始化adapter，用于不同的fragment的消息分列
     */
    public abstract void initAdapter();

    public abstract String getRequestUrl();

    /**
     * Sent as the group parameter by setMsgReader.
     */
    public abstract String getGroupType();

    /**
     * Same weak-reference forwarding as MyMessageCallback, routed to the onFeedback methods.
     */
    static class CommentFeedbackCallback implements RequestCallback<BaseResponse> {
        WeakReference<BaseMessageFragment> weak;

        public CommentFeedbackCallback(BaseMessageFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) weak.get().onFeedbackStart();
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null) weak.get().onFeedbackSuccess(response);
        }

        @Override
        public void onError(VolleyError e) {
            if (weak.get() != null) weak.get().onFeedbackError(e);
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) weak.get().onFeedbackFinish();
        }

        @Override
        public void onStringReqSuccess(String response) {
        }
    }

    /**
     * Shows the shared progress bar, which only onFeedbackFinish hides again.
     */
    private void onFeedbackStart() {
        AppProgressBar progressBar = mProgressBar;
        progressBar.show();
        // GrowingIO tracking hooks for the shown window
        boolean tracked;
        // The checks run in order and each later one requires tracked to be false, so at most one
        // VdsAgent hook fires for this show.
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) progressBar);
            tracked = true;
        } else {
            tracked = false;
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

    private void onFeedbackSuccess(BaseResponse response) {
        // On an error response the comment dialog stays open and no cache is cleared; code -1 also
        // opens login.
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            if (response.getCode() == -1) IntentUtils.login(getActivity());
            return;
        }
        mCommentdialog.dismiss();
        // Subclass hook, empty by default; it runs after the dialog closes and before the toast
        // and rating prompt.
        clearCacheWhileFeedbackSuccess();
        ToastUtil.toast(getActivity(), "评论成功");
        RatingTip.showRatingDailog(getContext(), true);
    }

    protected void clearCacheWhileFeedbackSuccess() {
    }

    /**
     * Errors only toast; the dialog stays open and hiding the progress bar is left to
     * onFeedbackFinish.
     */
    private void onFeedbackError(VolleyError e) {
        ErrorHandle.errorToast(getContext(), e);
    }

    private void onFeedbackFinish() {
        mProgressBar.dismiss();
    }

    /**
     * Delegates to the adapter; the list itself is not reloaded.
     */
    public void clearUnRead() {
        mAdapter.clearUnRead();
    }

    public interface UpdateUnReadMsgListener {
        void onUpdateUnReadMsg();
    }

    protected UpdateUnReadMsgListener mUpdateUnReadMsgListener;
}
