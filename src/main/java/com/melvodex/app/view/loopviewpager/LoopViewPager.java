package com.melvodex.app.view.loopviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager whose pages go round: after the last page comes the first again, and before the
 * first the last. The given adapter is wrapped with one extra page at each end (a copy of the
 * page at the other end); when the pager comes to rest on an extra page it jumps, without
 * animation, to the real page it copies. Outside this class everything is in real positions:
 * getAdapter returns the given adapter, getCurrentItem and setCurrentItem and the page change
 * listeners use its positions.
 */
public class LoopViewPager extends ViewPager {

    private LoopPagerAdapterWrapper mWrapper;
    private boolean mBoundaryCaching;
    private final Map<OnPageChangeListener, OnPageChangeListener> mListeners = new HashMap<>();
    private OnPageChangeListener mSetListener;

    /** Jumps from an extra page to the real one once the pager is at rest on it. */
    private final OnPageChangeListener mBoundaryListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mWrapper != null && positionOffset == 0 && isBoundary(position)) {
                LoopViewPager.super.setCurrentItem(mWrapper.toInnerPosition(mWrapper.toRealPosition(position)), false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            int position = LoopViewPager.super.getCurrentItem();
            if (mWrapper != null && state == SCROLL_STATE_IDLE && isBoundary(position)) {
                LoopViewPager.super.setCurrentItem(mWrapper.toInnerPosition(mWrapper.toRealPosition(position)), false);
            }
        }
    };

    public LoopViewPager(Context context) {
        super(context);
        super.addOnPageChangeListener(mBoundaryListener);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(mBoundaryListener);
    }

    private boolean isBoundary(int innerPosition) {
        return mWrapper.isLooping() && (innerPosition == 0 || innerPosition == mWrapper.getCount() - 1);
    }

    /**
     * With caching on, the first and last real pages are kept when the pager passes the ends
     * instead of being destroyed and built again, which avoids a flash at the jump.
     */
    public void setBoundaryCaching(boolean flag) {
        mBoundaryCaching = flag;
        if (mWrapper != null) {
            mWrapper.setBoundaryCaching(flag);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (mWrapper != null) {
            mWrapper.release();
        }
        mWrapper = adapter == null ? null : new LoopPagerAdapterWrapper(adapter);
        if (mWrapper != null) {
            mWrapper.setBoundaryCaching(mBoundaryCaching);
        }
        super.setAdapter(mWrapper);
        if (mWrapper != null) {
            super.setCurrentItem(mWrapper.toInnerPosition(0), false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return mWrapper == null ? null : mWrapper.getRealAdapter();
    }

    @Override
    public int getCurrentItem() {
        return mWrapper == null ? 0 : mWrapper.toRealPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mWrapper == null) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }
        int realCount = mWrapper.getRealCount();
        if (realCount == 0) {
            return;
        }
        int current = super.getCurrentItem();
        int realCurrent = mWrapper.toRealPosition(current);
        // Going from the last page to the first (or the reverse) moves on to the extra page, so
        // the slide keeps its direction; it then lands on the real page.
        if (mWrapper.isLooping() && item == realCount && realCurrent == realCount - 1) {
            super.setCurrentItem(current + 1, smoothScroll);
            return;
        }
        if (mWrapper.isLooping() && item == -1 && realCurrent == 0) {
            super.setCurrentItem(current - 1, smoothScroll);
            return;
        }
        int real = ((item % realCount) + realCount) % realCount;
        super.setCurrentItem(mWrapper.toInnerPosition(real), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener wrapped = new RealPositionListener(listener);
        mListeners.put(listener, wrapped);
        super.addOnPageChangeListener(wrapped);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener wrapped = mListeners.remove(listener);
        super.removeOnPageChangeListener(wrapped != null ? wrapped : listener);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (mSetListener != null) {
            removeOnPageChangeListener(mSetListener);
        }
        mSetListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }

    /**
     * Forwards page changes with real positions; the jump between an extra page and its real
     * page is not reported as a new selection.
     */
    private class RealPositionListener implements OnPageChangeListener {
        private final OnPageChangeListener mListener;
        private int mLastRealSelected = -1;

        RealPositionListener(OnPageChangeListener listener) {
            mListener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mWrapper == null) {
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                return;
            }
            mListener.onPageScrolled(mWrapper.toRealPosition(position), positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            int real = mWrapper == null ? position : mWrapper.toRealPosition(position);
            if (real != mLastRealSelected) {
                mLastRealSelected = real;
                mListener.onPageSelected(real);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * The real adapter with an extra page at each end once it has two pages or more: inner
     * position 0 shows the last real page, inner position count + 1 the first.
     */
    private static class LoopPagerAdapterWrapper extends PagerAdapter {
        private final PagerAdapter mAdapter;
        private boolean mBoundaryCaching;
        private final SparseArray<Object> mToDestroy = new SparseArray<>();
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                mToDestroy.clear();
                notifyDataSetChanged();
            }
        };

        LoopPagerAdapterWrapper(PagerAdapter adapter) {
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterDataSetObserver(mObserver);
        }

        void setBoundaryCaching(boolean flag) {
            mBoundaryCaching = flag;
        }

        PagerAdapter getRealAdapter() {
            return mAdapter;
        }

        int getRealCount() {
            return mAdapter.getCount();
        }

        boolean isLooping() {
            return getRealCount() > 1;
        }

        int toRealPosition(int innerPosition) {
            int realCount = getRealCount();
            if (!isLooping()) {
                return innerPosition;
            }
            int real = (innerPosition - 1) % realCount;
            return real < 0 ? real + realCount : real;
        }

        int toInnerPosition(int realPosition) {
            return isLooping() ? realPosition + 1 : realPosition;
        }

        private boolean isCachedPosition(int innerPosition) {
            return mBoundaryCaching && isLooping() && (innerPosition == 1 || innerPosition == getRealCount());
        }

        @Override
        public int getCount() {
            return isLooping() ? getRealCount() + 2 : getRealCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (isCachedPosition(position)) {
                Object cached = mToDestroy.get(position);
                if (cached != null) {
                    mToDestroy.remove(position);
                    return cached;
                }
            }
            return mAdapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (isCachedPosition(position)) {
                mToDestroy.put(position, object);
            } else {
                mAdapter.destroyItem(container, toRealPosition(position), object);
            }
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mAdapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return mAdapter.getItemPosition(object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mAdapter.setPrimaryItem(container, toRealPosition(position), object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mAdapter.getPageTitle(toRealPosition(position));
        }
    }
}
