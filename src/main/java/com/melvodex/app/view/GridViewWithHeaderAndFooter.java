package com.melvodex.app.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid view that can show footer views under its items, each footer spanning the whole width
 * (e.g. a "loading more" row or the list end). Footers can be added and removed before or after
 * setAdapter. The items keep their positions, so item clicks are reported as with a plain grid;
 * footers are not clickable items.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> mFooterViews = new ArrayList<>();
    private FooterAdapter mFooterAdapter;
    private int mLastNumColumns = -1;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFooterView(View view) {
        if (mFooterViews.contains(view)) {
            return;
        }
        mFooterViews.add(view);
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    public boolean removeFooterView(View view) {
        boolean removed = mFooterViews.remove(view);
        if (removed) {
            // The footer leaves its full-width frame so it can be added again later.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            if (mFooterAdapter != null) {
                mFooterAdapter.notifyDataSetChanged();
            }
        }
        return removed;
    }

    public int getFooterViewCount() {
        return mFooterViews.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mFooterAdapter != null) {
            mFooterAdapter.release();
        }
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // With auto-fit columns the count is known only after layout; the footer rows follow it.
        int numColumns = getNumColumns();
        if (numColumns != mLastNumColumns) {
            mLastNumColumns = numColumns;
            if (mFooterAdapter != null && !mFooterViews.isEmpty()) {
                mFooterAdapter.notifyDataSetChanged();
            }
        }
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /**
     * The given adapter's items, then empty cells completing the last row, then one row per
     * footer: the footer in the first cell and empty cells of the same height in the others.
     */
    private class FooterAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        FooterAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        private int fillerCount() {
            int count = mAdapter.getCount();
            int rest = count % columns();
            return mFooterViews.isEmpty() || rest == 0 ? 0 : columns() - rest;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount() + fillerCount() + mFooterViews.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Fillers and footers are never recycled.
            return position < mAdapter.getCount() ? mAdapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position < mAdapter.getCount() && mAdapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int count = mAdapter.getCount();
            if (position < count) {
                return mAdapter.getView(position, convertView, parent);
            }
            int filler = fillerCount();
            if (position < count + filler) {
                View empty = new View(parent.getContext());
                empty.setVisibility(INVISIBLE);
                return empty;
            }
            int offset = position - count - filler;
            View footer = mFooterViews.get(offset / columns());
            if (offset % columns() == 0) {
                ViewParent old = footer.getParent();
                if (old instanceof ViewGroup) {
                    ((ViewGroup) old).removeView(footer);
                }
                FullWidthFrame frame = new FullWidthFrame(parent.getContext());
                frame.addView(footer);
                return frame;
            }
            return new SameHeightView(parent.getContext(), footer);
        }
    }

    /** Frame that measures to the whole content width of the grid, not to one column. */
    private class FullWidthFrame extends FrameLayout {
        FullWidthFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Empty cell beside a footer, as high as the footer so the row keeps its height. */
    private static class SameHeightView extends View {
        private final View mReference;

        SameHeightView(Context context, View reference) {
            super(context);
            mReference = reference;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mReference.getMeasuredHeight());
        }
    }
}
