/*
 * Shows a list of followers in a RecyclerView: one row per follower, plus one trailing row that is
 * a load-more row or an end-of-list row depending on mCanLoadMore. Each row binds an avatar, a
 * name, a follower count, an unread dot and a follow button. A row tap goes to mItemClickListener,
 * and a follow-button tap is posted as a FollowEvent on the default EventBus. The list passed in
 * is held as mData and is changed in place by refresh, remove, updateUnReaded and
 * updateFollowStatus, each of which then notifies the affected rows.
 */
package com.melvodex.app.adapter.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.event.FollowEvent;
import com.melvodex.app.entity.Follower;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.FollowButtonInToolbar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowerAdapter extends AppBaseAdapter {
	/**
	 * A label followed by the count in grey, rendered through Html.fromHtml.
	 */
	private static final String FOLLOWER_FORMAT = "%s <font color='#6A6F7B'>%s</font>";
	private List<Follower> mData;

	public FollowerAdapter(Context context, List<Follower> mData) {
		super(context);
		this.mData = mData;
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	@Override
	public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
		return new FollowerHolder(mInflater.inflate(R.layout.follower_item, parent, false));
	}

	/**
	 * Both click listeners capture this position, so a row that shifts must be rebound before its
	 * taps report the right index.
	 */
	@Override
	public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
		final FollowerHolder followerHolder = (FollowerHolder) holder;
		final Follower follower = mData.get(position);
		followerHolder.userHeaderView.setHeaderUrl(follower.getUserPic(), follower.getUserRole());
		followerHolder.tvName.setText(follower.getUserName());
		followerHolder.tvFollowerNum.setText(Html.fromHtml(String.format(FOLLOWER_FORMAT, "粉丝", follower.getFollowerNum())));
		followerHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(follower, position);
				}
			}
		});
		// Only a read flag of "0" shows the unread dot; updateUnReaded sets "1", which hides it.
		if ("0".equals(follower.getReaded())) {
			followerHolder.viewReadState.setVisibility(View.VISIBLE);
		} else {
			followerHolder.viewReadState.setVisibility(View.GONE);
		}

		followerHolder.viewFollowStatusContainer.setFollowStatus(follower.getFollowStatus());
		followerHolder.viewFollowStatusContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				EventBus.getDefault().post(new FollowEvent(mContext, position, follower));
			}
		});
	}

	/**
	 * Removing the last follower empties the list, and getItemCount then drops to 0, so the
	 * trailing row must go too; a full refresh covers both.
	 */
	public void remove(int position) {
		mData.remove(position);
		if (mData.size() == 0) {
			notifyDataSetChanged();
		} else {
			notifyItemRemoved(position);
			// Rows after the removed one are rebound so that their captured positions match again.
			// When the last follower was removed, the trailing row now sits at this position and
			// is rebound instead.
			if (position < mData.size()) {
				notifyItemRangeChanged(position, mData.size());
			} else {
				notifyItemChanged(position);
			}
		}
	}

	public void updateUnReaded(int position) {
		mData.get(position).setReaded("1");
		notifyItemChanged(position);
	}

	/**
	 * With a previous status of "1" and a count of "12", the count becomes "11"; with any other
	 * previous status it becomes "13". The row is rebound even when the count is left alone.
	 */
	public void updateFollowStatus(int position, String followStatus) {
		Follower follower = mData.get(position);
		String currentFollowStatus = follower.getFollowStatus();
		follower.setFollowStatus(followStatus);
		String followerNum = follower.getFollowerNum();
		// A previous status of "1" or "3" lowers the count by one, and any other status raises it.
		// The count is touched only when its text is a non-empty run of digits.
		if ("1".equals(currentFollowStatus) || "3".equals(currentFollowStatus)) {
			if (!TextUtils.isEmpty(followerNum) && TextUtils.isDigitsOnly(followerNum)) {
				follower.setFollowerNum("" + (Integer.parseInt(followerNum) - 1));
			}
		} else {
			if (!TextUtils.isEmpty(followerNum) && TextUtils.isDigitsOnly(followerNum)) {
				follower.setFollowerNum("" + (Integer.parseInt(followerNum) + 1));
			}
		}
		notifyItemChanged(position);
	}

	public void refresh(boolean isClearData, List<Follower> data) {
		if (data == null) {
			return;
		}

		if (isClearData) {
			lastPosition = -1;
			mData.clear();
		}

		// Taken before the append. With 10 followers this is 10, which is where the first new
		// follower lands; an empty list gives -1, and its new rows start at 0.
		int lastItemIndex = getItemCount() - 1;
		mData.addAll(data);
		mIsLoading = false;
		if (isClearData) {
			notifyDataSetChanged();
		} else {
			// With 10 followers and 5 new ones, the count goes from 11 to 16, so 5 rows are
			// inserted at 10. From an empty list with 5 new ones, the count goes from 0 to 6, so 6
			// rows, the trailing row included, are inserted at 0.
			notifyItemRangeInserted(Math.max(lastItemIndex, 0), getItemCount() - 1 - lastItemIndex);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is always the trailing row; every position before it is a follower.
		if (position == getItemCount() - 1) {
			if (mCanLoadMore) {
				return TYPE_LOADMORE;
			} else {
				return TYPE_RECYCLER_END;
			}
		} else {
			return TYPE_CONTENT;
		}
	}

	@Override
	public int getItemCount() {
		// An empty list shows no rows at all, not even the trailing row.
		return mData.size() == 0 ? 0 : mData.size() + 1;
	}

	public Follower getItem(int position) {
		return mData.get(position);
	}

	static class FollowerHolder extends AppBaseAdapter.BaseContentHolder {
		@BindView(R.id.uhv_header)
		UserHeaderView userHeaderView;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_follower_num)
		TextView tvFollowerNum;
		@BindView(R.id.iv_readstate)
		View viewReadState;
		@BindView(R.id.ll_follow_status_container)
		FollowButtonInToolbar viewFollowStatusContainer;

		public FollowerHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
