/*
 * Shows system messages as RecyclerView rows with one content layout and a footer at the last
 * position. bindContentViewHolder fills each row from a YDTMessage: read dot, message text, sender
 * avatar and title, time and an optional picture. Message text becomes tappable links when it
 * contains an anchor end tag. Link taps go to the listener from setUrlClickListener, which must be
 * set before rows bind because the builder takes its value at bind time. Whole-row taps go to the
 * inherited item listener.
 */
package com.melvodex.app.adapter.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.melvodex.app.common.util.DetailSpannableStringBuilder;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.msg.MsgSender;
import com.melvodex.app.entity.msg.YDTMessage;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.DetailUrlSpanClickListener;

import java.util.List;

/**
 * 我的消息-系统消息
 */
public class UserSystemMessageAdapter extends BaseMessageAdapter {
    /**
     * Receives taps on links in message text. It is null until setUrlClickListener is called and
     * is passed on as is.
     */
    private DetailUrlSpanClickListener mUrlClickListener;

    public UserSystemMessageAdapter(Context context, List<YDTMessage> data) {
        super(context, data);
    }

    public void setUrlClickListener(DetailUrlSpanClickListener urlClickListener) {
        mUrlClickListener = urlClickListener;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // Every view type that reaches here gets the same system-message layout.
        return new SystemMessageHolder(mInflater.inflate(R.layout.sys_msg_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        final YDTMessage msg = mData.get(position);
        SystemMessageHolder systemHolder = (SystemMessageHolder) holder;
        // The dot shows only for readed exactly "0". Both branches are needed because holders are
        // recycled.
        if (msg.getReaded().equals("0")) {
            systemHolder.ivReadState.setVisibility(View.VISIBLE);
        } else {
            systemHolder.ivReadState.setVisibility(View.GONE);
        }
        //通过content 是否含有</a>来判断是否需要转换
        String content = msg.getMessage();
        // Only text containing "</a>" goes through DetailSpannableStringBuilder; other text is
        // shown verbatim. getMessage must not return null.
        if (content.contains("</a>")) {
            // The builder receives the row position along with the URL listener.
            SpannableStringBuilder spannableStringBuilder = DetailSpannableStringBuilder.showWithLink(mContext, content, mUrlClickListener, position);
            systemHolder.tvQuoteMsg.setText(spannableStringBuilder);
            // LinkMovementMethod lets the TextView pass taps to the spans. Without it the links
            // would render but not respond.
            systemHolder.tvQuoteMsg.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            systemHolder.tvQuoteMsg.setText(msg.getMessage());
        }
        final MsgSender sender = msg.getSender();

        systemHolder.userHeaderView.setHeaderUrl(sender.getPic(), sender.getRole());
        // The action is appended directly to the sender name with no separator, unlike the space
        // the likes adapter puts between them. With no action, only the name shows.
        if (!TextUtils.isEmpty(msg.getAction())) {
            systemHolder.tvMsgTitle.setText(sender.getName() + msg.getAction());
        } else {
            systemHolder.tvMsgTitle.setText(sender.getName());
        }


        if (!TextUtils.isEmpty(msg.getCreated())) {
            // The raw created value goes to Global.getMessageTime without the ×1000 scaling the
            // likes adapter applies. An empty value gives a blank time, and non-numeric text
            // throws NumberFormatException.
            systemHolder.tvTime.setText(Global.getMessageTime(Long.parseLong(msg.getCreated())));
        } else {
            systemHolder.tvTime.setText("");
        }
        // A missing image URL hides the picture. Both branches set visibility because recycled
        // holders may carry the previous row's state.
        if (TextUtils.isEmpty(msg.getImage())) {
            systemHolder.imageView.setVisibility(View.GONE);
        } else {
            systemHolder.imageView.setVisibility(View.VISIBLE);
            // Fixes the drawee's width-to-height ratio before the image loads, so its height
            // follows from its width.
            systemHolder.imageView.setAspectRatio(2.0809247f);
            FrescoUtil.load(mContext, msg.getImage(), systemHolder.imageView, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        }

        // A row click forwards this bind's message and position to mItemClickListener when one is
        // set.
        systemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(msg, position);
                }
            }
        });
    }

    /**
     * item类型
     */
    @Override
    public int getItemViewType(int position) {
        // The last position is the footer, load-more or list end depending on mCanLoadMore; all
        // others are content.
        if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            }
            return TYPE_LIST_END;
        }
        return TYPE_CONTENT;
    }

    static class SystemMessageHolder extends AppBaseAdapter.BaseContentHolder {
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
        @BindView(R.id.iv_sys_picture)
        SimpleDraweeView imageView;

        public SystemMessageHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
