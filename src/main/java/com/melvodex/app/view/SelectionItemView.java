/*
 * Renders one case entry as a full-width card: a cover image whose height is fixed from the screen
 * width, with overlays pinned to the image's bottom edge, a title below it and a type tag in the
 * top-left corner. The constructors inflate the child layout and compute sizes, onFinishInflate
 * caches the child views, and bindData fills them from a Selection. onMeasure and onLayout place
 * the children by hand, sharing mImageHeight and deviceWidth, which init computes once.
 * onParentRecycled is the hook for releasing both loaded images.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvodex.app.R;
import com.melvodex.app.entity.Selection;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.widget.CircleImageView;

public class SelectionItemView extends ViewGroup {

	private TextView mTvTitle;

	private TextView mTvAutor;

	private ImageView mImageView;
	private NumberView mNumberView;
	private LinearLayout mLayoutDescInfo;

	/**
	 * Cover height in pixels, set once in init from the screen width; onLayout positions children
	 * against this value, not against the image view's measured height.
	 */
	private int mImageHeight;

	private CircleImageView mIvHeader;

	/**
	 * Inset of the tag from the card's top and left edges, read from a dimension resource in init.
	 */
	private int mInnerMargin = 0;

	private View mShadowView;

	private FrameLayout mLayoutTag;

	private TextView mTvTag;

	/**
	 * Screen width in pixels, requested as the measured width whatever width the parent offers,
	 * subject only to resolveSizeAndState.
	 */
	int deviceWidth;
	
	public SelectionItemView(Context context) {
		super(context);

		init();
	}

	public SelectionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SelectionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(21)
	public SelectionItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {

		// Inflating with attachToRoot true makes the layout's children direct children of this
		// ViewGroup in XML order, which onMeasure relies on when it skips children by index.
		LayoutInflater.from(getContext()).inflate(R.layout.selection_item_view, this, true);

		setBackgroundResource(R.color.transparency);
		
		DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
		deviceWidth = dm.widthPixels;
		// The image keeps a 620x400 aspect ratio across the screen width
		double scaleX = 620d / dm.widthPixels;

		// For example, a 1080-pixel-wide screen gives scaleX = 620/1080 ≈ 0.574, and 400/0.574 ≈
		// 696.8 is truncated to 696.
		mImageHeight = (int) (400 / scaleX);

		mInnerMargin = (int) getResources().getDimension(R.dimen.content_padding);

	}

	public void bindData(final Selection item) {
		GlideUtil.loadListPic(getContext(), item.getCover(), mImageView, true, false);
		GlideUtil.loadAvatar(getContext(), item.getUser_pic(), mIvHeader);
		mTvAutor.setText("by " + item.getAuthor());
		mTvTitle.setText(item.getSubject());
		mNumberView.setNumberLeft(item.getClickNum());
		mNumberView.setTvNumberRight(item.getSharingNum());

		// The type arrives as a string, and a null or non-numeric value throws inside the try. The
		// exception is swallowed and -1 is kept, so such values land in the else branch like any
		// number other than 1. For example, "1" picks tag_case, while "2" or "abc" pick
		// tag_worthiness.
		int itemType = -1;
		try {
			itemType = Integer.parseInt(item.getType());
		} catch (Exception e) {
		}
		if (itemType == 1) {
			mLayoutTag.setBackgroundResource(R.drawable.tag_case);
			mTvTag.setText("全屋记");
		} else {
			mLayoutTag.setBackgroundResource(R.drawable.tag_worthiness);
			mTvTag.setText("达人说");
		}
		
		GlideUtil.downloadDetailHeaderPic(getContext(), item.getInnerHeader(), item.getCover());

		// Each bind replaces the previous listener and captures this item, so a reused view opens
		// the profile of the author bound most recently.
		mIvHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtils.usercenter(getContext(), item.getAuthorid(), false);
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// bindData and onLayout dereference these fields without null checks, so these lookups
		// must have run before either is called.
		mImageView = (ImageView) findViewById(R.id.iv_img_item);
		mIvHeader = (CircleImageView) findViewById(R.id.iv_userheader);
		mTvTitle = (TextView) findViewById(R.id.tv_title_item);
		mTvAutor = (TextView) findViewById(R.id.tv_autor_item);
		mNumberView = (NumberView) findViewById(R.id.numberview);
		mLayoutDescInfo = (LinearLayout) findViewById(R.id.layout_desc_info);

		mLayoutTag = (FrameLayout) findViewById(R.id.layout_tag);
		mTvTag = (TextView) findViewById(R.id.selection_tag_tv);

		mShadowView = findViewById(R.id.view_shadow);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		final int count = getChildCount();

		int maxWidth = 0;
		int maxHeight = 0;
		int childState = 0;
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// Every visible child is measured, including the ones left out of the height sum,
				// so that onLayout can read their measured sizes.
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				// Children 1 to 3 are not stacked and don't add to the height
				if (i != 1 && i != 2 && i != 3) {
					maxHeight += child.getMeasuredHeight();
					childState = combineMeasuredStates(childState, child.getMeasuredState());
				}
			}
		}

		maxWidth = deviceWidth;
		// The summed height is raised to the suggested minimum and then resolved against the
		// parent's height spec.
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());

		setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
				resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		final int width = r - l;
		// The description panel and the shadow are aligned to the image's bottom edge, so they
		// overlay its lower part. The title starts directly below the image.
		mImageView.layout(0, 0, width, mImageHeight);

		mLayoutDescInfo.layout(0, mImageHeight - mLayoutDescInfo.getMeasuredHeight(), width, mImageHeight);
		
		mShadowView.layout(0, mImageHeight - mShadowView.getMeasuredHeight(), width, mImageHeight );

		mTvTitle.layout(0, mImageHeight, width, mImageHeight + mTvTitle.getMeasuredHeight());

		// The tag keeps its measured size and sits mInnerMargin in from the top-left corner, on
		// top of the image.
		mLayoutTag.layout(mInnerMargin, mInnerMargin, mInnerMargin + mLayoutTag.getMeasuredWidth(), mInnerMargin + mLayoutTag.getMeasuredHeight());

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Releases both images; clearImageView tolerates null fields.
	 */
	public void onParentRecycled() {
		clearImageView(mImageView);
		clearImageView(mIvHeader);
	}

	/**
	 * Detaching the drawable's callback stops it from pointing back at this view. Glide.clear then
	 * cancels any pending load, so a late result cannot land in the emptied view.
	 */
	private void clearImageView(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
			imageView.setImageDrawable(null);
			imageView.setImageBitmap(null);
			Glide.clear(imageView);
		}
	}
}
