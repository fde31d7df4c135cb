/*
 * Shows the received likes list as a RecyclerView adapter, using the inherited mData, mInflater,
 * mContext, item click listener and load-more flag. getItemViewType gives the last position a
 * footer type and sorts every other message by its type id into an image row or a no-image row.
 * getContentViewHolder inflates the matching layout, and bindContentViewHolder picks one of two
 * setup methods by holder class; each fills time, unread marker, sender avatar, title and click
 * handlers.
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
 * 用户中心收到的赞
 */

public class UserRecieveFavAdapter extends BaseMessageAdapter {

    /**
     * Joins sender name and action with one space, e.g. "Kai" and "liked" give "Kai liked".
     */
    private static final String TITLE_FORMAT = "%s %s";

    /**
     * View type codes returned by getItemViewType; they must differ from the inherited footer
     * types so content and footer rows stay apart.
     */
    private static final int TYPE_HAS_IMG = 901;

    private static final int TYPE_NO_IMG = 902;

    public UserRecieveFavAdapter(Context context, List<YDTMessage> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any viewType other than TYPE_HAS_IMG gets the no-image holder, and the holder class then
        // decides which setup method bindContentViewHolder runs.
        if (TYPE_HAS_IMG == viewType) {
            holder = new UserRecieveZanAdapter.HasPicItemHolder(mInflater.inflate(R.layout.zan_has_img_item, parent, false));
        } else {
            holder = new UserRecieveZanAdapter.NoPicItemHolder(mInflater.inflate(R.layout.zan_no_img_item, parent, false));
        }
        return holder;
    }

    /**
     * Item and sender are captured as finals so the click listeners set below act on this row's
     * message.
     */
    private void setupHasImageItem(final UserRecieveZanAdapter.HasPicItemHolder holder, final int position) {
        final YDTMessage item = mData.get(position);
        if (TextUtils.isEmpty(item.getCreated())) {
            holder.tvTime.setText("");
        } else {
            // created holds seconds as a string; times 1000 gives milliseconds, e.g. "1500000000"
            // becomes 1500000000000. A non-numeric value makes parseLong throw.
            holder.tvTime.setText(Global.dayToNow(Long.parseLong(item.getCreated()) * 1000));
        }
        // A readed value of "0" shows the unread marker and any other value hides it; both
        // branches set visibility because recycled rows keep their last state.
        if (item.getReaded().equals("0")) {
            holder.ivReadState.setVisibility(View.VISIBLE);
        } else {
            holder.ivReadState.setVisibility(View.GONE);
        }
        final MsgSender sender = item.getSender();
        holder.userHeaderView.setHeaderUrl(sender.getPic(), sender.getRole());
        FrescoUtil.load(mContext, item.getImage(), holder.ivPic, true,
                UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        holder.tvMsgTitle.setText(String.format(TITLE_FORMAT, sender.getName(), item.getAction()));
        // Listeners are replaced on each bind, so a recycled row reports its current message and
        // the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });

        // Tapping the avatar opens the sender's user center by user id, apart from the row click.
        holder.userHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtils.usercenter(mContext, sender.getUserId(), false);
            }
        });
    }

    /**
     * Same steps as the image row, with quoted message and source text in place of the picture.
     */
    private void setupNoImageItem(final UserRecieveZanAdapter.NoPicItemHolder holder,
                                  final int position) {
        final YDTMessage item = mData.get(position);
        if (TextUtils.isEmpty(item.getCreated())) {
            holder.tvTime.setText("");
        } else {
            holder.tvTime.setText(Global.dayToNow(Long.parseLong(item.getCreated()) * 1000));
        }
        if (item.getReaded().equals("0")) {
            holder.ivReadState.setVisibility(View.VISIBLE);
        } else {
            holder.ivReadState.setVisibility(View.GONE);
        }
        final MsgSender sender = item.getSender();
        holder.userHeaderView.setHeaderUrl(sender.getPic(), sender.getRole());
        holder.tvMsgTitle.setText(String.format(TITLE_FORMAT, sender.getName(), item.getAction()));
        holder.tvQuoteMsg.setText(item.getMessage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item, position);
                }
            }
        });
        holder.tvFrom.setText(item.getSourceText());
        holder.userHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtils.usercenter(mContext, sender.getUserId(), false);
            }
        });
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // Any holder that is not the image kind is cast to the no-image kind, so this relies on
        // getContentViewHolder creating only those two.
        if (holder instanceof UserRecieveZanAdapter.HasPicItemHolder) {
            setupHasImageItem((UserRecieveZanAdapter.HasPicItemHolder) holder, position);
        } else {
            setupNoImageItem((UserRecieveZanAdapter.NoPicItemHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last adapter position is always the footer: load-more while more pages can load,
        // list-end otherwise.
        if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_LIST_END;
            }
        }
        YDTMessage oneMsg = mData.get(position);
        // Type ids ending in 2404, such as "12404", use the no-image row; every other id, even one
        // containing 2404 elsewhere, gets the image row.
        if (oneMsg.getTypeId().endsWith("2404")) { // 无图2404
            return TYPE_NO_IMG;
        }
        return TYPE_HAS_IMG;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and cleared by the matching
     * _ViewBinding unbind().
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

        public HasPicItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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

        public NoPicItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
