/*
 * Shows the comment detail screen, whose items include a question header, an answer, a comment
 * title row with sort controls, comment rows and a no-comment placeholder, each chosen by its item
 * type. A footer row for load-more or end-of-list is added only after mHasComment is set. The
 * answer row carries share, discuss, zan and fav controls that report to OnUserInteractListener,
 * and the title row's two sort buttons report 0 or 1 to SortClickListener. refresh,
 * insertNewComemnt and changeSort edit mData in place and notify the view, while resetZanStatus,
 * resetTopicAnswerZanStatus and changeFavStatus update counts locally.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.BaseCopyAdapter;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.listener.SortClickListener;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.CommentDetailItem;
import com.melvodex.app.module.constant.ItemViewPayLoadsType;
import com.melvodex.app.topics.entity.TopicAnswer;
import com.melvodex.app.view.ZanWithTipView;
import com.melvodex.app.view.comment.AnswerDetailView;
import com.melvodex.app.view.common.IconTextTipView;
import com.melvodex.app.view.holder.ListCommentItemHolder;
import com.melvodex.app.view.holder.TopicCommentTitleHolder;
import com.melvodex.app.widget.CommentPopDialog;

import java.util.List;

public class CommentDetailAdapter extends BaseCopyAdapter {

    private List<CommentDetailItem> mData;
    /**
     * Decides whether getItemCount adds a footer row and whether the title row shows the sort
     * controls.
     */
    private boolean mHasComment = false;
    private SortClickListener mSortListener;
    private OnUserInteractListener mOnUserInteractListener;
    /**
     * 0 means newest and any other value means hottest. The default of 1 highlights the hot icon
     * until changeSort stores a new value.
     */
    private int mSort = 1;
    protected CommentPopDialog mCommentPopDialogTwo;
    protected CommentPopDialog mCommentPopDialogThree;

    public void setSortListener(SortClickListener listener) {
        this.mSortListener = listener;
    }

    public void setOnUserInteractListener(OnUserInteractListener listener) {
        this.mOnUserInteractListener = listener;
    }

    public CommentDetailAdapter(Context context, List<CommentDetailItem> datas) {
        super(context);
        mData = datas;
        setReportType(1400);
        this.mCommentPopDialogTwo = new CommentPopDialog(mContext, CommentPopDialog.TYPE_TWO);
        mCommentPopDialogTwo.setDismissListener(this);
        this.mCommentPopDialogThree = new CommentPopDialog(mContext, CommentPopDialog.TYPE_THREE);
        mCommentPopDialogThree.setDismissListener(this);

    }

    /**
     * Flips the answer's zan flag and moves the count to match, stopping at 0.
     */
    public void resetTopicAnswerZanStatus(int contentPosition) {
        CommentDetailItem item = mData.get(contentPosition);
        if (item.getAnswer() != null) {
            TopicAnswer answer = item.getAnswer();
            // The flag is flipped first because updateZanNumber reads the new flag: if it is now
            // zanned the count goes up, and otherwise it goes down.
            answer.setZan(!answer.isZan());
            updateZanNumber(answer);
            notifyItemChanged(contentPosition);
        }
    }

    public void changeFavStatus(int position) {
        CommentDetailItem detailItem = mData.get(position);
        if (detailItem.getAnswer() != null) {
            TopicAnswer answer = detailItem.getAnswer();
            // The count moves by the flag before it flips: liked becomes count - 1 and not liked
            // becomes count + 1. The row is then notified with the Fav payload.
            int oldNum = answer.getLikeNum();
            if (answer.isLike()) {
                oldNum -= 1;
            } else {
                oldNum += 1;
            }
            answer.setLikeNum(String.valueOf(oldNum));
            answer.setLike(!answer.isLike());
            notifyItemChanged(position, ItemViewPayLoadsType.Fav);
        }
    }


    public void refresh(boolean isRefresh, List<CommentDetailItem> ds) {
        if (ds == null)
            return;

        if (ds == null)
            return;

        if (isRefresh) {
            lastPosition = -1;
            this.mData.clear();
        }

        // Read before addAll, while only the old rows are counted.
        int last = getItemCount() - 1;
        this.mData.addAll(ds);
        mIsLoading = false;
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(last, getItemCount() - 1);
        }
    }

    public void setHasComment(boolean hasComment) {
        this.mHasComment = hasComment;
    }

    public boolean hasComment() {
        return this.mHasComment;
    }

    /**
     * If comments already exist, the new one goes in at index 2, and rows from 2 onward are
     * rebound because their positions shift. Otherwise the last item is replaced by the comment,
     * mHasComment is set first so the count includes the footer, and position mData.size() is
     * announced as the newly added footer. For example, with 4 items the count goes from 4 to 5.
     */
    public void insertNewComemnt(CommentDetailItem commentDetailItem) {
        if (mHasComment) {
            mData.add(2, commentDetailItem);
            notifyItemInserted(2);
            notifyItemRangeChanged(2, mData.size() - 2);
        } else {
            mHasComment = true;
            mData.remove(mData.size() - 1);
            mData.add(commentDetailItem);
            notifyItemRangeChanged(1, mData.size() - 1);
            notifyItemInserted(mData.size());

        }
    }

    public String getLastId() {
        if (hasComment()) {
            // Expects the last item to hold a comment, because getComment() is dereferenced.
            // Without comments the method returns an empty id.
            return mData.get(mData.size() - 1).getComment().getPid();
        }
        return "";
    }

    @Override
    public void onContentCommentClick(View v, CommentCase comment, int position) {
        YDTUserInfo userInfo = YDTUserInfo.getUserInfo(mContext);
        boolean isSelf = false;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUser_id())) {
            isSelf = userInfo.getUser_id().equals(comment.getUserId());
        }
        // The item at position 0 uses the TYPE_TWO dialog for other users' comments, while later
        // rows use the inherited mCommentPopDialog. Own comments always use TYPE_THREE.
        if (position == 0) {
            if (isSelf) {
                if (mCommentPopDialogThree != null) {
                    this.mCommentPopDialogThree.show(v, comment.getPostId(), comment.getContent(), comment.getUserName(), position, false,mReportType);
                }
            } else {
                if (mCommentPopDialogTwo != null) {
                    this.mCommentPopDialogTwo.show(v, comment.getPostId(), comment.getContent(), comment.getUserName(), position, false,mReportType);
                }
            }
        } else {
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

    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // TYPE_QUESTION_HEADER, TYPE_ANSWER, TYPE_COMMENT_TITLE and TYPE_EMPTY map to their own rows,
        // and any other type gets the comment row.
        if (viewType == CommentDetailItem.TYPE_ANSWER) {
            return new AnswerHolder(mInflater.inflate(R.layout.comment_detail_answer_item, parent, false));
        } else if (viewType == CommentDetailItem.TYPE_COMMENT_TITLE) {
            return new TopicCommentTitleHolder(mInflater.inflate(R.layout.topic_answer_comment_title, parent, false));
        } else if (viewType == CommentDetailItem.TYPE_EMPTY) {
            return new NoCommentHolder(mInflater.inflate(R.layout.topic_answer_not_comment_item, parent, false));
        }else if(viewType == CommentDetailItem.TYPE_QUESTION_HEADER){
            return new QuestionHeaderHolder(mInflater.inflate(R.layout.topic_question_comment_detail, parent, false));
        } else {
            return new ListCommentItemHolder(mInflater.inflate(R.layout.comment_item_in_commentdetail, parent, false));
        }
    }

    /**
     * Bound through bindHeaderViewHolder rather than bindContentViewHolder, so its click handling
     * is set there.
     */
    static class QuestionHeaderHolder extends AppBaseAdapter.BaseHeaderHolder {
        @BindView(R.id.tv_from_quesiton)TextView tvQuestionTitle;
        public QuestionHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Has no bound views, and bindContentViewHolder leaves it as inflated.
     */
    static class NoCommentHolder extends AppBaseAdapter.BaseContentHolder {
        public NoCommentHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ButterKnife.bind fills these fields through the matching _ViewBinding class, which fails if
     * any id is missing from comment_detail_answer_item.
     */
    static class AnswerHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.dv_answer)
        AnswerDetailView mDetailView;
        @BindView(R.id.zanview)
        ZanWithTipView zanview;
        @BindView(R.id.discuss_view)
        //用于点评
        IconTextTipView viewComment;
        @BindView(R.id.fav_view)
            //用于收藏
        IconTextTipView viewFav;
        @BindView(R.id.share_view)
        IconTextTipView shareView;

        public AnswerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The item is read before the holder type is checked, so position must be inside mData.
        CommentDetailItem item = mData.get(position);

        if (holder instanceof ListCommentItemHolder) {
            ((ListCommentItemHolder) holder).mCommentView.bindCaseComment(item.getComment(), position,mSelPos, mSelFeedback,true);
            ((ListCommentItemHolder) holder).mCommentView.setOnCommentClickListener(this);
        } else if (holder instanceof AnswerHolder) {
            TopicAnswer topicAnswer = item.getAnswer();
            AnswerHolder answerHolder = (AnswerHolder) holder;
            ((AnswerHolder) holder).mDetailView.bindData(topicAnswer, position,mSelPos, mSelFeedback,true);
            ((AnswerHolder) holder).mDetailView.setOnCommentClickListener(this);
            setInteractionPanel(answerHolder, topicAnswer, position);
        } else if (holder instanceof TopicCommentTitleHolder) {
            TopicCommentTitleHolder titleHolder = (TopicCommentTitleHolder) holder;
            // Sort controls are shown only once comments exist.
            titleHolder.sortContainer.setVisibility(mHasComment ? View.VISIBLE : View.GONE);
            if (mSort == 0) {
                titleHolder.ivTimeSort.setImageResource(R.drawable.ic_newest_comment_focus);
                titleHolder.ivHotSort.setImageResource(R.drawable.ic_hot_comment_normal);
            } else {
                titleHolder.ivTimeSort.setImageResource(R.drawable.ic_newest_comment_normal);
                titleHolder.ivHotSort.setImageResource(R.drawable.ic_hot_comment_focus);
            }
            // The sort click handlers report only the choice. mSort and the highlighted icon
            // change when changeSort is called with the new list.
            titleHolder.timeSort.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mSortListener != null) {
                        mSortListener.onSortClick(0);
                    }
                }
            });
            titleHolder.hotSort.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mSortListener != null) {
                        mSortListener.onSortClick(1);
                    }
                }
            });

        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast is not checked, so header positions must get a QuestionHeaderHolder, and the
        // item at that position must have a non-null answer.
        QuestionHeaderHolder qHolder = (QuestionHeaderHolder) holder;
        qHolder.tvQuestionTitle.setText(mData.get(position).getAnswer().getQuestionTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mItemClickListener!=null){
                    // The item is looked up again when clicked, using the position captured at
                    // bind time.
                    mItemClickListener.onItemClick(mData.get(position),position);
                }
            }
        });

    }


    /**
     * model and position are captured when the row is bound, so every listener reports the answer
     * and position from that bind.
     */
    private void setInteractionPanel(AnswerHolder holder, final TopicAnswer model, final int position) {
        holder.shareView.setIconAndText(R.drawable.ic_follow_share, null);
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnUserInteractListener != null) {
                    mOnUserInteractListener.onItemShareClick(model, position);
                }
            }
        });

        holder.viewComment.setIconAndText(R.drawable.ic_follow_comment, String.valueOf(model.getReplyNum()));
        holder.viewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Discussing requires login, and a logged-out user is sent to login instead.
                if (YDTUserInfo.isLogin(mContext)) {
                    if (mOnUserInteractListener != null) {
                        mOnUserInteractListener.onItemDiscussClick(model, position);
                    }
                } else {
                    IntentUtils.login(mContext);
                }

            }
        });

        holder.zanview.setIconRes(R.drawable.ic_follow_zan, R.drawable.ic_follow_zaned);
        holder.zanview.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
        holder.zanview.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnUserInteractListener != null) {
                    // The listener sees the model before its flag flips. After that, the flag and
                    // count change locally and only the zan view is redrawn, with no
                    // notifyItemChanged.
                    mOnUserInteractListener.onItemZanClick(model, position);
                }
                model.setZan(!model.isZan());
                updateZanNumber(model);
                holder.zanview.setZanInfo(model.isZan(), String.valueOf(model.getZanNum()));
            }
        });

        holder.viewFav.setIconAndText(model.isLike() ? R.drawable.ic_follow_faved : R.drawable.ic_follow_fav, String.valueOf(model.getLikeNum()));
        holder.viewFav.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only reports the click; the count and icon are left to changeFavStatus.
                if (mOnUserInteractListener != null) {
                    mOnUserInteractListener.onItemFavClick(model, position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 5 items give 6 rows once comments exist and 5 rows before that.
        return mHasComment ? mData.size() + 1 : mData.size();
    }

    public List<CommentDetailItem> getData() {
        return mData;
    }

    public void resetZanStatus(int position) {
        CommentCase commentCase;
        CommentDetailItem detailItem = mData.get(position);
        // Position 0 is treated as the answer row and its TopicAnswer is used as the CommentCase,
        // while other positions use the item's comment. If that object is missing, nothing
        // changes.
        if (position == 0) {
            if (detailItem.getAnswer() == null) {
                return;
            }
            commentCase = detailItem.getAnswer();
        } else {
            if (detailItem.getComment() == null) {
                return;
            }
            commentCase = detailItem.getComment();
        }
        int zanNum = commentCase.getZanNum();
        boolean isZan = commentCase.isZan();
        // The count comes from the flag before it flips, just as in CaseCommentAdapter. For
        // example, zanned with 3 becomes unzanned with 2, and zanned with 0 stays at 0.
        if (isZan) {
            if (zanNum > 0) {
                zanNum = zanNum - 1;
            }
        } else {
            zanNum = zanNum + 1;
        }
        commentCase.setZanNum(String.valueOf(zanNum));
        commentCase.setZan(!isZan);
        notifyItemChanged(position);
    }


    /**
     * Expects the flag to be flipped already: zanned adds one, and unzanned subtracts one but
     * never goes below 0.
     */
    private void updateZanNumber(TopicAnswer answer) {
        int zanNumber = answer.getZanNum();
        if (answer.isZan()) {
            zanNumber++;
        } else {
            if (zanNumber > 0) {
                zanNumber--;
            }
        }
        answer.setZanNum(String.valueOf(zanNumber));
    }

    @Override
    public int getItemViewType(int position) {
        // Without comments there is no footer, and every position maps to its item's own type.
        if (mHasComment && position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_RECYCLER_END;
            }
        } else {
            CommentDetailItem item = mData.get(position);
            return item.getType();
        }
    }

    @Override
    public void onFeedback(int position, boolean isSecond) {
        CommentDetailItem item = mData.get(position);
        // Assumes a comment row, because getComment() is dereferenced without a check.
        CommentCase commentCase = item.getComment();
        String targetId;
        String targetName;
        if (isSecond) {
            targetId = commentCase.getQuoteId();
            targetName = commentCase.getQuoteAuthor();
        } else {
            targetId = commentCase.getPostId();
            targetName = commentCase.getUserName();
        }

        if (mFeedBackListener != null) {
            mFeedBackListener.onFeedBack(targetName, targetId);
        }
    }

    @Override
    public void onDelete(int position) {
        if (mDeleteListener != null) {
            mDeleteListener.onDelete(position);
        }
    }

    /**
     * 评论排序（最新和最热）
     *
     * @param list 最新的评论数据（不包括问题和某个答案）
     * @param sort 选择最新评论还是最热评论（0 代表最新评论，1代表最热评论）
     */
    public void changeSort(List<CommentDetailItem> list, int sort) {
        getItemCount();
        // Removing from the end keeps the indices of the remaining items fixed. For example, 7
        // items lose indices 6 down to 2, and the first two stay before the new list is appended.
        for (int i = mData.size() - 1; i >= 2; i--) {
            mData.remove(i);
        }
        mSort = sort;
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Callbacks from the answer row's panel. Each receives the answer and the position captured
     * when the row was bound.
     */
    public interface OnUserInteractListener {
        void onItemDiscussClick(TopicAnswer answer, int position);

        void onItemZanClick(TopicAnswer answer, int position);

        void onItemFavClick(TopicAnswer answer, int position);

        void onItemShareClick(TopicAnswer answer, int position);
    }
}
