/*
 * Shows a filterable list of cases. Filter tags are read from the cache or fetched from
 * /case/tags, then split into a tab row plus a separate "order" tag. A CaseListFragment below the
 * tabs shows the results. Tapping a tab opens either a category panel or a "more" panel, and each
 * tag chosen there updates the shared mSelParam map, sets that tab's status and asks the fragment
 * to refilter. Scrolling in the fragment slides the filter bar and the content container up or
 * down together. Network results come back through a weakly held callback, so a pending request
 * does not keep the activity alive.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.AppActivityManager;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.statistics.CollectAgent;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.view.filtertag.FilterMoreLayout;
import com.melvodex.app.view.filtertag.FilterSongTagListener;
import com.melvodex.app.view.filtertag.FilterSongTagsLayout;
import com.melvodex.app.view.filtertag.FilterTabContainerLayout;
import com.melvodex.app.view.filtertag.FilterTagListener;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;
import com.melvodex.app.ydtcase.entity.CaseTag;
import com.melvodex.app.ydtcase.entity.response.CaseTagResponse;
import com.melvodex.app.ydtcase.ui.fragment.CaseListFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CaseListFilterActivity extends FrameActivity implements CaseListFragment.ResultHandleListner, FilterTagListener, FilterSongTagListener {

    @BindView(R.id.layout_filter)
    FilterTabContainerLayout mFilterContainerLayout;
    @BindView(R.id.ll_filter_bar)
    LinearLayout mLlFilterBar;
    @BindView(R.id.filter_more_layout)
    FilterMoreLayout mFilteMoreLayout;
    @BindView(R.id.ll_tagscontainer)
    FilterSongTagsLayout mFilterSongTagsLayout;
    @BindView(R.id.layout_empyt_place)
    View mViewEmpty;
    @BindView(R.id.sv_tagscontainer)
    ScrollView mSvTagContainer;
    @BindView(R.id.scroll_more)
    ScrollView mSvTagMore; // 更多部分的滑动窗体
    private int[] mSelected; // 选中的每一个按钮位置组成的数组
    private CaseListFragment mFragment;
    /**
     * Full tag list from the last showView call, including the "order" tag that is split off for
     * display.
     */
    private List<CaseTag> mTags;
    /**
     * Current filter query handed to the fragment: each category key maps to its chosen value,
     * plus "newclick" naming the category picked last; init seeds "order" with "0".
     */
    private Map<String, String> mSelParam;

    @BindView(R.id.content_container_photo)
    View mContentContainer;
    /**
     * Filled lazily by getListContentHeight; 0 means not yet measured.
     */
    private int mListContentHeight = 0;
    /**
     * Filled lazily by getActionBarHeight; 0 means not yet resolved.
     */
    private int mToolbarHeight = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.caselist_filter_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        // init must run before getTags, because a cached tag list is shown synchronously and tag
        // clicks read mSelParam and the listeners set up in init.
        init();
        getTags();
    }

    private void getTags() {
        String USER_CACHE_KEY_TAG = "casetag_v2";
        // mTags is reset here so that showView can fill it from either the cache or the network.
        mTags = new ArrayList<>();
        List<CaseTag> tags = (List<CaseTag>) ACache.get(this).getAsObject(USER_CACHE_KEY_TAG);
        // A non-empty cached list is shown at once and then refreshed silently (updateCache true:
        // no spinner, no toast or error view, and the result is only re-cached); otherwise a full
        // request drives the progress and error states and shows the tags when they arrive.
        if (
                tags != null
                        &&
                        tags.size() > 0) {
            showView(tags);
            request(true);
        } else
            request(false);
    }


    private void showView(List<CaseTag> tags) {
        // A null or empty list leaves the screen unchanged and adds no fragment.
        if (tags == null || tags.size() == 0) return;

        mTags.clear();
        mTags.addAll(tags);

        // tempTags is a working copy, so removing the order tag from it leaves mTags whole.
        List<CaseTag> tempTags = new ArrayList<>();
        tempTags.addAll(mTags);

        List<CaseTag> common = new ArrayList<>();

        // Only the first tag keyed "order" is split off; for example keys [style, order, area]
        // give tabs [style, area] with order passed as the second argument, and with no such tag
        // null is passed.
        for (int i = 0; i < tempTags.size(); i++)
            if ("order".equals(tempTags.get(i).getKey())) {
                common.add(tempTags.remove(i));
                break;
            }
        mFilterContainerLayout.setTags(tempTags, common.size() > 0 ? common.get(0) : null);
        mFilterContainerLayout.setVisibility(View.VISIBLE);

        // The fragment is created only once and registers this activity as its result listener.
        if (mFragment == null) {
            mFragment = CaseListFragment.newInstance();
            mFragment.setResultHandleListner(this);
        }
        // commitAllowingStateLoss lets this run from a network callback even after the activity
        // state has been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_result, mFragment).commitAllowingStateLoss();
    }

    private void request(boolean updateCache) {
        // The callback carries updateCache, so every stage of the request knows whether it is a
        // silent refresh.
        NoLeakHttpClient client = new NoLeakHttpClient<>(getLocalClassName(), new FilterParamCallback(this, updateCache));
        client.get("/case/tags", null, CaseTagResponse.class);
    }

    private void onReqSuccess(CaseTagResponse response, boolean updateCache) {
        // Stops when the activity manager reports this activity destroyed, so no views or fragment
        // transactions are touched after teardown.
        if (AppActivityManager.getInstance().isActivitDestory(this)) return;
        if (response == null) return;
        if (response.isError()) {
            if (!updateCache)
                ToastUtil.toast(this, response.getMessage());
            return;
        }

        // Every successful response is cached under the same key getTags reads, with 345600 as the
        // save time; only a full load also shows the tags, because a refresh already has the
        // cached tags on screen.
        ACache.get(this).put("casetag_v2", (Serializable) response.getData().getTags(), 345600);
        if (!updateCache)
            showView(response.getData().getTags());
    }

    private void onReqStart(boolean udpateCache) {
        if (!udpateCache)
            mStateView.showProgress(true);
    }

    private void onReqError(VolleyError error, boolean updateCache) {
        if (!updateCache)
            ErrorHandle.error(this, mStateView, false, error);
    }

    private void onReqFinish(boolean updateCache) {
        mStateView.restore();
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The VdsAgent calls report the selection to the analytics agent; every item is reported
        // as handled, and only Home closes the screen.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home)
            finish();
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    public void onReload() {

    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onFilterTagRemove(CaseFilterEntity entity) {
        // A filter removed from the result list goes through the same delete path as a panel
        // deselection, with force false and the entity's stored position used as the tab index.
        onFilterSongTagClick(true, entity.getKey(), entity, entity.getPosition(), false);
    }

    @Override
    public void onResultScrolllMotionEvent(ScrollState scrollState) {
        // Scrolling up hides the filter bar and scrolling down shows it; while an animation runs,
        // the bar is neither fully shown nor fully hidden, so both checks fail and the event is
        // ignored.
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
     * 初始化必须要初始化的数据
     */
    private void init() {
        mSelected = new int[4];
        mFilterContainerLayout.setFilterTagListener(this);
        mFilterSongTagsLayout.setFilterSongTagListener(this);
        mFilteMoreLayout.setFilterSongTagListener(this);
        // mSelParam starts with "order" set to "0", so the first query carries a default order.
        mSelParam = new ArrayMap<>();
        mSelParam.put("order", "0");
    }

    // 显示筛选tag的容器窗体
    @Override
    public void toggleTagSongs(boolean isMore, boolean isSelected, CaseTag tag, int pos) {
        // isMore picks the more panel or the category panel, and isSelected opens or closes it;
        // opening the more panel first hides the category panel, and closing either panel also
        // hides mViewEmpty.
        if (isMore) {
            if (isSelected) {
                mViewEmpty.setVisibility(View.GONE);
                mSvTagContainer.setVisibility(View.GONE);
                showMoreFilter(tag, pos);
            } else {
                mViewEmpty.setVisibility(View.GONE);
                mSvTagMore.setVisibility(View.GONE);
            }
        } else {
            if (isSelected) {
                showCategoryTags(tag, pos);
            } else {
                mViewEmpty.setVisibility(View.GONE);
                mSvTagContainer.setVisibility(View.GONE);
            }
        }
    }

    // 滤波器筛选时
    @Override
    public void onFilterSongTagClick(boolean isDelTag, String cate, CaseFilterEntity tag, int pos, boolean force) {
        // status ends as 0 for a removal and 2 for a selection, and is applied to tab pos after
        // refiltering. A removal also drops "newclick" and resets the current tab; a selection
        // stores the value, marks cate as "newclick" and logs the choice.
        int status = 0;
        if (isDelTag) {
            mSelParam.remove(cate);
            mSelParam.remove("newclick");
            mFilterContainerLayout.resetCurrent();
        } else {
            status = 2;
            String val = tag.getValue();
            mSelParam.put(cate, val);
            mSelParam.put("newclick", cate);
            CollectAgent.onCaseTagEvent(this, cate, val);
        }
        // 筛选一遍
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.reFilter(mSelParam, tag, force, true);
        }

        mFilterContainerLayout.setStatus(pos, status);
    }


    @Override
    public void onFilterMoreTagClick(String cate, String val) {
        // A value of "0" means nothing is chosen. The more tab is taken to be the last child of
        // the tab row: with five tabs pos is 4, and it gets status 2 for "3" or 0 for "0".
        boolean selected = !"0".equals(val);
        int pos = mFilterContainerLayout.getChildCount() - 1;
        mFilterContainerLayout.setStatus(pos, selected ? 2 : 0);

        // The tab status is already set at this point; an unchanged value for the category skips
        // both the map write and the refilter.
        if (val.equals(mSelParam.get(cate))) return;
        mSelParam.put(cate, val);
        if (mFragment != null && mFragment.isAdded())
            mFragment.reFilter(mSelParam, null, true, false);
    }

    /**
     * 显示‘更多’里的内容，如适用面积、风格等
     */
    private void showMoreFilter(CaseTag tag, int pos) {
        mViewEmpty.setVisibility(View.VISIBLE);
        // mViewEmpty is made visible first, then the more panel is bound with the current
        // mSelParam before it is shown.
        mFilteMoreLayout.bindData(tag, pos, mSelParam);
        mSvTagMore.setVisibility(View.VISIBLE);
    }

    private void showCategoryTags(CaseTag tag, int pos) {
        mViewEmpty.setVisibility(View.VISIBLE);
        mFilterSongTagsLayout.showTags(tag, mSelParam, pos);
        mSvTagContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Clicks on the category tag container or on the more layout reset the tab row's current tab.
     */
    @OnClick({R.id.ll_tagscontainer, R.id.layout_more})
    public void onEmptyCloseClick(View v) {
        mFilterContainerLayout.resetCurrent();
    }

    private boolean toolbarIsShown() {
        // Shown means zero translation; hidden means shifted up by exactly the bar's own height.
        return ViewHelper.getTranslationY(mLlFilterBar) == 0;
    }

    private boolean toolbarIsHidden() {
        return ViewHelper.getTranslationY(mLlFilterBar) == -mLlFilterBar.getHeight();
    }

    private void showToolbar() {
        moveToolbar(0);
    }

    private void hideToolbar() {
        moveToolbar(-mLlFilterBar.getHeight());
    }

    private void moveToolbar(float toTranslationY) {
        if (ViewHelper.getTranslationY(mLlFilterBar) == toTranslationY) {
            return;
        }

        // Over 200 ms the bar and the content container get the same translation on each frame,
        // and the container's height grows by as much as it moves up. For example, with list
        // height 1600, topMargin 120 and translation -120, the height is 120 + 1600 - 120 = 1600.
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mLlFilterBar), toTranslationY).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(mLlFilterBar, translationY);
                ViewHelper.setTranslationY(mContentContainer, translationY);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentContainer.getLayoutParams();
                lp.height = (int) -translationY + getListContentHeight() - lp.topMargin;
                mContentContainer.requestLayout();
            }
        });
        animator.start();
    }

    private int getListContentHeight() {
        if (mListContentHeight == 0) {
            // The value is the content view height minus the action bar height, and on Lollipop
            // and later minus the status bar height as well, for example 1920 - 168 - 72 = 1680.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mListContentHeight = findViewById(android.R.id.content).getHeight() - getActionBarHeight() - getStatusBarHeight();
            } else {
                mListContentHeight = findViewById(android.R.id.content).getHeight() - getActionBarHeight();
            }
        }
        // 内容区尚未测量时先用默认高度，下次再重新计算
        return mListContentHeight == 0 ? 1080 : mListContentHeight;
    }

    /**
     * 获取状态条的高度
     */
    protected int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension by name; it returns 0 before Lollipop
        // or when the resource id is not found.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    private int getActionBarHeight() {
        // The theme's actionBarSize is resolved once and cached; if it resolves to 0, it is looked
        // up again on the next call.
        if (mToolbarHeight == 0) {
            TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            mToolbarHeight = (int) typedArray.getDimension(0, 0);
            // recycle returns the TypedArray to the shared pool, so it must not be read after this
            // line.
            typedArray.recycle();
        }
        return mToolbarHeight;
    }

    /**
     * Each request gets its own callback with a fixed updateCache flag; the activity is held
     * weakly, and each stage is dropped once the activity has been collected.
     */
    static class FilterParamCallback implements RequestCallback<CaseTagResponse> {
        WeakReference<CaseListFilterActivity> weak;
        boolean updateCache;

        public FilterParamCallback(CaseListFilterActivity activity, boolean updateCache) {
            weak = new WeakReference<>(activity);
            this.updateCache = updateCache;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart(updateCache);
            }
        }

        @Override
        public void onSuccess(CaseTagResponse response) {
            if (weak.get() != null) {
                weak.get().onReqSuccess(response, updateCache);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onReqError(error, updateCache);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onReqFinish(updateCache);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {
        }
    }


}
