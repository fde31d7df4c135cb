/*
 * Shows received messages in a RecyclerView, using one comment row layout for every content item.
 * getItemViewType reserves the last position for a footer and marks the rest as content.
 * bindContentViewHolder first resets the row's optional views, then uses the last digit of the
 * numeric type id to choose which of title, quote, tip, feedback link and photo appear. Row clicks
 * go to the inherited item listener, feedback clicks to the listener set through
 * setOnFeedBackClickListener.
 */
package com.melvodex.app.adapter.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.msg.YDTMessage;
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

/**
 * 用户中心收到的消息
 */

public class UserRecieveMessageAdapter extends BaseMessageAdapter {

    /**
     * Photo layout params applied to the four listed types whose last digit is 3.
     */
    private LinearLayout.LayoutParams mPhotoLayoutParam;

    private OnFeedBackClickListener mOnFeedBackClickListener;

    /**
     * Photo layout params for type 1004; built with the same arguments as mPhotoLayoutParam but
     * kept as a separate object.
     */
    private LinearLayout.LayoutParams mFavPhotoLayoutParam;

    public UserRecieveMessageAdapter(Context context, List<YDTMessage> data) {
        super(context, data);
        mPhotoLayoutParam = LayoutParamsUtil.createMyMessage(mContext, 620, 400);
        mFavPhotoLayoutParam = LayoutParamsUtil.createMyMessage(mContext, 620, 400);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every viewType passed here gets the comment layout.
        holder = new CommentMessageHolder(mInflater.inflate(R.layout.item_comment_msg, parent, false));
        return holder;
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder rawHolder, final int position, List<Object> payloads) {
        final YDTMessage msg = mData.get(position);
        CommentMessageHolder holder = (CommentMessageHolder) rawHolder;
        if (TextUtils.isEmpty(msg.getCreated())) {
            holder.tvTime.setText("");
        } else {
            // Unlike the likes list, the raw created value goes to getMessageTime without scaling
            // to milliseconds.
            holder.tvTime.setText(Global.getMessageTime(Long.parseLong(msg.getCreated())));
        }
        // Rows are recycled, so every optional view is reset on each bind; without this a view
        // shown for one message would stay visible for the next.
        holder.tvFeedback.setVisibility(View.GONE);
        holder.viewQuote.setVisibility(View.GONE);
        holder.tvQuotation.setVisibility(View.VISIBLE);
        holder.tvMainMessage.setVisibility(View.GONE);
        holder.tvTip.setVisibility(View.GONE);
        holder.ivPhoto.setVisibility(View.GONE);

        if (msg.getReaded().equals("0")) {
            holder.ivReadState.setVisibility(View.VISIBLE);
        } else {
            holder.ivReadState.setVisibility(View.GONE);
        }
        // typeId must be numeric or parseInt throws. The last digit picks the branch, e.g. 1403 %
        // 10 = 3, 1004 % 10 = 4, 205 % 10 = 5; any other digit keeps the reset state.
        int type = Integer.parseInt(msg.getTypeId());
        int typeOrder = type % 10;
        if (typeOrder == 4) {
            holder.tvMainMessage.setVisibility(View.VISIBLE);
            holder.tvMainMessage.setText("《" + msg.getSubject() + "》");
            // Among types ending in 4, only 1004 shows the quote area with the photo in place of
            // the quotation text.
            if (type == 1004) {
                holder.viewQuote.setVisibility(View.VISIBLE);
                holder.tvQuotation.setVisibility(View.GONE);
                holder.ivPhoto.setVisibility(View.VISIBLE);
                holder.ivPhoto.setLayoutParams(mFavPhotoLayoutParam);
                FrescoUtil.load(mContext, msg.getImage(), holder.ivPhoto, true
                        , UIDefineConstant.ROUND_IMAGE_RADIUS
                        , R.color.white);
            }
        } else if (typeOrder == 3) {
            holder.viewQuote.setVisibility(View.VISIBLE);
            holder.tvTip.setVisibility(View.VISIBLE);
            // For 1403 the feedback link needs a non-empty answer id; other types ending in 3 need
            // a non-empty group id or pid.
            if (type == 1403) {
                if (msg.getDataExt() == null || TextUtils.isEmpty(msg.getDataExt().getAnswerId())) {
                    holder.tvFeedback.setVisibility(View.GONE);
                } else {
                    holder.tvFeedback.setVisibility(View.VISIBLE);
                }
            } else {
                if (msg.getDataExt() != null && (!TextUtils.isEmpty(msg.getDataExt().getGroupId()) || !TextUtils.isEmpty(msg.getDataExt().getPid()))) {
                    holder.tvFeedback.setVisibility(View.VISIBLE);
                } else {
                    holder.tvFeedback.setVisibility(View.GONE);
                }
            }
            // Visibility follows the image field, and the photo is shown and loaded only for the
            // four types listed below.
            if (TextUtils.isEmpty(msg.getImage())) {
                holder.ivPhoto.setVisibility(View.GONE);
            } else {
                holder.ivPhoto.setVisibility(View.VISIBLE);
            }
            // Feedback clicks report only the bound position, and do nothing until a listener has
            // been set.
            holder.tvFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mOnFeedBackClickListener != null) {
                        mOnFeedBackClickListener.onFeedBack(position);
                    }
                }
            });
            holder.tvQuotation.setText(msg.getMessage());
            // For any other type the photo is hidden here even if the image check above showed it,
            // e.g. 1403 with an image ends up GONE.
            if (type == 203 || type == 403 || type == 503 || type == 1003) {
                holder.ivPhoto.setLayoutParams(mPhotoLayoutParam);
                FrescoUtil.load(mContext, msg.getImage(), holder.ivPhoto, true
                        , UIDefineConstant.ROUND_IMAGE_RADIUS
                        , R.color.white);
            } else {
                holder.ivPhoto.setVisibility(View.GONE);
            }
            // The localized prefix is followed by the subject in orange book-title brackets,
            // rendered through Html.fromHtml.
            String formatString = mContext.getResources().
                    getString(R.string.from_where) + "<font color='#ff8c1f'>《" + msg.getSubject() + "》</font>";
            holder.tvTip.setText(Html.fromHtml(formatString));
        } else if (typeOrder == 5) {
            holder.tvMainMessage.setVisibility(View.VISIBLE);
            // 通过dataExt中的字段判断，已通过时显示标题，否则显示消息内容。
            if (msg.getDataExt() != null && msg.getDataExt().isPassed()) {
                holder.tvMainMessage.setText("《" + msg.getSubject() + "》");
            } else {
                holder.tvMainMessage.setText(msg.getMessage());
            }
        }
        // Set for every content row whatever its type, passing the message and bound position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(msg, position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Last position is the footer: load-more while more can load, list-end otherwise.
        if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_LIST_END;
            }
        }
        return TYPE_CONTENT;
    }

    /**
     * Holds every view any message type may show; bindContentViewHolder only toggles their
     * visibility and content per type.
     */
    static class CommentMessageHolder extends AppBaseAdapter.BaseContentHolder {

        @BindView(R.id.iv_user_header)
        UserHeaderView ivHeader;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_feedback)
        TextView tvFeedback;
        @BindView(R.id.tv_main_message)
        TextView tvMainMessage;
        @BindView(R.id.tv_quotation)
        TextView tvQuotation;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_readstate)
        ImageView ivReadState;
        @BindView(R.id.iv_photo)
        SimpleDraweeView ivPhoto;
        @BindView(R.id.layout_quote)
        View viewQuote;


        public CommentMessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AuditMessageHolder extends AppBaseAdapter.BaseContentHolder {

        public AuditMessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for taps on the feedback link, given the adapter position of the tapped row.
     */
    public interface OnFeedBackClickListener {
        void onFeedBack(int position);
    }

    public void setOnFeedBackClickListener(OnFeedBackClickListener onFeedBackClickListener) {
        this.mOnFeedBackClickListener = onFeedBackClickListener;
    }
}
