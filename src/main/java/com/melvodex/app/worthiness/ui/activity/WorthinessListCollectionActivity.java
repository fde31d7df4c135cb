/*
 * Shows a tabbed pager of guide tag lists for a JSON parameter map passed in the intent under
 * "params". The activity requests the tags from "/apiv4/guide/guideTags" with those parameters. On
 * success it builds one pager page and one custom tab per returned son tag, then jumps to the tab
 * whose value matches the response's tagId. The request callback holds the activity only through a
 * weak reference and maps each request phase onto the state view: progress, restore, network error
 * or empty. Selecting a page asks that page's fragment to load its data.
 */
package com.melvodex.app.worthiness.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.livefront.bridge.Bridge;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.GuideTagsResponse;
import com.melvodex.app.widget.tablayout.AppTabLayout;
import com.melvodex.app.worthiness.adapter.GuideVpAdapter;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class WorthinessListCollectionActivity extends FrameActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tablayout)
    AppTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ll_content_container)
    View mContentView;
    /**
     * Assigned only in onReqTagSuccess; onPageSelected dereferences it, so it must be set before
     * any page can be selected.
     */
    private GuideVpAdapter mAdapter;
    /**
     * Query parameters for the tag request: decoded from the intent JSON, or an empty map when the
     * extra is absent.
     */
    private Map<String, String> mParams;
    /**
     * Raw JSON kept so the same string can be handed unchanged to every page through the adapter;
     * null when the intent has no "params" extra.
     */
    private String mJsonFormatParams;

    @Override
    public int getLayoutResId() {
        return R.layout.worthiness_list_collection_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        mJsonFormatParams = getIntent().getStringExtra("params");
        if (mJsonFormatParams != null) {
            Gson gson = new Gson();
            mParams = gson.fromJson(mJsonFormatParams, new TypeToken<Map<String, String>>() {
            }.getType());
        } else {
            // With no extra the request still goes out, just without query parameters.
            mParams = new ArrayMap<>();
        }
        String title = getIntent().getStringExtra("title");
        // A missing title becomes blank; a non-empty top tag from the response replaces it later.
        getSupportActionBar().setTitle(TextUtils.isEmpty(title) ? "" : title);
        // The views and pager listener are set up before the request starts, so they are ready
        // when the response arrives.
        initView();
        loadTags();
    }

    private void loadTags() {
        request();
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    private void initView() {
        mTabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_height));
        mTabLayout.setSelectedTabIndicatorWidth(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_width));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tab_indicator_color));
        // Keeps two pages on each side of the current one alive instead of rebuilding them on
        // every swipe.
        mViewPager.setOffscreenPageLimit(2);
        // Registered before any adapter is set, so the later jump to the matching tag also reaches
        // onPageSelected and loads that page.
        mViewPager.addOnPageChangeListener(this);
    }

    private void request() {
        // A new client per call; the callback wraps this activity weakly, so a result arriving
        // after the activity is collected is dropped.
        new YDTHttpClient<>(this, new ReqTagsCallback(this))
                .get("/apiv4/guide/guideTags", mParams, GuideTagsResponse.class);
    }

    @Override
    public void onReload() {
        // Clears the error view before retrying; the callback's onStart then shows progress again.
        mStateView.restore();
        this.request();
    }


    /**
     * The click listener captures position, so tapping the tab switches straight to that page
     * without a smooth scroll.
     */
    private View getTabView(int position,String title) {
        // The layout's root must be a TextView or this cast fails; it is inflated with no parent
        // because the tab becomes its host.
        TextView tv  = (TextView) LayoutInflater.from(this).inflate(R.layout.userfav_tab_layout, null);
        tv.setText(title);
        try {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mViewPager.setCurrentItem(position,false);
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }

        return tv;
    }

    private void onReqTagSuccess(GuideTagsResponse response) {
        // A null response is ignored, leaving the state view to whatever onFinish restores.
        if (response == null) return;
        if (response.isError()) {
            mStateView.showNetworkError(true);
            return;
        }
        // getData() is dereferenced without a check; only the tags object and its son list are
        // tested for null or empty.
        if (response.getData().getTags() == null) {
            mStateView.showEmptyView(true);
            return;
        }
        List<CaseFilterEntity> tabs = response.getData().getTags().getSonTags();
        if (tabs == null || tabs.size() == 0) {
            mStateView.showEmptyView(true);
            return;
        }
        // MODE_FIXED: fixed tabs, MODE_SCROLLABLE: scrollable tabs
        if (tabs.size() <= 5) {
            // For example, 5 tabs share the width equally, while 6 tabs switch to scrolling.
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // getInfo() is dereferenced here with no check; an empty top tag keeps the title from the
        // intent.
        String topTagTitle = response.getData().getTags().getInfo().getTopTag();
        if (!TextUtils.isEmpty(topTagTitle)) {
            getSupportActionBar().setTitle(topTagTitle);
        }
        // The content container becomes visible only once there is at least one tab to show.
        mContentView.setVisibility(View.VISIBLE);
        mAdapter = new GuideVpAdapter(getSupportFragmentManager(), tabs, mJsonFormatParams);
        mViewPager.setAdapter(mAdapter);
        // Creates one tab per adapter page; the loop below relies on the adapter having exactly
        // tabs.size() pages, so getTabAt(i) is never null.
        mTabLayout.setupWithViewPager(mViewPager);
        String tagId = response.getData().getTags().getInfo().getTagId();
        int pos = 0;

        // Replaces each tab with a custom view and finds the tab whose value equals tagId; the
        // last match wins. For example, tagId "7" with values "3","7","9" gives pos 1.
        for (int i = 0; i < tabs.size(); i++) {
            mTabLayout.getTabAt(i).setCustomView(getTabView(i,tabs.get(i).getTitle()));
            if (!TextUtils.isEmpty(tagId) && tagId.equals(tabs.get(i).getValue())) {
                pos = i;
            }
        }
        // The pager moves only while it is still on the first page and the target is not that
        // page.
        if (mViewPager.getCurrentItem() == 0 && pos > 0) {
            mViewPager.setCurrentItem(pos);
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

    /**
     * The most recently selected index; the posted runnable reads it when it runs, so two quick
     * selections both load the later page.
     */
    private int mLastPos = 0;

    @Override
    public void onPageSelected(int position) {
        mLastPos = position;
        // Defers the load until after the current selection pass rather than doing it inside the
        // listener call.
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
        // Home closes the activity; every item, home or not, is reported as handled by returning
        // true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any state the Bridge library holds for this activity instance.
        Bridge.clear(this);
    }

    /**
     * Static, so a pending request keeps no implicit reference to the activity; each callback
     * forwards only while the weak reference is still set.
     */
    static class ReqTagsCallback implements RequestCallback<GuideTagsResponse> {

        WeakReference<WorthinessListCollectionActivity> weak;

        public ReqTagsCallback(WorthinessListCollectionActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqTagStart();
            }
        }

        /**
         * Raw string responses are not used; results arrive through onSuccess as a parsed
         * GuideTagsResponse.
         */
        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(GuideTagsResponse response) {
            if (weak.get() != null) {
                weak.get().onReqTagSuccess(response);
            }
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
}
