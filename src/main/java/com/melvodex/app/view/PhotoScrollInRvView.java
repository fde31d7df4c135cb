/*
 * A horizontally scrolling strip of square photo tiles. It expects its single child to be a
 * LinearLayout, normally declared in XML. notifyData copies the list, rebuilds one inflated tile
 * per photo with the image loaded by FrescoUtil, and reports the index of the last visible tile.
 * onScrollChanged reports that index again on every scroll, and a tile click is forwarded to
 * OnPhotoItemClickListener. The two touch methods share mDownX: a drag past the touch slop that
 * pushes beyond either scroll end is consumed without reaching the scroll view.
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
import com.melvodex.app.common.listener.OnItemShownListener;
import com.melvodex.app.common.util.FacilityUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.casephoto.PhotoMatch;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片条目集合界面
 */
public class PhotoScrollInRvView extends HorizontalScrollView {

    private LinearLayout.LayoutParams mItemViewLayoutParams;
    private List<PhotoMatch> mData;
    private OnPhotoItemClickListener mListener;
    private LayoutInflater mInflater;
    private OnItemShownListener mItemShownListener;
    private float mDownX;
    private int mTouchSlop;
    /**
     * Tiles are 109 dp squares. mUnitWidth adds the 9 dp right margin, and mUnitHalfWidth is the
     * cut-off for counting a partly visible tile.
     */
    private int mItemViewWidth;
    private int mContentWidth;
    private int mUnitWidth;
    private int mUnitHalfWidth;
    private int mPaddingLeft;

    public PhotoScrollInRvView(Context context) {
        super(context);
        init(context);
    }

    public PhotoScrollInRvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoScrollInRvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PhotoScrollInRvView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mItemViewWidth = PixelUtil.dip2px(getContext(), 109);
        mInflater = LayoutInflater.from(context);
        // This one LayoutParams object is shared by every tile added in notifyData.
        mItemViewLayoutParams = new LinearLayout.LayoutParams(mItemViewWidth, mItemViewWidth);
        mItemViewLayoutParams.rightMargin = PixelUtil.dip2px(getContext(), 9);
        // Full screen width, used as the visible width whatever the view's own size is.
        mContentWidth = FacilityUtil.getScreenSize(context).getWidth();
        mUnitWidth = mItemViewWidth + PixelUtil.dip2px(getContext(), 9);
        mUnitHalfWidth = mUnitWidth / 2;
        mPaddingLeft = PixelUtil.dpToPx(18);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 计算最后一个显示的条目位置
        l = l + mContentWidth - mPaddingLeft;
        // Counts a tile as shown when more than half of its unit is visible, then subtracts 1 to
        // get a zero-based index. Example at density 3 (unit 354, half 177, screen 1080, padding
        // 54) with l = 0: 1026 / 354 = 2, and the remainder 318 > 177 adds 1, giving 3 − 1 = 2.
        // The first argument to the listener is always null here.
        int mItemSelectPosition = l / mUnitWidth + (l % mUnitWidth > mUnitHalfWidth ? 1 : 0) - 1;
        if (mItemShownListener != null) {
            mItemShownListener.onLastShownItemChange(null, mItemSelectPosition);
        }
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
        // dx is positive when the finger moved left. toLeft is true for a rightward or zero move,
        // and false for every non-MOVE event, where dx stays 0.
        int action = ev.getAction();
        float dx = 0;
        boolean toLeft = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                dx = mDownX - ev.getX();
                toLeft = dx <= 0;
                break;
        }
        // Any exception here, such as getChildAt(0) returning null when there is no child, is
        // printed, and the left-end check still runs.
        try {
            // At the right end, a leftward drag past the slop returns true without calling super,
            // so the scroll view does not handle it.
            if (getScrollX() == getChildAt(0).getRight() - getMeasuredWidth()) {
                if (!toLeft) {
                    if (Math.abs(dx) > mTouchSlop) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // At the left end, a rightward drag past the slop is consumed the same way.
        if (getScrollX() == 0) {
            if (toLeft) {
                if (Math.abs(dx) > mTouchSlop) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    public void notifyData(List<PhotoMatch> data) {
        // Null keeps the current tiles. An empty list clears them and still reports an index.
        if (data == null) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        mData.addAll(data);
        ((LinearLayout) getChildAt(0)).removeAllViews();
        for (PhotoMatch photoMatch : mData) {
            ((LinearLayout) getChildAt(0)).addView(createPhotoView(photoMatch), mItemViewLayoutParams);
        }

        // Same formula as onScrollChanged at scroll 0, reported now because no scroll has happened
        // yet. The index is not clamped to the data size, so two photos can still report 2.
        int mItemSelectPosition = mContentWidth - mPaddingLeft;
        mItemSelectPosition = mItemSelectPosition / mUnitWidth + (mItemSelectPosition % mUnitWidth > mUnitHalfWidth ? 1 : 0) - 1;
        if (mItemShownListener != null) {
            mItemShownListener.onLastShownItemChange(null, mItemSelectPosition);
        }
    }

    public void setPhotoItemClickListener(OnPhotoItemClickListener listener) {
        this.mListener = listener;
    }


    public void setItemShownListener(OnItemShownListener listener) {
        this.mItemShownListener = listener;
    }

    private View createPhotoView(final PhotoMatch photoMatch) {
        // Inflated against this parent but not attached. The tile's first child must be the
        // SimpleDraweeView.
        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.photoview_in_collection, this, false);
        SimpleDraweeView itemView = (SimpleDraweeView) layout.getChildAt(0);
        FrescoUtil.load(getContext(),
                photoMatch.getNormalImage(),
                itemView,
                FrescoUtil.PlaceHolderType.BgCover, true, UIDefineConstant.ROUND_IMAGE_RADIUS,
                R.color.white);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before forwarding it. The listener is
                // read at click time, so a listener set later still receives clicks.
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onPhotoItemClick(photoMatch);
                }
            }
        });
        return layout;
    }

    public interface OnPhotoItemClickListener {
        void onPhotoItemClick(PhotoMatch photoMatch);
    }
}
