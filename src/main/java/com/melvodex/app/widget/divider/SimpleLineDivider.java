/*
 * Separates RecyclerView items with a line whose color and thickness come from resources:
 * getItemOffsets reserves the space under each item and onDraw paints into it.
 */
package com.melvodex.app.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleLineDivider extends RecyclerView.ItemDecoration {
    private Paint mLinePaint = new Paint();
    private float mLineHeight;

    /**
     * color and dimen are resource ids; the dimension is resolved to pixels once, here.
     */
    public SimpleLineDivider(Context context, int color, int dimen) {
        mLinePaint.setColor(ContextCompat.getColor(context, color));
        mLineHeight = context.getResources().getDimension(dimen);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The height is rounded up, so a fractional height such as 1.5 px still reserves 2 px.
        outRect.bottom = (int) Math.ceil(mLineHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // The loop stops one short of the child count, so the last attached child, whichever
        // adapter item it is, keeps its offset but gets no line.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            float top = view.getBottom();
            c.drawLine(0, top, view.getRight(), top + mLineHeight, mLinePaint);
        }
    }
}
