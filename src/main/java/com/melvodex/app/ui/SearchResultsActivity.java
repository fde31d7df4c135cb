/*
 * Shows the results of one query as five swipeable tab pages, one result fragment per tab, and
 * opens on the requested tab. onCreate builds the fragments and binds them through the adapter to
 * the pager and tab strip. searchPage then hands the stored query to the fragment of the opened
 * page, and again to each page selected later. The query lives in mQuery and is read by each
 * posted search. Each fragment in the list must implement ISearch, or the cast in searchPage
 * fails.
 */
package com.melvodex.app.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.SearchResultVPAdapter;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.ui.photose.ISearch;
import com.melvodex.app.ui.search.CaseResultFragment;
import com.melvodex.app.ui.search.MasterResultFragment;
import com.melvodex.app.ui.search.PhotoResultFragment;
import com.melvodex.app.ui.search.SharingResultFragment;
import com.melvodex.app.ui.search.WorthinessResultFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of one search, a tab per kind. Extras: "query" (the words) and "index" (the tab to open:
 * 0 photos, 1 cases, 2 goods, 3 articles, 4 users, as SearchFragment's category search numbers
 * them). A tab searches when it is first shown.
 */
public class SearchResultsActivity extends FrameActivity implements ViewPager.OnPageChangeListener {

    /**
     * The length of this array sets the number of tabs, the range allowed for the "index" extra
     * and the offscreen limit. Its order must match the order of the fragments added below.
     */
    private static final String[] TITLES = {"图片", "全屋记", "单品", "文章", "屋主"};

    TabLayout mTabLayout;
    ViewPager mViewPager;

    private SearchResultVPAdapter mAdapter;
    private String mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        mQuery = getIntent().getStringExtra("query");
        int index = getIntent().getIntExtra("index", 0);
        // An index outside the range falls back to the first tab. For example, 7 or -1 becomes 0.
        if (index < 0 || index >= TITLES.length) {
            index = 0;
        }
        // Only the title is guarded. A null mQuery is still passed to the search as it is.
        setAppTitle(mQuery == null ? "" : mQuery);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new PhotoResultFragment());
        fragments.add(new CaseResultFragment());
        fragments.add(new SharingResultFragment());
        fragments.add(new WorthinessResultFragment());
        fragments.add(new MasterResultFragment());
        mAdapter = new SearchResultVPAdapter(getSupportFragmentManager(), TITLES, fragments);
        // The limit counts pages on each side of the current one, so 5 covers all other 4 pages.
        // No page is torn down when the user switches tabs.
        mViewPager.setOffscreenPageLimit(TITLES.length);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles can only be set
        // after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        // The adapter gives no page titles, so the tabs are named here.
        for (int i = 0; i < TITLES.length; i++) {
            mTabLayout.getTabAt(i).setText(TITLES[i]);
        }
        mViewPager.addOnPageChangeListener(this);

        // If index is already 0, the pager is already on that page and no selection event arrives.
        // The explicit search below covers that case.
        mViewPager.setCurrentItem(index, false);
        searchPage(index);
    }

    /**
     * Posted so the page's view exists when it searches.
     */
    private void searchPage(final int position) {
        // The page number is captured as final for the posted runnable. The runnable runs after
        // the current main-thread work, such as layout.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                ((ISearch) mAdapter.getItem(position)).search(mQuery);
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        // A search runs on each selection, so coming back to a tab runs its search again.
        searchPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_results_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public void onReload() {
    }
}
