/*
 * Spaces a staggered-grid RecyclerView by putting half of verSpacing on the inner side of each
 * item and horSpacing below it; full-span items and items under other layout managers get only
 * horSpacing below.
 */
package com.melvodex.app.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class PhotoListDivider extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int verSpacing;
    private int horSpacing;

    public PhotoListDivider(int spanCount, int verSpacing, int horSpacing) {
        this.spanCount = spanCount;
        this.verSpacing = verSpacing;
        this.horSpacing = horSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams gridParams = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (gridParams.isFullSpan()) {
                outRect.set(0, 0, 0, horSpacing);
            } else {
                int gridIndex = gridParams.getSpanIndex();
                // Only span 0 is told apart: it gets space on its right and every other span gets
                // space on its left, so with two columns and verSpacing 12 the middle gap is 6 + 6
                // = 12 and both outer edges get none.
                if (gridIndex == 0) {
                    outRect.right = verSpacing / 2;
                } else {
                    outRect.left = verSpacing / 2;
                }
                outRect.bottom = horSpacing;
            }
        } else {
            outRect.bottom = horSpacing;
        }
    }
}
