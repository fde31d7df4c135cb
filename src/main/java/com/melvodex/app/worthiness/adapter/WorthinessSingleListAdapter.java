/*
 * Shows a plain list of Worthiness items with no header: item rows start at position 0, and one
 * footer row follows the last item. getItemViewType and getItemCount fix that layout, and
 * bindContentViewHolder fills each row from mData at the same index. refresh appends or replaces
 * pages and notifies the adapter. mData is the list passed in, shared with the caller and with
 * getData.
 */
package com.melvodex.app.worthiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.worthiness.entity.Worthiness;

import java.util.List;

public class WorthinessSingleListAdapter extends AppBaseAdapter
{
    private List<Worthiness> mData;

    public WorthinessSingleListAdapter(Context context, List<Worthiness> data)
    {
        super(context);
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType)
    {
        // Every view type requested here gets an item row holder.
        return new ContentItemHolder(mInflater.inflate(R.layout.case_list_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads)
    {
        ContentItemHolder viewHolder = (ContentItemHolder) holder;
        // With no header row, the adapter position is used as the mData index unchanged.
        final Worthiness item = mData.get(position);
        viewHolder.tvTitle.setText(item.getSubject());
        viewHolder.tvAutor.setText(item.getAuthor());

        // Fixes the image's width-to-height ratio, so its height follows its width.
        viewHolder.ivPic.setAspectRatio(1.2395834f);
        FrescoUtil.load(mContext,
                        item.getFeature(),
                        viewHolder.ivPic,
                        FrescoUtil.PlaceHolderType.Article,
                        true,
                        UIDefineConstant.ROUND_IMAGE_RADIUS,
                        R.color.white);
        viewHolder.ivAuthorPic.setHeaderUrl(item.getUserPic(), item.getUserRole());
        // Passes the item's header image URL to FrescoUtil.downloadDiskCaches; no view in this row
        // displays it.
        FrescoUtil.downloadDiskCaches(mContext, item.getHeaderImage());

        // Listeners are rebuilt on every bind and capture this bind's item and position. The row,
        // avatar and author name clicks behave as in WorthinessResultAdapter.
        viewHolder.setOnItemClick(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                VdsAgent.onClick(this, view);
                if (mItemClickListener != null)
                {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });
        viewHolder.ivAuthorPic.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });
        viewHolder.tvAutor.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });

        viewHolder.numberView.setNumberLeft(item.getViews());
        viewHolder.numberView.setTvNumberRight(item.getSharings());

        // Title and summary are always plain text here, with no search highlight handling.
        viewHolder.tvDesc.setText(item.getSummary());
    }

    /**
     * Left empty because getItemViewType never returns a header type in this adapter.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int i)
    {

    }

    @Override
    public int getItemCount()
    {
        // One footer row is added only when there is data, so 3 items give 4 rows and an empty
        // list gives 0.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; ButterKnife.bind fills the fields
     * through the matching _ViewBinding class.
     */
    static class ContentItemHolder extends BaseContentHolder
    {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_pic)
        SimpleDraweeView ivPic;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_userheader)
        UserHeaderView ivAuthorPic;
        @BindView(R.id.tv_autor_item)
        TextView tvAutor;
        @BindView(R.id.numberview)
        IndexNumberView numberView;

        public ContentItemHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOnItemClick(View.OnClickListener onItemClickListener)
        {
            itemView.setOnClickListener(onItemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // The last position is the footer, load-more while mCanLoadMore is true and list end
        // otherwise; every earlier position is an item.
        if (position == getItemCount() - 1)
        {
            if (mCanLoadMore)
            {
                return TYPE_LOADMORE;
            }
            else
            {
                return TYPE_LIST_END;
            }

        }

        return TYPE_CONTENT;
    }

    public void refresh(boolean refresh, List<Worthiness> list)
    {
        // A null page is ignored, leaving mIsLoading as it was.
        if (list == null)
        {
            return;
        }

        // A refresh discards the existing rows first; otherwise the new page is appended after
        // them.
        if (refresh)
        {
            mData.clear();
        }
        mData.addAll(list);
        notifyDataSetChanged();

        mIsLoading = false;

        // mData is already changed, so the adapter is told at once and again after mDelayTime.
        HandlerUtil.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                notifyDataSetChanged();
            }
        }, mDelayTime);
    }

    public List<Worthiness> getData()
    {
        return mData;
    }

    public String getLastId()
    {
        // Returns "0" for a null or empty list, and otherwise the last item's tid.
        if (mData == null || mData.size() == 0)
        {
            return "0";
        }
        return mData.get(mData.size() - 1).getTid();
    }

}
