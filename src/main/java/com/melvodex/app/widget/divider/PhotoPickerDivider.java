/*
 * Spaces a GridLayoutManager list by giving each item half of horSpacing on both sides and
 * verSpacing below; items under any other layout manager get only horSpacing below.
 */
package com.melvodex.app.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class PhotoPickerDivider extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int verSpacing;
    private int horSpacing;

    public PhotoPickerDivider(int spanCount, int verSpacing, int horSpacing) {
        this.spanCount = spanCount;
        this.verSpacing = verSpacing;
        this.horSpacing = horSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
         if (lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams gridParams = (GridLayoutManager.LayoutParams) lp;
            int gridIndex = gridParams.getSpanIndex();
            // Both sides are set regardless of column, so with horSpacing 10 adjacent items sit 5
            // + 5 = 10 apart, and the first and last columns keep 5 at the outer edge.
            outRect.left = horSpacing / 2;
            outRect.right = horSpacing / 2;
            outRect.bottom = verSpacing;
        } else {
            outRect.bottom = horSpacing;
        }
    }
}
