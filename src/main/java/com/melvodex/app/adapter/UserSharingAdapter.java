/*
 * A RecyclerView adapter that lists sharing items, with a footer row after them whenever the list
 * is not empty. Rows map straight to list indexes, since there is no title row. A full bind draws
 * price, title, image, fav icon and tag and sets the click handlers. A bind carrying only the Fav
 * payload, sent by changeFavStatus, redraws just the fav icon. refresh and removeNoFavItem change
 * the shared list in place and then send their change notices.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.module.constant.ItemViewPayLoadsType;

import java.util.List;

public class UserSharingAdapter extends AppBaseAdapter {

    /**
     * These private fields hide the same-named fields inherited from AppBaseAdapter, so this class
     * reads only its own copies set in the constructor.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<RelateSharing> mData;
    private OnFavClickListener mOnFavClickListener;
    private boolean mShowFav = true;

    public UserSharingAdapter(Context context, List<RelateSharing> data) {
        super(context);
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setOnFavClickListener(OnFavClickListener listener) {
        this.mOnFavClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows with no footer; 5 items give 6 rows.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    public int getDataSize() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row is a footer; every earlier row is content.
        if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_RECYCLER_END;
            }
        }
        return TYPE_CONTENT;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        //ignore
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(mInflater.inflate(R.layout.user_sharing_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        GoodsHolder goodsHolder = (GoodsHolder) holder;
        // Adapter position equals list index here because there is no title row.
        final RelateSharing model = mData.get(position);
        // Only a list holding exactly one payload takes the partial path, and it redraws only when
        // that payload is the Fav constant by reference; any other single payload updates nothing.
        if (payloads.size() == 1) {
            if (payloads.get(0) == ItemViewPayLoadsType.Fav) {
                if (model.isLike()) {
                    goodsHolder.ivFavStats.setImageResource(R.drawable.ic_photo_item_faved);
                } else {
                    goodsHolder.ivFavStats.setImageResource(R.drawable.ic_photo_item_fav);
                }
                goodsHolder.ivFavStats.setVisibility(mShowFav ? View.VISIBLE : View.GONE);
            }
        } else {
            goodsHolder.tvPrice.setText("￥" + model.getPrice());
            goodsHolder.tvTitle.setText(model.getTitle());
            FrescoUtil.load(mContext, model.getNormalImage(), goodsHolder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

            if (model.isLike()) {
                goodsHolder.ivFavStats.setImageResource(R.drawable.ic_photo_item_faved);
            } else {
                goodsHolder.ivFavStats.setImageResource(R.drawable.ic_photo_item_fav);
            }
            goodsHolder.ivFavStats.setVisibility(mShowFav ? View.VISIBLE : View.GONE);
            goodsHolder.ivFavStats.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFavClickListener != null) {
                        // position and model are captured at bind time, so after removals the rows
                        // must be rebound for clicks to report current values.
                        mOnFavClickListener.onFav(position, model);
                    }
                }
            });

            // When an item is both vip and recommended, the vip background and label win.
            if (model.isVip() || model.isRecommend()) {
                goodsHolder.tagContainer.setVisibility(View.VISIBLE);
                if (model.isVip()) {
                    goodsHolder.ivTagBg.setImageResource(R.drawable.sharing_bg_vip);
                    goodsHolder.tvTag.setText("认证");
                } else {
                    goodsHolder.ivTagBg.setImageResource(R.drawable.sharing_bg_recommend);
                    goodsHolder.tvTag.setText("优选");
                }
            } else {
                goodsHolder.tagContainer.setVisibility(View.GONE);
            }

            goodsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Unlike the fav click, this looks the item up again by the captured
                        // position when clicked.
                        mItemClickListener.onItemClick(mData.get(position), position);
                    }
                }
            });
        }
    }

    public void setShowFavIcon(boolean show) {
        mShowFav = show;
    }

    /**
     * Takes a list index with no bounds check, so an index out of range throws from the list.
     */
    public void removeNoFavItem(int position) {
        mData.remove(position);
        // With more than one item left the removal is animated and the rows from there down are
        // rebound to refresh their captured positions; with one or none left the whole list is
        // redrawn.
        if (getDataSize() > 1) {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Sending the Fav payload makes the bind redraw only the fav icon, not the whole row.
     */
    public void changeFavStatus(RelateSharing sharing, int position) {
        sharing.setLike(!sharing.isLike());
        notifyItemChanged(position, ItemViewPayLoadsType.Fav);
    }

    static class GoodsHolder extends BaseContentHolder {
        @BindView(R.id.shopping_item_iv)
        SimpleDraweeView ivPic;
        @BindView(R.id.shopping_item_tv_title)
        TextView tvTitle;
        @BindView(R.id.shopping_item_tv_price)
        TextView tvPrice;
        @BindView(R.id.shopping_item_iv_fav_state)
        ImageView ivFavStats;
        @BindView(R.id.sharing_tag_container)
        View tagContainer;

        @BindView(R.id.tv_sharing_tag)
        TextView tvTag;
        @BindView(R.id.iv_sharing_bg)
        ImageView ivTagBg;

        public GoodsHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    public void refresh(boolean isRefresh, List<RelateSharing> datas) {
        // The loading flag is cleared before the null check, so loading also ends when null data
        // arrives.
        mIsLoading = false;
        if (datas == null) return;
        if (isRefresh) {
            mData.clear();
        }
        // end is the old footer row, or -1 for an empty list, which start turns into 0.
        int end = getItemCount() - 1;
        mData.addAll(datas);
        int start = end >= 0 ? end : 0;
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            // For example 5 items (count 6) plus 3 more gives a change notice starting at the old
            // footer, row 5, with a count of 9.
            notifyItemRangeChanged(start, getItemCount());
        }
    }

    public interface OnFavClickListener {
        /**
         * position is the adapter position captured when the row was last bound.
         */
        void onFav(int position, RelateSharing sharing);
    }
}
