package com.melvodex.app.adapter.vp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.OnItemShownListener;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.entity.Banner;
import com.melvodex.app.view.loopviewpager.LoopViewPager;
import com.melvodex.app.widget.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages of the home feed. Built from banners, each page shows the banner's picture and
 * opens its target when tapped; the pager then turns on by itself every few seconds while looping
 * is started, and every banner that comes into view is reported to the shown listener. Built from
 * views, it only shows the given views.
 */
public class BannerAdapter extends PagerAdapter implements Runnable, ViewPager.OnPageChangeListener {

    private static final int LOOP_DELAY_MILLIS = 5000;

    private final ViewPager mViewPager;
    private List<Banner> mBanners;
    private List<View> mViews;
    private OnItemShownListener mOnItemShownListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLooping;

    public BannerAdapter(LoopViewPager viewPager, List<Banner> banners, OnItemShownListener listener) {
        mViewPager = viewPager;
        mBanners = banners == null ? new ArrayList<Banner>() : banners;
        mOnItemShownListener = listener;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
        }
    }

    public BannerAdapter(ViewPager viewPager, List<View> views) {
        mViewPager = viewPager;
        mViews = views == null ? new ArrayList<View>() : views;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
        }
    }

    /**
     * Replaces the page views; null leaves them as they are.
     */
    public void refresh(List<View> views) {
        if (views == null) {
            return;
        }
        mViews = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBanners != null ? mBanners.size() : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (mBanners != null) {
            view = createBannerView(container, mBanners.get(position));
        } else {
            view = mViews.get(position);
            // A looping pager can ask for the same page twice; the view moves to the new place.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        container.addView(view);
        return view;
    }

    /**
     * A new view per page, so a looping pager can show a banner at both of its places.
     */
    private View createBannerView(ViewGroup container, final Banner banner) {
        final Context context = container.getContext();
        SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(context)
                .inflate(R.layout.item_banner_vp, container, false);
        FrescoUtil.load(context, banner.getImage(), view, FrescoUtil.PlaceHolderType.Normal, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.onBannerClick(context, banner);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is made again after a refresh.
        return POSITION_NONE;
    }

    /**
     * Turns to the next page every few seconds until stopLoop. Calling it again restarts the
     * wait.
     */
    public void startLoop() {
        mLooping = true;
        mHandler.removeCallbacks(this);
        if (getCount() > 1) {
            mHandler.postDelayed(this, LOOP_DELAY_MILLIS);
        }
    }

    public void stopLoop() {
        mLooping = false;
        mHandler.removeCallbacks(this);
    }

    /**
     * Whether this adapter still fills its pager; an adapter replaced by a newer one stays
     * registered as a listener but must not act any more.
     */
    private boolean isShownInPager() {
        return mViewPager != null && mViewPager.getAdapter() == this;
    }

    @Override
    public void run() {
        if (!isShownInPager() || getCount() <= 1) {
            return;
        }
        // The looping pager goes from the last page on to the first.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
    }

    /**
     * Reports the banner now on screen to the shown listener, e.g. when the banner row comes back
     * into view.
     */
    public void notifyCurrentPage2Callback() {
        if (!isShownInPager()) {
            return;
        }
        notifyShown(mViewPager.getCurrentItem());
    }

    private void notifyShown(int position) {
        if (mOnItemShownListener != null && mBanners != null && position >= 0 && position < mBanners.size()) {
            mOnItemShownListener.onLastShownItemChange(mBanners.get(position), position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (!isShownInPager()) {
            return;
        }
        notifyShown(position);
        // A page turned by hand gets the full wait before the next automatic turn.
        if (mLooping) {
            startLoop();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (!isShownInPager()) {
            return;
        }
        // No automatic turn while the user holds the pager.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mHandler.removeCallbacks(this);
        } else if (state == ViewPager.SCROLL_STATE_IDLE && mLooping) {
            startLoop();
        }
    }
}
