/*
 * Feeds a RecyclerView with RelateSharing entries, drawing offline ones as shop rows and the rest
 * as goods rows, followed by one footer row whenever the list is not empty. getItemViewType picks
 * the row kind, getContentViewHolder inflates the matching layout, and bindContentViewHolder fills
 * it through showShopItem or showSharingItem and reports clicks to the listeners. The inflater,
 * context, item click listener and load-more flags are fields inherited from AppBaseAdapter.
 * refresh replaces or appends a page of entries, and changeFavStatus flips one entry's like flag
 * in place.
 */
package com.melvodex.app.commodity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.constant.UIDefineConstant;

import java.util.List;

public class ReleteSharingListAdapter extends AppBaseAdapter {

    private List<RelateSharing> mData;
    private static final int TYPE_GOODS = 1001;
    /**
     * 线下店相关的列表item类型
     */
    private static final int TYPE_SHOP = 1002;

    public ReleteSharingListAdapter(Context context, List<RelateSharing> data) {
        super(context);
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two content types yields null here.
        if (viewType == TYPE_SHOP) {
            return new ShopItemHolder(
                    mInflater.inflate(R.layout.shop_list_item, parent, false));
        } else if (viewType == TYPE_GOODS) {
            return new ViewHolder(
                    mInflater.inflate(R.layout.user_sharing_item, parent, false));

        }
        return null;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {

        // position indexes mData directly, which holds for content rows; the footer sits at
        // mData.size().
        final RelateSharing shoppingGood = mData.get(position);
        // The type is recomputed so that the cast matches the holder getContentViewHolder created
        // for this row.
        if (getItemViewType(position) == TYPE_SHOP) {
            showShopItem((ShopItemHolder) holder, shoppingGood, position);
        } else {
            showSharingItem(((ViewHolder) holder), shoppingGood, position);
        }

        // The listener is reset on each bind; at click time it reads mData again at the captured
        // position rather than holding the bound entry.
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

    private void showShopItem(ShopItemHolder holder, RelateSharing good, int position) {
        // An empty address still clears the subtitle, so a recycled holder does not keep the
        // previous row's text.
        if (TextUtils.isEmpty(good.getDetailedAddress())) {
            holder.tvTitle.setText(good.getShopName());
            holder.tvPrice.setText("");
        } else {
            holder.tvTitle.setText(good.getShopName());
            holder.tvPrice.setText(good.getDetailedAddress());
        }

        FrescoUtil.load(mContext, good.getNormalImage(), holder.ivPic, true,
                UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        // With neither flag set, the tag container is hidden. VIP wins over recommended, so a shop
        // with both flags shows the 认证 tag.
        if (!good.isVip() && !good.isRecommend()) {
            holder.tagContainer.setVisibility(View.GONE);
        } else {
            holder.tagContainer.setVisibility(View.VISIBLE);
            if (good.isVip()) {
                holder.ivTagBg.setImageResource(R.drawable.sharing_bg_vip);
                holder.tvTag.setText("认证");
            } else {
                holder.ivTagBg.setImageResource(R.drawable.sharing_bg_recommend);
                holder.tvTag.setText("优选");
            }
        }
    }

    private void showSharingItem(ViewHolder holder, final RelateSharing shoppingGood, final int position) {
        // The price is shown with a ￥ prefix, concatenated as given; a price of 12.5 reads ￥12.5.
        holder.tvPrice.setText("￥" + shoppingGood.getPrice());
        holder.tvTitle.setText(shoppingGood.getTitle());
        FrescoUtil.load(mContext, shoppingGood.getNormalImage(), holder.ivPic, true,
                UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        // The icon reflects isLike, which changeFavStatus flips after the listener reports a tap.
        if (shoppingGood.isLike()) {
            holder.ivFavStats.setImageResource(R.drawable.ic_photo_item_faved);
        } else {
            holder.ivFavStats.setImageResource(R.drawable.ic_photo_item_fav);
        }

        // Always visible in this adapter, whereas ShoppingListAdapter makes it depend on its
        // mShowFav flag.
        holder.ivFavStats.setVisibility(View.VISIBLE);

        holder.ivFavStats.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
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

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 5 entries the count is 6, and position 5 gets a
        // footer type.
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
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }

    public void setOnFavClickListener(OnFavClickListener onFavClickListener) {
        mOnFavClickListener = onFavClickListener;
    }

    public void changeFavStatus(int position) {
        // The entry is changed in place and every row is redrawn, not just the one at position.
        boolean original = mData.get(position).isLike();
        mData.get(position).setLike(!original);
        notifyDataSetChanged();
    }

    public void refresh(boolean isReset, List<RelateSharing> data) {
        // The loading flag is cleared even when data is null, so an empty result does not block
        // the next load.
        mIsLoading = false;
        if (data == null) {
            return;
        }

        if (isReset) {
            mData.clear();
        }
        // For 10 old entries the count is 11, so originCount is 10, the old footer's position
        // where the appended rows start. After a reset it is -1 and is clamped to 0.
        int originCount = getItemCount() - 1;
        mData.addAll(data);
        if (isReset)
            notifyDataSetChanged();
        else
            notifyItemRangeChanged(originCount >= 0 ? originCount : 0, getItemCount());
    }

    public interface OnFavClickListener {

        void onFav(int position, RelateSharing sharing);
    }

    /**
     * Called by the favourite icon's click handler; while it is null, taps on the icon do nothing.
     */
    private OnFavClickListener mOnFavClickListener;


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
     * Extends ShoppingListAdapter's holder, whose constructor calls ButterKnife.bind. That call
     * resolves the binding from the runtime class, so ivFavStats is filled by this adapter's
     * ViewHolder binding.
     */
    static class ViewHolder extends ShoppingListAdapter.ShopItemHolder {
        @BindView(R.id.shopping_item_iv_fav_state)
        ImageView ivFavStats;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
