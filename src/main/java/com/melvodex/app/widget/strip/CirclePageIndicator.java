/*
 * Draws one dot per page of a bound ViewPager and fills the dot of the current page. setViewPager
 * registers this view as the pager's page-change listener and mObserver on its adapter; a page
 * selection updates mCurrentPage and redraws, while an adapter change re-measures, since the width
 * depends on the page count. Scroll and scroll-state events are only passed on to the listener
 * from setOnPageChangeListener. setViewPager must come before setCurrentItem, which throws on an
 * unbound indicator.
 */
package com.melvodex.app.widget.strip;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a pager, one per page, with the current page's dot filled. The dots are
 * centred horizontally and vertically in the view. Page changes are forwarded to the listener
 * set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private static final int NORMAL_COLOR = Color.parseColor("#80FFFFFF");
    private static final int SELECTED_COLOR = Color.WHITE;

    private final Paint mPaintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mGap;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * The adapter mObserver is registered on, tracked apart from mViewPager because a pager can
     * get a new adapter while staying the same pager.
     */
    private PagerAdapter mObservedAdapter;
    /** Re-measures when the pages of the bound adapter change, e.g. after a banner refresh. */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Radius 3dp and gap 6dp in pixels: at density 2 the radius is 6px and the gap between dot
        // edges 12px.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 6 * density;
        mPaintNormal.setStyle(Paint.Style.FILL);
        mPaintNormal.setColor(NORMAL_COLOR);
        mPaintSelected.setStyle(Paint.Style.FILL);
        mPaintSelected.setColor(SELECTED_COLOR);
    }

    /**
     * Binds to view and its current adapter. Binding the same pager again (e.g. on every list
     * bind) does not add a second listener; a new adapter on it is observed instead of the old.
     */
    @Override
    public void setViewPager(ViewPager view) {
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Only a different pager swaps the listener, so binding the same pager again leaves a
        // single registration.
        if (mViewPager != view) {
            if (mViewPager != null) {
                mViewPager.removeOnPageChangeListener(this);
            }
            mViewPager = view;
            mViewPager.addOnPageChangeListener(this);
        }
        // An identity check against the pager's present adapter, so a replaced adapter stops
        // notifying this view.
        if (mObservedAdapter != view.getAdapter()) {
            if (mObservedAdapter != null) {
                mObservedAdapter.unregisterDataSetObserver(mObserver);
            }
            mObservedAdapter = view.getAdapter();
            mObservedAdapter.registerDataSetObserver(mObserver);
        }
        // requestLayout because the width depends on the adapter's count, invalidate to move the
        // filled dot.
        mCurrentPage = mViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // The dot is updated here directly, whether or not onPageSelected follows.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Every dot's diameter plus one gap between neighbours: 5 pages at radius 6 and gap 12
        // give 60 + 48 = 108 plus padding. Math.max keeps the gap term at 0 with no pages, and the
        // extra 1 keeps the truncated int at or above the float size.
        int wantedWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(0, count - 1) * mGap + 1);
        int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // A single page needs no indicator.
        if (count <= 1) {
            return;
        }
        // Keeps the filled dot in range if the adapter shrank after the last selection: page 5
        // with 3 pages fills dot 2.
        int current = mCurrentPage % count;
        float totalWidth = count * 2 * mRadius + (count - 1) * mGap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Left padding, half the spare width, then one radius: at width 200, no padding and 108px
        // of dots, startX = 46 + 6 = 52 and dot i sits at 52 + 24i. A negative spare makes the row
        // overflow equally on both sides.
        float startX = getPaddingLeft() + (contentWidth - totalWidth) / 2f + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * (2 * mRadius + mGap);
            canvas.drawCircle(cx, cy, mRadius, i == current ? mPaintSelected : mPaintNormal);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Recorded and a redraw requested before the outside listener runs.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
