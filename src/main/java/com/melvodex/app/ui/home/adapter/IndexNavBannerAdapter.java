/*
 * Splits a flat list of navigation entries into pages of up to four entries and shows each page as
 * one inflated row inside a ViewPager. Pages are built from the grouped list `mData`, which the
 * constructor and `refresh` fill through `parserData`. The adapter also moves the pager forward on
 * its own: it posts itself as a Runnable on a main-thread Handler, and each run schedules the next
 * one. It also listens to the pager so that any page selection drops the pending post. The loop
 * starts only after `startLoop` or `autoScroll` is called.
 */
package com.melvodex.app.ui.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.module.index.model.IndexNav;
import com.melvodex.app.widget.ViewUtil;
import com.melvodex.statistic.bll.STSEventItemClickHelper;

import java.util.ArrayList;
import java.util.List;

public class IndexNavBannerAdapter extends PagerAdapter implements Runnable, ViewPager.OnPageChangeListener {


    /**
     * Page size, which must match the number of slot children in the index_nav_item layout, since
     * `getBannerView` reads that many children by index.
     */
    private static final int PAGE_MAX_COUNT = 4;
    private static final int DEFAULT_DELAY_MILLIS = 2000;

    /**
     * One inner list per pager page, each holding at most PAGE_MAX_COUNT entries in input order.
     */
    private List<List<IndexNav>> mData;
    private ViewPager mViewPager;
    private Handler mHandler;
    private int mDelayMillis = DEFAULT_DELAY_MILLIS;
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();

    public IndexNavBannerAdapter(ViewPager viewPager, List<IndexNav> data) {
        this.mData = parserData(data);
        this.mViewPager = viewPager;
        // The main looper makes every auto-advance run on the UI thread, where the ViewPager may
        // be touched.
        mHandler = new Handler(Looper.getMainLooper());
        mViewPager.addOnPageChangeListener(this);
    }


    /**
     * Starts a new page at every index that is a multiple of PAGE_MAX_COUNT; for example, 10
     * entries give pages of sizes 4, 4 and 2, and an empty list gives zero pages.
     */
    private List<List<IndexNav>> parserData(List<IndexNav> data) {
        List<List<IndexNav>> result = new ArrayList<>();
        List<IndexNav> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (i % PAGE_MAX_COUNT == 0) {
                list = new ArrayList<>();
                result.add(list);
            }
            list.add(data.get(i));

        }
        return result;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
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


    /**
     * Null input is ignored; otherwise the old groups are cleared and rebuilt, and because
     * `getItemPosition` returns POSITION_NONE every existing page view is recreated.
     */
    public void refresh(List<IndexNav> data) {
        if (data != null) {
            mData.clear();
            mData = parserData(data);
            notifyDataSetChanged();
        }
    }


    public void stopLoop() {
        mHandler.removeCallbacks(this);
    }

    /**
     * Removing before posting leaves at most one advance queued, even when this is called
     * repeatedly.
     */
    public void startLoop() {
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, mDelayMillis);
    }


    @Override
    public void run() {
        // Each post advances exactly one page, with animation, wrapping to the first page, then
        // queues the next advance after the page change has been dispatched.
        int tem = mViewPager.getCurrentItem() + 1;
        if (tem >= getCount()) {
            tem = 0;
        }
        // Posting the next advance only after this call keeps it safe from the removal in
        // `onPageSelected`, which the pager triggers for the new page.
        mViewPager.setCurrentItem(tem, true);
        mHandler.postDelayed(this, mDelayMillis);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 滚动视图停止自动轮播
        mHandler.removeCallbacks(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Unlike `startLoop`, this does not clear an advance that is already queued.
     */
    public void autoScroll() {
        mHandler.postDelayed(this, mDelayMillis);
    }

    private View getBannerView(final Context context, List<IndexNav> group) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.index_nav_item, null);

        // Unused slots are made INVISIBLE rather than GONE so they keep their space and the filled
        // slots stay in the same columns on a short last page.
        for (int i = 0; i < PAGE_MAX_COUNT; i++) {
            LinearLayout childView = (LinearLayout) root.getChildAt(i);
            if (group.size() > i) {
                childView.setVisibility(View.VISIBLE);
                IndexNav nav = group.get(i);
                SimpleDraweeView iconView = (SimpleDraweeView) childView.getChildAt(0);
                TextView titleView = (TextView) childView.getChildAt(1);
                FrescoUtil.loadNavTag(context, nav.getIcon(), iconView);
                titleView.setText(nav.getTitle());
                // The entry is stored on the view and read back from the tag when clicked.
                childView.setTag(nav);
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        IndexNav nav = (IndexNav) v.getTag();
                        UmengUtil.onEvent(context, "ydt_001_e001", "模块点击分布", nav.getTitle());
                        mSTSItemClick.beginRecordClickSTS("list_homepage_recommend",
                                nav.getData(), Integer.parseInt(nav.getType()), nav.getTitle(), null);
                        ViewUtil.onNavClick(context, nav);
                    }
                });
            } else {
                childView.setVisibility(View.INVISIBLE);
            }

        }
        return root;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes `notifyDataSetChanged` destroy and rebuild every page instead of
        // reusing stale views.
        return POSITION_NONE;
    }
}
