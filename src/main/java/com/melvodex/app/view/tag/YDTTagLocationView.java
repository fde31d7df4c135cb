/*
 * A horizontal tag marker placed over an image: a symbol text view and a SharingRippleView between
 * a left and a right label block, of which only one shows at a time. Callers first fill it through
 * showDetail or showDetailWithNoText, which store the TagSpot. They then call setupLocation or
 * setupLocationWithNoText to turn a center point into a top-left position inside the background
 * bounds. setupLocation's horizontal offset depends on the drawn label width and the tag type, so
 * showDetail must run before it. hideWing hides both label blocks for good and makes setChange do
 * nothing from then on.
 */
package com.melvodex.app.view.tag;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.widget.tag.SharingRippleView;

/**
 *@类名：YDTTagLocationView
 *@功能描述：标签view
 */
public class YDTTagLocationView extends LinearLayout{
	
	// 返回展示内容相对与右下角的位置
		public static final int DEVIATION_LEFT_VALUE = 43;
		/**
		 * Dip offset used in place of DEVIATION_LEFT_VALUE when the stored spot's tag type is not
		 * "2". getContentDeviationLength converts it to pixels.
		 */
		public static final int DEVIATION_LEFT_NOTHUATI_VALUE = 26;
		/**
		 * Vertical dip offset; once converted to pixels it is how far setupLocation places the
		 * view's top above the center point.
		 */
		public static final int DEVIATION_TOP_VALUE = 13;
	
	
	/**
	 * Spot from the last showDetail or showDetailWithNoText call. While it is null,
	 * getContentDeviationLength uses the larger DEVIATION_LEFT_VALUE.
	 */
	private TagSpot mSpot;
	
	private LinearLayout mLayoutLeft;
	private TextView mTvLeftOfficerTagName;
	private TextView mTvLeftTagName;
	private View mViewLeftHuatiTag;
	
	
	private LinearLayout mLayoutRight;
	private TextView mTvRightOfficerTagName;
	private TextView mTvRightTagName;
	private View mViewRightHuatiTag;
	
	private TextView mTvSymbol;
	private SharingRippleView mRippleView;
	
	private int mImageViewLocationHeight = 0;
	
	public YDTTagLocationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public YDTTagLocationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}
	
	public YDTTagLocationView(Context context) {
		this(context, null); 
	}
	
	public YDTTagLocationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private void init() {
		inflate(getContext(), R.layout.taglocationview, this);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		
		mImageViewLocationHeight = (int) getResources().getDimension(R.dimen.tag_location_height);
	}
	
	/**
	 * View fields are only assigned when the framework calls onFinishInflate. Until then every one
	 * of them is null, and methods such as showDetail, setChange and getTextLength would throw.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// 初始化展示View
		mLayoutLeft = (LinearLayout) findViewById(R.id.ll_left_officertag_container);
		mTvLeftOfficerTagName = (TextView) findViewById(R.id.tv_left_officertagname);
		mTvLeftTagName = (TextView) findViewById(R.id.tv_left_tagname);
		mViewLeftHuatiTag = findViewById(R.id.ll_left_huaticontainer);
		
		mLayoutRight = (LinearLayout) findViewById(R.id.ll_right_officertag_container);
		mTvRightOfficerTagName = (TextView) findViewById(R.id.tv_right_officertagname);
		mTvRightTagName = (TextView) findViewById(R.id.tv_right_tagname);
		mViewRightHuatiTag = findViewById(R.id.ll_right_huaticontainer);
		mTvSymbol = (TextView) findViewById(R.id.tv_symbol);
		
		mRippleView = (SharingRippleView) findViewById(R.id.ydt_rv);
		
	}
	
	
	// 根据中心点计算展示view的左上角位置
	public void setupLocation(int[] position, int centerX, int centerY, int bgwidth, int bgheight) {
		// Horizontal pass: when 17 px right of the center overflows the background, the view is
		// pinned to bgwidth minus 34 and the label length. Otherwise it starts 17 px left of the
		// center, clamped at 0, so centerX 10 gives max(-7, 0) = 0.
		if ((centerX + 17) > bgwidth) {
			position[0] = bgwidth - 34 - getContentDeviationLength();
		} else {
			int marginLeft = (centerX - 17);
			if (marginLeft < 0) {
				position[0] = 0;
			} else {
				position[0] = marginLeft;
			}
		}
		// For points in the right half, this replaces the result above so the label extends
		// leftward of the marker. For example, centerX 300, bgwidth 400 and deviation 120 give 300
		// - 17 - 120 = 163.
		if (centerX > bgwidth/2) {
			position[0] = centerX - 17 - getContentDeviationLength();
		}
		
		// Vertical pass: the top sits one deviation height above the center, clamped at 0, or at
		// bgheight minus that height when the center plus the height overflows. With a height of
		// 39 px, centerY 20 gives -19 and so 0.
		if ((centerY + getContentDeviationHeight()) > bgheight) {
			position[1] = bgheight - getContentDeviationHeight();
		} else {
			int marginTop = centerY - getContentDeviationHeight();
			if (marginTop <= 0) {
				position[1] = 0;
			} else {
				position[1] = marginTop;
			}
		}
		
	}
	
	// 根据中心点计算展示view的左上角位置
	public void setupLocationWithNoText(int[] position, int centerX, int centerY, int bgwidth, int bgheight) {
		// Same clamping with a fixed 17 px half-size on both axes, because no label width is
		// involved. For example, centerX 395 in a 400 px wide background gives 400 - 34 = 366.
		if ((centerX + 17) > bgwidth) {
			position[0] = bgwidth - 34;
		} else {
			int marginLeft = (centerX - 17);
			if (marginLeft < 0) {
				position[0] = 0;
			} else {
				position[0] = marginLeft;
			}
		}
		
		if ((centerY + 17) > bgheight) {
			position[1] = bgheight - 34;
		} else {
			int marginTop = centerY - 17;
			if (marginTop <= 0) {
				position[1] = 0;
			} else {
				position[1] = marginTop;
			}
		}
		

	}
	
	
	/**
	 * Puts the shortened subtitle into both label blocks, picks plain text or the huati container
	 * by tag type, then shows only the side chosen by isRight.
	 */
	public void showDetail(boolean isRight, TagSpot tagSpot) {
		mSpot = tagSpot;
		String title = tagSpot.getSubtitle();
		if (title == null) {
			title = "";
		} else {
			int num = 0;
		    try {
		    	// Length is counted in GBK bytes, where a Chinese character counts as two; if the
		    	// encoding throws, the count falls back to characters. A GBK character takes at
		    	// most two bytes, so more than 30 bytes means at least 16 characters, and
		    	// substring(0, 15) cannot run past the end. For example, 16 Chinese characters (32
		    	// bytes) become 15 characters plus "...".
		    	num = title.getBytes("GBK").length;
		    } catch (Exception e) {
		    	num = title.length();
		    }
		    if (num > 30) title = title.substring(0,15)+"...";
		}
		
		mTvLeftOfficerTagName.setText(title);
		mTvRightOfficerTagName.setText(title);

		mTvLeftTagName.setText(title);
		mTvRightTagName.setText(title);
		
		
		// Tag type "2" swaps the plain name text for the huati container on both sides; any other
		// value, including null, shows the plain text.
		if ("2".equals(tagSpot.getTag_type())) {
			mTvRightTagName.setVisibility(View.GONE);
			mTvLeftTagName.setVisibility(View.GONE);
			mViewRightHuatiTag.setVisibility(View.VISIBLE);
			mViewLeftHuatiTag.setVisibility(View.VISIBLE);
		} else {
			mTvRightTagName.setVisibility(View.VISIBLE);
			mTvLeftTagName.setVisibility(View.VISIBLE);
			mViewRightHuatiTag.setVisibility(View.GONE);
			mViewLeftHuatiTag.setVisibility(View.GONE);
		}
		
		if (isRight) {
			mLayoutLeft.setVisibility(View.GONE);
			mLayoutRight.setVisibility(View.VISIBLE);
		} else {
			mLayoutLeft.setVisibility(View.VISIBLE);
			mLayoutRight.setVisibility(View.GONE);
		}
		
	}
	
	public void showDetailWithNoText(TagSpot tagSpot) {
		mSpot = tagSpot;
		mLayoutLeft.setVisibility(View.GONE);
		mLayoutRight.setVisibility(View.GONE);
	}
	
	/**
	 * Flips which label block shows, but only while hideWing has not been called.
	 */
	public void setChange(boolean isRight) {
		if (!hideWing) {
			mLayoutLeft.setVisibility(isRight ? View.GONE : View.VISIBLE);
			mLayoutRight.setVisibility(isRight ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * True whenever the left block is not visible. That covers the right block showing and also
	 * both blocks hidden.
	 */
	public boolean getShowing() {
		// 右侧边已经在展示时
		if (mLayoutLeft.getVisibility() != View.VISIBLE) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Pixel width of the right label's current text as measured by its paint. The right view
	 * serves both sides because showDetail gives them the same title.
	 */
	public int getTextLength() {
		Rect rect = new Rect();
        Paint paint = mTvRightOfficerTagName.getPaint();
        final String text = mTvRightOfficerTagName.getText().toString();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
	}
	
	/**
	 * Drawn label width plus a dip offset that depends on the tag type. setupLocation subtracts
	 * this so the label sits left of the marker.
	 */
	public int getContentDeviationLength() {
		if (mSpot != null) {
			if ("2".equals(mSpot.getTag_type())) {
				return getTextLength() + PixelUtil.dip2px(getContext(), DEVIATION_LEFT_VALUE);
			} else {
				return getTextLength() + PixelUtil.dip2px(getContext(), DEVIATION_LEFT_NOTHUATI_VALUE);
			}
		} else {
			return getTextLength() + PixelUtil.dip2px(getContext(), DEVIATION_LEFT_VALUE);
		}
	}
	
	public int getContentDeviationHeight() {
		return PixelUtil.dip2px(getContext(), DEVIATION_TOP_VALUE);
	}
	
	private int getSymbolTextLength() {
		Rect rect = new Rect();
		Paint paint = mTvSymbol.getPaint();
		final String text = mTvSymbol.getText().toString();
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect.width();
	}
	
	/**
	 * Once set, this flag is never cleared in this class, so the wings stay hidden and setChange
	 * stays a no-op for the life of the view. isShop reports it.
	 */
	private boolean hideWing = false;
	public void hideWing() {
		hideWing = true;
		mLayoutLeft.setVisibility(View.GONE);
		mLayoutRight.setVisibility(View.GONE);
	}
	
	public boolean isShop() {
		return hideWing;
	}
	
	public void getLeftWidth() {
	}
	
	public int getRightWidth() {
		return mLayoutRight.getMeasuredWidth();
	}
	
}
