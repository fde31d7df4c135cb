/*
 * Shows a swipeable pager of photo matches, with a footer bar, toolbar and options menu that
 * follow the selected page. A subclass fills mData, mIndex, mPagination and the request fields in
 * initData. onCreate then wires the pager, and show attaches the adapter. Each page change sets
 * mPhotoMatch, redraws footer, toolbar and menu, and schedules a delayed detail load for that
 * page's fragment. Pull-to-refresh calls request, which picks endpoint and parameters from mType
 * and hands the results to the adapter. Favourite, zan, comment and shopping-list favourite calls
 * go through NoLeakHttpClient with static callbacks holding the activity weakly; counts are
 * flipped when a call starts and flipped back on failure.
 */
package com.melvodex.app.ui.photose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jmpergar.awesometext.AwesomeTextHandler;
import com.livefront.bridge.Bridge;
import com.melvodex.app.App;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.PhotoDetailVpAdapter;
import com.melvodex.app.commodity.entity.Jump;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.event.PhotoSharingEvent;
import com.melvodex.app.common.event.PhotoSharingFavEvent;
import com.melvodex.app.common.listener.OnDialogSendClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.restore.RestoreContent;
import com.melvodex.app.common.statistics.CollectAgent;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.ActivityUtil;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.PhotoContentChangeEvent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SendResponse;
import com.melvodex.app.ui.record.RecordingActivity;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.view.DetailFooterBarView;
import com.melvodex.app.view.PullToRefreshViewPager;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.FollowButtonInToolbar;
import com.melvodex.app.widget.SimpleDetailCommentDialog;
import com.melvodex.app.widget.WarningDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Subclasses must implement initData. The listeners implemented here are registered on the pager,
 * the refresh wrapper and the footer bar in onCreate, and comment dialogs are created with this
 * activity as their send listener.
 */
public abstract class BasePhotoScanActivity extends CommonPictureScanHandleActivity
        implements
        ViewPager.OnPageChangeListener,
        PullToRefreshBase.OnRefreshListener<ViewPager>,
        DetailFooterBarView.OnFooterBarTabClickListener,
        OnDialogSendClickListener {
    /**
     * Pull-to-refresh wrapper around the pager. Its refresh callback is onRefresh, and its mode is
     * set to DISABLED once no further page can be loaded.
     */
    @BindView(R.id.vp_case_picture)
    protected PullToRefreshViewPager mRefreshViewPager;

    /**
     * Inner pager taken from mRefreshViewPager in onCreate. It is null until then.
     */
    protected ViewPager mViewPager;


    /**
     * Built anew on every call to show. request, loadDetail, onPageSelected and the fragment
     * lookups all read it, so they depend on show having run first.
     */
    private PhotoDetailVpAdapter mAdapter;

    @BindView(R.id.fbv_photodetail)
    DetailFooterBarView mFooterBarView;
    @BindView(R.id.iv_header_toolbar)
    UserHeaderView mHeaderViewInToolbar;

    @BindView(R.id.tv_username_toolbar)
    TextView mTvUserNameInToolbar;

    @BindView(R.id.followbutton)
    FollowButtonInToolbar mFollowButton;

    @BindView(R.id.ll_userinfo_container_toolbar)
    View mViewUserInfoInToolbar;

    /**
     * Holds the paging state from initData or the latest album response. canLoadeMore on it
     * decides whether pull-to-refresh stays enabled and whether a page parameter is sent.
     */
    protected Pagination mPagination;

    /**
     * Initial list from the subclass. saveData caches it, and show stores its argument here only
     * while this is still null, so the first list is kept.
     */
    protected List<PhotoMatch> mData;
    protected boolean mIsUnReadCache = false;

    protected SimpleDetailCommentDialog mCommentDialog;

    /**
     * Position of the selected page, set in onPageSelected. Callbacks carrying a position use it
     * to ignore reports from pages that are no longer current.
     */
    protected int mCurrentPos = 0;

    /**
     * These values are compared against mType in request to choose the endpoint and parameters.
     * They are static but not final.
     */
    public static int TYPE_REQUEST_HOT = 0;
    public static int TYPE_REQUEST_NEWEST = 1;
    public static int TYPE_REQUEST_FILTER = 2;
    public static int TYPE_REQUEST_SEARCH = 3;
    public static int TYPE_REQUEST_USERPHOTO = 4;
    public static int TYPE_REQUEST_HUATI = 5;
    public static int TYPE_SHOP_PHOTO = 6;          //商品详情->商品相关图片
    public static int TYPE_DESIGNER_PHOTO = 7;      //设计师相关图片

    protected int mType;

    /**
     * When true, pull-to-refresh is disabled in onCreate whatever the pagination says.
     */
    protected boolean mIsSinglePic = false;
    protected boolean mShowOrignerBtn = true;
    /**
     * Starting page, set by initData. When it is greater than zero, show moves the pager there and
     * the first display statistic is left to onPageSelected.
     */
    protected int mIndex;
    private AwesomeTextHandler mAwesomeEditTextHandler;

    /**
     * When false, the next onResume skips the display event. For a nonzero mIndex, onPageSelected
     * logs that same event when the pager moves to the start page. onResume sets the flag back to
     * true each time.
     */
    private boolean mNeedTongji = true;
    protected String mUmengId;

    protected String mSearchKey;

    protected String mFilterParam;

    protected String mId;

    private AppProgressBar mProgressBar;

    /**
     * True while the current page's fragment has hidden the footer. onPrepareOptionsMenu then
     * shows the related-picture title, hides menu items 0, 2 and 3 and hides the toolbar user
     * info.
     */
    private boolean mSticky = false;

    /**
     * Read from the "wherefrom" extra, with -1 when the extra is absent. It picks the statistics
     * page id and is passed to the adapter and to BuyUtil.
     */
    protected int mWhereFrom = -1;

    protected boolean mIsFromNewCase;

    protected String mUserId;

    /**
     * Main-thread handler used only to post and cancel mLoadDetailRunnable.
     */
    private Handler mHandler;

    /**
     * A single reused runnable, so that removeCallbacks in loadDetail can cancel a pending load
     * before the next one is posted.
     */
    private LoadDetailRunnable mLoadDetailRunnable;

    /**
     * Match on the current page. The footer, toolbar, menu and every user action read from it.
     */
    private PhotoMatch mPhotoMatch;
    /**
     * Photo whose favourite was last requested, kept so resumeTask can repeat it after login.
     * Setting it clears mFav_photoSharingFavEvent and the reverse, so at most one of the two is
     * pending.
     */
    private PhotoMatch mFav_photoMatch;

    /**
     * Ensures the CollectAgent detail event for the starting photo is sent only once, whether from
     * show (index 0) or onPageSelected (other indexes).
     */
    private boolean mHasCollected = false;

    /**
     * Title read from the current fragment in loadDetail and passed to BuyUtil when a
     * shopping-list item is opened.
     */
    private String mArticleTitle;

    /**
     * Quote id of the reply dialog opened by onFeedBack, used to clear that draft after a
     * successful send. It is reset to "" afterwards.
     */
    private String mFeedbackQuoteId = "";

    /**
     * Set by updateFollowStatusInToolbar. While it is true, loadDetail pushes mPhotoMatch's follow
     * status into fragments whose detail is already loaded, because they will not reload it.
     */
    private boolean mIsChangeFollowStatus = false;

    protected String mKeyword;

    protected String mSharingId;

    private String mIdInDetail;
    private String mAdCount;
    private String mQuoteId;
    private String mQuoteName;

    /**
     * Created on the first refresh and reused by every later request.
     */
    private PhotoseCallback mPhotoseCallback;

    /**
     * Shopping-list favourite event that was waiting for login; resumeTask replays it.
     */
    private PhotoSharingFavEvent mFav_photoSharingFavEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar title is blanked here. onPrepareOptionsMenu later sets it per page.
        StyleUtil.immersionWindow(getWindow(), false);
        mToolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_more_vert_black_24dp));
        setAppTitle("");
        Intent intent = getIntent();
        // Must be read before initData and show, because show passes it to the adapter.
        mWhereFrom = intent.getIntExtra("wherefrom", -1);
        // Handler and runnable are created before initData and show. show can reach loadDetail
        // through setCurrentItem and onPageSelected.
        mHandler = new Handler();
        mLoadDetailRunnable = new LoadDetailRunnable();
        // initData must set mData, mIndex, mPagination, mType and the request fields. Every
        // following step of onCreate reads them.
        initData(savedInstanceState);
        if (mIndex > 0) {
            mNeedTongji = false;
        }

        // Runs after initData so that the subclass's list is the one cached.
        saveData();

        mAwesomeEditTextHandler = new AwesomeTextHandler();

        mProgressBar = new AppProgressBar(this);

        mRefreshViewPager.setOnRefreshListener(this);
        mFooterBarView.setOnFooterBarTabClickListener(this);

        // With no next page, or a single picture, the pull gesture is switched off and request is
        // never triggered.
        if (!Pagination.canLoadeMore(mPagination) || mIsSinglePic) {
            mRefreshViewPager.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        mViewPager = mRefreshViewPager.getRefreshableView();
        mViewPager.addOnPageChangeListener(this);
        // Keeps one page on each side of the selected page alive.
        mViewPager.setOffscreenPageLimit(1);


        // With no initial data nothing is shown and the footer stays hidden. A subclass would have
        // to call show later.
        if (mData != null) {
            show(mData);
        } else {
            mFooterBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Writes mData to ACache under "buffer" on a background thread with an 86400-second (one-day)
     * lifetime. An empty or null list is not written. The list must be Serializable or the cast
     * throws.
     */
    private void saveData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mData != null && mData.size() > 0) {
                    ACache.get(BasePhotoScanActivity.this).put("buffer", (Serializable) mData, 86400);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached list written by saveData and clears Bridge's saved state for this
        // instance.
        ACache.get(this).remove("buffer");
        Bridge.clear(this);
    }

    /**
     * Called from onCreate before any view setup that depends on the data. It receives the saved
     * state so values can be restored on recreation.
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * Creates a new adapter over data and attaches it. Then it either hides the footer, when
     * mIndex is out of range, or selects mIndex and starts the footer, toolbar and detail updates.
     */
    public void show(List<PhotoMatch> data) {
        mAdapter = new PhotoDetailVpAdapter(getSupportFragmentManager(), data,
                mSharingId,
                true,
                mShowOrignerBtn,
                mIsUnReadCache, mId, mWhereFrom);
        mViewPager.setAdapter(mAdapter);
        // An index past the end leaves the pager attached but hides the footer and stops. For
        // example, 3 items with mIndex 3 return here, and mPhotoMatch stays unset.
        if (data.size() <= mIndex) {
            if (mFooterBarView.getVisibility() == View.VISIBLE) {
                mFooterBarView.setVisibility(View.GONE);
            }
            return;
        }

        if (mFooterBarView.getVisibility() != View.VISIBLE) {
            mFooterBarView.setVisibility(View.VISIBLE);
        }

        if (mData == null) {
            mData = data;
        }

        mPhotoMatch = mAdapter.getCurrentPhotoMatch(mIndex);

        // Page 0 is already selected when the adapter is attached, so setCurrentItem(0) would not
        // fire onPageSelected. The first footer update, detail load and collection event are
        // therefore posted here after 300 ms.
        if (mIndex == 0) {

        /*
          仅在当前位置为0时，才在这里延时触发一次加载详情数据
         */
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can run after the activity has closed, so it stops when the
                    // activity is finishing or destroyed.
                    if (isFinishing() || ActivityUtil.isDestory(BasePhotoScanActivity.this)) {
                        return;
                    }
                    updateFooterAndHeaderInfo();
                    loadDetail(0);
                    if (!mHasCollected) {
                        CollectAgent.onPictureDetailEvent(BasePhotoScanActivity.this, mPhotoMatch.getMatchId());
                        mHasCollected = true;
                    }
                }
            }, 300);
        } else {
            // For a nonzero index, setCurrentItem fires onPageSelected, which does the detail load
            // and the collection event.
            updateFooterAndHeaderInfo();
            mViewPager.setCurrentItem(mIndex);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(final int position) {
        mCurrentPos = position;
        mPhotoMatch = mAdapter.getCurrentPhotoMatch(position);
        updateFooterAndHeaderInfo();
        loadDetail(position);
        UmengUtil.onEvent(this, "ydt_010_e001", "详情页展示情况", "图片详情页");
        // The collection event for a nonzero starting index is sent the first time that exact
        // position is selected. With mIndex 4, selecting position 4 sends it once. Page 0 is
        // handled in show.
        if (!mHasCollected && mIndex != 0) {
            if (mIndex == position) {
                mHasCollected = true;
                CollectAgent.onPictureDetailEvent(this, mPhotoMatch.getMatchId());
            }
        }
        // The footer slides away when the new page's fragment reports itself sticky, and slides
        // back otherwise.
        showCommentLayout(!((PhotoDetailFragment) mAdapter.getItem(position)).isSticky(), position);
        boolean showToolbarInfo = ((PhotoDetailFragment) mAdapter.getItem(position)).mShowToolbarInfo;
        DebugUtil.log("onPageSelected");
        showToolbarInfo(showToolbarInfo);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Loads detail for the fragment at pos after a 200 ms delay. Fragments that need no load are
     * skipped, apart from a follow-status sync.
     */
    private void loadDetail(int pos) {
        try {
            // Cancelling first means that rapid swipes within 200 ms load only the last page
            // reached.
            mHandler.removeCallbacks(mLoadDetailRunnable);
            PhotoDetailFragment fragment = (PhotoDetailFragment) mAdapter.getItem(pos);
            mArticleTitle = fragment.getArticleTitle();
            if (!fragment.needLoadDetail()) {
                // A loaded fragment would not see a follow change made on another page of the same
                // user, so the status is pushed in directly.
                if (mIsChangeFollowStatus) {
                    // 关注状态变更后，手动同步到已加载的详情页
                    if (!TextUtils.isEmpty(mPhotoMatch.getFollowStatus())) {
                        fragment.toggleUpdateFollowSuccess(mPhotoMatch.getFollowStatus());
                    }
                }
                return;
            }
            mLoadDetailRunnable.updateFragment(fragment);
            mHandler.postDelayed(mLoadDetailRunnable, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the fragment to load. updateFragment replaces it, so the single shared instance
     * always loads the most recently requested page.
     */
    class LoadDetailRunnable implements Runnable {
        PhotoDetailFragment fragment;

        public void updateFragment(PhotoDetailFragment f) {
            this.fragment = f;
        }

        @Override
        public void run() {
            fragment.loadDetailInfo(false);
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
        request();
    }

    /**
     * The follow button is shown only when show is true and the match has a non-empty follow
     * status. The user-info container follows show alone.
     */
    protected void showToolbarInfo(boolean show) {
        if (mPhotoMatch == null) {
            return;
        }
        boolean hasFollowStatus = !TextUtils.isEmpty(mPhotoMatch.getFollowStatus());
        if (hasFollowStatus) {
            mFollowButton.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            mFollowButton.setVisibility(View.GONE);
        }
        mViewUserInfoInToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * For fragments that report toolbar visibility late. A report from a position that is no
     * longer current is dropped.
     */
    protected void showToolbarInfo(boolean show, int position) {
        if (position != mCurrentPos) {
            return;
        }
        showToolbarInfo(show);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mSticky) {
            setAppTitle(R.string.relate_picture);
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_photo_scan, menu);
            menu.getItem(0).setVisible(false);
            menu.getItem(2).setVisible(false);
            menu.getItem(3).setVisible(false);
            DebugUtil.log("onPrepareOptionsMenu");
            showToolbarInfo(false);
        } else {
            if (mPhotoMatch == null) {
                return super.onPrepareOptionsMenu(menu);
            }
            setAppTitle("");
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_photo_scan, menu);
            menu.getItem(0).setVisible(false);

            // Item 2 is hidden in every branch. Item 3 is shown only for a daily-home photo, with
            // a logged-in user who owns it.
            if (!mPhotoMatch.isDailyHome() || !isLogin()) {
                menu.getItem(2).setVisible(false);
                menu.getItem(3).setVisible(false);

            } else if (mUserInfo.getUser_id().equals(mPhotoMatch.getUserId())) {
                menu.getItem(2).setVisible(false);
                menu.getItem(3).setVisible(true);
            } else {
                menu.getItem(2).setVisible(false);
                menu.getItem(3).setVisible(false);
            }
        }

        return true;
    }

    /**
     * Every item, handled or not, is reported as consumed by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_edit:
                editPhoto(mPhotoMatch.getMatchId(), mPhotoMatch.getCaseId());
                break;
            case R.id.action_del:
                WarningDialog d = new WarningDialog(BasePhotoScanActivity.this, getString(R.string
                        .del_confirm_diary), "取消", "确定");
                d.setOnExitClickListener(new WarningDialog.OnExitClickListener() {
                    @Override
                    public void onExit() {
                        // The confirmation can arrive after the activity is destroyed. The delete
                        // is skipped in that case.
                        if (ActivityUtil.isDestory(BasePhotoScanActivity.this)) {
                            return;
                        }
                        deletePhoto(mPhotoMatch.getCaseId());
                    }

                    @Override
                    public void onDialogCancle() {

                    }
                });
                d.show();
                break;
            case R.id.action_comment:
                Intent intent = new Intent(this,
                        CaseCommentActivity.class);
                intent.putExtra("photo_match_id", mPhotoMatch.getMatchId());
                intent.putExtra("caseid", mPhotoMatch.getCaseId());
                intent.putExtra("isphoto", true);
                startActivity(intent);
                break;
            case R.id.action_share:
                onBtnClickTongji("分享");
                if (mPhotoMatch != null) {
                    // The share type is 7 when mUmengId equals "event_022" and 6 otherwise.
                    // onShoppingListClick uses the same rule.
                    int photoShareType = "event_022".equals(mUmengId) ? 7 : 6;
                    IntentUtils.sharePhoto(this, mPhotoMatch.getTitle(), mPhotoMatch.getShareImage(), mPhotoMatch.getCaseId(), mPhotoMatch.getMatchId(), photoShareType);
                }
                break;
            case R.id.back_home:
                AppActivityManager.getInstance().home(this);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Fills the toolbar's name, avatar and follow button from mPhotoMatch. It does nothing before
     * a current match exists.
     */
    private void updateToolbarInfo() {
        if (mPhotoMatch == null) {
            return;
        }
        mTvUserNameInToolbar.setText(mPhotoMatch.getUserName());
        mHeaderViewInToolbar.setHeaderUrl(mPhotoMatch.getUserPic(), mPhotoMatch.getUserRole());
        String followStatus = mPhotoMatch.getFollowStatus();
        mFollowButton.setFollowStatus(followStatus);

    }

    /**
     * Logs a button click. mWhereFrom 0 and 1 each pick their own page id, and any other value,
     * including the default -1, keeps the first id. The parameter depends on whether the photo has
     * any shopping lists.
     */
    private void onBtnClickTongji(String action) {
        if (mPhotoMatch == null) {
            return;
        }
        String pageId = "ydt_005_e001";
        switch (mWhereFrom) {
            case 0:
                pageId = "ydt_002_e003";
                break;
            case 1:
                pageId = "ydt_006_e003";
                break;
        }

        String param = mPhotoMatch.getSharingNum() > 0 ? "按钮点击分布-有购物单时" : "按钮点击分布-无购物单时";
        UmengUtil.onEvent(this, pageId, param, action);
    }

    private void showProgressBar(boolean show) {
        if (show) {
            mProgressBar.show();
        } else {
            mProgressBar.dismiss();
        }
    }

    /**
     * Flips the like flag and moves the count by one without going below zero. A liked photo with
     * 5 becomes unliked with 4, and an unliked one with 0 becomes liked with 1. The footer is
     * updated only if obj is still the current page. Other screens are told through EventBus, with
     * content type 1002.
     */
    private void changeFavStatus(PhotoMatch obj) {
        int favNum = obj.getFavtimes();
        if (obj.isLike()) {
            if (favNum > 0) {
                favNum--;
            }
        } else {
            favNum++;
        }
        obj.setFavtimes(String.valueOf(favNum));
        obj.setLike(!obj.isLike());
        if (obj == mPhotoMatch) {
            mFooterBarView.setFav(obj.isLike(), String.valueOf(favNum));
        }

        PhotoContentChangeEvent changeEvent = new PhotoContentChangeEvent
                (this, BaseContentChangeEvent.EventType.Like);
        changeEvent.setContentId(obj.getMatchId());
        changeEvent.setContentType(1002);
        changeEvent.setLike(obj.isLike());
        changeEvent.setLikeNum(favNum);
        EventBus.getDefault().post(changeEvent);
    }

    /**
     * Applies the favourite change before the server answers. Failures call changeFavStatus again
     * to undo it.
     */
    private void onReqFavoriteStart(PhotoMatch obj) {
        changeFavStatus(obj);
    }

    /**
     * Code -1 starts a login with a task id, so resumeTask can replay the favourite. The revert
     * for any error response is done by FavoriteCallback.onSuccess after this returns.
     */
    private void onReqFavoriteSuc(BaseFavResponse data) {
        if (data.isError()) {
            if (data.getCode() == -1) {
                ToastUtil.toast(this, R.string.token_error);
                setLoginTaskId(IntentUtils.login4Fav(this));
            } else {
                ToastUtil.toast(this, data.getMessage());
            }
            return;
        }

        if (data.getData() != null && data.getData().getScore() > 0) {
            ToastUtil.toastFav(this, data.getData().getScore());
        }

        RatingTip.showRatingDailog(this, false);
    }

    /**
     * Network failure: shows the error and undoes the change applied at start.
     */
    private void onReqFavoriteError(VolleyError error, PhotoMatch obj) {
        ErrorHandle.error(BasePhotoScanActivity.this, null, true, error);
        changeFavStatus(obj);
    }

    /**
     * Holds the activity weakly so an in-flight request does not keep it alive, and does nothing
     * once it is collected. obj is captured at request time, so a revert hits the same match even
     * after the user swipes.
     */
    static class FavoriteCallback implements RequestCallback<BaseFavResponse> {

        WeakReference<BasePhotoScanActivity> mAct;
        PhotoMatch obj;

        public FavoriteCallback(BasePhotoScanActivity act, PhotoMatch obj) {
            mAct = new WeakReference<>(act);
            this.obj = obj;
        }

        @Override
        public void onStart() {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onReqFavoriteStart(obj);
        }

        @Override
        public void onSuccess(BaseFavResponse data) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onReqFavoriteSuc(data);
            if (data.isError()) {
                mAct.get().changeFavStatus(obj);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onReqFavoriteError(error, obj);
        }

        @Override
        public void onFinish() {
            if (mAct.get() == null) {
                return;
            }
        }

        @Override
        public void onStringReqSuccess(String word) {

        }
    }

    /**
     * Nothing happens before any page is current. The target is recorded first, so a login
     * redirect can be followed by a replay from resumeTask.
     */
    private void favorite(PhotoMatch obj) {
        if(mPhotoMatch == null){
            return;
        }
        mFav_photoMatch = obj;
        mFav_photoSharingFavEvent = null;

        if (!isLogin()) {
            setLoginTaskId(IntentUtils.login4Fav(this));
            return;
        }
        // On a replay, obj may differ from the page the user now sees, so it becomes the current
        // match before the request is built.
        mPhotoMatch = obj;

        NoLeakHttpClient client =
                new NoLeakHttpClient<BaseFavResponse>(this, new FavoriteCallback(this, mPhotoMatch));
        String uri = "/case/PhotoLike";
        // The endpoint follows the like state at call time: a liked photo goes to the remove
        // endpoint, an unliked one to the add endpoint.
        if (mPhotoMatch.isLike()) {
            uri = "/case/DelPhotoLike";
            onBtnClickTongji("取消收藏");
        } else {
            onBtnClickTongji("收藏");
        }
        Map<String, String> httpParams = new ArrayMap<>();
        httpParams.put("match_id", mPhotoMatch.getMatchId());
        httpParams.put("userId", mUserInfo.getUser_id());
        httpParams.put("token", mUserInfo.getToken());
        client.get(uri, httpParams, BaseFavResponse.class);
    }


    /**
     * Builds the next-page request from mType, mPagination and the adapter's last id. Results
     * arrive through PhotoseCallback in onRequestSuccess and onRequsetFinish.
     */
    private void request() {
        if (mPhotoseCallback == null) {
            mPhotoseCallback = new PhotoseCallback(BasePhotoScanActivity.this);
        }
        NoLeakHttpClient client =
                new NoLeakHttpClient<CasePhotoAlbumResponse>(getLocalClassName(), mPhotoseCallback);
        Map<String, String> httpParams = new ArrayMap<>();
        // Without a next page, no page parameter is sent and the server relies on last_match_id
        // alone.
        if (Pagination.canLoadeMore(mPagination)) {
            httpParams.put("page", "" + mPagination.getNext());
        }
        String uri = "/case/album";
        if(mIsFromNewCase){
            uri = "/newcase/caseimages";
        }
        if (mType == TYPE_REQUEST_HOT) {
            // 热门不需要额外参数
        } else if (mType == TYPE_REQUEST_NEWEST) {
            // For this branch mType is 1, so dailyhome is sent as "1".
            httpParams.put("dailyhome", "" + mType);
            httpParams.put("order", "" + 1);
        } else if (mType == TYPE_REQUEST_FILTER) {
            // mFilterParam is parsed as a JSON object and its entries are merged as sent
            // parameters. If parsing fails, the error is printed and the request goes out without
            // filters.
            if (!TextUtils.isEmpty(mFilterParam)) {
                try {
                    Gson gson = new Gson();
                    Map<String, Object> params = gson.fromJson(mFilterParam, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    httpParams.putAll((Map) params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mType == TYPE_REQUEST_SEARCH) {
            httpParams.put("q", mSearchKey);
            uri = "/case/searchphoto";
        } else if (mType == TYPE_REQUEST_USERPHOTO) {
            httpParams.put("userfav", mUserId);
        } else if (mType == TYPE_REQUEST_HUATI) {
            try {
                // If encoding throws, for example when mKeyword is null, neither the keyword nor
                // the topic endpoint is set, and the album endpoint is used.
                httpParams.put("keyword", URLEncoder.encode(mKeyword, "UTF-8"));
                uri = "/activity/topicphoto";
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mType == TYPE_SHOP_PHOTO) {
            uri = "/shop/images";
            httpParams.put("shop_id", mUserId);
        } else if (mType == TYPE_DESIGNER_PHOTO) {
            uri = "/user/Images";
            httpParams.put("userId", mUserId);
        }

        // Sent for every type, and mAdapter must already exist.
        httpParams.put("last_match_id", mAdapter.getLastId());
        client.get(uri, httpParams, CasePhotoAlbumResponse.class);
    }

    /**
     * Only success and finish reach the activity. Errors are ignored apart from ending the refresh
     * in onFinish.
     */
    static class PhotoseCallback implements RequestCallback<CasePhotoAlbumResponse> {

        WeakReference<BasePhotoScanActivity> mAct;

        public PhotoseCallback(BasePhotoScanActivity act) {
            mAct = new WeakReference<>(act);
        }

        @Override
        public void onStart() {
            if (mAct.get() == null) {
                return;
            }
        }

        @Override
        public void onSuccess(CasePhotoAlbumResponse data) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onRequestSuccess(data);
        }

        @Override
        public void onStringReqSuccess(String word) {

        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null) {
                return;
            }
        }

        @Override
        public void onFinish() {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onRequsetFinish();
        }
    }

    /**
     * Ends the pull-to-refresh spinner after a 200 ms delay, whether the request succeeded or
     * failed.
     */
    private void onRequsetFinish() {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshViewPager.onRefreshComplete();
            }
        }, 200);
    }

    /**
     * Replaces the paging state and hands the new pictures to the adapter. Pull-to-refresh is
     * disabled when the server reports no further page. Any exception, such as a missing data
     * object, is printed and ignored.
     */
    private void onRequestSuccess(CasePhotoAlbumResponse data) {
        try {
            if (data.isError()) {
                ToastUtil.toast(this, data.getMessage());
                return;
            }
            mPagination = data.getData().getPagination();
            if (!Pagination.canLoadeMore(mPagination)) {
                mRefreshViewPager.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            mAdapter.refresh(false, data.getData().getPics());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drafts for replies use restore type RESTORE_PHOTO_DETAIL keyed by the quoted comment id. The id is kept so the
     * matching draft can be cleared after a successful send.
     */
    public void onFeedBack(String quoteName, String quoteId) {

        // Replying requires login. Without it the login screen opens and nothing is remembered for
        // later.
        if (!isLogin()) {
            IntentUtils.login(this);
            return;
        }
        mCommentDialog = SimpleDetailCommentDialog.create(BasePhotoScanActivity.this, this, SimpleDetailCommentDialog.TYPE_CASE, mPhotoMatch.getCaseId(),
                mUserInfo.getPic(),
                quoteId,
                quoteName,
                mPhotoMatch.getMatchId(),
                mUserInfo.getRole());

        mCommentDialog.setRestoreType(Constant.RESTORE_PHOTO_DETAIL);
        RestoreContent restoreContent = getRestoreContent(Constant.RESTORE_PHOTO_DETAIL, quoteId);

        // Kept until the send succeeds, so onCommentSuccess can clear the right draft.
        mFeedbackQuoteId = quoteId;
        mCommentDialog.setRestoreContent(restoreContent.getContent());
        mCommentDialog.show();
    }

    /**
     * Code -1 opens login. On success it shows the score toast or a plain one, clears the reply
     * draft, closes the dialog and opens the comment list.
     */
    private void onCommentSuccess(SendResponse data) {
        if (data.isError()) {
            ToastUtil.toast(this, data.getMessage());
            if (data.getCode() == -1) {
                IntentUtils.login(this);
            }
            return;
        }
        if (data.getData() != null && data.getData().getScore() > 0) {
            ToastUtil.toastComment(this, data.getData().getScore());
        } else {
            ToastUtil.toast(this, "评论成功");
        }

        // 评论成功后清除草稿
        clearRestoreContent(Constant.RESTORE_PHOTO_DETAIL, mFeedbackQuoteId, false, "");
        mFeedbackQuoteId = "";


        if (mCommentDialog != null) {
            mCommentDialog.clearInput();
            mCommentDialog.dismiss();
        }

        gotoCommentList();

        RatingTip.showRatingDailog(this, true);
    }

    /**
     * Shows the shared progress bar while a comment is posted and hides it on finish. Errors are
     * shown as toasts.
     */
    static class PostCommentCallback implements RequestCallback<SendResponse> {

        WeakReference<BasePhotoScanActivity> mActivity;

        public PostCommentCallback(BasePhotoScanActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() != null) {
                mActivity.get().mProgressBar.show();
            }
        }

        @Override
        public void onSuccess(SendResponse data) {
            if (mActivity.get() != null) {
                mActivity.get().onCommentSuccess(data);
            }
        }

        @Override
        public void onStringReqSuccess(String word) {

        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() != null) {
                ErrorHandle.errorToast(mActivity.get(), error);
            }
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().mProgressBar.dismiss();
            }
        }
    }

    /**
     * Created on the first comment and reused for later ones.
     */
    private PostCommentCallback mPostCommentCallback;

    /**
     * Posts a comment or reply for the current photo. It requires login and drops empty content.
     */
    private void commnetCase(String content, String photoId, String quoteid,
                             String personname, String for_match) {
        if (!isLogin()) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // A quote id without a person name is dropped, so the post goes out as a plain comment.
        // quoteid "15" with personname "" sends no quote_id.
        if (TextUtils.isEmpty(personname)) {
            quoteid = "";
        }

        if (mPostCommentCallback == null) {
            mPostCommentCallback = new PostCommentCallback(BasePhotoScanActivity.this);
        }

        NoLeakHttpClient client = new NoLeakHttpClient<SendResponse>(getLocalClassName(), mPostCommentCallback);

        Map<String, String> httpParams = new ArrayMap<>();
        httpParams.put("pid", photoId);
        httpParams.put("userId", mUserInfo.getUser_id());
        httpParams.put("token", mUserInfo.getToken());
        if (!TextUtils.isEmpty(quoteid)) {
            httpParams.put("quote_id", quoteid);
            httpParams.put("content", content);
        } else {
            httpParams.put("content", content);
        }

        /*
         * 无论是回复还是评论，都要加上for_match
         */
        httpParams.put("for_match", for_match);

        client.post("/case/saveComment", httpParams, SendResponse.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped once after onCreate when the pager starts past page 0.
        if (mNeedTongji) {
            UmengUtil.onEvent(this, "ydt_010_e001", "详情页展示情况", "图片详情页");
        }
        mNeedTongji = true;

        // Retries a favourite that was waiting for the login screen just closed.
        resumeTask();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows or hides the footer with a 250 ms slide. It does nothing if the footer is already in
     * the requested state or position is not the current item, and it sets mSticky to the opposite
     * of show.
     */
    protected void showCommentLayout(boolean show, int position) {
        if (mFooterBarView.getVisibility() == View.VISIBLE && show) {
            return;
        }

        if (mFooterBarView.getVisibility() == View.GONE && !show) {
            return;
        }

        if (position != mViewPager.getCurrentItem()) {
            return;
        }

        mSticky = !show;

        updateFooterAndHeaderInfo();

        mFooterBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        TranslateAnimation ta;
        if (show) {
            // Showing slides up from one footer height below its place, and hiding slides down by
            // one height.
            ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    1f, Animation.RELATIVE_TO_SELF, 0f);
        } else {
            ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 1f);
        }

        ta.setDuration(250);
        ta.setInterpolator(new DecelerateInterpolator());

        mFooterBarView.startAnimation(ta);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoRelateSharingClick(PhotoSharingEvent e) {
        // The event is posted on the default bus, so events from other activities are ignored by
        // comparing contexts.
        if (this != e.getContext()) {
            return;
        }
        Sharing sharing = e.sharing;
        // Offline items are opened through PushIntentFactory using the jump type and a {"data":
        // ...} payload. A null intent opens nothing.
        if (sharing.isOffline()) {
            JSONObject jo = new JSONObject();
            Jump jump = sharing.getJump();
            try {
                jo.put("data", jump.getData());
                Intent intent = PushIntentFactory.getItent(BasePhotoScanActivity.this, jump.getTypeId(), jo.toString(), false);
                if (intent != null) {
                    startActivity(intent);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;

        }
        BuyUtil.onSharingClick(this, sharing.getKeyId(), sharing.getUrl(),
                sharing.getDetailTo(), sharing.getType(), mWhereFrom, -1, sharing.getSharingId(), mArticleTitle);
    }


    /**
     * Captures mCurrentPos at construction as page. Reverts then go to the fragment the request
     * came from even if the user has swiped away. The start toggle uses the current page.
     */
    static class PhotoRelateSharingFavCallbakc implements RequestCallback<BaseFavResponse> {
        private WeakReference<BasePhotoScanActivity> weak;
        private int position;
        private int page;

        public PhotoRelateSharingFavCallbakc(BasePhotoScanActivity act, int position) {
            weak = new WeakReference<BasePhotoScanActivity>(act);
            this.position = position;
            this.page = act.mCurrentPos;
        }

        @Override
        public void onStart() {
            if (weak.get() == null) {
                return;
            }
            weak.get().onFavSharingStart(position);
        }

        @Override
        public void onSuccess(BaseFavResponse data) {
            if (weak.get() == null) {
                return;
            }
            weak.get().onFavSuccess(data, position);
            if (data.isError()) {
                weak.get().toggleSharingFav(page, position);
            }
        }

        @Override
        public void onStringReqSuccess(String word) {

        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() == null) {
                return;
            }
            weak.get().onFavSharingError(error, position);
            weak.get().toggleSharingFav(page, position);
        }

        @Override
        public void onFinish() {
            if (weak.get() == null) {
                return;
            }
            weak.get().onFavSharingFinish();
        }
    }

    private void onFavSharingFinish() {

    }

    /**
     * Code -1 starts a login with a task id so the event can be replayed. The revert for any error
     * response is done by the callback.
     */
    private void onFavSuccess(BaseFavResponse data, int pos) {
        if (data.isError()) {
            ToastUtil.toast(this, data.getMessage());
            if (data.getCode() == -1) {
                setLoginTaskId(IntentUtils.login4Fav(this));
            }
            return;
        }
        if (data.getData() != null && data.getData().getScore() > 0) {
            ToastUtil.toastFav(this, data.getData().getScore());
        }

    }

    private void onFavSharingError(VolleyError error, int position) {
        ErrorHandle.errorToast(BasePhotoScanActivity.this, error);
    }

    /**
     * updateSharingFavStatus toggles the item's state, so calling it a second time after
     * onFavSharingStart undoes the change applied at start.
     */
    private void toggleSharingFav(int page, int position) {
        ((BasePhotoDetailFragment) mAdapter.getItem(page)).updateSharingFavStatus(position);
    }

    private void onFavSharingStart(int position) {
        ((BasePhotoDetailFragment) mAdapter.getItem(mCurrentPos)).updateSharingFavStatus(position);
    }

    // 有关购物单的点赞
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoRelateSharingFavClick(PhotoSharingFavEvent  e) {
        if (this != e.getContext()) {
            return;
        }
        // Only the latest action waits for login, so the pending photo favourite is cleared.
        mFav_photoMatch = null;
        mFav_photoSharingFavEvent = e;
        if (!isLogin()) {
            setLoginTaskId(IntentUtils.login4Fav(this));
            return;
        }
        Sharing sharing = e.sharing;
        // status 1 is sent for an item that is already liked and 0 otherwise.
        boolean isDel = sharing.isLike();
        NoLeakHttpClient client =
                new NoLeakHttpClient<BaseFavResponse>(this, new PhotoRelateSharingFavCallbakc(this, e.position));
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("sharingId", sharing.getSharingId());
        httpParams.put("userId", mUserInfo.getUser_id());
        httpParams.put("status", (isDel ? 1 : 0) + "");
        httpParams.put("token", mUserInfo.getToken());
        client.get("/sharing/like", httpParams, BaseFavResponse.class);
    }

    private void gotoCommentList() {
        Intent intent = new Intent(this,
                CaseCommentActivity.class);
        intent.putExtra("isphoto", true);
        intent.putExtra("photo_match_id", mPhotoMatch.getMatchId());
        intent.putExtra("caseid", mPhotoMatch.getCaseId());
        startActivity(intent);
    }

    /**
     * Opens a top-level comment dialog. Its draft is restored and saved under the match id through
     * setRestoreId.
     */
    private void showCommentView() {
        mCommentDialog = SimpleDetailCommentDialog.create(BasePhotoScanActivity.this,
                this,
                SimpleDetailCommentDialog.TYPE_CASE,
                mPhotoMatch.getCaseId(),
                mUserInfo.getPic(),
                "",
                "",
                mPhotoMatch.getMatchId(),
                mUserInfo.getRole());


        mCommentDialog.setRestoreType(Constant.RESTORE_PHOTO_DETAIL);
        RestoreContent restoreContent = getRestoreContent(Constant.RESTORE_PHOTO_DETAIL, mPhotoMatch.getMatchId());
        mCommentDialog.setRestoreContent(restoreContent.getContent());
        mCommentDialog.setRestoreId(mPhotoMatch.getMatchId());
        mCommentDialog.show();
    }

    /**
     * status "0" is sent for an already-zanned photo and "1" otherwise. isArticle is true, so the
     * count is flipped at start and flipped back on failure.
     */
    @Override
    public void onZanClick() {
        if (mPhotoMatch == null) {
            return;
        }
        UmengUtil.onEvent(this, "ydt_017_e001", "点赞来源", "图片详情");
        onBtnClickTongji("点赞");

        Map<String, String> httpParams = new ArrayMap<>();
        httpParams.put("match_id", mPhotoMatch.getMatchId());
        httpParams.put("status", mPhotoMatch.isZan() ? "0" : "1");
        NoLeakHttpClient<BaseResponse> client = new
                NoLeakHttpClient<>(this, new ZanCallback
                (BasePhotoScanActivity.this, true, 0));
        client.get("/photo/zan", httpParams, BaseResponse.class);
    }

    /**
     * isArticle decides whether start, error and failed responses toggle the zan count. pos is
     * passed through unused by the handlers here.
     */
    static class ZanCallback implements RequestCallback<BaseResponse> {
        WeakReference<BasePhotoScanActivity> weak;
        boolean isArticle;
        int pos;

        public ZanCallback(BasePhotoScanActivity act, boolean isArticle, int pos) {
            weak = new WeakReference<BasePhotoScanActivity>(act);
            this.isArticle = isArticle;
            this.pos = pos;
        }

        @Override
        public void onStart() {
            if (weak.get() == null) {
                return;
            }
            weak.get().onZanStart(isArticle);
        }

        @Override
        public void onSuccess(BaseResponse data) {
            if (weak.get() == null) {
                return;
            }
            weak.get().onZanSuccess(data, isArticle, pos);
        }

        @Override
        public void onStringReqSuccess(String word) {

        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() == null) {
                return;
            }
            weak.get().onZanError(error, isArticle, pos);
        }

        @Override
        public void onFinish() {
            if (weak.get() == null) {
                return;
            }
            weak.get().onZanFinish();
        }
    }

    private void onZanError(VolleyError error, boolean isArticle, int pos) {
        ErrorHandle.errorToast(this, error);
        if (!isArticle) {
            return;
        }

        updateZanWithAnimation();
    }

    private void onZanFinish() {

    }

    private void onZanStart(boolean isArticle) {
        if (!isArticle) {
            return;
        }
        updateZanWithAnimation();

    }

    /**
     * A null response changes nothing. An error response shows the message, opens login on code -1
     * and undoes the start toggle. On success the state already set at start is broadcast.
     */
    private void onZanSuccess(BaseResponse data, boolean isArticle, int pos) {
        if (data == null) {
            return;
        }
        if (data.isError()) {
            ToastUtil.toast(BasePhotoScanActivity.this, data.getMessage());
            if (data.getCode() == -1) {
                IntentUtils.login(BasePhotoScanActivity.this);
            }
            updateZanWithAnimation();
            return;
        }
        if (mPhotoMatch != null) {
            PhotoContentChangeEvent e = new PhotoContentChangeEvent(this, BaseContentChangeEvent.EventType.Zan);
            e.setContentId(mPhotoMatch.getMatchId());
            e.setContentType(1002);
            e.setZan(mPhotoMatch.isZan());
            e.setZanNum(mPhotoMatch.getZanNum());
            EventBus.getDefault().post(e);
        }

    }

    /**
     * Flips zan and moves the count by one, never below zero. Not zanned with 7 becomes zanned
     * with 8, and zanned with 0 becomes not zanned with 0.
     */
    private void updateZanWithAnimation() {
        if (mPhotoMatch == null) {
            return;
        }

        mPhotoMatch.setZan(!mPhotoMatch.isZan());
        int zanNum = mPhotoMatch.getZanNum();
        if (mPhotoMatch.isZan()) {
            zanNum++;
        } else if (zanNum > 0) {
            zanNum--;
        }
        mPhotoMatch.setZanNum(String.valueOf(zanNum));
        mFooterBarView.updateZanStatus(mPhotoMatch.isZan(),
                String.valueOf(mPhotoMatch.getZanNum()));
    }

    @Override
    public void onCommentClick() {
        if (mPhotoMatch == null) {
            return;
        }
        if (isLogin()) {
            showCommentView();
        } else {
            gotoCommentList();
        }
    }

    @Override
    public void onFavClick() {
        favorite(mPhotoMatch);
    }

    /**
     * Always updates the button. When followChange is true, every match in the adapter by the same
     * user takes the new status. For example, three photos by one user are all updated. The flag
     * is then set so loadDetail syncs fragments that are already loaded.
     */
    public void updateFollowStatusInToolbar(String status, boolean followChange) {
        mFollowButton.setFollowStatus(status);

        if (!followChange) {
            return;
        }

        List<PhotoMatch> data = mAdapter.getData();
        if (data == null) {
            return;
        }

        String userId = mPhotoMatch.getUserId();
        for (int i = 0; i < data.size(); i++) {
            PhotoMatch photoMatch = data.get(i);
            if (userId.equals(photoMatch.getUserId())) {
                DebugUtil.log("相等");
                photoMatch.setFollowStatus(status);
            }
        }

        mIsChangeFollowStatus = true;
    }

    @OnClick(R.id.ll_follow_container)
    public void onFollowContainerClick() {
        if (mPhotoMatch != null) {
            ((BasePhotoDetailFragment) mAdapter.getItem(mViewPager.getCurrentItem())).onFollowClick(mPhotoMatch);
        }
    }

    @OnClick(R.id.ll_userinfo_container_toolbar)
    public void onUserInfoContainerClick() {
        if (mPhotoMatch != null) {
            IntentUtils.usercenter(this, mPhotoMatch.getUserId(), false);
        }
    }

    @Override
    public void onShoppingListClick() {
        if (mPhotoMatch != null) {
            int type = "event_022".equals(mUmengId) ? 7 : 6;
            IntentUtils.shareCollection(this, type, mPhotoMatch.getShareInfo());
        }
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Invalidating the menu makes onPrepareOptionsMenu recompute which items are visible for the
     * new mPhotoMatch.
     */
    private void updateFooterAndHeaderInfo() {
        invalidateOptionsMenu();
        updateToolbarInfo();
        updateFooterInfo();
    }

    /**
     * Called by a fragment with a fuller match after its detail load. It is ignored unless
     * position is still the current page, so a slow load cannot overwrite another page's footer.
     */
    public void updateFooterInfoFromDetail(PhotoMatch photoMatch, int position) {
        if (position != mCurrentPos) {
            return;
        }
        invalidateOptionsMenu();
        mPhotoMatch = photoMatch;
        updateFooterInfo();
        updateToolbarInfo();
    }

    /**
     * Copies favourite, reply and zan counts from mPhotoMatch into the footer bar.
     */
    private void updateFooterInfo() {
        if (mPhotoMatch == null) {
            return;
        }

        mFooterBarView.setFav(mPhotoMatch.isLike(), String.valueOf(mPhotoMatch.getFavtimes()));
        mFooterBarView.setComment(mPhotoMatch.getReplies());
        mFooterBarView.setZan(mPhotoMatch.isZan(), String.valueOf(mPhotoMatch.getZanNum()));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.photo_scan_activity;
    }

    @Override
    public void onReload() {

    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    public void onDialogSendClick(int type, String photoId, String quoteId, String quoteName, String content, String matchId) {
        commnetCase(content,
                photoId, quoteId, quoteName, matchId);
    }

    @Override
    public void onDialogSendDismiss(int type, String restoreId, String value, boolean hasSend) {
        RestoreContent restoreContent = new RestoreContent(value);
        putRestoreContent(type, restoreId, restoreContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request REQ_CODE_EDIT_PHOTO with result RESULT_EDIT_SUCCESS refreshes the current page after an edit.
        if (requestCode == REQ_CODE_EDIT_PHOTO && resultCode == RecordingActivity.RESULT_EDIT_SUCCESS) {
            ((BasePhotoDetailFragment) mAdapter.getItem(mViewPager.getCurrentItem())).refreshAfterEdit();
        }

    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    /**
     * A matching login task id means the login started from this screen has returned. Resetting it
     * to 0 makes the replay happen once. Then whichever favourite was pending, photo or shopping
     * list, is sent again.
     */
    private void resumeTask(){
        if(App.getInstance().getLoginTaskId() == getLoginTaskId()){
            setLoginTaskId(0L);
            if(mFav_photoMatch != null){
                favorite(mFav_photoMatch);
            }
            if(mFav_photoSharingFavEvent != null){
                onPhotoRelateSharingFavClick(mFav_photoSharingFavEvent);
            }
        }
    }
}
