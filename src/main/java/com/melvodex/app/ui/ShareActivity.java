/*
 * Shows a share panel, or runs one chosen share behind a transparent window, and sends content to
 * WeChat (chat or timeline), Weibo or QQ through their SDKs. onCreate reads the intent extras and
 * derives the share URL and event tag from the content type. It also loads the preview image into
 * two image views and creates the three SDK clients. Each target method builds its message from
 * mType, mTitle and mShareUrl, or from a ShareInfo that overrides the per-platform text. Photo
 * types first fetch or download the image to local storage and then send it as an image. Results
 * come back through onResponse, qqShareListener or a WeChat flag checked in onResume, and each of
 * these paths finishes the activity.
 */
package com.melvodex.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.melvodex.app.BaseActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.share.AccessTokenKeeper;
import com.melvodex.app.common.share.WBShareUtil;
import com.melvodex.app.common.upload.BitmapUtil;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.AppTool;
import com.melvodex.app.common.util.BitmapCompressUtil;
import com.melvodex.app.common.util.FileUtil;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.ImageLoaderUtils;
import com.melvodex.app.common.util.PermissionCheckUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ThreadManager;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.SharePictureUrlResponse;
import com.melvodex.app.widget.AppProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Implements IWeiboHandler.Response so the Weibo SDK can deliver share results to onResponse when
 * handleWeiboResponse is called from onCreate or onNewIntent.
 */
public class ShareActivity extends BaseActivity implements IWeiboHandler.Response {

    /**
     * The four target entries of the panel; mHandlerAnimation addresses them by message codes 0 to
     * 3.
     */
    @BindView(R.id.share_to_weixin)
    LinearLayout mLayoutWeiXin;
    @BindView(R.id.share_to_friend)
    LinearLayout mLayoutFriend;
    @BindView(R.id.share_to_weibo)
    LinearLayout mLayoutWeibo;
    @BindView(R.id.share_to_qzone)
    LinearLayout mLayoutQZon;
    /**
     * WeChat thumbnail source: onCreate resizes it to 310 by 200 pixels and loads the share image
     * into it, and getShareBitmap reads the bitmap back from it.
     */
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;

    /**
     * Made visible and slid in only in panel mode; in single-target mode onCreate leaves it
     * untouched.
     */
    @BindView(R.id.ll_share_panel)
    View mllSharePanel;

    /**
     * True when the caller asked for one specific target: onCreate then makes the window fully
     * transparent and starts that share automatically, and the click handlers skip their analytics
     * events.
     */
    private boolean mIsShareToOne = false;

    /**
     * Target code from the shareto extra, one of the SHARE_TO_ constants. It is read only in
     * single-target mode, where a missing extra means Weibo, and stays -1 otherwise.
     */
    private int mShareToWitch = -1;

    /**
     * When true, getDataFromIntent loads mShareInfo, whose per-platform title, URL, cover and
     * description take precedence over the type-based text in the share methods.
     */
    private boolean mIsNewShare;

    /**
     * Summary text for QQ and WeChat; when it is empty, both fall back to a fixed platform
     * tagline. The QQ path and the WeChat chat path overwrite it from mShareInfo when one is
     * present.
     */
    private String mDescription;
    private Tencent mTencent;
    /**
     * Weibo image source: getImageObj reads the Glide bitmap back from this view.
     */
    @BindView(R.id.iv)
    ImageView mImageView;
    /**
     * Remote image for the share. For photo and record types an empty value makes
     * getThePhotoShareUrl ask the server for the image URL first.
     */
    private String mImageUrl;
    /**
     * Event tag passed to UmengUtil.onEvent; it stays empty for types that onCreate gives no tag,
     * such as web, goods and user-center shares.
     */
    private String mUmengTag = "";
    /**
     * Created and registered in onCreate before any Weibo call is made.
     */
    private IWeiboShareAPI mWeiboShareAPI = null;
    private IWXAPI mWeiXinApi;

    /**
     * Content types from the type extra. They choose the share URL in onCreate and the text in
     * each share method. The values are not contiguous (16, 32 to 34, 49, 50), and the code only
     * ever tests them for equality.
     */
    public static final int TYPE_CASE = 0;
    public static final int TYPE_COMMUNITY = 1;
    public static final int TYPE_GOODS = 2;
    public static final int TYPE_WORTHINESS = 3;
    public static final int TYPE_WEB = 4;
    public static final int TYPE_APP = 5;
    public static final int TYPE_PHOTH = 6;
    public static final int TYPE_RECORD = 7;//看图记录的分享
    public static final int TYPE_USERCENTER = 8;//用户的分享
    public static final int TYPE_HUATI = 9;
    public static final int TYPE_PUBLISH = 16;
    public static final int TYPE_UC_DESIGNER = 32;//设计师个人中心
    public static final int TYPE_UC_BUSINESS = 33;//商家个人中心
    public static final int TYPE_UC_DECORATION = 34;//装修公司个人中心

    public static final int TYPE_SPECIAL_SUBJECT = 49;//专题

    public static final int TYPE_WITH_SHAREINFO = 50;//新的分享

    /**
     * Weibo text templates: the first %s takes the title and the second the share URL, followed by
     * a fixed attribution and download note.
     */
    private static final String SHARE_CASE_TO_WEIBO = "《%s》%s分享自@示例坊 家居装修生活平台【下载APP： http://app.sample-decor.example/download】";
    private static final String SHARE_GOODS_TO_WEIBO = "%s%s分享自@示例坊 家居装修生活平台【下载APP： http://app.sample-decor.example/download】";
    private static final String SHARE_WORTHINESS_TO_WEIBO = "《%s》%s分享自@示例坊 家居装修生活平台【下载APP： http://app.sample-decor.example/download】";
    private static final String SHARE_PHOTO_TO_WEIBO = "%s%s分享自@示例坊 家居装修生活平台【下载APP： http://app.sample-decor.example/download】";
    private static final String SHARE_USERCENTER_TO_WEIBO = "屋主：%s%s分享自@示例坊 家居装修生活平台【下载APP： http://app.sample-decor.example/download】";
    private static final String SHARE_HUATI_TO_WEIBO = "#%s# 快来参加吧~%s分享自@示例坊 家居装修生活平台【下载APP： http://app.sample-decor.example/download】";
    private static final String SHARE_BUSINESS_TO_WEIBO = "商家：%s%s分享自@示例坊 家居装修生活平台【下载APP： http://app.sample-decor.example/download】";
    /**
     * Target codes, used both as the shareto extra and as getThePhotoShareUrl's shareTo argument.
     * SHARE_TO_QQ has the same value, 4, as TYPE_WEB, which matters wherever mType is compared
     * with it.
     */
    public static final int SHARE_TO_WECHAT = 1;
    public static final int SHARE_TO_WEIBO = 2;
    public static final int SHARE_TO_FRIEND = 3;
    public static final int SHARE_TO_QQ = 4;
    private static final String SHARE_DESIGNER_TO_WEIBO = "设计师：%s%s分享自@示例坊 家居装修生活平台【下载APP： http://app.sample-decor.example/download】";
    private static final String SHARE_DECORATION_TO_WEIBO = "装修公司：%s%s分享自@示例坊 家居装修生活平台【下载APP： http://app.sample-decor.example/download】";
    private static final String SHARE_SPECIALSUBJECT_TO_WEIBO = "%s%s 分享自@示例坊 家居装修生活平台【下载APP： http://app.sample-decor.example/download】";
    /**
     * Target URL built in onCreate from mType and the id extras; it stays null for TYPE_PUBLISH
     * and TYPE_WITH_SHAREINFO.
     */
    private String mTitle;
    private String mShareUrl;
    private int mType;
    private String mGroupId;
    /**
     * Created in onCreate; onResume removes it from mHandlerAnimation's queue if it is pending
     * there.
     */
    private PlayAnimationRunnable mAnimationRunnable;
    private String mPhotoId;


    /**
     * Built without a Looper, so it binds to the thread that constructs the activity. Messages 0
     * to 3, sent by PlayAnimationRunnable, pop the friend, WeChat, Weibo and QQ entries in that
     * order, and returning true marks each message as handled.
     */
    private Handler mHandlerAnimation = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ShareActivity.this.playAnimation(mLayoutFriend);
                    break;
                case 1:
                    ShareActivity.this.playAnimation(mLayoutWeiXin);
                    break;
                case 2:
                    ShareActivity.this.playAnimation(mLayoutWeibo);
                    break;
                case 3:
                    ShareActivity.this.playAnimation(mLayoutQZon);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Runs first in onCreate, so mIsShareToOne is known before the window attributes are changed
     * ahead of super.onCreate. Missing extras mean panel mode, no ShareInfo and TYPE_CASE.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        mIsShareToOne = intent.getBooleanExtra("issharetoone", false);
        if (mIsShareToOne) {
            mShareToWitch = intent.getIntExtra("shareto", SHARE_TO_WEIBO);
        }
        mIsNewShare = intent.getBooleanExtra("newshare", false);
        // mShareInfo is read only when the newshare flag is set. Otherwise it stays null, which
        // every share method takes as a signal to use the type-based text.
        if (mIsNewShare) {
            mShareInfo = (ShareInfo) intent.getSerializableExtra("shareinfo");
        }
        mTitle = intent.getStringExtra("title");
        mImageUrl = intent.getStringExtra("imageurl");
        mGroupId = intent.getStringExtra("id");
        mPhotoId = intent.getStringExtra("photoid");
        mDescription = intent.getStringExtra("desc");
        mType = intent.getIntExtra("type", TYPE_CASE);
    }

    private ShareInfo mShareInfo;

    /**
     * Creates the WeChat client; the third argument, true, asks the SDK to check the app
     * signature. mWeiXinApi must exist before shareToWeixin or sharePhotoToWeixin sends a request.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        String APP_ID_TEST = "YOUR_WX_APP_ID";
        mWeiXinApi = WXAPIFactory.createWXAPI(this, APP_ID_TEST, true);
    }

    /**
     * Receives the Weibo share result. Success, cancel and failure each show a toast, and failure
     * includes the SDK message; any other code shows nothing. The activity finishes in every case.
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                ToastUtil.toast(this, R.string.share_success);
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                ToastUtil.toast(this, R.string.share_canceled);
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                ToastUtil.toast(this, getString(R.string.share_failed) + " Error Message: " + baseResp.errMsg);
                break;
        }
        doFinish();
    }

    private AppProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getDataFromIntent();
        // Single-target mode: an alpha of 0 makes the whole window invisible during the hand-off
        // to the other app. The flags field is assigned rather than combined, so
        // FLAG_KEEP_SCREEN_ON replaces any flags already set. This is done before super.onCreate.
        if (mIsShareToOne) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            params.alpha = 0.0f;
            window.setAttributes(params);
        }
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call, so all the view work below must come
        // after it.
        ButterKnife.bind(this);

        StyleUtil.immersionWindow(getWindow(), true);
        mProgressBar = new AppProgressBar(this);
        // Clears any WeChat-share flag left by an earlier share, so onResume does not finish this
        // new activity at once.
        AppShareUtil.getInstance(this).removeWeixinShare();
        // Builds mShareUrl and the event tag for each type. For example, TYPE_CASE with id 42
        // formats the case page URL with 42 in place of %s. TYPE_WEB uses the id extra itself as
        // the URL. TYPE_GOODS, TYPE_APP and unknown types fall to the item URL in the last branch.
        if (mType == TYPE_CASE) {
            mShareUrl = String.format("http://www.sample-decor.example/case-%s.html?source=app-share",
                    mGroupId);
            mUmengTag = "ydt_006_e002";
        } else if (mType == TYPE_COMMUNITY) {
            mShareUrl = String.format("http://www.sample-decor.example/mobile/community/detail?tid=%s&source=app-share",
                    mGroupId);
            mUmengTag = "community-detail-page";
        } else if (mType == TYPE_WORTHINESS) {
            mUmengTag = "ydt_007_e002";
            mShareUrl = String.format("http://www.sample-decor.example/guide-%s.html?source=app-share",
                    mGroupId);
        } else if (mType == TYPE_WEB) {
            mShareUrl = mGroupId;
        } else if (mType == TYPE_PHOTH) {
            mShareUrl = String.format("http://photo.sample-decor.example/pic-%s.html?case_id=%s&source=app-share",
                    mPhotoId, mGroupId);
            mUmengTag = "ydt_005_e001";
        } else if (mType == TYPE_RECORD) {
            mShareUrl = String.format("http://photo.sample-decor.example/pic-%s.html?case_id=%s&source=app-share",
                    mPhotoId, mGroupId);
            mUmengTag = "ydt_008_e001";
        } else if(mType == TYPE_PUBLISH){
            mUmengTag = "ydt_008_e001";
        }else if (mType == TYPE_USERCENTER || mType == TYPE_UC_DESIGNER || mType == TYPE_UC_DECORATION) {
            mShareUrl = String.format("http://www.sample-decor.example/u/%s?source=app-share",
                    mGroupId);
        }  else if (mType == TYPE_UC_BUSINESS) {
            mShareUrl = String.format("http://item.sample-decor.example/store-%s.html",
                    mGroupId);
        } else if (mType == TYPE_HUATI) {
            mShareUrl = String.format("http://www.sample-decor.example/activity/phototopic?id=%s&source=app-share",
                    mGroupId);
        }else if(mType == TYPE_SPECIAL_SUBJECT){
            mShareUrl = String.format("http://www.sample-decor.example/zhuanti/%s",
                    mGroupId);
        }else if (mType == TYPE_WITH_SHAREINFO) {
            mImageUrl = mShareInfo.getWeibo().getCover();
        } else {
            mShareUrl = String.format("http://item.sample-decor.example/%s.html?source=app-share",
                    mGroupId);
        }

        // Loads the image twice: into mImageView for Weibo, and into mIvWeixin at 310 by 200
        // pixels for the WeChat thumbnail. With no image URL, the bitmap readers below fall back
        // to the default drawable, because neither view then holds a Glide bitmap.
        if (!TextUtils.isEmpty(mImageUrl)) {
            GlideUtil.loadSharePic(this, mImageUrl, mImageView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(310, 200);
            mIvWeixin.setLayoutParams(params);
            GlideUtil.loadSharePicForWeixin(this, mImageUrl, mIvWeixin);
        }

        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        // registerApp must run before sendRequest is called in sendMultiMessage or
        // sharePhotoToWeibo.
        mWeiboShareAPI.registerApp();

        // A recreated activity may hold a Weibo result in its launching intent, so that intent is
        // handed to the SDK here; results for a running activity arrive through onNewIntent.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
        regToWx();
        mTencent =Tencent.createInstance("YOUR_QQ_APP_ID" ,this);
        mAnimationRunnable = new PlayAnimationRunnable();

        // The chosen share is posted with a 200 ms delay instead of running inside onCreate.
        // SHARE_TO_FRIEND maps to the WeChat timeline and SHARE_TO_WECHAT to a chat. A shareto
        // value that matches no case sends nothing.
        if (mIsShareToOne) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (mShareToWitch) {
                        case SHARE_TO_FRIEND:
                            shareToWeixin(SendMessageToWX.Req.WXSceneTimeline);
                            break;
                        case SHARE_TO_QQ:
                            shareToQQ();
                            break;
                        case SHARE_TO_WECHAT:
                            shareToWeixin(SendMessageToWX.Req.WXSceneSession);
                            break;
                        case SHARE_TO_WEIBO:
                            sendMultiMessage();
                            break;
                    }
                }
            }, 200);
        } else {
            // Panel mode: slides the panel up over 250 ms, from one panel height below its place
            // to its final place.
            mllSharePanel.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(250);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            mllSharePanel.startAnimation(animation);
        }
        // Created last; it is only needed once a photo share asks the server for an image URL.
        mRequestShareUrlCallback = new RequestSharePictureUrlCallback(this);
    }

    /**
     * Photo and record types take the download path, which ends in sharePhotoToWeibo with the real
     * image. Other types build a text-plus-image message. The text is mShareInfo's Weibo title
     * when present, otherwise it is chosen by type: TYPE_CASE with title T gives the case template
     * filled with T and the URL, and TYPE_COMMUNITY uses a string resource with the title plus a
     * space. Types without a template, such as TYPE_WEB and TYPE_PUBLISH, send the bare title.
     */
    private void sendMultiMessage() {
        if (mType == TYPE_PHOTH || mType == TYPE_RECORD) {

            getThePhotoShareUrl(mImageUrl, SHARE_TO_WEIBO, true, 0);

        } else {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.textObject = WBShareUtil.getTextObj(
                    mShareInfo == null ? mType == TYPE_CASE ?
                            String.format(SHARE_CASE_TO_WEIBO, mTitle, mShareUrl) :
                            mType == TYPE_COMMUNITY ? String.format(getResources().getString(R.string.community_share_tip), mTitle + " ") :
                                    mType == TYPE_WORTHINESS ? String.format(SHARE_WORTHINESS_TO_WEIBO, mTitle, mShareUrl) :
                                            mType == TYPE_GOODS ? String.format(SHARE_GOODS_TO_WEIBO, mTitle, mShareUrl) :
                                                    mType == TYPE_APP ? "装修下载示例坊，真实案例随便看；撕掉手中效果图，夫妻双双把家还。噢耶~≖‿≖✧ @示例坊 http://app.sample-decor.example/download" :
                                                            mType != TYPE_PHOTH && mType != TYPE_RECORD ?
                                                                    mType == TYPE_USERCENTER ? String.format(SHARE_USERCENTER_TO_WEIBO, mTitle, mShareUrl) :
                                                                            mType == TYPE_HUATI ? String.format(SHARE_HUATI_TO_WEIBO, mTitle, mShareUrl) :
                                                                                    mType == TYPE_UC_BUSINESS ? String.format(SHARE_BUSINESS_TO_WEIBO, mTitle, mShareUrl) :
                                                                                            mType == TYPE_UC_DESIGNER ? String.format(SHARE_DESIGNER_TO_WEIBO, mTitle, mShareUrl) :
                                                                                                    mType == TYPE_UC_DECORATION ? String.format(SHARE_DECORATION_TO_WEIBO, mTitle, mShareUrl) :
                                                                                                            mType == TYPE_SPECIAL_SUBJECT ? String.format(SHARE_SPECIALSUBJECT_TO_WEIBO,mTitle,mShareUrl) : mTitle
                                                            : String.format(SHARE_GOODS_TO_WEIBO, mShareUrl) :
                            mShareInfo.getWeibo().getTitle());

            // The image comes from mImageView, or from the default drawable if Glide has not
            // filled that view.
            weiboMessage.imageObject = getImageObj();

            // mType is compared with SHARE_TO_QQ, whose value 4 equals TYPE_WEB, so only web-type
            // shares attach a webpage card. The card points at mShareUrl, or at the ShareInfo's
            // Weibo URL when a ShareInfo is present.
            if (SHARE_TO_QQ == mType) {
                if (null == mShareInfo) {
                    weiboMessage.mediaObject = getWebpageObj(mShareUrl);
                } else {
                    weiboMessage.mediaObject = getWebpageObj(mShareInfo.getWeibo().getUrl());
                }
            }

            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // The current time in milliseconds serves as the transaction id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;

            // Sends the stored OAuth token, or an empty string when none is saved, along with the
            // app auth info. A token that the SDK returns in onComplete is saved for later shares.
            // Cancel and auth errors are not acted on.
            AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
            String token = "";
            if (accessToken != null) {
                token = accessToken.getToken();
            }
            mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
                @Override
                public void onComplete(Bundle bundle) {
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onWeiboException(WeiboException e) {
                }
            });
        }
    }

    /**
     * Sends a downloaded photo to Weibo using the photo template. A null title becomes empty. A
     * title over 20 characters is cut to 20 and given three dots, so a 25-character title becomes
     * 23 characters. The cut is written back to mTitle, so later shares in this activity use the
     * shortened title.
     */
    private void sharePhotoToWeibo(final Bitmap bitmap) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }
        if (mTitle.length() > 20) {
            mTitle = mTitle.substring(0, 20);
            mTitle = mTitle + "...";
        }
        weiboMessage.textObject = WBShareUtil.getTextObj(
                String.format(SHARE_PHOTO_TO_WEIBO, mTitle, mShareUrl));
        weiboMessage.imageObject = getImageObj(bitmap);

        if (SHARE_TO_QQ == mType) {
            weiboMessage.mediaObject = getWebpageObj(mShareUrl);
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Same token handling as in sendMultiMessage: the stored token or an empty string is sent,
        // and a new token from onComplete is saved.
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onWeiboException(WeiboException e) {
            }
        });
    }

    /**
     * Returns the WeChat thumbnail from mIvWeixin. If the view holds no Glide bitmap (not loaded
     * yet, the load failed, or there was no image URL), the cast or the null drawable throws. The
     * error is caught and the bundled default share image is decoded instead.
     */
    private Bitmap getShareBitmap() {
        Bitmap bitmap = null;
        try {
            bitmap = ((GlideBitmapDrawable) mIvWeixin.getDrawable()).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_default);
        }
        return bitmap;
    }

    /**
     * Weibo variant of the same fallback, reading from mImageView instead of mIvWeixin.
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = null;
        try {
            bitmap = ((GlideBitmapDrawable) mImageView.getDrawable()).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_default);
        }
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Wraps an already decoded bitmap; the photo path uses it with the bitmap delivered by the
     * image loader.
     */
    private ImageObject getImageObj(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * Builds a webpage card that points at url. It uses a fresh GUID as its identifier, an empty
     * title, a fixed description and default text, and the app icon as its thumbnail.
     */
    private WebpageObject getWebpageObj(String url) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "";
        mediaObject.description = "网页描述";
        // 设置缩略图
        mediaObject.setThumbImage(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_ydt)).getBitmap());
        mediaObject.actionUrl = url;
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }

    /**
     * Weibo returns its share result to this activity as a new intent; handing that intent to the
     * SDK routes it to onResponse.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    /**
     * Transaction id for WeChat requests: the current time in milliseconds, prefixed by type when
     * one is given. For example, type img at time 12345 gives img12345.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Closes with the same stay and fade-out transition pair that doFinish uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.out_alpha);
    }

    /**
     * The share_to_weixin entry sends to the WeChat timeline, not a chat. Both WeChat handlers
     * first check that WeChat is installed, and they record the click only in panel mode.
     */
    @OnClick(R.id.share_to_weixin)
    public void shareWeixin() {
        if (!AppTool.isWeiXinInstalled(this)) {
            ToastUtil.toast(this, R.string.no_installed_weixin);
            return;
        }
        if (!mIsShareToOne) {
            UmengUtil.onEvent(this, mUmengTag, "分享页点击情况", "朋友圈");
        }
        shareToWeixin(SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Sends to a WeChat chat scene, with the same installed check and event rule as the timeline
     * handler.
     */
    @OnClick(R.id.share_to_friend)
    public void shareFriend() {
        if (!AppTool.isWeiXinInstalled(this)) {
            ToastUtil.toast(this, R.string.no_installed_weixin);
            return;
        }
        if (!mIsShareToOne) {
            UmengUtil.onEvent(this, mUmengTag, "分享页点击情况", "微信");
        }
        shareToWeixin(SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Unlike the WeChat handlers, this one makes no app check before calling sendMultiMessage, and
     * it records the click after the share has started.
     */
    @OnClick(R.id.share_to_weibo)
    public void shareWeibo() {
        sendMultiMessage();
        if (!mIsShareToOne) {
            UmengUtil.onEvent(this, mUmengTag, "分享页点击情况", "微博");
        }
    }



    /**
     * Also called directly in single-target mode, which is why the event is skipped there.
     * TYPE_APP uses a fixed title, download link and logo. With a ShareInfo, its QQ part supplies
     * the title, URL and cover. Otherwise the title is the bare title, or a role prefix plus the
     * title (TYPE_UC_DESIGNER gets a designer prefix, for example), together with mShareUrl and
     * mImageUrl.
     */
    @OnClick(R.id.share_to_qzone)
    public void shareToQQ() {
        if (!mIsShareToOne) {
            UmengUtil.onEvent(this, mUmengTag, "分享页点击情况", "qq");
        }

        Bundle params = new Bundle();

        if(mType == TYPE_APP){
            params.putString(QQShare.SHARE_TO_QQ_TITLE, getResources().getString(R.string.share_app_to_qq));
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "http://app.sample-decor.example/download");
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://assets.sample-decor.example/images/new-logo-3.png");
        }else{
            if(null == mShareInfo){
                StringBuilder itemType = new StringBuilder();
                if (mType == TYPE_HUATI) {
                    itemType.append("主题征集：");
                    itemType.append(mTitle);
                } else if (mType == TYPE_UC_DESIGNER) {
                    itemType.append("设计师：");
                    itemType.append(mTitle);
                }else if (mType == TYPE_UC_DECORATION) {
                    itemType.append("装修公司：");
                    itemType.append(mTitle);
                } else if (mType == TYPE_UC_BUSINESS) {
                    itemType.append("商家：");
                    itemType.append(mTitle);
                }else if (mType == TYPE_USERCENTER) {
                    itemType.append("用户：");
                    itemType.append(mTitle);
                }else {
                    itemType.append(mTitle);
                }
                params.putString(QQShare.SHARE_TO_QQ_TITLE, itemType.toString());
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareUrl);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mImageUrl);
            }else{
                params.putString(QQShare.SHARE_TO_QQ_TITLE, mShareInfo.getQq().getTitle());
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareInfo.getQq().getUrl());
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mShareInfo.getQq().getCover());
            }
        }

        // Photo and record types drop the bundle built above and take the download path, which
        // later calls sharePhotoToQQ with a local file.
        if (mType == TYPE_PHOTH || mType == TYPE_RECORD) {
            getThePhotoShareUrl(mImageUrl, SHARE_TO_QQ, true, 0);
        } else {
            // The summary falls back to the fixed tagline when the description is empty; with a
            // ShareInfo, its QQ description first replaces mDescription.
            if (null == mShareInfo) {
                if (TextUtils.isEmpty(mDescription)) {
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "示例坊｜家居装修生活平台");
                } else {
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mDescription);
                }
            } else {
                mDescription = mShareInfo.getQq().getDesc();
                if (TextUtils.isEmpty(mDescription)) {
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "示例坊｜家居装修生活平台");
                } else {
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mDescription);
                }

            }
            // The default share type sends a link card made of title, summary, target URL and
            // image URL; an extra int of 0 sets no extra-flag bits.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例坊家居");
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);
            doShareToQQ(params);
        }
    }

    /**
     * Image-only QQ share from a local file path produced by copyFile.
     */
    private void sharePhotoToQQ(String url) {
        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, url);
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例坊家居");
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 0);


        doShareToQQ(params);

    }

    /**
     * Reached from both click handlers and image-loader callbacks. A null client skips the share
     * without any notice.
     */
    private void doShareToQQ(final Bundle params) {
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.shareToQQ(ShareActivity.this, params, qqShareListener);
                }
            }
        });
    }

    /**
     *
     * @param scene 好友还是朋友圈 Session/Timeline
     */
    private void shareToWeixin(int scene) {
        try {
            // The WeChat login flag in AppShareUtil is raised before the message is built and
            // lowered once sendReq returns.
            AppShareUtil.getInstance(this).setWeixinLogin(true);
            WXWebpageObject webpage = new WXWebpageObject();
            WXMediaMessage msg;
            // Photo and record types leave here; the download path later calls sharePhotoToWeixin,
            // with the scene carried through the type argument.
            if (mType == TYPE_PHOTH || mType == TYPE_RECORD) {
                //获取图片的绝对路径
                getThePhotoShareUrl(mImageUrl, SHARE_TO_WECHAT, false, scene);
                return;
            } else {
                // Webpage message: its URL and title are filled in per scene below, and the
                // thumbnail comes from mIvWeixin or the default drawable.
                msg = new WXMediaMessage(webpage);
                // 设置缩略图
                Bitmap thumb = getShareBitmap();
                // Timeline titles carry a brand suffix, and a goods title is trimmed: over 16
                // characters it keeps 16 plus three dots, so 20 characters become 19, and the
                // result is written back to mTitle. Chat titles use only the role prefix and the
                // title. TYPE_APP uses a fixed title and the download page in both scenes.
                if (SendMessageToWX.Req.WXSceneTimeline == scene) {
                    if (null == mShareInfo) {
                        if (mType == TYPE_APP) {
                            msg.title = "撕掉手中效果图，装修下载示例坊。噢耶~≖‿≖✧";
                            webpage.webpageUrl = "http://app.sample-decor.example/download";
                        } else {
                            webpage.webpageUrl = mShareUrl;
                            if (mType == TYPE_PHOTH||mType==TYPE_RECORD) {
                                msg.title = "【示例坊】遇见好图，不分享不幸福。";
                            } else if (mType == TYPE_HUATI) {
                                msg.title = "主题征集：" + mTitle + "｜示例坊家居";
                            } else if (mType == TYPE_GOODS) {
                                if(TextUtils.isEmpty(mTitle)){
                                    mTitle = "";
                                }
                                if(mTitle.length() > 16){
                                    mTitle = mTitle.substring(0,16);
                                    mTitle = mTitle + "...";
                                }
                                msg.title = mTitle + "｜示例坊家居";
                            } else if (mType == TYPE_UC_DESIGNER) {
                                msg.title = "设计师：" + mTitle + "｜来自示例坊家居";
                            }else if (mType == TYPE_UC_DECORATION) {
                                msg.title = "装修公司：" + mTitle + "｜来自示例坊家居";
                            } else if (mType == TYPE_UC_BUSINESS) {
                                msg.title = "商家：" + mTitle + "｜来自示例坊家居";
                            } else if (mType == TYPE_USERCENTER) {
                                msg.title = "用户：" + mTitle + "｜来自示例坊家居";
                            } else {
                                msg.title = mTitle + "｜示例坊家居";
                            }
                        }
                    } else {
                        // With a ShareInfo, the timeline uses its moments title and URL, and
                        // mDescription keeps the value the intent gave it.
                        msg.title = mShareInfo.getWechatMoments().getTitle();
                        webpage.webpageUrl = mShareInfo.getWechatMoments().getUrl();
                    }
                } else {
                    if (null == mShareInfo) {
                        if (mType == TYPE_APP) {
                            msg.title = "撕掉手中效果图，装修下载示例坊。噢耶~≖‿≖✧";
                            webpage.webpageUrl = "http://app.sample-decor.example/download";
                        } else {
                            webpage.webpageUrl = mShareUrl;
                            if (mType == TYPE_PHOTH||mType==TYPE_RECORD) {
                                msg.title = "遇见好图，不分享不幸福。";
                            } else if (mType == TYPE_HUATI) {
                                msg.title = "主题征集：" + mTitle;
                            } else if (mType == TYPE_UC_DESIGNER) {
                                msg.title = "设计师：" + mTitle;
                            }else if (mType == TYPE_UC_DECORATION) {
                                msg.title = "装修公司：" + mTitle;
                            } else if (mType == TYPE_UC_BUSINESS) {
                                msg.title = "商家：" + mTitle;
                            }else if (mType == TYPE_USERCENTER) {
                                msg.title = "用户：" + mTitle;
                            } else {
                                msg.title = mTitle;
                            }
                        }

                    } else {
                        // With a ShareInfo, the chat scene uses its WeChat title, description and
                        // URL.
                        msg.title = mShareInfo.getWechat().getTitle();
                        mDescription = mShareInfo.getWechat().getDesc();
                        webpage.webpageUrl = mShareInfo.getWechat().getUrl();
                        // A non-empty mini program user name replaces msg with a mini program
                        // message built from the ShareInfo's user name and page path. thumbData is
                        // set from the thumbnail here and again by setThumbImage below.
                        if(!TextUtils.isEmpty(mShareInfo.getWechat().getUserName())) {
                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                            miniProgramObj.userName = mShareInfo.getWechat().getUserName();     // 小程序原始id
                            miniProgramObj.path = mShareInfo.getWechat().getPath();            //小程序页面路径
                            msg = new WXMediaMessage(miniProgramObj);
                            msg.thumbData = BitmapUtil.bmpToByteArray(thumb, true);
                        }
                    }
                }
                // Fallback tagline used when no description is set.
                if (TextUtils.isEmpty(mDescription)) {
                    msg.description = "示例坊｜家居装修生活平台";
                } else {
                    msg.description = mDescription;
                }
                msg.setThumbImage(thumb);
                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                if (mType == TYPE_PHOTH || mType == TYPE_RECORD) {
                    req.transaction = buildTransaction("img");
                } else {
                    req.transaction = buildTransaction(null);
                }
                req.message = msg;
                req.scene = scene;
                // 调用api接口，发送数据
                mWeiXinApi.sendReq(req);
                // After sendReq the share flag is set; when the user comes back from WeChat,
                // onResume sees it and finishes the activity. On an exception the catch clears the
                // flag instead, so the activity stays open.
                AppShareUtil.getInstance(ShareActivity.this).setWeixinLogin(false);
                AppShareUtil.getInstance(this).setWeixinShare();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppShareUtil.getInstance(this).removeWeixinShare();
        }
    }

    /**
     * Sends a local image file by its path, with a thumbnail compressed from the same file; scene
     * is the WeChat scene passed through getThePhotoShareUrl's type argument. Out-of-memory errors
     * are caught along with exceptions, and both clear the share flag so onResume does not close
     * the activity.
     */
    private void sharePhotoToWeixin(Bitmap bitmap, int scene, String thumbPath) {
        try {
            WXImageObject imageObj = new WXImageObject();
            imageObj.imagePath = thumbPath;
            WXMediaMessage msg = new WXMediaMessage();

            msg.mediaObject = imageObj;

            // 设置缩略图
            msg.thumbData = BitmapCompressUtil.compressImageForWeixin(thumbPath);

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            req.scene = scene;
            // 调用api接口，发送数据
            mWeiXinApi.sendReq(req);
            AppShareUtil.getInstance(ShareActivity.this).setWeixinLogin(false);
            AppShareUtil.getInstance(this).setWeixinShare();
        } catch (Exception e) {
            e.printStackTrace();
            AppShareUtil.getInstance(this).removeWeixinShare();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            AppShareUtil.getInstance(this).removeWeixinShare();
        }
    }


    /**
     * Receives QQ results, both from the SDK call and from onActivityResult. Cancel, error and
     * success each show a toast and then finish.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtil.toast(ShareActivity.this, R.string.share_canceled);
            doFinish();
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.toast(ShareActivity.this, "onError: " + e.errorMessage);
            doFinish();
        }

        @Override
        public void onComplete(Object response) {
            ToastUtil.toast(ShareActivity.this, R.string.share_success);
            doFinish();
        }
    };

    /**
     * Only QQ share results with an OK result code reach the listener; other result codes for that
     * request are dropped, and all other requests go to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            if (resultCode == Constants.ACTIVITY_OK) {
                Tencent.handleResultData(data, qqShareListener);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * After a WeChat share, finishing is delayed 150 ms from the return. The flag is cleared on
     * every resume, so each share triggers at most one finish. The animation runnable is removed
     * from mHandlerAnimation's queue in case it is pending there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppShareUtil.getInstance(this).getWeixinShare()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doFinish();
                }
            }, 150);
        }
        AppShareUtil.getInstance(this).removeWeixinShare();
        try {
            mHandlerAnimation.removeCallbacks(mAnimationRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every result path closes through here, using the stay and fade-out transition pair.
     */
    private void doFinish() {
        finish();
        overridePendingTransition(R.anim.stay, R.anim.out_alpha);
    }

    /**
     * Sends messages 0 to 3 to mHandlerAnimation with an 80 ms sleep before each, so the four
     * entries appear one after another over about 320 ms. The sleeps block whichever thread runs
     * this runnable, while the animations themselves play on the handler's thread. Both SDK
     * branches sleep the same 80 ms.
     */
    public class PlayAnimationRunnable implements Runnable {

        @Override
        public void run() {
            for (int i = 0; i < 4; i++) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Thread.sleep(80);
                    } else {
                        Thread.sleep(80);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = mHandlerAnimation.obtainMessage(i);
                mHandlerAnimation.sendMessage(msg);
            }
        }

    }

    /**
     * Makes the entry visible before animating it, because scale and alpha changes alone do not
     * show a hidden view.
     */
    private void playAnimation(LinearLayout views) {
        views.setVisibility(View.VISIBLE);
        createAnimation(views);
    }

    /**
     * Plays scale X, scale Y and alpha animators together over 300 ms with linear interpolation
     * and evenly spaced keyframes. Scale runs 0, 0.8, 1, 1 and alpha runs 1, 1, 0.4, 0, so at 100
     * ms the view is near 0.8 scale and full alpha. A fourth animator also targets alpha, heading
     * toward 1.
     */
    private void createAnimation(View view) {
        view.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animatorx = getScaleAnimator(view, "scaleX");
        ObjectAnimator animatory = getScaleAnimator(view, "scaleY");
        ObjectAnimator alpha = getAlphaAnimator(view);
        ObjectAnimator zui = getEndAnimator(view);
        animatorSet.playTogether(animatorx, animatory, alpha, zui);

        animatorSet.setDuration(300).start();
    }

    private ObjectAnimator getScaleAnimator(View view, String style) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, style, new float[]{0, 0.8f, 1.0f, 1.0f});
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    private ObjectAnimator getAlphaAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1, 1, 0.4f, 0});
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * With a single value, the animator starts from the property's current value and ends at 1.
     */
    private ObjectAnimator getEndAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1});
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * mTencent is always created in onCreate, so it is not null here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTencent.releaseResource();
    }

    /**
     * Tapping the content_layout view closes the activity with the usual stay and fade-out pair.
     */
    @OnClick(R.id.content_layout)
    public void onContentLayoutClick() {
        finish();
        overridePendingTransition(R.anim.stay, R.anim.out_alpha);
    }

    /**
     * The mGloble fields hold one pending photo share's target, QQ flag and WeChat scene while the
     * server is asked for the image URL, because the callback receives only the response. A second
     * request sent before the first returns overwrites them.
     */
    private RequestSharePictureUrlCallback mRequestShareUrlCallback;
    private boolean mGlobleIsQQ = false;
    private int mGlobleType = 0;
    private int mGlobleShareTo = 0;

    /**
     * With an image URL, the image is downloaded straight away and the loader shows the progress
     * bar. Without one, storage permission is checked, the target is saved into the mGloble
     * fields, and the server is asked for the photo's share image by match_id. reqPhotoUrlStart
     * then shows the bar, and reqPhotoUrlSuccess continues with the download.
     */
    private void getThePhotoShareUrl(String imageUrl, int shareTo, boolean isqq, int type) {
        if (TextUtils.isEmpty(imageUrl)) {
            if (!PermissionCheckUtil.checkSdPermission(this)) {
                ToastUtil.toast(this, "请开启存储权限");
                return;
            }
            mGlobleIsQQ = isqq;
            mGlobleType = type;
            mGlobleShareTo = shareTo;
            NoLeakHttpClient<SharePictureUrlResponse> client = new NoLeakHttpClient<SharePictureUrlResponse>(this, mRequestShareUrlCallback);
            Map<String, String> params = new ArrayMap<String, String>();
            params.put("match_id", mPhotoId);
            client.get("/case/getshareimage", params, SharePictureUrlResponse.class);
        } else {
            downloadImage(shareTo, imageUrl, isqq, type, true);
        }
    }

    /**
     * Static and holding the activity only weakly, so an in-flight request does not keep a closed
     * activity alive. Every callback returns early once the activity has been collected.
     */
    static class RequestSharePictureUrlCallback implements RequestCallback<SharePictureUrlResponse> {
        private WeakReference<ShareActivity> mAct;

        public RequestSharePictureUrlCallback(ShareActivity act) {
            mAct = new WeakReference<ShareActivity>(act);
        }

        @Override
        public void onStart() {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().reqPhotoUrlStart();
        }

        @Override
        public void onSuccess(SharePictureUrlResponse response) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().reqPhotoUrlSuccess(response);
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().reqPhotoUrlError(error);
        }

        @Override
        public void onFinish() {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().reqPhotoUrlFinish();
        }
    }

    private void reqPhotoUrlFinish() {
    }

    /**
     * Reports the error through ErrorHandle, then hides the bar that reqPhotoUrlStart showed.
     */
    private void reqPhotoUrlError(VolleyError error) {
        ErrorHandle.error(this, null, true, error);
        mProgressBar.dismiss();
    }

    /**
     * The download follows with isShowProgress set to false, because reqPhotoUrlStart already
     * showed the bar and the loader callbacks dismiss it. An error response dismisses the bar here
     * and shows the server's message.
     */
    private void reqPhotoUrlSuccess(SharePictureUrlResponse response) {
        if (response.isError()) {
            mProgressBar.dismiss();
            ToastUtil.toast(this, response.getMessage());
        } else {
            downloadImage(mGlobleShareTo, response.getData(), mGlobleIsQQ, mGlobleType, false);
        }
    }

    private void reqPhotoUrlStart() {
        mProgressBar.show();
    }

    /**
     * Loads the image with the shared ImageLoader and, once loading completes, shares the
     * disk-cached file. Storage permission is checked first because the file is copied to external
     * storage. Failure and cancel both hide the progress bar, and failure also shows a retry
     * toast.
     */
    private void downloadImage(final int shareTo, final String imageUrl, final boolean isqq, final int type,
                               final boolean isShowProgress) {
        if (!PermissionCheckUtil.checkSdPermission(this)) {
            ToastUtil.toast(this, "请开启存储权限");
            return;
        }
        DisplayImageOptions simpleOptions = ImageLoaderUtils.getDownloadDisplayOption();
        ImageLoader.getInstance().loadImage(imageUrl,
                simpleOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        if (isShowProgress) {
                            mProgressBar.show();
                        }

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        mProgressBar.dismiss();
                        ToastUtil.toast(ShareActivity.this, "图片分享失败，请重新尝试！");
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        mProgressBar.dismiss();
                        try {
                            // The listener receives the loaded URL as s, and the cached file is
                            // looked up and copied under that URL.
                            File thumb = ImageLoader.getInstance().getDiskCache().get(s);
                            String cacheImagePath = copyFile(thumb, s);
                            // shareTo is checked before isqq. Weibo passes isqq true, so this
                            // order is what sends Weibo shares down the Weibo path. Weibo gets the
                            // decoded bitmap; QQ and WeChat get the path of the local copy.
                            // On an exception the user is told, and a single-target activity closes.
                            if (shareTo == SHARE_TO_WEIBO) {
                                sharePhotoToWeibo(bitmap);
                            } else if (isqq) {
                                sharePhotoToQQ(cacheImagePath);
                            } else {
                                sharePhotoToWeixin(bitmap, type, cacheImagePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.toast(ShareActivity.this, "图片分享失败，请重新尝试！");
                            if (mIsShareToOne) {
                                doFinish();
                            }
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        mProgressBar.dismiss();
                    }
                });
    }

    /**
     * Copies the cached file into a fixed folder on external storage, creating the folder when it
     * is missing. The file is named after the URL's last path segment, up to its first underscore:
     * a URL ending in /ab12_640x480.jpg gives ab12, while one ending in /ab12.jpg keeps ab12.jpg.
     * An existing file with that name is reused without copying or a media scan.
     */
    private String copyFile(File file, String fileName) {

        String path = null;
        String[] urlStr = fileName.split("/");
        String thumbName = urlStr[urlStr.length - 1].split("_")[0];
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "示例坊家居" + File.separator + thumbName;
        File targetFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "示例坊家居");
        File target = null;
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        target = new File(filePath);
        path = filePath;
        if (!target.exists()) {
            FileUtil.nioTransferCopy(file, target);
        } else {
            return path;
        }

        // Makes the new file visible to the media store: from API 19 on by scanning just this
        // file, and before that by announcing the whole storage as mounted.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);
            sendBroadcast(intent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        return path;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.share_activity;
    }
}
