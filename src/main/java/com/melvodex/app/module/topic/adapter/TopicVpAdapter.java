/*
 * Builds one TopicListVpFragment per filter entry up front, and only the first is told to load as
 * soon as it is created. Page count and titles come straight from the same list. instantiateItem
 * stores whatever fragment the base class hands back, which can be one the FragmentManager
 * restored rather than one built here, so later getItem calls return the live instance.
 */
package com.melvodex.app.module.topic.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvodex.app.module.topic.fragment.TopicListVpFragment;
import com.melvodex.app.topics.entity.TopicsQueryType;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.util.ArrayList;
import java.util.List;

public class TopicVpAdapter extends FragmentPagerAdapter {

    private List<TopicListVpFragment> mFragments = new ArrayList<>();
    private List<CaseFilterEntity> mData;

    public TopicVpAdapter(FragmentManager fm, List<CaseFilterEntity> data, int listType, TopicsQueryType queryType) {
        super(fm);
        mData = data;
        for (int i = 0; i < data.size(); i++) {
            // Entry i's value becomes the fragment's tagname; i == 0 marks only the first page to
            // load on creation, while the others wait for loadData.
            mFragments.add(TopicListVpFragment.newInstance(mData.get(i).getValue(), i == 0,listType,queryType));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        // Replaces the constructor's fragment at this position with the instance actually
        // attached.
        mFragments.set(position,(TopicListVpFragment)object);
        return object;
    }

    @Override
    public TopicListVpFragment getItem(int position) {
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
