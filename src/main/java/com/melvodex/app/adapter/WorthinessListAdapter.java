/*
 * Drives a RecyclerView of Worthiness entries by filling the hooks of AppBaseAdapter.
 * getContentViewHolder inflates a row, bindContentViewHolder fills it, and getItemCount with
 * getItemViewType adds one trailing footer row. bindContentViewHolder indexes mData by the adapter
 * position directly, so content rows start at position 0 with no header offset. refresh changes
 * the list passed to the constructor in place, and getLastId reads its last entry.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.melvodex.app.R;
import com.melvodex.app.worthiness.entity.Worthiness;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

public class WorthinessListAdapter extends AppBaseAdapter {

    private RequestManager mReqManager;
    private List<Worthiness> mData;
    private LinearLayout.LayoutParams mLayoutPrams;

    public WorthinessListAdapter(Context context, RequestManager rm, List<Worthiness> data) {
        super(context);
        mReqManager = rm;
        mData = data;

        // One params object sized from 620 by 400 is built once and shared by every row's picture.
        mLayoutPrams = LayoutParamsUtil.createLinearLayoutParamsMoreDetail(mContext,620, 400);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new ContentItemHolder(mInflater.inflate(R.layout.case_list_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        final ContentItemHolder itemHolder = (ContentItemHolder) holder;
        final Worthiness item = mData.get(position);
        itemHolder.tvTitle.setText(item.getSubject());
        itemHolder.tvAutor.setText(item.getAuthor());
        itemHolder.ivPic.setLayoutParams(mLayoutPrams);

        GlideUtil.loadListPic(mReqManager, item.getFeature(), itemHolder.ivPic, true, true);

        itemHolder.ivAuthorPic.setHeaderUrl(item.getUserPic(), item.getUserRole());

        // This runs on every bind, so scrolling back to a row asks GlideUtil for the header
        // picture again.
        GlideUtil.downloadDetailHeaderPic(mContext, item.getHeaderImage(), item.getFeature());

        // Listeners are set anew on each bind, so they capture the row's current item and
        // position.
        itemHolder.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });

        itemHolder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });

        itemHolder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });

        itemHolder.numberView.setNumberLeft(item.getViews());
        itemHolder.numberView.setTvNumberRight(item.getSharings());
        itemHolder.tvDesc.setText(item.getSummary());
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // One extra row is added only when there is data. For example, 5 items give 6 positions: 0
        // to 4 for content and 5 for the footer. An empty list gives 0 and no footer.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: type 1 while mCanLoadMore is set, else type 4. Every
        // other position is type 0.
        return position == getItemCount() - 1 ?
                (mCanLoadMore ?
                        1
                        : 4) :
                0;
    }

    /**
     * Null data is ignored. A refresh also resets lastPosition before clearing. mData changes at
     * once; a refresh is also redrawn at once, and a redraw is posted mDelayTime later.
     */
    public void refresh(boolean refresh, List<Worthiness> data) {
        if (data != null) {
            if (refresh) {
                lastPosition = -1;
                mData.clear();
            }
            mData.addAll(data);
            if (refresh) {
                notifyDataSetChanged();
            }
            // The loading flag is cleared for both a refresh and an append, once non-null data has
            // arrived.
            mIsLoading = false;
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, mDelayTime);
        }
    }

    public String getLastId() {
        // Returns the last entry's tid, or "0" when the list is null or empty.
        return mData == null || mData.size() == 0 ? "0" : mData.get(mData.size() - 1).getTid();
    }

    /**
     * Non-static, so it holds the enclosing adapter. Its fields are bound after the base holder is
     * built.
     */
    class ContentItemHolder extends BaseContentHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.iv_userheader)
        UserHeaderView ivAuthorPic;
        @Bind(R.id.tv_autor_item)
        TextView tvAutor;
        @Bind(R.id.numberview)
        IndexNumberView numberView;


        public ContentItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
