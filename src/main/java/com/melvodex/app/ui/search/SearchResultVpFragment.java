/*
 * Hosts the search results as a tabbed ViewPager of seven result pages and keeps them all in step
 * with one search key. The key arrives through newInstance's arguments and is read in onCreate. It
 * later changes through upateKey, which pushes it to every page and runs a search on the visible
 * one; selecting a page also runs that page's search. Pages are built in init after the views are
 * bound, and the collection listener is handed to each page there, so setResultCollectionListener
 * must be called before the view is created. While the fragment is resumed, a SearchViewMoreEvent
 * on the EventBus jumps straight to the page at its index.
 */
package com.melvodex.app.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.SearchResultVPAdapter;
import com.melvodex.app.common.event.SearchViewMoreEvent;
import com.melvodex.app.search.SearchResultCollectionHandleListener;
import com.melvodex.app.ui.photose.ISearch;
import com.melvodex.app.widget.tablayout.AppTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索results fragment
 */
@Instrumented
public class SearchResultVpFragment extends Fragment implements ViewPager.OnPageChangeListener {

    /**
     * Both views are filled by ButterKnife.bind in onCreateView and stay null until then, so init
     * and upateKey must not run earlier.
     */
    @BindView(R.id.vp_search_result)
    ViewPager mViewPager;

    @BindView(R.id.tablayout)
    AppTabLayout mTabLayout;

    private SearchResultVPAdapter mAdapter;

    /**
     * Current search key, set from the "key" argument in onCreate and replaced by upateKey; it is
     * the key each page searches with.
     */
    private String mkey;

    /**
     * Handed to every page in getFragments, so a listener set after init has run does not reach
     * the pages already built.
     */
    private SearchResultCollectionHandleListener mResultCollectionListener;

    /**
     * Stores the new key, then walks every adapter page: each page gets updateKey, and only the
     * page at the pager's current index also runs search. For example, with index 2 showing, pages
     * 0 to 6 get the key and only page 2 queries. mAdapter is created in init, so this needs the
     * view to exist first.
     */
    public void upateKey(String key) {
        this.mkey = key;

        //已经加载过的fragment直接派发更新事件
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // The cast requires every page in the adapter to implement ISearch.
            ISearch iSearch = (ISearch) mAdapter.getItem(i);
            iSearch.updateKey(mkey);

            if (i == mViewPager.getCurrentItem()) {
                //当前页面执行查询方法
                iSearch.search(mkey);
            }
        }
    }

    private void init() {
        String[] titles = getResources().getStringArray(R.array.search_result_tab);
        // An offscreen limit equal to the tab count keeps every page alive while swiping, so no
        // page is torn down and rebuilt between selections.
        mViewPager.setOffscreenPageLimit(titles.length);
        // The titles array and the page list are matched by index, so their order must agree.
        mAdapter = new SearchResultVPAdapter(getChildFragmentManager(), titles, getFragments());
        mViewPager.setAdapter(mAdapter);
        // Registers onPageSelected, which runs the search of each page the user moves to.
        mViewPager.addOnPageChangeListener(this);

        //初始化Tab
        int normalColor = ContextCompat.getColor(getContext(), R.color.tab_font_color_normal);
        int selectedColor = ContextCompat.getColor(getContext(), R.color.tab_font_color_selected);
        mTabLayout.setTabTextColors(normalColor, selectedColor);
        mTabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_height));
        mTabLayout.setSelectedTabIndicatorWidth(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_width));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.tab_indicator_color));
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager creates one tab per adapter page, so it must run before the loop
        // below fetches tabs by index.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < titles.length; i++) {
            // The loop walks the titles array, so there must be no more titles than tabs.
            mTabLayout.getTabAt(i).setCustomView(getTabView(i, titles[i]));
        }
    }

    public void setResultCollectionListener(SearchResultCollectionHandleListener collectionListener) {
        mResultCollectionListener = collectionListener;
    }

    /**
     * Builds the seven pages in tab order, with the collection page at 0 and the shop page at 6;
     * the titles array and SearchViewMoreEvent.index both follow this order. Only the collection
     * page receives the key at creation; the other pages get it later through updateKey or search.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        SearchResultCollectionFragment collectionFragment = SearchResultCollectionFragment.newInstance(mkey);
        collectionFragment.setSearchResultCollectionHandleListener(mResultCollectionListener);
        fragments.add(collectionFragment);
        PhotoResultFragment photoResultFragment = new PhotoResultFragment();
        photoResultFragment.setSearchResultCollectionHandleListener(mResultCollectionListener);
        fragments.add(photoResultFragment);
        CaseResultFragment caseResultFragment = new CaseResultFragment();
        caseResultFragment.setSearchResultCollectionHandleListener(mResultCollectionListener);
        fragments.add(caseResultFragment);
        WorthinessResultFragment worthinessResultFragment = new WorthinessResultFragment();
        worthinessResultFragment.setSearchResultCollectionHandleListener(mResultCollectionListener);
        fragments.add(worthinessResultFragment);
        MasterResultFragment masterResultFragment = new MasterResultFragment();
        masterResultFragment.setSearchResultCollectionHandleListener(mResultCollectionListener);
        fragments.add(masterResultFragment);
        SharingResultFragment sharingResultFragment = new SharingResultFragment();
        sharingResultFragment.setSearchResultCollectionHandleListener(mResultCollectionListener);
        fragments.add(sharingResultFragment);
        ShopResultFragment shopResultFragment = new ShopResultFragment();
        shopResultFragment.setSearchResultCollectionHandleListener(mResultCollectionListener);
        fragments.add(shopResultFragment);
        return fragments;
    }

    private View getTabView(final int position, String title) {
        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.userfav_tab_layout, null);
        tv.setText(title);
        // Clicking the custom view moves the pager to this tab's position, which is captured as
        // final for the listener.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the VdsAgent tracker before switching pages.
                VdsAgent.onClick(this, v);
                mViewPager.setCurrentItem(position);
            }
        });
        return tv;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here because it needs the views bound in onCreateView and a live context.
        init();
    }

    /**
     * Empty body: nothing is written to outState, and the superclass implementation is not called.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.search_result_vp_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Stores the key under "key" so that onCreate can read it back, including when the system
     * recreates the fragment from its arguments.
     */
    public static SearchResultVpFragment newInstance(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        SearchResultVpFragment fragment = new SearchResultVpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are set only by newInstance, so a fragment built with the bare constructor has
        // no bundle here.
        mkey = bundle.getString("key");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs the newly selected page's search on a later pass of the pager's message queue rather
     * than inside the page-change callback.
     */
    @Override
    public void onPageSelected(final int position) {
        // 选中页面后用当前关键词执行搜索
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                ISearch iSearch = (ISearch) mAdapter.getItem(position);
                iSearch.search(mkey);
            }
        });

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeeMoreClick(SearchViewMoreEvent event) {
        // Moves to the page whose index the event carries, without the slide animation; the index
        // follows the page order from getFragments.
        mViewPager.setCurrentItem(event.index, false);
    }

    @Override
    public void onResume() {
        // VdsAgent tracking hooks wrap this and the lifecycle calls below.
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // The subscription exists only between onResume and onPause, so a see-more event posted
        // while this fragment is paused is not handled.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
