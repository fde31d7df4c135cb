/*
 * Feeds a staggered grid with a fixed row layout: a header with article and photo tabs at position
 * 0, a title row at 1, and one card per OfflineShopSharing from position 2. A last footer row
 * shows either a load-more or an end state. getItemCount and getItemViewType define this mapping,
 * and bindContentViewHolder reverses it with position - 2, so all three must change together.
 * refresh replaces or extends the backing list and sends matching change notifications. Every bind
 * casts layout params to StaggeredGridLayoutManager.LayoutParams, so the adapter needs that layout
 * manager.
 */
package com.melvodex.app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.commodity.entity.RelateSharing;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.OfflineShopSharing;
import com.melvodex.app.ui.photose.PhotoSlideActivity;
import com.melvodex.app.ui.usercenter.UserArticlesActivity;
import com.melvodex.app.ui.usercenter.UserPhotoActivity;

import java.util.List;

public class OfflineShopSharingAdapter extends AppBaseAdapter {
	/**
	 * View type of the title row at position 1, returned by getItemViewType and checked in
	 * getContentViewHolder.
	 */
	private static final int TYPE_LIST_TITLE = 0x00005003;

	private static final String WHO_USE = "%s <font color='#808080'>推荐</font>";

	/**
	 * The list passed to the constructor is kept rather than copied, and refresh clears and
	 * extends it in place.
	 */
	private List<OfflineShopSharing> mData;
	private OnFavClickListener mOnFavClickListener;
	/**
	 * User id passed as userid to both header tab screens.
	 */
	private String mId;

	public interface OnFavClickListener {
		public void onFav(int pos, RelateSharing shoppingGood);
	}

	public void setOnFavClickListener(OnFavClickListener onFavClickListener) {
		mOnFavClickListener = onFavClickListener;
	}

	public OfflineShopSharingAdapter(Context context, List<OfflineShopSharing> data, String id) {
		super(context);
		mData = data;
		mId = id;
	}

	@Override
	public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
		// Header and title types get their own holders; any other view type inflates a sharing
		// card.
		if (viewType == TYPE_HEADER) {
			return new BusinessHeaderHolder(mInflater.inflate(R.layout.business_uc_tab, parent, false));
		} else if (viewType == TYPE_LIST_TITLE) {
			return new TitleItemHolder(mInflater.inflate(R.layout.uc_offline_title_item, parent, false));
		} else {
			return new SharingViewHolder(mInflater.inflate(R.layout.offlinesharing_list_item, parent, false));
		}
	}

	@Override
	public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
		// The title row spans every column and always shows the all_sharing string.
		if (holder instanceof TitleItemHolder) {
			((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);

			((TitleItemHolder) holder).tvTitle.setText(R.string.all_sharing);

			return;
		}
		((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(false);
		SharingViewHolder sharingHolder = (SharingViewHolder) holder;
		// Two leading rows, header and title, come before the data, so with 5 items positions 2 to
		// 6 read indexes 0 to 4.
		final OfflineShopSharing shoppingGood = mData.get(position - 2);
		sharingHolder.tvPrice.setText(shoppingGood.getPrice());
		sharingHolder.tvTitle.setText(shoppingGood.getTitle());

		FrescoUtil.load(mContext, shoppingGood.getCover(), sharingHolder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS,
				R.color.white);

		// The favourite icon is always hidden in this list.
		sharingHolder.ivFavStats.setVisibility(View.GONE);

		// Tapping a card opens its cover image in PhotoSlideActivity, with w and h passed as 0.
		sharingHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent photoIntent = new Intent(mContext, PhotoSlideActivity.class);
				photoIntent.putExtra("image", shoppingGood.getCover());
				photoIntent.putExtra("w", 0);
				photoIntent.putExtra("h", 0);
				mContext.startActivity(photoIntent);
			}
		});
	}

	/**
	 * The header spans all columns. Each tab logs an Umeng event naming the tab, then opens the
	 * content screen for mId with fav and isme false and type 2; only the articles tab adds
	 * offline true.
	 */
	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);

		BusinessHeaderHolder businessHolder = (BusinessHeaderHolder) holder;

		businessHolder.viewArticle.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				UmengUtil.onEvent(mContext, "ydt_011_e005", "网店用户按钮点击分布", "文章");
				Intent intent = new Intent(mContext, UserArticlesActivity.class);
				intent.putExtra("userid", mId);
				intent.putExtra("fav", false);
				intent.putExtra("isme", false);
				intent.putExtra("type", 2);
				intent.putExtra("offline", true);
				mContext.startActivity(intent);
			}
		});

		businessHolder.viewImage.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				UmengUtil.onEvent(mContext, "ydt_011_e005", "网店用户按钮点击分布", "图片");
				Intent intent = new Intent(mContext, UserPhotoActivity.class);
				intent.putExtra("userid", mId);
				intent.putExtra("fav", false);
				intent.putExtra("isme", false);
				intent.putExtra("type", 2);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Footer rows span all columns before the base class binds them.
	 */
	@Override
	protected void onBindEndHolder(RecyclerView.ViewHolder holder) {
		((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
		super.onBindEndHolder(holder);
	}

	/**
	 * The load-more footer spans all columns, the same as the end footer.
	 */
	@Override
	protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder) {
		((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
		super.onBindLoadMoreHolder(holder);
	}

	/**
	 * With n items the count is n + 3 (header, title, n cards, footer), so 5 items give 8 rows. An
	 * empty list gives 1 row, which getItemViewType reports as the header because position 0 is
	 * checked first.
	 */
	@Override
	public int getItemCount() {
		int itemCount = 0;
		if (mData.size() > 0) {
			itemCount = mData.size() + 1 + 1;
		} else {
			itemCount = mData.size();
		}
		return itemCount + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0 and 1 are claimed before the footer test, so in the one-row empty case no
		// footer is shown.
		if (position == 0) {
			return TYPE_HEADER;
		} else if (position == 1) {
			return TYPE_LIST_TITLE;
		} else if (position == getItemCount() - 1) {
			// mCanLoadMore from the base adapter picks which footer variant the last row uses.
			if (mCanLoadMore) {
				return TYPE_LOADMORE;
			}
			return TYPE_LIST_END;
		} else {
			return TYPE_CONTENT;
		}
	}

	/**
	 * A null or empty list is ignored even when isRefresh is true, so a refresh that returns
	 * nothing leaves the old rows on screen.
	 */
	public void refresh(boolean isRefresh, List<OfflineShopSharing> list) {
		if (list != null && !list.isEmpty()) {
			if (isRefresh) {
				mData.clear();
			}
			// The old footer row, or 0 (the header) when the list was empty.
			int last = getItemCount() - 1;
			mData.addAll(list);
			if (isRefresh) {
				notifyDataSetChanged();
			} else {
				// New items go where the footer was; into an empty list, the title, items and
				// footer all follow the header.
				notifyItemRangeInserted(Math.max(last, 1), getItemCount() - 1 - last);
			}
		}
	}

	/**
	 * Returns the live backing list; callers that change it must notify the adapter themselves.
	 */
	public List<OfflineShopSharing> getData() {
		return mData;
	}

	/**
	 * Card holder whose fields are filled by ButterKnife.bind through the matching _ViewBinding
	 * class.
	 */
	static class SharingViewHolder extends BaseContentHolder {
		@BindView(R.id.shopping_item_iv)
		SimpleDraweeView ivPic;

		@BindView(R.id.shopping_item_tv_title)
		TextView tvTitle;

		@BindView(R.id.shopping_item_tv_price)
		TextView tvPrice;

		@BindView(R.id.shopping_item_iv_fav_state)
		ImageView ivFavStats;

		public SharingViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	static class TitleItemHolder extends BaseContentHolder {

		@BindView(R.id.tv_title_name)
		TextView tvTitle;

		public TitleItemHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Header holder for position 0; its two tab views are filled by ButterKnife.bind.
	 */
	static class BusinessHeaderHolder extends BaseHeaderHolder {
		@BindView(R.id.ll_uc_article_tab)
		View viewArticle;

		@BindView(R.id.ll_uc_img_tab)
		View viewImage;

		public BusinessHeaderHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

	}

}
