/*
 * Shows one image page per URL string in a ViewPager and turns the pages automatically. The
 * constructor registers the adapter as the pager's page-change listener. startLoop posts the
 * adapter itself as a Runnable on a main-thread Handler. Each run moves the pager one page
 * forward, and the resulting onPageSelected drops any pending tick and posts a fresh one, so the
 * loop continues until stopLoop removes the callback. A manual swipe also goes through
 * onPageSelected, which restarts the full delay.
 */
package com.melvodex.app.commodity.adapter;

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
import com.melvodex.app.common.util.FrescoUtil;

import java.util.List;

public class ItemBannerAdapter extends PagerAdapter implements Runnable,
        ViewPager.OnPageChangeListener {

    /**
     * Held by reference, not copied: refresh clears and refills this same list, so the caller's
     * list changes along with it.
     */
    private List<String> mData;

    private ViewPager mViewPager;

    private Handler mHandler;

    /**
     * Delay in milliseconds before each automatic page turn; it starts at 2000.
     */
    private int mDelayMillis = DEFAULT_DELAY_MILLIS;

    private static final int DEFAULT_DELAY_MILLIS = 2 * 1000;

    private int mCurrentIndex = 0;

    public ItemBannerAdapter(ViewPager viewPager, List<String> data) {
        mData = data;
        mViewPager = viewPager;
        // Bound to the main looper, so run, and with it setCurrentItem, executes on the UI thread
        // wherever the adapter is created.
        mHandler = new Handler(Looper.getMainLooper());
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, because instantiateItem returns the view it added to
        // the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getBannerView(container.getContext(), mData.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages,
        // so refresh shows new URLs even when the page count stays the same.
        return POSITION_NONE;
    }

    public void refresh(List<String> data) {
        // A null list is ignored and the old pages stay; an empty list clears every page.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void stopLoop() {
        mHandler.removeCallbacks(this);
    }

    public void startLoop() {
        // Removing first keeps at most one pending tick, so repeated startLoop calls do not speed
        // up the rotation.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, mDelayMillis);
    }

    @Override
    public void run() {
        // With three banners, index 2 goes to 0 and index 0 goes to 1; with no banners, page 0 is
        // requested.
        int index = mViewPager.getCurrentItem();
        // Advances one page with animation, wrapping to the first page after the last. The
        // resulting onPageSelected schedules the next tick.
        int next = index + 1 < getCount() ? index + 1 : 0;
        mViewPager.setCurrentItem(next, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        // Dropping the pending tick before posting a new one restarts the full delay after every
        // selection, whether manual or automatic.
        mHandler.removeCallbacks(this);
        autoScroll();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void autoScroll() {
        // Posts without first removing a pending tick; onPageSelected clears the queue before it
        // calls this.
        mHandler.postDelayed(this, mDelayMillis);
    }

    private View getBannerView(Context context, String url) {
        // The cast requires the inflated layout's root to be a SimpleDraweeView; FrescoUtil then
        // loads the URL into it.
        SimpleDraweeView view = (SimpleDraweeView) LayoutInflater.from(context).inflate(
                R.layout.item_banner_vp, null);
        FrescoUtil.load(context, url, view, FrescoUtil.PlaceHolderType.Normal, true);
        return view;
    }

}
