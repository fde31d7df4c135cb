/*
 * Supplies a FragmentPager with a fixed list of collection fragments and their titles, added in
 * order through add. getItem returns the stored fragment at a position, and getCount is the number
 * added. Fragments should be added before the adapter is attached to a pager.
 */
package com.melvodex.app.collection.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvodex.app.collection.ui.fragment.YDTCollectionContentFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectionTabAdapter extends FragmentPagerAdapter {

    private List<YDTCollectionContentFragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private int mScrollY;

    public CollectionTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void add(String title, YDTCollectionContentFragment fragment) {
        // Fragments and titles are appended together, so the same index in both lists refers to
        // the same tab.
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public YDTCollectionContentFragment getItem(int position) {
        // Returns the stored instance rather than creating a new one, so a position past the added
        // fragments throws.
        return mFragments.get(position);
    }

    public List<YDTCollectionContentFragment> getFragments() {
        return mFragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    public void setScrollY(int scrollY) {
        this.mScrollY = scrollY;
    }
}
