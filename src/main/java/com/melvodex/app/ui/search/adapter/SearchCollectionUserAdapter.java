/*
 * Shows searched users as rows, each with a name (marked up where the search hit is highlighted),
 * an avatar, a gender icon and a follow button. Rows are bound straight from mData by position. A
 * row click goes to the inherited item click listener with the user and position. A follow-button
 * click posts a SearchFollowEvent on the default EventBus, carrying the parent position given at
 * construction so a subscriber can locate the row inside an enclosing list. refresh replaces the
 * list contents in place.
 */
package com.melvodex.app.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import com.melvodex.app.common.event.SearchFollowEvent;
import com.melvodex.app.common.util.CommonUtil;
import com.melvodex.app.entity.SearchUser;
import com.melvodex.app.entity.searchhighlight.SearchUserHighLight;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchCollectionUserAdapter extends AppBaseAdapter {
    /**
     * Kept by reference, not copied, so refresh clears and refills the caller's own list.
     */
    private List<SearchUser> mData;
    /**
     * Position of this list in an enclosing list; used only in the follow event.
     */
    private int mParentPosition;
    /**
     * Every row reports this single view type.
     */
    public static final int TYPE_USER_ITEM = 123456;

    public SearchCollectionUserAdapter(Context context, List<SearchUser> data, int parentPosition) {
        super(context);
        mData = data;
        mParentPosition = parentPosition;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, whatever viewType is passed.
        return new ItemHolder(mInflater.inflate(R.layout.modeluser_view, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Position indexes mData directly, since this adapter adds no header row.
        final SearchUser user = mData.get(position);
        SearchUserHighLight highlight = user.getHighlight();
        // The highlighted name is used only when present and non-empty; Html.fromHtml renders the
        // markup that getSearchHighLight returns.
        if (highlight != null && !TextUtils.isEmpty(highlight.getName())) {
            itemHolder.tvName.setText(Html.fromHtml(CommonUtil.getSearchHighLight(highlight.getName())));
        } else {
            itemHolder.tvName.setText(user.getName());
        }
        itemHolder.headerView.setHeaderUrl(user.getAvatar(), user.getUserRole());
        // Sex "0" gives the female icon; any other value, null included, gives the male icon.
        itemHolder.ivGender.setImageResource("0".equals(user.getSex()) ? R.drawable.ic_gender_female : R.drawable.ic_gender_male);
        itemHolder.followStatusContainer.setFollowStatus(user.getFollowStatus());
        // Listeners are replaced on every bind and capture this bind's user and position.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(user, position);
                }
            }
        });
        itemHolder.followStatusContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Follow status is read when the click happens, not when the row was bound.
                EventBus.getDefault().post(new SearchFollowEvent(mParentPosition, position, user.getFollowStatus(), user.getData()));
            }
        });
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_USER_ITEM;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A null list is ignored; an empty one clears the rows. Either way the whole list is redrawn.
     */
    public void refresh(List<SearchUser> list) {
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
