package com.melvodex.app.adapter.vp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvodex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pages with a title each, for screens with a tab row over a pager (home, favourites,
 * history, shopping lists, picture choice).
 */
public class UserPublishVPAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] mTitles;
    private LayoutInflater mInflater;

    public UserPublishVPAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    /**
     * With a context the adapter can also build the tab views (getTabView).
     */
    public UserPublishVPAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] titles) {
        this(fm, fragments, titles);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return mFragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }

    /**
     * Drops every page, e.g. when the user logs out; the caller's fragment list is left as it is.
     */
    public void clear() {
        mFragments = new ArrayList<>();
        mTitles = new String[0];
        notifyDataSetChanged();
    }

    /**
     * Tab view showing the page's title. Needs the constructor that takes a context.
     */
    public View getTabView(int position) {
        TextView view = (TextView) mInflater.inflate(R.layout.userfav_tab_layout, null);
        view.setText(getPageTitle(position));
        return view;
    }
}
