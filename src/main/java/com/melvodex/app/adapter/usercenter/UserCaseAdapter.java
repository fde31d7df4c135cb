/*
 * Lists a user's CaseEntity items in a RecyclerView, with one trailing row after the data whose
 * view type depends on mCanLoadMore. bindContentViewHolder fills each row and hides the view and
 * comment counters when their text is exactly "0". Row clicks go to mItemClickListener, when it is
 * set, together with the item and its position. refresh clears or appends and redraws at once, on
 * the calling thread.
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
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.common.util.GlideUtil;

import java.util.List;

/**
 * 用户中心案例列表适配器
 */
public class UserCaseAdapter extends AppBaseAdapter {

    /**
     * Kept as passed in and not copied, so refresh edits the caller's list.
     */
    private List<CaseEntity> mData;

    public UserCaseAdapter(Context context, List<CaseEntity> data) {
        super(context);
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new UserCaseItemHolder(mInflater.inflate(R.layout.user_case_item, parent, false));
    }

    /**
     * payloads is ignored, so every bind redraws the whole row.
     */
    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        final CaseEntity item = mData.get(position);
        UserCaseItemHolder caseItemHolder = (UserCaseItemHolder) holder;

        final String views = item.getViews();
        // Only the exact string "0" hides the counter; "12" or a null count shows it. Both
        // branches set visibility because a recycled holder may still be GONE from an earlier row.
        if ("0".equals(views)) {
            caseItemHolder.layoutView.setVisibility(View.GONE);
        } else {
            caseItemHolder.layoutView.setVisibility(View.VISIBLE);
            caseItemHolder.tvViews.setText(views);
        }

        final String comments = item.getCommentNum();
        if ("0".equals(comments)) {
            caseItemHolder.layoutComment.setVisibility(View.GONE);
        } else {
            caseItemHolder.layoutComment.setVisibility(View.VISIBLE);
            caseItemHolder.tvComment.setText(comments);
        }

        caseItemHolder.tvTitle.setText(item.getTitle());
        GlideUtil.load(mContext, item.getImage(), caseItemHolder.imageView, true);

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
            // With 5 items the count is 6, so position 5 gets 1 while mCanLoadMore is set and 5
            // otherwise.
            return mCanLoadMore ? 1 : 5;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rows and no trailing row; otherwise one extra row follows the
        // data.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }


    /**
     * Null data leaves the list unchanged. With isrefresh true the contents are replaced; with
     * false the new page is appended. notifyDataSetChanged then redraws every row, not only the
     * added ones.
     */
    public void refresh(boolean isrefresh, List<CaseEntity> data) {
        if (data != null) {
            if (isrefresh) {
                mData.clear();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Row holder for user_case_item. ButterKnife.bind in the constructor fills its fields.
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
         * Puts the listener on the whole row view, replacing any earlier one.
         */
        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

}
