/*
 * Shows a list of PictureSharing items in a RecyclerView where a row can be swiped left to slide
 * it open and reveal a delete view. onBindViewHolder reads each item's pinned flag to decide
 * whether the row is drawn slid open or closed. Swipe results come back through onSwipeItem. A
 * left swipe returns SwipeLeftResultAction, which pins the row and unpins the one recorded in the
 * static mLastSwipeOpenPosition. Any other result returns UnpinResultAction, which closes the row.
 * Taps on the row and on the delete view are passed by position to the ISharingItemListener set
 * through setSharingItemListener.
 */
package com.melvodex.app.ui.record;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ViewUtils;
import com.melvodex.app.constant.UIDefineConstant;
import com.melvodex.app.pictureupload.PictureSharing;
import com.melvodex.app.widget.fresco.SquareDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AddSharingListAdapter extends RecyclerView.Adapter<AddSharingListAdapter.SharingItemHolder>
        implements SwipeableItemAdapter<AddSharingListAdapter.SharingItemHolder> {

    private Context mContext;
    private List<PictureSharing> mData;
    private LayoutInflater mInflater;
    /**
     * Static, so the recorded open row is shared by every instance of this adapter. NO_POSITION
     * means no row is recorded as open.
     */
    private static int mLastSwipeOpenPosition = RecyclerView.NO_POSITION;
    /**
     * Left swipe limit as a fraction of the screen width: 60dp converted to pixels, divided by
     * widthPixels. For example, 180px on a 1080px-wide screen gives about 0.167.
     */
    private float mMaxLeftSwipeAmout;
    /**
     * Optional; taps are ignored while it is null.
     */
    private ISharingItemListener mListener;

    public interface ISharingItemListener {
        public void onDeleteItem(int position);
        public void onItemClick(int position);
    }

    /**
     * The swipe library moves the view returned by getSwipeableContainerView, which here is the
     * container view and not the whole itemView.
     */
    static class SharingItemHolder extends AbstractSwipeableItemViewHolder {
        @BindView(R.id.iv_picture) SquareDraweeView pictureDraweeView;
        @BindView(R.id.tv_desc) TextView tvDesc;
        @BindView(R.id.tv_price) TextView tvPrice;
        @BindView(R.id.trash) View viewDelete;
        @BindView(R.id.container) View container;

        public SharingItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public View getSwipeableContainerView() {
            return container;
        }
    }

    /**
     * A null list is replaced by a new empty one. A non-null list is kept as is, so insert,
     * updateSharing and deleteItem change the caller's list too.
     */
    public AddSharingListAdapter(Context context, List<PictureSharing> data) {
        mContext = context;
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mMaxLeftSwipeAmout = (float)PixelUtil.dip2px(context, 60) / dm.widthPixels;
        mInflater = LayoutInflater.from(context);

        setHasStableIds(true);
    }

    public void setSharingItemListener(ISharingItemListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public SharingItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView adds the row itself; parent only supplies
        // layout params.
        View itemView = mInflater.inflate(R.layout.addsharinglist_item, parent, false);
        SharingItemHolder holder = new SharingItemHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SharingItemHolder holder, final int position) {
        PictureSharing data = mData.get(position);
        holder.tvDesc.setText(data.getMatch_title());
        // The price is appended after a fullwidth yen sign with no number formatting.
        holder.tvPrice.setText("￥" + data.getPrice());
        FrescoUtil.load(mContext, data.getPictureUrl(), holder.pictureDraweeView, true, UIDefineConstant.ROUND_IMAGE_RADIUS, R.color.white);
        // The library reads these amounts as fractions of the row width. A negative left amount
        // allows a left slide up to that fraction, and a right amount of 0 blocks any rightward
        // slide.
        holder.setMaxLeftSwipeAmount(-mMaxLeftSwipeAmout);
        holder.setMaxRightSwipeAmount(0);
        // A pinned item is drawn slid half its width to the left, so a row pinned by
        // SwipeLeftResultAction stays open after being rebound. Unpinned rows are drawn closed.
        holder.setSwipeItemHorizontalSlideAmount(
                data.isPinned() ? -0.5f : 0);
        // Both listeners capture the position from this bind. deleteItem rebinds every row so that
        // these captured positions stay current after a removal.
        holder.viewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onDeleteItem(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Appends to the end and notifies only the new slot; for example, a list of 3 gets its insert
     * at index 3.
     */
    public void insert(PictureSharing data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void updateSharing(PictureSharing data, int pos) {
        mData.set(pos, data);
        notifyItemChanged(pos);
    }

    public List<PictureSharing> getData() {
        return mData;
    }

    public PictureSharing getItem(int pos) {
        return mData.get(pos);
    }

    /**
     * The open-row marker is reset because removing an item shifts later positions, so a stored
     * position could point at the wrong row. notifyDataSetChanged rebinds all rows so their click
     * listeners pick up the new positions.
     */
    public void deleteItem(int pos) {
        mLastSwipeOpenPosition = RecyclerView.NO_POSITION;
        mData.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Returning null means no follow-up action, which happens when the position equals the item
     * count. A left swipe pins the row. Any other result, such as a right swipe or a cancel,
     * unpins the row if the position is valid.
     */
    @Override
    public SwipeResultAction onSwipeItem(SharingItemHolder holder, int position, int result) {
        if (position == mData.size()) {
            return null;
        }
        if (result == Swipeable.RESULT_SWIPED_LEFT) {
            return new SwipeLeftResultAction(this, position);
        } else {
            if (position != RecyclerView.NO_POSITION) {
                return new UnpinResultAction(this, position);
            } else {
                return null;
            }
        }
    }

    @Override
    public int onGetSwipeReactionType(SharingItemHolder holder, int position, int x, int y) {
        // only the swipeable container reacts; a swipe other than to the left closes the row again
        if(ViewUtils.hitTest(holder.getSwipeableContainerView(), x, y)) {
            return Swipeable.REACTION_CAN_SWIPE_BOTH_H;
        } else {
            return 0;
        }
    }

    /**
     * Maps the library's background type to a drawable. An unmatched type leaves bgRes at 0, and
     * setBackgroundResource(0) removes the row background.
     */
    @Override
    public void onSetSwipeBackground(SharingItemHolder holder, int position, int type) {
        int bgRes = 0;
        switch (type) {
            case Swipeable.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND:
                bgRes = R.drawable.bg_swipe_item_neutral;
                break;
            case Swipeable.DRAWABLE_SWIPE_LEFT_BACKGROUND:
                bgRes = R.drawable.bg_swipe_item_left;
                break;
            case Swipeable.DRAWABLE_SWIPE_RIGHT_BACKGROUND:
                bgRes = R.drawable.bg_swipe_item_right;
                break;
        }

        holder.itemView.setBackgroundResource(bgRes);
    }

    /**
     * The id is the adapter position itself; for example, the third row has id 2.
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Runs after a swipe that is not to the left. If the item at the captured position is pinned,
     * it is unpinned, the open marker is cleared, and the row is rebound so onBindViewHolder draws
     * it closed. An item that is already unpinned is left unchanged.
     */
    private static class UnpinResultAction extends SwipeResultActionDefault {
        private AddSharingListAdapter mAdapter;
        private final int mPosition;

        UnpinResultAction(AddSharingListAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            PictureSharing item = mAdapter.getData().get(mPosition);
            if (item.isPinned()) {
                // unpin if tapped the pinned item
                item.setPinned(false);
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
     * Runs after a left swipe and pins the swiped row, so onBindViewHolder keeps it slid open.
     */
    private static class SwipeLeftResultAction extends SwipeResultActionMoveToSwipedDirection {
        private AddSharingListAdapter mAdapter;
        private final int mPosition;
        private boolean mSetPinned;

        SwipeLeftResultAction(AddSharingListAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            PictureSharing item = mAdapter.getData().get(mPosition);

            // A left swipe on a row that is already pinned changes nothing.
            if (!item.isPinned()) {
                // The size check skips a stale marker after the list has shrunk. For example, a
                // marker of 5 with only 4 items is ignored rather than read out of range.
                if (mLastSwipeOpenPosition != RecyclerView.NO_POSITION
                        && mLastSwipeOpenPosition < mAdapter.getData().size()) {
                    PictureSharing lastOpenItem = mAdapter.getData().get(mLastSwipeOpenPosition);
                    lastOpenItem.setPinned(false);
                    mAdapter.notifyItemChanged(mLastSwipeOpenPosition);
                }
                item.setPinned(true);
                mAdapter.notifyItemChanged(mPosition);
                mSetPinned = true;
                // Recorded so that the next left swipe on another row closes this one first.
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

    private interface Swipeable extends SwipeableItemConstants {
    }
}
