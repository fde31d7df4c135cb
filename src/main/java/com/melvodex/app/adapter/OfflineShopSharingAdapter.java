/*
 * Feeds a staggered grid of offline shop sharings shown under a business header. Rows run header,
 * title, one row per OfflineShopSharing, then a footer whose type follows the inherited
 * mCanLoadMore flag; bindContentViewHolder maps a row back to its list entry by subtracting the
 * two leading rows. Header, title and footer rows are forced to span every column, so the adapter
 * must sit on a StaggeredGridLayoutManager or the layout-param casts fail. Tapping an item opens
 * its cover in PhotoSlideActivity, and the header's tabs open the article or photo screens for the
 * user id given at construction. refresh appends pages or replaces the list and sends matching
 * change notifications.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.melvodex.app.R;
import com.melvodex.app.entity.OfflineShopSharing;
import com.melvodex.app.entity.RelateSharing;
import com.melvodex.app.ui.photose.PhotoSlideActivity;
import com.melvodex.app.ui.usercenter.UserArticlesActivity;
import com.melvodex.app.ui.usercenter.UserPhotoActivity;
import com.melvodex.app.util.GlideUtil;
import com.melvodex.app.util.UmengUtil;

import java.util.List;

public class OfflineShopSharingAdapter extends AppBaseAdapter {

    private List<OfflineShopSharing> mData;
    private static final int TYPE_LIST_TITLE = 20483;
    private RequestManager mReqManager;
    private static final String WHO_USE = "%s <font color='#808080'>推荐</font>";
    private OnFavClickListener mOnFavClickListener;
    /**
     * User id handed to both header tab screens as the "userid" extra.
     */
    private String mId;

    public void setOnFavClickListener(OnFavClickListener listener) {
        this.mOnFavClickListener = listener;
    }

    /**
     * The list is kept by reference, not copied, so refresh and getData work on the caller's own
     * list.
     */
    public OfflineShopSharingAdapter(Context context, RequestManager rm,
            List<OfflineShopSharing> relateSharings, String id) {
        super(context);
        this.mData = relateSharings;
        mReqManager = rm;
        this.mId = id;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent,
            int viewType) {
        // Type 9 builds the business header, TYPE_LIST_TITLE the title row, and every other type
        // an item row; bindHeaderViewHolder casts its holder back to BusinessHeaderHolder.
        return viewType == 9 ? new BusinessHeaderHolder(mInflater
                .inflate(R.layout.business_uc_tab, parent, false))
                : viewType == TYPE_LIST_TITLE ? new TitleItemHolder(
                        mInflater.inflate(R.layout.uc_offline_title_item, parent,
                                false))
                        : new SharingViewHolder(mInflater.inflate(
                                R.layout.offlinesharing_list_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof TitleItemHolder) {
            // Casting the layout params needs a StaggeredGridLayoutManager; the title row spans
            // all columns.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                    .getLayoutParams();
            layoutParams.setFullSpan(true);
            ((TitleItemHolder) holder).tvTitle
            .setText(R.string.all_sharing);

        } else {

            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                    .getLayoutParams();
            // Item rows take a single column of the grid.
            layoutParams.setFullSpan(false);

            // The header and title take rows 0 and 1, so row 2 reads mData[0] and row 6 reads
            // mData[4].
            final int position = pos - 2;
            SharingViewHolder itemHolder = (SharingViewHolder) holder;
            final OfflineShopSharing shoppingGood = mData.get(position);
            itemHolder.tvPrice.setText(shoppingGood.getPrice());
            itemHolder.tvTitle.setText(shoppingGood.getTitle());
            GlideUtil.loadSharing(mReqManager, shoppingGood.getCover(),
                    itemHolder.ivPic, true);
            // The favourite icon is always hidden here, so no favourite state is shown for these
            // items.
            itemHolder.ivFavStats.setVisibility(View.GONE);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The captured item supplies the cover URL; width and height are both sent as
                    // 0.
                    Intent it = new Intent(mContext, PhotoSlideActivity.class);
                    it.putExtra("image", shoppingGood.getCover());
                    it.putExtra("w", 0);
                    it.putExtra("h", 0);
                    mContext.startActivity(it);

                }
            });
        }

    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder,
            int position) {
        // The header spans all columns, like the title and footer rows.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                .getLayoutParams();
        layoutParams.setFullSpan(true);

        BusinessHeaderHolder itemHolder = (BusinessHeaderHolder) holder;

        // The article tab logs an analytics event, then opens the user's articles with "offline"
        // set true; the image tab below logs its own event and sends the same extras except
        // "offline".
        itemHolder.viewArticle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengUtil.onEvent(mContext, "ydt_011_e005", "网店用户按钮点击分布",
                        "文章");
                Intent it = new Intent(mContext, UserArticlesActivity.class);
                it.putExtra("userid", mId);
                it.putExtra("fav", false);
                it.putExtra("isme", false);

                it.putExtra("type", 2);

                it.putExtra("offline", true);
                mContext.startActivity(it);

            }
        });

        itemHolder.viewImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UmengUtil.onEvent(mContext, "ydt_011_e005", "网店用户按钮点击分布",
                        "图片");
                Intent it = new Intent(mContext, UserPhotoActivity.class);
                it.putExtra("userid", mId);
                it.putExtra("fav", false);
                it.putExtra("isme", false);
                it.putExtra("type", 2);
                mContext.startActivity(it);

            }
        });
    }

    static class SharingViewHolder extends BaseContentHolder {
        @Bind(R.id.shopping_item_iv)
        ImageView ivPic;
        @Bind(R.id.shopping_item_tv_title)
        TextView tvTitle;
        @Bind(R.id.shopping_item_tv_price)
        TextView tvPrice;
        @Bind(R.id.shopping_item_iv_fav_state)
        ImageView ivFavStats;

        public SharingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnFavClickListener {
        void onFav(int position, RelateSharing item);
    }

    static class BusinessHeaderHolder extends BaseHeaderHolder {

        @Bind(R.id.ll_uc_img_tab)
        View viewImage;

        @Bind(R.id.ll_uc_article_tab)
        View viewArticle;

        public BusinessHeaderHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    static class TitleItemHolder extends BaseContentHolder {

        @Bind(R.id.tv_title_name)
        TextView tvTitle;

        public TitleItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer rows span every column before the base class binds them; onBindLoadMoreHolder below
     * does the same.
     */
    @Override
    protected void onBindEndHolder(RecyclerView.ViewHolder holder) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                .getLayoutParams();
        layoutParams.setFullSpan(true);
        super.onBindEndHolder(holder);
    }

    @Override
    protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                .getLayoutParams();
        layoutParams.setFullSpan(true);

        super.onBindLoadMoreHolder(holder);
    }

    @Override
    public int getItemCount() {
        // Header, title and footer add three rows when there is data; an empty list shows only the
        // header. Example: 5 items give 8 rows, none give 1.
        return mData.size() > 0 ? mData.size() + 1 + 1 + 1 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order, so with an empty list row 0 is the header even though it is also
        // the last row. For 5 items: 0 header, 1 title, 2 to 6 items, 7 footer of type 1 while
        // mCanLoadMore holds and 4 otherwise.
        return position == 0 ? 9
                : position == 1 ? TYPE_LIST_TITLE
                        : position == getItemCount() - 1 ? mCanLoadMore ? 1
                                : 4 : 0;
    }

    /**
     * A null or empty page changes nothing, not even on refresh, so old items stay. Appending 2
     * items to 3 gives last 5 and inserts 2 rows at 5 (8 - 1 - 5); into an empty list last is 0,
     * so 4 rows go in at 1: title, 2 items, footer.
     */
    public void refresh(boolean isRefresh, List<OfflineShopSharing> newData) {
        if (newData != null && !newData.isEmpty()) {
            if (isRefresh)
                mData.clear();

            // The old footer row, or 0 (the header) when the list was empty.
            int last = getItemCount() - 1;
            mData.addAll(newData);

            // New items go where the footer was; into an empty list, the title, items and footer
            // all follow the header.
            if (isRefresh)
                notifyDataSetChanged();
            else
                notifyItemRangeInserted(Math.max(last, 1), getItemCount() - 1 - last);
        }
    }

    /**
     * Returns the live list; edits made through it send no change notification.
     */
    public List<OfflineShopSharing> getData() {
        return mData;
    }
}
