/*
 * Shows special-subject topics as cover cards followed by one footer row. refresh replaces or
 * appends items and notifies the RecyclerView of exactly what changed. The footer's type is
 * load-more or list-end according to the inherited mCanLoadMore; item rows use each model's own
 * view type. Each card binds its cover, hides its description, and on click logs an analytics
 * event and passes the model and position to mItemClickListener.
 */
package com.melvodex.app.subject.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.SubjectContentItem;

import java.util.List;

public class SpecialSubjectIndexAdapter extends AppBaseAdapter {
    private List<SubjectContentItem> mData;

    public SpecialSubjectIndexAdapter(Context ctx, List<SubjectContentItem> list) {
        super(ctx);
        this.mData = list;
    }


    /**
     * A null list changes nothing, not even the loading flag; a true isRefresh resets lastPosition
     * and drops old items before appending.
     */
    public void refresh(boolean isRefresh, List<SubjectContentItem> data) {
        if (data == null) return;

        if (isRefresh) {
            lastPosition = -1;
            mData.clear();
        }

        // This is the old footer position, where the first new item lands. Example: 10 items give
        // 11 rows, so this is 10. An empty list gives -1: its rows, footer included, are all new.
        int imageSpanStartPos = getItemCount() - 1;

        mData.addAll(data);

        // The inherited loading flag is reset only once data has been added.
        mIsLoading = false;


        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            // Example: 10 old items plus 5 new gives a start of 10 and 16 - 1 - 10 = 5 rows
            // inserted; from empty, 5 new gives start 0 and 6 rows, footer included.
            notifyItemRangeInserted(Math.max(imageSpanStartPos, 0), getItemCount() - 1 - imageSpanStartPos);
        }

    }


    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.special_subject_index_item, parent, false);
        return new TopicItemHolder(v);
    }


    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> collection) {
        // The model is read before the type check, so this must only be called for item positions,
        // never the footer.
        final SubjectContentItem model = mData.get(position);
        if (holder instanceof TopicItemHolder) {
            setupRecommendTopic(((TopicItemHolder) holder), model, position);
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The footer is added only when there is data, so an empty list shows no rows at all.
        return mData.size() == 0 ? 0 : mData.size() + 1;
    }

    public List<SubjectContentItem> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // the last position is the footer
        if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_LIST_END;
            }
        } else {
            return mData.get(position).getViewType();
        }
    }


    //精彩推荐部分
    private void setupRecommendTopic(TopicItemHolder holder, final SubjectContentItem model, final int position) {
        // Cover width to height is about 2.08 to 1.
        holder.ivCover.setAspectRatio(2.0809247F);
        FrescoUtil.load(mContext, model.getCover(), holder.ivCover, FrescoUtil.PlaceHolderType.BgCover, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        holder.viewDescContainer.setVisibility(View.GONE);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Logs the click with the topic title as the event's value.
                UmengUtil.onEvent(mContext, "ydt_013_e001", "专题标题", model.getTitle());
                if (mItemClickListener != null) {
                    // Position is the one captured at bind time.
                    mItemClickListener.onItemClick(model, position);
                }
            }
        });
    }

    /**
     * Holder for a topic card; its fields are filled by binding to the item view.
     */
    static class TopicItemHolder extends BaseContentHolder {
        @BindView(R.id.iv_cover)
        SimpleDraweeView ivCover;
        @BindView(R.id.topic_title_tv)
        TextView tvTitle;
        @BindView(R.id.topic_subtitle_tv)
        TextView tvSubTitle;
        @BindView(R.id.item_root)
        View root;
        @BindView(R.id.ll_desc_container)
        View viewDescContainer;


        public TopicItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
