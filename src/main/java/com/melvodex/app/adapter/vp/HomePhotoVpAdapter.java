package com.melvodex.app.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvodex.app.entity.HomeTag;
import com.melvodex.app.ui.AppScrollListener;
import com.melvodex.app.ui.photose.PhotoseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One photo list page per home tag, titled with the tag. The pages report their scrolling to the
 * given listener. getItem returns the page shown in the pager, so the home screen can reach each
 * page's list.
 */
public class HomePhotoVpAdapter extends FragmentPagerAdapter {
    private List<HomeTag> mTags;
    private List<Fragment> mFragments = new ArrayList<>();

    public HomePhotoVpAdapter(FragmentManager fm, List<HomeTag> tags, AppScrollListener listener) {
        super(fm);
        mTags = tags;
        for (int i = 0; i < tags.size(); i++) {
            // The first page loads at once; the others when they are first shown.
            mFragments.add(PhotoseFragment.newInstance(tags.get(i), i == 0).setPhotoScrollListener(listener));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        mFragments.set(position, (Fragment) fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTags.get(position).getTitle();
    }
}
