/*
 * Feeds a RecyclerView for a user's diary page; mIsMe switches between the owner's view and a
 * visitor's. Rows are laid out in a fixed order: a tab row at position 0, an optional draft row at
 * position 1, one row per Dynamic in mData, and, only when mData is not empty, a last load-more or
 * end row. getItemCount, getItemViewType and bindContentViewHolder all depend on that offset of
 * one or two rows. The hundreds part of each item's type id picks its holder, and binding fills
 * text, counters, images and callbacks that report through the listener interfaces declared here.
 */
package com.melvodex.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.UserCenterTabClickListener;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.Dynamic;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.view.SingleNumberView;
import com.melvodex.app.widget.huati.HuatiSpanClickListener;
import com.melvodex.app.widget.huati.HuatiTextView;
import com.melvodex.app.ydtcase.entity.detail.Draft;

import java.util.List;

public class UserDiaryHomeAdapter extends AppBaseAdapter {

    /**
     * getContentViewHolder tests this type before dividing by 100, so it never reaches the
     * hundreds-based choice.
     */
    private static final int TYPE_TAB = 908;
    /**
     * This is the caller's list itself, not a copy. refresh, remove and clear change it in place,
     * and getData returns the same reference.
     */
    private List<Dynamic> mData;
    private OnPictureClickListener mOnPictureClickListener;
    /**
     * Holds the image of the first data item and is set while index 0 of mData is bound. It stays
     * empty until that row has been bound.
     */
    private String mFirstPic = "";
    private UserCenterTabClickListener mTabClickListener;
    private OnDraftClickListener mOnDraftClickListener;
    /**
     * When non-null, a draft row takes adapter position 1 and every data row moves down by one
     * more.
     */
    private Draft mDraft;
    private boolean mIsMe = false;
    private boolean mIsWebDraft;

    public UserDiaryHomeAdapter(Context context,
                                List<Dynamic> data,
                                UserCenterTabClickListener tabClickListener) {
        super(context);
        this.mData = data;
        this.mTabClickListener = tabClickListener;
    }

    /*是否是我的，因为这个页面是我或者别人中心共用*/
    public void setIsMe(boolean isMe) {
        this.mIsMe = isMe;
    }

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TAB) {
            return new UserCenterTab(mInflater.inflate(mIsMe ? R.layout.me_usercenter_tab_item : R.layout.usercenter_tab_item, parent, false));
        }

        // 草稿箱
        if (viewType == TYPE_HEADER) {
            return new DraftsItemHolder(mInflater.inflate(R.layout.draft_item, parent, false));
        }

        // Example: a type id of 1105 gives 1105 / 100 = 11 and a RecordHolder. Ids of 205 and 410
        // give 2 and 4 and a PublishHolder, as does any other hundreds value.
        int type = viewType / 100;
        if (type == 2
                || type == 4) {
            return new PublishHolder(mInflater.inflate(R.layout.publish_item_dynamic, parent, false));
        } else if (type == 11) {
            return new RecordHolder(mInflater.inflate(R.layout.user_record_item, parent, false));
        } else {
            return new PublishHolder(mInflater.inflate(R.layout.publish_item_dynamic, parent, false));
        }
    }

    private void setupTab(UserCenterTab tabHolder) {
        // All four tabs are wired on every bind. The tabClickListener given to the constructor
        // must be non-null, or a tap throws NullPointerException.
        tabHolder.mViewFav.setOnClickListener(v -> mTabClickListener.onTabFavClick());
        tabHolder.mViewArticle.setOnClickListener(v -> mTabClickListener.onTabArticleClick());
        tabHolder.mViewImage.setOnClickListener(v -> mTabClickListener.onTabImageClick());
        tabHolder.mViewShoppinglist.setOnClickListener(v -> mTabClickListener.onTabShoppinglistClick());
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // getItemViewType gives position 0 TYPE_TAB, and so a UserCenterTab holder, which makes
        // this cast hold.
        if (position == 0) {
            setupTab(((UserCenterTab) holder));
            return;
        }

        // Turns the adapter position into an index in mData. Example: position 3 maps to index 1
        // with a draft and to index 2 without one.
        int calculatePosition;
        if (mDraft == null) {
            calculatePosition = position - 1;
        }else {
            calculatePosition = position - 2;
        }
        Dynamic bean;
        if (mDraft == null) {
            bean = mData.get(calculatePosition);
        }else {
            bean = mData.get(calculatePosition);
        }
        // Any holder that is not a PublishHolder is cast to RecordHolder; for data rows,
        // getContentViewHolder creates only these two kinds.
        if (holder instanceof PublishHolder) {
            showCaseAndWorthineesItem(bean, (PublishHolder) holder, calculatePosition);
        } else {
            showDiaryItem(bean, (RecordHolder) holder, calculatePosition);
        }
    }

    /**
     * Fills a published-item row with a relative time and a verb phrase, the subject, a cover
     * image at a 1.55 aspect ratio, and three counters. position is the index in mData, not the
     * adapter position. That is why it is compared with mData.size() - 1 and passed to
     * mItemClickListener.
     */
    private void showCaseAndWorthineesItem(Dynamic bean, PublishHolder holder, int position) {
        // This is the same hundreds split as in getContentViewHolder. The type id must parse as an
        // integer, or NumberFormatException is thrown.
        int type = Integer.parseInt(bean.getTypeId()) / 100;
        // The created value is multiplied by 1000 in long arithmetic, so 1500000000 becomes
        // 1500000000000 without overflowing int.
        long time = bean.getCreated() * 1000L;

        if (position == 0) {
            mFirstPic = bean.getImage();
        }

        // Only the last data row shows its bottom divider. With three items, index 2 gets it.
        boolean isLast = false;
        if ((mDraft == null && position == mData.size() - 1)
                || (mDraft != null && position == mData.size() - 1) ) {
            isLast = true;
        }

        holder.bottomLine.setVisibility(isLast ? View.VISIBLE : View.GONE);
        // The edit label is hidden first so that a recycled row does not keep it from an earlier
        // item that showed it.
        holder.tvEdit.setVisibility(View.GONE);
        StringBuilder builder = new StringBuilder(Global.dayToNow(time) + " ");
        holder.ivAction.setImageResource(R.drawable.ic_dynamic);
        // Hundreds part 4 gets the article wording. Every other type gets the other wording, and
        // only those types can show the edit label.
        if (type == 4) {
            builder.append("发布了文章");
        } else {
            builder.append("发布了全屋记");

            //是我自己的才显示编辑
            if (bean.getDataExt() != null
                    && "8".equals(bean.getDataExt().getType())
                    &&  mIsMe) {
                holder.tvEdit.setVisibility(View.VISIBLE);
            }
        }

        holder.tvDesc.setText(builder.toString());
        holder.tvTitle.setText(bean.getSubject());
        // The edit label reuses onShowMoreMenu, and its listener is set even while the label is
        // hidden.
        holder.tvEdit.setOnClickListener(v -> {
           if (mOnPictureClickListener != null) {
               mOnPictureClickListener.onShowMoreMenu(v, bean);
           }
        });
        holder.ivPic.setAspectRatio(1.55f);
        FrescoUtil.load(mContext,
                bean.getImage(),
                holder.ivPic,
                true,
                UIDefineConstant.ROUND_IMAGE_RADIUS,
                R.color.white);
        holder.numberFav.setNumber(R.drawable.ic_dy_view, bean.getViews());
        holder.numberComment.setNumber(R.drawable.ic_dy_comment, bean.getReplies());
        holder.numberSharing.setNumber(R.drawable.ic_dy_sharing, bean.getSharingNum());

        // mItemClickListener is called without a null check, so it must be set before rows are
        // tapped.
        holder.setOnItemClickListener(v -> mItemClickListener.onItemClick(bean, position));

    }

    /**
     * Fills a diary-record row with topic-aware content text, a relative time, up to nine photo
     * tiles and the more-menu icon. Photos after the ninth are ignored, and position is again the
     * index in mData.
     */
    private void showDiaryItem(Dynamic bean, RecordHolder holder, int position) {
        holder.tvContent.setSpanClickListener(new HuatiSpanClickListener(mContext, 3));
        holder.tvContent.setHuatiText(bean.getContent(), -1);
        holder.tvTime.setText(Global.dayToNow(bean.getCreated() * 1000L));

        boolean isLast = false;
        if ((mDraft == null && position == mData.size() - 1)
                || (mDraft != null && position == mData.size() - 1) ) {
            isLast = true;
        }
        holder.bottomLine.setVisibility(isLast ? View.VISIBLE : View.GONE);

        holder.ivAction.setImageResource(R.drawable.ic_dynamic_record);
        // Children 0 to 8 are hidden first so a recycled holder does not keep photos from an
        // earlier, longer record. holder.container must have at least nine FrameLayout children.
        for (int i = 0; i < 9; i++) {
            FrameLayout container = (FrameLayout) holder.container.getChildAt(i);
            container.setVisibility(View.GONE);
        }

        List<PhotoMatch> matches = bean.getImages();
        if (matches != null) {
            // The more-menu icon appears only on the owner's page and only for a record with
            // exactly one photo. With zero photos or two or more, it is hidden.
            if(matches.size()==1 &&  mIsMe){
                holder.mIvMoreMenu.setVisibility(View.VISIBLE);
            }else{
                holder.mIvMoreMenu.setVisibility(View.GONE);
            }
            for (int i = 0; i < matches.size(); i++) {
                if (i < 9) {
                    FrameLayout container = (FrameLayout) holder.container.getChildAt(i);
                    container.setVisibility(View.VISIBLE);
                    PhotoMatch match = matches.get(i);
                    // Only the first photo of the first data row updates mFirstPic.
                    if (position == 0 && i == 0) {
                        mFirstPic = match.getNormalImage();
                    }
                    showDiaryPhoto(bean, match, container, i);
                }
            }
        } else {
            holder.mIvMoreMenu.setVisibility(View.GONE);
        }
        holder.mIvMoreMenu.setOnClickListener(v -> {
            if (mOnPictureClickListener != null) {
                mOnPictureClickListener.onShowMoreMenu(v, bean);
            }
        });

        holder.setOnItemClick(v -> mItemClickListener.onItemClick(bean, position));
        // Returning true consumes the long press, so it is not also treated as a click.
        holder.setOnItemLongClick(v -> {
            if (mItemLongClickListener != null) {
                mItemLongClickListener.onItemLongClick(bean, position);
            }
            return true;
        });
    }

    /**
     * Binds one photo tile. It finds the picture and the three counter views inside the tile by
     * id, sets their numbers, sizes the picture by the image's own width and height, and sends
     * taps to OnPictureClickListener with the photo's match id and tile index.
     */
    private void showDiaryPhoto(Dynamic record, PhotoMatch img, FrameLayout container, int picIndex) {
        SimpleDraweeView ivPic = (SimpleDraweeView) container.findViewById(R.id.iv_picture_case_detail);
        SingleNumberView favNumber = (SingleNumberView) container.findViewById(R.id.number_fav);
        SingleNumberView commNumber = (SingleNumberView) container.findViewById(R.id.number_commnet);
        SingleNumberView sharingNumber = (SingleNumberView) container.findViewById(R.id.number_sharing);
        favNumber.setNumber(R.drawable.ic_dy_fav, String.valueOf(img.getFavtimes()));
        commNumber.setNumber(R.drawable.ic_dy_comment, img.getReplies());
        sharingNumber.setNumber(R.drawable.ic_dy_sharing, img.getSharingNum()+ "");
        PictureInfo info = img.getData().getInfo();
        // A zero width is replaced by 640 x 400, a ratio of 1.6. The values are written into the
        // match's PictureInfo, so later binds of the same object see 640.
        if (info.getWidth() == 0) {
            info.setWidth(640);
            info.setHeight(400);
        }
        // Example: a 1080 x 720 image gives an aspect ratio of 1.5.
        ivPic.setAspectRatio(((float) info.getWidth()) / ((float) (info.getHeight())));
        FrescoUtil.load(mContext,
                img.getNormalImage(),
                ivPic,
                true, UIDefineConstant.ROUND_IMAGE_RADIUS,
                R.color.white);

        container.setOnClickListener(
                v -> {
                    if (mOnPictureClickListener != null) {
                        mOnPictureClickListener.onPictureClick(ivPic, record, img.getMatchId(), picIndex);
                    }
                });
        // A long press on a tile reports position 0 rather than the row's index. It returns false,
        // which leaves the press unconsumed.
        container.setOnLongClickListener(v -> {
            if (mItemLongClickListener != null) {
                mItemLongClickListener.onItemLongClick(record, 0);
            }
            return false;
        });
    }

    public static class PublishHolder extends BaseContentHolder {
        @BindView(R.id.tv_desc_dynamic)
        TextView tvDesc;
        @BindView(R.id.iv_action)
        ImageView ivAction;
        @BindView(R.id.iv_pic)
        SimpleDraweeView ivPic;
        @BindView(R.id.tv_dynamic_title)
        TextView tvTitle;
        @BindView(R.id.number_fav)
        SingleNumberView numberFav;
        @BindView(R.id.number_commnet)
        SingleNumberView numberComment;
        @BindView(R.id.number_sharing)
        SingleNumberView numberSharing;
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.tv_edit_case)
        TextView tvEdit;

        public PublishHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The whole row view gets the click listener. It is set again on every bind, so it always
         * matches the current item.
         */
        public void setOnItemClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }

    public static class RecordHolder extends BaseContentHolder {
        @BindView(R.id.tv_desc_dynamic)
        TextView tvTime;
        @BindView(R.id.tv_dynamic_title)
        HuatiTextView tvContent;
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.iv_action)
        ImageView ivAction;
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.iv_more_menu)
        ImageView mIvMoreMenu;

        public RecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOnItemClick(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public void setOnItemLongClick(View.OnLongClickListener listener) {
            itemView.setOnLongClickListener(listener);
        }

        /**
         * Frees the images in the visible photo tiles: it detaches each drawable's callback and
         * clears the ImageView. Like showDiaryItem, it needs at least nine children in container.
         */
        public void clearBitmap() {
            for (int i = 0; i < 9; i++) {
                FrameLayout layout = (FrameLayout) container.getChildAt(i);
                if (layout.getVisibility() == View.VISIBLE) {
                    ImageView ivPic = (ImageView) layout.findViewById(R.id.iv_picture_case_detail);
                    if (ivPic != null) {
                        Drawable drawable = ivPic.getDrawable();
                        if (drawable != null) {
                            drawable.setCallback(null);
                        }
                        ivPic.setImageDrawable(null);
                        ivPic.setImageBitmap(null);
                    }
                }
            }
        }
    }

    static class UserCenterTab extends BaseContentHolder {
        @BindView(R.id.ll_tab_article)
        View mViewArticle;
        @BindView(R.id.ll_tab_fav)
        View mViewFav;
        @BindView(R.id.ll_tab_shoppinglist)
        View mViewShoppinglist;
        @BindView(R.id.ll_tab_image)
        View mViewImage;

        public UserCenterTab(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Counts one tab row, the draft row when present, the data rows and, only when mData is not
     * empty, one footer row. Example: three items give 5, or 6 with a draft; no items give 1, or 2
     * with a draft.
     */
    @Override
    public int getItemCount() {
        if (mData.size() > 0) {
            if (mDraft != null ){
                return mData.size() + 1 + 1 + 1; // 加上列头
            }else {
                return mData.size() + 1 + 1; // 加上列头
            }
        } else{
            if (mDraft != null) {
                return 2;
            }else {
                return mData.size() + 1; // 加上列头
            }
        }
    }

    /**
     * Checks the fixed rows in order, first the tab, then the draft, then the footer, and only
     * after that reads the data item's type id.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TAB;
        }

        // With empty data and a draft, position 1 is also the last position. Testing the draft
        // first makes that row a draft row, not a footer.
        if (mDraft != null && position == 1) {
            return TYPE_HEADER;
        }

        int calculatePosition = position - 1;
        // This test runs before any data lookup, so the footer position never reads past the end
        // of mData.
        if (position == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_RECYCLER_END;
            }
        }
        if (mDraft != null) {
            calculatePosition = position - 1 - 1;
        }

        Dynamic bean = mData.get(calculatePosition);
        // The full type id is returned, so ids 201 and 205 become separate view types even though
        // both use PublishHolder.
        return Integer.parseInt(bean.getTypeId());
    }

    /**
     * position is an index in mData, not an adapter position, and a null list or an out-of-range
     * index is ignored. The whole list is redrawn because every later row shifts.
     */
    public void remove(int position) {
        if (mData == null) {
            return;
        }
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of items, or replaces the list when isRefresh is true. A null page changes
     * nothing, while an empty page with isRefresh empties the list.
     */
    public void refresh(boolean isRefresh, List<Dynamic> data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            mData.clear();
        }

        mData.addAll(data);
        notifyDataSetChanged();
        mIsLoading = false;
        // The adapter is told at once, and again after mDelayTime.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, mDelayTime);
    }

    /**
     * Empties the shared list. A draft row, if one is set, stays, so the count becomes 2.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Callbacks for photo taps, the more-menu icon and the edit label. When no listener is set,
     * those taps do nothing.
     */
    public interface OnPictureClickListener {
        void onPictureClick(View view, Dynamic bean, String matchId, int position);

        void onShowMoreMenu(View view, Dynamic bean);

        void onDraftMenu(View view, Draft draft);
    }

    public void setOnPictureClickListener(OnPictureClickListener mOnPictureClickListener) {
        this.mOnPictureClickListener = mOnPictureClickListener;
    }

    /**
     * Returns the empty string until a first data row has set a picture.
     */
    public String getFirstItemPic() {
        return mFirstPic;
    }

    /**
     * Does not notify the adapter, so the draft row appears only after the next
     * notifyDataSetChanged, such as the one in refresh.
     */
    public void setDraft(Draft draft, boolean isWebDraft) {
        mDraft = draft;
        mIsWebDraft = isWebDraft;
    }

    public Draft getDraftCase() {
        return mDraft;
    }

    static class DraftsItemHolder extends BaseHeaderHolder {
        @BindView(R.id.tv_desc_dynamic)
        TextView tvDesc;
        @BindView(R.id.iv_pic)
        SimpleDraweeView ivPic;
        @BindView(R.id.tv_dynamic_title)
        TextView tvTitle;
        @BindView(R.id.number_fav)
        SingleNumberView numberFav;
        @BindView(R.id.number_commnet)
        SingleNumberView numberComment;
        @BindView(R.id.number_sharing)
        SingleNumberView numberSharing;
        @BindView(R.id.tv_edit_case)
        TextView tvEditCase;
        @BindView(R.id.picture_container)
        View pictueContainer;

        public DraftsItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * getItemViewType produces a draft row only while mDraft is non-null, so mDraft is used here
     * without a null check.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        DraftsItemHolder draftHolder = (DraftsItemHolder) holder;
        // A zero last-edit time shows only the drafts label. Otherwise the label is prefixed with
        // the relative time of the last edit, multiplied by 1000.
        if(mDraft.getLastEdited() == 0L){
            draftHolder.tvDesc.setText("草稿箱");
        }else {
            draftHolder.tvDesc.setText(Global.dayToNow(mDraft.getLastEdited() * 1000L) + " 更新了草稿箱");
        }

        draftHolder.pictueContainer.setVisibility(View.VISIBLE);
        // tvTitle is made visible again because the empty-draft branch below hides it, and the
        // holder may be recycled.
        draftHolder.tvTitle.setVisibility(View.VISIBLE);
        draftHolder.tvTitle.setText(mDraft.getTitle());

        draftHolder.ivPic.setAspectRatio(1.55f);

        // A draft with neither an image nor a title shows the default picture with no title or
        // counters. A draft with a title but no image still uses the default picture but keeps the
        // counters.
        if (TextUtils.isEmpty(mDraft.getImage()) && TextUtils.isEmpty(mDraft.getTitle())) {
            draftHolder.tvTitle.setVisibility(View.GONE);
            FrescoUtil.loadResources(mContext,
                    R.drawable.default_draft,
                    draftHolder.ivPic,
                    true);
            draftHolder.numberFav.setVisibility(View.GONE);
            draftHolder.numberComment.setVisibility(View.GONE);
            draftHolder.numberSharing.setVisibility(View.GONE);

        } else {
            if (TextUtils.isEmpty(mDraft.getImage())) {
                FrescoUtil.loadResources(mContext,
                        R.drawable.default_draft,
                        draftHolder.ivPic,
                        true);
            } else {
                FrescoUtil.load(mContext,
                        mDraft.getImage(),
                        draftHolder.ivPic,
                        true,
                        UIDefineConstant.ROUND_IMAGE_RADIUS,
                        R.color.white);
            }

            draftHolder.numberFav.setVisibility(View.VISIBLE);
            draftHolder.numberComment.setVisibility(View.VISIBLE);
            draftHolder.numberSharing.setVisibility(View.VISIBLE);
            // The first two counters always show 0; only the sharing count comes from the draft.
            draftHolder.numberFav.setNumber(R.drawable.ic_dy_fav, "0");
            draftHolder.numberComment.setNumber(R.drawable.ic_dy_comment, "0");
            draftHolder.numberSharing.setNumber(R.drawable.ic_dy_sharing, mDraft.getSharingNum());
        }

        draftHolder.tvEditCase .setVisibility(View.VISIBLE);
        draftHolder.tvEditCase .setOnClickListener(v -> {
            if (mOnDraftClickListener != null) {
                mOnDraftClickListener.onDraftClick(mDraft, mIsWebDraft);
            }
        });
        // Tapping the edit label and tapping the row both call onDraftClick. A long press calls
        // onDraftDeleteClick and is consumed.
        draftHolder.itemView.setOnClickListener(v -> {
            if (mOnDraftClickListener != null) {
                mOnDraftClickListener.onDraftClick(mDraft, mIsWebDraft);
            }
        });
        draftHolder.itemView.setOnLongClickListener((v)->{
            if (mOnDraftClickListener != null && mDraft != null) {
                mOnDraftClickListener.onDraftDeleteClick(mDraft, mIsWebDraft);
            }
            return true;
        });
    }

    public void setOnDraftClickListener(OnDraftClickListener onDraftClickListener) {
        this.mOnDraftClickListener = onDraftClickListener;
    }

    public interface OnDraftClickListener {
        void onDraftClick(Draft draft, boolean isWebDraft);

        void onDraftDeleteClick(Draft draft, boolean isWebDraft);
    }

    /**
     * Drops the draft row and, unlike setDraft, notifies the adapter at once.
     */
    public void removeDraft() {
        mDraft = null;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so edits made through it show only after a notify call.
     */
    public List<Dynamic> getData() {
        return mData;
    }
}
