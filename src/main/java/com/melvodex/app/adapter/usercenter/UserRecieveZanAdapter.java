/*
 * Shows received likes as RecyclerView rows of two kinds, which getItemViewType picks per message
 * from its type id. getContentViewHolder inflates the matching layout, and bindContentViewHolder
 * dispatches on the holder's class to one of two setup methods. Both fill time, read dot, avatar
 * and title; one adds the liked image, the other the quoted text and its source. The last adapter
 * position is a footer whose type depends on mCanLoadMore. mData, mInflater, mContext and
 * mItemClickListener are inherited.
 */
package com.melvodex.app.adapter.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.melvodex.app.entity.msg.YDTMessage;
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

/**
 * 我的消息-收到的赞
 */

public class UserRecieveZanAdapter extends BaseMessageAdapter {
    /**
     * Joins sender name and action with one space, e.g. name "Ann" and action "liked" give "Ann
     * liked".
     */
    private static final String ZAN_TITLE_FORMAT = "%s %s";

    /**
     * View types for the two content layouts, produced in getItemViewType and read back in
     * getContentViewHolder.
     */
    private static final int TYPE_HAS_IMG = 901;
    private static final int TYPE_NO_IMG = 902;

    public UserRecieveZanAdapter(Context context, List<YDTMessage> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_HAS_IMG gets the image layout. Any other view type that reaches here,
        // TYPE_NO_IMG included, gets the no-image layout.
        if (TYPE_HAS_IMG == viewType) {
            return new HasPicItemHolder(mInflater.inflate(R.layout.zan_has_img_item, parent, false));
        }
        return new NoPicItemHolder(mInflater.inflate(R.layout.zan_no_img_item, parent, false));
    }

    private void setupHasImageItem(HasPicItemHolder holder, final int position) {
        final YDTMessage msg = mData.get(position);
        // An empty creation time leaves the time blank. The explicit empty text matters because a
        // recycled holder may still show the previous row's time.
        if (TextUtils.isEmpty(msg.getCreated())) {
            holder.tvTime.setText("");
        } else {
            // created is read as seconds and scaled to milliseconds for Global.dayToNow, e.g.
            // "1500000000" becomes 1500000000000. A non-numeric value throws
            // NumberFormatException.
            long time = Long.parseLong(msg.getCreated()) * 1000;
            holder.tvTime.setText(Global.dayToNow(time));
        }

        // The unread dot shows only when readed is exactly "0"; any other value hides it. Both
        // branches set visibility because holders are reused across positions. getReaded must not
        // return null.
        if (msg.getReaded().equals("0")) {
            holder.ivReadState.setVisibility(View.VISIBLE);
        } else {
            holder.ivReadState.setVisibility(View.GONE);
        }
        final MsgSender sender = msg.getSender();
        // Every message must carry a sender. The avatar gets the sender's picture and role.
        holder.userHeaderView.setHeaderUrl(sender.getPic(), sender.getRole());
        // Loads the liked image into ivPic via FrescoUtil, passing the shared ROUND_IMAGE_RADIUS
        // and white colour arguments.
        FrescoUtil.load(mContext, msg.getImage(), holder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        holder.tvMsgTitle.setText(String.format(ZAN_TITLE_FORMAT, sender.getName(), msg.getAction()));

        // A new listener is set on each bind so it captures this bind's message and position. The
        // click is dropped when no item listener is registered, and VdsAgent.onClick receives each
        // click first.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(msg, position);
                }
            }
        });

        // Tapping the avatar opens the sender's user center by user id, independent of
        // mItemClickListener.
        holder.userHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                IntentUtils.usercenter(mContext, sender.getUserId(), false);
            }
        });
    }

    /**
     * Same steps as setupHasImageItem for time, read dot, avatar, title and clicks. In place of an
     * image it fills the quoted message text and the source label.
     */
    private void setupNoImageItem(NoPicItemHolder holder, final int position) {
        final YDTMessage msg = mData.get(position);
        if (TextUtils.isEmpty(msg.getCreated())) {
            holder.tvTime.setText("");
        } else {
            long time = Long.parseLong(msg.getCreated()) * 1000;
            holder.tvTime.setText(Global.dayToNow(time));
        }

        if (msg.getReaded().equals("0")) {
            holder.ivReadState.setVisibility(View.VISIBLE);
        } else {
            holder.ivReadState.setVisibility(View.GONE);
        }

        final MsgSender sender = msg.getSender();
        holder.userHeaderView.setHeaderUrl(sender.getPic(), sender.getRole());
        holder.tvMsgTitle.setText(String.format(ZAN_TITLE_FORMAT, sender.getName(), msg.getAction()));
        holder.tvQuoteMsg.setText(msg.getMessage());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(msg, position);
                }
            }
        });

        holder.tvFrom.setText(msg.getSourceText());

        holder.userHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                IntentUtils.usercenter(mContext, sender.getUserId(), false);
            }
        });
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Dispatches on the holder's class rather than the view type. Any holder that is not a
        // HasPicItemHolder is cast to NoPicItemHolder, so a different holder class here would
        // throw ClassCastException.
        if (holder instanceof HasPicItemHolder) {
            setupHasImageItem((HasPicItemHolder)holder, position);
        } else {
            setupNoImageItem((NoPicItemHolder)holder, position);
        }
    }

    /**
     * item类型
     */
    @Override
    public int getItemViewType(int position) {
        // The last adapter position is the footer: load-more while mCanLoadMore is set, list end
        // otherwise. E.g. with getItemCount() of 11, position 10 is the footer and positions 0 to
        // 9 index mData.
        if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            }
            return TYPE_LIST_END;
        } else {
            // A type id ending in "8", such as "8" or "18", selects the no-image layout. Anything
            // else, such as "17", selects the image layout. getTypeId must not return null.
            if (mData.get(position).getTypeId().endsWith("8")) {
                return TYPE_NO_IMG;
            }
            return TYPE_HAS_IMG;
        }
    }

    /**
     * Holder for a like with an image. ButterKnife.bind in the constructor fills the annotated
     * fields from the row view.
     */
    static class HasPicItemHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.iv_user_header)
        UserHeaderView userHeaderView;
        @BindView(R.id.tv_msg_title)
        TextView tvMsgTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_zan_img)
        SimpleDraweeView ivPic;
        @BindView(R.id.iv_readstate)
        ImageView ivReadState;

        public HasPicItemHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    static class NoPicItemHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.iv_user_header)
        UserHeaderView userHeaderView;
        @BindView(R.id.tv_msg_title)
        TextView tvMsgTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_msg_comment)
        TextView tvQuoteMsg;
        @BindView(R.id.iv_readstate)
        ImageView ivReadState;
        @BindView(R.id.tv_from)
        TextView tvFrom;

        public NoPicItemHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
