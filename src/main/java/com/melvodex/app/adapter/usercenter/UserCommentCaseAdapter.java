/*
 * Shows a user's comments on cases as RecyclerView rows followed by one footer row. getItemCount
 * and getItemViewType reserve the last position for a load-more or end footer.
 * bindContentViewHolder fills each comment row from the list supplied to the constructor, which
 * refresh later changes. Each bind also reattaches click and long-click listeners that pass the
 * item and its position to mItemClickListener or mItemLongClickListener when they are set.
 */
package com.melvodex.app.adapter.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.CaseComment;
import com.melvodex.app.widget.CircleImageView;

import java.util.List;

public class UserCommentCaseAdapter extends AppBaseAdapter {

	private static String FROM = "原文来自全屋记文章《%s》";
	private static String FROM_PHOTO = "原文来自看图《%s》";
	/**
	 * Holds the caller's list object itself, so the clear and addAll in refresh also change the
	 * caller's list.
	 */
	private List<CaseComment> mData;

	public UserCommentCaseAdapter(Context context, List<CaseComment> datas) {
		super(context);
		mData = datas;
	}

	@Override
	public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
		return new CommentItemHolder(mInflater.inflate(R.layout.user_comment_item, parent, false));
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void bindContentViewHolder(RecyclerView.ViewHolder vHolder, int position, List<Object> payloads) {
		final CaseComment item = mData.get(position);
		CommentItemHolder holder = (CommentItemHolder) vHolder;

		holder.tvName.setText(item.getUser_name());
		// created holds seconds as a decimal string, so "1500000000" becomes 1500000000000 ms
		// before formatting; a value that is not a number makes parseLong throw
		// NumberFormatException during the bind.
		long time = Long.parseLong(item.getCreated()) * 1000;
		holder.tvTime.setText(Global.dayToNow(time));

		holder.tvComment.setText(item.getContent());

		GlideUtil.load(mContext, item.getUser_pic(), holder.ivheader, false);

		// The source line is set on every bind and replaced below only when a quoted picture is
		// shown, so a recycled row never keeps the picture wording.
		holder.tvFrom.setText(String.format(FROM, item.getCaseForComment().getTitle()));

		// 处理评论引用图片
		// 没有引用图片
		if (TextUtils.isEmpty(item.getForMacth())) {
			holder.layoutQuoteImg.setVisibility(View.GONE);
		} else {
			if (item.getForMacthSize() != null) {
				holder.layoutQuoteImg.setVisibility(View.VISIBLE);
				// Width over height as floats: a 600 by 400 picture gives 1.5, and the view's
				// height then follows its width.
				float r = (float) item.getForMacthSize().getWidth() / (float) item.getForMacthSize().getHeight();
				holder.ivQuoteImg.setAspectRatio(r);
				FrescoUtil.load(mContext, item.getForMacthImage(), holder.ivQuoteImg, true,
						UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
				holder.tvFrom.setText(String.format(FROM_PHOTO, item.getCaseForComment().getTitle()));
			} else {
				holder.layoutQuoteImg.setVisibility(View.GONE);
			}
		}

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
				// Returning true consumes the long press, so the click listener does not also fire
				// for the same gesture.
				return true;
			}
		});

	}

	@Override
	public int getItemCount() {
		// Empty data gives zero rows and no footer; otherwise one extra row follows the items, so
		// 5 comments give 6 rows.
		return mData.size() > 0 ? (mData.size() + 1) : mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (position == getItemCount() - 1) {
			if (mCanLoadMore) {
				return TYPE_LOADMORE;
			} else {
				return TYPE_RECYCLER_END;
			}
		}

		return TYPE_CONTENT;
	}

	public void refresh(boolean isRefresh, List<CaseComment> list) {
		// A null list changes nothing and skips the notify. With isRefresh the old rows are
		// dropped first; otherwise the new ones are appended.
		if (list == null) {
			return;
		}

		if (isRefresh) {
			mData.clear();
		}

		mData.addAll(list);

		notifyDataSetChanged();
	}

	static class CommentItemHolder extends BaseContentHolder {
		@BindView(R.id.iv_header_user_comment) CircleImageView ivheader;
		@BindView(R.id.tv_name_user_comment) TextView tvName;
		@BindView(R.id.tv_time_user_comment) TextView tvTime;
		@BindView(R.id.tv_user_comment) TextView tvComment;
		@BindView(R.id.tv_comment_from) TextView tvFrom;

		// 评论引用的图片
		@BindView(R.id.iv_quote_img) SimpleDraweeView ivQuoteImg;
		@BindView(R.id.layout_quote_img) LinearLayout layoutQuoteImg;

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
