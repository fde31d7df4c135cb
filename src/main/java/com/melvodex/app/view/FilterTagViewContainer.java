package com.melvodex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.melvodex.app.widget.tag.HasFilterTagView;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

/**
 * Row of the filters in use, one closable tag per filter key. Tapping a tag removes it and tells
 * the listener which filter was dropped; every change of the number of tags is reported too, so
 * the screen can hide the row when it is empty.
 */
public class FilterTagViewContainer extends LinearLayout {

    private OnFilterTagClickListener mOnFilterTagClickListener;

    public FilterTagViewContainer(Context context) {
        super(context);
        init();
    }

    public FilterTagViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterTagViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnFilterTagClickListener(OnFilterTagClickListener listener) {
        mOnFilterTagClickListener = listener;
    }

    /**
     * isAdd true shows entity as a tag, replacing the tag of the same key (a key holds one value);
     * a value of "0" means "all" and shows no tag. isAdd false removes the tag of entity's key.
     */
    public void addTag(final CaseFilterEntity entity, boolean isAdd) {
        if (entity == null) {
            return;
        }
        int before = getChildCount();
        removeTagOfKey(entity.getKey());
        if (isAdd && !"0".equals(entity.getValue())) {
            HasFilterTagView tagView = new HasFilterTagView(getContext());
            tagView.setText(entity.getTitle());
            tagView.setTag(entity);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = (int) (8 * getResources().getDisplayMetrics().density);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeView(v);
                    if (mOnFilterTagClickListener != null) {
                        mOnFilterTagClickListener.onFilterTagClick(entity);
                        mOnFilterTagClickListener.onChildCountChange(getChildCount());
                    }
                }
            });
            addView(tagView, lp);
        }
        if (before != getChildCount() && mOnFilterTagClickListener != null) {
            mOnFilterTagClickListener.onChildCountChange(getChildCount());
        }
    }

    /**
     * Removes every tag.
     */
    public void clear() {
        int before = getChildCount();
        removeAllViews();
        if (before != 0 && mOnFilterTagClickListener != null) {
            mOnFilterTagClickListener.onChildCountChange(0);
        }
    }

    private void removeTagOfKey(String key) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof CaseFilterEntity) {
                String tagKey = ((CaseFilterEntity) tag).getKey();
                if (tagKey == null ? key == null : tagKey.equals(key)) {
                    removeViewAt(i);
                }
            }
        }
    }

    public interface OnFilterTagClickListener {
        /** The tag of entity was tapped and removed. */
        void onFilterTagClick(CaseFilterEntity entity);

        /** The number of tags is now count. */
        void onChildCountChange(int count);
    }
}
