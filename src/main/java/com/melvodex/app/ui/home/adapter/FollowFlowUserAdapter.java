/*
 * Lists the users of a follow flow, showing the name, the avatar with its role, a gender icon and
 * the follow status for each ModelUser. A tap on the row goes to the inherited mItemClickListener
 * with the user and position. A tap on the follow button posts a FollowChangeEvent on the default
 * EventBus and changes no state here. mParentPosition is fixed at construction and tells the
 * receiver which outer row this list belongs to. refresh replaces the contents in place.
 */
package com.melvodex.app.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.event.FollowChangeEvent;
import com.melvodex.app.entity.followflow.ModelUser;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowFlowUserAdapter extends AppBaseAdapter {

    private List<ModelUser> mData;
    private int mParentPosition;

    public FollowFlowUserAdapter(Context context, List<ModelUser> data, int parentPosition) {
        super(context);
        this.mData = data;
        this.mParentPosition = parentPosition;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(mInflater.inflate(
                R.layout.modeluser_view, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position,
                                      List<Object> payloads) {
        ItemHolder itemHolder = (ItemHolder) holder;
        final ModelUser modelUser = mData.get(position);
        itemHolder.tvName.setText(modelUser.getUserName());
        itemHolder.headerView.setHeaderUrl(modelUser.getUserPic(), modelUser.getUserRole());
        // Only the string "0" selects the female icon. Any other value selects the male icon,
        // including null, because equals is called on the literal.
        itemHolder.ivGender.setImageResource("0".equals(modelUser.getSex()) ? R.drawable.ic_gender_female : R.drawable.ic_gender_male);
        itemHolder.followStatusContainer.setFollowStatus(modelUser.getFollowStatus());
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(modelUser, position);
                }
            }
        });
        itemHolder.followStatusContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The event carries the follow status as it was when the row was bound, along with
                // the outer and inner positions and the user id. Updating the status is left to
                // whoever handles the event.
                EventBus.getDefault().post(new FollowChangeEvent(mParentPosition, position, modelUser.getFollowStatus(), modelUser.getUserId()));
            }
        });
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_CONTENT;
    }


    /**
     * A null list is ignored. Otherwise mData, which is the same list object passed to the
     * constructor, is cleared and refilled, so the caller's list changes too, and the whole list
     * is redrawn.
     */
    public void refresh(List<ModelUser> list) {
        if (list != null) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    static class ItemHolder extends BaseContentHolder {
        @BindView(R.id.iv_userheader)
        UserHeaderView headerView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_gender)
        ImageView ivGender;
        @BindView(R.id.ll_follow_status_container)
        FollowButtonInToolbar followStatusContainer;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
