/*
 * Spaces a staggered grid: span 0 is padded from the left edge by mPaddingLeftRight and other
 * spans from the right edge, with half of verSpacing on the inner side and horSpacing below.
 * Full-span items get a 5 dp bottom gap, and items under any other layout manager receive no
 * offsets.
 */
package com.melvodex.app.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.melvodex.app.common.util.PixelUtil;

public class PhotoSearchResultDivider extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int verSpacing;
    private int horSpacing;
    private int mPaddingLeftRight;

    public PhotoSearchResultDivider(int spanCount, int verSpacing, int horSpacing, int mPaddingLeftRight) {
        this.spanCount = spanCount;
        this.verSpacing = verSpacing;
        this.horSpacing = horSpacing;
        this.mPaddingLeftRight = mPaddingLeftRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams gridParams = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (gridParams.isFullSpan()) {
                outRect.set(0, 0, 0, PixelUtil.dip2px(view.getContext(), 5f));
            } else {
                int gridIndex = gridParams.getSpanIndex();
                // With two columns, verSpacing 12 and mPaddingLeftRight 16, the left item gets
                // left 16 and right 6, and the right item gets left 6 and right 16, leaving 12
                // between the columns.
                if (gridIndex == 0) {
                    outRect.right = verSpacing / 2;
                    outRect.left = mPaddingLeftRight;
                } else {
                    outRect.left = verSpacing / 2;
                    outRect.right = mPaddingLeftRight;
                }
                outRect.bottom = horSpacing;
            }

        }
    }
}
