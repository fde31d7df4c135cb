/*
 * Hosts the app's four-tab home screen: a ViewPager of index, photo, decorating and mine fragments
 * under a custom bottom tab bar, plus a publish chooser overlay, an unread-message badge and a
 * one-time promotional image dialog. onCreate starts push, builds the pager, then routes the
 * launch intent through checkTransfer. When that intent was not a transfer, it loads a cached
 * alert image and, if no alert is pending, schedules an update check. Page selection drives tab
 * styling, analytics events, the alert dialog and delayed fragment loads. Network results return
 * through static callbacks that hold the activity only by WeakReference.
 */
package com.melvodex.app;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.melvodex.app.adapter.vp.MainVpAdapter;
import com.melvodex.app.common.dialog.AlertImageDialogBuilder;
import com.melvodex.app.common.event.FollowCountChangeEvent;
import com.melvodex.app.common.push.AppPushIntentService;
import com.melvodex.app.common.push.AppPushService;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.update.UpdateListener;
import com.melvodex.app.common.update.UpdateManager;
import com.melvodex.app.common.update.VersionInfo;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.GrowingIOUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.debugable.ui.activity.DebugToolListActivity;
import com.melvodex.app.entity.AlertImage;
import com.melvodex.app.entity.event.UnReadMsgChangeEvent;
import com.melvodex.app.module.login.ui.LoginScanActivity;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.ui.AppScrollListener;
import com.melvodex.app.ui.BaseCanPublishActivity;
import com.melvodex.app.ui.editcase.NewCaseActivity;
import com.melvodex.app.ui.editcase.NewCaseStepThreeActivity;
import com.melvodex.app.ui.home.DecoratingFragment;
import com.melvodex.app.ui.home.IndexVpFragment;
import com.melvodex.app.ui.home.PhotoFilterIndexFragment;
import com.melvodex.app.ui.record.RecordSelectPicActivity;
import com.melvodex.app.ui.search.SearchActivity;
import com.melvodex.app.ui.usercenter.MineFragment;
import com.melvodex.app.ui.usercenter.message.UserMessageActvity;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.SpaceContentItem;
import com.melvodex.app.ydtcase.entity.editcase.CaseInfo;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;
import com.melvodex.app.ydtcase.entity.editcase.HouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.SpaceInfo;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;
import com.melvodex.app.ydtcase.entity.response.NewCaseDetailResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseCanPublishActivity implements UpdateListener,
        ViewPager.OnPageChangeListener, View.OnKeyListener, MineFragment.LoginChangeListener, AppScrollListener,
        WarningDialog.OnExitClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * ACache key that checkAlertImage reads the cached AlertImage object from.
     */
    private static final String ALERT_IMAGE_CACHE = "alert_img";
    private static final int RC_CAMERA = 0xee;
    /**
     * Intent extra that names a pager index to jump to. checkTransfer treats -1 as absent, and
     * when the extra is present it wins over the "transfer" extra.
     */
    public static final String TRANSLATE_TO = "translateindex";

    /**
     * Indexed by pager position 0..3, in the same order as mIvTabs, mTvTabs and the fragments
     * added in initView; updateSelectedTabStatus swaps entries between this array and
     * TAB_FOCUS_ICON_ID.
     */
    private static final int[] TAB_NORMAL_ICON_ID = new int[]{
            R.drawable.ic_home_home_normal, R.drawable.ic_home_photo_normal
            , R.drawable.ic_home_decorating_normal,R.drawable.ic_home_mine_normal
    };
    /**
     * Focus icons, in the same position order as TAB_NORMAL_ICON_ID.
     */
    private static final int[] TAB_FOCUS_ICON_ID = new int[]{
            R.drawable.ic_home_home_focus, R.drawable.ic_home_photo_focus
            , R.drawable.ic_home_decorating_focus,R.drawable.ic_home_mine_focus
    };

    @BindView(R.id.ll_topbar_container)
    LinearLayout mLayoutTopBarContainer;
    /**
     * Bound in pager order (index, photos, fav, mine), so list position i is the tab for page i.
     */
    @BindViews({R.id.iv_tab_index, R.id.iv_tab_photos, R.id.iv_tab_fav,R.id.iv_tab_mine})
    List<ImageView> mIvTabs;
    @BindViews({R.id.tv_tab_index, R.id.tv_tab_photos, R.id.tv_tab_fav,R.id.tv_tab_mine})
    List<TextView> mTvTabs;
    @BindView(R.id.layout_message)
    View mMsgContainer;
    /**
     * Count badge; updateMessageState sets its left margin relative to mMsgIvReadState.
     */
    @BindView(R.id.tv_readstate)
    TextView mMsgTvReadState;
    @BindView(R.id.iv_readstate)
    View mMsgIvReadState;
    @BindView(R.id.vp_main)
    ViewPager mViewPager;
    /**
     * Full-screen publish chooser overlay. Back press, the close icon and each publish option hide
     * it again.
     */
    @BindView(R.id.ll_publish_root)
    View mPublishView;

    @BindView(R.id.rl_debug_tool)
    View mDebugView;
    /**
     * Indeterminate dialog, shown by onReqDraftStart and dismissed by onReqDraftFinish.
     */
    private ProgressDialog mProgressBar;
    /**
     * Starts at 0, so the updateSelectedTabStatus(0) call in onCreate returns early without
     * restyling tab 0.
     */
    private int mLastSelectedPos = 0;

    private MainVpAdapter mAdapter;
    private IndexVpFragment mIndexFragment;
    private DecoratingFragment mDecoratingFragment;
    private PhotoFilterIndexFragment mPhotoIndexFragment;
    private MineFragment mMineFragment;
    private AlertImageDialogBuilder mAlertImageDialogBuilder;
    /**
     * Time of the last back press on the index page, used for the two-second double-press exit.
     */
    private long mLastBackTime = 0;
    /**
     * Set in checkAlertImage from AppShareUtil. While true, onCreate does not schedule the update
     * check.
     */
    private boolean mIsAlertImg = false;
    /**
     * Latched once the alert dialog is scheduled, so showAlertImage shows it at most once per
     * activity instance.
     */
    private boolean mIsAlertImgShown = false;

    @BindView(R.id.viewRedPointTab4)
    View mViewRedPointTab4;


    @BindView(R.id.view_reddog_article_tip1)
    View mViewRedDogArticleTip1;

    @BindView(R.id.view_reddog_article_tip2)
    View mViewRedDogArticleTip2;

    @BindView(R.id.view_reddog_decorating)
    View mViewRedDogDecorating;

    /**
     * 1-based tab number as a string: "1" matches pager position 0 in showAlertImage.
     */
    private String mAlertImagePosition;
    private AlertImage alertImage;
    /**
     * True when the launch intent carried the "transfer" extra; onCreate then returns before the
     * alert image and the update check.
     */
    private boolean isTransfer = false;
    /**
     * Set only when the mine tab is tapped while logged out; onActivityResult reads it for request
     * code REQUEST_CODE_LOGIN and normally clears it.
     */
    private boolean mIsClickMe = false;

    @Override
    public boolean initToolbar() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.main_activity;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public void onReload() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), true);

        //调试工具
        mDebugView.setVisibility(View.GONE);

        // initView has to run before checkTransfer, because checkTransfer reads and changes
        // mViewPager.
        initPush();
        initView();
        updateSelectedTabStatus(0);
        checkTransfer(getIntent());
        // Built here for the draft request callbacks, which show and dismiss it.
        mProgressBar = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setCanceledOnTouchOutside(false);
        mProgressBar.setMessage("检查草稿...");

        // Daily login score request after 800 ms; loginEveryday itself returns at once when the
        // user is not logged in.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                loginEveryday();
            }
        }, 800);

        if (isTransfer)
            return;
        checkAlertImage();
        // The update check is only scheduled when no alert image is pending, so the two dialogs
        // are not both queued on one launch.
        if (!mIsAlertImg) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new UpdateManager(MainActivity.this, MainActivity.this)
                            .checkUpdate(false, false);
                }
            }, 1500);
        }
    }

    /**
     * super is not called, so the framework saves no view or fragment state into outState; on
     * recreation, initView builds a fresh set of fragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Registers the push service and the push intent service classes with the push SDK, using the
     * application context.
     */
    private void initPush() {
        PushManager.getInstance().initialize(getApplicationContext(),AppPushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), AppPushIntentService.class);
    }


    /**
     * Restyles only the previously selected tab and the new one, and pos must be 0..3 to index the
     * arrays. Example: going from 0 to 2, tab 0 gets the normal colour and icon, tab 2 gets the
     * focus ones, and mLastSelectedPos becomes 2.
     */
    private void updateSelectedTabStatus(int pos) {
        if (mLastSelectedPos == pos)
            return;
        mTvTabs.get(mLastSelectedPos).setTextColor(ContextCompat.getColor(this, R.color.home_font_tab_normal));
        mTvTabs.get(pos).setTextColor(ContextCompat.getColor(this, R.color.home_font_tab_selected));
        mIvTabs.get(mLastSelectedPos).setImageResource(TAB_NORMAL_ICON_ID[mLastSelectedPos]);
        mIvTabs.get(pos).setImageResource(TAB_FOCUS_ICON_ID[pos]);
        mLastSelectedPos = pos;
    }

    /**
     * The UpdateListener callbacks are empty; onCreate passes this activity as the listener to
     * UpdateManager.
     */
    @Override
    public void update(VersionInfo versionInfo) {
    }

    @Override
    public void error() {
    }

    @Override
    public void noUpdate() {
    }

    /**
     * Creates the four fragments in pager order. The mine fragment reports login changes back
     * through onLoginChange.
     */
    private void initView() {
        List<Fragment> fragments = new ArrayList<>();
        mIndexFragment = IndexVpFragment.newInstance();
        mPhotoIndexFragment = PhotoFilterIndexFragment.newInstance();
        mMineFragment = MineFragment.newInstance();
        mMineFragment.setLoginChangeListener(this);
        mDecoratingFragment = DecoratingFragment.newInstance();
        fragments.add(mIndexFragment);
        fragments.add(mPhotoIndexFragment);
        fragments.add(mDecoratingFragment);
        fragments.add(mMineFragment);
        mAdapter = new MainVpAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // A limit of 4 covers the other three pages, so swiping between tabs never tears down a
        // fragment.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(this);

        // On API 21 and above, the placeholder status bar view is sized to the status bar height,
        // so the content below it starts under the bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View statusBarView = findViewById(R.id.viewStatusBar);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = StyleUtil.getStatusBarHeight(this);
            statusBarView.setLayoutParams(lp);
        }
    }

    /**
     * Back first closes the publish overlay, then returns to the index tab from any other tab, and
     * counts toward exit only on the index tab. On the photo tab it goes to the index only when
     * closeCurrentOnBackClick returns true.
     */
    @Override
    public void onBackPressed() {
        if (mPublishView.getVisibility() == View.VISIBLE) {
            mPublishView.setVisibility(View.GONE);
            return;
        }

        if (mViewPager.getCurrentItem() != 0) {
            if (mViewPager.getCurrentItem() == 1) {
                if (mPhotoIndexFragment.closeCurrentOnBackClick()) {
                    mViewPager.setCurrentItem(0, false);
                }
            } else if (mViewPager.getCurrentItem() == 3) {
                mViewPager.setCurrentItem(0, false);
            } else {
                mViewPager.setCurrentItem(0, false);
            }
        } else {
            // Exit needs two presses within 2000 ms. Example: a press at t=10000 toasts and stores
            // the time; a press at 11500 calls super; a press at 12500 would instead toast again
            // and restart the window.
            if ((System.currentTimeMillis() - mLastBackTime) > 2000) {
                ToastUtil.toast(this, R.string.one_more_time_to_exit);
                mLastBackTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Sends the same per-tab analytics event as onPageSelected for the page that is visible on
     * resume; tab 2 reports a different label when logged out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mViewPager != null) {
            switch (mViewPager.getCurrentItem()) {
                case 0:
                    UmengUtil.onEvent(this, "ydt_010_e001", "列表页展示情况", "首页");
                    break;
                case 1:
                    UmengUtil.onEvent(this, "ydt_010_e001", "列表页展示情况", "看图页");
                    break;
                case 2:
                    if (isLogin()) {
                        UmengUtil.onEvent(this, "ydt_010_e001", "列表页展示情况", "收藏页");
                    }else{
                        UmengUtil.onEvent(this, "ydt_010_e001", "列表页展示情况", "未登录的收藏页");
                    }
                    break;
                case 3:
                    UmengUtil.onEvent(this, "ydt_010_e001", "列表页展示情况", "我页");
                    break;
                default:break;
            }
        }

        // When logged out, the tab-4 red point is hidden on every resume; setViewRedPointTab4 can
        // only show it while logged in.
        if (!isLogin()) {
            mViewRedPointTab4.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A "showUpdate" extra runs an update check with no listener and returns before any tab
        // routing.
        boolean showUpdate = intent.getBooleanExtra("showUpdate", false);
        if (showUpdate) {
            new UpdateManager(this, null)
                    .checkUpdate(false, true);
            return;
        }
        // A "home" extra returns to the index tab after 80 ms; any other intent goes through
        // checkTransfer.
        if (intent != null && intent.getBooleanExtra("home", false)) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(0, false);
                }
            }, 80);
        } else {
            checkTransfer(intent);
        }

        try {
            mDebugView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Two routing modes. With TRANSLATE_TO set, the pager switches and the method returns without
     * touching isTransfer. Otherwise the "transfer" flag is read. When it is set and an "index"
     * extra is present, index and the "transferdata" string go to transfer, and exceptions from it
     * are printed and swallowed.
     */
    private void checkTransfer(Intent intent) {
        final int translateIndex = intent.getIntExtra(TRANSLATE_TO, -1);
        if (translateIndex != -1) {
            if (mViewPager.getCurrentItem() == translateIndex) {
                return;
            }
            // Example: TRANSLATE_TO=3 while on tab 0 switches to tab 3 after 400 ms, without
            // animation; TRANSLATE_TO=0 while already on tab 0 does nothing.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewPager.setCurrentItem(translateIndex, false);
                }
            }, 400);
            return;
        }
        // Overwritten on every call that lacks TRANSLATE_TO, including calls from onNewIntent.
        isTransfer = intent.getBooleanExtra("transfer", false);
        if (!isTransfer) {
            return;
        }
        int index = intent.getIntExtra("index", -1);
        String msg = intent.getStringExtra("transferdata");
        if (index != -1) {
            try {
                // Index 1200 also logs its source event before routing.
                if(index == 1200){
                    UmengUtil.onEvent(this, "ydt_011_e004","话题标签页来源", "弹窗");
                }
                transfer(index, msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Removed from this Intent object, so a later read of the same intent no longer sees
            // the flag.
            intent.removeExtra("transfer");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void transfer(int index, String msg) throws Exception {
        // Index 100 opens nothing. Otherwise, when the factory returns no intent, an update check
        // may run with no listener.
        if (index == 100) {
            return;
        }
        // msg is JSON text; alertImageClick builds one with type, title, message, data and an
        // optional data_ext key.
        Intent intent = PushIntentFactory.getItent(this, index, msg, false);
        if (intent != null) {
            startActivity(intent);
        } else {
            PushIntentFactory.checkUpdate(this, index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 515 is the request code onMessageClick uses for the message screen; on RESULT_OK the
        // mine fragment reloads its unread count if it is attached.
        if (requestCode == 515) {
            if (resultCode == RESULT_OK) {
                if (mMineFragment != null && mMineFragment.isAdded()) {
                    mMineFragment.requestUnReadMsg();
                }
            }
        } else if(IntentUtils.REQUEST_CODE_LOGIN == requestCode){
            if(-890 == resultCode){
                return;
            }
            // Moves to the last page only when the login state changed, the login was started from
            // the mine tab and the user is now logged in. The target is the pager's child view
            // count minus one.
            if(AppShareUtil.getInstance(this).getLoginStateChange() && mIsClickMe){
                if(isLogin()){
                    mViewPager.setCurrentItem(mViewPager.getChildCount() - 1, false);
                }
            }
        } else {
            // Other request codes, such as REQUEST_PUBLISH from gotoPublishRecord, go to the mine
            // fragment when it exists.
            if (mMineFragment != null) {
                // For example, the Constant.REQUEST_PUBLISH result started by gotoPublishRecord
                // arrives here.
                mMineFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Cleared after every result, so a stale mine-tab tap cannot affect a later login result.
        mIsClickMe = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateSelectedTabStatus(position);
        // A no-op after the dialog has been shown once, or when no alert image is configured.
        showAlertImage(position);

        // Leaving the index page hides its follow tags; leaving the photo page, below, closes its
        // category view.
        if (position != 0) {
            if (mIndexFragment != null && mIndexFragment.isAdded()) {
                mIndexFragment.hideFollowTags();
            }
        }

        switch (position) {
            case 0:
                UmengUtil.onEvent(this,"ydt_010_e001","列表页展示情况","首页");
                break;
            case 1:
                UmengUtil.onEvent(this,"ydt_010_e001","列表页展示情况","看图页");
                break;
            case 2:
                if (isLogin()) {
                    UmengUtil.onEvent(this, "ydt_010_e001", "列表页展示情况", "收藏页");
                }else{
                    UmengUtil.onEvent(this, "ydt_010_e001", "列表页展示情况", "未登录的收藏页");
                }
                break;
            case 3:
                UmengUtil.onEvent(this,"ydt_010_e001","列表页展示情况","我页");
                break;
            default:break;
        }

        if(position != 1){
            if (mPhotoIndexFragment != null && mPhotoIndexFragment.isAdded()) {
                mPhotoIndexFragment.closeCategoryView();
            }
        }

        // The top bar is shown on every page and then hidden again for the mine page.
        mLayoutTopBarContainer.setVisibility(View.VISIBLE);
        if (position == 3) {
            mLayoutTopBarContainer.setVisibility(View.GONE);
            AppShareUtil instance = AppShareUtil.getInstance(this);
            // Either success flag clears only the publish-case flag; the record flag is left as it
            // is.
            if (instance.getPublishCaseSuccess() || instance.getRecordSuccess()) {
                AppShareUtil.getInstance(this).setPublishCaseSuccess(false);
            }

            // The mine fragment's login check runs 200 ms later and only if the fragment is
            // attached.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMineFragment != null && mMineFragment.isAdded()) {
                        mMineFragment.checkedLoginStats();
                    }
                }
            }, 200);
        } else if(position == 1){
            if(mPhotoIndexFragment == null){
                return;
            }
            // The photo page calls reloadData when isWillLoadData returns false and doLoadData
            // otherwise; both run 200 ms later.
            if(!mPhotoIndexFragment.isWillLoadData()){
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPhotoIndexFragment.reloadData();
                    }
                }, 200);
            }else {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPhotoIndexFragment.doLoadData();
                    }
                }, 200);
            }
        } else if(position == 2) {
            if(mDecoratingFragment == null) {
                return;
            }
            // The decorating page loads its data 200 ms after being selected.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDecoratingFragment.doLoadData();
                }
            }, 200);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Always returns false, so key events are never consumed here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
        }
        return false;
    }

    /**
     * 收到未读消息的推送广播
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnReadedMsgEvent(UnReadMsgChangeEvent event) {
        updateMessageState(event.getUnreadCount());
    }

    public void updateMessageState(int unreadCount) {
        // Zero hides the badge completely (GONE).
        if (unreadCount == 0) {
            mMsgTvReadState.setVisibility(View.GONE);
        } else {
            // Any other count, including a negative one, sets the text while the badge is
            // INVISIBLE, so it is measured without being seen. After layout it is placed and then
            // shown 50 ms later.
            mMsgTvReadState.setVisibility(View.INVISIBLE);
            mMsgTvReadState.setText(String.valueOf(unreadCount));
            ScrollUtils.addOnGlobalLayoutListener(mMsgTvReadState, new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mMsgTvReadState.getLayoutParams();
                    // Centres the badge on the icon's right edge. Example: icon left 40 px, icon
                    // width 24 px and badge width 16 px give a margin of 40 + 24 - 8 = 56.
                    int left = mMsgIvReadState.getLeft() + mMsgIvReadState.getWidth()
                            - mMsgTvReadState.getWidth() / 2;
                    lp.setMargins(left, 0, 0, 0);
                    mMsgTvReadState.setLayoutParams(lp);
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMsgTvReadState.setVisibility(View.VISIBLE);
                        }
                    }, 50);
                }
            });
        }
    }

    /**
     * When logged out, the call leaves the point as it is.
     */
    public void setViewRedPointTab4(boolean show) {
        if (isLogin()) {
            mViewRedPointTab4.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void gotoPublishRecord() {
        UmengUtil.onEvent(this,"ydt_010_e001","列表页展示情况","发布页");

        // The "start" extra is true. The result comes back with Constant.REQUEST_PUBLISH and
        // onActivityResult forwards it to the mine fragment.
        Intent intent = new Intent(this, RecordSelectPicActivity.class);
        intent.putExtra("start", true);
        startActivityForResult(intent, Constant.REQUEST_PUBLISH);
    }

    protected void gotoPublishArticle() {
        // The article path goes through the camera permission check in requestPermission, which
        // opens the QR scan screen.
        requestPermission();
    }

    /**
     * Resumes this user's locally saved case: step 0 or 1 reopens NewCaseActivity at that step,
     * and step 2 or higher opens the third-step editor with edit mode 1. With no saved record, the
     * step and case id are reset and editing starts at step 0. Example: saved step 1 gives
     * current_step 1; saved step 3 gives NewCaseStepThreeActivity. mUserInfo is read directly, so
     * callers check isLogin first.
     */
    @Override
    protected void gotoPublishCase() {
        UserCaseIdInfo userCaseIdInfo = UserCaseIdInfo.findByUserId(this, mUserInfo.getUser_id());
        if (userCaseIdInfo != null) {
            int step = userCaseIdInfo.getStep();
            AppShareUtil.getInstance(this).setNewCaseStep(step);//设置
            AppShareUtil.getInstance(this).saveCaseId(userCaseIdInfo.getCaseId());
            if (step < 2) {
                Intent intent = new Intent(this, NewCaseActivity.class);
                intent.putExtra("current_step", step);
                intent.putExtra("from", 0);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, NewCaseStepThreeActivity.class);
                AppShareUtil.getInstance(this).setCaseEditMode(1);
                intent.putExtra("from", 0);
                startActivity(intent);
            }
        } else {
            AppShareUtil.getInstance(this).setNewCaseStep(0);//设置
            AppShareUtil.getInstance(this).saveCaseId("");
            Intent intent = new Intent(this, NewCaseActivity.class);
            intent.putExtra("current_step", 0);
            intent.putExtra("from", 0);
            startActivity(intent);
        }
    }

    //<editor-fold desc="点击发布">
    @OnClick({ R.id.ll_publish_root})
    public void onPublisContainer() {
    }

    @OnClick(R.id.tv_publish_case)
    public void onPublishCaseClick() {
        // The case option reuses onDialogCancle, which holds the login and phone-binding checks
        // for case publishing.
        UmengUtil.onEvent(this, "ydt_008_e003", "发布按钮", "全屋记");
        mPublishView.setVisibility(View.GONE);
        onDialogCancle();
    }

    @OnClick(R.id.tv_publish_article)
    public void onPublishArticle() {
        UmengUtil.onEvent(this, "ydt_008_e003", "发布按钮", "达人说");
        mPublishView.setVisibility(View.GONE);
        // The source event depends on the current tab: 0 for the index, 1 for the collection page,
        // and any other tab counts as the personal centre plus an extra button event.
        if (mViewPager.getCurrentItem() == 0) {
            UmengUtil.onEvent(this, "ydt_008_e001", "发布页来源", "首页");
        }else if(mViewPager.getCurrentItem() == 1){
            UmengUtil.onEvent(this, "ydt_008_e001", "发布页来源", "合辑页");
        }
        else {
            UmengUtil.onEvent(this, "ydt_008_e001", "发布页来源", "个人中心页");
            UmengUtil.onEvent(this, "ydt_004_e001", "按钮点击分布", "发布");
        }

        // Logged-in users either refresh their phone binding with mIsGotoPublishPhoto set to true,
        // or continue to gotoPublishArticle; logged-out users are sent to login.
        if (isLogin()) {
            if (Global.needBindingPhoneBeforePublishPhoto(this)) {
                mIsGotoPublishPhoto = true;
                refreshUserIsBindingPhone();
            } else {
                gotoPublishArticle();
            }
        } else {
            IntentUtils.login(this);
        }
    }

    /**
     * Same source logging and login and binding checks as onPublishArticle, ending in
     * gotoPublishRecord.
     */
    @OnClick(R.id.tv_publish_picture)
    public void onPublishRecordClick() {
        mPublishView.setVisibility(View.GONE);
        UmengUtil.onEvent(this,"ydt_008_e003","发布按钮","图片");
        if (mViewPager.getCurrentItem() == 0) {
            UmengUtil.onEvent(this, "ydt_008_e001", "发布页来源", "首页");
        }else if(mViewPager.getCurrentItem() == 1){
            UmengUtil.onEvent(this, "ydt_008_e001", "发布页来源", "合辑页");
        }
        else {
            UmengUtil.onEvent(this, "ydt_008_e001", "发布页来源", "个人中心页");
            UmengUtil.onEvent(this, "ydt_004_e001", "按钮点击分布", "发布");
        }

        if (isLogin()) {
            if (Global.needBindingPhoneBeforePublishPhoto(this)) {
                mIsGotoPublishPhoto = true;
                refreshUserIsBindingPhone();
            } else {
                gotoPublishRecord();
            }
        } else {
            IntentUtils.login(this);
        }
    }

    //</editor-fold>

    @Override
    public void onLoginChange(boolean isOffClick) {
        // Keeps the analytics user identity in step with the login state. On the mine page, a
        // change that was not an off-click also clears the message badge.
        if (isLogin()) {
            GrowingIOUtil.setUserProperty(mUserInfo.getUser_id(), mUserInfo.getUser_name());
            GrowingIOUtil.setUserId(mUserInfo.getUser_id());
        } else {
            GrowingIOUtil.clearUserId();
        }
        if (mViewPager.getCurrentItem() == 3) {
            if (!isOffClick)
                updateMessageState(0);
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState, int detY) {
    }

    /**
     * Reopens the case editor from the step stored in AppShareUtil with edit mode 1: a step below
     * 2 goes to NewCaseActivity, any other step to the third-step screen.
     */
    @Override
    public void onExit() {
        AppShareUtil.getInstance(this).setCaseEditMode(1);
        int currentStep = AppShareUtil.getInstance(this).getNewCaseStep();
        if (currentStep < 2) {
            Intent intent = new Intent(this, NewCaseActivity.class);
            intent.putExtra("current_step", currentStep);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, NewCaseStepThreeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDialogCancle() {
        if (isLogin()) {
            // Sets mIsGotoPublishPhoto to false, where the photo and article options set it to
            // true, before refreshUserIsBindingPhone.
            if (Global.needBindingPhoneBeforePublisArticle(this)) {
                mIsGotoPublishPhoto = false;
                refreshUserIsBindingPhone();
            } else {
                gotoPublishCase();
            }
        } else {
            IntentUtils.login(this);
        }
    }

    /**
     * 展示广告图片<br>
     */
    private void showAlertImage(int currentPosition) {
        if (mIsAlertImgShown) {
            return;
        }
        // Nothing is shown until checkAlertImage has loaded both the position and the dialog
        // builder.
        if (TextUtils.isEmpty(mAlertImagePosition) || mAlertImageDialogBuilder == null) {
            return;
        }
        // Matches the 1-based tab number: position "2" matches currentPosition 1.
        if (("" + (currentPosition + 1)).equals(mAlertImagePosition)) {
            //索引1为看图选择界面
            if (currentPosition == 1 && mPhotoIndexFragment != null && mPhotoIndexFragment.isAdded()) {
                // On the photo page, a true result from loadFilterData defers the dialog and
                // leaves mIsAlertImgShown false, so a later page selection can show it.
                if (mPhotoIndexFragment.loadFilterData()) {
                    return;
                }
            }
            // The alert state is cleared and marked as shown in AppShareUtil before the dialog
            // opens 600 ms later.
            AppShareUtil.getInstance(this).clearAlertImage();
            AppShareUtil.getInstance(this).setAlertImgShow();
            mIsAlertImgShown = true;
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAlertImageDialogBuilder.show();
                }
            }, 600);
        }
    }

    /**
     * Reads whether an alert is pending, then loads the cached AlertImage. If the cache is empty,
     * the builder stays null and nothing is shown, but mIsAlertImg stays true, which still
     * suppresses the update check in onCreate. Otherwise it tries page 0 right away.
     */
    private void checkAlertImage() {
        mIsAlertImg = AppShareUtil.getInstance(this).getAlertImage();
        if (mIsAlertImg) {
            alertImage = (AlertImage) ACache.get(this).getAsObject(ALERT_IMAGE_CACHE);
            if (alertImage == null) {
                return;
            }
            mAlertImagePosition = alertImage.getPosition();
            mAlertImageDialogBuilder = AlertImageDialogBuilder
                    .getInstance(this)
                    .withImageUrl(alertImage.getImage())
                    .setImageClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertImageClick();
                        }
                    });
            showAlertImage(0);
        }

    }

    /**
     * Builds a push-style JSON payload from the alert. Type 600 switches to the mine tab, type 100
     * to the index tab, -1 does nothing, and any other type is passed to transfer. A non-numeric
     * type throws NumberFormatException, which the catch below prints.
     */
    private void alertImageClick() {
        if (alertImage == null)
            return;
        try {
            String data = alertImage.getData();
            String type = alertImage.getType();
            JSONObject jo = new JSONObject();
            jo.put("type", type);
            jo.put("title", "title");
            jo.put("message", "message");
            jo.put("data", data);
            if (alertImage.getDataExt() != null)
                jo.put("data_ext", new Gson().toJson(alertImage.getDataExt()));
            if (Integer.parseInt(type) == 600) {
                translateTab(3);
            } else if (Integer.parseInt(type) == 100) {
                translateTab(0);
            } else {
                String msg = jo.toString();
                if (Integer.parseInt(type) != -1) {
                    transfer(Integer.parseInt(type), msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips when the pager is null or already on the target; otherwise posts through the pager
     * after 300 ms and calls setCurrentItem without the false flag used elsewhere.
     */
    private void translateTab(final int position) {
        if (mViewPager == null || mViewPager.getCurrentItem() == position) {
            return;
        }
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(position);
            }
        }, 300);
    }


    private void loginEveryday() {
        if (!isLogin()) {
            return;
        }
        // The callback holds the activity weakly, and the request is a GET to /global/loginscore
        // with userId and token.
        NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<>(this, new LoginEveryday(this));
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        client.get("/global/loginscore", params, BaseFavResponse.class);
    }

    private void onLoginEveryday(BaseFavResponse response) {
        // A toast is shown only for a non-error response with a positive score.
        if (response != null && !response.isError() &&
                response.getData() != null && response.getData().getScore() > 0) {
            ToastUtil.toastLogin(this, response.getData().getScore());
        }
    }

    /**
     * No request is sent unless logged in; the raw string body returns through onStringReqSuccess.
     */
    private void requestDrafts() {
        NoLeakHttpClient client = new NoLeakHttpClient(this, new RequestDetailCallback(this));
        Map<String, String> params = new ArrayMap<>();
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
            client.get("/newcase/getDraft", params);
        }
    }

    private void onReqDraftSuccess(String response) {
        NewCaseDetailResponse detailResponse = new Gson().fromJson(response, NewCaseDetailResponse.class);
        // An error response falls back to the normal case-publish path and then toasts the server
        // message.
        if (detailResponse.isError()) {
            onDialogCancle();
            ToastUtil.toast(this, detailResponse.getMessage());
            return;
        }
        CaseEntity entity = detailResponse.getData().getInfo();
        String caseId = entity.getGroupId();
        UserCaseIdInfo userCaseIdInfo = new UserCaseIdInfo();
        userCaseIdInfo.setCaseId(caseId);
        userCaseIdInfo.setUserId(entity.getUserId());
        userCaseIdInfo.setWeb(1);

        //基本信息
        HouseInfo houseInfo = new HouseInfo();
        houseInfo.setCaseId(caseId);
        houseInfo.setSize(entity.getSize());
        houseInfo.setSizeId(Integer.parseInt(entity.getSizeId()));
        houseInfo.setStyle(entity.getStyle());
        houseInfo.setStyleId(Integer.parseInt(entity.getStyleId()));
        houseInfo.setArea(entity.getArea());
        houseInfo.setAreaId(Integer.parseInt(entity.getAreaId()));
        houseInfo.setExpend(entity.getBudget());
        houseInfo.setExpendId(Integer.parseInt(entity.getBudgetId()));

        //达人信息
        MasterOfHouseInfo masterOfHouseInfo = detailResponse.getData().getAuthorInfo();
        if (masterOfHouseInfo == null) {
            masterOfHouseInfo = new MasterOfHouseInfo();
        }
        masterOfHouseInfo.setCaseId(caseId);
        masterOfHouseInfo.editWebStore(this);

        //案例信息
        if (!TextUtils.isEmpty(entity.getTitle())) {
            CaseInfo caseInfo = new CaseInfo();
            caseInfo.setCaseId(caseId);
            caseInfo.setCover(entity.getCover());
            caseInfo.setTitle(entity.getTitle());
            caseInfo.setPre(entity.getContent());
            caseInfo.editWebStore(this);
        }

        //引导项
        List<GuideEntity> guideItems = new ArrayList<>();
        String[] guideName = getResources().getStringArray(R.array.guidename);
        List<String> titles = new ArrayList<>();

        Map<String, Integer> map = new ArrayMap<>();
        for (int i = 0; i < guideName.length; i++) {
            map.put(guideName[i], i);
            titles.add(guideName[i]);
        }
        List<String> menu = detailResponse.getData().getMenu();
        List<Integer> removeIndex = new ArrayList<>();
        // Example: guidename [A, B, C] and menu [户型图, B, X] give B (index 1, ICON_RESC[1]), X
        // (index 2, default icon), A (0), C (1), then the custom item at index 4.
        for (int i = 0; i < menu.size(); i++) {
            String content = menu.get(i);
            if (!"户型图".equals(content)) {
                GuideEntity entity1 = new GuideEntity();
                entity1.setTitle(content);
                entity1.setIndex(i);
                entity1.setCaseId(caseId);
                if (map.containsKey(content)) {
                    int index = map.get(content);
                    entity1.setIconRes(Constant.ICON_RESC[index]);
                    titles.remove(content);
                    removeIndex.add(index);
                } else {
                    entity1.setIconRes(R.drawable.nc_guide_mycustomer);
                }
                guideItems.add(entity1);
            }
        }
        for (int i = 0; i < titles.size(); i++) {
            GuideEntity entity1 = new GuideEntity(titles.get(i), Constant.ICON_RESC[map.get(titles.get(i))], i);
            entity1.setCaseId(caseId);
            guideItems.add(entity1);
        }
        map.clear();
        titles.clear();
        removeIndex.clear();
        GuideEntity guideEntity = new GuideEntity("自定义", R.drawable.nc_guide_10, guideItems.size());
        guideEntity.setCaseId(caseId);
        guideItems.add(guideEntity);


        //空间
        try {
            // Space content: for each menu name, data.spaces[name] becomes SpaceInfo rows, with
            // match details when present. Empty lists are skipped. A missing key throws
            // JSONException, which stops the loop and is printed.
            JSONObject jo = new JSONObject(response);
            JSONObject spaces = jo.getJSONObject("data").getJSONObject("spaces");
            List<SpaceInfo> spaceInfos = new ArrayList<>();
            for (String space : menu) {
                JSONArray jsonArray = spaces.getJSONArray(space);
                List<SpaceContentItem> list = new Gson().fromJson(jsonArray.toString()
                        , new TypeToken<ArrayList<SpaceContentItem>>() {
                        }.getType());
                if (list == null || list.size() <= 0)
                    continue;
                for (SpaceContentItem item : list) {
                    SpaceInfo spaceInfo = new SpaceInfo();
                    spaceInfo.setCaseId(caseId);
                    spaceInfo.setSectionId(item.getSectionID());
                    spaceInfo.setSpaceName(space);
                    spaceInfo.setQuestion(item.getQuestion());
                    spaceInfo.setContent(item.getContent());
                    if (item.getMatch() != null) {
                        spaceInfo.setImage(item.getMatch().getNormal_image());
                        spaceInfo.setOriginImage(item.getMatch().getImage());
                        spaceInfo.setMatchId(item.getMatchId());
                        spaceInfo.setMatchInfo(new Gson().toJson(item.getMatch()));
                    }
                    spaceInfos.add(spaceInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog gets this activity as its listener, and its onExit and onDialogCancle both
        // open the case editor.
        WarningDialog warningDialog = new WarningDialog(this, "前方已有草稿数据, 是否覆盖本地的草稿?", "否", "覆盖");
        warningDialog.setOnExitClickListener(this);
        warningDialog.show();
    }

    private void onReqDraftStart() {
        mProgressBar.show();
    }

    private void onReqDraftError(VolleyError error) {
        ToastUtil.toast(this, "检查草稿失败");
    }

    private void onReqDraftFinish() {
        mProgressBar.dismiss();
    }

    /**
     * Holds the activity weakly, so a pending request does not keep it alive, and each callback is
     * dropped once the activity has been collected. The typed onSuccess is empty; the draft body
     * arrives through onStringReqSuccess.
     */
    static class RequestDetailCallback implements RequestCallback<String> {

        private WeakReference<MainActivity> mAct;

        public RequestDetailCallback(MainActivity act) {
            mAct = new WeakReference<>(act);
        }

        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().onReqDraftStart();
            }
        }

        @Override
        public void onSuccess(String response) {
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() != null) {
                mAct.get().onReqDraftError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mAct.get() != null) {
                mAct.get().onReqDraftFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {
            if (mAct.get() != null) {
                mAct.get().onReqDraftSuccess(response);
            }
        }

    }

    /**
     * Only onSuccess forwards to the activity; the other callbacks are empty.
     */
    static class LoginEveryday implements RequestCallback<BaseFavResponse> {

        WeakReference<MainActivity> mAct;

        public LoginEveryday(MainActivity act) {
            mAct = new WeakReference<>(act);
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (mAct.get() != null) {
                mAct.get().onLoginEveryday(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

    }

    /**
     * Looks up the platform "status_bar_height" dimen on API 19 and above; returns 0 on older
     * versions or when the resource is not found. initView uses StyleUtil's height instead.
     */
    protected int getStatusBarHeight() {
        int result = 0;
        int resourceId = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Tapping the current tab scrolls its fragment to the top; any other tab switch happens
     * without animation. The mine tab, when logged out, sets mIsClickMe and opens login instead,
     * so onActivityResult can move to the last page.
     */
    @OnClick({R.id.ll_tab_photos, R.id.ll_tab_index, R.id.ll_tab_fav, R.id.ll_tab_mine})
    public void onTabClick(View v) {
        mIsClickMe = false;
        switch (v.getId()) {
            case R.id.ll_tab_photos:
                if (mViewPager.getCurrentItem() == 1) {
                    mPhotoIndexFragment.scrollToTop();
                } else {
                    mViewPager.setCurrentItem(1, false);
                }
                break;
            case R.id.ll_tab_index:
                if (mViewPager.getCurrentItem() == 0) {
                    mIndexFragment.scrollToTop();
                } else {
                    mViewPager.setCurrentItem(0, false);
                }
                break;
            case R.id.ll_tab_fav:
                if (mViewPager.getCurrentItem() == 2) {
                    mDecoratingFragment.scrollToTop();
                } else {
                    mViewPager.setCurrentItem(2, false);
                }

                // The decorating red dot is hidden once, and "showdecorating" is recorded in
                // ACache.
                if (mViewRedDogDecorating.getVisibility() == View.VISIBLE) {
                    mViewRedDogDecorating.setVisibility(View.GONE);
                    ACache.get(this).put("showdecorating", "1");
                }
                break;
            case R.id.ll_tab_mine:
                if (!isLogin()) {
                    mIsClickMe = true;
                    IntentUtils.login(this);
                } else {
                    mViewPager.setCurrentItem(3, false);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.icon_search)
    public void onSearchClick() {
        // Off the index page, the index fragment's follow tags are hidden before search opens.
        if (mViewPager.getCurrentItem() != 0) {
            if (mIndexFragment != null && mIndexFragment.isAdded()) {
                mIndexFragment.hideFollowTags();
            }
        }
        UmengUtil.onEvent(this, "ydt_001_e001",
                "模块点击分布", "搜索");
        startActivity(new Intent(this, SearchActivity.class));
    }

    @OnClick(R.id.tv_btn_publish)
    public void onPublishClick() {
        // Opens the publish chooser; on the index page it also hides the follow tags.
        mPublishView.setVisibility(View.VISIBLE);
        if (mViewPager.getCurrentItem() == 0) {
            mIndexFragment.hideFollowTags();
        }
    }

    /**
     * Lets child fragments return to the index, but only from the mine page.
     */
    public void goHomeForChildFragment() {
        if (mViewPager.getCurrentItem() == 3) {
            mViewPager.setCurrentItem(0, false);
        }
    }

    @OnClick(R.id.iv_dialog_index_ad_close)
    public void onClose() {
        mPublishView.setVisibility(View.GONE);
    }

    /**
     * 收到更新关注标签的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFollowerCountChange(FollowCountChangeEvent event) {
        // Forwards follower count changes to the mine fragment when it is attached.
        if (mMineFragment != null && mMineFragment.isAdded()) {
            mMineFragment.updateFollowerCount(event);
        }
    }

    @OnClick(R.id.iv_debuttool)
    public void onDebugToolsClick() {
        startActivity(new Intent(this, DebugToolListActivity.class));
    }

    @OnClick(R.id.layout_message)
    public void onMessageClick() {
        if (mViewPager.getCurrentItem() != 0) {
            if (mIndexFragment != null && mIndexFragment.isAdded()) {
                mIndexFragment.hideFollowTags();
            }
        }
        // Logged-out users go to login and return before the analytics event.
        if (!isLogin()) {
            IntentUtils.login(this);
            return;
        }

        // Delegates to the mine fragment when it is attached; otherwise opens messages with code
        // 515 so onActivityResult refreshes the unread count.
        if (mMineFragment != null && mMineFragment.isAdded()) {
            mMineFragment.onMessageClick();
        } else {
            startActivityForResult(new Intent(this, UserMessageActvity.class),
                    515);
        }
        UmengUtil.onEvent(this, "ydt_001_e001",
                "模块点击分布", "消息");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the method annotated with the granted request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(RC_CAMERA)
    private void requestPermission() {
        // With the camera permission, the article red dots are cleared once
        // ("showRedPoint_Article" is stored in ACache) and the scan screen opens. Without it, the
        // permission is requested with a rationale, and on grant this method runs again.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            if (mViewRedDogArticleTip1.getVisibility() == View.VISIBLE
                    || mViewRedDogArticleTip2.getVisibility() == View.VISIBLE) {
                mViewRedDogArticleTip1.setVisibility(View.GONE);
                mViewRedDogArticleTip2.setVisibility(View.GONE);
                ACache.get(this).put("showRedPoint_Article", "1");
            }
            UmengUtil.onEvent(MainActivity.this, "ydt_010_e001", "列表页展示情况", "发布达人说");
            startActivity(new Intent(this, LoginScanActivity.class));
        } else {
            EasyPermissions.requestPermissions(this,
                    "扫描二维码需要获取相机权限",
                    RC_CAMERA, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
