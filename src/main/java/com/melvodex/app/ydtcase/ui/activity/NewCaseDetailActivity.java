/*
 * Shows one house-case article: it fetches the detail for mId as a raw string, parses it on a
 * worker thread into a flat list of NewCaseDetailItem rows plus a table of contents, and hands
 * both to the adapter on the UI thread. Until that UI-thread step sets mCaseEntity, most click
 * handlers return early. Scrolling drives the header parallax, the overlay alpha, the toolbar icon
 * colour and a toolbar mode that shows the author's avatar, name and follow button, with a
 * floating menu that hides itself after two seconds. Footer actions (zan, favourite, comment,
 * share) change mCaseEntity before the request answers, flip it back on failure, and post EventBus
 * change events. Statistics helpers record reading time, read progress and which related rows were
 * shown, and every network callback holds the activity only through a WeakReference.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.App;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.R;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.event.FollowInDetailEvent;
import com.melvodex.app.common.showcase.TipTableContentDialog;
import com.melvodex.app.common.statistics.CollectAgent;
import com.melvodex.app.common.util.ActivityUtil;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StatusBarModeUtil;
import com.melvodex.app.common.util.StringUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.CommentPreview;
import com.melvodex.app.entity.NewCaseDetailItem;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.CaseContentChangeEvent;
import com.melvodex.app.entity.event.CommentCaseChangeEvent;
import com.melvodex.app.entity.event.DeleteCaseEvent;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.SendResponse;
import com.melvodex.app.ui.others.ReportActivity;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.view.DetailFooterBarView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.FollowButtonInToolbar;
import com.melvodex.app.widget.SimpleDetailCommentDialog;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.worthiness.entity.DetailRelated;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.SpaceContentItem;
import com.melvodex.app.ydtcase.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.ydtcase.entity.response.NewCaseDetailResponse;
import com.melvodex.statistic.bll.STSEventDurationHelper;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventReadProgressHelper;
import com.melvodex.statistic.util.STSLogUtil;
import com.melvodex.statistic.util.STSShownUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewCaseDetailActivity extends BaseNewCaseDetailWithEditActivity {
    /**
     * Request code for the comment list opened by gotoCommentList; onActivityResult reacts only
     * when it comes back with result code 200.
     */
    private static final int TYPE_COMMENT = 100;
    /**
     * Taken from the detail response on the UI thread and passed on when the shopping list is
     * opened from the menu.
     */
    private String mAdCount;


    @Override
    protected boolean isPreview() {
        return false;
    }
    @BindView(R.id.iv_header_toolbar)
    UserHeaderView mHeaderViewInToolbar;

    @BindView(R.id.tv_username_toolbar)
    TextView mTvUserNameInToolbar;

    @BindView(R.id.ll_userinfo_container_toolbar)
    View mViewUserInfoInToolbar;

    @BindView(R.id.followbutton)
    FollowButtonInToolbar mFollowButton;

    @BindView(R.id.case_detail_floatingmenu)
    View mViewFloatingMenu;

    @BindView(R.id.detail_footerbarview)
    DetailFooterBarView mDetailFooterBarView;

    /**
     * Stays null until the parsed response is applied on the UI thread, so onPrepareOptionsMenu,
     * share, header, favourite and follow handlers check it before use.
     */
    private CaseEntity mCaseEntity;
    /**
     * Assigned on the parsing worker thread, before the UI-thread post that publishes mCaseEntity.
     */
    private ShareInfo mShareInfo;
    /**
     * True while the list is scrolled past the header and the in-list user info; it shows the
     * toolbar follow button and user info and hides the contents menu item.
     */
    private boolean mIsFollowOnToolbar = false;
    private SimpleDetailCommentDialog mCommentDialog;
    /**
     * Highest scrollY seen while in toolbar mode; an upward scroll of more than 40 px from it
     * brings the floating menu back.
     */
    private int mGloableScrollY = 0;
    private Handler mHandler;
    private ShowFloatingMenuRunnable mShowFloatingMenuRunnable;
    /**
     * Overflow icon now on the toolbar, compared in onScrollChanged so the toolbar is redrawn only
     * when the overlay crosses the alpha threshold, not on every scroll event.
     */
    private int mToolbarOverflowDrawableId = R.drawable.ic_more_vert_white_24dp;
    /**
     * Read by onPrepareOptionsMenu to choose the white or dark icon set for the contents and
     * shopping-list items.
     */
    private boolean mToolbarIconIsWhite = true; //标题栏右上角图标是白色
    /**
     * Index of the related-items title row in the adapter data, set while parsing; it stays 0 when
     * there are no related items, which turns off shown-recording in updateSTSReadProgress.
     */
    private int mSTSRelativeStartPostion;

    @Override
    protected void onStart() {
        super.onStart();
        // onCommentChange only removes rows and raises this flag, so the adapter is notified here
        // once the screen is started again.
        if (isNeedRefreshAdapter()) {
            mAdapter.notifyDataSetChanged();
            setNeedRefreshAdapter(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the edit flag so onResume refetches only if something sets it to true after this
        // point.
        AppShareUtil.getInstance(this).setEditCaseInDetailTarget(false);
        mHandler = new Handler();
        mShowFloatingMenuRunnable = new ShowFloatingMenuRunnable();
        mStateView.setNoDataTip(R.string.no_article);
        mDetailFooterBarView.setOnFooterBarTabClickListener(this);
        mAdapter.setOnCommentItemClickListener(this);
        mAdapter.setOnFeedBackListener(this);
        // The detail request starts at once; the rest of onCreate only logs analytics and wires
        // listeners.
        requestDetail();
        // Only picks which analytics label is sent below; it does not open the comments.
        boolean gotoComment = getIntent().getBooleanExtra("gocomment", false);
        CollectAgent.onCaseDetailEvent(this,mId);

        // Analytics for the detail or comment entry point are sent only when the "transfer" extra
        // is true.
        if(getIntent().getBooleanExtra("transfer",false)){
            if(gotoComment){
                //友盟统计
                UmengUtil.onEvent(this,"ydt_011_e002","点击情况","全屋记评论_"+mId);
            }else{
                //友盟统计
                UmengUtil.onEvent(this,"ydt_011_e002","点击情况","全屋记详情_"+mId);
            }
        }
        // Read-progress tracking needs a LinearLayoutManager, since it asks for the last visible
        // position on each scroll.
        registerSTSScrollCallback(mRecyclerView,(LinearLayoutManager) mRecyclerView.getLayoutManager());
    }

    @Override
    protected void updateFollowSuccess(String followStatus) {
        // Follow results that arrive before the detail is loaded are ignored; otherwise the
        // entity, toolbar button and adapter rows all get the new status.
        if (mCaseEntity == null) return;
        mCaseEntity.setFollowStatus(followStatus);
        mFollowButton.setFollowStatus(followStatus);
        mAdapter.refreshFollowStatus(followStatus);
    }

    public void onShareClick() {
        // The share click is logged even when the detail has not loaded yet; the share itself
        // needs mCaseEntity and uses mShareInfo.
        UmengUtil.onEvent(this, "ydt_006_e002","按钮点分布","分享");
        if (mCaseEntity == null) return;
        IntentUtils.shareCollection(this, 0, mShareInfo);
    }

    public void onHeaderClick() {
        UmengUtil.onEvent(this, "ydt_006_e002","按钮点分布","用户头像");
        if (mCaseEntity == null) return;
        IntentUtils.usercenter(this, mCaseEntity.getUserId(), false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        // Distance the header can shrink before the overlay meets the action bar; for example a
        // 300 px header and a 56 px action bar give 244.
        float flexibleRange = mFlexibleSpaceImageHeight - mActionBarSize;

        // Translate overlay and image
        if (scrollY < -10) {
            // A pull past -10 px is mapped to just beyond the flexible range, e.g. 244 + 10 = 254,
            // so the overlay math below treats it as fully scrolled.
            scrollY = (int) (flexibleRange + 10);
        }
        // Negative lower limit for the overlay translation, keeping its bottom edge at the action
        // bar; a 300 px overlay with a 56 px action bar gives -244.
        minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();

        if(dragging) {
            //如果发生了滚动，则手指触摸屏幕后的任何滚动，都表示用户放弃长按目录的滚动定位
            mIsClickTableOfContent = false;
        }

        if (mAdapter != null) {
            // Toolbar mode starts once the scroll passes the header and the in-list user info;
            // with a 244 px range and 120 px of user info that is any scrollY above 364.
            if (scrollY > flexibleRange + mAdapter.getUserInfoHeight()) {
                // Entry work runs once per crossing, since the flag is set before the menu and
                // views change.
                if (!mIsFollowOnToolbar) {
                    mIsFollowOnToolbar = true;
                    invalidateOptionsMenu();
                    showFloatingMenu(true);
                    mFollowButton.setVisibility(View.VISIBLE);
                    mViewUserInfoInToolbar.setVisibility(View.VISIBLE);
                    if (mCaseEntity != null) {
                        // The title is emptied while the user info view is shown in the toolbar.
                        getSupportActionBar().setTitle("");
                    }
                }

                // Scrolling back up by more than 40 px shows the floating menu again; with a peak
                // of 900 and scrollY 850 the gap is 50, so it shows and 850 becomes the new peak.
                if (mIsFollowOnToolbar && mGloableScrollY - scrollY > 40) {
                    showFloatingMenu(true);
                    mGloableScrollY = scrollY;
                }

                // Keeps the peak in step with downward scrolling so the 40 px test measures only
                // upward movement.
                if (scrollY > mGloableScrollY) {
                    mGloableScrollY = scrollY;
                }
            } else if (mIsFollowOnToolbar) {
                // Leaving the threshold undoes toolbar mode once: the menu is rebuilt and the
                // floating menu, follow button and toolbar user info are hidden.
                mIsFollowOnToolbar = false;
                invalidateOptionsMenu();
                showFloatingMenu(false);
                mFollowButton.setVisibility(View.GONE);
                mViewUserInfoInToolbar.setVisibility(View.GONE);
            }
        }

        // While a table-of-contents jump is active and the overlay is already fully translated,
        // the header is left as it is so the overlay stays pinned.
        if(Math.abs(mYY) >= Math.abs(minOverlayTransitionY) && mIsClickTableOfContent){
            return;
        }

        // Clamps -scrollY into [minOverlayTransitionY, 0]; with a limit of -244, scrollY 100 gives
        // -100 and scrollY 500 gives -244.
        mYY = ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0);
        ViewHelper.setTranslationY(mOverlayView, mYY);

        // The header image moves at half speed (integer division), so scrollY 100 moves it by -50
        // within the same limit.
        ViewHelper.setTranslationY(mIvHeaderPic, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0));
        // Change alpha of overlay
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 1));

        // With a 244 px range, alpha passes 0.75 once scrollY is above 183; past that the toolbar
        // uses dark icons and a light status bar, below it the white ones.
        if (ViewHelper.getAlpha(mOverlayView) > 0.75) {
            // Guarding on the stored drawable id keeps the icon swap, menu rebuild and status bar
            // change to one call per crossing.
            if (mToolbarOverflowDrawableId != R.drawable.ic_more_vert_black_24dp) {
                mToolbarOverflowDrawableId = R.drawable.ic_more_vert_black_24dp;
                mToolbar.setOverflowIcon(ContextCompat.getDrawable(this, mToolbarOverflowDrawableId));
                mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
                mToolbarIconIsWhite = false;
                invalidateOptionsMenu();
                StatusBarModeUtil.setStatusBarLightMode(getWindow(), true);
            }
        } else {
            if (mToolbarOverflowDrawableId != R.drawable.ic_more_vert_white_24dp) {
                mToolbarOverflowDrawableId = R.drawable.ic_more_vert_white_24dp;
                mToolbar.setOverflowIcon(ContextCompat.getDrawable(this, mToolbarOverflowDrawableId));
                mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                mToolbarIconIsWhite = true;
                invalidateOptionsMenu();
                StatusBarModeUtil.setStatusBarLightMode(getWindow(), false);
            }
        }
    }

    /**
     * Shows or hides the floating menu with a slide. Showing a menu that is already visible only
     * restarts the two-second hide timer; hiding one already gone does nothing. Any real show
     * schedules ShowFloatingMenuRunnable, which calls back with false after 2000 ms.
     */
    private void showFloatingMenu(boolean show) {
        if (show && mViewFloatingMenu.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mShowFloatingMenuRunnable);
            mHandler.postDelayed(mShowFloatingMenuRunnable, 2000);
            return;
        }
        if (!show && mViewFloatingMenu.getVisibility() == View.GONE) return;
        mViewFloatingMenu.setVisibility(show ? View.VISIBLE : View.GONE);

        // Horizontal slide by the view's own width: showing moves from 1 to 0 (in from the right),
        // hiding moves from 0 to 1 (out to the right), with no vertical movement.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, show ? 1f : 0f, Animation.RELATIVE_TO_SELF, !show ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        );
        ta.setDuration(260);
        ta.setInterpolator(new DecelerateInterpolator());
        mViewFloatingMenu.startAnimation(ta);
        if (show) {
            mHandler.removeCallbacks(mShowFloatingMenuRunnable);
            mHandler.postDelayed(mShowFloatingMenuRunnable, 2000);
        }
    }

    @Override
    public String getZanArticleId() {
        // The case's group id, not mId, is the id used for the article zan request.
        return mCaseEntity.getGroupId();
    }

    @Override
    public String getZanStatus() {
        // Maps the current state to a string: "0" when the case is already zanned, "1" otherwise.
        return mCaseEntity.isZan() ? "0" : "1";
    }

    @Override
    public String getZanArticleUrl() {
        // Article zan and comment zan both use the same endpoint.
        return "/case/zan";
    }

    @Override
    public String getZanCommentUrl() {
        return "/case/zan";
    }

    @Override
    public void onFavClick() {
        favorite();
    }

    /**
     * The footer's shopping-list tab is routed to the share flow.
     */
    @Override
    public void onShoppingListClick() {
        onShareClick();
    }

    @Override
    public void onCommentClick() {
        UmengUtil.onEvent(this, "ydt_006_e002","按钮点分布","评论");
        gotoCommentList();
    }

    /**
     * Opened for a result so onActivityResult can match TYPE_COMMENT.
     */
    private void gotoCommentList() {
        Intent it = new Intent(this, CaseCommentActivity.class);
        it.putExtra("id", mId);
        startActivityForResult(it, TYPE_COMMENT);
    }

    /**
     * Opens a comment dialog for the case with empty reply ids and keeps it in mCommentDialog, so
     * onCommentSuccess can clear and close it.
     */
    private void showCommentView() {
        mCommentDialog = SimpleDetailCommentDialog.create(this, this, SimpleDetailCommentDialog.TYPE_CASE, mCaseEntity.getGroupId(), mUserInfo.getPic(), "", "", "", mUserInfo.getRole());
        mCommentDialog.show();
        // The GrowingIO checks run in turn and the tracked flag stops after the first type that
        // matches, so the dialog is reported at most once.
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) mCommentDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mCommentDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mCommentDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mCommentDialog);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the comment list's result with result code 200.
        if (requestCode == TYPE_COMMENT && resultCode == 200) {
            data.getIntExtra("addcomment", 0);
        }
    }

    /**
     * Builds the detail request; userId and token are added only when logged in, and the addvisit,
     * comments_v2 and showAtag flags are sent as "1" every time. The body comes back as a raw
     * string through RequestDetailCallback.onStringReqSuccess.
     */
    private void requestDetail() {
        NoLeakHttpClient client = new NoLeakHttpClient(this, new RequestDetailCallback(this));
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("id", mId);
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }
        params.put("addvisit", "1");
        params.put("comments_v2","1");
        params.put("showAtag","1");
        client.get("/newcase/detail", params);
    }

    private void onReqDetailStart() {
        // Shows the loading state until success, error or the parsed result restores the state
        // view.
        mStateView.showProgress(true);
    }

    private void onReqDetailSuccess(final String resp) {
        // A response for an activity already torn down is dropped before any parsing starts.
        if (AppActivityManager.getInstance().isActivitDestory(this)) {
            return;
        }
        // Gson plus org.json parsing of the whole response runs off the main thread; any
        // exception, including a token refresh failure, ends in a parse-error toast posted back to
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((App) getApplication()).refreshToken();
                    parserCaseDetailData(resp);
                } catch (Exception e) {
                    STSLogUtil.logError(e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast(NewCaseDetailActivity.this, R.string.http_parseerror);
                        }
                    });
                }


            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        // Removes a pending auto-hide so the runnable cannot touch the floating menu after
        // destruction.
        mHandler.removeCallbacks(mShowFloatingMenuRunnable);
        super.onDestroy();
    }

    private void onReqDetailError(VolleyError error) {
        // Clears the loading state before ErrorHandle decides what to show in the state view.
        mStateView.restore();
        ErrorHandle.error(this, mStateView, false, error);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.new_case_detial_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_white_24dp;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Before the detail loads, the inflated menu is left as it is.
        if (mCaseEntity == null) return true;
        // The menu is cleared and inflated again on every invalidate so visibility and icons are
        // recomputed from the current flags. Items are reached by index, so the order inside
        // menu_newcase must match these indexes.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_newcase, menu);
        // The contents item is hidden in toolbar mode, while the floating menu is up.
        menu.getItem(0).setVisible(!mIsFollowOnToolbar); //目录
        menu.getItem(1).setVisible(false);
        if (isLogin()) {
            // Item 3 is shown only when the logged-in user is the case's author.
            menu.getItem(3).setVisible(mCaseEntity.getUserId().equals(mUserInfo.getUser_id()));
        } else {
            menu.getItem(3).setVisible(false);
        }

        // Icons follow the toolbar colour chosen in onScrollChanged.
        if (mToolbarIconIsWhite) {
            menu.getItem(0).setIcon(R.drawable.ic_menu_content); //目录
            menu.getItem(1).setIcon(R.drawable.ic_menu_shoppinglist); //购物单
        } else {
            menu.getItem(0).setIcon(R.drawable.nc_table_of_content_fab); //目录
            menu.getItem(1).setIcon(R.drawable.ic_common_shoppinglist); //购物单
        }

        // Items 5 and 6 switch places: item 5 shows for everyone else and item 6 only for the
        // author.
        menu.getItem(5).setVisible(true);
        menu.getItem(6).setVisible(false);

        if (isLogin() && mUserInfo.getUser_id().equals(mCaseEntity.getUserId())) {
            menu.getItem(5).setVisible(false);
            menu.getItem(6).setVisible(true);
        }
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the selection to GrowingIO before handling it.
        VdsAgent.onOptionsItemSelected(this, item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_back_home:
                UmengUtil.onEvent(this, "ydt_006_e002","按钮点分布","回到首页");
                AppActivityManager.getInstance().home(this);
                break;
            case R.id.action_content:
                UmengUtil.onEvent(this, "ydt_006_e002","按钮点分布","目录");
                mDrawalayout.openDrawer(mDrawerView);
                break;
            case R.id.action_delete:
                // Delete asks for confirmation first; deleteCase runs only from onExit and only if
                // the activity is still alive.
                WarningDialog dialog = new WarningDialog(this, getString(R.string.del_confirm_case), "取消", "确定");
                dialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {
                    @Override
                    public void onExit() {
                        if (ActivityUtil.isDestory(NewCaseDetailActivity.this)) return;
                        deleteCase(mId);
                    }

                    @Override
                    public void onDialogCancle() {

                    }
                });
                dialog.show();
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
                break;
            case R.id.action_edit:
                // Edit is handed to the base class with the case id.
                onEditCaseClick(mId);
                break;
            case R.id.action_report:
                UmengUtil.onEvent(this, "ydt_006_e002","按钮点分布","举报");
                // The report screen gets the case id plus the author name and title from the
                // loaded entity.
                Intent it = new Intent(NewCaseDetailActivity.this, ReportActivity.class);
                it.putExtra("type", 200);
                it.putExtra("id", mId);
                it.putExtra("name", mCaseEntity.getUserName());
                it.putExtra("content", mCaseEntity.getTitle());
                startActivity(it);
                break;
            case R.id.action_share:
                onShareClick();
                break;
            case R.id.action_shoppinglist:
                // The shopping list opens only once the detail is loaded, with the group id,
                // mAdCount and the title.
                if (mCaseEntity != null) {
                    UmengUtil.onEvent(this, "ydt_006_e002","按钮点分布","购物单");
                    IntentUtils.shoppingList(this, mCaseEntity.getGroupId(), 1, -1, true, null, mAdCount,mCaseEntity.getTitle());
                }
                break;
        }

        // Every path reports a handled result and returns true, including ids not listed above.
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    /**
     * -1 here means no title resource.
     */
    @Override
    protected int getTitleRes() {
        return -1;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    public void onReload() {
        // Retry from the state view clears the error state and repeats the full detail request.
        mStateView.restore();
        requestDetail();
    }

    /**
     * Flips the like flag and moves the count by one, so the same call serves both the early
     * update and the rollback. With likeNum "5" and not liked, it gives 6 and liked, and a second
     * call gives 5 and not liked. A liked count of 0 stays 0. A non-integer count becomes 1 when
     * liking and 0 when unliking.
     */
    private void changeFavStatus() {
        int favCount = 0;
        if (StringUtil.isInteger(mCaseEntity.getLikeNum())) {
            favCount = Integer.parseInt(mCaseEntity.getLikeNum());
            if (mCaseEntity.isLike()) {
                if (favCount > 0) {
                    --favCount;
                }
            } else {
                ++favCount;
            }
        } else {
            if (!mCaseEntity.isLike())
                favCount = 1;
        }

        mCaseEntity.setLike(!mCaseEntity.isLike());
        mCaseEntity.setLikeNum(String.valueOf(favCount));
        mDetailFooterBarView.setFav(mCaseEntity.isLike(), String.valueOf(favCount));

        // The comment count is pushed to the footer again from the entity at the same time.
        mDetailFooterBarView.setComment(mCaseEntity.getCommentNum());

        //收藏数改变
        CaseContentChangeEvent event = new CaseContentChangeEvent(this, BaseContentChangeEvent.EventType.Like);
        // The posted event carries the case id, content type, new like flag and count so other
        // screens can update their copies.
        event.setContentId(mId);
        event.setContentType(202);
        event.setLike(mCaseEntity.isLike());
        event.setLikeNum(favCount);
        EventBus.getDefault().post(event);
    }

    private void onFavoriteStart() {
        // The like state changes on request start, before the server answers.
        changeFavStatus();
    }

    private void onFavoriteError(VolleyError error) {
        // The error is shown as a toast-style message with no state view.
        ErrorHandle.error(this, null, true, error);
        changeFavStatus(); // 还原回原来的状态
    }

    /**
     * An error response undoes the early toggle; code -1 also shows a token error and starts the
     * favourite login flow. On success, a positive score earns a toast, then the rating prompt is
     * offered.
     */
    private void onFavoriteSuccess(BaseFavResponse response) {
        if (response.isError()) {
            if (response.getCode() == -1) {
                ToastUtil.toast(this, R.string.token_error);
                setLoginTaskId(IntentUtils.login4Fav(this));
            } else {
                ToastUtil.toast(this, response.getMessage());
            }
            changeFavStatus(); // 还原回原来的状态
            return;
        }
        if (response.getData() != null) {
            if (response.getData().getScore() > 0) {
                ToastUtil.toastFav(this, response.getData().getScore());
            }
        }

        RatingTip.showRatingDailog(this, false);
    }

    /**
     * Created lazily in favorite() and reused for every later favourite request.
     */
    private FavirteCallback mFavoriteCallback;

    /**
     * Sends the favourite toggle. When logged out it stores the login task id so resumeTask can
     * retry after login. The status parameter is built before the request starts, so it reflects
     * the state before onFavoriteStart flips it: "1" when already liked, "0" otherwise.
     */
    private void favorite() {
        if (mCaseEntity == null) return;
        UmengUtil.onEvent(this,"ydt_006_e002","按钮点分布", mCaseEntity.isLike() ? "取消收藏" : "收藏");
        if (!isLogin()) {
            ToastUtil.toast(this, getString(R.string.please_login_firstly));
            setLoginTaskId(IntentUtils.login4Fav(this));
            return;
        }
        if (progressBar == null) {
            progressBar = new AppProgressBar(this);
        }
        if (mFavoriteCallback == null) {
            mFavoriteCallback = new FavirteCallback(this);
        }
        // This client is keyed by the activity's local class name, unlike the detail request,
        // which passes the activity.
        NoLeakHttpClient client = new NoLeakHttpClient(this.getLocalClassName(), mFavoriteCallback);
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("userId", mUserInfo.getUser_id());
        params.put("caseId", mId);
        params.put("status", "" + (mCaseEntity.isLike() ? 1 : 0));
        params.put("token", mUserInfo.getToken());
        client.get("/case/like", params, BaseFavResponse.class);
    }


    /**
     * Forwards favourite request events to the activity through a WeakReference, so a pending
     * request does not keep a finished activity alive; each event is dropped once the activity is
     * gone. onFinish and onStringReqSuccess do nothing, since the response arrives typed through
     * onSuccess.
     */
    static class FavirteCallback implements RequestCallback<BaseFavResponse> {
        WeakReference<NewCaseDetailActivity> mAct;

        public FavirteCallback(NewCaseDetailActivity act) {
            mAct = new WeakReference<NewCaseDetailActivity>(act);
        }

        @Override
        public void onStart() {
            if (mAct.get() == null) return;
            mAct.get().onFavoriteStart();
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (mAct.get() == null) return;
            mAct.get().onFavoriteSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null) return;
            mAct.get().onFavoriteError(error);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onStringReqSuccess(String data) {

        }
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the table-of-contents click to GrowingIO, then lets the base class handle it.
        VdsAgent.onItemClick(this, parent, view, position, id);
        super.onItemClick(parent, view, position, id);
        UmengUtil.onEvent(this, "ydt_006_e002","按钮点分布","点击目录内容");
    }

    @Override
    public void onRelatedItemClick(Object item,int position) {
        super.onRelatedItemClick(item,position);
        // The item is cast to DetailRelated without a check, then its id and subject are recorded
        // as a related click.
        DetailRelated detailRelated = (DetailRelated) item;
        mSTSItemClick.beginRecordClickSTS("detail_picture_related",
                detailRelated.getId(), 202,detailRelated.getSubject(),null);
    }

    /**
     * Reading time starts when the parsed detail is shown, then is paused and resumed with onPause
     * and onResume.
     */
    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    /**
     * Given the total row count while parsing and the last read row on each scroll.
     */
    private STSEventReadProgressHelper mSTSReadProgress = new STSEventReadProgressHelper();
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    /**
     * Remembers which related items have been recorded as shown, so each is recorded once.
     */
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();
    @Override
    protected void onResume() {
        super.onResume();

        if (mCaseEntity != null) {
            // A fixed author id triggers an extra page-view event on every resume once the detail
            // is loaded.
            if ("206189".equals(mCaseEntity.getUserId())) {
                //特殊 友盟统计
                UmengUtil.masterArticleDetailPV(this, mCaseEntity.getTitle());
            }
        }

        // When the shared edit flag is set, it is cleared and the detail is fetched again.
        if (AppShareUtil.getInstance(this).getEditCaseInDetailTarget()) {
            AppShareUtil.getInstance(this).setEditCaseInDetailTarget(false);
            requestDetail();
        }

        mSTSDuration.resumeRecordDurationSTS();
        // Retries a favourite that was waiting on login.
        resumeTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSTSDuration.pauseRecordDurationSTS();
    }

    /**
     * 评论成功
     */
    @Override
    public void onCommentSuccess(SendResponse response) {
        // After a comment is posted, the open dialog's saved draft is emptied before it closes,
        // then the comment list is opened.
        super.onCommentSuccess(response);
        if (mCommentDialog != null && mCommentDialog.isShowing()) {
            //删除评论框内容
            mCommentDialog.setRestoreContent("");
            mCommentDialog.dismiss();
        }
        gotoCommentList();
    }

    @Override
    public void onZanSuccess(BaseResponse response, boolean fromDetailFooterbar, int position) {
        // An error response undoes the early change: a footer zan is flipped back through
        // updateZanWithAnimation and a row zan is reset in the adapter; code -1 also opens login.
        // A success posts the entity's current zan state and count.
        if (response == null) return;

        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }

            // A destroyed activity skips the rollback, but the toast and login have already run.
            if (AppActivityManager.getInstance().isActivitDestory(this)) return;
            if (fromDetailFooterbar) {
                updateZanWithAnimation();
            } else {
                mAdapter.resetZanStatus(position);
            }

            return;
        }

        //点赞数改变
        CaseContentChangeEvent event = new CaseContentChangeEvent(this, BaseContentChangeEvent.EventType.Zan);
        event.setContentId(mId);
        event.setContentType(202);
        event.setZan(mCaseEntity.isZan());
        event.setZanNum(mCaseEntity.getZanNum());
        EventBus.getDefault().post(event);
    }

    @Override
    public void onZanStart(boolean fromDetailFooterbar) {
        // Only zans from the footer change the entity at start; row zans are left to the adapter.
        if (fromDetailFooterbar) {
            updateZanWithAnimation();
        }

    }

    @Override
    public void onZanError(VolleyError error, boolean fromDetailFooterbar, int position) {
        // A failed footer zan is flipped back on the entity and a failed row zan is reset by
        // position, unless the activity is already destroyed.
        super.onZanError(error, fromDetailFooterbar, position);
        if (AppActivityManager.getInstance().isActivitDestory(this)) return;
        if (fromDetailFooterbar) {
            updateZanWithAnimation();
        } else {
            mAdapter.resetZanStatus(position);
        }
    }

    /**
     * Flips the zan flag and moves the count by one, so a second call undoes the first. With 10
     * zans, zanning gives 11; unzanning with 0 leaves 0. The new count is written back as a
     * string.
     */
    private void updateZanWithAnimation() {
        mCaseEntity.setZan(!mCaseEntity.isZan());
        int totalZanCount = mCaseEntity.getZanNum();
        if (mCaseEntity.isZan()) {
            totalZanCount++;
        } else {
            if (totalZanCount > 0)
                totalZanCount--;
        }
        mCaseEntity.setZanNum(String.valueOf(totalZanCount));
        mDetailFooterBarView.updateZanStatus(mCaseEntity.isZan(), String.valueOf(mCaseEntity.getZanNum()));
    }

    @Override
    public void onFeedBack(String userName, String commentId) {
        // A reply needs a login; otherwise the login screen opens and no dialog is shown.
        if(!isLogin()){
            IntentUtils.login(this);
            return;
        }

        // A reply dialog aimed at commentId and userName, preloaded with any draft saved under the
        // case-detail restore type for that comment.
        mCommentDialog = SimpleDetailCommentDialog.create(this, this, SimpleDetailCommentDialog.TYPE_CASE, mCaseEntity.getGroupId(), mUserInfo.getPic(), commentId, userName, "", mUserInfo.getRole());
        mCommentDialog.setRestoreType(Constant.RESTORE_CASE_DETAIL);
        String content = getRestoreContent(Constant.RESTORE_CASE_DETAIL,commentId).getContent();
        mCommentDialog.setRestoreContent(content);
        mCommentDialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) mCommentDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mCommentDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mCommentDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/SimpleDetailCommentDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mCommentDialog);
        }
    }

    @Override
    public void onZanClick() {
        UmengUtil.onEvent(this, "ydt_006_e002","按钮点分布","点赞");
        super.onZanClick();
    }

    @OnClick(R.id.iv_header_toolbar)
    public void onToolbarUserHeader(){
        if(mCaseEntity != null){
            IntentUtils.usercenter(this, mCaseEntity.getUserId(), false);
        }
    }

    @OnClick(R.id.imgBtnToc)
    public void onFloatingMenuContentClick(){
        UmengUtil.onEvent(this, "ydt_006_e002","按钮点分布","浮动的目录");
        mDrawalayout.openDrawer(mDrawerView); //目录
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowClick(FollowInDetailEvent event) {
        // Follow events carry the context that sent them, so each detail screen handles only its
        // own.
        if (this != event.getContext())
            return;
        this.onMenuFollowClick();
    }


    /**
     * 评论内容改变
     * 处理 删除后的局部刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChange(CommentCaseChangeEvent event) {
        if (mAdapter != null) {
            // Only deletions are handled: the first row built as a comment (type 1795) whose post
            // id matches the event's content id is removed.
            if(event.getChangeType() == CommentCaseChangeEvent.ChangeType.Delete){
                Iterator<NewCaseDetailItem> iterator = mAdapter.getData().iterator();
                while (iterator.hasNext()) {
                    NewCaseDetailItem item = iterator.next();
                    if (item.getType() == 1795) {
                        if (!TextUtils.isEmpty(event.getContentId())
                                && event.getContentId().equals(item.getComment().getPostId())){
                            // The loop breaks right after removing, so the iterator is not used
                            // after the list changes; onStart notifies the adapter later through
                            // the flag.
                            mAdapter.getData().remove(item);
                            setNeedRefreshAdapter(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    @OnClick(R.id.followbutton)
    public void onMenuFollowClick() {
        UmengUtil.onEvent(this, "ydt_006_e002","按钮点分布","关注");

        if (!isLogin()) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
            return;
        }

        // A "1" or "3" status is sent as "0"; any other status, including null, is sent as "1".
        // For example "3" becomes "0" and "0" becomes "1".
        if (mCaseEntity == null) return;
        String oldFollowStatus = mCaseEntity.getFollowStatus();
        String newFollowStatus = "1";
        if ("1".equals(oldFollowStatus) || "3".equals(oldFollowStatus)) { //取消关注
            newFollowStatus = "0";
        }

        requestFollow(mCaseEntity.getUserId(), newFollowStatus);
    }

    /**
     * Runs on the worker thread and builds every row before one UI-thread post applies them. Row
     * order is header (9), info (1809), an optional preface, an optional homeowner intro, one
     * section per menu space in menu order, the footer (4102), then optional comment and related
     * blocks. Table-of-contents entries are added with each section header.
     */
    private void parserCaseDetailData(final String resp) {
        Gson gson = new Gson();
        final NewCaseDetailResponse response = gson.fromJson(resp, NewCaseDetailResponse.class);
        // An error response shows the empty view and stops.
        if (response.isError()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mStateView.restore();
                    mStateView.showEmptyView(true);
                }
            });

            return;
        }

        // Share info is kept even when the menu check below ends parsing.
        mShareInfo = response.getData().getShareInfo();
        final List<String> menu = response.getData().getMenu();
        // With no menu entries, only the loading state is cleared and nothing is rendered.
        if (menu == null || menu.size() == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mStateView.restore();
                }
            });
            return;
        }
        // Holds whatever createTableOfContentItem returns, handed to buildTableOfContent on the UI
        // thread.
        final List tableOfContents = new ArrayList<>();
        final List<NewCaseDetailItem> items = new ArrayList<>();

        final CaseEntity caseEntity = response.getData().getInfo();

        NewCaseDetailItem headerItem = new NewCaseDetailItem();
        headerItem.setType(9);
        headerItem.setCaseEntity(caseEntity);
        items.add(headerItem);

        NewCaseDetailItem infoItem = new NewCaseDetailItem();
        infoItem.setType(1809);
        infoItem.setCaseEntity(caseEntity);
        items.add(infoItem);

        // The preface section appears only when the summary is not empty.
        if(!TextUtils.isEmpty(caseEntity.getSummary())){
            //前言
            NewCaseDetailItem abstractHeaderItem = new NewCaseDetailItem();
            abstractHeaderItem.setSpace("前言");
            abstractHeaderItem.setType(4097);
            items.add(abstractHeaderItem);
            // The entry gets items.size() after its header is added, which is one past the
            // header's index; with header and info rows at 0 and 1, a preface header at 2 gives 3.
            tableOfContents.add(createTableOfContentItem("前言", items.size()));

            NewCaseDetailItem abstractItem = new NewCaseDetailItem();
            abstractItem.setType(4099);
            abstractItem.setPre(caseEntity.getSummary());
            items.add(abstractItem);
        }

        final MasterOfHouseInfo masterOfHouseInfo = response.getData().getAuthorInfo();
        // The homeowner section is skipped when the author info is null or judged empty by
        // MasterOfHouseInfo.isEmpty.
        if(masterOfHouseInfo != null && !MasterOfHouseInfo.isEmpty(masterOfHouseInfo)){
            //屋主介绍
            NewCaseDetailItem masterOfHouseHeaderItem = new NewCaseDetailItem();
            masterOfHouseHeaderItem.setSpace("屋主介绍");
            masterOfHouseHeaderItem.setType(4097);
            items.add(masterOfHouseHeaderItem);
            tableOfContents.add(createTableOfContentItem("屋主介绍", items.size()));

            NewCaseDetailItem masterOfHouseItem = new NewCaseDetailItem();
            masterOfHouseItem.setAuthorInfo(masterOfHouseInfo);
            masterOfHouseItem.setType(4100);
            items.add(masterOfHouseItem);
        }

        // Spaces are read again with org.json because their keys are the space names listed in the
        // menu; each space's array is then turned into SpaceContentItem objects with Gson.
        JSONObject spacesJSONObject = null;
        try {
            JSONObject json = new JSONObject(resp);
            spacesJSONObject = json.getJSONObject("data").getJSONObject("spaces");
            for (String space : menu) {
                NewCaseDetailItem spaceHeaderItem = new NewCaseDetailItem();
                spaceHeaderItem.setSpace(space);
                spaceHeaderItem.setType(4097);

                // A space missing from the object throws, which the outer catch handles, so later
                // spaces are skipped while rows already added stay.
                JSONArray jsonArray = spacesJSONObject.getJSONArray(space);

                List<SpaceContentItem> contentItems = new Gson().fromJson(jsonArray.toString(), new TypeToken<ArrayList<SpaceContentItem>>() {
                }.getType());
                // A space with no content gets neither a header row nor a table-of-contents entry.
                if (contentItems != null && contentItems.size() > 0) {
                    items.add(spaceHeaderItem);
                    tableOfContents.add(createTableOfContentItem(space, items.size()));
                    for (SpaceContentItem contentItem : contentItems) {

                        // Items default to type 4098 and become 4101 when they carry a question.
                        int type = 4098;
                        if (!TextUtils.isEmpty(contentItem.getQuestion())) {
                            type = 4101; //产品问答
                        }

                        NewCaseDetailItem spaceContentItem = NewCaseDetailItem.initSpaceContentItem(type, contentItem);
                        items.add(spaceContentItem);
                    }
                }
            }
        } catch (Exception e) {
            // Parsing continues after a failure, so the page still shows the rows built so far,
            // the footer and the blocks below.
            e.printStackTrace();
        }

        //footer
        NewCaseDetailItem footerItem = new NewCaseDetailItem();
        // The footer is added before comments and related items, so read progress counts only the
        // article part.
        footerItem.setType(4102);
        items.add(footerItem);

        // Total for read progress is the row count up to and including the footer, minus one; 20
        // rows make 19. Comment and related rows added later are not counted.
        mSTSReadProgress.setTotalItemCount(items.size() - 1);
        //评论
        final CommentPreview commentPreview = response.getData().getCommentPreview();
        if (commentPreview != null) {
            List<CommentCase> comments = commentPreview.getComments();
            // The comment block is added only when there is at least one comment: a title row, one
            // row per comment, then a see-more row.
            if (comments != null && comments.size() > 0) {
                NewCaseDetailItem titleCaseItem = new NewCaseDetailItem();
                titleCaseItem.setType(1794);
                titleCaseItem.setCommentTitle(commentPreview.getNote()); //评论标题
                items.add(titleCaseItem);

                for (CommentCase comment : comments) {
                    NewCaseDetailItem commentItem = new NewCaseDetailItem();
                    commentItem.setType(1795);
                    commentItem.setComment(comment); //评论内容
                    items.add(commentItem);
                }

                NewCaseDetailItem commentMoreItem = new NewCaseDetailItem();
                commentMoreItem.setType(1798); //查看更多评论
                items.add(commentMoreItem);
            }
        }

        if (response.getData().getRelateds() != null && response.getData().getRelateds().size() > 0) {
            NewCaseDetailItem casesTitleItem = new NewCaseDetailItem();
            casesTitleItem.setType(1799);
            items.add(casesTitleItem);
            // Index of the related title row, used as the lower bound for shown-recording in
            // updateSTSReadProgress.
            mSTSRelativeStartPostion = items.size() - 1;
            for (DetailRelated item : response.getData().getRelateds()) {
                NewCaseDetailItem newCaseDetailItem = new NewCaseDetailItem();
                newCaseDetailItem.setType(1800);
                newCaseDetailItem.setRelated(item);
                items.add(newCaseDetailItem);
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may have been destroyed while parsing ran, so nothing is applied in
                // that case.
                if (ActivityUtil.isDestory(NewCaseDetailActivity.this)) return;

                mStateView.restore();

                // mCaseEntity is published here on the UI thread; until now the null checks above
                // keep handlers from running.
                mCaseEntity = caseEntity;
                mArticleTitle = mCaseEntity.getTitle();
                mFollowButton.setFollowStatus(mCaseEntity.getFollowStatus());//更新关注按钮的关注状态
                mHeaderViewInToolbar.setHeaderUrl(mCaseEntity.getUserPic(), mCaseEntity.getUserRole()); //更新头像(toolbar)
                mTvUserNameInToolbar.setText(mCaseEntity.getUserName());// 更新昵称(toolbar)
                mViewFloatingMenu.setBackgroundResource(R.drawable.ic_floating_menu_short);
                if ("206189".equals(mCaseEntity.getUserId())) {
                    //特殊 友盟统计
                    UmengUtil.masterArticleDetailPV(NewCaseDetailActivity.this, mCaseEntity.getTitle());
                }
                mAdCount = response.getData().getAdCount();

                // The cover is loaded only when no header cover is already set.
                if (TextUtils.isEmpty(mHeaderCover)) {
                    FrescoUtil.load(NewCaseDetailActivity.this, mCaseEntity.getCover(), mIvHeaderPic, FrescoUtil.PlaceHolderType.Banner, true);
                }

                invalidateOptionsMenu();

                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.setGroupId(mCaseEntity.getGroupId());
                // The group id is given to the adapter before the new rows are handed to it.
                mAdapter.refresh(items);

                buildTableOfContent(tableOfContents);

                if (mCaseEntity != null) {
                    mDetailFooterBarView.setZan(mCaseEntity.isZan(), String.valueOf(mCaseEntity.getZanNum()));
                    mDetailFooterBarView.setComment(mCaseEntity.getCommentNum());
                }

                // The favourite state comes straight from the response's info object.
                mDetailFooterBarView.setFav(response.getData().getInfo().isLike(), response.getData().getInfo().getLikeNum());
                invalidateOptionsMenu();
                mDetailFooterBarView.setVisibility(View.VISIBLE);

                if(mCaseEntity != null){
                    // Reading time starts only after the content is on screen.
                    mSTSDuration.beginRecordDurationSTS("detail_house_article",mId,mCaseEntity.getTitle());
                }
            }
        });
    }

    private void onReqDetailFinish() {

    }

    /**
     * Deleting needs a login. The delete request is a POST of case id, user id and token, and
     * DeleteRecordCallback drives the progress bar, the result toast and finishing.
     */
    protected void deleteCase(String id) {
        if (!isLogin()) {
            IntentUtils.login(this);
            return;
        }
        YDTHttpClient<BaseResponse> client = new YDTHttpClient<BaseResponse>(this, new DeleteRecordCallback(this));
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("case_id", id);
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        client.post("/apiv4/case/delcase", params, BaseResponse.class);
    }

    /**
     * Forwards delete request events to the activity through a WeakReference and drops them once
     * the activity is gone.
     */
    static class DeleteRecordCallback implements RequestCallback<BaseResponse> {
        private WeakReference<NewCaseDetailActivity>
                mAct;

        public DeleteRecordCallback(NewCaseDetailActivity act) {
            mAct = new WeakReference<NewCaseDetailActivity>(act);
        }

        @Override
        public void onStart() {
            if (mAct.get() == null) return;
            mAct.get().onDelStart();
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (mAct.get() == null) return;
            mAct.get().onDelSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null) return;
            mAct.get().onDelError(error);
        }

        @Override
        public void onFinish() {
            if (mAct.get() == null) return;
            mAct.get().onDelFinish();
        }

        @Override
        public void onStringReqSuccess(String data) {

        }
    }

    /**
     * The detail response is a raw string, so success arrives through onStringReqSuccess and the
     * typed onSuccess is left empty.
     */
    static class RequestDetailCallback implements RequestCallback<String> {
        private WeakReference<NewCaseDetailActivity> mAct;

        public RequestDetailCallback(NewCaseDetailActivity act) {
            mAct = new WeakReference<NewCaseDetailActivity>(act);
        }

        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().onReqDetailStart();
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() != null) {
                mAct.get().onReqDetailError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mAct.get() != null) {
                mAct.get().onReqDetailFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String data) {
            if (mAct.get() != null) {
                mAct.get().onReqDetailSuccess(data);
            }
        }

        @Override
        public void onSuccess(String data) {

        }
    }

    private void onDelStart() {
        // Shows the inherited progress bar and reports it to GrowingIO using the same first-match
        // chain as the dialogs.
        AppProgressBar bar = mProgressBar;
        bar.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) bar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) bar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) bar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) bar);
        }
    }

    private void onDelSuccess(BaseResponse response) {
        // An error response shows its message, and code -1 also opens login. Success posts a
        // DeleteCaseEvent with the case id, then closes the screen.
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            return;
        }

        ToastUtil.toast(this, R.string.del_succeed);
        DeleteCaseEvent event = new DeleteCaseEvent(this,mId);
        EventBus.getDefault().post(event);
        finish();

    }

    private void onDelError(VolleyError error) {
        // Delete errors are passed to ErrorHandle with the state view.
        ErrorHandle.error(this, mStateView, true, error);
    }

    private void onDelFinish() {
        // The progress bar is dismissed on finish, whatever the outcome.
        mProgressBar.dismiss();
    }

    /**
     * 自定义滚动监听
     */
    private void registerSTSScrollCallback(RecyclerView recyclerView, final LinearLayoutManager layoutManager){
        // Reports reading progress on every scroll, using the last visible position.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                // For example a last visible position of 12 reports 11.
                updateSTSReadProgress(lastVisiblePos - 1 /*footer阅读进度不算*/);
            }
        });
    }

    private void updateSTSReadProgress(int readPosition){
        // Positions of 0 or less, and any scroll before the detail is loaded, are ignored.
        if(readPosition <= 0 || mCaseEntity == null) return;
        mSTSReadProgress.updateRecordSTSReadProgress("detail_house_article",
                mCaseEntity.getGroupId(), 202,mCaseEntity.getTitle(),readPosition);

        //记录相关推荐展现
        if (mSTSRelativeStartPostion > 0 && readPosition > mSTSRelativeStartPostion) {
            // Related items are recorded only when a related block exists and the read position is
            // past its title row. Rows from the first related item up to readPosition are checked,
            // clamped to the last data index, and items already recorded are skipped. With the
            // title at 30 and readPosition 33, rows 31 and 32 are recorded directly, and row 33
            // only when position 34 passes the shown check.
            int i = mSTSRelativeStartPostion + 1;
            int lastPosition = readPosition;
            if (lastPosition >= mAdapter.getData().size())
                lastPosition = mAdapter.getData().size() - 1;

            for (; i <= lastPosition; ++i) {
                NewCaseDetailItem item = mAdapter.getData().get(i);
                if (item.getRelated() != null) {
                    if (mSTSItemShown.containsKey(item.getRelated().getId(),202)) continue;
                    if (i == readPosition) { //to check whether current one not intersect its child- view
                        boolean shown = STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), readPosition + 1);
                        if (shown) {
                            mSTSItemShown.beginRecordShownSTS("detail_house_article_related",
                                    item.getRelated().getId(), 202,item.getRelated().getSubject(),null);
                        }
                    } else {
                        mSTSItemShown.beginRecordShownSTS("detail_house_article_related",
                                item.getRelated().getId(), 202,item.getRelated().getSubject(),null);
                    }
                }
            }
        }
    }

    private void resumeTask() {
        // When the app's login task id equals this activity's, it is reset to 0 and the favourite
        // is retried once.
        if (App.getInstance().getLoginTaskId() == getLoginTaskId()) { //登录成功
            setLoginTaskId(0);
            favorite();
        }
    }


    /**
     * Posted by showFloatingMenu with a 2000 ms delay and removed again on every re-show and in
     * onDestroy; it hides the menu.
     */
    class ShowFloatingMenuRunnable implements Runnable {
        @Override
        public void run() {
            showFloatingMenu(false);
        }
    }

    /**
     * Shows the contents tip dialog only while the shared tip flag is set, then clears the flag so
     * it appears once. Its last argument is true when the case's sharing count is not "0".
     */
    class ShowContentTipRunnable implements Runnable {
        @Override
        public void run() {
            if (AppShareUtil.getInstance(NewCaseDetailActivity.this).getTipTableContent()) {
                TipTableContentDialog dialog = TipTableContentDialog.newInstance(
                        NewCaseDetailActivity.this,
                        "<font color='#ffa000'>“目录”</font>在这里",
                        0,
                        !"0".equals(mCaseEntity.getSharingNum())
                );
                dialog.show();
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/melvodex/app/common/showcase/TipTableContentDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/showcase/TipTableContentDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/showcase/TipTableContentDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/showcase/TipTableContentDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
                AppShareUtil.getInstance(NewCaseDetailActivity.this).setTipTableContent(false);
            }
        }
    }
}
