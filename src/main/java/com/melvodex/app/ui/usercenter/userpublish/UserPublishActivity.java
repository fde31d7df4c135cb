/*
 * Builds three pages for one user (pictures, articles and goods), each told whether to list
 * published or favourite content, and shows them in a ViewPager under an AppTabLayout. The
 * "ispublish" extra picks both the screen title and what every page lists. The adapter also
 * supplies a custom view for each tab, which is attached once the tabs exist.
 */
package com.melvodex.app.ui.usercenter.userpublish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import butterknife.BindView;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.UserPublishVPAdapter;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.ui.usercenter.UserArticlesFragment;
import com.melvodex.app.widget.tablayout.AppTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's favourites ("ispublish" false) or published content, in three tabs: pictures, articles
 * and goods. Extras: "id" (the user), "isme", "ispublish".
 */
public class UserPublishActivity extends FrameActivity {

    @BindView(R.id.tab_user_publish)
    AppTabLayout mTabLayout;
    @BindView(R.id.vp_user_publish)
    ViewPager mViewPager;

    private UserPublishVPAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        String userId = getIntent().getStringExtra("id");
        boolean isMe = getIntent().getBooleanExtra("isme", false);
        // Without the extra, the screen shows published content.
        boolean isPublish = getIntent().getBooleanExtra("ispublish", true);
        setAppTitle(isPublish ? "发布" : "收藏");

        mTabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.tab_font_color_normal), ContextCompat.getColor(this, R.color.tab_font_color_selected));
        mTabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_height));
        mTabLayout.setSelectedTabIndicatorWidth(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_width));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tab_indicator_color));
        // A limit of 2 with three pages keeps all three pages created and alive, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);

        // The order matches the titles of R.array.userfav: pictures, articles, goods. Published
        // pictures are the user's own (type 1), favourites are type 0.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(UserFavPhotoFragment.newInstance(userId, isMe, isPublish ? 1 : 0));
        // The article page takes the flag inverted: it is true when favourites are shown.
        fragments.add(UserArticlesFragment.newInstance(userId, !isPublish, isMe, 0));
        fragments.add(UserGoodsFragment.createInstance(userId, isPublish, isMe));

        mAdapter = new UserPublishVPAdapter(getSupportFragmentManager(), this, fragments,
                getResources().getStringArray(R.array.userfav));
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after setupWithViewPager, which creates the tabs it walks; the count is read once,
        // so three titles give indexes 0 to 2.
        for (int i = 0, count = mTabLayout.getTabCount(); i < count; i++) {
            mTabLayout.getTabAt(i).setCustomView(mAdapter.getTabView(i));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back icon closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_publish_activity;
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
