/*
 * Shows an icon beside a number and hides itself when the number is empty or zero.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;

public class SingleNumberView extends LinearLayout {

    private ImageView mIvIcon;
    private TextView mTvNumber;

    public SingleNumberView(Context context) {
        super(context);
        init();
    }

    public SingleNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SingleNumberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.single_number_view, this, true);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when the view comes from XML; built in code, these fields stay
        // null and a visible setNumber call would fail.
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
    }

    public void setNumber(int resId, String text) {
        // Hides for null, empty or exactly "0"; "00" or " 0" stay visible. The icon is set only
        // when shown.
        if(TextUtils.isEmpty(text) || "0".equals(text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mIvIcon.setImageResource(resId);
            mTvNumber.setText(text);
        }
    }
}
