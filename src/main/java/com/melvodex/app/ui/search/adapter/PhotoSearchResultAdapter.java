/*
 * Feeds photo search results into a RecyclerView laid out as a staggered grid. The first row is a
 * search info header, the photos come next, and one footer row comes last, showing either
 * load-more or the list end. The data index is the adapter position minus one, and getItemCount,
 * getItemViewType and bindContentViewHolder all rely on that offset. refresh appends to or
 * replaces results in the shared list and notifies the view. changeFavStatus flips a photo's like
 * state, redraws only its favourite counter through a payload and posts a change event on
 * EventBus.
 */
package com.melvodex.app.ui.search.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.melvodex.app.entity.searchhighlight.SearchPhotoHighLight;
import com.melvodex.app.module.constant.ItemViewPayLoadsType;
import com.melvodex.app.view.IconNumberView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.view.holder.SearchInfoHolder;
import com.melvodex.app.widget.huati.HuatiSpanClickListener;
import com.melvodex.app.widget.huati.HuatiTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoSearchResultAdapter extends BaseSearchResultAdapter {
    /**
     * The caller's list is held by reference, not copied, and refresh and clear change it in
     * place, so the caller sees the same contents.
     */
    private List<PhotoMatch> mData;

    private String mLoadMoreText;
    /**
     * Passed to numberView.setShowNumber on every full bind; the two-argument constructor sets it
     * to false.
     */
    private boolean mShowFavNumber; //是否显示图片的喜欢数量

    public void setOnFavPhotoListener(FavPhotoListener favPhotoListener) {
        mFavPhotoListener = favPhotoListener;
    }

    private FavPhotoListener mFavPhotoListener;

    public PhotoSearchResultAdapter(Context context, List<PhotoMatch> data) {
        this(context, data, false);
    }

    public PhotoSearchResultAdapter(Context context, List<PhotoMatch> data, boolean showFavNumber) {
        super(context);
        this.mData = data;
        mLoadMoreText = context.getResources().getString(R.string.load_more);
        mShowFavNumber = showFavNumber;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // TYPE_HEADER is the type getItemViewType returns for position 0, so only that row gets the
        // search info layout. All other content rows get the photo layout.
        RecyclerView.ViewHolder holder = null;
        //搜索提示
        if (viewType == TYPE_HEADER) {
            holder = new SearchInfoHolder(mInflater.inflate(R.layout.article_search_info_item, parent, false));
        } else {
            holder = new PhotoItemHolder(mInflater.inflate(R.layout.photo_list_item, parent, false));
        }

        return holder;
    }

    static class PhotoZhuantiHolder extends AppBaseAdapter.BaseContentHolder {

        @BindView(R.id.iv_photo)
        SimpleDraweeView imageView;

        public PhotoZhuantiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class PhotoItemHolder extends AppBaseAdapter.BaseContentHolder {

        @BindView(R.id.iv_photo)
        SimpleDraweeView imageView;
        //标题
        @BindView(R.id.tv_content_item)
        HuatiTextView mTvTitle;

        //图片下左下角的分享数量
        @BindView(R.id.tv_tag_photolist)
        TextView tvSharingNum;

        @BindView(R.id.iv_userheader)
        UserHeaderView ivHeader;

        //user name
        @BindView(R.id.tv_name)
        TextView tvName;

        //收藏
        @BindView(R.id.numberview)
        IconNumberView numberView;

        @BindView(R.id.pic_tag_photolish)
        LinearLayout tagLayout;

        public PhotoItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sets the listener on the whole row, replacing the earlier one, which matters because
         * recycled rows are bound again for other photos.
         */
        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

    }


    /**
     * Fills one photo row in two modes. When there is exactly one payload and it equals
     * ItemViewPayLoadsType.Fav, as sent by changeFavStatus, only the favourite count and icon
     * change, and image, text and listeners stay as they are. A single payload of any other kind
     * changes nothing. With no payloads, or with more than one, the whole row is bound again.
     */
    private void setupPinterestItem(final PhotoItemHolder pinterestItemHolder, final PictureInfo transformInfo, final PhotoMatch photo, List<Object> payLoads) {
        final int favCount = photo.getFavtimes();
        if (payLoads.size() == 1) {
            Object payLoad = payLoads.get(0);
            if (payLoad == ItemViewPayLoadsType.Fav) {
                pinterestItemHolder.numberView.setNumber(String.valueOf(favCount));
                pinterestItemHolder.numberView.setIcon(photo.isLike() ? R.drawable.ic_photo_item_faved : R.drawable.ic_photo_item_fav);
            }
        } else {
            // Width over height as floats, so a 600 by 800 picture gives 0.75; the casts avoid
            // integer division, which would give 0.
            pinterestItemHolder.imageView.setAspectRatio(((float) transformInfo.getWidth()) / ((float) (transformInfo).getHeight()));
            FrescoUtil.load(mContext, photo.getNormalImage(), pinterestItemHolder.imageView,
                    FrescoUtil.PlaceHolderType.Normal, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

            // Both branches are needed because a recycled row keeps the visibility of the photo it
            // showed before, so a zero count must hide the tag again.
            if (photo.getSharingNum() > 0) {
                pinterestItemHolder.tagLayout.setVisibility(View.VISIBLE);
                pinterestItemHolder.tvSharingNum.setText(photo.getSharingNum() + "");
            } else {
                pinterestItemHolder.tagLayout.setVisibility(View.GONE);
            }

            pinterestItemHolder.mTvTitle.setSpanClickListener(new HuatiSpanClickListener(mContext, 0));
            SearchPhotoHighLight highlight = photo.getHighlight();
            // Highlighted search text is preferred when it is present and non-empty, otherwise the
            // plain caption is used; the extra true argument is passed only for highlighted text.
            if (highlight != null && !TextUtils.isEmpty(highlight.getCaseContent())) {
                pinterestItemHolder.mTvTitle.setHuatiText(highlight.getCaseContent(), 2, true);
            } else {
                pinterestItemHolder.mTvTitle.setHuatiText(photo.getCaseContent(), 2);
            }

            pinterestItemHolder.ivHeader.setHeaderUrl(photo.getUserPic(), photo.getUserRole());
            pinterestItemHolder.tvName.setText(photo.getUserName());
            // Avatar and name taps do the same thing: they open the user's page, then notify the
            // optional header listener.
            pinterestItemHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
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
            pinterestItemHolder.tvName.setOnClickListener(new View.OnClickListener() {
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
            pinterestItemHolder.numberView.setShowNumber(mShowFavNumber);
            pinterestItemHolder.numberView.setNumber(String.valueOf(favCount));
            pinterestItemHolder.numberView.setIcon(photo.isLike() ? R.drawable.ic_photo_item_faved : R.drawable.ic_photo_item_fav);
            // Unlike the row click, this passes the raw adapter position, header included, which
            // is the position changeFavStatus hands to notifyItemChanged.
            pinterestItemHolder.numberView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mFavPhotoListener != null)
                        mFavPhotoListener.onFavPhotoClick(photo, pinterestItemHolder.getAdapterPosition());
                }
            });


            // Uses the match id as the row's transition name, for shared element transitions
            // started from this row.
            ViewCompat.setTransitionName(pinterestItemHolder.itemView, photo.getMatchId());
            pinterestItemHolder.setOnItemClick(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reports adapter position minus one, the index into mData, so the row at
                    // position 1 is reported as 0.
                    if (mItemClickListener2 != null)
                        mItemClickListener2.onItemClick(pinterestItemHolder.imageView, photo, pinterestItemHolder.getAdapterPosition() - 1);
                }
            });
        }

    }

    @Override
    public void bindContentViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payLoads) {
        // Position 0 is the header, so adapter position 1 maps to mData index 0.
        PhotoMatch photo = getItem(position - 1);
        // photo.getData() and its info must be non-null here, because their width and height set
        // the cell's aspect ratio.
        PictureInfo transformInfo = photo.getData().getInfo();
        //瀑布流
        setupPinterestItem((PhotoItemHolder) holder, transformInfo, photo, payLoads);

    }

    /**
     * The load-more footer gets a fixed height of 80dp and spans the full width, so it covers
     * every column instead of sitting in one of them.
     */
    @Override
    protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder) {
        //上拉加载更多
        StaggeredGridLayoutManager.LayoutParams footerLayoutParams = new StaggeredGridLayoutManager.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(mContext, 80));
        footerLayoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(footerLayoutParams);

        super.onBindLoadMoreHolder(holder);
    }


    @Override
    protected void onBindEndHolder(RecyclerView.ViewHolder holder) {
        //列表底部
        StaggeredGridLayoutManager.LayoutParams footerLayoutParams = new StaggeredGridLayoutManager.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerLayoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(footerLayoutParams);
        // Left, top, right and bottom margins of 16, 9, 16 and 18 dp go on the end row, which also
        // spans all columns.
        footerLayoutParams.setMargins(PixelUtil.dip2px(mContext, 16), PixelUtil.dip2px(mContext, 9), PixelUtil.dip2px(mContext, 16), PixelUtil.dip2px(mContext, 18));
        holder.itemView.setLayoutParams(footerLayoutParams);
    }


    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The search info header becomes a 40dp row spanning every column before the base class
        // binding runs.
        StaggeredGridLayoutManager.LayoutParams footerLayoutParams = new StaggeredGridLayoutManager.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(mContext, 40));
        footerLayoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(footerLayoutParams);

        super.bindHeaderViewHolder(holder, position);
    }

    /**
     * An empty list gives 0 rows, with no header or footer. 3 photos give 5 rows: header 0, photos
     * 1 to 3, footer 4.
     */
    @Override
    public int getItemCount() {
        // 一个搜索提示头部加一个底部
        return mData.size() > 0 ? mData.size() + 1 + 1 : mData.size();
    }

    public PhotoMatch getItem(int position) {
        return mData.get(position);
    }

    public List<PhotoMatch> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {

        // With 3 photos, position 4 is TYPE_LOADMORE or TYPE_LIST_END depending on mCanLoadMore at
        // call time, and positions 1 to 3 are TYPE_CONTENT.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_LIST_END;
            }
        }

        return TYPE_CONTENT;

    }

    /**
     * A null list leaves data and view untouched. With clearAll the old results are dropped and
     * the whole list is redrawn; otherwise the new photos are appended.
     */
    public void refresh(boolean clearAll, List<PhotoMatch> data) {
        if (data == null) {
            return;
        }
        // Read before the list changes: it is the old footer index, or -1 when the list was empty
        // and had no rows.
        int oldLastPositon = getItemCount() - 1;
        if (clearAll)
            mData.clear();
        mData.addAll(data);

        if (clearAll) {
            notifyDataSetChanged();
        } else {
            // Appending inserts the new photos where the old footer was. Adding 2 to 3 photos gives
            // start 4 and count 2; into an empty list the header and footer are inserted too.
            notifyItemRangeInserted(oldLastPositon >= 0 ? oldLastPositon : 0, getItemCount() - 1 - oldLastPositon);
        }
    }

    /**
     * Empties the shared list, so getItemCount drops to 0 and the header and footer disappear too.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }


    /**
     * Returns the match id of the last loaded photo, or "0" when the list is null or empty.
     */
    public String getLastId() {
        if (mData == null || mData.size() == 0) return "0";
        PhotoMatch match = mData.get(mData.size() - 1);
        return match.getMatchId();
    }

    /**
     * Flips the like flag and moves the count by one, never below zero. An unliked photo with 5
     * becomes liked with 6, unliking 5 gives 4, and unliking 0 stays at 0.
     */
    public void changeFavStatus(PhotoMatch match, int position) {
        match.setLike(!match.isLike());
        int newFavNum = match.getFavtimes();
        if (match.isLike()) {
            newFavNum++;
        } else {
            if (newFavNum > 0) {
                newFavNum--;
            }
        }
        match.setFavtimes(String.valueOf(newFavNum));
        // position must be the adapter position, header included; the Fav payload makes
        // setupPinterestItem redraw only the counter.
        notifyItemChanged(position, ItemViewPayLoadsType.Fav);
        //通知某个资源改变了
        PhotoContentChangeEvent changeEvent = new PhotoContentChangeEvent(mContext,
                BaseContentChangeEvent.EventType.Like);
        // The event carries the match id, the new like state and the count after the zero floor,
        // and is posted to the default EventBus for any subscriber.
        changeEvent.setContentId(match.getMatchId());
        //图片集合
        changeEvent.setContentType(1002);
        changeEvent.setLike(match.isLike());
        changeEvent.setLikeNum(newFavNum);
        EventBus.getDefault().post(changeEvent);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.mOnHeaderClickListener = onHeaderClickListener;
    }

    private OnHeaderClickListener mOnHeaderClickListener;//当搜素列表的item的用户头像被点击的时候回调此方法

    @Override
    protected String getCategoryDes() {
        return "相关图片";
    }

    @Override
    protected String getNumUnitDesc() {
        return "张";
    }


    public interface OnHeaderClickListener {
        void onItemUserHeaderClick();
    }

    /**
     * Called with the photo and its adapter position when the counter is tapped; the adapter only
     * forwards the tap and does not toggle the like itself.
     */
    public interface FavPhotoListener {
        void onFavPhotoClick(PhotoMatch match, int position);
    }
}
