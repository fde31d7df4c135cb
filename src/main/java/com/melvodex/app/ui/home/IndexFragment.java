/*
 * Drives a scrolling home feed. A worker thread first loads a per-day, per-user cache from disk. A
 * GET request is then sent on the UI thread, and IndexCallback hands the response to onReqSuccess,
 * where parseData merges it with the current rows and the cache and saveDataCache writes the cache
 * back. A refresh rebuilds the list with the banner, nav and horizontal bars pinned at the top or
 * at fixed positions, plus a refresh bar above the previous first row; a load-more appends items
 * after mLastRecordId. Like, zan and fav clicks send requests through static callbacks that hold
 * the fragment weakly, and EventBus events patch items in place, while scroll listeners and
 * visibility hints feed the statistics helpers.
 */
package com.melvodex.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvodex.app.App;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.IndexAdapter;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.layoutmanager.SpeedControlLinearLayoutManager;
import com.melvodex.app.common.listener.OnItemShownListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PageViewUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.StringUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.ItemType;
import com.melvodex.app.entity.Banner;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.CaseContentChangeEvent;
import com.melvodex.app.entity.event.TopicAnswerChangeEvent;
import com.melvodex.app.entity.event.WorthContentChangeEvent;
import com.melvodex.app.module.base.view.MyRefreshLottieHeader;
import com.melvodex.app.module.index.model.IndexEntity;
import com.melvodex.app.module.index.model.IndexHorizentalBar;
import com.melvodex.app.module.index.model.IndexHorizentalInfo;
import com.melvodex.app.module.index.model.IndexItem;
import com.melvodex.app.module.index.model.IndexNav;
import com.melvodex.app.module.index.model.IndexRecommendTag;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.IndexReponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.topics.ui.CommentDetailActivity;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.widget.ViewUtil;
import com.melvodex.statistic.bll.STSEventDurationHelper;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for the adapter's item clicks, the refresh layout, the load-more scroll
 * listener and the refresh header, so each user action in the feed comes back into one of the
 * methods below.
 */
public class IndexFragment extends BaseFragment implements OnRefreshListener,
        IndexAdapter.OnIndexItemClickListener, RecyclerViewLoadMoreListener.OnLoadMoreListener, IHomeScrollToTop,
        MyRefreshLottieHeader.OnRefreshEventListener {

    /**
     * ACache key under which the whole map of cached lists is stored as one JSON string;
     * getDataCache reads it and saveDataCache overwrites it.
     */
    private static final String cacheFileDir = "IndexFragment_Cache_From_v4.3.0";

    @BindView(R.id.lv_index)
    ObservableRecyclerView mRecyclerView;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout mRefreshLayout;

    private IndexAdapter mAdapter;

    private SpeedControlLinearLayoutManager mLinearLayoutManager;

    /**
     * True for a pull or manual refresh and false for load-more. Both request and parseData read
     * it, so callers set it before calling request.
     */
    private boolean mIsRefresh = true;
    /**
     * Paging state of the last response; Pagination.canLoadeMore on it gates onLoadMore and the
     * adapter's load-more footer.
     */
    private Pagination mPagination;
    /**
     * last_id of the bottom-most row that has a recommend, sent on load-more so the server
     * continues after it.
     */
    private String mLastRecordId;

    /**
     * Pinned rows from the previous refresh. parseData removes these exact instances from the old
     * rows before inserting fresh ones, so they are replaced, not duplicated; each keeps its old
     * value when a response lacks that section.
     */
    private IndexItem mLastBanner;
    private IndexItem mLastRefreshBar;
    private IndexItem mLastNav;
    private IndexItem mHorizontalYdtCollect;
    private IndexItem mHorizontalSpecialSubject;
    private IndexItem mHorizontalHuaTi;
    /**
     * Set from outside through setMainTabVisible2User; duration recording pauses unless both this
     * and the page's own visibility hint are true.
     */
    private boolean isMainTabVisible2User = true;

    public static IndexFragment newInstance() {
        Bundle arguments = new Bundle();
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Statistics helpers: duration runs while the feed is visible, max-page counts responses after
     * the first, and click and shown record item ids with a numeric code.
     */
    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    /**
     * Stays null until the first successful response creates it, so only later responses increase
     * the page count.
     */
    private STSEventMaxPageHelper mSTSMaxPage = null;
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();

    /**
     * Records a banner impression only when the fragment is attached, the page is visible, the
     * list is at the very top (first visible position 0) and this banner id with its type has not
     * been recorded yet.
     */
    private OnItemShownListener mBannerItemShownListener = new OnItemShownListener() {
        @Override
        public void onLastShownItemChange(Object o, int lastShownIdx) {
            if (!isAdded()) {
                return;
            }
            if (!isVisible2User) {
                return;
            }
            int idx = mLinearLayoutManager.findFirstVisibleItemPosition();
            if (idx != 0) {
                return;
            }
            Banner banner = (Banner) o;
            if (mSTSItemShown.containsKey(banner.getBanner_id(), Integer.parseInt(banner.getType()))) {
                return;
            }

            // isShownForRecyclerView decides whether row 0 is visible enough to count; attr and
            // the optional data_ext travel together as a JSON string in the extra field.
            if (STSShownUtil.isShownForRecyclerView(mLinearLayoutManager, idx)) {
                JsonObject jbu = new JsonObject();
                jbu.addProperty("attr", banner.getAttr());
                if (banner.getDataExt() != null) {
                    jbu.addProperty("data_ext", new Gson().toJson(banner.getDataExt()));
                }

                mSTSItemShown.beginRecordShownSTS("list_homepage_recommend_banner",
                        banner.getBanner_id(), Integer.parseInt(banner.getType()),
                        banner.getTitle(), jbu.toString());
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // 其他页面修改了内容状态时刷新列表
        if (isNeedRefreshAdapter()) {
            // refreshChangeItem only edits entities in place and raises this flag, so one full
            // redraw here shows every change made while the page was in the background.
            mAdapter.notifyDataSetChanged();
            setNeedRefreshAdapter(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-scroll runs only while the fragment is resumed; onPause stops it again.
        mAdapter.startLoopBanner();
        if (isVisible2User) {
            mSTSDuration.resumeRecordDurationSTS();
        }
        // Replays a fav click that was held back for login once the login screen returns.
        resumeTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdapter.stopLoopBanner();
        if (isVisible2User) {
            mSTSDuration.pauseRecordDurationSTS();
        }
    }

    /**
     * Last value passed to setUserVisibleHint; scroll and banner statistics are skipped while it
     * is false.
     */
    private boolean isVisible2User;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible2User = isVisibleToUser;
        // Duration recording runs only when both the page hint and the main tab are visible; any
        // other combination pauses it and stops here.
        if (!isVisible2User || !isMainTabVisible2User) {
            mSTSDuration.pauseRecordDurationSTS();
            return;
        }
        mSTSDuration.resumeRecordDurationSTS();
        // With no shown records yet, as on first display, a scroll is triggered so the runnable
        // can record rows already on screen using the same steps as the statistics scroll
        // listener.
        if (mSTSItemShown.getRecordsSize() == 0) {
            STSShownUtil.triggerRecylerViewScroll(mRecyclerView, new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        int lastItem = lm.findLastVisibleItemPosition();
                        int currentItem = lm.findFirstVisibleItemPosition();
                        if (currentItem == 0) {
                            mAdapter.notifyBannerCurrentPage2Callback();
                        }
                        buildItemShownSTS(lastItem);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so change events arrive even while
        // the view is in the background; EventBus throws when the same subscriber registers twice,
        // which the isRegistered check prevents.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run before request, because the request callbacks use the adapter and
        // refresh layout it sets up.
        initView(view);
        request();
    }

    private void initView(View view) {
        // The adapter starts empty; parseData fills it from the cache and each response.
        mAdapter = new IndexAdapter(getContext(), new ArrayList<IndexItem>());
        mAdapter.setOnIndexItemClickListener(this);
        mAdapter.setOnBannerShownListener(mBannerItemShownListener);

        mLinearLayoutManager = new SpeedControlLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // This listener calls onLoadMore as the list is scrolled; onLoadMore itself decides
        // whether a page is fetched.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(mLinearLayoutManager, this));

        mRefreshLayout.setOnRefreshListener(this);
        // The header gets this fragment as its listener, which is how onRefreshFinished is called
        // after a pull refresh.
        MyRefreshLottieHeader header = new MyRefreshLottieHeader(getContext(), view, this);
        mRefreshLayout.setRefreshHeader(header);

        // A second scroll listener, separate from load-more, that drives impression statistics.
        registerSTSScrollCallback(mRecyclerView, mLinearLayoutManager);
    }

    /**
     * Loads the cache on a worker thread before the network call, so the disk read and JSON parse
     * stay off the UI thread; the second getDataCache call on the UI thread then finds the list
     * already held in mMapCache.
     */
    private void request() {

        onReqStart();

        new Thread(new Runnable() {
            @Override
            public void run() {
                getDataCache();
                // The fragment may have been detached while the cache was loading; then no request
                // is sent.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback reaches the fragment only through a WeakReference, so a
                        // pending request does not keep a closed page from being collected.
                        YDTHttpClient client = new YDTHttpClient<>(IndexFragment.this, new IndexCallback(IndexFragment.this));

                        Map<String, String> params = new HashMap<>();
                        if (mIsRefresh) {
                            // A refresh sends manual_refresh=1 and no last_id; load-more sends
                            // mLastRecordId instead.
                            params.put("manual_refresh", "1");
                        } else {
                            params.put("last_id", mLastRecordId);
                        }

                        // 本地无缓存时请求历史数据
                        if (getDataCache().size() > 0) {
                            params.put("with_history", "0");
                        } else {
                            params.put("with_history", "1");
                        }
                        client.get("/apiv4/homepage/indexv430", params, IndexReponse.class);
                    }
                });
            }
        }).start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.index_fragment;
    }

    @Override
    public void onReload() {
        // Clears the error view and starts over as a refresh.
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void onRecommendClick(int pos, IndexEntity entity) {

        // Type id 120 is logged under one click group and every other type under another; then the
        // title is logged and the item opened.
        if ("120".equals(entity.getTypeId())) {
            UmengUtil.onEvent(getActivity(), "ydt_001_e001", "模块点击分布", "活动");
        } else {
            UmengUtil.onEvent(getActivity(), "ydt_001_e001", "模块点击分布", "文章内容");
        }
        UmengUtil.onEvent(getActivity(), "ydt_016_e001", "所有内容标题", entity.getTitle());

        IntentUtils.onNewIndexItemClick(getContext(), entity);
        // pos indexes the adapter's list, pinned rows included, so the row passed to statistics is
        // the one the adapter reported.
        onItemSTSClick(mAdapter.getData().get(pos));
    }

    @Override
    public void onRecommendTagClick(int pos, IndexEntity entity) {
        IndexRecommendTag jump = entity.getTagJump();
        if (jump == null) {
            return;
        }
        Intent intent = null;
        // The jump type is parsed as an integer, so it must be numeric. Type 201 builds an intent
        // with getJumpCaseListIntent, 401 with getJumpWorthinessListIntentForIndex, 700 opens a
        // link, and any other type does nothing.
        int type = Integer.parseInt(jump.getType());
        if (type == 201) {
            intent = ViewUtil.getJumpCaseListIntent(getContext(), jump.getData());
        } else if (type == 401) {
            intent = ViewUtil.getJumpWorthinessListIntentForIndex(getContext(), jump.getData(), false, entity.getTagname());
        } else if (type == 700) {
            // Links ending in /#!/goodlist, with or without the trailing slash, pass true to
            // IntentUtils.link; other links use the two-argument form. This branch opens the link
            // itself, so intent stays null.
            if (jump.getData() != null && (jump.getData().endsWith("/#!/goodlist") || jump.getData().endsWith("/#!/goodlist/"))) {
                IntentUtils.link(getActivity(), jump.getData(), true);
            } else {
                IntentUtils.link(getActivity(), jump.getData());
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onRefreshDataClick() {
        if (!isAdded()) {
            return;
        }
        // Scrolling to row 0 first lets the pull header show before autoRefresh triggers
        // onRefresh.
        mRecyclerView.scrollVerticallyToPosition(0);
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Stops when the pagination reports no more pages or a load is already running, so a burst
        // of scroll events queues at most one request.
        if (!Pagination.canLoadeMore(mPagination) || mAdapter.isLoading()) {
            return;
        }
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            // Posted 10 ms later so the adapter change runs outside the scroll callback, where
            // RecyclerView refuses notify calls; the footer, the last position, is redrawn as
            // loading before the request starts.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setLoading(true);
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                    mIsRefresh = false;
                    request();
                }
            }, 10);
            return;
        } else {
            ToastUtil.toast(getActivity(), R.string.no_net_error);
        }
    }

    /**
     * Forwards each request stage to the fragment only while it still exists; once it has been
     * collected, results are dropped.
     */
    static class IndexCallback implements RequestCallback<IndexReponse> {

        private WeakReference<IndexFragment> wf;

        public IndexCallback(IndexFragment f) {
            wf = new WeakReference<IndexFragment>(f);
        }

        @Override
        public void onStart() {
            if (wf.get() != null) {
                wf.get().onReqStart();
            }
        }

        @Override
        public void onStringReqSuccess(String result) {
        }

        @Override
        public void onSuccess(IndexReponse reponse) {
            if (wf.get() != null) {
                wf.get().onReqSuccess(reponse);
            }
        }

        @Override
        public void onError(VolleyError e) {
            if (wf.get() != null) {
                wf.get().onReqError(e);
            }
        }

        @Override
        public void onFinish() {
            if (wf.get() != null) {
                wf.get().onReqFinish();
            }
        }
    }

    private void onReqStart() {
        // The full-page progress view shows only while the refresh layout is not visible, which
        // parseData ends and changeUserLogin restores; other refreshes rely on the pull header.
        if (mRefreshLayout.getVisibility() != View.VISIBLE) {
            mStateView.showProgress(true);
        }
    }

    private void onReqSuccess(IndexReponse reponse) {

        if (!isAdded()) {
            return;
        }

        if (reponse == null) {
            return;
        }

        // An error response keeps the current rows; the network error view appears only if the
        // list is empty.
        if (reponse.isError()) {
            ToastUtil.toast(getContext(), reponse.getMessage());
            if (mAdapter.getItemCount() == 0) {
                mStateView.showNetworkError(true);
            }
            return;
        }

        // The toast waits 250 ms and checks isAdded again, since the fragment may leave in
        // between.
        final String toastMsg = reponse.getData().getToast();
        if (!TextUtils.isEmpty(toastMsg)) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        showToastMsg(toastMsg);
                    }
                }
            }, 250);
        }

        // parseData changes the in-memory cache list, so saving has to follow it.
        parseData(reponse);

        saveDataCache();

        // stat
        mSTSDuration.beginRecordDurationSTS("list_homepage_recommend", "", "");
        // The first response only creates the helper; each later response, refresh or load-more,
        // adds one page.
        if (mSTSMaxPage == null) {
            mSTSMaxPage = new STSEventMaxPageHelper();
        } else {
            mSTSMaxPage.increasePageCount("list_homepage_recommend", null);
        }

    }

    /**
     * Last fav click, kept so resumeTask can replay it with the same item, type and row after
     * login.
     */
    private IndexItem mFav_item;
    private ItemType mFav_itemType;
    private int mFav_position;

    /**
     * Builds the list in steps: convert recommends to typed rows, take the old rows minus pinned
     * ones, rebuild pinned rows from the response, and on refresh put new rows above old ones with
     * bars at fixed positions, nav and banner on top and the refresh bar before the previous first
     * row. On load-more only the new rows go to the adapter.
     */
    private void parseData(IndexReponse reponse) {
        if (mRefreshLayout.getVisibility() != View.VISIBLE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }

        // Replaced on every response; onLoadMore and the footer state read this value.
        mPagination = reponse.getData().getPagination();

        IndexItem oldFirstItem = null;

        List<IndexItem> newItems = new ArrayList<>();
        List<IndexEntity> recommends = reponse.getData().getRecommend();
        if (recommends != null && !recommends.isEmpty()) {

            for (int i = 0; i < recommends.size(); i++) {
                String typeId = recommends.get(i).getTypeId();
                // 过滤非合法数字
                if (!StringUtil.isInteger(typeId)) {
                    continue;
                }

                int typeIdInt = Integer.parseInt(typeId);

                IndexItem item = new IndexItem();
                item.setRecommend(recommends.get(i));
                // Type ids are matched by first digit first, so any id starting with 2 or 4
                // becomes TYPE_INDEX_CASE or TYPE_INDEX_WORTHINESS whatever follows. Only the remaining ids 1002, 1403 and 120
                // are mapped one by one.
                if (typeId.startsWith("2")) {
                    item.setType(IndexAdapter.TYPE_INDEX_CASE);
                } else if (typeId.startsWith("4")) {
                    item.setType(IndexAdapter.TYPE_INDEX_WORTHINESS);
                } else {

                    switch (typeIdInt) {
                        case 1002:
                            item.setType(1002);
                            break;
                        case 1403:
                            item.setType(1403);
                            break;
                        case 120:
                            item.setType(IndexAdapter.TYPE_INDEX_TOPIC);
                            break;
                    }
                }

                // Only items given a positive type are kept; an id such as 300 matches no branch
                // and sets no type here.
                if (item.getType() > 0) {
                    newItems.add(item);
                }
            }

        }

        // Copy of the fresh recommends alone, taken before old rows and pinned bars are mixed in;
        // it is what goes into the cache and what decides whether the refresh bar is inserted.
        List<IndexItem> newCacheItems = new ArrayList<>(newItems);
        // 原有数据
        List<IndexItem> oldItems = new ArrayList<>(mAdapter.getData());
        // getDataCache returns the live cache list, while oldItems is a copy, so adding the cache
        // rows here leaves the cache itself unchanged.
        if (oldItems.size() == 0) {
            // 首次进入时展示本地缓存
            oldItems.addAll(getDataCache());
        }

        // remove uses equals, so only these pinned instances leave the old rows. On load-more the
        // old rows are still collected, but only the new items reach the adapter.
        if (mIsRefresh) {

            // 移除固定的置顶内容，稍后重新插入
            oldItems.remove(mLastBanner);
            oldItems.remove(mLastNav);
            oldItems.remove(mLastRefreshBar);
            oldItems.remove(mHorizontalYdtCollect);
            oldItems.remove(mHorizontalSpecialSubject);
            oldItems.remove(mHorizontalHuaTi);
        }

        // The first regular row left after pinned rows are removed; the refresh bar is later
        // placed directly above it.
        if (oldItems.size() > 0) {
            oldFirstItem = oldItems.get(0);
        }

        List<Banner> banners = reponse.getData().getBanner();
        // When the response has no banners, the previous banner item stays and is inserted again.
        if (banners != null && banners.size() > 0) {
            // banner刷新
            mLastBanner = new IndexItem(IndexAdapter.TYPE_INDEX_BANNER);
            mLastBanner.setBanners(banners);
        }

        List<IndexNav> navs = reponse.getData().getNav();
        if (navs != null && navs.size() > 0) {
            mLastNav = new IndexItem(IndexAdapter.TYPE_INDEX_NAV);
            mLastNav.setNavs(reponse.getData().getNav());
        }

        List<IndexHorizentalBar> horizentalBars = reponse.getData().getHorizontal();
        if (horizentalBars != null && horizentalBars.size() > 0) {
            for (IndexHorizentalBar bar : horizentalBars) {
                if (bar.getJump() == null) {
                    continue;
                }

                // Only bars whose jump type id is 1201, 1301 or 1401 are kept, each replacing the
                // previous item of its kind; bars without a jump or with other ids are skipped.
                switch (bar.getJump().getTypeId()) {
                    case 1201:
                        mHorizontalYdtCollect = new IndexItem();
                        mHorizontalYdtCollect.setType(IndexAdapter.TYPE_H_YDT_COLLECT);
                        mHorizontalYdtCollect.setHorizontalContent(bar);
                        break;
                    case 1301:
                        // 特别专题集合
                        mHorizontalSpecialSubject = new IndexItem();
                        mHorizontalSpecialSubject.setType(IndexAdapter.TYPE_H_SPECIAL_SUBJECT);
                        mHorizontalSpecialSubject.setHorizontalContent(bar);
                        break;
                    case 1401:
                        // 话题集合
                        mHorizontalHuaTi = new IndexItem();
                        mHorizontalHuaTi.setType(IndexAdapter.TYPE_H_HUATI);
                        mHorizontalHuaTi.setHorizontalContent(bar);
                        break;
                }
            }
        }

        if (mIsRefresh) {

            // Created once and reused, so the identity-based remove above finds it on the next
            // refresh.
            if (mLastRefreshBar == null) {
                mLastRefreshBar = new IndexItem();
                mLastRefreshBar.setType(IndexAdapter.TYPE_REFRESH_BAR);
            }

            if (oldItems.size() == 0) {
                // 首次进入时展示本地缓存
                oldItems.addAll(getDataCache());
            }

            if (oldItems.size() > 0) {
                // New recommends come first and the old rows follow below them.
                newItems.addAll(oldItems);
            }

            // 水平滚动
            List<IndexItem> needInserBars = new ArrayList<>();
            if (mHorizontalYdtCollect != null) {
                needInserBars.add(mHorizontalYdtCollect);
            }
            if (mHorizontalSpecialSubject != null) {
                needInserBars.add(mHorizontalSpecialSubject);
            }
            if (mHorizontalHuaTi != null) {
                needInserBars.add(mHorizontalHuaTi);
            }

            // Bars are inserted in ascending fixed position, so an earlier insert never shifts a
            // later one off its target: positions 2 and 5 in a 10-row list land at indices 2 and
            // 5, and the nav and banner added afterwards push them to 4 and 7 when both exist.
            Collections.sort(needInserBars, new Comparator<IndexItem>() {
                @Override
                public int compare(IndexItem indexItem, IndexItem t1) {
                    return (indexItem.getHorizontalContent().getFixedPosition()
                            - t1.getHorizontalContent().getFixedPosition() >= 0) ? 1 : -1;
                }
            });

            for (IndexItem bar : needInserBars) {
                IndexHorizentalBar h = bar.getHorizontalContent();
                // A fixed position at or beyond the current size appends the bar at the end.
                if (h.getFixedPosition() < newItems.size()) {
                    newItems.add(h.getFixedPosition(), bar);
                } else {
                    newItems.add(bar);
                }
            }

            if (mLastNav != null) {
                // Nav is inserted at 0 before the banner, so the banner ends up above it as row 0.
                newItems.add(0, mLastNav);
            }

            if (mLastBanner != null) {
                // banner一直置顶
                newItems.add(0, mLastBanner);
            }

            // The bar goes in only when this refresh brought new recommends and the old first row
            // is found below index 0. With 3 new items, nav, banner and no horizontal bar above,
            // the list is banner, nav, 3 new, old first, so the bar lands at index 5.
            if (newCacheItems.size() > 0 && oldFirstItem != null) {
                // 在上次的第一条之前插入刷新提示条
                int oldPos = newItems.indexOf(oldFirstItem);
                if (oldPos > 0) {
                    newItems.add(oldPos, mLastRefreshBar);
                }
            }
        }

        if (newItems.size() > 0) {
            // Scans from the bottom for the last row with a recommend, skipping pinned rows, so
            // the next load-more continues after the lowest real item.
            for (int i = newItems.size() - 1; i >= 0; i--) {
                IndexItem item = newItems.get(i);
                if (item.getRecommend() != null) {
                    mLastRecordId = item.getRecommend().getLast_id();
                    break;
                }
            }
        }

        // 刷新时添加到第一个
        if (newCacheItems.size() > 0) {

            // A refresh puts the new recommends at the front of the live cache list and load-more
            // appends them; saveDataCache then writes the map to disk.
            if (mIsRefresh) {
                getDataCache().addAll(0, newCacheItems);
            } else {
                getDataCache().addAll(newCacheItems);
            }
        }

        if (newItems.size() > 0) {
            // A refresh hands over the whole rebuilt list and load-more only the new items; both
            // pass the mode flag to the adapter.
            mAdapter.refresh(mIsRefresh, newItems);
        } else {
            // 稍微优化一下刷新的范围
            int lastItemPosition = mAdapter.getItemCount();
            if (lastItemPosition > 1) {
                // 兼容预先添加了loading的message
                mAdapter.setLoading(false);
                mAdapter.notifyItemChanged(lastItemPosition - 1);
            }
        }

        // The footer follows the latest pagination, so the last page turns load-more off.
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        PageViewUtil.pageView(getActivity(), mPagination, "ydt_001_e002s", "首页文章分页浏览情况");
    }

    private void onReqError(VolleyError error) {
        error.printStackTrace();
        // Passes whether any rows exist, so ErrorHandle can tell an empty page from a failed
        // refresh over existing data.
        ErrorHandle.error(getContext(), mStateView, mAdapter.getItemCount() > 0, error);
    }

    /**
     * Runs after success or error and ends the loading footer, the state view and the pull header.
     */
    private void onReqFinish() {
        mAdapter.setLoading(false);
        mStateView.restore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * The error toast shows even when detached, but the zan state on the row is reverted only
     * while the fragment is attached.
     */
    private void onZanError(VolleyError error, IndexEntity item, int position) {
        ErrorHandle.errorToast(getContext(), error);
        if (!isAdded()) {
            return;
        }
        // 过程中网络出错，自动恢复状态
        mAdapter.resetZanStatus(item, position);
    }

    /**
     * Clears the rows and hides the refresh layout so the next request shows the progress view.
     * getDataCache then builds the key from the new login state and loads or creates that entry;
     * no request is sent here.
     */
    public void changeUserLogin() {
        mRecyclerView.scrollVerticallyToPosition(0);
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setVisibility(View.GONE);

        getDataCache();
    }

    /**
     * Requests only when the list is empty, as after changeUserLogin.
     */
    public void doLoadData() {
        if (mAdapter.getItemCount() == 0) {
            mIsRefresh = true;
            request();
        }
    }

    @Override
    public void scrollToTop() {
        if (!isAdded()) {
            return;
        }
        // Scroll-to-top behaves like the refresh data click: jump to row 0 and start a pull
        // refresh.
        onRefreshDataClick();
    }

    /**
     * After the pull header closes, scrolls down by the height of row 0 so that row slides out of
     * view; nothing happens before the first refresh has created the refresh bar, or while row 0
     * is not laid out.
     */
    @Override
    public void onRefreshFinished() {
        if (!isAdded()) {
            return;
        }
        if (mLastRefreshBar != null) {
            View v = mLinearLayoutManager.findViewByPosition(0);
            if (v != null) {
                int d = v.getHeight();
                if (d > 0) {
                    mRecyclerView.smoothScrollBy(0, d);
                }
            }
        }
    }

    private void showToastMsg(String msg) {
        // The toast view is added to the refresh layout's parent, which is cast to FrameLayout, so
        // it overlays the list instead of taking part in its layout.
        final FrameLayout container = (FrameLayout) mRefreshLayout.getParent();
        if (container == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final View viewToast = LayoutInflater.from(getContext()).inflate(
                R.layout.refresh_data_toast_view, null);
        container.addView(viewToast);
        Log.e("T+T", "addView");
        TextView tv = (TextView) viewToast.findViewById(R.id.tv_toast_msg);
        tv.setText(msg);

        // Slides the view down over 300 ms from -30 dp to dpToPx(10) and keeps it there; when that
        // ends, a 1000 ms pause is followed by a 500 ms fade, so the fade finishes at about 1800
        // ms.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, -PixelUtil.dip2px(getContext(), 30), PixelUtil.dpToPx(10));
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setRepeatMode(Animation.ZORDER_NORMAL);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlphaAnimation hideAnim = new AlphaAnimation(1, 0);
                        hideAnim.setDuration(500);
                        hideAnim.setRepeatCount(0);
                        hideAnim.setFillAfter(true);
                        hideAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Removes the view once the fade ends.
                                container.removeView(viewToast);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        viewToast.startAnimation(hideAnim);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewToast.startAnimation(animation);
        // A separate removal at 2000 ms runs regardless of the animation listeners; removing a
        // view that is no longer a child does nothing.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(viewToast);
            }
        }, 2000);
    }

    /**
     * Keeps the entity and row so a failed request can revert that row. The cache holds the same
     * item objects as the adapter, so saving on success persists the changed zan state.
     */
    static class ZanCallback implements RequestCallback<BaseResponse> {
        WeakReference<IndexFragment> weak;
        IndexEntity obj;
        int pos;

        public ZanCallback(IndexFragment weak, IndexEntity entity, int pos) {
            this.weak = new WeakReference<>(weak);
            this.obj = entity;
            this.pos = pos;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStringReqSuccess(String result) {
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null) {
                weak.get().saveDataCache();
            }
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

    /**
     * status is the opposite of the current zan state, 1 to add and 0 to remove. Photo sends data
     * as match_id, case and topic answer send data as post_id, and article sends pid as post_id.
     */
    @Override
    public void onItemZanClick(IndexItem indexItem, ItemType itemType, int position) {

        IndexEntity item = indexItem.getRecommend();

        Map<String, String> map = new HashMap<>();
        String rootAPI = "";
        if (itemType == ItemType.PHOTO) {
            rootAPI = "/photo/zan";
            map.put("match_id", item.getData());
            map.put("status", item.isZan() ? "0" : "1");
        } else if (itemType == ItemType.CASE) {
            rootAPI = "/case/zan";
            map.put("post_id", item.getData());
            map.put("status", item.isZan() ? "0" : "1");
        } else if (itemType == ItemType.ARTICLE) {
            rootAPI = "/community/zan";
            map.put("post_id", item.getPid());
            map.put("status", item.isZan() ? "0" : "1");
        } else if (itemType == ItemType.TOPIC_ANSWER) {
            rootAPI = "/ask/zan";
            map.put("post_id", item.getData());
            map.put("status", item.isZan() ? "0" : "1");
        }

        new NoLeakHttpClient<BaseResponse>(this, new ZanCallback(this, item, position)).get(rootAPI, map, BaseResponse.class);
    }

    /**
     * Case, article and photo all open CaseCommentActivity and differ only in extras: plain id, id
     * with worthiness, or photo_match_id with an optional case id and isphoto.
     */
    @Override
    public void onItemCommentClick(IndexItem indexItem, ItemType itemType, int position) {
        IndexEntity item = indexItem.getRecommend();
        if (itemType == ItemType.CASE) {//案例评论
            Intent intent = new Intent(getContext(), CaseCommentActivity.class);
            intent.putExtra("id", item.getData());
            startActivity(intent);
        } else if (itemType == ItemType.ARTICLE) {//中意评论
            Intent intent = new Intent(getContext(), CaseCommentActivity.class);
            intent.putExtra("id", item.getData());
            intent.putExtra("worthiness", true);
            startActivity(intent);
        } else if (itemType == ItemType.PHOTO) {//实景评论
            Intent intent = new Intent(getContext(), CaseCommentActivity.class);
            intent.putExtra("photo_match_id", item.getData());
            if (item.getDataExt() != null && !TextUtils.isEmpty(item.getDataExt().getCaseId())) {
                intent.putExtra("caseid", item.getDataExt().getCaseId());
            }
            intent.putExtra("isphoto", true);
            startActivity(intent);
        }
        // 跳转到回答详情
        else if (itemType == ItemType.TOPIC_ANSWER) {
            // The question id comes from the tag jump's data, so a topic-answer item without a tag
            // jump cannot open here.
            gotoAnswerDetail(item.getTitle(), item.getTagJump().getData(), item.getData(), true, true);
        }
    }

    /**
     * Opens CommentDetailActivity for one answer; the two flags ask that screen to show the
     * comment dialog and to scroll to the comments.
     */
    private void gotoAnswerDetail(String questionTitle, String questionId, String answerId, boolean openCommentPage, boolean scrollToComment) {
        Intent intent = new Intent(getContext(), CommentDetailActivity.class);
        intent.putExtra("id", answerId);
        intent.putExtra("question_id", questionId);
        intent.putExtra("quesiton", questionTitle);
        intent.putExtra("showcommentdialog", openCommentPage);
        intent.putExtra("scroll_to_comment", scrollToComment);
        startActivity(intent);
    }

    /**
     * Code -1 shows the token error and sends the user to login, saving the task id so resumeTask
     * repeats the fav afterwards. Other error codes only show the message.
     */
    private void onItemFavReqSuccess(BaseFavResponse response, int pos, boolean currentFavStatus) {
        if (response.isError()) {
            if (response.getCode() == -1) {
                ToastUtil.toast(getContext(), R.string.token_error);
                // must重新登录
                setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            } else {
                ToastUtil.toast(getContext(), response.getMessage());
            }
            return;
        }

        // A positive score in the response is shown as a fav toast before RatingTip is called.
        if (response.getData() != null && response.getData().getScore() > 0) {
            ToastUtil.toastFav(getContext(), response.getData().getScore());
        }
        RatingTip.showRatingDailog(getActivity(), false);
    }

    /**
     * Flips the fav state back, undoing the change made in ItemFavReqCallback.onStart.
     */
    private void onItemFavReqError(VolleyError error, IndexEntity item, int position) {
        ErrorHandle.error(getContext(), null, true, error);
        if (!isAdded()) {
            return;
        }
        mAdapter.changeFavStatus(item, position);
    }

    /**
     * Keeps the entity, row and pre-click fav state so each outcome can undo or confirm the change
     * applied in onStart.
     */
    static class ItemFavReqCallback implements RequestCallback<BaseFavResponse> {

        WeakReference<IndexFragment> mAct;
        IndexEntity obj;
        int pos;
        boolean currentFavStatus;

        public ItemFavReqCallback(IndexFragment act, IndexEntity obj, int pos, boolean currentFavStatus) {
            this.mAct = new WeakReference<>(act);
            this.obj = obj;
            this.pos = pos;
            this.currentFavStatus = currentFavStatus;
        }

        /**
         * Flips the favorite state in the list before the response arrives; onItemFavReqError or
         * an error response flips it back on failure.
         */
        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().mAdapter.changeFavStatus(obj, pos);
            }
        }

        @Override
        public void onStringReqSuccess(String result) {
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (mAct.get() != null) {
                // An error response undoes the flip from onStart; the cache is saved either way,
                // so it matches what the list shows.
                if (response.isError()) {
                    mAct.get().mAdapter.changeFavStatus(obj, pos);
                }
                mAct.get().onItemFavReqSuccess(response, pos, currentFavStatus);
                mAct.get().saveDataCache();
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onItemFavReqError(error, obj, pos);
        }

        @Override
        public void onFinish() {
        }
    }

    @Override
    public void onItemFavClick(IndexItem indexItem, ItemType itemType, int position) {
        // Stored before the login check, so a click made while logged out can be replayed by
        // resumeTask with the same item and row.
        mFav_item = indexItem;
        mFav_itemType = itemType;
        mFav_position = position;

        if (!isLogin()) {
            // 记录动作，等待登录以后回来再收藏
            setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            return;
        }
        IndexEntity item = indexItem.getRecommend();
        // Read before the request starts, so the flip in ItemFavReqCallback.onStart does not
        // change the value used to pick the endpoint and status.
        boolean currentFavStatus = indexItem.getRecommend().isLike();

        Map<String, String> map = new ArrayMap<>();

        String rootAPI = "";

        if (itemType == ItemType.ARTICLE) {
            // Article chooses delete or add by the current state; case always uses /case/like with
            // status 1 when already liked and 0 otherwise, as topic answer does; photo picks its
            // endpoint like article.
            rootAPI = currentFavStatus ? "/community/delfav" : "/community/addfav";
            map.put("tid", item.getData());
        } else if (itemType == ItemType.CASE) {
            rootAPI = "/case/like";
            map.put("caseId", item.getData());
            map.put("status", currentFavStatus ? "1" : "0");
        } else if (itemType == ItemType.TOPIC_ANSWER) {
            rootAPI = "/ask/favanswer";
            map.put("post_id", item.getData());
            map.put("status", String.valueOf(item.isLike() ? 1 : 0));
            map.put("userId", mUserInfo.getUser_id());
            map.put("token", mUserInfo.getToken());
        } else if (itemType == ItemType.PHOTO) {
            rootAPI = item.isLike() ? "/case/DelPhotoLike" : "/case/PhotoLike";
            map.put("match_id", item.getData());
            map.put("userId", mUserInfo.getUser_id());
            map.put("token", mUserInfo.getToken());
        }

        // userId and token are added for every type here, overwriting any earlier put of the same
        // keys.
        map.put("userId", mUserInfo.getUser_id());
        map.put("token", mUserInfo.getToken());

        new NoLeakHttpClient<BaseFavResponse>(this, new ItemFavReqCallback(this, item,
                mFav_position, currentFavStatus)).get(rootAPI, map, BaseFavResponse.class);
    }

    @Override
    public void onItemShareClick(IndexItem indexItem, ItemType itemType, int position) {

        // Photo, case, article and topic answer map to share categories 6, 0, 3 and 9; any other
        // type keeps -1 and nothing is shared.
        int category = -1;
        if (itemType == ItemType.PHOTO) {
            category = 6;
        } else if (itemType == ItemType.CASE) {
            category = 0;
        } else if (itemType == ItemType.ARTICLE) {
            category = 3;
        } else if (itemType == ItemType.TOPIC_ANSWER) {
            category = 9;
        }

        IndexEntity item = indexItem.getRecommend();

        // Sharing also needs share info on the entity; without it the click does nothing.
        if (item.getShareInfo() != null && category > -1) {
            IntentUtils.shareCollection(getActivity(), category, item.getShareInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaseStatusChange(CaseContentChangeEvent e) {
        if (!isAdded()) {
            return;
        }
        // Events whose sender is this fragment's own context are ignored; all others are applied
        // by refreshChangeItem.
        if (getContext() == e.getSender()) {
            return;
        }
        refreshChangeItem(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorthStatusChange(WorthContentChangeEvent e) {
        if (!isAdded()) {
            return;
        }
        if (getContext() == e.getSender()) {
            return;
        }
        refreshChangeItem(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicAnswerStatusChange(TopicAnswerChangeEvent e) {
        if (!isAdded()) {
            return;
        }
        if (getContext() == e.getSender()) {
            return;
        }
        refreshChangeItem(e);
    }

    /**
     * Matches rows whose type id string equals the event's content type and whose data equals the
     * content id, copying like or zan state and count only when the state differs. For content
     * type 202 and id 55, only rows with typeId "202" and data "55" change, and onStart then
     * redraws once.
     */
    private void refreshChangeItem(BaseContentChangeEvent e) {
        if (!isAdded()) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        if (mAdapter == null) {
            return;
        }
        List<IndexItem> items = mAdapter.getData();
        // The event's content type is compared as a string because entity type ids are stored as
        // strings.
        String strContentType = String.valueOf(e.getContentType());
        for (IndexItem item : items) {
            IndexEntity entity = item.getRecommend();
            if (entity == null) {
                continue;
            }

            if (TextUtils.isEmpty(entity.getTypeId())) {
                continue;
            }

            if (strContentType.equals(entity.getTypeId())) {
                if (!entity.getData().equals(e.getContentId())) {
                    continue;
                }

                if (e.getEventType() == BaseContentChangeEvent.EventType.Like) {
                    if (entity.isLike() != e.isLike()) {
                        // 状态不同才更新
                        entity.setLike(e.isLike());
                        entity.setFavtimes(e.getLikeNum());
                        setNeedRefreshAdapter(true);// adapter未更新
                    }
                }
                if (e.getEventType() == BaseContentChangeEvent.EventType.Zan) {
                    if (entity.isZan() != e.isZan()) {
                        entity.setZan(e.isZan());
                        entity.setZanNum(e.getZanNum());
                        setNeedRefreshAdapter(true);// adapter未更新
                    }
                }
            }
        }
    }

    /**
     * Re-applies the stored page hint so duration and shown logic rerun with the new tab state;
     * while the page hint is false nothing happens.
     */
    public void setMainTabVisible2User(boolean isMainTabVisible2User) {
        this.isMainTabVisible2User = isMainTabVisible2User;
        if (!isVisible2User) {
            return;
        }
        setUserVisibleHint(isVisible2User);
    }

    /**
     * On each scroll while visible, asks the adapter for the banner page callback when row 0 is on
     * screen and checks impressions for rows up to the last visible one.
     */
    private void registerSTSScrollCallback(RecyclerView rv, final LinearLayoutManager lm) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isVisible2User) {
                    return;
                }
                int lastItem = lm.findLastVisibleItemPosition();
                int currentItem = lm.findFirstVisibleItemPosition();
                if (currentItem == 0) {
                    mAdapter.notifyBannerCurrentPage2Callback();
                }
                buildItemShownSTS(lastItem);
            }
        });
    }

    /**
     * Walks every row from 0 to the last visible one. A lastItem of -1 records nothing, and
     * indices past the data size, such as a footer row, are skipped.
     */
    private void buildItemShownSTS(int lastItem) {
        if (lastItem >= 0) {
            int size = mAdapter.getData().size();
            for (int i = 0; i <= lastItem; i++) {
                if (i > size - 1) {
                    continue;
                }
                onItemSTSShown(mAdapter.getData().get(i), i, lastItem);
            }
        }
    }

    /**
     * Rows above the last visible one count as shown; the last one counts only if
     * isShownForRecyclerView accepts it. Each id is recorded once per statistics code. Types TYPE_INDEX_CASE,
     * TYPE_INDEX_WORTHINESS and TYPE_INDEX_TOPIC map to codes 202, 402 and 1300, while 1002 and 1403 keep their own value.
     */
    private void onItemSTSShown(IndexItem idxItem, int idx, int lastItem) {
        // Only rows with a recommend reach this switch; pinned rows such as banner, nav and
        // refresh bar carry none and fall through to the horizontal check.
        if (idxItem.getRecommend() != null) {
            switch (idxItem.getType()) {
                case 1002:
                    if (mSTSItemShown.containsKey(idxItem.getRecommend().getData(), 1002)) {
                        return;
                    }
                    // The last visible row may be cut off, so it counts only when
                    // isShownForRecyclerView accepts it; rows above it are taken as fully seen.
                    if (idx == lastItem) {
                        if (STSShownUtil.isShownForRecyclerView(mLinearLayoutManager, idx)) {
                            mSTSItemShown.beginRecordShownSTS("list_homepage_recommend",
                                    idxItem.getRecommend().getData(), 1002,
                                    idxItem.getRecommend().getSummary(), null);
                        }
                    } else {
                        mSTSItemShown.beginRecordShownSTS("list_homepage_recommend",
                                idxItem.getRecommend().getData(), 1002,
                                idxItem.getRecommend().getSummary(), null);
                    }

                    break;
                case IndexAdapter.TYPE_INDEX_CASE:
                    if (mSTSItemShown.containsKey(idxItem.getRecommend().getData(), 202)) {
                        return;
                    }
                    if (idx == lastItem) {
                        if (STSShownUtil.isShownForRecyclerView(mLinearLayoutManager, idx)) {
                            mSTSItemShown.beginRecordShownSTS("list_homepage_recommend",
                                    idxItem.getRecommend().getData(), 202, idxItem.getRecommend().getTitle(), null);
                        }
                    } else {
                        mSTSItemShown.beginRecordShownSTS("list_homepage_recommend",
                                idxItem.getRecommend().getData(), 202, idxItem.getRecommend().getTitle(), null);
                    }
                    break;
                case IndexAdapter.TYPE_INDEX_WORTHINESS:
                    if (mSTSItemShown.containsKey(idxItem.getRecommend().getData(), 402)) {
                        return;
                    }
                    if (idx == lastItem) {
                        if (STSShownUtil.isShownForRecyclerView(mLinearLayoutManager, idx)) {
                            mSTSItemShown.beginRecordShownSTS("list_homepage_recommend",
                                    idxItem.getRecommend().getData(), 402, idxItem.getRecommend().getTitle(), null);
                        }
                    } else {
                        mSTSItemShown.beginRecordShownSTS("list_homepage_recommend",
                                idxItem.getRecommend().getData(), 402, idxItem.getRecommend().getTitle(), null);
                    }
                    break;
                case IndexAdapter.TYPE_INDEX_TOPIC:
                    if (mSTSItemShown.containsKey(idxItem.getRecommend().getData(), 1300)) {
                        return;
                    }
                    if (idx == lastItem) {
                        if (STSShownUtil.isShownForRecyclerView(mLinearLayoutManager, idx)) {
                            mSTSItemShown.beginRecordShownSTS("list_homepage_recommend",
                                    idxItem.getRecommend().getData(), 1300, idxItem.getRecommend().getTitle(), null);
                        }
                    } else {
                        mSTSItemShown.beginRecordShownSTS("list_homepage_recommend",
                                idxItem.getRecommend().getData(), 1300, idxItem.getRecommend().getTitle(), null);
                    }
                    break;
                case 1403:
                    if (mSTSItemShown.containsKey(idxItem.getRecommend().getData(), 1403)) {
                        return;
                    }

                    if (idx == lastItem) {
                        if (STSShownUtil.isShownForRecyclerView(mLinearLayoutManager, idx)) {
                            mSTSItemShown.beginRecordShownSTS("list_homepage_recommend",
                                    idxItem.getRecommend().getData(), 1403, idxItem.getRecommend().getSummary(), null);
                        }
                    } else {
                        mSTSItemShown.beginRecordShownSTS("list_homepage_recommend",
                                idxItem.getRecommend().getData(), 1403, idxItem.getRecommend().getSummary(), null);
                    }

                    break;
            }
        }

        // Horizontal rows are handled only as the last visible row, when their first entry has a
        // jump not yet in the adapter's shown helper; the inner list's last visible position is
        // then passed to the adapter to record those cards.
        if (idxItem.getHorizontalContent() != null && idxItem.getHorizontalContent().getList() != null && idxItem.getHorizontalContent().getList().size() > 0) {
            // 横向
            switch (idxItem.getType()) {
                case IndexAdapter.TYPE_H_YDT_COLLECT:

                    if (idx == lastItem) {
                        IndexHorizentalInfo h = (IndexHorizentalInfo) idxItem.getHorizontalContent().getList().get(0);
                        if (h.getJump() == null) {
                            break;
                        }
                        // This kind checks the fixed code 1201, while the other two horizontal
                        // kinds check the jump's own type id.
                        if (mAdapter.getSTSItemShown().containsKey(h.getJump().getData(), 1201)) {
                            break;
                        }
                        if (STSShownUtil.isShownForRecyclerView(mLinearLayoutManager, idx)) {
                            // The row was just accepted as shown, so it has a view; all three
                            // kinds look up their inner list by the same view id.
                            RecyclerView rv = (RecyclerView) mLinearLayoutManager.findViewByPosition(idx).findViewById(R.id.rv_ydtcollection_togeter);
                            if (rv != null) {
                                if (rv.getLayoutManager() != null && rv.getLayoutManager() instanceof LinearLayoutManager) {
                                    LinearLayoutManager lmm = (LinearLayoutManager) rv.getLayoutManager();
                                    mAdapter.notifyYdtCollectionShown(rv.getLayoutManager(), idxItem, lmm.findLastVisibleItemPosition());
                                }
                            }
                        }
                    }

                    break;
                case IndexAdapter.TYPE_H_SPECIAL_SUBJECT:

                    if (idx == lastItem) {
                        IndexHorizentalInfo h = (IndexHorizentalInfo) idxItem.getHorizontalContent().getList().get(0);
                        if (h.getJump() == null) {
                            break;
                        }
                        if (mAdapter.getSTSItemShown().containsKey(h.getJump().getData(), h.getJump().getTypeId())) {
                            break;
                        }
                        if (STSShownUtil.isShownForRecyclerView(mLinearLayoutManager, idx)) {
                            RecyclerView rv = (RecyclerView) mLinearLayoutManager.findViewByPosition(idx).findViewById(R.id.rv_ydtcollection_togeter);
                            if (rv != null) {
                                if (rv.getLayoutManager() != null && rv.getLayoutManager() instanceof LinearLayoutManager) {
                                    LinearLayoutManager lmm = (LinearLayoutManager) rv.getLayoutManager();
                                    mAdapter.notifySpecialSubjectCollectionShown(rv.getLayoutManager(), idxItem, lmm.findLastVisibleItemPosition());
                                }
                            }
                        }
                    }

                    break;
                case IndexAdapter.TYPE_H_HUATI:

                    if (idx == lastItem) {
                        IndexHorizentalInfo h = (IndexHorizentalInfo) idxItem.getHorizontalContent().getList().get(0);
                        if (h.getJump() == null) {
                            break;
                        }
                        if (mAdapter.getSTSItemShown().containsKey(h.getJump().getData(), h.getJump().getTypeId())) {
                            break;
                        }
                        if (STSShownUtil.isShownForRecyclerView(mLinearLayoutManager, idx)) {
                            RecyclerView rv = (RecyclerView) mLinearLayoutManager.findViewByPosition(idx).findViewById(R.id.rv_ydtcollection_togeter);
                            if (rv != null) {
                                if (rv.getLayoutManager() != null && rv.getLayoutManager() instanceof LinearLayoutManager) {
                                    LinearLayoutManager lmm = (LinearLayoutManager) rv.getLayoutManager();
                                    mAdapter.notifyHuaTiCollectionShown(rv.getLayoutManager(), idxItem, lmm.findLastVisibleItemPosition());
                                }
                            }
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Clicks are recorded only for types TYPE_INDEX_CASE, TYPE_INDEX_WORTHINESS and 1403, with the same codes as impressions.
     */
    private void onItemSTSClick(IndexItem idxItem) {
        switch (idxItem.getType()) {
            case IndexAdapter.TYPE_INDEX_CASE:
                mSTSItemClick.beginRecordClickSTS("list_homepage_recommend",
                        idxItem.getRecommend().getData(), 202, idxItem.getRecommend().getTitle(), null);
                break;
            case IndexAdapter.TYPE_INDEX_WORTHINESS:
                mSTSItemClick.beginRecordClickSTS("list_homepage_recommend",
                        idxItem.getRecommend().getData(), 402, idxItem.getRecommend().getTitle(), null);
                break;
            case 1403:
                mSTSItemClick.beginRecordClickSTS("list_homepage_recommend",
                        idxItem.getRecommend().getData(), 1403, idxItem.getRecommend().getSummary(), null);
                break;
        }
    }

    private void resumeTask() {
        if (!isAdded()) {
            return;
        }
        // When the app's login task id equals the one saved here, the login started for a pending
        // fav has finished. The id is reset to 0 first so the replay happens only once.
        if (App.getInstance().getLoginTaskId() == getLoginTaskId()) {
            setLoginTaskId(0);
            onItemFavClick(mFav_item, mFav_itemType, mFav_position);
        }
    }

    /**
     * In-memory cache: the key is today's date plus a user or device id, the value is the live
     * list parseData updates. getDataCache may replace the whole map with one read from disk.
     */
    private HashMap<String, List<IndexItem>> mMapCache = new HashMap<String, List<IndexItem>>();

    /**
     * yyyy-MM-dd of the current local date; a key from any other day fails the prefix check in
     * getDataCache and is dropped.
     */
    private String getCacheSaveKeyPrefix() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(Calendar.getInstance().getTime());
    }

    /**
     * Logged-in users are keyed by user id and others by device id, so switching accounts selects
     * a different list.
     */
    private String getCacheSaveKey() {
        String UserOrDevice = isLogin() ? mUserInfo.getUser_id() : Global.getDeviceId(App
                .getInstance());
        return String.format("%s_%s", getCacheSaveKeyPrefix(), UserOrDevice);
    }

    /**
     * Serializes the whole in-memory map, every key of today, into one JSON string and writes it
     * on a worker thread. The entry expires after 24 * 60 * 60 = 86400 seconds.
     */
    private void saveDataCache() {
        // Called to make sure today's entry exists in the map; getDataCache never returns null.
        if (getDataCache() != null) {
            String json = null;
            // Serialization holds the same lock as the synchronized getDataCache, which can
            // replace mMapCache.
            synchronized (this) {
                try {
                    json = new Gson().toJson(mMapCache);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final String mHashMapString = json;
            if (mHashMapString == null) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The JSON string was captured before the thread starts, so later map
                        // changes do not alter this write; the entry expires after 86400 seconds.
                        ACache.get(App.getInstance()).put(cacheFileDir, mHashMapString,
                                24 * 60 * 60);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Returns the live list for today's key, reading disk only when memory lacks it. A disk read
     * replaces mMapCache with the stored map after dropping keys without today's prefix; if
     * reading or parsing fails or the key is missing, an empty list is stored and returned, so
     * later callers share the same list.
     */
    private synchronized List<IndexItem> getDataCache() {
        String mCacheSaveKey = getCacheSaveKey();
        List<IndexItem> cacheData = mMapCache.get(mCacheSaveKey);
        if (cacheData != null) {
            return cacheData;
        }
        String mHashMapString = null;
        try {
            mHashMapString = ACache.get(App.getInstance()).getAsString(cacheFileDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(mHashMapString)) {
            try {
                java.lang.reflect.Type cacheMapSaveType = new TypeToken<HashMap<String, List<IndexItem>>>() {
                }.getType();
                HashMap<String, List<IndexItem>> mCache = new Gson().fromJson(mHashMapString,
                        cacheMapSaveType);
                if (mCache != null) {
                    // 只保留当天的缓存
                    List<String> needRemoveItemKey = new ArrayList<String>();
                    String mPrefixKey = getCacheSaveKeyPrefix();
                    Set<String> keys = mCache.keySet();
                    Iterator<String> it = keys.iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (key.startsWith(mPrefixKey)) {
                            continue;
                        } else {
                            needRemoveItemKey.add(key);
                        }
                    }
                    for (String key : needRemoveItemKey) {
                        mCache.remove(key);
                    }
                    mMapCache = mCache;
                    if (mMapCache.containsKey(getCacheSaveKey())) {
                        cacheData = mMapCache.get(getCacheSaveKey());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cacheData == null) {
            cacheData = new ArrayList<IndexItem>();
        }
        // Storing the list under the key makes the next call return it from the first lookup
        // without touching disk.
        mMapCache.put(mCacheSaveKey, cacheData);
        return cacheData;
    }

}
