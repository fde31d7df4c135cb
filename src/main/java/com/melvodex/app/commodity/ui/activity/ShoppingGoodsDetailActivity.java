/*
 * Shows one shopping item's detail page: a header of banner, title, price and detail rows,
 * followed by paged user photos, all held by a single YDTItemDetailAdapter. onCreate reads the
 * intent, builds the list and calls request(), whose GoodsDetailResponse reaches showData()
 * through ReqGoodsDetailCallback. Scrolling near the end calls onLoadMore(), which sets mIsRefresh
 * to false and requests the next page, so showData() appends only photo rows. mIsRefresh and
 * mPagination are the shared state deciding both the page parameter and whether header rows are
 * rebuilt. Liking the item or a photo flips its shown state when the request starts and flips it
 * back on a network error, through weakly held callbacks.
 */
package com.melvodex.app.commodity.ui.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.App;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.commodity.adapter.YDTItemDetailAdapter;
import com.melvodex.app.commodity.entity.GoodsDetailSharing;
import com.melvodex.app.commodity.entity.YDTDetailItemEntity;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.statistics.CollectAgent;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.GoodsDetailResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.data.GoodsDetaiData;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.statistic.bll.STSEventDurationHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's item, favourite, share and buy listener and as the load-more listener, so
 * every user action on the list lands in this class.
 */
public class ShoppingGoodsDetailActivity extends FrameActivity implements YDTItemDetailAdapter.YDTItemClickListener,
        RecyclerViewItemClickListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_userpost_title)
    TextView mTvUserPostTitle;
    @BindView(R.id.ll_suspension_container)
    View mSuspensionBar;
    /**
     * Item id from the intent; sent as id on every detail request and as sharingId when liking the
     * item.
     */
    private String mId;
    private ShareInfo mShareInfo;
    /**
     * True for the first load and after onReload(), false after onLoadMore(); nothing resets it
     * when a page arrives, so it stays false until the next reload.
     */
    private boolean mIsRefresh = true;
    /**
     * Created once in request() and reused for every page, so all detail responses pass through
     * the same weak reference.
     */
    private ReqGoodsDetailCallback mCallback;
    /**
     * Replaced by each successfully bound response; request() and onLoadMore() read it to decide
     * whether another page exists, and onItemClick() hands it on.
     */
    private Pagination mPagination;
    private YDTItemDetailAdapter mAdapter;
    private GoodsDetailSharing mSharing;
    /**
     * mWhereFrom defaults to 0 and mWhereFrom2 to -1; -1 matches no case in tongji() or
     * onItemClick(), so no second-source event is sent for it.
     */
    private int mWhereFrom;
    private int mWhereFrom2 = -1;
    /**
     * Holds every photo currently shown as a TYPE_POST_PHOTO row, in row order, so the photo
     * screen receives the same list.
     */
    private List<PhotoMatch> mPhotoMatchData;
    private String mArticleTitle;
    /**
     * Measures viewing time: resumed and paused with the activity, and begun in showData() once
     * data is bound.
     */
    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onEvent(this, "ydt_010_e001", "详情页展示情况", "宝贝详情页");
        UmengUtil.masterSharingDetailPV(this, mArticleTitle);
        // The adapter already exists here because onCreate() builds it before the first resume;
        // the banner cycles only while visible and is stopped in onPause().
        mAdapter.startLoopBanner();
        mSTSDuration.resumeRecordDurationSTS();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdapter.stopLoopBanner();
        mSTSDuration.pauseRecordDurationSTS();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        // Intent values must be read first, since the collect event and request() both use mId;
        // request() runs after setupView() because its callbacks write into mAdapter.
        getDataFromIntent();
        CollectAgent.onSharingDetailEvent(this, mId);
        setupView();
        request();
    }

    private void setupView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new YDTItemDetailAdapter(this, new ArrayList<YDTDetailItemEntity>());
        mAdapter.setYDTItemListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The base listener calls onLoadMore() on this activity; the override adds the floating
        // title bar toggle on top of it.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(mLinearLayoutManager, this) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                // Positions 0 to 3 hold banner, title, price and detail and 4 the TYPE_POST_TITLE
                // row, so the bar shows once the first visible row is 5 or later, after the
                // section's own title has scrolled away; first visible 3 hides it, 7 shows it.
                mSuspensionBar.setVisibility(firstVisibleItem < 5 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    private void getDataFromIntent() {
        Intent mIntent = getIntent();
        mId = mIntent.getStringExtra("id");
        // Missing extras fall back to 0 and -1; an empty or missing title becomes an empty string
        // so the analytics calls never receive null.
        mWhereFrom = mIntent.getIntExtra("wherefrom", 0);
        mWhereFrom2 = mIntent.getIntExtra("wherefrom2", -1);
        mArticleTitle = mIntent.getStringExtra("article_title");
        if (TextUtils.isEmpty(mArticleTitle)) {
            mArticleTitle = "";
        }
    }


    private void request() {
        if (mCallback == null) {
            mCallback = new ReqGoodsDetailCallback(this);
        }
        NoLeakHttpClient<GoodsDetailResponse> client = new NoLeakHttpClient<>(getLocalClassName(), mCallback);

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", mId);
        // currentUserId is only sent for a signed-in user.
        if (isLogin()) {
            params.put("currentUserId", mUserInfo.getUser_id());
        }
        params.put("with_ad_count", "1");
        params.put("addvisit", "1");
        // A page parameter is added only for a load-more request when a next page exists; a
        // refresh omits it. After onReload() no page is sent; after onLoadMore() with getNext() of
        // 3, page=3 is sent.
        if (!mIsRefresh) {
            if (Pagination.canLoadeMore(mPagination)) {
                params.put("page", mPagination.getNext() + "");
            }
        }
        client.get("/sharing/detailnew", params, GoodsDetailResponse.class);
    }

    private void onReqDetailStart() {
        mStateView.showProgress(true);
    }

    private void onReqDetailSuccess(GoodsDetailResponse response) {
        // A response flagged as an error shows its message and the network error state instead of
        // binding anything.
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            mStateView.showNetworkError(true);
            return;
        }
        showData(response);
    }

    private void onReqDetailError(VolleyError error) {
        // Passes whether rows are already on screen, so the error handling knows if content is
        // present.
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, error);
    }

    private void onReqDetailFinish() {
        // Reached through the callback's onFinish after success or error, clearing the progress
        // shown in onReqDetailStart().
        mStateView.restore();
    }


    @Override
    public void onFavPhotoClick(PhotoMatch photoMatch, int position) {
        // Login is checked before any request; an anonymous user is sent to sign in and nothing
        // else changes.
        if (!isLogin()) {
            IntentUtils.login(this);
            return;
        }
        mStateView.restore();
        NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(this, new FavoriteCallback(this, position));
        // The endpoint follows the photo's current like state: a liked photo goes to DelPhotoLike,
        // any other to PhotoLike.
        String url = photoMatch.isLike() ? "/case/DelPhotoLike" : "/case/PhotoLike";
        Map<String, String> params = new ArrayMap<>();
        params.put("match_id", photoMatch.getMatchId());
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        client.get(url, params, BaseResponse.class);
    }


    @Override
    public void onFavItemClick(GoodsDetailSharing sharing, int position) {
        if (sharing == null) return;

        String label = "收藏";
        // status is 1 when the item is already liked and 0 otherwise; both analytics calls run
        // before the login check, so they fire even for users sent to sign in.
        int status = 0;
        if (sharing.isLike()) {
            status = 1;
            label = "取消收藏";
        }
        UmengUtil.onEvent(this, "ydt_012_e003", "按钮点击分布", label);
        tongji(label);
        if (!isLogin()) {
            IntentUtils.login(this);
            return;
        }
        // A new callback per click carries the row position, so its start and error hooks toggle
        // that row.
        ReqFavCallback callback = new ReqFavCallback(this, position);
        NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<>(getLocalClassName(), callback);
        Map<String, String> params = new ArrayMap<>();
        params.put("sharingId", mId);
        params.put("userId", mUserInfo.getUser_id());
        params.put("status", status + "");
        params.put("token", mUserInfo.getToken());
        client.get("/sharing/like", params, BaseFavResponse.class);
    }


    @Override
    public void onShareItemClick(GoodsDetailSharing sharing) {
        UmengUtil.onEvent(this, "ydt_012_e003", "按钮点击分布", "分享");
        tongji("分享");
        // The analytics above fire even when sharing is null; only the share is skipped.
        // mShareInfo comes from the last successful showData().
        if (sharing == null) return;

        IntentUtils.shareCollection(this, 2, mShareInfo);
    }

    @Override
    public void onBuyItemClick(GoodsDetailSharing sharing) {
        // The source event follows mWhereFrom, where any value other than 0, 1 or 2, including 3,
        // falls to the default label.
        tongji("购买");
        if (sharing != null) {
            BuyUtil.buy(this, sharing.getKeyId(), sharing.getType(), sharing.getExtendedUrl());
            switch (mWhereFrom) {
                case 0:
                    UmengUtil.onEvent(this, "ydt_012_e003", "购买按钮来源", "图片详情页");
                    break;
                case 1:
                    UmengUtil.onEvent(this, "ydt_012_e003", "购买按钮来源", "全屋记详情页");
                    break;
                case 2:
                    UmengUtil.onEvent(this, "ydt_012_e003", "购买按钮来源", "达人说详情页");
                    break;
                default:
                    UmengUtil.onEvent(this, "ydt_012_e003", "购买按钮来源", "荐货列表页");
                    break;
            }
        }
        // These two events are sent even when sharing is null.
        UmengUtil.onEvent(this, "ydt_012_e003", "按钮点击分布", "购买");
        UmengUtil.masterSharingDetailBuyPV(this, mArticleTitle);
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Ignored until a page has been bound, since mSharing supplies the sharingid extra.
        if (mSharing == null) return;
        Intent mIntent = new Intent(this, PhotoScanActivity.class);
        mIntent.putExtra("singlepic", false);
        switch (mWhereFrom) {
            case 0:
                UmengUtil.onEvent(this, "ydt_005_e001", "图片宝贝详情页点击情况", "点击关联图片信息流");
                break;
            case 1:
                UmengUtil.onEvent(this, "ydt_006_e002", "全屋记宝贝详情页点击情况", "点击关联图片信息流");
                break;
            case 2:
                UmengUtil.onEvent(this, "ydt_007_e002", "达人说宝贝详情页点击情况", "点击关联图片信息流");
                break;
        }
        switch (mWhereFrom2) {
            case 0:
                UmengUtil.onEvent(this, "ydt_002_e003", "图片宝贝详情页点击情况", "点击关联图片信息流");
                break;
            case 1:
                UmengUtil.onEvent(this, "ydt_006_e003", "图片宝贝详情页点击情况", "点击关联图片信息流");
                break;
        }
        UmengUtil.onEvent(this, "ydt_012_e003", "按钮点击分布", "用户晒图");

        // The photo list is handed over twice, through the App buffer and through ACache under
        // temp_photo; a failure in the first is only printed, so caching and launching still
        // happen.
        try {
            ((App) getApplication()).setPhotoBufferData(mPhotoMatchData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ACache.get(this).put("temp_photo", (Serializable) mPhotoMatchData, 3600);
        // the first five list items are header entries, not user photos
        mIntent.putExtra("index", position - 5);
        mIntent.putExtra("pagination", mPagination);
        mIntent.putExtra("sharingid", mSharing.getKeyId());
        startActivity(mIntent);
    }

    @Override
    public void onLoadMore() {
        // A page is requested only when one exists and none is loading, which keeps repeated
        // scroll events from sending duplicate requests; without a network only a toast appears.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(this)) {
                // The adapter change and request run in a task posted through HandlerUtil rather
                // than inside the scroll callback that triggered them.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        // mIsRefresh must be false before request() so the page parameter is added
                        // and showData() appends photo rows instead of rebuilding the header.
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
    public void onReload() {
        // Returns to a first-page request; showData() then rebuilds the header rows and clears
        // mPhotoMatchData.
        mStateView.restore();
        mIsRefresh = true;
        request();
    }


    @Override
    @Instrumented
    public boolean onOptionsItemSelected(final MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Only the home button finishes the activity, yet true is returned for every item, so all
        // selections count as handled; VdsAgent is told of the selection before and the result
        // after.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    /**
     * 绑定数据
     */
    private void showData(GoodsDetailResponse response) {
        GoodsDetaiData mGoodsDetaiData = response.getData();
        // Any missing piece makes the page unusable, so a toast is shown and the activity closes
        // instead of showing a partial header.
        if (mGoodsDetaiData == null
                || mGoodsDetaiData.getPagination() == null
                || mGoodsDetaiData.getSharing() == null) {
            ToastUtil.toast(this, R.string.no_ok_data);
            finish();
            return;
        }
        mPagination = mGoodsDetaiData.getPagination();
        mSharing = mGoodsDetaiData.getSharing();
        mShareInfo = mSharing.getShareInfo();
        List<YDTDetailItemEntity> mItemEntities = new ArrayList<>();
        // Rows TYPE_BANNER to TYPE_DETAIL (banner, title, price, detail) are built only on a refresh; appended
        // pages bring only photo rows.
        if (mIsRefresh) {
            mAdapter.setItemId(mSharing.getKeyId());
            //顶部轮播图
            List<String> imgs = mGoodsDetaiData.getSharing().getImgs();
            if (imgs == null) {
                imgs = new ArrayList<>();
            }
            YDTDetailItemEntity bannerItemEntity = new YDTDetailItemEntity();
            bannerItemEntity.setType(YDTItemDetailAdapter.TYPE_BANNER);
            bannerItemEntity.setBanners(imgs);
            mItemEntities.add(bannerItemEntity);

            //title
            YDTDetailItemEntity titleEntity = new YDTDetailItemEntity();
            titleEntity.setType(YDTItemDetailAdapter.TYPE_TITLE);
            titleEntity.setTitle(mSharing.getTitle());
            mItemEntities.add(titleEntity);
            //price
            YDTDetailItemEntity priceEntity = new YDTDetailItemEntity();
            priceEntity.setType(YDTItemDetailAdapter.TYPE_PRICE);
            priceEntity.setPrice(mSharing.getPrice());
            mItemEntities.add(priceEntity);
            //商品详情
            YDTDetailItemEntity detailEntity = new YDTDetailItemEntity();
            detailEntity.setType(YDTItemDetailAdapter.TYPE_DETAIL);
            detailEntity.setSharing(mSharing);
            mItemEntities.add(detailEntity);
        }
        // The photo section, with its TYPE_POST_TITLE title and TYPE_POST_COUNT count rows, appears only when the record
        // count is above zero.
        if (mPagination != null && mPagination.getRecordCount() > 0) {
            //用户晒图 标题
            if (mIsRefresh) {
                YDTDetailItemEntity userPostTitleEntity = new YDTDetailItemEntity();
                userPostTitleEntity.setType(YDTItemDetailAdapter.TYPE_POST_TITLE);
                mItemEntities.add(userPostTitleEntity);
                // The floating bar's title shows the total record count, not the number of photos
                // on this page.
                mTvUserPostTitle.setText(String.format("用户晒图（%s）", mPagination.getRecordCount() + ""));
                YDTDetailItemEntity userPostCountEntity = new YDTDetailItemEntity();
                userPostCountEntity.setType(YDTItemDetailAdapter.TYPE_POST_COUNT);
                userPostCountEntity.setUserPostCount(mPagination.getRecordCount() + "");
                mItemEntities.add(userPostCountEntity);
            }
            //用户晒图
            if (mPhotoMatchData == null) {
                mPhotoMatchData = new ArrayList<>();
            }

            if (mIsRefresh) {
                // Cleared on refresh so this list keeps mirroring the TYPE_POST_PHOTO rows now in the
                // adapter; load-more pages append to it.
                mPhotoMatchData.clear();
            }


            // Each photo becomes one TYPE_POST_PHOTO row and is mirrored in mPhotoMatchData. A
            // first page with record count 12 and 10 pics gives 4 header rows, 2 section rows and
            // 10 photo rows, 16 in all; a next page with 2 pics adds only 2 rows.
            for (PhotoMatch photo : mGoodsDetaiData.getPics()) {
                YDTDetailItemEntity item = new YDTDetailItemEntity();
                item.setType(YDTItemDetailAdapter.TYPE_POST_PHOTO);
                item.setPhotoMatch(photo);
                mItemEntities.add(item);
                mPhotoMatchData.add(photo);
            }
        }
        // Load-more stays enabled only while the new pagination reports a next page; mIsRefresh
        // tells the adapter whether these rows start a fresh list or follow earlier ones.
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        mAdapter.refresh(mIsRefresh, mItemEntities);
        // Duration recording begins after every successful bind, load-more pages included.
        if (mSharing != null)
            mSTSDuration.beginRecordDurationSTS("detail_item", mSharing.getSharingId(), mSharing.getTitle());
    }

    /**
     * Sends the label to one event per source value: mWhereFrom 0 to 3 and mWhereFrom2 0 or 1 each
     * map to a fixed event and other values send nothing, so one click can log two events.
     */
    private void tongji(String label) {
        switch (mWhereFrom) {
            case 0:
                UmengUtil.onEvent(this, "ydt_005_e001", "图片宝贝详情页点击情况", label);
                break;
            case 1:
                UmengUtil.onEvent(this, "ydt_006_e002", "全屋记宝贝详情页点击情况", label);
                break;
            case 2:
                UmengUtil.onEvent(this, "ydt_007_e002", "达人说宝贝详情页点击情况", label);
                break;
            case 3:
                UmengUtil.onEvent(this, "ydt_012_e001", "荐货页宝贝详情点击情况", label);
                break;
        }
        switch (mWhereFrom2) {
            case 0:
                UmengUtil.onEvent(this, "ydt_002_e003", "图片宝贝详情页点击情况", label);
                break;
            case 1:
                UmengUtil.onEvent(this, "ydt_006_e003", "图片宝贝详情页点击情况", label);
                break;
        }
    }


    /**
     * Static and holding the activity weakly, so a pending request does not keep a closed activity
     * alive; each hook does nothing once the activity is gone.
     */
    static class ReqFavCallback implements RequestCallback<BaseFavResponse> {


        WeakReference<ShoppingGoodsDetailActivity> mActivity;
        int position;

        public ReqFavCallback(ShoppingGoodsDetailActivity activity, int position) {
            mActivity = new WeakReference<>(activity);
            this.position = position;
        }


        @Override
        public void onStart() {
            if (mActivity.get() == null)
                return;
            mActivity.get().onFavStart(position);
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (mActivity.get() == null)
                return;
            mActivity.get().onFavSuccess(response, position);
        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() == null)
                return;
            mActivity.get().onFavError(error, position);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    private void onFavStart(int position) {
        // Flips the like flag as the request starts, before any reply, so the button changes at
        // once; both failure paths below flip it back.
        mSharing.setLike(!mSharing.isLike());
        mAdapter.changeFavItemStatus(position);
    }

    private void onFavError(VolleyError error, int position) {
        // A null state view and true for existing content keep the page's rows visible while the
        // error is reported.
        ErrorHandle.error(this, null, true, error);
        mSharing.setLike(!mSharing.isLike());
        mAdapter.changeFavItemStatus(position);
    }

    private void onFavSuccess(BaseFavResponse response, int position) {
        // An error response undoes the early flip; code -1 also sends the user to sign in.
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            mSharing.setLike(!mSharing.isLike());
            mAdapter.changeFavItemStatus(position);
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            // On success a positive score is shown in its own toast, then RatingTip is asked to
            // show its rating dialog.
            if (response.getData() != null && response.getData().getScore() > 0) {
                ToastUtil.toastFav(this, response.getData().getScore());
            }
            RatingTip.showRatingDailog(this, false);

        }
    }

    /**
     * Reused by every detail request; unlike the like callbacks it also forwards onFinish so the
     * progress view is cleared.
     */
    static class ReqGoodsDetailCallback implements RequestCallback<GoodsDetailResponse> {
        WeakReference<ShoppingGoodsDetailActivity> mActivity;

        public ReqGoodsDetailCallback(ShoppingGoodsDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() == null)
                return;
            mActivity.get().onReqDetailStart();
        }

        @Override
        public void onSuccess(GoodsDetailResponse response) {
            if (mActivity.get() == null)
                return;
            mActivity.get().onReqDetailSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() == null)
                return;
            mActivity.get().onReqDetailError(error);
        }

        @Override
        public void onFinish() {
            if (mActivity.get() == null)
                return;
            mActivity.get().onReqDetailFinish();
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    /**
     * Carries the photo row position for a photo like request; its onFinish does nothing.
     */
    static class FavoriteCallback implements RequestCallback<BaseResponse> {
        WeakReference<ShoppingGoodsDetailActivity> mAct;
        int position;

        public FavoriteCallback(ShoppingGoodsDetailActivity act, int position) {
            mAct = new WeakReference<>(act);
            this.position = position;
        }

        @Override
        public void onStart() {
            if (mAct.get() == null)
                return;
            mAct.get().onReqFavPhotoStart(position);
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (mAct.get() == null)
                return;
            mAct.get().onReqFavPhotoSuccess(response, position);
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null)
                return;
            mAct.get().onReqFavPhotoError(error, position);
        }

        @Override
        public void onFinish() {
        }


        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    private void onReqFavPhotoStart(int position) {
        // Toggles the photo row's shown like state as the request starts; onReqFavPhotoError
        // toggles it again to undo it.
        mAdapter.updateFavPhotoStatus(position);
    }

    private void onReqFavPhotoError(VolleyError error, int position) {
        ErrorHandle.error(this, null, true, error);
        mAdapter.updateFavPhotoStatus(position);
    }

    private void onReqFavPhotoSuccess(BaseResponse response, int position) {
        if (response.isError()) {
            // Code -1 sends the user to sign in before the message toast is shown.
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            ToastUtil.toast(this, response.getMessage());
        } else {
            RatingTip.showRatingDailog(this, false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.shopping_goods_detail_activity;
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
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from AlibcTradeSDK.destory() is printed and swallowed so the activity's
        // destruction still completes.
        try {
            AlibcTradeSDK.destory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getActionBarSize() {
        // Reads the theme's actionBarSize in pixels, returning -1 when the attribute cannot be
        // resolved.
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[]{R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        TypedArray a = obtainStyledAttributes(typedValue.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarSize;
    }


    protected int getStatusBarHeight() {
        // Looks up the platform status_bar_height dimension; the result stays 0 below API 19 or
        // when the resource is not found.
        int statusHeight = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusHeight;
    }

}
