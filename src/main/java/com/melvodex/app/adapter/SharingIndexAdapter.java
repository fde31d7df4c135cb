/*
 * Shows a list of shared goods in a RecyclerView, with one row per RelateSharing plus a trailing
 * footer row. bindContentViewHolder fills each row's picture, title, price, optional sharer line
 * and like icon, and wires three taps: the row goes to the inherited item-click listener, the
 * sharer area opens the goods detail screen, and the like icon goes to OnFavClickListener. The
 * caller then flips the like state with changeFavStatus, which rebinds that row. The constructor
 * keeps the caller's list by reference, and refresh replaces or extends that same list.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

public class SharingIndexAdapter extends AppBaseAdapter {
    private List<RelateSharing> mData;
    /**
     * Format for the sharer line: the user name followed by a grey suffix, passed through
     * Html.fromHtml so the font tag renders as colour.
     */
    private static final String WHO_USE = "%s <font color='#808080'>晒过</font>";

    private OnFavClickListener mOnFavClickListener;

    public void setOnFavClickListener(OnFavClickListener onFavClickListener) {
        mOnFavClickListener = onFavClickListener;
    }

    /**
     * Receives taps on a row's like icon with the adapter position and the item; the adapter does
     * not change the like state itself.
     */
    public interface OnFavClickListener {

        void onFav(int position, RelateSharing sharing);
    }

    public SharingIndexAdapter(Context context, List<RelateSharing> data) {
        super(context);
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new SharingViewHolder(mInflater.inflate(R.layout.sharing_list_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        SharingViewHolder sHolder = (SharingViewHolder) holder;
        final RelateSharing shoppingGood = mData.get(position);
        sHolder.tvPrice.setText("￥" + shoppingGood.getPrice());
        sHolder.tvTitle.setText(shoppingGood.getTitle());
        FrescoUtil.load(mContext, shoppingGood.getImage(), sHolder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        sHolder.itemView.setOnClickListener(new View.OnClickListener() {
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
        // Rows are recycled, so the sharer block is hidden explicitly when there is no sharer;
        // otherwise a previous item's sharer would stay visible.
        if (shoppingGood.getShareBy() == null) {
            sHolder.containerShareBy.setVisibility(View.GONE);
        } else {
            sHolder.containerShareBy.setVisibility(View.VISIBLE);
            sHolder.ivUserHeader.setHeaderUrl(shareBy.getUserPic(), shareBy.getUserRole());
            sHolder.tvUserName.setText(Html.fromHtml(String.format(WHO_USE, shareBy.getUserName())));
            sHolder.containerShareBy.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (shareBy == null) {
                        return;
                    }
                    UmengUtil.onEvent(mContext, "ydt_012_e001", "荐货页点击分布情况", "头像");
                    Intent intent = new Intent(mContext, ShoppingGoodsDetailActivity.class);
                    // Passes the sharing id, a wherefrom value of 3 and showusercase set to true
                    // to the detail screen.
                    intent.putExtra("id", shoppingGood.getSharingId());
                    intent.putExtra("wherefrom", 3);
                    intent.putExtra("showusercase", true);
                    mContext.startActivity(intent);
                }
            });
        }
        // Both branches set an image, so a recycled row never keeps the previous item's like icon.
        if (shoppingGood.isLike()) {
            sHolder.ivFavStats.setImageResource(R.drawable.icon_shoppinglist_faved);
        } else {
            sHolder.ivFavStats.setImageResource(R.drawable.icon_shoppinglist_fav);
        }

        sHolder.ivFavStats.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnFavClickListener != null) {
                    mOnFavClickListener.onFav(position, shoppingGood);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A non-empty list gets one extra row for the footer: 10 items give 11 rows, while an
        // empty list gives 0 rows and no footer.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items the count is 11, so position 10 is the footer; for an empty list the test
        // compares against -1, which no position matches.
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

    public void refresh(boolean isClear, List<RelateSharing> data) {
        // A null or empty batch returns early, so the current items stay even when isClear is
        // true.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (isClear) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Flips the liked flag of the item at a content position and asks for that row to be rebound,
     * which swaps the icon in bindContentViewHolder. The position must be below the list size.
     */
    public void changeFavStatus(int position) {
        boolean isLike = mData.get(position).isLike();
        mData.get(position).setLike(!isLike);
        notifyItemChanged(position);
    }

    static class SharingViewHolder extends BaseContentHolder {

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

        public SharingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the live backing list, not a copy; changes made through it reach the screen only
     * after a notify call.
     */
    public List<RelateSharing> getData() {
        return mData;
    }
}
