/*
 * Shows a list of collections from the IndexHorizentalInfo list given to the constructor. Each row
 * is a cover image loaded through FrescoUtil with an optional title. Rows use
 * index_special_subject_gather_child_item, all positions report TYPE_CONTENT, and header binding
 * does nothing. A tap on a row passes the entry and its position to the inherited
 * mItemClickListener when one is set.
 */
package com.melvodex.app.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.module.index.model.IndexHorizentalInfo;

import java.util.List;

public class IndexItemSpecialSubjectCollectionAdapter extends AppBaseAdapter {

    private List<IndexHorizentalInfo> mData;

    public IndexItemSpecialSubjectCollectionAdapter(Context context, List<IndexHorizentalInfo> data) {
        super(context);
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(mInflater.inflate(
                R.layout.index_special_subject_gather_child_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position,
            List<Object> payloads) {
        final IndexHorizentalInfo collection = mData.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        // The cover is loaded with the Normal placeholder, UIDefineConstant.ROUND_IMAGE_RADIUS and
        // R.color.white on every bind, so a reused holder is pointed at this entry's cover.
        FrescoUtil.load(mContext, collection.getCover(), itemHolder.imageview, FrescoUtil.PlaceHolderType.Normal, true,
                UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        // TextUtils.isEmpty is true for both null and "", so an entry without a title hides the
        // whole title container. Both branches set visibility because a reused holder may still
        // show the previous entry's state.
        if (TextUtils.isEmpty(collection.getTitle())) {
            itemHolder.viewTitleContainer.setVisibility(View.GONE);
        } else {
            itemHolder.viewTitleContainer.setVisibility(View.VISIBLE);
            itemHolder.tv.setText(collection.getTitle());
        }
        // The listener is replaced on every bind and captures this entry and position, so a
        // recycled holder never reports a previous entry.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(collection, position);
                }
            }
        });
        
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // mData is kept by reference, so the count follows whatever the caller does to that list.
        // Those changes still need a notify call before the list redraws.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CONTENT;
    }

    static class ItemHolder extends BaseContentHolder {
        @BindView(R.id.iv_collection_cover)
        SimpleDraweeView imageview;
        @BindView(R.id.ll_content_container)
        View viewTitleContainer;
        @BindView(R.id.tv_collection_title)
        TextView tv;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
