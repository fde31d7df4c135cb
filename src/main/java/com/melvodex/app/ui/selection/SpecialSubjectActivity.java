/*
 * Shows a topic page whose id comes from the intent extra or a link's query parameter. It fetches
 * pages from "/recommend/zhuanti"; on the first page it sets up a banner header or a plain
 * toolbar, and every page adds article rows plus related-topic rows to the adapter. The flags
 * mIsRefresh and mIsReload are shared between request() and the network callbacks: they decide
 * whether a page number is sent and whether a full-screen progress view is shown. Scrolling moves
 * the banner at half speed, and separate listeners drive load-more and item-shown statistics.
 */
package com.melvodex.app.ui.selection;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.SpecialSubjectAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.SubjectContentItem;
import com.melvodex.app.entity.SubjectItem;
import com.melvodex.app.entity.SubjectRelateItem;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.module.index.model.IndexRecommendTag;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SpecialSubjectResponse;
import com.melvodex.app.net.response.data.SpecialSubjectData;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.widget.ViewUtil;
import com.melvodex.statistic.bll.STSEventDurationHelper;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Desc: 专题
 *
 */
public class SpecialSubjectActivity extends FrameActivity implements ObservableScrollViewCallbacks,
        RecyclerViewItemClickListener, SpecialSubjectAdapter.OnListItemTagClickListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    
    /**
     * True means the next response is treated as a first page and no page number is sent. Only
     * onLoadMore sets it false; onRefresh and onReload set it back to true.
     */
    private boolean mIsRefresh = true;
    /**
     * True until the first request finishes, because onReqFinish clears it. onReload sets it
     * again, so onReqStart shows the full-screen progress only for an initial load or a reload.
     */
    private boolean mIsReload = true;

    @BindView(R.id.iv_headerview)
    SimpleDraweeView mIvHeader;
    @BindView(R.id.rv_specialsubject)
    ObservableRecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout mRefreshLayout;

    private SpecialSubjectAdapter mAdapter;
    private String mId;
    /**
     * Height in pixels of the banner when scaled to screen width. It stays 0 without a banner or
     * before the first response, and it bounds the header translation and the refresh spinner
     * offset.
     */
    private int mFlexibleSpaceHeight;
    /**
     * Pagination from the latest successful response; null until then, and Pagination.canLoadeMore
     * decides from it whether a next page exists.
     */
    private Pagination mPagination;
    
    // 分享用到的图片地址
    private String mCover;
    // 标题
    private String mTitle;
    private ShareInfo mShareInfo;
    
    protected static final String ARG_SCROLL_Y = "scrolly";
    /**
     * Last scroll value from onScrollChanged, saved in onSaveInstanceState and read back in
     * onCreate.
     */
    protected int mScrollY = 0;
    // 统计工具
    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    /**
     * Records clicks on articles and related topics; related topics use type 1302.
     */
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    /**
     * Remembers which id/type pairs were already recorded as shown, so buildItemShownSTS can skip
     * them.
     */
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();

    @Override
    protected void onResume() {
        super.onResume();
        // 专题计入内容聚合页的展示统计
        UmengUtil.onEvent(this, "ydt_008_e003", "\u9875\u9762\u5c55\u793a\u6570", "\u5185\u5bb9\u805a\u5408\u9875");
        // Duration recording is resumed and paused with the activity's visibility; the recording
        // itself is begun in onReqSuccess.
        mSTSDuration.resumeRecordDurationSTS();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSTSDuration.pauseRecordDurationSTS();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.special_subject_activity;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StyleUtil.immersionWindow(getWindow(), false);

        mToolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_vert_black_24dp));

        // Falls back to the "id" query parameter of the intent data when the extra is missing or
        // empty. If both are absent, mId stays empty or null and is still sent as "id".
        mId = getIntent().getStringExtra("id");

        // 如果是打开链接
        if (TextUtils.isEmpty(mId)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mId = uri.getQueryParameter("id");
            }
        }
        
        // init must run before request(), because the request callbacks read mAdapter and
        // mRefreshLayout.
        init();

        // 配置 header
        if (mFlexibleSpaceHeight > 0 && savedInstanceState != null &&
                savedInstanceState.containsKey(ARG_SCROLL_Y)) {
            final int scrollY = savedInstanceState.getInt(ARG_SCROLL_Y, 0);
            ScrollUtils.addOnGlobalLayoutListener(mRecyclerView, new Runnable() {
                @Override
                public void run() {
                    // Runs after layout. Example: scrollY 700 with a header height of 500 gives
                    // offset 200, so item 0 is drawn 200 px above the top.
                    int offset = scrollY % mFlexibleSpaceHeight;
                    RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
                    if (lm != null && lm instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) lm).scrollToPositionWithOffset(0, -offset);
                    }
                }
            });
            updateFlexibleSpace(scrollY);
        } else {
            updateFlexibleSpace(0);
        }
        
        request();
    }
    
    private void request() {
        // 获取
        NoLeakHttpClient client = new NoLeakHttpClient(this, new SpecialSubjectCallback(this));
        Map<String,String> map = new ArrayMap<>();
        map.put("id", mId);
        // On a refresh, or when there is no next page, "page" is left out, so the server returns
        // the first page. Example: mIsRefresh false and a next page of 3 sends page=3.
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            map.put("page", mPagination.getNext()+"");
        } else {
            map.remove("page");
        }
        client.get("/recommend/zhuanti", map, SpecialSubjectResponse.class);
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending request keeps no
     * strong reference to it. Once the activity is collected, every callback is skipped.
     */
    static class SpecialSubjectCallback implements RequestCallback<SpecialSubjectResponse> {
        WeakReference<SpecialSubjectActivity> weak;
        
        public SpecialSubjectCallback(SpecialSubjectActivity activity) {
            this.weak = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        /**
         * Raw string responses are ignored; only the parsed SpecialSubjectResponse is used.
         */
        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(SpecialSubjectResponse response) {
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
     * Sizes the header view to the image and scales its height to screen width, using
     * floating-point division because width is a double. Example: a 750x400 image on a 1080 px
     * screen gives 400 / (750 / 1080) = 576.
     */
    private void initHeader(int imgWith, int imgHeight) {
        mIvHeader.setLayoutParams(LayoutParamsUtil.createFrameLayoutParams(this, imgWith, imgHeight));
        // 获取屏幕宽度
        double width = getResources().getDisplayMetrics().widthPixels;

        // 根据屏幕宽度和图片宽高比算出的正常展示图片高度
        mFlexibleSpaceHeight = (int) (imgHeight / (imgWith / width));
        // Pushes the state view down by the header height plus the header_size_datail dimension,
        // so progress and error views appear below the banner.
        findViewById(R.id.state_view_with_padding).setPadding(0, mFlexibleSpaceHeight + (int) getResources().getDimension(R.dimen.header_size_datail), 0, 0);// 添加间距
        // 设置图片可见
        mIvHeader.setVisibility(View.VISIBLE);
        // 设置滚动监听 方便移动图片
        mRecyclerView.setScrollViewCallbacks(this);
    }


    /**
     * With a height of 0, header translation clamps to 0 and the refresh spinner starts at the
     * top.
     */
    private void initNoCover() {
        mFlexibleSpaceHeight = 0;
        mToolbar.setBackgroundResource(R.color.primary);// 设置背景色
        mIvHeader.setVisibility(View.GONE);
        mRecyclerView.setScrollViewCallbacks(null);// 回收不必要的监听
    }
    
    private void init() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        
        mAdapter = new SpecialSubjectAdapter(this, new ArrayList<SubjectItem>());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnListItemTagClickListener(this);
        // Calls onLoadMore when the list nears its end.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        // Pull-to-refresh stays off until the first successful response has set the spinner
        // offsets.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setOnRefreshListener(this);

        // Adds a second scroll listener only for shown-item statistics.
        registerSTSScrollCallback(mRecyclerView, layoutManager);
    }

    @Override
    public void onReload() {
        // Both flags are reset so onReqStart shows the progress view again and request() asks for
        // the first page.
        mIsReload = true;
        mIsRefresh = true;
        mStateView.restore();
        request();
    }

    private void onReqSuccess(SpecialSubjectResponse response) {
        if (response == null) {return;}
        // On an error response the message is shown and the loading state is cleared, so a later
        // onLoadMore can try again.
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            mAdapter.setLoading(false);
            return;
        }

        // Share info and pagination are updated on every successful page, including load-more
        // pages.
        mShareInfo = response.getData().getShareInfo();
        mPagination = response.getData().getPagination();
        // The header is built only on a first page while the adapter is empty, so a pull refresh
        // over existing rows keeps the old header.
        if (mIsRefresh && mAdapter.getItemCount() == 0) {
            SpecialSubjectData data = response.getData();
            boolean hasBanner  = !TextUtils.isEmpty(data.getBanner());
            if (hasBanner) {
                // 配置滚动框背景图 + 计算高度和偏移量
                initHeader(data.getImageSize().getW(), data.getImageSize().getH());
            } else {
                initNoCover();
            }
            // 设置下拉刷新偏移量
            mRefreshLayout.setEnabled(true);
            // The refresh spinner starts at the header's bottom edge and travels 40dp further.
            mRefreshLayout.setProgressViewOffset(false, mFlexibleSpaceHeight, mFlexibleSpaceHeight + PixelUtil.dip2px(this, 40));
            FrescoUtil.load(this, data.getBanner(), mIvHeader, FrescoUtil.PlaceHolderType.Banner, true);
            mTitle = data.getTitle();
            mCover = data.getBanner();
            // 配置标题
            mAdapter.setHeaderMessage(data.getTitle(), data.getDescription(), data.getImageSize(), hasBanner);
        }
        // 配置列表 文章/相关专题
        List<SubjectItem> items = new ArrayList<>();
        // The articles list is read without a null check, while related may be null or empty.
        List<SubjectContentItem> contentItems = response.getData().getArticles();
        for (int i = 0; i < contentItems.size(); i++) {
            SubjectItem item = new SubjectItem(SpecialSubjectAdapter.TYPE_CONTENT);
            item.setContentItem(contentItems.get(i));
            items.add(item);
        }
        List<SubjectRelateItem> relatedItems = response.getData().getRelated();
        if (relatedItems != null && relatedItems.size() > 0) {
            // 标题
            SubjectItem titleItem = new SubjectItem(SpecialSubjectAdapter.TYPE_MORE_TITLE);
            items.add(titleItem);

            for (int i = 0; i < relatedItems.size(); i++) {
                SubjectItem item = new SubjectItem(SpecialSubjectAdapter.TYPE_MORE);
                item.setRelateItem(relatedItems.get(i));
                items.add(item);
            }
        }

        // mIsRefresh tells the adapter whether this batch belongs to a first page or a following
        // page.
        mAdapter.refresh(mIsRefresh, items);
        // The adapter is told whether a next page exists, based on the latest pagination.
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));

        if (mRefreshLayout.getVisibility() == View.GONE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }

        // 记录内容聚合统计数据
        mSTSDuration.beginRecordDurationSTS("detail_column", mId, mTitle);
    }

    protected int getStatusBarHeight() {
        // Returns 0 below API 19 or when the status_bar_height dimension cannot be found.
        if (Build.VERSION.SDK_INT >= 19) {
            int result = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
                return result;
            }
        }
        return 0;
    }
    
    protected int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[]{R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        // Reads actionBarSize from the styled attributes and falls back to -1 if it cannot be
        // resolved. The TypedArray is recycled after the read.
        TypedArray a = obtainStyledAttributes(typedValue.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarSize;
    }

    private void onReqStart() {
        // Pull refresh and load-more requests fail this test, so they show no full-screen
        // progress.
        if (mIsRefresh && mAdapter.getItemCount() == 0 && mIsReload) {
            mStateView.showProgress(true);
        }
    }

    /**
     * Runs after both success and error. It clears mIsReload, hides the state view and stops the
     * refresh spinner.
     */
    private void onReqFinish() {
        mIsReload = false;
        mStateView.restore();

        mRefreshLayout.setRefreshing(false);
    }

    private void onReqError(VolleyError error) {
        // Passes whether the list already has rows, so the error handling can tell an empty page
        // from one that already shows content.
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, error);
        mAdapter.setLoading(false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        mScrollY = scrollY;
        int minOverlayTransitionY = -mFlexibleSpaceHeight;// 移动最大距离
        // 图片滚动方式
        ViewHelper.setTranslationY(mIvHeader, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0));
        ViewHelper.setTranslationY(mIvHeader, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }


    @Override
    public void onItemClick(Object obj, final int position) {
        // Any object that is not a SubjectContentItem is cast to SubjectRelateItem; exceptions
        // from the cast, navigation or statistics are caught and only printed.
        try {
            if (obj instanceof SubjectContentItem) {
                SubjectContentItem item = (SubjectContentItem)obj;

                // 点击统计
                UmengUtil.onEvent(this, "ydt_004_e003", "\u6309\u94ae\u70b9\u51fb\u5206\u5e03",
                        "\u6587\u7ae0\u5217\u8868");
                UmengUtil.onEvent(this, "ydt_004_e004", "\u6587\u7ae0\u8bbf\u95ee\u60c5\u51b5", item.getSubject());
                // 跳转
                IntentUtils.onSpecialSubjectItemClick(this, item);
                // STS点击统计
                mSTSItemClick.beginRecordClickSTS("detail_column", item.getId(),
                        item.getTypeId(), item.getSubject(), null);
            } else {
                SubjectRelateItem item = (SubjectRelateItem)obj;

                UmengUtil.onEvent(this, "ydt_004_e003", "\u6309\u94ae\u70b9\u51fb\u5206\u5e03",
                        "\u66f4\u591a\u4e13\u9898_" + item.getTitle());
                // A related topic opens a new instance of this activity with that topic's id.
                Intent intent = new Intent(SpecialSubjectActivity.this, SpecialSubjectActivity.class);
                intent.putExtra("id", item.getId());
                startActivity(intent);
                // STS点击统计
                mSTSItemClick.beginRecordClickSTS("detail_column", item.getId(),
                        1302, item.getTitle(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onListItemTagClick(SubjectContentItem item) {
        IndexRecommendTag jump = item.getTagJump();
        if (jump == null) return;
        Intent intent = null;
        // getType is parsed as an int here, and a non-numeric type throws NumberFormatException,
        // which is not caught.
        int type = Integer.parseInt(jump.getType());
        // Types 201 and 401 build an intent that is started below. Type 700 opens the link
        // directly and leaves intent null, with an extra true argument when the link ends in the
        // goodlist path. Any other type does nothing.
        if (type == 201) {
            // 作品集
            intent = ViewUtil.getJumpCaseListIntent(this, jump.getData());
        } else if (type == 401) {
            // 精选
            intent = ViewUtil.getJumpWorthinessListIntentForIndex(this, jump.getData(), false, item.getTagName());
        } else if (type == 700) {
            if (jump.getData() != null &&
                    (jump.getData().endsWith("/#!/goodlist") || jump.getData().endsWith("/#!/goodlist/"))) {
                IntentUtils.link(this, jump.getData(), true);
            } else {
                IntentUtils.link(this, jump.getData());
            }
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore() {

        // Nothing happens while a page is loading or when no next page exists; without a network
        // connection only a toast is shown.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(this)) {
                // Posted 10 ms later: the footer is shown on the last row, mIsRefresh is cleared
                // so request() sends the next page number, and then the request starts.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 正在加载 -- 这个时候没有 footview , 在数据结尾添加 footview
                        // 刷新 加载数据
                        mAdapter.setLoading(true);
                        // 加上这句 -- 不然不显示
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

    @Override
    public void onRefresh() {
        // Asks for the first page again; onReqSuccess keeps the existing header because the
        // adapter is not empty.
        mIsRefresh = true;
        request();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the last header scroll so onCreate can restore it.
        outState.putInt(ARG_SCROLL_Y, mScrollY);
    }

    /**
     * Applies the same half-speed, clamped translation as onScrollChanged, but does not record
     * mScrollY.
     */
    private void updateFlexibleSpace(int scrollY) {
        int minOverlayTransitionY = -mFlexibleSpaceHeight;// 移动最大距离
        // 图片滚动方式
        ViewHelper.setTranslationY(mIvHeader, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0));
        ViewHelper.setTranslationY(mIvHeader, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_specialsub, menu);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selection and the final handled result are both reported to VdsAgent around the app's
        // own handling.
        VdsAgent.onOptionsItemSelected(this, item);
        switch (item.getItemId()) {
            case R.id.back_home:
                // 点击统计
                UmengUtil.onEvent(this, "ydt_004_e003", "\u6309\u94ae\u70b9\u51fb\u5206\u5e03",
                        "\u56de\u5230\u9996\u9875");
                // 返回首页
                AppActivityManager.getInstance().home(this);
                break;
            case R.id.action_share:
                if (mCover == null) {
                    mCover = "";
                }
                // 分享统计
                UmengUtil.onEvent(SpecialSubjectActivity.this, "ydt_004_e003", "\u6309\u94ae\u70b9\u51fb\u5206\u5e03",
                        "\u5206\u4eab\u6309\u94ae");
                // Sharing needs share info from a successful response; before that, the share item
                // does nothing.
                if (mShareInfo != null) {
                    IntentUtils.shareCollection(SpecialSubjectActivity.this, ShareActivity.TYPE_SPECIAL_SUBJECT, mShareInfo);
                }
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        // super.onOptionsItemSelected runs for every item after the switch, and its result is what
        // gets returned.
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }
    
    private void registerSTSScrollCallback(RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Subtracts one to turn the adapter position into a data index; buildItemShownSTS
                // adds it back when checking visibility. Example: last visible adapter position 5
                // checks data indices 0 to 4, with index 4 tested at position 5.
                buildItemShownSTS(lastPosition-1);
            }
        });
    }
    
    /**
     * Records each article or related item up to lastPosition once, with duplicates skipped by id
     * and type (1302 for related items). Items before lastPosition count without a check; the item
     * at lastPosition counts only if isShownForRecyclerView accepts its adapter position. Indices
     * past the data size are skipped. Negative values do nothing.
     */
    private void buildItemShownSTS(int lastPosition) {
        if (lastPosition >= 0) {
            // The size is read once before the loop, so indices past the current data are ignored.
            int count = mAdapter.getData().size();
            for (int i = 0; i <= lastPosition; i++) {
                if (i <= count-1) {
                    SubjectItem item = mAdapter.getData().get(i);
                    // Rows with neither a content item nor a related item, such as the
                    // related-topics title row, are never recorded.
                    if (item.getContentItem() != null) {
                        if (!mSTSItemShown.containsKey(
                                item.getContentItem().getId(),
                                item.getContentItem().getTypeId())) {
                            if (i == lastPosition) {
                                if (STSShownUtil.isShownForRecyclerView(
                                        mRecyclerView.getLayoutManager(), lastPosition+1)) {
                                    mSTSItemShown.beginRecordShownSTS(
                                            "detail_column",
                                            item.getContentItem().getId(),
                                            item.getContentItem().getTypeId(),
                                            item.getContentItem().getSubject(), null);
                                }
                            } else {
                                mSTSItemShown.beginRecordShownSTS(
                                        "detail_column",
                                        item.getContentItem().getId(),
                                        item.getContentItem().getTypeId(),
                                        item.getContentItem().getSubject(), null);
                            }
                        }
                    } else if (item.getRelateItem() != null) {
                        if (!mSTSItemShown.containsKey(
                                item.getRelateItem().getId(), 1302)) {
                            if (i == lastPosition) {
                                if (STSShownUtil.isShownForRecyclerView(
                                        mRecyclerView.getLayoutManager(), lastPosition+1)) {
                                    mSTSItemShown.beginRecordShownSTS(
                                            "detail_column",
                                            item.getRelateItem().getId(),
                                            1302,
                                            item.getRelateItem().getTitle(), null);
                                }
                            } else {
                                mSTSItemShown.beginRecordShownSTS(
                                        "detail_column",
                                        item.getRelateItem().getId(),
                                        1302,
                                        item.getRelateItem().getTitle(), null);
                            }
                        }
                    }
                }
            }
        }
    }
}
