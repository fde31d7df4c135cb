/*
 * Builds one page per sharing tag for a tabbed view pager. A tag whose value is "0" gets a
 * SharingRecommendFragment, and any other tag gets a SharingFragment for that tag; every page gets
 * the same go-up listener. Page i takes its title from mTags at i, so the tag and fragment lists
 * must keep the same length and order.
 */
package com.melvodex.app.adapter.vp;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melvodex.app.entity.SharingTag;
import com.melvodex.app.common.listener.ShowGoUpListener;
import com.melvodex.app.ui.home.SharingFragment;
import com.melvodex.app.ui.home.SharingRecommendFragment;

import java.util.ArrayList;
import java.util.List;

public class SharingIndexVpAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;
    private List<SharingTag> mTags;

    public SharingIndexVpAdapter(FragmentManager fm, @NonNull List<SharingTag> data,
                                 ShowGoUpListener listener) {
        super(fm);
        mTags = data;
        mFragments = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SharingTag tag = data.get(i);
            if ("0".equals(tag.getValue())) {
                SharingRecommendFragment f = SharingRecommendFragment.newInstance(true);

                f.setShowGoUpListener(listener);
                mFragments.add(f);
            } else {
                // The flag is true only when this tag is the first tab.
                SharingFragment f = SharingFragment.newInstance(tag, i==0);
                f.setShowGoUpListener(listener);
                mFragments.add(f);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Counts fragments, not tags; the two sizes match because the constructor adds exactly one
        // fragment per tag.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTags.get(position).getName();
    }
}
