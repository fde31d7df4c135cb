/*
 * Feeds PhotoMatch rows from a list into a RecyclerView laid out by a StaggeredGridLayoutManager,
 * building on AppBaseAdapter's header, load-more and end rows. getItemViewType decides each row's
 * kind. The last position becomes a load-more or list-end row, photos with jump type "120" become
 * zhuanti rows, and the rest become ordinary photo rows. getContentViewHolder inflates the
 * matching holder and bindContentViewHolder fills it. The constructor's list is kept and edited in
 * place by refresh, clear, removeNoFaveItem and the like and zan toggles. Header, load-more and
 * end rows are stretched across every column.
 */
package com.melvodex.app.collection.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.view.IconNumberView;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.LoadMoreRefreshHolder;
import com.melvodex.app.widget.huati.HuatiSpanClickListener;
import com.melvodex.app.widget.huati.HuatiTextView;

import java.util.List;

import org.json.JSONObject;

public class CollectionContentAdapter extends AppBaseAdapter {

    /**
     * getItemViewType returns these values for content rows, and getContentViewHolder maps them to
     * holders.
     */
    private static final int TYPE_PINTEREST = 999;//瀑布流
    private static final int TYPE_LINEAR = 998;//列表
    private static final int TYPE_ZHUANTI = 1500;//专题
    /**
     * When true, rows that are not zhuanti get TYPE_PINTEREST; when false, they get TYPE_LINEAR.
     * Only setPinterest changes it.
     */
    private boolean mIsPinterest = true;
    /**
     * The same list object the caller passed in. The adapter edits it directly, and changes made
     * to it from outside need a notify call before they show.
     */
    private List<PhotoMatch> mData;
    /**
     * When set, the trailing load-more row uses TYPE_LOADMORE_REFRESH instead of TYPE_LOADMORE.
     */
    private boolean mIsSpacailRefresh = false;
    /**
     * Adds one trailing row after the photos in getItemCount, but only while at least one photo
     * exists.
     */
    private boolean mShowEnd;
    /**
     * Passed with mLoadMoreText into LoadMoreRefreshHolder.updateState on every bind of that row.
     */
    private boolean mShowLoadMorePrograss = false;
    private String mLoadMoreText;
    /**
     * Passed to setHuatiText for every photo title that is bound.
     */
    private String mKeyWord;
    /**
     * Width given to the header's RatioView. Only the two-argument constructor sets it.
     */
    private int mScreenWidth;
    private int mHeaderHeight;
    /**
     * May be null; both user-header click handlers check it before calling.
     */
    private OnHeaderClickListener mOnHeaderClickListener;
    private FavPhotoListener mFavPhotoListener;

    public void setOnFavPhotoListener(FavPhotoListener mFavPhotoListener) {
        this.mFavPhotoListener = mFavPhotoListener;
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

    /**
     * Holder for the header row. ButterKnife.bind assigns ratioView through the generated binding
     * class, which is why the field is not private.
     */
    static class HeaderViewHolder extends BaseHeaderHolder {
        @BindView(R.id.ratioview)
        RatioView ratioView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for ordinary photo rows in both layout modes. Every non-header, non-zhuanti type
     * inflates photo_list_item_linear into it.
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
        @BindView(R.id.iv_userheader)
        UserHeaderView ivHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.numberview)
        IconNumberView numberView;

        public PhotoItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Replaces the whole-row listener. It is called on every bind so the listener captures the
         * row's current PhotoMatch.
         */
        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Holder for rows whose jump type is "120": it has only an image, and a click on it follows
     * the photo's jump data.
     */
    static class PhotoZhuantiHolder extends BaseContentHolder {

        @BindView(R.id.iv_photo)
        SimpleDraweeView imageView;

        public PhotoZhuantiHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public CollectionContentAdapter(Context activity, List<PhotoMatch> data) {
        // Delegates with showEnd true, then records the screen width for the header. With the
        // three-argument constructor that width stays 0.
        this(activity, data, true);
        this.mScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    public CollectionContentAdapter(Context activity, List<PhotoMatch> data, boolean showEnd) {
        super(activity);
        // The list is stored, not copied. It must be non-null because getItemCount reads its size.
        this.mData = data;
        this.mShowEnd = showEnd;
        this.mLoadMoreText = activity.getResources().getString(R.string.load_more);
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == TYPE_PINTEREST) {
            if (viewType == TYPE_HEADER) {
                return new HeaderViewHolder(mInflater.inflate(R.layout.header_holder_item, parent, false));
            } else if (viewType == TYPE_ZHUANTI) {
                return new PhotoZhuantiHolder(mInflater.inflate(R.layout.phote_list_zhuanti_item, parent, false));
            } else {
                return new PhotoItemHolder(mInflater.inflate(R.layout.photo_list_item_linear, parent, false));
            }
        } else {
            // Every type other than TYPE_PINTEREST arrives here. Header and zhuanti types get
            // their own layouts, and the rest, TYPE_LINEAR included, get the photo item layout.
            if (viewType == TYPE_HEADER) {
                return new HeaderViewHolder(mInflater.inflate(R.layout.header_holder_item, parent, false));
            } else if (viewType == TYPE_ZHUANTI) {
                return new PhotoZhuantiHolder(mInflater.inflate(R.layout.phote_list_zhuanti_item, parent, false));
            } else {
                return new PhotoItemHolder(mInflater.inflate(R.layout.photo_list_item_linear, parent, false));
            }
        }
    }

    /**
     * Binds an ordinary photo row. Holders are recycled across rows, so every listener is replaced
     * on each bind and captures this row's photo.
     */
    private void setupPinterestItem(final PhotoItemHolder itemHolder, PictureInfo pictureInfo, final PhotoMatch photo) {
        // Aspect ratio comes from the picture's own size, so the drawee reserves its height before
        // the image loads. For example, 600 wide by 800 high gives 0.75. The cast makes this a
        // float division, so a zero height yields Infinity, or NaN when the width is also 0,
        // instead of an exception.
        final float scale = (float) pictureInfo.getWidth() / pictureInfo.getHeight();
        itemHolder.imageView.setAspectRatio(scale);

        FrescoUtil.load(mContext, photo.getSmallImage(), itemHolder.imageView, FrescoUtil.PlaceHolderType.Normal, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

        // The tag shows only for counts above 0. VISIBLE is set explicitly because a recycled
        // holder may still carry GONE from an earlier row.
        if (photo.getSharingNum() > 0) {
            itemHolder.tagLayout.setVisibility(View.VISIBLE);
            itemHolder.tvSharingNum.setText(photo.getSharingNum() + "");
        } else {
            itemHolder.tagLayout.setVisibility(View.GONE);
        }
        itemHolder.mTvTitle.setSpanClickListener(new HuatiSpanClickListener(mContext, 0));
        itemHolder.mTvTitle.setHuatiText(photo.getCaseContent(), 2, mKeyWord);

        itemHolder.ivHeader.setHeaderUrl(photo.getUserPic(), photo.getUserRole());
        itemHolder.tvName.setText(photo.getUserName());
        // Avatar and name both open the same user page and fire the same optional callback.
        itemHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                IntentUtils.usercenter(mContext, photo.getUserId(), false);
                if (null != mOnHeaderClickListener) {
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
                if (null != mOnHeaderClickListener) {
                    mOnHeaderClickListener.onItemUserHeaderClick();
                }
            }
        });

        itemHolder.numberView.setShowNumber(true);
        // The icon follows isLike, so after updateFavState a rebind redraws both the count and the
        // icon.
        itemHolder.numberView.setNumber(String.valueOf(photo.getFavtimes()));
        itemHolder.numberView.setIcon(photo.isLike() ? R.drawable.ic_photo_item_faved : R.drawable.ic_photo_item_fav);
        itemHolder.numberView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mFavPhotoListener != null) {
                    // getAdapterPosition is read at click time, so it stays correct after rows
                    // above have shifted. It can be NO_POSITION (-1) while a layout update is
                    // pending.
                    mFavPhotoListener.onFavPhotoClick(photo, itemHolder.getAdapterPosition());
                }
            }
        });

        // The match id becomes the row's shared-element transition name.
        ViewCompat.setTransitionName(itemHolder.itemView, photo.getMatchId());
        itemHolder.setOnItemClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener receives the image view together with the photo and its current
                // position.
                if (mItemClickListener2 != null)
                    mItemClickListener2.onItemClick(itemHolder.imageView, photo, itemHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Binds a zhuanti row. The aspect ratio and image load work as for ordinary rows, but a click
     * opens whatever the photo's jump data describes.
     */
    private void setupZhuantiItem(final PhotoZhuantiHolder itemHolder, PictureInfo pictureInfo, final PhotoMatch photo) {
        final float scale = (float) pictureInfo.getWidth() / pictureInfo.getHeight();
        itemHolder.imageView.setAspectRatio(scale);
        FrescoUtil.load(mContext, photo.getSmallImage(), itemHolder.imageView, FrescoUtil.PlaceHolderType.Normal, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {
                    String json = photo.getJumpData();
                    JSONObject object = new JSONObject(json);
                    // -1 stands for a missing type. The value is read as a string and then parsed,
                    // so a non-numeric type throws and the click ends in the catch below.
                    int type = -1;
                    if (object.has("type")) {
                        type = Integer.parseInt(object.getString("type"));
                    }
                    // When no intent is built for the type, checkUpdate is called with that type
                    // instead.
                    Intent itent = PushIntentFactory.getItent(mContext, type, json, false);
                    if (itent != null) {
                        mContext.startActivity(itent);
                    } else {
                        PushIntentFactory.checkUpdate(mContext, type);
                    }
                } catch (Exception e) {
                    // Any failure, such as invalid JSON in the jump data, is printed, and the
                    // click does nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        PhotoMatch photo = mData.get(position);
        PictureInfo info = photo.getData().getInfo();
        if (mIsPinterest) {
            if (holder instanceof PhotoZhuantiHolder) {
                setupZhuantiItem((PhotoZhuantiHolder) holder, info, photo);
            } else {
                setupPinterestItem((PhotoItemHolder) holder, info, photo);
            }
        } else {
            if (holder instanceof PhotoZhuantiHolder) {
                setupZhuantiItem((PhotoZhuantiHolder) holder, info, photo);
            } else {
                setupPinterestItem((PhotoItemHolder) holder, info, photo);
            }
        }
    }

    public void setLoadMoreText(String loadMoreText, boolean showLoadMoreProgress) {
        // Only stores the values. They reach the screen when the load-more refresh row is next
        // bound.
        this.mLoadMoreText = loadMoreText;
        this.mShowLoadMorePrograss = showLoadMoreProgress;
    }

    public void notifyChangeListener(String loadMoreText, boolean showLoadMoreProgress) {
        // Rebinds the last adapter position, which holds the trailing row whenever one is shown.
        setLoadMoreText(loadMoreText, showLoadMoreProgress);
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder) {
        // Full span makes the footer cross every staggered column. Its height is fixed at 80dp,
        // converted to pixels for the current screen.
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(mContext, 80));
        lp.setFullSpan(true);
        holder.itemView.setLayoutParams(lp);
        super.onBindLoadMoreHolder(holder);
    }

    @Override
    protected void onBindLoadMoreRefreshHolder(LoadMoreRefreshHolder holder) {
        // Sets the layout without calling super, then pushes the stored text and progress flag
        // into the holder.
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        lp.setFullSpan(true);
        holder.itemView.setLayoutParams(lp);
        holder.updateState(mLoadMoreText, mShowLoadMorePrograss);
    }

    @Override
    protected void onBindEndHolder(RecyclerView.ViewHolder holder) {
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        lp.setFullSpan(true);
        // Margins are 16dp left and right, 9dp top and 18dp bottom, each converted to pixels.
        lp.setMargins(PixelUtil.dip2px(mContext, 16), PixelUtil.dip2px(mContext, 9), PixelUtil.dip2px(mContext, 16), PixelUtil.dip2px(mContext, 18));
        holder.itemView.setLayoutParams(lp);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header spans all columns, and its RatioView gets mScreenWidth and mHeaderHeight as
        // its original size.
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        lp.setFullSpan(true);
        ((HeaderViewHolder) holder).ratioView.setOriginalSize(mScreenWidth, mHeaderHeight);
        holder.itemView.setLayoutParams(lp);
    }


    @Override
    public int getItemCount() {
        // For example, 10 photos with mShowEnd give 11 rows, the last being the load-more or end
        // row. An empty list gives 0, so no trailing row appears on its own.
        if (mData.size() > 0 && mShowEnd) {
            return mData.size() + 1;
        } else {
            return mData.size();
        }
    }


    public PhotoMatch getItem(int position) {
        // No bounds check: a position past the photos, such as the trailing row, throws
        // IndexOutOfBoundsException.
        return mData.get(position);
    }

    public List<PhotoMatch> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position becomes a footer only when load-more is possible or mShowEnd is set.
        // Otherwise it falls through and is typed as a photo.
        if (position == getItemCount() - 1) {
            // mCanLoadMore is inherited from AppBaseAdapter.
            if (mCanLoadMore) {
                return mIsSpacailRefresh ? TYPE_LOADMORE_REFRESH : TYPE_LOADMORE;
            } else if (mShowEnd) {
                return TYPE_LIST_END;
            }
        }

        // Jump type "120" takes precedence over the layout mode. Putting the constant first keeps
        // a null jump type from throwing.
        if ("120".equals(mData.get(position).getJumpType())) {
            return TYPE_ZHUANTI;
        } else if (mIsPinterest) {
            return TYPE_PINTEREST;
        } else {
            return TYPE_LINEAR;
        }
    }

    public void setSpacailRefresh(boolean isSpacailRefresh) {
        this.mIsSpacailRefresh = isSpacailRefresh;
    }

    /**
     * A null list is ignored. With clear, the whole list is redrawn; otherwise the new rows are
     * inserted at the former last row.
     */
    public void refresh(boolean clear, List<PhotoMatch> data) {
        if (data == null) {
            return;
        }
        // Taken before adding: this is the index of the trailing row, or of the last photo when
        // there is none. For example, 10 photos plus a trailing row give 10; adding 5 makes 16
        // rows and inserts 16-1-10=5 at index 10, pushing the trailing row to 15. From an empty
        // list the index is -1, so with mShowEnd 5 new photos insert 6 rows from 0, trailing row
        // included.
        int position = getItemCount() - 1;
        if (clear) {
            mData.clear();
        }
        mData.addAll(data);
        if (clear) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position < 0 ? 0 : position, getItemCount() - 1 - position);
        }
    }

    public void clear() {
        // Empties the shared list in place. getItemCount then drops to 0, trailing row included.
        mData.clear();
        notifyDataSetChanged();
    }

    public void setPinterest(boolean isPinterest) {
        this.mIsPinterest = isPinterest;
    }

    public String getLastId() {
        // Unlike the other accessors, this checks mData for null and returns "0" when there is no
        // photo.
        if (mData != null && mData.size() != 0) {
            return mData.get(mData.size() - 1).getMatchId();
        } else {
            return "0";
        }
    }

    /**
     * Toggles isLike and moves favtimes one step the same way; for example, unliked with 7 becomes
     * liked with 8. The count is written back as a string and the row is rebound. Only the upper
     * bound is checked, so a negative index throws.
     */
    public void updateFavState(int favPosition) {
        if (favPosition < mData.size()) {
            PhotoMatch photo = mData.get(favPosition);
            photo.setLike(!photo.isLike());
            int num = photo.getFavtimes();
            if (photo.isLike()) {
                num += 1;
            } else {
                num -= 1;
            }
            photo.setFavtimes(num + "");
            notifyItemChanged(favPosition);
        }
    }

    private void updateZanNumber(PhotoMatch photo) {
        int num = photo.getZanNum();
        if (photo.isZan()) {
            num += 1;
        } else if (num > 0) {
            num -= 1;
        }
        photo.setZanNum(String.valueOf(num));
    }

    /**
     * Toggles isZan and adjusts the zan count without taking it below 0; for example, zanned with
     * 0 becomes un-zanned with 0. No notify call is made, so the caller must refresh the row
     * itself.
     */
    public void updateZanStatus(int favPosition, boolean updateList) {
        if (favPosition < mData.size()) {
            PhotoMatch photo = mData.get(favPosition);
            photo.setZan(!photo.isZan());
            int num = photo.getZanNum();
            if (photo.isZan()) {
                num += 1;
            } else if (num > 0) {
                num -= 1;
            }
            photo.setZanNum(String.valueOf(num));
        }
    }

    /**
     * Same toggle as updateZanStatus, followed by a rebind of the row.
     */
    public void resetZanStatus(int favPosition) {
        if (favPosition < mData.size()) {
            PhotoMatch photo = mData.get(favPosition);
            photo.setZan(!photo.isZan());
            int num = photo.getZanNum();
            if (photo.isZan()) {
                num += 1;
            } else if (num > 0) {
                num -= 1;
            }
            photo.setZanNum(String.valueOf(num));
            notifyItemChanged(favPosition);
        }
    }

    /**
     * Same toggle as the one-argument updateFavState. When updateList is false, no rebind is
     * issued.
     */
    public void updateFavState(int favPosition, boolean updateList) {
        if (favPosition < mData.size()) {
            PhotoMatch photo = mData.get(favPosition);
            photo.setLike(!photo.isLike());
            int num = photo.getFavtimes();
            if (photo.isLike()) {
                num += 1;
            } else {
                num -= 1;
            }
            photo.setFavtimes(num + "");
            if (updateList) {
                notifyItemChanged(favPosition);
            }
        }
    }

    /**
     * After removal, the rows that shifted up are rebound. If the removed row was the last photo,
     * the row now at that index, the trailing row when shown, is refreshed; removing the only
     * photo removes the trailing row with it.
     */
    public void removeNoFaveItem(int favPosition) {
        // For example, 5 photos plus a trailing row give a count of 6. Removing index 2 leaves 5
        // rows, so one row is removed and the rows from 2 on are rebound. Removing index 4 instead
        // rebinds index 4, which is now the trailing row. With one photo and mShowEnd, the count
        // goes from 2 to 0 and both rows are removed.
        if (favPosition < mData.size()) {
            int count = getItemCount();
            mData.remove(favPosition);
            notifyItemRangeRemoved(favPosition, count - getItemCount());
            if (favPosition < mData.size()) {
                notifyItemRangeChanged(favPosition, mData.size());
            } else if (favPosition < getItemCount()) {
                notifyItemChanged(favPosition);
            }
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.mOnHeaderClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onItemUserHeaderClick();
    }

    public interface FavPhotoListener {
        /**
         * Receives the photo and its adapter position as read at click time, which can be -1.
         */
        void onFavPhotoClick(PhotoMatch match, int position);
    }
}
