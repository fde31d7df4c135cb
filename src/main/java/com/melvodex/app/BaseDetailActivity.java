/*
 * Base screen for detail pages that sets up the window, toolbar and optional state view, then
 * handles comment posting and likes ("zan") for subclasses. A comment dialog calls
 * onDialogSendClick, which routes by type to one of two POST endpoints; the server reply comes
 * back through PostCommentCallback into onCommentSuccess. Like taps build GET requests from URLs,
 * ids and status that subclasses supply, and ZanCallback reports back through overridable hooks.
 * Both callbacks hold the activity only weakly and skip work once it is gone. mUserInfo is
 * reloaded by isLogin before every comment request, and the comment code reads the user id and
 * token from it.
 */
package com.melvodex.app;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.adapter.vp.BaseCopyAdapter;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.listener.OnDialogSendClickListener;
import com.melvodex.app.common.restore.RestoreContent;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.CopyMessage;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.SendResponse;
import com.melvodex.app.ui.BaseOnFollowerActivity;
import com.melvodex.app.view.DetailFooterBarView;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.SimpleDetailCommentDialog;
import com.melvodex.app.widget.StateView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must supply the state-view flag, navigation icon, list view and the four like
 * accessors; every other listener method has a default here, several of them empty.
 */
public abstract class BaseDetailActivity extends BaseOnFollowerActivity implements
        StateView.OnStateClickListener, ObservableScrollViewCallbacks, OnDialogSendClickListener,
        BaseCopyAdapter.OnCommentItemClickListener,
        AppBaseAdapter.OnFeedBackListener, DetailFooterBarView.OnFooterBarTabClickListener {
    protected static final String ARG_SCROLL_Y = "scrolly";
    protected int mScrollY = 0;

    @BindView(R.id.main_toolbar) public Toolbar mToolbar;

    protected int mActionBarSize;
    protected int mStatusBarHeight;

    protected StateView mStateView;

    protected SimpleDetailCommentDialog mCommentDialog;

    /**
     * Created on first use and then shared by both comment endpoints, so every comment post on
     * this screen reports to the same callback.
     */
    private PostCommentCallback mPostCommentCallback;

    protected AppProgressBar progressBar;
    /**
     * Created in onCreate; PostCommentCallback shows it when a comment request starts and
     * dismisses it when the request finishes.
     */
    protected AppProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses can override isInitWindow to keep the default window styling.
        if (isInitWindow()) {
            StyleUtil.immersionWindowForCaseDetial(getWindow());
        }
        mProgressBar = new AppProgressBar(BaseDetailActivity.this);
        // Must run before mToolbar is touched, because the toolbar field is injected by @BindView
        // and is null until this call.
        ButterKnife.bind(this);

        mToolbar.setNavigationIcon(getNavigationIcon());
        // Once this runs, setAppTitle has an action bar to write to; before that, both setAppTitle
        // overloads return without doing anything.
        setSupportActionBar(mToolbar);

        // The activity is passed both as the context and as the state click listener, so state
        // clicks land in onEmptyClick.
        if (isInitStateView()) {
            mStateView = new StateView(this, this);
        }
    }

    public abstract boolean isInitStateView();

    public abstract int getNavigationIcon();

    public boolean isInitWindow() {
        return true;
    }

    public void setAppTitle(int titleResId) {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(titleResId);
    }

    public void setAppTitle(String title) {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);
    }

    /**
     * Reloads the stored user on every call. The comment methods rely on this side effect, because
     * they read the user id and token from mUserInfo right after this check.
     */
    @Override
    protected boolean isLogin() {
        mUserInfo = YDTUserInfo.getUserInfo(this);
        return mUserInfo != null;
    }

    /**
     * Reads the theme's actionBarSize attribute in pixels and returns -1 if the attribute does not
     * resolve; the TypedArray is recycled before returning.
     */
    protected int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[] { R.attr.actionBarSize };
        int indexOfAttrTextSize = 0;
        TypedArray a = obtainStyledAttributes(typedValue.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarSize;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. It returns 0 below Lollipop,
     * and also when the identifier lookup gives 0, meaning no such resource.
     */
    protected int getStatusBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int result = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }

        return 0;
    }

    /**
     * Hides the view for null, empty or exactly "0". For example, "0" clears and hides the view,
     * while "12" or "00" is shown.
     */
    public void setTextToTextView(TextView textView, String text) {
        if (TextUtils.isEmpty(text) || "0".equals(text)) {
            textView.setText("");
            textView.setVisibility(View.GONE);

        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    public abstract RecyclerView getRecyclerView();

    /**
     * Delivered on the main thread, and ignored unless the event's context is this activity. A
     * release event removes the listener so the list scrolls again; otherwise a listener that
     * returns true consumes every touch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void copyDialogShow(CopyMessage message) {
        if (this != message.getContext()) return;
        if (getRecyclerView() == null) return;
        if (message.isRelease()) {
            getRecyclerView().setOnTouchListener(null);
        } else {
            // Swallow all touches while the copy dialog is shown
            getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onDialogSendClick(int actionType, String id, String quoteId, String quoteText,
            String text, String extraAction) {
        // TYPE_CASE posts a case comment and TYPE_WORTHINESS a community comment. Any other type
        // is ignored here.
        switch (actionType) {
            case SimpleDetailCommentDialog.TYPE_CASE:
                commnetCase(text, id, quoteId, quoteText);
                break;

            case SimpleDetailCommentDialog.TYPE_WORTHINESS:
                commentWorthiness(text, id, quoteId, quoteText);
                break;
        }
    }

    @Override
    public void onDialogSendDismiss(int actionType, String id, String text, boolean success) {
        // Saves the typed text under the dialog type and id whether or not the send succeeded, so
        // it is kept for that id.
        putRestoreContent(actionType, id, new RestoreContent(text));
    }

    /**
     * Not logged in means a toast and the login screen, and the text is dropped. Empty text is
     * dropped silently. Otherwise the post goes to the community endpoint under tid, userId, token
     * and message.
     */
    private void commentWorthiness(String text, String tid, String quoteId, String quoteText) {
        if (!isLogin()) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
            return;
        }

        if (TextUtils.isEmpty(text)) return;
        // A quote id is only sent with quote text; for example, quoteId "55" with empty quoteText
        // sends no quote_id at all.
        if (TextUtils.isEmpty(quoteText)) quoteId = "";

        Map<String, String> param = new ArrayMap<>();
        param.put("tid", tid);
        param.put("userId", mUserInfo.getUser_id());
        param.put("token", mUserInfo.getToken());

        // message is sent in both branches, so the only difference between them is the extra
        // quote_id.
        if (!TextUtils.isEmpty(quoteId)) {
            param.put("quote_id", quoteId);
            param.put("message", text);
        } else {
            param.put("message", text);
        }

        if (mPostCommentCallback == null) {
            mPostCommentCallback = new PostCommentCallback(this);
        }
        // The client is tagged with the local class name and reports through the weakly held
        // shared callback.
        NoLeakHttpClient<SendResponse> client =
                new NoLeakHttpClient<>(getLocalClassName(), mPostCommentCallback);
        client.post("/community/comment", param, SendResponse.class);
    }

    /**
     * Same flow as commentWorthiness, but it posts to the case endpoint and uses pid and content
     * instead of tid and message.
     */
    private void commnetCase(String text, String pid, String quoteId, String quoteText) {
        if (!isLogin()) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
            return;
        }

        if (TextUtils.isEmpty(text)) return;

        if (TextUtils.isEmpty(quoteText)) quoteId = "";

        if (mPostCommentCallback == null) {
            mPostCommentCallback = new PostCommentCallback(this);
        }
        NoLeakHttpClient<SendResponse> client =
                new NoLeakHttpClient<>(getLocalClassName(), mPostCommentCallback);

        Map<String, String> param = new ArrayMap<>();
        param.put("pid", pid);
        param.put("userId", mUserInfo.getUser_id());
        param.put("token", mUserInfo.getToken());

        if (!TextUtils.isEmpty(quoteId)) {
            param.put("quote_id", quoteId);
            param.put("content", text);
        } else {
            param.put("content", text);
        }

        // Keep the token out of the log
        Map<String, String> logParam = new HashMap<>(param);
        logParam.remove("token");
        DebugUtil.log(new Gson().toJson(logParam));

        client.post("/case/saveComment", param, SendResponse.class);
    }

    /**
     * A null response is ignored. An error response shows the server message, and code -1 also
     * opens login. On success, a positive score gets a score toast; otherwise a fixed success text
     * is shown.
     */
    public void onCommentSuccess(SendResponse response) {
        if (response == null)
            return;

        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());

            if (response.getCode() == -1)
                IntentUtils.login(this);
        } else {
            if (response.getData() != null && response.getData().getScore() > 0) {
                ToastUtil.toastComment(this, response.getData().getScore());
            } else {
                ToastUtil.toast(this, "评论成功");
            }
        }
    }

    @Override
    public void onPhotoCommentClick(CommentCase commentCase) {

    }

    /**
     * The status flips the comment's current state: "0" if it is already liked, "1" if not. The
     * adapter position travels with the callback so onZanSuccess can find the item.
     */
    @Override
    public void onZanCommentClick(CommentCase commentCase, int position) {
        NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(this,
                new ZanCallback(this, false, position));

        Map<String, String> param = new ArrayMap<>();
        param.put("post_id", commentCase.getPostId());
        param.put("status", commentCase.isZan() ? "0" : "1");

        client.get(getZanCommentUrl(), param, BaseResponse.class);
    }

    @Override
    public void onFeedBack(String postId, String text) {

    }

    @Override
    public void onZanClick() {
        // The analytics event is recorded before the request is built, so it counts taps whether
        // or not the request succeeds.
        UmengUtil.onEvent(this, "ydt_017_e001", "点赞来源", "文章详情");

        // An article like passes isArticle true and position 0; the position only matters for
        // comment likes.
        NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(this, new ZanCallback(this, true, 0));

        Map<String, String> param = new ArrayMap<>();
        param.put("post_id", getZanArticleId());
        param.put("status", getZanStatus());

        client.get(getZanArticleUrl(), param, BaseResponse.class);
    }

    public abstract String getZanCommentUrl();

    public abstract String getZanArticleId();

    public abstract String getZanStatus();

    public abstract String getZanArticleUrl();

    /**
     * The hooks below are called from ZanCallback. The start and success hooks do nothing here, so
     * subclasses override them to update the UI.
     */
    public void onZanStart(boolean isArticle) {

    }

    public void onZanSuccess(BaseResponse response, boolean isArticle, int position) {

    }

    /**
     * The default error handling only shows a toast built from the Volley error.
     */
    public void onZanError(VolleyError error, boolean isArticle, int position) {
        ErrorHandle.errorToast(this, error);
    }

    public void onZanFinish() {
        progressBar.dismiss();
    }

    /**
     * Keeps the activity in a WeakReference so a pending request does not hold it. Each method
     * checks the reference and does nothing once the activity is gone; onFinish and
     * onStringReqSuccess do nothing at all.
     */
    public static class ZanCallback implements RequestCallback<BaseResponse> {
        WeakReference<BaseDetailActivity> weak;
        boolean isArticle;
        int position;

        public ZanCallback(BaseDetailActivity activity, boolean isArticle, int position) {
            this.weak = new WeakReference<>(activity);
            this.isArticle = isArticle;
            this.position = position;
        }

        @Override
        public void onStringReqSuccess(String s) {

        }

        @Override
        public void onStart() {
            if (weak.get() != null) weak.get().onZanStart(isArticle);
        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            if (weak.get() != null) weak.get().onZanSuccess(baseResponse, isArticle, position);
        }

        @Override
        public void onError(VolleyError volleyError) {
            if (weak.get() != null) weak.get().onZanError(volleyError, isArticle, position);
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Shows the activity's mProgressBar in onStart and dismisses it in onFinish, and passes parsed
     * replies to onCommentSuccess. A network error shows a generic no-network toast.
     */
    static class PostCommentCallback implements RequestCallback<SendResponse> {
        WeakReference<BaseDetailActivity> mActivity;

        public PostCommentCallback(BaseDetailActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStringReqSuccess(String s) {

        }

        @Override
        public void onStart() {
            if (mActivity.get() != null) mActivity.get().mProgressBar.show();
        }

        @Override
        public void onSuccess(SendResponse sendResponse) {
            if (mActivity.get() != null) mActivity.get().onCommentSuccess(sendResponse);
        }

        @Override
        public void onError(VolleyError volleyError) {
            ToastUtil.toast(mActivity.get(), R.string.no_net_error);
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) mActivity.get().mProgressBar.dismiss();
        }
    }
}
