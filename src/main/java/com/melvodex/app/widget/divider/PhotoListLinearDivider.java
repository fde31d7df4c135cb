/*
 * Adds horSpacing below every RecyclerView item, whatever its layout manager or position, and
 * leaves the other three sides at zero.
 */
package com.melvodex.app.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PhotoListLinearDivider extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int verSpacing;
    private int horSpacing;

    public PhotoListLinearDivider(int spanCount, int verSpacing, int horSpacing) {
        this.spanCount = spanCount;
        this.verSpacing = verSpacing;
        this.horSpacing = horSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item also receives this bottom space.
        outRect.bottom = horSpacing;
    }
}
