/*
 * Adapter for picked record tags that always shows one extra "add" row after the tags, so the item
 * count is the tag count plus one. Tag rows show the subtitle. Every row passes its tag and live
 * adapter position to the item click listener, and the add row passes null as its tag. refresh
 * replaces the contents with a copy and redraws everything. updateData swaps in the given list and
 * applies only the differences.
 */
package com.melvodex.app.ui.record;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.diff.RecordTagDiffCallback;
import com.melvodex.app.pictureupload.RecordTag;

import java.util.ArrayList;
import java.util.List;

public class RecordPictureTagAdapter extends AppBaseAdapter {

    static class RecordTagHolder extends BaseContentHolder {

        @BindView(R.id.tv_record_tagname)
        TextView tvTagName;

        public RecordTagHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    static class AddHolder extends BaseContentHolder {

        public AddHolder(View itemView) {
            super(itemView);
        }
    }

    private List<RecordTag> mData;
    /**
     * View type for the trailing add row, distinct from TYPE_CONTENT.
     */
    private static final int TYPE_ADD = 321;

    public RecordPictureTagAdapter(Context context, List<RecordTag> data) {
        super(context);
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            return new AddHolder(mInflater.inflate(R.layout.recordtag_add_item, parent, false));
        }
        return new RecordTagHolder(mInflater.inflate(R.layout.recordtag_item, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void bindContentViewHolder(final RecyclerView.ViewHolder holder, final int position, List<Object> args) {
        // The add row has no tag, so only tag rows index into mData.
        if (holder instanceof RecordTagHolder) {
            final RecordTag tag = mData.get(position);
            ((RecordTagHolder) holder).tvTagName.setText(tag.getSubtitle());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reads the position at click time rather than the bound one, since rows can move
                // after binding.
                int adapterPosition = holder.getAdapterPosition();
                if (mItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    // Positions at or past the tag count belong to the add row, which reports null
                    // data; for three tags, position 3 passes null.
                    if (adapterPosition < mData.size()) {
                        mItemClickListener.onItemClick(mData.get(adapterPosition), adapterPosition);
                    } else {
                        mItemClickListener.onItemClick(null, adapterPosition);
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the add row, even when there are no tags.
        if (position == getItemCount() - 1) {
            return TYPE_ADD;
        }
        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return mData.size() + 1;
    }

    /**
     * 刷新
     */
    public void refresh(List<RecordTag> data) {
        // Copies the input before clearing, so passing this adapter's own list, such as from
        // getData(), does not empty it.
        List<RecordTag> source = data == null ? null : new ArrayList<>(data);
        mData.clear();
        if (source != null) {
            mData.addAll(source);
        }
        notifyDataSetChanged();
    }

    public void updateData(List<RecordTag> data) {
        // Diffs old against new before the list is replaced, then dispatches fine-grained updates;
        // the given list itself becomes mData.
        RecordTagDiffCallback callback = new RecordTagDiffCallback(this.mData, data);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        this.mData = data;
        result.dispatchUpdatesTo(this);
    }

    /**
     * Returns the live list, so changes made by a caller alter the adapter's data without a
     * notify.
     */
    public List<RecordTag> getData() {
        return mData;
    }
}
