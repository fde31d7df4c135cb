/*
 * Shows a list of recommended collections, with one row per SharingRecommend plus a trailing
 * footer row. Each row shows the collection title, up to four of its sharings in fixed item views,
 * and up to four user avatars with a more marker placed after the last one. Taps on the title
 * area, the more area and each sharing go to OnClickSharingRecomendListener when one is set.
 * refresh replaces or extends the list that the constructor keeps by reference.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.entity.SharingRecommend;
import com.melvodex.app.view.SharingItemView;

import java.util.List;

public class SharingRecomendAdapter extends AppBaseAdapter {

    private List<SharingRecommend> mData;
    private LinearLayout.LayoutParams mSharingParmas;
    private OnClickSharingRecomendListener mListener;

    public SharingRecomendAdapter(Context context, List<SharingRecommend> datas) {
        super(context);
        this.mData = datas;

        // Zero width with weight 1 makes views using these params share a horizontal
        // LinearLayout's width equally, with a 9dp left gap.
        mSharingParmas = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSharingParmas.weight = 1;
        mSharingParmas.leftMargin = PixelUtil.dip2px(context, 9);
    }

    public void setOnClickSharingRecomendListener(OnClickSharingRecomendListener listener) {
        this.mListener = listener;
    }

    /**
     * onCollectionTitleClick gets the collection's id and title; onCollectionSharingClick gets the
     * tapped sharing item itself.
     */
    public interface OnClickSharingRecomendListener {

        void onCollectionTitleClick(String id, String name);

        void onCollectionSharingClick(RelateSharing sharingId);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new SharingRecommendHolder(
                mInflater.inflate(R.layout.sharing_recommend_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        final SharingRecommend recommend = mData.get(position);
        SharingRecommendHolder rHolder = (SharingRecommendHolder) holder;
        rHolder.tvTitle.setText(recommend.getTitle());

        rHolder.viewTitleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onCollectionTitleClick(recommend.getId(), recommend.getTitle());
                }
            }
        });

        // The more area reports the same title click as the title area, so both reach the listener
        // with the same id and title.
        rHolder.viewMoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onCollectionTitleClick(recommend.getId(), recommend.getTitle());
                }
            }
        });

        // All four slots are walked on every bind. Slots with a matching sharing are bound, and
        // the rest are reset so a recycled row does not show old items; with two sharings, slots 0
        // and 1 are bound and slots 2 and 3 are reset.
        for (int i = 0; i < rHolder.itemViews.length; i++) {
            if (i < recommend.getSharings().size()) {
                final RelateSharing sharing = recommend.getSharings().get(i);
                rHolder.itemViews[i].bindData(sharing);
                rHolder.itemViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (mListener != null) {
                            mListener.onCollectionSharingClick(sharing);
                        }
                    }
                });
            } else {
                rHolder.itemViews[i].reset();
            }
        }
        // A null or empty avatar list hides both the using label and the more marker.
        if (recommend.getAvatars() != null && recommend.getAvatars().size() > 0) {
            rHolder.tvUsing.setVisibility(View.VISIBLE);
            for (int i = 0; i < rHolder.ivUserHeaders.length; i++) {
                if (i < recommend.getAvatars().size()) {
                    // Avatars fill the views from the end backward: with 4 views and 2 avatars,
                    // avatar 0 goes to index 3 and avatar 1 to index 2. Indices 1 and 0 get
                    // Global.setCallbackNull and are then hidden.
                    rHolder.ivUserHeaders[rHolder.ivUserHeaders.length - i - 1].setVisibility(
                            View.VISIBLE);
                    GlideUtil.loadAvatar(mContext, recommend.getAvatars().get(i),
                            rHolder.ivUserHeaders[rHolder.ivUserHeaders.length - i - 1]);

                } else {
                    Global.setCallbackNull(
                            rHolder.ivUserHeaders[rHolder.ivUserHeaders.length - i - 1]);
                    rHolder.ivUserHeaders[rHolder.ivUserHeaders.length - i - 1].setVisibility(
                            View.GONE);
                }

            }
            // The more marker is shifted 22dp for each avatar, so 2 avatars put it 44dp from the
            // left; the cast requires the marker's parent to be a FrameLayout.
            rHolder.ivUserMore.setVisibility(View.VISIBLE);
            ((FrameLayout.LayoutParams) rHolder.ivUserMore.getLayoutParams()).leftMargin =
                    PixelUtil.dip2px(mContext, 22) * recommend.getAvatars().size();
        } else {
            rHolder.tvUsing.setVisibility(View.GONE);
            rHolder.ivUserMore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Same footer rule as the count below: with 5 recommendations there are 6 rows and
        // position 5 is the footer.
        if (position == getItemCount() - 1) {
            // last position is the load-more footer or the no-more-data footer
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_LIST_END;
            }
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        // A non-empty list gets one extra footer row; an empty list shows no rows at all.
        return mData.size() > 0 ? mData.size() + 1 : mData.size();
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    public void refresh(boolean isClear, List<SharingRecommend> datas) {
        // Only null is skipped; an empty batch with isClear true still empties the list and
        // redraws.
        if (datas == null) {
            return;
        }

        if (isClear) {
            mData.clear();
        }

        mData.addAll(datas);
        notifyDataSetChanged();
    }

    static class SharingRecommendHolder extends BaseContentHolder {

        @BindView(R.id.fl_title_container)
        View viewTitleContainer;
        @BindView(R.id.fl_more_container)
        View viewMoreContainer;
        @BindView(R.id.tv_sharing_recomment_title)
        TextView tvTitle;
        @BindView(R.id.ll_sharing_container)
        LinearLayout llSharingContainer;
        @BindViews({R.id.iv_user_header_01, R.id.iv_user_header_02, R.id.iv_user_header_03,
                R.id.iv_user_header_04})
        ImageView[] ivUserHeaders;
        @BindView(R.id.iv_user_header_more)
        ImageView ivUserMore;
        @BindView(R.id.tv_using)
        TextView tvUsing;
        @BindViews({R.id.sharingitem_one, R.id.sharingitem_two, R.id.sharingitem_three,
                R.id.sharingitem_four})
        SharingItemView[] itemViews;


        public SharingRecommendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the live list the adapter draws from.
     */
    public List<SharingRecommend> getData() {
        return mData;
    }
}
