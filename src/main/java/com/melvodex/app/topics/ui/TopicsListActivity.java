/*
 * Shows topics either as one list or as tabs, one per child tag. onCreate reads the query type,
 * tag name and list type, and styles the tab row. The followed-topics query and an empty tag name
 * go straight to showSingleList; anything else asks /apiv4/activity/tagtopiclist for the tag's
 * children. ReqTagsCallback passes the request's start, result, error and finish to the activity
 * while it is still reachable. onReqTagSuccess sets the title from the tag info and builds either
 * the single list or a TopicVpAdapter with one page per child; onPageSelected then loads each
 * tab's page as it is selected.
 */
package com.melvodex.app.topics.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.VolleyError;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.UserPublishVPAdapter;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.module.topic.adapter.TopicVpAdapter;
import com.melvodex.app.module.topic.fragment.TopicListVpFragment;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.GuideTagsResponse;
import com.melvodex.app.topics.entity.TopicsQueryType;
import com.melvodex.app.widget.tablayout.AppTabLayout;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题（达人说）列表。Extras: "queryType" (TopicsQueryType, AllTopics by default), "tagname" and
 * "list_type". The topics of a tag are paged by its child tags, one tab each; without a tag or
 * child tags, and for the user's followed topics, a single list is shown without tabs.
 */
public class TopicsListActivity extends FrameActivity implements ViewPager.OnPageChangeListener {

    private AppTabLayout mTabLayout;
    private View mContentView;
    private ViewPager mViewPager;

    /**
     * Set only in the tabbed case; in the single-list case it stays null, and the page load in
     * onPageSelected does nothing.
     */
    private TopicVpAdapter mAdapter;
    /**
     * The last selected page, read later by the load posted in onPageSelected.
     */
    private int mLastPos = 0;

    /**
     * Stays AllTopics when the extra is missing.
     */
    private TopicsQueryType mQueryType = TopicsQueryType.AllTopics;
    private String mTagname;
    private int mListType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);

        TopicsQueryType queryType = (TopicsQueryType) getIntent().getSerializableExtra("queryType");
        if (queryType != null) {
            mQueryType = queryType;
        }
        mTagname = getIntent().getStringExtra("tagname");
        if (mTagname == null) {
            mTagname = ""; // no tag: every topic (the request would send "null")
        }
        // 0 when the extra is absent.
        mListType = getIntent().getIntExtra("list_type", 0);

        mTabLayout = (AppTabLayout) findViewById(R.id.tablayout);
        mContentView = findViewById(R.id.ll_content_container);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Tab styling is applied before either path is chosen; showSingleList later hides the row.
        initView();

        // Without a tag there are no child tags to ask for: all topics are listed at once.
        if (mQueryType == TopicsQueryType.MyTopics) {
            setAppTitle("我关注的话题");
            showSingleList();
        } else if (TextUtils.isEmpty(mTagname)) {
            setAppTitle("话题讨论");
            showSingleList();
        } else {
            request();
        }
    }

    private void initView() {
        mTabLayout.setSelectedTabIndicatorHeight(
                getResources().getDimensionPixelSize(R.dimen.tab_line_unit_height));
        mTabLayout.setSelectedTabIndicatorWidth(
                getResources().getDimensionPixelSize(R.dimen.tab_line_unit_width));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tab_indicator_color));
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Keeps two pages on each side of the current one alive, instead of the default one.
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * One list of the whole tag (or of the followed topics), loaded at once; the tab row is hidden.
     */
    private void showSingleList() {
        mTabLayout.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TopicListVpFragment.newInstance(mTagname, true, mListType, mQueryType));
        mViewPager.setAdapter(new UserPublishVPAdapter(getSupportFragmentManager(), fragments, null));
    }

    private void request() {
        Map<String, String> params = new HashMap<>();
        // Only the tag name is sent; the answer carries the tag info and its child tags.
        params.put("tagname", mTagname);
        YDTHttpClient<GuideTagsResponse> client = new YDTHttpClient<>(this, new ReqTagsCallback(this));
        client.get("/apiv4/activity/tagtopiclist", params, GuideTagsResponse.class);
    }

    @Override
    public void onReload() {
        // Clears the error view before sending the same request again.
        mStateView.restore();
        request();
    }

    private void onReqTagSuccess(GuideTagsResponse response) {
        // A null response changes nothing on screen.
        if (response == null) {
            return;
        }
        if (response.isError()) {
            // A server error shows the network-error view, and no list is built.
            mStateView.showNetworkError(true);
            return;
        }
        List<CaseFilterEntity> sonTags = null;
        // Each level is checked, so a missing data, tags or info leaves sonTags null and the title
        // unchanged.
        if (response.getData() != null && response.getData().getTags() != null) {
            sonTags = response.getData().getTags().getSonTags();
            if (response.getData().getTags().getInfo() != null) {
                String title = response.getData().getTags().getInfo().getTopTag();
                // An empty top tag keeps the title already shown.
                if (!TextUtils.isEmpty(title)) {
                    setAppTitle(title);
                }
            }
        }
        // A tag without children is listed as a whole.
        if (sonTags == null || sonTags.size() == 0) {
            showSingleList();
            return;
        }

        // Up to five tabs share the width. Example: 3 child tags give fixed tabs, and 8 give a
        // scrolling row.
        mTabLayout.setTabMode(sonTags.size() <= 5 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        mContentView.setVisibility(View.VISIBLE);
        mAdapter = new TopicVpAdapter(getSupportFragmentManager(), sonTags, mListType, mQueryType);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager makes one tab per adapter page, so it has to follow setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        // Added after the adapter is set, so the setCurrentItem below reaches onPageSelected and
        // loads the chosen tab.
        mViewPager.addOnPageChangeListener(this);

        // The tab of the tag the server marks as current is selected; the first tab otherwise.
        String tagId = response.getData().getTags().getInfo() == null ? null
                : response.getData().getTags().getInfo().getTagId();
        int selectedIndex = 0;
        // No break: if several children share the value, the last one wins, and an empty tagId
        // keeps 0. Example: tagId "7" with values "3", "7", "9" selects index 1.
        for (int i = 0; i < sonTags.size(); i++) {
            if (!TextUtils.isEmpty(tagId) && tagId.equals(sonTags.get(i).getValue())) {
                selectedIndex = i;
            }
        }
        // Page 0 is already current after setAdapter, so only a later tab needs selecting.
        if (selectedIndex > 0) {
            mViewPager.setCurrentItem(selectedIndex);
        }
    }

    private void onReqTagStart() {
        // Covers the screen with the progress view while the tags load.
        mStateView.showProgress(true);
    }

    private void onReqTagFinish() {
        mStateView.restore();
    }

    private void onReqTagError(VolleyError error) {
        // ErrorHandle decides how the failure shows on mStateView.
        ErrorHandle.error(this, mStateView, false, error);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only the first tab loads when built; the others load when first shown.
     */
    @Override
    public void onPageSelected(int position) {
        // Stored before posting, so quick successive selections load the page selected last. The
        // load runs after this callback returns.
        mLastPos = position;
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // Null in the single-list case, where the one page is not loaded from here.
                if (mAdapter != null) {
                    mAdapter.getItem(mLastPos).loadData();
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ydt_collection_list_activity;
    }

    @Override
    public boolean isInitStateView() {
        // true: the progress, network-error and reload paths above all use mStateView.
        return true;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    /**
     * Holds the activity weakly so a pending request cannot keep a closed screen alive.
     */
    static class ReqTagsCallback implements RequestCallback<GuideTagsResponse> {
        /**
         * Lets the activity be collected while a request is pending; each callback checks it
         * before use.
         */
        WeakReference<TopicsListActivity> weak;

        public ReqTagsCallback(TopicsListActivity activity) {
            weak = new WeakReference<>(activity);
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
}
