/*
 * Supplies a view pager with one list fragment per filter entry. Each page is titled with the
 * entry's title, and its fragment is given the entry's value as its tag name.
 */
package com.melvodex.app.module.subject.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvodex.app.module.subject.fragment.SpecialSubjectListInVpFragment;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.ArrayList;
import java.util.List;

public class SpecialSubjectVpAdapter extends FragmentPagerAdapter {

    private List<CaseFilterEntity> mData;

    private List<SpecialSubjectListInVpFragment> mFragments = new ArrayList<>();

    public SpecialSubjectVpAdapter(FragmentManager fm, List<CaseFilterEntity> data) {
        super(fm);
        this.mData = data;

        //初始化Fragment
        for (int i = 0; i < mData.size(); i++) {
            // Only the first page's fragment fetches as soon as its view exists; the others stay
            // empty until loadData is called on them.
            mFragments.add(SpecialSubjectListInVpFragment.newInstance(mData.get(i).getValue(), i == 0));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SpecialSubjectListInVpFragment fragment = (SpecialSubjectListInVpFragment) super.instantiateItem(container, position);
        // The FragmentManager may return a fragment it already holds, such as one restored after
        // recreation. The list entry is replaced so that getItem then returns the instance that is
        // actually attached, not the one built in the constructor.
        mFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public SpecialSubjectListInVpFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getTitle();
    }
}
