/*
 * Serves a fixed, prebuilt list of views to a ViewPager; pages are never created here, only
 * attached and detached.
 */
package com.melvodex.app.ui.choosephoto;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PreviewVpAdapter extends PagerAdapter {
    private List<View> mViews;

    public PreviewVpAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal failures are only printed so paging continues.
        try {
            container.removeView(mViews.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return mViews.get(position);
    }
}
