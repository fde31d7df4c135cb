/*
 * Lets the user place, drag and tap tags over a picture, and rebuilds saved tags from TagSpot
 * lists. Each tag is an inflated child placed only through its left and top margins and tagged
 * with a boxed index from mTagIndex, which the showDetial methods later replace with the spot's
 * sharing id. onTouchEvent adds a tag on a down over empty space and treats a short down-up on a
 * tag as an edit. Other events go to a ViewDragHelper whose callback clamps each drag, stores it
 * in the margins and reports it to the listener.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.melvodex.app.R;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.entity.casephoto.Spot;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.view.tag.YDTTagLocationView;

import java.util.List;

public class SharingTagLayout extends RelativeLayout {

    private OnAddSharingListener mAddSharingListener;

    /**
     * Next index to use as a tag; reset to 0 by the show methods, raised by each add and lowered
     * by removeTheLatestItem.
     */
    private int mTagIndex = 0;
    private int mCurrentTagIndex = 0;

    /**
     * True when the last down hit an existing tag; only then can the matching up fire
     * onEditSharing.
     */
    private boolean mIsClick = false;

    /** 关于拖动的Helper **/
    private final ViewDragHelper mDragHelper;

    private int mStartX;
    private int mStartY;
    /**
     * Set in tryCaptureView and never cleared, so the tap and release paths act on the last
     * captured tag.
     */
    private View mDragView;

    private boolean mCanAdd = true;//是否可以添加

    public SharingTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
    }

    public SharingTagLayout(Context context) {
        this(context, null);
    }

    public SharingTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        rippleRadius = 17;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();

                // A down inside a child's bounds marks a possible tap; a down on empty space adds
                // a tag at once when adding is allowed.
                boolean hasView = hasView(mStartX, mStartY);
                if (hasView) {
                    mIsClick = true;
                } else {
                    mIsClick = false;
                    if (mCanAdd) {
                        addItemView(mStartX, mStartY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();

                int deltaX = Math.abs(endX - mStartX);
                int deltaY = Math.abs(endY - mStartY);

                int touchslop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A move of at least the touch slop on either axis counts as a drag, so the up
                // goes on to the drag helper below.
                if (deltaX >= touchslop || deltaY >= touchslop)
                    break; //判断是拖动还是点击
                // mDragView here is the child the drag helper captured on the down. This up then
                // goes to RelativeLayout, not to the drag helper.
                if (mAddSharingListener != null && mIsClick && mDragView != null) {
                    if (mCanAdd) {
                        mAddSharingListener.onEditSharing(mDragView.getTag());
                    }
                }
                return super.onTouchEvent(event);
        }
        // Returning true keeps this view receiving the rest of the gesture.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    public void setCanTouchToAdd(boolean flag) {
        mCanAdd = flag;
    }

    /**
     * 判断当前有没有被点击到
     */
    private boolean hasView(int startX, int startY) {
        // Stops at the first child whose box holds the point; the box runs from the child's x and
        // y to its layout right and bottom.
        boolean hasView = false;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            int childViewX = (int) childAt.getX();
            int childViewY = (int) childAt.getY();
            int childViewWidth = childAt.getRight();
            int childViewHeight = childAt.getBottom();

            Rect rect = new Rect(childViewX, childViewY, childViewWidth, childViewHeight);
            if (rect.contains(startX, startY)) {
                hasView = true;
                break;
            }
        }
        return hasView;
    }

    /**
     * Field initializers run before the constructor body, so init() overwrites this 0 with 17; it
     * is used as raw pixels next to margins.
     */
    private int rippleRadius = 0;
    private int mDeviationTopValue = 13;
    /**
     * Builds margins for a new tag and writes its anchor into xy, keeping the anchor at least
     * rippleRadius from the side edges. With width 1080: x 1075 gives leftMargin 1046 and anchor
     * 1063, x 10 gives 0 and 17, x 500 gives 483 and 500. Vertically, a y within 13dp of the
     * bottom or 24dp of the top is moved inward; otherwise the anchor is y and the top margin is y
     * minus rippleRadius.
     */
    private RelativeLayout.LayoutParams getNoWingParams(int startX, int startY, int width, int height, int[] xy) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (startX + rippleRadius > width) {
            int deviationLeftValue = 0;
            params.leftMargin = width - deviationLeftValue - rippleRadius * 2;
            xy[0] = width - rippleRadius - deviationLeftValue;
        } else if (startX - rippleRadius <= 0) {
            int deviationLeftValue = 0;
            xy[0] = rippleRadius + deviationLeftValue;
            params.leftMargin = 0;
        } else {
            xy[0] = startX;
            params.leftMargin = startX - rippleRadius;
        }
        if (startY + PixelUtil.dip2px(getContext(), mDeviationTopValue) > height) {
            xy[1] = height - PixelUtil.dip2px(getContext(), mDeviationTopValue);
            params.topMargin = height - PixelUtil.dip2px(getContext(), mDeviationTopValue);
        } else if (startY - PixelUtil.dip2px(getContext(), 24) <= 0) {
            xy[1] = PixelUtil.dip2px(getContext(), mDeviationTopValue);
            params.topMargin = PixelUtil.dip2px(getContext(), 24);
        } else {
            xy[1] = startY;
            params.topMargin = startY - rippleRadius;
        }
        return params;
    }

    private void addItemView(int startX, int startY) {
        YDTTagLocationView sharingView = (YDTTagLocationView) LayoutInflater.from(getContext()).inflate(R.layout.layout_picturetag, this, false);

        sharingView.setTag(mTagIndex);

        int[] xy = new int[2];
        // Uses the measured size, so this layout must already be measured; onAddSharing gets the
        // clamped anchor, not the raw touch point.
        RelativeLayout.LayoutParams params = getNoWingParams(startX, startY, getMeasuredWidth(), getMeasuredHeight(), xy);
        addView(sharingView, params);

        if (mAddSharingListener != null) {
            mAddSharingListener.onAddSharing(mTagIndex, xy[0], xy[1]);
        }

        mTagIndex++;
        mCurrentTagIndex = mTagIndex;
    }

    /**
     * Puts the tag at the middle of the given size, raised by the content's deviation height, and
     * writes that point back into the spot; no listener call. Spots in one list all land on the
     * same point unless their content heights differ.
     */
    private void addItemViewInCenter(TagSpot spot, int width, int height) {
        YDTTagLocationView sharingView = (YDTTagLocationView) LayoutInflater.from(getContext()).inflate(R.layout.layout_picturetag, this, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sharingView.showDetail(true, spot);
        int startX = width / 2;
        int startY = height / 2 - sharingView.getContentDeviationHeight();
        spot.setX(startX);
        spot.setY(startY);
        params.leftMargin = startX;
        params.topMargin = startY;

        sharingView.setTag(mTagIndex);
        addView(sharingView, params);

        mTagIndex++;
        mCurrentTagIndex = mTagIndex;
    }

    /**
     * The spot's coordinates must already be in this view's pixels; spots left of the middle call
     * showDetail with true.
     */
    private void addItemView(TagSpot spot, int width, int height) {
        int startX = spot.getX();
        int startY = spot.getY();

        YDTTagLocationView sharingView = (YDTTagLocationView) LayoutInflater.from(getContext()).inflate(R.layout.layout_picturetag, this, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        sharingView.showDetail(startX < width / 2, spot);
        if (startX + rippleRadius > width) {
            int deviationLeftValue = sharingView.getContentDeviationLength();
            params.leftMargin = width - deviationLeftValue - rippleRadius * 2;
        } else if (startX - rippleRadius < 0) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = startX - rippleRadius;
        }

        //向左加载
        if (startX >= width / 2) {
            // For the right half this replaces the clamp above: width 1000, x 700 and deviation
            // length 200 give 700 - 17 - 200 = 483, so the content sits left of the point.
            params.leftMargin = startX - rippleRadius - sharingView.getContentDeviationLength();
        }

        // The top margin is y minus the content's deviation height; a y within that height of the
        // bottom gives height minus it, and one within it of the top gives 0.
        if (startY + sharingView.getContentDeviationHeight() > height) {
            params.topMargin = height - sharingView.getContentDeviationHeight();
        } else if (startY - sharingView.getContentDeviationHeight() <= 0) {
            params.topMargin = 0;
        } else {
            params.topMargin = startY - sharingView.getContentDeviationHeight();
        }

        sharingView.setTag(mTagIndex);
        addView(sharingView, params);

        mTagIndex++;
        mCurrentTagIndex = mTagIndex;
    }

    /**
     * 移除
     */
    public void removeItemView(int index) {
        // The int is boxed, so only a tag still carrying its index is found, not one retagged with
        // a sharing id; exceptions are caught and printed.
        try {
            View childAt = findViewWithTag(index);
            removeView(childAt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeItemView(Object index) {
        try {
            View childAt = findViewWithTag(index);
            removeView(childAt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the view tagged with the newest index and steps the counter back, so the next add
     * reuses that index.
     */
    public void removeTheLatestItem() {
        if (mTagIndex - 1 < 0) {
            // mTagIndex is already 0 here and stays at 0, so the next added tag takes index 0.
            removeItemView(0);
        } else {
            removeItemView(mTagIndex - 1);
        }
        if (mTagIndex > 0) {
            mTagIndex--;
        }
    }

    public void showDetial(int index, Spot spot) {
        if (spot == null) return;
        // Found by its index, then retagged with the sharing id at the end, so later lookups must
        // use that id. The tag is lifted by 24dp minus 17px; in the right half it also moves left
        // by the text length plus 20dp.
        SharingLocationView childAt = (SharingLocationView) findViewWithTag(index);
        if (childAt == null) return;
        int startX = spot.getX();
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) childAt.getLayoutParams());
        if (startX < getMeasuredWidth() / 2) {
            childAt.showDetail(true, spot.getMatchTitle(), spot.getPrice());
            params.topMargin -= PixelUtil.dip2px(getContext(), 24) - 17;
        } else {
            childAt.showDetail(false, spot.getMatchTitle(), spot.getPrice());
            params.topMargin -= PixelUtil.dip2px(getContext(), 24) - 17;
            params.leftMargin -= childAt.getTextLength() + PixelUtil.dip2px(getContext(), 20);
        }
        childAt.setTag(spot.getSharingId());
    }

    public void showDetialForInit(int index, Spot spot) {
        if (spot == null) return;
        SharingLocationView childAt = (SharingLocationView) findViewWithTag(index);
        if (childAt == null) return;
        int startX = spot.getX();
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) childAt.getLayoutParams());
        if (startX < getMeasuredWidth() / 2) {
            childAt.showDetail(true, spot.getMatchTitle(), spot.getPrice());
            // Same as showDetial, but lifted by 21dp minus 17px.
            params.topMargin -= PixelUtil.dip2px(getContext(), 21) - 17;
        } else {
            childAt.showDetail(false, spot.getMatchTitle(), spot.getPrice());
            params.topMargin -= PixelUtil.dip2px(getContext(), 21) - 17;
            params.leftMargin -= childAt.getTextLength() + PixelUtil.dip2px(getContext(), 20);
        }
        childAt.setTag(spot.getSharingId());
    }

    /**
     * Rebuilds tags from spots recorded at another image size; the counter reset and
     * removeAllViews give indices 0 to n-1 in list order. Each coordinate is scaled by new size
     * over recorded size, truncated and written back with the new size, so a second call at the
     * same size changes nothing. Example: x 300 recorded at width 600 shown at width 1080 becomes
     * 540.
     */
    public void showSharings(int width, int height, List<TagSpot> sharingList) {
        mCurrentTagIndex = 0;//重置
        mTagIndex = 0;//重置

        removeAllViews();

        for (int i = 0; i < sharingList.size(); i++) {
            TagSpot spot = sharingList.get(i);

            // A zero recorded size makes the scale infinite; the int cast turns a positive
            // coordinate into Integer.MAX_VALUE and a zero one, via NaN, into 0.
            double widthScale = width / (double) spot.getCurrentImageWidth();
            double heightScale = height / (double) spot.getCurrentImageHeight();

            double realX = spot.getX() * widthScale;
            double realY = spot.getY() * heightScale;

            spot.setX((int) realX);
            spot.setY((int) realY);

            spot.setCurrentImageWidth(width);
            spot.setCurrentImageHeight(height);

            addItemView(spot, width, height);
        }
    }

    /**
     * Ignores saved positions and overwrites each spot's x and y with the centre point.
     */
    public void showSharingForYDTCollection(int width, int height, List<TagSpot> sharingList) {
        mCurrentTagIndex = 0;//重置
        mTagIndex = 0;//重置

        removeAllViews();

        for (int i = 0; i < sharingList.size(); i++) {
            TagSpot spot = sharingList.get(i);
            addItemViewInCenter(spot, width, height);
        }
    }

    /**
     * Like showSharings, but x is scaled by the recorded height and y by the recorded width;
     * recorded 400 wide by 300 high and shown 600 by 800 gives both scales 2. The spot then
     * records the new width and height unswapped.
     */
    public void showSharingsForRotae(int width, int height, List<TagSpot> sharingList) {
        mCurrentTagIndex = 0;//重置
        mTagIndex = 0;//重置

        removeAllViews();

        for (int i = 0; i < sharingList.size(); i++) {
            TagSpot spot = sharingList.get(i);

            double widthScale = width / (double) spot.getCurrentImageHeight();
            double heightScale = height / (double) spot.getCurrentImageWidth();

            double realX = spot.getX() * widthScale;
            double realY = spot.getY() * heightScale;

            spot.setX((int) realX);
            spot.setY((int) realY);

            spot.setCurrentImageWidth(width);
            spot.setCurrentImageHeight(height);

            addItemView(spot, width, height);
        }
    }

    public void showDetialForEdit(Object index, Spot spot) {
        if (spot == null) return;
        SharingLocationView childAt = (SharingLocationView) findViewWithTag(index);
        if (childAt == null) return;

        int startX = spot.getX();
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) childAt.getLayoutParams());
        if (startX < getMeasuredWidth() / 2) {
            childAt.showDetail(true, spot.getMatchTitle(), spot.getPrice());
        } else {
            childAt.showDetail(false, spot.getMatchTitle(), spot.getPrice());
            // Sets an absolute left margin, x minus text length, 21dp and rippleRadius; the top
            // margin is not changed in either half.
            params.leftMargin = startX - childAt.getTextLength() - PixelUtil.dip2px(getContext(), 21) - rippleRadius;
        }
        childAt.setTag(spot.getSharingId());
    }

    public void showTagForLatest(TagSpot spot) {
        if (spot == null) return;
        // addView appends, so the last child is the newest tag; an empty layout gives null and
        // returns. Unlike the showDetial methods, the index tag is kept.
        YDTTagLocationView childAt = (YDTTagLocationView) getChildAt(getChildCount() - 1);
        if (childAt == null) return;

        int startX = spot.getX();
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) childAt.getLayoutParams());
        if (startX < getMeasuredWidth() / 2) {
            childAt.showDetail(true, spot);
            params.topMargin -= PixelUtil.dip2px(getContext(), mDeviationTopValue) - 17;
        } else {
            childAt.showDetail(false, spot);
            params.topMargin -= PixelUtil.dip2px(getContext(), mDeviationTopValue) - 17;
            params.leftMargin -= childAt.getContentDeviationLength();
        }
    }

    public void showDetialForLatest(Spot spot) {
        if (spot == null) return;
        SharingLocationView childAt = (SharingLocationView) getChildAt(getChildCount() - 1);
        if (childAt == null) return;
        int startX = spot.getX();
        // An offline spot shows the shop name and leaves the margins alone; both branches retag
        // with the sharing id.
        if (spot.isOffline()) {
            childAt.hideWing();
            childAt.showShopName(getMeasuredWidth(), startX, spot.getMatchTitle());
        } else {
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) childAt.getLayoutParams());

            if (startX < getMeasuredWidth() / 2) {
                childAt.showDetail(true, spot.getMatchTitle(), spot.getPrice());
                params.topMargin -= PixelUtil.dip2px(getContext(), 24) - 17;
            } else {
                childAt.showDetail(false, spot.getMatchTitle(), spot.getPrice());
                params.topMargin -= PixelUtil.dip2px(getContext(), 24) - 17;
                params.leftMargin -= childAt.getTextLength() + PixelUtil.dip2px(getContext(), 21);
            }
        }
        childAt.setTag(spot.getSharingId());
    }

    public void setOnAddSharingListener(OnAddSharingListener listener) {
        this.mAddSharingListener = listener;
    }

    /**
     * onAddSharing follows a down that adds a tag, onEditSharing a tap on a tag, onMoveSharing
     * each drag step and onMoveRelease each release.
     */
    public interface OnAddSharingListener {

        public void onAddSharing(int index, int x, int y);

        public void onEditSharing(Object index);

        public void onMoveSharing(Object index, int x, int y, boolean isMoveSharing);//true表示移动的sharing,false表示移动的Text

        public void onMoveRelease();
    }

    /**
     * 自定义DragHelper
     */
    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child may be captured; it is remembered for the clamps, the margin updates and
            // the tap path.
            mDragView = child;
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int leftBound = getPaddingLeft();
            // The left padding is used on both sides: width 1080, a 200-wide tag and no padding
            // keep left within 0 to 880.
            int rightBound = getWidth() - mDragView.getWidth() - leftBound;
            int newLeft = Math.min(Math.max(left, leftBound), rightBound);
            return newLeft;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {

            int topBound = getPaddingTop();
            int bottomBound = getHeight() - mDragView.getHeight() - topBound;

            int newTop = Math.min(Math.max(top, topBound), bottomBound);

            return newTop;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets ViewDragHelper start a drag from shouldInterceptTouchEvent
            // once the slop is passed.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (mDragView != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDragView.getLayoutParams();
                // Copying the position into the margins keeps it through the next layout pass,
                // which would otherwise undo the offsets ViewDragHelper applied.
                params.leftMargin = left;
                params.topMargin = top;
                if (mAddSharingListener != null) {
                    if (mDragView instanceof YDTTagLocationView) {
                        YDTTagLocationView sharingView = (YDTTagLocationView) mDragView;
                        // The x argument is dx while getShowing() is true, and otherwise the
                        // absolute left plus the tag's width minus rippleRadius; the y argument is
                        // dy in every case.
                        if (sharingView.getShowing()) {
                            mAddSharingListener.onMoveSharing(mDragView.getTag(), dx, dy, false);
                        } else {
                            mAddSharingListener.onMoveSharing(mDragView.getTag(), left+sharingView.getMeasuredWidth() - rippleRadius, dy, true);
                        }
                    } else {
                        mAddSharingListener.onMoveSharing(mDragView.getTag(), dx, dy, true);
                    }
                }

            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDragView.getLayoutParams();
            // Every child is cast to YDTTagLocationView. The test point is the left margin while
            // getShowing() is true and the right edge otherwise; at or left of the middle the tag
            // gets setChange(true), right of it setChange(false), with the margin shifted by the
            // content deviation length when it switches. Example: width 1080, not showing, left
            // 300, width 200 gives 500 ≤ 540, so the margin grows.
            YDTTagLocationView sharingView = (YDTTagLocationView) releasedChild;
            int currentWidth = sharingView.getMeasuredWidth();
            int currentRightXLocation;
            if (sharingView.getShowing()) {
                currentRightXLocation = params.leftMargin;
            } else {
                currentRightXLocation = currentWidth + params.leftMargin;
            }
            if (currentRightXLocation <= getMeasuredWidth() / 2) {
                if (!sharingView.getShowing())
                    params.leftMargin += sharingView.getContentDeviationLength();
                sharingView.setChange(true);
            } else if (currentRightXLocation > getMeasuredWidth() / 2) {
                if (sharingView.getShowing())
                    params.leftMargin -= sharingView.getContentDeviationLength();
                sharingView.setChange(false);
            }
            if (mAddSharingListener != null) {
                mAddSharingListener.onMoveRelease();
            }
        }

    }
}
