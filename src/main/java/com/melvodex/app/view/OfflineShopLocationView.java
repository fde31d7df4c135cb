/*
 * Shows a short name label next to a point inside a parent, on the side away from the nearer edge.
 * The view is positioned with FrameLayout margins computed from the point. init inflates a layout
 * that holds a left and a right TextView, and onFinishInflate looks both up. setup then shortens
 * the name, picks which label is visible from the half of the parent the point is in, and computes
 * left and top margins around a 17 px ripple centred on the point. The right-side case uses
 * getTextLength to shift the row left by the text's drawn width.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;

public class OfflineShopLocationView extends LinearLayout {
    private TextView mTvLeftName;
    private TextView mTvRightName;
    private int rippleRadius;


    public OfflineShopLocationView(Context context) {
        super(context);
        init();
    }

    public OfflineShopLocationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OfflineShopLocationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OfflineShopLocationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.offlineshop_location_layout, this);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Raw pixels, not dp, unlike the 21 dp gap used in setup.
        rippleRadius = 17;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvLeftName = (TextView) findViewById(R.id.tv_name_left);
        mTvRightName = (TextView) findViewById(R.id.tv_name_right);
    }

    /**
     * Needs the TextViews found in onFinishInflate, so call it only after the view has been
     * inflated from XML.
     */
    public void setup(String text, int parentWidth, int parentHeight, int x, int y) {
        if(text == null) {
            text = "";
        } else {
            int textByteLength;
            try {
                textByteLength = text.getBytes("GBK").length;
            } catch (Exception e) {
                textByteLength = text.length();
            }
            // GBK stores ASCII in 1 byte and CJK characters in 2, so the limit is 16 Latin letters
            // or 8 CJK characters. Example: 9 Chinese characters are 18 bytes, so they become the
            // first 8 plus "...". More than 16 bytes means at least 9 characters, so substring(0,
            // 8) stays in range. This also holds for the char-count fallback.
            if(textByteLength > 16) {
                text = text.substring(0, 8) + "...";
            }
        }
        mTvLeftName.setText(text);
        mTvRightName.setText(text);

        // Integer half of the width. With parentWidth 1080, x = 539 counts as left and x = 540 as
        // right.
        boolean positionLeft = x < parentWidth / 2 ? true : false;
        mTvLeftName.setVisibility(positionLeft ? GONE : VISIBLE);
        mTvRightName.setVisibility(positionLeft ? VISIBLE : GONE);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Point in the left half: the row starts at the ripple's left edge, x − 17, clamped to 0.
        if (positionLeft) {
            if(x - rippleRadius < 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = x - rippleRadius;
            }
        } else {
            if(x + rippleRadius > parentWidth) {
                params.leftMargin = parentWidth - rippleRadius * 2 -getTextLength() - PixelUtil.dip2px(getContext(), 21);
            } else {
                params.leftMargin = x - rippleRadius - getTextLength() - PixelUtil.dip2px(getContext(), 21);
            }
        }

        // The row's top sits at the ripple's top edge, y − 17. It is 0 when y < 17, and
        // parentHeight − 34 when the ripple would pass the bottom.
        if (rippleRadius - y > 0) {
            params.topMargin = 0;
        } else {
            if(y + rippleRadius > parentHeight) {
                params.topMargin = parentHeight - rippleRadius * 2;
            } else {
                params.topMargin = y - rippleRadius;
            }
        }
        setLayoutParams(params);
    }

    /**
     * Returns the pixel width of the left label's text bounds as measured with its Paint. It reads
     * mTvLeftName even when that label is GONE, because setup gives both labels the same text
     * before calling this.
     */
    private int getTextLength() {
        //获取文字宽度
        Rect bounds = new Rect();
        Paint paintLeft = mTvLeftName.getPaint();
        String textLeft = mTvLeftName.getText().toString();
        paintLeft.getTextBounds(textLeft, 0, textLeft.length(), bounds);

        //获取文字宽度
        Rect textRect = new Rect();
        Paint paint = mTvLeftName.getPaint();
        String text = mTvLeftName.getText().toString();
        paint.getTextBounds(text, 0, text.length(), textRect);

        int width = bounds.width() > textRect.width() ? bounds.width() : textRect.width();
        return width;
    }
}
