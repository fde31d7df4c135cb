/*
 * Shows a horizontally scrolling row of square image items, one per Sharing, and reports taps on
 * them to a listener. notifyData copies the list and rebuilds the items inside the first child,
 * which must be a LinearLayout. createItemView inflates each item, loads its image through
 * FrescoUtil and wires its click. The down position saved in onInterceptTouchEvent or onTouchEvent
 * feeds an edge check in onTouchEvent, which consumes drags that push past either end.
 */
package com.melvodex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.constant.UIDefineConstant;

import java.util.ArrayList;
import java.util.List;

public class SharingScrollInRvView extends HorizontalScrollView{
	private LayoutInflater mInflater;
	private List<Sharing> mData;
	private OnSharingItemClickListener mListener;
	/**
	 * Shared by every item: a 109dp square with a 6dp gap on the right, built once in init.
	 */
	private LinearLayout.LayoutParams mItemViewLayoutParams;

	private float mDownX;
	private int mItemViewWidth;
	private int mTouchSlop;

	public SharingScrollInRvView(Context context) {
		super(context);
		init(context);
	}

	public SharingScrollInRvView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SharingScrollInRvView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SharingScrollInRvView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	public void setOnSharingItemClickListener(OnSharingItemClickListener listener) {
		mListener = listener;
	}

	private void init(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mItemViewWidth = PixelUtil.dip2px(getContext(), 109);

		mInflater = LayoutInflater.from(context);
		mItemViewLayoutParams = new LinearLayout.LayoutParams(mItemViewWidth, mItemViewWidth);
		mItemViewLayoutParams.rightMargin = PixelUtil.dip2px(getContext(), 6);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A down on a child never reaches onTouchEvent, so the start of the gesture is recorded here.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 按下时记录坐标，移动时计算滑动方向
        int action = ev.getAction();

        boolean isScrollRight = false;
        float deltaX = 0;

        switch(action){
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                deltaX = mDownX - ev.getX();

                // deltaX is the start x minus the current x, so a finger moving right gives zero
                // or less and counts as scrolling right; e.g. down at 300 and move to 340 gives
                // -40. On down and up deltaX stays 0, so neither edge check below can fire.
                isScrollRight = deltaX <= 0;
                break;
        }

        // At the right end the scroll offset equals the content's right edge minus this view's
        // width; with no child, getChildAt(0) is null and the exception is caught and printed.
        try {
            // 如果移动布局已经滑到最右边，则如果向左滑动则触发 touch
            if (getScrollX() == getChildAt(0).getRight() - getMeasuredWidth()) {
                if (!isScrollRight && Math.abs(deltaX) > mTouchSlop) {
                    // Returning true without calling super consumes the move, so
                    // HorizontalScrollView never handles it.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果布局在最左边，再右滑则触发 touch
        if (getScrollX() == 0) {
            if (isScrollRight && Math.abs(deltaX) > mTouchSlop) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

	public void notifyData(List<Sharing> data) {
		if (data == null) {
			return;
		}

		if (mData != null) {
			mData.clear();
		} else {
			mData = new ArrayList<Sharing>();
		}

		// Old item views are all removed, then one view per element is appended in list order.
		mData.addAll(data);
		((LinearLayout)getChildAt(0)).removeAllViews();
		for (final Sharing sharing : mData) {
			View sharingItem = createItemView(sharing);
			((LinearLayout)getChildAt(0)).addView(sharingItem, mItemViewLayoutParams);
		}
	}

	private View createItemView(final Sharing sharing) {
		// Inflated against this view but not attached; the shared square params replace its params
		// when it is added. The layout's root must be a LinearLayout whose first child is a
		// SimpleDraweeView.
		LinearLayout sharingItemView = (LinearLayout) mInflater.inflate(R.layout.sharingitem_in_searchcollection, this, false);

        SimpleDraweeView img_sharing = (SimpleDraweeView) sharingItemView.getChildAt(0);
		FrescoUtil.load(getContext(), sharing.getNormalImage(), img_sharing, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

		sharingItemView.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				// The listener is read at click time, so one set after notifyData still gets taps.
				VdsAgent.onClick(this, v);
				if (mListener != null) {
					mListener.onSharingItemClick(sharing);
				}
			}
		});

		return sharingItemView;
	}

	public interface OnSharingItemClickListener {
		void onSharingItemClick(Sharing sharing);
	}
}
