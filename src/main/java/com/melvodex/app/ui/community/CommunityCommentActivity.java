/*
 * Shows the comments of one thread, loads them page by page, and lets a logged-in user post a new
 * comment or reply to an existing one. The thread id and a community flag come from the launching
 * intent; the flag makes the screen read-only by hiding the input bar and turning input and reply
 * taps into no-ops. Loading goes through request(), which mIsRefresh and mPagination steer between
 * the first page and the next one, and RequestCommentCallback feeds each result back into the
 * adapter. Posting goes through send() and PostCommentCallback, whose success clears the input and
 * reloads the list from the first page.
 */
package com.melvodex.app.ui.community;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.jmpergar.awesometext.AwesomeTextHandler;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.RatingTip;
import com.melvodex.app.adapter.AppCommentAdapter;
import com.melvodex.app.adapter.CommunityCommentAdapter;
import com.melvodex.app.entity.CommentCommunity;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.CommentCommunityResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SendResponse;
import com.melvodex.app.ui.BaseCopyActivity;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.divider.DividerItemDecoration;
import com.melvodex.app.widget.ettag.MentionSpanRenderer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommunityCommentActivity extends BaseCopyActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener, AppCommentAdapter.OnFeedBackListener {

    @Bind(R.id.iv_userheader_case_comment)
    UserHeaderView mIvLoginUser;
    @Bind(R.id.iv_send)
    ImageView mIvSend;
    @Bind(R.id.tv_hint)//未点击输入框前的提示输入文本框
            TextView mTvWillInput;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.case_comment_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_case_comment)
    SwipeRefreshLayout mRefreshLayout;

    private String mId;
    private CommunityCommentAdapter mAdapter;
    /**
     * True when the next response should replace the list rather than extend it; while true,
     * request() also leaves out the page parameter.
     */
    private boolean mIsRefresh = true;
    private RequestCommentCallback mCommentCallback;
    /**
     * Paging state from the last non-empty response; while null, request() never sends a page
     * number, so the first page is fetched.
     */
    private Pagination mPagination = null;
    private AwesomeTextHandler mAwesomeEditTextHandler;
    private PostCommentCallback mPostCommentCallback;
    /**
     * Created lazily in send() before any post is issued, so PostCommentCallback.onStart always
     * finds it non-null.
     */
    private AppProgressBar progressDialog;

    /**
     * 回复人名字和id
     */
    private String mQuoteName;
    /**
     * Set together with mQuoteName in onFeedBack; send() posts it as quote_id only while the input
     * still begins with mQuoteName.
     */
    private String mQuoteId;

    /**
     * 是不是社区评论的评论
     */
    private boolean mIsCommunity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("id");
        mIsCommunity = getIntent().getBooleanExtra("iscommunity", false);
        mCommentCallback = new RequestCommentCallback(this);
        if (isInitStateView()) {
            mStateView.setNoDataTip(R.drawable.status_no_comment, R.string.status_no_comment);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration
                (getResources().getDrawable(R.drawable.recyclerview_line_divider)));
        mAdapter = new CommunityCommentAdapter(this, new ArrayList<CommentCommunity>());
        // The report type is chosen from the community flag, 500 when it is set and 400 otherwise,
        // and is handed to the adapter without further mapping here.
        mAdapter.setReportType(mIsCommunity ? 500 : 400);
        mAdapter.setOnFeedBackListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        mRefreshLayout.setOnRefreshListener(this);
        // watcher is a field initializer, so it already exists when onCreate registers it here.
        mEtContent.addTextChangedListener(watcher);
        mAdapter.setCommunity(mIsCommunity);
        // Read-only mode: the input bar and its divider are hidden and the edit text is disabled.
        if (mIsCommunity) {
            findViewById(R.id.comment_layout).setVisibility(View.GONE);
            findViewById(R.id.line_bottom).setVisibility(View.GONE);
            mEtContent.setEnabled(false);
        }
        mAwesomeEditTextHandler = new AwesomeTextHandler();
        // First load: mIsRefresh starts true, so this fetches the first page.
        request();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a login state change made while away shows up
        // in the header.
        if (isLogin()) {
            mIvLoginUser.setHeaderUrl(mUserInfo.getPic(), mUserInfo.getRole());
        }else{
            mIvLoginUser.setHeaderUrl(R.drawable.icon_default_header, "");
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.case_comment_activity;
    }


    @Override
    public void onReload() {
        // Puts the state view back into a loading state and hides the list until the reloaded
        // first page arrives.
        mStateView.restore();
        mStateView.showProgress(true);
        mRefreshLayout.setVisibility(View.GONE);
        mIsRefresh = true;
        request();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Every menu item is reported as handled, including ones this switch ignores.
        return true;
    }

    private void request() {
        NoLeakHttpClient<CommentCommunityResponse> client = new NoLeakHttpClient<CommentCommunityResponse>(getLocalClassName(), mCommentCallback);
        Map<String, String> params = new ArrayMap<>();
        params.put("tid", mId);
        // Only a load-more request sends a page number; a refresh, or any request before the first
        // page has arrived, asks for the first page.
        if (!mIsRefresh && mPagination != null) {
            params.put("page", "" + mPagination.getNext());
        }
        params.put("with_first", "0");
        client.get("/community/detailHtml", params, CommentCommunityResponse.class);
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Skips the request when paging says there is nothing more or a load is already running,
        // which keeps repeated scroll events from stacking requests.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(this)) {
                // The posted runnable defers the adapter change out of the scroll callback that
                // called onLoadMore; RecyclerView rejects adapter notifications made while it is
                // scrolling or laying out.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        // Clearing mIsRefresh makes request() add the next page number and makes
                        // the adapter append the result.
                        mIsRefresh = false;
                        request();
                    }
                }, 10);
            } else {
                ToastUtil.toast(this, R.string.no_net_error);
            }
        }
    }

    /**
     * 点击发布按钮调用接口发布评论
     */
    @OnClick(R.id.iv_send)
    public void send() {
        final String content = mEtContent.getText().toString().trim();
        // Empty or whitespace-only input posts nothing.
        if (!TextUtils.isEmpty(content)) {
            // Drops a stale reply target: if the user deleted or edited the "@name" prefix, the
            // text is posted as a plain comment instead of a reply.
            if (!TextUtils.isEmpty(mQuoteName) && !content.startsWith(mQuoteName)) {
                this.mQuoteId = "";
                this.mQuoteName = "";
            }
            if (progressDialog == null) {
                progressDialog = new AppProgressBar(this);
            }
            if (mPostCommentCallback == null) {
                mPostCommentCallback = new PostCommentCallback(this);
            }
            NoLeakHttpClient<SendResponse> client = new NoLeakHttpClient<SendResponse>(getLocalClassName(), mPostCommentCallback);
            Map<String, String> params = new ArrayMap<>();
            params.put("tid", mId);
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
            // A non-empty mQuoteId here means the input starts with mQuoteName, so the prefix is
            // cut off: mQuoteName "@Ann" and content "@Ann hello" send message " hello".
            if (!TextUtils.isEmpty(mQuoteId)) {
                params.put("quote_id", mQuoteId);
                params.put("message", content.substring(mQuoteName.length()));
            } else {
                params.put("message", content);
            }
            client.post("/community/comment", params, SendResponse.class);
        }
    }

    @OnClick(R.id.tv_hint)
    public void onWillInput() {
        // Community threads ignore the tap, matching the hidden input bar.
        if (!mIsCommunity) {// 社区不可输入评论
            if (isLogin()) {
                mTvWillInput.setVisibility(View.GONE);
                mEtContent.setVisibility(View.VISIBLE);
                Global.popSoftkeyboard(this, mEtContent, true);
            } else {
                // Not logged in: the tap leads to login instead of opening the input.
                IntentUtils.login(this);
            }
        }
    }

    /**
     * 响应回复评论
     */
    @Override
    public void onFeedBack(String quoteName, String quoteId) {
        if (!mIsCommunity) {
            if (isLogin()) {
                mQuoteId = quoteId;
                mTvWillInput.setVisibility(View.GONE);
                mEtContent.setVisibility(View.VISIBLE);
                // The mention text is built as "@" plus the name, and mQuoteName is then read back
                // from the field, so for "Ann" it is "@Ann" and the cursor lands at index 4, right
                // after the mention.
                mEtContent.setText("@" + quoteName);
                // The pattern matches from "@" to the end of the text, so the mention renderer is
                // applied to the whole input.
                mAwesomeEditTextHandler.addViewSpanRenderer("(@[\\s\\S]*)", new MentionSpanRenderer()).setView(mEtContent);
                mQuoteName = mEtContent.getText().toString();
                mEtContent.setSelection(mQuoteName.length());
                Global.popSoftkeyboard(this, mEtContent, true);
            } else {
                IntentUtils.login(this);
            }
        }
    }


    /**
     * 提交评论响应
     */
    private void onPostCommentSuccess(SendResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            // Besides showing the server message, code -1 also sends the user to login.
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            // A positive score gets the score toast; a missing data object or a score of zero or
            // less falls back to the plain success text.
            if (response.getData()!=null&&response.getData().getScore() > 0) {
                ToastUtil.toastComment(this, response.getData().getScore());
            } else {
                ToastUtil.toast(this, "评论成功");
            }
            Global.popSoftkeyboard(this, mEtContent, false);
            // mIsRefresh is set before request() so the reload replaces the list from the first
            // page; clearing the text also fires watcher, which switches the send icon back.
            mIsRefresh = true;
            mEtContent.setText("");// 要清空评论内容
            //刷新列表
            request();

            RatingTip.showRatingDailog(this,true);
        }
    }


    /**
     * 网络请求回调
     */
    static class RequestCommentCallback implements RequestCallback<CommentCommunityResponse> {

        /**
         * A weak reference lets the activity be collected while a request is still running;
         * results that arrive after that are dropped by the null checks.
         */
        private WeakReference<CommunityCommentActivity> mActivity;

        public RequestCommentCallback(CommunityCommentActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() != null) {
                mActivity.get().onReqCommentStart();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {
        }

        @Override
        public void onSuccess(CommentCommunityResponse response) {
            if (mActivity.get() != null) {
                mActivity.get().onReqCommentSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() != null) {
                mActivity.get().onReqCommentError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().onReqCommentFinish();
            }
        }
    }

    public void onReqCommentStart() {
        // The full-screen progress only covers an empty list, so refresh and load-more leave
        // existing comments visible.
        if (mAdapter.getItemCount() == 0) {
            mStateView.showProgress(true);
        }
    }

    public void onReqCommentSuccess(CommentCommunityResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
        } else {
            // A non-error response is expected to carry a data object here.
            List<CommentCommunity> data = response.getData().getPosts();
            if (data != null && data.size() > 0) {
                mRefreshLayout.setVisibility(View.VISIBLE);
                // Pagination is updated only for a non-empty page. An empty page keeps the old one,
                // and an empty refresh shows the empty view.
                mPagination = response.getData().getPagination();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(mIsRefresh, data);
            } else if (mIsRefresh) {
                // An empty page during load-more leaves the list as it is; only an empty first
                // page shows the empty view.
                mStateView.showEmptyView(true);
            }
        }
        // Runs after every response, error or not, so the loading row set in onLoadMore is always
        // reset.
        if (mAdapter.isLoading()) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    public void onReqCommentError(VolleyError error) {
        // ErrorHandle is told whether comments are already shown, so it can choose how to report
        // the failure.
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, error);
        if (mAdapter.isLoading()) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    public void onReqCommentFinish() {
        // Runs after success and after error alike, ending both the state-view progress and the
        // pull-to-refresh spinner.
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
    }


    static class PostCommentCallback implements RequestCallback<SendResponse> {

        private WeakReference<CommunityCommentActivity> mActivity;

        public PostCommentCallback(CommunityCommentActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() != null) {
                // progressDialog was created in send() before this request started.
                mActivity.get().progressDialog.show();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {
        }

        @Override
        public void onSuccess(SendResponse response) {
            if (mActivity.get() != null) {
                mActivity.get().onPostCommentSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() != null) {
                // Every post failure shows the same no-network message, whatever the actual error
                // was.
                ToastUtil.toast(mActivity.get(), R.string.no_net_error);
            }
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().progressDialog.dismiss();
            }
        }
    }

    /**
     * 当输入框有文本时换图标
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send icon only reflects whether the text is non-empty; send() still trims and
            // rejects whitespace-only text.
            if (s.toString().length() > 0) {
                mIvSend.setImageResource(R.drawable.ic_send_ok);
            } else {
                mIvSend.setImageResource(R.drawable.ic_send_no);
            }
        }
    };
}
