/*
 * Pager adapter over a fragment list supplied by the caller, with one page per entry and no page
 * titles.
 */
package com.melvodex.app.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class SearchResultVPAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    private String[] mTitles;

    public SearchResultVPAdapter(FragmentManager fm,String[] titles, List<Fragment> mList) {
        super(fm);
        this.mFragmentManager = fm;
        this.mFragments = mList;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object ret = super.instantiateItem(container, position);
        // FragmentPagerAdapter may return an existing fragment for this position, such as one
        // restored by the FragmentManager. The list entry is replaced so that getItem refers to
        // the instance actually shown.
        mFragments.set(position, (Fragment) ret);
        return ret;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Always null, so the pager shows no titles even though titles are passed in.
        return null;
    }
}
