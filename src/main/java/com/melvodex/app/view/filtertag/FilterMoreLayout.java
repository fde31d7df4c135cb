/*
 * Builds a horizontal row for one "more" filter category: a title followed by one inflated text
 * item per sub-tag, with the item matching the current selection highlighted. bindData copies the
 * selection map into its own map, rebuilds every child and tags each item with its sub-tag value.
 * A click sends the category key and that value to the FilterSongTagListener, which must be set
 * before any click. init creates the map and the layout params that bindData needs.
 */
package com.melvodex.app.view.filtertag;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;
import com.melvodex.app.ydtcase.entity.CaseTag;

import java.util.Map;

/**
 * 案例筛选里面的更多的那一部分
 */


public class FilterMoreLayout extends LinearLayout implements View.OnClickListener {

    private LinearLayout.LayoutParams mCategoryTitleParams;
    private LinearLayout.LayoutParams mSortItemLayoutParams;
    /**
     * Own map; bindData clears it and copies the entries in, so later changes to the caller's map
     * do not change which item is highlighted.
     */
    private Map<String, String> mSelectedParams;
    private CaseTag mTag;
    /**
     * Set only when an item matches; bindData does not reset it, so with no match it keeps the
     * earlier value.
     */
    private int mCurrentSelectedPosition;//当前选中的position
    private int mInParentPosition;
    private FilterSongTagListener mListener;

    public void bindData(CaseTag filterParam, int inParentPosition, Map<String, String> selectedParams) {
        mTag = filterParam;
        // A null tag returns before anything is cleared, leaving the previous children and
        // selections in place.
        if (null == mTag) {
            return;
        }

        mInParentPosition = inParentPosition;
        mSelectedParams.clear();
        mSelectedParams.putAll(selectedParams);
        removeAllViews();

        //分类的title
        addView(createCategory(), mCategoryTitleParams);

        // getSonTags must not be null; each item gets its index in the sub-tag list.
        for (int i = 0; i < mTag.getSonTags().size(); i++) {
            //每一条排序
            addView(createSongView(mTag.getSonTags().get(i), i), mSortItemLayoutParams);

        }

    }

    private View createSongView(CaseFilterEntity caseFilterEntity, int position) {
        // Inflated with no parent, so the layout params come from mSortItemLayoutParams when the
        // item is added.
        TextView textView = ((TextView) (LayoutInflater.from(getContext()).inflate(R.layout.photo_sort_item_layout, null, false)));
        textView.setText(caseFilterEntity.getTitle());
        //如果用户选中了，设置选中的背景
        if (caseFilterEntity.getValue().equals(mSelectedParams.get(mTag.getKey()))) {
            textView.setBackgroundResource(R.drawable.photo_filter_tag_seletected_bg);
            mCurrentSelectedPosition = position;
        } else {
            textView.setBackgroundResource(R.drawable.photo_filter_tag_bg);
        }
        // Each entity is stamped with the category key and its index.
        caseFilterEntity.setKey(mTag.getKey());
        caseFilterEntity.setPosition(position);
        textView.setOnClickListener(this);
        // The view's tag holds the entity value, which onClick reads back.
        textView.setTag(caseFilterEntity.getValue());
        return textView;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        //选所在position  传回主界面

        int position = Integer.parseInt(v.getTag().toString());
        // The tag value is parsed as an int and used as an index into the sub-tags, so it must be
        // numeric and in range; the listener then receives the raw tag string as the value.
        mTag.getSonTags().get(position).setKey(mTag.getKey());
        mListener.onFilterMoreTagClick(mTag.getKey(), v.getTag().toString());
    }


    private View createCategory() {
        TextView textView = ((TextView) (LayoutInflater.from(getContext()).inflate(R.layout.filter_more_category, this, false)));
        textView.setText(mTag.getName());
        return textView;
    }

    private void init() {

        mSelectedParams = new ArrayMap<>();
        mCategoryTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title gets a 14dp right gap, and the items use the content_padding dimension.
        mCategoryTitleParams.rightMargin = PixelUtil.dip2px(getContext(), 14);

        mSortItemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mSortItemLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.content_padding);

        setOrientation(HORIZONTAL);

    }

    public void setFilterSongTagListener(FilterSongTagListener listener) {
        mListener = listener;
    }

    public FilterMoreLayout(Context context) {
        super(context);
        init();
    }

    public FilterMoreLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterMoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FilterMoreLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
