/*
 * Sets up a two-page ViewPager of a user's comments under a fixed TabLayout, with both fragments
 * built from the "id" and "isme" extras. The toolbar's back icon closes the screen.
 */
package com.melvodex.app.ui.usercenter.usercomment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.BindView;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.UserPublishVPAdapter;
import com.melvodex.app.common.util.StyleUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's comments ("id"; "isme" for the current user, who may delete them), in two tabs: on
 * cases and on worthiness posts.
 */
public class UserCommentActivity extends FrameActivity {

    @BindView(R.id.tab_user_comment)
    TabLayout mTabLayout;
    @BindView(R.id.vp_user_comment)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle("评论");
        String userId = getIntent().getStringExtra("id");
        // Without the extra, isMe is false.
        boolean isMe = getIntent().getBooleanExtra("isme", false);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(UserCommentCaseFragment.createInstance(userId, isMe));
        fragments.add(UserCommentWorthinessFragment.createInstance(userId, true, isMe));
        // Titles follow the order of the fragments: index 0 is the case tab and 1 the worthiness
        // tab.
        String[] titles = new String[]{"案例", "值得"};

        mTabLayout.setTabTextColors(Color.parseColor("#505050"), Color.parseColor("#ffa016"));
        mTabLayout.setSelectedTabIndicatorHeight(4);
        // MODE_FIXED divides the width between the two tabs instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f8b434"));
        mViewPager.setAdapter(new UserPublishVPAdapter(getSupportFragmentManager(), fragments, titles));
        // Tab titles come from the adapter set just before this call.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the navigation icon given by getNavigationIcon; it closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_comment_activity;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onReload() {
    }
}
