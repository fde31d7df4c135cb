/*
 * Lists shop search results below a sort header and above one footer row, which is either
 * load-more or list-end. Position 0 is the header, positions 1 to n map to mData[pos - 1], and the
 * last position is the footer. Header sort clicks store mOrder and pass it to mListener, and row
 * clicks go to mItemClickListener. refresh either replaces the data or appends a page and
 * announces the inserted range.
 */
package com.melvodex.app.ui.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.CommonUtil;
import com.melvodex.app.entity.SearchShop;
import com.melvodex.app.entity.searchhighlight.SearchShopHighLight;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.holder.SearchShopInfoHolder;

import java.util.List;

public class SearchShopResultAdapter extends BaseSearchResultAdapter {

    private List<SearchShop> mData;
    private OnFilterMenuClickListener mFilterMenuClickListener;
    /**
     * -1 means no header is shown while there are no results; any other value keeps the header
     * row.
     */
    private int mShopType = -1;

    public SearchShopResultAdapter(Context context, List<SearchShop> data) {
        super(context);
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // header info view type
        if (viewType == TYPE_HEADER) {
            return new SearchShopInfoHolder(mInflater.inflate(R.layout.shop_search_info_item, parent, false));
        }
        return new SearchShopHolder(mInflater.inflate(R.layout.search_shop_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int pos, List<Object> payloads) {
        // Offset by one because position 0 is the header.
        final SearchShop shop = mData.get(pos - 1);
        SearchShopHolder shopHolder = (SearchShopHolder) holder;
        // The description is hidden when the introduction is null or empty, but its text is still
        // assigned.
        if (TextUtils.isEmpty(shop.getIntroduction())) {
            shopHolder.tvShopDesc.setVisibility(View.GONE);
        } else {
            shopHolder.tvShopDesc.setVisibility(View.VISIBLE);
        }
        shopHolder.tvShopDesc.setText(shop.getIntroduction());
        SearchShopHighLight highlight = shop.getHighlight();
        // The highlighted name is used only when a highlight exists and its name is non-empty;
        // otherwise the plain name is shown.
        if (highlight != null) {
            if (TextUtils.isEmpty(highlight.getName())) {
                shopHolder.tvShopName.setText(shop.getName());
            } else {
                shopHolder.tvShopName.setText(Html.fromHtml(CommonUtil.getSearchHighLight(shop.getHighlight().getName())));
            }
        } else {
            shopHolder.tvShopName.setText(shop.getName());
        }
        shopHolder.mIvHeader.setHeaderUrl(shop.getAvatar(), shop.getUserRole());

        // Reports the adapter position, one more than the shop's index in mData.
        shopHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(shop, pos);
                }
            }
        });
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchShopInfoHolder infoHolder = (SearchShopInfoHolder) holder;
        // The selected order gets font_dark_second and the other label font_light_main; 0 is
        // default order, 1 is newest.
        infoHolder.tvOrderDefault.setTextColor(ContextCompat.getColor(mContext, mOrder == 0 ? R.color.font_dark_second : R.color.font_light_main));
        infoHolder.tvOrderNewest.setTextColor(ContextCompat.getColor(mContext, mOrder == 1 ? R.color.font_dark_second : R.color.font_light_main));
        infoHolder.viewFilterContainer.setVisibility(View.GONE);
        infoHolder.tvOrderDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // mOrder changes only when a listener is set, and the click does not rebind the
                // header, so label colours update on the next bind.
                if (mListener != null) {
                    mOrder = 0;
                    mListener.onSortClick(mOrder);
                }
            }
        });
        infoHolder.tvOrderNewest.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mOrder = 1;
                    mListener.onSortClick(mOrder);
                }
            }
        });
    }

    /**
     * Does not notify, so the row count changes only on the next layout or refresh.
     */
    public void setShopType(int shopType) {
        mShopType = shopType;
    }

    public void setOnFilterMenuClickListener(OnFilterMenuClickListener listener) {
        mFilterMenuClickListener = listener;
    }

    @Override
    protected String getNumUnitDesc() {
        return null;
    }

    @Override
    protected String getCategoryDes() {
        return null;
    }

    @Override
    public int getItemCount() {
        // Non-empty results add a header and a footer. For example, 3 shops give 5 rows. With no
        // shops the count is 0, or 1 (header only) when a shop type is set.
        int headerNumber = mShopType == -1 ? 0 : 1;
        return mData.size() == 0 ? headerNumber : mData.size() + 1 + 1;
    }

    /**
     * Returns the live list, so callers' changes affect the adapter directly.
     */
    public List<SearchShop> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before the footer test, so a header-only list of one row still reports a header.
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            // mCanLoadMore chooses which footer the last row shows.
            return mCanLoadMore ? TYPE_LOADMORE : TYPE_LIST_END;
        }
        return TYPE_CONTENT;
    }

    /**
     * A null list leaves everything unchanged; isRefresh also resets the inherited lastPosition to
     * -1.
     */
    public void refresh(boolean isRefresh, List<SearchShop> list) {
        if (list == null) {
            return;
        }
        if (isRefresh) {
            lastPosition = -1;
            mData.clear();
        }
        // This local shadows the inherited lastPosition field that is reset above. It holds the
        // footer position before appending: with 3 shops it is 4. With no shops it is -1, or 0
        // when a shop type keeps the header.
        int lastPosition = getItemCount() - 1;
        mData.addAll(list);
        // Clears the loading flag once a page has arrived.
        mIsLoading = false;
        // With 3 shops and 2 appended, the insert starts at 4 with a count of 2. With no shops and
        // no type, 2 appended give start 0 and count 4. With no shops and a type set, they give
        // start 1 and count 3.
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            // New shops go where the footer was; into an empty list the footer (and the header
            // when it was not shown) come with them.
            notifyItemRangeInserted(Math.max(lastPosition, mShopType == -1 ? 0 : 1), getItemCount() - 1 - lastPosition);
        }
    }

    static class SearchShopHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.iv_header)
        UserHeaderView mIvHeader;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_shop_desc)
        TextView tvShopDesc;
        @BindView(R.id.tv_typename)
        TextView tvTypeName;

        public SearchShopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Callback for a more-menu click, stored by setOnFilterMenuClickListener.
     */
    public interface OnFilterMenuClickListener {
        void onMoreMenuClick(View v);
    }
}
