/*
 * Shows plain strings as tappable chips and hands the tapped string to a listener. addTags clears
 * the row and rebuilds it from the whole list on every call, in reverse order with isRecent. Each
 * chip's click handler keeps its own string, so no index state links taps back to the list.
 */
package com.melvodex.app.widget.flowlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class StringTagFlowLayout extends FlowLayout {
    private List<String> mTags;

    public StringTagFlowLayout(Context context) {
        super(context);
    }

    public StringTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StringTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null list leaves the existing chips in place, while an empty one clears the row. mTags
     * holds the caller's list itself, not a copy.
     */
    public void addTags(List<String> tags, boolean isRecent, boolean isHistory) {
        if (tags == null) return;
        this.removeAllViews();
        mTags = tags;
        // With isRecent the last string is shown first, so [a,b,c] displays c,b,a.
        if (isRecent) {
            for (int i = tags.size() - 1; i >= 0; i--) {
                addView(createTagView(tags.get(i), i, false, isHistory));
            }
        } else {
            for (int i = 0; i < tags.size(); i++) {
                addView(createTagView(tags.get(i), i, false, isHistory));
            }
        }
    }

    private View createTagView(final String tag, final int position, boolean isSeclected, final boolean isHistory) {

        FrameLayout layout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.case_tag_view, null);
        final TextView tv = (TextView) layout.getChildAt(0);
        tv.setText(tag);
        // Selected chips get white text on the selected shape and others grey text on the plain
        // one; both calls in addTags pass false.
        if (isSeclected) {
            tv.setBackgroundResource(R.drawable.common_round_rectangle_selected);
            tv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tv.setBackgroundResource(R.drawable.common_round_rectangle);
            tv.setTextColor(Color.parseColor("#666666"));
        }
        tv.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The string passed on is the value captured when the chip was built, not read
                // from mTags, so later changes to the caller's list do not change what a chip
                // reports; isHistory is passed through as given to addTags.
                if (mOnTagClickListener != null)
                    mOnTagClickListener.onTagClick(tag, isHistory);
            }
        });

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.topMargin = PixelUtil.dip2px(getContext(), 12);
        params.rightMargin = PixelUtil.dip2px(getContext(), 9);
        layout.setLayoutParams(params);
        return layout;
    }

    private OnTagClickListener mOnTagClickListener;

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        void onTagClick(String tag, boolean isHistory);
    }
}
