/*
 * Renders one case entry as a full-width card: a ratio-sized cover image with a counter in its
 * top-right corner, and an author avatar that straddles the image's bottom edge. The title, author
 * line and divider are stacked below the image. The constructors inflate the layout and compute
 * sizes and margins, onFinishInflate caches the child views, and bindData fills them from a
 * CaseEntity. onMeasure sums only the stacked children's heights, and onLayout positions each
 * child by hand from the shared mImageHeight. onParentRecycled releases the cover and avatar
 * images.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvodex.app.R;
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.widget.CircleImageView;

public class TangListItemView extends ViewGroup {

	private TextView mTvTitle;

	private TextView mTvAutor;

	private RatioImageView mImageView;
	private NumberView mNumberView;

	/**
	 * Cover height in pixels, derived in init from the screen width; every vertical position in
	 * onLayout is measured from it.
	 */
	private int mImageHeight;

	private CircleImageView mIvHeader;

	/**
	 * Gap between the avatar's right edge and the card's right edge.
	 */
	private int mHeaderMargin = 0;

	/**
	 * Insets of the counter from the card's right and top edges; they come from two different
	 * dimension resources.
	 */
	private int mNumberViewMarginRight = 0;
	private int mNumberViewMarginTop = 0;

	private int deviceWidth;

	private View mLine;

	public TangListItemView(Context context) {
		super(context);

		init();
	}

	public TangListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TangListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(21)
	public TangListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {

		// attachToRoot true makes the inflated children direct children of this view in XML order,
		// and onMeasure skips children by that index.
		LayoutInflater.from(getContext()).inflate(R.layout.tang_listitem_view, this, true);

		setBackgroundResource(R.color.transparency);

		DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
		deviceWidth = dm.widthPixels;
		// The image keeps a 620x400 aspect ratio across the screen width
		double scaleX = 620d / dm.widthPixels;

		// For example, a 720-pixel-wide screen gives scaleX = 620/720 ≈ 0.861, and 400/0.861 ≈
		// 464.5 is truncated to 464.
		mImageHeight = (int) (400 / scaleX);

		mHeaderMargin = (int) getResources().getDimension(R.dimen.content_padding);
		mNumberViewMarginRight = (int) getResources().getDimension(R.dimen.content_padding);

		mNumberViewMarginTop = (int) getResources().getDimension(R.dimen.content_inside_padding);

	}

	public void bindData(final CaseEntity item, final boolean isCase) {
		GlideUtil.loadListPic(getContext(), item.getImage(), mImageView, true, true);
		GlideUtil.loadAvatar(getContext(), item.getUserPic(), mIvHeader);
		mTvAutor.setText("by " + item.getUserName());
		mTvTitle.setText(item.getTitle());
		mNumberView.setNumberLeft(item.getViews());
		mNumberView.setTvNumberRight(item.getSharingNum());
		// The header image and the cover image are passed together; the cover is the same URL
		// loaded into mImageView above.
		GlideUtil.downloadDetailHeaderPic(getContext(), item.getHeaderImage(), item.getImage());

		// The listener captures item and isCase, so the most recent bind decides which profile
		// opens and whether the event is recorded.
		mIvHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The analytics event is sent only when the caller binds with isCase true; profile
                // navigation happens either way.
                if (isCase){
                	UmengUtil.onEvent(getContext() , "ydt_006_e001" , "按钮点击分布" , "点击用户头像");
                }
                IntentUtils.usercenter(getContext(), item.getUserId(), false);
            }
        });
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The cast requires the layout's iv_img_item to be a RatioImageView. bindData and onLayout
		// use these fields without null checks.
		mImageView = (RatioImageView) findViewById(R.id.iv_img_item);
		mIvHeader = (CircleImageView) findViewById(R.id.iv_userheader);
		mTvTitle = (TextView) findViewById(R.id.tv_title_item);
		mTvAutor = (TextView) findViewById(R.id.tv_autor_item);
		mNumberView = (NumberView) findViewById(R.id.numberview);

		mLine = findViewById(R.id.line);

		// These are the same 620x400 proportions init uses for mImageHeight, so the image view's
		// own ratio agrees with the layout height.
		mImageView.setOriginalSize(620, 400);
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
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
				// Children 1 and 4 are not stacked and don't add to the height
				if (i != 1 && i != 4) {
					maxHeight += child.getMeasuredHeight();
					childState = combineMeasuredStates(childState, child.getMeasuredState());
				}
			}
		}

		// The width request is always the screen width. The height request is the stacked sum, at
		// least the suggested minimum.
		maxWidth = deviceWidth;
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());

		setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
				resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// The right edge is turned into the width and the left edge into 0, so all coordinates
		// below are relative to this view.
		r = r - l;
		l = 0;
		mImageView.layout(0, 0, r, mImageHeight);
		// The counter is right-aligned with mNumberViewMarginRight and sits mNumberViewMarginTop
		// below the top, over the image.
		mNumberView.layout(r - mNumberView.getMeasuredWidth() - mNumberViewMarginRight, mNumberViewMarginTop, r - mNumberViewMarginRight, mNumberViewMarginTop + mNumberView.getMeasuredHeight());
		// The vertical span uses the avatar's measured width, so it is centred on the image's
		// bottom edge as a square. For example, a 96-pixel width spans from mImageHeight - 48 to
		// mImageHeight + 48.
		mIvHeader.layout(r - mIvHeader.getMeasuredWidth() - mHeaderMargin, mImageHeight - mIvHeader.getMeasuredWidth() / 2, r - mHeaderMargin, mImageHeight
				+ mIvHeader.getMeasuredWidth() / 2);

		mTvTitle.layout(l, mImageHeight, r, mImageHeight + mTvTitle.getMeasuredHeight());

		// The author line starts where the title ends, and the divider below starts where the
		// author line ends, so the three stack without gaps.
		mTvAutor.layout(l, mImageHeight + mTvTitle.getMeasuredHeight(), r, mImageHeight + mTvTitle.getMeasuredHeight() + mTvAutor.getMeasuredHeight());

		mLine.layout(l, mImageHeight + mTvTitle.getMeasuredHeight() + mTvAutor.getMeasuredHeight(), r, mImageHeight + mTvTitle.getMeasuredHeight() + mTvAutor.getMeasuredHeight() + mLine.getMeasuredHeight());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * Releases the cover and avatar images; clearImageView tolerates null fields.
	 */
	public void onParentRecycled() {
		clearImageView(mImageView);
		clearImageView(mIvHeader);
	}

	/**
	 * The drawable's callback is detached and the view is emptied. Glide.clear then cancels any
	 * in-flight load, so a finished request cannot repopulate the view.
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
