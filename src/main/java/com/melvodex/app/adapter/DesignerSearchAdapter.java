/*
 * Feeds designer search results into a RecyclerView through AppBaseAdapter's header, content and
 * footer hooks. Each designer becomes a content row from designer_search_item showing a name, a
 * city line and, for type 0 designers, a tinted role tag. A click on a row passes the designer and
 * its position to mItemClickListener when one is set. A non-empty list is followed by one footer
 * row, typed as load-more or list-end from mCanLoadMore, and refresh replaces or appends data and
 * then notifies the RecyclerView.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.entity.Designer;

import java.util.List;

/**
 * 搜索设计师适配器
 */

public class DesignerSearchAdapter extends AppBaseAdapter {
    /**
     * Holds the caller's list object itself, not a copy, so refresh clears and fills that same
     * list.
     */
    private List<Designer> mData;
    /**
     * %s takes the designer's city; Html.fromHtml renders the font tag so only the label is grey.
     */
    private static final String SERVICE_FORMAT = "<font color='#B5B7BD'>服务于：</font>%s";
    public DesignerSearchAdapter(Context context, List<Designer> data) {
        super(context);
        this.mData = data;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int index) {

    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new ShopItemHolder(mInflater.inflate(R.layout.designer_search_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // position indexes mData directly, so it must be below mData.size(); the footer sits at
        // mData.size().
        Designer info = mData.get(position);
        ShopItemHolder itemHolder = (ShopItemHolder)holder;
        itemHolder.tvName.setText(info.getName());
        itemHolder.tvService.setText(Html.fromHtml(String.format(SERVICE_FORMAT, info.getCity())));
        // Each bind sets a new listener, replacing the one from the row's earlier use, and it
        // captures this bind's info and position.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(info, position);
                }
            }
        });

        // Reset to visible first because a recycled row may still be GONE from an earlier bind.
        itemHolder.tagContainer.setVisibility(View.VISIBLE);
        //用户标签设置
        if (info.getType() == 0) {
            int bgColor, icon;
            switch (info.getUserRole()) {
                case "1":
                    bgColor = R.color.user_type_own;
                    icon = R.drawable.user_tag;
                    break;
                case "2":
                    bgColor = R.color.user_type_expert;
                    icon = R.drawable.user_tag;
                    break;
                case "3":
                    bgColor = R.color.user_type_business;
                    icon = R.drawable.user_tag;
                    break;
                case "4": //黑标
                    bgColor = R.color.shop_type_black;
                    icon = R.drawable.shop_tag;
                    break;
                case "5":  //vip
                    bgColor = R.color.shop_type_vip;
                    icon = R.drawable.shop_tag;
                    break;
                // An unknown role hides the tag, yet bgColor and icon still get values so the two
                // calls after the switch have something to use.
                default:
                    itemHolder.tagContainer.setVisibility(View.GONE);
                    bgColor = R.color.user_type_own;
                    icon = R.drawable.user_tag;
                    break;
            }
            itemHolder.ivRoleTag.setImageResource(icon);
            itemHolder.ivRoleTag.setColorFilter(ContextCompat.getColor(mContext, bgColor));
        } else {
            itemHolder.tagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * true replaces the data and redraws everything; false appends to it.
     */
    public void refresh(boolean refreshData, List<Designer> data) {
        if (refreshData) {
            mData.clear();
        }
        // Taken before adding, so it is the old footer index: with 10 designers, last is 10. An
        // empty list gives -1, and then every row is new.
        int last = getItemCount() - 1;
        mData.addAll(data);
        mIsLoading = false;
        if (refreshData) {
            notifyDataSetChanged();
        } else {
            // Appending 5 to 10 designers inserts 5 rows at 10, where the old footer was.
            // Appending 5 to an empty list inserts 6 rows at 0, because the footer row appears
            // along with them.
            notifyItemRangeInserted(Math.max(last, 0), getItemCount() - 1 - last);
        }
    }
    /**
     * A loading row is returned while mCanLoadMore is set, and a list-end row otherwise.
     */
    @Override
    public int getItemViewType(int position) {
         // the last position is the footer
         if (position == getItemCount() - 1) {
             if (mCanLoadMore) {
                 return TYPE_LOADMORE;
             } else {
                 return TYPE_LIST_END;
             }
         }
         return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // The footer adds one row, but an empty list has no rows at all, not a lone footer.
        return mData.size() == 0 ? 0 :mData.size() + 1;
    }

    static class ShopItemHolder extends BaseContentHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_service)
        TextView tvService;
        @BindView(R.id.aiv_roletag)
        AppCompatImageView ivRoleTag;
        @BindView(R.id.fl_rolev_container)
        View tagContainer;
        public ShopItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
