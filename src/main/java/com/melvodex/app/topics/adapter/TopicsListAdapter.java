/*
 * Shows a RecyclerView list of topic collections with one footer row after the data, and opens the
 * collection screen when a row is tapped. getContentViewHolder inflates a row and binds its views.
 * bindContentViewHolder fills in the title, up to three participant avatars and either the
 * new-answer header or the normal header. refresh appends to the backing list or replaces it, then
 * tells the RecyclerView which rows changed. getItemCount and getItemViewType share one rule: the
 * footer is the last position and exists only when the list is non-empty.
 */
package com.melvodex.app.topics.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.topics.entity.TopicsListItem;
import com.melvodex.app.topics.entity.TopicsQueryType;
import com.melvodex.app.topics.ui.TopicsCollectionActivity;

import java.util.List;

public class TopicsListAdapter extends AppBaseAdapter {

    /**
     * Held by reference: refresh clears and appends to this same list, and getData returns it.
     */
    private List<TopicsListItem> mData;
    private TopicsQueryType mQueryType;
    /**
     * Format string read once from resources; the bind step fills its placeholder with the
     * new-answer count.
     */
    private String NEWDISCUSS_PATTERN;

    public TopicsListAdapter(Context context, List<TopicsListItem> datas, TopicsQueryType queryType) {
        super(context);
        this.NEWDISCUSS_PATTERN = mContext.getResources().getString(R.string.newdiscuss);
        mData = datas;
        mQueryType = queryType;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.topics_list_item, parent, false);
        return new CollectionHolder(itemView);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // position indexes mData directly, so it must be below mData.size(); the footer sits at
        // mData.size().
        final TopicsListItem item = mData.get(position);
        CollectionHolder collectionHolder = (CollectionHolder) holder;
        collectionHolder.tvTitle.setText(item.getTitle());
        if(item.getParticipants()!=null&&item.getParticipants().size()>0){
            // avatars are filled from the right-most slot leftwards
            for(int i=0;i<collectionHolder.ivUserHeaders.length;i++){
                if(i<item.getParticipants().size()){
                    // Example with three slots and two participants: participant 0 goes to slot 2
                    // (iv_user_header_04), participant 1 to slot 1, and slot 0 is hidden.
                    // Participants after the third are never shown.
                    collectionHolder.ivUserHeaders[collectionHolder.ivUserHeaders.length-i-1].setVisibility(View.VISIBLE);
                    GlideUtil.loadAvatar(mContext,item.getParticipants().get(i),collectionHolder.ivUserHeaders[collectionHolder.ivUserHeaders.length-i-1]);
                }else{
                    // Unused slots are hidden so that a recycled holder does not keep an avatar
                    // from an earlier row.
                    Global.setCallbackNull(collectionHolder.ivUserHeaders[collectionHolder.ivUserHeaders.length-i-1]);
                    collectionHolder.ivUserHeaders[collectionHolder.ivUserHeaders.length-i-1].setVisibility(View.GONE);
                }
            }
            FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)collectionHolder.ivUserMore.getLayoutParams();
            // The margin is 14 dp times the slot count, giving 42 dp for three slots, whatever
            // number of slots is visible.
            params.leftMargin= PixelUtil.dip2px(mContext,14.0F)*collectionHolder.ivUserHeaders.length;
        }else{
            // No participants: every slot is hidden, as above.
            for(ImageView ivUserHeader:collectionHolder.ivUserHeaders){
                Global.setCallbackNull(ivUserHeader);
                ivUserHeader.setVisibility(View.GONE);
            }
        }
        // Any positive new-answer count shows the new-message header with the formatted count, and
        // zero or less shows the normal header. Both visibilities are set on every bind because
        // holders are reused.
        if(item.getNew_answers()>0){
            collectionHolder.llHeader_type_normal.setVisibility(View.GONE);
            collectionHolder.llHeader_type_newmsg.setVisibility(View.VISIBLE);
            collectionHolder.tvNewDiscuss.setText(String.format(NEWDISCUSS_PATTERN,item.getNew_answers()));
        }else{
            collectionHolder.llHeader_type_normal.setVisibility(View.VISIBLE);
            collectionHolder.llHeader_type_newmsg.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures that bind's item and position.
        collectionHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent=new Intent(mContext, TopicsCollectionActivity.class);
                // The activity receives the item's data under "id" and this adapter's query type,
                // passed as a Serializable enum, under "queryType".
                intent.putExtra("id",item.getData());
                intent.putExtra("queryType",mQueryType);
                mContext.startActivity(intent);
                // The optional item listener runs after the activity has been started.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    /**
     * A null list returns at once and leaves mIsLoading as it was. With clearOldData, the list is
     * emptied and lastPosition reset to -1 before appending, and a full data-set change is sent.
     */
    public void refresh(boolean clearOldData,List<TopicsListItem> list) {
        if (list == null) {
            return;
        }
        if(clearOldData){
            lastPosition = -1;
            mData.clear();
        }
        // Measured before adding. With 10 items getItemCount() is 11, so oldSize is 10, the old
        // footer position; an empty list gives -1, and all its new rows are inserted from 0.
        int oldSize = getItemCount() - 1;
        mData.addAll(list);
        mIsLoading = false;
        if(clearOldData){
            notifyDataSetChanged();
        }else{
            int newSize = getItemCount() - 1;
            // Example: 10 old rows plus 5 new gives oldSize 10 and newSize 15, so 5 rows are
            // inserted at 10, where the footer was. From an empty list, 5 new items give oldSize
            // -1 and newSize 5, so 6 rows are inserted at 0, the new footer included.
            notifyItemRangeInserted(Math.max(oldSize, 0), newSize - oldSize);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer; otherwise there is one extra row after the data.
        return mData.size() == 0 ? 0 : mData.size() +1;
    }

    static class CollectionHolder extends BaseContentHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_newdiscuss)
        TextView tvNewDiscuss;
        @BindViews({R.id.iv_user_header_02, R.id.iv_user_header_03, R.id.iv_user_header_04})
        ImageView[] ivUserHeaders;
        @BindView(R.id.iv_user_header_more)
        ImageView ivUserMore;
        @BindView(R.id.ll_header_type_newmsg)
        View llHeader_type_newmsg;
        @BindView(R.id.ll_header_type_normal)
        View llHeader_type_normal;

        public CollectionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the live backing list, so changes made through it bypass the notify calls in
     * refresh.
     */
    public List<TopicsListItem> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // the last position is the load-more / load-finished footer
        if (position == getItemCount() - 1) {
            // mCanLoadMore decides whether the footer shows load-more or list-end.
            if(mCanLoadMore){
                return TYPE_LOADMORE;
            }
            return TYPE_LIST_END;
        } else {
            return TYPE_CONTENT;
        }
    }

}
