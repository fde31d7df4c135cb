/*
 * Shows community tags as scrollable tabs over a ViewPager of per-tag list pages, with a button
 * that opens the publish screen for the current tag. Tags come from a cache entry first. With
 * none, the screen shows progress and waits for the network; otherwise it builds the tabs at once
 * and refreshes the cache in the background. A page that settles is asked for its data, and
 * updateIndex lets the host jump to a tag by id.
 */
package com.melvodex.app.ui.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.CommunityVPAdapter;
import com.melvodex.app.entity.CommunityTag;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.response.CommunityTagResponse;
import com.melvodex.app.publish.PublishActivity;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.util.ACache;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.widget.TipUtils;
import com.melvodex.app.widget.fab.AppFab;

import java.io.Serializable;
import java.util.List;

public class CommunityFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tab_community)
    TabLayout mTabLayout;
    @Bind(R.id.vp_community)
    ViewPager mViewPager;
    @Bind(R.id.layout_content)
    LinearLayout mLayoutContent;
    @Bind(R.id.fab)
    AppFab mFab;

    private CommunityVPAdapter mAdapter;
    private List<CommunityTag> mTags;

    @Override
    public int getLayoutResId() {
        return R.layout.community_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The button stays hidden until tags are shown.
        mFab.hide(false);
        mFab.setImageResource(R.drawable.ic_edit_new);
        mTabLayout.setTabTextColors(Color.parseColor("#99ffffff"), Color.parseColor("#ffffff"));
        mTabLayout.setSelectedTabIndicatorHeight(6);
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffff8c"));
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setOffscreenPageLimit(0);
        // The cast assumes the cached object is a list of tags, as request stores it.
        mTags = (List<CommunityTag>) ACache.get(getActivity()).getAsObject("communitytag_v2");
        // With no cached tags the request builds the tabs; with cached tags the tabs are built now
        // and request(true) only refreshes the cache.
        if (mTags == null || mTags.size() == 0) {
            request(false);
        } else {
            mAdapter = new CommunityVPAdapter(getChildFragmentManager(), mTags);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            mLayoutContent.setVisibility(View.VISIBLE);
            mFab.show(true);
            request(true);
        }
    }

    /**
     * updatecache true means the tabs already exist: no progress view, no error handling, and the
     * response only updates the cache.
     */
    private void request(final boolean updatecache) {
        AppHttpClient<CommunityTagResponse> client =
                new AppHttpClient<CommunityTagResponse>(getContext(), this) {

                    @Override
                    public void onStart() {
                        if (!updatecache) {
                            mStateView.showProgress(true);
                        }
                    }

                    @Override
                    public void onSuccess(CommunityTagResponse response) {
                        if (response.isError()) {
                            ToastUtil.toast(getActivity(), response.getMessage());
                        } else {
                            // The tag list is cached for 3 * 60 * 60 = 10800 seconds, three hours,
                            // whether or not the tabs are rebuilt.
                            ACache.get(getActivity()).put("communitytag_v2",
                                    (Serializable) response.getData(), 3 * 60 * 60);
                            if (!updatecache) {
                                mTags = response.getData();
                                mAdapter = new CommunityVPAdapter(getChildFragmentManager(), response
                                        .getData());
                                mViewPager.setAdapter(mAdapter);
                                mTabLayout.setupWithViewPager(mViewPager);
                                mLayoutContent.setVisibility(View.VISIBLE);
                                mFab.show(true);
                                // The tips run 400ms after the tabs appear, if the screen is
                                // still there.
                                HandlerUtil.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        new AppShareUtil(getActivity());
                                        TipUtils.showPublishTip(getActivity(), mFab);
                                        showTip2();
                                    }
                                },400);

                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (!updatecache) {
                            handleError(false, error);
                        }
                    }

                    @Override
                    public void onFinish() {
                        mStateView.restore();
                    }
                };
        client.get("/community/tags", null, CommunityTagResponse.class);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        UmengUtil.onEvent(getActivity(), "community-page", "button-click", "左右切换");

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is idle: once the pager settles, the current page is asked for its data.
        if (state == 0) {
            // The cast assumes every adapter item is a CommunityListFragment, and mAdapter must
            // already be set, which happens once tags are shown.
            CommunityListFragment fragment = (CommunityListFragment) mAdapter.getItem(
                    mViewPager.getCurrentItem());
            fragment.needRequest();
        }
    }

    @Override
    public void onReload() {
        // Reload always runs the full request with the progress view.
        mStateView.restore();
        request(false);
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        if (isAdded()) {
            UmengUtil.onEvent(getActivity(), "community-page", "button-click", "点击发布按钮");
            // Users not logged in get a toast and the login screen instead of the publish screen.
            if (!isLogin()) {
                ToastUtil.toast(getActivity(), R.string.please_login_firstly);
                IntentUtils.login(getActivity());
            } else {
                try {
                    int pos = mViewPager.getCurrentItem();
                    Intent it = new Intent(getActivity(),
                            PublishActivity.class);
                    CommunityListFragment fragment = (CommunityListFragment) mAdapter.getItem(
                            pos);
                    // The current page's tag goes to the publish screen as the "tag" extra; any
                    // failure here is caught and printed.
                    CommunityTag tag = fragment.getCommunityTag();
                    it.putExtra("tag", tag);
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void updateIndex(String id) {
        try {
            // An unknown id or an empty tag list falls back to the first tab; with tag ids a, b
            // and c, the id "c" selects index 2.
            int index = 0;
            if (mTags != null && mTags.size() > 0) {
                for (int i = 0; i < mTags.size(); i++) {
                    if (mTags.get(i).getTagid().equals(id)) {
                        index = i;
                        break;
                    }
                }
            }
            mViewPager.setCurrentItem(index, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTip2() {
    }
}
