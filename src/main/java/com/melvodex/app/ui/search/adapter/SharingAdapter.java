/*
 * Shows search results as Sharing rows between a search info header at position 0 and a footer at
 * the last position, so adapter position p maps to data index p - 1. getItemViewType picks a shop
 * row for offline entries and a sharing row otherwise, getContentViewHolder inflates the matching
 * holder, and bindContentViewHolder fills it. A click on a sharing row's favourite icon is
 * reported to OnFavClickListener. changeFavStatus flips the flag and sends a Fav payload so that
 * only the icon is redrawn. refresh replaces or appends data and notifies either everything or
 * just the inserted range.
 */
package com.melvodex.app.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.util.CommonUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.searchhighlight.SearchSharingHighLight;
import com.melvodex.app.module.constant.ItemViewPayLoadsType;
import com.melvodex.app.view.holder.SearchInfoHolder;

import java.util.List;

public class SharingAdapter extends BaseSearchResultAdapter {

    /**
     * Row type ids for the two content rows; the switch in getContentViewHolder needs them
     * distinct from TYPE_HEADER.
     */
    private static final int TYPE_SHOP = 2304;
    private static final int TYPE_SHARING = 2305;
    /**
     * Holds the very list passed to the constructor, and refresh clears and appends to it in
     * place, so the caller's list changes too.
     */
    private List<Sharing> mData;
    private OnFavClickListener mOnFavClickListener;

    public SharingAdapter(Context context, List<Sharing> data) {
        super(context);
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // Any type not matched, TYPE_SHARING included, falls through to a sharing row.
        switch (viewType) {
            case TYPE_SHOP:
                View itemView = mInflater.inflate(R.layout.shop_list_item, parent, false);
                return new ShopItemHolder(itemView);
            // search info header
            case TYPE_HEADER:
                return new SearchInfoHolder(mInflater.inflate(R.layout.article_search_info_item, parent, false));
            case TYPE_SHARING:
            default:
                itemView = mInflater.inflate(R.layout.search_sharing_item, parent, false);
                return new SharingHolder(itemView);
        }
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Shifts past the header: position 1 reads mData.get(0), and position 0 would read index
        // -1.
        final Sharing shoppingGood = mData.get(position - 1);
        if (holder instanceof SharingHolder) {
            showSharingItem((SharingHolder) holder, shoppingGood, position, payloads);
        } else if (holder instanceof ShopItemHolder) {
            showShopItem((ShopItemHolder) holder, shoppingGood, position);
        }
    }

    /**
     * Holder for shop rows, with image, title, tag badge and a second text line that shop rows use
     * for the address; SharingHolder reuses all of these.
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
     * Adds the favourite icon. The parent constructor's bind looks up the binding for the runtime
     * class, so ivFavStats is filled there too.
     */
    static class SharingHolder extends ShopItemHolder {
        @BindView(R.id.shopping_item_iv_fav_state)
        ImageView ivFavStats;

        public SharingHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * With no detailed address, the title uses the highlight passed through
     * CommonUtil.getSearchHighLight and the second line is blanked. With an address, the raw
     * highlight HTML is used and the address fills tvPrice. An empty highlight falls back to the
     * plain shop name in both cases.
     */
    private void showShopItem(ShopItemHolder holder, final Sharing shoppingGood, final int position) {
        SearchSharingHighLight highlight = shoppingGood.getHighlight();
        if (TextUtils.isEmpty(shoppingGood.getDetailedAddress())) {
            if (highlight == null || TextUtils.isEmpty(highlight.getShopName())) {
                holder.tvTitle.setText(shoppingGood.getShopName());
            } else {
                holder.tvTitle.setText(Html.fromHtml(CommonUtil.getSearchHighLight(highlight.getShopName())));
            }
            // Holders are recycled, so this clears an address left by a previous row.
            holder.tvPrice.setText("");
        } else {
            if (highlight != null && !TextUtils.isEmpty(highlight.getShopName())) {
                holder.tvTitle.setText(Html.fromHtml(highlight.getShopName()));
            } else {
                holder.tvTitle.setText(shoppingGood.getShopName());
            }
            holder.tvPrice.setText(shoppingGood.getDetailedAddress());
        }
        String url = shoppingGood.getNormalImage();
        FrescoUtil.load(mContext, url, holder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        // When both flags are set, vip wins. GONE otherwise keeps a recycled holder from showing
        // an old badge.
        if (shoppingGood.isVip() || shoppingGood.isRecommend()) {
            holder.tagContainer.setVisibility(View.VISIBLE);
            if (shoppingGood.isVip()) {
                holder.ivTagBg.setImageResource(R.drawable.sharing_bg_vip);
                holder.tvTag.setText("认证");
            } else {
                holder.ivTagBg.setImageResource(R.drawable.sharing_bg_recommend);
                holder.tvTag.setText("优选");
            }
        } else {
            holder.tagContainer.setVisibility(View.GONE);
        }
        // The listener captures this bind's item and position; the next bind replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(shoppingGood, position);
                }
            }
        });
    }

    private static final int DRAWABLE_RES = R.drawable.ic_photo_item_fav;
    private void showSharingItem(SharingHolder holder, final Sharing shoppingGood, final int position, List<Object> payloads) {
        // partial update: only refresh the fav icon
        if (payloads.size() == 1) {
            Object payload = payloads.get(0);
            if (payload == ItemViewPayLoadsType.Fav) {
                holder.ivFavStats.setImageResource(shoppingGood.isLike() ? R.drawable.ic_photo_item_faved : DRAWABLE_RES);
            }
            return;
        }
        // Whatever getPrice returns is appended after the currency sign.
        holder.tvPrice.setText("￥" + shoppingGood.getPrice());
        SearchSharingHighLight highlight = shoppingGood.getHighlight();
        // A highlight with an empty title is treated like no highlight, and the plain title is
        // shown.
        if (highlight != null) {
            if (TextUtils.isEmpty(highlight.getTitle())) {
                holder.tvTitle.setText(shoppingGood.getTitle());
            } else {
                holder.tvTitle.setText(Html.fromHtml(CommonUtil.getSearchHighLight(highlight.getTitle())));
            }
        } else {
            holder.tvTitle.setText(shoppingGood.getTitle());
        }
        String url = shoppingGood.getNormalImage();
        FrescoUtil.load(mContext, url, holder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        holder.ivFavStats.setImageResource(shoppingGood.isLike() ? R.drawable.ic_photo_item_faved : DRAWABLE_RES);
        holder.ivFavStats.setVisibility(View.VISIBLE);
        // Reports the item and the position captured at bind time. The like flag changes only
        // through changeFavStatus.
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

        // Same badge rule as shop rows: vip before recommend, hidden when neither is set.
        if (shoppingGood.isVip() || shoppingGood.isRecommend()) {
            holder.tagContainer.setVisibility(View.VISIBLE);
            if (shoppingGood.isVip()) {
                holder.ivTagBg.setImageResource(R.drawable.sharing_bg_vip);
                holder.tvTag.setText("认证");
            } else {
                holder.ivTagBg.setImageResource(R.drawable.sharing_bg_recommend);
                holder.tvTag.setText("优选");
            }
        } else {
            holder.tagContainer.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(shoppingGood, position);
                }
            }
        });
    }

    /**
     * Toggles the flag in place and notifies with the Fav payload, which showSharingItem answers
     * by resetting only the icon. position must be an adapter position (data index plus one), as
     * handed to onFav.
     */
    public void changeFavStatus(Sharing sharing, int position) {
        sharing.setLike(!sharing.isLike());
        notifyItemChanged(position, ItemViewPayLoadsType.Fav);
    }

    public void setOnFavClickListener(OnFavClickListener mOnFavClickListener) {
        this.mOnFavClickListener = mOnFavClickListener;
    }

    @Override
    public int getItemCount() {
        // Header and footer are counted only when there is data: 3 items give 5 rows, and none
        // give 0.
        return mData.size() == 0 ? 0 : mData.size() + 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            // search info header
            viewType = TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            // load-more footer or no-more footer
            viewType = mCanLoadMore ? TYPE_LOADMORE : TYPE_LIST_END;
        } else {
            // Offline entries become shop rows and all others become sharing rows.
            boolean isOffLine = mData.get(position - 1).isOffline();
            if (isOffLine) {
                viewType = TYPE_SHOP;
            } else {
                viewType = TYPE_SHARING;
            }
        }
        return viewType;
    }

    public interface OnFavClickListener {
        void onFav(int position, Sharing model);
    }

    /**
     * Label and count unit handed to the base adapter.
     */
    @Override
    protected String getCategoryDes() {
        return "相关商品";
    }

    @Override
    protected String getNumUnitDesc() {
        return "个";
    }

    /**
     * null data returns early, leaving mIsLoading unchanged. When init is set, the list is cleared
     * and lastPosition reset before a full redraw; otherwise only the new rows are announced as an
     * insert.
     */
    public void refresh(boolean init, List<Sharing> data) {
        if (data == null) {
            return;
        }

        if (init) {
            this.lastPosition = -1;
            mData.clear();
        }
        // Read before addAll, so this is the old footer index, where the new rows begin. For
        // example, 3 existing items give 4. An empty list gives -1: the header and footer are new
        // too.
        int startPosition = getItemCount() - 1;
        mData.addAll(data);
        mIsLoading = false;
        if (init) {
            notifyDataSetChanged();
        } else {
            // With 3 old items and 2 new, startPosition is 4 and the count becomes 7, so 7 - 1 - 4
            // = 2 rows insert at 4, taking the old footer's index. From an empty list with 2 new
            // items, -1 clamps to 0 and 4 - 1 + 1 = 4 rows insert: header, both items and footer.
            notifyItemRangeInserted(Math.max(startPosition, 0), getItemCount() - 1 - startPosition);
        }
    }
}
