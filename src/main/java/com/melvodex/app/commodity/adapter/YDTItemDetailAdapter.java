/*
 * Turns the typed rows in mData into view holders, plus one trailing footer whose type depends on
 * mCanLoadMore. Each row is bound by its entity's type, and click listeners are made again on
 * every bind with the row's position at that moment. All banner rows share one ItemBannerAdapter,
 * which is rebuilt only when the goods id changes, and its auto-scrolling loop is started and
 * stopped from outside through startLoopBanner and stopLoopBanner. Favourite changes are redrawn
 * through changeFavItemStatus and updateFavPhotoStatus. updateFavPhotoStatus also toggles the
 * photo's like flag and count in place.
 */
package com.melvodex.app.commodity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.commodity.entity.GoodsDetailSharing;
import com.melvodex.app.commodity.entity.YDTDetailItemEntity;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.view.holder.PhotoItemHolder;
import com.melvodex.app.widget.huati.HuatiSpanClickListener;
import com.melvodex.app.widget.strip.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a goods page, by YDTDetailItemEntity type: the picture banner (1000), the title
 * (1001), the price (1002), the favourite/share/buy actions (1003), the title of the users'
 * photos (1006), their number (1004) and one row per user photo (1005), then a footer row. The
 * actions and the photos' favourite button go to the YDTItemClickListener; a tap on a photo goes
 * to the item click listener.
 */
public class YDTItemDetailAdapter extends AppBaseAdapter {

    /**
     * getItemViewType returns these values unchanged from the entities. They must not collide with
     * the base class's footer types TYPE_LOADMORE and TYPE_LIST_END.
     */
    public static final int TYPE_BANNER = 1000;
    public static final int TYPE_TITLE = 1001;
    public static final int TYPE_PRICE = 1002;
    public static final int TYPE_DETAIL = 1003;
    public static final int TYPE_POST_COUNT = 1004;
    public static final int TYPE_POST_PHOTO = 1005;
    public static final int TYPE_POST_TITLE = 1006;

    /**
     * The goods screen counts a photo's index from a position five rows past the first photo
     * row's header rows, so photo k is reported at k + 5.
     */
    private static final int PHOTO_POSITION_OFFSET = 5;

    /**
     * The list passed to the constructor is kept as it is, not copied. refresh clears and appends
     * to this same list, so the caller's list changes with it.
     */
    private List<YDTDetailItemEntity> mData;
    private YDTItemClickListener mYDTItemListener;
    /**
     * mItemId is the goods now shown, and mBannerItemId is the goods mBannerAdapter was built for.
     * bindBanner compares the two to decide whether to rebuild.
     */
    private String mItemId;
    private String mBannerItemId;
    /**
     * This is null until the first banner row is bound. After that it is the one adapter that
     * startLoopBanner and stopLoopBanner act on.
     */
    private ItemBannerAdapter mBannerAdapter;

    public YDTItemDetailAdapter(Context context, List<YDTDetailItemEntity> data) {
        super(context);
        mData = data;
    }

    public void setYDTItemListener(YDTItemClickListener listener) {
        mYDTItemListener = listener;
    }

    /**
     * Id of the goods shown; a new id makes the banner start again from its first picture.
     */
    public void setItemId(String itemId) {
        // This only stores the id. The banner restarts at the next bindBanner, when the id no
        // longer equals mBannerItemId.
        mItemId = itemId;
    }

    /**
     * clearAll true replaces the rows, false adds them after the ones shown. Null is ignored.
     */
    public void refresh(boolean clearAll, List<YDTDetailItemEntity> data) {
        if (data == null) {
            return;
        }
        if (clearAll) {
            mData.clear();
        }
        // Example: 3 rows shown and 2 passed in gives 2 rows with clearAll true and 5 rows with
        // clearAll false.
        mData.addAll(data);
        // This clears the base class's loading flag before the redraw, so another load can begin.
        mIsLoading = false;
        notifyDataSetChanged();
    }

    public void startLoopBanner() {
        if (mBannerAdapter != null) {
            mBannerAdapter.startLoop();
        }
    }

    public void stopLoopBanner() {
        if (mBannerAdapter != null) {
            mBannerAdapter.stopLoop();
        }
    }

    /**
     * Redraws the actions row at position after the goods' favourite state changed.
     */
    public void changeFavItemStatus(int position) {
        // The bound is getItemCount, which includes the footer position.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    /**
     * Favourites the photo at position, or takes the favourite back, and updates its count.
     */
    public void updateFavPhotoStatus(int position) {
        // Out-of-range positions and the footer position are ignored, and so are rows without a
        // PhotoMatch.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        PhotoMatch photo = mData.get(position).getPhotoMatch();
        if (photo == null) {
            return;
        }
        // The count is worked out from the like state before the flip. Example: a liked photo with
        // 3 becomes unliked with 2, an unliked photo with 3 becomes liked with 4, and a liked
        // photo with 0 stays at 0.
        int favtimes = photo.getFavtimes();
        if (photo.isLike()) {
            favtimes = Math.max(0, favtimes - 1);
        } else {
            favtimes++;
        }
        photo.setLike(!photo.isLike());
        // The photo's setter takes a string, so the new count is converted back to text.
        photo.setFavtimes(String.valueOf(favtimes));
        notifyItemChanged(position);
    }

    /**
     * The rows and a footer; nothing while there are no rows.
     */
    @Override
    public int getItemCount() {
        // Example: 6 rows give 7 items, with the footer at position 6. An empty list shows no
        // footer either.
        return mData.isEmpty() ? 0 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. mCanLoadMore decides whether it is the load-more
        // row or the end-of-list row.
        if (position == getItemCount() - 1) {
            return mCanLoadMore ? TYPE_LOADMORE : TYPE_LIST_END;
        }
        return mData.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        // The holder class chosen here must match the cast in bindContentViewHolder for the same
        // type.
        switch (viewType) {
            case TYPE_BANNER:
                return new BannerHolder(mInflater.inflate(R.layout.index_banner_nav_item, parent, false));
            case TYPE_DETAIL:
                return new ActionsHolder(mContext);
            case TYPE_POST_PHOTO:
                return new PhotoItemHolder(mInflater.inflate(R.layout.photo_list_item_linear, parent, false));
            case TYPE_TITLE:
                // The arguments are text size in sp, text colour resource and vertical padding in
                // dp. Title rows get 12dp and the price 4dp.
                return new TextHolder(createText(18, R.color.font_light_main, 12));
            case TYPE_PRICE:
                return new TextHolder(createText(20, R.color.orange, 4));
            case TYPE_POST_TITLE:
                return new TextHolder(createText(16, R.color.font_light_main, 12));
            case TYPE_POST_COUNT:
            // Any type not listed above, including the photo count, gets the small grey text
            // style.
            default:
                return new TextHolder(createText(13, R.color.font_assist_color, 4));
        }
    }

    private TextView createText(int sizeSp, int colorRes, int paddingVerticalDp) {
        TextView textView = new TextView(mContext);
        // Every text row has 16dp of padding on each side, whatever its style.
        int horizontal = PixelUtil.dip2px(mContext, 16);
        int vertical = PixelUtil.dip2px(mContext, paddingVerticalDp);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(ContextCompat.getColor(mContext, colorRes));
        textView.setBackgroundColor(Color.WHITE);
        // RecyclerView.LayoutParams makes the row as wide as the list and as tall as its text.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // This switches on the entity's type, which equals the view type getItemViewType gave for
        // the same position, so each holder cast matches the class created for that type.
        YDTDetailItemEntity item = mData.get(position);
        switch (item.getType()) {
            case TYPE_BANNER:
                bindBanner((BannerHolder) holder, item.getBanners());
                break;
            case TYPE_TITLE:
                ((TextHolder) holder).textView.setText(item.getTitle());
                break;
            case TYPE_PRICE:
                ((TextHolder) holder).textView.setText(TextUtils.isEmpty(item.getPrice()) ? "" : "¥" + item.getPrice());
                break;
            case TYPE_DETAIL:
                bindActions((ActionsHolder) holder, item.getSharing(), position);
                break;
            case TYPE_POST_TITLE:
                ((TextHolder) holder).textView.setText("用户晒图");
                break;
            case TYPE_POST_COUNT:
                ((TextHolder) holder).textView.setText(String.format("共%s张", item.getUserPostCount()));
                break;
            case TYPE_POST_PHOTO:
                bindPhoto((PhotoItemHolder) holder, item.getPhotoMatch(), position);
                break;
            default:
                break;
        }
    }

    /**
     * The banner is square, as wide as the screen, and turns by itself while looping is started.
     * It is built again only for other goods.
     */
    private void bindBanner(BannerHolder holder, List<String> banners) {
        // Setting the height to the screen width makes the pager square on every bind.
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = holder.pager.getLayoutParams();
        lp.height = width;
        holder.pager.setLayoutParams(lp);
        // A null mItemId never counts as the same goods, so without an id the banner is rebuilt on
        // every bind.
        boolean sameGoods = mItemId != null && mItemId.equals(mBannerItemId);
        // The banner is rebuilt when there is no adapter yet, when this holder's pager shows
        // another adapter (for example a new or recycled holder), or when the goods changed.
        if (mBannerAdapter == null || holder.pager.getAdapter() != mBannerAdapter || !sameGoods) {
            if (mBannerAdapter != null) {
                // The old adapter's loop is stopped before it is replaced, so two loops never run
                // at once.
                mBannerAdapter.stopLoop();
            }
            mBannerAdapter = new ItemBannerAdapter(holder.pager,
                    banners == null ? new ArrayList<String>() : new ArrayList<>(banners));
            holder.pager.setAdapter(mBannerAdapter);
            mBannerItemId = mItemId;
        }
        holder.indicator.setViewPager(holder.pager);
        // The loop is started on every bind, including binds that reuse the existing adapter.
        mBannerAdapter.startLoop();
    }

    private void bindActions(ActionsHolder holder, final GoodsDetailSharing sharing, final int position) {
        // A null sharing shows as not favourited, and the click listeners still pass that null on.
        boolean liked = sharing != null && sharing.isLike();
        holder.tvFav.setText(liked ? R.string.favorited : R.string.favorite);
        holder.tvFav.setCompoundDrawablesWithIntrinsicBounds(
                liked ? R.drawable.ic_common_favorited : R.drawable.ic_common_favorite, 0, 0, 0);
        // Each click listener is made again on every bind and captures the position this row had
        // when it was bound.
        holder.tvFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYDTItemListener != null) {
                    mYDTItemListener.onFavItemClick(sharing, position);
                }
            }
        });
        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYDTItemListener != null) {
                    mYDTItemListener.onShareItemClick(sharing);
                }
            }
        });
        holder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYDTItemListener != null) {
                    mYDTItemListener.onBuyItemClick(sharing);
                }
            }
        });
    }

    private void bindPhoto(final PhotoItemHolder holder, final PhotoMatch photo, final int position) {
        // The aspect ratio is set only when both dimensions are positive. Otherwise the image view
        // keeps the ratio it already has.
        PictureInfo info = photo.getData() == null ? null : photo.getData().getInfo();
        if (info != null && info.getWidth() > 0 && info.getHeight() > 0) {
            holder.imageView.setAspectRatio((float) info.getWidth() / info.getHeight());
        }
        FrescoUtil.load(mContext, photo.getSmallImage(), holder.imageView, FrescoUtil.PlaceHolderType.Normal, true,
                UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        // The sharing-count tag is hidden when the count is zero or less.
        if (photo.getSharingNum() > 0) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tvSharingNum.setText(String.valueOf(photo.getSharingNum()));
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        holder.mTvTitle.setSpanClickListener(new HuatiSpanClickListener(mContext, 1));
        holder.mTvTitle.setHuatiText(photo.getCaseContent(), 2);
        holder.ivHeader.setHeaderUrl(photo.getUserPic(), photo.getUserRole());
        holder.tvName.setText(photo.getUserName());
        View.OnClickListener userClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.usercenter(mContext, photo.getUserId(), false);
            }
        };
        holder.ivHeader.setOnClickListener(userClick);
        holder.tvName.setOnClickListener(userClick);
        // The favourite count and icon come from the PhotoMatch as it is now, so a redraw after
        // updateFavPhotoStatus shows the flipped state.
        holder.numberView.setShowNumber(true);
        holder.numberView.setNumber(String.valueOf(photo.getFavtimes()));
        holder.numberView.setIcon(photo.isLike() ? R.drawable.ic_photo_item_faved : R.drawable.ic_photo_item_fav);
        holder.numberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYDTItemListener != null) {
                    mYDTItemListener.onFavPhotoClick(photo, position);
                }
            }
        });
        holder.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Example: six header rows, then photos at positions 6, 7 and 8. A tap on
                    // position 8 gives photoIndex 2, which is reported as 7.
                    mItemClickListener.onItemClick(photo, photoIndex(position) + PHOTO_POSITION_OFFSET);
                }
            }
        });
    }

    /** Index of the photo row at position among the photo rows. */
    private int photoIndex(int position) {
        // This counts the photo rows before position, so its cost grows with position on each tap.
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (mData.get(i).getType() == TYPE_POST_PHOTO) {
                index++;
            }
        }
        return index;
    }

    /**
     * The pager and indicator fields are filled by the generated
     * YDTItemDetailAdapter$BannerHolder_ViewBinding through ButterKnife.bind.
     */
    static class BannerHolder extends BaseContentHolder {
        @BindView(R.id.vp_banner)
        ViewPager pager;
        @BindView(R.id.circle_indicator)
        CirclePageIndicator indicator;

        BannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TextHolder extends BaseContentHolder {
        /**
         * The item view is itself the TextView, so there is no lookup by id.
         */
        final TextView textView;

        TextHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    /** Favourite, share and buy side by side. */
    static class ActionsHolder extends BaseContentHolder {
        final TextView tvFav;
        final TextView tvShare;
        final TextView tvBuy;

        ActionsHolder(Context context) {
            // The row is built in code with no layout file, and itemView is that LinearLayout.
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            int padding = PixelUtil.dip2px(context, 12);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(Color.WHITE);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The favourite action has no fixed text or icon. bindActions sets both from the like
            // state on every bind.
            tvFav = createAction(context, row, R.color.font_dark_second);
            tvShare = createAction(context, row, R.color.font_dark_second);
            tvShare.setText("分享");
            tvShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_share, 0, 0, 0);
            tvBuy = createAction(context, row, R.color.orange);
            tvBuy.setText("去购买");
        }

        private static TextView createAction(Context context, LinearLayout row, int colorRes) {
            TextView action = new TextView(context);
            action.setGravity(Gravity.CENTER);
            action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            action.setTextColor(ContextCompat.getColor(context, colorRes));
            action.setCompoundDrawablePadding(PixelUtil.dip2px(context, 4));
            // Width 0 with weight 1 splits the row into three equal parts.
            row.addView(action, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return action;
        }
    }

    /**
     * The position passed to the favourite callbacks is the adapter position captured at bind
     * time. changeFavItemStatus and updateFavPhotoStatus take positions of the same kind.
     */
    public interface YDTItemClickListener {
        void onFavPhotoClick(PhotoMatch photoMatch, int position);

        void onFavItemClick(GoodsDetailSharing sharing, int position);

        void onShareItemClick(GoodsDetailSharing sharing);

        void onBuyItemClick(GoodsDetailSharing sharing);
    }
}
