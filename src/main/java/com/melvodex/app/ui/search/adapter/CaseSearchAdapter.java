/*
 * Search results for cases, shown in a list with the shared search header at row 0, one row per
 * CaseEntity, and a final footer row. The footer reads as load-more or list-end depending on
 * mCanLoadMore. refresh either replaces the data or appends a page and sends the matching change
 * notification. Titles and summaries use the search-highlight markup when the entity carries it
 * and fall back to plain text when it does not.
 */
package com.melvodex.app.ui.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.CommonUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.searchhighlight.SearchCaseHighLight;
import com.melvodex.app.view.holder.CommonListItemHolder;
import com.melvodex.app.view.holder.SearchInfoHolder;
import com.melvodex.app.ydtcase.entity.CaseEntity;

import java.util.List;

public class CaseSearchAdapter extends BaseSearchResultAdapter {

    /**
     * The caller's list is kept by reference, so refresh clears and fills that same list, and
     * getData returns it.
     */
    private List<CaseEntity> mData;

    private LinearLayout.LayoutParams mLayoutPrams;

    public CaseSearchAdapter(Context context, @NonNull List<CaseEntity> data) {
        super(context);
        this.mData = data;
        // One params object is built once and shared by every item image, so all case images get
        // the same size.
        mLayoutPrams = LayoutParamsUtil.createLinearLayoutParamsMoreDetail(mContext, 620, 400);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // TYPE_HEADER: search info header
        if (viewType == TYPE_HEADER) {
            return new SearchInfoHolder(
                    mInflater.inflate(R.layout.article_search_info_item,
                            parent,
                            false));
        } else {
            // Any view type other than the header gets a case row, so the footer must be created
            // elsewhere, before this method is reached.
            return new CommonListItemHolder(mInflater.inflate(R.layout.case_list_item, parent, false));
        }
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder commonHolder1, int position, List<Object> payloads) {
        CommonListItemHolder commonHolder = (CommonListItemHolder) commonHolder1;
        // Row 0 is the header, so adapter position p maps to data index p - 1. For example, row 3
        // shows mData.get(2).
        final int i = position - 1;
        final CaseEntity item = mData.get(i);
        commonHolder.tvAutor.setText(item.getUserName());

        commonHolder.ivPic.setLayoutParams(mLayoutPrams);
        // Loads the case image with rounded corners and a white fill, using the article
        // placeholder.
        FrescoUtil.load(mContext,
                item.getImage(),
                commonHolder.ivPic,
                FrescoUtil.PlaceHolderType.Article,
                true,
                UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        commonHolder.ivAuthorPic.setHeaderUrl(item.getUserPic(), item.getUserRole());
        // Prefetches the header image into the disk cache; it is not shown in this row.
        FrescoUtil.downloadDiskCaches(mContext, item.getHeaderImage());

        // The avatar and the author name log the same analytics event and open the same user
        // centre, so any change must be made to both listeners.
        commonHolder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengUtil.onEvent(mContext, "ydt_006_e001", "按钮点击分布", "点击用户头像");
                IntentUtils.usercenter(mContext, item.getUserId(), false);
            }
        });
        commonHolder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengUtil.onEvent(mContext, "ydt_006_e001", "按钮点击分布", "点击用户头像");
                IntentUtils.usercenter(mContext, item.getUserId(), false);
            }
        });

        SearchCaseHighLight highlight = item.getHighlight();
        // The summary and the title fall back separately. A highlight with only a title still
        // shows the plain summary.
        if (highlight != null) {
            if (TextUtils.isEmpty(highlight.getContent())) {
                commonHolder.tvDesc.setText(item.getSummary());
            } else {
                // CommonUtil turns the raw highlight string into HTML, and Html.fromHtml renders
                // it as styled text.
                commonHolder.tvDesc.setText(Html.fromHtml(CommonUtil.getSearchHighLight(item.getHighlight().getContent())));
            }
            if (TextUtils.isEmpty(highlight.getTitle())) {
                commonHolder.tvTitle.setText(item.getTitle());
            } else {
                commonHolder.tvTitle.setText(Html.fromHtml(CommonUtil.getSearchHighLight(item.getHighlight().getTitle())));
            }

        } else {
            commonHolder.tvDesc.setText(item.getSummary());
            commonHolder.tvTitle.setText(item.getTitle());
        }
        commonHolder.numberView.setNumberLeft(item.getViews());
        commonHolder.numberView.setTvNumberRight(item.getSharingNum());
        commonHolder.setOnItemClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    // Passes the data index i, not the adapter position.
                    mItemClickListener.onItemClick(item, i);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // header and footer are added only when there is data
        return mData.size() > 0 ? mData.size() + 1 + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return mCanLoadMore ? TYPE_LOADMORE : TYPE_LIST_END;
        } else {
            return TYPE_CONTENT;
        }
    }

    public List<CaseEntity> getData() {
        return mData;
    }

    public void refresh(boolean isRefresh, List<CaseEntity> data) {

        // A null page is ignored and leaves mIsLoading unchanged.
        if (data == null) {
            return;
        }

        if (isRefresh) {
            // A full refresh resets lastPosition and drops the old rows before the new ones are
            // added.
            lastPosition = -1;
            mData.clear();
        }
        // Taken before addAll, so it is the old footer row. For example, 5 cases give 7 rows, so
        // new rows start at 6. An empty list gives -1, and then every row, header and footer too,
        // is new.
        final int itemCount = getItemCount() - 1;
        mData.addAll(data);
        mIsLoading = false;
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            // For example, 5 old cases plus 3 new ones give itemCount 6 and 10 rows in total, so 3
            // rows are inserted at 6 and the footer moves to row 9.
            notifyItemRangeInserted(Math.max(itemCount, 0), getItemCount() - 1 - itemCount);
        }
    }

    public String getLastId() {
        // Returns "0" when there is no data. Otherwise it returns the group id of the last case
        // loaded.
        String lastId = "0";
        if (mData != null && mData.size() != 0) {
            int index = mData.size() - 1;
            lastId = mData.get(index).getGroupId();
        }
        return lastId;
    }

    @Override
    protected String getCategoryDes() {
        // Fixed category label shown in the header.
        return "相关文章";
    }

    @Override
    protected String getNumUnitDesc() {
        // Unit suffix appended to the result count in the header.
        return "篇";
    }
}
