/*
 * Inflates the shared icon-number layout into itself and keeps its four child views. Each public
 * setter goes through setPair, which shows or hides an icon together with its number. Until a
 * setter is called, visibility is whatever the layout file gives.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;

/**
 * Two icon-and-number pairs on a list card: views on the left and shopping items on the right.
 * A pair whose number is empty or "0" is hidden.
 */
public class NumberView extends LinearLayout {

    private ImageView mIvIconLeft;
    private TextView mTvNumberLeft;
    private ImageView mIvIconRight;
    private TextView mTvNumberRight;

    public NumberView(Context context) {
        super(context);
        init();
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Same icon-number-icon-number layout as IndexNumberView.
        LayoutInflater.from(getContext()).inflate(R.layout.index_number_view, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mIvIconLeft = (ImageView) findViewById(R.id.iv_icon_left);
        mTvNumberLeft = (TextView) findViewById(R.id.tv_number_left);
        mIvIconRight = (ImageView) findViewById(R.id.iv_icon_right);
        mTvNumberRight = (TextView) findViewById(R.id.tv_number_right);
    }

    public void setNumberLeft(String numberLeft) {
        setPair(mIvIconLeft, mTvNumberLeft, numberLeft);
    }

    public void setTvNumberRight(String numberRight) {
        setPair(mIvIconRight, mTvNumberRight, numberRight);
    }

    private static void setPair(ImageView icon, TextView text, String number) {
        // TextUtils.isEmpty treats null and "" alike. The zero check compares strings, so values
        // such as "00" or " 0" are still shown.
        if (TextUtils.isEmpty(number) || "0".equals(number)) {
            icon.setVisibility(GONE);
            text.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            text.setVisibility(VISIBLE);
            text.setText(number);
        }
    }
}
