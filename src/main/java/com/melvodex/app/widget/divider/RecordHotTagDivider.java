/*
 * Leaves a 5 dp gap under the first adapter item, and gives every other item half of horSpacing on
 * each side plus verSpacing below.
 */
package com.melvodex.app.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvodex.app.common.util.PixelUtil;

public class RecordHotTagDivider extends RecyclerView.ItemDecoration {
    private int horSpacing;
    private int verSpacing;

    public RecordHotTagDivider(int horSpacing, int verSpacing) {
        this.horSpacing = horSpacing;
        this.verSpacing = verSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position, not layout position, decides the case; a view whose position is
        // unknown returns -1 and gets the regular spacing.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, PixelUtil.dip2px(view.getContext(), 5f));

        } else {
            outRect.left = horSpacing / 2;
            outRect.right = horSpacing / 2;
            outRect.bottom = verSpacing;
        }
    }
}
