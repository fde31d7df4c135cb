/*
 * Shows a header row, inflated from photo_select_header, at position 0 of the photo list and
 * leaves every other position to PhotoAdapter.
 */
package com.melvodex.app.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;

import java.util.List;

public class RecordSelectPicAdapter extends PhotoAdapter {
    public RecordSelectPicAdapter(Context context, List<ImageInfo> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new AppBaseAdapter.BaseHeaderHolder(LayoutInflater.from(mContext).inflate(R.layout.photo_select_header, parent, false));
        }
        return super.getContentViewHolder(parent, viewType);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The header has nothing to bind, so it never reaches the parent's binding code.
        if (holder instanceof AppBaseAdapter.BaseHeaderHolder) {
            return;
        }
        super.bindContentViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        // the first position holds the header
        if (position == 0) return TYPE_HEADER;
        // Other positions keep whatever view type the parent gives them.
        return super.getItemViewType(position);
    }
}
