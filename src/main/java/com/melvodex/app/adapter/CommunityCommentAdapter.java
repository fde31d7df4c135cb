/*
 * Shows community comments in a RecyclerView, built on AppCommentAdapter. The base supplies the
 * inflater, the selection fields mSelPos and mSelFeedback, the load-more flag, the reply listener
 * and the long-press popup. bindContentViewHolder fills one comment row. It highlights either the
 * quoted reply or the body of the selected position. It routes taps and long presses to the reply
 * listener, the user center or the popup. getItemCount and getItemViewType add one footer row
 * while more can load, and refresh replaces or appends pages with matching change notifications.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.entity.CommentCommunity;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

/**
 * 社区评论页面的adapter
 */
public class CommunityCommentAdapter extends AppCommentAdapter {
    private List<CommentCommunity> mData;
    private boolean mIsCommunity = false; //为true时隐藏回复按钮
    public CommunityCommentAdapter(Context context, List<CommentCommunity> data) {
        super(context);
        this.mData = data;
    }

    /**
     * Read only in bindContentViewHolder, so it affects rows bound after the call; visible rows
     * keep their old state until rebound.
     */
    public void setCommunity(boolean isCommunity) {
        mIsCommunity = isCommunity;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(mInflater.inflate(R.layout.case_comment_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        final CommentCommunity item = mData.get(position);
        CommentHolder itemHold = (CommentHolder) holder;
        itemHold.ivHeader.setHeaderUrl(item.getUserPic(), item.getUserRole());
        itemHold.tvName.setText(item.getAuthor());
        // created holds seconds as text; e.g. "1500" becomes 1500000 ms. A null or non-numeric
        // value throws NumberFormatException here.
        long time = Long.parseLong(item.getCreated()) * 1000;
        itemHold.tvTime.setText(Global.dayToNow(time));
        // Null or empty quote author hides the quote line entirely, so rows without a reply take
        // no space for it.
        if (TextUtils.isEmpty(item.getQuoteAuthor())) {
            itemHold.tvFeedbackComment.setVisibility(View.GONE);
        } else {
            itemHold.tvFeedbackComment.setVisibility(View.VISIBLE);
            String feedback;
            // Only the selected row with the selection on its quote gets the second color on the
            // quoted message.
            if (position == mSelPos && mSelFeedback) {
                feedback = String.format("回复<font color='#ff8c1f'>%s: </font><font color='#aa826e'>%s</fotn>", item.getQuoteAuthor(), item.getQuoteMessage());
            }else {
                feedback = String.format("回复<font color='#ff8c1f'>%s: </font>%s", item.getQuoteAuthor(), item.getQuoteMessage());
            }
            itemHold.tvFeedbackComment.setText(Html.fromHtml(feedback));
        }

        // The body is highlighted only when its own text, not the quote, is selected. The else
        // branch resets the color, which a recycled holder would otherwise keep.
        if (position == mSelPos && !mSelFeedback) {
            itemHold.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.copy_selected_color));
        } else {
            itemHold.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.font_assist_color));
        }
        itemHold.tvContent.setText(item.getMessage());
        if (mIsCommunity) {
            itemHold.tvFeedBack.setVisibility(View.GONE);
        } else {
            itemHold.tvFeedBack.setVisibility(View.VISIBLE);
        }

        // Re-set on every bind so a recycled holder reports the current item's author and pid;
        // nothing happens while no listener is set.
        itemHold.tvFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFeedBackListener != null) {
                    mFeedBackListener.onFeedBack(item.getAuthor(),item.getPid());
                }
            }
        });
        itemHold.ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.usercenter(mContext, item.getAuthorid(),false); // 跳到用户空间主页
            }
        });
        itemHold.setFeedBackCommentClick(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Passes the quote's id, message and author with true, while the body's long press
                // passes the comment's own with false. mSelFeedback in this code tells the two
                // apart.
                mCommentPopDialog.show(v, item.getQuoteId(), item.getQuoteMessage(), item.getQuoteAuthor(), position, true,mReportType);
                return true;
            }
        });
        itemHold.setContentClick(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                mCommentPopDialog.show(v, item.getPid(), item.getMessage(),item.getAuthor(), position, false,mReportType);
                return true;
            }
        });
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {}

    /**
     * e.g. 10 comments with more to load gives 11, the last being the footer.
     */
    @Override
    public int getItemCount() {
        return mCanLoadMore ? mData.size() + 1 : mData.size();
    }

    /**
     * With 11 rows and loading on, position 10 is the footer; without loading, every row is
     * content.
     */
    @Override
    public int getItemViewType(int position) {
        // TYPE_LOADMORE: 加载更多的footer, TYPE_CONTENT: 普通评论
        return position == getItemCount() - 1 && mCanLoadMore ? TYPE_LOADMORE : TYPE_CONTENT;
    }

    public void refresh(boolean refresh,List<CommentCommunity> data) {
        if (data != null) {
            if (refresh) {
                // Resets the base class's lastPosition along with the list, so a fresh page starts
                // from a clean state.
                lastPosition = -1;
                mData.clear();
            }
            // Taken before addAll: the load-more row's place, where a further page goes, e.g. 10
            // comments plus footer give 10.
            int startPos = mData.size();
            mData.addAll(data);
            // Clears the inherited loading flag once a page arrives, whether it replaced or
            // extended the list.
            mIsLoading = false;
            if (refresh) {
                notifyDataSetChanged();
            }else {
                notifyItemRangeInserted(startPos, data.size());
                // After the last page the load-more row below the new comments is gone.
                if (!mCanLoadMore) {
                    // Once mCanLoadMore is false, getItemCount equals the list size, which is the
                    // old footer's index; e.g. 10 plus 5 comments removes row 15.
                    notifyItemRemoved(getItemCount());
                }
            }
        }
    }

    /**
     * Receives the author and pid of the comment whose reply button was tapped.
     */
    public interface OnFeedBackListener {
        public void onFeedBack(String author,String pid);
    }

    /**
     * Calls super before ButterKnife.bind so the base holder is set up first; the fields are then
     * filled by the generated binder.
     */
    static class CommentHolder extends AppBaseAdapter.BaseContentHolder {
        @Bind(R.id.iv_header_case_comment)
        UserHeaderView ivHeader;
        @Bind(R.id.tv_name_case_comment)
        TextView tvName;
        @Bind(R.id.tv_feedback_case_comment)
        TextView tvFeedBack;
        @Bind(R.id.tv_time_case_comment)
        TextView tvTime;
        @Bind(R.id.tv_content_case_comment)
        TextView tvContent;
        @Bind(R.id.tv_feedbackcontent_case_comment)
        TextView tvFeedbackComment;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Attaches to the body text only; long presses elsewhere in the row are not handled here.
         */
        public void setContentClick(View.OnLongClickListener listener) {
            tvContent.setOnLongClickListener(listener);
        }

        /**
         * Attaches to the quote line, which is hidden when the comment has no quoted author.
         */
        public void setFeedBackCommentClick(View.OnLongClickListener listener) {
            tvFeedbackComment.setOnLongClickListener(listener);
        }
    }
}
