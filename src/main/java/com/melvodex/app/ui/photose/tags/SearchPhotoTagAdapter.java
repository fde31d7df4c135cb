package com.melvodex.app.ui.photose.tags;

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
 * Results of a tag search while placing a tag on a photo. When the server allows it, the first
 * row offers the typed text as a new tag of the user's own; the other rows are the matching
 * tags, marked with their kind (brand or topic) like the official tags.
 */
public class SearchPhotoTagAdapter extends AppBaseAdapter {

    private static final int TYPE_ADD_CUSTOM = 322;

    private List<RecordTag> mData;
    private boolean mAllowAdd;
    private String mContent;
    private SearchPhotoTagItemClickListener mListener;

    public SearchPhotoTagAdapter(Context context, List<RecordTag> data) {
        super(context);
        mData = data;
    }

    public void setSearchPhotoTagClickListener(SearchPhotoTagItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the tags found for content. allowAdd 1 adds the row that makes content a new tag.
     */
    public void refresh(List<RecordTag> data, int allowAdd, String content) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAllowAdd = allowAdd == 1;
        mContent = content;
        notifyDataSetChanged();
    }

    /**
     * Empties the results, the add row included.
     */
    public void clear() {
        mData.clear();
        mAllowAdd = false;
        mContent = null;
        notifyDataSetChanged();
    }

    private int addRowCount() {
        return mAllowAdd ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mData.size() + addRowCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (mAllowAdd && position == 0) {
            return TYPE_ADD_CUSTOM;
        }
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(mInflater.inflate(R.layout.officer_tag_item, parent, false));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        TagHolder holder = (TagHolder) viewHolder;
        if (getItemViewType(position) == TYPE_ADD_CUSTOM) {
            final String content = mContent;
            holder.tvTagType.setVisibility(View.VISIBLE);
            holder.tvTagType.setText("添加");
            holder.tvTagType.setBackgroundResource(R.drawable.photo_filter_tag_bg);
            holder.tvTagName.setText(content);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAddCustomTag(content);
                    }
                }
            });
            return;
        }
        final RecordTag tag = mData.get(position - addRowCount());
        // Brands ("1") and topics ("2") carry their kind; any other tag shows only its name.
        if ("1".equals(tag.getTag_type())) {
            holder.tvTagType.setVisibility(View.VISIBLE);
            holder.tvTagType.setText(R.string.brand);
            holder.tvTagType.setBackgroundResource(R.drawable.photo_filter_tag_bg);
        } else if ("2".equals(tag.getTag_type())) {
            holder.tvTagType.setVisibility(View.VISIBLE);
            holder.tvTagType.setText(R.string.collection);
            holder.tvTagType.setBackgroundResource(R.drawable.photo_huati_tag_bg);
        } else {
            holder.tvTagType.setVisibility(View.GONE);
        }
        holder.tvTagName.setText(tag.getSubtitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSearchTagItemClick(tag);
                }
            }
        });
    }

    static class TagHolder extends BaseContentHolder {
        @BindView(R.id.tv_tagtype)
        TextView tvTagType;
        @BindView(R.id.tv_tagname)
        TextView tvTagName;

        TagHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SearchPhotoTagItemClickListener {
        /** The typed text is to become a new tag. */
        void onAddCustomTag(String content);

        void onSearchTagItemClick(RecordTag tag);
    }
}
