package com.melvodex.app.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main screen, one per bottom tab, in the order MainActivity gives them: home,
 * photos, decorating and mine.
 */
public class MainVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public MainVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
