/*
 * Feeds a view pager one list fragment per filter entry, using each entry's title as the tab title
 * and its value as the fragment's tag. All fragments are built up front, and only the first is
 * told to load on creation. The list that getItem reads is refreshed with whatever fragment the
 * pager actually attaches.
 */
package com.melvodex.app.module.ydtcollect.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvodex.app.module.ydtcollect.fragment.YdtCollectListVpFragment;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.ArrayList;
import java.util.List;

public class YdtCollectVpAdapter extends FragmentPagerAdapter {

    private List<CaseFilterEntity> mData;
    private List<YdtCollectListVpFragment> mFragments = new ArrayList<>();

    public YdtCollectVpAdapter(FragmentManager fm, List<CaseFilterEntity> data) {
        super(fm);
        mData = data;
        int len = mData.size();
        for (int i = 0; i < len; i++) {
            // The second argument is true only for index 0, so the other tabs wait until something
            // calls their loadData.
            mFragments.add(YdtCollectListVpFragment.newInstance(mData.get(i).getValue(), i == 0));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter reuses a fragment the manager already holds under this position's tag.
        // Storing that instance keeps getItem pointing at the attached fragment rather than the
        // one built in the constructor.
        Object obj = super.instantiateItem(container, position);
        mFragments.set(position, (YdtCollectListVpFragment) obj);
        return obj;
    }

    @Override
    public YdtCollectListVpFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from mData, and the constructor sized mFragments from it.
        return mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getTitle();
    }
}
