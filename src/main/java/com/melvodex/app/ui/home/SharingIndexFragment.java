/*
 * Shows a scrollable tab strip over a ViewPager, with one page per sharing tag. doLoadData takes
 * the tag list from the ACache entry "sharingtags" when it is present and not an error; otherwise
 * it calls request, whose weakly held callback drives the state view and, on success, caches the
 * response and builds the pager. Selecting a page restyles the tabs and logs an analytics event,
 * and when scrolling settles the current page is told whether to load. Go-up requests are passed
 * down to the current page, and go-up button visibility is passed up to the host activity.
 */
package com.melvodex.app.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.melvodex.app.MainActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.SharingIndexVpAdapter;
import com.melvodex.app.entity.SharingTag;
import com.melvodex.app.common.listener.ShowGoUpListener;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.SharingTagResponse;
import com.melvodex.app.ui.AppScrollListener;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.util.ACache;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class SharingIndexFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener,  //切换页面
        AppScrollListener,      //列表滑动回调
        ShowGoUpListener,       //用于显示回到顶部按钮
        IHomeScrollToTop {     //回到顶部用于 全能调用的goup方法
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.vp_sharing_index_fragment)
    ViewPager mViewPager;
    @Bind(R.id.root_content)
    View mRootContent;

    private SharingIndexVpAdapter mVpAdapter;

    /**
     * Read by updateTabTextColor to restore the old tab's style; it starts at 0 because getTabView
     * styles tab 0 as selected.
     */
    private int mLastPos = 0;//上次选中 tab 的位置

    //标记是否通过点击tab切换页面
    private boolean mIsClickTab = false;

    public static SharingIndexFragment newInstance() {
        Bundle args = new Bundle();
        SharingIndexFragment fragment = new SharingIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sharing_index_fragment;
    }

    /**
     * Called to retry: resets the state view and goes straight to the network, skipping the cache
     * that doLoadData checks.
     */
    @Override
    public void onReload() {
        mStateView.restore();
        request();
    }


    /**
     * A null or empty list returns before the adapter is made, so mVpAdapter stays null and
     * isWillLoadData keeps returning true.
     */
    private void initViewPager(List<SharingTag> tabs) {
        if (tabs == null || tabs.isEmpty()) return;

        mVpAdapter = new SharingIndexVpAdapter(getChildFragmentManager(), tabs, this);
        mViewPager.setAdapter(mVpAdapter);
        mTabLayout.setTabTextColors(Color.parseColor("#505050"), Color.parseColor("#ffa016"));
        mTabLayout.setSelectedTabIndicatorHeight(4);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f8b434"));
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // after it; tab i takes its label from tabs.get(i), so the adapter must not expose more
        // pages than there are tags.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(getTabView(i, tabs.get(i)));
        }

        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Tab 0 is built in the selected style (#ffa016, 15sp) and the rest in the unselected one
     * (#505050, 14sp), the same pair that updateTabTextColor swaps between. A tap logs an event
     * and sets mIsClickTab before moving the pager, so the idle callback that follows reports the
     * switch as a tap.
     */
    private View getTabView(final int position, SharingTag tab) {
        TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_item, null);
        view.setText(tab.getName());
        if (position == 0) {
            view.setTextColor(Color.parseColor("#ffa016"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            view.setTextColor(Color.parseColor("#505050"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        try {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtil.onEvent(getActivity(), "ydt_012_e001", "荐货页点击分布情况", "切换标签操作");
                    mIsClickTab = true;
                    mViewPager.setCurrentItem(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    /**
     * Each call makes a new client with a fresh callback that holds this fragment only weakly;
     * results arrive through onReqStart, onReqSuccess or onReqError, and onReqFinish.
     */
    private void request() {
        NoLeakHttpClient<SharingTagResponse> client = new NoLeakHttpClient<>(this, new SharingTagCallback(this));
        client.get("/sharing/goodstags", null, SharingTagResponse.class);
    }


    /**
     * True until a non-empty tag list has built the adapter; an adapter with zero pages also
     * counts as not loaded.
     */
    public boolean isWillLoadData() {
        return mVpAdapter == null || mVpAdapter.getCount() <= 0;
    }

    /**
     * A cached response is used only when it exists and is not an error; a missing or error entry,
     * or any exception while reading or casting it, falls back to request.
     */
    public void doLoadData() {
        //使用缓存提高效率
        try {
            SharingTagResponse response = (SharingTagResponse) ACache.get(getActivity()).getAsObject("sharingtags");
            if (response != null && !response.isError()) {
                mRootContent.setVisibility(View.VISIBLE);
                initViewPager(response.getData().getTags());
            } else {
                request();
            }
        } catch (Exception e) {
            request();
        }

    }

    /**
     * Does nothing before the tags load; otherwise the current page must be a BaseSharingFragment
     * or the cast throws.
     */
    public void goUp() {
        if (mVpAdapter != null) {
            ((BaseSharingFragment) mVpAdapter.getItem(mViewPager.getCurrentItem())).goUp();
        }
    }

    /**
     * Holds the fragment through a WeakReference so a pending request does not keep it alive; each
     * callback is dropped once the fragment has been collected.
     */
    static class SharingTagCallback implements RequestCallback<SharingTagResponse> {
        private WeakReference<SharingIndexFragment> w;

        public SharingTagCallback(SharingIndexFragment fragment) {
            w = new WeakReference<SharingIndexFragment>(fragment);
        }

        @Override
        public void onStart() {
            if (w.get() != null) w.get().onReqStart();
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }

        @Override
        public void onSuccess(SharingTagResponse response) {
            if (w.get() != null) w.get().onReqSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (w.get() != null) w.get().onReqError(error);
        }

        @Override
        public void onFinish() {
            if (w.get() != null) w.get().onReqFinish();
        }
    }

    /**
     * An error response only shows its message and leaves the pager unbuilt; a good one shows the
     * content, is cached for 2*24*60*60 = 172800 seconds under the key doLoadData reads, then
     * builds the pager.
     */
    private void onReqSuccess(SharingTagResponse response) {
        if (response == null) return;
        if (response.isError()) ToastUtil.toast(getActivity(), response.getMessage());
        else {
            mRootContent.setVisibility(View.VISIBLE);
            //缓存返回值，有效期为2天
            ACache.get(getActivity()).put("sharingtags", response, 2 * 24 * 60 * 60);
            initViewPager(response.getData().getTags());
        }
    }

    /**
     * Leaves the error view up; onReload restores the state view and requests again.
     */
    private void onReqError(VolleyError error) {
        mStateView.showNetworkError(true);
    }

    private void onReqFinish() {
        mStateView.restore();
    }

    private void onReqStart() {
        mStateView.showProgress(true);
    }

    /**
     * Highlights the new tab and resets the one at mLastPos, so it must run before mLastPos is
     * updated to the new position.
     */
    private void updateTabTextColor(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#ffa016"));
        ((TextView) tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        TabLayout.Tab lastTab = mTabLayout.getTabAt(mLastPos);
        ((TextView) lastTab.getCustomView()).setTextColor(Color.parseColor("#505050"));
        ((TextView) lastTab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    /**
     * ViewPage 的监听串
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * ViewPage 的监听串
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        updateTabTextColor(position);

        mLastPos = position;

        // The tab's trimmed label is the event value; checkoutShouldShowGoUpFab declares
        // Exception, which is caught and printed here.
        try {
            TabLayout.Tab tab = mTabLayout.getTabAt(position);
            String title = ((TextView) tab.getCustomView()).getText().toString().trim();
            UmengUtil.onEvent(getActivity(), "ydt_012_e002", "标签访问情况", title);
            checkoutShouldShowGoUpFab();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 让当前页检查是否需要显示回到顶部按钮
     *
     * @throws Exception
     */
    public void checkoutShouldShowGoUpFab() throws Exception {
        ((BaseSharingFragment) mVpAdapter.getItem(mViewPager.getCurrentItem())).checkoutShouldShowGoUpFab();
    }


    /**
     * 滚动停止时通知当前页是否需要请求数据
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Only once scrolling has settled does the current page learn whether to load, with
        // mIsClickTab telling it whether a tab tap caused the switch; the flag is then cleared so
        // a later swipe reports false.
        if (mVpAdapter != null   //标签数据未加载完成时mVpAdapter为null
                && state == ViewPager.SCROLL_STATE_IDLE) {
            ((BaseSharingFragment) mVpAdapter.getItem(mViewPager.getCurrentItem())).needRequest(mIsClickTab);
            mIsClickTab = false;
        }
    }

    /**
     * 继承自AppScrollListener 列表滑动接口
     *
     * @param scrollState
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * 继承自AppScrollListener 列表滑动接口
     *
     * @param scrollState
     * @param scrollY
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState, int scrollY) {
    }

    /**
     * 调用这个方法,控制SharingGoUp按钮的显示隐藏
     *
     * @param show
     */
    @Override
    public void onShowGoUp(boolean show) {
        // Visibility is passed up only when the host activity implements ShowGoUpListener;
        // otherwise the request is ignored.
        if (getActivity() instanceof ShowGoUpListener) {
            ((ShowGoUpListener) getActivity()).onShowGoUp(show);
        }
    }

    /**
     * 重写 IHomeScrollToTop 用于 全能调用的goup方法
     */
    @Override
    public void scrollToTop() {
        // Any exception from goUp is swallowed, for example a ClassCastException when the current
        // page is not a BaseSharingFragment.
        try {
            goUp();
        } catch (Exception e) {

        }
    }
}
