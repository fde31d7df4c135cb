package com.melvodex.app.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel shared by the wheel views of this package. It shows 2 * offset + 1 rows;
 * the middle row, between two lines, is the selected one. The item list is padded with offset
 * blank rows at each end so the first and last items can reach the middle. When scrolling stops
 * the wheel snaps to the nearest row.
 *
 * Indices: setSelectionIndex takes an index into the items; onSelectedChanged reports the index
 * of the selected row in the padded list, i.e. the item index plus offset.
 */
abstract class BaseWheelView extends ScrollView {
    private static final int DEFAULT_OFFSET = 1;
    private static final int TEXT_COLOR_NORMAL = Color.parseColor("#bbbbbb");
    private static final int TEXT_COLOR_SELECTED = Color.parseColor("#212121");
    private static final int LINE_COLOR = Color.parseColor("#e0e0e0");
    private static final int SNAP_CHECK_DELAY = 50;

    private LinearLayout mContainer;
    private final List<String> mTexts = new ArrayList<>();
    private int mOffset = DEFAULT_OFFSET;
    private int mItemHeight;
    /** Row of the padded list that sits in the middle. */
    private int mSelectedIndex = DEFAULT_OFFSET;
    /** Row drawn in the selected colour; follows the middle row while scrolling. */
    private int mHighlightIndex = DEFAULT_OFFSET;
    private int mLastScrollY = -1;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Checks whether the scroll has come to rest and, if so, snaps to the nearest row. */
    private final Runnable mSnapTask = new Runnable() {
        @Override
        public void run() {
            int scrollY = getScrollY();
            if (mLastScrollY != scrollY) {
                mLastScrollY = scrollY;
                postDelayed(this, SNAP_CHECK_DELAY);
                return;
            }
            if (mItemHeight == 0) {
                return;
            }
            int remainder = scrollY % mItemHeight;
            int divided = scrollY / mItemHeight;
            if (remainder == 0) {
                select(divided + mOffset, false);
            } else if (remainder > mItemHeight / 2) {
                smoothScrollTo(0, scrollY - remainder + mItemHeight);
                select(divided + mOffset + 1, false);
            } else {
                smoothScrollTo(0, scrollY - remainder);
                select(divided + mOffset, false);
            }
        }
    };

    BaseWheelView(Context context) {
        super(context);
        init(context);
    }

    BaseWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    BaseWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
        mLinePaint.setColor(LINE_COLOR);
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    /**
     * Number of rows shown above and below the selected one. Call before setting the items.
     */
    public void setOffset(int offset) {
        mOffset = offset;
        mSelectedIndex = offset;
        mHighlightIndex = offset;
    }

    public int getOffset() {
        return mOffset;
    }

    /**
     * Replaces the rows with texts and selects the first one.
     */
    protected void setTexts(List<String> texts) {
        mTexts.clear();
        for (int i = 0; i < mOffset; i++) {
            mTexts.add("");
        }
        mTexts.addAll(texts);
        for (int i = 0; i < mOffset; i++) {
            mTexts.add("");
        }
        mContainer.removeAllViews();
        for (String text : mTexts) {
            mContainer.addView(createRow(text));
        }
        mSelectedIndex = mOffset;
        mHighlightIndex = mOffset;
        scrollTo(0, 0);
        refreshRows();
        requestLayout();
    }

    /** Number of real items (without the padding rows). */
    protected int getItemCount() {
        return Math.max(0, mTexts.size() - 2 * mOffset);
    }

    /** Index of the selected item in the item list (without the padding rows). */
    protected int getSelectedItemIndex() {
        return mSelectedIndex - mOffset;
    }

    /**
     * Moves the given item to the middle, scrolling smoothly when smooth is true, and reports it
     * as selected even when it already was. An index outside the items is ignored.
     */
    protected void setSelectionIndex(final int position, final boolean smooth) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        select(position + mOffset, true);
        // Before the first layout the row height is unknown, so the scroll waits for it.
        post(new Runnable() {
            @Override
            public void run() {
                int y = position * mItemHeight;
                if (smooth) {
                    smoothScrollTo(0, y);
                } else {
                    scrollTo(0, y);
                }
            }
        });
    }

    /**
     * A snap reports only a change of row; an explicit selection always reports.
     */
    private void select(int index, boolean always) {
        boolean changed = index != mSelectedIndex;
        mSelectedIndex = index;
        mHighlightIndex = index;
        refreshRows();
        if (changed || always) {
            onSelectedChanged(index);
        }
    }

    /**
     * Called with the padded index of the row that became selected.
     */
    protected void onSelectedChanged(int paddedIndex) {
    }

    private TextView createRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        if (mItemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = tv.getMeasuredHeight();
        }
        return tv;
    }

    private void refreshRows() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView tv = (TextView) mContainer.getChildAt(i);
            tv.setTextColor(i == mHighlightIndex ? TEXT_COLOR_SELECTED : TEXT_COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly the visible rows.
        int height = mItemHeight * (mOffset * 2 + 1);
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mItemHeight == 0) {
            return;
        }
        // Colours follow the row in the middle while scrolling.
        int index = Math.round(t / (float) mItemHeight) + mOffset;
        if (index != mHighlightIndex && index >= mOffset && index < mTexts.size() - mOffset) {
            mHighlightIndex = index;
            refreshRows();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            removeCallbacks(mSnapTask);
            postDelayed(mSnapTask, SNAP_CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // A slower fling keeps the wheel from spinning past many rows.
        super.fling(velocityY / 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItemHeight == 0) {
            return;
        }
        // Two lines framing the middle row; they stay in place while the content scrolls.
        int top = getScrollY() + mItemHeight * mOffset;
        int bottom = top + mItemHeight;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSnapTask);
        super.onDetachedFromWindow();
    }
}
