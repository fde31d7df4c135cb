/*
 * A filter tab that shows a category name, an arrow and a background, and restyles all three from
 * a status code. Each constructor inflates the tab layout into this view and caches the three
 * children; bindData sets the label. setStatus picks a background drawable, arrow drawable and
 * text colour for the status. It remembers every non-open status, so resetStatus can return the
 * tab to that look after it was shown open.
 */
package com.melvodex.app.view.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;

public class FilterCategoryTabView extends FrameLayout {
    public static final int STATUS_NORMAL = 0; // 正常状态
    public static final int STATUS_DISABLE = 1;// 不可以点击状态,箭头消失
    public static final int STATUS_SELECTED = 2; // 选中状态
    public static final int STATUS_OPEN = 3; // 打开状态
    public static final int STATUS_SELECTEDOPEN = 4; // 选中状态并且打开

    private TextView mTvTabName;
    private LinearLayout mLlTabContainer;
    private ImageView mIvArrow;
    /**
     * Holds the last status applied that was not STATUS_OPEN or STATUS_SELECTEDOPEN, so it records
     * the closed look to fall back to. It starts at STATUS_NORMAL, but no look is applied until
     * setStatus or resetStatus runs.
     */
    private int mStatus = STATUS_NORMAL;

    public FilterCategoryTabView(@NonNull Context context) {
        super(context);
        init();
    }

    public FilterCategoryTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterCategoryTabView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21. The annotation silences
     * lint for it but does not keep it from being called on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterCategoryTabView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Child lookups also happen here, which runs after this view is inflated from XML; bindData
     * and setStatus need these fields to be set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTabName = (TextView) findViewById(R.id.tv_titlename);
        mLlTabContainer = (LinearLayout) findViewById(R.id.ll_tab);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
    }

    /**
     * Attaches the layout's children directly to this FrameLayout and looks them up; every
     * constructor calls it, so the fields are set even when this view is created in code.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.filter_category_tabview_layout, this, true);
        mTvTabName = (TextView) findViewById(R.id.tv_titlename);
        mLlTabContainer = (LinearLayout) findViewById(R.id.ll_tab);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
    }

    public void bindData(String name) {
        mTvTabName.setText(name);
    }

    /**
     * Chooses a background, arrow and colour per status, then applies all three at the end, so
     * every branch must assign all three locals. Disabled gets a grey label and the hidden-arrow
     * drawable. Selected gets the selected background with a down arrow. Both open states get the
     * selected background with an up arrow.
     */
    public void setStatus(int originStaus) {
        int tabResId;
        int arrowResid;
        String textColorStr;
        switch (originStaus) {
            case STATUS_DISABLE:
                mStatus = originStaus;
                tabResId = R.drawable.photo_filter_tag_bg;
                textColorStr = "#dedede";
                arrowResid = R.drawable.ic_arrow_filter_hidden;
                break;
            // The open states deliberately leave mStatus alone. For example,
            // setStatus(STATUS_SELECTED), then setStatus(STATUS_OPEN), then resetStatus() ends
            // with the selected background and a down arrow.
            case STATUS_OPEN:
            case STATUS_SELECTEDOPEN:
                tabResId = R.drawable.photo_filter_tag_seletected_bg;
                arrowResid = R.drawable.ic_arrow_filter_up;
                textColorStr = "#212121";
                break;
            case STATUS_SELECTED:
                mStatus = originStaus;
                tabResId = R.drawable.photo_filter_tag_seletected_bg;
                arrowResid = R.drawable.ic_arrow_filter_down;
                textColorStr = "#212121";
                break;
            // Any unrecognised value, for example 7, gets the normal look. It is also stored in
            // mStatus, so resetStatus reapplies the normal look for it.
            case STATUS_NORMAL:
            default:
                mStatus = originStaus;
                tabResId = R.drawable.photo_filter_tag_bg;
                arrowResid = R.drawable.ic_arrow_filter_down;
                textColorStr = "#212121";

        }

        mLlTabContainer.setBackgroundResource(tabResId);
        mIvArrow.setImageResource(arrowResid);
        // Color.parseColor expects the "#rrggbb" form that each branch above supplies.
        mTvTabName.setTextColor(Color.parseColor(textColorStr));
    }

    /**
     * Reapplies the remembered non-open status, which is how an opened tab returns to its closed
     * appearance.
     */
    public void resetStatus() {
        setStatus(mStatus);
    }
}
