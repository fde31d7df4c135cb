/*
 * Binds RelateSharing entries to recycled rows of a list view, each showing image, title, price
 * and a favourite icon. getView reuses a ViewHolder stored as the row's tag, and the icon's click
 * reports the row position and item to an OnFavClickListener. The caller then flips the item's
 * like flag with updateFavStatus or drops it with removeNoFavItem, and refresh appends or replaces
 * data; each of these redraws the whole list.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.melvodex.app.R;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.util.GlideUtil;

import java.util.List;

public class RelateSharingListAdapter extends BaseAdapter {

    private List<RelateSharing> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private RequestManager mReqManager;
    private OnFavClickListener mOnFavClickListener;
    private boolean mShowFav = true;

    public void setOnFavClickListener(OnFavClickListener listener) {
        this.mOnFavClickListener = listener;
    }

    public RelateSharingListAdapter(Context context, RequestManager rm,
            List<RelateSharing> relateSharings) {
        this.mContext = context;
        this.mData = relateSharings;
        this.mReqManager = rm;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public RelateSharing getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row inflates the layout and keeps its holder as the tag; a recycled row reads it
        // back, which needs every recycled view to come from this method.
        if (view == null) {
            view = mInflater
                    .inflate(R.layout.shopping_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final RelateSharing shoppingGood = mData.get(position);
        // The price is shown with a currency sign in front.
        holder.tvPrice.setText("￥" + shoppingGood.getPrice());
        holder.tvTitle.setText(shoppingGood.getTitle());
        GlideUtil.loadSharing(mReqManager, shoppingGood.getImage(),
                holder.ivPic, true);
        holder.ivFavStats.setVisibility(mShowFav ? View.VISIBLE : View.GONE);
        if (shoppingGood.isLike()) {
            // 显示收藏状态
            holder.ivFavStats.setImageResource(R.drawable.icon_shoppinglist_faved);
        } else {
            // 显示未收藏状态
            holder.ivFavStats.setImageResource(R.drawable.icon_shoppinglist_fav);
        }
        // The listener captures this call's position and item, and does nothing while no
        // OnFavClickListener is set.
        holder.ivFavStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFavClickListener != null)
                    mOnFavClickListener.onFav(position, shoppingGood);
            }
        });
        return view;
    }

    public void setShowFavIcon(boolean show) {
        this.mShowFav = show;
    }

    /**
     * Flips the like flag of the item at currentPos in place and redraws all rows; an index out of
     * range throws.
     */
    public void updateFavStatus(int currentPos) {
        boolean currentStatus = mData.get(currentPos).isLike();
        mData.get(currentPos).setLike(!currentStatus);
        notifyDataSetChanged();
    }

    public interface OnFavClickListener {
        void onFav(int position, RelateSharing data);
    }

	/**
	 * An index out of range is printed and ignored, leaving the list unchanged.
	 */
	public void removeNoFavItem(int currentPos) {
		try {
			mData.remove(currentPos);
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static class ViewHolder {
		@Bind(R.id.shopping_item_iv)
		ImageView ivPic;
		@Bind(R.id.shopping_item_tv_title)
		TextView tvTitle;
		@Bind(R.id.shopping_item_tv_price)
		TextView tvPrice;
		@Bind(R.id.shopping_item_iv_fav_state)
		ImageView ivFavStats;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Null is ignored, but an empty list with isRefresh true still clears the data.
	 */
	public void refresh(boolean isRefresh, List<RelateSharing> newData) {
		if (newData != null) {
			if (isRefresh)
				mData.clear();

			mData.addAll(newData);

			notifyDataSetChanged();

		}
	}

}
