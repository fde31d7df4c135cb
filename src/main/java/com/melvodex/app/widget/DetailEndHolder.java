/*
 * Plain RecyclerView view holder that keeps only the item view it is given and adds no fields or
 * binding.
 */
package com.melvodex.app.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DetailEndHolder extends RecyclerView.ViewHolder {
    public DetailEndHolder(View itemView) {
        super(itemView);
    }
}
