/*
 * Spaces a GridLayoutManager list whose first adapter item gets only a 5 dp bottom gap. Every
 * other item is padded from the outer edge by mPaddingLeftRight on its column's side, with half of
 * verSpacing toward the other column and horSpacing below.
 */
package com.melvodex.app.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvodex.app.common.util.PixelUtil;

public class SharingItemDivider extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int verSpacing;
    private int horSpacing;
    private int mPaddingLeftRight;

    public SharingItemDivider(int spanCount, int verSpacing, int horSpacing, int mPaddingLeftRight) {
        this.spanCount = spanCount;
        this.verSpacing = verSpacing;
        this.horSpacing = horSpacing;
        this.mPaddingLeftRight = mPaddingLeftRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast assumes a GridLayoutManager and throws ClassCastException for any other kind of
        // layout params.
        GridLayoutManager.LayoutParams gridParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == 0) {
            outRect.set(0, 0, 0, PixelUtil.dip2px(view.getContext(), 5f));
        } else {
            int gridIndex = gridParams.getSpanIndex();
            // Span 0 counts as the left column and every other span as the right one, so two
            // columns with verSpacing 8 meet 4 + 4 = 8 apart.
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
