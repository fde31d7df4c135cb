/*
 * Feeds a RecyclerView with PhotoMatch entries, shown either as a staggered grid or as a linear
 * list, plus a footer row for load-more or end-of-list. getItemViewType picks a type per position
 * and getContentViewHolder inflates the matching holder. bindContentViewHolder then routes each
 * item to setupPinterestItem or setupZhuantiItem, which fill in images, text and click handlers.
 * The list passed to the constructor is kept as mData, so refresh, clear and changeFavStatus
 * change the caller's list and then notify the view. changeFavStatus redraws only the count and
 * icon through a Fav payload and posts a change event on EventBus.
 */
package com.melvodex.app.adapter.photose;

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
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.common.push.PushIntentFactory;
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
import com.melvodex.statistic.bll.STSEventItemClickHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PhotoListAdapter extends AppBaseAdapter {


    /**
     * When set, the footer uses TYPE_LOADMORE_REFRESH and is drawn by onBindLoadMoreRefreshHolder
     * instead of the plain load-more footer.
     */
    private boolean mIsSpacailRefresh = false;
    /**
     * Content view types for linear rows, grid cells and items whose jump type is "120";
     * getItemViewType returns them and getContentViewHolder tests them.
     */
    private static final int TYPE_LINEAR = 998;
    private static final int TYPE_PINTEREST = TYPE_LINEAR + 1;
    private static final int TYPE_ZHUANTI = 1500;
    /**
     * Optional; it is told after an avatar or name click has already opened the user centre.
     */
    private OnHeaderClickListener mOnHeaderClickListener;

    public interface FavPhotoListener {
        void onFavPhotoClick(PhotoMatch photoMatch, int position);
    }

    /**
     * Optional receiver of taps on the favourite count; the tap itself toggles nothing,
     * changeFavStatus must be called for that.
     */
    private FavPhotoListener mFavPhotoListener;

    public void setOnFavPhotoListener(FavPhotoListener favPhotoListener) {
        mFavPhotoListener = favPhotoListener;
    }

    /**
     * Defaults to showing the end footer and the favourite count.
     */
    public PhotoListAdapter(Context context, List<PhotoMatch> data) {
        this(context, data, true);
    }

    public PhotoListAdapter(Context context, List<PhotoMatch> data, boolean showEnd) {
        this(context, data, showEnd, true);
    }

    /**
     * The list is kept by reference, not copied, so later refresh or clear calls act on the
     * caller's list; the footer text starts as the load_more string.
     */
    public PhotoListAdapter(Context context, List<PhotoMatch> data, boolean showEnd, boolean showFavNumber) {
        super(context);
        mData = data;
        mShowEnd = showEnd;
        mLoadMoreText = context.getResources().getString(R.string.load_more);
        mShowFavNumber = showFavNumber;
    }


    /**
     * For TYPE_PINTEREST the result is a PhotoItemHolder on photo_list_item, since i cannot equal
     * TYPE_ZHUANTI there; any other type gives a PhotoZhuantiHolder for TYPE_ZHUANTI and otherwise
     * a PhotoItemHolder on photo_list_item_linear.
     */
    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int i) {
        if (i == TYPE_PINTEREST) {
            return i == TYPE_ZHUANTI ? new PhotoZhuantiHolder(mInflater.inflate(R.layout.phote_list_zhuanti_item, parent, false)) : new PhotoItemHolder(mInflater.inflate(R.layout.photo_list_item, parent, false));

        } else {
            return i == TYPE_ZHUANTI ? new PhotoZhuantiHolder(mInflater.inflate(R.layout.phote_list_zhuanti_item, parent, false)) : new PhotoItemHolder(mInflater.inflate(R.layout.photo_list_item_linear, parent, false));
        }
    }


    /**
     * Left empty, so no header content is bound here.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Fills a PhotoItemHolder for both layouts; isPinterest only picks which pair of favourite
     * icons is used. A single Fav payload, as sent by changeFavStatus, updates just the count and
     * icon. A single payload of another kind changes nothing, while no payload or several payloads
     * run the full bind.
     */
    private void setupPinterestItem(final PhotoItemHolder holder, List<Object> paloads, final PictureInfo info, final PhotoMatch model, boolean isPinterest) {
        // 只有收藏状态变化时，仅刷新收藏数和图标
        if (paloads.size() == 1) {
            if (paloads.get(0) == ItemViewPayLoadsType.Fav) {
                holder.numberView.setNumber(String.valueOf(model.getFavtimes()));
                if (isPinterest) {
                    holder.numberView.setIcon(model.isLike() ? R.drawable.ic_photo_item_faved : R.drawable.ic_photo_item_fav);
                } else {
                    holder.numberView.setIcon(model.isLike() ? R.drawable.ic_faved_for_list_artitle : R.drawable.ic_fav_for_list_artitle);
                }
            }
        } else {


            // Width over height in float, e.g. 600x800 gives 0.75, so the drawee takes the
            // picture's shape at any column width; a zero height yields an infinite or NaN ratio
            // under float division.
            float ratio = (info.getWidth() + 0f) / info.getHeight();
            holder.imageView.setAspectRatio(ratio);
            FrescoUtil.load(mContext, model.getNormalImage(), holder.imageView,
                    FrescoUtil.PlaceHolderType.Normal, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);

            // The sharing tag shows only for a positive count; hiding it otherwise matters because
            // recycled holders may still show a previous item's tag.
            if (model.getSharingNum() > 0) {
                holder.tagLayout.setVisibility(View.VISIBLE);
                holder.tvSharingNum.setText(model.getSharingNum() + "");
            } else {
                holder.tagLayout.setVisibility(View.GONE);
            }

            holder.mTvTitle.setSpanClickListener(new HuatiSpanClickListener(mContext, 0));
            holder.mTvTitle.setHuatiText(model.getCaseContent(), 2);
            holder.ivHeader.setHeaderUrl(model.getUserPic(), model.getUserRole());
            holder.tvName.setText(model.getUserName());
            // Avatar and name both open the user centre for this item's author, then tell
            // mOnHeaderClickListener if one is set.
            holder.ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.usercenter(mContext, model.getUserId(), false);
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onItemUserHeaderClick();
                    }

                }
            });
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.usercenter(mContext, model.getUserId(), false);
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onItemUserHeaderClick();
                    }
                }
            });


            // The full bind repeats the count and icon logic of the payload path and also applies
            // mShowFavNumber, which the payload path leaves untouched.
            holder.numberView.setShowNumber(mShowFavNumber);
            holder.numberView.setNumber(String.valueOf(model.getFavtimes()));
            if (isPinterest) {
                holder.numberView.setIcon(model.isLike() ? R.drawable.ic_photo_item_faved : R.drawable.ic_photo_item_fav);
            } else {
                holder.numberView.setIcon(model.isLike() ? R.drawable.ic_faved_for_list_artitle : R.drawable.ic_fav_for_list_artitle);
            }
            holder.numberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time with getAdapterPosition, so it reflects
                    // moves since binding; it is RecyclerView.NO_POSITION if the row was removed.
                    if (mFavPhotoListener != null)
                        mFavPhotoListener.onFavPhotoClick(model, holder.getAdapterPosition());
                }
            });
            // Gives each cell the item's matchId as its transition name, so a shared-element
            // transition can target this view.
            ViewCompat.setTransitionName(holder.itemView, model.getMatchId());

            // A tap on the whole cell reports the image view, the model and the current position
            // to mItemClickListener2, which is inherited from the base adapter.
            holder.setOnItemClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mItemClickListener2 != null) {
                        mItemClickListener2.onItemClick(holder.imageView, model, holder.getAdapterPosition());
                    }
                }
            });

        }
    }

    /**
     * Fills a topic card: only the image is bound, with the same ratio and Fresco setup as the
     * photo cells, and a tap follows the item's jump data.
     */
    private void setupZhuantiItem(PhotoZhuantiHolder holder, final PictureInfo info, final PhotoMatch model) {
        float ratio = (info.getWidth() + 0f) / info.getHeight();
        holder.imageView.setAspectRatio(ratio);
        FrescoUtil.load(mContext, model.getNormalImage(), holder.imageView,
                FrescoUtil.PlaceHolderType.Normal, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jumpData must be a JSON object. Its "type" is read as a string and parsed to
                // int, and is -1 when absent. Any parse failure lands in the catch, which prints
                // the trace and skips both the navigation and the statistics record.
                try {
                    String jumpData = model.getJumpData();
                    JSONObject jsonObject = new JSONObject(jumpData);
                    int type = -1;
                    if (jsonObject.has("type")) {
                        type = Integer.parseInt(jsonObject.getString("type"));
                    }
                    // When no intent exists for this type, checkUpdate is called instead of
                    // starting an activity.
                    Intent intent = PushIntentFactory.getItent(mContext, type, jumpData, false);
                    if (intent != null) {
                        mContext.startActivity(intent);
                    } else {
                        PushIntentFactory.checkUpdate(mContext, type);
                    }
                    // The click is recorded only after navigation was attempted without an
                    // exception.
                    mSTSItemClick.beginRecordClickSTS(
                            "list_picture", model.getJumpData(), 1300, "", null);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        });
    }


    /**
     * Both layout branches call the same helpers and differ only in the isPinterest flag passed to
     * setupPinterestItem.
     */
    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int pos, List<Object> payloads) {
        final PhotoMatch model = mData.get(pos);
        // model.getData().getInfo() is dereferenced for every row, topic cards included, since
        // both helpers need the picture size.
        final PictureInfo info = model.getData().getInfo();
        if (mIsPinterest) {
            if (holder instanceof PhotoZhuantiHolder) {
                setupZhuantiItem((PhotoZhuantiHolder) holder, info, model);
            } else {
                setupPinterestItem((PhotoItemHolder) holder, payloads, info, model, true);
            }
        } else {
            if (holder instanceof PhotoZhuantiHolder) {
                setupZhuantiItem((PhotoZhuantiHolder) holder, info, model);
            } else {
                setupPinterestItem((PhotoItemHolder) holder, payloads, info, model, false);
            }
        }

    }

    private List<PhotoMatch> mData;

    private boolean mShowEnd;

    private String mLoadMoreText;

    /**
     * Whether the refresh-style footer shows its progress indicator; onBindLoadMoreRefreshHolder
     * reads it.
     */
    private boolean mShowLoadMorePrograss = false;

    /**
     * Passed to IconNumberView.setShowNumber on each full bind.
     */
    private boolean mShowFavNumber;

    /**
     * Only stores the values; the footer shows them on its next bind, which notifyChangeListener
     * triggers.
     */
    public void setLoadMoreText(String text, boolean showProgress) {
        mLoadMoreText = text;
        mShowLoadMorePrograss = showProgress;
    }

    public void notifyChangeListener(String text, boolean showProgress) {
        setLoadMoreText(text, showProgress);
        // The footer is the last row, so rebinding getItemCount() - 1 shows the new text; with no
        // rows this index is -1.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * The footer gets StaggeredGridLayoutManager params marked full span, so the 80dp load-more
     * row crosses every grid column instead of taking one cell.
     */
    @Override
    protected void onBindLoadMoreHolder(RecyclerView.ViewHolder holder) {
        // 瀑布流和普通RecyclerView效果区别
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, PixelUtil.dip2px(mContext, 80));
        params.setFullSpan(true);
        holder.itemView.setLayoutParams(params);
        // The layout params are set first; the base class then binds the rest of the holder.
        super.onBindLoadMoreHolder(holder);
    }

    @Override
    protected void onBindLoadMoreRefreshHolder(LoadMoreRefreshHolder holder) {
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        holder.itemView.setLayoutParams(params);
        // Shows the text and progress flag last stored by setLoadMoreText.
        holder.updateState(mLoadMoreText, mShowLoadMorePrograss);
    }

    @Override
    protected void onBindEndHolder(RecyclerView.ViewHolder holder) {

        // 瀑布流和普通RecyclerView效果区别
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        holder.itemView.setLayoutParams(params);
        // Margins in dp, converted to pixels for this device: 16 on both sides, 9 above and 18
        // below.
        int margin1 = PixelUtil.dip2px(mContext, 16);
        int margin2 = PixelUtil.dip2px(mContext, 9);
        int margin3 = PixelUtil.dip2px(mContext, 18);

        params.setMargins(margin1, margin2, margin1, margin3);
        // Set again because the margins changed the params object after the first setLayoutParams,
        // and only this call requests a new layout.
        holder.itemView.setLayoutParams(params);
    }

    /**
     * One extra row is added for the footer only when there is data and mShowEnd is set; e.g. 10
     * photos give 11 rows, while an empty list gives 0 and so no footer.
     */
    @Override
    public int getItemCount() {
        if (mData.size() > 0 && mShowEnd) {
            // 显示了加载更多，需要动态伸缩item个数
            return mData.size() + 1;
        }
        return mData.size();
    }

    public PhotoMatch getItem(int i) {
        return mData.get(i);
    }

    public List<PhotoMatch> getData() {
        return mData;
    }

    /**
     * The last row becomes a footer when mCanLoadMore or mShowEnd allows one. Otherwise jump type
     * "120" marks a topic card, and the layout flag picks grid or linear.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                if (mIsSpacailRefresh)
                    return TYPE_LOADMORE_REFRESH;
                return TYPE_LOADMORE;
            } else {
                if (mShowEnd) {
                    return TYPE_LIST_END;
                }
            }
        }
        // Every position not taken by the footer indexes mData, so the footer checks above must
        // run first.
        if ("120".equals(mData.get(position).getJumpType())) {
            return TYPE_ZHUANTI;
        }

        return mIsPinterest ? TYPE_PINTEREST : TYPE_LINEAR;
    }

    public void setSpacailRefresh(boolean isSpacailRefresh) {
        this.mIsSpacailRefresh = isSpacailRefresh;
    }

    /**
     * true的状态下下拉刷新
     *
     * @param newData 加载完成后的新数据
     * @param reset  是否清空原来的数据
     */
    public void refresh(boolean reset, List<PhotoMatch> newData) {
        // A null list is ignored and nothing is notified; an empty list still clears the data on
        // reset.
        if (newData == null) return;
        // Taken before the list changes; e.g. 10 photos plus the footer give 10, the old footer
        // index, and an empty adapter gives -1, which is clamped to 0 below.
        int startPos = getItemCount() - 1;
        if (reset) {
            mData.clear();
        }
        mData.addAll(newData);

        // A reset redraws everything. Appending notifies only from startPos, passing the new total
        // row count as the range size, so the old footer row and the added rows are rebound.
        if (reset) {
            // 刷新
            notifyDataSetChanged();
        } else {
            // 加载更多
            notifyItemRangeChanged(startPos < 0 ? 0 : startPos, getItemCount());
        }
    }

    /**
     * 清空数据并刷新
     */
    public void clear() {
        // This also empties the caller's list, since mData is that list.
        mData.clear();
        notifyDataSetChanged();
    }

    //true 为pinterest，false为线性布局。
    public void setPinterest(boolean pinterest) {
        // Does not notify; rows already bound keep their layout until they are rebound.
        mIsPinterest = pinterest;
    }

    private boolean mIsPinterest = true;


    /**
     * Returns "0" for a null or empty list, else the matchId of the last loaded item.
     */
    public String getLastId() {
        if (mData == null || mData.size() == 0) {
            return "0";
        }
        return mData.get(mData.size() - 1).getMatchId();
    }


    /**
     * Flips the like flag and moves the count with it, never below zero: liked at 5 becomes
     * unliked at 4, unliked at 5 becomes liked at 6, and an unlike at 0 stays 0.
     */
    public void changeFavStatus(PhotoMatch photoMatch, int position) {
        photoMatch.setLike(!photoMatch.isLike());
        int count = photoMatch.getFavtimes();
        if (photoMatch.isLike()) {
            count++;
        } else {
            if (count > 0) count--;
        }
        // Favtimes is written back as a string.
        photoMatch.setFavtimes(String.valueOf(count));
        // The Fav payload makes setupPinterestItem redraw only the count and icon; the position
        // check skips indexes past the last row.
        if (position < getItemCount()) {
            notifyItemChanged(position, ItemViewPayLoadsType.Fav);
        }

        // Posts the new like state and count for this matchId on the default EventBus, tagged with
        // content type 1002.
        PhotoContentChangeEvent photoContentChangeEvent = new PhotoContentChangeEvent(mContext,
                BaseContentChangeEvent.EventType.Like);
        photoContentChangeEvent.setContentId(photoMatch.getMatchId()); //设置 相关id
        photoContentChangeEvent.setContentType(1002);
        photoContentChangeEvent.setLike(photoMatch.isLike());
        photoContentChangeEvent.setLikeNum(photoMatch.getFavtimes());
        EventBus.getDefault().post(photoContentChangeEvent);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        mOnHeaderClickListener = onHeaderClickListener;
    }

    public interface OnHeaderClickListener {
        void onItemUserHeaderClick();
    }

    /**
     * Records topic-card clicks in setupZhuantiItem.
     */
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();

    static class PhotoItemHolder extends BaseContentHolder {

        public PhotoItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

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


        /**
         * Sets the listener on the whole cell view, replacing the one from the previous bind.
         */
        public void setOnItemClick(View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Topic card holder with only its image bound.
     */
    static class PhotoZhuantiHolder extends BaseContentHolder {
        @BindView(R.id.iv_photo)
        SimpleDraweeView imageView;

        public PhotoZhuantiHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
