/*
 * Backs a RecyclerView list of SpaceInfo entries followed by one footer row, with drag reordering
 * and left-swipe pinning through the advrecyclerview adapter interfaces. Content rows occupy
 * positions 0 to mData.size()-1 and the footer sits at mData.size(), so each callback checks for
 * that index first and refuses to drag, drop or swipe the footer. mSorts moves in step with mData
 * and records each row's load-time index, so callers can read the new order after dragging. A left
 * swipe pins one row at a time, tracked in the static mLastSwipeOpenPosition, and taps are passed
 * to an EventListener.
 */
package com.melvodex.app.ui.editcase.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.common.util.ViewUtils;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.ydtcase.entity.editcase.SpaceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpaceInfoApdater extends RecyclerView.Adapter<AbstractDraggableSwipeableItemViewHolder>
        implements DraggableItemAdapter<AbstractDraggableSwipeableItemViewHolder>,
                SwipeableItemAdapter<AbstractDraggableSwipeableItemViewHolder>{
    private LayoutInflater mInflater;
    private List<SpaceInfo> mData;
    private Context mContext;
    /**
     * Fraction of the screen width that a left swipe may open, set in the constructor; it is
     * stored positive and negated when applied to holders.
     */
    private float mMaxLeftSwipeAmout = 0;
    private EventListener mEventListener;
    private boolean mShowAddContent;
    private String mSpaceName;
    /**
     * Flipped by toggleDrag, which returns the new value; while false, onCheckCanStartDrag refuses
     * every drag.
     */
    private boolean mCanDrag = true;
    /**
     * Position of the single row currently pinned open, or NO_POSITION. Because it is static, it
     * is shared by every instance of this adapter and reset by each constructor.
     */
    private static int mLastSwipeOpenPosition = RecyclerView.NO_POSITION;
    /**
     * Parallel to mData: entry i is the load-time index of the row now at position i. For example,
     * dragging row 1 to position 3 in a four-row list turns [0,1,2,3] into [0,2,3,1].
     */
    private List<Integer> mSorts;

    /**
     * View types returned by getItemViewType; TYPE_END marks the footer.
     */
    private static final int TYPE_CONTENT = 8888;
    private static final int TYPE_END = 9999;

    public SpaceInfoApdater(Context context, List<SpaceInfo> spaces,
                            boolean showAddContent, String spaceName){
        this.mContext = context;
        this.mSorts = new ArrayList<>();
        // A non-null list is kept by reference, so getData returns the caller's own list and every
        // change made here appears in it.
        if(spaces != null){
            this.mData = spaces;
        }else{
            this.mData = new ArrayList<>();
        }
        // mSorts starts as the identity order 0..n-1.
        for(int i=0;i< mData.size();i++){
            mSorts.add(i);
        }
        this.mInflater = LayoutInflater.from(context);
        // Stable IDs come from getItemId, so SpaceInfo ids need to differ from each other and from
        // the footer's -100.
        setHasStableIds(true);
        // Reset here because the field is static and may still hold a position from an earlier
        // adapter.
        mLastSwipeOpenPosition = RecyclerView.NO_POSITION;
        mShowAddContent = showAddContent;
        mSpaceName = spaceName;
        // The left swipe limit is 60 dp expressed as a fraction of screen width: if 60 dp converts
        // to 180 px on a 1080 px wide screen, mMaxLeftSwipeAmout becomes 180/1080 ≈ 0.167.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float distance = PixelUtil.dip2px(context, 60);
        mMaxLeftSwipeAmout = distance / metrics.widthPixels;
    }

    /**
     * 创建View Holder
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public AbstractDraggableSwipeableItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer uses TYPE_END; every other view type gets a content row.
        if(viewType == TYPE_END){
            return new FooterItemHolder(
                    mInflater.inflate(R.layout.add_space_rv_footer, parent, false));
        }else {
            return new ItemViewHolder(
                    mInflater.inflate(R.layout.space_item, parent, false));
        }
    }

    /**
     * 数据Binding
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final AbstractDraggableSwipeableItemViewHolder holder, final int position) {
        // The footer shows the add-content label and its divider only when mShowAddContent is set,
        // and the top divider is always hidden. Click listeners are reattached on every bind and
        // do nothing while no EventListener is registered.
        if(holder instanceof FooterItemHolder){
            final FooterItemHolder footerItemHolder = (FooterItemHolder) holder;
            footerItemHolder.tvAddContent.setVisibility(mShowAddContent?View.VISIBLE:View.GONE);
            footerItemHolder.line.setVisibility(mShowAddContent?View.VISIBLE:View.GONE);
            footerItemHolder.lineTop.setVisibility(View.GONE);
            footerItemHolder.tvAddContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mEventListener != null){
                        mEventListener.onAddContentClick();
                    }
                }
            });
            // The space name is shown as the label's hint; updateAddContentHintText changes it and
            // rebinds this row.
            footerItemHolder.tvAddContent.setHint(mSpaceName);
            footerItemHolder.viewAddImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mEventListener != null){
                        mEventListener.onAddPictureClick();
                    }
                }
            });
            return;
        }
        // Every non-footer holder is an ItemViewHolder, created in onCreateViewHolder.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final SpaceInfo spaceInfo = mData.get(position);
        itemViewHolder.tvContent.setText(spaceInfo.getContent());
        String image = spaceInfo.getImage();
        // A null or empty image hides the picture view; otherwise the image is loaded through
        // FrescoUtil with rounded corners.
        if(!TextUtils.isEmpty(image)){
            itemViewHolder.ivPic.setVisibility(View.VISIBLE);
            FrescoUtil.load(mContext, image, itemViewHolder.ivPic, true,
                        UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        }else {
            itemViewHolder.ivPic.setVisibility(View.GONE);
        }
        itemViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because drags and removals shift rows without
                // rebinding them. NO_POSITION, returned for a row that is being removed or not yet
                // laid out, skips the callback. The SpaceInfo passed is the one captured at bind
                // time.
                int current = itemViewHolder.getAdapterPosition();
                if(mEventListener != null && current != RecyclerView.NO_POSITION){
                    // Passes the row's current adapter position.
                    mEventListener.onItemViewClicked(spaceInfo, current);
                }
            }
        });
        itemViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = itemViewHolder.getAdapterPosition();
                if(mEventListener != null && current != RecyclerView.NO_POSITION){
                    mEventListener.onItemDeleteClick(spaceInfo, current);
                }
            }
        });
        // Left swipes are capped at the configured fraction and right swipes are disabled. On
        // rebind a pinned row gets a slide amount of -0.5, so it stays open, and an unpinned row
        // gets 0; onCheckCanStartDrag reads this amount.
        itemViewHolder.setMaxLeftSwipeAmount(-mMaxLeftSwipeAmout);
        itemViewHolder.setMaxRightSwipeAmount(0);
        itemViewHolder.setSwipeItemHorizontalSlideAmount(
                spaceInfo.isPinned() ? -0.5f : 0);
    }

    public void updateAddContentHintText(String spaceName){
        mSpaceName = spaceName;
        // The footer's position equals mData.size(), so this call rebinds only the footer.
        notifyItemChanged(mData.size());
    }

    @Override
    public long getItemId(int position) {
        // The footer gets the fixed id -100, and each row uses its SpaceInfo id.
        if(position == mData.size()){
            return -100;
        }
        return mData.get(position).getId();
    }

    /**
     * 获取Item总数
     * @return
     */
    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows one row.
        return mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == mData.size()){
            return TYPE_END;
        }
        return TYPE_CONTENT;
    }

    /**
     * 向最后添加新元素
     * @param spaceInfo
     */
    public void append(SpaceInfo spaceInfo){
        if(spaceInfo != null){
            mData.add(spaceInfo);
            // Appending mSorts' current size keeps it the same length as mData.
            // notifyDataSetChanged rebinds every row, including the footer, which moves down one
            // place.
            mSorts.add(mSorts.size());
            notifyDataSetChanged();
        }
    }

    public void restoreRemove(int position){
        // Closes a pinned row without removing it: unpins it, clears the open-row tracker and
        // rebinds it so its slide returns to 0.
        SpaceInfo spaceInfo = mData.get(position);
        spaceInfo.setPinned(false);
        mLastSwipeOpenPosition = RecyclerView.NO_POSITION;
        notifyItemChanged(position);
    }

    public void updateItem(SpaceInfo spaceInfo, int position){
        if(spaceInfo != null){
            // Replaces the entry in place without changing mSorts; the rebind captures the new
            // object in the row's click listeners.
            mData.set(position, spaceInfo);
            notifyItemChanged(position);
        }
    }

    public List<SpaceInfo> getData() {
        return mData;
    }

    public List<Integer> getSorts() {
        return mSorts;
    }

    public boolean toggleDrag(){
        this.mCanDrag = mCanDrag? false:true;
        return mCanDrag;
    }

    /**
     * 检查是否可以拖动
     * @param holder
     * @param position
     * @param x
     * @param y
     * @return
     */
    @Override
    public boolean onCheckCanStartDrag(AbstractDraggableSwipeableItemViewHolder holder, int position, int x, int y) {
        // The footer can never be dragged.
        if(position == mData.size()){
            return false;
        }
        // A drag starts only when no row is pinned open anywhere, this row has no slide and is not
        // pinned, dragging is enabled, and the touch lands inside the container.
        final ItemViewHolder itemView = (ItemViewHolder) holder;
        // 在水平方向上的偏移量
        final int offsetX = itemView.container.getLeft() + (int)(ViewCompat.getTranslationX(itemView.container) + 0.5f);
        // 在垂直方向上的偏移量
        final int offsetY = itemView.container.getTop() + (int)(ViewCompat.getTranslationY(itemView.container) + 0.5f);
        //判断 (x轴坐标，y轴坐标)是否在Swipe Item内
        return mLastSwipeOpenPosition == RecyclerView.NO_POSITION &&
                itemView.getSwipeItemHorizontalSlideAmount() == 0 &&
                !mData.get(position).isPinned() &&
                mCanDrag&&
                ViewUtils.hitTest(itemView.container, x - offsetX, y - offsetY);
    }

    /**
     * 拖动排序
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Moves the item by adjacent swaps, so every row in between shifts one place. From 1 to 3
        // this swaps (1,2) and then (2,3), turning [a,b,c,d] into [a,c,d,b]. mSorts gets the same
        // swaps so it stays aligned with mData.
        if(fromPosition < toPosition){
            for(int i=fromPosition;i<toPosition;i++){
                Collections.swap(mData, i, i + 1);
                Collections.swap(mSorts, i, i + 1);
            }
        }else{
            for(int i=fromPosition;i>toPosition;i--){
                Collections.swap(mData, i, i - 1);
                Collections.swap(mSorts, i, i - 1);
            }
        }
        // Logs an analytics event each time a move is applied.
        UmengUtil.onEvent(mContext, "ydt_008_e005", "空间编辑页点击分布", "拖动排序");
        // Only the moved item is reported, and the rows in between are not rebound, which is why
        // click listeners read positions at click time.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 禁止 尾部 参与拖动排序
     * @param fromPosition
     * @param toPosition
     * @return
     */
    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // Neither end of a drop may be the footer, so it always stays last.
        return fromPosition != mData.size()&&toPosition!=mData.size();
    }

    @Override
    public SwipeResultAction onSwipeItem(AbstractDraggableSwipeableItemViewHolder holder, int position, int result) {
        // The footer never produces a swipe action.
        if(position == mData.size()){
            return null;
        }
        switch (result){
            // A completed left swipe pins the row; a cancelled swipe or any other result unpins
            // it.
            case SwipeableItemConstants.RESULT_SWIPED_LEFT:
                return new SwipeLeftResultAction(this, position);
            case SwipeableItemConstants.RESULT_CANCELED:
            default:
                if (position != RecyclerView.NO_POSITION) {
                    return new UnpinResultAction(this, position);
                } else {
                    return null;
                }
        }

    }

    /**
     * 数据删除
     * @param position
     */
    public void remove(int position){
        // mSorts.remove(int) removes by index, not by value, so both lists stay aligned. The
        // open-row tracker is cleared because every later position shifts down by one.
        mData.remove(position);
        mSorts.remove(position);
        mLastSwipeOpenPosition = RecyclerView.NO_POSITION;
        notifyItemRemoved(position);
    }

    @Override
    public int onGetSwipeReactionType(AbstractDraggableSwipeableItemViewHolder holder, int position, int x, int y) {
        // Swiping is offered only when the touch falls inside the holder's swipeable container;
        // elsewhere horizontal swipes are refused.
        if(ViewUtils.hitTest(holder.getSwipeableContainerView(), x, y)){
            return SwipeableItemConstants.REACTION_CAN_SWIPE_LEFT | SwipeableItemConstants.REACTION_CAN_SWIPE_RIGHT;
        }
        return SwipeableItemConstants.REACTION_CAN_NOT_SWIPE_BOTH_H;
    }

    @Override
    public void onSetSwipeBackground(AbstractDraggableSwipeableItemViewHolder holder, int position, int result) {
        // A result not listed keeps 0, and setBackgroundResource(0) removes the background.
        int bgColorId = 0;
        switch (result) {
            case SwipeableItemConstants.DRAWABLE_SWIPE_RIGHT_BACKGROUND:
                bgColorId = R.drawable.bg_swipe_item_right;
                break;
            case SwipeableItemConstants.DRAWABLE_SWIPE_LEFT_BACKGROUND:
                bgColorId = R.drawable.bg_swipe_item_left;
                break;
            case SwipeableItemConstants.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND:
                bgColorId = R.drawable.bg_swipe_item_neutral;
                break;
        }

        holder.itemView.setBackgroundResource(bgColorId);
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(AbstractDraggableSwipeableItemViewHolder holder, int position) {
        return null;
    }

    /**
     * A content row. Its container is the part that slides when swiped and the area hit-tested for
     * both drag and swipe.
     */
    static class ItemViewHolder extends AbstractDraggableSwipeableItemViewHolder {
        @BindView(R.id.iv_sort)
        ImageView handleView;
        @BindView(R.id.iv_picture)
        SimpleDraweeView ivPic;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.container)
        View container;
        @BindView(R.id.trash)
        View delete;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public View getSwipeableContainerView() {
            return container;
        }
    }

    /**
     * The footer row, whose swipeable container is lineTop, the divider hidden on each bind.
     */
    static class FooterItemHolder extends AbstractDraggableSwipeableItemViewHolder{
        @BindView(R.id.tv_add_content)
        TextView tvAddContent;
        @BindView(R.id.footer_container)
        View footerContainer;
        @BindView(R.id.content_line)
        View line;
        @BindView(R.id.content_linetop)
        View lineTop;
        @BindView(R.id.add_picture)
        View viewAddImage;
        public FooterItemHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public View getSwipeableContainerView() {
            return lineTop;
        }
    }

    /**
     * If the row at mPosition is pinned, unpins it, clears the shared tracker and rebinds the row;
     * a row that is not pinned is left alone.
     */
    private static class UnpinResultAction extends SwipeResultActionDefault {
        private SpaceInfoApdater mAdapter;
        private final int mPosition;

        UnpinResultAction(SpaceInfoApdater adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            SpaceInfo info = mAdapter.getData().get(mPosition);

            if (info.isPinned()) {
                info.setPinned(false);
                mLastSwipeOpenPosition = RecyclerView.NO_POSITION;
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
     * Removes the row at mPosition from the adapter's data list and reports the removal when the
     * remove-item action is performed.
     */
    private static class SwipeRightResultAction extends SwipeResultActionRemoveItem {
        private SpaceInfoApdater mAdapter;
        private final int mPosition;

        SwipeRightResultAction(SpaceInfoApdater adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            List<SpaceInfo> data = mAdapter.getData();
            data.remove(mPosition);

            mAdapter.notifyItemRemoved(mPosition);
        }

        @Override
        protected void onSlideAnimationEnd() {
            super.onSlideAnimationEnd();
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the references
            mAdapter = null;
        }
    }

    /**
     * Pins the swiped row so that at most one row is open. Any row already pinned is unpinned and
     * rebound first; for example, with row 2 open, swiping row 5 closes 2 and opens 5. This row is
     * then pinned, rebound and stored in mLastSwipeOpenPosition. Swiping a row that is already
     * pinned changes nothing.
     */
    private static class SwipeLeftResultAction extends SwipeResultActionMoveToSwipedDirection {
        private SpaceInfoApdater mAdapter;
        private final int mPosition;
        private boolean mSetPinned;

        SwipeLeftResultAction(SpaceInfoApdater adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            SpaceInfo info = mAdapter.getData().get(mPosition);

            if (!info.isPinned()) {
                // swiped left and pin the item
                if (mLastSwipeOpenPosition != RecyclerView.NO_POSITION) {
                    SpaceInfo beforeInfo = mAdapter.getData().get(mLastSwipeOpenPosition);
                    beforeInfo.setPinned(false);
                    mAdapter.notifyItemChanged(mLastSwipeOpenPosition);
                }

                info.setPinned(true);
                mAdapter.notifyItemChanged(mPosition);
                mSetPinned = true;
                mLastSwipeOpenPosition = mPosition;
            }

        }

        @Override
        protected void onSlideAnimationEnd() {
            super.onSlideAnimationEnd();
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the references
            mAdapter = null;
        }
    }

    private interface Swipeable extends SwipeableItemConstants{

    }

    /**
     * Callbacks for row and footer taps. Positions are the rows' current adapter positions.
     */
    public interface EventListener{
        void onItemRemoved(int position);
        void onItemPinned(int position);
        /**
         * Fired by a tap on a row's container, with the SpaceInfo bound to that row.
         */
        void onItemViewClicked(SpaceInfo data, int position);
        /**
         * Fired by a tap on a row's delete view; the adapter does not remove the row itself, so
         * the listener follows up with remove or restoreRemove.
         */
        void onItemDeleteClick(SpaceInfo data, int position);
        /**
         * Fired by the footer's add-picture view.
         */
        void onAddPictureClick();
        /**
         * Fired by the footer's add-content label.
         */
        void onAddContentClick();
    }
}
