/*
 * Shows a list of strings in a RecyclerView, one TextView row per item, by overriding
 * AppBaseAdapter's content and header hooks. The list is kept by reference, so changes to it
 * appear only after the adapter is notified.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvodex.app.R;

import java.util.List;

public class TempAdapter extends AppBaseAdapter {
    private List<String> mData;   // 数据源

    public TempAdapter(Context context, List<String> data) {
        super(context);
        this.mData = data;
    }

    static class TempContentHolder extends BaseContentHolder {
        @Bind(R.id.tv_temp) TextView tv;
        public TempContentHolder(View itemView) {
            super(itemView);
            // Fills the annotated tv field from the row view, so it is set before any bind call
            // reads it.
            ButterKnife.bind(this, itemView);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the parent's layout params while leaving it to the RecyclerView to
        // attach the row.
        return new TempContentHolder(mInflater.inflate(R.layout.temp_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // 已经知道holder的具体类型了，直接强转
        TempContentHolder itemHolder = (TempContentHolder) holder;
        // The position indexes mData directly, and payloads are ignored, so every rebind resets
        // the whole text.
        itemHolder.tv.setText(mData.get(position));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Counts data rows only; the data list must not be null.
        return mData.size();
    }
}
