/*
 * Shows search words as tappable chips and keeps them in step with a growing list without
 * rebuilding the row each time. Each chip's TextView carries its list index as its view tag, and a
 * tap looks up the item in mTags by that index. addTags rebuilds everything while mTags is empty.
 * Otherwise it inserts one chip at the front or rewrites texts in place, then replaces mTags with
 * a copy of the new list. With isRecent the list is shown last item first.
 */
package com.melvodex.app.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.entity.SearchDrapItem;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class SearchTagFlowLayout extends FlowLayout {
    private List<SearchDrapItem> mTags;

    public SearchTagFlowLayout(Context context) {
        super(context);
    }

    public SearchTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null list is ignored and leaves the chips unchanged.
     */
    public void addTags(List<SearchDrapItem> tags, boolean isRecent, boolean isHistory) {
        if (tags == null) return;
        if (mTags == null) mTags = new ArrayList<SearchDrapItem>();
        // An empty mTags covers the first call and any call after an empty list; the row is
        // rebuilt, reversed when isRecent, with each chip keeping its original list index.
        if (mTags.size() == 0) {
            this.removeAllViews();
            mTags.clear();
            mTags.addAll(tags);
            if (isRecent) {
                for (int i = tags.size() - 1; i >= 0; i--) {
                    addView(createTagView(tags.get(i), i, false, isHistory));
                }
            } else {
                for (int i = 0; i < tags.size(); i++) {
                    addView(createTagView(tags.get(i), i, false, isHistory));
                }
            }
        } else {
            // One chip is inserted per call, so the new list is expected to be exactly one item
            // longer. With isRecent the new item is taken as appended: old [a,b] shows b,a, and
            // new [a,b,c] puts c at the front with index 2.
            if (tags.size() > mTags.size()) {
                if (isRecent)
                    addView(createTagView(tags.get(mTags.size()), mTags.size(), false, isHistory), 0);
                else {
                    // Otherwise the new item is taken as prepended, so every existing index shifts
                    // by one: going from [a,b] to [z,a,b] gives a 1, b 2 and z 0.
                    for (int i = 0; i < getChildCount(); i++) {
                        View tagView = ((FrameLayout) getChildAt(i)).getChildAt(0);
                        tagView.setTag((Integer) tagView.getTag() + 1);
                    }
                    addView(createTagView(tags.get(0), 0, false, isHistory), 0);
                }
            } else if (tags.size() == mTags.size()) {
                try {
                    for (int i = 0; i < getChildCount(); i++) {
                        if (isRecent)
                            ((TextView) ((FrameLayout) getChildAt(i)).getChildAt(0)).setText(tags.get(getChildCount() - 1 - i).getWord());
                        else
                            ((TextView) ((FrameLayout) getChildAt(i)).getChildAt(0)).setText(tags.get(i).getWord());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            mTags.clear();
            mTags.addAll(tags);
        }

    }

    private View createTagView(final SearchDrapItem item, final int position, boolean isSeclected, final boolean isHistory) {

        FrameLayout layout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.case_tag_view, null);
        final TextView tv = (TextView) layout.getChildAt(0);
        tv.setText(item.getWord());
        tv.setTag(position);
        if (isSeclected) {
            tv.setBackgroundResource(R.drawable.photo_filter_tag_seletected_bg);
        } else {
            tv.setBackgroundResource(R.drawable.photo_filter_tag_bg);
        }
        tv.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The item is looked up at click time by the index stored on the view, which
                // moves up by one when a new first item is inserted before it.
                int index = (Integer) v.getTag();
                // Taps on chips whose stored index is past the end of the current mTags are
                // skipped.
                if (mOnTagClickListener != null && index < mTags.size())
                    mOnTagClickListener.onTagClick(mTags.get(index), isHistory);
            }
        });

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.topMargin = PixelUtil.dip2px(getContext(), 12);
        params.rightMargin = PixelUtil.dip2px(getContext(), 10);
        layout.setLayoutParams(params);
        return layout;
    }

    private OnTagClickListener mOnTagClickListener;

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        void onTagClick(SearchDrapItem item, boolean isHistory);
    }
}
