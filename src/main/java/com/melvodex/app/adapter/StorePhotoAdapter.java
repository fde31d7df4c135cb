/*
 * A RecyclerView adapter that shows a list of photos under one title row, with a footer row after
 * the photos. The data list is held by reference and changed in place by refresh, clear and the
 * fav and remove methods, each of which then sends the matching change notice. Adapter positions
 * are shifted by one from list indexes because of the title row, so some public methods take a
 * list index and others an adapter position. Clicks are passed to a fav listener, a header
 * listener, the inherited item listener, or open the user center directly.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.view.IconNumberView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.huati.HuatiSpanClickListener;
import com.melvodex.app.widget.huati.HuatiTextView;

import java.util.List;

public class StorePhotoAdapter extends AppBaseAdapter {
    /**
     * View type returned for photo rows and for the last row when it is not a footer.
     */
    private static final int TYPE_LINEAR = 998;
    /**
     * View type of row 0, the only value getContentViewHolder treats specially.
     */
    private static final int TYPE_LIST_TITLE = 20483;
    /**
     * The caller's list itself, not a copy, so changes made through refresh or clear are seen by
     * the caller too.
     */
    private List<PhotoMatch> mData;
    /**
     * When load-more is on, picks TYPE_LOADMORE_REFRESH over TYPE_LOADMORE for the last row.
     */
    private boolean mIsSpacailRefresh = false;
    private String mLoadMoreText;
    /**
     * Whether a non-empty list gets an extra footer row, and whether that row shows TYPE_LIST_END
     * once loading more is off.
     */
    private boolean mShowEnd;
    private boolean mShowLoadMorePrograss = false;
    private FavPhotoListener mFavPhotoListener;
    private OnHeaderClickListener mOnHeaderClickListener;

    public void setOnFavPhotoListener(FavPhotoListener listener) {
        this.mFavPhotoListener = listener;
    }

    public StorePhotoAdapter(Context context, List<PhotoMatch> data) {
        this(context, data, true);
    }

    /**
     * The load-more text starts as the load_more string resource until setLoadMoreText replaces
     * it.
     */
    public StorePhotoAdapter(Context context, List<PhotoMatch> data, boolean showEnd) {
        super(context);
        this.mData = data;
        this.mShowEnd = showEnd;
        this.mLoadMoreText = context.getResources().getString(R.string.load_more);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // Any other type that reaches this method gets a photo row.
        if (viewType == TYPE_LIST_TITLE) {
            return new TitleItemHolder(mInflater.inflate(R.layout.uc_content_title_item, parent, false));
        }
        return new PhotoItemLinearHolder(mInflater.inflate(R.layout.store_photo_item, parent, false));
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payLoads) {
        if (holder instanceof TitleItemHolder) {
            ((TitleItemHolder) holder).tvTitle.setText(R.string.buyershow);
        } else {
            // position 0 is the title row
            final int itemPosition = position - 1;
            // Adapter position 3, for example, reads list index 2.
            PhotoMatch data = mData.get(itemPosition);
            PictureInfo photoInfo = data.getData().getInfo();

            PhotoItemLinearHolder itemLinearHolder = (PhotoItemLinearHolder) holder;
            // Listeners and texts are set again on every bind because holders are reused for other
            // rows.
            itemLinearHolder.tvSubjuct.setSpanClickListener(new HuatiSpanClickListener(mContext, 1));
            itemLinearHolder.tvSubjuct.setHuatiText(data.getTitle(), 2);
            // The float cast keeps the fraction, so an 800x600 photo gives a ratio of 1.333
            // instead of 1.
            itemLinearHolder.ivPic.setAspectRatio((float) photoInfo.getWidth() / photoInfo.getHeight());
            FrescoUtil.load(mContext, data.getNormalImage(), itemLinearHolder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
            // The tag is hidden again for zero or negative counts so a reused holder does not keep
            // the previous row's tag.
            if (data.getSharingNum() > 0) {
                itemLinearHolder.layoutSharingTag.setVisibility(View.VISIBLE);
                itemLinearHolder.tvSharingNum.setText(data.getSharingNum() + "");
            } else {
                itemLinearHolder.layoutSharingTag.setVisibility(View.GONE);
            }
            itemLinearHolder.ivHeader.setHeaderUrl(data.getUserPic(), data.getUserRole());
            itemLinearHolder.tvName.setText(data.getUserName());
            // The item click reports the list index worked out at bind time, not the adapter
            // position.
            itemLinearHolder.setOnItemClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener2 != null)
                        mItemClickListener2.onItemClick(itemLinearHolder.ivPic, data, itemPosition);
                }
            });
            itemLinearHolder.numberView.setNumber(String.valueOf(data.getFavtimes()));
            itemLinearHolder.numberView.setIcon(data.isLike() ? R.drawable.ic_photo_item_faved : R.drawable.ic_photo_item_fav);
            itemLinearHolder.numberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFavPhotoListener != null) {
                        // Unlike the item click, this reports the adapter position at click time,
                        // title row included, which matches what updateFavState(int, boolean)
                        // expects.
                        mFavPhotoListener.onFavPhotoClick(data, itemLinearHolder.getAdapterPosition());
                    }
                }
            });
            // Both the avatar and the name open the user center first and then tell the header
            // listener.
            itemLinearHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.usercenter(mContext, data.getUserId(), false);
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onItemUserHeaderClick();
                    }
                }
            });
            itemLinearHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.usercenter(mContext, data.getUserId(), false);
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onItemUserHeaderClick();
                    }
                }
            });
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        //ignore
    }

    public void setLoadMoreText(String loadMoreText, boolean showLoadMorePrograss) {
        this.mLoadMoreText = loadMoreText;
        this.mShowLoadMorePrograss = showLoadMorePrograss;
    }

    /**
     * Redraws only the last row, where the footer sits; with 3 photos and a footer that is row 4.
     */
    public void notifyChangeListener(String text, boolean showLoadMorePrograss) {
        setLoadMoreText(text, showLoadMorePrograss);
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // An empty list still shows the title row, giving a count of 1.
        if (mData.size() <= 0) {
            return mData.size() + 1;
        } else {
            // With 3 photos the count is 5 when the footer is shown and 4 when it is not.
            return mShowEnd ? mData.size() + 1 + 1 : mData.size() + 1;
        }
    }

    /**
     * Takes a list index, so callers holding an adapter position must subtract 1 first.
     */
    public PhotoMatch getItem(int position) {
        return mData.get(position);
    }

    public List<PhotoMatch> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // The title check comes first, so in an empty list the single row is always the title.
        if (position == 0) {
            return TYPE_LIST_TITLE;
        } else if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                if (mIsSpacailRefresh) {
                    return TYPE_LOADMORE_REFRESH;
                }
                return TYPE_LOADMORE;
            } else {
                // When load-more is off and no footer is shown, the last row is a photo and falls
                // through to TYPE_LINEAR.
                if (mShowEnd) {
                    return TYPE_LIST_END;
                }
            }
        }
        return TYPE_LINEAR;
    }

    /**
     * Photo row holder; its fields are filled by ButterKnife.bind through the matching generated
     * binding.
     */
    static class PhotoItemLinearHolder extends BaseContentHolder {
        @BindView(R.id.iv_picture_case_detail)
        SimpleDraweeView ivPic;
        @BindView(R.id.iv_userheader)
        UserHeaderView ivHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.numberview)
        IconNumberView numberView;
        @BindView(R.id.tv_content_item)
        HuatiTextView tvSubjuct;
        @BindView(R.id.pic_tag_photolish)
        LinearLayout layoutSharingTag;
        @BindView(R.id.tv_tag_photolist)
        TextView tvSharingNum;

        public PhotoItemLinearHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Takes effect the next time the last row's view type is asked for.
     */
    public void setSpacailRefresh(boolean isSpacailRefresh) {
        this.mIsSpacailRefresh = isSpacailRefresh;
    }


    /**
     * Null data leaves both the list and the screen unchanged.
     */
    public void refresh(boolean isRefresh, List<PhotoMatch> data) {
        if (data == null)
            return;
        if (isRefresh) {
            mData.clear();
        }
        // The count is taken after any clear but before adding, so the difference below counts
        // only the new rows.
        int oldCount = getItemCount();
        mData.addAll(data);
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            // The new photos follow the old ones below the title row; the first ones bring the
            // footer with them.
            notifyItemRangeInserted(mData.size() - data.size() + 1, getItemCount() - oldCount);
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Gives "0" for an empty or null list, otherwise the match id of the last photo in the list.
     */
    public String getLastId() {
        if (mData == null || mData.size() == 0) {
            return "0";
        }
        return mData.get(mData.size() - 1).getMatchId();
    }

    /**
     * Takes a list index; the row is redrawn at index plus one to allow for the title.
     */
    public void updateFavState(int position) {
        if (position < mData.size()) {
            PhotoMatch photo = mData.get(position);
            int fav = photo.getFavtimes();
            // like state is toggled below, so a not-yet-liked photo gains a fav
            if (!photo.isLike()) {
                // For example an unliked photo with 4 favs ends with 5 favs and liked set.
                fav++;
            } else {
                fav--;
            }
            photo.setFavtimes(String.valueOf(fav));
            photo.setLike(!photo.isLike());
            notifyItemChanged(position + 1);
        }
    }

    /**
     * Takes an adapter position and turns it into a list index; the position must be at least 1,
     * since 0 maps to index -1.
     */
    public void updateFavState(int position, boolean notify) {
        int newPos = position - 1;
        if (newPos < mData.size()) {
            PhotoMatch photo = mData.get(newPos);
            // Here the like flag is flipped first and the count follows the new state, so the
            // result matches the other overload: liked gains one, unliked loses one.
            photo.setLike(!photo.isLike());
            int fav = photo.getFavtimes();
            if (photo.isLike()) {
                fav++;
            } else {
                fav--;
            }
            photo.setFavtimes(fav + "");
            // With notify false the data changes but the row keeps its old look until it is bound
            // again.
            if (notify) {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Takes a list index; removing index 1 of 4 photos removes row 2 and then rebinds from row 2
     * onward.
     */
    public void removeNoFaveItem(int position) {
        if (position < mData.size()) {
            mData.remove(position);
            notifyItemRemoved(position + 1);
            // If the removed photo was the last one, only the row that now sits at its old place
            // is redrawn, which is the footer when one is shown.
            if (position < mData.size()) {
                notifyItemRangeChanged(position + 1, mData.size());
            } else {
                notifyItemChanged(position + 1);
            }
        }
    }

    /**
     * Title row holder; its text is set to the buyershow string on every bind.
     */
    static class TitleItemHolder extends BaseContentHolder {
        @BindView(R.id.tv_title_name)
        TextView tvTitle;

        public TitleItemHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * The position passed is an adapter position, one above the list index.
     */
    public interface FavPhotoListener {
        void onFavPhotoClick(PhotoMatch match, int position);
    }

    public interface OnHeaderClickListener {
        void onItemUserHeaderClick();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.mOnHeaderClickListener = listener;
    }
}
