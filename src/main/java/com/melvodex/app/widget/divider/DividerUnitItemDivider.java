/*
 * Spaces the items of a grid or staggered-grid RecyclerView so that neighbouring columns are
 * separated by horSpacing and rows by verSpacing, with no extra space at the outer left and right
 * edges. Full-span staggered items, and items under any other layout manager, get only a bottom
 * offset of horSpacing.
 */
package com.melvodex.app.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class DividerUnitItemDivider extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int verSpacing;
    private int horSpacing;

    public DividerUnitItemDivider(int spanCount, int verSpacing, int horSpacing) {
        this.spanCount = spanCount;
        this.verSpacing = verSpacing;
        this.horSpacing = horSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams gridParams = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (gridParams.isFullSpan()) { // 如果是头部或者尾部，在下面留出horSpacing大小的空隙
                outRect.set(0, 0, 0, horSpacing);
                return;
            }
            int spanIndex = gridParams.getSpanIndex(); // 获取元素下标
            // 根据列数将每个元素分配好左右两边的空间，再加上上下之间的空间，只要保证每个规则的左右空间宽度相等，上下之间因为已经被左右两边的空间分配了一部分
            // 因此只需要考虑在每个元素下方增加上下两个元素直接的空间差值即可
            if (spanIndex < (spanCount - 1)) outRect.right = (int) (horSpacing / 2);
            // With spanCount 3 and horSpacing 20, column 0 gets right 10, column 1 gets left 10
            // and right 10, and column 2 gets left 10, so each inner gap is 20 and the outer edges
            // are 0; an odd horSpacing such as 15 rounds down to 7 per side, giving a gap of 14.
            if (spanIndex > 0) outRect.left = (int) (horSpacing / 2);
            outRect.bottom = verSpacing;
        } else if (lp instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams gridParams = (GridLayoutManager.LayoutParams) lp;
            int spanIndex = gridParams.getSpanIndex(); // 获取元素下标
            if (spanIndex < (spanCount - 1)) outRect.right = (int) (horSpacing / 2);
            if (spanIndex > 0) outRect.left = (int) (horSpacing / 2);
            outRect.bottom = verSpacing;
        } else {
            outRect.bottom = horSpacing;
        }
    }
}
