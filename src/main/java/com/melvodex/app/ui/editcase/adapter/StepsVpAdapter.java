/*
 * Pages through the given list of step fragments: position i is list entry i, and the count is the
 * size of the list.
 */
package com.melvodex.app.ui.editcase.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The steps of writing a case, one fragment per step, in order.
 */
public class StepsVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public StepsVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept as given. getCount reads its current size.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when it has no stored fragment for that
        // position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
