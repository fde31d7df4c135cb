/*
 * Shows Worthiness entries as cards in a RecyclerView, with one extra row after the data whose
 * view type depends on mCanLoadMore. getItemCount and getItemViewType together reserve that row,
 * and bindContentViewHolder fills positions 0 through size minus one from mData. refresh changes
 * mData only inside a handler post delayed by mDelayTime. Until that post runs, getData and
 * getLastId still see the old list.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.entity.Worthiness;
import com.melvodex.app.util.GlideUtil;
import com.melvodex.app.util.HandlerUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.LayoutParamsUtil;
import com.melvodex.app.view.IndexNumberView;
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

/**
 * 值得读单列表适配器
 */
public class WorthinessSingleListAdapter extends AppBaseAdapter {

    /**
     * Stored as passed in and not copied, so the caller's list and this adapter change together.
     */
    private List<Worthiness> mData;
    /**
     * Built once in the constructor from 620 and 400, then set on every bound ivPic, so all images
     * share this one LayoutParams instance.
     */
    private LinearLayout.LayoutParams mLayoutPrams;

    public WorthinessSingleListAdapter(Context context, List<Worthiness> data) {
        super(context);
        this.mData = data;
        mLayoutPrams = LayoutParamsUtil.createLinearLayoutParamsMoreDetail(mContext, 620, 400);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new ContentItemHolder(mInflater.inflate(R.layout.case_list_item, parent, false));
    }

    /**
     * Listeners are reassigned on every bind because holders are recycled. Each callback captures
     * this bind's item and position.
     */
    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentItemHolder itemHolder = (ContentItemHolder) holder;
        final Worthiness item = mData.get(position);
        itemHolder.tvTitle.setText(item.getSubject());
        itemHolder.tvAutor.setText(item.getAuthor());
        itemHolder.ivPic.setLayoutParams(mLayoutPrams);
        GlideUtil.loadListPic(mContext, item.getFeature(), itemHolder.ivPic, true, true);
        itemHolder.ivAuthorPic.setHeaderUrl(item.getUserPic(),item.getUserRole());
        // 图片预加载
        GlideUtil.downloadDetailHeaderPic(mContext,item.getHeaderImage(),item.getFeature());
        itemHolder.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // position is the value captured at bind time; it is not looked up again when
                    // the row is clicked.
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });
        // 点击作者头像
        itemHolder.ivAuthorPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });
        // 作者姓名
        itemHolder.tvAutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.usercenter(mContext, item.getAuthorId(), false);
            }
        });
        itemHolder.numberView.setNumberLeft(item.getViews());
        itemHolder.numberView.setTvNumberRight(item.getSharings());
        itemHolder.tvDesc.setText(item.getSummary());
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // One slot past the data holds the trailing row. With 10 items the count is 11, but an
        // empty list yields 0, so no trailing row appears.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项为底部加载视图
        if (position == getItemCount() - 1) {
            // With 3 items the count is 4, so position 3 gets type 1 while mCanLoadMore is set and
            // 4 otherwise.
            return mCanLoadMore ? 1 : 4;
        } else {
            return 0;
        }
    }

    /**
     * When data is null nothing is posted, so mData and mIsLoading keep their values. Otherwise
     * the clear, the append and the redraw all run together after mDelayTime, which keeps the list
     * and the RecyclerView notification in step.
     */
    public void refresh(final boolean isrefresh, final List<Worthiness> data) {
        if (data != null) {
            // 延迟一段时间刷新UI
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isrefresh) {
                        // With isrefresh true the new data replaces the list; with false it is
                        // appended after the existing items.
                        mData.clear();
                    }
                    mData.addAll(data);
                    // Reset together with the delayed redraw.
                    mIsLoading = false;
                    notifyDataSetChanged();
                }
            }, mDelayTime);
        }
    }

    public List<Worthiness> getData() {
        return mData;
    }

    /**
     * Returns "0" for a null or empty list and otherwise the tid of the last loaded item. Before a
     * delayed refresh runs, it still reports the previous last item.
     */
    public String getLastId() {
        return mData == null || mData.size() == 0 ? "0" : mData.get(mData.size() - 1).getTid();
    }

    /**
     * Holder for case_list_item. ButterKnife.bind in the constructor fills the annotated fields,
     * so they are usable as soon as the holder is built.
     */
    static class ContentItemHolder extends BaseContentHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.iv_userheader)
        UserHeaderView ivAuthorPic;
        @Bind(R.id.tv_autor_item)
        TextView tvAutor;
        @Bind(R.id.numberview)
        IndexNumberView numberView;

        public ContentItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Puts the listener on the whole row view, replacing any earlier one.
         */
        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

}
