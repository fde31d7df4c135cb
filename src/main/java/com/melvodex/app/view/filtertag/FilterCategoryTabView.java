/*
 * A filter tab built from an inflated layout (name text, background container, arrow icon) whose
 * look follows an integer status. setStatus picks the background and arrow for each status. Every
 * requested status is remembered in mCurrentStatus, but the open statuses are never written to
 * mStatus, so resetStatus can drop an open look and return to the last normal, disabled or
 * selected one. The tab's position in its parent is only stored and returned.
 */
package com.melvodex.app.view.filtertag;

import android.annotation.TargetApi;
import android.content.Context;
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

/**
 * 案例筛选的tab  展开  收起   等的界面
 */
public class FilterCategoryTabView extends FrameLayout implements IFilterTab {
    /**
     * 初始化装台
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * Last status that is not an open one; STATUS_OPEN and STATUS_SELECTEDOPEN never overwrite it.
     */
    private int mStatus = STATUS_NORMAL;

    /**
     * 不可用状态
     */
    public static final int STATUS_DISABLE = 1;

    /**
     * 已经选择的状态
     */
    public static final int STATUS_SELECTED = 2;


    /**
     * 展开的状态
     */
    public static final int STATUS_OPEN = 3;

    /**
     * 展开并选中的状态
     */
    public static final int STATUS_SELECTEDOPEN = 4;

    /**
     * 在父布局中的位置
     */
    private int mInParentViewPosition = 0;
    //当前的状态：包括展开状态，因为展开的时候会伴随展开+选择状态，所以需要一个变量来保存
    private int mCurrentStatus = mStatus;
    /**
     * These are found in init, and again in onFinishInflate when the tab comes from XML.
     */
    private LinearLayout mLlTabContainer;
    private TextView mTvTabName;
    private ImageView mIvArrow;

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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilterCategoryTabView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvTabName = ((TextView) findViewById(R.id.tv_titlename));
        mLlTabContainer = (LinearLayout) findViewById(R.id.ll_tab);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void init() {
        //加载布局文件
        LayoutInflater.from(getContext()).inflate(R.layout.filter_category_tabview_layout, this, true);
        // Inflating with attachToRoot true adds the layout's views as children of this frame, so
        // these lookups find them right away.
        mTvTabName = ((TextView) findViewById(R.id.tv_titlename));
        mLlTabContainer = (LinearLayout) findViewById(R.id.ll_tab);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);


    }


    /**
     * mTvTabName comes from the layout inflated in init.
     */
    public void bindData(String name) {
        mTvTabName.setText(name);
    }


    /**
     * Example: setStatus(STATUS_SELECTED) stores 2 and shows the selected background with the down
     * arrow. setStatus(STATUS_OPEN) then shows the open background and up arrow, and sets
     * mCurrentStatus to 3 while mStatus stays 2.
     */
    public void setStatus(int status) {
        mCurrentStatus = status;
        int bgRes = R.drawable.photo_filter_tag_bg;
        int arrowRes = R.drawable.ic_arrow_filter_down;
        switch (status) {
            case STATUS_NORMAL:
                mStatus = status;
                break;
            case STATUS_DISABLE:
                mStatus = status;
                arrowRes = R.drawable.ic_arrow_filter_hidden;
                break;

            case STATUS_SELECTED:
                mStatus = status;
                bgRes = R.drawable.photo_filter_tag_seletected_bg;
                break;
            case STATUS_OPEN:
            case STATUS_SELECTEDOPEN:
                bgRes = R.drawable.photo_filter_tag_open_bg;
                arrowRes = R.drawable.ic_arrow_filter_up;
                break;
            // An unknown value is kept as the lasting status but drawn like the normal state.
            default:
                mStatus = status;
                bgRes = R.drawable.photo_filter_tag_bg;
                break;

        }

        mLlTabContainer.setBackgroundResource(bgRes);
        mIvArrow.setImageResource(arrowRes);

    }

    /**
     * 恢复到保存的非展开状态
     */
    @Override
    public void resetStatus() {
        // After an open state, this redraws the last lasting status, e.g. selected, and also sets
        // mCurrentStatus back to it.
        setStatus(mStatus);
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Unlike getStatus, this reports open states too.
     */
    public int getCurrentStatus() {
        return mCurrentStatus;
    }

    public void setInParentViewPosition(int mInParentViewPosition) {
        this.mInParentViewPosition = mInParentViewPosition;
    }

    public int getInParentViewPosition() {
        return mInParentViewPosition;
    }
}
