/*
 * A horizontal strip of filter tabs. setTags inflates one equal-width FilterCategoryTabView per
 * CaseTag and then a fixed-width MoreCategoryTabView at the end. Clicks keep at most one tab open
 * at a time, and mCurrentOpenPosition records that tab's child index, or -1 when none is open.
 * Each open or close is reported to the FilterTagListener. setFilterTagListener must be called
 * before any click, resetCurrent or setStatus, because those call mListener without a null check.
 * For tag tabs, the child index doubles as the index into mTags.
 */
package com.melvodex.app.view.filtertag;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.ydtcase.entity.CaseTag;

import java.util.List;

/**
 * Description :筛选容器
 */
public class FilterTabContainerLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Receives every open and close; it is dereferenced unguarded.
     */
    private FilterTagListener mListener;
    /**
     * One shared instance with width 0 and weight 1, so every tag tab splits the width left after
     * the more tab equally.
     */
    private LinearLayout.LayoutParams mTagViewLayoutParams;

    /**
     * Kept by reference; entry i belongs to child i.
     */
    private List<CaseTag> mTags;
    /**
     * Reported whenever the more tab toggles; setTags stores it even when null.
     */
    private CaseTag mMoreTag;
    /**
     * Child index of the open tab, or -1; it is read before being replaced so the previous tab can
     * be closed.
     */
    private int mCurrentOpenPosition = -1;


    public FilterTabContainerLayout(Context context) {
        super(context);
        init();
    }

    public FilterTabContainerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterTabContainerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FilterTabContainerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * A null or empty list returns at once, leaving the old views, tags and open position
     * untouched. Example: with 3 tags, children 0 to 2 are tag tabs and child 3 is the more tab.
     */
    public void setTags(List<CaseTag> tags, CaseTag moreTag) {
        if (tags == null || tags.size() == 0) {
            return;
        }
        mTags = tags;
        mMoreTag = moreTag;
        // Old child indexes become meaningless once the views are rebuilt, so the open position is
        // cleared first.
        mCurrentOpenPosition = -1;
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (int i = 0; i < mTags.size(); i++) {
            addTagView(mTags.get(i), i);
        }
        // Added last, so its child index equals mTags.size().
        addMoreTag();
    }

    private void addMoreTag() {
        // Fixed at 29dp wide with a 10dp left gap, converted to pixels for the screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PixelUtil.dip2px(getContext(), 29), LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = PixelUtil.dip2px(getContext(), 10);
        // Inflated with no parent, so the layout root's own params are dropped and the ones built
        // above are used; the cast requires filter_moreview's root to be a MoreCategoryTabView.
        MoreCategoryTabView childView = (MoreCategoryTabView) LayoutInflater.from(getContext()).inflate(R.layout.filter_moreview, null);
        childView.setOnClickListener(this);
        addView(childView, layoutParams);
        // Read after addView, so getChildCount() - 1 is this view's own index.
        childView.setInParentViewPosition(getChildCount() - 1);
    }

    private void addTagView(CaseTag caseTag, int position) {
        final FilterCategoryTabView item = (FilterCategoryTabView) LayoutInflater.from(getContext())
                .inflate(R.layout.filtercategorytabview, this, false);
        item.bindData(caseTag.getName());
        // The list index matches the child index because tag views are added in order from an
        // empty layout.
        item.setInParentViewPosition(position);
        item.setOnClickListener(this);
        this.addView(item, mTagViewLayoutParams);
    }

    /**
     * A click on a closed tab (normal or selected) closes whatever tab was open, opens this one
     * and reports isOpen true. A click on an open tab closes it, reports isOpen false and clears
     * the position. Any view that is not a FilterCategoryTabView is treated as the more tab.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Tag views open with FilterCategoryTabView.STATUS_OPEN, not MoreCategoryTabView.STATUS_OPEN,
        // so the two branches cannot share constants.
        if (view instanceof FilterCategoryTabView) {
            FilterCategoryTabView tabView = (FilterCategoryTabView) view;
            switch (tabView.getCurrentStatus()) {
                case FilterCategoryTabView.STATUS_NORMAL:
                case FilterCategoryTabView.STATUS_SELECTED:
                    // The previously open tab may be either kind, so it is reset through the
                    // shared IFilterTab interface.
                    if (mCurrentOpenPosition != -1) {
                        ((IFilterTab) getChildAt(mCurrentOpenPosition)).resetStatus();
                    }
                    tabView.setStatus(FilterCategoryTabView.STATUS_OPEN);
                    mCurrentOpenPosition = tabView.getInParentViewPosition();
                    mListener.toggleTagSongs(false, true, mTags.get(mCurrentOpenPosition), mCurrentOpenPosition);
                    break;
                case FilterCategoryTabView.STATUS_OPEN:
                    tabView.resetStatus();
                    // Reported before the position is cleared, so the listener receives the index
                    // of the tab that just closed.
                    mListener.toggleTagSongs(false, false, mTags.get(mCurrentOpenPosition), mCurrentOpenPosition);
                    mCurrentOpenPosition = -1;
                    break;
            }
        } else {
            MoreCategoryTabView tabView = (MoreCategoryTabView) view;
            switch (tabView.getCurrentStatus()) {
                case MoreCategoryTabView.STATUS_NORMAL:
                case MoreCategoryTabView.STATUS_SELECTED:
                    if (mCurrentOpenPosition != -1) {
                        ((IFilterTab) getChildAt(mCurrentOpenPosition)).resetStatus();
                    }
                    tabView.setStatus(MoreCategoryTabView.STATUS_OPEN);
                    mCurrentOpenPosition = tabView.getInParentViewPosition();
                    // Opening the more tab is the one case that reports isMoreTag true together
                    // with isOpen true.
                    mListener.toggleTagSongs(true, true, mMoreTag, mCurrentOpenPosition);
                    break;
                case MoreCategoryTabView.STATUS_OPEN:
                    tabView.resetStatus();
                    // The position still holds the more tab's index when it is reported.
                    mListener.toggleTagSongs(false, false, mMoreTag, mCurrentOpenPosition);
                    mCurrentOpenPosition = -1;
                    break;
            }
        }
    }

    /**
     * Closes the open tab without a click: it resets the view, reports a close with the tag or
     * mMoreTag depending on the view's type, and forgets the position; with nothing open it does
     * nothing.
     */
    public void resetCurrent() {
        if (mCurrentOpenPosition == -1) return;
        View childView = getChildAt(mCurrentOpenPosition);
        ((IFilterTab) childView).resetStatus();
        if (childView instanceof FilterCategoryTabView) {
            mListener.toggleTagSongs(false, false, mTags.get(mCurrentOpenPosition), mCurrentOpenPosition);
        } else {
            mListener.toggleTagSongs(false, false, mMoreTag, mCurrentOpenPosition);

        }
        mCurrentOpenPosition = -1;
    }

    /**
     * Sets a tab's state directly and always reports isOpen false; it leaves mCurrentOpenPosition
     * unchanged. position must be a valid child index.
     */
    public void setStatus(int position, int state) {
        View childView = getChildAt(position);
        if (childView instanceof FilterCategoryTabView) {
            ((FilterCategoryTabView) childView).setStatus(state);
            mListener.toggleTagSongs(false, false, mTags.get(position), position);
        } else {
            ((MoreCategoryTabView) childView).setStatus(state);
            mListener.toggleTagSongs(true, false, mMoreTag, position);
        }
    }

    /**
     * Shared by all constructors so every creation path gets the weighted params and horizontal
     * orientation.
     */
    private void init() {
        mTagViewLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        mTagViewLayoutParams.weight = 1;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Must be set before tabs can be clicked or reset.
     */
    public void setFilterTagListener(FilterTagListener listener) {
        this.mListener = listener;
    }
}
