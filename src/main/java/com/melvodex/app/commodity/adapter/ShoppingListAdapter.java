/*
 * Feeds a RecyclerView with Sharing entries, drawing offline ones as shop rows and the rest as
 * goods rows, with one footer row after them whenever the list is not empty. getItemViewType picks
 * the row kind, getContentViewHolder inflates its layout, and bindContentViewHolder fills it
 * through showShopItem or showSharingItem and wires item and favourite clicks to listeners.
 * refresh appends or replaces a page and announces only the inserted range. changeFavStatus flips
 * one entry's like flag and redraws every row.
 */
package com.melvodex.app.commodity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.constant.UIDefineConstant;

import java.util.List;

public class ShoppingListAdapter extends AppBaseAdapter {

    /**
     * These private fields hide the inherited context and inflater of the same names; this class
     * uses its own copies, set in the constructor.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Decides whether goods rows show the favourite icon; it starts as true.
     */
    private boolean mShowFav = true;
    private List<Sharing> mData;

    public ShoppingListAdapter(Context context, List<Sharing> data) {
        super(context);
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setOnFavClickListener(OnFavClickListener onFavClickListener) {
        mOnFavClickListener = onFavClickListener;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer; an empty list gives 0 rows and no footer.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    /**
     * Entry count without the footer row.
     */
    public int getDataSize() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 8 entries give 9 rows, and position 8 returns the load-more or end type
        // depending on mCanLoadMore.
        if (position == getItemCount() - 1) {
            // footer item: load-more or no-more view type
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_RECYCLER_END;
            }

        } else {
            return mData.get(position).isOffline() ? TYPE_SHOP : TYPE_GOODS;
        }
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SHOP) {
            return new ShopItemHolder(
                    mInflater.inflate(R.layout.shop_list_item, parent, false));
        } else if (viewType == TYPE_GOODS) {
            return new ViewHolder(
                    mInflater.inflate(R.layout.user_sharing_item, parent, false));

        }
        // Footer types and any other type get null from this method.
        return null;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {

        // Valid only for content rows, where position is below mData.size().
        final Sharing shoppingGood = mData.get(position);
        if (getItemViewType(position) == TYPE_SHOP) {
            showShopItem((ShopItemHolder) holder, shoppingGood, position);
        } else {
            showSharingItem(((ViewHolder) holder), shoppingGood, position);
        }

        // Rebound on every bind; the click reads mData at the captured position at the moment it
        // happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(mData.get(position), position);
            }
        });
    }

    private void showShopItem(ShopItemHolder holder, Sharing shop, int position) {

        // The subtitle is cleared when the address is empty, so a reused holder shows no stale
        // text.
        if (TextUtils.isEmpty(shop.getDetailedAddress())) {
            holder.tvTitle.setText(shop.getShopName());
            holder.tvPrice.setText("");
        } else {
            holder.tvTitle.setText(shop.getShopName());
            holder.tvPrice.setText(shop.getDetailedAddress());
        }

        FrescoUtil.load(mContext, shop.getNormalImage(), holder.ivPic, true,
                UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        // VIP takes precedence, so a shop with both flags gets the 认证 tag; a shop with neither
        // flag has its tag container hidden.
        if (!shop.isVip() && !shop.isRecommend()) {
            holder.tagContainer.setVisibility(View.GONE);
        } else {
            holder.tagContainer.setVisibility(View.VISIBLE);
            if (shop.isVip()) {
                holder.ivTagBg.setImageResource(R.drawable.sharing_bg_vip);
                holder.tvTag.setText("认证");
            } else {
                holder.ivTagBg.setImageResource(R.drawable.sharing_bg_recommend);
                holder.tvTag.setText("优选");
            }
        }
    }

    private void showSharingItem(ViewHolder holder, final Sharing shoppingGood, final int position) {
        // The price follows a ￥ sign exactly as getPrice returns it.
        holder.tvPrice.setText("￥" + shoppingGood.getPrice());
        holder.tvTitle.setText(shoppingGood.getTitle());
        FrescoUtil.load(mContext, shoppingGood.getNormalImage(), holder.ivPic, true,
                UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        if (shoppingGood.isLike()) {
            holder.ivFavStats.setImageResource(R.drawable.ic_photo_item_faved);
        } else {
            holder.ivFavStats.setImageResource(R.drawable.ic_photo_item_fav);
        }

        // The icon is hidden entirely when mShowFav is false, though the click listener below is
        // still attached.
        holder.ivFavStats.setVisibility(mShowFav ? View.VISIBLE : View.GONE);

        holder.ivFavStats.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the bound entry and its position; changeFavStatus(position) flips that
                // same entry's flag.
                if (mOnFavClickListener != null) {
                    mOnFavClickListener.onFav(position, shoppingGood);
                }
            }
        });
        if (!shoppingGood.isVip() && !shoppingGood.isRecommend()) {
            holder.tagContainer.setVisibility(View.GONE);
        } else {
            holder.tagContainer.setVisibility(View.VISIBLE);
            if (shoppingGood.isVip()) {
                holder.ivTagBg.setImageResource(R.drawable.sharing_bg_vip);
                holder.tvTag.setText("认证");
            } else {
                holder.ivTagBg.setImageResource(R.drawable.sharing_bg_recommend);
                holder.tvTag.setText("优选");
            }
        }
    }

    public void changeFavStatus(int position) {
        // Flips the like flag in the list and redraws all rows; showSharingItem then picks the
        // matching icon.
        boolean original = mData.get(position).isLike();
        mData.get(position).setLike(!original);
        notifyDataSetChanged();
    }

    public void refresh(boolean isReset, List<Sharing> data) {
        // Cleared before the null check, so a null result still ends the loading state.
        mIsLoading = false;
        if (data == null) {
            return;
        }

        if (isReset) {
            // A reset empties the list first, so originCount below becomes -1.
            mData.clear();
        }
        // This is the data size before the append, the old footer's place where new rows go. For
        // example, 10 old items give a count of 11 and originCount 10. With no old items it is
        // -1, clamped to 0 below, and the footer is inserted too.
        int originCount = getItemCount() - 1;
        mData.addAll(data);
        // A reset redraws everything, while an append inserts exactly the new rows. With 10 old
        // and 5 new entries there are 16 rows, so 16 - 1 - 10 = 5 rows are inserted at 10 and the
        // footer moves to 15.
        if (isReset)
            notifyDataSetChanged();
        else
            notifyItemRangeInserted(originCount >= 0 ? originCount : 0, getItemCount() - 1 - originCount);
    }

    /**
     * Callback for taps on a goods row's favourite icon.
     */
    public interface OnFavClickListener {

        void onFav(int position, Sharing sharing);
    }

    private OnFavClickListener mOnFavClickListener;

    /**
     * Binds its six views in the constructor. ButterKnife picks the binding class from the runtime
     * class, so each subclass gets its own binding.
     */
    static class ShopItemHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.shopping_item_iv)
        SimpleDraweeView ivPic;
        @BindView(R.id.shopping_item_tv_title)
        TextView tvTitle;
        @BindView(R.id.sharing_tag_container)
        View tagContainer;
        @BindView(R.id.tv_sharing_tag)
        TextView tvTag;
        @BindView(R.id.iv_sharing_bg)
        ImageView ivTagBg;
        @BindView(R.id.shopping_item_tv_price)
        TextView tvPrice;

        public ShopItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Reuses the parent's bind call, which resolves to ShoppingListAdapter$ViewHolder_ViewBinding
     * for this class and so also fills ivFavStats.
     */
    static class ViewHolder extends ShopItemHolder {
        @BindView(R.id.shopping_item_iv_fav_state)
        ImageView ivFavStats;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Content row types returned by getItemViewType; they use the same values as
     * ReleteSharingListAdapter's.
     */
    private static final int TYPE_GOODS = 1001;
    /**
     * 线下店相关的列表item类型
     */
    private static final int TYPE_SHOP = 1002;
}
