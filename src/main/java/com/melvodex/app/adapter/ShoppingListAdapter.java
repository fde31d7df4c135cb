/*
 * Feeds a ListView from a list of Sharing entries and shows each entry in one of two row layouts,
 * chosen by its offline flag. getView inflates or reuses a row, takes the holder from the view tag
 * and hands the item to showShopItem or showSharingItem. The list passed to the constructor is
 * kept and changed in place by refresh, updateFavStatus and removeNoFavItem, and each of these
 * redraws afterwards. A registered OnFavClickListener hears taps on the favourite icon of sharing
 * rows.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.entity.Sharing;
import com.melvodex.app.util.GlideUtil;

import java.util.List;

public class ShoppingListAdapter extends BaseAdapter {

    private List<Sharing> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * This flag is read each time a sharing row is bound. setShowFavIcon does not redraw, so a
     * change shows only as rows are bound again.
     */
    private boolean mShowFav = true;
    private OnFavClickListener mOnFavClickListener;

    public ShoppingListAdapter(Context context, List<Sharing> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnFavClickListener(OnFavClickListener listener) {
        mOnFavClickListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Sharing getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are removed or the list is refreshed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ShopItemHolder shopHolder = null;
        ViewHolder sharingHolder = null;
        // A recycled convertView already holds the holder for its layout in its tag. The casts
        // below depend on the list passing back only rows of the same view type, which
        // getViewTypeCount and getItemViewType declare.
        if (convertView == null) {

            if (getItemViewType(position) == 1) {
                convertView = mInflater.inflate(R.layout.shop_list_item, parent, false);
                shopHolder = new ShopItemHolder(convertView);
                convertView.setTag(shopHolder);
            } else {
                convertView = mInflater.inflate(R.layout.shopping_list_item, parent, false);
                sharingHolder = new ViewHolder(convertView);
                convertView.setTag(sharingHolder);
            }

        } else {
            if (getItemViewType(position) == 1) {
                shopHolder = (ShopItemHolder) convertView.getTag();
            } else {
                sharingHolder = (ViewHolder) convertView.getTag();
            }
        }

        final Sharing shoppingGood = mData.get(position);

        if (getItemViewType(position) == 1) {
            showShopItem(shopHolder, shoppingGood, position);
        } else {
            showSharingItem(sharingHolder, shoppingGood, position);
        }
        return convertView;
    }

    private void showShopItem(ShopItemHolder holder, Sharing shoppingGood, final int position) {
        // In this layout the price view holds the address. It is set to empty rather than left
        // alone, so a reused row drops the previous item's address.
        if (TextUtils.isEmpty(shoppingGood.getDetailedAddress())) {
            holder.tvTitle.setText(shoppingGood.getShopName());
            holder.tvPrice.setText("");
        } else {
            holder.tvTitle.setText(shoppingGood.getShopName());
            holder.tvPrice.setText(shoppingGood.getDetailedAddress());
        }

        GlideUtil.loadSharing(mContext, shoppingGood.getNormalImage(), holder.ivPic ,true);

        // VIP wins over recommended: an item with both flags gets the VIP background and text.
        // Rows with neither flag hide the whole tag.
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

    }

    private void showSharingItem(ViewHolder sharingHolder, final Sharing shoppingGood, final int position) {
        sharingHolder.tvPrice.setText("￥" + shoppingGood.getPrice());
        sharingHolder.tvTitle.setText(shoppingGood.getTitle());

        GlideUtil.loadSharing(mContext, shoppingGood.getNormalImage(), sharingHolder.ivPic ,true);
        if (shoppingGood.isLike()) {
            sharingHolder.ivFavStats.setImageResource(R.drawable.icon_shoppinglist_faved);
        } else {
            sharingHolder.ivFavStats.setImageResource(R.drawable.icon_shoppinglist_fav);
        }

        sharingHolder.ivFavStats.setVisibility(mShowFav ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so the captured position and item match the row's
        // current data after reuse.
        sharingHolder.ivFavStats.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnFavClickListener != null) {
                    mOnFavClickListener.onFav(position, shoppingGood);
                }
            }
        });

        if (shoppingGood.isVip() || shoppingGood.isRecommend()) {
            sharingHolder.tagContainer.setVisibility(View.VISIBLE);
            if (shoppingGood.isVip()) {
                sharingHolder.ivTagBg.setImageResource(R.drawable.sharing_bg_vip);
                sharingHolder.tvTag.setText("认证");
            } else {
                sharingHolder.ivTagBg.setImageResource(R.drawable.sharing_bg_recommend);
                sharingHolder.tvTag.setText("优选");
            }
        } else {
            sharingHolder.tagContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getViewTypeCount() {

        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Offline items get type 1, the shop layout without a favourite icon. All others get type
        // 0. Both values fit within the count of 2.
        return mData.get(position).isOffline() ? 1 : 0;
    }

    public void setShowFavIcon(boolean show) {
        mShowFav = show;
    }

    /**
     * Flips the item's like flag in the list and redraws, so the icon switches between the faved
     * and unfaved drawables. Calling it twice restores the first state.
     */
    public void updateFavStatus(int position) {
        boolean currentStatus = mData.get(position).isLike();
        mData.get(position).setLike(!currentStatus);
        notifyDataSetChanged();
    }

    public void removeNoFavItem(int position) {
        // A bad position, such as one past the end after an earlier removal, throws inside the
        // try. The exception is printed and the list is not changed.
        try{
            mData.remove(position);
            notifyDataSetChanged();
        }catch (Exception e){
          e.printStackTrace();
        }
    }


    /**
     * Row holder for offline items; ButterKnife fills every annotated field from the row view when
     * the holder is constructed.
     */
    static class ShopItemHolder {

        @Bind(R.id.shopping_item_iv)
        ImageView ivPic;
        @Bind(R.id.shopping_item_tv_title)
        TextView tvTitle;
        @Bind(R.id.sharing_tag_container)
        View tagContainer;
        @Bind(R.id.tv_sharing_tag)
        TextView tvTag;
        @Bind(R.id.iv_sharing_bg)
        ImageView ivTagBg;
        @Bind(R.id.shopping_item_tv_price)
        TextView tvPrice;

        public ShopItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for sharing rows, which adds the favourite icon to the fields bound by its parent.
     */
    static class ViewHolder extends ShopItemHolder {
        @Bind(R.id.shopping_item_iv_fav_state)
        ImageView ivFavStats;

        public ViewHolder(View view) {
            super(view);
        }
    }


    public interface OnFavClickListener {
        public void onFav(int position, Sharing shoppingGood);
    }

    public void refresh(boolean refresh, List<Sharing> data) {
        // Null data changes nothing. With refresh true the list is cleared and replaced by data;
        // otherwise data is appended, so 10 items plus a page of 10 gives 20.
        if (data != null) {
            if (refresh) {
                mData.clear();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }
}
