/*
 * Shows case comments in a RecyclerView, with one footer row after the data that reads as
 * load-more or end-of-list depending on mCanLoadMore. Each data row becomes either a full comment
 * row or a category title row, based on the item's own getType value. Tapping a comment's content
 * opens a pop dialog, and which dialog depends on whether the logged-in user wrote that comment.
 * refresh either replaces the list or appends a page to it. Feedback and delete actions are passed
 * to listeners held by BaseCopyAdapter, and resetZanStatus flips a comment's zan state in place.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.BaseCopyAdapter;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.view.holder.CommentNumItemHolder;
import com.melvodex.app.view.holder.ListCommentItemHolder;
import com.melvodex.app.widget.CommentPopDialog;

import java.util.List;

/**
 * Keeps no row list of its own: mData is the caller's list and is changed in place by refresh, so
 * the caller sees every change.
 */
public class CaseCommentAdapter extends BaseCopyAdapter  {

    public static final int TYPE_COMMENT = 11110;
    public static final int TYPE_CATEGORY = 11112;
    public static final int TYPE_EMPTY = 11113;
    protected CommentPopDialog mCommentPopDialogTwo;
    protected CommentPopDialog mCommentPopDialogThree;
    private List<CommentCase> mData;

    public CaseCommentAdapter(Context context, List<CommentCase> list) {
        super(context);
        mData = list;
        // Both dialogs register this adapter as their dismiss listener, so their dismissal comes
        // back here just as it does for the inherited dialog.
        this.mCommentPopDialogTwo = new CommentPopDialog(mContext, CommentPopDialog.TYPE_TWO);
        mCommentPopDialogTwo.setDismissListener(this);
        this.mCommentPopDialogThree = new CommentPopDialog(mContext, CommentPopDialog.TYPE_THREE);
        mCommentPopDialogThree.setDismissListener(this);

    }

    /**
     * isSelf is true only when a stored user has a non-empty id that equals the comment's userId.
     * Own comments open the TYPE_THREE dialog and all others open the inherited mCommentPopDialog,
     * and each call is skipped if its dialog is null.
     */
    @Override
    public void onContentCommentClick(View v, CommentCase comment, int position) {
        YDTUserInfo userInfo = YDTUserInfo.getUserInfo(mContext);
        boolean isSelf = false;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUser_id())) {
            isSelf = userInfo.getUser_id().equals(comment.getUserId());
        }
        if (isSelf) {
            if (mCommentPopDialogThree != null) {
                this.mCommentPopDialogThree.show(v, comment.getPostId(), comment.getContent(), comment.getUserName(), position, false,mReportType);
            }
        } else {
            if (mCommentPopDialog != null) {
                this.mCommentPopDialog.show(v, comment.getPostId(), comment.getContent(), comment.getUserName(), position, false,mReportType);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_COMMENT gets the comment row, and every other content type, TYPE_CATEGORY and
        // TYPE_EMPTY included, gets the category title row.
        if (viewType == TYPE_COMMENT) {
            return new ListCommentItemHolder(mInflater.inflate(R.layout.list_common_comment_item, parent, false));
        } else {
            return new CommentNumItemHolder(mInflater.inflate(R.layout.comment_categorytitle_in_item, parent, false));
        }
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // position indexes mData directly, so it must be a data row; the footer position is typed
        // as a footer in getItemViewType.
        final CommentCase caseComment = mData.get(position);

        if(holder instanceof ListCommentItemHolder){
            ((ListCommentItemHolder)holder).mCommentView.bindCaseComment(caseComment, position,mSelPos, mSelFeedback,true);
            ((ListCommentItemHolder)holder).mCommentView.setOnCommentClickListener(this);
        }else if(holder instanceof CommentNumItemHolder){
            ((CommentNumItemHolder)holder).tvCommentNum.setText(caseComment.getCategoryTitle());
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public  List<CommentCase> getData(){
        return mData;
    }



    @Override
    public int getItemCount() {
        // one extra row for the footer when there is data
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. An empty list has a count of 0, so no position
        // reaches this branch and no footer shows.
        if (position == getItemCount()-1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_RECYCLER_END;
            }
        } else {
            CommentCase comment = mData.get(position);
            return comment.getType();
        }
    }


    /**
     * A null page is ignored, and mIsLoading is then left as it was.
     */
    public void refresh(boolean isRefresh, List<CommentCase> mTabDatas) {
        if (mTabDatas == null)
            return;

        if (isRefresh) {
            lastPosition = -1;
            this.mData.clear();
        }

        // Taken before addAll, so it points at the old footer row (-1 for an empty list). For
        // example, 5 items give last = 5, and 3 added are inserted there, before the footer.
        int last = getItemCount() - 1;
        this.mData.addAll(mTabDatas);
        mIsLoading = false;
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            // On an empty list last is -1, so insertion starts at 0. For example, adding 3 items
            // makes the count 4, and 4 - 1 - (-1) = 4 rows are announced: the 3 items and the new
            // footer.
            notifyItemRangeInserted(Math.max(last, 0), getItemCount() - 1 - last);
        }
    }

    /**
     * isSecond targets the quoted comment, using its quote id and author, rather than the
     * comment's own post id and user name.
     */
    @Override
    public void onFeedback(int position, boolean isSecond) {
        CommentCase commentCase = mData.get(position);
        String targetId;
        String targetName;
        if(isSecond){
            targetId = commentCase.getQuoteId();
            targetName = commentCase.getQuoteAuthor();
        }else{
            targetId = commentCase.getPostId();
            targetName = commentCase.getUserName();
        }

        if (mFeedBackListener != null) {
            mFeedBackListener.onFeedBack(targetName, targetId);
        }
    }

    /**
     * The new count comes from the flag before it flips. For example, zanned with 3 becomes
     * unzanned with 2, unzanned with 3 becomes zanned with 4, and zanned with 0 stays at 0. The
     * count is stored back as a string.
     */
    public void resetZanStatus(int position) {
        CommentCase commentCase = mData.get(position);
        int zanNum = commentCase.getZanNum();
        if (commentCase.isZan()) {
            if (zanNum > 0) {
                zanNum = zanNum - 1;
            }
        } else {
            zanNum = zanNum + 1;
        }
        commentCase.setZanNum(String.valueOf(zanNum));
        commentCase.setZan(!commentCase.isZan());
        notifyItemChanged(position);
    }

    @Override
    public void onDelete(int position) {
        // Only passes the position on, and mData is not changed here.
        if (mDeleteListener != null) {
            mDeleteListener.onDelete(position);
        }
    }

}
