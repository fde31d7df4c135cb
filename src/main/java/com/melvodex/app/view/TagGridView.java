/*
 * Shows filter tags in a grid that measures tall enough for all its rows, with selection state
 * kept in a TagAdapter. addTags builds that adapter once and can preselect a tag that matches a
 * default. On each item click the adapter's state is toggled first. The new state, this view's tag
 * and the parent position are then reported to a TagFilterClickListener.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.adapter.tag.TagAdapter;
import com.melvodex.app.common.listener.TagFilterClickListener;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.List;

public class TagGridView extends GridView implements AdapterView.OnItemClickListener {
    private TagFilterClickListener mListener;
    private TagAdapter mAdapter;
    private int mParentPos;

    public void setParentPos(int parentPos) {
        mParentPos = parentPos;
    }

    public void addTags(List<CaseFilterEntity> mTags, String defaultValue, boolean filterByTitle) {
        // The adapter is created only on the first call; later calls keep the first list and
        // default position and just reattach the adapter.
        if (mAdapter == null) {
            // Stays -1 when defaultValue is empty or no tag matches; the loop stops at the first
            // match, so with duplicate values the earliest tag is preselected.
            int defaultPos = -1;
            if (!TextUtils.isEmpty(defaultValue)) {
                for (int i = 0; i < mTags.size(); i++) {
                    CaseFilterEntity cfe = mTags.get(i);
                    boolean isEquals = false;
                    if (filterByTitle) {
                        isEquals = defaultValue.equals(cfe.getTitle());
                    } else {
                        isEquals = defaultValue.equals(cfe.getValue());
                    }
                    if (isEquals) {
                        defaultPos = i;
                        break;
                    }
                }
            }
            mAdapter = new TagAdapter(getContext(), mTags, defaultPos);
        }
        setAdapter(mAdapter);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        boolean isSelected = mAdapter.updateItemSelectedStatus(position);
        if (mListener != null) {
            // getTag() must have been set before any click, since toString is called on it; the
            // last argument is simply the inverse of the new selected state.
            mListener.onPhotoFilterTagClick(isSelected, getTag().toString(), mAdapter.getItem(position), mParentPos, !isSelected);
        }
    }

    public void setTagFilterClickListener(TagFilterClickListener listener) {
        mListener = listener;
    }

    public TagGridView(Context context) {
        super(context);
        init();
    }


    public TagGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TagGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOnItemClickListener(this);
    }

    /**
     * 展开高度，显示全部行
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A mode sits in the top two bits of a MeasureSpec, so Integer.MAX_VALUE >> 2 is the
        // largest size the spec can hold, letting the grid measure every row inside a scrolling
        // parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
