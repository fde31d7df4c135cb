/*
 * Shows one case and keeps it current. onCreate takes the id and sizes the header, then looks in
 * ACache for a parsed item list. A hit is shown at once and fetched again with mUpdateCache true;
 * a miss is fetched with a progress view. ReqDetailCallback routes the result back: success parses
 * the response with DetailUtil, either rebuilds the list or only updates the follow state, then
 * rewrites the cache. Scrolling drives the parallax cover, the overlay fade and the author shown
 * in the toolbar. Zan and fav flip the shown state before the request and flip it back on failure,
 * posting a CaseContentChangeEvent on each change.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.App;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.BaseDetailActivity;
import com.melvodex.app.Global;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.event.FollowInDetailEvent;
import com.melvodex.app.common.listener.RecyclerViewItemRelatedClickListener;
import com.melvodex.app.common.parse.DetailUtil;
import com.melvodex.app.common.restore.RestoreContent;
import com.melvodex.app.common.statistics.CollectAgent;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.StringUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.CaseContentChangeEvent;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.CaseDetailRepsonse;
import com.melvodex.app.net.response.SendResponse;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.view.DetailFooterBarView;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;
import com.melvodex.app.widget.SimpleDetailCommentDialog;
import com.melvodex.app.worthiness.entity.DetailRelated;
import com.melvodex.app.ydtcase.adapter.CaseDetailAdapter;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.CaseDetailItem;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Case (全屋记) detail: a parallax cover, the article, a comment preview and related content, with
 * the zan / comment / fav / share bar at the bottom. Extras: "id" (or the "id" query parameter of
 * a link), and optionally "headercover", "userheader", "userrole", "gocomment" and "transfer".
 * A cached copy (one day) is shown first and refreshed silently.
 */
public class CaseDetailActivity extends BaseDetailActivity implements RecyclerViewItemRelatedClickListener,
        View.OnClickListener {

    /**
     * Prefix of the ACache key; the case id is appended, so each case has its own entry, and a
     * different prefix would leave earlier entries unread.
     */
    private static final String CACHE_NAME = "casedetial_v340_";

    /**
     * These views are used right after super.onCreate returns, so they must be bound by then.
     */
    DetailFooterBarView mDetailFooterBarView;
    ObservableRecyclerView mRecyclerView;
    SimpleDraweeView mIvHeaderPic;
    View mViewShadow;
    RatioView mOverlayView;
    FollowButtonInToolbar mFollowButton;
    UserHeaderView mHeaderViewInToolbar;
    TextView mTvUserNameInToolbar;
    View mViewUserInfoInToolbar;
    RatioView mViewToolbarShadow;

    private CaseDetailAdapter mAdapter;
    /**
     * Null until the cache or the first good response supplies it; most tap handlers return early
     * while it is null.
     */
    private CaseEntity mCaseEntity;
    /**
     * Set only by a successful response; when it is null, sharing falls back to the title, image
     * and group id.
     */
    private ShareInfo mShareInfo;

    private String mId;
    private String mHeaderCover;
    private String mAdCount;
    /**
     * True only when the id came from a link's query parameter; onBackPressed then opens
     * MainActivity instead of going back.
     */
    private boolean mIsFromChrome = false;
    /**
     * True while a silent refresh over shown content is pending: its errors stay quiet and the
     * list is not rebuilt.
     */
    private boolean mUpdateCache = false;
    /**
     * The toolbar author state last applied, so onScrollChanged changes visibility only when the
     * state flips.
     */
    private boolean mIsFollowOnToolbar = false;
    /**
     * Cover height in pixels at full screen width, set in initHeader.
     */
    private int mFlexibleSpaceImageHeight;

    /**
     * Created once and reused by every detail request, so all of them report through the same
     * mUpdateCache flag.
     */
    private ReqDetailCallback mDetailCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("");
        mToolbar.setBackgroundResource(R.color.transparency);
        mStateView.setNoDataTip(R.string.no_article);
        mDetailFooterBarView.setOnFooterBarTabClickListener(this);

        // The extra wins; the link's query parameter is read only when the extra is empty. If
        // neither gives an id, mId stays null and the string "null" becomes part of the cache key.
        mId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(mId)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mId = uri.getQueryParameter("id");
                mIsFromChrome = true;
            }
        }
        mHeaderCover = getIntent().getStringExtra("headercover");
        String userPic = getIntent().getStringExtra("userheader");
        String userRole = getIntent().getStringExtra("userrole");
        boolean goComment = getIntent().getBooleanExtra("gocomment", false);

        initHeader();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setScrollViewCallbacks(this);
        mAdapter = new CaseDetailAdapter(this, new ArrayList<CaseDetailItem>());
        mAdapter.setHeaderHeight(420);
        mAdapter.setOnItemRelatedClickListener(this);
        mAdapter.setOnFeedBackListener(this);
        mAdapter.setOnCommentItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // A cover passed in from the previous screen shows before any data arrives; showCaseEntity
        // then leaves it in place.
        if (!TextUtils.isEmpty(mHeaderCover)) {
            FrescoUtil.load(this, mHeaderCover, mIvHeaderPic, FrescoUtil.PlaceHolderType.Banner, true);
        }
        if (!TextUtils.isEmpty(userPic)) {
            mHeaderViewInToolbar.setHeaderUrl(userPic, userRole);
        }

        // onReqDetailSuccess wrote this list with a one-day lifetime; an expired or absent entry
        // reads as null.
        @SuppressWarnings("unchecked")
        List<CaseDetailItem> data = (List<CaseDetailItem>) ACache.get(this).getAsObject(CACHE_NAME + mId);
        // An empty list counts as a miss, so the full load with progress and error views runs.
        if (data == null || data.size() == 0) {
            request(false);
        } else {
            showFromCache(data);
        }
        CollectAgent.onCaseDetailEvent(this, mId);

        // The comment list opens on top at once while this screen loads underneath.
        if (goComment) {
            gotoCommentList();
        }
        // Only links marked "transfer" are counted, and the label tells whether they opened
        // straight into the comments.
        if (getIntent().getBooleanExtra("transfer", false)) {
            if (goComment) {
                UmengUtil.onEvent(this, "ydt_011_e002", "点击情况", "全屋记评论_" + mId);
            } else {
                UmengUtil.onEvent(this, "ydt_011_e002", "点击情况", "全屋记详情_" + mId);
            }
        }

        mToolbar.setOnClickListener(this);
    }

    /**
     * The cover keeps 620:400 at screen width; the overlay starts below it, transparent, and the
     * state view is pushed under it.
     */
    private void initHeader() {
        mStatusBarHeight = getStatusBarHeight();
        // The status bar height is included, so this is the full height the collapsed header
        // covers in onScrollChanged.
        mActionBarSize = getActionBarSize() + mStatusBarHeight;
        mIvHeaderPic.setLayoutParams(LayoutParamsUtil.createFrameLayoutParams(this, 620, 400));
        mOverlayView.setOriginalSize(620, 400);
        // Scales 400 by screen width over 620; at 1080 px wide, 620/1080 ≈ 0.574 and 400/0.574 ≈
        // 696.8, cast to 696.
        mFlexibleSpaceImageHeight = (int) (400.0 / (620.0 / getResources().getDisplayMetrics().widthPixels));
        // Progress and empty views then appear below the cover and the header area instead of
        // behind them.
        findViewById(R.id.state_view_with_padding).setPadding(0,
                mFlexibleSpaceImageHeight + (int) getResources().getDimension(R.dimen.header_size_datail), 0, 0);
        ViewHelper.setTranslationY(mOverlayView, mFlexibleSpaceImageHeight);
        ViewHelper.setAlpha(mOverlayView, 0f);
        mViewShadow.getLayoutParams().height = mActionBarSize;
        // The toolbar author starts hidden, matching mIsFollowOnToolbar false; onScrollChanged
        // shows it.
        mViewToolbarShadow.setVisibility(View.GONE);
        mFollowButton.setVisibility(View.GONE);
        mViewUserInfoInToolbar.setVisibility(View.GONE);
    }

    private void showFromCache(List<CaseDetailItem> data) {
        // The entity is taken from the first cached item, so the cached list must hold it there.
        mCaseEntity = data.get(0).getCaseEntity();
        mAdapter.refresh(data);
        mRecyclerView.setVisibility(View.VISIBLE);
        showCaseEntity();
        // The cached rows stay visible while a silent request renews counts, follow state and the
        // cache.
        request(true);
    }

    /**
     * Footer counts, cover, follow button and the user shown in the toolbar, from mCaseEntity.
     */
    private void showCaseEntity() {
        // The entity's cover is loaded only when no cover came in the extras, so a cover already
        // shown is not reloaded.
        if (TextUtils.isEmpty(mHeaderCover)) {
            FrescoUtil.load(this, mCaseEntity.getCover(), mIvHeaderPic, FrescoUtil.PlaceHolderType.Banner, true);
        }
        mHeaderViewInToolbar.setHeaderUrl(mCaseEntity.getUserPic(), mCaseEntity.getUserRole());
        mTvUserNameInToolbar.setText(mCaseEntity.getUserName());
        mFollowButton.setFollowStatus(mCaseEntity.getFollowStatus());
        mDetailFooterBarView.setFav(mCaseEntity.isLike(), mCaseEntity.getLikeNum());
        mDetailFooterBarView.setComment(mCaseEntity.getCommentNum());
        mDetailFooterBarView.setZan(mCaseEntity.isZan(), String.valueOf(mCaseEntity.getZanNum()));
        mDetailFooterBarView.setVisibility(View.VISIBLE);
    }

    private void request(boolean updateCache) {
        // Every callback of this request reads this flag; a later call changes how results still
        // in flight are handled.
        mUpdateCache = updateCache;
        if (mDetailCallback == null) {
            mDetailCallback = new ReqDetailCallback(this);
        }
        NoLeakHttpClient<CaseDetailRepsonse> client = new NoLeakHttpClient<>(getLocalClassName(), mDetailCallback);
        Map<String, String> params = new ArrayMap<>();
        params.put("id", mId);
        params.put("reward_user", "1");
        if (isLogin()) {
            // The user id is added only when signed in; anonymous requests leave it out.
            params.put("currentUserId", mUserInfo.getUser_id());
        }
        params.put("addvisit", "1");
        client.get("/case/detail", params, CaseDetailRepsonse.class);
    }

    private void onReqDetailStart() {
        // Progress shows only for a visible load with nothing on screen yet.
        if (!mUpdateCache && mAdapter.getItemCount() == 0) {
            mStateView.showProgress(true);
        }
    }

    private void onReqDetailSuccess(CaseDetailRepsonse response) {
        // The response may arrive after the screen has been destroyed or is finishing; nothing is
        // touched then.
        if (AppActivityManager.getInstance().isActivitDestory(this) || isFinishing()) {
            return;
        }
        if (response.isError()) {
            // During a silent refresh the cached rows stay and no error is shown.
            if (!mUpdateCache) {
                ToastUtil.toast(this, response.getMessage());
                mStateView.showEmptyView(true);
            }
            return;
        }
        CaseEntity entity = response.getData().getCaseEntity();
        // Empty content means the post is gone: nothing is shown or cached.
        if (entity == null || TextUtils.isEmpty(entity.getContent())) {
            if (!mUpdateCache) {
                ToastUtil.toast(this, "帖子不存在");
                mStateView.showEmptyView(true);
            }
            return;
        }
        mCaseEntity = entity;
        mShareInfo = response.getData().getShareInfo();
        mAdCount = response.getData().getAdCount();

        // The response is parsed even for a silent refresh, because the fresh items are what gets
        // cached below.
        List<CaseDetailItem> items = DetailUtil.parseCaseDetail(response, mCaseEntity);
        // A silent refresh keeps the rows on screen and only renews the counts, the follow state and the cache.
        if (!mUpdateCache) {
            FrescoUtil.downloadDiskCaches(this, mCaseEntity.getImage());
            mAdapter.refresh(items);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // The rows on screen came from the cache; only their follow state is brought up to
            // date.
            mAdapter.refreshFollowStatus(mCaseEntity.getFollowStatus());
        }
        showCaseEntity();
        // Kept for 86400 seconds, one day. The cast needs the parsed list to be Serializable.
        ACache.get(this).put(CACHE_NAME + mId, (Serializable) items, 86400);
    }

    private void onReqDetailError(VolleyError error) {
        if (!mUpdateCache) {
            // The last argument tells ErrorHandle whether content is already on screen.
            ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, error);
        }
    }

    private void onReqDetailFinish() {
        // Runs after each detail request, good or failed, so progress views never stay up.
        mStateView.restore();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        mScrollY = scrollY;
        // Scroll distance over which the overlay fades in. For example, a 696 px cover and a 200
        // px header give 496, so at scrollY 248 the alpha is 0.5.
        float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;
        // A negative limit: the overlay may rise only until its bottom meets the bottom of the
        // header area.
        int minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();
        // ScrollUtils.getFloat clamps the value into the given range, so the overlay never moves
        // below its start or above the limit.
        float y = ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0);
        // The overlay follows the list, the cover moves at half speed.
        ViewHelper.setTranslationY(mOverlayView, y);
        // Integer division halves the scroll, which gives the cover its half-speed parallax,
        // bounded by the same limit.
        ViewHelper.setTranslationY(mIvHeaderPic, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0f, 1f));

        // Once the author row has scrolled under the toolbar, the toolbar shows the author and the
        // follow button instead.
        boolean onToolbar = mCaseEntity != null
                && scrollY > mFlexibleSpaceImageHeight - mActionBarSize + mAdapter.getUserInfoHeight();
        if (onToolbar != mIsFollowOnToolbar) {
            mIsFollowOnToolbar = onToolbar;
            // One visibility value applies to the follow button, the user block and the toolbar
            // shadow, so the three always change together.
            int visibility = onToolbar ? View.VISIBLE : View.GONE;
            mFollowButton.setVisibility(visibility);
            mViewUserInfoInToolbar.setVisibility(visibility);
            mViewToolbarShadow.setVisibility(visibility);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics hook for the click.
        VdsAgent.onClick(this, v);
        // Tapping the toolbar scrolls back to the top.
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no menu item reaches the default handling.
        return true;
    }

    @Override
    public void onBackPressed() {
        // A page opened from a link has no screen of this app behind it.
        if (mIsFromChrome) {
            // MainActivity is started first so that finishing this screen leaves the app open.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onReload() {
        // A reload after an error is a visible load, so the progress view and error handling apply
        // again.
        mStateView.restore();
        request(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtil.onEvent(this, "ydt_010_e001", "详情页展示情况", "全屋记详情页");
        // Runs on each resume so that a fav interrupted by sign-in continues when this screen
        // comes back.
        resumeTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.clearData();
        }
        // Detaches the cover view's callbacks when the screen is destroyed.
        Global.setCallbackNull(mIvHeaderPic);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The scroll offset is saved under the base class key.
        outState.putInt(ARG_SCROLL_Y, mScrollY);
    }

    /**
     * A successful sign-in started from here refreshes the per-user state (like, zan, follow).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentUtils.REQUEST_CODE_LOGIN && resultCode == IntentUtils.LOGIN_SUCCESS) {
            // A silent refresh, so the cached rows stay while the per-user flags are fetched
            // again.
            AppShareUtil.getInstance(this).setLoginStateChange();
            request(true);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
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
    public void onRelatedItemClick(Object obj, int position) {
        UmengUtil.onEvent(this, "ydt_006_e002", "按钮点分布", "相关内容");
        DetailRelated related = (DetailRelated) obj;
        // A missing or non-numeric subtype leaves 0.
        int subtype = 0;
        try {
            subtype = Integer.parseInt(related.getSubtype());
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentUtils.openByType(this, related.getType(), subtype, related.getId(), related.getData(), false,
                related.getDataExt());
    }

    public void onToolbarUserHeader() {
        if (mCaseEntity == null) {
            return;
        }
        UmengUtil.onEvent(this, "ydt_006_e002", "按钮点分布", "用户头像");
        IntentUtils.usercenter(this, mCaseEntity.getUserId(), false);
    }

    public void onMenuFollowClick() {
        if (!isLogin()) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
            return;
        }
        if (mCaseEntity == null) {
            return;
        }
        String status = mCaseEntity.getFollowStatus();
        // "1" and "3" count as following, so the tap unfollows.
        requestFollow(mCaseEntity.getUserId(), "1".equals(status) || "3".equals(status) ? "0" : "1");
    }

    /**
     * The follow button in the list header posts this; only the screen that owns the list acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowClick(FollowInDetailEvent event) {
        // Every live detail screen receives the event; the context check stops another one from
        // acting on it.
        if (this != event.getContext()) {
            return;
        }
        onMenuFollowClick();
    }

    @Override
    protected void updateFollowSuccess(String status) {
        // Runs only after onMenuFollowClick, which has already checked that mCaseEntity is not
        // null.
        mCaseEntity.setFollowStatus(status);
        mFollowButton.setFollowStatus(status);
        mAdapter.refreshFollowStatus(status);
    }

    // ---- footer bar

    @Override
    public void onCommentClick() {
        UmengUtil.onEvent(this, "ydt_006_e002", "按钮点分布", "评论");
        gotoCommentList();
    }

    @Override
    public void onFavClick() {
        favorite();
    }

    /**
     * The footer's fourth tab shares.
     */
    @Override
    public void onShoppingListClick() {
        UmengUtil.onEvent(this, "ydt_006_e002", "按钮点分布", "分享");
        // The analytics event is logged even when nothing has loaded yet.
        if (mCaseEntity == null) {
            return;
        }
        if (mShareInfo != null) {
            IntentUtils.shareCollection(this, 0, mShareInfo);
        } else {
            IntentUtils.share(this, mCaseEntity.getTitle(), mCaseEntity.getImage(), mCaseEntity.getGroupId(), ShareActivity.TYPE_CASE);
        }
    }

    @Override
    public void onZanClick() {
        // With nothing loaded, the tap does nothing and does not ask for sign-in.
        if (mCaseEntity == null) {
            return;
        }
        if (!isLogin()) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
            return;
        }
        // The base class runs the request using the getZan hooks below.
        super.onZanClick();
    }

    private void gotoCommentList() {
        Intent intent = new Intent(this, CaseCommentActivity.class);
        intent.putExtra("id", mId);
        startActivity(intent);
    }

    @Override
    public String getZanArticleId() {
        // Zan is keyed by the group id, not by mId.
        return mCaseEntity.getGroupId();
    }

    @Override
    public String getZanStatus() {
        // "0" when the case is already zanned, so the request removes it; "1" adds it.
        return mCaseEntity.isZan() ? "0" : "1";
    }

    @Override
    public String getZanArticleUrl() {
        return "/case/zan";
    }

    @Override
    public String getZanCommentUrl() {
        // Zans on the article and on comments use the same endpoint.
        return "/case/zan";
    }

    @Override
    public void onZanStart(boolean isArticle) {
        // Only the article zan is flipped here; a failed comment zan is reset through the adapter.
        if (isArticle) {
            toggleZan();
        }
    }

    @Override
    public void onZanSuccess(BaseResponse response, boolean isArticle, int position) {
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            // Code -1 sends the user to sign in as well as showing the message.
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            // The optimistic change is undone only while the screen is alive.
            if (!AppActivityManager.getInstance().isActivitDestory(this)) {
                if (isArticle) {
                    toggleZan();
                } else {
                    mAdapter.resetZanStatus(position);
                }
            }
        } else if (isArticle) {
            // Listeners elsewhere get the new zan state and count of this case.
            CaseContentChangeEvent event = new CaseContentChangeEvent(this, BaseContentChangeEvent.EventType.Zan);
            event.setContentId(mId);
            event.setContentType(202);
            event.setZan(mCaseEntity.isZan());
            event.setZanNum(mCaseEntity.getZanNum());
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onZanError(VolleyError error, boolean isArticle, int position) {
        // The base class handles the error first; the shown state is then flipped back.
        super.onZanError(error, isArticle, position);
        if (AppActivityManager.getInstance().isActivitDestory(this)) {
            return;
        }
        if (isArticle) {
            toggleZan();
        } else {
            mAdapter.resetZanStatus(position);
        }
    }

    /**
     * Optimistic zan toggle: on start, and again to undo a failure. The count stays at 0 or more.
     */
    private void toggleZan() {
        // Example: not zanned with 5 becomes zanned with 6, and the undo gives 5 again. Removing a
        // zan at 0 leaves 0.
        mCaseEntity.setZan(!mCaseEntity.isZan());
        int zanNum = mCaseEntity.getZanNum();
        if (mCaseEntity.isZan()) {
            zanNum++;
        } else if (zanNum > 0) {
            zanNum--;
        }
        // The count is read as an int but stored as a String.
        mCaseEntity.setZanNum(String.valueOf(zanNum));
        mDetailFooterBarView.updateZanStatus(mCaseEntity.isZan(), String.valueOf(zanNum));
    }

    // ---- fav

    private void favorite() {
        if (mCaseEntity == null) {
            return;
        }
        // The label shows the action the tap asks for and is logged before the sign-in check.
        UmengUtil.onEvent(this, "ydt_006_e002", "按钮点分布", mCaseEntity.isLike() ? "取消收藏" : "收藏");
        if (!isLogin()) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            // The id returned by login4Fav is kept so that resumeTask can tell this sign-in apart
            // from others.
            setLoginTaskId(IntentUtils.login4Fav(this));
            return;
        }
        NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<>(getLocalClassName(), new FavCallback(this));
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", mUserInfo.getUser_id());
        params.put("caseId", mId);
        // The state before the tap: 1 when liked, so the server removes it.
        params.put("status", (mCaseEntity.isLike() ? 1 : 0) + "");
        // Sent together with the user id.
        params.put("token", mUserInfo.getToken());
        client.get("/case/like", params, BaseFavResponse.class);
    }

    /**
     * Optimistic fav toggle: on start, and again to undo a failure.
     */
    private void toggleFav() {
        // Example: "12" while liked becomes 11 and not liked. A count that is not an integer
        // becomes 1 when liking and 0 when unliking.
        int favCount = 0;
        if (StringUtil.isInteger(mCaseEntity.getLikeNum())) {
            favCount = Integer.parseInt(mCaseEntity.getLikeNum());
            if (mCaseEntity.isLike()) {
                if (favCount > 0) {
                    favCount--;
                }
            } else {
                favCount++;
            }
        } else if (!mCaseEntity.isLike()) {
            favCount = 1;
        }
        mCaseEntity.setLike(!mCaseEntity.isLike());
        mCaseEntity.setLikeNum(String.valueOf(favCount));
        mDetailFooterBarView.setFav(mCaseEntity.isLike(), String.valueOf(favCount));

        // Posted on every toggle, including an undo, so listeners revert along with this screen.
        CaseContentChangeEvent event = new CaseContentChangeEvent(this, BaseContentChangeEvent.EventType.Like);
        event.setContentId(mId);
        event.setContentType(202);
        event.setLike(mCaseEntity.isLike());
        event.setLikeNum(favCount);
        EventBus.getDefault().post(event);
    }

    private void onFavStart() {
        toggleFav();
    }

    private void onFavError(VolleyError error) {
        // A null state view and true make ErrorHandle only report the error; the shown fav is then
        // flipped back.
        ErrorHandle.error(this, null, true, error);
        toggleFav();
    }

    private void onFavSuccess(BaseFavResponse response) {
        if (response.isError()) {
            // A rejected fav is undone before the message; code -1 means the token failed and
            // starts a sign-in tied to the fav.
            toggleFav();
            if (response.getCode() == -1) {
                ToastUtil.toast(this, R.string.token_error);
                setLoginTaskId(IntentUtils.login4Fav(this));
            } else {
                ToastUtil.toast(this, response.getMessage());
            }
            return;
        }
        // The score toast shows only for a positive score.
        if (response.getData() != null && response.getData().getScore() > 0) {
            ToastUtil.toastFav(this, response.getData().getScore());
        }
        // Called after every successful fav request, whether it added or removed the fav.
        RatingTip.showRatingDailog(this, false);
    }

    /**
     * A fav interrupted by the sign-in runs again once the sign-in this screen asked for
     * succeeded. The id is reset first so the fav runs once.
     */
    private void resumeTask() {
        // Both checks are needed: a local id of 0 means no fav is waiting, and a different app id
        // means another sign-in finished.
        if (getLoginTaskId() != 0 && App.getInstance().getLoginTaskId() == getLoginTaskId()) {
            setLoginTaskId(0L);
            favorite();
        }
    }

    // ---- replies in the comment preview

    @Override
    public void onFeedBack(String nick, String parentId) {
        if (mCaseEntity == null) {
            return;
        }
        if (!isLogin()) {
            IntentUtils.login(this);
            return;
        }
        // The reply goes to the case's group id; parentId and nick name the comment being
        // answered.
        mCommentDialog = SimpleDetailCommentDialog.create(this, this, SimpleDetailCommentDialog.TYPE_CASE, mCaseEntity.getGroupId(), mUserInfo.getPic(),
                parentId, nick, "", mUserInfo.getRole());
        mCommentDialog.setRestoreType(Constant.RESTORE_CASE_DETAIL);
        // The unsent text of an earlier reply to the same parent is put back into the dialog.
        RestoreContent content = getRestoreContent(Constant.RESTORE_CASE_DETAIL, parentId);
        mCommentDialog.setRestoreContent(content.getContent());
        mCommentDialog.show();
    }

    @Override
    public void onCommentSuccess(SendResponse response) {
        super.onCommentSuccess(response);
        // The dialog closes whatever the result; only a successful post opens the comment list.
        if (mCommentDialog != null && mCommentDialog.isShowing()) {
            mCommentDialog.dismiss();
        }
        if (response != null && !response.isError()) {
            gotoCommentList();
        }
    }

    /**
     * A static class holding only a weak reference, so a pending request does not keep a closed
     * screen alive; once the screen is collected, its results are dropped.
     */
    static class ReqDetailCallback implements RequestCallback<CaseDetailRepsonse> {
        WeakReference<CaseDetailActivity> weak;

        ReqDetailCallback(CaseDetailActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqDetailStart();
            }
        }

        @Override
        public void onSuccess(CaseDetailRepsonse response) {
            if (weak.get() != null) {
                weak.get().onReqDetailSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onReqDetailError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onReqDetailFinish();
            }
        }

        /**
         * Plain string responses are not used for the detail.
         */
        @Override
        public void onStringReqSuccess(String response) {
        }
    }

    /**
     * Same weak-reference routing for fav requests. onFinish does nothing because a fav shows no
     * progress view.
     */
    static class FavCallback implements RequestCallback<BaseFavResponse> {
        WeakReference<CaseDetailActivity> weak;

        FavCallback(CaseDetailActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onFavStart();
            }
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (weak.get() != null) {
                weak.get().onFavSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onFavError(error);
            }
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onStringReqSuccess(String response) {
        }
    }
}
