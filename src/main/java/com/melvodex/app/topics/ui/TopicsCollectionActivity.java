/*
 * Shows one topic: a header built from the topic's question data, then a paged list of answers
 * that can be sorted by hotness or by time. request() sends the list query, and
 * TopicCommentsCallback passes each result to onReqSuccess. Two flags shape the query and how the
 * reply is merged. mIsRefresh picks between a full reload with header items and appending the next
 * page. mRequestCommentsWithProgressbar marks a reload of a single sort order after the user
 * switches order. Each order keeps its own cached items and Pagination, so switching back to an
 * order that already has data needs no request. Posting, following, favourites, EventBus sync and
 * statistics reuse the same fields.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.JsonObject;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.App;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.listener.OnDialogSendClickListener;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.listener.SortClickListener;
import com.melvodex.app.common.restore.RestoreContent;
import com.melvodex.app.common.util.ActivityUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PageViewUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.CommentTopicChangeEvent;
import com.melvodex.app.entity.event.TopicAnswerChangeEvent;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.CommentCommitResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.UpdateFollowStateResponse;
import com.melvodex.app.topics.adapter.TopicCollectionAdapter;
import com.melvodex.app.topics.entity.TopicAnswer;
import com.melvodex.app.topics.entity.TopicCollectionItem;
import com.melvodex.app.topics.entity.TopicQuestion;
import com.melvodex.app.topics.entity.TopicSection;
import com.melvodex.app.topics.entity.TopicsQueryType;
import com.melvodex.app.topics.entity.response.TopicsCollectionAnswersResponse;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.FollowButtonInToolbar;
import com.melvodex.app.widget.SimpleDetailCommentDialog;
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

/**
 * Class: 话题 - 话题收集页
 */

public class TopicsCollectionActivity extends BaseSimpleFootCommentActivity
        implements ObservableScrollViewCallbacks, RecyclerViewLoadMoreListener.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewItemClickListener,
        SortClickListener, TopicCollectionAdapter.OnCommentIconClickListener, TopicCollectionAdapter.OnCommentFavClickListener {
    //发表评论页面的请求码
    private static final int REQ_CODE_JOIN = 100;

    /**
     * These values are sent as the "order" query parameter, passed to the adapter's changeSort,
     * and used as keys of mSTSMaxPage.
     */
    private static final int SORT_BY_TIME = 0;
    private static final int SORT_BY_HOT = 1;

    /**
     * The four view fields are injected by ButterKnife from topics_collection_activity; initView
     * and initQuestionInfo use them directly.
     */
    @BindView(R.id.rv_topic)
    ObservableRecyclerView mRecyclerView;

    @BindView(R.id.srfl_topic)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.iv_headerpic)
    SimpleDraweeView mIvHeaderPic;

    @BindView(R.id.followbutton)
    FollowButtonInToolbar mFollowButton;

    /**
     * Read from the "id" extra, or from the "id" query parameter of the intent's data URI. It
     * stays empty or null if neither is present.
     */
    private String mId;//话题的ID
    private String mTitle;
    /**
     * Holds the follow state as a string code. "1" and "3" count as following in onFollowClick and
     * updateFollowStatus.
     */
    private String mFollowStatus;
    /**
     * Set only in initQuestionInfo, so it is 0 until the first reply that carries question data.
     * With 0 the clamp range in onScrollChanged is [0, 0], so the header image does not move.
     */
    private int mFlexibleSpaceHeight; // 顶部需要隐藏的高度

    private TopicCollectionAdapter mAdapter;

    private AppProgressBar mProgressBar;
    private ShareInfo mShareInfo; // 分享信息

    private SimpleDetailCommentDialog mCommentDialog;

    /**
     * Only MyTopics changes behaviour: onCreate then starts in time order instead of hot order.
     */
    private TopicsQueryType mQueryType = TopicsQueryType.AllTopics; //进来话题的标志

    /**
     * Each order has its own Pagination, which stays null until a reply for that order arrives.
     * Pagination.canLoadeMore is called with these fields whether or not they are null.
     */
    private Pagination mTimePagination, mHotPagination;//分页信息
    /**
     * Both caches hold only answer items, never header items, because keepData is the only method
     * that adds to them besides the insert paths in onActivityResult and onCommentSuccess.
     */
    private List<TopicCollectionItem> mTimeSortData;//按时间排序的list
    private List<TopicCollectionItem> mHotSortData;//按热度排序的list
    /**
     * true means request question data and rebuild the list; false means append the next page.
     * onRefresh, onReload and onSortClick set it to true, and onLoadMore sets it to false.
     */
    private boolean mIsRefresh = true; // 是否刷新
    private int mScrollY = 0; //列表滚动的高度

    /**
     * Set by onSortClick when the chosen order has no cached items. It is cleared in
     * onReqSuccess's sort-switch branch or in onReqError, so a later request is not taken for a
     * sort switch.
     */
    private boolean mRequestCommentsWithProgressbar = false;//用于切换的标志，是否正在请求

    private static final String ARG_SCROLL_Y = "scrolly";

    /**
     * When true, onBackPressed opens MainActivity instead of the normal back behaviour.
     */
    private boolean mIsFromChrome = false; //判断是不是从网页进来的话题

    private int mCommentOrder = SORT_BY_HOT; //默认进来按热度排序

    private AppProgressBar mFollowProgressBar;

    /**
     * mFav_model and mFav_position record the last favourite attempt, so resumeTask can repeat it
     * once a login started from requestFavItem comes back.
     */
    private TopicAnswer mFav_model;

    private int mFav_position;

    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();
    /**
     * One page-count helper per sort order, created lazily in onReqSuccess the first time that
     * order gets a reply.
     */
    private Map<Integer, STSEventMaxPageHelper> mSTSMaxPage = new HashMap<>();
    /**
     * Index of the "最新评论" title item in the list built by the last full refresh.
     * updateSTSItemShown only counts items after this index.
     */
    private int mSTSDiscussStartPostion;

    @Override
    protected void onStart() {
        super.onStart();
        // The EventBus handlers only change item data and set this flag, so the list is redrawn
        // once here when the screen becomes visible again.
        if (isNeedRefreshAdapter()) {
            mAdapter.notifyDataSetChanged();
            setNeedRefreshAdapter(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mTitle is still empty on the first resume; initQuestionInfo sends the same event once
        // the title arrives.
        if (!TextUtils.isEmpty(mTitle)) {
            UmengUtil.onEvent(this, "ydt_018_e002", "话题标题", mTitle);
        }
        mSTSDuration.resumeRecordDurationSTS();
        // Repeats a favourite request that was waiting for a login started by this screen.
        resumeTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSTSDuration.pauseRecordDurationSTS();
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
    public int getLayoutResId() {
        return R.layout.topics_collection_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StyleUtil.immersionWindow(getWindow(), false);

        // The id is resolved first because request(), the follow and comment calls and the
        // statistics all read mId.
        mId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mId)) {
            //从外部链接打开话题，则传递过来的是完整链接，取出ID
            Uri result = getIntent().getData();
            if (result != null) {
                mId = result.getQueryParameter("id");
                mIsFromChrome = true;
            }
        }

        mProgressBar = new AppProgressBar(this);
        // The caches must exist before initView and before the changeSort call below, which passes
        // mTimeSortData to the adapter.
        mTimeSortData = new ArrayList<>(); //按时间排序的list
        mHotSortData = new ArrayList<>();  //按热度排序的list
        initView();

        // Restores the scroll position after the list has been laid out. Example: scrollY 700 with
        // a header height of 500 gives offset 200, so item 0 is placed 200 px above the top. The
        // header height is only set by a reply, so the listener returns without scrolling if it
        // runs before one arrives.
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_SCROLL_Y)) {
            final int scrollY = savedInstanceState.getInt(ARG_SCROLL_Y, 0);
            ScrollUtils.addOnGlobalLayoutListener(mRecyclerView, new Runnable() {
                @Override
                public void run() {
                    if (mFlexibleSpaceHeight == 0) {
                        return;
                    }
                    int offset = scrollY % mFlexibleSpaceHeight;
                    RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                    if (manager != null && manager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) manager).scrollToPositionWithOffset(0, -offset);
                    }
                }
            });
            // mFlexibleSpaceHeight is still 0 at this point in onCreate, so both branches set the
            // header translation to 0.
            updateFlexibleSpace(scrollY);
        } else {
            updateFlexibleSpace(0);
        }

        TopicsQueryType tq = (TopicsQueryType) getIntent().getSerializableExtra("queryType");
        if (tq != null) {
            mQueryType = tq;
            // The sort order is chosen before request(), so the first query already carries order
            // 0 for personal topics.
            if (mQueryType == TopicsQueryType.MyTopics) {
                mCommentOrder = SORT_BY_TIME; //个人话题进来，按时间排序
                mAdapter.changeSort(mTimeSortData, SORT_BY_TIME);
            }
        }
        request();
    }

    //进入话题直接请求
    private void request() {

        // Example parameters. A refresh sends order, question_id and with_question=1. Loading more
        // in hot order sends with_question=0, page=<next> when more pages exist, and last_post_id
        // from the adapter.
        Map<String, String> params = new ArrayMap<>();
        params.put("order", "" + mCommentOrder);
        params.put("question_id", mId); //话题的ID

        // ArrayMap.put replaces an existing key, so the branch below can safely overwrite
        // with_question.
        if (mIsRefresh) {
            params.put("with_question", "1");//加载话题的详细信息
        } else {
            params.put("with_question", "0");
            if (mCommentOrder == SORT_BY_TIME) {
                //按时间排序
                if (Pagination.canLoadeMore(mTimePagination)) {
                    params.put("page", "" + mTimePagination.getNext());
                }
            } else {
                //按热度排序
                if (Pagination.canLoadeMore(mHotPagination)) {
                    params.put("page", "" + mHotPagination.getNext());
                }
            }
            params.put("last_post_id", mAdapter.getLastId());
        }

        //切换加载更多的标志，不需要加载详细信息
        if (mRequestCommentsWithProgressbar) {
            // onSortClick also sets mIsRefresh, so a sort-switch query ends up as only order,
            // question_id and with_question=0. It has no page and no last_post_id, and asks for
            // the first page without the question data.
            params.put("with_question", "0");
            params.remove("last_post_id");
        }

        // A new client and callback are made per request. The callback holds the activity only
        // through a WeakReference.
        NoLeakHttpClient<TopicsCollectionAnswersResponse> client = new NoLeakHttpClient
                <TopicsCollectionAnswersResponse>(this, new TopicCommentsCallback(this));

        client.get("/ask/answer", params, TopicsCollectionAnswersResponse.class);
    }


    // init
    private void initView() {
        // 设置下拉刷新的进度条颜色
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2,
                R.color.refresh_color_3);
        // Pull-to-refresh calls onRefresh, which reloads the whole page with header data.
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list; the first successful reply fills it through
        // refresh().
        mAdapter = new TopicCollectionAdapter(this, new ArrayList<TopicCollectionItem>());
        mAdapter.setOnCommentItemClickListener(this); //点击整个评论item
        mAdapter.setOnFeedBackListener(this);         //点击评论的回复按钮
        mAdapter.setCommentIconClickListener(this);   //点击评论的评论ICON
        mAdapter.setOnCommentFavClickListener(this);  //点击评论的点赞按钮
        // 1400 is the report type this screen passes to the adapter for topic content.
        mAdapter.setReportType(1400); //话题类型
        mAdapter.setOnItemClickListener(this);
        mAdapter.setSortListener(this); //点击排序按钮
        // Scrolling near the end calls onLoadMore, while the scroll callbacks below drive the
        // header parallax in onScrollChanged.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        mRecyclerView.setScrollViewCallbacks(this);
        mRecyclerView.setAdapter(mAdapter);

        // A LinearLayoutManager was set just above, so the item-shown statistics listener is
        // registered here.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            registerSTSScrollCallback(mRecyclerView, layoutManager);
        }
    }

    /**
     * Merges a list reply into the caches and the adapter. It takes one of three paths: a
     * sort-switch reload, a full refresh with header items, or appending a page.
     */
    private void onReqSuccess(TopicsCollectionAnswersResponse response) {

        if (response == null) {
            return;
        }

        // 返回错误时，显示错误信息
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            return;
        }

        // Page statistics are tracked per order. A refresh resets every order's count, and loading
        // more only counts pages for the current order.
        if (!mSTSMaxPage.containsKey(mCommentOrder)) {
            mSTSMaxPage.put(mCommentOrder, new STSEventMaxPageHelper());
        }
        if (mIsRefresh) {
            for (STSEventMaxPageHelper helper : mSTSMaxPage.values()) {
                helper.resetPageCount();
            }
        } else {
            mSTSMaxPage.get(mCommentOrder).increasePageCount("detail_topic", getSTSExt());
        }

        List<TopicCollectionItem> data = new ArrayList<>();
        //切换排序后请求的数据
        if (mRequestCommentsWithProgressbar) {
            //更新TimeSort的数据或者HotSort的数据
            if (mCommentOrder == SORT_BY_TIME) {
                // Only the cache of the order being switched to is emptied and rebuilt; the other
                // order's cache is left intact for fast switching back.
                mTimeSortData.clear();
            } else {
                mHotSortData.clear();
            }

            // The flag is cleared before the empty check, so the early return below still leaves
            // later requests on the normal path.
            mRequestCommentsWithProgressbar = false;//参数置反，避免死循环
            List<TopicAnswer> answers = response.getData().getAnswers();
            // On an empty reply the adapter keeps the empty list that onSortClick already gave it,
            // and this order's pagination is left unchanged.
            if (answers == null || answers.size() <= 0) {
                return;//只刷新，所以这块不用提示
            } else {
                mAdapter.setHasComment(true);
            }

            for (int i = 0; i < answers.size(); i++) {
                TopicCollectionItem item = new TopicCollectionItem(answers.get(i));
                data.add(item);
                // keepData puts each item into the cache of mCommentOrder; changeSort below then
                // shows that cache.
                keepData(item);
            }

            if (mCommentOrder == SORT_BY_TIME) {
                mTimePagination = response.getData().getPagination();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mTimePagination));
                mAdapter.changeSort(mTimeSortData, SORT_BY_TIME);
            } else {
                mHotPagination = response.getData().getPagination();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mHotPagination));
                mAdapter.changeSort(mHotSortData, SORT_BY_HOT);
            }
            return;
        }
        List<TopicAnswer> answers = response.getData().getAnswers();
        if (mIsRefresh) {
            if (answers != null && answers.size() > 0) {
                // Only in time order: if the newest answer has the same post id as the cached
                // first item, the toast tells the user there is nothing new. The list is still
                // rebuilt.
                String pId = answers.get(0).getPostId();
                if (mCommentOrder == SORT_BY_TIME && mTimeSortData.size() > 0 &&
                        pId.equals(mTimeSortData.get(0).getComment().getPostId())) {
                    ToastUtil.toast(this, R.string.no_new_data);
                }
            }
            if (mCommentOrder == SORT_BY_TIME) {
                mTimeSortData.clear();
            } else {
                mHotSortData.clear();
            }
            mRefreshLayout.setVisibility(View.VISIBLE);
            // Example: a question with two sections gives six header items (holder, title, intro,
            // two sections, join title). The "最新评论" item then sits at index 6, and the first
            // answer lands at index 7.
            data.addAll(initQuestionInfo(response.getData().getQuestion()));
            TopicCollectionItem pointer = new TopicCollectionItem(TopicCollectionItem.ITEM_TYPE_COMMENT_TITLE, "最新评论");
            pointer.setShowPadding(true);
            data.add(pointer);

            // Records the index of the "最新评论" item just added, for the item-shown statistics.
            mSTSDiscussStartPostion = data.size() - 1;
        }

        if (answers != null && answers.size() > 0) {

            mAdapter.setHasComment(true);
            if (mIsRefresh) {
                // data.size() is the index where the first answer will be placed.
                mAdapter.setFirstLatestCommentPos(data.size());
            }
            for (int i = 0; i < answers.size(); i++) {
                TopicCollectionItem item = new TopicCollectionItem(answers.get(i));
                data.add(item);
                keepData(item);

            }
        } else {
            // A refresh with no answers still marks where answers would begin, so the adapter can
            // show its no-comment state after the header.
            if (mIsRefresh) {
                mAdapter.setHasComment(false);
                mAdapter.setFirstLatestCommentPos(data.size());
            }
        }

        // The pagination of the current order is replaced with the reply's, which decides whether
        // the load-more footer stays active.
        if (mCommentOrder == SORT_BY_TIME) {
            mTimePagination = response.getData().getPagination();
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mTimePagination));
        } else {
            mHotPagination = response.getData().getPagination();
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mHotPagination));
        }
        // On a refresh, data holds header items plus answers; when loading more, it holds only the
        // new page's answers.
        mAdapter.refresh(mIsRefresh, data);
        PageViewUtil.pageView(this, mCommentOrder == SORT_BY_TIME ? mTimePagination : mHotPagination,
                "ydt_018_e001", "话题讨论页分页浏览情况");

        //重启时长统计
        mSTSDuration.beginRecordDurationSTS("detail_topic",
                mId, mTitle);
    }

    /**
     * Builds the header items in a fixed order. The closing ITEM_TYPE_JOIN_TITLE item is added even when question
     * is null, so a refresh always yields at least one header item.
     */
    private List<TopicCollectionItem> initQuestionInfo(TopicQuestion question) {

        List<TopicCollectionItem> data = new ArrayList<>();

        if (question != null) {
            // The title is taken only once, so a later refresh does not send the title event
            // again.
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = question.getTitle();
                UmengUtil.onEvent(this, "ydt_018_e002", "话题标题", mTitle);
            }

            mShareInfo = question.getShareInfo(); // 分享信息
            // onPrepareOptionsMenu shows the share item and the follow button only after
            // mShareInfo is set here.
            invalidateOptionsMenu();
            String widthStr = String.valueOf(question.getImageSize().getW());
            String heightStr = String.valueOf(question.getImageSize().getH());
            int width = Integer.parseInt(widthStr);
            int height = Integer.parseInt(heightStr);

            // The header is scaled to screen width. Example: an image of 750×400 on a screen 1080
            // px wide gives a zoom of about 0.694, so the header height becomes 576 px.
            double refWidth = getResources().getDisplayMetrics().widthPixels;
            double zoomRadio = width / refWidth;

            mFlexibleSpaceHeight = (int) (height / zoomRadio);
            mAdapter.setHeaderSize(width, height);
            mIvHeaderPic.setLayoutParams(LayoutParamsUtil.createFrameLayoutParams(this, width, height));
            FrescoUtil.load(this, question.getHeadimage(), mIvHeaderPic, FrescoUtil.PlaceHolderType.Banner, true);
            // Shows the header image again if it had been hidden.
            if (mIvHeaderPic.getVisibility() == View.GONE)
                mIvHeaderPic.setVisibility(View.VISIBLE); // 隐藏图片的在在网络异常的情况下要显示

            mFollowStatus = question.getFollowStatus();
            mFollowButton.setFollowStatus(question.getFollowStatus());

            // A placeholder item sits at the top of the list; the real header image is a separate
            // view that onScrollChanged moves.
            data.add(new TopicCollectionItem(TopicCollectionItem.ITEM_TYPE_HEADER_HODLER));
            TopicCollectionItem head = new TopicCollectionItem(TopicCollectionItem.ITEM_TYPE_TITLE, question.getTitle());
            head.setFollowStatus(question.getFollowStatus());
            data.add(head);
            data.add(new TopicCollectionItem(TopicCollectionItem.ITEM_TYPE_INTRO, question.getIntroduction()));
            List<TopicSection> sections = question.getSections();
            if (sections != null && sections.size() > 0) {
                for (int i = 0; i < sections.size(); i++) {
                    TopicCollectionItem sectionItem = new TopicCollectionItem(TopicCollectionItem.ITEM_TYPE_SECTION);
                    // Only the first section item is drawn with padding.
                    sectionItem.setShowPadding(i == 0);
                    sectionItem.setSection(sections.get(i));
                    data.add(sectionItem);
                }
            }
        }
        // The join-title item closes the header block.
        data.add(new TopicCollectionItem(TopicCollectionItem.ITEM_TYPE_JOIN_TITLE));
        return data;
    }

    private void onReqStart() {
        // A sort switch shows a blocking progress dialog. Other requests show the full-screen
        // progress only when the list is empty, and otherwise rely on the refresh or load-more
        // indicators.
        if (mRequestCommentsWithProgressbar) {
            //显示等待框
            mProgressBar.show();
        } else {
            if (mAdapter.getItemCount() == 0) {
                mStateView.showProgress(true); // 没有数据的时候显示全屏等待
            }
        }
    }

    private void onReqError(VolleyError e) {
        e.printStackTrace();
        // Without this reset, the next ordinary request would be treated as a sort switch in
        // request() and onReqSuccess.
        mRequestCommentsWithProgressbar = false;//出错时重置切换标志
        // The third argument tells the error handler whether the list already has content to keep
        // on screen.
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, e);
        if (mAdapter.isLoading()) {
            // Turns off the load-more footer and redraws the last item, so scrolling to the end
            // can trigger onLoadMore again.
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Clears every loading indicator that onReqStart or the pull gesture may have shown.
     */
    private void onReqFinish() {
        mStateView.restore();
        mProgressBar.dismiss();
        mRefreshLayout.setRefreshing(false);
    }


    /**
     * 点击刷新
     */
    @Override
    public void onReload() {
        // Retry from the error state by doing a full reload with header data.
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void onWillInput() {
        UmengUtil.onEvent(this, "ydt_018_e001", "话题讨论页按钮点击分布", "发布评论");
        // With one item or fewer the list is treated as empty, and commenting is blocked.
        if (mAdapter.getItemCount() <= 1)
            return; // 有空布局的时候不允许评论
        if (isLogin()) {
            Intent intent = new Intent(this, SendCommentActivity.class);
            intent.putExtra("id", mId);
            // The sent comment comes back in onActivityResult under REQ_CODE_JOIN.
            startActivityForResult(intent, REQ_CODE_JOIN);
        } else {
            IntentUtils.login(this);
        }
    }

    /**
     * 发布评论
     *
     * @param content 评论内容
     */
    public void commitComment(String content) {
        if (mAdapter.getItemCount() <= 1)
            return; // 没有数据的时候 下方的 View 一直显示，但是不能评论
        if (TextUtils.isEmpty(content))
            return;

        // mQuoteName and mQuoteId are the reply target set by onFeedBack. The event is labelled as
        // a reply only when a quote name exists and the text does not contain it.
        if (!TextUtils.isEmpty(mQuoteName) && !content.contains(mQuoteName)) {
            UmengUtil.onEvent(this, "ydt_018_e001", "话题讨论页按钮点击分布", "评论回复");
        } else {
            UmengUtil.onEvent(this, "ydt_018_e001", "话题讨论页按钮点击分布", "发布评论");
        }
        NoLeakHttpClient<CommentCommitResponse> client = new NoLeakHttpClient<>(this, new CommentCallback(this));

        Map<String, String> params = new ArrayMap<>();
        params.put("question_id", mId);

        // quote_id is added only when a reply target is set; the content is sent either way.
        if (!TextUtils.isEmpty(mQuoteId)) {
            params.put("quote_id", mQuoteId);
            params.put("content", content);
        } else {
            params.put("content", content);
        }
        client.post("/ask/comment", params, CommentCommitResponse.class);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                UmengUtil.onEvent(this, "ydt_018_e001", "话题讨论页按钮点击分布", "分享");
                // 50 is the share type passed for this screen. The method returns true for every
                // menu item, including ones it does not handle.
                IntentUtils.shareCollection(this, 50, mShareInfo);
                break;
        }
        return true;
    }

    @OnClick(R.id.followbutton)
    public void onFollowClick() {
        if (isLogin()) {

            // Example: a status of "3" sends "0" (unfollow), while "0" or null sends "1" (follow).
            final String followStats = ("1".equals(mFollowStatus) || "3".equals(mFollowStatus)) ? "0" : "1";
            UmengUtil.onEvent(this, "ydt_018_e001", "话题讨论页按钮点击分布", "关注话题按钮");
            requestFollow(followStats);
        } else {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
        }
    }

    private void requestFollow(final String followStats) {

        // Unfollowing needs confirmation: onExit is the dialog's confirm path and sends the
        // request, while cancelling does nothing.
        if ("0".equals(followStats)) {
            final WarningDialog dialog = new WarningDialog(this, getString(R.string.are_you_sure_no_following_this_topic),
                    getString(R.string.cancle), getString(R.string.menu_hint_ok));
            dialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {
                @Override
                public void onExit() {
                    doRequestFollow(followStats);
                }

                @Override
                public void onDialogCancle() {
                }
            });
            dialog.show();
        } else {
            doRequestFollow(followStats);
        }
    }

    private void doRequestFollow(String state) {
        YDTHttpClient<UpdateFollowStateResponse> client;
        client = new YDTHttpClient<>(this, new UpdataFollowCallback(this));

        Map<String, String> params = new ArrayMap<>();
        params.put("action", state);
        params.put("question_id", mId);

        // On success, onFollowSuccess flips the local status rather than reading it from the
        // reply.
        client.post("/apiv4/user/questionfollow", params, UpdateFollowStateResponse.class);
    }

    @Override
    public void onLoadMore() {
        // Only loads when the current order has another page and no load is already running.
        if ((mCommentOrder == SORT_BY_TIME ? Pagination.canLoadeMore(mTimePagination) : Pagination.canLoadeMore(mHotPagination))
                && !mAdapter.isLoading()) {
            if (!NetWorkUtil.isNetworkConnected(this)) {
                ToastUtil.toast(this, R.string.no_net_error);
            } else {
                // The 10 ms post moves the footer update and request out of the scroll callback
                // that called this method. mIsRefresh is set to false just before request(), so
                // the query asks for the next page.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        mIsRefresh = false;
                        request();
                    }
                }, 10);
            }
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Stored so onSaveInstanceState can save it.
        mScrollY = scrollY;
        float tranlastionY;
        // The translation set here is replaced by the second call below, so the header ends up
        // moving at half the scroll speed. It is clamped between -mFlexibleSpaceHeight and 0.
        // Example with a height of 576: scrollY 400 gives -200, and scrollY 1400 gives -700, which
        // clamps to -576.
        tranlastionY = ScrollUtils.getFloat(-scrollY, -mFlexibleSpaceHeight, 0);
        ViewHelper.setTranslationY(mIvHeaderPic, tranlastionY);
        ViewHelper.setTranslationY(mIvHeaderPic, ScrollUtils.getFloat(-scrollY / 2, -mFlexibleSpaceHeight, 0));
    }

    @Override
    public void onRefresh() {

        // A full reload that also fetches the question data again.
        mIsRefresh = true;
        request();
    }

    @Override
    public void onZanCommentClick(CommentCase comment, int position) {
        UmengUtil.onEvent(this, "ydt_018_e001", "话题讨论页按钮点击分布", "评论点赞");
        // The event is logged before the base class handles the like.
        super.onZanCommentClick(comment, position);
    }

    // 刷新顶部图片 translation y
    private void updateFlexibleSpace(int scrollY) {
        float tranlastionY;
        // Uses the same half-speed, clamped formula as onScrollChanged.
        tranlastionY = ScrollUtils.getFloat(-scrollY, -mFlexibleSpaceHeight, 0);
        ViewHelper.setTranslationY(mIvHeaderPic, tranlastionY);
        ViewHelper.setTranslationY(mIvHeaderPic, ScrollUtils.getFloat(-scrollY / 2, -mFlexibleSpaceHeight, 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this value back under ARG_SCROLL_Y.
        outState.putInt(ARG_SCROLL_Y, mScrollY);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on each call. Before the question loads, mShareInfo is
        // null, so neither the share item nor the follow button is shown.
        menu.clear();
        if (mShareInfo != null) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
            mFollowButton.setVisibility(View.VISIBLE);
        } else {
            mFollowButton.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_COMMENT_SENT is the result code this screen expects from SendCommentActivity. data must then
        // carry the "comment" extra.
        if (requestCode == REQ_CODE_JOIN && resultCode == SendCommentActivity.RESULT_COMMENT_SENT) {
            // The new answer is put at the front of the time cache only when that cache already
            // has items. An empty cache is filled from the server the next time time order is
            // chosen.
            TopicAnswer answer = (TopicAnswer) data.getSerializableExtra("comment");
            TopicCollectionItem item = new TopicCollectionItem(answer);
            if (mTimeSortData.size() > 0) {
                mTimeSortData.add(0, item);
            }
            // The adapter is only changed when time order is on screen. In hot order, the new item
            // appears once the user switches to time order.
            if (mCommentOrder == SORT_BY_TIME) {
                mAdapter.insertNewComemnt(item);
            }
        }
    }


    /**
     * 回复评论
     *
     * @param quoteName 回复的发布人
     * @param quoteId   回复的消息ID
     */
    @Override
    public void onFeedBack(String quoteName, String quoteId) {
        if (isLogin()) {
            // The reply target stays set until a successful post or a dismiss that does not keep
            // the draft.
            mQuoteId = quoteId;
            mQuoteName = quoteName;

            mCommentDialog = SimpleDetailCommentDialog.create(this,
                    new OnDialogSendClickListener() {
                        @Override
                        public void onDialogSendClick(int type, String contentId, String zoneId,
                                                      String quoteId, String content, String hint) {
                            commitComment(content);
                        }

                        @Override
                        public void onDialogSendDismiss(int type, String contentId, String content, boolean keepDraft) {
                            // A kept draft is stored under the quote id. If the draft is not kept,
                            // the target is reset to the topic id and the name is cleared.
                            if (keepDraft) {
                                putRestoreContent(Constant.RESTORE_TOPIC_DETAIL, mQuoteId, new RestoreContent(mQuoteId, "", content));
                            }
                            if (!keepDraft) {
                                mQuoteId = mId;
                                mQuoteName = "";
                            }
                        }
                    },
                    SimpleDetailCommentDialog.TYPE_TOPIC,
                    mId,
                    "",
                    mQuoteId,
                    mQuoteName, "",
                    ""); // 底部评论

            // 还原草稿
            mCommentDialog.setRestoreType(Constant.RESTORE_TOPIC_DETAIL);
            // Any draft saved earlier for this quote id is loaded into the dialog.
            String content = getRestoreContent(Constant.RESTORE_TOPIC_DETAIL, mQuoteId).getContent();
            mCommentDialog.setRestoreContent(content);

            mCommentDialog.show();

        } else {
            IntentUtils.login(this);
        }
    }

    private void onCommentSuccess(CommentCommitResponse response) {
        if (response == null) {
            return;
        }

        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            // Code -1 sends the user to login in addition to the error toast.
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            return;
        }

        if (response.getData().getScore() > 0) {
            ToastUtil.toastComment(this, response.getData().getScore());
        }

        // 清除草稿
        clearRestoreContent(Constant.RESTORE_TOPIC_DETAIL, mQuoteId, false, "");
        // Whether this was a reply is read before mQuoteId is cleared, so the right success
        // message is chosen.
        boolean isReply = !TextUtils.isEmpty(mQuoteId);
        mQuoteId = "";
        mQuoteName = "";
        if (!isReply) {
            ToastUtil.toast(this, R.string.comment_success);
        } else {
            ToastUtil.toast(this, R.string.feedback_success);
        }

        if (mCommentDialog != null && mCommentDialog.isShowing()) {
            mCommentDialog.dismiss();
        }

        // After posting, the detail screen of the new comment opens. The extra key "quesiton" is
        // the one the detail screen is given throughout this class.
        TopicCollectionItem item = new TopicCollectionItem(response.getData().getComment());
        Intent itTopic = new Intent(this, CommentDetailActivity.class);
        itTopic.putExtra("id", item.getComment().getPid());
        itTopic.putExtra("question_id", mId);
        itTopic.putExtra("quesiton", mTitle);
        startActivity(itTopic);

        // Same cache and adapter insertion rule as in onActivityResult.
        if (mTimeSortData.size() > 0) {
            mTimeSortData.add(0, item);
        }
        if (mCommentOrder == SORT_BY_TIME) {
            mAdapter.insertNewComemnt(item);
        }
    }

    private void onCommentStart() {
        mProgressBar.show();
    }

    private void onCommentFinish() {
        mProgressBar.dismiss();
    }

    private void onCommentError(VolleyError error) {
        ErrorHandle.errorToast(this, error);
    }

    @Override
    public void onCommentClick(TopicCollectionItem item,int position) {
        TopicAnswer comment = item.getComment();
        if (comment == null) {
            return;
        }

        // An answer with no replies opens its detail with the comment dialog; otherwise the detail
        // scrolls to the existing replies.
        if (comment.getReplyNum() == 0) {
            gotoAnswerDetail(item, true, false);
        } else {
            gotoAnswerDetail(item, false, true);
        }
    }

    @Override
    public void onCommentFavClick(TopicCollectionItem item, int position) {
        requestFavItem(item.getComment(), position);
    }

    private void gotoAnswerDetail(TopicCollectionItem item, boolean showCommentDialog, boolean scrollToComment) {
        Intent it = new Intent(this, CommentDetailActivity.class);
        it.putExtra("id", item.getComment().getPid());
        it.putExtra("question_id", mId);
        it.putExtra("quesiton", mTitle);
        it.putExtra("showcommentdialog", showCommentDialog);
        it.putExtra("scroll_to_comment", scrollToComment);
        startActivity(it);
    }

    /**
     * 点击列表的实拍或者图片item
     */
    @Override
    public void onPhotoCommentClick(CommentCase comment) {

    }

    /**
     * 点击排序的input
     */
    @Override
    public void onSortClick(int type) {
        // Selecting the order already shown does nothing, so the branches below always change the
        // order.
        if (type == mCommentOrder)
            return;

        //点击的是按热度排序按钮  mHotSortData没有数据(包括头和脚),当条数只有一条时,默认是没有评论的
        if (type == SORT_BY_HOT) {
            // The hot cache is empty, so the adapter switches to the empty list and a sort-switch
            // reload fetches the first hot page.
            if (mHotSortData == null || mHotSortData.size() == 0) {
                if (mCommentOrder != type) { //如果一开始直接点击按按热度排,这里会先重置一次数据
                    mAdapter.changeSort(mHotSortData, type);
                    mCommentOrder = type;
                }
                mRequestCommentsWithProgressbar = true; //临时标志
                mIsRefresh = true; //标志请求的是最新数据
                request(); //请求最新的数据
            } else {
                // Hot items are cached, so the cache is shown directly and the load-more state
                // comes from that order's saved pagination, with no request.
                mAdapter.changeSort(mHotSortData, type); ///点击按热度排序,更改type=1并设置数据
                mCommentOrder = type;
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mHotPagination));
            }
        } else {
            //切换到按时间排序或第一次刷新页面时
            if (mTimeSortData == null || mTimeSortData.size() == 0) {
                if (mCommentOrder != type) {//切换到按时间排序或第一次刷新页面时
                    mAdapter.changeSort(mTimeSortData, type);
                    mCommentOrder = type;
                }
                mRequestCommentsWithProgressbar = true;
                mIsRefresh = true;
                request();
            } else {
                mAdapter.changeSort(mTimeSortData, type);
                mCommentOrder = type;
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mTimePagination));
            }
        }

        UmengUtil.onEvent(this, "ydt_018_e001", "话题讨论页按钮点击分布",
                type == SORT_BY_HOT ? "按热度排序" : "按时间排序");

    }

    @Override
    public void onItemClick(Object object, int position) {

        // The clicked object is cast to TopicCollectionItem and its answer is read without a null
        // check.
        TopicCollectionItem item = (TopicCollectionItem) object;
        Intent itTopic = new Intent(this, CommentDetailActivity.class);
        itTopic.putExtra("id", item.getComment().getPid());
        itTopic.putExtra("question_id", mId);
        itTopic.putExtra("quesiton", mTitle);
        startActivity(itTopic);

        // Click statistics use content type 1403 for answers.
        mSTSItemClick.beginRecordClickSTS("detail_topic",
                item.getComment().getPid(), 1403,
                item.getComment().getContent(), getSTSExt());

    }

    @Override
    protected void resetZanStatus(int position) {
        mAdapter.resetZanStatus(position);
    }

    @Override
    public void onBackPressed() {
        // 如果是从网页跳转过来的，返回首页
        if (mIsFromChrome) {
            // A topic opened from a link has no previous screen of this app, so back opens the
            // main screen and closes this one.
            startActivity(new Intent(TopicsCollectionActivity.this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    //将列表的数据保存下来
    private void keepData(TopicCollectionItem item) {
        // mCommentOrder must already be the order of the reply being merged; onSortClick sets it
        // before calling request().
        if (mCommentOrder == SORT_BY_TIME) {
            mTimeSortData.add(item);
        } else {
            mHotSortData.add(item);
        }
    }

    // 发表评论请求回调
    static class CommentCallback implements RequestCallback<CommentCommitResponse> {
        /**
         * Each callback in this class holds the activity weakly and drops the event silently if
         * the activity has been collected.
         */
        WeakReference<TopicsCollectionActivity> weak;

        public CommentCallback(TopicsCollectionActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onCommentStart();
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onCommentFinish();

            }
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
        public void onStringReqSuccess(String json) {

        }
    }

    static class TopicCommentsCallback implements RequestCallback<TopicsCollectionAnswersResponse> {

        /**
         * Forwards each stage of the list request to onReqStart, onReqSuccess, onReqError and
         * onReqFinish.
         */
        WeakReference<TopicsCollectionActivity> weakReference;

        public TopicCommentsCallback(TopicsCollectionActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weakReference.get() != null) {
                weakReference.get().onReqStart();
            }
        }

        @Override
        public void onFinish() {
            if (weakReference.get() != null) {
                weakReference.get().onReqFinish();
            }
        }

        @Override
        public void onSuccess(TopicsCollectionAnswersResponse response) {
            if (weakReference.get() != null) {
                weakReference.get().onReqSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weakReference.get() != null) {
                weakReference.get().onReqError(error);
            }
        }

        @Override
        public void onStringReqSuccess(String json) {

        }
    }

    private void showProgressBar(boolean state) {
        if (state) {
            mProgressBar.show();
        } else {
            mProgressBar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onZanSuccess(BaseResponse response, int position) {
        super.onZanSuccess(response, position);

        // After the base class handles the like, the answer's new state is read back from the
        // adapter at that position and broadcast.
        TopicAnswer answer = mAdapter.getData().get(position).getComment();
        TopicAnswerChangeEvent event = new TopicAnswerChangeEvent(this, BaseContentChangeEvent.EventType.Zan);
        event.setContentId(answer.getPostId());
        event.setContentType(1403);
        event.setZan(answer.isZan());
        event.setZanNum(answer.getZanNum());

        // Other screens can then sync. This activity's own subscriber ignores events it sent,
        // through the sender check.
        EventBus.getDefault().post(event);
    }


    private void onReqFavoriteStart(TopicAnswer obj, int position) {

        // The item is updated before the server replies, and the state it then holds is broadcast
        // right away.
        mAdapter.updateFav(obj, position);

        TopicAnswerChangeEvent event = new TopicAnswerChangeEvent(this, BaseContentChangeEvent.EventType.Like);
        event.setContentId(obj.getPostId());
        event.setContentType(1403);
        event.setLike(obj.isLike());
        event.setLikeNum(obj.getLikeNum());

        EventBus.getDefault().post(event);
    }

    private void onReqFavoriteError(VolleyError error, TopicAnswer obj, int position) {
        ErrorHandle.error(this, null, true, error);

        // On failure, updateFav is called again for the same item and position, and the state it
        // then holds is broadcast.
        mAdapter.updateFav(obj, position);

        TopicAnswerChangeEvent event = new TopicAnswerChangeEvent(this, BaseContentChangeEvent.EventType.Like);
        event.setContentId(obj.getPostId());
        event.setContentType(1403);
        event.setLike(obj.isLike());
        event.setLikeNum(obj.getLikeNum());

        EventBus.getDefault().post(event);
    }

    private void onReqFavoriteSuc(BaseFavResponse response, int position) {
        if (response.isError()) {
            // Code -1 starts a login tied to a task id, so resumeTask can repeat the favourite
            // after login.
            if (response.getCode() == -1) { // login first
                setLoginTaskId(IntentUtils.login4Fav(this));
            }
            ToastUtil.toast(this, response.getMessage());
            return;
        }

        if (response.getData() != null && response.getData().getScore() > 0) {
            ToastUtil.toastFav(this, response.getData().getScore());
        }
        RatingTip.showRatingDailog(this, false);
    }

    private void onFollowStart() {
        // Created lazily; onFollowFinish assumes onFollowStart has already run for the same
        // request.
        if (mFollowProgressBar == null) {
            mFollowProgressBar = new AppProgressBar(this);
        }
        mFollowProgressBar.show();
    }

    private void onFollowFinish() {
        mFollowProgressBar.dismiss();
    }

    private void onFollowError(VolleyError error) {
        ErrorHandle.errorToast(this, error);
    }

    private void onFollowSuccess(UpdateFollowStateResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            return;
        }
        // Only reached when the reply is not an error.
        updateFollowStatus();
    }

    private void updateFollowStatus() {
        // The status is flipped locally without reading the response. "1" or "3" becomes "0", and
        // any other value becomes "1".
        if ("1".equals(mFollowStatus) || "3".equals(mFollowStatus)) {
            mFollowStatus = "0";
        } else {
            mFollowStatus = "1";
        }
        mFollowButton.setFollowStatus(mFollowStatus);
    }

    /**
     * Class : TopicsCollectionActivity
     * Method : 监听所有评论状态的变化
     * 同步列表中评论的评论数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicsCommentStatusChange(CommentTopicChangeEvent event) {
        // Events sent by this activity itself are ignored, as are events that arrive after it is
        // destroyed.
        if (this == event.getSender()) {
            return;
        }
        if (ActivityUtil.isDestory(this)) {
            return;
        }

        refreshTopicCommentItem(event);
    }

    /**
     * Class : TopicsCollectionActivity
     * Method : 监听所有回答状态的变化
     * 同步列表回答的点赞数和赞赏数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicAnswerStatusChange(TopicAnswerChangeEvent event) {
        // Same sender and destroyed checks as the comment handler.
        if (this == event.getSender()) {
            return;
        }
        if (ActivityUtil.isDestory(this)) {
            return;
        }
        refreshTopicAnswerItem(event);
    }

    private void refreshTopicCommentItem(CommentTopicChangeEvent event) {
        if (mAdapter == null) {
            return;
        }

        // Items are matched by pid against the event's content id. Their data changes in place,
        // and the redraw waits for onStart through the refresh flag.
        List<TopicCollectionItem> items = mAdapter.getData();
        for (TopicCollectionItem item : items) {
            if (item.getComment() == null) {
                continue;
            }
            String pId = item.getComment().getPid();
            if (!TextUtils.isEmpty(pId)) {
                if (!pId.equals(event.getContentId())) {
                    continue;
                }

                if (event.getChangeType() == CommentTopicChangeEvent.ChangeType.Update) {
                    // The count is parsed and turned back into text, so a non-numeric value throws
                    // NumberFormatException; "007" becomes "7".
                    item.getComment().setReplyNum(String.valueOf(Integer.parseInt(event.getCommnetNum())));
                    setNeedRefreshAdapter(true);
                } else if (event.getChangeType() == CommentTopicChangeEvent.ChangeType.Delete) {
                    mAdapter.getData().remove(item);
                    setNeedRefreshAdapter(true);
                    // 删除后列表已改变，不能继续遍历
                    break;
                }

            }
        }
    }

    private void refreshTopicAnswerItem(TopicAnswerChangeEvent event) {
        if (mAdapter == null) {
            return;
        }
        List<TopicCollectionItem> items = mAdapter.getData();
        // The loop does not stop at the first match, so every item with the same pid is updated.
        // One event can only change the Zan fields or the Like fields.
        for (TopicCollectionItem item : items) {
            if (item.getComment() == null) {
                continue;
            }
            String pId = item.getComment().getPid();
            if (!TextUtils.isEmpty(pId)) {
                if (!pId.equals(event.getContentId())) {
                    continue;
                }

                if (event.getEventType() == BaseContentChangeEvent.EventType.Zan) {
                    item.getComment().setZan(event.isZan());
                    item.getComment().setZanNum(String.valueOf(event.getZanNum()));
                    setNeedRefreshAdapter(true);
                }

                if (event.getEventType() == BaseContentChangeEvent.EventType.Like) {
                    item.getComment().setLike(event.isLike());
                    item.getComment().setLikeNum(String.valueOf(event.getLikeNum()));
                    setNeedRefreshAdapter(true);
                }
            }
        }
    }

    /**
     * Forwards the follow request stages to onFollowStart, onFollowSuccess, onFollowError and
     * onFollowFinish.
     */
    static class UpdataFollowCallback implements RequestCallback<UpdateFollowStateResponse> {
        WeakReference<TopicsCollectionActivity> weak;

        public UpdataFollowCallback(TopicsCollectionActivity activity) {
            weak = new WeakReference<TopicsCollectionActivity>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null)
                weak.get().onFollowStart();
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onFollowFinish();
            }
        }

        @Override
        public void onSuccess(UpdateFollowStateResponse response) {
            if (weak.get() != null) {
                weak.get().onFollowSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onFollowError(error);
            }
        }

        @Override
        public void onStringReqSuccess(String json) {
        }
    }

    /**
     * Keeps the answer and position from when the request was made, so the start and error
     * handlers update that same row.
     */
    static class FavoriteCallback implements RequestCallback<BaseFavResponse> {
        WeakReference<TopicsCollectionActivity> mAct;
        TopicAnswer obj;
        int position;

        public FavoriteCallback(TopicsCollectionActivity act, TopicAnswer obj, int position) {
            mAct = new WeakReference<TopicsCollectionActivity>(act);
            this.obj = obj;
            this.position = position;
        }

        @Override
        public void onStart() {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onReqFavoriteStart(obj, position);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onReqFavoriteSuc(response, position);
        }

        @Override
        public void onError(VolleyError error) {

            if (mAct.get() == null) {
                return;
            }
            mAct.get().onReqFavoriteError(error, obj, position);
        }

        @Override
        public void onStringReqSuccess(String json) {

        }
    }

    private void requestFavItem(TopicAnswer item, int position) {

        // Recorded before the login check so resumeTask can repeat this exact request after login.
        mFav_model = item;
        mFav_position = position;

        if (!isLogin()) {
            setLoginTaskId(IntentUtils.login4Fav(this));
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("post_id", item.getPid());
        // status sends the answer's current like state as 1 or 0.
        params.put("status", String.valueOf(item.isLike() ? 1 : 0));
        // mUserInfo is read here only after the isLogin() check has passed.
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());


        NoLeakHttpClient<BaseFavResponse> client;
        client = new NoLeakHttpClient<>(this, new FavoriteCallback(this, item, position));
        client.get("/ask/favanswer", params, BaseFavResponse.class);
    }

    private void registerSTSScrollCallback(RecyclerView view, final LinearLayoutManager manager) {
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reports the last visible position on every scroll event; updateSTSItemShown
                // skips items already recorded.
                int end = manager.findLastVisibleItemPosition();
                updateSTSItemShown(end);
            }
        });
    }

    private void updateSTSItemShown(int end) {
        // Example: with the discussion title at index 6, end at 10 and 20 items, items 7 to 10 are
        // checked, and item 10 is recorded only if it is actually visible. If end reaches the list
        // size, count stops at size - 1, so i never equals end and the visibility check is
        // skipped.
        if (mSTSDiscussStartPostion > 0 && end > mSTSDiscussStartPostion) {
            int start = mSTSDiscussStartPostion + 1;
            int count = end >= mAdapter.getData().size()
                    ? mAdapter.getData().size() - 1
                    : end;
            for (int i = start; i <= count; ++i) {
                TopicCollectionItem item = mAdapter.getData().get(i);
                if (item.getComment() == null
                        || mSTSItemShown.containsKey(item.getComment().getPid(), 1402)) {
                    continue;
                }
                if (i == end) {
                    if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), end)) {
                        mSTSItemShown.beginRecordShownSTS("detail_topic",
                                item.getComment().getPid(), 1402,
                                "", getSTSExt());
                    }
                } else {
                    mSTSItemShown.beginRecordShownSTS("detail_topic",
                            item.getComment().getPid(), 1402,
                            "", getSTSExt());
                }
            }
        }
    }

    private String getSTSExt() {
        // Example output: {"topic_title":"…","topic_id":"…","order":1}. order reflects the sort
        // order current when the statistic is sent.
        JsonObject object = new JsonObject();
        object.addProperty("topic_title", mTitle);
        object.addProperty("topic_id", mId);
        object.addProperty("order", mCommentOrder);
        return object.toString();
    }

    /**
     * 登录请求返回以后，执行请求
     */
    private void resumeTask() {
        // Only a login started by this screen matches; the id is reset to 0 before the replay so
        // the favourite is sent once.
        if (App.getInstance().getLoginTaskId() == getLoginTaskId()) {
            setLoginTaskId(0L);
            requestFavItem(mFav_model, mFav_position);
        }
    }

}
