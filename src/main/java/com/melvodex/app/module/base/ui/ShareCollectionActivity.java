/*
 * Shows a bottom share panel for a ShareInfo passed in the Intent and sends it to WeChat (a friend
 * or Moments, optionally as a mini program), Weibo or QQ, or to a share card, the clipboard, a
 * browser or the system chooser. onCreate reads the extras before anything else and finishes at
 * once when there is no share info. Otherwise it registers the three SDK clients, slides the panel
 * up and prefetches cover images into the Fresco disk cache, which getShareBitmap later decodes
 * synchronously. Each platform reports back by its own route: Weibo through onResponse, QQ through
 * onActivityResult and qqShareListener, and WeChat through an AppShareUtil flag that onResume
 * checks. Each of these routes ends in doFinish, which fades the screen out.
 */
package com.melvodex.app.module.base.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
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
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ThreadManager;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.module.base.model.ShareCard;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 分享的Dialog
 */
public class ShareCollectionActivity extends BaseActivity implements IWeiboHandler.Response {
    /**
     * WeChat client created in regToWx and used only by shareToWeixin to send the request.
     */
    private IWXAPI mWeiXinApi;
    /**
     * The four platform rows are bound by ButterKnife and are also the targets of the
     * mHandlerAnimation messages 0 to 3.
     */
    @BindView(R.id.share_to_friend)
    LinearLayout mLayoutFriend;
    @BindView(R.id.share_to_qzone)
    LinearLayout mLayoutQZon;
    @BindView(R.id.share_to_weibo)
    LinearLayout mLayoutWeibo;
    @BindView(R.id.share_to_weixin)
    LinearLayout mLayoutWeiXin;

    /**
     * @Fields mShareInfo : 分享的内容,由Intent传递
     */
    private ShareInfo mShareInfo;

    /**
     * @Fields mIsNewShare : Intent中是否带有分享内容
     */
    private boolean mIsNewShare;

    // weibo api for sina sdk
    private IWeiboShareAPI mWeiboShareAPI = null;
    @BindView(R.id.ll_share_panel)
    View mllSharePanel;
    /**
     * Created in onCreate, and onResume removes it from mHandlerAnimation's queue.
     */
    private PlayAnimationRunnable mAnimationRunnable;
    /**
     * Stays null when onCreate returns early, which is why doShareToQQ and onDestroy both check
     * it.
     */
    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before the base class's onCreate runs, so mShareInfo is already
        // known when the null check below decides whether to continue.
        getDataFromIntent();
        super.onCreate(savedInstanceState);

        // With no "newshare" flag, or no "shareinfo" extra, mShareInfo stays null. Every click
        // handler dereferences it without a check, so they all rely on this early exit.
        if (mShareInfo == null) {
            finish();
            return;
        }
        // Binding happens only after the early return, so the bound views exist only on the path
        // that shows the panel.
        ButterKnife.bind(this);

        StyleUtil.immersionWindow(getWindow(), true);

        // Clears a leftover WeChat-share flag so the first onResume does not close the panel
        // immediately.
        AppShareUtil.getInstance(this).removeWeixinShare();
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "WEIBO_APP_KEY_PLACEHOLDER");
        mWeiboShareAPI.registerApp();
        // A non-null state means the activity was recreated. The Weibo SDK then reads this
        // activity's Intent and reports the result through onResponse.
        if (savedInstanceState != null) {
            //处理微博分享的回调
            mWeiboShareAPI.handleWeiboResponse(this.getIntent(), this);
        }

        regToWx();
        mTencent=Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this);
        mAnimationRunnable = new PlayAnimationRunnable();

        mllSharePanel.setVisibility(View.VISIBLE);
        // Moves the panel from one of its own heights below its place (Y from 1.0 to 0.0, relative
        // to itself) up to its final position over 250 ms.
        Animation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(250);
        mShowAction.setInterpolator(new AccelerateDecelerateInterpolator());
        mllSharePanel.startAnimation(mShowAction);

        download2Cache();
    }

    private void download2Cache() {
        // A set removes duplicates, so if the WeChat friend and Moments entries use the same cover
        // URL it is fetched only once.
        Set<String> urls = new HashSet<>();
        if (mShareInfo.getWechat() != null && mShareInfo.getWechat().getCover() != null) {
            urls.add(mShareInfo.getWechat().getCover());
        }
        if (mShareInfo.getWechatMoments() != null && mShareInfo.getWechatMoments().getCover() != null) {
            urls.add(mShareInfo.getWechatMoments().getCover());
        }
        if (mShareInfo.getWeibo() != null && mShareInfo.getWeibo().getCover() != null) {
            urls.add(mShareInfo.getWeibo().getCover());
        }
        // Fills the cache that getShareBitmap reads with getDiskCaches; a cover that is not yet
        // cached when the user taps falls back to the default drawable.
        for (String url : urls) {
            FrescoUtil.downloadDiskCaches(this, url);
        }
    }

    private void regToWx() {
        //通过WXAPIFactory工厂获取IWXAPI的实例
        mWeiXinApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
    }

    /**
     * 获取Intent传递过来的数据
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        // The serialized share info is read only when the flag is true; otherwise mShareInfo stays
        // null and onCreate finishes.
        mIsNewShare = intent.getBooleanExtra("newshare", false);
        if (mIsNewShare) {
            mShareInfo = (ShareInfo) intent.getSerializableExtra("shareinfo");
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Weibo result codes: 0 means success, 1 means cancelled, and 2 means failed and appends
        // the SDK message. Any other code shows no toast but still closes the screen.
        switch (baseResponse.errCode) {
            case 0:
                ToastUtil.toast(this, R.string.share_success);
                break;
            case 1:
                ToastUtil.toast(this, R.string.share_canceled);
                break;
            case 2:
                ToastUtil.toast(this,
                        getString(R.string.share_failed) + " Error Message: " + baseResponse.errMsg);
                break;
            default:
                break;
        }
        doFinish();
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     *
     */
    private void sendMultiMessage() {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The caller shareWeibo has already checked that getWeibo() is not null.
        weiboMessage.textObject = WBShareUtil.getTextObj(mShareInfo.getWeibo().getTitle());
        // getShareBitmap falls back to the bundled default image, so a missing cover still gives
        // the Weibo post a picture.
        weiboMessage.imageObject = getImageObj(getShareBitmap(mShareInfo.getWeibo().getCover()));

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(this, "WEIBO_APP_KEY_PLACEHOLDER", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Uses a stored token when there is one and passes an empty string otherwise. onComplete
        // below saves the token from a new authorization.
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        mWeiboShareAPI.sendRequest(ShareCollectionActivity.this, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException e) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                // Saving the parsed token lets the next share find it through readAccessToken.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same fade-out transition that doFinish uses, so closing with Back looks the same as
        // closing after a share.
        overridePendingTransition(R.anim.stay, R.anim.out_alpha);
    }

    /**
     * 生成分享卡片
     * <p/>
     */
    @OnClick(R.id.share_to_card)
    public void shareToCard() {
        // Without a card the tap is ignored and the panel stays open; the copy, browser and "more"
        // actions follow the same rule.
        ShareCard card = mShareInfo.getCard();
        if (card == null) {
            return;
        }
        Intent intent = new Intent(this, ShareCardMakeActivity.class);
        // The card travels as the "model" extra, and this activity finishes so the card editor
        // takes its place.
        intent.putExtra("model", card);
        startActivity(intent);
        finish();
    }

    /**
     * 复制到剪贴板
     * <p/>
     */
    @OnClick(R.id.share_to_copy)
    public void shareToCopy() {
        ShareCard card = mShareInfo.getCard();
        if (card == null) {
            return;
        }

        // The clip label is the card title and the clip text is the URL, so pasting gives only the
        // link.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText(card.getTitle(), card.getUrl()));
        ToastUtil.toast(this, "链接已复制到剪贴板");
        finish();
    }

    /**
     * 浏览器打开
     * <p/>
     */
    @OnClick(R.id.share_to_browser)
    public void shareToBrowser() {
        ShareCard card = mShareInfo.getCard();
        if (card == null) {
            return;
        }

        // Opens the card URL through IntentUtils, then closes the panel.
        IntentUtils.chrome(this, card.getUrl());
        finish();
    }

    /**
     * 分享到更多
     * <p/>
     */
    @OnClick(R.id.share_to_more)
    public void shareToMore() {
        ShareCard card = mShareInfo.getCard();
        if (card == null) {
            return;
        }

        // A plain-text ACTION_SEND puts the title in the subject and the URL in the body, and is
        // wrapped in a chooser titled "分享到".
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, card.getTitle());
        shareIntent.putExtra(Intent.EXTRA_TEXT, card.getUrl());
        startActivity(Intent.createChooser(shareIntent, "分享到"));
        finish();
    }

    /**
     * 微信朋友圈分享
     */
    @OnClick(R.id.share_to_weixin)
    public void shareWeixin() {
        // Without Moments data the tap is ignored; without WeChat installed a toast explains why
        // nothing happens.
        if (mShareInfo.getWechatMoments() == null) {
            return;
        }

        if (!AppTool.isWeiXinInstalled(this)) {
            ToastUtil.toast(this, R.string.no_installed_weixin);
            return;
        }
        // The 1 here is used directly as req.scene, the WeChat timeline scene; shareFriend passes
        // 0, the chat session scene.
        shareToWeixin(1);
    }

    /**
     * 微信好友分享
     */
    @OnClick(R.id.share_to_friend)
    public void shareFriend() {
        // Without WeChat friend data the tap is ignored.
        if (mShareInfo.getWechat() == null) {
            return;
        }

        if (!AppTool.isWeiXinInstalled(this)) {
            ToastUtil.toast(this, R.string.no_installed_weixin);
            return;
        }

        shareToWeixin(0);
    }

    /**
     * weibo分享
     */
    @OnClick(R.id.share_to_weibo)
    public void shareWeibo() {
        if (mShareInfo.getWeibo() == null) {
            return;
        }
        // getWeibo() was checked here because sendMultiMessage reads it without a check.
        sendMultiMessage();
    }

    /**
     * QQ分享
     */
    @OnClick(R.id.share_to_qzone)
    public void shareToQQ() {
        if (mShareInfo.getQq() == null) {
            return;
        }

        final Bundle params = new Bundle();
        // These keys fill the QQ share request: title, target URL, image URL and summary.
        params.putString("title", mShareInfo.getQq().getTitle());
        params.putString("targetUrl", mShareInfo.getQq().getUrl());
        params.putString("imageUrl", mShareInfo.getQq().getCover());
        String desc =mShareInfo.getQq().getDesc();
        // A null or empty description is replaced by a fixed default summary.
        if (TextUtils.isEmpty(desc)){
            params.putString("summary", "一兜糖｜家居装修生活平台");
        }else{
            params.putString("summary", desc);
        }

        doShareToQQ(params);
    }

    private void doShareToQQ(final Bundle params) {
        // Posted to the main handler, so the share starts after the current click handling
        // returns; mTencent is checked again when the post runs.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mTencent !=null) {
                    mTencent.shareToQQ(ShareCollectionActivity.this, params, qqShareListener);
                }
            }
        });
    }

    private void shareToWeixin(int shareTo) {
        try {
            // The login flag is set only around sendReq. setWeixinShare afterwards is what lets
            // onResume close the panel when the user comes back from WeChat.
            AppShareUtil.getInstance(this).setWeixinLogin(true);

            Bitmap bmp=null;

            WXMediaMessage msg;
            WXWebpageObject webpage = new WXWebpageObject();
            msg = new WXMediaMessage(webpage);
            //分享到朋友圈
            if (1 == shareTo) {
                bmp=getShareBitmap(mShareInfo.getWechatMoments().getCover());
                msg.title = mShareInfo.getWechatMoments().getTitle();
                webpage.webpageUrl=mShareInfo.getWechatMoments().getUrl();
            } else {
                bmp= getShareBitmap(mShareInfo.getWechat().getCover());
                webpage.webpageUrl=mShareInfo.getWechat().getUrl();
                //分享到好友 并且有小程序信息的化做处理
                if (mShareInfo.getWechat().getMinip()!=null){
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.miniprogramType=WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE;//正式版:0，测试版:1，体验版:2
                    miniProgramObj.webpageUrl=mShareInfo.getWechat().getUrl();// 兼容低版本的网页链接
                    miniProgramObj.userName=mShareInfo.getWechat().getMinip().getOri();// 小程序原始id
                    miniProgramObj.path=mShareInfo.getWechat().getMinip().getPath();//小程序页面路径
                    msg = new WXMediaMessage(miniProgramObj);
                    msg.thumbData = BitmapUtil.bmpToByteArray(bmp,true);
                    bmp = null;
                }
                msg.title = mShareInfo.getWechat().getTitle();
            }
            msg.description = mShareInfo.getWechat().getDesc();
            if (bmp != null) {
                msg.setThumbImage(bmp);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // With a null type the transaction is just the current time in milliseconds.
            req.transaction = buildTransaction(null);
            req.message = msg;
            // shareTo doubles as the scene: 0 for a friend chat and 1 for Moments.
            req.scene = shareTo;
            mWeiXinApi.sendReq(req);

            AppShareUtil.getInstance(this).setWeixinLogin(false);
            AppShareUtil.getInstance(this).setWeixinShare();
        } catch (Exception e) {
            e.printStackTrace();

            AppShareUtil.getInstance(this).removeWeixinShare();
        }
    }

    /**
     * 获取分享用的缩略图，缓存中没有时使用默认图
     */
    private Bitmap getShareBitmap(String coverUrl) {
        Bitmap bmp = null;
        // An empty URL, a file missing from the cache or a failed decode all leave bmp null. A
        // decoded file is scaled with the 300 by 300 limits, and any null result falls back to
        // share_default.
        if (!TextUtils.isEmpty(coverUrl)) {
            File file = FrescoUtil.getDiskCaches(ShareCollectionActivity.this, coverUrl);
            if (file != null) {
                bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bmp != null) {
                    bmp = BitmapCompressUtil.scaleImageTo(bmp, 300, 300);
                }
            }
        }

        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_default);
        }
        return bmp;
    }

    private ImageObject getImageObj(Bitmap bmp) {
        if (bmp == null) {
            BitmapFactory.decodeResource(getResources(), R.drawable.share_default);
        }

        // Wraps the bitmap in the Weibo image object that sendMultiMessage attaches to the post.
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bmp);
        return imageObject;
    }

    private String buildTransaction(final String type) {
        // For example, at time 123456 ms a null type gives "123456" and the type "img" gives
        // "img123456".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * QQ分享接口回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code REQUEST_QQ_SHARE is passed to Tencent, and only with resultCode RESULT_OK.
        // Other results for that code never reach qqShareListener.
        switch(requestCode) {
            case Constants.REQUEST_QQ_SHARE:
                if (resultCode == RESULT_OK) {
                    Tencent.handleResultData(data, qqShareListener);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Each outcome shows a toast and then closes through doFinish; errors show the SDK's message
     * text.
     */
    IUiListener qqShareListener= new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtil.toast(ShareCollectionActivity.this, R.string.share_canceled);
            doFinish();
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.toast(ShareCollectionActivity.this, "onError: " + e.errorMessage);
            doFinish();
        }

        @Override
        public void onComplete(Object response) {
            ToastUtil.toast(ShareCollectionActivity.this, R.string.share_success);
            doFinish();
        }
    };

    /**
     * Message what values 0 to 3 pick the friend, Moments, Weibo and QQ rows in that order.
     * Returning true marks each message as handled.
     */
    private Handler mHandlerAnimation = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    playAnimation(mLayoutFriend);
                    break;
                case 1:
                    playAnimation(mLayoutWeiXin);
                    break;
                case 2:
                    playAnimation(mLayoutWeibo);
                    break;
                case 3:
                    playAnimation(mLayoutQZon);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    public class PlayAnimationRunnable implements Runnable {

        @Override
        public void run() {
            Message msg;
            // Four passes, each sleeping 80 ms before sending, so message i goes out about 80 × (i
            // + 1) ms after start, for example 320 ms for the QQ row. The sleep blocks whichever
            // thread runs this method.
            for (int i = 0; i < 4; i++) {
                try {
                    if (Build.VERSION.SDK_INT >= 21) {
                        Thread.sleep(80);
                    } else {
                        Thread.sleep(80);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // obtainMessage(i) sets what to i, which the handler's switch maps to a row.
                msg = mHandlerAnimation.obtainMessage(i);
                mHandlerAnimation.sendMessage(msg);
            }
        }
    }

    private void playAnimation(LinearLayout linearLayout) {
        // Makes the row visible before its scale and fade start.
        linearLayout.setVisibility(View.VISIBLE);
        createAnimation(linearLayout);
    }

    private void createAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // All four animators share 300 ms. Scale keyframes 0, 0.8, 1, 1 fall at 0, 100, 200 and
        // 300 ms, while two alpha animators run on the same view at the same time.
        set.playTogether(
                getScaleAnimator(view, "scaleX"),
                getScaleAnimator(view, "scaleY"),
                getAlphaAnimator(view),
                getEndAnimator(view)
        );
        set.setDuration(300).start();
    }

    private ObjectAnimator getScaleAnimator(View view, String s) {
        // Called once for "scaleX" and once for "scaleY", so the row grows evenly from nothing.
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(view, s, 0.0f, 0.8f, 1.0f, 1.0f);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        return scaleAnimator;
    }

    private ObjectAnimator getAlphaAnimator(View view) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 1.0f, 0.4f, 0.0f);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        return alphaAnimator;
    }

    private ObjectAnimator getEndAnimator(View view) {
        // With a single value, ObjectAnimator animates from the current alpha to 1.0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    @Override
    public int getLayoutResId() {
        // The base class inflates this layout, which holds the panel and the rows bound above.
        return R.layout.share_collection_activity;
    }

    /**
     * Calling overridePendingTransition right after finish replaces the default exit with a
     * stay-and-fade-out pair.
     */
    private void doFinish() {
        finish();
        overridePendingTransition(R.anim.stay, R.anim.out_alpha);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set after a WeChat request is sent, so returning from WeChat closes the
        // panel after 150 ms. It is cleared right after, so this fires once.
        if(AppShareUtil.getInstance(this).getWeixinShare()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doFinish();
                }
            }, 150);
        }
        AppShareUtil.getInstance(this).removeWeixinShare();

        try {
            // Drops any pending run of the row-animation runnable queued on the animation handler.
            mHandlerAnimation.removeCallbacks(mAnimationRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTencent is not created when onCreate finished early without share info
        if (mTencent != null) {
            // Lets the QQ SDK release what it holds for this activity once the screen is gone.
            mTencent.releaseResource();
        }
    }

    /**
     * Tapping the content area dismisses the panel with the same fade as a finished share.
     */
    @OnClick(R.id.contentLayout)
    public void onContentLayoutClick() {
        doFinish();
    }

}
