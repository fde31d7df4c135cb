/*
 * Shows a filterable list of cases: a header of four tab buttons plus a sort panel, each opening a
 * drop-down of tag chips, above a CaseListFragment that displays the results. onCreate shows
 * cached tag definitions at once and refreshes them from /case/tags in the background, or, with no
 * cache, loads them behind a progress view. showView then turns the tags into tab labels, chip
 * panels and sort chips. Chip and sort clicks update mSelParam, the shared map of active filter
 * keys to values, and pass it to the fragment's reFilter. The fragment calls back to remove a
 * filter or to report scroll direction, which slides the header out of view or back.
 */
package com.melvodex.app.ui.ydtcase;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.statistics.CollectAgent;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;
import com.melvodex.app.ydtcase.entity.CaseTag;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.ydtcase.entity.response.CaseTagResponse;
import com.melvodex.app.util.ACache;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.PhotoFilterContainerView;
import com.melvodex.app.widget.flowlayout.PhotoTagFlowLayout;
import com.melvodex.app.ydtcase.ui.fragment.CaseListFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CaseListActivity extends FrameActivity implements
        PhotoTagFlowLayout.OnPhotoFilterTagClickListener,
        CaseListFragment.ResultHandleListner {

    /**
     * Labels for header tabs 0 to 3; onCreate gathers them into mTvFilters in this order.
     */
    @Bind(R.id.tv_one)
    TextView mTvOne;
    @Bind(R.id.tv_two)
    TextView mTvTwo;
    @Bind(R.id.tv_three)
    TextView mTvThree;
    @Bind(R.id.tv_four)
    TextView mTvFour;
    /**
     * Containers for the chip panels of tabs 0 to 3; a tap on them outside the chip area closes
     * the open panel.
     */
    @Bind(R.id.linear_one)
    LinearLayout mLinearOne;
    @Bind(R.id.linear_two)
    LinearLayout mLinearTwo;
    @Bind(R.id.linear_three)
    LinearLayout mLinearThree;
    @Bind(R.id.linear_four)
    LinearLayout mLinearFour;
    /**
     * Scroll panels 0 to 3 belong to the tabs, and scroll_five (index 4) is the sort panel opened
     * from the more icon.
     */
    @Bind(R.id.scroll_one)
    ScrollView mScrollOne;
    @Bind(R.id.scroll_two)
    ScrollView mScrollTwo;
    @Bind(R.id.scroll_three)
    ScrollView mScrollThree;
    @Bind(R.id.scroll_four)
    ScrollView mScrollFour;
    @Bind(R.id.scroll_five)
    ScrollView mScrollFive;
    @Bind(R.id.layout_filter)
    View mViewFilter;
    @Bind(R.id.iv_more_filter)
    ImageView mIvMoreFilter;
    /**
     * Dim area shown behind an open panel; onCloseClick and chip clicks hide it again.
     */
    @Bind(R.id.layout_empyt_place)
    View mViewEmpty;

    @Bind(R.id.tag_sort_flowlayout)
    LinearLayout mFlowLayoutSort;
    @Bind(R.id.tv_sort)
    TextView mTvSort;

    @Bind(R.id.content_container_photo)
    View mContentContainer;

    /**
     * ACache key under which the tag list from /case/tags is kept between launches.
     */
    private static final String CACHE_KEY = "casetag_v2";

    /**
     * The lists below are index-aligned: entry i of mTvFilters, mRootLayouts, mLinearFilter and
     * mGvFilter belongs to the same header tab, and mGvFilter alone has a fifth entry for the sort
     * panel.
     */
    private List<TextView> mTvFilters;
    private List<FrameLayout> mRootLayouts;
    private List<LinearLayout> mLinearFilter;
    private List<ScrollView> mGvFilter;
    /**
     * Index into mGvFilter of the panel last opened, 0 to 4; it starts at 0 before any panel has
     * been opened.
     */
    private int mCurrentGridViewShowIndex = 0;
    /**
     * Flag indexed by the open panel index, set to 1 when a chip is chosen and 0 on a reset;
     * showView sizes it to the tag count.
     */
    private byte[] mStates;
    /**
     * Whether tab i has an active chip; showCloseState reads it to pick the header background.
     */
    private Map<Integer, Boolean> mTagSelected;
    private List<CaseTag> mTags;
    /**
     * Active filter parameters for the fragment, keyed by tag key, with newclick holding the key
     * set last; it starts with order at "0".
     */
    private Map<String, String> mSelParam;

    private LinearLayout.LayoutParams mHeaderLayoutParams;
    private LinearLayout.LayoutParams mSortItemLayoutParams;

    /**
     * Names of the tags shown on the four tabs, appended by showView.
     */
    private List<String> mDefualtTags;
    @Bind(R.id.layout_reset)
    View mResetContainer;
    /**
     * Key of the sort tag, set only when that tag has chips; onFilterTagRemove compares against it
     * to route a removal to the sort handler.
     */
    private String mOrderKey;
    private CaseListFragment mFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.case_list_filter_activity;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are read below, so they must already be bound when super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        mTagSelected = new ArrayMap<>();
        mTvFilters = new ArrayList<>();
        mTvFilters.add(mTvOne);
        mTvFilters.add(mTvTwo);
        mTvFilters.add(mTvThree);
        mTvFilters.add(mTvFour);

        mRootLayouts = new ArrayList<>();
        mRootLayouts.add((FrameLayout) findViewById(R.id.root_one));
        mRootLayouts.add((FrameLayout) findViewById(R.id.root_two));
        mRootLayouts.add((FrameLayout) findViewById(R.id.root_three));
        mRootLayouts.add((FrameLayout) findViewById(R.id.root_four));

        mLinearFilter = new ArrayList<>();
        mLinearFilter.add(mLinearOne);
        mLinearFilter.add(mLinearTwo);
        mLinearFilter.add(mLinearThree);
        mLinearFilter.add(mLinearFour);

        mGvFilter = new ArrayList<>();
        mGvFilter.add(mScrollOne);
        mGvFilter.add(mScrollTwo);
        mGvFilter.add(mScrollThree);
        mGvFilter.add(mScrollFour);
        mGvFilter.add(mScrollFive);

        mSelParam = new ArrayMap<>();
        mSelParam.put("order", "0");

        mDefualtTags = new ArrayList<>();
        mHeaderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mSortItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mSortItemLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.content_padding);
        mTags = new ArrayList<>();
        // A cached list is shown at once and then refreshed quietly with request(true); with no
        // cache, request(false) shows progress and builds the screen from the response.
        List<CaseTag> temp = (List<CaseTag>) ACache.get(this).getAsObject(CACHE_KEY);
        if (temp == null || temp.size() <= 0) {
            request(false);
        } else {
            showView(temp);
            request(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    /**
     * Acts only on a non-empty list: the first tag keyed order is taken out and becomes the sort
     * chips, and the rest map by position to tabs. Example: [A, order, B, C, D, E] gives tabs A,
     * B, C and D, while E gets no label or panel because those steps skip indexes of 4 and up. An
     * existing fragment instance is reused.
     */
    private void showView(List<CaseTag> tags) {
        if (tags != null && tags.size() != 0) {
            mTags.clear();
            mTags.addAll(tags);
            mStates = new byte[tags.size()];
            for (int i = 0; i < tags.size(); i++) {
                if ("order".equals(tags.get(i).getKey())) {
                    CaseTag orderTag = tags.remove(i);
                    initSortFilter(orderTag);
                    break;
                }
            }
            for (int i = 0; i < tags.size(); i++) {
                CaseTag tag = tags.get(i);
                if (i < mTvFilters.size()) {
                    mTvFilters.get(i).setText(tag.getName());
                    if (tag.getSonTags() == null || tag.getSonTags().size() == 0) {
                        // A tag with no child tags gets grey text and the hidden arrow, otherwise
                        // dark text and the down arrow; in each root layout, child 2 is a
                        // LinearLayout whose child 1 is the arrow image.
                        mTvFilters.get(i).setTextColor(Color.parseColor("#dedede"));
                        ((ImageView)((LinearLayout)mRootLayouts.get(i).getChildAt(2)).getChildAt(1)).setImageResource(R.drawable.ic_arrow_filter_hidden);
                    } else {
                        mTvFilters.get(i).setTextColor(Color.parseColor("#212121"));
                        ((ImageView)((LinearLayout)mRootLayouts.get(i).getChildAt(2)).getChildAt(1)).setImageResource(R.drawable.ic_arrow_filter_down);
                    }
                    mStates[i] = (byte) 0;
                    mDefualtTags.add(tag.getName());
                }
                initLinear(tag, i);
            }
            mViewFilter.setVisibility(View.VISIBLE);
            if (mFragment == null) {
                mFragment = CaseListFragment.newInstance();
                mFragment.setResultHandleListner(this);
            }
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            getSupportFragmentManager().beginTransaction().add(R.id.layout_result, mFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Returns early when chips already exist, so a second showView does not add them twice. A sort
     * tag without child tags sets only the label and the key tag on mFlowLayoutSort, and mOrderKey
     * stays null.
     */
    private void initSortFilter(final CaseTag sortTag) {
        if (mFlowLayoutSort.getChildCount() > 0 || sortTag == null) {
            return;
        }
        mTvSort.setText(sortTag.getName());
        mFlowLayoutSort.setTag(sortTag.getKey());
        if (sortTag.getSonTags() == null || sortTag.getSonTags().size() == 0) {
            return;
        }
        mOrderKey = sortTag.getKey();
        for (int i = 0; i < sortTag.getSonTags().size(); i++) {
            View sortItem = createSortItem(sortTag.getName(), sortTag.getKey(), sortTag.getSonTags().get(i), i);
            mFlowLayoutSort.addView(sortItem, mSortItemLayoutParams);
        }
    }

    /**
     * Only tabs 0 to 3 have a panel, so other indexes do nothing; old content is removed first so
     * a repeat call replaces the panel instead of stacking another.
     */
    private void initLinear(CaseTag tag, int index) {
        if (index < mLinearFilter.size()) {
            mLinearFilter.get(index).removeAllViews();
            mLinearFilter.get(index).addView(createTagContainerView(tag.getKey(),
                    tag.getSonTags(), index, false, index));
        }
    }

    /**
     * Inflates one sort chip whose root view is the TextView itself, with chip 0 styled as
     * selected. The key and position are written onto the entity so onFilterTagRemove can later
     * recognise it by key as the sort filter.
     */
    private View createSortItem(String tongjiKey, String key, final CaseFilterEntity tag, int position) {
        View item = LayoutInflater.from(this).inflate(R.layout.photo_sort_item_layout, null, false);
        TextView tv = (TextView) item;
        tv.setText(tag.getTitle());
        if (position == 0) {
            tv.setBackgroundResource(R.drawable.photo_sort_select_bg);
            tv.setTextColor(Color.parseColor("#ffa633"));
        } else {
            tv.setBackgroundResource(R.drawable.photo_sort_normal_bg);
            tv.setTextColor(Color.parseColor("#666666"));
        }
        final String finalKey = key;
        tag.setKey(key);
        tag.setPosition(position);

        final int finalPosition = position;
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSortTagClick(tag, finalKey, finalPosition, false);
            }
        });
        tv.setTag(position);
        return item;
    }

    /**
     * Builds one tab's chip panel: the flow layout is tagged with the tag key, preselects the chip
     * matching mSelParam's value for that key, and reports clicks to this activity with tabPos as
     * the parent position. A null sonTags is treated as an empty list.
     */
    private View createTagContainerView(String key, List<CaseFilterEntity> sonTags, int index,
                                        boolean showBottomLine, int tabPos) {
        LinearLayout tagView = (LinearLayout) getLayoutInflater().inflate(R.layout.photo_tag_flow_container_view,
                mLinearFilter.get(index), false);
        PhotoTagFlowLayout flowLayout = (PhotoTagFlowLayout) tagView.getChildAt(0);
        // The empty listener makes the panel consume taps, so taps inside it do not reach the
        // enclosing container, whose click closes the panel.
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        flowLayout.setTag(key);
        String selectStr = null;
        if (mSelParam != null && mSelParam.containsKey(key)) {
            selectStr = mSelParam.get(key);
        }
        if (sonTags == null) {
            sonTags = new ArrayList<>();
        }
        for (int i = 0; i< sonTags.size(); i++) {
            // Only the first child titled 全部 is dropped before the chips are added.
            if ("全部".equals(sonTags.get(i).getTitle())) {
                sonTags.remove(i);
                break;
            }
        }
        flowLayout.addTags(sonTags, selectStr);
        flowLayout.setParentPos(tabPos);
        flowLayout.setOnPhotoFilterTagClickListener(this);
        tagView.setLayoutParams(mHeaderLayoutParams);
        // The only caller passes false, so the bottom line is hidden.
        tagView.findViewById(R.id.bottom_line).setVisibility(showBottomLine ? View.VISIBLE : View.GONE);
        return tagView;
    }

    /**
     * Each call builds a new client for GET /case/tags; the callback holds the activity only
     * weakly and carries updateCache through to every handler.
     */
    private void request(boolean updateCache) {
        NoLeakHttpClient<CaseTagResponse> client = new NoLeakHttpClient<>(getLocalClassName()
                , new FilterParamCallback(this, updateCache));
        client.get("/case/tags", null, CaseTagResponse.class);
    }

    /**
     * Each of the four tab buttons logs the same event and opens or toggles its own panel index.
     */
    @OnClick(R.id.filter_one)
    public void onClickOne() {
        UmengUtil.onEvent(this, "ydt_006_e001", "按钮点击分布", "点击筛选组件");
        showFilterTag(0);
    }

    @OnClick(R.id.filter_two)
    public void onClickTwo() {
        UmengUtil.onEvent(this, "ydt_006_e001", "按钮点击分布", "点击筛选组件");
        showFilterTag(1);
    }

    @OnClick(R.id.filter_three)
    public void onClickThree() {
        UmengUtil.onEvent(this, "ydt_006_e001", "按钮点击分布", "点击筛选组件");
        showFilterTag(2);
    }

    @OnClick(R.id.filter_four)
    public void onClickFour() {
        UmengUtil.onEvent(this, "ydt_006_e001", "按钮点击分布", "点击筛选组件");
        showFilterTag(3);
    }

    /**
     * Sets the active more icon before showFilterTag(4); if the sort panel was already open,
     * showFilterTag closes it and sets the icon back to normal.
     */
    @OnClick(R.id.iv_more_filter)
    public void onMoreClick() {
        UmengUtil.onEvent(this, "ydt_006_e001", "按钮点击分布", "点击筛选组件");
        mIvMoreFilter.setImageResource(R.drawable.ic_photo_more);
        showFilterTag(4);
    }

    /**
     * Taps on the panel containers or layout_more close whichever panel is open; only layout_more
     * also resets the more icon, since it belongs to the sort panel.
     */
    @OnClick({R.id.linear_one, R.id.linear_two, R.id.linear_three, R.id.linear_four, R.id.layout_more})
    public void onEmptyCloseClick(View view) {
        onCloseClick();
        if (view.getId() == R.id.layout_more) {
            mIvMoreFilter.setImageResource(R.drawable.ic_photo_more_normal);
        }
    }

    /**
     * Tapping the open panel's own button closes it; otherwise the current panel is hidden and the
     * chosen one shown, with header states swapped. Example: panel 0 open, tap tab 2: scroll 0
     * hides, scroll 2 shows, root 2 takes the open style, root 0 the closed style, and the index
     * becomes 2. Index 4 has no root layout, so only the more icon changes for it.
     */
    private void showFilterTag(int position) {
        if (position == mCurrentGridViewShowIndex && mGvFilter.get(position).getVisibility() == View.VISIBLE) {
            if (position == 4) {
                mIvMoreFilter.setImageResource(R.drawable.ic_photo_more_normal);
            }
            onCloseClick();
        } else {
            mViewEmpty.setVisibility(View.VISIBLE);
            mGvFilter.get(mCurrentGridViewShowIndex).setVisibility(View.GONE);
            if (mCurrentGridViewShowIndex == 4) {
                mIvMoreFilter.setImageResource(R.drawable.ic_photo_more_normal);
            }
            if (position == 4) {
                mIvMoreFilter.setImageResource(R.drawable.ic_photo_more);
            }

            mGvFilter.get(position).setVisibility(View.VISIBLE);
            showOpenState(position);
            if (position != mCurrentGridViewShowIndex) {
                showCloseState(mCurrentGridViewShowIndex);
            }
            mCurrentGridViewShowIndex = position;
        }
    }

    /**
     * Hides the panel at the current index, returns its header to the closed look and hides the
     * dim area; the index is kept, so the next showFilterTag for it sees a hidden panel and
     * reopens it.
     */
    public void onCloseClick() {
        try {
            mGvFilter.get(mCurrentGridViewShowIndex).setVisibility(View.GONE);
            showCloseState(mCurrentGridViewShowIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewEmpty.setVisibility(View.GONE);
    }

    /**
     * Indexes past the last root layout, such as 4 for the sort panel, are ignored; child 1 is
     * shown and the header box turns transparent with an up arrow.
     */
    private void showOpenState(int position) {
        if (position <= mRootLayouts.size() - 1) {
            mRootLayouts.get(position).getChildAt(1).setVisibility(View.VISIBLE);
            mRootLayouts.get(position).getChildAt(2).setBackgroundResource(R.color.transparency);
            ((ImageView)((LinearLayout)mRootLayouts.get(position).getChildAt(2)).getChildAt(1)).setImageResource(R.drawable.ic_arrow_filter_up);
        }
    }


    /**
     * Hides child 1 and picks the selected or plain background from mTagSelected, so a tab with an
     * active chip keeps its highlight after closing.
     */
    private void showCloseState(int position) {
        if (position <= mRootLayouts.size() - 1) {
            mRootLayouts.get(position).getChildAt(1).setVisibility(View.GONE);
            if (mTagSelected.containsKey(position) && mTagSelected.get(position)) {
                mRootLayouts.get(position).getChildAt(2).setBackgroundResource(R.drawable.photo_filter_tag_seletected_bg);
            } else {
                mRootLayouts.get(position).getChildAt(2).setBackgroundResource(R.drawable.photo_filter_tag_bg);
            }
            ((ImageView)((LinearLayout)mRootLayouts.get(position).getChildAt(2)).getChildAt(1)).setImageResource(R.drawable.ic_arrow_filter_down);
        }
    }

    /**
     * Ignores responses that arrive after the activity is destroyed. Only the foreground load
     * (update false) shows an error toast or builds the screen; the background refresh only
     * rewrites the cache, which onCreate reads on a later launch.
     */
    private void onReqSuccess(CaseTagResponse response, boolean update) {
        if (AppActivityManager.getInstance().isActivitDestory(this) || response == null) {
            return;
        }
        if (response.isError()) {
            if (!update) {
                ToastUtil.toast(this, response.getMessage());
            }
        } else {
            // cached for four days (in seconds)
            ACache.get(this).put(CACHE_KEY, (Serializable)response.getData().getTags(), 345600);
            if (!update) {
                showView(response.getData().getTags());
            }
        }
    }

    /**
     * Progress is shown only for the foreground load; a background refresh leaves the cached
     * screen as it is.
     */
    private void onReqStart(boolean update) {
        if (!update) {
            mStateView.showProgress(true);
        }
    }

    /**
     * Errors from the background refresh are dropped, so the cached screen stays in place.
     */
    private void onReqError(VolleyError error, boolean update) {
        if (!update) {
            ErrorHandle.error(this, mStateView, false, error);
        }
    }

    /**
     * Restores the state view after both kinds of request, which ends the progress shown by
     * onReqStart.
     */
    private void onReqFinish(boolean update) {
        mStateView.restore();
    }

    /**
     * Retries as a foreground load, with progress and error display.
     */
    @Override
    public void onReload() {
        mStateView.restore();
        request(false);
    }

    /**
     * Handles a chip pick or removal for tab parentPos: reset drops the key, otherwise the chip's
     * value is stored under the key and newclick records that key. The entity gets key and
     * parentPos so a later onFilterTagRemove resets the same tab. The open panel and dim area
     * close before the fragment refilters and the header updates.
     */
    @Override
    public void onPhotoFilterTagClick(boolean reset, String key, CaseFilterEntity filterItem, int parentPos, boolean selected) {
        if (mCurrentGridViewShowIndex == -1 || filterItem == null) {
            return;
        }
        filterItem.setKey(key);
        filterItem.setPosition(parentPos);
        String value = filterItem.getValue();
        mGvFilter.get(mCurrentGridViewShowIndex).setVisibility(View.GONE);
        mViewEmpty.setVisibility(View.GONE);

        LinearLayout layout = mLinearFilter.get(parentPos);
        // Clears the current selection for this key in the flow layout of any
        // PhotoFilterContainerView child of the tab's panel.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof PhotoFilterContainerView) {
                PhotoTagFlowLayout photoTagFlowLayout = (PhotoTagFlowLayout)(layout.getChildAt(i).findViewById(R.id.tag_flowlayout));
                photoTagFlowLayout.resetCurrent(key);
            }
        }
        try {
            if (reset) {
                mSelParam.remove(key);
                mSelParam.remove("newclick");
            } else {
                mSelParam.put(key, value);
                mSelParam.put("newclick", key);
                CollectAgent.onCaseTagEvent(this, key, value);
            }
            if (mFragment != null && mFragment.isAdded()) {
                mFragment.reFilter(mSelParam, filterItem, selected, true);
            }
            updateSelected(parentPos, selected);
            if (reset) {
                mStates[mCurrentGridViewShowIndex] = 0;
            } else {
                mStates[mCurrentGridViewShowIndex] = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a selection is logged, with the tab label and chip title; a reset is not.
        if (selected) {
            try {
                UmengUtil.onEvent(this, "ydt_009_e001",
                        mTvFilters.get(parentPos).getText().toString(), filterItem.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets tab position's selected flag and header background and resets its arrow; unlike
     * showCloseState it does not look at mCurrentGridViewShowIndex.
     */
    private void updateSelected(int position, boolean selected) {
        mRootLayouts.get(position).getChildAt(1).setVisibility(View.GONE);
        mTagSelected.put(position, selected);
        mRootLayouts.get(position).getChildAt(2).setBackgroundResource(selected ? R.drawable.photo_filter_tag_seletected_bg : R.drawable.photo_filter_tag_bg);
        ((ImageView)((LinearLayout)mRootLayouts.get(position).getChildAt(2)).getChildAt(1)).setImageResource(R.drawable.ic_arrow_filter_down);
    }

    /**
     * With remove false, this refilters only when the value differs from the current one; a "0"
     * value with no key present changes nothing. With remove true, the key is dropped and chip 0
     * is reselected. Either way the sort panel closes, and the reset area is highlighted for a
     * value other than "0" that was not removed.
     */
    private void onSortTagClick(CaseFilterEntity tag, String k, int position, boolean remove) {
        UmengUtil.onEvent(this, "ydt_009_e001", "更多", tag.getTitle());
        try {
            if (mFragment != null && mFragment.isAdded()) {
                if (!remove) {
                    // Example: with order at "0", tapping a chip of value "2" stores it and
                    // refilters with selected true, while tapping the chip already stored
                    // refilters nothing.
                    if (!(mSelParam.containsKey(k) && mSelParam.get(k).equals(tag.getValue()))) {
                        if (mSelParam.containsKey(k) || !"0".equals(tag.getValue())) {
                            mSelParam.put(k, tag.getValue());
                            mFragment.reFilter(mSelParam, tag, !"0".equals(tag.getValue()), false);
                        }
                    }
                } else {
                    mSelParam.remove(k);
                    mFragment.reFilter(mSelParam, tag, false, false);
                }
            }
            // A removal reselects chip 0; otherwise the tapped chip is highlighted even when no
            // refilter took place.
            updateSortSel(remove ? 0 : position);
            mScrollFive.setVisibility(View.GONE);
            mIvMoreFilter.setImageResource(R.drawable.ic_photo_more_normal);
            if (remove || "0".equals(tag.getValue())) {
                mResetContainer.setBackgroundResource(R.drawable.photo_filter_tag_bg);
            } else {
                mResetContainer.setBackgroundResource(R.drawable.photo_filter_tag_seletected_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles chip selPos as selected and every other chip as normal; a selPos past the end leaves
     * all chips normal.
     */
    private void updateSortSel(int selPos) {
        try {
            TextView tv;
            for (int i = 0; i < mFlowLayoutSort.getChildCount(); i++) {
                tv = (TextView) mFlowLayoutSort.getChildAt(i);
                if (selPos == i) {
                    tv.setBackgroundResource(R.drawable.photo_sort_select_bg);
                    tv.setTextColor(Color.parseColor("#ffa633"));
                } else {
                    tv.setBackgroundResource(R.drawable.photo_sort_normal_bg);
                    tv.setTextColor(Color.parseColor("#666666"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment reports a removed filter: a key equal to mOrderKey resets the sort, any other
     * key resets the tab at the entity's stored position, and the header slides back if it was
     * hidden.
     */
    @Override
    public void onFilterTagRemove(CaseFilterEntity item) {
        if (mOrderKey != null && mOrderKey.equals(item.getKey())) {
            onSortTagClick(item, item.getKey(), item.getPosition(), true);
        } else {
            onPhotoFilterTagClick(true, item.getKey(), item, item.getPosition(), false);
        }
        if (toolbarIsHidden()) {
            showToolbar();
        }
    }

    /**
     * Scrolling up in the results slides the header away and scrolling down brings it back; other
     * scroll states change nothing.
     */
    @Override
    public void onResultScrolllMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            if (toolbarIsShown()) {
                hideToolbar();
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (toolbarIsHidden()) {
                showToolbar();
            }
        }
    }

    /**
     * Exact comparisons: mid-animation the offset is neither 0 nor minus the height, so both
     * checks fail and scroll events are ignored until the animation ends.
     */
    private boolean toolbarIsShown() {
        return ViewHelper.getTranslationY(mViewFilter) == 0;
    }

    private boolean toolbarIsHidden() {
        return ViewHelper.getTranslationY(mViewFilter) == -mViewFilter.getHeight();
    }

    private void showToolbar() {
        moveToolbar(0);
    }

    private void hideToolbar() {
        moveToolbar(-mViewFilter.getHeight());
    }

    /**
     * Animates the header and the content container together over 200 ms; a call for the offset
     * already reached returns without animating.
     */
    private void moveToolbar(float toTranslationY) {
        if (ViewHelper.getTranslationY(mViewFilter) == toTranslationY) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mViewFilter), toTranslationY).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(mViewFilter, translationY);
                ViewHelper.setTranslationY(mContentContainer, translationY);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentContainer.getLayoutParams();
                // The container grows by as much as it moves up, keeping its bottom at the screen
                // height. Example: screen height 1700, topMargin 150, translationY -150 gives 150
                // + 1700 - 150 = 1700.
                lp.height = (int) -translationY + getScreenHeight() - lp.topMargin;
                mContentContainer.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Cached action bar size; 0 means it has not been read yet.
     */
    private int mToolbarHeight = 0;

    @Override
    protected int getScreenHeight() {
        // Height of the content view minus the theme's action bar size, for example 1920 - 168 =
        // 1752.
        return findViewById(android.R.id.content).getHeight() - getActionBarHeight();
    }

    /**
     * Reads actionBarSize from the theme and recycles the TypedArray; a theme value of 0 leaves
     * the cache at 0, so it is read again on each call.
     */
    private int getActionBarHeight() {
        if (mToolbarHeight == 0) {
            TypedArray typedArray = getTheme()
                    .obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            mToolbarHeight = (int) typedArray.getDimension(0, 0);
            typedArray.recycle();
        }
        return mToolbarHeight;
    }

    /**
     * Passes network callbacks to the activity through a WeakReference, so a pending request does
     * not keep the activity reachable; each method does nothing once it has been collected. update
     * is the updateCache flag given to request.
     */
    static class FilterParamCallback implements RequestCallback<CaseTagResponse> {

        WeakReference<CaseListActivity> weak;
        boolean update;

        public FilterParamCallback(CaseListActivity activity, boolean updateCache) {
            weak = new WeakReference<>(activity);
            update = updateCache;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart(update);
            }
        }

        @Override
        public void onSuccess(CaseTagResponse response) {
            if (weak.get() != null) {
                weak.get().onReqSuccess(response, update);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onReqError(error, update);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onReqFinish(update);
            }
        }

        /**
         * Raw string responses are ignored for this request.
         */
        @Override
        public void onStringReqSuccess(String resp) { }
    }
}
