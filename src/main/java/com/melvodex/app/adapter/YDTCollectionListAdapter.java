/*
 * Shows collection items in a RecyclerView, followed by one trailing row that is either a
 * load-more row or a list-end row. Each content row gets a title, up to three participant avatars,
 * up to three thumbnails and a join-now label. getItemCount counts the trailing row only when
 * there is data, and getItemViewType gives the last position a type chosen by mCanLoadMore.
 * refresh either replaces or appends to the list it shares with the caller, and sends the matching
 * RecyclerView notification so existing rows are not redrawn without need.
 */
package com.melvodex.app.adapter;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.collection.entity.YDTCollectionListItem;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.constant.UIDefineConstant;

import java.util.List;

public class YDTCollectionListAdapter extends AppBaseAdapter {

	/**
	 * The list passed to the constructor is stored by reference, so refresh and the caller change
	 * the same list.
	 */
	private List<YDTCollectionListItem> mData;

	public YDTCollectionListAdapter(Context context,
			List<YDTCollectionListItem> data) {
		super(context);
		mData = data;
	}

	@Override
	public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent,
			int viewType) {
		View view = mInflater.inflate(R.layout.collection_list_item, parent,
				false);
		return new CollectionHolder(view);
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public void bindContentViewHolder(RecyclerView.ViewHolder holder,
			final int position, List<Object> payloads) {
		// position indexes mData directly, so only rows below mData.size() can be bound here.
		final YDTCollectionListItem item = mData.get(position);
		CollectionHolder viewHolder = (CollectionHolder) holder;
		viewHolder.tvTitle.setText(item.getTitle());
		if (item.getParticipants() != null && item.getParticipants().size() > 0) {
			// avatars are filled from the last slot backwards
			for (int i = 0; i < viewHolder.ivUserHeaders.length; i++) {
				// Example with two participants and three slots: i=0 loads slot 2, i=1 loads slot
				// 1, and i=2 hides slot 0.
				if (i < item.getParticipants().size()) {
					viewHolder.ivUserHeaders[viewHolder.ivUserHeaders.length
							- i - 1].setVisibility(View.VISIBLE);
					GlideUtil.loadAvatar(mContext,
							item.getParticipants().get(i),
							viewHolder.ivUserHeaders[viewHolder.ivUserHeaders.length
									- i - 1]);
				} else {
					Global.setCallbackNull(viewHolder.ivUserHeaders[viewHolder.ivUserHeaders.length
							- i - 1]);
					viewHolder.ivUserHeaders[viewHolder.ivUserHeaders.length
							- i - 1].setVisibility(View.GONE);
				}
			}
			((FrameLayout.LayoutParams) (viewHolder.ivUserMore.getLayoutParams())).leftMargin = viewHolder.ivUserHeaders.length
					* PixelUtil.dip2px(mContext, 14);
		}
		List<String> thumbs = item.getThumbs();
		if (thumbs != null && thumbs.size() > 0) {
			// Only slots with a matching URL are loaded. With two thumbs, slots 0 and 1 load and
			// slot 2 is not touched.
			for (int i = 0; i < viewHolder.ivThumbs.length; i++) {
				if (i < thumbs.size()) {
					FrescoUtil.load(mContext, thumbs.get(i),
							viewHolder.ivThumbs[i], true,
							UIDefineConstant.ROUND_IMAGE_RADIUS,
							R.color.white);
				}
			}
		}

		// The listener keeps the item and position from this bind, and the click is reported only
		// if a listener has been set.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(item, position);
				}

			}
		});
		// Every content row shows the see-more container with the join-now text, whatever its
		// data.
		viewHolder.viewSeeMore.setVisibility(View.VISIBLE);
		viewHolder.tvSeeMore.setText(R.string.join_now);
	}

    /**
     * A null list leaves everything unchanged. With clear set, the old rows are dropped and the
     * whole list is redrawn.
     */
    public void refresh(boolean clear, List<YDTCollectionListItem> items) {
        if (items == null) {
            return;
        }
        if (clear) {
			// Resets the base-class lastPosition when the list is replaced, so the new list starts
			// from the same state as a fresh one.
			lastPosition = -1;
            mData.clear();
        }
        // When data exists, this equals mData.size(), the index where appended items begin. For
        // example, 10 items give 11 rows and start 10. An empty list gives -1: every row is new.
        int start = getItemCount() - 1;
        mData.addAll(items);
        // Clears the base-class loading flag after each non-null page, whether the page replaced
        // or extended the list.
        mIsLoading = false;
        if (clear) {
            notifyDataSetChanged();
        } else {
            // The count includes the trailing row when the list was empty before. Going from 10 to
            // 15 items inserts 5 rows at 10. Going from 0 to 5 items gives start -1, so 6 rows are
            // inserted at 0.
            notifyItemRangeInserted(Math.max(start, 0), getItemCount() - 1 - start);
        }
    }
    @Override
	public int getItemCount() {
		// An empty list shows no rows at all, not even the trailing row.
		return mData.size() == 0 ? 0 : mData.size() + 1;
	}

	public List<YDTCollectionListItem> getData() {
		return mData;
	}
	@Override
	public int getItemViewType(int position) {
		// The last position is always the trailing row, because it is only counted when there is
		// data.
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
	 * Its fields are filled by the generated ViewBinding during ButterKnife.bind in the
	 * constructor.
	 */
	static class CollectionHolder extends BaseContentHolder {
		@BindView(R.id.tv_collection_title)
		TextView tvTitle;
		@BindView(R.id.iv_user_header_more)
		ImageView ivUserMore;
		@BindView(R.id.tv_see_more)
		TextView tvSeeMore;
		@BindView(R.id.ll_seeall_container)
		View viewSeeMore;
		@BindViews({ R.id.iv_user_header_02, R.id.iv_user_header_03,
				R.id.iv_user_header_04 })
		ImageView[] ivUserHeaders;
		@BindViews({ R.id.iv_thumbs_one, R.id.iv_thumbs_two,
				R.id.iv_thumbs_three })
		SimpleDraweeView[] ivThumbs;

		public CollectionHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
