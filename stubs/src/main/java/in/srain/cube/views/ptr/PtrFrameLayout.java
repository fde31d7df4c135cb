// Stand-in for the load-more fork of ultra-ptr (in.srain.cube.views.ptr; the official 1.0.11 on Maven Central
// lacks this API): a layout holding a content view with a header above it and a footer below it. Pulling the
// content down (when the handler allows a refresh) or up (when it allows a load-more) past the offset and
// letting go starts a refresh or a load-more; autoRefresh() starts a refresh at once and refreshComplete()
// ends either. UI handlers hear every step; the header view hears only refreshes and the footer view only
// load-mores.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which animates the header or footer with a scroller, every position change
 * here jumps at once through a relayout, and the resistance and header ratio are fixed values
 * rather than ptr_ XML attributes.
 */
public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final float RESISTANCE = 1.7f;
    private static final float RATIO_OF_HEADER_TO_REFRESH = 1.2f;
    private static final int NONE = 0;
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    private final PtrIndicator mIndicator = new PtrIndicator();
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private PtrHandler2 mPtrHandler;
    private Mode mMode = Mode.BOTH;
    private View mHeaderView;
    private View mFooterView;
    private View mContent;
    private byte mStatus = PTR_STATUS_INIT;
    private int mDirection = NONE;
    /**
     * Nothing here sets this, so it stays false and a pull starts loading only on release; the
     * library offers setPullToRefresh to start loading as soon as the offset is reached.
     */
    private boolean mPullToRefresh;
    private float mLastY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set and style go only to ViewGroup; the library also reads its ptr_ attributes
     * here, such as resistance, close durations and the header ratio.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setPtrHandler(PtrHandler2 handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (!mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        if (header.getParent() != this) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setFooterView(View footer) {
        if (mFooterView != null && mFooterView != footer) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        if (footer.getParent() != this) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public boolean isPullToRefresh() {
        return mPullToRefresh;
    }

    public int getOffsetToRefresh() {
        return mIndicator.getOffsetToRefresh();
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /** Starts a refresh as if the user had pulled the header down. */
    public void autoRefresh() {
        if (mStatus != PTR_STATUS_INIT || !canRefresh()) {
            return;
        }
        mDirection = REFRESH;
        prepare();
        startLoading();
    }

    /** Ends the running refresh or load-more; the header or footer goes back out of sight. */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : handlersFor(mDirection)) {
            handler.onUIRefreshComplete(this, true);
        }
        reset();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /**
     * The first child that is neither header nor footer becomes the content, where the library can
     * also take it from the id in its ptr_content attribute.
     */
    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContent = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContent == null) {
            findContent();
        }
        int horizontal = getPaddingLeft() + getPaddingRight();
        int vertical = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontal, lp.width);
            int childHeightSpec = child == mContent
                    ? getChildMeasureSpec(heightMeasureSpec, vertical, lp.height)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
        }
        if (mHeaderView != null) {
            mIndicator.setOffsetToRefresh((int) (mHeaderView.getMeasuredHeight() * RATIO_OF_HEADER_TO_REFRESH));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int pos = mIndicator.getCurrentPosY();
        int contentTop = getPaddingTop() + (mDirection == LOAD_MORE ? -pos : mDirection == REFRESH ? pos : 0);
        int contentBottom = contentTop;
        if (mContent != null) {
            contentBottom = contentTop + mContent.getMeasuredHeight();
            mContent.layout(left, contentTop, left + mContent.getMeasuredWidth(), contentBottom);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, contentTop - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), contentTop);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, contentBottom, left + mFooterView.getMeasuredWidth(),
                    contentBottom + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mPtrHandler == null || mMode == Mode.NONE) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mIndicator.setUnderTouch(true);
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                if (mStatus == PTR_STATUS_LOADING || mStatus == PTR_STATUS_COMPLETE) {
                    return super.dispatchTouchEvent(e);
                }
                if (mDirection == NONE) {
                    if (dy > 0 && canRefresh() && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                        mDirection = REFRESH;
                    } else if (dy < 0 && canLoadMore()
                            && mPtrHandler.checkCanDoLoadMore(this, mContent, mFooterView)) {
                        mDirection = LOAD_MORE;
                    } else {
                        return super.dispatchTouchEvent(e);
                    }
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    prepare();
                }
                float pulled = mDirection == REFRESH ? dy : -dy;
                movePos(Math.max(0, mIndicator.getCurrentPosY() + (int) (pulled / RESISTANCE)));
                if (mPullToRefresh && mIndicator.getCurrentPosY() >= getOffsetToRefresh()) {
                    startLoading();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIndicator.setUnderTouch(false);
                if (mDirection == NONE || mStatus == PTR_STATUS_LOADING || mStatus == PTR_STATUS_COMPLETE) {
                    return super.dispatchTouchEvent(e);
                }
                if (mIndicator.getCurrentPosY() >= getOffsetToRefresh() && getOffsetToRefresh() > 0) {
                    startLoading();
                } else {
                    reset();
                }
                return true;
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private boolean canRefresh() {
        return mMode == Mode.REFRESH || mMode == Mode.BOTH;
    }

    private boolean canLoadMore() {
        return mMode == Mode.LOAD_MORE || mMode == Mode.BOTH;
    }

    private void prepare() {
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : handlersFor(mDirection)) {
            handler.onUIRefreshPrepare(this);
        }
    }

    private void startLoading() {
        mStatus = PTR_STATUS_LOADING;
        View shown = mDirection == REFRESH ? mHeaderView : mFooterView;
        movePos(shown == null ? 0 : shown.getMeasuredHeight());
        for (PtrUIHandler handler : handlersFor(mDirection)) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            if (mDirection == REFRESH) {
                mPtrHandler.onRefreshBegin(this);
            } else {
                mPtrHandler.onLoadMoreBegin(this);
            }
        }
    }

    private void reset() {
        List<PtrUIHandler> handlers = handlersFor(mDirection);
        movePos(0);
        mStatus = PTR_STATUS_INIT;
        mDirection = NONE;
        for (PtrUIHandler handler : handlers) {
            handler.onUIReset(this);
        }
        requestLayout();
    }

    private void movePos(int pos) {
        mIndicator.setCurrentPos(pos);
        for (PtrUIHandler handler : handlersFor(mDirection)) {
            handler.onUIPositionChange(this, mIndicator.isUnderTouch(), mStatus, mIndicator);
        }
        requestLayout();
    }

    private List<PtrUIHandler> handlersFor(int direction) {
        List<PtrUIHandler> handlers = new ArrayList<>();
        for (PtrUIHandler handler : mUIHandlers) {
            if (handler == mHeaderView && direction != REFRESH || handler == mFooterView && direction != LOAD_MORE) {
                continue;
            }
            handlers.add(handler);
        }
        return handlers;
    }
}
