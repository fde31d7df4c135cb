/*
 * Shows a paged comment list for one of three kinds of content, picked from Intent extras: a
 * community thread ("worthiness"), a photo match ("isphoto") or a case. It lets the user post
 * top-level comments or replies, like comments, and delete comments. Each network call goes
 * through a static callback class that holds the activity weakly and forwards to a private handler
 * here. The flags mIsRefresh, mQuoteId and mQuoteName are shared state. They decide whether a
 * fetch replaces or appends the list, and whether a post is a reply. Unsent dialog text is saved
 * as a draft, restored when the dialog reopens and cleared after a successful post.
 */
package com.melvodex.app.ui.ydtcase;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.adapter.CaseCommentAdapter;
import com.melvodex.app.adapter.vp.BaseCopyAdapter;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.listener.OnDialogSendClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.restore.RestoreContent;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.CommentArticleChangeEvent;
import com.melvodex.app.entity.event.CommentCaseChangeEvent;
import com.melvodex.app.entity.event.CommentPhotoChangeEvent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SendResponse;
import com.melvodex.app.net.response.data.CommentCaseResponse;
import com.melvodex.app.ui.BaseCopyActivity;
import com.melvodex.app.ui.photose.PhotoSlideActivity;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.SimpleDetailCommentDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for pull-to-refresh, scroll-to-end paging, adapter reply, like and
 * delete clicks, and the comment dialog's send and dismiss events, so every user action routes
 * back into this activity.
 */
public class CaseCommentActivity extends BaseCopyActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener, AppBaseAdapter.OnFeedBackListener, BaseCopyAdapter.OnCommentItemClickListener, OnDialogSendClickListener, AppBaseAdapter.OnDeleteListener {

    /**
     * True means the next request() fetches from the first page and replaces the list. False means
     * it asks for the next page and appends. It is set just before each request() call and read
     * again when the response arrives.
     */
    private boolean mIsRefresh = true;

    @BindView(R.id.case_comment_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_case_comment)
    SwipeRefreshLayout mRefreshLayout;

    private CaseCommentAdapter mAdapter;

    private CommentCallback mRequestCommentCallback;

    private PostCommentCallback mPostCommentCallback;

    /**
     * mId is the content id (the case id in photo mode). mQuoteId and mQuoteName name the comment
     * being replied to. Empty values mean a top-level comment.
     */
    private String mId, mQuoteId, mQuoteName;

    /**
     * Null until the first non-empty refresh succeeds. While null, request() sends no "page"
     * parameter.
     */
    private Pagination mPagination = null;

    private SimpleDetailCommentDialog mCommentDialog;

    private AppProgressBar mProgressDialog;

    private boolean mIsWorthiness;

    /**
     * Key namespace used when saving and clearing draft text, so drafts for threads, photos and
     * cases do not collide.
     */
    private int mRestoreType;

    private boolean mIsFromPhoto;

    private String mPhotoMatchId;

    /**
     * Counts successful posts during this visit. It is handed back to the caller in onBackPressed.
     */
    private int mAddCommentNumber = 0;

    /**
     * Set only in onCreate and consumed by the first successful refresh, so the draft restore runs
     * once per screen.
     */
    private boolean mWillRestore = false;

    @Override
    public int getLayoutResId() {
        return R.layout.case_comment_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);


        mProgressDialog = new AppProgressBar(this);

        // Photo mode replaces the "id" extra with "caseid". The match id is used only for photo
        // requests.
        mIsWorthiness = getIntent().getBooleanExtra("worthiness",false);
        mId = getIntent().getStringExtra("id");
        mIsFromPhoto = getIntent().getBooleanExtra("isphoto", false);
        if (mIsFromPhoto) {
            mId = getIntent().getStringExtra("caseid");
            mPhotoMatchId = getIntent().getStringExtra("photo_match_id");
        }

        if (isInitStateView()) {
            mStateView.setNoDataTip(R.drawable.status_no_comment, R.string.status_no_comment);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CaseCommentAdapter(CaseCommentActivity.this, new ArrayList<CommentCase>());
        // The adapter's report type and the draft namespace both follow the mode. Worthiness mode
        // takes precedence over the photo flag.
        if (mIsWorthiness) {
            mAdapter.setReportType(400);
            mRestoreType = Constant.RESTORE_WORTHINESS_COMMENT_LIST;
        } else {

            //mIsFromPhoto 为true 为 1000 案例作品评论 ，false 200 为案例评论
            mAdapter.setReportType(mIsFromPhoto ? 1000 : 200);
            //案例回复的后用type
            mRestoreType = mIsFromPhoto ? Constant.RESTORE_PHOTO_COMMENT_LIST : Constant.RESTORE_CASE_COMMENT_LIST;
        }
        mAdapter.setOnFeedBackListener(this);
        mAdapter.setOnDeleteListener(this);
        mAdapter.setOnCommentItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // The listener calls onLoadMore when scrolling nears the end.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, this));

        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        mRequestCommentCallback = new CommentCallback(this);

        // Arms the one-time draft restore before the first load.
        mWillRestore = true;
        request();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Hides the list until a non-empty refresh makes it visible again, and forces a full reload
     * from page one.
     */
    @Override
    public void onReload() {
        mStateView.restore();
        mStateView.showProgress(true);
        mRefreshLayout.setVisibility(View.GONE);
        mIsRefresh = true;
        request();
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Home goes through onBackPressed so the "addcomment" result is still set. The method
        // returns true for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    public void onBackPressed() {
        // Returns the number of comments posted here under "addcomment", with result code 200. For
        // example, two successful posts give the caller addcomment = 2.
        Intent intent = new Intent();
        intent.putExtra("addcomment", mAddCommentNumber);
        setResult(200, intent);
        super.onBackPressed();
    }

    /**
     * Builds and sends the list fetch. The endpoint and id parameter depend on the mode, and the
     * response goes to CommentCallback. Paging example: on a load-more where mPagination.getNext()
     * is 3, the map gets "page" = "3". A refresh omits "page" entirely.
     */
    private void request() {
        NoLeakHttpClient client = new NoLeakHttpClient<>(getLocalClassName(), mRequestCommentCallback);
        Map<String, String> map = new ArrayMap<>();
        if (!mIsRefresh && mPagination != null) {
            map.put("page", mPagination.getNext() + "");
        }
        String urn = "";
        if (mIsWorthiness) {
            urn = "/community/comments";
            map.put("tid", mId);
        } else if(mIsFromPhoto){
            urn = "/photo/comments";
            map.put("match_id", mPhotoMatchId);
        }else {
            urn = "/case/commentsv2";
            map.put("id", mId);
        }

        client.get(urn, map,CommentCaseResponse.class);
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Skips the call while a page is already loading or the pagination says no more pages
        // remain.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if(NetWorkUtil.isNetworkConnected(this)){
                // The 10 ms post moves the adapter update out of the scroll callback. The loading
                // flag is set first, so further scroll events are ignored by the guard above until
                // a response arrives.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        mIsRefresh = false;
                        request();
                    }
                },10);

            }else {
                ToastUtil.toast(this,R.string.no_net_error);
            }

        }
    }

    @OnClick(R.id.add_comment)
    public void onCommentClick() {
        // A tap on the main comment button always starts a top-level comment, dropping any earlier
        // reply target.
        mQuoteId = "";
        mQuoteName = "";
        showCommentView();
    }

    /**
     * Posts the dialog's text. Login is checked before emptiness, so a logged-out user is sent to
     * login even with empty text. The callback is created once and reused for later posts.
     */
    public void send(String content) {

        if (!isLogin()) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
            return;
        }

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // A reply needs both a name and an id. If the name is empty the id is cleared too, and the
        // post goes out as a top-level comment.
        if (TextUtils.isEmpty(mQuoteName)) {
            mQuoteId = "";
            mQuoteName = "";
        }

        if (mPostCommentCallback == null)
            mPostCommentCallback = new PostCommentCallback(this);

        NoLeakHttpClient client = new NoLeakHttpClient<>(getLocalClassName(), mPostCommentCallback);
        Map<String, String> map = new ArrayMap<>();
        String urn = "";
        // Threads use "tid" and "message". Cases and photos share the case endpoint with "pid" and
        // "content". Photo mode adds "for_match" so the comment is tied to the photo.
        if (mIsWorthiness) {

            urn = "/community/comment";
            map.put("tid", mId);
            map.put("userId", mUserInfo.getUser_id());
            map.put("token", mUserInfo.getToken());
            if (!TextUtils.isEmpty(mQuoteId)) {
                map.put("quote_id",mQuoteId);
                map.put("message",content);
            } else {
                map.put("message", content);
            }

        } else {

            urn = "/case/saveComment";
            map.put("pid", mId);
            map.put("userId", mUserInfo.getUser_id());
            map.put("token", mUserInfo.getToken());
            if (!TextUtils.isEmpty(mQuoteId)) {
                map.put("quote_id",mQuoteId);
                map.put("content",content);
            } else {
                map.put("content", content);
            }

            if(mIsFromPhoto)
                map.put("for_match", mPhotoMatchId);
        }
        // log the request without the session token
        Map<String, String> logMap = new ArrayMap<>();
        logMap.putAll(map);
        logMap.remove("token");
        DebugUtil.log(new Gson().toJson(logMap));
        client.post(urn, map, SendResponse.class);
    }

    /**
     * Reads the saved draft for mId. A feedback (reply) draft also restores mQuoteId as a side
     * effect. For a non-reply draft, a null content becomes "".
     */
    private String restoreContent() {
        RestoreContent restoreContent = getRestoreContent(mRestoreType, mId, false);
        if (restoreContent.isFeedback()) {
            mQuoteId = restoreContent.getQuoteId();
            DebugUtil.log(restoreContent.getContent());
            return restoreContent.getContent();
        } else {
            String content = restoreContent.getContent();
            return content == null ? "" : content;
        }
    }

    /**
     * Code -1 in an error response sends the user to login. On success the text is kept as a draft
     * under a different key for a reply (mId + "@$_" + quote id) than for a top-level comment
     * (mId). The reply state is then reset, the count goes up, the dialog closes and the list
     * reloads from page one.
     */
    private void onCommentSuccess(SendResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            // A positive score earns a toast showing that score. Otherwise a plain success toast
            // is shown.
            if (response.getData() != null && response.getData().getScore() > 0) {
                ToastUtil.toastComment(this, response.getData().getScore());
            } else {
                ToastUtil.toast(this, "评论成功");
            }

            if (TextUtils.isEmpty(mQuoteId)) {
                clearRestoreContent(mRestoreType, mId, false, "");
            } else {
                clearRestoreContent(mRestoreType, mId + "@$_" + mQuoteId, true, mQuoteId);
            }

            mIsRefresh = true;
            mQuoteId = "";
            mQuoteName = "";
            mAddCommentNumber++;
            if (mCommentDialog != null) {
                mCommentDialog.dismiss(true);
            }
            request();

            RatingTip.showRatingDailog(this, true);
        }
    }

    /**
     * A new dialog is built on every open, seeded with the current reply target and draft. The
     * VdsAgent checks after show() report the dialog under the first matching widget type. The
     * tracked flag stops a second report.
     */
    private void showCommentView() {
        if (!isLogin()) {
            IntentUtils.login(this);
            return;
        }
        mCommentDialog = SimpleDetailCommentDialog.create(this, this, SimpleDetailCommentDialog.TYPE_CASE, mId, "", mQuoteId,mQuoteName,"",mUserInfo.getRole());
        mCommentDialog.setRestoreType(mRestoreType);
        mCommentDialog.setRestoreContent(restoreContent());
        mCommentDialog.setRestoreId(mId);
        mCommentDialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) mCommentDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mCommentDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mCommentDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mCommentDialog);
        }
    }

    /**
     * Reply clicks set the quote target only when logged in. Otherwise they go straight to login
     * without opening the dialog.
     */
    @Override
    public void onFeedBack(String quoteName, String quoteId) {
        if (isLogin()) {
            mQuoteId = quoteId;
            mQuoteName = quoteName;
            showCommentView();
        } else {
            IntentUtils.login(this);
        }
    }

    /**
     * Forwards list-fetch events to the activity only while it is still reachable. Once the weak
     * reference is cleared, each event is dropped.
     */
    static class CommentCallback implements RequestCallback<CommentCaseResponse> {
        WeakReference<CaseCommentActivity> mActivity;

        public CommentCallback(CaseCommentActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().onRequestCommentStart();
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(CommentCaseResponse response) {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().onRequestCommentSuccess(response);
        }

        @Override
        public void onError(VolleyError e) {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().onRequestCommentError(e);
        }

        @Override
        public void onFinish() {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().onRequestCommentFinish();
        }
    }

    /**
     * Drives the progress dialog around a post. onStart shows it (with the same VdsAgent reporting
     * chain) and onFinish dismisses it. A successful response goes to onCommentSuccess.
     */
    static class PostCommentCallback implements RequestCallback<SendResponse> {
        WeakReference<CaseCommentActivity> mActivity;

        public PostCommentCallback(CaseCommentActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() != null) {
                AppProgressBar bar = mActivity.get().mProgressDialog;
                bar.show();
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) bar);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) bar);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) bar);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) bar);
                }
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(SendResponse response) {
            if (mActivity.get() != null) {
                mActivity.get().onCommentSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError e) {
            ToastUtil.toast(mActivity.get(),R.string.no_net_error);
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().mProgressDialog.dismiss();
            }
        }
    }

    /**
     * The full-screen progress view appears only for an empty list. Refreshes and page loads over
     * existing rows keep them visible.
     */
    private void onRequestCommentStart() {
        if (mAdapter.getItemCount() ==0) {
            mStateView.showProgress(true);
        }
    }

    /**
     * On refresh, the rows are built as: an optional "hot" header plus hot comments, then a "new"
     * header plus the page. For example, 2 hot and 5 new give 9 rows: header, 2, header, 5. An
     * empty page shows the empty view even if hot comments exist, and leaves mPagination
     * unchanged. Load-more appends only the raw page, with no headers.
     */
    private void onRequestCommentSuccess(CommentCaseResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
        } else {
            List<CommentCase> list = response.getData().getComments();
            if (mIsRefresh) {
                if (list != null && list.size() > 0) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    List<CommentCase> dataList = new ArrayList<>();

                    //增加热门评论
                    List<CommentCase>  hotCommentCase = response.getData().getHot();
                    if(hotCommentCase != null && hotCommentCase.size()>0){
                        CommentCase tag = new CommentCase();
                        tag.setType(CaseCommentAdapter.TYPE_CATEGORY);
                        tag.setCategoryTitle(getString(R.string.hot_comment));
                        dataList.add(tag);
                        dataList.addAll(hotCommentCase);
                    }

                    CommentCase tag = new CommentCase();
                    tag.setType(CaseCommentAdapter.TYPE_CATEGORY);
                    tag.setCategoryTitle(getString(R.string.new_comment));
                    dataList.add(tag);
                    dataList.addAll(list);

                    mPagination = response.getData().getPagination();
                    mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                    mAdapter.refresh(mIsRefresh, dataList);

                } else {
                    mStateView.showEmptyView(true);
                }

                if (mWillRestore) {
                    mWillRestore = false;
                    // Called only for its side effect of restoring mQuoteId from a saved reply
                    // draft. The returned text is discarded.
                    restoreContent();
                }

            } else {
                mPagination = response.getData().getPagination();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(mIsRefresh, list);
            }
        }
    }

    /**
     * Clearing the loading flag lets onLoadMore retry after a failed page. The hasData argument
     * tells ErrorHandle whether rows are already shown.
     */
    private void onRequestCommentError(VolleyError e) {
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount()>0, e);
        if (mAdapter.isLoading()) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Runs after both success and error, so the progress view and refresh spinner always stop.
     */
    private void onRequestCommentFinish() {
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }


    @Override
    public void onPhotoCommentClick(CommentCase case1) {
        // Any exception, such as a missing image size causing a null dereference, is caught and
        // printed. In that case no screen opens.
        try {
            Intent intent = new Intent(this, PhotoSlideActivity.class);
            intent.putExtra("image", case1.getForMacthImage());
            intent.putExtra("w", case1.getForMacthSize().getWidth());
            intent.putExtra("h", case1.getForMacthSize().getHeight());

            Bundle bundle  = new Bundle();
            bundle.putSerializable("comment",case1);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the opposite of the current like state: a liked comment sends status "0", an unliked
     * one sends "1". The row position travels with the callback so a failure can revert that row.
     */
    @Override
    public void onZanCommentClick(CommentCase case1, int position) {
        NoLeakHttpClient client = new NoLeakHttpClient<>(this, new ZanCallback(this, position));
        Map<String, String> map = new ArrayMap<>();
        map.put("post_id", case1.getPostId());
        map.put("status", case1.isZan() ? "0" : "1");
        String api = mIsWorthiness ? "/community/zan" : "/case/zan";
        client.get(api, map, BaseResponse.class);
    }

    @Override
    public void onDialogSendClick(int type, String caseId, String quoteId, String quoteName, String content, String extra) {
        send(content);
    }

    /**
     * Saves unsent text under mId. When a reply is in progress it also keeps the quote id and
     * name, so reopening can restore the reply target.
     */
    @Override
    public void onDialogSendDismiss(int type, String id, String content, boolean hasSend) {
        if(TextUtils.isEmpty(mQuoteId)){
            putRestoreContent(mRestoreType, mId, new RestoreContent(content));
        }else {
            putRestoreContent(mRestoreType, mId, new RestoreContent(mQuoteId, mQuoteName, content));
        }
    }

    /**
     * Holds the clicked row position so the success and error handlers can revert exactly that
     * row.
     */
    static class ZanCallback implements RequestCallback<BaseResponse> {
        WeakReference<CaseCommentActivity> weak;
        int pos;

        public ZanCallback(CaseCommentActivity activity, int pos) {
            weak = new WeakReference<>(activity);
            this.pos = pos;
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null) {
                weak.get().onZanSuccess(response, pos);
            }
        }

        @Override
        public void onError(VolleyError e) {
            if (weak.get() != null) {
                weak.get().onZanError(e, pos);
            }
        }

        @Override
        public void onFinish() {

        }
    }

    //失败时重置赞的状态
    private void onZanSuccess(BaseResponse response, int pos) {
        // A null response is ignored. A successful response needs no further work here.
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            // The revert is skipped once the activity is reported destroyed.
            if (!AppActivityManager.getInstance().isActivitDestory(this)) {
                mAdapter.resetZanStatus(pos);
            }
        }
    }

    /**
     * A network failure always shows an error toast, then reverts the row unless the activity is
     * destroyed.
     */
    private void onZanError(VolleyError e, int pos) {
        ErrorHandle.errorToast(this, e);
        if (!AppActivityManager.getInstance().isActivitDestory(this)) {
            mAdapter.resetZanStatus(pos);
        }
    }



    //点击删除
    @Override
    public void onDelete(int position) {
        if (!isLogin()) {
            setLoginTaskId(IntentUtils.login4Fav(this));
            return;
        }
        CommentCase case1 = (CommentCase) mAdapter.getData().get(position);
        Map<String, String> map = new ArrayMap<>();
        String  postId = case1.getPostId();
        YDTHttpClient client = new YDTHttpClient<>(this, new CaseCommentActivity.DelCommentCallback(this, postId, position));
        String urn ="";
        if (mIsWorthiness) {
            map.put("pid", postId);
            urn = "/apiv4/guide/delcomment";
        } else {
            map.put("id", postId);
            urn = "/apiv4/case/delcomment";
        }
        client.post(urn, map, BaseResponse.class);
    }

    /**
     * Carries the deleted comment's post id and row position, so the success handler can remove
     * that row and announce the deletion.
     */
    static class DelCommentCallback implements RequestCallback<BaseResponse> {
        WeakReference<CaseCommentActivity> weak;
        String id;
        int position;

        public DelCommentCallback(CaseCommentActivity activity, String caseid, int position) {
            weak = new WeakReference<>(activity);
            id = caseid;
            this.position = position;
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onDelCommentStart();
            }
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null) {
                weak.get().onDelCommentSuccess(response, id, position);
            }
        }

        @Override
        public void onError(VolleyError e) {
            if (weak.get() != null) {
                weak.get().onDelCommentError(e);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onDelCommentFinish();
            }
        }
    }

    private void onDelCommentStart() {
        mProgressDialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) mProgressDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mProgressDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mProgressDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressDialog);
        }
    }

    /**
     * The row is removed at the position captured when delete was tapped. The range-changed notice
     * rebinds the rows after it, whose positions shifted down by one. A change event matching the
     * mode is then posted so other screens can drop the comment.
     */
    private void onDelCommentSuccess(BaseResponse response, String contentId, int pos) {
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            CommentCase case1 = (CommentCase) mAdapter.getData().get(pos);
            mAdapter.getData().remove(case1);
            mAdapter.notifyItemRemoved(pos);
            mAdapter.notifyItemRangeChanged(pos, mAdapter.getItemCount());

            if (mIsWorthiness) {
                CommentArticleChangeEvent event = new CommentArticleChangeEvent(this, BaseContentChangeEvent.EventType.Comment);
                event.setContentId(contentId);
                event.setChangeType(CommentArticleChangeEvent.ChangeType.Delete);
                EventBus.getDefault().post(event);
            } else if(mIsFromPhoto){
                CommentPhotoChangeEvent event = new CommentPhotoChangeEvent(this, BaseContentChangeEvent.EventType.Comment);
                event.setContentId(contentId);
                event.setChangeType(CommentPhotoChangeEvent.ChangeType.Delete);
                EventBus.getDefault().post(event);
            }else {
                CommentCaseChangeEvent event = new CommentCaseChangeEvent(this, BaseContentChangeEvent.EventType.Comment);
                event.setContentId(contentId);
                event.setChangeType(CommentCaseChangeEvent.ChangeType.Delete);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Runs after success or failure of the delete, closing the progress dialog shown in
     * onDelCommentStart.
     */
    private void onDelCommentFinish() {
        mProgressDialog.dismiss();
    }

    private void onDelCommentError(VolleyError e) {
        ErrorHandle.errorToast(this, e);
    }
}
