/*
 * Pages through one WorthinessListInVpFragment per filter entry. The constructor builds every
 * fragment up front from the entry's value, with only the first flagged true.
 * FragmentPagerAdapter.instantiateItem reuses a fragment the FragmentManager already holds under
 * its tag, which after recreation is a restored instance. Storing the result keeps getItem
 * returning the live one. The page count and titles come straight from the data list.
 */
package com.melvodex.app.worthiness.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvodex.app.worthiness.ui.fragment.WorthinessListInVpFragment;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:按筛选条目分页的 WorthinessListInVpFragment 的adapter
 */

public class GuideVpAdapter extends FragmentPagerAdapter {
    private List<CaseFilterEntity> mData;//这里保存着需要显示的筛选条目
    private List<WorthinessListInVpFragment> mFragments;


    public GuideVpAdapter(FragmentManager fm, List<CaseFilterEntity> data, String from) {
        super(fm);
        mFragments = new ArrayList<WorthinessListInVpFragment>();
        mData = data;
        // mFragments is sized from mData only here. getItem indexes it by position, so the data
        // list must not grow after construction.
        for (int i = 0; i < mData.size(); i++) {
            //把各个条目的fragment先创建出来
            mFragments.add(WorthinessListInVpFragment.newInstance(mData.get(i).getValue(), i == 0));
        }

    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        // Replaces the constructor-built fragment with the one actually attached, so later getItem
        // calls reach the fragment on screen.
        mFragments.set(position, (WorthinessListInVpFragment) object);
        return object;
    }


    @Override
    public WorthinessListInVpFragment getItem(int position) {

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

    public List<CaseFilterEntity> getData() {
        return mData;
    }
}
