/*
 * Shows a round avatar with an optional small role badge in its bottom-right corner, and can pop
 * itself in and out with a scale-and-fade animation. Each constructor inflates round_header_layout
 * into this frame. onFinishInflate then picks the avatar and the two badge layers out by child
 * index, so the avatar must be child 0, the badge background child 2 and the badge icon child 3.
 * setHeaderUrl loads the picture with Glide and uses the role code either to tint the badge or to
 * hide it. hide and show share the mIsHiding flag, so a show can interrupt a hide that is still
 * running.
 */
package com.melvodex.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;

public class RoundHeaderView extends FrameLayout {
    private static final int DEFAULT_BORDER_COLOR = 0xFF000000;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private RoundedImageView mIvUserHeader;
    private AppCompatImageView mIvType, mIvTypeBg;


    /**
     * True from the start of the hide animation until it ends or is cancelled; hide() checks it so
     * it does not restart, and show() treats a view in this state as not yet shown.
     */
    private boolean mIsHiding = false;


    public RoundHeaderView(Context context) {
        this(context, null);
    }

    public RoundHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoundHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These fields are assigned only here, and LayoutInflater calls onFinishInflate only when
        // this view is itself inflated from XML, so setHeaderUrl needs an XML-inflated instance.
        mIvUserHeader = (RoundedImageView) getChildAt(0);
        mIvType = (AppCompatImageView) getChildAt(3);
        mIvTypeBg = (AppCompatImageView) getChildAt(2);


        // Both badge layers receive the same LayoutParams object, so they stay stacked at 16dp
        // square in the bottom-right corner, and a later change to one changes the other.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIvType.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.width = PixelUtil.dip2px(getContext(), 16);
        lp.height = PixelUtil.dip2px(getContext(), 16);
        mIvType.setLayoutParams(lp);
        mIvTypeBg.setLayoutParams(lp);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.round_header_layout, this);
    }


    public void setHeaderUrl(String url, String userRole) {
        Glide.with(getContext()).load(url).asBitmap().dontAnimate().into(mIvUserHeader);

        // A null or empty role hides both badge layers, as does any code other than "1" to "5".
        if (TextUtils.isEmpty(userRole)) {
            mIvType.setVisibility(GONE);
            mIvTypeBg.setVisibility(GONE);
        } else {
            switch (userRole) {
                case "1":
                    //业主
                    showUserTag(R.color.user_type_own);
                    break;
                case "2":
                    //设计师
                    showUserTag(R.color.user_type_expert);
                    break;
                case "3":
                    //装修商
                    showUserTag(R.color.user_type_business);
                    break;
                case "4":
                    //黑店
                    showUserTag(R.color.shop_type_black);

                    // Shop codes also replace the badge icon with shop_tag; the colour filter set
                    // by showUserTag stays on the view and tints the new image.
                    mIvType.setImageResource(R.drawable.shop_tag);
                    break;
                case "5":
                    //vip 店铺
                    showUserTag(R.color.shop_type_vip);
                    mIvType.setImageResource(R.drawable.shop_tag);
                    break;
                default:
                    mIvType.setVisibility(GONE);
                    mIvTypeBg.setVisibility(GONE);
                    break;
            }
        }

    }

    public void setHeaderUrl(int drawableId, String num) {

    }

    /**
     * Makes both layers visible and resolves the colour resource to an ARGB value; only the icon
     * layer is tinted, and the background layer keeps its own look.
     */
    private void showUserTag(final int color) {
        mIvType.setVisibility(VISIBLE);
        mIvTypeBg.setVisibility(VISIBLE);
        int newColor = ContextCompat.getColor(getContext(), color);
        mIvType.setColorFilter(newColor);
    }

    public void hide() {
        if (mIsHiding || getVisibility() != VISIBLE) {
            return;
        }

        // Before the first layout, or in the layout editor, there is nothing to animate, so the
        // view is hidden at once.
        if (ViewCompat.isLaidOut(this) && !isInEditMode()) {
            // Shrinks and fades to zero over 150 ms; the view becomes GONE only when this ends,
            // which leaves scale and alpha at zero for show() to reset.
            animate().scaleX(0f).scaleY(0f).alpha(0f)
                    .setDuration(150)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            mIsHiding = true;
                            setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mIsHiding = false;
                            setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            // A cancel, for example from show(), clears the flag without hiding,
                            // so the view stays visible.
                            mIsHiding = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
        } else {
            setVisibility(GONE);
        }
    }

    public void show() {
        // Returns early only when the view is fully shown; a view that is visible but mid-hide
        // passes through, so the hide can be reversed.
        if (getVisibility() == VISIBLE && !mIsHiding) {
            return;
        }
        // Stops any running scale/alpha animation, including a hide in progress, before the new
        // one starts.
        animate().cancel();

        if (ViewCompat.isLaidOut(this) && !isInEditMode()) {
            // Starting from collapsed and transparent makes the grow animation always run the full
            // range from 0 to 1.
            ViewCompat.setAlpha(this, 0.0f);
            ViewCompat.setScaleX(this, 0.0f);
            ViewCompat.setScaleY(this, 0.0f);

            animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(150)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            setVisibility(VISIBLE);
                        }
                    });
        } else {
            // Without animation, scale and alpha are restored directly because a finished hide
            // leaves them at zero.
            setVisibility(VISIBLE);
            ViewCompat.setAlpha(this, 1.0f);
            ViewCompat.setScaleY(this, 1.0f);
            ViewCompat.setScaleX(this, 1.0f);
        }

    }

}
