/*
 * Shows photo matches as cards in a staggered grid, optionally followed by one full-width trailing
 * row for load-more, load-more-refresh or list end. Each card shows an image sized by its aspect
 * ratio, a sharing count tag, topic text, the author's avatar and name, and a like counter. Avatar
 * and name clicks open the user center and notify mOnHeaderClickListener, like clicks go to
 * mFavPhotoListener, and card clicks go to mItemClickListener2. updateFavState flips the like
 * locally and redraws only the counter through the Fav payload. It then posts a
 * PhotoContentChangeEvent on the default EventBus so other screens can pick up the change.
 */
package com.melvodex.app.adapter.photose;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.PhotoContentChangeEvent;
import com.melvodex.app.module.constant.ItemViewPayLoadsType;
import com.melvodex.app.view.IconNumberView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.LoadMoreRefreshHolder;
import com.melvodex.app.widget.huati.HuatiSpanClickListener;
import com.melvodex.app.widget.huati.HuatiTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoFavListAdapter extends AppBaseAdapter {

	/**
	 * Stored by reference from the constructor, so refresh, clear and removeFavItem change the
	 * caller's list.
	 */
	private List<PhotoMatch> mData;
	/**
	 * Decides whether a trailing row is counted after non-empty data. It also allows the list-end
	 * type.
	 */
	private boolean mShowEnd;
	private boolean mShowFavNumber;
	private String mLoadMoreText;
	private boolean mShowLoadMorePrograss;
	/**
	 * When true, a load-more trailing row uses the refresh holder type instead of the plain
	 * load-more type.
	 */
	private boolean mIsSpacailRefresh = false;
	private FavPhotoListener mFavPhotoListener;
	private OnHeaderClickListener mOnHeaderClickListener;

	public interface OnHeaderClickListener {
		public void onItemUserHeaderClick();
	}

	public void setOnFavPhotoListener(FavPhotoListener listener) {
		mFavPhotoListener = listener;
	}

	public interface FavPhotoListener {
		public void onFavPhotoClick(PhotoMatch item, int position);
	}

	public PhotoFavListAdapter(Context context, List<PhotoMatch> data) {
		// The shorter constructors default both showEnd and showFavNumber to true.
		this(context, data, true);
	}

	public PhotoFavListAdapter(Context context, List<PhotoMatch> data,
			boolean showEnd) {
		this(context, data, showEnd, true);
	}

	public PhotoFavListAdapter(Context context, List<PhotoMatch> data,
			boolean showEnd, boolean showFavNumber) {
		super(context);
		mData = data;
		mShowEnd = showEnd;
		// Text starts as the load-more string resource. setLoadMoreText later replaces it for the
		// refresh holder.
		mLoadMoreText = context.getResources().getString(R.string.load_more);
		mShowFavNumber = showFavNumber;
	}

	@Override
	public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent,
			int viewType) {
		return new PhotoItemHolder(mInflater.inflate(
				R.layout.photo_fav_list_item, parent, false));
	}



	private void setupPinterestItem(final PhotoItemHolder itemHolder,
			PictureInfo info, final PhotoMatch photo, List<Object> payloads) {
		// a single Fav payload only refreshes the like counter and icon
		if (payloads.size() == 1) {
			// With exactly one payload that is not Fav, nothing is redrawn. A full bind only
			// happens with zero payloads or with two or more.
			if (payloads.get(0) == ItemViewPayLoadsType.Fav) {
				itemHolder.numberView.setNumber(photo.getFavtimes() + "");
				itemHolder.numberView
						.setIcon(photo.isLike() ? R.drawable.ic_photo_item_faved
								: R.drawable.ic_photo_item_fav);
			}
		} else {
            // The width is cast to float before dividing: 600 by 800 gives 0.75, where integer
            // division would give 0.
            itemHolder.imageView
                    .setAspectRatio((float) info.getWidth() / info.getHeight());

            FrescoUtil.load(mContext, photo.getSmallImage(),
                    itemHolder.imageView, true,
                    UIDefineConstant.ROUND_IMAGE_RADIUS,
                    R.color.white);

            // The tag is hidden for a zero count, so a reused card never keeps an earlier photo's
            // count.
            if (photo.getSharingNum()>0){
                itemHolder.tagLayout.setVisibility(View.VISIBLE);
                itemHolder.tvSharingNum.setText(photo.getSharingNum()+"");
            }else {
                itemHolder.tagLayout.setVisibility(View.GONE);
            }

            itemHolder.mTvTitle.setSpanClickListener(new HuatiSpanClickListener(mContext, 0));
            itemHolder.mTvTitle.setHuatiText(photo.getCaseContent(), 2);

            itemHolder.ivHeader.setHeaderUrl(photo.getUserPic(), photo.getUserRole());
            itemHolder.tvName.setText(photo.getUserName());
            // Avatar and name clicks run the same steps: open the author's user center, then tell
            // the header listener.
            itemHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    IntentUtils.usercenter(mContext, photo.getUserId(), false);
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onItemUserHeaderClick();
                    }
                }
            });
            itemHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    IntentUtils.usercenter(mContext, photo.getUserId(), false);
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onItemUserHeaderClick();
                    }
                }
            });

			// Shows or hides the number according to the constructor flag, for every card alike.
			itemHolder.numberView.setShowNumber(mShowFavNumber);
			itemHolder.numberView.setNumber(photo.getFavtimes() + "");
			itemHolder.numberView
					.setIcon(photo.isLike() ? R.drawable.ic_photo_item_faved
							: R.drawable.ic_photo_item_fav);
			itemHolder.numberView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (mFavPhotoListener != null) {
						// getAdapterPosition is read at click time, so the position stays correct
						// after rows above are removed without this card being rebound.
						mFavPhotoListener.onFavPhotoClick(photo,
								itemHolder.getAdapterPosition());
					}
				}
			});
			// The card's transition name is set to its match id.
			ViewCompat.setTransitionName(itemHolder.itemView,
					photo.getMatchId() );
            itemHolder.setOnItemClick(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (mItemClickListener2 != null) {
						mItemClickListener2.onItemClick(itemHolder.imageView,
								photo, itemHolder.getAdapterPosition());
					}
				}
			});
		}
	}

	@Override
	public void bindContentViewHolder(RecyclerView.ViewHolder holder,
			int position, List<Object> payloads) {
		// Each PhotoMatch must carry data with picture info, because its size sets the card's
		// aspect ratio.
		final PhotoMatch photo = mData.get(position);
		final PictureInfo info = photo.getData().getInfo();
		PhotoItemHolder itemHolder = (PhotoItemHolder) holder;
        setupPinterestItem(itemHolder, info, photo, payloads);
	}

	/**
	 * Only stores the values; notifyChangeListener also redraws the last row.
	 */
	public void setLoadMoreText(String text, boolean showProgress) {
		mLoadMoreText = text;
		mShowLoadMorePrograss = showProgress;
	}

	public void notifyChangeListener(String text, boolean showProgress) {
		setLoadMoreText(text, showProgress);
        // The last position is the trailing row whenever one is counted.
        notifyItemChanged(getItemCount() - 1);
	}

	@Override
	protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder) {
		// The load-more row has a fixed height of 80dp.
		StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				PixelUtil.dip2px(mContext, 80));
		// Full span makes the row stretch across all grid columns, instead of taking one column
		// like a card.
		params.setFullSpan(true);
		holder.itemView.setLayoutParams(params);
		super.onBindLoadMoreHolder(holder);

	}

	@Override
	protected void onBindLoadMoreRefreshHolder(LoadMoreRefreshHolder holder) {
		StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setFullSpan(true);
		holder.itemView.setLayoutParams(params);
		// Unlike the plain load-more row, this row shows the stored text and progress flag.
		holder.updateState(mLoadMoreText, mShowLoadMorePrograss);
	}

	@Override
	protected void onBindEndHolder(RecyclerView.ViewHolder holder) {
		StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setFullSpan(true);
		// Margins are 16dp at the sides, 9dp on top and 18dp at the bottom, each turned into
		// pixels.
		params.setMargins(PixelUtil.dip2px(mContext, 16),
				PixelUtil.dip2px(mContext, 9),
				PixelUtil.dip2px(mContext, 16),
				PixelUtil.dip2px(mContext, 18));
		holder.itemView.setLayoutParams(params);
	}

	@Override
	public int getItemCount() {
		// The trailing row is counted only when there is data and mShowEnd is set.
		if (mData.size() > 0 && mShowEnd) {
			return mData.size() + 1;
		} else {
			return mData.size();
		}
	}

	public PhotoMatch getItem(int position) {
		return mData.get(position);
	}

	public List<PhotoMatch> getData() {
		return mData;
	}

	@Override
	public int getItemViewType(int position) {
		// If no flag picks a trailing type, the last position is bound as a content row.
		if (position == getItemCount() - 1) {
			if (mCanLoadMore) {
				if (mIsSpacailRefresh) {
					return TYPE_LOADMORE_REFRESH;
				}
				return TYPE_LOADMORE;
			} else if (mShowEnd) {
				return TYPE_LIST_END;
			}
		}
		return TYPE_CONTENT;
	}

	public void setSpacailRefresh(boolean flag) {
		mIsSpacailRefresh = flag;
	}

	/**
	 * A null list is ignored. Appended items are reported as inserted after the old ones; the
	 * first ones bring the end row with them.
	 */
	public void refresh(boolean clear, List<PhotoMatch> items) {
		if (items == null) {
			return;
		}
		int oldCount = getItemCount();
		if (clear) {
			mData.clear();
		}
		mData.addAll(items);
		if (clear) {
			notifyDataSetChanged();
		} else {
			// Example: 10 items with an end row give oldCount 11. Adding 5 gives 16 rows, so 5
			// rows are inserted at 10. Going from empty to 5 items inserts 6 rows at 0, which
			// includes the end row.
			notifyItemRangeInserted(mData.size() - items.size(), getItemCount() - oldCount);
		}
	}

	/**
	 * With no data, getItemCount is zero, so the trailing row goes away too.
	 */
	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	/**
	 * The like is flipped before the count changes. Liking adds one, and unliking subtracts one
	 * but never goes below zero: 3 becomes 2, and 0 stays 0.
	 */
	public void updateFavState(PhotoMatch photoMatch, int position) {
		photoMatch.setLike(!photoMatch.isLike());
		int favtimes = photoMatch.getFavtimes();
		if (photoMatch.isLike()) {
			favtimes = favtimes + 1;
		} else if (favtimes > 0) {
			favtimes = favtimes - 1;
		}
		photoMatch.setFavtimes(favtimes + "");
		// The Fav payload makes setupPinterestItem redraw only the counter and icon, not the whole
		// card.
		notifyItemChanged(position, ItemViewPayLoadsType.Fav);
		PhotoContentChangeEvent event = new PhotoContentChangeEvent(mContext,
				BaseContentChangeEvent.EventType.Like);
		event.setContentId(photoMatch.getMatchId());
		event.setContentType(1002);
		event.setLike(photoMatch.isLike());
		event.setLikeNum(favtimes);
		EventBus.getDefault().post(event);
	}

	public void removeFavItem(int position) {
		// Positions at or past the end of the data are ignored.
		if (position < mData.size()) {
			mData.remove(position);
			notifyItemRemoved(position);
			// Rows after the removed one move up and are marked changed. If the last item was
			// removed, the row now at that position is marked changed instead.
			if(position<mData.size()) {
				notifyItemRangeChanged(position, mData.size());
			}else{
				notifyItemChanged(position);
			}
		}
	}

	public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
		mOnHeaderClickListener = onHeaderClickListener;
	}




	/**
	 * Its fields are filled by the generated ViewBinding during ButterKnife.bind in the
	 * constructor.
	 */
	static class PhotoItemHolder extends BaseContentHolder {
        @BindView(R.id.iv_photo)
        SimpleDraweeView imageView;
        @BindView(R.id.tv_tag_photolist)
        TextView tvSharingNum;
        @BindView(R.id.pic_tag_photolish)
        LinearLayout tagLayout;
		@BindView(R.id.tv_content_item)
        HuatiTextView mTvTitle;
		@BindView(R.id.numberview)
		IconNumberView numberView;
        @BindView(R.id.iv_userheader)
        UserHeaderView ivHeader;
        @BindView(R.id.tv_name)
        TextView tvName;

		public PhotoItemHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

        /**
         * The listener is set on the whole card view, so a tap anywhere on the card that is not
         * caught by a child view triggers it.
         */
        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
