/*
 * Shows one answer to a question together with its comments, and lets the user page through the
 * comments in hot or newest order, post comments or replies, delete posts, and like or favourite
 * the answer. Every network call goes through NoLeakHttpClient with a static callback class that
 * holds the activity weakly and forwards onStart, onSuccess, onError and onFinish to the private
 * handlers of this activity. The two orders keep separate cached lists and paginations. mSort,
 * mIsRefresh and mRequestCommentsWithProgressbar together decide what request() sends and how
 * onReqSuccess rebuilds the adapter rows. Changes to the answer's reply count, to its likes and to
 * its deletion are posted on the default EventBus, and viewing statistics are kept through the STS
 * helpers.
 */
package com.melvodex.app.topics.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.gson.JsonObject;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.adapter.CommentDetailAdapter;
import com.melvodex.app.common.listener.OnDialogSendClickListener;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.listener.SortClickListener;
import com.melvodex.app.common.restore.RestoreContent;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.CommentDetailItem;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.CommentTopicChangeEvent;
import com.melvodex.app.entity.event.TopicAnswerChangeEvent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.CommentCommitResponse;
import com.melvodex.app.net.response.CommentDetailResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.topics.entity.TopicAnswer;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.LinearLayoutManagerWithSmoothScroller;
import com.melvodex.app.widget.SimpleDetailCommentDialog;
import com.melvodex.statistic.bll.STSEventDurationHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for pull-to-refresh, scroll-based load more, sort switching, row clicks, deletes and the
 * adapter's answer actions, so the adapter and the RecyclerView call back into this one instance.
 * mQuoteId, mQuoteName, mStateView and the restore-content helpers are inherited from
 * BaseSimpleFootCommentActivity, since they are not declared here.
 */
public class CommentDetailActivity extends BaseSimpleFootCommentActivity
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener,
        SortClickListener, RecyclerViewItemClickListener, AppBaseAdapter.OnDeleteListener,
        CommentDetailAdapter.OnUserInteractListener {
    @BindView(R.id.recyclerview)
    ObservableRecyclerView mRecyclerView;

    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Its data list holds the rows in display order. Positions passed to onDelete, to the zan and
     * fav handlers and to the statistics code index straight into getData().
     */
    private CommentDetailAdapter mAdapter;
    private SimpleDetailCommentDialog mCommentDialog;
    /**
     * Post id of the answer shown here, taken from the "id" extra or from the "id" query parameter
     * of the launching URI. It is sent as "pid" when loading, and it is the default quote id for
     * new comments.
     */
    private String mId;
    /**
     * Question thread id and title start from the intent extras and are replaced by the answer's
     * thread id and title on every refresh.
     */
    private String mQuestionId;
    private String mQuestion;
    /**
     * One pagination per order. Each stays null until its order has had a response, so
     * Pagination.canLoadeMore can be handed null before then.
     */
    private Pagination mTimePagination;
    private Pagination mHotPagination;

    /**
     * Comment rows cached per order so that onSortClick can swap lists without a request. keepData
     * appends to the list that matches mSort, and an empty newest list makes a switch to newest
     * fetch it again.
     */
    private List<CommentDetailItem> mTimeSortData;
    private List<CommentDetailItem> mHotSortData;
    /**
     * True for a first load, a pull-to-refresh or a reload, which ask for the answer and start at
     * page one. onLoadMore sets it to false just before it requests the next page.
     */
    private boolean mIsRefresh = true;

    /**
     * These values are sent as the "order" parameter and used as the keys of mSTSMaxPage. Hot is
     * the starting order.
     */
    private static final int SORT_NEWEST = 0;
    private static final int SORT_HOT = 1;
    private int mSort = SORT_HOT;
    /**
     * True while the pending text is a reply to another comment, sent with _deep 0. It is cleared
     * after a success, on errors, and when the reply dialog closes with isSendContent false.
     */
    private boolean mIsFeedback = false;
    private AppProgressBar mProgressBar;
    /**
     * Set by onSortClick when it switches to newest with nothing cached. It makes request() fetch
     * only the first page of newest comments, and it makes onReqSuccess take its early
     * comments-only branch. Both success and error reset it.
     */
    private boolean mRequestCommentsWithProgressbar = false;
    private TopicAnswer mTopicAnswer;
    private int mHeaderSize = 0;
    /**
     * Lets restoreContent run only once, after the first successful load.
     */
    private boolean mWillRestore;
    /**
     * True when the screen was launched from a URI or with the "direct" extra. Only then do taps
     * on the answer row or on the question header open TopicsCollectionActivity.
     */
    private boolean mDirect = false;
    /**
     * One-shot launch options that apply after the first refresh. They are cleared whether or not
     * they were applied, and a failed request also clears them.
     */
    private boolean mShowCommentDialog = false;
    private boolean mScrollToComment = false;

    @BindView(R.id.tv_from_quesiton)
    TextView mTvFromQuestion;
    @BindView(R.id.tv_question_tip)
    TextView mTvQuestionTip;

    @Override
    protected void onResume() {
        super.onResume();
        mSTSDuration.resumeRecordDurationSTS();
        // If a login was started from a favourite tap, resumeTask replays that favourite once the
        // user returns.
        resumeTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSTSDuration.pauseRecordDurationSTS();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle("");
        // The intent must be read before request(), which sends mId as "pid".
        getDataFromIntent();
        // The caches exist before the first response so that keepData always has a list to append
        // to.
        mTimeSortData = new ArrayList<>();
        mHotSortData = new ArrayList<>();
        mWillRestore = true;
        initView();
        request();
    }

    private void initView() {
        mProgressBar = new AppProgressBar(this);
        LinearLayoutManager layoutManager = new LinearLayoutManagerWithSmoothScroller(this, 0);
        mRecyclerView.setLayoutManager(layoutManager);
        // Two scroll listeners run on this list: this one triggers onLoadMore, and the one added
        // by registerSTSScrollCallback records which comments were shown.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange,
                R.color.refresh_color_1,
                R.color.refresh_color_2,
                R.color.refresh_color_3);
        // The adapter starts empty. Rows arrive through refresh or changeSort in onReqSuccess.
        mAdapter = new CommentDetailAdapter(this, new ArrayList<CommentDetailItem>());
        mAdapter.setOnCommentItemClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnFeedBackListener(this);
        mAdapter.setOnDeleteListener(this);
        mAdapter.setSortListener(this);
        mAdapter.setOnUserInteractListener(this);
        mRecyclerView.setAdapter(mAdapter);

        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            registerSTSScrollCallback(mRecyclerView, (LinearLayoutManager) mRecyclerView.getLayoutManager());
        }
    }

    /**
     * Builds the GET for /ask/comments from mSort, mIsRefresh and the active order's pagination.
     * For example, loading more in hot order while the hot pagination can load more sends pid,
     * order 1, with_answer 0, page set to getNext(), and last_post_id taken from the adapter's
     * last id when that id is not empty.
     */
    private void request() {
        NoLeakHttpClient<CommentDetailResponse> client = new NoLeakHttpClient<>(this,
                new CommentCallback(this));
        Map<String, String> params = new ArrayMap<>();
        params.put("pid", mId);
        params.put("order", mSort + "");

        // A refresh asks for the answer as well (with_answer 1) and sends no page, so the first
        // page comes back.
        if (mIsRefresh) {
            params.put("with_answer", "1");
            params.remove("page");
            params.remove("last_post_id");
        } else {
            params.put("with_answer", "0");
            if (mSort == SORT_NEWEST) {
                // The page number comes only from the pagination of the active order. When that
                // order cannot load more, no page is sent.
                if (Pagination.canLoadeMore(mTimePagination)) {
                    params.put("page", mTimePagination.getNext() + "");
                }
            } else {
                if (Pagination.canLoadeMore(mHotPagination)) {
                    params.put("page", mHotPagination.getNext() + "");
                }
            }
            if (!TextUtils.isEmpty(mAdapter.getLastId())) {
                params.put("last_post_id", mAdapter.getLastId());
            }
        }

        // A sort-switch fetch overrides everything above: newest order, no answer and the first
        // page. mSort still holds the old order at this point and only changes in onReqSuccess.
        if (mRequestCommentsWithProgressbar) {
            params.put("order", "0");
            params.put("with_answer", "0");
            params.remove("last_post_id");
            params.remove("page");
        }

        client.get("/ask/comments", params, CommentDetailResponse.class);
    }

    /**
     * A null response is ignored, and a server error only shows its message. In both cases the
     * rows and paginations stay as they were.
     */
    private void onReqSuccess(CommentDetailResponse data) {
        if (data == null) {
            return;
        }
        if (data.isError()) {
            ToastUtil.toast(this, data.getMessage());
            return;
        }

        // The list stays hidden until the first successful response makes it visible.
        if (mSwipeRefreshLayout.getVisibility() == View.GONE) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }

        // One page counter per sort order, created when that order first gets a response.
        if (!mSTSMaxPage.containsKey(mSort)) {
            mSTSMaxPage.put(mSort, new STSEventMaxPageHelper());
        }

        // A refresh resets the counters of all orders, while each further page adds one to the
        // counter of the current order.
        if (mIsRefresh) {
            for (STSEventMaxPageHelper item : mSTSMaxPage.values()) {
                item.resetPageCount();
            }
        } else {
            mSTSMaxPage.get(mSort).increasePageCount("detail_topic", getSTSExt());
        }

        List<CommentDetailItem> list = new ArrayList<>();
        List<CommentCase> comments;
        // This comments-only branch answers a sort switch. mSort must be set to newest before
        // keepData so that the rows go into mTimeSortData. The rows go to changeSort rather than
        // refresh, and the return skips the hot pagination, the launch options and the duration
        // record below.
        if (mRequestCommentsWithProgressbar) {
            mSort = SORT_NEWEST;
            CommentDetailItem item;
            comments = data.getData().getComments();
            if (comments != null && comments.size() > 0) {
                mAdapter.setHasComment(true);
                for (int i = 0; i < comments.size(); i++) {
                    item = new CommentDetailItem(comments.get(i));
                    list.add(item);
                    keepData(item);
                }
            }
            mTimePagination = data.getData().getPagination();
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mTimePagination));
            mAdapter.changeSort(list, mSort);
            mRequestCommentsWithProgressbar = false;
            return;
        }
        CommentDetailItem item;
        if (mIsRefresh) {
            List<CommentCase> firsts = data.getData().getComments();
            // In newest order with a cached list, a first returned post id equal to the cached
            // first post id means the pull brought nothing new, and a toast says so. The rows are
            // still rebuilt.
            if (firsts != null && firsts.size() > 0) {
                String oldPostId = firsts.get(0).getPostId();
                if (mSort == SORT_NEWEST && mTimeSortData.size() > 0) {
                    if (oldPostId.equals(mTimeSortData.get(0).getComment().getPostId())) {
                        ToastUtil.toast(CommentDetailActivity.this, R.string.no_new_data);
                    }
                }
            }
            // Only the cache of the current order is cleared. The other order keeps its rows and
            // pagination until it is refreshed itself.
            if (mSort == SORT_NEWEST) {
                mTimeSortData.clear();
            } else {
                mHotSortData.clear();
            }
            // The loaded answer supplies the question id and title used for statistics, posting
            // and the header. invalidateOptionsMenu asks for the menu to be prepared again.
            mTopicAnswer = data.getData().getAnswer();
            mQuestionId = mTopicAnswer.getThreadId();
            mQuestion = mTopicAnswer.getQuestionTitle();
            invalidateOptionsMenu();
            mTvFromQuestion.setText(mTopicAnswer.getQuestionTitle());
            list.add(new CommentDetailItem(data.getData().getAnswer()));
            comments = data.getData().getComments();
            // A refresh builds the rows as the answer at 0, the TYPE_COMMENT_TITLE row at 1, then either the
            // comments from 2 or a single TYPE_EMPTY row. mSTSDiscussStartPostion is therefore 1, and
            // onDelete relies on the answer being at position 0.
            item = new CommentDetailItem(CommentDetailItem.TYPE_COMMENT_TITLE);
            list.add(item);
            mSTSDiscussStartPostion = list.size() - 1;
            if (comments == null || comments.size() == 0) {
                if (mIsRefresh) {
                    mAdapter.setHasComment(false);
                    item = new CommentDetailItem(CommentDetailItem.TYPE_EMPTY);
                    list.add(item);
                }
            } else {
                mAdapter.setHasComment(true);
                for (int i = 0; i < comments.size(); i++) {
                    item = new CommentDetailItem(comments.get(i));
                    list.add(item);
                    keepData(item);
                }
            }
        } else {
            // Load more appends comments only. The adapter receives them below with mIsRefresh
            // false.
            comments = data.getData().getComments();
            if (comments != null && comments.size() > 0) {
                mAdapter.setHasComment(true);
                for (int i = 0; i < comments.size(); i++) {
                    item = new CommentDetailItem(comments.get(i));
                    list.add(item);
                    keepData(item);
                }
            }
        }

        // Only the active order's pagination is replaced, and the adapter's load-more flag follows
        // it.
        if (mSort == SORT_NEWEST) {
            mTimePagination = data.getData().getPagination();
        } else {
            mHotPagination = data.getData().getPagination();
        }

        mAdapter.setCanloadMore(mSort == SORT_NEWEST ?
                Pagination.canLoadeMore(mTimePagination) :
                Pagination.canLoadeMore(mHotPagination));
        mAdapter.refresh(mIsRefresh, list);
        // restoreContent runs only after the first successful load, because mWillRestore is
        // cleared here.
        if (mWillRestore) {
            mWillRestore = false;
            restoreContent();
        }
        if (mIsRefresh) {
            // The input dialog opens 80 ms after the rows are set, and only for a logged-in user.
            // Any exception thrown while opening it is caught and ignored.
            if (mShowCommentDialog && isLogin()) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onWillInput();
                        } catch (Exception e) {
                        }
                    }
                }, 80);
            }
            mShowCommentDialog = false;
            // Scrolls to row 1, the comment title, only when there are more than six rows. With
            // the answer and the title that means at least five comments; for example, four
            // comments give six rows and no scroll.
            if (mScrollToComment && list.size() > 6) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mRecyclerView.getLayoutManager().smoothScrollToPosition(mRecyclerView, null, 1);
                        } catch (Exception e) {
                        }
                    }
                }, 100);
            }
            mScrollToComment = false;
        }

        // The page-duration record starts again after each successful response on this path.
        mSTSDuration.beginRecordDurationSTS("detail_topic_comment", mQuestionId, "");
    }

    /**
     * Appends to the cache of the current mSort, so callers must set mSort before calling it.
     */
    private void keepData(CommentDetailItem item) {
        if (mSort == SORT_NEWEST) {
            mTimeSortData.add(item);
        } else {
            mHotSortData.add(item);
        }
    }

    /**
     * ErrorHandle is told whether rows already exist, which separates a failed first load from a
     * failed refresh or page. The one-shot flags are cleared so that a later success does not act
     * on them.
     */
    private void onReqError(VolleyError error) {
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, error);
        mRequestCommentsWithProgressbar = false;
        mShowCommentDialog = false;
        mScrollToComment = false;
    }

    /**
     * Runs after both success and error. It restores the state view, stops the refresh spinner and
     * hides the progress bar.
     */
    private void onReqFinish() {
        mStateView.restore();
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressBar.dismiss();
    }

    /**
     * A sort-switch fetch shows the progress bar. The full-page progress shows only while the list
     * has no rows, so a refresh or load more shows neither.
     */
    private void onReqStart() {
        if (mRequestCommentsWithProgressbar) {
            mProgressBar.show();
        } else if (mAdapter.getItemCount() == 0)
        mStateView.showProgress(true);
    }

    /**
     * Empty text sends nothing. Otherwise this posts to /ask/comment with the current mQuoteId,
     * and adds question_id only when it is known. _deep is 0 for a reply to a comment and 1 for a
     * comment on the answer.
     */
    public void commitComment(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        NoLeakHttpClient<CommentCommitResponse> client = new NoLeakHttpClient<>(this, new SendCommentCallback(this));
        Map<String, String> params = new ArrayMap<>();

        if (!TextUtils.isEmpty(mQuestionId)) {
            params.put("question_id", mQuestionId);
        }
        params.put("quote_id", mQuoteId);
        if (mIsFeedback) {
            params.put("_deep", "0");
            params.put("content", content);
        } else {
            params.put("_deep", "1");
            params.put("content", content);
        }

        client.post("/ask/comment", params, CommentCommitResponse.class);
        UmengUtil.onEvent(CommentDetailActivity.this, "ydt_018_e003", "详情页按钮点击分布", "评论");
    }

    /**
     * Opens the reply dialog for one comment once the user is logged in. Its draft is kept under
     * mId + "@$_" + quoteId, apart from the top-level draft that is kept under mId alone.
     * mIsFeedback is set before the login check, so it is already true when the login screen
     * opens.
     */
    @Override
    public void onFeedBack(String quoteName, String quoteId) {
        mIsFeedback = true;
        if (isLogin()) {
            mQuoteId = quoteId;
            mQuoteName = quoteName;
            mCommentDialog = SimpleDetailCommentDialog.create(CommentDetailActivity.this,
                    new OnDialogSendClickListener() {
                        @Override
                        public void onDialogSendClick(int source, String sourceId, String questionId, String quoteId, String text, String quoteName) {
                            commitComment(text);
                        }

                        @Override
                        public void onDialogSendDismiss(int restoreType, String restoreKey, String restoreContent, boolean isSendContent) {
                            // When isSendContent is true, the dialog text is stored as this
                            // comment's draft. When it is false, the reply state falls back to a
                            // comment on the answer, with mQuoteId set to mId.
                            if (isSendContent) {
                                putRestoreContent(Constant.RESTORE_TOPIC_COMMENT_DETAIL, mId + "@$_" + mQuoteId, new RestoreContent(mQuoteId, "", restoreContent));
                            }
                            if (!isSendContent) {
                                mIsFeedback = false;
                                mQuoteId = mId;
                                mQuoteName = "";
                            }
                        }
                    },
                    SimpleDetailCommentDialog.TYPE_TOPIC, mId, "", mQuoteId, mQuoteName, "", "");
            mCommentDialog.setRestoreType(Constant.RESTORE_TOPIC_COMMENT_DETAIL);
            // The stored draft for this comment is loaded into the dialog before it is shown.
            String restoreContent = getRestoreContent(Constant.RESTORE_TOPIC_COMMENT_DETAIL, mId + "@$_" + mQuoteId).getContent();
            mCommentDialog.setRestoreContent(restoreContent);
            mCommentDialog.show();
        } else {
            IntentUtils.login(this);
        }
    }

    /**
     * Row 0 is the answer, so its post id comes from getAnswer; every other row is read as a
     * comment. The position travels with DelCommentCallback so that the same row is removed on
     * success.
     */
    @Override
    public void onDelete(int position) {
        final CommentDetailItem item = mAdapter.getData().get(position);
        NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(this, new DelCommentCallback(this, position));
        Map<String, String> params = new ArrayMap<>();

        if (position == 0) {
            params.put("post_id", item.getAnswer().getPostId());
        } else {
            params.put("post_id", item.getComment().getPostId());
        }

        client.post("/ask/delcomment", params, BaseResponse.class);
    }

    private void onCommentStart() {
        mProgressBar.show();
    }

    /**
     * A -1 error code also sends the user to login. Any error clears the reply state and leaves
     * mQuoteId empty rather than mId.
     */
    private void onCommentSuccess(CommentCommitResponse data) {
        if (data == null) {
            return;
        }
        if (data.isError()) {
            ToastUtil.toast(this, data.getMessage());
            if (data.getCode() == -1) {
                IntentUtils.login(this);
            }
            mIsFeedback = false;
            mQuoteName = "";
            mQuoteId = "";
            return;
        }


        // A positive score shows the points toast.
        if (data.getData().getScore() > 0) {
            ToastUtil.toastComment(this, data.getData().getScore());
        }

        // Clears the draft under the key the dialog used: mId for a comment on the answer, or mId
        // + "@$_" + quote id for a reply.
        if (!mIsFeedback) {
            clearRestoreContent(Constant.RESTORE_TOPIC_COMMENT_DETAIL, mId, false, "");
        } else {
            clearRestoreContent(Constant.RESTORE_TOPIC_COMMENT_DETAIL, mId + "@$_" + mQuoteId, true, mQuoteId);
        }
        if (mIsFeedback) {
            ToastUtil.toast(this, R.string.feedback_success);
        } else {
            ToastUtil.toast(this, R.string.comment_success);
        }
        mIsFeedback = false;
        mQuoteName = "";
        mQuoteId = "";

        if (mCommentDialog != null && mCommentDialog.isShowing()) {
            mCommentDialog.dismiss();
        }

        // The new row is built from the comment returned by the server.
        CommentDetailItem item = new CommentDetailItem(CommentDetailItem.TYPE_COMMENT);
        item.setComment(data.getData().getComment());

        // The new comment goes to the front of the newest cache only when that cache has rows. An
        // empty cache is fetched again on the next switch to newest.
        if (mTimeSortData.size() > 0) {
            mTimeSortData.add(0, item);
        }

        // In newest order the row is inserted into the adapter. In hot order it is added and
        // inserted only when the hot list was empty; otherwise the hot rows are left unchanged.
        if (mSort == SORT_NEWEST) {
            mAdapter.insertNewComemnt(item);
        } else {
            if (mHotSortData.size() == 0) {
                mHotSortData.add(item);
                mAdapter.insertNewComemnt(item);
            }
        }

        // The answer's reply count goes up by one, and listeners are told the new count.
        updateReplyCount(1);
    }

    private void onCommentFinish() {
        mProgressBar.dismiss();
    }

    /**
     * A failed send shows a toast and drops the reply flag, but it keeps mQuoteId and mQuoteName.
     */
    private void onCommentError(VolleyError e) {
        ErrorHandle.errorToast(this, e);
        mIsFeedback = false;
    }

    private void restoreContent() {
    }

    /**
     * Opens the dialog for a comment on the answer, quoting mId. The quote id that the dialog
     * hands back to onDialogSendClick is stored in mQuoteId before sending. The draft key is mId
     * alone.
     */
    @Override
    public void onWillInput() {
        if (isLogin()) {
            mCommentDialog = SimpleDetailCommentDialog.create(CommentDetailActivity.this,
                    new OnDialogSendClickListener() {
                        @Override
                        public void onDialogSendClick(int source, String sourceId, String quoteId, String questionId, String text, String quoteName) {
                            mQuoteId = quoteId;
                            commitComment(text);
                        }

                        @Override
                        public void onDialogSendDismiss(int restoreType, String restoreKey, String restoreContent, boolean isSendContent) {
                            if (isSendContent) {
                                putRestoreContent(Constant.RESTORE_TOPIC_COMMENT_DETAIL, mId, new RestoreContent(mQuoteId, "", restoreContent));
                            }
                        }
                    },
                    SimpleDetailCommentDialog.TYPE_TOPIC, mId, "", mId, mQuoteName, "", "");
            mCommentDialog.setRestoreType(Constant.RESTORE_TOPIC_COMMENT_DETAIL);
            String restoreContent = getRestoreContent(Constant.RESTORE_TOPIC_COMMENT_DETAIL, mId).getContent();
            mCommentDialog.setRestoreContent(restoreContent);
            mCommentDialog.show();
        } else {
            IntentUtils.login(this);
        }
    }

    /**
     * A retry from the state view runs a full refresh.
     */
    @Override
    public void onReload() {
        mIsRefresh = true;
        mStateView.restore();
        request();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            default:
                break;
            case android.R.id.home:
                finish();
                break;
            case R.id.action_share:
                share();
                break;
        }
        return true;
    }

    /**
     * Reads the share info from mTopicAnswer, so it needs a loaded answer. onItemShareClick checks
     * for one before calling it.
     */
    private void share() {
        UmengUtil.onEvent(CommentDetailActivity.this, "ydt_018_e003", "详情页按钮点击分布", "分享");
        IntentUtils.shareCollection(this, 50, mTopicAnswer.getShareInfo());
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    /**
     * Every menu item is removed each time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean ret = true;
        menu.clear();
        return ret;
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    /**
     * The launch options are read from extras under the keys used here, including the "quesiton"
     * spelling.
     */
    private void getDataFromIntent() {
        mId = getIntent().getStringExtra("id");
        mQuestionId = getIntent().getStringExtra("question_id");
        mQuestion = getIntent().getStringExtra("quesiton");
        mDirect = getIntent().getBooleanExtra("direct", false);
        mShowCommentDialog = getIntent().getBooleanExtra("showcommentdialog", false);
        mScrollToComment = getIntent().getBooleanExtra("scroll_to_comment", false);
        // With no "id" extra, the id is read from the "id" query parameter of the data URI, and
        // the screen counts as opened directly.
        if (TextUtils.isEmpty(mId)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mId = uri.getQueryParameter("id");
                mDirect = true;
            }
        }
        // Top-level comments quote the answer itself.
        mQuoteId = mId;
    }

    @Override
    protected void resetZanStatus(int position) {
        mAdapter.resetZanStatus(position);
    }

    /**
     * The next page is requested only when the current order can load more and no page is already
     * loading. After 10 ms the loading flag is set, the last row is redrawn, and mIsRefresh is set
     * to false before request() so that the page parameters are sent.
     */
    @Override
    public void onLoadMore() {
        if ((mSort == SORT_NEWEST ? Pagination.canLoadeMore(mTimePagination) :
                Pagination.canLoadeMore(mHotPagination))
                && !mAdapter.isLoading()) {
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
    }

    /**
     * Tapping the current order does nothing. Hot is always served from its cache. Newest uses its
     * cache when it has rows and otherwise fetches with the progress bar, and mSort changes only
     * when that response arrives. The statistics event is sent for each change of order, even
     * while the fetch is still pending.
     */
    @Override
    public void onSortClick(int sort) {
        if (sort == mSort) {
            return;
        }
        if (sort == SORT_HOT) {
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mHotPagination));
            mAdapter.changeSort(mHotSortData, sort);
            mSort = sort;
        } else {
            if (mTimeSortData == null || mTimeSortData.size() == 0) {
                mRequestCommentsWithProgressbar = true;
                mIsRefresh = true;
                request();
            } else {
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mTimePagination));
                mAdapter.changeSort(mTimeSortData, sort);
                mSort = sort;
            }
        }
        UmengUtil.onEvent(CommentDetailActivity.this, "ydt_018_e003", "详情页按钮点击分布",
                sort == SORT_HOT ? "按热度排序" : "按时间排序");
    }

    @Override
    public void onZanCommentClick(CommentCase item, int position) {
        super.onZanCommentClick(item, position);
        UmengUtil.onEvent(CommentDetailActivity.this, "ydt_018_e003", "详情页按钮点击分布", "点赞");
    }

    @Override
    public void onPhotoCommentClick(CommentCase item) {

    }

    /**
     * Only on a direct launch, opens the question collection using the thread id of the clicked
     * row's answer.
     */
    @Override
    public void onItemClick(Object item, int position) {
        if (mDirect) {
            UmengUtil.onEvent(CommentDetailActivity.this, "ydt_018_e003", "详情页按钮点击分布", "标题栏相关跳转");
            CommentDetailItem data = (CommentDetailItem) item;
            String id = data.getAnswer().getThreadId();
            Intent intent = new Intent(CommentDetailActivity.this, TopicsCollectionActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    /**
     * Makes the same jump from the question header, using mQuestionId, and also only on a direct
     * launch.
     */
    @OnClick(R.id.ll_content)
    public void onTopicClick() {
        if (mDirect) {
            UmengUtil.onEvent(CommentDetailActivity.this, "ydt_018_e003", "详情页按钮点击分布", "标题栏相关跳转");
            Intent intent = new Intent(CommentDetailActivity.this, TopicsCollectionActivity.class);
            intent.putExtra("id", mQuestionId);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.comment_detail_activity;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    /* 删除评论 */
    static class DelCommentCallback implements RequestCallback<BaseResponse> {
        /**
         * Each method checks get() before forwarding, so a response that arrives after the
         * activity is gone does nothing.
         */
        WeakReference<CommentDetailActivity> weak;
        /**
         * Index of the row whose delete is in flight, passed back to onDelCommentSuccess.
         */
        int position;

        public DelCommentCallback(CommentDetailActivity activity, int position) {
            super();
            this.weak = new WeakReference<>(activity);
            this.position = position;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onDelCommentStart();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null) {
                weak.get().onDelCommentSuccess(response, position);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onDelCommentError(error);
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
        mProgressBar.show();
    }

    /**
     * Deleting the answer at row 0 posts a Delete event for mId and closes the screen. For any
     * other row, the reply count drops by one, the row is removed from the adapter data, and the
     * rows from that position to the end are rebound.
     */
    private void onDelCommentSuccess(BaseResponse data, int position) {
        if (data == null) {
            return;
        }
        if (data.isError()) {
            ToastUtil.toast(this, data.getMessage());
            if (data.getCode() == -1) {
                IntentUtils.login(this);
            }
            return;
        }

        if (position == 0) {
            CommentTopicChangeEvent commentTopicChangeEvent =
                    new CommentTopicChangeEvent(CommentDetailActivity.this, BaseContentChangeEvent.EventType.Comment);
            commentTopicChangeEvent.setContentId(mId);
            commentTopicChangeEvent.setChangeType(CommentTopicChangeEvent.ChangeType.Delete);
            EventBus.getDefault().post(commentTopicChangeEvent);

            finish();
        } else {
            updateReplyCount(-1);
            CommentDetailItem item = mAdapter.getData().get(position);
            mAdapter.getData().remove(item);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyItemRangeChanged(position, mAdapter.getItemCount());
        }
    }

    private void onDelCommentFinish() {
        mProgressBar.dismiss();
    }

    /**
     * A failed delete shows a toast; the row stays in place.
     */
    private void onDelCommentError(VolleyError e) {
        ErrorHandle.errorToast(this, e);
        mIsFeedback = false;
    }

    /* 提交评论 callback */
    static class SendCommentCallback implements RequestCallback<CommentCommitResponse> {
        /**
         * Weak reference, checked on each callback before forwarding to the comment handlers.
         */
        WeakReference<CommentDetailActivity> weak;

        public SendCommentCallback(CommentDetailActivity activity) {
            super();
            this.weak = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onCommentStart();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onSuccess(CommentCommitResponse response) {
            if (weak.get() != null) {
                weak.get().onCommentSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onCommentError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onCommentFinish();
            }
        }
    }

    /* 拉取评论 callback */
    static class CommentCallback implements RequestCallback<CommentDetailResponse> {
        /**
         * Weak reference, checked on each callback before forwarding to the load handlers.
         */
        WeakReference<CommentDetailActivity> weak;

        public CommentCallback(CommentDetailActivity activity) {
            super();
            this.weak = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onSuccess(CommentDetailResponse response) {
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


    /**
     * status is 1 when the answer is not yet zanned and 0 when it is, so each tap asks for the
     * opposite of the current state.
     */
    @Override
    public void onItemZanClick(final TopicAnswer data, final int position) {
        Map<String, String> params = new HashMap<>();

        params.put("post_id", data.getPostId());
        params.put("status", data.isZan() ? "0" : "1");

        // The position is kept so that a failure can reset that row's zan state.
        new NoLeakHttpClient<>(this, new ZanCallback(this, position))
                .get("/ask/zan", params, BaseResponse.class);
    }

    @Override
    public void onItemDiscussClick(TopicAnswer data, final int position) {
        // Performs a click on the tv_hint view, so the discuss button runs whatever that view's
        // click handler does.
        findViewById(R.id.tv_hint).performClick();
    }

    /**
     * The answer and position are stored first so that resumeTask can repeat this call after a
     * login. A logged-out user is sent to login, and the returned task id is saved. status is 1
     * when the answer is liked and 0 otherwise, and the user id and token come from mUserInfo.
     */
    @Override
    public void onItemFavClick(TopicAnswer data, final int position) {

        mFav_model = data;
        mFav_position = position;

        if (!isLogin()) {
            setLoginTaskId(IntentUtils.login4Fav(this));
            return;
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("post_id", data.getPostId());
        params.put("status", String.valueOf(data.isLike() ? 1 : 0));
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());

        new NoLeakHttpClient<>(CommentDetailActivity.this, new ItemFavReqCallback(CommentDetailActivity.this, position))
                .get("/ask/favanswer", params, BaseFavResponse.class);
    }

    @Override
    public void onItemShareClick(TopicAnswer data, int position) {
        if (mTopicAnswer != null) {
            share();
        }
    }

    /**
     * Target of the last favourite tap, replayed by resumeTask.
     */
    private TopicAnswer mFav_model;
    private int mFav_position;

    /* answer zan callback */
    static class ZanCallback implements RequestCallback<BaseResponse> {
        WeakReference<CommentDetailActivity> weak;
        int pos;

        public ZanCallback(CommentDetailActivity activity, int pos) {
            super();
            this.weak = new WeakReference<>(activity);
            this.pos = pos;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        /**
         * On success, the answer's current zan state and count are read from mTopicAnswer and
         * posted for other screens.
         */
        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null) {
                TopicAnswer answer = weak.get().mTopicAnswer;
                TopicAnswerChangeEvent topicAnswerChangeEvent =
                        new TopicAnswerChangeEvent(weak.get(), BaseContentChangeEvent.EventType.Zan);
                topicAnswerChangeEvent.setContentId(answer.getPostId());
                topicAnswerChangeEvent.setContentType(1403);
                topicAnswerChangeEvent.setZan(answer.isZan());
                topicAnswerChangeEvent.setZanNum(answer.getZanNum());
                EventBus.getDefault().post(topicAnswerChangeEvent);
            }
        }

        @Override
        public void onError(VolleyError error) {
            // A failure resets the zan state of the row at the captured position.
            if (weak.get() != null) {
                weak.get().onTopicAnswerZanError(error, pos);
            }
        }

        @Override
        public void onFinish() {
        }
    }

    /* item fav click callback */
    static class ItemFavReqCallback implements RequestCallback<BaseFavResponse> {
        /**
         * Weak reference; a null get() makes each callback return without doing anything.
         */
        WeakReference<CommentDetailActivity> mAct;
        int pos;

        public ItemFavReqCallback(CommentDetailActivity act, int pos) {
            super();
            this.mAct = new WeakReference<>(act);
            this.pos = pos;
        }

        @Override
        public void onStart() {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onItemFavReqStart(pos);
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onItemFavReqSuccess(response, pos);
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onItemFavReqError(error, pos);
        }

        @Override
        public void onFinish() {

        }
    }


    /**
     * The adapter flips the favourite before the server answers. The event then carries
     * mTopicAnswer's like state and count as read after that flip.
     */
    private void onItemFavReqStart(int position) {
        mAdapter.changeFavStatus(position);
        final TopicAnswer answer = mTopicAnswer;
        TopicAnswerChangeEvent topicAnswerChangeEvent =
                new TopicAnswerChangeEvent(CommentDetailActivity.this, BaseContentChangeEvent.EventType.Like);
        topicAnswerChangeEvent.setContentId(answer.getPostId());
        topicAnswerChangeEvent.setContentType(1403);
        topicAnswerChangeEvent.setLike(answer.isLike());
        topicAnswerChangeEvent.setLikeNum(answer.getLikeNum());
        EventBus.getDefault().post(topicAnswerChangeEvent);
    }

    /**
     * On failure, the adapter flips the favourite back and a second event is posted with the state
     * read after the flip back.
     */
    private void onItemFavReqError(VolleyError e, int position) {
        ErrorHandle.error(this, null, true, e);
        mAdapter.changeFavStatus(position);
        final TopicAnswer answer = mTopicAnswer;
        TopicAnswerChangeEvent topicAnswerChangeEvent =
                new TopicAnswerChangeEvent(CommentDetailActivity.this, BaseContentChangeEvent.EventType.Like);
        topicAnswerChangeEvent.setContentId(answer.getPostId());
        topicAnswerChangeEvent.setContentType(1403);
        topicAnswerChangeEvent.setLike(answer.isLike());
        topicAnswerChangeEvent.setLikeNum(answer.getLikeNum());
        EventBus.getDefault().post(topicAnswerChangeEvent);
    }

    /**
     * A -1 code means the token was rejected: the user is sent to login again and the task id is
     * saved so that resumeTask retries. Other errors show the server message. Success only adds a
     * points toast when the score is positive, because the favourite was already flipped at start.
     */
    private void onItemFavReqSuccess(BaseFavResponse response, int position) {
        if (response.isError()) {
            if (response.getCode() == -1) {
                ToastUtil.toast(this, R.string.token_error);
                setLoginTaskId(IntentUtils.login4Fav(this));
            } else {
                ToastUtil.toast(this, response.getMessage());
            }
        } else {
            if (response.getData() != null && response.getData().getScore() > 0) {
                ToastUtil.toastFav(CommentDetailActivity.this, response.getData().getScore());
            }
        }
    }

    private void onTopicAnswerZanError(VolleyError e, int position) {
        ErrorHandle.errorToast(this, e);
        if (mAdapter != null) {
            mAdapter.resetTopicAnswerZanStatus(position);
        }
    }

    /**
     * Time spent on the page. It is paused in onPause, resumed in onResume, and begun again after
     * each successful load.
     */
    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    /**
     * Remembers which comment post ids have already been reported as shown.
     */
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();

    private void registerSTSScrollCallback(RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll passes the last visible position to the shown-comment check.
                int lastPostion = layoutManager.findLastVisibleItemPosition();
                updateSTSItemShown(lastPostion);
            }
        });
    }

    private int mSTSDiscussStartPostion;

    private void updateSTSItemShown(int lastPostion) {
        // Only comment rows after the TYPE_COMMENT_TITLE row are counted, and each post id is recorded once. For
        // example, with the TYPE_COMMENT_TITLE row at 1, last visible at 5 and 4 rows of data, rows 2 to 3 are
        // checked. The last visible row counts only if STSShownUtil reports it shown.
        if (mSTSDiscussStartPostion > 0 && lastPostion > mSTSDiscussStartPostion) {
            // start from 'discuss' + 1
            int start = mSTSDiscussStartPostion + 1;
            CommentDetailItem detailItem;
            int end = lastPostion;
            // The end is clamped to the last data row, because the last visible position can be at
            // or beyond the size of the data list.
            if (lastPostion >= mAdapter.getData().size()) {
                end = mAdapter.getData().size() - 1;
            }
            for (int i = start; i <= end; i++) {
                detailItem = mAdapter.getData().get(i);
                // Title and empty rows have no comment, so they are skipped.
                if (detailItem.getComment() != null) {
                    if (!mSTSItemShown.containsKey(detailItem.getComment().getPostId(), 1403)) {
                        if (i == lastPostion) {
                            if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), lastPostion)) {
                                mSTSItemShown.beginRecordShownSTS("detail_topic_comment", detailItem.getComment().getPostId(), 1403, "", getSTSExt());
                            }
                        } else {
                            mSTSItemShown.beginRecordShownSTS("detail_topic_comment", detailItem.getComment().getPostId(), 1403, "", getSTSExt());
                        }
                    }
                }
            }
        }
    }

    /**
     * Page counters keyed by sort value, filled lazily in onReqSuccess.
     */
    private Map<Integer, STSEventMaxPageHelper> mSTSMaxPage = new HashMap<>();

    /**
     * JSON extras attached to the statistics events: question title, answer id, question id and
     * current order.
     */
    private String getSTSExt() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("“topic_title", mQuestion);
        jsonObject.addProperty("topic_id", mId);
        jsonObject.addProperty("topic_comment_id", mQuestionId);
        jsonObject.addProperty("order", mSort);
        return jsonObject.toString();
    }

    // adjust the answer's reply count and notify listeners
    private void updateReplyCount(int delta) {
        // Does nothing before the answer has loaded. For example, a reply count of 3 with a delta
        // of 1 stores "4" and posts an Update event with comment count "4".
        if (mTopicAnswer == null) {
            return;
        }
        mTopicAnswer.setReplyNum(String.valueOf(mTopicAnswer.getReplyNum() + delta));
        CommentTopicChangeEvent commentTopicChangeEvent =
                new CommentTopicChangeEvent(CommentDetailActivity.this, BaseContentChangeEvent.EventType.Comment);
        commentTopicChangeEvent.setContentId(mId);
        commentTopicChangeEvent.setChangeType(CommentTopicChangeEvent.ChangeType.Update);
        commentTopicChangeEvent.setCommnetNum(String.valueOf(mTopicAnswer.getReplyNum()));
        EventBus.getDefault().post(commentTopicChangeEvent);
    }

    /**
     * Compares the app's pending login task with the one this screen saved. On a match the saved
     * id is cleared first, so the favourite is replayed only once, and onItemFavClick runs again
     * with the saved answer and position.
     */
    private void resumeTask() {
        if (App.getInstance().getLoginTaskId() == getLoginTaskId()) {
            setLoginTaskId(0);
            onItemFavClick(mFav_model, mFav_position);
        }
    }
}
