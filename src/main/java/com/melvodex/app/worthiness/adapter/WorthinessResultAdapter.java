/*
 * Adapts Worthiness search results to a RecyclerView laid out as one header row, one row per item,
 * then one footer row. getItemViewType and getItemCount fix that layout, and getContentViewHolder
 * builds a header or item holder. bindContentViewHolder shifts the adapter position by one to read
 * mData. refresh appends or replaces pages and notifies the adapter after mDelayTime, and
 * getLastId reads the tid of the last item. mData is the very list the caller passed in, so
 * getData and any outside change act on the same rows.
 */
package com.melvodex.app.worthiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.CommonUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.searchhighlight.SearchWorthinessHighLight;
import com.melvodex.app.ui.search.adapter.BaseSearchResultAdapter;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.holder.SearchInfoHolder;
import com.melvodex.app.worthiness.entity.Worthiness;

import java.util.List;

public class WorthinessResultAdapter extends BaseSearchResultAdapter
{
    private List<Worthiness>        mData;
    private LinearLayout.LayoutParams mLayoutPrams;

    public WorthinessResultAdapter(Context context, List<Worthiness> data)
    {
        super(context);
        mData = data;
        // Built once and shared by every row's image, so each bind reuses this one params object.
        mLayoutPrams = LayoutParamsUtil.createLinearLayoutParamsMoreDetail(mContext, 620, 400);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType)
    {
        // search info header
        if (viewType == TYPE_HEADER)
        {
            return new SearchInfoHolder(mInflater.inflate(R.layout.article_search_info_item, parent, false));
        }
        else
        {
            return new ContentItemHolder(mInflater.inflate(R.layout.case_list_item, parent, false));
        }

    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads)
    {
        ContentItemHolder viewHolder = (ContentItemHolder) holder;
        // Position 0 is the header, so adapter position p reads mData index p - 1; with three
        // items, positions 1 to 3 read indexes 0 to 2.
        final Worthiness item = mData.get(position - 1);
        viewHolder.tvAutor.setText(item.getAuthor());

        viewHolder.ivPic.setLayoutParams(mLayoutPrams);

        FrescoUtil.load(mContext,
                item.getFeature(),
                viewHolder.ivPic,
                FrescoUtil.PlaceHolderType.Article,
                true,
                UIDefineConstant.ROUND_IMAGE_RADIUS,
                R.color.white);

        viewHolder.ivAuthorPic.setHeaderUrl(item.getUserPic(), item.getUserRole());
        // Listeners are rebuilt on every bind and capture this bind's item and position, replacing
        // whatever a recycled row carried.
        viewHolder.setOnItemClick(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View view)
            {
                // The click is reported to the analytics agent before the app handles it.
                VdsAgent.onClick(this, view);
                // With no item listener set, a tap on the row does nothing beyond the analytics
                // report.
                if (mItemClickListener != null)
                {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });
        viewHolder.ivAuthorPic.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Both the avatar and the author name open the author's user center by author id.
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });
        viewHolder.tvAutor.setOnClickListener(new View.OnClickListener(){
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });
        
        viewHolder.numberView.setNumberLeft(item.getViews());
        viewHolder.numberView.setTvNumberRight(item.getSharings());

        SearchWorthinessHighLight highlight = item.getHighlight();
        // Title and description fall back separately: each uses its highlighted form only when
        // that highlight string is non-empty, otherwise the plain subject or summary; with no
        // highlight object both are plain.
        if (highlight != null)
        {
            if (TextUtils.isEmpty(highlight.getMessage()))
            {
                viewHolder.tvDesc.setText(item.getSummary());
            }
            else
            {
                // The highlight text is passed through CommonUtil.getSearchHighLight and then
                // parsed as HTML, so its markup shows as styled text.
                viewHolder.tvDesc.setText(Html.fromHtml(CommonUtil.getSearchHighLight(item.getHighlight().getMessage())));
            }
            if (TextUtils.isEmpty(highlight.getSubject()))
            {
                viewHolder.tvTitle.setText(item.getSubject());
            }
            else
            {
                viewHolder.tvTitle.setText(Html.fromHtml(CommonUtil.getSearchHighLight(item.getHighlight().getSubject())));
            }
        }
        else
        {
            viewHolder.tvDesc.setText(item.getSummary());
            viewHolder.tvTitle.setText(item.getSubject());
        }
    }

    @Override
    public int getItemCount()
    {
        // One header and one footer row are added only when there is data, so 3 items give 5 rows
        // and an empty list gives 0, with no header or footer.
        return mData.size() > 0 ? mData.size() + 2 : mData.size();
    }
    
    /**
     * Fixed texts handed to BaseSearchResultAdapter through this override and getNumUnitDesc.
     */
    @Override
    protected String getCategoryDes()
    {
        return "相关文章";
    }

    public List<Worthiness> getData()
    {
        return mData;
    }

    class ContentItemHolder extends AppBaseAdapter.BaseContentHolder
    {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_pic)
        SimpleDraweeView ivPic;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_userheader)
        UserHeaderView ivAuthorPic;
        @BindView(R.id.tv_autor_item)
        TextView tvAutor;
        @BindView(R.id.numberview)
        IndexNumberView numberView;

        public ContentItemHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOnItemClick(View.OnClickListener onItemClickListener)
        {
            itemView.setOnClickListener(onItemClickListener);
        }
    }

    @Override
    protected String getNumUnitDesc()
    {
        return "篇";
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position == 0)
        {
            return TYPE_HEADER;
        }
        // The last position is the footer: TYPE_LOADMORE while mCanLoadMore is set, TYPE_LIST_END
        // otherwise; with 3 items that is position 4.
        if (position == getItemCount() - 1)
        {
            if (mCanLoadMore)
            {
                return TYPE_LOADMORE;
            }
            else
            {
                return TYPE_LIST_END;
            }
        }

        return TYPE_CONTENT;
    }

    public void refresh(boolean refresh, List<Worthiness> list)
    {
        // A null page is ignored entirely, so mIsLoading is also left unchanged.
        if (list == null)
        {
            return;
        }

        // A refresh resets lastPosition to -1 and drops the old rows before the new page is
        // appended; otherwise the page goes after the existing items.
        if (refresh)
        {
            lastPosition = -1;
            mData.clear();
        }
        mData.addAll(list);

        mIsLoading = false;

        // The change notice is deferred by mDelayTime through HandlerUtil, while mData already
        // holds the new rows when this is posted.
        HandlerUtil.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                notifyDataSetChanged();
            }
        }, mDelayTime);
    }

    public String getLastId()
    {
        // Returns "0" when the list is null or empty, and otherwise the tid of the last loaded
        // item.
        if (mData == null || mData.size() == 0)
        {
            return "0";
        }
        return mData.get(mData.size() - 1).getTid();
    }
}
