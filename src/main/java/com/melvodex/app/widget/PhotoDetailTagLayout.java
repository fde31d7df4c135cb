/*
 * Horizontal row of tag chips rebuilt from a list of keyword entries. Each chip is inflated,
 * styled by its tag type, sized in dp, and wired to open the screen that its jump value resolves
 * to. A jump that resolves to no intent makes the tap do nothing.
 */
package com.melvodex.app.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.entity.PhotoDetailKeyInfo;

import java.util.List;

public class PhotoDetailTagLayout extends LinearLayout {

	private List<PhotoDetailKeyInfo> mTags;
	
	public PhotoDetailTagLayout(Context context) {
		super(context);
		init();
	}

	public PhotoDetailTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PhotoDetailTagLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public void addTags(List<PhotoDetailKeyInfo> tags){
		// Old chips are removed before the null check, so passing null empties the row.
		removeAllViews();
		if(tags == null){ return; }
		// Keeps the caller's list reference rather than a copy.
		mTags = tags;
		for(int i = 0; i < mTags.size(); i++){
			addView(createTagView(mTags.get(i)));
		}
	}

	private View createTagView(final PhotoDetailKeyInfo key) {
		// Inflated without a parent, so layout params are set by hand below.
		LinearLayout tagLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.photodetail_tag_view, null);
		// Child 0 of the tag layout is used as the label.
		TextView tagText = (TextView) tagLayout.getChildAt(0);

		// Constant-first equals tolerates a null type; only "2" gets the huati background.
		if ("2".equals(key.getTagType())) {
			tagLayout.setBackgroundResource(R.drawable.photo_huati_tag_bg);
		} else {
			tagLayout.setBackgroundResource(R.drawable.photo_filter_tag_bg);
		}

		tagText.setText(key.getKeyword());
		// The jump keyword is stored as the label's tag; nothing in this class reads it.
		tagText.setTag(key.getJumpKeyword());
		tagText.setOnClickListener(new OnClickListener() {
			
			@Instrumented
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = PushIntentFactory.getIntent(getContext(), key.getJump());
				// A null intent is ignored, so the tap has no effect.
				if(intent != null) {
					getContext().startActivity(intent);
				}
			}
		});
		
		// Each chip is 29dp tall, with 10dp to its right and 18dp above it.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, PixelUtil.dip2px(getContext(), 29));
		layoutParams.rightMargin = PixelUtil.dip2px(getContext(), 10);
		layoutParams.topMargin = PixelUtil.dip2px(getContext(), 18);
		tagLayout.setLayoutParams(layoutParams);
		return tagLayout;
	}

}
