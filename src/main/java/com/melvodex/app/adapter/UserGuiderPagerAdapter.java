/*
 * Shows a fixed list of views as pager pages. Each page object is the view itself, added to the
 * container when the pager asks for the page and removed when the pager destroys it.
 */
package com.melvodex.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the first-run guide; the page views are made by the guide screen.
 */
public class UserGuiderPagerAdapter extends PagerAdapter {
    private List<View> mViews;

    public UserGuiderPagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks instantiateItem for one.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
