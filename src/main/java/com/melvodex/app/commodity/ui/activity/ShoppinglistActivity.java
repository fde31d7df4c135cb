/*
 * Shows a two-tab shopping list screen whose pages come from a pager adapter and whose tabs come
 * from the pager. onCreate reads the same intent extras as the single-fragment variant, styles the
 * tab strip, and picks the first tab's title from the origin code. getFragments then builds the
 * pages in the same order as the titles. A ShoppingListFragment, which gets the "sharing" list
 * only when the origin is 0, comes first, followed by a RelateSharingListFragment. Each resume
 * logs an analytics event.
 */
package com.melvodex.app.commodity.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.UserPublishVPAdapter;
import com.melvodex.app.commodity.ui.fragment.RelateSharingListFragment;
import com.melvodex.app.commodity.ui.fragment.ShoppingListFragment;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.UmengUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供购物单相关
 */
public class ShoppinglistActivity extends FrameActivity {

    /**
     * Filled in by the generated view binding before onCreate uses it, so it must not be used
     * before the layout is bound.
     */
    @BindView(R.id.tab_shoppinglist)
    TabLayout mTabLayout;
    @BindView(R.id.vp_shoppinglist)
    ViewPager mViewPager;

    private String mId;
    private int mWhereFrom = 0;
    private int mWhereFrom2 = -1;
    private String mArticleTitle;
    private boolean mIsCase;

    private UserPublishVPAdapter mAdapter;

    @Override
    public void onReload() {

    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved
    }

    @Override
    public int getLayoutResId() {
        return R.layout.shopping_list_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle(R.string.shoppinglist);
        mId = getIntent().getStringExtra("id");
        // Missing extras fall back to true for the case flag, 0 and -1 for the origin codes, and
        // "" for the title.
        mIsCase = getIntent().getBooleanExtra("iscase", true);
        mWhereFrom = getIntent().getIntExtra("wherefrom", 0);
        mWhereFrom2 = getIntent().getIntExtra("wherefrom2", -1);
        mArticleTitle = getIntent().getStringExtra("article_title");
        if (TextUtils.isEmpty(mArticleTitle)) {
            mArticleTitle = "";
        }

        // Unselected tabs get the first colour and the selected tab the second; the indicator
        // below uses a third, separate colour.
        mTabLayout.setTabTextColors(Color.parseColor("#505050"), Color.parseColor("#ffa016"));
        // The height is given in pixels, so the indicator is 4 px on every screen density.
        mTabLayout.setSelectedTabIndicatorHeight(4);
        // Fixed mode splits the width evenly between the two tabs instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f8b434"));

        String[] titles;
        // Index 0 of the titles labels the first fragment from getFragments, so both branches must
        // keep the same order. Origin 0 titles the first tab as shared in a picture, and any other
        // value titles it as shared in an article.
        if (mWhereFrom == 0) {
            titles = new String[]{getString(R.string.sharing_in_picture), getString(R.string.sharing_relate)};
        } else {
            titles = new String[]{getString(R.string.sharing_in_article), getString(R.string.sharing_relate)};
        }

        // The adapter gets the fragments and titles as two parallel arrays; a length mismatch
        // would leave a page without a title or the reverse.
        mAdapter = new UserPublishVPAdapter(getSupportFragmentManager(),
                getFragments(), titles);
        mViewPager.setAdapter(mAdapter);

        // Tabs are created from the adapter's page titles, so this must run after the adapter is
        // set.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Each call reads the intent again and returns new fragment instances, so it is meant to be
     * called once, while the adapter is built.
     */
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        if (mWhereFrom == 0) {
            List sharingList = (List) getIntent().getSerializableExtra("sharing");
            if (sharingList != null) {
                list.add(ShoppingListFragment.newInstance(mId, mWhereFrom, mWhereFrom2, mIsCase, sharingList, mArticleTitle));
            } else {
                list.add(ShoppingListFragment.newInstance(mId, mWhereFrom, mWhereFrom2, mIsCase, new ArrayList<>(), mArticleTitle));
            }
        } else {
            list.add(ShoppingListFragment.newInstance(mId, mWhereFrom, mWhereFrom2, mIsCase, new ArrayList<>(), mArticleTitle));
        }
        // The related page gets no case flag and no sharing list, only the id, the origin codes
        // and the title.
        list.add(RelateSharingListFragment.newInstance(mId, mWhereFrom, mWhereFrom2, mArticleTitle));
        return list;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from another screen logs the event again.
        UmengUtil.onEvent(this, "ydt_010_e001", "列表页展示情况", "购物单列表页");
    }

}
