package com.melvodex.app.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvodex.app.entity.CommunityTag;
import com.melvodex.app.ui.community.CommunityListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One forum list page per community tag, titled with the tag's name. getItem returns the page
 * shown in the pager, so the screen can ask it to load when it is selected.
 */
public class CommunityVPAdapter extends FragmentPagerAdapter {
    private List<CommunityTag> mTags;
    private List<Fragment> mFragments = new ArrayList<>();

    public CommunityVPAdapter(FragmentManager fm, List<CommunityTag> tags) {
        super(fm);
        mTags = tags;
        for (int i = 0; i < tags.size(); i++) {
            // Only the first page asks for its list as soon as it is shown; the others wait until
            // they are selected.
            mFragments.add(CommunityListFragment.newInstance(i == 0, tags.get(i)));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page restored by the FragmentManager replaces the one made here.
        Object fragment = super.instantiateItem(container, position);
        mFragments.set(position, (Fragment) fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTags.get(position).getName();
    }
}
