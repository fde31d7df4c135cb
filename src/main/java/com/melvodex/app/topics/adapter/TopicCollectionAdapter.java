/*
 * Drives a RecyclerView for a topic page from one list of TopicCollectionItem rows: a header
 * picture, title, intro, description sections, a join title, a comment title with sort toggles,
 * and comment rows, followed by one footer row once the list holds two or more items.
 * getContentViewHolder picks a holder by item type, and bindContentViewHolder fills it from the
 * item at the same index. Comments start at mFirstLatestCommentPos; changeSort, refresh and the
 * insert methods edit mData in place around that index and send the matching notify calls. Clicks
 * go out through the listeners given by the setters.
 */
package com.melvodex.app.topics.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.adapter.vp.BaseCopyAdapter;
import com.melvodex.app.common.listener.SortClickListener;
import com.melvodex.app.common.util.DetailSpannableStringBuilder;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.shareinfo.ShareInfo;
import com.melvodex.app.module.constant.ItemViewPayLoadsType;
import com.melvodex.app.topics.entity.TopicAnswer;
import com.melvodex.app.topics.entity.TopicCollectionItem;
import com.melvodex.app.topics.entity.TopicSection;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.holder.TopicAnswerItemHolder;
import com.melvodex.app.view.holder.TopicCommentTitleHolder;

import java.util.List;

public class TopicCollectionAdapter extends BaseCopyAdapter {
  /**
   * These sizes go to the RatioView of every header-picture row; both stay 0 until setHeaderSize
   * is called.
   */
  private int mHeaderPicWidth;
  private int mHeaderPicHeight;
  /**
   * This is the caller's own list, kept by reference, so edits made here show through getData and
   * in the caller's copy.
   */
  private List<TopicCollectionItem> mData;
  private SortClickListener mSortListener;
  /**
   * This is the index in mData of the first comment row. changeSort drops everything from here on
   * and both insert methods put new comments here, so it must be set with setFirstLatestCommentPos
   * before they run.
   */
  private int mFirstLatestCommentPos = 0;
  /**
   * A value of 0 marks the newest-first sort as active in the comment title; any other value,
   * including the start value, marks the hot sort.
   */
  private int mSort = 1;
  /**
   * Decides which footer type is used when nothing more can be loaded, and whether the comment
   * title shows its sort buttons.
   */
  private boolean mHasComment = false;
  private OnCommentIconClickListener mCommentIconClickListener;
  private OnCommentFavClickListener onCommentFavClickListener;

  public void setSortListener(SortClickListener listener) {
    this.mSortListener = listener;
  }

  public void setCommentIconClickListener(OnCommentIconClickListener listener) {
    this.mCommentIconClickListener = listener;
  }

  public void setOnCommentFavClickListener(OnCommentFavClickListener listener) {
    this.onCommentFavClickListener = listener;
  }

  public void setHeaderSize(int headerW, int headerH) {
    this.mHeaderPicWidth = headerW;
    this.mHeaderPicHeight = headerH;
  }

  public TopicCollectionAdapter(Context context, List<TopicCollectionItem> data) {
    super(context);
    mData = data;
  }

  @Override
  public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
    // A viewType outside the listed cases falls back to a header-picture holder, so the result is
    // never null.
    RecyclerView.ViewHolder holder = null;
    switch (viewType) {
      case TopicCollectionItem.ITEM_TYPE_TITLE:
        holder = new TitleHolder(mInflater.inflate(R.layout.topic_item_title, parent, false));
        break;
      case TopicCollectionItem.ITEM_TYPE_INTRO:
        holder = new IntroduceHolder(mInflater.inflate(R.layout.topic_item_intro, parent, false));
        break;
      case TopicCollectionItem.ITEM_TYPE_SECTION:
        holder = new DescHolder(mInflater.inflate(R.layout.topic_item_desc, parent, false));
        break;
      case TopicCollectionItem.ITEM_TYPE_JOIN_TITLE:
        holder = new JoinHolder(mInflater.inflate(R.layout.topic_item_join_title, parent, false));
        break;
      case TopicCollectionItem.ITEM_TYPE_COMMENT_TITLE:
        holder = new TopicCommentTitleHolder(mInflater.inflate(R.layout.topic_comment_title, parent, false));
        break;
      case TopicCollectionItem.ITEM_TYPE_COMMENT:
        holder = new TopicAnswerItemHolder(mInflater.inflate(R.layout.topic_answer_item, parent, false));
        break;
      case TopicCollectionItem.ITEM_TYPE_HEADER_HODLER:
        holder = new HeaderPicHolder(mInflater.inflate(R.layout.topic_item_header_holder, parent, false));
        break;
      default:
        holder = new HeaderPicHolder(mInflater.inflate(R.layout.topic_item_header_holder, parent, false));
        break;
    }
    return holder;
  }

  @Override
  public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
    // Holders are told apart by class below, and each branch reads only its own fields of this
    // item.
    final TopicCollectionItem item = mData.get(position);
    if (holder instanceof HeaderPicHolder) {
      ((HeaderPicHolder) holder).setSize(mHeaderPicWidth, mHeaderPicHeight);
    } else if (holder instanceof TitleHolder) {
      ((TitleHolder) holder).tvTitle.setText(item.getTitle());
    } else if (holder instanceof IntroduceHolder) {
      ((IntroduceHolder) holder).tvIntro.setText(item.getIntroduce());
    } else if (holder instanceof DescHolder) {
      //长描述
      DescHolder descHolder = (DescHolder) holder;
      descHolder.llPadding.setVisibility(item.isShowPadding() ? View.VISIBLE : View.GONE);
      TopicSection section = item.getSection();
      descHolder.tvDescTitle.setText(section.getSubtitle());
      // HTML content is turned into a span with links only once and then cached on the item, so a
      // recycled row reuses it instead of building it again. LinkMovementMethod makes those links
      // respond to taps.
      if (section.isHtml()) {
        SpannableStringBuilder builder = item.getContentStringBuilder();
        if (builder == null) {
          builder = DetailSpannableStringBuilder.showWithLink(mContext, section.getContent(), null, 0);
          item.setContentStringBuilder(builder);
        }
        descHolder.tvDescContent.setText(builder);
        descHolder.tvDescContent.setMovementMethod(LinkMovementMethod.getInstance());
      } else {
        descHolder.tvDescContent.setText(section.getContent());
      }
    } else if (holder instanceof TopicCommentTitleHolder) {
      ((TopicCommentTitleHolder) holder).paddingTop.setVisibility(View.GONE);
      ((TopicCommentTitleHolder) holder).sortContainer.setVisibility(mHasComment ? View.VISIBLE : View.GONE);
      // When mSort is 0 the newest icon is lit and the hot icon is dimmed; any other value does
      // the reverse.
      if (mSort == 0) {
        ((TopicCommentTitleHolder) holder).ivTimeSort.setImageResource(R.drawable.ic_newest_comment_focus);
        ((TopicCommentTitleHolder) holder).ivHotSort.setImageResource(R.drawable.ic_hot_comment_normal);
      } else {
        ((TopicCommentTitleHolder) holder).ivTimeSort.setImageResource(R.drawable.ic_newest_comment_normal);
        ((TopicCommentTitleHolder) holder).ivHotSort.setImageResource(R.drawable.ic_hot_comment_focus);
      }

      ((TopicCommentTitleHolder) holder).timeSort.setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
          VdsAgent.onClick(this, view);
          // Listeners are set again on every bind, and mSortListener is read at click time, so a
          // listener set later still gets the click. This button reports 0, the mSort value that
          // lights its icon.
          if (mSortListener != null) {
            mSortListener.onSortClick(0);
          }
        }
      });
      ((TopicCommentTitleHolder) holder).hotSort.setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
          VdsAgent.onClick(this, view);
          if (mSortListener != null) {
            // The hot button reports 1.
            mSortListener.onSortClick(1);
          }
        }
      });
    } else if (holder instanceof TopicAnswerItemHolder) {
      //评论item
      if (payloads.size() == 1) {
        // Only a single payload that is ItemViewPayLoadsType.Fav, the one updateFav sends, rebinds
        // just the comment with the last flag true. Any other single payload changes nothing, and
        // an empty or multi-entry payload list takes the full bind below.
        if (payloads.get(0) == ItemViewPayLoadsType.Fav) {
          ((TopicAnswerItemHolder) holder).mTopicAnswerView.bindCaseComment(item.getComment(), position, mSelPos, mSelFeedback, true);
        }
      } else {
        ((TopicAnswerItemHolder) holder).mTopicAnswerView.setZanIcons(R.drawable.ic_follow_zan, R.drawable.ic_follow_zaned);
        ((TopicAnswerItemHolder) holder).mTopicAnswerView.bindCaseComment(item.getComment(), position, mSelPos, mSelFeedback, false);
        ((TopicAnswerItemHolder) holder).mTopicAnswerView.setOnCommentClickListener(this);
        ((TopicAnswerItemHolder) holder).mTopicAnswerView.setOnClickListener(new View.OnClickListener() {
          @Override
          @Instrumented
          public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The analytics event is recorded only when an item click listener is set.
            if (mItemClickListener != null) {
              mItemClickListener.onItemClick(item, position);
              UmengUtil.onEvent(mContext, "ydt_018_e001", "话题讨论页按钮点击分布", "评论详情");
            }
          }
        });
      }
    }
  }

  public void changeSort(List<TopicCollectionItem> data, int sort) {
    // Removes rows from the end down to mFirstLatestCommentPos, so the rows before the first
    // comment stay. With 10 items and the index at 6, items 9, 8, 7 and 6 are removed and 6 stay
    // before the re-sorted comments are appended.
    for (int i = mData.size() - 1; i >= mFirstLatestCommentPos; i--) {
      mData.remove(i);
    }
    // mSort is set before the full refresh, so the comment title rebinds with the new highlight.
    mSort = sort;
    mData.addAll(data);
    notifyDataSetChanged();
  }

  public void refresh(boolean isRefresh, List<TopicCollectionItem> data) {
    if (isRefresh) {
      mData.clear();
    }
    // The old footer index, taken before appending, because getItemCount grows after addAll; -1
    // for an empty list, whose rows are all new.
    int position = getItemCount() - 1;
    mData.addAll(data);
    // Clears the base class's mIsLoading once the new rows are in.
    mIsLoading = false;
    if (isRefresh) {
      notifyDataSetChanged();
    } else {
      // With 5 items there are 6 rows, so position is 5; adding 3 items gives 9 rows, and 3 rows
      // are inserted at 5, ahead of the footer. From an empty list, position is -1, and 3 items
      // give 4 rows, all inserted from 0, footer included.
      notifyItemRangeInserted(Math.max(position, 0), getItemCount() - 1 - position);
    }
  }

  public void insertNewComemnt(TopicCollectionItem item) {
    // The new comment goes to the head of the comment rows. mFirstLatestCommentPos is not
    // advanced, so the next new comment lands above this one.
    mData.add(mFirstLatestCommentPos, item);
    notifyItemInserted(mFirstLatestCommentPos);
    if (mHasComment) {
      mHasComment = true;
      // When comments are already shown, every row from the new one to the last item is rebound;
      // the footer is left out, because the count is mData.size() minus the index.
      notifyItemRangeChanged(mFirstLatestCommentPos, mData.size() - mFirstLatestCommentPos);
    } else {
      mHasComment = true;
      // For the first comment the range starts one row earlier, so the row just above also reads
      // the new mHasComment; this branch needs mFirstLatestCommentPos to be at least 1. Example:
      // with the index at 5 and 8 items after the insert, rows 4, 5 and 6 are rebound.
      notifyItemRangeChanged(mFirstLatestCommentPos - 1, mData.size() - mFirstLatestCommentPos);
    }
  }

  public void insertNewCommentWhileHasNoComment(List<TopicCollectionItem> data) {
    // The flag is set before notifying, so the new rows and the rebound rows after them (the
    // footer) read the new value.
    setHasComment(true);
    mData.addAll(mFirstLatestCommentPos, data);
    notifyItemRangeInserted(mFirstLatestCommentPos, data.size());
    // Rebinds every row after the inserted ones, through the footer. With the index at 5, 5 items
    // before and 1 inserted, there are 7 rows, so only row 6 changes.
    notifyItemRangeChanged(mFirstLatestCommentPos + data.size(), getItemCount() - mFirstLatestCommentPos - data.size());
    // The index moves by one, whatever the size of data.
    mFirstLatestCommentPos += 1;
  }

  public void setFirstLatestCommentPos(int pos) {
    mFirstLatestCommentPos = pos;
  }

  public void setHasComment(boolean hasComment) {
    mHasComment = hasComment;
  }

  public boolean hasComment() {
    return mHasComment;
  }

  @Override
  public int getItemViewType(int position) {
    // The last row is always the footer: the load-more row while mCanLoadMore is set, otherwise
    // one of two end rows chosen by whether comments exist.
    if (position == getItemCount() - 1) {
      if (mCanLoadMore) {
        return TYPE_LOADMORE;
      } else {
        return mHasComment ? TYPE_LIST_END : TYPE_END_WITH_EMPTY_COMMENT;
      }
    } else {
      return mData.get(position).getType();
    }
  }

  public List<TopicCollectionItem> getData() {
    return mData;
  }

  @Override
  public int getItemCount() {
    // A footer row is added only from two items up: 0 items give 0 rows, 1 item gives 1 row, and 5
    // items give 6 rows.
    return (mData.size() == 0 || mData.size() == 1 ?  mData.size(): mData.size() + 1);
  }

  @Override
  public void onFeedback(int position, boolean isComment) {
    TopicCollectionItem item = mData.get(position);
    String quoteId;
    String quoteName;
    CommentCase comment = item.getComment();
    // When isComment is true, the feedback quotes what this comment itself quotes; when false, it
    // quotes the comment's own post and author.
    if (isComment) {
      quoteId = comment.getQuoteId();
      quoteName = comment.getQuoteAuthor();
    } else {
      quoteId = comment.getPostId();
      quoteName = comment.getUserName();
    }
    if (mFeedBackListener != null) {
      mFeedBackListener.onFeedBack(quoteName, quoteId);
    }
  }

  @Override
  public void onFeedbackContentCommentClick(View v, CommentCase comment, int position) {
    if (mCommentIconClickListener != null) {
      // The listener gets the whole list item at position, not the CommentCase passed in.
      mCommentIconClickListener.onCommentClick(mData.get(position), position);
    }
  }

  @Override
  public void onShareCommentClick(ShareInfo info, int pos) {
    // mContext is cast to Activity here, so the adapter must be built with an Activity for sharing
    // to work.
    IntentUtils.shareCollection((Activity) mContext, 50, info);
  }

  @Override
  public void onFavCommentClick(View v, CommentCase comment, int position) {
    if (onCommentFavClickListener != null) {
      onCommentFavClickListener.onCommentFavClick(mData.get(position), position);
    }
  }

  static class TitleHolder extends AppBaseAdapter.BaseContentHolder {
    @BindView(R.id.tv_topic_title) TextView tvTitle;

    public TitleHolder(View itemView) {
      super(itemView);
      // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class; each
      // holder below that binds works the same way.
      ButterKnife.bind(this, itemView);
    }
  }

  static class IntroduceHolder extends AppBaseAdapter.BaseContentHolder {
    @BindView(R.id.tv_topic_intro) TextView tvIntro;

    public IntroduceHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  static class DescHolder extends AppBaseAdapter.BaseContentHolder {
    @BindView(R.id.ll_padding) LinearLayout llPadding;
    @BindView(R.id.tv_desc_title) TextView tvDescTitle;
    @BindView(R.id.tv_desc_content) TextView tvDescContent;

    public DescHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  static class JoinHolder extends AppBaseAdapter.BaseContentHolder {

    public JoinHolder(View itemView) {
      super(itemView);
    }
  }

  static class CommentTitleHolder extends AppBaseAdapter.BaseContentHolder {
    @BindView(R.id.tv_comment_num) TextView tvCategoryTitle;

    public CommentTitleHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  static class HeaderPicHolder extends AppBaseAdapter.BaseContentHolder {
    @BindView(R.id.ratioview_holder) RatioView ratioView;

    public HeaderPicHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void setSize(int w, int h) {
      // Passes on the size stored by setHeaderSize.
      ratioView.setOriginalSize(w, h);
    }
  }

  public interface OnCommentIconClickListener {
    void onCommentClick(TopicCollectionItem item, int position);
  }

  public interface OnCommentFavClickListener {
    void onCommentFavClick(TopicCollectionItem item, int position);
  }

  /**
   * 重置点赞状态
   */
  public void resetZanStatus(final int position) {
    // Toggles the like on the comment at position. A liked comment loses one like but never drops
    // below 0, and an unliked one gains one; for example, liked with 3 becomes unliked with 2. The
    // count is stored back as a string, and the row is fully rebound.
    TopicCollectionItem item = mData.get(position);
    CommentCase commentCase = item.getComment();
    int zanNum = commentCase.getZanNum();
    if (commentCase.isZan()) {
      if (zanNum > 0) {
        zanNum -= 1;
      }
    } else {
      zanNum += 1;
    }
    commentCase.setZanNum(String.valueOf(zanNum));
    commentCase.setZan(!commentCase.isZan());
    mData.set(position, item);
    notifyItemChanged(position);
  }

  public String getLastId() {
    // Reads the last element of mData, so the list must not be empty. It returns that comment's
    // post id, or "0" when the item has no comment or the id is null.
    TopicCollectionItem item = mData.get(mData.size() - 1);
    CommentCase commentCase = item.getComment();
    if (commentCase != null) {
      String lastId = commentCase.getPostId();
      return lastId == null ? "0" : lastId;
    } else {
      return "0";
    }

  }

  public void updateFollowStatus() {
    // Works on index 1, so mData needs at least two items. Any status other than "1", null
    // included, becomes "1".
    TopicCollectionItem item = mData.get(1);
    if ("1".equals(item.getFollowStatus())) {
      item.setFollowStatus("0");
    } else {
      item.setFollowStatus("1");
    }
    notifyItemChanged(1);
  }

  public void updateFav(TopicAnswer answer, int position) {
    // Flips the like on the given answer and moves the count by one either way. It then sends the
    // Fav payload, so bindContentViewHolder rebinds only the comment part of that row.
    int likeNum = answer.getLikeNum();
    if (answer.isLike()) {
     likeNum--;
    } else {
      likeNum++;
    }
    answer.setLikeNum(String.valueOf(likeNum));
    answer.setLike(!answer.isLike());
    notifyItemChanged(position, ItemViewPayLoadsType.Fav);
  }
}
