/*
 * Shows a panel of share buttons, inflated from share_view, with an optional header and footer.
 * When a button is tapped, the stored title, image, id and type go to IntentUtils.shareToSingle
 * along with that button's channel. A caller fills the share data with one of the setShareInfo
 * overloads before any tap. The click handlers are wired through ShareView_ViewBinding by
 * ButterKnife when the view attaches to a window. Before each share, shareTongji either logs an
 * analytics event or notifies the listener, depending on the type.
 */
package com.melvodex.app.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvodex.app.R;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.ui.ShareActivity;

/**
 * 分享组件
 */
public class ShareView extends LinearLayout {

    /**
     * Last footer flag passed to setShareInfo; the overloads use it only to show the footer, never
     * to hide it.
     */
    private boolean mShowFooter = false;
    View mFootView;
    View mHeaderView;
    private String mTitle;
    private String mImageUrl;
    private String mId;
    /**
     * Selects the branch in shareTongji: 0, 1 and 3 log events, and 2 calls the listener. The
     * value is also passed on to shareToSingle.
     */
    private int mType;
    /**
     * Read only when the type is 3, where it picks between two event labels.
     */
    private boolean mHasSharing;
    private OnShareClickListener mOnShareClickListener;

    /**
     * Told of a share tap only when the type is 2, and then always with the fixed value 0 rather
     * than the tapped channel.
     */
    public interface OnShareClickListener{
        void onShareClick(int type);
    }
    public ShareView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Overwrites the share data without touching header or footer; no value is checked, so nulls
     * reach shareToSingle as they are.
     */
    public void setShareInfo(String title, String image,String id,int type) {
        mTitle = title;
        mImageUrl = image;
        mId = id;
        mType = type;
    }

    public void setShareInfo(String title, String image,String id,int type,boolean showFooter) {
        mTitle = title;
        mImageUrl = image;
        mId = id;
        mType = type;
        mShowFooter = showFooter;
        // False leaves the footer as init or an earlier call set it, so this overload can reveal
        // the footer but not hide it.
        if(mShowFooter){
            mFootView.setVisibility(VISIBLE);
        }
    }

    public void setShareInfo(String title, String image, String id, int type, boolean showFooter, boolean hasSharing) {
        mTitle = title;
        mImageUrl = image;
        mId = id;
        mType = type;
        mShowFooter = showFooter;
        mHasSharing = hasSharing;
        if(mShowFooter){
            mFootView.setVisibility(VISIBLE);
        }
    }



    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout is inflated into this view itself, so the header and footer lookups below
        // find children of this panel.
        inflate(context, R.layout.share_view, this);
        setBackgroundResource(R.color.white);
        setOrientation(VERTICAL);
        // A parent that adds this view with its own layout params replaces these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFootView = findViewById(R.id.footer_layout);
        mHeaderView = findViewById(R.id.header_layout);

        // From XML, header and footer are hidden unless shv_showHeader or shv_showFooter is true;
        // built in code with no attributes, the header is hidden and the footer shown.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShareView, defStyleAttr,
                    0);
            boolean showHeader = typedArray.getBoolean(R.styleable.ShareView_shv_showHeader, false);
            boolean showFooter = typedArray.getBoolean(R.styleable.ShareView_shv_showFooter, false);
            // Recycled once both flags are read, since the TypedArray must not be used after
            // recycle.
            typedArray.recycle();
            if(showFooter){
                mFootView.setVisibility(View.VISIBLE);
            }else{
                mFootView.setVisibility(View.GONE);
            }
            if(showHeader){
                mHeaderView.setVisibility(View.VISIBLE);
            }else{
                mHeaderView.setVisibility(View.GONE);
            }

        }else{
            mHeaderView.setVisibility(View.GONE);
            mFootView.setVisibility(VISIBLE);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding on each attach connects the four buttons to the handlers below; before the first
        // attach, taps call no handler.
        ButterKnife.bind(this);
    }

    /**
     * The last argument to shareToSingle picks the channel: SHARE_TO_WECHAT here, SHARE_TO_FRIEND for
     * share_to_weixin, SHARE_TO_WEIBO for weibo, SHARE_TO_QQ for QQ. getContext() must be an Activity
     * or the cast throws.
     */
    @OnClick(R.id.share_to_friend)
    public void onShareToWeixin() {
        // The event or callback runs before the share is launched, so it is recorded even if the
        // share step throws.
        shareTongji("微信分享");
        IntentUtils.shareToSingle((Activity)getContext(),mTitle,mImageUrl,mId,mType,ShareActivity.SHARE_TO_WECHAT);
    }
    @OnClick(R.id.share_to_weixin)
    public void onShareToFriend() {
        shareTongji("朋友圈分享");
        IntentUtils.shareToSingle((Activity)getContext(),mTitle,mImageUrl,mId,mType,ShareActivity.SHARE_TO_FRIEND);
    }
    @OnClick(R.id.share_to_weibo)
    public void onShareToWeibo() {
        shareTongji("微博分享");
        IntentUtils.shareToSingle((Activity)getContext(),mTitle,mImageUrl,mId,mType,ShareActivity.SHARE_TO_WEIBO);
    }
    @OnClick(R.id.share_to_qq)
    public void onShareToQQ() {
        shareTongji("QQ分享");
        IntentUtils.shareToSingle((Activity)getContext(),mTitle,mImageUrl,mId,mType,ShareActivity.SHARE_TO_QQ);
    }

    /**
     * Types outside 0 to 3 get neither an event nor a callback. Example: type 3 with mHasSharing
     * false logs ydt_007_e002 with the second label and the tapped button's key.
     */
    private void shareTongji(String key){
        if(mType == 0){ //案例
            UmengUtil.onEvent(getContext(),"ydt_006_e002","按钮点分布",key);
        }else if(mType == 2){// 专题
            // Type 2 logs nothing here; the listener, if set, gets the notification instead.
            if(mOnShareClickListener != null){
                mOnShareClickListener.onShareClick(0);
            }

        }else if(mType == 1){//好物
            UmengUtil.onEvent(getContext(),"worthiness-detail-page","button-click",key);
        }else if(mType == 3){//购物单列表
            if(mHasSharing){
                UmengUtil.onEvent(getContext(),"ydt_007_e002","按钮点击分布-有购物单",key);
            }else{
                UmengUtil.onEvent(getContext(),"ydt_007_e002","按钮点击分布-无购物单",key);
            }

        }
    }
    /**
     * 清除ImageView图片
     */
    private void clearImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            drawable.setCallback(null);
            imageView.setImageBitmap(null);
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Consulted only for type 2 shares; while it is null, such taps just share.
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener){
        mOnShareClickListener = onShareClickListener;
    }

}
