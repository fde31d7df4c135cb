/*
 * Feeds a RecyclerView with one row per GuideItem in mData and, outside edit-sort mode, a trailing
 * footer whose button asks the EventListener to start sorting. toggle switches edit-sort mode and
 * snapshots the current order into mOriginalItems on entry; cancleSort copies that snapshot back.
 * While the mode is on, drag handles show, pictures hide and onCheckCanStartDrag allows drags,
 * which onMoveItem applies to mData. Swiping a row left pins its guide through
 * SwipeLeftResultAction, any other swipe result unpins it, and the pinned flag decides how far the
 * bound row rests slid to the left. Taps on a row or its trash view reach the EventListener with
 * the row's current adapter position.
 */
package com.melvodex.app.ui.editcase.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.common.util.ViewUtils;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;
import com.melvodex.app.ydtcase.entity.editcase.GuideItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Guide rows plus one trailing footer row (the edit-sort button). The footer exists only outside
 * edit-sort mode, or alone for an empty list. Rows can be dragged to reorder and swiped left.
 */
public class GuideAdapter extends RecyclerView.Adapter<AbstractDraggableSwipeableItemViewHolder>
        implements
        DraggableItemAdapter<AbstractDraggableSwipeableItemViewHolder>,
        SwipeableItemAdapter<AbstractDraggableSwipeableItemViewHolder> {
    /**
     * onCreateViewHolder builds a guide row for every view type except TYPE_END, and
     * getItemViewType returns only TYPE_CONTENT or TYPE_END.
     */
    private static final int TYPE_HEAD = 777;
    private static final int TYPE_CONTENT = 888;
    /**
     * Footer view type, for position mData.size(); in edit-sort mode only for an empty list.
     */
    private static final int TYPE_END = 999;

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * This is the list passed to the constructor, not a copy, so moves, removals and inserts here
     * also change the caller's list.
     */
    private List<GuideItem> mData;
    /**
     * Order snapshot taken by toggle on entering edit-sort mode; cancleSort restores mData from
     * it.
     */
    private List<GuideItem> mOriginalItems;

    private EventListener mEventListener;

    /**
     * Left-swipe limit as a fraction of the screen width, set once in the constructor; bound rows
     * receive it negated.
     */
    private float mMaxLeftSwipeAmout = 0;

    private boolean mIsEditSort = false;

    private int mRefreshHeaderType = -1;

    public GuideAdapter(Context context, List<GuideItem> data) {
        mContext = context;
        // A null list becomes a fresh empty one, so every method can index mData without a null
        // check.
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        mOriginalItems = new ArrayList<>();
        mInflater = LayoutInflater.from(context);

        // Stable ids pair with getItemId so moves and changes animate per row.
        setHasStableIds(true);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: if dip2px gives 180 px for 60 dp on a 1080 px wide screen, the limit is 180 /
        // 1080 ≈ 0.167. The float cast keeps the division from truncating to 0.
        mMaxLeftSwipeAmout = (float) PixelUtil.dip2px(mContext, 60) / displayMetrics.widthPixels;

    }


    @Override
    public AbstractDraggableSwipeableItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        AbstractDraggableSwipeableItemViewHolder holder;

        if (viewType == TYPE_END) {
            holder = new FooterItemHolder(mInflater.inflate(R.layout.guide_rv_footer, viewGroup, false));
        } else {
            holder = new ItemViewHolder(mInflater.inflate(R.layout.new_case_guide_item, viewGroup, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final AbstractDraggableSwipeableItemViewHolder holder, final int position) {


        // Footer rows only carry the edit-sort button, and returning early keeps them away from
        // the ItemViewHolder cast below.
        if (holder instanceof FooterItemHolder) {
            FooterItemHolder footerItemHolder = (FooterItemHolder) holder;


            // In edit-sort mode the footer is bound only for an empty list, and its button is then
            // hidden.
            footerItemHolder.viewEditSort.setVisibility(mIsEditSort ? View.GONE : View.VISIBLE);
            footerItemHolder.viewEditSort.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to VdsAgent before forwarding it to the listener.
                    VdsAgent.onClick(this, v);
                    if (mEventListener != null) {
                        mEventListener.onEditSortClick();
                    }
                }
            });


            return;
        }


        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // position indexes mData directly, since only the footer sits at index mData.size().
        final GuideItem guideItem = mData.get(position);
        final GuideEntity guide = guideItem.getGuide();
        List<String> images = guideItem.getImages();


        itemViewHolder.textView.setText(guide.getTitle());
        itemViewHolder.ivIcon.setImageResource(guide.getIconRes());

        // Drag handles show only in edit-sort mode, and never for the guide whose title equals
        // this literal.
        if (mIsEditSort && !"自定义".equals(guide.getTitle())) {
            itemViewHolder.handleView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.handleView.setVisibility(View.GONE);
        }

        // The listeners read getAdapterPosition at tap time because a drag or removal may move the
        // row after this bind. The value can be RecyclerView.NO_POSITION.
        itemViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mEventListener != null) {
                    mEventListener.onItemViewClicked(guide, itemViewHolder.getAdapterPosition());
                }
            }
        });
        itemViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mEventListener != null) {
                    mEventListener.onItemDeleteClick(guide, itemViewHolder.getAdapterPosition());
                }
            }
        });


        // Edit-sort rows hide their pictures whatever the item holds.
        if (mIsEditSort) {
            itemViewHolder.pictureContainer.setVisibility(View.GONE);
        } else {
            if (images != null && images.size() > 0) {
                itemViewHolder.pictureContainer.setVisibility(View.VISIBLE);
                showImage(images, itemViewHolder.pictureContainer);
            } else {
                itemViewHolder.pictureContainer.setVisibility(View.GONE);
            }
        }

        if (guideItem.hasContent()) {
            itemViewHolder.imageView.setImageResource(R.drawable.has_content);
        } else {
            itemViewHolder.imageView.setImageResource(R.drawable.ic_add_case);
        }


        // A right-swipe maximum of 0 lets rows move only left. A pinned guide is drawn slid left
        // by half (-0.5) of the row, and an unpinned one rests at 0.
        itemViewHolder.setMaxLeftSwipeAmount(-mMaxLeftSwipeAmout);
        itemViewHolder.setMaxRightSwipeAmount(0);
        itemViewHolder.setSwipeItemHorizontalSlideAmount(
                guide.isPinned() ? -0.5f : 0);

    }

    /**
     * Fills the drawee children in order, one image each, and hides the rest; every child must be
     * a SimpleDraweeView or the cast fails. Example: 3 children and 2 images load children 0 and 1
     * and hide child 2, while a fourth image would have no child to show it.
     */
    private void showImage(List<String> images, LinearLayout pictureContainer) {
        for (int i = 0; i < pictureContainer.getChildCount(); i++) {
            SimpleDraweeView draweeView = (SimpleDraweeView) pictureContainer.getChildAt(i);
            if (i < images.size()) {
                draweeView.setVisibility(View.VISIBLE);
                FrescoUtil.load(mContext, images.get(i), draweeView, FrescoUtil.PlaceHolderType.BgCover, true);
                draweeView.setVisibility(View.VISIBLE);
            } else {
                draweeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Outside edit-sort mode, or when mData is empty, the count includes the footer; in
        // edit-sort mode with items it is one less than mData.size(). Example: 3 items give 4 rows
        // normally and 2 rows while sorting, and an empty list gives 1 row, the footer.
        if (mData.size() <= 0 || !mIsEditSort) {
            return mData.size() + 1;
        }
        return mData.size() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsEditSort && !mData.isEmpty()) {
            return TYPE_CONTENT;
        }
        // The footer is the row at index mData.size(), the only row of an empty list.
        return (position == mData.size()) ? TYPE_END : TYPE_CONTENT;
    }

    @Override
    public long getItemId(int position) {
        // The footer's id is fixed at -100, while guide rows use their guide's id.
        if (position == mData.size()) {
            return -100;
        }
        return mData.get(position).getGuide().getId();
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {

        // Moves one item by adjacent swaps, so the items in between shift one place toward
        // fromPosition. Example: from 1 to 3 swaps (1,2) then (2,3), the item at 1 ends at 3, and
        // the items at 2 and 3 move to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }

        // Logs each move as an event through UmengUtil.
        UmengUtil.onEvent(mContext,
                "ydt_008_e004",
                "空间排序页点击分布",
                "拖动排序");

        // A single notifyItemMoved matches the net change, so the list animates without a full
        // rebind.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public SwipeResultAction onSwipeItem(AbstractDraggableSwipeableItemViewHolder holder, int position, int result) {

        // A left swipe pins the guide at position. Any other result, such as RESULT_CANCELED,
        // unpins it, and with no valid position no action is returned.
        switch (result) {
            case SwipeableItemConstants.RESULT_SWIPED_LEFT:
                return new SwipeLeftResultAction(this, position);
            default:
                if (position != RecyclerView.NO_POSITION) {
                    return new UnpinResultAction(this, position);
                } else {
                    return null;
                }
        }
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(AbstractDraggableSwipeableItemViewHolder holder, int position) {
        // no drag-sortable range specified
        return null;
    }

    @Override
    public boolean onCheckCanStartDrag(AbstractDraggableSwipeableItemViewHolder holder, int position, int x, int y) {

        // The footer is refused first because it is a FooterItemHolder, and the cast below would
        // fail.
        if (position == mData.size()) {
            return false;
        }

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // x, y --- relative from the itemView's top-left
        final View containerView = itemViewHolder.container;

        // x and y are relative to the item view, so the container's left and top plus its
        // translation, rounded by adding 0.5, shift them into the container's own coordinates.
        // Example: left 16 and translation 10.6 give offsetX 16 + 11 = 27.
        final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
        final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);

        // Drags start only in edit-sort mode and only from touches inside the container.
        return mIsEditSort && ViewUtils.hitTest(containerView, x - offsetX, y - offsetY);
    }

    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // Neither the dragged row nor its target may be the footer's index, so the footer keeps
        // its place last.
        return fromPosition != mData.size() && toPosition != mData.size();
    }

    @Override
    public int onGetSwipeReactionType(AbstractDraggableSwipeableItemViewHolder holder, int position, int x, int y) {
        // REACTION_CAN_SWIPE_BOTH_H: swipe allowed in both horizontal directions; REACTION_CAN_NOT_SWIPE_BOTH_H: no swipe.
        // The footer never swipes, as the swipe results index mData by position.
        if (position != mData.size() && ViewUtils.hitTest(holder.getSwipeableContainerView(), x, y)) {
            return SwipeableItemConstants.REACTION_CAN_SWIPE_BOTH_H;
        } else {
            return SwipeableItemConstants.REACTION_CAN_NOT_SWIPE_BOTH_H;
        }
    }

    @Override
    public void onSetSwipeBackground(AbstractDraggableSwipeableItemViewHolder holder, int position, int type) {
        // A type outside the three cases leaves bgRes at 0, and setBackgroundResource(0) removes
        // the row background.
        int bgRes = 0;
        switch (type) {
            case Swipeable.DRAWABLE_SWIPE_RIGHT_BACKGROUND:
                bgRes = R.drawable.bg_swipe_item_right;
                break;
            case Swipeable.DRAWABLE_SWIPE_LEFT_BACKGROUND:
                bgRes = R.drawable.bg_swipe_item_left;
                break;
            case Swipeable.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND:
                bgRes = R.drawable.bg_swipe_item_neutral;
                break;
        }

        holder.itemView.setBackgroundResource(bgRes);
    }

    /**
     * Pins the swiped guide as the row moves off to the left. A guide that is already pinned is
     * left as it is and nothing is notified.
     */
    private static class SwipeLeftResultAction extends SwipeResultActionMoveToSwipedDirection {
        private GuideAdapter mAdapter;
        private final int mPosition;
        private boolean mSetPinned;

        SwipeLeftResultAction(GuideAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            // getData builds a new list of guides from mData in the same order, so mPosition
            // indexes it as it indexes mData.
            GuideEntity guideEntity = mAdapter.getData().get(mPosition);

            if (!guideEntity.isPinned()) {
                guideEntity.setPinned(true);
                mAdapter.notifyItemChanged(mPosition);
                mSetPinned = true;
            }
        }

        @Override
        protected void onSlideAnimationEnd() {
            super.onSlideAnimationEnd();
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();

            // Releases the adapter once the action is finished.
            mAdapter = null;
        }
    }

    /**
     * Clears the pinned flag of the guide at mPosition and redraws that row back at rest. An
     * unpinned guide is left untouched.
     */
    private static class UnpinResultAction extends SwipeResultActionDefault {
        private GuideAdapter mAdapter;
        private final int mPosition;

        UnpinResultAction(GuideAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            GuideEntity guideEntity = mAdapter.getData().get(mPosition);

            if (guideEntity.isPinned()) {
                guideEntity.setPinned(false);
                mAdapter.notifyItemChanged(mPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the references
            mAdapter = null;
        }
    }

    /**
     * Lets onSetSwipeBackground name the SwipeableItemConstants drawable types through a short
     * prefix.
     */
    private interface Swipeable extends SwipeableItemConstants {
    }

    public void remove(int position) {


        // position must be below mData.size(), because the footer index has no item to remove.
        mData.remove(position);
        notifyItemRemoved(position);
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }


    /**
     * Builds a new list on each call, with each item's guide in the current mData order. Adding to
     * or removing from the returned list does not change mData.
     */
    public List<GuideEntity> getData() {
        List<GuideEntity> guideEntities = new ArrayList<>();

        for (int i = 0; i < mData.size(); i++) {
            guideEntities.add(mData.get(i).getGuide());
        }
        return guideEntities;
    }


    /**
     * Guide row holder whose fields ButterKnife fills from new_case_guide_item in the constructor.
     * container is the part that swipes and that the drag and swipe hit tests use.
     */
    static class ItemViewHolder extends AbstractDraggableSwipeableItemViewHolder {
        @BindView(R.id.tv_name)
        TextView textView;

        @BindView(R.id.iv_icon_tip)
        ImageView ivIcon;

        @BindView(R.id.iv_sort)
        ImageView handleView;
        @BindView(R.id.trash)
        View deleteView;
        @BindView(R.id.container)
        View container;

        @BindView(R.id.iv_icon_add)
        ImageView imageView;

        @BindView(R.id.pic_root_in_scroll)
        LinearLayout pictureContainer;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public View getSwipeableContainerView() {
            return container;
        }
    }

    public GuideEntity getItem(int position) {
        return mData.get(position).getGuide();
    }

    /**
     * 添加 自定义 icon
     */
    public void insertCustomer(GuideEntity guide) {
        GuideItem guideItem = new GuideItem();
        guideItem.setGuide(guide);
        // Inserts before the last item, so that item stays last, and mData needs at least one item
        // because add(-1) on an empty list throws. Example: with 4 items the guide goes in at
        // index 3, the size becomes 5, and size - 2 notifies index 3.
        mData.add(mData.size() - 1, guideItem);
        notifyItemInserted(mData.size() - 2);
    }

    /**
     * Flips edit-sort mode and redraws every row, since the row count and footer change. Entering
     * takes a fresh snapshot of mData's order, and leaving keeps mData as sorted. Returns the new
     * mode.
     */
    public boolean toggle() {
        mIsEditSort = !mIsEditSort;

        if (mIsEditSort) {
            mOriginalItems.clear();
            mOriginalItems.addAll(mData);
        }

        notifyDataSetChanged();

        return mIsEditSort;
    }

    public void reset() {
    }

    /**
     * Puts the snapshot's order back into mData and clears the snapshot, without changing the mode
     * or notifying. Rows redraw only on a later notify, such as toggle's, and a second call with
     * no new snapshot empties mData.
     */
    public void cancleSort() {
        if (mOriginalItems != null) {
            mData.clear();
            mData.addAll(mOriginalItems);
            mOriginalItems.clear();
        }
    }

    /**
     * Stores the type and redraws row 0, whichever row that is.
     */
    public void refreshHeader(int type) {
        mRefreshHeaderType = type;
        notifyItemChanged(0);
    }

    public boolean isEditSort() {
        return mIsEditSort;
    }

    public void refresh(GuideItem item, int position) {
        // Replaces the item in place and redraws that row; position must be below mData.size().
        mData.set(position, item);
        notifyItemChanged(position);
    }


    public void refreshFromWebDraft(List<GuideItem> datas) {
        // A null list is ignored. Otherwise mData's contents are replaced in place, edit-sort mode
        // is left without restoring the snapshot, and every row is redrawn.
        if (datas == null) {
            return;
        }

        mData.clear();
        mData.addAll(datas);
        mIsEditSort = false;
        notifyDataSetChanged();
    }

    /**
     * Footer holder; it never swipes, though its footer_container is its swipeable view.
     */
    static class FooterItemHolder extends AbstractDraggableSwipeableItemViewHolder {
        @BindView(R.id.footer_container)
        View container;
        @BindView(R.id.edit_sort)
        View viewEditSort;

        public FooterItemHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        @Override
        public View getSwipeableContainerView() {
            return container;
        }
    }

}
