/*
 * Callback that hands over the row holder whose drag should start.
 */
package com.melvodex.app.ui.editcase.adapter;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
