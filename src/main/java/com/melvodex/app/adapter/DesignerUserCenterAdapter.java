/*
 * Feeds a RecyclerView for a designer profile page with an optional bio row, a content tab row, an
 * optional draft row, one row per Dynamic in mData and a final load-more or end row.
 * getItemViewType picks each row's type from its position and, for data rows, from the item's
 * numeric type id. getContentViewHolder turns that type, or its hundreds group, into a holder, and
 * bindContentViewHolder or bindHeaderViewHolder fill it. Row offsets depend on whether mDraft is
 * set and whether mDesignerDesc is non-empty, so getItemCount, getItemViewType,
 * bindContentViewHolder and getFirstDataPosition must keep the same row order. Clicks leave
 * through OnPictureClickListener, OnDraftClickListener and the item listeners of the base class.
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.entity.Dynamic;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.view.SingleNumberView;
import com.melvodex.app.widget.huati.HuatiSpanClickListener;
import com.melvodex.app.widget.huati.HuatiTextView;
import com.melvodex.app.ydtcase.entity.detail.Draft;

import java.util.List;

/**
 * Builds holders through getContentViewHolder and fills them through bindContentViewHolder and
 * bindHeaderViewHolder.
 */
public class DesignerUserCenterAdapter extends AppBaseAdapter {

    /**
     * The constructor keeps the caller's list itself, so remove, refresh and clear change that
     * same list in place.
     */
    private List<Dynamic> mData;
    /**
     * Only when true do the edit button on type "8" items and the more menu on one-image records
     * become visible.
     */
    private boolean mIsMe = false;
    private Draft mDraft;
    /**
     * Fixed view types for the tab and bio rows. getContentViewHolder tests them before it groups
     * by hundreds.
     */
    private static final int TYPE_CONTENT_TAB = 29334;
    private static final int TYPE_RIO = 353394;
    /**
     * When non-empty, adds a bio row at position 0 and moves every later row down by one.
     */
    private String mDesignerDesc;
    /**
     * Passed back unchanged to both OnDraftClickListener callbacks with the draft.
     */
    private boolean mIsWebDraft;

    @Override
    public RecyclerView.ViewHolder getContentViewHolder(ViewGroup parentGroup, int viewType) {

        // The draft row, the bio row and the tab row are matched first. Any other value is treated
        // as a type id parsed from the data.
        if (viewType == TYPE_HEADER) {
            return new DraftsItemHolder(mInflater.inflate(R.layout.draft_item, parentGroup, false));
        } else if (viewType == TYPE_RIO) {
            return new DesignerRioItemHolder(mInflater.inflate(R.layout.designer_rio_item, parentGroup, false));
        } else if (viewType == TYPE_CONTENT_TAB) {
            return new DesignerContentTabHolder(mInflater.inflate(R.layout.business_uc_tab, parentGroup, false));
        }

        // Only the hundreds of the type id count. For example, 405 gives group 4 and a
        // PublishHolder, 1102 gives group 11 and a RecordHolder, and every other group falls back
        // to a PublishHolder.
        int group = viewType / 100;
        if (group == 2 || group == 4) {
            return new PublishHolder(mInflater.inflate(R.layout.publish_item_dynamic, parentGroup, false));
        } else if (group == 11) {
            return new RecordHolder(mInflater.inflate(R.layout.user_record_item, parentGroup, false));
        } else {
            return new PublishHolder(mInflater.inflate(R.layout.publish_item_dynamic, parentGroup, false));
        }

    }

    /**
     * mData must not be null, because getItemCount and the bind methods call it without a check.
     */
    public DesignerUserCenterAdapter(Context context, List<Dynamic> mData) {
        super(context);
        this.mData = mData;
    }

    /**
     * Changes the row count and offsets but does not notify the adapter, so the caller must
     * trigger a redraw.
     */
    public void setDesignerDesc(String designerDesc) {
        mDesignerDesc = designerDesc;
    }

    /**
     * Has no effect on rows already drawn until they are bound again.
     */
    public void setIsMe(boolean isMe) {
        mIsMe = isMe;
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, final int position, List<Object> objects) {

        // This counts the tab row and the optional rows to subtract before indexing mData. With
        // both a draft and a bio, position 5 maps to mData index 2.
        int dataPosition = 1;
        if (mDraft != null) {
            dataPosition++;
        }

        if (!TextUtils.isEmpty(mDesignerDesc)) {
            dataPosition++;
        }

        // The tab buttons only show a toast naming the tab, "文章" for articles and "图片" for
        // pictures.
        if (viewHolder instanceof DesignerContentTabHolder) {
            final DesignerContentTabHolder holder = (DesignerContentTabHolder) viewHolder;
            holder.viewArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ToastUtil.toast(mContext, "文章");
                }
            });
            holder.viewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ToastUtil.toast(mContext, "图片");
                }
            });
        } else if (viewHolder instanceof DesignerRioItemHolder) {
            // setText gets mDesignerDesc directly, and that text is non-empty whenever this row
            // exists.
            DesignerRioItemHolder holder = (DesignerRioItemHolder) viewHolder;
            holder.tvBio.setText(mDesignerDesc);
        } else if (viewHolder instanceof PublishHolder) {
            // The data index is the adapter position minus the tab, draft and bio rows.
            Dynamic item = mData.get(position - dataPosition);

            showCaseAndWorthineesItem(item, (PublishHolder) viewHolder, position);
        } else {
            // Every holder that is not a tab, bio or publish holder is cast to RecordHolder here.
            Dynamic item = mData.get(position - dataPosition);

            showDiaryItem(item, (RecordHolder) viewHolder, position);
        }
    }

    /**
     * Starts as "" and is overwritten only when the first data row is bound, by either of the two
     * show methods.
     */
    private String mFirstPic = "";

    /**
     * Returns the adapter position of mData index 0: 1 for the tab row, plus one for a draft and
     * one for a non-empty bio. With only a bio it returns 2.
     */
    private int getFirstDataPosition() {
        int first = 1;
        if (mDraft != null) {
            first++;
        }
        if (!TextUtils.isEmpty(mDesignerDesc)) {
            first++;
        }
        return first;
    }

    /**
     * Fills a published-content row with its caption, title, picture, counters, edit button and
     * row click. The hundreds group of the view type chooses the caption text.
     */
    private void showCaseAndWorthineesItem(final Dynamic item, final PublishHolder viewHolder, final int position) {

        // Recomputes the row's view type and divides by 100, so 405 gives 4 (article) and any
        // other group gives the other caption.
        int type = getItemViewType(position) / 100;

        long time = item.getCreated() * 1000L;

        // The first data row's cover image is kept for getFirstItemPic.
        if (position == getFirstDataPosition()) {
            mFirstPic = item.getImage();
        }

        // The top divider shows only on the first data row and the bottom one only on the last.
        // With a first position of 3 and three items, the last is 3 + 3 - 1 = 5.
        viewHolder.topLine.setVisibility(position == getFirstDataPosition() ? View.VISIBLE : View.GONE);
        boolean isLast = position == getFirstDataPosition() + mData.size() - 1;
        viewHolder.bottomLine.setVisibility(isLast ? View.VISIBLE : View.GONE);

        // Hidden first on every bind, so a recycled holder does not keep a button that an earlier
        // item showed.
        viewHolder.tvEdit.setVisibility(View.GONE);

        StringBuilder desc = new StringBuilder(Global.dayToNow(time) + " ");
        viewHolder.ivAction.setImageResource(R.drawable.ic_dynamic);
        if (type == 4) {
            desc.append("发布了文章");
        } else {
            desc.append("发布了全屋记");
            // The edit button appears only for a data-ext type of "8" when the profile is the
            // user's own.
            if (item.getDataExt() != null && "8".equals(item.getDataExt().getType())
                    && mIsMe) {
                viewHolder.tvEdit.setVisibility(View.VISIBLE);
            }
        }
        viewHolder.tvDesc.setText(desc.toString());
        viewHolder.tvTitle.setText(item.getSubject());

        // The listener is set even while the button is hidden and sends the current item to
        // onShowMoreMenu.
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnPictureClickListener != null) {
                    mOnPictureClickListener.onShowMoreMenu(v, item);
                }
            }
        });

        // A fixed 1.55 ratio keeps every cover the same shape, whatever the image size.
        viewHolder.ivPic.setAspectRatio(1.55f);
        FrescoUtil.load(mContext, item.getImage(), viewHolder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        viewHolder.numberFav.setNumber(R.drawable.ic_dy_fav, item.getFavtimes());
        viewHolder.numberComment.setNumber(R.drawable.ic_dy_comment, item.getReplies());
        viewHolder.numberSharing.setNumber(R.drawable.ic_dy_sharing, item.getSharingNum());
        viewHolder.setOnItemClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mItemClickListener.onItemClick(item, position);
            }
        });
    }

    /**
     * Fills a record row with topic text, time, dividers, up to nine picture slots, a more menu
     * and click and long-press handlers.
     */
    private void showDiaryItem(final Dynamic item, RecordHolder holder, final int position) {

        holder.tvContent.setSpanClickListener(new HuatiSpanClickListener(mContext, 3));
        holder.tvContent.setHuatiText(item.getContent(), -1);
        holder.tvTime.setText(Global.dayToNow(
                item.getCreated() * 1000L));

        holder.topLine.setVisibility(position == getFirstDataPosition() ? View.VISIBLE : View.GONE);
        boolean isLast = position == getFirstDataPosition() + mData.size() - 1;
        holder.bottomLine.setVisibility(isLast ? View.VISIBLE : View.GONE);
        holder.ivAction.setImageResource(R.drawable.ic_dynamic_record);

        // Slots 0 to 8 are hidden before filling. Without this, a recycled holder would keep
        // pictures from an earlier item that had more images.
        for (int i = 0; i < 9; i++) {
            FrameLayout layout = (FrameLayout) holder.container.getChildAt(i);
            layout.setVisibility(View.GONE);
        }

        List<PhotoMatch> list = item.getImages();
        if (list != null) {
            // The more menu shows only for a record with exactly one image, and only on the user's
            // own profile.
            if (list.size() == 1 && mIsMe) {
                holder.mIvMoreMenu.setVisibility(View.VISIBLE);
            } else {
                holder.mIvMoreMenu.setVisibility(View.GONE);
            }
            for (int j = 0; j < list.size(); j++) {
                // Images past the ninth are skipped, because there are only nine slots.
                if (j < 9) {
                    FrameLayout layout = (FrameLayout) holder.container.getChildAt(j);

                    layout.setVisibility(View.VISIBLE);
                    PhotoMatch match = list.get(j);

                    // On the first data row, the first image sets mFirstPic and replaces any cover
                    // already stored.
                    if (position == getFirstDataPosition() && j == 0) {
                        mFirstPic = match.getNormalImage();
                    }

                    showImage(item, match, layout, j);
                }
            }
        } else {
            holder.mIvMoreMenu.setVisibility(View.GONE);
        }

        holder.mIvMoreMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnPictureClickListener != null) {
                    mOnPictureClickListener.onShowMoreMenu(v, item);
                }
            }
        });
        holder.setOnItemClick(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mItemClickListener.onItemClick(item, position);

            }
        });
        // Returning true marks the long press as handled, so the row's click does not also fire.
        holder.setOnItemLongClick(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickListener != null) {
                    mItemLongClickListener.onItemLongClick(item, position);
                }
                return true;
            }
        });

    }

    /**
     * Fills one picture slot: three counters from the PhotoMatch, an aspect ratio taken from its
     * picture info, the image load and handlers for a click and a long press.
     */
    private void showImage(final Dynamic record, final PhotoMatch img, final FrameLayout layout, final int index) {

        final SimpleDraweeView ivPic = (SimpleDraweeView) layout.findViewById(R.id.iv_picture_case_detail);
        final SingleNumberView numberFav = (SingleNumberView) layout.findViewById(R.id.number_fav);
        final SingleNumberView numberComment = (SingleNumberView) layout.findViewById(R.id.number_commnet);
        final SingleNumberView numberSharing = (SingleNumberView) layout.findViewById(R.id.number_sharing);
        // The favourites and sharing counts are turned into strings here, while replies are passed
        // as the getter returns them.
        numberFav.setNumber(R.drawable.ic_dy_fav, String.valueOf(img.getFavtimes()));
        numberComment.setNumber(R.drawable.ic_dy_comment, img.getReplies());
        numberSharing.setNumber(R.drawable.ic_dy_sharing, img.getSharingNum() + "");

        PictureInfo info = img.getData().getInfo();
        // A width of 0 is taken as unknown and replaced with 640 by 400, a ratio of 1.6. The
        // values are written into the info object itself, so later binds use them too.
        if (info.getWidth() == 0) {
            info.setWidth(640);
            info.setHeight(400);
        }
        ivPic.setAspectRatio(((float) info.getWidth()) / ((float) info.getHeight()));
        FrescoUtil.load(mContext, img.getNormalImage(), ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS,
                R.color.white);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnPictureClickListener != null) {
                    // Sends the tapped image view, the record, the image's match id and its slot
                    // index from 0 to 8.
                    mOnPictureClickListener.onPictureClick(ivPic, record, img.getMatchId(), index);
                }

            }
        });
        layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemLongClickListener != null) {
                    // The position passed is always 0 here, not the row's adapter position.
                    mItemLongClickListener.onItemLongClick(record, 0);
                }
                // Returns false, so the long press is not reported as handled.
                return false;
            }
        });

    }

    /**
     * Fills the draft row and requires mDraft to be non-null, since every field is read from it
     * without a check.
     */
    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        DraftsItemHolder draftsHolder = (DraftsItemHolder) holder;
        // A last-edited value of 0 shows the plain "草稿箱" label. Any other value is multiplied by
        // 1000 and shown as a relative time.
        if (mDraft.getLastEdited() == 0) {
            draftsHolder.tvDesc.setText("草稿箱");
        } else {
            draftsHolder.tvDesc.setText(Global.dayToNow(mDraft.getLastEdited() * 1000L) + " 更新了草稿箱");
        }

        // The container and title are shown again first, because the empty-draft branch below may
        // have hidden them on a recycled holder.
        draftsHolder.pictueContainer.setVisibility(View.VISIBLE);
        draftsHolder.tvTitle.setVisibility(View.VISIBLE);
        draftsHolder.tvTitle.setText(mDraft.getTitle());
        draftsHolder.ivPic.setAspectRatio(1.55f);
        // A draft with neither image nor title gets the default drawing with its title and all
        // counters hidden.
        if (TextUtils.isEmpty(mDraft.getImage()) && TextUtils.isEmpty(mDraft.getTitle())) {
            draftsHolder.tvTitle.setVisibility(View.GONE);
            FrescoUtil.loadResources(mContext, R.drawable.default_draft, draftsHolder.ivPic, true);
            draftsHolder.numberFav.setVisibility(View.GONE);
            draftsHolder.numberComment.setVisibility(View.GONE);
            draftsHolder.numberSharing.setVisibility(View.GONE);
        } else {
            draftsHolder.numberFav.setVisibility(View.VISIBLE);
            draftsHolder.numberComment.setVisibility(View.VISIBLE);
            draftsHolder.numberSharing.setVisibility(View.VISIBLE);
            // A draft with a title but no image still uses the default drawing.
            if (TextUtils.isEmpty(mDraft.getImage())) {
                FrescoUtil.loadResources(mContext, R.drawable.default_draft, draftsHolder.ivPic, true);
            } else {
                FrescoUtil.load(mContext, mDraft.getImage(), draftsHolder.ivPic, true, UIDefineConstant.ROUND_IMAGE_RADIUS,
                        R.color.white);
            }
            // The favourites and comment counts are always "0" for a draft, and only the sharing
            // count comes from it.
            draftsHolder.numberFav.setNumber(R.drawable.ic_dy_fav, "0");
            draftsHolder.numberComment.setNumber(R.drawable.ic_dy_comment, "0");
            draftsHolder.numberSharing.setNumber(R.drawable.ic_dy_sharing, mDraft.getSharingNum());
        }
        draftsHolder.tvEditCase.setVisibility(View.VISIBLE);
        // The edit button and the whole row both open the same draft through onDraftClick.
        draftsHolder.tvEditCase.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnDraftClickListener != null) {
                    mOnDraftClickListener.onDraftClick(mDraft, mIsWebDraft);
                }
            }
        });
        draftsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mOnDraftClickListener != null) {
                    mOnDraftClickListener.onDraftClick(mDraft, mIsWebDraft);
                }
            }
        });

        // A long press asks for deletion instead, and returning true keeps the click from also
        // firing.
        draftsHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (mOnDraftClickListener != null) {
                    mOnDraftClickListener.onDraftDeleteClick(mDraft, mIsWebDraft);
                }
                return true;
            }
        });
    }

    private OnPictureClickListener mOnPictureClickListener;
    private OnDraftClickListener mOnDraftClickListener;

    public void setOnDraftClickListener(OnDraftClickListener onDraftClickListener) {
        mOnDraftClickListener = onDraftClickListener;
    }

    /**
     * Drops the draft and redraws right away, since every later row moves up by one.
     */
    public void removeDraft() {
        mDraft = null;
        notifyDataSetChanged();
    }

    /**
     * Counts the rows. For 3 items with a draft and a bio: 3 + 2 = 5, plus 1 for the bio gives 6,
     * plus 1 gives 7. With no data, no draft and no bio the result is 1, a single row that
     * getItemViewType reports as the tab.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (mData.size() > 0) {
            if (mDraft != null) {
                count = mData.size() + 1 + 1;
            } else {
                count = mData.size() + 1;
            }
        } else if (mDraft != null) {
            count = 1;
        } else {
            count = mData.size();
        }
        if (!TextUtils.isEmpty(mDesignerDesc)) {
            count++;
        }

        // The extra row, which getItemViewType reports as load-more or end when it is not already
        // an earlier fixed row.
        return count + 1;
    }

    /**
     * Row order is bio (if any), then tab, then draft (if any), then the data, then the footer.
     * Fixed rows are tested before the footer, and positions that match none fall through to the
     * data lookup.
     */
    @Override
    public int getItemViewType(int position) {

        int dataPosition = position;

        // Position 0 is the bio when there is one and the tab otherwise.
        if (dataPosition == 0) {
            if (!TextUtils.isEmpty(mDesignerDesc)) {
                return TYPE_RIO;
            }

            return TYPE_CONTENT_TAB;
        } else if (dataPosition == 1) {

            if (!TextUtils.isEmpty(mDesignerDesc)) {
                return TYPE_CONTENT_TAB;
            } else if (mDraft != null) {
                return TYPE_HEADER;
            }
        } else if (dataPosition == 2) {

            // The draft sits at position 2 only when the bio pushes the tab down to 1.
            if (mDraft != null && !TextUtils.isEmpty(mDesignerDesc)) {
                return TYPE_HEADER;
            }
        }

        // mCanLoadMore decides which footer type the last row gets.
        if (dataPosition == getItemCount() - 1) {
            if (mCanLoadMore) {
                return TYPE_LOADMORE;
            } else {
                return TYPE_RECYCLER_END;
            }
        }

        // step over the content tab, draft box and designer bio rows
        dataPosition--;
        if (mDraft != null) {
            dataPosition--;
        }

        if (!TextUtils.isEmpty(mDesignerDesc)) {
            dataPosition--;
        }

        // The data row's type is its type id string parsed as an int. A non-numeric id throws
        // NumberFormatException.
        return Integer.parseInt(mData.get(dataPosition).getTypeId());
    }

    /**
     * pos is an index into mData, not an adapter position. A null list or an index out of range is
     * ignored.
     */
    public void remove(int pos) {
        if (mData == null) {
            return;
        }
        if (pos < 0 || pos >= mData.size()) {
            return;
        }

        mData.remove(pos);
        notifyDataSetChanged();
    }

    public void refresh(boolean clear, List<Dynamic> data) {
        // A null list is ignored entirely, so the old data stays even when clear is true.
        if (data == null) {
            return;
        }
        if (clear) {
            mData.clear();
        }
        mData.addAll(data);

        // The loading flag is cleared now.
        mIsLoading = false;

        // mData has already changed at this point, so the adapter is notified at once and the
        // redraw is posted again to run after mDelayTime.
        notifyDataSetChanged();
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, mDelayTime);
    }

    /**
     * Empties the list and redraws at once and again after mDelayTime.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, mDelayTime);
    }

    public void setOnPictureClickListener(OnPictureClickListener onPictureClickListener) {
        mOnPictureClickListener = onPictureClickListener;
    }

    /**
     * The callbacks that receive clicks on picture slots and more menus from the two show methods.
     */
    public interface OnPictureClickListener {
        void onDraftMenu(View view, Draft draft);

        void onPictureClick(View view, Dynamic dynamic, String matchId, int index);

        void onShowMoreMenu(View view, Dynamic dynamic);
    }

    /**
     * Returns mFirstPic, which starts as "" and is set only while binding the first data row.
     */
    public String getFirstItemPic() {
        return mFirstPic;
    }

    /**
     * Sets the draft without notifying the adapter, though the row count and every data offset
     * change.
     */
    public void setDraft(Draft draft, boolean isWebDraft) {
        mDraft = draft;
        mIsWebDraft = isWebDraft;
    }

    public Draft getDraftCase() {

        return mDraft;
    }

    /**
     * Both callbacks receive the current draft and the mIsWebDraft flag given to setDraft.
     */
    public interface OnDraftClickListener {
        void onDraftClick(Draft mDraft, boolean fromWeb);

        void onDraftDeleteClick(Draft draft, boolean fromWeb);
    }

    /**
     * Holder for publish rows; also used for any type group other than 11.
     */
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
         * Sets the click on the whole item view. Each bind replaces the previous listener.
         */
        public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
            itemView.setOnClickListener(onItemClickListener);
        }

    }

    /**
     * Holder for group 11 rows; container holds the nine FrameLayout picture slots.
     */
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

        public void setOnItemClick(View.OnClickListener onItemClickListener) {
            itemView.setOnClickListener(onItemClickListener);
        }

        public void setOnItemLongClick(View.OnLongClickListener onItemLongClickListener) {
            itemView.setOnLongClickListener(onItemLongClickListener);
        }

        /**
         * Goes through the nine slots and empties only the visible ones. Each drawable's callback
         * is removed first, so the drawable no longer refers to the view.
         */
        public void clearBitmap() {
            for (int i = 0; i < 9; i++) {
                FrameLayout layout = (FrameLayout) container.getChildAt(i);
                if (layout.getVisibility() == View.VISIBLE) {
                    ImageView iv = (ImageView) layout.findViewById(R.id.iv_picture_case_detail);

                    if (iv != null) {
                        Drawable d = iv.getDrawable();
                        if (d != null) {
                            d.setCallback(null);
                        }
                        iv.setImageDrawable(null);
                        iv.setImageBitmap(null);
                    }
                }
            }
        }

    }

    /**
     * Draft-row holder based on BaseHeaderHolder. The adapter fills it in bindHeaderViewHolder.
     */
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
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.bottom_line)
        View bottomLine;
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
     * Holder for the tab row, with its article and picture tab views.
     */
    static class DesignerContentTabHolder extends BaseContentHolder {
        @BindView(R.id.ll_uc_article_tab)
        View viewArticle;
        @BindView(R.id.ll_uc_img_tab)
        View viewImage;

        public DesignerContentTabHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for the bio row, with one text view that bindContentViewHolder fills from
     * mDesignerDesc.
     */
    static class DesignerRioItemHolder extends BaseContentHolder {
        @BindView(R.id.tv_bio)
        TextView tvBio;

        public DesignerRioItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
