/*
 * Shows a user's shared goods as RecyclerView rows: a header with article and image tabs at
 * position 0, a title row at 1, one row per RelateSharing from position 2, and a footer. Adapter
 * positions map to list indices by subtracting 2, both in bindContentViewHolder and in
 * changeFavStatus. Goods-row clicks go to the base item listener, favourite clicks go to
 * OnFavClickListener, and the header tabs open the article or photo screens for the id given at
 * construction. The caller owns the list, and refresh appends to it or replaces it.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.commodity.ui.activity.ShoppingGoodsDetailActivity;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.ShareBy;
import com.melvodex.app.ui.usercenter.UserArticlesActivity;
import com.melvodex.app.ui.usercenter.UserPhotoActivity;
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

public class BusinessSharingAdapter extends AppBaseAdapter {
    /**
     * View type of the title row at position 1; getContentViewHolder turns it into a
     * TitleItemHolder.
     */
    private static final int TYPE_LIST_TITLE = 0x5003;
    /**
     * Format for the recommender label: %s takes the escaped user name, and Html.fromHtml renders
     * the rest in grey.
     */
    private static final String WHO_USE = "%s <font color='#808080'>推荐</font>";
    private List<RelateSharing> mData;
    private OnFavClickListener mOnFavClickListener;
    /**
     * User id sent as the userid extra by both header tabs.
     */
    private String mId;

    public void setOnFavClickListener(OnFavClickListener mOnFavClickListener) {
        this.mOnFavClickListener = mOnFavClickListener;
    }

    public BusinessSharingAdapter(Context context, List<RelateSharing> data, String id) {
        super(context);
        mData = data;
        mId = id;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // The header row is created here too: TYPE_HEADER gives the tab layout, TYPE_LIST_TITLE
        // the title row, and every other type passed here the goods row.
        if(viewType == TYPE_HEADER){
            return new BusinessHeaderHolder(mInflater.inflate(R.layout.business_uc_tab, parent, false));
        }else if(viewType == TYPE_LIST_TITLE){
            return new TitleItemHolder(mInflater.inflate(R.layout.uc_content_title_item, parent, false));
        }else{
            return new SharingViewHolder(mInflater.inflate(R.layout.sharing_list_item, parent, false));
        }
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, final int adapterPosition, List<Object> payloads) {
        if(viewHolder instanceof TitleItemHolder){
            ((TitleItemHolder) viewHolder).tvTitle.setText(R.string.all_sharing);
        }else{
            // Goods rows start after the header and title, so adapter position 2 reads mData[0].
            // adapterPosition itself is kept for the favourite callback.
            final int position = adapterPosition - 2;
            SharingViewHolder holder = (SharingViewHolder) viewHolder;
            final RelateSharing shoppingGood = mData.get(position);
            holder.tvPrice.setText("\uFFE5"+shoppingGood.getPrice());
            holder.tvTitle.setText(shoppingGood.getTitle());
            FrescoUtil.load(mContext, shoppingGood.getImage(), holder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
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
            final ShareBy shareBy = shoppingGood.getShareBy();
            // Recycled rows need the share-by block hidden or shown again on each bind, depending
            // on whether this item has a ShareBy.
            if (shoppingGood.getShareBy() == null) {
                holder.containerShareBy.setVisibility(View.GONE);
            } else {
                holder.containerShareBy.setVisibility(View.VISIBLE);
                holder.ivUserHeader.setHeaderUrl(shareBy.getUserPic(), shareBy.getUserRole());
                // the user name is escaped so it is shown as plain text inside the HTML
                String userName = shareBy.getUserName();
                // A null name reaches String.format as null, which %s renders as the text "null".
                holder.tvUserName.setText(Html.fromHtml(String.format(WHO_USE,
                        userName == null ? null : TextUtils.htmlEncode(userName))));
                holder.containerShareBy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (shareBy == null) {
                            return;
                        }
                        Intent intent = new Intent(mContext, ShoppingGoodsDetailActivity.class);
                        intent.putExtra("id", shoppingGood.getSharingId());
                        intent.putExtra("wherefrom",3);
                        intent.putExtra("showusercase", true);
                        mContext.startActivity(intent);
                    }
                });
            }

            // The icon is set on every bind from isLike, so a full rebind after changeFavStatus
            // shows the new state.
            if(shoppingGood.isLike()){
                holder.ivFavStats.setImageResource(R.drawable.icon_shoppinglist_faved);
            }else{
                holder.ivFavStats.setImageResource(R.drawable.icon_shoppinglist_fav);
            }
            holder.viewFavContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mOnFavClickListener != null) {
                        // Reports the adapter position, not the list index; changeFavStatus
                        // expects this value and subtracts 2 itself.
                        mOnFavClickListener.onFav(adapterPosition, shoppingGood);
                    }
                }
            });
            // An empty or "0" count hides the label, so a goods row with no likes shows only the
            // icon.
            if (TextUtils.isEmpty(shoppingGood.getLikeCount()) || "0".equals(shoppingGood.getLikeCount())) {
                holder.tvFavCount.setVisibility(View.GONE);
            } else {
                holder.tvFavCount.setVisibility(View.VISIBLE);
                holder.tvFavCount.setText(shoppingGood.getLikeCount());
            }
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tab listeners are the header's only binding; both send the same userid, fav, isme
        // and type extras and differ only in the target screen and event label.
        BusinessHeaderHolder headerHolder = (BusinessHeaderHolder) holder;
        headerHolder.viewArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengUtil.onEvent(mContext, "ydt_011_e005", "网店用户按钮点击分布", "文章");
                Intent intent = new Intent(mContext, UserArticlesActivity.class);
                intent.putExtra("userid", mId);
                intent.putExtra("fav", false);
                intent.putExtra("isme", false);
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
            }
        });
        headerHolder.viewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengUtil.onEvent(mContext, "ydt_011_e005", "网店用户按钮点击分布", "图片");
                Intent intent = new Intent(mContext, UserPhotoActivity.class);
                intent.putExtra("userid", mId);
                intent.putExtra("fav", false);
                intent.putExtra("isme", false);
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With n items there are n + 3 rows: header, title, n goods rows and the footer. With
        // none, only the header remains, so 1. For example, 4 items give 7 rows, with the footer
        // at 6.
        int count = 0;
        if (mData.size() > 0) {
            count = mData.size() + 1 + 1;
        } else {
            count = mData.size();
        }
        return count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_HEADER;
        }else if(position == 1){
            return TYPE_LIST_TITLE;
        }
        // Checked after positions 0 and 1, so in an empty list, which has one row, position 0
        // stays the header.
        if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_LIST_END;
            }
        }
        return TYPE_CONTENT;
    }

    /**
     * Null or empty data returns before clearAll is applied, so old items stay. For example,
     * appending 3 items to 5 moves the count from 8 to 11, and notifies 3 rows inserted at 7.
     * Appending 3 to an empty list moves it from 1 to 6, and notifies 5 rows at 1.
     */
    public void refresh(boolean clearAll, List<RelateSharing> data) {
        if(data == null || data.isEmpty()){
            return;
        }
        if(clearAll){
            mData.clear();
        }
        // The old footer row, or 0 (the header) when the list was empty.
        int last = getItemCount() - 1;
        mData.addAll(data);
        if(clearAll){
            notifyDataSetChanged();
        }else{
            // New items go where the footer was; into an empty list, the title, items and footer
            // all follow the header.
            notifyItemRangeInserted(Math.max(last, 1), getItemCount() - 1 - last);
        }
    }

    public void changeFavStatus(int position){
        // position is an adapter position; position 5 toggles mData[3]. For example, a liked item
        // with count "5" becomes unliked with "4".
        int dataPos = position - 2;
        boolean isFav = mData.get(dataPos).isLike();
        mData.get(dataPos).setLike(!isFav);
        String likeCount = mData.get(dataPos).getLikeCount();
        try{
            // Non-numeric or null text makes parseInt throw. The flag above is already toggled,
            // but the count text stays as it was.
            int count = Integer.parseInt(likeCount);
            if(isFav){
                count--;
            }else{
                count++;
            }
            mData.get(dataPos).setLikeCount(""+count);
        }catch (Exception e){
        }

        // No payload is sent, so the whole row rebinds, redrawing both the icon and the count
        // label.
        notifyItemChanged(position);
    }

    public List<RelateSharing> getData(){
        return mData;
    }

    static class BusinessHeaderHolder extends BaseHeaderHolder {
        @BindView(R.id.ll_uc_article_tab)
        View viewArticle;
        @BindView(R.id.ll_uc_img_tab)
        View viewImage;

        public BusinessHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SharingViewHolder extends BaseContentHolder{
        @BindView(R.id.shopping_item_iv)
        SimpleDraweeView ivPic;
        @BindView(R.id.shopping_item_tv_title)
        TextView tvTitle;
        @BindView(R.id.shopping_item_tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_userheader)
        UserHeaderView ivUserHeader;
        @BindView(R.id.tv_autor_item)
        TextView tvUserName;
        @BindView(R.id.shareby_container)
        View containerShareBy;
        @BindView(R.id.sharing_item_iv_fav_state)
        ImageView ivFavStats;
        @BindView(R.id.ll_fav_container)
        View viewFavContainer;
        @BindView(R.id.tv_fav_count)
        TextView tvFavCount;

        public SharingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TitleItemHolder extends BaseContentHolder{
        @BindView(R.id.tv_title_name)
        TextView tvTitle;

        public TitleItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of the tapped row, which can be passed straight to
     * changeFavStatus.
     */
    public interface OnFavClickListener{
        void onFav(int position, RelateSharing relateSharing);
    }
}
