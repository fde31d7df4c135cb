/*
 * Pager adapter for the personal message tabs. Pages come from a fragment list, while the page
 * count and titles come from a title array. getTabView builds a custom tab view holding a title
 * and a read-state dot, using the inflater that only the constructor taking a Context sets.
 */
package com.melvodex.app.adapter.vp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvodex.app.R;

import java.util.List;

/**
 * 个人消息页面适配器
 */
public class UserMessageVPAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmets;
    private String[] mTitle;
    private LayoutInflater mInflater;
    
    public UserMessageVPAdapter(FragmentManager fm){
        super(fm);
    }
    
    public UserMessageVPAdapter(FragmentManager fm,List<Fragment> fragments,String[] title){
        super(fm);
        this.mTitle = title;
        this.mFragmets = fragments;
    }
    
    public  UserMessageVPAdapter(FragmentManager fm,Context context,List<Fragment> fragments,String[] title){
        super(fm);
        this.mTitle = title;
        this.mFragmets = fragments;
        mInflater = LayoutInflater.from(context);
    }
    
    @Override
    public Fragment getItem(int position) {
        return mFragmets.get(position);
    }
    @Override
    public int getCount() {
        // The count follows the titles rather than the fragments, so the title array must not be
        // longer than the fragment list.
        return mTitle.length;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }
    

    public void clear(){
    	// With an empty title array the count drops to zero and the pager shows no pages, while
    	// the fragment list is left as it was.
    	mTitle = new String[0];
    	notifyDataSetChanged();
    }

	public View getTabView(int position, boolean showRedDot) {
		View view = mInflater.inflate(R.layout.user_msg_tab_view, null);
		TextView text = (TextView) view.findViewById(R.id.tv_title);
		text.setText(mTitle[position]);
		// With GONE the dot takes no space when showRedDot is false.
		view.findViewById(R.id.iv_readstate).setVisibility(
				showRedDot ? View.VISIBLE : View.GONE);
		return view;
	}
}
