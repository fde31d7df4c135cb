/*
 * Shows a like icon with a count beside it in a horizontal row. The child layout is one of three,
 * chosen by the zv_layoutType attribute. Construction reads that attribute and inflates the chosen
 * layout into this view. onFinishInflate then looks up the icon and count views, and setZanInfo
 * and updateZan depend on that lookup. setZanInfo swaps the icon and count at once, while
 * updateZan also plays a like animation on the icon and, when the count drops to nothing, waits
 * for that animation to end before changing the count.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.melvodex.app.R;
import com.melvodex.app.common.animation.view.ZanAniamtion;

public class ZanView extends LinearLayout {
    /**
     * Integer values of the zv_layoutType attribute; init maps each one to its own layout
     * resource.
     */
    private static final int LAYOUT_TYPE_PHOTO_LIST = 1;
    private static final int LAYOUT_TYPE_DETIAL_ITEM = 2;
    private static final int LAYOUT_TYPE_COMMNET_ITEM = 3;

    private ImageView mImageView;
    private TextView mTvNumber;

    private int mLayoutType = LAYOUT_TYPE_PHOTO_LIST;//默认是照片列表中使用

    public ZanView(Context context) {
        this(context, null);
    }

    public ZanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor reaches init, directly or through the chain, so the child layout is
        // inflated whichever constructor the framework or caller uses.
        init(attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ZanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The iv_zan view in each of the three layouts must be an AppCompatImageView or a
        // subclass, or this cast throws ClassCastException.
        mImageView = (AppCompatImageView) findViewById(R.id.iv_zan);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // Attribute values come from the XML set first, then from the theme attribute passed as
        // defStyleAttr.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ZanView, defStyleAttr, 0);
        // Values other than 1, 2 or 3 fall back to the photo list layout.
        mLayoutType = a.getInt(R.styleable.ZanView_zv_layoutType, LAYOUT_TYPE_PHOTO_LIST);
        a.recycle();

        int layoutRes;
        switch (mLayoutType) {
            case LAYOUT_TYPE_PHOTO_LIST:
                layoutRes = R.layout.zan_view;
                break;
            case LAYOUT_TYPE_DETIAL_ITEM:
                layoutRes = R.layout.zan_view_detail_comment;
                break;
            case LAYOUT_TYPE_COMMNET_ITEM:
                layoutRes = R.layout.zan_view_comment_list;
                break;
            default:
                layoutRes = R.layout.zan_view;
                break;
        }

        // Passing this as the root attaches the inflated views directly under this LinearLayout.
        inflate(getContext(), layoutRes, this);
        // These calls run after the super constructor has applied XML attributes, so any
        // orientation or gravity given in XML is replaced: children sit in a row, right-aligned
        // and vertically centred.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置赞的状态和数目 无动画效果
     *
     * @param isZaned 是否已经被赞了
     * @param number  赞的数字
     */
    public void setZanInfo(boolean isZaned, String number) {
        int zanImage = isZaned ? R.drawable.ic_comment_item_zaned : R.drawable.ic_comment_item_zan;
        mImageView.setImageResource(zanImage);

        // Null, empty and "0" all hide the count; for example "3" shows 3, while "0" hides the
        // view even though its text is still set to "0" below.
        if (TextUtils.isEmpty(number) || "0".equals(number)) {
            mTvNumber.setVisibility(GONE);
        } else {
            mTvNumber.setVisibility(VISIBLE);
        }
        mTvNumber.setText(number);
    }

    public void updateZan(boolean isZaned, final String number) {
        int zanImageId = isZaned ? R.drawable.ic_comment_item_zaned : R.drawable.ic_comment_item_zan;

        if (TextUtils.isEmpty(number) || "0".equals(number)) { // 原来为1 ，点赞或取消赞后变到0，需要动画结束后再隐藏赞数
            // The icon changes right away, but the count keeps its old value and visibility until
            // the animation ends; for example, going from 1 to 0, the "1" stays on screen for the
            // 400 duration and then disappears.
            mImageView.setImageResource(zanImageId);

            ZanAniamtion zanAniamtion = new ZanAniamtion();
            zanAniamtion.setInterpolator(new AccelerateInterpolator());
            zanAniamtion.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (TextUtils.isEmpty(number) || "0".equals(number)) {
                        mTvNumber.setVisibility(GONE);
                    } else {
                        mTvNumber.setVisibility(VISIBLE);
                    }
                    mTvNumber.setText(number);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            zanAniamtion.prepare(mImageView);
            zanAniamtion.setDuration(400L);
            zanAniamtion.start();

        } else {
            // A non-zero count is written before the animation starts, so the new number appears
            // together with the icon change.
            if (TextUtils.isEmpty(number) || "0".equals(number)) {
                mTvNumber.setVisibility(GONE);
            } else {
                mTvNumber.setVisibility(VISIBLE);
            }

            mTvNumber.setText(number);

            mImageView.setImageResource(zanImageId);
            // A new animation object is built for each call and prepared on the icon view before
            // its duration is set and it starts.
            ZanAniamtion zanAniamtion = new ZanAniamtion();
            zanAniamtion.setInterpolator(new AccelerateInterpolator());
            zanAniamtion.prepare(mImageView);
            zanAniamtion.setDuration(400L);
            zanAniamtion.start();
        }
    }

}
