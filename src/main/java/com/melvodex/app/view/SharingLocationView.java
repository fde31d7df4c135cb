/*
 * Displays a tag label beside a point on an image, either a product name and price or a shop name,
 * on the left or right side of that point. The view holds left and right copies of each text and
 * toggles which side is visible. showDetail and showShopName fill both copies with a shortened
 * name and pick the side. The measuring methods report text and wing widths so the caller can
 * position the label, and hideWing puts the view into shop mode, where setChange no longer touches
 * the detail wings.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.widget.tag.SharingRippleView;

public class SharingLocationView extends LinearLayout {
    //左侧
    private SharingRippleView mRippleView;
    private LinearLayout mLayoutLeft;
    private TextView mTvLeftName;
    private TextView mTvLeftPrice;

    //右侧详情
    private LinearLayout mLayoutRight;
    private TextView mTvRightPrice;
    private TextView mTvRightName;

    private TextView mTvShopLeftName;
    private TextView mTvShopRightName;


    private int mImageViewLocationHeight = 0;

    public SharingLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SharingLocationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public SharingLocationView(Context context) {
        this(context, null);
    }

    public SharingLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        inflate(getContext(), R.layout.sharing_locationlayout, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // getDimension returns pixels as a float, and the cast drops the fraction.
        mImageViewLocationHeight = (int) getResources().getDimension(R.dimen.tag_location_height);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLayoutLeft = (LinearLayout) findViewById(R.id.layout_desc_left);
        mTvLeftName = (TextView) findViewById(R.id.tv_sharing_name_left);
        mTvLeftPrice = (TextView) findViewById(R.id.tv_sharing_price_left);

        mLayoutRight = (LinearLayout) findViewById(R.id.layout_desc_right);
        mTvRightName = (TextView) findViewById(R.id.tv_sharing_name_right);
        mTvRightPrice = (TextView) findViewById(R.id.tv_sharing_price_right);

        mTvShopLeftName = (TextView) findViewById(R.id.tv_name_left);
        mTvShopRightName = (TextView) findViewById(R.id.tv_name_right);

        mRippleView = (SharingRippleView) findViewById(R.id.ydt_rv);
    }

    public void showDetail(boolean isChange, String name, String price) {
        mLayoutLeft.setVisibility(isChange ? GONE : VISIBLE);
        mLayoutRight.setVisibility(isChange ? VISIBLE : GONE);
        // Names are limited by GBK byte length, where a Chinese character counts two and ASCII
        // one. Nine Chinese characters give 18 bytes and become the first 8 plus an ellipsis,
        // while 16 ASCII letters give 16 and are kept. More than 16 bytes always means more than 8
        // characters, so substring(0, 8) stays in range, and if GBK is unavailable the character
        // count is used.
        name = null == name ? "" : name;
        int length = 0;
        try {
            length = name.getBytes("GBK").length;
        } catch (Exception e) {
            length = name.length();
        }
        if (length > 16) {
            name = name.substring(0, 8) + "...";
        }
        mTvLeftName.setText(name);
        mTvLeftPrice.setText("￥" + price);
        mTvRightName.setText(name);
        mTvRightPrice.setText("￥" + price);
    }

    public void showShopName(int parentWidth, int leftX, String name) {
        name = null == name ? "" : name;
        int length = 0;
        try {
            length = name.getBytes("GBK").length;
        } catch (Exception e) {
            length = name.length();
        }
        if (length > 16) {
            name = name.substring(0, 8) + "...";
        }
        // The label goes to the anchor's right when the anchor is in the left half; for example,
        // leftX 400 in a 1080 parent is below 540.
        boolean isLeft = leftX < parentWidth / 2;
        mTvShopRightName.setText(name);
        mTvShopLeftName.setText(name);
        mTvShopRightName.setVisibility(isLeft ? VISIBLE : GONE);
        mTvShopLeftName.setVisibility(isLeft ? GONE : VISIBLE);
        // On the left side the label is moved left by the measured shop-name width plus 21dp so
        // that it ends at the anchor. The text was set just above, so the measurement covers the
        // new name, and the cast requires the parent to be a RelativeLayout.
        if (!isLeft) {
            RelativeLayout.LayoutParams lld = (RelativeLayout.LayoutParams) this.getLayoutParams();
            lld.leftMargin -= (getShopNameLength() + PixelUtil.dip2px(getContext(), 21));
        }
    }

    public void setChange(boolean isChange) {
        // After hideWing, both detail wings stay hidden whatever isChange is.
        if (!hideWing) {
            mLayoutLeft.setVisibility(isChange ? GONE : VISIBLE);
            mLayoutRight.setVisibility(isChange ? VISIBLE : GONE);
        }
    }

    public void setChangeForShop(boolean isChange) {
        mTvShopLeftName.setVisibility(isChange ? GONE : VISIBLE);
        mTvShopRightName.setVisibility(isChange ? VISIBLE : GONE);
    }

    public boolean getShowing() {
        // True when the left detail wing is not visible, as after setChange(true) or hideWing.
        return mLayoutLeft.getVisibility() != VISIBLE;
    }

    public boolean getShowingForShop() {
        return mTvShopLeftName.getVisibility() != VISIBLE;
    }

    public int getTextLength() {
        Paint paint = mTvLeftName.getPaint();
        String nameStr = mTvLeftName.getText().toString();

        Rect bounds = new Rect();
        // getTextBounds gives the tight pixel bounds of the glyphs; the larger of the name and
        // price widths is returned.
        paint.getTextBounds(nameStr, 0, nameStr.length(), bounds);
        int nameW = bounds.width();

        paint = mTvLeftName.getPaint();
        String priceStr = mTvLeftPrice.getText().toString();
        paint.getTextBounds(priceStr, 0, priceStr.length(), bounds);
        int priceW = bounds.width();
        return nameW > priceW ? nameW : priceW;
    }

    public int getShopNameLength() {
        Paint paint = mTvShopLeftName.getPaint();
        String nameStr = mTvShopLeftName.getText().toString();
        Rect bounds = new Rect();
        paint.getTextBounds(nameStr, 0, nameStr.length(), bounds);
        int nameW = bounds.width();
        return nameW;
    }

    public int getRightWidth() {
        // The measured width is zero until the view has been measured.
        return mLayoutRight.getMeasuredWidth();
    }

    public void getLeftWidth() {
    }

    private boolean hideWing = false;

    public void hideWing() {
        hideWing = true;
        mLayoutLeft.setVisibility(View.GONE);
        mLayoutRight.setVisibility(View.GONE);
    }

    /**
     * Reports whether hideWing has been called, which marks the view as a shop label.
     */
    public boolean isShop() {
        return hideWing;
    }

}
