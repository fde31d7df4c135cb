/*
 * Shows received comment messages in a RecyclerView list with two row layouts, one with a picture
 * and one without, on top of BaseMessageAdapter. getItemViewType picks the layout for each
 * message, getContentViewHolder inflates the matching holder, and bindContentViewHolder dispatches
 * on the holder class to setupHasPicItem or setupNoPicItem. Both setups fill the sender avatar,
 * title, body, time and unread dot. They also wire three taps: the feedback label to
 * OnFeedBackClickListener, the row to the shared item click listener, and the avatar to the
 * sender's user center. The constructor flag fixes, for the whole adapter, whether the feedback
 * label shows.
 */
package com.melvodex.app.adapter.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.msg.MsgSender;
import com.melvodex.app.entity.msg.QuoteMsg;
import com.melvodex.app.entity.msg.YDTMessage;
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

public class UserRecieveCommentAdapter extends BaseMessageAdapter {

    /**
     * Set once in the constructor and applied to every row's feedback label as VISIBLE or GONE.
     */
    private boolean mIsShowFeedback;

    /**
     * Optional; taps on the feedback label are ignored while it is null.
     */
    private OnFeedBackClickListener mOnFeedBackClickListener;

    /**
     * View type codes returned by getItemViewType and checked by getContentViewHolder. They share
     * one view type space with TYPE_LOADMORE and TYPE_LIST_END, so they must stay distinct from
     * those.
     */
    private final static int TYPE_HAS_IMG = 901;
    private final static int TYPE_NO_IMG = 902;

    /**
     * Sender name, then action: for example, name "Reader" and action "liked" give "Reader
     * liked:".
     */
    private static final String TITLE_FORMAT = "%s %s:";

    public UserRecieveCommentAdapter(Context conext, List<YDTMessage> data, boolean isShowFeedback) {
        super(conext, data);
        mIsShowFeedback = isShowFeedback;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // Every type other than TYPE_HAS_IMG, including any unexpected code, gets the no-picture
        // holder, which the cast in bindContentViewHolder relies on.
        if (viewType == TYPE_HAS_IMG)
            return new CommentHasPicItemHolder(mInflater.inflate(R.layout.item_commeng_msg_with_img, parent, false));
        return new CommentNoPicItemHolder(mInflater.inflate(R.layout.item_comment_msg_no_img, parent, false));
    }

    /**
     * Fills a picture row from mData at the given position. The sender must be non-null, because
     * its avatar, name and user id are read unconditionally.
     */
    private void setupHasPicItem(CommentHasPicItemHolder userCommentHolder, final int position) {
        final YDTMessage comment = mData.get(position);
        final MsgSender sender = comment.getSender();

        userCommentHolder.userHeaderView.setHeaderUrl(sender.getPic(),sender.getRole());

        // created holds seconds. Empty clears the text; otherwise "60", for example, becomes 60000
        // ms for Global.dayToNow. Non-numeric text makes parseLong throw.
        if (TextUtils.isEmpty(comment.getCreated())) {
            userCommentHolder.tvTime.setText("");
        } else {
            long timestamp = Long.parseLong(comment.getCreated());
            timestamp = timestamp * 1000;
            String sendtime = Global.dayToNow(timestamp);
            userCommentHolder.tvTime.setText(sendtime);
        }

        // Only "0" shows the unread dot. readed must not be null here, since equals is called on
        // it.
        if (comment.getReaded().equals("0")) {
            userCommentHolder.ivReadState.setVisibility(View.VISIBLE);
        } else {
            userCommentHolder.ivReadState.setVisibility(View.GONE);
        }
        userCommentHolder.tvMainMsg.setText(comment.getMessage());
        userCommentHolder.tvTitle.setText(String.format(TITLE_FORMAT, sender.getName(), comment.getAction()));
        FrescoUtil.load(mContext, comment.getImage(), userCommentHolder.ivPic, FrescoUtil.PlaceHolderType.BgCover, true,UIDefineConstant.ROUND_IMAGE_RADIUS,R.color.white);

        userCommentHolder.tvFeedback.setVisibility(mIsShowFeedback ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind because holders are recycled. Each one captures
        // this bind's position, message and sender.
        userCommentHolder.tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnFeedBackClickListener != null) {
                    mOnFeedBackClickListener.onFeedBack(position);
                }
            }
        });

        userCommentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(comment, position);
            }
        });

        // Opening the sender's user center needs no listener and happens on every avatar tap.
        userCommentHolder.userHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtils.usercenter(mContext, sender.getUserId(), false);
            }
        });
    }

    /**
     * Same steps as setupHasPicItem, with the quote block and source line in place of a picture.
     */
    private void setupNoPicItem(CommentNoPicItemHolder userCommentHolder, final int position) {
        final YDTMessage comment = mData.get(position);
        final MsgSender sender = comment.getSender();

        userCommentHolder.userHeaderView.setHeaderUrl(sender.getPic(),sender.getRole());

        if (TextUtils.isEmpty(comment.getCreated())) {
            userCommentHolder.tvTime.setText("");
        } else {
            long timestamp = Long.parseLong(comment.getCreated());
            timestamp = timestamp * 1000;
            String sendtime = Global.dayToNow(timestamp);
            userCommentHolder.tvTime.setText(sendtime);
        }

        if (comment.getReaded().equals("0")) {
            userCommentHolder.ivReadState.setVisibility(View.VISIBLE);
        } else {
            userCommentHolder.ivReadState.setVisibility(View.GONE);
        }
        userCommentHolder.tvTitle.setText(String.format(TITLE_FORMAT, sender.getName(), comment.getAction()));
        userCommentHolder.tvMainMsg.setText(comment.getMessage());

        QuoteMsg quote = comment.getQuote();
        // The quote shows only when its author is non-empty, as "author: message". Otherwise the
        // whole container is hidden, so a recycled row keeps no old quote.
        if (quote != null && !TextUtils.isEmpty(quote.getQuoteAuthor())) {
            userCommentHolder.llQuoteContainer.setVisibility(View.VISIBLE);
            userCommentHolder.tvQuote.setText(quote.getQuoteAuthor() + ": " + quote.getQuoteMessage());
        } else {
            userCommentHolder.llQuoteContainer.setVisibility(View.GONE);
        }

        userCommentHolder.tvFrom.setText(comment.getSourceText());

        userCommentHolder.tvFeedback.setVisibility(mIsShowFeedback ? View.VISIBLE : View.GONE);
        userCommentHolder.tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnFeedBackClickListener != null) {
                    mOnFeedBackClickListener.onFeedBack(position);
                }
            }
        });

        userCommentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(comment, position);
            }
        });

        userCommentHolder.userHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtils.usercenter(mContext, sender.getUserId(), false);
            }
        });
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payload) {
        // Dispatch relies on getContentViewHolder having created the holder class that matches the
        // row's view type.
        if (holder instanceof CommentHasPicItemHolder) {
            setupHasPicItem((CommentHasPicItemHolder) holder, position);
        } else
            setupNoPicItem((CommentNoPicItemHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // last position is the footer: load-more or all-loaded
        if (position == getItemCount() - 1) {
            // With getItemCount() of 4, position 3 is the footer and positions 0 to 2 index mData.
            return mCanLoadMore ? TYPE_LOADMORE : TYPE_LIST_END;
        }
        YDTMessage comment = mData.get(position);
        QuoteMsg quote = comment.getQuote();
        // A type id starting with "10" gets the picture layout unless it has a quoted author. For
        // example, "1005" with no quote gives TYPE_HAS_IMG, while "1005" with a quote author, or
        // "2001", gives TYPE_NO_IMG.
        if (comment.getTypeId().startsWith("10")) {
            if (quote != null && !TextUtils.isEmpty(quote.getQuoteAuthor())) {
                return TYPE_NO_IMG;
            } else {
                return TYPE_HAS_IMG;
            }
        } else {
            return TYPE_NO_IMG;
        }
    }

    /**
     * Can be set at any time. The listeners read the field on each click, so rows already bound
     * use the new value.
     */
    public void setOnFeedBackClickListener(OnFeedBackClickListener onFeedBackClickListener) {
        mOnFeedBackClickListener = onFeedBackClickListener;
    }

    /**
     * Receives only the adapter position of the tapped row; no message object is passed.
     */
    public interface OnFeedBackClickListener {
        void onFeedBack(int position);
    }

    /**
     * Holder for the picture layout; ButterKnife.bind fills its fields through the matching
     * ViewBinding class.
     */
    static class CommentHasPicItemHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.iv_user_header)
        UserHeaderView userHeaderView;
        @BindView(R.id.iv_readstate)
        ImageView ivReadState;
        @BindView(R.id.tv_msg_title)
        TextView tvTitle;
        @BindView(R.id.tv_feedback)
        TextView tvFeedback;
        @BindView(R.id.tv_main)
        TextView tvMainMsg;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_pic)
        SimpleDraweeView ivPic;

        public CommentHasPicItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the no-picture layout, adding the quote views and the source line.
     */
    static class CommentNoPicItemHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.iv_user_header)
        UserHeaderView userHeaderView;
        @BindView(R.id.iv_readstate)
        ImageView ivReadState;
        @BindView(R.id.tv_msg_title)
        TextView tvTitle;
        @BindView(R.id.tv_feedback)
        TextView tvFeedback;
        @BindView(R.id.tv_main)
        TextView tvMainMsg;
        @BindView(R.id.tv_msg_quote)
        TextView tvQuote;
        @BindView(R.id.ll_quote_container)
        LinearLayout llQuoteContainer;
        @BindView(R.id.tv_from)
        TextView tvFrom;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public CommentNoPicItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
