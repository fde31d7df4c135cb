/*
 * Shows an icon with an optional text label, inflated from a layout that XML can replace through
 * the ittv_layout attribute. setIconAndText sets the icon and hides the label when the tip has
 * nothing to show.
 */
package com.melvodex.app.view.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvodex.app.R;

public class IconTextTipView extends RelativeLayout {
    private ImageView mIvIcon;
    private TextView mTvText;


    /**
     * As with other inflated views, the two fields are set again when this view comes from XML.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvText = (TextView) findViewById(R.id.tv_text);
    }

    public IconTextTipView(Context context) {
        this(context, null);
    }

    public IconTextTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IconTextTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // The layout resource comes from ittv_layout and falls back to view_icon_text_tipview; any
        // replacement must contain iv_icon and tv_text. The TypedArray is recycled as soon as the
        // id is read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconTextTipView);
        int layout = typedArray.getResourceId(R.styleable.IconTextTipView_ittv_layout, R.layout.view_icon_text_tipview);
        typedArray.recycle();
        inflate(getContext(), layout, this);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        // The lookups run right after inflating, so the fields are ready for views built in code.
        mTvText = (TextView) findViewById(R.id.tv_text);
    }

    public void setIconAndText(int iconResId, String tip) {
        mIvIcon.setImageResource(iconResId);
        // The label is hidden for null, empty or "0", such as a count of 0. The text is still
        // assigned, so it reads back even while hidden.
        boolean tipVisiable = !TextUtils.isEmpty(tip) && !"0".equals(tip);
        mTvText.setVisibility(tipVisiable ? VISIBLE : GONE);
        mTvText.setText(tip);
    }
}
