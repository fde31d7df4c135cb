/*
 * Shows related sharing items in a staggered grid below a caller-supplied header view, with a
 * footer row after the items. Adapter positions are offset by one: position 0 is the header,
 * positions 1 to n map to mData index position-1, and position n+1 is the load-more or list-end
 * footer. bindHeaderViewHolder makes the header span all columns at a fixed height, and item
 * clicks report the item together with its index in mData.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.constant.UIDefineConstant;

import java.util.List;

public class SharingDetailRelateAdapter extends AppBaseAdapter {

    private List<RelateSharing> mData;

    private View mHeaderView;

    /**
     * Height in pixels that is applied to the header row's layout params.
     */
    private int mHeaderHeight;


    public SharingDetailRelateAdapter(Context context, List<RelateSharing> mData, View headerView, int headerHeight) {
        super(context);
        this.mData = mData;
        this.mHeaderView = headerView;
        this.mHeaderHeight = headerHeight;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // The header row wraps the supplied view instead of inflating one; any other viewType
        // reaching here gets a freshly inflated relate_sharing_item row.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(mHeaderView);
        } else {
        return new RelateSharingItemViewHolder(mInflater.inflate(R.layout.relate_sharing_item, parent, false));
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Full span stretches the header across every column of the staggered grid instead of one
        // column, at match-parent width and mHeaderHeight height.
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, mHeaderHeight);
        lp.setFullSpan(true);
        holder.itemView.setLayoutParams(lp);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> list) {
        // Subtracts one for the header row: adapter position 1 is mData index 0.
        final int pos = position - 1;
        RelateSharingItemViewHolder itemHolder = (RelateSharingItemViewHolder) holder;
        final RelateSharing shoppingGood = mData.get(pos);
        itemHolder.tvPrice.setText("￥" + shoppingGood.getPrice());
        itemHolder.tvTitle.setText(shoppingGood.getTitle());
        FrescoUtil.load(mContext, shoppingGood.getImage(), itemHolder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        if (shoppingGood.isLike()) {
            itemHolder.ivFavStats.setImageResource(R.drawable.icon_shoppinglist_faved);
        } else {
            itemHolder.ivFavStats.setImageResource(R.drawable.icon_shoppinglist_fav);
        }
        itemHolder.ivFavStats.setVisibility(View.GONE);

        // The click reports pos, the index within mData, not the adapter position.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(shoppingGood, pos);
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so an empty list, whose count is 1, shows only the header
        // and never a footer.
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == (getItemCount() - 1)) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_LIST_END;
            }
        }
        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items give 7 rows (header, 5 items, footer), and an empty list gives 1 row,
        // the header alone.
        if (mData.size() > 0) {
            return mData.size() + 1 + 1;
        } else if (mData.size() == 0) {
            return 1;
        } else {
            return mData.size();
        }
    }

    public void refresh(boolean refresh, List<RelateSharing> data) {
        if (data == null) {
            return;
        }
        // Without refresh the new page is appended; either way the whole list is redrawn right
        // away rather than after a delay.
        if (refresh) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    static class HeaderViewHolder extends BaseHeaderHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class RelateSharingItemViewHolder extends BaseContentHolder {
        @BindView(R.id.shopping_item_iv)
        SimpleDraweeView ivPic;
        @BindView(R.id.shopping_item_tv_title)
        TextView tvTitle;
        @BindView(R.id.shopping_item_tv_price)
        TextView tvPrice;
        @BindView(R.id.shopping_item_iv_fav_state)
        ImageView ivFavStats;


        public RelateSharingItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
