/*
 * Shows a paged list of shops, with one row per ShopInfo showing name and address, plus a trailing
 * footer row. Row taps go to the inherited item-click listener. refresh either resets the list and
 * redraws it, or appends a page and reports only the new rows, and then clears the inherited
 * loading flag.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.entity.shopinfo.ShopInfo;

import java.util.List;

public class ShopInfoAdapter extends AppBaseAdapter {

    private List<ShopInfo> mData;

    public ShopInfoAdapter(Context context, List<ShopInfo> data) {
        super(context);
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new ShopItemHolder(mInflater.inflate(R.layout.shopinfo_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position,
                                      List<Object> payloads) {
        final ShopInfo info = mData.get(position);
        ShopItemHolder shopItemHolder = (ShopItemHolder) holder;
        shopItemHolder.tvName.setText(info.getName());
        shopItemHolder.tvAddress.setText(info.getAddress());
        shopItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(info, position);
                }
            }
        });
    }

    public void refresh(boolean isReset, List<ShopInfo> datas) {
        // Clearing happens before posStart is read, so after a reset posStart is -1; that value
        // goes unused because a reset takes notifyDataSetChanged. datas must be non-null, since it
        // is passed straight to addAll.
        if (isReset) {
            mData.clear();
        }

        // 获取刷新的起始位置，减1是去掉底部加载进度条的占位
        int posStart = getItemCount() - 1;

        // With 20 items before the append there are 21 rows, so posStart is 20. That is the old
        // footer position, where the first new item now sits. An empty list gives -1, and then
        // every row is new.
        mData.addAll(datas);
        // The inherited loading flag is cleared after every refresh, whether it is a reset or an
        // append.
        mIsLoading = false;

        // A reset redraws everything. An append reports the added rows as inserted.
        if (isReset) {
            notifyDataSetChanged();
        } else {
            // Appending 5 items to 20 gives posStart 20 and a count of 26 - 1 - 20 = 5. From an
            // empty list, 3 items give start 0 and a count of 4 - 1 + 1 = 4, which includes the
            // new footer row.
            notifyItemRangeInserted(Math.max(posStart, 0), getItemCount() - 1 - posStart);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {

            // last position is the load-more footer or the no-more-data footer
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_LIST_END;
            }
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // An empty list has no footer row; otherwise one is added, so 20 shops give 21 rows.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }

    static class ShopItemHolder extends BaseContentHolder {
        @BindView(R.id.tv_shop_name)
        TextView tvName;
        @BindView(R.id.tv_shop_address)
        TextView tvAddress;

        public ShopItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
