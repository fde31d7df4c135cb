/*
 * Shows one case article, taking its id from an intent extra or from a launching URI. It sizes a
 * parallax header from the screen width. A cached item list is shown at once and refreshed
 * quietly; otherwise /case/detail is requested with a visible progress state. ReqDetailCallback
 * holds the activity weakly and passes an updateCache flag to onReqSuccess, which then either
 * redraws the list and counters or only rewrites the cache and like state. Scroll events move the
 * header image, avatar and overlay, and the scroll offset survives recreation.
 */
package com.melvodex.app.ui.ydtcase;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.BaseDetailActivity;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.RatingTip;
import com.melvodex.app.adapter.CaseDetailAdapter;
import com.melvodex.app.collect.CollectAgent;
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.entity.DetailRelated;
import com.melvodex.app.entity.casedetail.CaseDetailItem;
import com.melvodex.app.listener.RecyclerViewItemRelatedClickListener;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.RequestManager;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.CaseDetailRepsonse;
import com.melvodex.app.parse.DetailUtil;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.util.ACache;
import com.melvodex.app.util.AppShareUtil;
import com.melvodex.app.util.GlideUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.LayoutParamsUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.AppProgressBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseDetailActivity extends BaseDetailActivity implements
        RecyclerViewItemRelatedClickListener,
        CaseDetailAdapter.ShowTipListener, View.OnClickListener {

    /**
     * Set from the cache or from a successful response and null until then; the click handlers
     * that read it check for null first.
     */
    private CaseEntity mCaseEntity;

    /**
     * Created once and reused for every detail request; request resets its updateCache flag before
     * each call.
     */
    private ReqDetailCallback mReqDetailCallback;

    /**
     * Used for the request, the cache key and the comment screen; it stays null when neither the
     * extra nor a URI supplies it.
     */
    private String mId;
    @Bind(R.id.recyclerview_case_detail)
    ObservableRecyclerView mRecyclerView;

    @Bind(R.id.iv_header_case_detail)
    UserHeaderView mIvHeader;
    @Bind(R.id.iv_headerbgpic_case_detail)
    ImageView mIvHeaderPic;
    @Bind(R.id.title_shadow)
    View mViewShadow;
    @Bind(R.id.overlay)
    RatioView mOverlayView;
    @Bind(R.id.sharing_number)
    public TextView mTvSharingNumber;
    @Bind(R.id.comment_number)
    public TextView mTvCommentNumber;
    @Bind(R.id.iv_fav_state)
    public ImageView mIvFavState;

    /**
     * Header image height in pixels, derived from the screen width in onCreate; the scroll math
     * uses it as the collapsible range.
     */
    private int mFlexibleSpaceImageHeight;

    /**
     * Joined with mId to form the per-case key under which the parsed item list is cached.
     */
    private static final String CACHE_NAME = "casedetial_v340_";
    private FavirteCallback mFavoriteCallback;

    /**
     * When the caller passes a cover, the header is filled immediately, and neither the cache path
     * nor a first-load response reloads it.
     */
    private String mHeaderCover;

    private String mUserPic;
    private String mUserRole;

    private CaseDetailAdapter mAdapter;
    private Dialog mTipDialog;
    //处理返回键 返回到首页
    private boolean mIsFromChrome = false;
    /**
     * Both this and mArticleTitle come from the latest non-error response and are forwarded to the
     * shopping list screen.
     */
    private String mAdCount;

    private String mArticleTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle(R.string.nav_case);
        mStateView.setNoDataTip(R.string.no_article);
        // A non-empty id extra wins. Otherwise the id comes from the data URI's id query
        // parameter, and that launch path sets mIsFromChrome so back navigation opens
        // MainActivity.
        mId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mId)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mId = uri.getQueryParameter("id");
                mIsFromChrome = true;
            }
        }
        mHeaderCover = getIntent().getStringExtra("headercover");
        mUserPic = getIntent().getStringExtra("userheader");
        mUserRole = getIntent().getStringExtra("userrole");
        mToolbar.setBackgroundResource(R.color.transparency);
        //状态栏高度
        mStatusBarHeight=getStatusBarHeight();
        //toolbar高度
        mActionBarSize = getActionBarSize() + mStatusBarHeight;

        // The header keeps a 620:400 aspect at full screen width. On a 1080 px wide screen, ratio
        // = 620/1080 ≈ 0.574 and the height = 400/0.574 ≈ 696 px after truncation.
        mIvHeaderPic.setLayoutParams(LayoutParamsUtil.createFrameLayoutParams(this, 620, 400));
        mOverlayView.setOriginalSize(620, 400);
        double ratio = 620d / getResources().getDisplayMetrics().widthPixels;
        double imageHeight = 400 / ratio + 0.0d;
        mFlexibleSpaceImageHeight = (int) imageHeight;

        // The state view is padded below the header image plus the avatar size, so progress and
        // empty tips appear under the header.
        findViewById(R.id.state_view_with_padding).setPadding(
                0, (int) imageHeight + (int) getResources().getDimension(R.dimen.header_size_datail),
                0, 0);

        boolean isGoComment = getIntent().getBooleanExtra("gocomment", false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setScrollViewCallbacks(this);
        mAdapter = new CaseDetailAdapter(this, new ArrayList<CaseDetailItem>(),
                Glide.with(this));
        mAdapter.setHeaderHeight(420);
        mAdapter.setOnItemRelatedClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setShowTipListener(this);

        if (!TextUtils.isEmpty(mHeaderCover)) {
            mIvHeader.setHeaderUrl(mUserPic, mUserRole);
            GlideUtil.loadListPic(Glide.with(this), mHeaderCover,
                    mIvHeaderPic, true, false);
        }
        // A non-empty cached list is drawn at once and then refreshed through request(true). With
        // no cache, request(false) shows progress and errors.
        List<CaseDetailItem> data = (List<CaseDetailItem>) ACache.get(this).getAsObject(CACHE_NAME + mId);
        if (data == null || data.size() == 0) {
            request(false);
        } else {
            showFromCache(data);
        }
        CollectAgent.onCaseDetailEvent(this, mId);
        // With gocomment set, the comment screen opens on top straight away while this screen
        // keeps loading behind it.
        if (isGoComment) {
            Intent it = new Intent(this, CaseCommentActivity.class);
            it.putExtra("id", mId);
            startActivity(it);
        }
        if (getIntent().getBooleanExtra("transfer", false)) {
            if (isGoComment) {
                UmengUtil.onEvent(this, "ydt_011_e002", "点击情况", "全屋记评论_" + mId);
            } else {
                UmengUtil.onEvent(this, "ydt_011_e002", "点击情况", "全屋记详情_" + mId);
            }
        }

        // The overlay starts at the bottom edge of the header image, fully transparent;
        // updateFlexibleSpace below then sets its position for the current scroll.
        ViewHelper.setTranslationY(mOverlayView, mFlexibleSpaceImageHeight);
        ViewHelper.setAlpha(mOverlayView, 0);

        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvHeader.getLayoutParams();
        // Places the avatar's center on the image's lower edge. For example, a 696 px image and a
        // 120 px avatar size give a top margin of 636.
        params.topMargin = (int) (mFlexibleSpaceImageHeight - getResources().getDimension(R.dimen.header_size_datail) / 2f);
        // The title shadow spans the status bar plus toolbar height computed above.
        mViewShadow.getLayoutParams().height = mActionBarSize;

        mToolbar.setOnClickListener(this);

        // After recreation, the saved offset is replayed in a global layout callback, because
        // before layout the list has no children to position.
        if (savedInstanceState != null && savedInstanceState.containsKey("scrolly")) {
            final int scrollY = savedInstanceState.getInt("scrolly", 0);
            ScrollUtils.addOnGlobalLayoutListener(mRecyclerView, new Runnable() {

                @Override
                public void run() {
                    //处理跳转滚动
                    int offset = scrollY % mFlexibleSpaceImageHeight;
                    // Only the remainder modulo the header height is restored, as a negative
                    // offset on item 0. For example, scrollY 800 with a 696 px header gives offset
                    // 104.
                    RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
                    if (lm != null && lm instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) lm).scrollToPositionWithOffset(0, -offset);
                    }
                }
            });
            // The header transforms are applied immediately from the saved value instead of
            // waiting for the first scroll event.
            updateFlexibleSpace(scrollY);
        } else {
            updateFlexibleSpace(0);
        }


    }

    /**
     * Positions the header for a scroll offset. The overlay and avatar follow the content up to
     * minOverlayTransitionY, the image moves at half speed for parallax, and the overlay fades in
     * over flexibleRange.
     */
    private void updateFlexibleSpace(int scrollY) {
        float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;
        int minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();

        // ScrollUtils.getFloat clamps -scrollY into [minOverlayTransitionY, 0], so the overlay
        // stops rising once only a toolbar-height strip of it remains.
        float y = ScrollUtils.getFloat(
                -scrollY,
                minOverlayTransitionY,
                0);

        ViewHelper.setTranslationY(mOverlayView, y);
        ViewHelper.setTranslationY(mIvHeader, y);

        // -scrollY / 2 is integer division, so the image moves half as far as the content; scrollY
        // 301 gives -150.
        ViewHelper.setTranslationY(mIvHeaderPic, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));
        try {
            // The avatar stays shown while the header has moved at most two thirds of
            // flexibleRange. A 696 px image with a 200 px toolbar area gives a range of 496 and a
            // threshold of about 330 px.
            if (Math.abs(y) <= 2 * flexibleRange / 3) {
                mIvHeader.show();
            } else {
                mIvHeader.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Alpha is the fraction of flexibleRange scrolled, clamped to [0, 1]; scrollY 248 with a
        // range of 496 gives 0.5.
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 1));

    }


    /**
     * 一开始先从缓存中获取
     *
     * @param data
     */
    private void showFromCache(List<CaseDetailItem> data) {
        // The first cached item carries the case entity. onCreate passes only non-empty lists, so
        // get(0) always has an element here.
        mCaseEntity = data.get(0).getCaseEntity();
        GlideUtil.downloadSharePic(this, mCaseEntity.getImage());
        mAdapter.refresh(data);
        mRecyclerView.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(mHeaderCover)) {
            //加载头像
            GlideUtil.loadListPic(Glide.with(this), mCaseEntity.getCover(),
                    mIvHeaderPic, true, false);
            mIvHeader.setHeaderUrl(mCaseEntity.getUserPic(),
                    mCaseEntity.getUserRole());
        }

        //预览已经被咨询次数
        setTextToTextView(mTvSharingNumber, mCaseEntity.getSharingNum());

        //喜欢
        if (mCaseEntity.isLike()) {
            mIvFavState.setImageResource(R.drawable.nc_ic_faved);
        } else {
            mIvFavState.setImageResource(R.drawable.nc_ic_fav);
        }
        //评论数
        setTextToTextView(mTvCommentNumber, mCaseEntity.getCommentNum());
        findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        findViewById(R.id.footer_container).setVisibility(View.VISIBLE);

        // Starts a quiet refresh: with updateCache true the response rewrites the cache and the
        // like state but leaves the displayed list untouched.
        request(true);
    }

    /**
     * Records the offset for onSaveInstanceState and applies the same transforms as
     * updateFlexibleSpace. The one difference is that the avatar hides when its movement is
     * exactly two thirds of the range.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        mScrollY = scrollY;
        float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;
        int minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();

        float y = ScrollUtils.getFloat(
                -scrollY,
                minOverlayTransitionY,
                0);

        ViewHelper.setTranslationY(mOverlayView, y);
        ViewHelper.setTranslationY(mIvHeader, y);

        ViewHelper.setTranslationY(mIvHeaderPic, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));
        try {
            if (Math.abs(y) < 2 * flexibleRange / 3) {
                mIvHeader.show();
            } else {
                mIvHeader.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 1));

    }

    /**
     * Registered on the toolbar in onCreate, so tapping the title bar scrolls the list back to the
     * top.
     */
    @Override
    public void onClick(View v) {//滑到头部
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Handles both request modes. An error response shows a toast and the empty view only on a
     * first load. Content that is empty toasts and stops before caching. Otherwise the like icon,
     * ad count and title always update, while the list, counters and header images refresh only
     * when updateCache is false.
     */
    private void onReqSuccess(CaseDetailRepsonse response, boolean updateCache) {
        // Drops the response when the activity is already being torn down, since its views may no
        // longer be usable.
        if (AppActivityManager.getInstance().isActivitDestory(this)
                || isFinishing()) {
            return;
        }
        if (response.isError()) {
            if (!updateCache) {
                ToastUtil.toast(this, response.getMessage());
                mStateView.showEmptyView(true);
            }
        } else {
            if (TextUtils.isEmpty(response.getData().getCaseEntity().getContent())) {
                ToastUtil.toast(this, "帖子不存在");
                return;
            }
            // Returns without caching if the layout has no bottom_line view, because the next line
            // dereferences it.
            if (findViewById(R.id.bottom_line) == null)
                return;
            findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);//底部显示
            findViewById(R.id.footer_container).setVisibility(View.VISIBLE);//底部显示
            mCaseEntity = response.getData().getCaseEntity();
            mArticleTitle = mCaseEntity.getTitle();
            // This page-view event is sent only for this literal author id; onResume sends it
            // again on later resumes.
            if ("206189".equals(mCaseEntity.getUserId())) {
                UmengUtil.masterArticleDetailPV(this, mCaseEntity.getTitle());
            }

            mAdCount = response.getData().getAdCount();
            //喜欢
            if (mCaseEntity.isLike()) {
                mIvFavState.setImageResource(R.drawable.nc_ic_faved);
            } else {
                mIvFavState.setImageResource(R.drawable.nc_ic_fav);
            }

            if (!updateCache) {
                //评论数
                setTextToTextView(mTvCommentNumber, mCaseEntity.getCommentNum());
            }
            mRecyclerView.setVisibility(View.VISIBLE);

            if (!updateCache && TextUtils.isEmpty(mHeaderCover)) {
                //加载头像
                GlideUtil.loadListPic(Glide.with(this), mCaseEntity.getCover(),
                        mIvHeaderPic, true, false);
                mIvHeader.setHeaderUrl(mCaseEntity.getUserPic(),
                        mCaseEntity.getUserRole());
            }

            List<CaseDetailItem> items = DetailUtil.parseCaseDetail(response, mCaseEntity);

            if (!updateCache) {
                GlideUtil.downloadSharePic(this, mCaseEntity.getImage());
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.refresh(items);
                //预览已经被咨询次数
                setTextToTextView(mTvSharingNumber, mCaseEntity.getSharingNum());
            }

            // Caches the parsed list for 86400 seconds (one day) under the same key that onCreate
            // reads.
            ACache.get(this).put(CACHE_NAME + mId, (Serializable) items, 86400);
        }
    }

    /**
     * Shows the progress state only when the list is still empty, so a screen already showing
     * content is not covered.
     */
    private void onReqDetailStart() {
        if (mAdapter.getItemCount() == 0) {
            mStateView.showProgress(true);
        }
    }

    /**
     * ErrorHandle is told whether items are already shown, along with the state view it may
     * update.
     */
    private void onReqDetailError(VolleyError error) {
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, error);
    }


    private void onReqDetailFinish() {
        mStateView.restore();
    }

    /**
     * Issues a GET of /case/detail for mId. currentUserId is added only when logged in, while
     * reward_user and addvisit are always 1. The updateCache value is stored on the shared
     * callback, which then skips onStart and onError handling for background refreshes.
     */
    private void request(boolean updateCache) {
        if (mReqDetailCallback == null) {
            mReqDetailCallback = new ReqDetailCallback(this);
        }
        mReqDetailCallback.setUpdateCache(updateCache);
        // Tagged with the local class name, the same tag that onDestroy cancels.
        NoLeakHttpClient<CaseDetailRepsonse> client =
                new NoLeakHttpClient<CaseDetailRepsonse>(getLocalClassName(), mReqDetailCallback);
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", mId);
        params.put("reward_user", "1");
        if (isLogin()) {
            params.put("currentUserId", mUserInfo.getUser_id());
        }
        params.put("addvisit", "1");
        client.get("/case/detail", params, CaseDetailRepsonse.class);
    }

    /**
     * Forwards request events through a weak reference, so a pending request does not keep the
     * activity reachable. Every event is dropped once the reference is cleared. onSuccess and
     * onFinish run in both modes; onStart and onError run only for first loads.
     */
    static class ReqDetailCallback implements RequestCallback<CaseDetailRepsonse> {
        WeakReference<CaseDetailActivity> weak;
        boolean updateCache;

        public ReqDetailCallback(CaseDetailActivity act) {
            weak = new WeakReference<CaseDetailActivity>(act);
        }

        public void setUpdateCache(boolean updateCache) {
            this.updateCache = updateCache;
        }

        @Override
        public void onStart() {
            if (weak.get() != null && !updateCache) {
                weak.get().onReqDetailStart();
            }
        }

        @Override
        public void onSuccess(CaseDetailRepsonse response) {
            if (weak.get() != null) {
                weak.get().onReqSuccess(response, updateCache);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null && !updateCache) {
                weak.get().onReqDetailError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onReqDetailFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.case_detail_activity;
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onReload() {
        // Clears the current state and repeats the request as a first load, so progress and errors
        // are shown again.
        mStateView.restore();
        request(false);
    }

    @OnClick(R.id.sharing_container)
    public void onSharingClick() {
        UmengUtil.onEvent(this, "ydt_006_e002",
                "按钮点分布", "购物单");
        // Passes the group id plus the ad count and title from the latest response. Before any
        // case data exists the tap does nothing.
        if (mCaseEntity != null) {
            IntentUtils.shoppingList(this,
                    mCaseEntity.getGroupId(), 1, -1, true, null, mAdCount, mArticleTitle);
        }
    }

    @OnClick(R.id.fav_container)
    public void onFavClick() {
        favorite();
    }

    @OnClick(R.id.comment_container)
    public void onCommentClick() {
        UmengUtil.onEvent(this, "ydt_006_e002",
                "按钮点分布", "评论");
        // Needs no loaded data, only mId, so it works even while the detail is still loading.
        Intent it = new Intent(this, CaseCommentActivity.class);
        it.putExtra("id", mId);
        startActivity(it);
    }

    @OnClick(R.id.share_container)
    public void onShareClick() {
        UmengUtil.onEvent(this, "ydt_006_e002",
                "按钮点分布", "分享");
        if (mCaseEntity != null) {
            IntentUtils.share(this, mCaseEntity.getTitle(), mCaseEntity.getImage(),
                    mCaseEntity.getGroupId(), ShareActivity.TYPE_CASE);
        }
    }

    /**
     * Holds the activity weakly, like ReqDetailCallback. It shows the progress bar for the
     * duration of the /case/like request and sends errors to ErrorHandle with no state view.
     */
    static class FavirteCallback implements RequestCallback<BaseFavResponse> {

        WeakReference<CaseDetailActivity> mAct;

        public FavirteCallback(CaseDetailActivity activity) {
            this.mAct = new WeakReference<CaseDetailActivity>(activity);
        }

        @Override
        public void onStart() {
            if (mAct.get() != null) {
                // progressBar is created in favorite before this request is sent, so it is
                // non-null whenever the activity is still reachable.
                mAct.get().progressBar.show();
            }
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (mAct.get() != null) {
                mAct.get().onFavoriteSuccess(response);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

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
                mAct.get().progressBar.dismiss();
            }
        }

    }

    /**
     * Code -1 means the login token was rejected and sends the user to login; other errors toast
     * the server message. On success, the toast reflects the state before the toggle (removed,
     * score reward or plain add). Then the local like flag flips and the icon follows it.
     */
    private void onFavoriteSuccess(BaseFavResponse response) {
        if (response.isError()) {
            if (response.getCode() == -1) {
                ToastUtil.toast(this, R.string.token_error);
                IntentUtils.login(this);
            } else {
                ToastUtil.toast(this, response.getMessage());
            }
        } else {
            if (mCaseEntity.isLike()) {
                ToastUtil.toast(this, R.string.cancle_fav_success);
            } else {
                if (response.getData() != null && response.getData().getScore() > 0) {
                    ToastUtil.toastFav(this, response.getData().getScore());
                } else {
                    ToastUtil.toast(this, R.string.ad_fav_success);
                }
            }
            mCaseEntity.setLike(!mCaseEntity.isLike());
            if (mCaseEntity.isLike()) {
                mIvFavState.setImageResource(R.drawable.nc_ic_faved);
            } else {
                mIvFavState.setImageResource(R.drawable.nc_ic_fav);
            }

            setTextToTextView(mTvCommentNumber, mCaseEntity.getCommentNum());

            //发起喜欢成功之后提示用户评分
            RatingTip.showRatingDailog(this, false);
        }
    }

    /**
     * Sends status 1 when the case is currently liked and 0 when it is not; onFavoriteSuccess then
     * flips the local flag. Logged-out users are sent to login instead, and nothing happens before
     * case data has loaded.
     */
    private void favorite() {
        if (mCaseEntity != null) {
            UmengUtil.onEvent(this, "ydt_006_e002",
                    "按钮点分布", mCaseEntity.isLike() ? "取消收藏" : "收藏");
            if (!isLogin()) {
                ToastUtil.toast(this, getString(R.string.please_login_firstly));
                IntentUtils.login(this);
            } else {
                // The progress bar and the callback are created on the first tap and reused for
                // later ones.
                if (progressBar == null) {
                    progressBar = new AppProgressBar(this);
                }
                if (mFavoriteCallback == null) {
                    mFavoriteCallback = new FavirteCallback(this);
                }
                NoLeakHttpClient<BaseFavResponse> client =
                        new NoLeakHttpClient<BaseFavResponse>(getLocalClassName(), mFavoriteCallback);
                Map<String, String> params = new ArrayMap<String, String>();
                params.put("userId", mUserInfo.getUser_id());
                params.put("caseId", mId);
                params.put("status", (mCaseEntity.isLike() ? 1 : 0) + "");
                params.put("token", mUserInfo.getToken());
                client.get("/case/like", params, BaseFavResponse.class);
            }
        }
    }

    /**
     * Created lazily in favorite, then shown and dismissed by FavirteCallback.
     */
    private AppProgressBar progressBar;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login the detail is refetched quietly, so the request now carries
        // currentUserId and the response reflects this user's like state.
        if (requestCode == IntentUtils.REQUEST_CODE_LOGIN && resultCode == IntentUtils.LOGIN_SUCCESS) {
            AppShareUtil.getInstance(this).setLoginStateChange();
            request(true);
        }
    }

    @Override
    public void onRelatedItemClick(Object obj, int position) {
        UmengUtil.onEvent(this, "ydt_006_e002",
                "按钮点分布", "相关内容");
        // A subtype that is null or not numeric makes parseInt throw; the catch leaves subtype at
        // 0 so navigation still proceeds.
        DetailRelated related = (DetailRelated) obj;
        int subtype = 0;
        try {
            subtype = Integer.parseInt(related.getSubtype());
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtils.openByType(this,
                related.getType(),
                subtype,
                related.getId(),
                related.getData(),
                false, related.getDataExt()
        );
    }

    @OnClick(R.id.iv_header_case_detail)
    public void onHeaderClick() {
        UmengUtil.onEvent(this, "ydt_006_e002",
                "按钮点分布", "用户头像");
        if (mCaseEntity != null) {
            IntentUtils.usercenter(this, mCaseEntity.getUserId(), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onEvent(this, "ydt_010_e001", "详情页展示情况", "全屋记详情页");
        //文章详情浏览
        if (mCaseEntity != null && "206189".equals(mCaseEntity.getUserId())) {
            // On the first resume this fires only if showFromCache already set mCaseEntity; a
            // fresh load reports the event from onReqSuccess instead.
            UmengUtil.masterArticleDetailPV(this, mCaseEntity.getTitle());
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests under both the class-name tag given to the clients and the
        // activity object, then clears the adapter's data.
        super.onDestroy();
        RequestManager.cancleAll(getLocalClassName());
        RequestManager.cancleAll(this);
        if (mAdapter != null) {
            mAdapter.clearData();
        }
    }

    /**
     * Intentionally empty: tips requested by the adapter are not shown on this screen.
     */
    @Override
    public void showTip() {

    }

    /**
     * Subtracts the height reported by getDefaultDisplay from the real height returned by getDpi;
     * for example, 1920 - 1794 = 126 px. If getDpi fails it returns 0, and the result is negative.
     */
    public int getVirsualButtonHeight() {
        int realHeight = getWindowManager().getDefaultDisplay().getHeight();
        return getDpi() - realHeight;
    }

    /**
     * Calls Display.getRealMetrics through reflection and returns the real display height in
     * pixels, not a density. Any failure is printed, and 0 is returned.
     */
    private int getDpi() {
        int dpi = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            dpi = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened through a URI, back starts MainActivity and finishes this
        // screen instead of using the default back behavior.
        if (mIsFromChrome) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mScrollY holds the value last recorded by onScrollChanged; onCreate reads this key to
        // restore both the header and the list position.
        outState.putInt("scrolly", mScrollY);
    }
}
