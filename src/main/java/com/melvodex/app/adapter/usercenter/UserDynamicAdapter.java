/*
 * Shows a user's activity feed of comments as RecyclerView rows with a trailing footer row. Each
 * row's view type is the numeric type id of its entry, and bindContentViewHolder divides that type
 * by 100 to decide whether a picture is shown. The user's name, avatar and role are fixed at
 * construction and appear on every row. refresh replaces or extends the shared list, notifies at
 * once and again after a delay, and clears mIsLoading.
 */
package com.melvodex.app.adapter.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.Dynamic;
import com.melvodex.app.view.UserHeaderView;

import java.util.List;

public class UserDynamicAdapter extends AppBaseAdapter {
	private static final String TOPICAL_FROM = "原文来自<font color='#ff8c1f'>《%s》</font>";
	/**
	 * Joins two strings with nothing between them: the user name and the fixed action text.
	 */
	private static final String DYNAMIC_DESC = "%s%s";

	private List<Dynamic> mData;
	/**
	 * Built once in the constructor and set on the picture view of every row that shows one, so
	 * all pictures share one LayoutParams object.
	 */
	private LinearLayout.LayoutParams mCommentPicParam;
	private String mUserName;
	private String mUserPic;
	private String mUserRole;

	public UserDynamicAdapter(Context context, List<Dynamic> datas, String name, String pic, String role) {
		super(context);
		mData = datas;
		mUserName = name;
		mUserPic = pic;
		mUserRole = role;
		mCommentPicParam = LayoutParamsUtil.createMyMessage(mContext, 620, 400);
		// The 9 dp top margin is converted to pixels for the current screen density.
		mCommentPicParam.topMargin = PixelUtil.dip2px(mContext, 9.0F);
	}

	@Override
	public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
		return new CommentHolder(mInflater.inflate(R.layout.comment_item_dynamic, parent, false));
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void bindContentViewHolder(RecyclerView.ViewHolder vHolder, int position, List<Object> payloads) {
		final Dynamic item = mData.get(position);
		String time = Global.dayToNow(item.getCreated() * 1000L);
		// Integer division by 100 groups the type ids: a type id of 1003 gives 10 and shows the
		// picture, while 2001 gives 20 and hides it.
		int type = getItemViewType(position) / 100;
		CommentHolder holder = (CommentHolder) vHolder;
		holder.tvContent.setText(item.getMessage());
		holder.tvTime.setText(time);
		// Html.fromHtml renders the font tag in TOPICAL_FROM, so the title appears in the given
		// colour.
		holder.tvfrom.setText(Html.fromHtml(String.format(TOPICAL_FROM, item.getSubject())));

		String desc = String.format(DYNAMIC_DESC, mUserName, "评论了:");
		holder.tvDesc.setText(Html.fromHtml(desc));

		holder.setOnItemClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(item, position);
				}
			}
		});

		holder.ivUserHeader.setHeaderUrl(mUserPic, mUserRole);

		// Visibility is set on every bind, so a recycled row that showed a picture hides it when
		// the new item has none.
		holder.ivCommentPic.setVisibility(type == 10 ? View.VISIBLE : View.GONE);
		if (type == 10) {
			holder.ivCommentPic.setLayoutParams(mCommentPicParam);
			FrescoUtil.load(mContext, item.getImage(), holder.ivCommentPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS,
					R.color.white);
		}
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

		// Content rows use the entry's type id string as their view type; parseInt throws
		// NumberFormatException if it is not a whole number.
		return Integer.parseInt(mData.get(position).getTypeId());
	}

	@Override
	public int getItemCount() {
		return mData.size() > 0 ? (mData.size() + 1) : mData.size();
	}

	public void refresh(boolean isRefresh, List<Dynamic> list) {
		if (list == null) {
			return;
		}

		if (isRefresh) {
			mData.clear();
		}

		mData.addAll(list);
		notifyDataSetChanged();
		// The adapter is told at once, and again after mDelayTime.
		mIsLoading = false;
		HandlerUtil.postDelayed(new Runnable() {

			@Override
			public void run() {
				notifyDataSetChanged();
			}
		}, mDelayTime);
	}

	public static class CommentHolder extends BaseContentHolder {
		@BindView(R.id.tv_dynamic_desc) TextView tvDesc;
		@BindView(R.id.tv_time_dynamic) TextView tvTime;
		@BindView(R.id.tv_dynamic_comment_content) TextView tvContent;
		@BindView(R.id.tv_dynamic_from) TextView tvfrom;
		@BindView(R.id.iv_quote_img) SimpleDraweeView ivCommentPic;
		@BindView(R.id.iv_user_header) UserHeaderView ivUserHeader;

		public CommentHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		public void setOnItemClickListener(View.OnClickListener listener) {
			itemView.setOnClickListener(listener);
		}
	}

}
