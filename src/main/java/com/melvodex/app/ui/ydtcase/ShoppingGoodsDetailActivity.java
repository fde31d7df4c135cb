/*
 * Shows the detail screen for one goods item: an auto-scrolling square image banner, title, price,
 * an optional discount strip, a paged list of related photos, and favorite, share, buy and
 * discount actions. If a response is cached under CACHE_NAME plus the id, onCreate renders it
 * first and then sends a request that only refreshes the cache; on a cache miss it requests and
 * renders the response directly. Responses come back through static callback classes that hold
 * weak references and forward to private handlers, and show() then caches the first page, fills
 * the header and fills or extends the related photo list. The mUpdateCache, mIsRefresh and
 * mLoadingMore flags coordinate the first load, the background cache refresh and load-more paging,
 * while scroll callbacks fade the title overlay in and out.
 */
package com.melvodex.app.ui.ydtcase;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.App;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.RatingTip;
import com.melvodex.app.adapter.photose.PhotoListAdapter;
import com.melvodex.app.adapter.vp.GoodsDetailVpAdapter;
import com.melvodex.app.entity.Discount;
import com.melvodex.app.entity.GoodsDetailSharing;
import com.melvodex.app.entity.SimpleCase;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.GoodsDetailResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.ui.record.RecordSelectPicActivity;
import com.melvodex.app.util.ACache;
import com.melvodex.app.util.BuyUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.PixelUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.DiscountDialog;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.loadmore.LoadMoreScrollListener;
import com.melvodex.app.widget.loadmore.LoadMoreScrollView;
import com.melvodex.app.widget.strip.CirclePageIndicator;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * 购物商品详情
 */
public class ShoppingGoodsDetailActivity extends FrameActivity implements ViewPager.OnPageChangeListener,
        DiscountDialog.OnBtnClickListener, LoadMoreScrollListener, RecyclerViewItemClickListener2, ObservableScrollViewCallbacks, PhotoListAdapter.FavPhotoListener {
    private String mId;

    /**
     * Prefix of the cache key for a GoodsDetailResponse. The goods id from the intent is appended,
     * so each item has its own cache entry.
     */
    private static final String CACHE_NAME = "goodsdetail_340_";

    @Bind(R.id.vp_banner)
    ViewPager mViewPager;
    @Bind(R.id.circle_indicator)
    CirclePageIndicator mPageIndicator;
    @Bind(R.id.layout_content_goodsdetail)
    LinearLayout mLayoutContent;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.sv_sharingdetail)
    LoadMoreScrollView mScrollView;

    @Bind(R.id.layout_discount)
    LinearLayout mLayoutDiscount;
    @Bind(R.id.tv_discount)
    TextView mTvDiscount;
    @Bind(R.id.iv_discount_icon)
    ImageView mIvDiscountIcon;

    @Bind(R.id.rv_relate)
    RecyclerView mRecyclerView;
    @Bind(R.id.layout_related)
    LinearLayout mLayoutRelated;
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.layout_bottom)
    View mLayoutBottom;
    @Bind(R.id.layout_buy)
    View mLayoutBuy;

    @Bind(R.id.layout_photolist_end)
    View mViewEnd;
    @Bind(R.id.layout_title)
    View mViewTitleLayout;
    @Bind(R.id.title_shadow)
    View mTitleShadow;
    @Bind(R.id.overlay)
    RatioView mOverlayView;
    /**
     * Goods data from the latest response or cached copy. It is null until one has been shown, and
     * the menu, share, buy, favorite, discount and photo-click code check for that.
     */
    private GoodsDetailSharing mSharing;
    /**
     * Action bar height plus status bar height in pixels, set in onCreate. It sizes the title
     * shadow and the overlay fade range.
     */
    private int mActionBarSize;
    private int mStatusBarHeight;
    private int mFlexibleSpaceImageHeight;
    /**
     * Set once the scroll view has been laid out. updateViews returns immediately before that.
     */
    private boolean mReady;
    private GoodsDetailVpAdapter mBannerAdapter;
    private AutoScrollRunnable mAutoScrollRunnabl;
    private Handler mHandlerScroll = new Handler();
    /**
     * Banner page that the auto-scroll advances from. onPageSelected keeps it in step with the
     * ViewPager.
     */
    private int mCurrentIndex = 0;
    /**
     * Paging info from the last response. Its next page becomes the page parameter of load-more
     * requests.
     */
    private Pagination mPagination;
    /**
     * True while the pending detail request only refreshes the cache. It suppresses the progress
     * view and error toasts, makes show() skip all view updates, and blocks load-more.
     */
    private boolean mUpdateCache;
    /**
     * True until the first load-more. After that, requests carry a page number, show() neither
     * caches nor redraws the header, and the photo adapter's refresh is called with false.
     */
    private boolean mIsRefresh = true;
    /**
     * Set while a load-more request is in flight and cleared in onReqDetailFinish, so reaching the
     * end again cannot start a second request.
     */
    private boolean mLoadingMore = false;
    /**
     * Last scroll offset seen by updateViews, used to tell which way the page is moving.
     */
    private int mPrevScrollY = 0;
    /**
     * Banner height in pixels. It equals the screen width because initView makes the banner
     * square.
     */
    private int mViewPageHeight = 0;
    private SimpleCase mSimpleCase;
    private DiscountDialog mDialog;
    /**
     * Adapter position of the photo whose like request is pending, read back in onReqFavoriteSuc.
     */
    private int mFavPostion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        getDataFromIntent();
        initView();
        // Progress dialog shown around favorite and photo-like requests. onFav creates it again if
        // it is null.
        progressDialog = new AppProgressBar(this);
        mStatusBarHeight = getStatusBarHeight();
        // initWindow makes the status bar translucent, so content starts beneath it and its height
        // is added to the action bar height.
        mActionBarSize = getActionBarSize() + mStatusBarHeight;

        final DisplayMetrics dm = getResources().getDisplayMetrics();
        mFlexibleSpaceImageHeight = dm.widthPixels;
        // The overlay gets the screen width and the combined bar height as its original size.
        mOverlayView.setOriginalSize(dm.widthPixels, mActionBarSize);

        // The runnable runs after the scroll view's layout pass, so updateViews reads the real
        // toolbar height. It also sets mReady, which updateViews requires.
        ScrollUtils.addOnGlobalLayoutListener(mScrollView, new Runnable() {
            @Override
            public void run() {
                mReady = true;
                updateViews(mScrollView.getCurrentScrollY(), false);
            }
        });

        // With a cached copy the screen is filled at once and request(true) only refreshes the
        // cache. Without one, request(false) shows the progress view and renders the result.
        GoodsDetailResponse response = (GoodsDetailResponse) ACache.get(this).getAsObject(CACHE_NAME + mId);
        if (response == null) {
            request(false);
        } else {
            show(response, false);
            request(true);
        }
        UmengUtil.onEvent(this, "page_view", "宝贝访问", mId);
        // The extra event is logged only when the intent carries "transfer" set to true.
        if (getIntent().getBooleanExtra("transfer", false)) {
            UmengUtil.onEvent(this, "tuisong", "宝贝详情", mId);
        }
        // The title shadow is made as tall as the status bar plus the action bar.
        mTitleShadow.getLayoutParams().height = mActionBarSize;
    }

    /**
     * 显示界面
     */
    private void show(GoodsDetailResponse response, boolean updateCache) {
        //设置背景
        mViewTitleLayout.setBackgroundResource(R.color.transparency);
        // These two fields are updated even in cache-update mode, so later actions and paging use
        // the newest data although the screen still shows the cached content.
        mSharing = response.getData().getSharing();
        mPagination = response.getData().getPagination();
        // Only first-page responses are cached, for 86400 seconds, and only they refresh the menu.
        // invalidateOptionsMenu leads to onPrepareOptionsMenu, which picks the favorite icon from
        // mSharing.
        if (mIsRefresh) {
            invalidateOptionsMenu();
            // cache for one day
            ACache.get(this).put(CACHE_NAME + mId, response, 86400);
        }


        // In cache-update mode nothing on screen changes. The fresh response is only stored for
        // the next visit.
        if (!updateCache) {
            if (mIsRefresh) {
                mScrollView.setVisibility(View.VISIBLE);
                mLayoutContent.setVisibility(View.VISIBLE);
                mBannerAdapter.refresh(mSharing.getImgs());
                if (mHandlerScroll == null) {
                    mHandlerScroll = new Handler();
                }
                // Any queued auto-scroll step is removed before a new 5-second countdown starts,
                // so only one step is pending.
                mHandlerScroll.removeCallbacks(mAutoScrollRunnabl);
                autoScroll();
                mTvTitle.setText(mSharing.getTitle());
                mTvPrice.setText(mSharing.getPrice());
                mLayoutBottom.setVisibility(View.VISIBLE);
                // An empty or null discount hint hides both the discount layout and its divider
                // line.
                if (TextUtils.isEmpty(mSharing.getDiscountHint())) {
                    mLayoutDiscount.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                } else {
                    showDiscountView();
                    mTvDiscount.setText(mSharing.getDiscountHint());
                    // The icon depends only on the first discount: type "1" gives the record icon
                    // and any other type gives the buy icon. With no discounts the icon is left
                    // unchanged.
                    if (mSharing.getDiscounts() != null && mSharing.getDiscounts().size() > 0) {
                        if ("1".equals(((Discount) mSharing.getDiscounts().get(0)).getType())) {
                            mIvDiscountIcon.setImageResource(R.drawable.ic_discount_record);
                        } else {
                            mIvDiscountIcon.setImageResource(R.drawable.ic_discount_buy);
                        }

                    }
                }
                // mSimpleCase decides which event label maidian logs.
                mSimpleCase = mSharing.getSimpleCase();
            }

            //相关推荐商品的具体图片信息
            if (response.getData().getPics() == null || response.getData().getPics().size() == 0) {
                // A page without photos hides the related section only if the adapter holds none
                // from earlier pages, so an empty later page leaves loaded photos visible.
                if (mPhotoAdapter.getItemCount() == 0) {
                    mLayoutRelated.setVisibility(View.GONE);
                }
            } else {
                if (mLayoutRelated.getVisibility() != View.VISIBLE) {
                    mLayoutRelated.setVisibility(View.VISIBLE);
                }
                // When no page remains, the end marker is shown and the adapter's loading and
                // load-more flags are turned off.
                boolean canloadmore = Pagination.canLoadeMore(response.getData().getPagination());
                if (canloadmore) {
                    mViewEnd.setVisibility(View.GONE);
                } else {
                    mViewEnd.setVisibility(View.VISIBLE);
                }
                mPhotoAdapter.setLoading(canloadmore);
                // A first page with exactly one photo keeps the current layout manager, which is
                // the single-column list from initView. Any other page installs the two-column
                // staggered grid once. For example, a first page of 1 photo stays a list, and a
                // later page of 4 photos switches it to the grid.
                if (mIsRefresh && response.getData().getPics().size() == 1) {
                    mPhotoAdapter.setCanloadMore(canloadmore);
                    mPhotoAdapter.refresh(mIsRefresh, response.getData().getPics());
                } else {
                    if (!(mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
                        mRecyclerView.setLayoutManager(mGridLayoutManager);
                    }
                    mPhotoAdapter.setCanloadMore(canloadmore);
                    mPhotoAdapter.refresh(mIsRefresh, response.getData().getPics());
                }
            }
        }
    }

    /**
     * Shows the divider and the discount layout, and makes the buy area wrap its content with
     * margins of 8 dp on each side, converted to pixels by PixelUtil.
     */
    private void showDiscountView() {
        mLine.setVisibility(View.VISIBLE);
        mLayoutDiscount.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayoutBuy.getLayoutParams();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.leftMargin = PixelUtil.dip2px(this, 8);
        params.rightMargin = PixelUtil.dip2px(this, 8);
        mLayoutBuy.setLayoutParams(params);
    }

    private void getDataFromIntent() {
        // The goods id is part of the cache key and is sent with every detail request, favorite
        // request and analytics event.
        mId = getIntent().getStringExtra("id");
    }

    private void initView() {
        // mScrollView reports reaching its end through onLoadMore and its scroll offsets through
        // onScrollChanged.
        mScrollView.setOnLoadMoreListener(this);
        FrameLayout.LayoutParams layoutParams = createLayoutParams(640, 640);

        mViewPager.setLayoutParams(layoutParams);
        // The params are square, so their width also serves as the banner height that updateViews
        // measures against.
        mViewPageHeight = layoutParams.width;
        mScrollView.setScrollViewCallbacks(this);
        mBannerAdapter = new GoodsDetailVpAdapter(this, new ArrayList<>());
        mViewPager.setAdapter(mBannerAdapter);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setOnPageChangeListener(this);
        mAutoScrollRunnabl = new AutoScrollRunnable();
        // Both layout managers refuse vertical scrolling, so the related list does not scroll by
        // itself and moves with the outer scroll view.
        mGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The list starts as a single column. show() replaces it with mGridLayoutManager unless a
        // first page brings exactly one photo.
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mPhotoAdapter = new PhotoListAdapter(this, new ArrayList<PhotoMatch>(), false);
        mPhotoAdapter.setOnItemClickListener2(this);
        mRecyclerView.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setOnFavPhotoListener(this);
    }

    /**
     * Holds the activity only through a weak reference, so a pending request does not keep a
     * closed activity in memory. Each callback does nothing once the activity has been collected.
     */
    static class ReqGoodsDetailCallback implements RequestCallback<GoodsDetailResponse> {
        WeakReference<ShoppingGoodsDetailActivity> mActivity;

        public ReqGoodsDetailCallback(ShoppingGoodsDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() != null) {
                mActivity.get().onReqDetailStart();
            }
        }

        @Override
        public void onSuccess(GoodsDetailResponse response) {
            if (mActivity.get() != null) {
                mActivity.get().onReqDetailSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() != null) {
                mActivity.get().onReqDetailError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().onReqDetailFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }
    }

    private void onReqDetailStart() {
        // During a cache-only refresh the progress view stays hidden, because cached content is
        // already on screen.
        if (!mUpdateCache) {
            mStateView.showProgress(true);
        }
    }

    private void onReqDetailSuccess(GoodsDetailResponse response) {
        // Error responses produce a toast only when the user is waiting on this request, not
        // during a background cache refresh.
        if (response.isError()) {
            if (!mUpdateCache) {
                ToastUtil.toast(this, response.getMessage());
            }
        } else {
            show(response, mUpdateCache);
        }
        // Cleared here and in onReqDetailError, which run after onReqDetailFinish.
        mUpdateCache = false;
    }

    private void onReqDetailError(VolleyError error) {
        // Failures go to ErrorHandle with the state view, and mUpdateCache is cleared so that
        // load-more is allowed again.
        ErrorHandle.error(this, mStateView, false, error);
        mUpdateCache = false;
    }

    private void onReqDetailFinish() {
        // Clearing mLoadingMore lets the next scroll to the end request another page, and restore
        // removes the progress state.
        mLoadingMore = false;
        mStateView.restore();
    }

    private ReqGoodsDetailCallback mCallback;

    /**
     * 请求商品数据
     *
     * @param updateCache 是否只更新缓存
     */
    private void request(boolean updateCache) {
        // The mode is stored before sending, because the callbacks read mUpdateCache to decide
        // what to show.
        mUpdateCache = updateCache;
        // One callback instance is created lazily and reused for every detail request.
        if (mCallback == null) {
            mCallback = new ReqGoodsDetailCallback(this);
        }
        NoLeakHttpClient<GoodsDetailResponse> client = new NoLeakHttpClient<>(getLocalClassName(), mCallback);
        Map<String, String> params = new ArrayMap<>();
        params.put("id", mId);
        // currentUserId is added only for a logged-in user.
        if (isLogin()) {
            params.put("currentUserId", mUserInfo.getUser_id());
        }
        // Once load-more has set mIsRefresh to false, each request asks for mPagination's next
        // page as a decimal string.
        if (!mIsRefresh) {
            params.put("page", "" + mPagination.getNext());
        }
        client.get("/sharing/detailnew", params, GoodsDetailResponse.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, including unknown ids, is reported as handled by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.action_favorite:
                onFav();
                break;
            case R.id.action_share:
                onShareClick();
                break;
            default:
                break;
        }
        return true;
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
        return R.layout.shopping_goods_detail_activity;
    }

    @Override
    public void onReload() {
        // A reload always runs as a full request with the progress view, not as a cache-only
        // refresh.
        mStateView.restore();
        request(false);
    }

    /**
     * Both dimensions are set to the screen width in pixels, which gives a square banner.
     */
    private FrameLayout.LayoutParams createLayoutParams(int oldWidth, int oldHeight) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widht = dm.widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widht, widht);
        return params;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each reported page change, by swipe or by auto-scroll, records the new page and restarts
        // the 5-second countdown from there.
        mCurrentIndex = position;
        mHandlerScroll.removeCallbacks(mAutoScrollRunnabl);
        autoScroll();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The DiscountDialog's buy button leads to the same action as the bottom buy button.
     */
    @Override
    public void onBuyClick() {
        onBuy();
    }

    @Override
    public void onRecordClick() {
        // Recording needs a logged-in user. Otherwise the login screen opens.
        if (isLogin()) {
            startActivity(new Intent(this, RecordSelectPicActivity.class));
        } else {
            IntentUtils.login(this);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored when no pages remain, mLoadingMore is set or a cache refresh is pending.
        if (Pagination.canLoadeMore(mPagination) && !mLoadingMore && !mUpdateCache) {
            mLoadingMore = true;
            // Switching to paging mode before the request makes it carry a page number and makes
            // show() leave the header alone.
            mIsRefresh = false;
            request(false);
        }
    }

    @Override
    public void onItemClick(View itemView, Object obj, int position) {
        // Photo taps are ignored until goods data has been shown.
        if (mSharing != null) {
            Intent it = new Intent(this, PhotoScanActivity.class);
            it.putExtra("singlepic", false);
            // The current photo list reaches the viewer in two ways: through the App buffer, where
            // exceptions are only printed, and through ACache under "temp_photo" for 3600 seconds.
            try {
                ((App) getApplication()).setPhotoBufferData(mPhotoAdapter.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // cache for one hour
            ACache.get(this).put("temp_photo", (Serializable) mPhotoAdapter.getData(), 3600);
            // The viewer receives the tapped position, the current pagination and the sharing key
            // id.
            it.putExtra("index", position);
            it.putExtra("pagination", mPagination);
            it.putExtra("sharingid", mSharing.getKeyId());
            startActivity(it);
        }
    }

    /**
     * 收藏点赞
     */
    @Override
    public void onFavPhotoClick(PhotoMatch photoMatch, int position) {
        if (!isLogin()) {
            IntentUtils.login(this);
        } else {
            // The position is remembered so that onReqFavoriteSuc can update that row.
            mFavPostion = position;
            if (mFavPhotoCallback == null) {
                mFavPhotoCallback = new FavoriteCallback(this);
            }
            NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(this, mFavPhotoCallback);
            String url = "/case/PhotoLike";
            // A photo that is already liked goes to DelPhotoLike, any other to PhotoLike. One
            // FavoriteCallback handles both.
            if (photoMatch.isLike()) {
                url = "/case/DelPhotoLike";
            }
            Map<String, String> params = new ArrayMap<>();
            params.put("match_id", photoMatch.getMatchId());
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
            client.get(url, params, BaseResponse.class);
        }
    }

    /**
     * Moves the banner one page forward and wraps to the first page after the last one.
     */
    class AutoScrollRunnable implements Runnable {
        @Override
        public void run() {
            // For example, with 3 images, index 2 goes to 0. With no images the test 1 < 0 fails
            // and the index stays 0.
            if (mCurrentIndex + 1 < mBannerAdapter.getCount()) {
                mCurrentIndex++;
            } else {
                mCurrentIndex = 0;
            }
            mViewPager.setCurrentItem(mCurrentIndex, true);
        }
    }

    private void autoScroll() {
        // Posts a single step 5000 ms ahead. Further steps come from onPageSelected posting again.
        mHandlerScroll.postDelayed(mAutoScrollRunnabl, 5 * 1000);
    }

    private void onShareClick() {
        // The event is logged before the null check, so taps are counted even before the data
        // arrives.
        maidian("分享按钮");
        if (mSharing != null) {
            IntentUtils.share(this, mSharing.getTitle(), mSharing.getNormalImage(), mId, ShareActivity.TYPE_GOODS);
        }
    }

    private void onFav() {
        maidian("收藏");
        if (!isLogin()) {
            IntentUtils.login(this);
        } else {
            if (mSharing != null) {
                // status is 1 when the item is currently liked and 0 otherwise. It is sent to
                // /sharing/like to ask for the opposite state.
                int status = 0;
                if (mSharing.isLike()) {
                    status = 1;
                }
                if (mFavCallback == null) {
                    mFavCallback = new ReqFavCallback(this);
                }
                if (progressDialog == null) {
                    progressDialog = new AppProgressBar(this);
                }
                // ReqFavCallback shows progressDialog when the request starts and dismisses it
                // when it finishes.
                NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(getLocalClassName(), mFavCallback);
                Map<String, String> params = new ArrayMap<>();
                params.put("sharingId", mId);
                params.put("userId", mUserInfo.getUser_id());
                params.put("status", "" + status);
                params.put("token", mUserInfo.getToken());
                client.get("/sharing/like", params, BaseResponse.class);
            }
        }
    }

    /**
     * Bound to buy_tv through the binder. BuyUtil receives the key id, the type and the extended
     * URL of mSharing.
     */
    @OnClick(R.id.buy_tv)
    public void onBuy() {
        maidian("购买");
        if (mSharing != null) {
            BuyUtil.buy(this, mSharing.getKeyId(), mSharing.getType(), mSharing.getExtendedUrl());
        }
    }

    /**
     * An error response shows its message, and code -1 also opens the login screen. On success the
     * toast is chosen from the like state before it is flipped.
     */
    public void onFavSuccess(BaseResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            if (mSharing.isLike()) {
                ToastUtil.toast(this, R.string.cancle_fav_success);
            } else {
                ToastUtil.toast(this, R.string.ad_fav_success);
            }
            invalidateOptionsMenu();
            mSharing.setLike(!mSharing.isLike());
            RatingTip.showRatingDailog(this,false);
        }
    }

    /**
     * Relays the goods favorite request to the activity through a weak reference. Errors go to
     * ErrorHandle without a state view.
     */
    static class ReqFavCallback implements RequestCallback<BaseResponse> {
        WeakReference<ShoppingGoodsDetailActivity> mActivity;

        public ReqFavCallback(ShoppingGoodsDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() != null) {
                mActivity.get().progressDialog.show();
            }
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (mActivity.get() != null) {
                mActivity.get().onFavSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() != null) {
                ErrorHandle.error(mActivity.get(), null, true, error);
            }
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().progressDialog.dismiss();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }
    }

    private ReqFavCallback mFavCallback;
    private AppProgressBar progressDialog;
    private StaggeredGridLayoutManager mGridLayoutManager;
    private FavoriteCallback mFavPhotoCallback;
    private PhotoListAdapter mPhotoAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Before any data arrives the default menu is used. After that the menu is inflated again
        // on each preparation, and item 0's icon shows the like state.
        if (mSharing == null) {
            return super.onPrepareOptionsMenu(menu);
        } else {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_sharing_detail, menu);
            if (mSharing.isLike()) {
                menu.getItem(0).setIcon(R.drawable.icon_menu_favorited);
            } else {
                menu.getItem(0).setIcon(R.drawable.icon_menu_favorite);
            }
            return true;
        }
    }

    private void initWindow() {
        // The translucent status bar is applied from KitKat on, which matches onCreate adding the
        // status bar height to mActionBarSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Overlay alpha is scrollY divided by twice mActionBarSize, clamped to the range 0 to 1.
        // With mActionBarSize 80 px, scrollY 40 gives 0.25 and 160 or more gives 1. The shadow
        // shows only while alpha is exactly 0, at the top.
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / (mActionBarSize * 2), 0, 1));
        if (ViewHelper.getAlpha(mOverlayView) == 0) {
            mTitleShadow.setVisibility(View.VISIBLE);
        } else {
            mTitleShadow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Switches the overlay at a threshold equal to the banner height minus twice the toolbar
     * height. For example, 1080 − 2×168 = 744. Moving down to 744 or past it makes the overlay
     * opaque and hides the shadow; moving back to 744 or above clears it and shows the shadow.
     */
    protected void updateViews(int scrollY, boolean animated) {
        if (!mReady) {
            return;
        }
        int toolbarHeight = mToolbar.getHeight();
        int distance = mViewPageHeight - toolbarHeight * 2;
        boolean scrollUp = mPrevScrollY < scrollY;
        if (scrollUp) {
            if (distance <= scrollY) {
                showBg();
                mTitleShadow.setVisibility(View.GONE);
            }
        } else {
            if (scrollY <= distance) {
                hideBg();
                mTitleShadow.setVisibility(View.VISIBLE);
            }
        }

        // The offset is kept so that the next call can tell the scroll direction.
        mPrevScrollY = scrollY;
    }

    private void hideBg() {
        ViewHelper.setAlpha(mOverlayView, 0);
    }

    private void showBg() {
        ViewHelper.setAlpha(mOverlayView, 1);
    }

    /**
     * Reads actionBarSize from the theme in pixels and returns -1 if the attribute does not
     * resolve.
     */
    protected int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[]{R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        TypedArray a = obtainStyledAttributes(typedValue.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarSize;
    }

    /**
     * Returns 0 below API 19 or when the system status_bar_height dimension is not found.
     */
    protected int getStatusBarHeight() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onEvent(this, "page_pv", "detail_page_pv", "宝贝详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The pending auto-scroll step is removed so that it does not run after the activity
            // is destroyed.
            mHandlerScroll.removeCallbacks(mAutoScrollRunnabl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button name in value is logged under one of two labels, chosen by whether mSimpleCase
     * was set by show().
     */
    private void maidian(String value) {
        if (mSimpleCase == null) {
            UmengUtil.onEvent(this, "goods_detail_page", "无关联案例的按钮点击", value);
        } else {
            UmengUtil.onEvent(this, "goods_detail_page", "有联案例的按钮点击", value);
        }
    }

    /**
     * Used by FavoriteCallback to show and hide the shared progress dialog.
     */
    private void showProgressBar(boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Code -1 shows a token error and opens the login screen. Other errors show the server
     * message. On success the adapter row at mFavPostion, stored by onFavPhotoClick, is updated.
     */
    private void onReqFavoriteSuc(BaseResponse response) {
        if (response.isError()) {
            if (response.getCode() == -1) {
                ToastUtil.toast(this, R.string.token_error);
                IntentUtils.login(this);
            } else {
                ToastUtil.toast(this, response.getMessage());
            }
        } else {
            RatingTip.showRatingDailog(this,false);
            mPhotoAdapter.updateFavState(mFavPostion, true);
        }
    }


    /**
     * Relays photo like requests to the activity through a weak reference and wraps them in the
     * progress dialog.
     */
    static class FavoriteCallback implements RequestCallback<BaseResponse> {
        WeakReference<ShoppingGoodsDetailActivity> mAct;

        public FavoriteCallback(ShoppingGoodsDetailActivity act) {
            mAct = new WeakReference<>(act);
        }

        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().showProgressBar(true);
            }
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (mAct.get() != null) {
                mAct.get().onReqFavoriteSuc(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() != null) {
                ErrorHandle.error(mAct.get(), null, true, error);
            }
        }

        @Override
        public void onFinish() {
            if (mAct.get() != null) {
                mAct.get().showProgressBar(false);
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }
    }

    /**
     * The dialog is created on the first tap with the mSharing of that moment and reused for later
     * taps.
     */
    @OnClick(R.id.layout_discount)
    public void onDiscount() {
        if (mSharing != null) {
            if (mDialog == null) {
                mDialog = new DiscountDialog(this, mSharing);
                mDialog.setOnBtnClickListener(this);
            }
            mDialog.show();
        }
    }
}
