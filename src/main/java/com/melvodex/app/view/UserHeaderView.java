/*
 * Shows a circular avatar with an optional role badge in its bottom-right corner, and can pop
 * itself in and out with a short scale-and-fade. init reads the ring width, ring colour and a size
 * type from XML and inflates the children; onFinishInflate then binds them and sizes the badge by
 * that type. setHeaderUrl loads the avatar and picks the badge's icon and tint from a type code,
 * and hide and show share the mIsHiding flag so a show can interrupt a hide in progress.
 */
package com.melvodex.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.melvodex.app.R;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.widget.CircleImageView;

public class UserHeaderView extends FrameLayout {

    private CircleImageView mIvUserHeader;
    private AppCompatImageView mIvType;
    private AppCompatImageView mIvTypeBg;

    private static final int DEFAULT_BORDER_COLOR = 0XFF000000;
    private static final int DEFAULT_BORDER_WIDTH = 0;

    /**
     * 评论
     */
    private static final int SIZE_TYPE_COMMENT = 1;
    /**
     * 列表
     */
    private static final int SIZE_TYPE_LIST = 2;
    /**
     * 案例详情
     */
    private static final int SIZE_TYPE_COMMUNITY_DETAIL = 3;
    /**
     * 案例列表
     */
    private static final int SIZE_TYPE_COMMUNITY_LIST = 4;
    /**
    *晒单
    */
    private static final int SIZE_TYPE_SHARING_LIST = 12;
    /**
     * 找项目搜索gridlayout
     */
    private static final int SIZE_TYPE_SEARCHSHOP_ITEM = 15;
    /**
     * 商家详情
     */
    private static final int SIZE_TYPE_DETAIL = 5;
    /**
     * 图片列表
     */
    private static final int SIZE_TYPE_PHOTOLIST_PINTEREST = 6;
    private static final int SIZE_TYPE_PHOTOLIST_LINEAR = 7;
    /**
     * 相册详情
     */
    private static final int SIZE_TYPE_PHOTO_DETAIL = 8;
    /**
     * 今日大咖
     */
    private static final int SIZE_TYPE_TODAY_MASTER = 9;
    /**
     * 首页大咖
     */
    private static final int SIZE_TYPE_INDEX = 10;
    /**
     * 私信 用户头像
     */
    private static final int SIZE_TYPE_MSG_ITEM = 14;
    /**
     * 消息 收藏 点赞
     */
    private static final int SIZE_TYPE_MSG_COLLECTION_ITEM = 13;
    /**
     * 用户中心
     */
    private static final int SIZE_TYPE_USERCENTER = 11;
    /**
     * 关注人
     */
    private static final int SIZE_TYPE_FOLLOWER_ITEM = 16;


    /**
     * 此属性用作标识，header需要显示在哪，用以显示不同规格的tag
     */
    private int mSizeType;

    private int mBorderColor = DEFAULT_BORDER_COLOR;
    private int mBorderWidth = DEFAULT_BORDER_WIDTH;

    /**
     * True only while a hide animation runs; show reads it to decide whether to cancel that
     * animation first.
     */
    private boolean mIsHiding = false;

    public UserHeaderView(Context context) {
        this(context, null);
    }

    public UserHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(21)
    public UserHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // Attributes not given fall back to the defaults above, with size type 1 (comment) when
        // uhv_headerSizeType is absent.
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UserHeaderView, defStyleAttr, 0);
        mBorderWidth = typedArray.getDimensionPixelSize(R.styleable.UserHeaderView_uhv_ringWidth, DEFAULT_BORDER_WIDTH);
        mBorderColor = typedArray.getColor(R.styleable.UserHeaderView_uhv_borderColor, DEFAULT_BORDER_COLOR);
        mSizeType = typedArray.getInt(R.styleable.UserHeaderView_uhv_headerSizeType, SIZE_TYPE_COMMENT);
        typedArray.recycle();

        // Inflating with this as root attaches the children, whose order (avatar, badge
        // background, badge icon) onFinishInflate relies on.
        inflate(getContext(), R.layout.user_header_layout, this);
    }

    /**
     * Runs when this view is inflated from XML; setHeaderUrl and showUserTag use the three fields
     * it assigns, so they need it to have run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvUserHeader = (CircleImageView)getChildAt(0);
        mIvType = (AppCompatImageView)getChildAt(2);
        mIvTypeBg = (AppCompatImageView)getChildAt(1);

        mIvUserHeader.setBorderWidth(mBorderWidth);
        mIvUserHeader.setBorderColor(mBorderColor);

        // Badge size in dp; types not listed below, such as 8, 13 and 16, keep 12. For example,
        // size type 6 gives 7 dp, converted to pixels below.
        int iconSize = 12;
        switch (mSizeType) {
            case SIZE_TYPE_LIST:
            case SIZE_TYPE_INDEX:
            case SIZE_TYPE_SHARING_LIST:
            case SIZE_TYPE_MSG_ITEM:
                iconSize = 10;
                break;
            case SIZE_TYPE_COMMUNITY_DETAIL:
            case SIZE_TYPE_DETAIL:
                iconSize = 14;
                break;
            case SIZE_TYPE_PHOTOLIST_PINTEREST:
                iconSize = 7;
                break;
            case SIZE_TYPE_COMMUNITY_LIST:
            case SIZE_TYPE_SEARCHSHOP_ITEM:
                iconSize = 18;
                break;
            case SIZE_TYPE_PHOTOLIST_LINEAR:
            case SIZE_TYPE_TODAY_MASTER:
            case SIZE_TYPE_USERCENTER:
                iconSize = 13;
                break;
        }

        // The badge and its background share this one params object, so both get the same size and
        // corner gravity and stay stacked.
        FrameLayout.LayoutParams params = (LayoutParams) mIvType.getLayoutParams();
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.width = PixelUtil.dip2px(getContext(), iconSize);
        params.height = PixelUtil.dip2px(getContext(), iconSize);
        mIvType.setLayoutParams(params);
        mIvTypeBg.setLayoutParams(params);
    }

    /**
     * type is a role code: 1 to 3 show the user badge and 4 or 5 the shop badge, each tinted with
     * its own colour; empty, null or any other value hides both badge views. The avatar is loaded
     * whatever the type.
     */
    public void setHeaderUrl(String url, String type) {
        GlideUtil.loadAvatar(getContext(), url, mIvUserHeader);
        if (TextUtils.isEmpty(type))  {
            mIvType.setVisibility(View.GONE);
            mIvTypeBg.setVisibility(GONE);
        } else {
            switch (type) {
                case "1": // 自有大咖
                    mIvType.setImageResource(R.drawable.user_tag);
                    showUserTag(R.color.user_type_own);
                    break;
                case "2": // 外部大咖
                    mIvType.setImageResource(R.drawable.user_tag);
                    showUserTag(R.color.user_type_expert);
                    break;
                case "3": // 黄金机构
                    mIvType.setImageResource(R.drawable.user_tag);
                    showUserTag(R.color.user_type_business);
                    break;
                case "4":
                    showUserTag(R.color.shop_type_black);
                    mIvType.setImageResource(R.drawable.shop_tag);
                    break;
                case "5":
                    showUserTag(R.color.shop_type_vip);
                    mIvType.setImageResource(R.drawable.shop_tag);
                    break;
                default:
                    mIvType.setVisibility(View.GONE);
                    mIvTypeBg.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * Makes both badge views visible and tints only the icon; the caller picks the icon image.
     */
    private void showUserTag(@ColorRes int color) {
        mIvType.setVisibility(View.VISIBLE);
        mIvTypeBg.setVisibility(VISIBLE);
        mIvType.setColorFilter(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Loads a local drawable as the avatar with a placeholder colour and no crossfade, and always
     * hides the badge.
     */
    public void setHeaderUrl(int resId, String name) {
        Glide.with(getContext())
                .load(resId)
                .placeholder(R.color.pic_load)
                .dontAnimate()
                .into(mIvUserHeader);
        mIvType.setVisibility(View.GONE);
        mIvTypeBg.setVisibility(View.GONE);
    }

    /**
     * Does nothing if already hiding or not visible. When laid out, it shrinks and fades to zero
     * over 150 ms and only becomes GONE at the end; before layout or in edit mode it goes GONE at
     * once.
     */
    public void hide() {
        if (mIsHiding || getVisibility() != View.VISIBLE) {
            return;
        }
        if (ViewCompat.isLaidOut(this) && !isInEditMode()) {
            this.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f)
                    .setDuration(150).setInterpolator(new FastOutSlowInInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The flag is raised when the animation starts and lowered on end or
                            // cancel, which is what show checks.
                            mIsHiding = true;
                            setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mIsHiding = false;
                            setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mIsHiding = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
        } else {
            setVisibility(View.GONE);
        }
    }

    public void show() {
        // Returns early only when fully visible with no hide running; a view mid-hide still counts
        // as visible, so the flag is checked too.
        if (getVisibility() == View.VISIBLE && !mIsHiding) {
            return;
        }
        if (mIsHiding) {
            // Cancelling reaches the hide listener, which clears mIsHiding; the listener set below
            // then replaces it on the animator.
            animate().cancel();
        }
        if (ViewCompat.isLaidOut(this) && !isInEditMode()) {
            // Starts from zero scale and alpha so the grow-in runs from nothing even if the view
            // was partly shrunk by a cancelled hide.
            setAlpha(0f);
            setScaleY(0f);
            setScaleX(0f);
            animate().scaleX(1f).scaleY(1f).alpha(1f)
                    .setDuration(150)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Visibility is set at animation start, so a view that was GONE
                            // becomes visible as it begins to grow.
                            setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // Before layout or in edit mode, the end state is applied at once with no animation.
            setVisibility(View.VISIBLE);
            setAlpha(1f);
            setScaleY(1f);
            setScaleX(1f);
        }
    }

}
