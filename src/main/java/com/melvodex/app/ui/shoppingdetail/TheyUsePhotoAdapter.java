/*
 * Shows a list of PhotoMatch items in a RecyclerView, as cards or as rows with a tag overlay, plus
 * at most one footer row. mData is the caller's own list: refresh grows or replaces it,
 * removeNoFaveItem trims it and the updateFavState methods change its items in place. getItemCount
 * and getItemViewType derive the footer from the list size together with mCanLoadMore and
 * mShowEnd. getItemViewType picks the content type from mIsPinterest, getContentViewHolder
 * inflates the matching layout, and bindContentViewHolder fills it and wires taps to
 * mItemClickListener2, mFavPhotoListener and the user page.
 */
package com.melvodex.app.ui.shoppingdetail;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.util.PixelUtil;
import com.melvodex.app.view.IconNumberView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.huati.HuatiSpanClickListener;
import com.melvodex.app.widget.huati.HuatiTextView;
import com.melvodex.app.widget.tag.TagView;

import java.util.List;

/**
 * photo adapter
 *
 */
public class TheyUsePhotoAdapter extends AppBaseAdapter {
    /**
     * Content row view types, kept apart from the load-more and end row types that
     * getItemViewType returns.
     */
    private static final int TYPE_PINTEREST = 999;
    private static final int TYPE_LINEAR = 998;
    /**
     * The list passed to the constructor, held by reference, so the caller and this adapter see
     * the same changes.
     */
    private List<PhotoMatch> mData;
    /**
     * When true, every content row uses the card layout. False by default.
     */
    private boolean mIsPinterest = false;
    /**
     * Glide requests for the linear rows' pictures. Card rows load through Fresco instead.
     */
    private RequestManager mReqManager;
    /**
     * Handed to the tag view on each linear bind. It stays null with the four-argument constructor
     * until setSharingId is called.
     */
    private String mSharingId;
    private FavPhotoListener mFavPhotoListener;
    /**
     * Screen width in pixels minus dip2px(16), computed once in the constructor and given to each
     * TagView as its screen width. A later change in width is not picked up.
     */
    private int mWidth;
	private boolean mShowEnd;

    public interface FavPhotoListener {
        void onFavPhotoClick(PhotoMatch info, int position);
    }

    public void setOnFavPhotoListener(FavPhotoListener mFavPhotoListener) {
        this.mFavPhotoListener = mFavPhotoListener;
    }
    

    /**
     * With showEnd, one end row is added after the data whenever the list is not empty; while more
     * can load, that row is the load-more row, with or without showEnd.
     */
    public TheyUsePhotoAdapter(Context context, RequestManager reqManager,
			List<PhotoMatch> data, boolean showEnd) {
		super(context);
		mData = data;
		this.mShowEnd = showEnd;
        mReqManager = reqManager;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mWidth = dm.widthPixels - PixelUtil.dip2px(mContext, 16);
	}
    
    /**
     * Always shows the end row, and keeps sharingId for the tag views.
     */
    public TheyUsePhotoAdapter(Context context, RequestManager reqManager, List<PhotoMatch> data, String sharingId) {
        this(context, reqManager, data,true);
        mSharingId = sharingId;
    }

    /**
     * Any type other than TYPE_PINTEREST gets the linear row layout.
     */
    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int type) {
        if (type == TYPE_PINTEREST) {
            return new PhotoItemHolder(mInflater.inflate(R.layout.photo_list_item, parent, false));
        } else {
            return new PhotoItemLinearHolder(mInflater.inflate(R.layout.photo_list_item_with_sharing_linear, parent, false));
        }
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {

            // position indexes mData directly, so it must be a content row below mData.size(). The
            // click listeners below capture this bind-time position.
            final PhotoMatch photo = mData.get(position);
            PictureInfo pictureInfo = photo.getData().getInfo();
            if (holder instanceof PhotoItemHolder) {
                // The Pinterest card (photo_list_item) has no time or tag overlay; its picture
                // keeps the photo's ratio.
                final PhotoItemHolder cardHolder = (PhotoItemHolder) holder;
                cardHolder.mTvTitle.setSpanClickListener(new HuatiSpanClickListener(mContext, 1));
                cardHolder.mTvTitle.setHuatiText(photo.getTitle(), 2);
                // The ratio is width over height as a float. A 600 by 800 picture gives 0.75, so
                // the view is 0.75 times as wide as it is tall.
                cardHolder.imageView.setAspectRatio((float) pictureInfo.getWidth() / pictureInfo.getHeight());
                FrescoUtil.load(mContext, photo.getSmallImage(), cardHolder.imageView, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
                cardHolder.tagLayout.setVisibility(photo.getSharingNum() > 0 ? View.VISIBLE : View.GONE);
                // Joining with an empty string picks the String overload of setText. Passing the
                // int itself would be read as a resource id.
                cardHolder.tvSharingNum.setText("" + photo.getSharingNum());
                cardHolder.ivHeader.setHeaderUrl(photo.getUserPic(), photo.getUserRole());
                cardHolder.tvName.setText(photo.getUserName());
                cardHolder.numberView.setNumber("" + photo.getFavtimes());
                cardHolder.numberView.setIcon(photo.isLike() ? R.drawable.ic_photo_item_faved : R.drawable.ic_photo_item_fav);
                // Holders are reused, so the listeners are replaced on every bind to point at the
                // current photo.
                cardHolder.setOnItemClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mItemClickListener2 != null) {
                            mItemClickListener2.onItemClick(cardHolder.imageView, photo, position);
                        }
                    }
                });
                cardHolder.numberView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFavPhotoListener != null) {
                            mFavPhotoListener.onFavPhotoClick(photo, position);
                        }
                    }
                });
                // One listener serves both the header and the name, and each opens the author's
                // user page.
                View.OnClickListener toUser = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.usercenter(mContext, photo.getUserId(), false);
                    }
                };
                cardHolder.ivHeader.setOnClickListener(toUser);
                cardHolder.tvName.setOnClickListener(toUser);
            } else if (!(holder instanceof BaseHeaderHolder)) {
                final PhotoItemLinearHolder itemHolder = (PhotoItemLinearHolder) holder;

                itemHolder.tvSubjuct.setSpanClickListener(new HuatiSpanClickListener(mContext, 1));
                itemHolder.tvSubjuct.setHuatiText(photo.getTitle(), 2);
                // The same params go to the picture and the tag view, so the tag overlay covers
                // the picture exactly. The tag view also gets that height and mWidth to place its
                // tags.
                final FrameLayout.LayoutParams params = LayoutParamsUtil.createFrameLayoutParams(mContext, pictureInfo.getWidth(), pictureInfo.getHeight());
                itemHolder.ivPic.setLayoutParams(params);
                itemHolder.tagView.setLayoutParams(params);
                itemHolder.tagView.setTagViewHeight(params.height);
                itemHolder.tagView.setScreenWidth(mWidth);
                itemHolder.tagView.updateTagWithTarget(photo, mSharingId);

                GlideUtil.loadPic(mReqManager, photo.getNormalImage(), itemHolder.ivPic, true);

                // Unlike the card row, the count text is only set when the tag is shown.
                if (photo.getSharingNum() > 0) {
                    itemHolder.layoutSharingTag.setVisibility(View.VISIBLE);
                    itemHolder.tvSharingNum.setText("" + photo.getSharingNum());
                } else {
                    itemHolder.layoutSharingTag.setVisibility(View.GONE);
                }
                itemHolder.ivHeader.setHeaderUrl(photo.getUserPic(), photo.getUserRole());
                itemHolder.tvName.setText(photo.getUserName());
                // created holds seconds as a string, multiplied here to milliseconds, so "120"
                // becomes 120000. A value that fails to parse leaves tvTime with the text it
                // already had.
                try {
                    long time = Long.parseLong(photo.getCreated()) * 1000;
                    itemHolder.tvTime.setText(Global.dayToNow(time));
                } catch (Exception e) {
                }
                // The match id becomes the picture's transition name, so each row's picture
                // carries its own name for shared-element transitions.
                ViewCompat.setTransitionName(itemHolder.ivPic, photo.getMatchId());
                itemHolder.setOnItemClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mItemClickListener2 != null) {
                            mItemClickListener2.onItemClick(itemHolder.ivPic, photo, position);
                        }
                    }
                });

                // If getFavtimes fails, neither the count nor the icon is set, and both keep their
                // earlier values.
                try {
                    int likeNum = photo.getFavtimes();
                    itemHolder.numberView.setNumber("" + likeNum);
                    itemHolder.numberView.setIcon(photo.isLike() ? R.drawable.ic_photo_item_faved : R.drawable.ic_photo_item_fav);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                itemHolder.numberView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFavPhotoListener != null) {
                            mFavPhotoListener.onFavPhotoClick(photo, position);
                        }
                    }
                });
                itemHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.usercenter(mContext, photo.getUserId(), false);
                    }
                });
                itemHolder.tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtils.usercenter(mContext, photo.getUserId(), false);
                    }
                });
            }
    }

    /**
     * Full span makes the load-more row cross every column of a staggered grid, with a height of
     * dip2px(80), before the base class binds the rest.
     */
    @Override
    protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    PixelUtil.dip2px(mContext, 80)
            );
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        super.onBindLoadMoreHolder(holder);
    }

    /**
     * The end row also spans every column. It is sized to its content, with dip2px margins of 16
     * on the sides, 9 on top and 18 below. The base class is not called here.
     */
    @Override
    protected void onBindEndHolder(RecyclerView.ViewHolder holder) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setFullSpan(true);
        layoutParams.setMargins(PixelUtil.dip2px(mContext, 16), PixelUtil.dip2px(mContext, 9), PixelUtil.dip2px(mContext, 16), PixelUtil.dip2px(mContext, 18));
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * For example, 10 photos with mCanLoadMore true give 11 rows whatever mShowEnd is. With both
     * flags false they give 10.
     */
    @Override
    public int getItemCount() {
        // The extra footer row appears only when there is data and mShowEnd is set or more can
        // load. An empty list has no footer row.
        return mData.size() > 0 && (mShowEnd || mCanLoadMore) ? mData.size() + 1 : mData.size();
    }

    public PhotoMatch getItem(int position) {
        return mData.get(position);
    }

    public List<PhotoMatch> getData() {
        return mData;
    }

    /**
     * The footer check relies on getItemCount. With both flags false the last position is an
     * ordinary photo and falls through. When both are true, the row is load-more.
     */
    @Override
    public int getItemViewType(int position) {
        // detect item type: load more, or end
        if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else if (mShowEnd){
                return TYPE_LIST_END;
            }
        }

        return mIsPinterest ? TYPE_PINTEREST : TYPE_LINEAR;
    }

    /**
     * Null data is ignored. When clean is true the contents are replaced and every row is redrawn.
     * Otherwise the new items are appended after the existing ones and reported as inserted; the
     * first ones bring the end row with them.
     */
    public void refresh(boolean clean, List<PhotoMatch> data) {
        if (data != null) {
            // oldCount is read before the list changes, so the inserted count includes a footer
            // that the first items bring. Appending 5 to an empty list with mShowEnd set goes from
            // 0 to 6 rows, all reported inserted from 0. Appending 5 to 10 photos with a footer
            // goes from 11 to 16, reported as 5 inserted at 10.
            int oldCount = getItemCount();
            if (clean) {
                mData.clear();
            }
            mData.addAll(data);
            if (clean) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(mData.size() - data.size(), getItemCount() - oldCount);
            }
        }
    }

    /**
     * Only the flag changes. Rows already bound keep their layout until the adapter is told to
     * redraw them.
     */
    public void setPinterest(boolean isPinterest) {
        mIsPinterest = isPinterest;
    }

    static class PhotoItemLinearHolder extends BaseContentHolder {
        @Bind(R.id.tv_content_item) HuatiTextView tvSubjuct;
        @Bind(R.id.iv_picture_case_detail) ImageView ivPic;
        @Bind(R.id.pic_tag_case_detail) LinearLayout layoutSharingTag;
        @Bind(R.id.tv_tag_case_detail) TextView tvSharingNum;
        @Bind(R.id.iv_userheader) UserHeaderView ivHeader;
        @Bind(R.id.tv_time) TextView tvTime;
        @Bind(R.id.tv_name) TextView tvName;
        @Bind(R.id.numberview) IconNumberView numberView;
        @Bind(R.id.tagview) TagView tagView;


        public PhotoItemLinearHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

	/**
	 * Card row holder, filled from photo_list_item the same way as the linear holder.
	 */
	static class PhotoItemHolder extends BaseContentHolder {
        @Bind(R.id.iv_photo) SimpleDraweeView imageView;
        @Bind(R.id.numberview) IconNumberView numberView;
        @Bind(R.id.tv_tag_photolist) TextView tvSharingNum;
        @Bind(R.id.pic_tag_photolish) LinearLayout tagLayout;
        @Bind(R.id.tv_content_item) HuatiTextView mTvTitle;
        @Bind(R.id.iv_userheader) UserHeaderView ivHeader;
        @Bind(R.id.tv_name) TextView tvName;

        public PhotoItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Nothing is redrawn here. The new id reaches the tag views on their next bind.
     */
    public void setSharingId(String sharingId) {
        mSharingId = sharingId;
}

    /**
     * Returns the match id of the last photo, or "0" when the list is null or empty.
     */
    public String getLastId() {
        if (mData == null || mData.size() == 0) {
            return "0";
        }
        PhotoMatch photoMatch = mData.get(mData.size() - 1);
        return photoMatch.getMatchId();
    }

    /**
     * The count is changed based on the like state before it is flipped: a photo not yet liked
     * gains one, a liked one loses one. A non-numeric count is left as it is, but the like state
     * still flips and the row is redrawn.
     */
    public void updateFavState(int position) {
        if (position < mData.size()) {
            PhotoMatch temp = mData.get(position);
            try {
                int likeNum = temp.getFavtimes();
                if (!temp.isLike()) {
                    likeNum++;
                } else {
                    likeNum--;
                }
                temp.setFavtimes("" + likeNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
            temp.setLike(!temp.isLike());
            // Redraws the row so the count and icon follow the new state.
            this.notifyItemChanged(position);
        }
    }
    /**
     * Flips the like state first, then moves the count by the new state. The effect matches the
     * one-argument form: a photo not yet liked with 3 likes becomes liked with 4. The row is
     * redrawn only when updateshow is true.
     */
    public void updateFavState(int position,boolean updateshow) {
        if (position < mData.size()) {
            PhotoMatch temp = mData.get(position);
            temp.setLike(!temp.isLike());
            try {
                int likeNum = temp.getFavtimes();
                if (temp.isLike()) {
                    likeNum++;
                } else {
                    likeNum--;
                }
                temp.setFavtimes("" + likeNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(updateshow){
                this.notifyItemChanged(position);
            }
        }
    }

    /**
     * Removes the photo at position when it is in range. The rows after it are then rebound so
     * their click listeners capture their new positions. If the removed photo was the last one,
     * the row now at that position is redrawn instead, which is the footer if there is one.
     */
    public void removeNoFaveItem(int position){
        if (position < mData.size()){
            mData.remove(position);
            this.notifyItemRemoved(position);
            if (position < mData.size()){
                this.notifyItemRangeChanged(position,mData.size());
            }else {
                this.notifyItemChanged(position);
            }
        }
    }
}
