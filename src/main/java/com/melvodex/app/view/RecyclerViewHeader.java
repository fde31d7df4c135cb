package com.melvodex.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Header laid over the top of a RecyclerView (its sibling in the same frame) that behaves as the
 * list's first row: attachTo reserves the header's height above the first item and moves the
 * header up as the list scrolls, until it has left the screen.
 */
public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView mRecyclerView;
    private int mHeaderHeight;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachTo(RecyclerView recycler) {
        mRecyclerView = recycler;
        recycler.addItemDecoration(new HeaderItemDecoration());
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateTranslation();
            }
        });
        recycler.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                updateTranslation();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != mHeaderHeight) {
            mHeaderHeight = h;
            // The reserved space follows the header's new height.
            if (mRecyclerView != null) {
                mRecyclerView.invalidateItemDecorations();
            }
        }
    }

    /**
     * Keeps the header just above the first item while it is on screen, and out of sight once
     * the first item has scrolled away.
     */
    private void updateTranslation() {
        if (mRecyclerView == null) {
            return;
        }
        View first = mRecyclerView.getChildCount() > 0 ? mRecyclerView.getChildAt(0) : null;
        if (first == null || mRecyclerView.getChildAdapterPosition(first) == 0) {
            int top = first == null ? 0 : first.getTop() - mHeaderHeight;
            setTranslationY(Math.min(0, top));
            setVisibility(VISIBLE);
        } else {
            setTranslationY(-mHeaderHeight);
            setVisibility(INVISIBLE);
        }
    }

    private class HeaderItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mHeaderHeight;
            }
        }
    }
}
