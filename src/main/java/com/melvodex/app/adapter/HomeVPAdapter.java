/*
 * Supplies a ViewPager's pages and titles from two parallel lists, fragment i with title i. The
 * page count comes from the fragment list only, so the title list needs at least as many entries.
 */
package com.melvodex.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomeVPAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmets;
    private List<String> mTitles;

    public HomeVPAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragmets = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmets.get(position);
    }

    @Override
    public int getCount() {
        return mFragmets.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
