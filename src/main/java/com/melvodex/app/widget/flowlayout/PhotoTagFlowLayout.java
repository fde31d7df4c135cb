/*
 * Shows a wrapping row of filter chips built from CaseFilterEntity items and keeps at most one
 * chip marked as selected, by index. addTags inflates one chip per entity. Tapping a chip goes
 * through updateSelectPosition, and updateStatus or updateSatusReset then restyle the chip at that
 * child index and tell the listener. mCurrentSelPosition is the shared state: -1 means nothing is
 * selected, and it has to match both a child index and an index into mTags, so chips are expected
 * to be added once, in list order. getSelPosition turns that index into the selected entity's
 * value for callers.
 */
package com.melvodex.app.widget.flowlayout;

import android.content.Context;
import android.text.TextUtils;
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

public class PhotoTagFlowLayout extends FlowLayout {

	/**
	 * Index of the selected chip, or -1 for none; calling setSelPosition before addTags decides
	 * which chip is drawn selected.
	 */
	private int mCurrentSelPosition = -1;
	private List<CaseFilterEntity> mTags;
	private OnPhotoFilterTagClickListener mListener;
	private int mParentPos;
	private String mkey;

	public PhotoTagFlowLayout(Context context) {
		super(context);
	}

	public PhotoTagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Appends without removing existing children, so child index equals list index only when
	 * called on an empty layout. A chip is drawn selected if its index is the preset position or
	 * its title equals seletedTag; when several chips match, createTagView leaves
	 * mCurrentSelPosition at the last of them.
	 */
	public void addTags(List<CaseFilterEntity> tags, String seletedTag) {
		mTags = tags;
		for (int i = 0; i < tags.size(); i++) {
			if (i == mCurrentSelPosition
					|| (!TextUtils.isEmpty(seletedTag) && seletedTag
							.equals(tags.get(i).getTitle())))
				addView(createTagView(tags.get(i), i, true));
			else
				addView(createTagView(tags.get(i), i, false));
		}
	}

	public void setParentPos(int parentPos) {
		mParentPos = parentPos;
	}

	private View createTagView(final CaseFilterEntity entity,
			final int position, boolean isSeclected) {

		final String tag = entity.getTitle();
		FrameLayout layout = (FrameLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.photo_tag_view, null);
		final TextView tv = (TextView) layout.getChildAt(0);
		tv.setText(tag);
		if (isSeclected) {
			mCurrentSelPosition = position;
			tv.setBackgroundResource(R.drawable.photo_tag_selected);
			// The chip's second child is hidden in both branches, here and in updateStatus.
			layout.getChildAt(1).setVisibility(View.GONE);
		} else {
			tv.setBackgroundResource(R.drawable.photo_tag_normal_bg);
			layout.getChildAt(1).setVisibility(View.GONE);
		}
		tv.setOnClickListener(new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				updateSelectPosition(position);
			}
		});

		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = PixelUtil.dip2px(getContext(), 8);
		params.rightMargin = PixelUtil.dip2px(getContext(), 4);
		layout.setLayoutParams(params);
		return layout;
	}

	/**
	 * Tapping a different chip selects it, telling the listener with isSelect true, and then
	 * restyles the old chip without a callback. Tapping the selected chip again clears the
	 * selection. Example: with chip 2 selected, tapping 5 styles 5 as selected and 2 as normal and
	 * stores 5; tapping 5 again stores -1.
	 */
	public void updateSelectPosition(int position) {
		if (position != mCurrentSelPosition) {
			updateStatus(position, true);
			updateStatus(mCurrentSelPosition, false);
			mCurrentSelPosition = position;
		} else
			updateSatusReset(position, true);
	}

	private void updateSatusReset(int position, boolean isTrigger) {
		if (position == -1)
			return;
		mCurrentSelPosition = -1;
		FrameLayout layout = (FrameLayout) getChildAt(position);
		TextView tv = (TextView) layout.getChildAt(0);
		tv.setBackgroundResource(R.drawable.photo_tag_normal_bg);
		layout.getChildAt(1).setVisibility(View.GONE);
		// The listener gets retViaManual true and isSelect false; this layout's own view tag must
		// be set, since it is converted to a string for the callback.
		if (isTrigger && mListener != null)
			mListener.onPhotoFilterTagClick(true, getTag().toString(),
					mTags.get(position), mParentPos, false);
	}

	private void updateStatus(int position, boolean isSelect) {

		if (position == -1)
			return;
		FrameLayout layout = (FrameLayout) getChildAt(position);
		TextView tv = (TextView) layout.getChildAt(0);
		if (isSelect) {
			tv.setBackgroundResource(R.drawable.photo_tag_selected);
			layout.getChildAt(1).setVisibility(View.GONE);
		} else {
			tv.setBackgroundResource(R.drawable.photo_tag_normal_bg);
			layout.getChildAt(1).setVisibility(View.GONE);
		}
		if (isSelect && mListener != null)
			mListener.onPhotoFilterTagClick(false, getTag().toString(),
					mTags.get(position), mParentPos, isSelect);
	}

	/**
	 * 设置选中位置
	 */
	public void setSelPosition(int selPosition) {
		mCurrentSelPosition = selPosition;
	}

	/**
	 * 得到筛选值，取不到时返回选中位置
	 */
	public String getSelPosition() {
		// With nothing selected, mTags.get(-1) throws and the catch returns "-1"; a position at or
		// past the list end also returns the number as text.
		try {
			return mTags != null
					&& (mTags.size() > mCurrentSelPosition) ? mTags.get(
					mCurrentSelPosition).getValue() : mCurrentSelPosition + "";
		} catch (Exception ex) {
			return mCurrentSelPosition + "";
		}
	}

	/**
	 * Clears the selection without notifying the listener when key differs from mkey, using a
	 * null-aware comparison; when both are null or they are equal, nothing changes.
	 */
	public void resetCurrent(String key) {

		if (mkey != null) {
			if (!mkey.equals(key))
				updateSatusReset(mCurrentSelPosition, false);
		} else if(key!=null)
			updateSatusReset(mCurrentSelPosition, false);
	}

	public void setOnPhotoFilterTagClickListener(
			OnPhotoFilterTagClickListener listener) {
		this.mListener = listener;
	}

	public interface OnPhotoFilterTagClickListener {
		void onPhotoFilterTagClick(boolean retViaManual, String tag,
				CaseFilterEntity entity, int mParentPos, boolean isSelect);
	}
}
