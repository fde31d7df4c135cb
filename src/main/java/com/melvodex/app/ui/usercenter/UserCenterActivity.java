/*
 * Shows a profile page for a user or a shop, chosen by the "id", "isme" and "isshop" intent
 * extras, or by the "id" query parameter of a launching URI. For the own profile, onCreate builds
 * the diary layout at once; otherwise it calls /user/info or /shop/info, and setupUserCenter
 * routes the response by shop flag, roleType and vip to a business header with one of three shop
 * fragments, a designer fragment, or the diary fragment. mUserType records which layout was built,
 * and sharing and follow updates branch on it. Fragment scroll callbacks and EventBus events fade
 * a name-and-avatar strip into the toolbar.
 */
package com.melvodex.app.ui.usercenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.mtl.log.a_2;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.melvodex.app.Global;
import com.melvodex.app.HostConfig;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.dialog.TargetDialog;
import com.melvodex.app.common.event.FollowCountChangeEvent;
import com.melvodex.app.common.listener.UserCenterTabClickListener;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.BitmapCompressUtil;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.FastBlurUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.ImageLoaderUtils;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.ShopUserInfo;
import com.melvodex.app.entity.UserRoleDesc;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.UserInfoResponse;
import com.melvodex.app.ui.BaseFollowerActivity;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.ui.usercenter.userpublish.UserPublishActivity;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the scroll listener for the diary and business fragments and as the tab click listener
 * for the diary fragment; mUserInfo, mToolbar and mStateView are not declared here and are
 * inherited.
 */
public class UserCenterActivity extends BaseFollowerActivity implements UserDiaryHomeFragment.OnUserRecordScrollListener,
        View.OnClickListener, UserBaseFragment.OnUserCenterContentScrollListener, UserCenterTabClickListener {
    private static final int MSG_BLUE = 0;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_PEMISSION = 10;
    /**
     * Profile or shop id, sent as userId or shop_id depending on mIsShop, and forwarded as an
     * extra to every screen this activity opens.
     */
    private String mUId;
    /**
     * Created lazily in requestUserInfo and reused on every reload, so retries share one callback.
     */
    private UserInfoCallback mUsersInfoCallback;
    private boolean mIsMe;
    /**
     * Set only when the id came from a launching URI; onBackPressed then opens MainActivity
     * instead of simply popping this screen.
     */
    private boolean mIsFromChrome = false;
    /**
     * Built on the first avatar or shop-tag click and reused afterwards; both click handlers share
     * it, so whichever builds it first fixes its role text.
     */
    private TargetDialog mTargetDialog;

    private UserDiaryHomeFragment mUserDiaryHomeFragment;
    private DesignerUserCentetFragment mDesignerUserCenterFragment;
    @BindView(R.id.followbutton)
    FollowButtonInToolbar mFollowButton;
    private BusinessUserCenterFragment mBusinessUserCenterFragment;
    private StorePhotoFragment mStorePhotoFragment;
    private BusinessVipOfflineUserCenterFragment mBusinessOfflineUserCenterFragment;

    @BindView(R.id.iv_header_toolbar)
    UserHeaderView mHeaderViewInToolbar;
    @BindView(R.id.tv_username_toolbar)
    TextView mTvUserNameInToolbar;

    /**
     * Never assigned a positive value in this class, so getToolbarHeight falls back to the
     * measured toolbar height.
     */
    private int mToolbarHeight = 0;
    @BindView(R.id.ll_userinfo_container_toolbar)
    View mViewUserInfoInToolbar;

    /**
     * From the "isshop" extra; selects the /shop/info request, the white share menu and the white
     * toolbar styling.
     */
    private boolean mIsShop = false;
    private ShopUserInfo mShopUserInfo;
    /**
     * Layout code: "0" diary, "2" designer, "3" business; onShareClick switches on it, and
     * updateFollowSuccess forwards follow changes only for "0" and "2".
     */
    private String mUserType = "0";
    private View mBusinessHeaderContainer;
    private TextView mTvBusinessName;
    private LinearLayout mLLBusinessUserInfo;
    private SimpleDraweeView mIvBusinessHeader;
    private SimpleDraweeView mIvBusinessHeaderBg;
    private View mViewBusinessInfoContainer;
    /**
     * True once setupBusinessUserCenter has run; call() then dials mShopPhone instead of the
     * designer's mobile.
     */
    private boolean mIsSetupBusiness = false;
    private View mViewRoleTagContainer;
    private AppCompatImageView mIvTagBg;
    private View mViewShopOrLocation;
    private ImageView mIvShopOrLocationIcon;
    private TextView mTvShopOrLocationDesc;
    private View mViewArrowRight;
    private View mViewContactShop;
    private TextView mTvShopDesc;
    /**
     * Set only for offline shops, from their tel field; the contact row is shown only when it is
     * non-empty.
     */
    private String mShopPhone;
    private View mViewShopGuide;

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because EventBus rejects registering the same subscriber twice, and onResume
        // runs again after every pause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Analytics page-view event, sent on every resume, not only on creation.
        UmengUtil.onEvent(this, "ydt_010_e001", "列表页展示情况",
                "用户个人中心页");

        AppShareUtil shareUtil = AppShareUtil.getInstance(this);
        // These flags are set elsewhere after a successful publish or record; they are cleared
        // here, so each success triggers one refresh.
        if (shareUtil.getPublishCaseSuccess() || shareUtil.getRecordSuccess()) {
            shareUtil.setPublishCaseSuccess(false);
            shareUtil.clearRecordSuccess();

            // In the non-own case the diary fragment only exists after the info request returns,
            // hence the null and isAdded checks.
            if(mUserDiaryHomeFragment != null && mUserDiaryHomeFragment.isAdded()) {
                mUserDiaryHomeFragment.refreshWhileDoSuccess();
            }
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume; while paused, this activity receives no scroll or follow-count events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Toolbar taps go to onClick, which scrolls every existing content fragment back to the
        // top.
        mToolbar.setOnClickListener(this);
        // Starts transparent; the scroll handlers switch to an opaque background once progress
        // reaches 1.
        mToolbar.setBackgroundResource(R.color.transparency);
        setAppTitle("");

        mUId = getIntent().getStringExtra("id");
        mIsMe = getIntent().getBooleanExtra("isme", false);
        mIsShop = getIntent().getBooleanExtra("isshop", false);

        // Shop pages use a different immersive style with a white back arrow and white toolbar
        // name, overriding the black icon from getNavigationIcon.
        if (!mIsShop) {
            StyleUtil.immersionWindow(getWindow(), false);
        } else {
            StyleUtil.immersionWindowForCaseDetial(getWindow());
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            mTvUserNameInToolbar.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        // Without an "id" extra the screen was opened from a link; a URI whose query has id=123
        // gives mUId "123" and marks mIsFromChrome.
        if (TextUtils.isEmpty(mUId)) {
            // 收到来自 chrome 的链接
            Uri uri = getIntent().getData();
            if (uri != null) {
                mUId = uri.getQueryParameter("id");
                mIsFromChrome = true;
            }
        }
        // The own-profile path sends no request, and setupDefaultUserCenter reads mUserInfo
        // directly, so mUserInfo must already hold the user here.
        if (mIsMe) {
            // 使用 Fragment 展示个人信息
            isLogin();
            setupDefaultUserCenter();
        } else {
            requestUserInfo();
        }
    }

    @Override
    protected void updateFollowSuccess(String followStatus) {
        // Called with the new status after a follow request completes; the status is stored and
        // the button updated before the layouts are told.
        mUserInfo.setFollowStatus(followStatus);
        mFollowButton.setFollowStatus(followStatus);
        // Statuses "1" and "3" count as following and anything else as not; for example, "3" gives
        // follow true and "2" gives false.
        boolean follow = "1".equals(followStatus) || "3".equals(followStatus);
        // Only the designer and diary layouts receive the change directly; the business layout
        // ("3") gets only the posted event.
        if ("2".equals(mUserType)) {
            if (mDesignerUserCenterFragment != null) {
                mDesignerUserCenterFragment.followerUpdate(follow);
            }
        } else if ("0".equals(mUserType)) {
            if (mUserDiaryHomeFragment != null) {
                mUserDiaryHomeFragment.followerUpdate(follow);
            }
        }

        // Posted to all subscribers; this activity's own onUpdateFollowerCountChange acts on it
        // only for the own profile.
        FollowCountChangeEvent event = new FollowCountChangeEvent(false, follow);
        EventBus.getDefault().post(event);
    }


    private void initDesignerUserCenter() {
        mUserType = "2";
        // Re-runs onPrepareOptionsMenu now that mUserInfo is set, so the share item appears.
        invalidateOptionsMenu();
        mDesignerUserCenterFragment = DesignerUserCentetFragment.newInstance(mUserInfo, mUId, mIsMe);
        // commitAllowingStateLoss is used because this runs from a network callback that may
        // arrive after the activity state was saved.
        getSupportFragmentManager().beginTransaction().add(R.id.dynamic_container, mDesignerUserCenterFragment).commitAllowingStateLoss();

        initUserInfoBar();
    }

    private void initBusinessUserCenter() {
        mUserType = "3";
        // Inflating replaces each ViewStub, so this method can run only once per activity; a
        // second findViewById for the stub id would return null.
        View headerView = ((ViewStub) findViewById(R.id.vs_busness_center_header)).inflate();
        mIvBusinessHeaderBg = (SimpleDraweeView) headerView.findViewById(R.id.iv_busness_usercenter_bg);

        mViewShopOrLocation = headerView.findViewById(R.id.ll_business_shop_or_location);
        mIvShopOrLocationIcon = (ImageView) headerView.findViewById(R.id.iv_guide_shop_or_location);
        mTvShopOrLocationDesc = (TextView) headerView.findViewById(R.id.tv_guide_shop_or_location);
        mViewArrowRight = headerView.findViewById(R.id.iv_arrow_right);
        mViewContactShop = headerView.findViewById(R.id.ll_contact_shop);
        mViewShopGuide = headerView.findViewById(R.id.ll_business_guide);
        mBusinessHeaderContainer = headerView.findViewById(R.id.fl_business_header_container);

        // Guide and contact rows are handled in onClick: opening the shop or map, and placing a
        // phone call.
        mViewShopGuide.setOnClickListener(this);
        mViewContactShop.setOnClickListener(this);

        View infoHeaderView = ((ViewStub) findViewById(R.id.vs_business_center_info)).inflate();
        mIvBusinessHeader = (SimpleDraweeView) infoHeaderView.findViewById(R.id.iv_business_header);
        mLLBusinessUserInfo = (LinearLayout) infoHeaderView.findViewById(R.id.ll_business_user_info);
        mTvShopDesc = (TextView) infoHeaderView.findViewById(R.id.tv_business_desc);
        mTvBusinessName = (TextView) infoHeaderView.findViewById(R.id.tv_shopname);

        mIvTagBg = (AppCompatImageView) infoHeaderView.findViewById(R.id.aiv_roletag);
        mViewBusinessInfoContainer = infoHeaderView.findViewById(R.id.ll_business_info_container);
        mViewRoleTagContainer = infoHeaderView.findViewById(R.id.fl_rolev_container);

        // Tapping the role tag or the shop name opens the role dialog through onShopAvatarClick.
        mViewRoleTagContainer.setOnClickListener(this);
        mTvBusinessName.setOnClickListener(this);
    }

    private void setupUserCenter(UserInfoResponse response) throws Exception {
        // The follow button is hidden first; only the designer and default branches below make it
        // visible again.
        mFollowButton.setVisibility(View.GONE);
        mUserInfo = response.getData().getUser();
        mShopUserInfo = response.getData().getShop();

        // A response without a user is only valid for shop pages; for a user id, nothing is added
        // and the state view is simply restored.
        if (mUserInfo == null) {
            // 有可能不是个人中心
            if (mIsShop) {
                initBusinessUserCenter();
                setupBusinessUserCenter(true);
            }
            return;
        }

        if (mIsShop) {
            initBusinessUserCenter();
            setupBusinessUserCenter(true);
        } else {

            String vip = mUserInfo.getVip();
            DebugUtil.log("vip --> " + vip);

            // roleType 1 builds the business layout; a user without a shop passes onlyShop true,
            // so the name comes from the response-level shop instead.
            if (mUserInfo.getRoleType() == 1) {
                // 加入商户个人中心的fragment
                initBusinessUserCenter();
                if (mUserInfo.getShop() == null) {
                    setupBusinessUserCenter(true);
                } else {
                    setupBusinessUserCenter(false);
                }
            } else if (mUserInfo.getRoleType() == 5 || gotoDesignerCenter(vip)) {
                if ("8".equals(mUserInfo.getVip()) || "10".equals(mUserInfo.getVip())) {
                    mFollowButton.setVisibility(View.GONE);
                } else {
                    mFollowButton.setVisibility(View.VISIBLE);
                }
                // 加入设计师个人中心的fragment
                initDesignerUserCenter();
                showFollowButton();
            } else {
                // All remaining users get the diary layout, with the follow button shown.
                mFollowButton.setVisibility(View.VISIBLE);
                // 个人中心的fragment
                setupDefaultUserCenter();
                showFollowButton();
            }
        }
    }

    /**
     * 是否跳转到设计师页面
     *
     * @param vip 用户类别
     * @return 是否跳转到设计师页面
     */
    private boolean gotoDesignerCenter(String vip) {
        // The literals call equals, so a null vip simply yields false.
        return "4".equals(vip) || "8".equals(vip) || "9".equals(vip) || "10".equals(vip);
    }

    /**
     * 显示关注按钮
     */
    private void showFollowButton() {
        if (mUserInfo == null) {
            return;
        }
        String followStatus = mUserInfo.getFollowStatus();
        // Passes the raw status code, using the same codes that updateFollowSuccess and
        // onFollowClick interpret.
        mFollowButton.setFollowStatus(followStatus);
    }

    private void setupBusinessUserCenter(boolean onlyShop) {
        invalidateOptionsMenu();

        // Lets call() choose the shop phone over the designer mobile.
        mIsSetupBusiness = true;

        // With onlyShop the header shows the shop name, or null when the response had no shop;
        // otherwise it shows the user's name.
        mTvBusinessName.setText(onlyShop ? (mShopUserInfo != null ? mShopUserInfo.getName() : null) : mUserInfo.getUser_name());
        if (!onlyShop) {
            // For a user with a shop, the user's own shop replaces the response-level shop for
            // every later step and for the click handlers.
            mShopUserInfo = mUserInfo.getShop();
        }


        if (mShopUserInfo != null) {
            // Without an introduction the description is hidden, and the info row is centred and
            // given the avatar's height so the name lines up with the avatar.
            if (!TextUtils.isEmpty(mShopUserInfo.getIntroduction())) {
                mTvShopDesc.setText(mShopUserInfo.getIntroduction());
            } else {
                mTvShopDesc.setVisibility(View.GONE);
                mLLBusinessUserInfo.setGravity(Gravity.CENTER_VERTICAL);
                mLLBusinessUserInfo.getLayoutParams().height = mIvBusinessHeader.getLayoutParams().height;
            }

            // Online shops show the shop icon, the arrow and the enter-shop text; offline shops
            // show the location icon and address, with the contact row only when a phone number
            // exists.
            mIvShopOrLocationIcon.setImageResource(mShopUserInfo.isOnline() ? R.drawable.ic_uc_shop : R.drawable.ic_uc_location);
            if (mShopUserInfo.isOnline()) {
                mViewArrowRight.setVisibility(View.VISIBLE);
                mViewContactShop.setVisibility(View.GONE);
                mTvShopOrLocationDesc.setText(R.string.comein_shop);
            } else {
                mTvShopOrLocationDesc.setText(mShopUserInfo.getAddress());
                mShopPhone = mShopUserInfo.getTel();
                if (TextUtils.isEmpty(mShopPhone)) {
                    mViewArrowRight.setVisibility(View.VISIBLE);
                    mViewContactShop.setVisibility(View.GONE);
                } else {
                    mViewArrowRight.setVisibility(View.GONE);
                    mViewContactShop.setVisibility(View.VISIBLE);
                }
            }
        }
        // The role tag appears only when a role description exists; role "5" tints it with the VIP
        // colour and any other role with black.
        if (onlyShop) {
            if (mShopUserInfo != null && mShopUserInfo.getRoleDesc() != null) {
                if ("5".equals(mShopUserInfo.getRole())) {
                    // vip shop
                    mIvTagBg.setColorFilter(ContextCompat.getColor(a_2.getContext(), R.color.shop_type_vip));
                } else {
                    mIvTagBg.setColorFilter(ContextCompat.getColor(a_2.getContext(), R.color.shop_type_black));
                }
                mViewRoleTagContainer.setVisibility(View.VISIBLE);
            } else {
                mViewRoleTagContainer.setVisibility(View.GONE);
            }
        } else {
            if (mShopUserInfo.getRoleDesc() == null) {
                mViewRoleTagContainer.setVisibility(View.GONE);
            } else {
                if ("5".equals(mShopUserInfo.getRole())) {
                    // vip shop
                    mIvTagBg.setColorFilter(ContextCompat.getColor(a_2.getContext(), R.color.shop_type_vip));
                } else {
                    mIvTagBg.setColorFilter(ContextCompat.getColor(a_2.getContext(), R.color.shop_type_black));
                }
                mViewRoleTagContainer.setVisibility(View.VISIBLE);
            }
        }

        // The title is made transparent because the name is shown in the header and the toolbar
        // strip instead.
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.transparency));

        // With no shop, no avatar, fragment or toolbar strip is set up, leaving only the inflated
        // header.
        if (mShopUserInfo != null) {
            GlideUtil.loadAvatar(this, mShopUserInfo.getCover(), mIvBusinessHeader);
            addBusinessFragment(mShopUserInfo.isOnline(), mShopUserInfo.getShopId(), mShopUserInfo.getVip());
            initShopInfoBar(mShopUserInfo);
        }
    }

    private void setupDefaultUserCenter() {
        invalidateOptionsMenu();

        mUserType = "0";
        addDynamic(mUserInfo.getUser_name());
        initUserInfoBar();
    }

    private void addBusinessFragment(boolean isOnline, String mShopId, String vip) {
        // Skipped while finishing so no fragment is added to an activity that is being closed.
        if (isFinishing()) {
            return;
        }
        // Online shops get BusinessUserCenterFragment; offline shops with vip "2" get the offline
        // VIP fragment; all other offline shops get the photo fragment with the lower header
        // image.
        if (isOnline) {
            mBusinessUserCenterFragment = BusinessUserCenterFragment.newInstance(mShopId, false);
            getSupportFragmentManager().beginTransaction().add(R.id.dynamic_container, mBusinessUserCenterFragment)
                    .commitAllowingStateLoss();
            mBusinessUserCenterFragment.setOnContentScrollListener(this);
            FrescoUtil.loadResources(this, R.drawable.bg_merchant_header_higher, mIvBusinessHeaderBg, false);
        } else if ("2".equals(vip)) {
            mBusinessOfflineUserCenterFragment = BusinessVipOfflineUserCenterFragment.newInstance(mShopId, false);
            getSupportFragmentManager().beginTransaction().add(R.id.dynamic_container, mBusinessOfflineUserCenterFragment)
                    .commitAllowingStateLoss();
            mBusinessOfflineUserCenterFragment.setOnContentScrollListener(this);
            FrescoUtil.loadResources(this, R.drawable.bg_merchant_header_higher, mIvBusinessHeaderBg, false);
        } else {
            mStorePhotoFragment = StorePhotoFragment.newInstance(mShopId, false);
            getSupportFragmentManager().beginTransaction().add(R.id.dynamic_container, mStorePhotoFragment)
                    .commitAllowingStateLoss();
            mStorePhotoFragment.setOnContentScrollListener(this);
            FrescoUtil.loadResources(this, R.drawable.bg_merchant_header_normal, mIvBusinessHeaderBg, false);

        }
    }

    /**
     * 展示 diary 动态 fragment
     *
     * @param userName
     */
    public void addDynamic(String userName) {
        // Skipped while finishing, as in addBusinessFragment.
        if (isFinishing()) {
            return;
        }
        // The fragment gets this activity as both tab and scroll listener; its tab clicks arrive
        // in the onTab methods below.
        mUserDiaryHomeFragment = UserDiaryHomeFragment.newInstance(mUserInfo, mUId, mIsMe);
        mUserDiaryHomeFragment.setTabClickListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.dynamic_container, mUserDiaryHomeFragment).commitAllowingStateLoss();
        mUserDiaryHomeFragment.setOnUserRecordScrollListener(this);
    }


    /**
     * 初始化用户信息
     */
    private void initUserInfoBar() {
        // Made visible but fully transparent; onDesignerScrollChange and onScrollContent raise its
        // alpha to 1 once progress reaches 1.
        mViewUserInfoInToolbar.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(mViewUserInfoInToolbar, 0f);
        mTvUserNameInToolbar.setText(mUserInfo.getUser_name());
        mHeaderViewInToolbar.setHeaderUrl(mUserInfo.getPic(), mUserInfo.getRole());
    }

    private void initShopInfoBar(ShopUserInfo shopUserInfo) {
        mViewUserInfoInToolbar.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(mViewUserInfoInToolbar, 0f);
        // Copies the name already written into the business header, so this must run after
        // setupBusinessUserCenter has set mTvBusinessName; the shop avatar is always drawn with
        // role "0".
        mTvUserNameInToolbar.setText(mTvBusinessName.getText());
        mHeaderViewInToolbar.setHeaderUrl(shopUserInfo.getCover(), "0");
    }

    /**
     * 获取用户的信息回调处理
     */
    static class UserInfoCallback implements RequestCallback<UserInfoResponse> {
        /**
         * A weak reference, so a pending request does not keep a closed activity alive; once the
         * activity has been collected, each callback does nothing.
         */
        WeakReference<UserCenterActivity> mAct;

        public UserInfoCallback(UserCenterActivity act) {
            mAct = new WeakReference<UserCenterActivity>(act);
        }

        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().onReqUserInfoStart();
            }
        }

        @Override
        public void onSuccess(UserInfoResponse response) {
            if (mAct.get() != null) {
                mAct.get().onReqUserInfoSuccess(response);
            }
        }

        @Override
        public void onStringReqSuccess(String s) {
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() != null) {
                mAct.get().onReqUserInfoError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mAct.get() != null) {
                mAct.get().onReqUserInfoFinish();
            }
        }
    }

    private void onReqUserInfoSuccess(UserInfoResponse response) {
        // A server-reported error shows its message as a toast, and no layout is built.
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            return;
        }
        // Any exception during setup is printed and swallowed, leaving whatever views and
        // fragments were added before it.
        try {
            setupUserCenter(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReqUserInfoStart() {
        mStateView.showProgress(true);
    }

    private void onReqUserInfoError(VolleyError error) {
        // The error is shown in the state view with the parent's reload handling; onReload
        // restores the view and sends the request again.
        ErrorHandle.error(this, mStateView, false, error);
    }

    private void onReqUserInfoFinish() {
        mStateView.restore();
    }

    private void requestUserInfo() {
        if (mUsersInfoCallback == null) {
            mUsersInfoCallback = new UserInfoCallback(this);
        }
        // The client is tagged with the local class name and holds only the weakly bound callback.
        NoLeakHttpClient<UserInfoResponse> client = new NoLeakHttpClient<>(getLocalClassName(), mUsersInfoCallback);
        Map<String, String> maps = new HashMap<String, String>();
        String url = null;
        // Shop pages send the id as shop_id to /shop/info; all others send it as userId to
        // /user/info. Both parse into UserInfoResponse.
        if (mIsShop) {
            maps.put("shop_id", mUId);
            url = "/shop/info";
        } else {
            maps.put("userId", mUId);
            url = "/user/info";
        }
        client.get(url, maps, UserInfoResponse.class);
    }

    /**
     * 跳转至用户发布页面
     *
     * @param isPublish
     */
    private void gotoPublishAct(boolean isPublish) {
        Intent intent = new Intent(this, UserPublishActivity.class);
        intent.putExtra("isme", mIsMe);
        // "ispublish" false is how the favourites tab is opened.
        intent.putExtra("ispublish", isPublish);
        intent.putExtra("id", mUId);
        startActivity(intent);
    }

    private void onUserCenterAvatarClick() {
        if (mUserInfo == null) {
            return;
        }

        try {
            // A non-numeric or null role throws and is caught; a role of 0 or below, or a missing
            // description, shows nothing.
            int role = Integer.parseInt(this.mUserInfo.getRole());
            if (role > 0) {
                UserRoleDesc desc = mUserInfo.getRoleDesc();
                if (desc != null) {
                    // The cached dialog keeps the role and text it was first built with.
                    if (mTargetDialog == null) {
                        mTargetDialog = new TargetDialog.Builder().setRole(this.mUserInfo.getRole()).setRoleName(desc.getTitle())
                                .setBio(desc.getDetail()).create(this);
                    }
                    mTargetDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onShopAvatarClick() {
        if (mShopUserInfo == null) {
            return;
        }

        try {
            // Same rules as onUserCenterAvatarClick, using the shop's role and description, and
            // sharing the same cached dialog.
            int role = Integer.parseInt(this.mShopUserInfo.getRole());
            if (role > 0) {
                UserRoleDesc desc = mShopUserInfo.getRoleDesc();
                if (desc != null) {
                    if (mTargetDialog == null) {
                        mTargetDialog = new TargetDialog.Builder().setRole(this.mShopUserInfo.getRole()).setRoleName(desc.getTitle())
                                .setBio(desc.getDetail()).create(this);
                    }
                    mTargetDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void publish() {
        Intent intent = new Intent(this, UserArticlesActivity.class);
        intent.putExtra("userid", mUId);
        intent.putExtra("fav", false);
        intent.putExtra("isme", mIsMe);
        startActivity(intent);
        umengEventClick("文章");
    }

    private void fav() {
        gotoPublishAct(false);
        umengEventClick("收藏");
    }

    private void comment() {
        Intent intent = new Intent(this, UserShoppingListActivity.class);
        intent.putExtra("isme", mIsMe);
        intent.putExtra("id", mUId);
        intent.putExtra("ispublish", true);
        // "hasrecord" is added only when the diary fragment exists, so the designer and business
        // layouts never send it.
        if (mUserDiaryHomeFragment != null) {
            intent.putExtra("hasrecord", mUserDiaryHomeFragment.hasRecorded());
        }
        startActivity(intent);
        umengEventClick("购物单");
    }

    @Override
    public void onRecordScroll(int scrollY) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shop pages always get the white share menu, even before the response arrives; user pages
        // get the dark one only after mUserInfo is set; the invalidateOptionsMenu calls above
        // trigger this again.
        if (mIsShop) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_share_white, menu);
            return true;
        }
        if (mUserInfo != null) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_share, menu);
            return true;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_share:
                onShareClick();
                break;
        }
        // Returns true for every item, so unmatched items are also treated as handled.
        return true;
    }

    @Override
    public void onReload() {
        mStateView.restore();
        requestUserInfo();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.usercenter_activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDesignerScrollChange(Float progress) {
        // Any Float posted on EventBus lands here; for example, 0.99 keeps the strip hidden on a
        // transparent toolbar, while 1.0 or more shows it on white.
        if (progress < 1f) {
            ViewHelper.setAlpha(mViewUserInfoInToolbar, 0f);
            mToolbar.setBackgroundResource(R.color.transparency);
        } else {
            ViewHelper.setAlpha(mViewUserInfoInToolbar, 1f);
            mToolbar.setBackgroundResource(R.color.white);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFollowerCountChange(FollowCountChangeEvent event) {
        // Only the own profile's diary fragment, once attached, updates its counts; all other
        // pages ignore the event.
        if (!mIsMe || mUserDiaryHomeFragment == null || !mUserDiaryHomeFragment.isAdded()) {
            return;
        }

        mUserDiaryHomeFragment.updateFollowerCount(event);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the system dimension by name; the result stays 0 when no such resource exists.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar: // 回头部顶部
                // Every fragment that was created is scrolled, and the null checks skip those
                // never built for this layout.
                if (mUserDiaryHomeFragment != null) {
                    mUserDiaryHomeFragment.smoothScrollToTop();
                }
                if (mDesignerUserCenterFragment != null) {
                    mDesignerUserCenterFragment.smoothScrollToTop();
                }
                if (mStorePhotoFragment != null) {
                    mStorePhotoFragment.smoothScrollToTop();
                }
                if (mBusinessUserCenterFragment != null) {
                    mBusinessUserCenterFragment.smoothScrollToTop();
                }
                if (mBusinessOfflineUserCenterFragment != null) {
                    mBusinessOfflineUserCenterFragment.smoothScrollToTop();
                }
                break;
            case R.id.usercenter_avatar: // 点击用户头像
                onUserCenterAvatarClick();
                break;
            case R.id.tv_shopname: // 点击商家名字
            case R.id.fl_rolev_container:
                onShopAvatarClick();
                break;
            case R.id.ll_business_guide: // 网店进入店铺，实体店查看地址
                // The shop comes from the user's own shop, or from the response-level shop only on
                // shop pages.
                ShopUserInfo shopInfo = null;
                if (mUserInfo == null) {
                    if (mIsShop) {
                        shopInfo = mShopUserInfo;
                    }
                } else {
                    shopInfo = mUserInfo.getShop();
                }
                if (shopInfo != null) {
                    if (shopInfo.isOnline()) {
                        umengEventClick("进入店铺");
                        // Online shops of type "1" or "2" open through BuyUtil.goShop with the tb
                        // shop id; other online shops open their URL; offline shops open the map
                        // page on the web host for their id.
                        if ("1".equals(shopInfo.getType()) || "2".equals(shopInfo.getType())) {
                            BuyUtil.goShop(this, shopInfo.getShopUrl(), shopInfo.getTbShopId());
                        } else {
                            IntentUtils.link(this, shopInfo.getShopUrl());
                        }
                    } else {
                        umengEventClick("地址");
                        IntentUtils.link(this, HostConfig.webHost + "/mobile/shop/map?id=" + shopInfo.getShopId());
                    }
                }
                break;
            case R.id.ll_contact_shop:
                // The call happens only after the CALL_PHONE permission is granted, here or in
                // onRequestPermissionsResult.
                requestPermission();
                break;
        }
    }

    @Override
    public void onScrollContent(int scrollY) {
        DebugUtil.log("onScrollContent");
        // Only business fragments register this listener, and this relies on mViewShopOrLocation
        // and mBusinessHeaderContainer from initBusinessUserCenter.
        int toolbarHeaderHeight = (int) getResources().getDimension(R.dimen.business_center_headsize);
        int distanceHeight = toolbarHeaderHeight - (getToolbarHeight() + mViewShopOrLocation.getHeight());

        int translationY = Math.min(scrollY, toolbarHeaderHeight);
        // The header moves up by min(scrollY, header size) and never down; a negative scrollY
        // leaves it at 0.
        ViewHelper.setTranslationY(mBusinessHeaderContainer, -translationY > 0 ? 0 : -translationY);

        // With header 600, toolbar 168 and shop row 120: 600 − 288 = 312, then 312 − 56 − 14 =
        // 242, so scrollY 121 gives progress 0.5 and scrollY 242 or more clamps it to 1.
        distanceHeight = distanceHeight - getToolbarHeight() / 3 - 14;
        float progress = scrollY / (float) distanceHeight;
        progress = ScrollUtils.getFloat(progress, 0, 1);

        // 镂空头部渐现渐隐
        ViewHelper.setAlpha(mViewBusinessInfoContainer, 1f - progress);
        // 同样效果的工具栏
        if (progress < 1f) {
            ViewHelper.setAlpha(mViewUserInfoInToolbar, 0f);
            mToolbar.setBackgroundResource(R.color.transparency);
        } else {
            ViewHelper.setAlpha(mViewUserInfoInToolbar, 1f);
            // Once the info fades out completely, the toolbar takes the merchant background,
            // unlike the white used by onDesignerScrollChange.
            mToolbar.setBackgroundResource(R.drawable.bg_merchant_header_toolbar);
        }

    }

    @Override
    public void onTabFavClick() {
        fav();
    }

    @Override
    public void onTabImageClick() {
        umengEventClick("图片");
        // Opens the photo list for this profile, passing the same id and own-profile flag.
        Intent intent = new Intent(this, YourPhotoActivity.class);
        intent.putExtra("id", mUId);
        intent.putExtra("isme", mIsMe);
        startActivity(intent);
    }

    @Override
    public void onTabArticleClick() {
        publish();
    }

    @Override
    public void onTabShoppinglistClick() {
        comment();
    }

    private void onShareClick() {
        // Before any layout is built, mUserType stays "0", so sharing depends on the diary
        // fragment existing.
        switch (mUserType) {
            case "0":
                shareDefaultUser();
                break;
            case "2":
                shareDesigner();
                break;
            case "3":
                shareBusinessUser();
                break;
        }
    }

    /**
     * umeng 事件
     *
     * @param label 事件标签
     */
    private void umengEventClick(String label) {
        String value;
        // Shop-only pages have no mUserInfo and send no event; roleType 1 is split into online and
        // offline shops, 5 is designer, and all others are ordinary users.
        if (mUserInfo != null) {
            switch (mUserInfo.getRoleType()) {
                case 1:
                    if (mUserInfo.getShop() != null && mUserInfo.getShop().isOnline()) {
                        value = "网店用户按钮点击分布";
                    } else {
                        value = "实体店用户按钮点击分布";
                    }
                    break;
                case 5:
                    value = "设计师用户按钮点击分布";
                    break;
                default:
                    value = "普通用户按钮点击分布";
            }
            UmengUtil.onEvent(this, "ydt_011_e005", value, label);
        }
    }

    /**
     * 分享服务商店铺
     */
    private void shareBusinessUser() {
        if (mShopUserInfo == null) {
            return;
        }
        // Shares the shop name, cover and shop id with the business share type.
        IntentUtils.share(this, mShopUserInfo.getName(), mShopUserInfo.getCover(),
                mShopUserInfo.getShopId(), ShareActivity.TYPE_UC_BUSINESS);
    }

    private void shareDefaultUser() {
        // Needs the attached diary fragment, because the first picture of its content is used as
        // the share image.
        if (mUserDiaryHomeFragment == null || !mUserDiaryHomeFragment.isAdded()) {
            return;
        }
        umengEventClick("分享");
        IntentUtils.share(this, mUserInfo.getUser_name(), mUserDiaryHomeFragment.getFirstPic(),
                mUId, ShareActivity.TYPE_USERCENTER);
    }

    private void shareDesigner() {
        if (mDesignerUserCenterFragment == null || !mDesignerUserCenterFragment.isAdded()) {
            return;
        }

        String picUrl = mDesignerUserCenterFragment.getFirstPic();
        // Falls back to the user's avatar when the designer fragment has no picture.
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = mUserInfo.getPic();
        }

        int type = 32;
        String vip = mUserInfo.getVip();
        // vip "10" switches the share type code from 32 to 34.
        if ("10".equals(vip)) {
            type = 34;
        }

        // The designer record's name is preferred; the plain user name is used only when there is
        // no designer record.
        if (mUserInfo.getDesigner() == null) {
            IntentUtils.share(this, mUserInfo.getUser_name(), picUrl, mUId, type);
        } else {
            IntentUtils.share(this, mUserInfo.getDesigner().getName(), picUrl, mUId, type);
        }
    }

    @Override
    public void onBackPressed() {
        // A page opened from a link has no app screen below it, so back opens MainActivity before
        // finishing.
        if (mIsFromChrome) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cached dialog is told its context is going away.
        if (mTargetDialog != null) {
            mTargetDialog.onContextDestroy();
        }
        // Passed even when no business header was inflated, in which case mIvBusinessHeaderBg is
        // null.
        Global.setCallbackNull(mIvBusinessHeaderBg);
    }

    static class BlurCallback implements Handler.Callback {

        private WeakReference<UserCenterActivity> weak;

        public BlurCallback(UserCenterActivity act) {
            weak = new WeakReference<UserCenterActivity>(act);
        }

        /**
         * 将模糊后的图片设置为商户头部背景
         *
         * @param msg obj 为模糊后的 Bitmap
         * @return 总是 true
         */
        @Override
        public boolean handleMessage(Message msg) {
            if (weak.get() != null) {
                // Messages without a bitmap are ignored, and the message counts as handled either
                // way.
                if (msg.obj != null) {
                    weak.get().setupBlurPicture((Bitmap) msg.obj);
                }
            }
            return true;
        }
    }

    private void setupHeaderBg(final ImageView iv) {
        // Loads the user's avatar with the blur display options, then blurs the file cached on
        // disk rather than the bitmap delivered to the listener.
        ImageLoader.getInstance().loadImage(mUserInfo.getPic(), ImageLoaderUtils
                        .getBlurDisplayOption(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        try {
                            // Any failure, such as a missing disk-cache entry, is printed and
                            // leaves the image view unchanged.
                            String path =
                                    ImageLoader.getInstance().getDiskCache().get(imageUri)
                                            .getAbsolutePath();
                            iv.setImageBitmap(getBlurBitmap(path));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Bitmap getBlurBitmap(String path) {
        // The scaled image is copied as mutable before blurring with the argument 8; the result is
        // null when scaling yields nothing.
        Bitmap source = BitmapCompressUtil.scaleImage(path);
        if (source != null) {
            return FastBlurUtil.doBlur(source.copy(source.getConfig(), true), 8, true);
        }
        return null;
    }

    private int getToolbarHeight() {
        // A positive cached value takes priority; otherwise the current measured height is used,
        // which is 0 before layout.
        if (mToolbarHeight > 0) {
            return mToolbarHeight;
        }
        return mToolbar.getHeight();
    }

    private void setupBlurPicture(Bitmap bitmap) {
        try {
            // Exceptions are printed, including a null mIvBusinessHeaderBg when no business header
            // exists.
            mIvBusinessHeaderBg.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without the super call the fragment manager's state is not saved, so fragments are not
     * restored after recreation; this matches the commitAllowingStateLoss transactions.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    private void requestPermission() {
        // Asks for CALL_PHONE only when it is not yet granted; the answer comes back in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_PEMISSION);
        } else {
            call();
        }
    }

    private void call() {
        // Business pages dial mShopPhone; other pages dial the designer's mobile only when a
        // designer record has a non-empty one.
        if (mIsSetupBusiness) {
            Global.call(a_2.getContext(), mShopPhone);
        } else {
            if (mUserInfo != null && mUserInfo.getDesigner() != null && !TextUtils.isEmpty(mUserInfo.getDesigner().getMobile())) {
                Global.call(a_2.getContext(), mUserInfo.getDesigner().getMobile());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PEMISSION) {
            // An empty result, as when the request is interrupted, counts as a denial and shows
            // the toast.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            } else {
                ToastUtil.toast(a_2.getContext(), "未能允许获取打电话权限");
            }
        }
    }

    @OnClick(R.id.followbutton)
    public void onFollowClick() {
        // The button does nothing before the user info has loaded.
        if (mUserInfo == null) {
            return;
        }
        umengEventClick("关注");
        // Users who are not logged in are sent to the login screen and no request is made.
        if (getCurrentLoginUserId() == null) {
            ToastUtil.toast(this, R.string.please_login_firstly);
            IntentUtils.login(this);
            return;
        }
        String followStatus = mUserInfo.getFollowStatus();
        String followType;
        // Following ("1" or "3") sends type "0" to unfollow; any other status sends "1". For
        // example, status "2" gives "1". The result is applied in updateFollowSuccess.
        if ("1".equals(followStatus) || "3".equals(followStatus)) {
            followType = "0";
        } else {
            followType = "1";
        }
        requestFollow(mUId, followType);
    }

    @Override
    public int getNavigationIcon() {
        // The black arrow is the default; shop pages replace it with the white one in onCreate.
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        // Enables mStateView, which the request callbacks use for progress, errors and restore.
        return true;
    }

}
