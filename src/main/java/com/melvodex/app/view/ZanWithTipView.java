/*
 * Shows a like icon with a text view inside a RelativeLayout whose child layout comes from the
 * zwtv_layout attribute. The constructors inflate that layout, and onFinishInflate finds the icon
 * and text views that the setters use. The text view is shared: setZanInfo writes a count into it,
 * setZanStatus writes a liked or not-liked label, and whichever runs last decides what is shown.
 * The icon pair defaults to the praise drawables and can be replaced with setIconRes.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.common.animation.view.ZanAniamtion;

public class ZanWithTipView extends RelativeLayout {

    private ImageView mImageView;
    private TextView mTvNumber;

    /**
     * Drawables for the not-liked and liked states; each setter reads them at the moment it is
     * called.
     */
    private int normalIcon = R.drawable.ic_comment_praise_normal;
    private int selectedIcon = R.drawable.ic_comment_praise_focus;

    public ZanWithTipView(Context context) {
        this(context, null);
    }

    public ZanWithTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZanWithTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ZanWithTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = (ImageView) findViewById(R.id.iv_zan);
        // tv_zan_status holds either a count or a status label, depending on which setter ran
        // last.
        mTvNumber = (TextView) findViewById(R.id.tv_zan_status);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ZanWithTipView);
        // zan_view_answer is used when the layout attribute is absent.
        int layoutId = a.getResourceId(R.styleable.ZanWithTipView_zwtv_layout, R.layout.zan_view_answer);
        a.recycle();

        inflate(getContext(), layoutId, this);
    }

    /**
     * 设置赞的状态和数目 无动画效果
     *
     * @param isZaned 是否已经被赞了
     * @param number  赞的数字
     */
    public void setZanInfo(boolean isZaned, String number) {
        int zanImage = isZaned ? selectedIcon : normalIcon;
        mImageView.setImageResource(zanImage);

        // Null, empty or "0" hides the text; any other string shows it.
        mTvNumber.setVisibility(TextUtils.isEmpty(number) || "0".equals(number) ? GONE : VISIBLE);
        mTvNumber.setText(number);
    }

    /**
     * This only stores the ids; the displayed icon changes on the next setZanInfo, setZanStatus or
     * updateZan call.
     */
    public void setIconRes(int normal, int selected) {
        normalIcon = normal;
        selectedIcon = selected;
    }

    public void setZanStatus(boolean isZaned) {
        int zanImage = isZaned ? selectedIcon : normalIcon;
        mImageView.setImageResource(zanImage);

        int resId = isZaned ? R.string.zaned : R.string.zan;
        // Visibility is left unchanged, so if an earlier setZanInfo hid the text with a "0" count,
        // this label stays hidden.
        mTvNumber.setText(resId);
    }

    public void updateZan(boolean isZaned, String number) {
        // Icon and count are set immediately, with no wait for the animation; both branches below
        // then run the same 400-duration animation on the icon.
        setZanInfo(isZaned, number);

        if (TextUtils.isEmpty(number) || "0".equals(number)) {
            ZanAniamtion zanAniamtion = new ZanAniamtion();
            zanAniamtion.setInterpolator(new AccelerateInterpolator());
            zanAniamtion.prepare(mImageView);
            zanAniamtion.setDuration(400L);
            zanAniamtion.start();
        } else {
            ZanAniamtion zanAniamtion = new ZanAniamtion();
            zanAniamtion.setInterpolator(new AccelerateInterpolator());
            zanAniamtion.prepare(mImageView);
            zanAniamtion.setDuration(400L);
            zanAniamtion.start();
        }
    }

}
