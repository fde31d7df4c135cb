/*
 * Feeds notification messages into a RecyclerView list on top of BaseMessageAdapter, which calls
 * getContentViewHolder and bindContentViewHolder for content rows. Each row shows a title, a cover
 * image loaded with Fresco at a fixed aspect ratio, a send time and an unread dot, and it forwards
 * taps to the shared item click listener. getItemViewType reserves the last position for the
 * footer, and clearUnRead marks every message read and redraws the list.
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
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.msg.YDTMessage;

import java.util.List;

public class UserNotifyAdapter extends BaseMessageAdapter {

    public UserNotifyAdapter(Context context, List<YDTMessage> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new NotifyItemHolder(mInflater.inflate(R.layout.notify_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payload) {
        NotifyItemHolder notifyItemHolder = (NotifyItemHolder) holder;
        final YDTMessage notify = mData.get(position);

        // sendTime is taken as seconds. An empty value blanks the time; otherwise it is multiplied
        // by 1000 before Global.dayToNow, so "1500" becomes 1500000 ms. A non-numeric value makes
        // parseLong throw.
        if(TextUtils.isEmpty(notify.getSendTime())){
            notifyItemHolder.tvTime.setText("");
        }else{
            long timestamp = Long.parseLong(notify.getSendTime());
            timestamp = timestamp * 1000;
            String sendtime = Global.dayToNow(timestamp);
            notifyItemHolder.tvTime.setText(sendtime);
        }
        // Comparing from the literal keeps a null readed flag from throwing. Only "0" shows the
        // dot, so null or any other value hides it.
        if ("0".equals(notify.getReaded())) {
            ((NotifyItemHolder) holder).ivReadState.setVisibility(View.VISIBLE);
        } else {
            ((NotifyItemHolder) holder).ivReadState.setVisibility(View.GONE);
        }
        notifyItemHolder.tvTitle.setText(notify.getTitle());
        notifyItemHolder.imageView.setAspectRatio(2.0809247F);
        FrescoUtil.load(mContext, notify.getCover(), notifyItemHolder.imageView, true,UIDefineConstant.ROUND_IMAGE_RADIUS,R.color.white);


        // The listener captures this bind's message and position. The click is passed to the
        // GrowingIO agent first, and nothing else happens if no item listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(notify, position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // last position is the footer: load-more or all-loaded
        if (position == getItemCount() - 1) {
            // Example: with getItemCount() of 6, position 5 is the footer and positions 0 to 4 are
            // content rows read from mData.
            return mCanLoadMore ? TYPE_LOADMORE : TYPE_LIST_END;
        }
        return TYPE_CONTENT;
    }

    static class NotifyItemHolder extends AppBaseAdapter.BaseContentHolder {
        @BindView(R.id.tv_notify_title)
        TextView tvTitle;
        @BindView(R.id.imageview)
        SimpleDraweeView imageView;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_readstate)
        ImageView ivReadState;

        public NotifyItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void clearUnRead() {
        // Rewrites the flag on every loaded message, then notifyDataSetChanged rebinds all rows so
        // the dots disappear. On an empty list only the refresh runs.
        for (int position = 0; position < mData.size(); position++) {
            mData.get(position).setReaded("1");
        }
        notifyDataSetChanged();
    }
}
