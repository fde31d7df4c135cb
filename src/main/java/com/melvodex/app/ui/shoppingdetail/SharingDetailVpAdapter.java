/*
 * Pages of a ViewPager backed by a fixed list of fragments, with each page titled from a parallel
 * list of strings.
 */
package com.melvodex.app.ui.shoppingdetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvodex.app.commodity.ui.fragment.BaseDetailSharingFragment;

import java.util.List;

/**
 * Tabs of the goods detail's photo panel (e.g. the users' photos), each with its title.
 */
public class SharingDetailVpAdapter extends FragmentPagerAdapter {
    private List<BaseDetailSharingFragment> mFragments;
    private List<String> mTitles;

    public SharingDetailVpAdapter(FragmentManager fm, List<BaseDetailSharingFragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance. FragmentPagerAdapter asks only when it holds no
        // fragment for that page yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragments alone, so titles needs at least as many entries or
        // getPageTitle throws.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
