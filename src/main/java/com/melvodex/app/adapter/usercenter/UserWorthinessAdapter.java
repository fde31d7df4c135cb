/*
 * Lists a user's Worthiness entries in a RecyclerView with the same user_case_item row as the case
 * list, plus one trailing row after the data. Each row shows the subject and the feature image.
 * Its view and reply counters are hidden when their value equals the string "0". refresh edits
 * mData and redraws immediately. Row clicks go to mItemClickListener with the item and its
 * bind-time position.
 */
package com.melvodex.app.adapter.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.worthiness.entity.Worthiness;
import com.melvodex.app.common.util.GlideUtil;

import java.util.List;

/**
 * 用户中心值得读列表适配器
 */
public class UserWorthinessAdapter extends AppBaseAdapter {

    /**
     * Stored as passed in and not copied.
     */
    private List<Worthiness> mData;

    public UserWorthinessAdapter(Context context, List<Worthiness> data) {
        super(context);
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new UserCaseItemHolder(mInflater.inflate(R.layout.user_case_item, parent, false));
    }

    /**
     * payloads is ignored, so each bind rewrites the full row.
     */
    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        final Worthiness item = mData.get(position);
        final UserCaseItemHolder caseItemHolder = (UserCaseItemHolder) holder;

        // equals matches only the String "0"; any other value, including null, shows the counter.
        // Both branches set visibility, so a recycled holder that was hidden for an earlier row is
        // shown again.
        if ("0".equals(item.getViews())) {
            caseItemHolder.layoutView.setVisibility(View.GONE);
        } else {
            caseItemHolder.layoutView.setVisibility(View.VISIBLE);
            // Concatenating with "" turns whatever getViews returns into a String for setText.
            caseItemHolder.tvViews.setText("" + item.getViews());
        }

        // The comment counter is driven by getReplies.
        if ("0".equals(item.getReplies())) {
            caseItemHolder.layoutComment.setVisibility(View.GONE);
        } else {
            caseItemHolder.layoutComment.setVisibility(View.VISIBLE);
            caseItemHolder.tvComment.setText("" + item.getReplies());
        }

        caseItemHolder.tvTitle.setText(item.getSubject());
        GlideUtil.load(mContext, item.getFeature(), caseItemHolder.imageView, true);

        caseItemHolder.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项为底部加载视图
        if (position == getItemCount() - 1) {
            // With 2 items the count is 3, so position 2 gets 1 while mCanLoadMore is set and 5
            // otherwise.
            return mCanLoadMore ? 1 : 5;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // Empty data gives 0 rows and no trailing row.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    /**
     * Null data is ignored. With isrefresh true the list is cleared before appending; with false
     * the new items follow the existing ones.
     */
    public void refresh(boolean isrefresh, List<Worthiness> data) {
        if (data != null) {
            if (isrefresh) {
                mData.clear();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for user_case_item. ButterKnife.bind fills its fields in the constructor.
     */
    static class UserCaseItemHolder extends BaseContentHolder {

        @Bind(R.id.user_case_iv_item)
        ImageView imageView;

        @Bind(R.id.user_case_tv_title_item)
        TextView tvTitle;

        @Bind(R.id.tv_views_item)
        TextView tvViews;

        @Bind(R.id.tv_comments_item)
        TextView tvComment;

        @Bind(R.id.layout_view)
        View layoutView;

        @Bind(R.id.layout_comment_community)
        View layoutComment;

        public UserCaseItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Puts the listener on the whole row view; bindContentViewHolder calls this on every bind,
         * replacing the previous listener.
         */
        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

}
