/*
 * A single-choice tag bar that lays case filter entries out in a FlowLayout, one inflated tag view
 * per entry. Exactly one index is styled as selected. A tap restyles only the old and new child
 * views and moves mCurrentSelPosition. getSelPosition maps that index back to the entry's value.
 * Child view indices must match list indices for the restyling to hit the right tags.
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
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 案例筛选流式布局
 */
public class CaseTagFlowLayout extends FlowLayout {

	private List<CaseFilterEntity> mTags;
	/**
	 * Index of the selected tag, 0 by default. It is set before addTags to preselect a tag.
	 */
	private int mCurrentSelPosition = 0;

	public CaseTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CaseTagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CaseTagFlowLayout(Context context) {
		super(context);
	}
	
	/**
	 * Appends views without clearing existing ones, so calling it twice would shift children away
	 * from the list indices used by updateStatus.
	 */
	public void addTags(List<CaseFilterEntity> tags) {
		this.mTags = tags;
		
		for (int i = 0; i < tags.size(); i++) {
			if (i == mCurrentSelPosition) {
				addView(createTagView(tags.get(i), i, true));
			} else {
				addView(createTagView(tags.get(i), i, false));
			}
		}
	}
	
	private View createTagView(CaseFilterEntity filterEntity, final int position, boolean isSel) {
		String tag = filterEntity.getTitle();
		// Inflated without a parent, so the layout params from the XML root are discarded; flow
		// params are set below instead.
		FrameLayout tagView =(FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.case_tag_view, null);
		TextView tagTitle = (TextView)tagView.getChildAt(0);
		tagTitle.setText(tag);
		if (isSel) {
			tagTitle.setBackgroundResource(R.drawable.common_round_rectangle_selected);
			tagTitle.setTextColor(Color.parseColor("#ffffff"));
		} else {
			tagTitle.setBackgroundResource(R.drawable.common_round_rectangle);
			tagTitle.setTextColor(Color.parseColor("#666666"));
		}
		
		tagTitle.setOnClickListener(new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				updateSelectPosition(position);
			}
		});
		
		LayoutParams flowLp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		flowLp.topMargin = PixelUtil.dip2px(getContext(), 12);
		flowLp.rightMargin = PixelUtil.dip2px(getContext(), 9);
		tagView.setLayoutParams(flowLp);
		
		return tagView;
	}
	
	/**
	 * Tapping the already selected tag does nothing, so the bar never has zero selected tags
	 * through taps.
	 */
	public void updateSelectPosition(int positoin) {
		if (positoin != mCurrentSelPosition) {
			updateStatus(positoin, true);
			updateStatus(mCurrentSelPosition, false);
			mCurrentSelPosition = positoin;
		}
	}
	
	private void updateStatus(int position, boolean isSel) {
		FrameLayout child = (FrameLayout)getChildAt(position);
		TextView tagTitle = (TextView)child.getChildAt(0);
		if (isSel) {
			tagTitle.setBackgroundResource(R.drawable.common_round_rectangle_selected);
			tagTitle.setTextColor(Color.parseColor("#ffffff"));
		} else {
			tagTitle.setBackgroundResource(R.drawable.common_round_rectangle);
			tagTitle.setTextColor(Color.parseColor("#666666"));
		}
	}
	
	/**
	 * Only stores the index; already built views are not restyled. Call it before addTags, or the
	 * styling and the value will disagree.
	 */
	public void setSelPosition(int position) {
		this.mCurrentSelPosition = position;
	}
	
	/**
	 * Returns the selected entry's value. If there are no tags, or the index is past the list (for
	 * example index 5 with 3 tags), it returns the index as text, such as "5".
	 */
	public String getSelPosition() {
		if (mTags != null) {
			try {
				return mTags.get(mCurrentSelPosition).getValue();
			} catch (Exception e) {
				return mCurrentSelPosition + "";
			}
		}
		return mCurrentSelPosition + "";
	}
}
