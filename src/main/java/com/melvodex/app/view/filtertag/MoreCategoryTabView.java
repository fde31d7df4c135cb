/*
 * The trailing more tab of the filter strip. It is a FrameLayout that inflates
 * filter_category_more_layout into itself and sets the background of the layout_reset child to
 * match its status. It tracks two statuses: mCurrentStatus is whatever was set last, and mStatus
 * is the resting one, which only STATUS_NORMAL and STATUS_SELECTED change. resetStatus reapplies
 * the resting status, so a tab that was selected, opened and then closed shows as selected again.
 * The container stores the tab's child index through setInParentViewPosition.
 */
package com.melvodex.app.view.filtertag;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvodex.app.R;

public class MoreCategoryTabView extends FrameLayout implements IFilterTab {


    /**
     * The container switches on these values through getCurrentStatus.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_SELECTED = 2;

    private ImageView mIvMore;
    private View mViewTag;
    /**
     * Child index within the container, set by the container after the view is added.
     */
    private int mInParentViewPosition = 0;

    /**
     * The resting status; setStatus never stores STATUS_OPEN here.
     */
    private int mStatus = STATUS_NORMAL;
    /**
     * The last status passed to setStatus, which may be STATUS_OPEN.
     */
    private int mCurrentStatus = mStatus;

    public MoreCategoryTabView(@NonNull Context context) {
        super(context);
        init();
    }

    public MoreCategoryTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreCategoryTabView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public MoreCategoryTabView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    /**
     * Called only when the view is inflated from XML. setStatus depends on mViewTag, which is
     * assigned only here, so the view has to come from layout inflation.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIvMore = (ImageView) findViewById(R.id.iv_more_filter);
        mViewTag = findViewById(R.id.layout_reset);
    }

    private void init() {
        // attachToRoot is true, so the layout's views become children of this frame and can be
        // found in onFinishInflate.
        LayoutInflater.from(getContext()).inflate(R.layout.filter_category_more_layout, this, true);
    }

    /**
     * Example: with the resting status SELECTED, setStatus(STATUS_OPEN) shows the open background
     * and keeps mStatus at SELECTED; a later resetStatus calls setStatus(SELECTED) and brings back
     * the selected background. Any other value updates only mCurrentStatus and shows the normal
     * background.
     */
    public void setStatus(int currentStatus) {
        mCurrentStatus = currentStatus;
        int resourceId = R.drawable.photo_filter_tag_bg;
        switch (currentStatus) {
            case STATUS_NORMAL:
                resourceId = R.drawable.photo_filter_tag_bg;
                mStatus = currentStatus;
                break;
            case STATUS_OPEN:
                resourceId = R.drawable.photo_filter_tag_open_bg;
                break;
            case STATUS_SELECTED:
                resourceId = R.drawable.photo_filter_tag_seletected_bg;
                mStatus = currentStatus;
                break;
        }
        mViewTag.setBackgroundResource(resourceId);
    }

    @Override
    public void resetStatus() {
        setStatus(mStatus);
    }

    /**
     * 获取默认状态
     *
     * @return 只能返回 {@link #STATUS_NORMAL}或{@link #STATUS_SELECTED}的值
     */
    public int getStatus() {
        return mStatus;
    }

    public int getCurrentStatus() {
        return mCurrentStatus;
    }

    public void setInParentViewPosition(int position) {
        mInParentViewPosition = position;
    }

    public int getInParentViewPosition() {
        return mInParentViewPosition;
    }
}
