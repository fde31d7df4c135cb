/*
 * Shows one topic page: a header image with parallax, a title, introduction and up to three text
 * blocks, and a paged photo list loaded from "/activity/topic". The keyword comes from the "huati"
 * extra, or from the "key" query parameter of an opening URI. A cached TopicDesc with the same
 * keyword is shown at once, and the server reply refreshes that cache. request sends the call, and
 * HuatiCallback routes its start, success, error and finish events to the onReq methods.
 * mIsRefresh, mLoadingMore, mHasCache and mPagination decide which progress view shows and whether
 * a page starts or extends the list. Scroll callbacks drive the header, the overlay and the
 * toolbar.
 */
package com.melvodex.app.ui.huati;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.App;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.HuatiPhotoAdapter;
import com.melvodex.app.entity.HuatiImageSize;
import com.melvodex.app.entity.TopicDesc;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.HuatiResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.ui.record.RecordingActivity;
import com.melvodex.app.util.ACache;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.DetailSpannableStringBuilder;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.util.PixelUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.widget.HuatiStateView;
import com.melvodex.app.widget.loadmore.LoadMoreScrollListener;
import com.melvodex.app.widget.loadmore.LoadMoreScrollView;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class HuatiActivity extends FrameActivity implements
        ObservableScrollViewCallbacks, RecyclerViewItemClickListener2, LoadMoreScrollListener, HuatiStateView.OnStateClickListener {

    @Bind(R.id.scroll_top)
    RatioView mViewScrollTop;

    @Bind(R.id.root_layout)
    LinearLayout mLayoutRoot;
    @Bind(R.id.iv_headerbgpic)
    ImageView mIvHeaderPic;
    @Bind(R.id.scrollview)
    LoadMoreScrollView mScrollView;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_introduction)
    TextView mTvIntroduction;
    @Bind(R.id.tv_block1_title)
    TextView mTvBlock1Title;
    @Bind(R.id.tv_block1_content)
    TextView mTvBlock1Content;
    @Bind(R.id.tv_block2_title)
    TextView mTvBlock2Title;
    @Bind(R.id.tv_block2_content)
    TextView mTvBlock2Content;
    @Bind(R.id.iv_jiangpin)
    ImageView mIvJiangPin;
    @Bind(R.id.tv_block3_title)
    TextView mTvBlock3Title;
    @Bind(R.id.tv_block3_content)
    TextView mTvBlock3Content;

    @Bind(R.id.overlay)
    RatioView mOverlayView;

    @Bind(R.id.iv_change_lm)
    ImageView mIvLayoutManagerTarget;

    @Bind(R.id.layout_lit_end)
    View mViewEnd;

    @Bind(R.id.title_shadow)
    View mViewShadow;

    /**
     * Both managers are kept so that toggling the layout swaps between them without recreating
     * either one.
     */
    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Inline state view used for progress and errors once content is on screen. The inherited
     * full-screen mStateView is used before any content exists.
     */
    private HuatiStateView mHuatiStateView;

    private TopicDesc mTopicDesc;
    private String keyword;
    /**
     * Both are in pixels. mActionBarSize also includes the status bar height, because the window
     * draws under a translucent status bar.
     */
    protected int mStatusBarHeight;
    protected int mActionBarSize;
    /**
     * Holds the overlay's current vertical offset, clamped to the range from mStatusBarHeight
     * minus mFlexibleSpaceImageHeight up to 0. moveToolbar reads it to decide whether the toolbar
     * may hide.
     */
    private float mScrollY;
    /**
     * Stays false until the first global layout, so updateViews does nothing before the views have
     * been measured.
     */
    private boolean mReady;
    /**
     * When true, the next response is treated as the first page. When false, it is treated as a
     * later page and the "page" parameter is sent.
     */
    private boolean mIsRefresh = true;
    private boolean mLoadingMore = false;
    /**
     * True when a cached description for the same keyword was shown in onCreate. Progress and
     * errors then go to the inline view instead of the full-screen one.
     */
    private boolean mHasCache = false;
    private boolean mIsGridLayout = true;
    /**
     * Set when the keyword came from an intent URI. It changes what back does in onBackPressed.
     */
    private boolean mIsFromChrome = false;
    private int mFlexibleSpaceImageHeight;
    private Pagination mPagination;

    private HuatiPhotoAdapter mPhotoAdapter;
    private HuatiCallback mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar flag is set before any sizes are measured, because the
        // offsets below assume content is drawn under the status bar.
        super.onCreate(savedInstanceState);
        initWindow();
        setAppTitle("");
        mHuatiStateView = new HuatiStateView(this, this);
        mToolbar.setBackgroundResource(R.color.transparency);
        mStatusBarHeight = getStatusBarHeight();
        mActionBarSize = getActionBarSize() + mStatusBarHeight;
        mViewEnd.setVisibility(View.GONE);
        initView();
        // The extra is checked first. The URI is used only when the extra is null or empty.
        keyword = getIntent().getStringExtra("huati");
        if (TextUtils.isEmpty(keyword)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                keyword = uri.getQueryParameter("key");
                mIsFromChrome = true;
            }
        }
        // The cache holds a single topic under one key, so it is shown only when its keyword
        // matches exactly. Otherwise the page waits for the server.
        mTopicDesc = (TopicDesc) ACache.get(this).getAsObject("huati");
        if (mTopicDesc != null && !TextUtils.isEmpty(keyword) && keyword.equals(mTopicDesc.getKeyword())) {
            mHasCache = true;
            showTopicDesc(mTopicDesc);
        }
        // Marks the activity ready and applies the current scroll once layout has run, so a
        // restored scroll position is reflected right away.
        ScrollUtils.addOnGlobalLayoutListener(mScrollView, new Runnable() {
            @Override
            public void run() {
                mReady = true;
                updateViews(mScrollView.getCurrentScrollY());
            }
        });
        request();
    }

    private void initView() {
        // header image is laid out at 720x346, scaled to the screen width
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, on a screen 1080 px wide the ratio is 720/1080 = 0.667 and the header
        // height is 346/0.667, about 519 px.
        double ratio = 720.0 / dm.widthPixels;
        double height = 346.0 / ratio;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        mOverlayView.setOriginalSize(720, 346);
        mFlexibleSpaceImageHeight = (int) height;
        mIvHeaderPic.setLayoutParams(params);
        mViewScrollTop.setOriginalSize(720, 346);
        mScrollView.setOnLoadMoreListener(this);
        // Vertical scrolling is turned off in the list's own layout managers so that the outer
        // LoadMoreScrollView does all of the scrolling.
        mGridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLinearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // Starts empty, in grid mode; rows arrive through refresh in onReqSuccess.
        mPhotoAdapter = new HuatiPhotoAdapter(this, new ArrayList(), false);
        mPhotoAdapter.setOnItemClickListener2(this);
        mRecyclerView.setAdapter(mPhotoAdapter);
        mScrollView.setScrollViewCallbacks(this);
        // The overlay starts pushed down by the full header height and fully transparent.
        // updateViews then slides it up and fades it in.
        ViewHelper.setTranslationY(mOverlayView, mFlexibleSpaceImageHeight);
        ViewHelper.setAlpha(mOverlayView, 0);
    }

    /**
     * strContent must not be null. Text containing a closing anchor tag is converted so its links
     * can be tapped; any other text is rendered as plain HTML.
     */
    private void showTextInTextView(String strContent, TextView textView) {
        if (strContent.contains("</a>")) {
            SpannableStringBuilder builder = DetailSpannableStringBuilder.translateToSpannableString(this, strContent);
            textView.setText(builder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText(Html.fromHtml(strContent));
        }
    }

    private void request() {
        // One callback is kept and reused across requests, while each request gets a new client.
        if (mCallback == null) {
            mCallback = new HuatiCallback(this);
        }
        try {
            NoLeakHttpClient<HuatiResponse> client = new NoLeakHttpClient<>(this, mCallback);
            Map<String, String> params = new ArrayMap<>();
            // The keyword is URL-encoded as UTF-8. If encoding throws, for example on a null
            // keyword, the catch swallows it and no request is sent.
            params.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
            if (isLogin()) {
                params.put("userId", mUserInfo.getUser_id());
            }
            // The page number goes out only when appending and pagination reports more pages. A
            // refresh omits it.
            if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
                params.put("page", "" + mPagination.getNext());
            }
            client.get("/activity/topic", params, HuatiResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReqStart() {
        // With no items and no cache the full-screen spinner covers the page. Otherwise the inline
        // spinner shows under the existing content.
        if (mPhotoAdapter.getItemCount() == 0) {
            if (!mHasCache)
                mStateView.showProgress(true);
            else
                mHuatiStateView.showProgress(true);
        } else {
            mHuatiStateView.showProgress(true);
        }
        mViewEnd.setVisibility(View.GONE);
    }

    private void onReqSuccess(HuatiResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
        } else {
            // Pagination is replaced on every successful reply, so onLoadMore always asks for the
            // page after the latest one received.
            mPagination = response.getData().getPagination();
            if (mIsRefresh) {
                // On a refresh the description is redrawn only if the cache did not already show
                // it. The fresh topic is still stored in ACache for 14400 seconds, unless it is
                // null.
                if (!mHasCache) {
                    showTopicDesc(response.getData().getTopic());
                }
                mTopicDesc = response.getData().getTopic();
                if (mTopicDesc != null) {
                    ACache.get(this).put("huati", mTopicDesc, 14400);
                }
            }
            if (mLayoutRoot.getVisibility() == View.GONE) {
                mLayoutRoot.setVisibility(View.VISIBLE);
            }
            // Passes mIsRefresh so the adapter can tell a first page from a later one.
            mPhotoAdapter.refresh(mIsRefresh, response.getData().getPics());
            // When more pages exist and the list is non-empty, the inline spinner stays visible as
            // a footer. With no more pages, an empty list hides the photo section, and a non-empty
            // list shows the end marker.
            if (Pagination.canLoadeMore(mPagination)) {
                if (mPhotoAdapter.getItemCount() == 0) {
                    mHuatiStateView.showEmptyView(true);
                } else {
                    mHuatiStateView.showProgress(true);
                }
            } else {
                if (mPhotoAdapter.getItemCount() == 0) {
                    findViewById(R.id.layout_their_home).setVisibility(View.GONE);
                    findViewById(R.id.their_home_line).setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mViewEnd.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Used when the server returns no topic. The header and description are hidden, the top spacer
     * is shrunk to the bar height, the overlay is made opaque and moved up to act as the bar, and
     * the keyword becomes the title.
     */
    private void showNoHuatiLayout() {
        findViewById(R.id.layout_desc).setVisibility(View.GONE);
        mIvHeaderPic.setVisibility(View.GONE);
        mViewShadow.setVisibility(View.GONE);
        findViewById(R.id.layout_their_home).setVisibility(View.GONE);
        findViewById(R.id.view_scroll_top_padding).setVisibility(View.GONE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mViewScrollTop.setOriginalSize(dm.widthPixels, mActionBarSize);
        if (!TextUtils.isEmpty(keyword))
            setAppTitle(keyword);
        ViewHelper.setAlpha(mOverlayView, 1);
        float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;
        // flexibleRange is the header height minus mActionBarSize. Shifting up by that amount
        // leaves exactly mActionBarSize of the overlay showing.
        ViewHelper.setTranslationY(mOverlayView, -flexibleRange);
        findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        mHuatiStateView.setNoDataTip(R.drawable.icon_no_data, R.string.no_data);
    }

    /**
     * A null desc switches to the no-topic layout. Otherwise each block's title and content are
     * shown or hidden independently, depending on whether each one is empty.
     */
    private void showTopicDesc(TopicDesc desc) {
        if (desc == null) {
            showNoHuatiLayout();
        } else {
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_desc).setVisibility(View.VISIBLE);
            mLayoutRoot.setVisibility(View.VISIBLE);
            mTvTitle.setText(desc.getSubtitle());
            mTvIntroduction.setVisibility(View.VISIBLE);
            showTextInTextView(desc.getIntroduction(), mTvIntroduction);
            mTvBlock1Content.setVisibility(TextUtils.isEmpty(desc.getBlock1Content()) ? View.GONE : View.VISIBLE);
            mTvBlock1Title.setVisibility(TextUtils.isEmpty(desc.getBlock1Title()) ? View.GONE : View.VISIBLE);
            mTvBlock1Title.setText(desc.getBlock1Title());
            if (desc.getBlock1Content() != null)
                showTextInTextView(desc.getBlock1Content(), mTvBlock1Content);
            mTvBlock2Title.setVisibility(TextUtils.isEmpty(desc.getBlock2Title()) ? View.GONE : View.VISIBLE);
            mTvBlock2Title.setText(desc.getBlock2Title());
            // The plain setText is immediately overwritten by showTextInTextView, which decides
            // between link and HTML rendering.
            if (!TextUtils.isEmpty(desc.getBlock2Content())) {
                mTvBlock2Content.setText(desc.getBlock2Content());
                mTvBlock2Content.setVisibility(View.VISIBLE);
                showTextInTextView(desc.getBlock2Content(), mTvBlock2Content);
            } else {
                mTvBlock2Content.setVisibility(View.GONE);
            }
            // The image is scaled to the screen width minus 9 dp of margin on each side. For
            // example, w=600 and h=300 on a 1080 px screen at 3x density give 1026 px available, a
            // ratio of 0.585 and a height of about 513 px.
            if (!TextUtils.isEmpty(desc.getBlock2Image())) {
                mIvJiangPin.setVisibility(View.VISIBLE);
                HuatiImageSize imageSize = desc.getImageSize();
                if (imageSize != null) {
                    // A non-numeric width or height throws inside the try block, so neither sizing
                    // nor loading happens for this image.
                    try {
                        int w = Integer.parseInt(imageSize.getW());
                        int h = Integer.parseInt(imageSize.getH());
                        DisplayMetrics dm = HuatiActivity.this.getResources().getDisplayMetrics();
                        double ratio = (double) w / (dm.widthPixels - PixelUtil.dip2px(this, 9.0F) * 2);
                        double height = h / ratio;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
                        mIvJiangPin.setLayoutParams(params);
                        GlideUtil.loadPic(this, desc.getBlock2Image(), mIvJiangPin, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                mIvJiangPin.setVisibility(View.GONE);
            }
            mTvBlock3Content.setVisibility(TextUtils.isEmpty(desc.getBlock3Content()) ? View.GONE : View.VISIBLE);
            mTvBlock3Title.setVisibility(TextUtils.isEmpty(desc.getBlock3Title()) ? View.GONE : View.VISIBLE);
            mTvBlock3Title.setText(desc.getBlock3Title());
            if (desc.getBlock3Content() != null)
                showTextInTextView(desc.getBlock3Content(), mTvBlock3Content);
            mIvHeaderPic.setVisibility(View.VISIBLE);
            GlideUtil.loadPic(this, desc.getHeadimage(), mIvHeaderPic, false);
        }
    }

    /**
     * The same split as onReqStart. The item count tells the handler whether existing content
     * should stay visible.
     */
    private void onReqError(VolleyError error) {
        if (!mHasCache) {
            ErrorHandle.error(this, mStateView, mPhotoAdapter.getItemCount() > 0, error);
        } else {
            ErrorHandle.huatiError(this, mHuatiStateView, mPhotoAdapter.getItemCount() > 0, error);
        }
    }

    /**
     * Clearing mLoadingMore here is what lets onLoadMore fire again after a page arrives or fails.
     */
    private void onReqFinish() {
        mStateView.restore();
        mHuatiStateView.restore();
        mLoadingMore = false;
    }

    /**
     * For example, with a 519 px header, mActionBarSize 240 and a status bar of 72, flexibleRange
     * is 279 and the lower bound is -447. At scrollY 200 the overlay moves by -200 and the header
     * by -100, so the header scrolls at half speed. Overlay alpha becomes 0.72 and shadow alpha
     * 0.28.
     */
    private void updateViews(int scrollY) {
        if (mReady) {
            float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;
            int minOverlayTransitionY = mStatusBarHeight - mFlexibleSpaceImageHeight;
            mScrollY = ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0);
            // The division by 2 is done in integer arithmetic, so the header's offset moves in
            // whole pixels.
            ViewHelper.setTranslationY(mIvHeaderPic, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));
            ViewHelper.setTranslationY(mOverlayView, mScrollY);
            ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat(scrollY / flexibleRange, 0, 1));
            ViewHelper.setAlpha(mViewShadow, ScrollUtils.getFloat(1 - scrollY / flexibleRange, 0, 1));
            // The fixed title appears 20 px before the overlay fully covers the header. The
            // toolbar turns opaque only at the full range.
            if (Math.abs(mScrollY) >= (flexibleRange - 20)) {
                setAppTitle("\u4e00\u515c\u5f81\u96c6");
            } else {
                setAppTitle("");
            }
            if (Math.abs(mScrollY) >= flexibleRange) {
                mToolbar.setBackgroundResource(R.color.primary);
            } else {
                mToolbar.setBackgroundResource(R.color.transparency);
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Scroll effects run only when a real topic is loaded. In the no-topic layout the overlay
        // stays where showNoHuatiLayout placed it.
        if (mTopicDesc != null && !TextUtils.isEmpty(mTopicDesc.getKeyword())) {
            updateViews(scrollY);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // An UP state hides the toolbar and a DOWN state shows it again. Each move happens only
        // from the opposite state.
        if (mTopicDesc != null && !TextUtils.isEmpty(mTopicDesc.getKeyword())) {
            if (scrollState == ScrollState.UP) {
                if (toolbarIsShown()) {
                    hideToolbar();
                }
            } else if (scrollState == ScrollState.DOWN) {
                if (toolbarIsHidden()) {
                    showToolbar();
                }
            }
        }
    }

    private void showToolbar() {
        moveToolbar(0);
    }

    private void hideToolbar() {
        moveToolbar(-mToolbar.getHeight());
    }

    private void moveToolbar(float toTranslationY) {
        // Nothing happens if the toolbar is already at the target position, which prevents
        // restarting the animation on every gesture.
        if (ViewHelper.getTranslationY(mToolbar) == toTranslationY) {
            return;
        }
        // Hiding is allowed only when the overlay sits exactly at its clamp limit, meaning the
        // header is fully collapsed; with the earlier numbers that limit is 447. Showing is always
        // allowed.
        if (toTranslationY != 0 && Math.abs(mScrollY) != mFlexibleSpaceImageHeight - mStatusBarHeight)
            return;

        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mToolbar), toTranslationY)
                .setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(mToolbar, translationY);
                // While the toolbar is off screen the overlay rests just under the status bar;
                // otherwise it rests under the full bar.
                if (translationY < 0) {
                    ViewHelper.setTranslationY(mOverlayView, mStatusBarHeight - mFlexibleSpaceImageHeight);
                } else {
                    ViewHelper.setTranslationY(mOverlayView, mActionBarSize - mFlexibleSpaceImageHeight);
                }
                // The scroll view moves with the toolbar, and its height grows by the same offset
                // so its bottom edge stays above layout_bottom.
                ViewHelper.setTranslationY(mScrollView, translationY);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
                lp.height = (int) -translationY + getScreenHeight() - findViewById(R.id.layout_bottom).getHeight();
                mScrollView.requestLayout();
            }
        });
        animator.start();
    }

    private boolean toolbarIsShown() {
        // Both checks compare floats exactly. They match only the two end values set by
        // moveToolbar, not values partway through an animation.
        return ViewHelper.getTranslationY(mToolbar) == 0;
    }

    private boolean toolbarIsHidden() {
        return ViewHelper.getTranslationY(mToolbar) == -mToolbar.getHeight();
    }

    @Override
    public void onItemClick(View itemView, Object obj, int position) {
        // The list data goes through the App buffer rather than the intent. Index, pagination and
        // keyword are passed so the viewer can keep loading more pages. If buffering throws, the
        // viewer still starts.
        UmengUtil.onEvent(this, "ydt_011_e004", "话题页按钮点击分布", "图片详情");
        Intent it = new Intent(this, PhotoScanActivity.class);
        it.putExtra("singlepic", false);
        it.putExtra("type", PhotoScanActivity.TYPE_REQUEST_HUATI);
        try {
            ((App) getApplication()).setPhotoBufferData(mPhotoAdapter.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        it.putExtra("index", position);
        it.putExtra("pagination", mPagination);
        it.putExtra("keyword", keyword);
        startActivity(it);
    }

    @Override
    public void onLoadMore() {
        // The mLoadingMore guard prevents a second request for the same page while one is still
        // pending.
        if (Pagination.canLoadeMore(mPagination) && !mLoadingMore) {
            mIsRefresh = false;
            request();
            mLoadingMore = true;
        }
    }

    @Override
    public void onHuatiReload() {
        mHuatiStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void onHuatiEmptyClick() {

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
        return R.layout.huati_activity;
    }

    @Override
    public void onReload() {
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is reported as handled. Only the home item causes an action.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        // Reads the theme's actionBarSize dimension. The value is -1 if the attribute cannot be
        // resolved.
        int[] textSizeAttr = new int[]{R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        TypedArray a = obtainStyledAttributes(typedValue.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarSize;
    }

    protected int getStatusBarHeight() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Returns 0 below KitKat, which matches initWindow not making the status bar
            // translucent there, so no offsets are added.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    @OnClick(R.id.layout_join_in)
    public void onJoinInClick() {
        // Does nothing until a topic has been loaded from the cache or the server.
        if (mTopicDesc != null) {
            UmengUtil.onEvent(this, "ydt_011_e004", "话题页按钮点击分布", "我要参加");
            Intent it = new Intent(this, RecordingActivity.class);
            it.putExtra("huati", mTopicDesc.getKeyword());
            it.putExtra("start", true);
            startActivity(it);
        }
    }

    @OnClick(R.id.tv_share)
    public void onShareClick() {
        if (mTopicDesc != null) {
            UmengUtil.onEvent(this, "ydt_011_e004", "话题页按钮点击分布", "分享");
            Intent it = new Intent(this, ShareActivity.class);
            it.putExtra("title", mTopicDesc.getSubtitle());
            it.putExtra("imageurl", mTopicDesc.getHeadimage());
            it.putExtra("id", mTopicDesc.getId());
            it.putExtra("type", ShareActivity.TYPE_HUATI);
            it.putExtra("desc", mTopicDesc.getIntroduction());
            startActivity(it);
            // Replaces the default activity transition with a fade-in while this page stays in
            // place.
            overridePendingTransition(R.anim.in_alpha, R.anim.stay);
        }
    }

    @OnClick(R.id.iv_change_lm)
    public void onChangeLmClick() {
        mIsGridLayout = !mIsGridLayout;
        if (mIsGridLayout) {
            mIvLayoutManagerTarget.setImageResource(R.drawable.ic_huati_gridlayout);
        } else {
            mIvLayoutManagerTarget.setImageResource(R.drawable.ic_view_linear);
        }
        // After the layout manager is swapped, notifyDataSetChanged has the adapter rebind every
        // item for the new layout.
        mRecyclerView.setLayoutManager(mIsGridLayout ? mGridLayoutManager : mLinearLayoutManager);
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the activity only through a weak reference, so a pending request does not keep a
     * closed activity alive. Every event is dropped once the activity is gone.
     */
    static class HuatiCallback implements RequestCallback<HuatiResponse> {
        private WeakReference<HuatiActivity> mAct;

        public HuatiCallback(HuatiActivity activity) {
            mAct = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mAct.get() != null)
                mAct.get().onReqStart();
        }

        @Override
        public void onSuccess(HuatiResponse response) {
            if (mAct.get() != null)
                mAct.get().onReqSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() != null)
                mAct.get().onReqError(error);
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }

        @Override
        public void onFinish() {
            if (mAct.get() != null)
                mAct.get().onReqFinish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The logged value is the current keyword.
        UmengUtil.onEvent(this, "ydt_010_e001", "话题标签页展示情况", keyword);
        AppShareUtil.getInstance(this).removePublishSuccess();
        // A shared flag set elsewhere requests a first-page reload. It is cleared right after, so
        // the reload happens only once.
        if (AppShareUtil.getInstance(this).getHuatiRefresh()) {
            onHuatiReload();
        }
        AppShareUtil.getInstance(this).setHuatiRefresh(false);
    }

    @Override
    public void onBackPressed() {
        // When the page was opened from a URI, back opens MainActivity and closes this page
        // instead of returning to the caller.
        if (mIsFromChrome) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
