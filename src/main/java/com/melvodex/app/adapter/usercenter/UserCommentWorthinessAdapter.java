/*
 * Lists a user's comments as RecyclerView rows plus a trailing footer row, without any quoted
 * picture. bindContentViewHolder fills the rows from the shared comment list and reattaches click
 * and long-click listeners that carry the item and its position. refresh replaces or extends that
 * list and clears mIsLoading.
 */
package com.melvodex.app.adapter.usercenter;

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
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.entity.Comment;

import java.util.List;

public class UserCommentWorthinessAdapter extends AppBaseAdapter {

	private static String FROM = "原文来自《%s》";
	private List<Comment> mData;

	public UserCommentWorthinessAdapter(Context context, List<Comment> datas) {
		super(context);
		mData = datas;
	}

	@Override
	public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
		// Inflates the same row layout as the case comment adapter; this holder neither binds nor
		// touches that layout's quote picture views.
		return new CommentItemHolder(mInflater.inflate(R.layout.user_comment_item, parent, false));
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void bindContentViewHolder(RecyclerView.ViewHolder vHolder, int position, List<Object> payloads) {
		final Comment item = mData.get(position);
		CommentItemHolder holder = (CommentItemHolder) vHolder;

		holder.tvName.setText(item.getAuthor());
		// Seconds in the created string are scaled to milliseconds, so "60" becomes 60000; a
		// non-numeric string throws from parseLong.
		long time = Long.parseLong(item.getCreated()) * 1000;

		holder.tvTime.setText(Global.dayToNow(time));
		holder.tvComment.setText(item.getMessage());

		holder.tvFrom.setText(String.format(FROM, item.getSubject()));

		GlideUtil.load(mContext, item.getUser_pic(), holder.ivheader, false);

		holder.setOnItemClick(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);

				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(item, position);
				}
			}
		});

		holder.setOnItemLongClick(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				if (mItemLongClickListener != null) {
					mItemLongClickListener.onItemLongClick(item, position);
				}

				// Consuming the long press keeps the click listener from firing for the same
				// gesture.
				return true;
			}
		});

	}

	@Override
	public int getItemCount() {
		// No comments give no rows at all; n comments give n + 1 rows, the last being the footer.
		return mData.size() > 0 ? (mData.size() + 1) : mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is the footer, and mCanLoadMore picks a load-more row over an end row;
		// with 4 rows, position 3 is the footer.
		if (position == getItemCount() - 1) {
			if (mCanLoadMore) {
				return TYPE_LOADMORE;
			} else {
				return TYPE_RECYCLER_END;
			}
		}

		return TYPE_CONTENT;
	}

	public void refresh(boolean isRefresh, List<Comment> list) {
		if (list == null) {
			return;
		}

		// mIsLoading is reset only when a list arrives; a null list returns above and leaves it
		// unchanged.
		mIsLoading = false;

		if (isRefresh) {
			mData.clear();
		}

		mData.addAll(list);

		notifyDataSetChanged();
	}

	static class CommentItemHolder extends BaseContentHolder {
		@BindView(R.id.iv_header_user_comment) ImageView ivheader;
		@BindView(R.id.tv_name_user_comment) TextView tvName;
		@BindView(R.id.tv_time_user_comment) TextView tvTime;
		@BindView(R.id.tv_user_comment) TextView tvComment;
		@BindView(R.id.tv_comment_from) TextView tvFrom;


		public CommentItemHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		public void setOnItemClick(View.OnClickListener listener) {
			itemView.setOnClickListener(listener);
		}

		public void setOnItemLongClick(View.OnLongClickListener listener) {
			itemView.setOnLongClickListener(listener);
		}
	}
}
