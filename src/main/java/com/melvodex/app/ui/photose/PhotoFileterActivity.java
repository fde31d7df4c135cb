/*
 * Shows up to four filter tabs over a photo result list, each opening a grid of sub-options, and
 * passes the chosen values to an embedded result fragment. onCreate builds the fragment from
 * intent parameters. It then takes the tag list from the ACache key "phototag_v2", or fetches
 * /case/albumtags through FilterParamCallback when that is empty. On success the list is cached
 * and handed to showView. showView fills mTags, labels the tabs, binds one grid per tag and
 * attaches the fragment. Picking a grid item writes into mSelParam and re-filters the fragment.
 * mStates, mTvFilters, mGvFilter and mRootLayouts are all indexed by the same tab position.
 */
package com.melvodex.app.ui.photose;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;
import com.melvodex.app.ydtcase.entity.CaseTag;
import com.melvodex.app.ydtcase.entity.response.CaseTagResponse;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the item-click listener of all four grids; each grid's view tag holds its tab index,
 * so one handler covers them all.
 */
public class PhotoFileterActivity extends FrameActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_one)
    TextView mTvOne;// 照片tag

    @BindView(R.id.tv_two)
    TextView mTvTwo;

    @BindView(R.id.tv_three)
    TextView mTvThree;

    @BindView(R.id.tv_four)
    TextView mTvFour;

    @BindView(R.id.gv_one)
    GridView mGridViewOne;

    @BindView(R.id.gv_two)
    GridView mGridViewTwo;

    @BindView(R.id.gv_three)
    GridView mGridViewThree;

    @BindView(R.id.gv_four)
    GridView mGridViewFour;

    @BindView(R.id.layout_filter)
    View mViewFilter;

    @BindView(R.id.layout_empyt_place)
    View mViewEmpty;

    @BindView(R.id.layout_reset)
    View mViewReset;

    /**
     * Tab-indexed lists filled in onCreate in the order one to four; position i of each refers to
     * the same tab, and showView and onItemClick depend on that shared order.
     */
    private List<GridView> mGvFilter;
    private List<FrameLayout> mRootLayouts;
    private  List<TextView> mTvFilters;
    /**
     * Tag names in tab order, recorded in showView, that onResetClick writes back into the tab
     * labels.
     */
    private List<String> mDefualtTags;

    private FilterParamCallback mCallback;
    /**
     * When true the request only refreshes the cache: progress, toast and error display are
     * suppressed and showView is skipped, but a successful response is still cached.
     */
    private boolean mIsUpdateCache = false; // 是否正在更新缓存

    private List<CaseTag> mTags;
    /**
     * One entry per tag: 0 means the tab shows its default name and 1 means a non-first option is
     * chosen; any 1 makes the reset control visible.
     */
    private byte[] mStates;
    /**
     * Current selections keyed by tag key, passed to the fragment's reFilter and emptied by reset.
     */
    private Map<String, String> mSelParam;

    /**
     * Tab whose grid was opened last; showFilterTag and onEmptyClick use it to close that grid.
     */
    private int mCurrentGridViewShowIndex = 0;
    private PhotoseFilterResultFragment mFragment;
    /**
     * Filter parameters as JSON, taken from the "jsonparam" extra or serialized from the "params"
     * map; showView reads it to label tabs with values that are already applied.
     */
    private String jsonParms;

    @Override
    public int getLayoutResId() {
        return R.layout.photofilter_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvFilters=new ArrayList<>();
        mTvFilters.add(mTvOne);
        mTvFilters.add(mTvTwo);
        mTvFilters.add(mTvThree);
        mTvFilters.add(mTvFour);
        mGvFilter = new ArrayList<>();
        mGvFilter.add(mGridViewOne);
        mGvFilter.add(mGridViewTwo);
        mGvFilter.add(mGridViewThree);
        mGvFilter.add(mGridViewFour);
        mRootLayouts = new ArrayList<>();
        mRootLayouts.add((FrameLayout) findViewById(R.id.root_one));
        mRootLayouts.add((FrameLayout) findViewById(R.id.root_two));
        mRootLayouts.add((FrameLayout) findViewById(R.id.root_three));
        mRootLayouts.add((FrameLayout) findViewById(R.id.root_four));
        mDefualtTags=new ArrayList<>();
        // Prefers the JSON string extra and converts the serializable map with Gson only when that
        // string is absent or empty; any exception, such as a failing cast, falls back to a
        // fragment built without parameters.
        try {
            String json=getIntent().getStringExtra ("jsonparam");
            jsonParms=json;
            if(TextUtils.isEmpty(json)) {
                Map<String ,String> map = (Map<String, String>) getIntent().getSerializableExtra("params");
                json= new Gson().toJson(map);
                jsonParms=json;
            }else{
                getIntent().getBooleanExtra ("transfer",false);
            }
            mFragment = PhotoseFilterResultFragment.newInstance (json,false);
        } catch (Exception e) {
            e.printStackTrace();
            mFragment = PhotoseFilterResultFragment.newInstance(false);
        }
        mSelParam = new ArrayMap<>();
        mTags = new ArrayList<>();

        // A cached list is shown at once with no network call; only a missing or empty cache
        // triggers a request.
        List<CaseTag> tags = (List<CaseTag>) ACache.get(this).getAsObject("phototag_v2");
        if (tags == null || tags.size() <= 0) {
            request(false);
        } else {
            showView(tags);
        }
    }

    @Override
    public void onReload() {
        request(false);
    }
    /**
     * Copies the list into mTags, labels each of the first four tabs from the applied parameters,
     * binds a grid per tag, reveals the filter bar and attaches the fragment. A null or empty list
     * changes nothing, so the bar stays hidden.
     */
    private void showView(List<CaseTag> tags) {
        if (tags == null || tags.size() == 0) {
            return;
        }
        mTags.clear();
        mTags.addAll(tags);
        Map<String, Object> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(jsonParms)) {
            // Gson parses into a map of Object, which is why findCurrentFilter casts each
            // looked-up value back to String.
            params = new Gson().fromJson(jsonParms, new TypeToken<Map<String, Object>>() {}.getType());
        }

        // Sized to every tag, although only the first four tags have a tab; entries beyond them
        // keep the default 0.
        mStates = new byte[tags.size()];
        for (int i = 0; i < tags.size(); i++) {

            CaseTag tag = tags.get(i);
            if (i < mTvFilters.size()) {
                mTvFilters.get(i).setText(findCurrentFilter(params, tag));
                mStates[i] = 0;
                mDefualtTags.add (tag.getName ()); // 记录defualt tag
            }
            initGridView(tag, i);
        }
        mViewFilter.setVisibility(View.VISIBLE);
        try {
            // commitAllowingStateLoss lets a network result attach the fragment even after the
            // activity state was saved; the catch still absorbs an IllegalStateException from the
            // transaction.
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_result, mFragment)
                .commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找当前的过滤项
     */
    private String findCurrentFilter(Map<String, Object> params, CaseTag tag) {
        // Returns the title of the sub-tag whose value equals the parameter stored under this
        // tag's key, otherwise the tag's own name. Example: params {k: "2"} and a sub-tag with
        // value "2" and title "Red" give Red. A missing key, no match, or a non-String value (a
        // caught cast exception) gives the tag name.
        String name=tag.getName ();
        try {
            if (params != null && params.size () > 0 && params.containsKey (tag.getKey ())) {
                String selName = (String) params.get (tag.getKey ());
                List<CaseFilterEntity> caseFilterEntities = tag.getSonTags ();
                if (caseFilterEntities != null && caseFilterEntities.size () > 0){
                    for (int index = 0; index < caseFilterEntities.size (); index++) {
                        if (caseFilterEntities.get (index).getValue ().equals (selName)) {
                            return caseFilterEntities.get (index).getTitle ();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Tags past the fourth have no grid and are skipped. The index stored as the grid's view tag
     * is what onItemClick parses back to find the tab.
     */
    private void initGridView(CaseTag tag, int currentIndex) {
        if (currentIndex >= mGvFilter.size()) {
            return;
        }
        PhotoFilterAdapter adapter = new PhotoFilterAdapter(this, tag.getSonTags());
        GridView gv = mGvFilter.get(currentIndex);
        gv.setTag(currentIndex);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
    }

    /**
     * An error response only toasts its message, and not in cache-update mode, then returns
     * without caching. On success the list is shown unless in cache-update mode, and it is cached
     * under phototag_v2 with a lifetime argument of 14400 either way.
     */
    private void onGetFilterSuccess(CaseTagResponse response) {
        if (response.isError()) {
            if (!mIsUpdateCache) { // 避免更新缓存的时候错误信息对用户造成迷惑
                ToastUtil.toast(this, response.getMessage());
            }

            return;
        }
        if(!mIsUpdateCache) {
            showView(response.getData().getTags());
        }
        ACache.get(this).put("phototag_v2", (Serializable) response.getData().getTags(), 14400);

    }

    private void request(boolean isUpdateCache) {
        // Stored before the call so the callback methods see the mode of this request; one
        // callback instance is reused across requests.
        mIsUpdateCache = isUpdateCache;
        if (mCallback == null) {
            mCallback = new FilterParamCallback (this);
        }
        new NoLeakHttpClient<> (getLocalClassName(), mCallback).get("/case/albumtags", null, CaseTagResponse.class);
    }

    /**
     * Holds the activity only weakly, so a pending request does not keep a finished activity
     * reachable; each method returns early once the reference is cleared.
     */
    static class FilterParamCallback implements RequestCallback<CaseTagResponse> {

        WeakReference<PhotoFileterActivity> mActivity;

        public FilterParamCallback(PhotoFileterActivity context) {
            mActivity = new WeakReference<> (context);
        }

        @Override
        public void onStart() {
            if (mActivity.get() == null) return;
            // Progress is shown only for visible loads, never for background cache refreshes.
            if (!mActivity.get().mIsUpdateCache) {
                mActivity.get().mStateView.restore();
                mActivity.get().mStateView.showProgress(true);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(CaseTagResponse response) {
            if (mActivity.get() == null) return;
            mActivity.get().onGetFilterSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() == null) return;
            if (!mActivity.get().mIsUpdateCache) { // 避免更新缓存的时候错误信息对用户造成迷惑
                ErrorHandle.error(mActivity.get(), mActivity.get().mStateView, false, error);
            }

        }

        @Override
        public void onFinish() {
            if (mActivity.get() == null) return;
            // Runs in both modes, clearing any progress display left by onStart.
            mActivity.get().mStateView.restore();
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        int filterIndex = Integer.parseInt(parent.getTag().toString());
        mGvFilter.get(filterIndex).setVisibility(View.GONE);
        mViewEmpty.setVisibility(View.GONE);
        try {
            CaseTag tag = mTags.get(filterIndex);
            String value = tag.getSonTags().get(position).getValue();
            String text=tag.getSonTags().get(position).getTitle();
            mSelParam.put(tag.getKey(), value);
            UmengUtil.onEvent(this, "event_016_04", mSelParam);
            // reFilter is called only once showView has attached the fragment.
            if (mFragment != null && mFragment.isAdded()) {
                mFragment.reFilter(mSelParam,null,true,false);
            }
            if (position == 0) {
            	mTvFilters.get(filterIndex).setText(tag.getName());
                mStates[filterIndex] = 0;
                updateSelected(filterIndex, false);
            } else {
            	mTvFilters.get(filterIndex).setText(text);
                mStates[filterIndex] = 1;
                updateSelected(filterIndex, true);
            }

            showOrHideResetView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reset is visible exactly when at least one tab has state 1; before any tag list loads,
     * mStates is null and reset stays hidden.
     */
    private void showOrHideResetView() {
        if(mStates != null && mStates.length != 0) {
            boolean isShow = false;
            for(int index = 0; index < mStates.length; index++) {
                if(mStates[index] == 1) {
                    isShow = true;
                    break;
                }
            }
            mViewReset.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }else{
            mViewReset.setVisibility(View.GONE);
        }
    }

    /**
     * Expects each root layout to hold a child at index 1 (shown while the tab is open) and a
     * LinearLayout at index 2 whose child 1 is the arrow ImageView. The background marks the tab
     * selected when its label differs from the tag name. With updateIcons true the arrow is
     * hidden; otherwise it is set to the down arrow and shown.
     */
    private void updateSelected(int filterIndex, boolean updateIcons) {
        mRootLayouts.get(filterIndex).getChildAt(1).setVisibility(View.GONE);
        if(mTags.get(filterIndex).getName().equals(mTvFilters.get(filterIndex).getText())){
            mRootLayouts.get(filterIndex).getChildAt(2).setBackgroundResource(R.drawable.photo_filter_tag_bg);
        }else{
            mRootLayouts.get(filterIndex).getChildAt(2).setBackgroundResource(R.drawable.photo_filter_tag_seletected_bg);
        }

        ImageView iv = (ImageView) ((LinearLayout) mRootLayouts.get(filterIndex).getChildAt(2)).getChildAt(1);
        if(!updateIcons) {
            iv.setImageResource(R.drawable.ic_arrow_filter_down);
        }
        ((LinearLayout) mRootLayouts.get(filterIndex).getChildAt(2)).getChildAt(1)
                .setVisibility(!updateIcons ? View.VISIBLE : View.GONE);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @OnClick(R.id.filter_one)
    public void onClickOne() {
        showFilterTag(0);
    }

    @OnClick(R.id.filter_two)
    public void onClickTwo() {
        showFilterTag(1);
    }

    @OnClick(R.id.filter_three)
    public void onClickThree() {
        showFilterTag(2);
    }

    @OnClick(R.id.filter_four)
    public void onClickFour() {
        showFilterTag(3);
    }

    @OnClick(R.id.layout_empyt_place)
    @Override
    public void onEmptyClick() {
        // The try absorbs index and cast errors, for example when mTags is still empty and
        // showCloseState cannot read a tag name; the overlay is hidden regardless.
        try {
            mGvFilter.get(mCurrentGridViewShowIndex).setVisibility(View.GONE);
            showCloseState(mCurrentGridViewShowIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewEmpty.setVisibility(View.GONE);
    }

    /**
     * Reset the state of tags
     */
    @OnClick(R.id.iv_reset)
    public void onResetClick() {
        mViewReset.setVisibility(View.GONE);
        if(mStates != null) {
            for(int index = 0; index < mStates.length; index++) {
                mStates[index] = 0;
            }
        }
        if(mSelParam != null) {
            mSelParam.clear();
        }

        // Re-filters with the now empty map, so the results drop every selection.
        if(mFragment != null && mFragment.isAdded()) {
            mFragment.reFilter(mSelParam,null,true,false);
        }

        try {
            // Restores labels from mDefualtTags in tab order and resets each tab's arrow and
            // background through updateSelected.
            for(int index = 0; index < mDefualtTags.size(); index++) {
                mTvFilters.get(index).setText(mDefualtTags.get(index));
                updateSelected(index, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts as a toggle, so tapping the tab whose grid is open closes it. Otherwise the overlay is
     * shown, the previous grid is hidden, the new one is opened and the previous tab is drawn
     * closed. Example: grid 0 open, tap tab 2 → grid 0 hidden, grid 2 visible, tab 0 drawn closed,
     * current index 2.
     */
    private void showFilterTag(int filterIndex) {
        if(filterIndex == mCurrentGridViewShowIndex
                && mGvFilter.get(filterIndex).getVisibility() == View.VISIBLE) {
            onEmptyClick();
            return;
        }

        mViewEmpty.setVisibility(View.VISIBLE);
        mGvFilter.get(mCurrentGridViewShowIndex).setVisibility(View.GONE);

        mGvFilter.get(filterIndex).setVisibility(View.VISIBLE);
        showOpenState(filterIndex);
        if(filterIndex != mCurrentGridViewShowIndex) {
            showCloseState(mCurrentGridViewShowIndex);
        }
        mCurrentGridViewShowIndex = filterIndex;
    }

    /**
     * Open look: reveals child 1, makes the tab background transparent and points the arrow up.
     */
    private void showOpenState(int position) {
        mRootLayouts.get(position).getChildAt(1).setVisibility(View.VISIBLE);
        mRootLayouts.get(position).getChildAt(2).setBackgroundResource(R.color.transparency);
        ImageView iv = (ImageView) ((LinearLayout) mRootLayouts.get(position).getChildAt(2)).getChildAt(1);
        iv.setImageResource(R.drawable.ic_arrow_filter_up);
    }

    /**
     * Closed look: uses the same background choice as updateSelected and always points the arrow
     * down.
     */
    private void showCloseState(int position) {
        mRootLayouts.get(position).getChildAt(1).setVisibility(View.GONE);
        if(mTags.get(position).getName().equals(mTvFilters.get(position).getText())){
            mRootLayouts.get(position).getChildAt(2).setBackgroundResource(R.drawable.photo_filter_tag_bg);
        }else{
            mRootLayouts.get(position).getChildAt(2).setBackgroundResource(R.drawable.photo_filter_tag_seletected_bg);
        }
        ImageView iv = (ImageView) ((LinearLayout) mRootLayouts.get(position).getChildAt(2)).getChildAt(1);
        iv.setImageResource(R.drawable.ic_arrow_filter_down);
    }

}
