/*
 * Shows a left and a right icon, each with a number, in one horizontal, vertically centred row.
 * The layout is inflated in init. onFinishInflate binds the four views and hides the left pair,
 * and setTvNumberRight shows or hides the right pair based on its text.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;

public class IndexNumberView extends LinearLayout {

    private ImageView mIvIconLeft;
    private TextView mTvNumberLeft;

    private ImageView mIvIconRight;
    private TextView mTvNumberRight;

    public IndexNumberView(Context context) {
        super(context);
        init();
    }

    public IndexNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndexNumberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.index_number_view, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mIvIconLeft = (ImageView) findViewById(R.id.iv_icon_left);
        mTvNumberLeft = (TextView) findViewById(R.id.tv_number_left);
        mIvIconRight = (ImageView) findViewById(R.id.iv_icon_right);
        mTvNumberRight = (TextView) findViewById(R.id.tv_number_right);

        // The left icon and number start hidden, while the right pair keeps the visibility set in
        // the layout until setTvNumberRight runs.
        mIvIconLeft.setVisibility(GONE);
        mTvNumberLeft.setVisibility(GONE);
    }

    public void setNumberLeft(String numberLeft) {
    }

    public void setIconLeft(int iconRes) {
        // Changes only the image; the left icon's visibility stays as it is.
        mIvIconLeft.setImageResource(iconRes);
    }

    public void setIconRight(int iconRes) {
        mIvIconRight.setImageResource(iconRes);
    }

    /**
     * Null, empty or exactly "0" hides both the right number and its icon, whereas IconNumberView
     * keeps its icon. Any other text, such as "5", shows both and sets the text.
     */
    public void setTvNumberRight(String numberRight) {
        if (TextUtils.isEmpty(numberRight) || "0".equals(numberRight)) {
            mTvNumberRight.setVisibility(GONE);
            mIvIconRight.setVisibility(GONE);
        } else {
            mTvNumberRight.setVisibility(VISIBLE);
            mIvIconRight.setVisibility(VISIBLE);
            mTvNumberRight.setText(numberRight);
        }
    }
}
