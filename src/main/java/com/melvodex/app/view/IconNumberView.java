/*
 * Shows an icon with an optional count beside it, choosing a normal or big layout from the
 * iconSizeType XML attribute. init reads the attributes and inflates the chosen layout,
 * onFinishInflate binds the icon and number views, and setNumber decides what is visible from the
 * count and the show-number flag.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;

public class IconNumberView extends LinearLayout {

    /**
     * Values matched against the iconSizeType attribute in init.
     */
    private static final int ICON_SIZE_TYPE_NORMAL = 1;
    private static final int ICON_SIZE_TYPE_BIG = 2;

    private ImageView mIvIconLeft;
    private TextView mTvNumberLeft;
    private boolean mIsShowNumber;
    private int mIconSizeType;

    public IconNumberView(Context context) {
        this(context, null);
    }

    public IconNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IconNumberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconNumberView, 0, 0);
        // The show-number flag defaults to true and the size type to normal.
        mIsShowNumber = typedArray.getBoolean(R.styleable.IconNumberView_inv_showNumber, true);
        mIconSizeType = typedArray.getInt(R.styleable.IconNumberView_inv_iconSizeType, ICON_SIZE_TYPE_NORMAL);
        // Recycled once both values are copied into fields, so the TypedArray is not read again.
        typedArray.recycle();
        // 只有普通尺寸用小布局,其他取值都用大布局
        int layout = mIconSizeType == ICON_SIZE_TYPE_NORMAL ? R.layout.icon_number_view : R.layout.icon_number_big_view;
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvIconLeft = (ImageView) findViewById(R.id.iv_icon_left);
        mTvNumberLeft = (TextView) findViewById(R.id.tv_number_left);
    }

    /**
     * Null, empty or exactly "0" hides the number and keeps the icon. Any other text, even "00",
     * is set on the number view, which shows only when the show-number flag is on. The icon stays
     * visible in every case.
     */
    public void setNumber(String numberLeft) {
        if (TextUtils.isEmpty(numberLeft) || "0".equals(numberLeft)) {
            mTvNumberLeft.setVisibility(GONE);
            mIvIconLeft.setVisibility(VISIBLE);
        } else {
            if (mIsShowNumber) {
                mTvNumberLeft.setVisibility(VISIBLE);
            } else {
                mTvNumberLeft.setVisibility(GONE);
            }
            mIvIconLeft.setVisibility(VISIBLE);
            mTvNumberLeft.setText(numberLeft);
        }
    }

    /**
     * Only stores the flag; it takes effect on the next setNumber call, not on what is already
     * shown.
     */
    public void setShowNumber(boolean showNumber) {
        mIsShowNumber = showNumber;
    }

    public void setIcon(int iconRes) {
        mIvIconLeft.setImageResource(iconRes);
    }
}
