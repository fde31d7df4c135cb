package com.melvodex.app.ui.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.pictureupload.RecordTag;

import java.util.List;

/**
 * Hot tags to pick for a diary photo: a full-width title row, then one cell per tag. Tapping a
 * cell goes to the item click listener with the tag and the cell's position; toggleChecked marks
 * or unmarks it.
 */
public class RecordHotTagAdapter extends AppBaseAdapter {

    private List<RecordTag> mData;

    public RecordHotTagAdapter(Context context, List<RecordTag> data) {
        super(context);
        mData = data;
    }

    /**
     * Replaces the tags; null leaves none.
     */
    public void refresh(List<RecordTag> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Checks the tag of the cell at position, or unchecks it when it was checked, and returns it.
     * Position 0 is the title row, so the tag is the one at position - 1.
     */
    public RecordTag toggleChecked(int position) {
        RecordTag tag = mData.get(position - 1);
        tag.setChecked(!tag.isChecked());
        notifyItemChanged(position);
        return tag;
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new TitleHolder(mInflater.inflate(R.layout.uc_content_title_item, parent, false));
        }
        return new TagHolder(mInflater.inflate(R.layout.recordtag_item, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).tvTitle.setText("热门标签");
            return;
        }
        TagHolder tagHolder = (TagHolder) holder;
        final RecordTag tag = mData.get(position - 1);
        tagHolder.tvTagName.setText(tag.getSubtitle());
        tagHolder.tvTagName.setSelected(tag.isChecked());
        tagHolder.tvTagName.setBackgroundResource(tag.isChecked() ? R.drawable.photo_tag_selected : R.drawable.photo_tag_normal_bg);
        tagHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(tag, position);
                }
            }
        });
    }

    static class TitleHolder extends BaseContentHolder {
        @BindView(R.id.tv_title_name)
        TextView tvTitle;

        TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TagHolder extends BaseContentHolder {
        @BindView(R.id.tv_record_tagname)
        TextView tvTagName;

        TagHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
