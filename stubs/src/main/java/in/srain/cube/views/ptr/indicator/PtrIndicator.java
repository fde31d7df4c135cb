// Stand-in for the load-more fork of ultra-ptr (in.srain.cube.views.ptr; the official 1.0.11 on Maven Central
// lacks this API): the pull distance in pixels, now and at the previous move.
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {
    private int mCurrentPos;
    private int mLastPos;
    private int mOffsetToRefresh;
    private boolean mUnderTouch;

    public void setCurrentPos(int current) {
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getLastPosY() {
        return mLastPos;
    }

    public void setOffsetToRefresh(int offset) {
        mOffsetToRefresh = offset;
    }

    public int getOffsetToRefresh() {
        return mOffsetToRefresh;
    }

    public void setUnderTouch(boolean underTouch) {
        mUnderTouch = underTouch;
    }

    public boolean isUnderTouch() {
        return mUnderTouch;
    }
}
