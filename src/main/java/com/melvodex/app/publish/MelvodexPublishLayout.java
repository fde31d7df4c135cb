/*
 * Vertical split layout with a content view above a photo GridView whose top edge the user can
 * drag up or down with a ViewDragHelper. Touch interception decides whether a gesture goes to the
 * helper or to the grid. The helper callback records the grid's top in mTop and requests layout,
 * and onLayout places both children from mTop so the content view ends just above the grid. While
 * mTop is -1 the grid sits 200dp above the bottom. Each layout pass also tells the listener
 * whether the grid's top is still above the drag range.
 */
package com.melvodex.app.publish;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.melvodex.app.R;

public class MelvodexPublishLayout extends ViewGroup {

    private ViewDragHelper mDragHelper;
    private View mViewContent;
    private GridView mViewPhoto;
    private int mDragRange;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mDragOffset;
    /**
     * -1 means the grid has not been moved yet, so onLayout uses the default 200dp position
     * instead of mTop.
     */
    private int mTop = -1;
    private boolean mIsPhotoViewShow = true;
    /**
     * True while the grid's first row is its first visible position; a downward move is then free
     * to drag the grid instead of scrolling it.
     */
    private boolean mIsPhotoTop = true;

    /**
     * Height in dp kept for the grid at the bottom; dp2px converts it to pixels each time it is
     * used.
     */
    private static final int PHOTO_VIEW_HEIGHT = 200;
    /**
     * Top of the grid in its default position, the layout height minus 200dp; set on each layout
     * while mTop is -1.
     */
    private int mDefaultSpilteHeight; // 默认分割线

    private PhotoSeletedShowChangeListener mOnShowChangeListener;

    public static interface PhotoSeletedShowChangeListener {
        void onPhotoSeletedShowChange(boolean isShow);
    }

    public void setOnPhotoShowChangeListener(PhotoSeletedShowChangeListener listener) {
        this.mOnShowChangeListener = listener;
    }

    public MelvodexPublishLayout(Context context) {
        this(context, null);
    }

    public MelvodexPublishLayout(Context c, AttributeSet attrs) {
        this(c, attrs, 0);
    }

    public MelvodexPublishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A sensitivity of 1f keeps the helper's default touch slop, and the callback limits
        // capture to the photo grid.
        mDragHelper = ViewDragHelper.create(this, 1f, new DragHelperCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children are looked up by id once inflation finishes, and layout, touch and drag
        // code all use them; the cast fails if view_photo is not a GridView.
        mViewContent = findViewById(R.id.view_content);
        mViewPhoto = (GridView) findViewById(R.id.view_photo);
        mViewPhoto.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The flag changes only at SCROLL_STATE_IDLE, after scrolling has stopped.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (view.getFirstVisiblePosition() == 0) {
                        mIsPhotoTop = true;
                    } else {
                        mIsPhotoTop = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = MotionEventCompat.getActionMasked(ev);
        // Up or cancel ends the gesture, so any capture in progress is dropped and the event
        // passes to the children.
        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {

            mDragHelper.cancel();
            return false;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mInitialMotionX = x;
                mInitialMotionY = y;
                mDragHelper.isViewUnder(mViewPhoto, (int) x, (int) y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float adx = Math.abs(x - mInitialMotionX);
                final float ady = Math.abs(y - mInitialMotionY);
                final int slop = mDragHelper.getTouchSlop();

                // A mostly horizontal move past the slop is left to the children: with a slop of
                // 16, dx 40 and dy 20 cancels the drag.
                if (ady > slop && adx > ady) {
                    mDragHelper.cancel();
                    return false;
                }
                // A downward move while the grid is scrolled away from its first row is not
                // intercepted, so the grid scrolls back up before the layout starts dragging it.
                if (y - mInitialMotionY > 0 && !mIsPhotoTop) {
                    return super.onInterceptTouchEvent(ev);
                }
            }
        }

        // Otherwise the helper decides, and it intercepts once it captures the grid.
        return mDragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event goes to the helper first, so a drag in progress keeps moving the grid.
        mDragHelper.processTouchEvent(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        boolean isHeaderViewUnder = mDragHelper.isViewUnder(mViewPhoto, (int) x, (int) y);
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {

                mInitialMotionX = x;
                mInitialMotionY = y;
                break;
            }

            case MotionEvent.ACTION_UP: {
                final float dx = x - mInitialMotionX;
                final float dy = y - mInitialMotionY;
                final int slop = mDragHelper.getTouchSlop();
                break;
            }

        }

        // The layout consumes the event, and so keeps getting the gesture, only when the point
        // lies on the grid both by the helper's bounds check and by on-screen coordinates.
        return isHeaderViewUnder && isViewHit(mViewPhoto, (int) x, (int) y);
    }

    /**
     * Maps a fraction of mDragRange to a target top below the top padding; 0.5 on a 1000px range
     * with no padding slides the grid to 500. Returns whether an animation started, which
     * computeScroll then drives.
     */
    private boolean smoothSlideTo(float slideOffset) {
        final int topBound = getPaddingTop();
        int y = (int) (topBound + slideOffset * mDragRange);

        if (mDragHelper.smoothSlideViewTo(mViewPhoto, mViewPhoto.getLeft(), y)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        }
        return false;
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the photo grid can be dragged; the content view is never captured.
            return child == mViewPhoto;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Store the new top and run layout again, which places both children from mTop;
            // mDragOffset is the top as a fraction of the layout height.
            mTop = top;
            mDragOffset = (float) top / mDragRange;
            requestLayout();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top = getPaddingTop();
            // height is the grid's default top, 200dp above the bottom of the layout.
            int height = getHeight() - dp2px(getContext(), PHOTO_VIEW_HEIGHT);
            // A downward fling from at or above the default top, or a release below it, settles
            // the grid at mDragRange, the bottom edge, which hides it; otherwise top stays at the
            // top padding and the grid is pulled fully up.
            if (yvel > 0 && mTop <= (height)) {
                top = mDragRange;
            } else if (mTop > (height)) {
                top = mDragRange;
            } else if (yvel == 0 && mDragOffset < 0.5f) {
            }
            // settleCapturedViewAt starts the animation, and invalidate leads to computeScroll,
            // which keeps it running.
            mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // The full layout height is the drag range.
            return mDragRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The top is only held at 0 or more; no lower bound is applied here.
            final int topBound = 0;

            int newTop = top;
            if (top < topBound) {
                newTop = topBound;
            }
            return newTop;
        }
    }

    /**
     * Converts the touch point from this layout's coordinates to screen coordinates and tests it
     * against the view's on-screen rectangle, so the test follows the view wherever layout has
     * moved it.
     */
    private boolean isViewHit(View view, int x, int y) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        this.getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    @Override
    public void computeScroll() {
        // Advances a running settle; asking for the next frame while it returns true keeps the
        // slide going until it ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The drag range follows the current height, so each layout pass refreshes it.
        mDragRange = getHeight();
        if (mTop == -1) {
            mDefaultSpilteHeight = (b - t) - dp2px(getContext(), PHOTO_VIEW_HEIGHT);
            // 初始化布局，预留200dp的空间给底部图片区域
            mViewPhoto.layout(0, mDefaultSpilteHeight, r,
                    (b - t) - dp2px(getContext(), PHOTO_VIEW_HEIGHT) + mViewPhoto.getMeasuredHeight());
        } else {
            // After a drag or slide the grid keeps its measured height with its top at mTop.
            mViewPhoto.layout(0, mTop, r, mTop + mViewPhoto.getMeasuredHeight());
        }

        // The grid counts as hidden once its top reaches the bottom of the layout; the listener is
        // called on every layout, not only when the state changes.
        if (mTop >= mDragRange) {
            mIsPhotoViewShow = false;
        } else {
            mIsPhotoViewShow = true;
        }
        if (mOnShowChangeListener != null) {
            mOnShowChangeListener.onPhotoSeletedShowChange(mIsPhotoViewShow);
        }
        // The content view ends 10px above the grid when the grid is below its default top, and
        // 10px above the default top otherwise: with a 1000px layout and 200dp as 400px, mTop 800
        // gives a bottom of 790 and mTop 300 gives 590.
        if (mTop > (b - t) - dp2px(getContext(), PHOTO_VIEW_HEIGHT)) {
            mViewContent.layout(0, 0, r, mTop - 10);
        } else {
            mViewContent.layout(0, 0, r, (b - t) - dp2px(getContext(), PHOTO_VIEW_HEIGHT) - 10);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's specs, and the layout takes the full sizes the
        // specs offer.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, 0),
                resolveSizeAndState(maxHeight, heightMeasureSpec, 0));

    }

    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 200dp at density 1.5 gives
        // 300.
        return (int) (dpValue * scale + 0.5f);
    }

    public void togglePhotoView(boolean isShow) {
        // Returns early when the grid is already in the requested state.
        if (mIsPhotoViewShow && isShow) {
            return;
        }

        if (!mIsPhotoViewShow && !isShow) {
            return;
        }

        // Showing slides the grid's top to 0 and hiding slides it to getBottom(); the slide
        // reports positions through onViewPositionChanged, so mTop and the show state follow it.
        int dest = 0;
        if (!isShow) {
            dest = getBottom();
        }


        if (mDragHelper.smoothSlideViewTo(mViewPhoto, mViewPhoto.getLeft(), dest)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    /**
     * Reflects the state from the last layout pass.
     */
    public boolean isPhotoViewShow() {
        return mIsPhotoViewShow;
    }
}
