/*
 * Shows a tabbed page of sub-tags under one subject tag, taken from the "tagname" intent extra. On
 * create it sets up the tab indicator and pager, then requests the tag tree from
 * "/apiv4/activity/zhuantitags". The reply comes back through a static callback that holds the
 * activity weakly and moves the state view through progress, error, empty or content. On success
 * it builds one pager page and one custom tab per child tag and preselects the tag whose value
 * matches the response's tag id. Each page selection then asks that page's fragment to load its
 * data.
 */
package com.melvodex.app.subject.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.livefront.bridge.Bridge;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.module.subject.adapter.SpecialSubjectVpAdapter;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.GuideTagsResponse;
import com.melvodex.app.widget.tablayout.AppTabLayout;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialSubjectIndexActivity extends FrameActivity implements
        ViewPager.OnPageChangeListener {

    @BindView(R.id.tablayout)
    AppTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ll_content_container)
    View mContentView;

    private int mLastPos = 0;
    private SpecialSubjectVpAdapter mAdapter;

    private String mTagname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        // May be null when the extra is absent; it is sent as the query parameter unchanged.
        mTagname = getIntent().getStringExtra("tagname");
        // Runs before the request so the page listener is attached before any adapter or
        // preselection can fire onPageSelected.
        initView();
        loadTags();
    }

    @Override
    public void onReload() {
        // Clears the error or empty view from the previous attempt; the callback's onStart then
        // shows progress again.
        mStateView.restore();
        request();
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.special_subject_index_activity;
    }


    private void loadTags() {
        request();
    }

    private void initView() {
        mTabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_height));
        mTabLayout.setSelectedTabIndicatorWidth(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_width));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tab_indicator_color));
        // Keeps up to two pages on each side of the current one alive, so with five tabs and the
        // middle one selected, no page is torn down.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);
    }

    private void request() {
        // A new callback is made for each request, so a retry from onReload never reuses an
        // earlier callback.
        Map<String, String> map = new HashMap<>();
        map.put("tagname", mTagname);
        new YDTHttpClient<GuideTagsResponse>(this, new ReqTagsCallback(this)).
                get("/apiv4/activity/zhuantitags", map, GuideTagsResponse.class);
    }

    /**
     * The position is captured per tab, so a click jumps straight to that page without animating
     * through the pages in between.
     */
    private View getTabView(final int position, String title) {
        final TextView textView = (TextView) LayoutInflater.from(SpecialSubjectIndexActivity.this).inflate(R.layout.userfav_tab_layout, null);
        textView.setText(title);
        try {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mViewPager.setCurrentItem(position, false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textView;
    }

    /**
     * Checks run in order: a null response is dropped silently, an error shows the network error,
     * and a missing tags object or an empty child list shows the empty view.
     */
    private void onReqTagSuccess(GuideTagsResponse response) {
        if (response == null) {
            return;
        }

        if (response.isError()) {
            mStateView.showNetworkError(true);
            return;
        }

        if (response.getData().getTags() == null) {
            mStateView.showEmptyView(true);
            return;
        }

        List<CaseFilterEntity> filterEntities = response.getData().getTags().getSonTags();
        if (filterEntities == null || filterEntities.size() == 0) {
            mStateView.showEmptyView(true);
            return;
        }

        // up to five tabs share the width, more tabs scroll
        if (filterEntities.size() <= 5) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // The server's top tag replaces the action bar title only when it is non-empty; otherwise
        // the existing title stays.
        String topTag = response.getData().getTags().getInfo().getTopTag();
        if (!TextUtils.isEmpty(topTag)) {
            getSupportActionBar().setTitle(topTag);
        }
        // The content container is only made visible here, so it stays hidden on the error and
        // empty paths.
        mContentView.setVisibility(View.VISIBLE);
        // setupWithViewPager creates the tabs from this adapter, so it must come before the
        // getTabAt calls in the loop below.
        mAdapter = new SpecialSubjectVpAdapter(getSupportFragmentManager(), filterEntities);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Example: child values "a", "b", "c" with tag id "c" give index 2; no match or an empty
        // id leaves index 0.
        String selecteTag = response.getData().getTags().getInfo().getTagId();
        int selecteTagIndex = 0;
        for (int i = 0; i < filterEntities.size(); i++) {
            mTabLayout.getTabAt(i).setCustomView(getTabView(i, filterEntities.get(i).getTitle()));
            if (!TextUtils.isEmpty(selecteTag) && selecteTag.equals(filterEntities.get(i).getValue())) {
                selecteTagIndex = i;
            }
        }
        // Jumps only while the pager is still on the first page, so a page already shown is not
        // overridden; setCurrentItem then triggers onPageSelected, which loads that page.
        if (mViewPager.getCurrentItem() == 0 && selecteTagIndex > 0) {
            mViewPager.setCurrentItem(selecteTagIndex);
        }
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending request does not
     * keep a closed activity in memory; each callback drops its event once the activity has been
     * collected.
     */
    static class ReqTagsCallback implements RequestCallback<GuideTagsResponse> {

        WeakReference<SpecialSubjectIndexActivity> weak;

        public ReqTagsCallback(SpecialSubjectIndexActivity activity) {
            weak = new WeakReference<SpecialSubjectIndexActivity>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqTagStart();
            }
        }

        @Override
        public void onSuccess(GuideTagsResponse response) {
            if (weak.get() != null) {
                weak.get().onReqTagSuccess(response);
            }
        }

        /**
         * Plain string replies are ignored; only the parsed response is handled.
         */
        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onReqTagError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onReqTagFinish();
            }
        }
    }

    private void onReqTagStart() {
        mStateView.showProgress(true);
    }

    private void onReqTagFinish() {
        mStateView.restore();
    }

    private void onReqTagError(VolleyError error) {
        ErrorHandle.error(this, mStateView, false, error);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The posted runnable reads mLastPos when it runs, not when it is posted, so after quick
        // successive swipes it loads the latest selected page.
        mLastPos = position;
        // Defers the load to a later message on the UI thread instead of running it inside the
        // selection callback.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.getItem(mLastPos).loadData();
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Only the home arrow finishes the activity, but every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any state that Bridge keeps for this instance once it is destroyed.
        Bridge.clear(this);
    }

}
