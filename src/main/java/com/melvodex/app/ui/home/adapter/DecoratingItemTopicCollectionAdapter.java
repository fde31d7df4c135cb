/*
 * Shows a list of topic entries, each with a title, up to two participant avatars and a margin for
 * a further indicator view. A tap on an entry goes to an external listener with that entry's jump
 * value. Rows are inflated from index_topic_unit_item and bound from the IndexHorizentalInfo list
 * given to the constructor, and every position reports TYPE_CONTENT. RecyclerView reuses holders,
 * so each bind resets every avatar slot and the click listener instead of relying on what the
 * holder showed before.
 */
package com.melvodex.app.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.adapter.DecoratingAdapter;
import com.melvodex.app.common.util.FacilityUtil;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.module.index.model.IndexHorizentalInfo;

import java.util.List;

public class DecoratingItemTopicCollectionAdapter extends AppBaseAdapter {

    private List<IndexHorizentalInfo> mData;
    private int HUATI_UNIT_WIDTH = 0;

    public DecoratingItemTopicCollectionAdapter(Context context, List<IndexHorizentalInfo> datas) {
        super(context);
        this.mData = datas;
        // The screen size may be null, and then HUATI_UNIT_WIDTH keeps 0. Otherwise it is the
        // screen width minus 71dp.
        FacilityUtil.ScreenSize size = FacilityUtil.getScreenSize(context);
        if (size != null) {
            HUATI_UNIT_WIDTH = size.getWidth() - PixelUtil.dpToPx(71);
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = new ItemHolder(mInflater.inflate(
                R.layout.index_topic_unit_item, parent,
                false));

        return holder;
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position,
                                      List<Object> payloads) {
        final IndexHorizentalInfo item = mData.get(position);
        ItemHolder h = (ItemHolder) holder;
        h.tvTitle.setText(item.getTitle());
        // A null or empty participant list takes the else branch, which hides every slot.
        if (item.getParticipants() != null && item.getParticipants().size() > 0) {
            // avatars are filled from the last slot backwards
            for (int i = 0; i < h.ivUserHeaders.length; i++) {
                // Participant i goes to slot length-i-1. With two slots, participant 0 lands in
                // iv_user_header_04 and participant 1 in iv_user_header_03. With one participant,
                // only slot 1 is shown and slot 0 is hidden. Participants beyond the slot count
                // are not shown.
                if (i < item.getParticipants().size()) {
                    h.ivUserHeaders[h.ivUserHeaders.length - i - 1].setVisibility(View.VISIBLE);
                    GlideUtil.loadAvatar(mContext, item.getParticipants().get(i),
                            h.ivUserHeaders[h.ivUserHeaders.length - i - 1]);
                } else {
                    Global.setCallbackNull(h.ivUserHeaders[h.ivUserHeaders.length - i - 1]);
                    h.ivUserHeaders[h.ivUserHeaders.length - i - 1].setVisibility(View.GONE);
                }
            }

            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) h.ivUserMore
                    .getLayoutParams();
            // The margin depends on the slot count, not the participant count: 14dp times 2 slots
            // gives 28dp even when only one avatar is visible.
            lp2.leftMargin = PixelUtil.dip2px(mContext, 14.0F) * h.ivUserHeaders.length;
        } else {
            for (ImageView iv : h.ivUserHeaders) {
                Global.setCallbackNull(iv);
                iv.setVisibility(View.GONE);
            }
        }
        // The listener captures this bind's item, so a recycled holder reports the entry it
        // currently shows. Nothing is sent while mListener is null.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onTopicClick(item.getJump());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ItemHolder extends BaseContentHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindViews({R.id.iv_user_header_03, R.id.iv_user_header_04 })
        ImageView[] ivUserHeaders;
        @BindView(R.id.ll_content_container)
        View mLLContentContainer;
        @BindView(R.id.iv_user_header_more)
        ImageView ivUserMore;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Set through setOnDecoratingItemClickListener. It may stay null, and then taps are ignored.
     */
    private DecoratingAdapter.OnDecoratingItemClickListener mListener;

    public void setOnDecoratingItemClickListener(DecoratingAdapter.OnDecoratingItemClickListener listener) {
        this.mListener = listener;
    }
}
