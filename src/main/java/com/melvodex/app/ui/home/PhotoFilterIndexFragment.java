/*
 * Drives a photo filter screen. It fetches filter categories from "/photo/activitetags" and builds
 * up to four weighted category tabs plus a "more" tab in mFilterContainerLayout. It also hosts a
 * PhotoseFilterResultFragment in R.id.layout_result, which lists the matching photos. Tag clicks,
 * sort clicks and the sharing toggle all write into the shared mSelParam map, ask the result
 * fragment to re-filter, and for tag clicks also refetch the categories. mViewEmpty is shown
 * whenever a panel is open, and back handling and isFilterShow read it. A JSON filter passed to
 * setFilterData preselects tabs when the next category response arrives.
 */
package com.melvodex.app.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.R;
import com.melvodex.app.common.event.UserLoginEvent;
import com.melvodex.app.common.event.UserLogoutEvent;
import com.melvodex.app.common.listener.TagFilterClickListener;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.photose.PhotoseFilterResultFragment;
import com.melvodex.app.view.TagGridView;
import com.melvodex.app.view.filtertag.FilterCategoryTabView;
import com.melvodex.app.view.filtertag.MoreCategoryTabView;
import com.melvodex.app.widget.flowlayout.PhotoTagFlowLayout;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;
import com.melvodex.app.ydtcase.entity.CaseTag;
import com.melvodex.app.ydtcase.entity.TagGroup;
import com.melvodex.app.ydtcase.entity.response.CaseTagResponse;
import com.melvodex.statistic.bll.STSEventDurationHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the click, tag, scroll-to-top and result-scroll callbacks that the tab views, tag
 * grids and result fragment call back into.
 */
public class PhotoFilterIndexFragment extends BaseFragment implements View.OnClickListener,
        PhotoTagFlowLayout.OnPhotoFilterTagClickListener,
        IHomeScrollToTop, PhotoseFilterResultFragment.ResultHandleListner, TagFilterClickListener {
    @BindView(R.id.layout_filter)
    LinearLayout mFilterContainerLayout;
    @BindView(R.id.scroll_more)
    ScrollView mSvTagMore;
    @BindView(R.id.layout_empyt_place)
    View mViewEmpty;
    @BindView(R.id.sv_tagscontainer)
    ScrollView mSvTagContainer;
    @BindView(R.id.ll_tagscontainer)
    LinearLayout mLlTagsContainer;
    @BindView(R.id.tag_sort_flowlayout)
    LinearLayout mFlowLayoutSort;
    @BindView(R.id.tv_sort)
    TextView mTvSort;
    @BindView(R.id.layout_mult)
    LinearLayout mLayoutMulti;
    @BindView(R.id.layout_single)
    LinearLayout mLayoutSingle;
    @BindView(R.id.tv_mult)
    TextView mTvMulti;
    @BindView(R.id.tv_single)
    TextView mTvSingle;
    @BindView(R.id.iv_selecte_sharing)
    ImageView mIvSharingOnly;
    @BindView(R.id.layout_sharing_only)
    LinearLayout mViewSharingOnly;
    @BindView(R.id.content_container_photo)
    View mContentContainer;
    @BindView(R.id.ll_filter_bar)
    LinearLayout mLlFilterBar;

    /**
     * Width 0 with weight 1, set in onViewCreated, so the four category tabs share the bar width
     * equally.
     */
    private LinearLayout.LayoutParams mFilterCategoryTabParams;
    private LinearLayout.LayoutParams mHeaderLayoutParams;
    private LinearLayout.LayoutParams mSortItemLayoutParams;
    /**
     * Categories from the latest response; indices 0 to 3 back the category tabs and index 4 backs
     * the sort list in the more panel.
     */
    private List<CaseTag> mFilters;
    /**
     * Entities matched from mFilterData by find, keyed by category key, and handed to the result
     * fragment as its initial selection.
     */
    private Map<String, CaseFilterEntity> mInitFilterEntitys;
    /**
     * JSON object set by setFilterData; showFilterView sets it to null on first build and "" on
     * updates, so find and reloadData ignore it afterwards.
     */
    private String mFilterData;
    /**
     * Per-tab state for the four category tabs: 1 has a selection, 0 none, -1 the category has no
     * groups to choose from.
     */
    private int[] mSelected;
    /**
     * Index of the category tab whose tag panel is open, or -1 when none is open or the more panel
     * was used.
     */
    private int mCurrentHandlePos = -1;
    //是否显示有购物单的案例
    private boolean mIsSharingOnly = false;
    //排序状态是否更新
    private boolean mIsUpdateSort = false;
    /**
     * Query map sent with every category request and passed to mFragment.reFilter; "order" is
     * seeded with "3" and "newclick" holds the key of the last changed filter.
     */
    private Map<String, String> mSelParam;
    //统计用参数
    private Map<String, String> mTongjiParam;
    private PhotoseFilterResultFragment mFragment;
    /**
     * Cached height for the result content, 0 until getPhotoListContentHeight can measure it.
     */
    private int mPhotoListContentHeight = 0;

    /**
     * Arguments bundle is empty; all state comes from setFilterData and the network response.
     */
    public static PhotoFilterIndexFragment newInstance() {
        Bundle args = new Bundle();
        PhotoFilterIndexFragment fragment = new PhotoFilterIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Duration recording starts in the first showFilterView build; visibility changes and
     * lifecycle calls pause and resume it.
     */
    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the last visibility hint was true, so a page hidden in a pager does
        // not count time.
        if (isVisible2User) {
            mSTSDuration.resumeRecordDurationSTS();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible2User) {
            mSTSDuration.pauseRecordDurationSTS();

        }

    }

    /**
     * Set only by setUserVisibleHint; it starts false, so onResume and onPause skip the duration
     * helper until a hint arrives.
     */
    private boolean isVisible2User;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible2User=isVisibleToUser;
        if (isVisibleToUser) {
            mSTSDuration.resumeRecordDurationSTS();
        } else {
            mSTSDuration.pauseRecordDurationSTS();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when an object registers twice, hence the check; the registration lasts
        // until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 展示筛选tag列表
     */
    private void showFilterView(List<CaseTag> list) {
        // The filter bar stays hidden until the first category response arrives.
        if (mFilterContainerLayout.getVisibility() == View.GONE) {
            mFilterContainerLayout.setVisibility(View.VISIBLE);
        }
        // Read before the clear, because it decides between restyling tabs that already exist and
        // building them for the first time.
        boolean isFilterExist = mFilters.size() > 0;
        mFilters.clear();
        mFilters.addAll(list);
        if (isFilterExist) {
            // Update path: it needs at least four categories in list and the four
            // FilterCategoryTabView children added by the first build at indices 0 to 3.
            for (int i = 0; i < 4; i++) {
                FilterCategoryTabView childAt = (FilterCategoryTabView) mFilterContainerLayout.getChildAt(i);
                find(mFilters.get(i), childAt, i);
                // A 1 here comes either from find just above or from an earlier tag click, and
                // such tabs stay highlighted with status 2.
                if (mSelected[i] == 1) {
                    childAt.setStatus(2);
                } else {
                    CaseTag caseTag = mFilters.get(i);
                    //region 该tab没有可筛选内容的情况
                    if (caseTag.getGroups() == null || caseTag.getGroups().size() == 0) {
                        // The -1 makes the continue skip the reset to 0 below; status 1 is set
                        // only for these empty categories.
                        mSelected[i] = -1;
                        childAt.setStatus(1);
                        continue;
                    }
                    //endregion
                    mSelected[i] = 0;
                    childAt.setStatus(0);
                }
            }
            // Re-filters with the entities find just matched and the raw JSON; mFilterData is
            // blanked below so this data is applied once.
            mFragment.refilterByRecommand(mInitFilterEntitys, mFilterData);
            // Non-empty data means setFilterData supplied a new filter, so the more tab's look and
            // the sharing flag go back to their defaults.
            if (!TextUtils.isEmpty(mFilterData)) {
                MoreCategoryTabView categoryTab = (MoreCategoryTabView) mFilterContainerLayout.getChildAt(4);
                categoryTab.setStatus(0);
                mIsSharingOnly = false;
            }
            // Set to "" so reloadData and later calls to find return early until setFilterData
            // runs again.
            mFilterData = "";
        } else {
            // First build: indices 0 to 3 each get a category tab tagged with its index, and every
            // later index adds a MoreCategoryTabView tagged 4, which onClick routes to the more
            // panel.
            for (int i=0;i<mFilters.size();i++) {
                if(i<4){
                    CaseTag filter = mFilters.get(i);
                    FilterCategoryTabView filterView = (FilterCategoryTabView) LayoutInflater.from(getContext()).inflate(R.layout.filter_tabview, null);
                    filterView.bindData(filter.getName());
                    // onClick parses this tag back into the tab index.
                    filterView.setTag(i);
                    filterView.setOnClickListener(this);
                    find(filter, filterView, i);
                    mFilterContainerLayout.addView(filterView, mFilterCategoryTabParams);
                }else{
                    // The more tab has a fixed 29dp width and a 10dp left margin instead of
                    // sharing the weighted width.
                    int im= PixelUtil.dip2px(getContext(),29);
                    LinearLayout.LayoutParams paramslast = new LinearLayout.LayoutParams(im, ViewGroup.LayoutParams.MATCH_PARENT);
                    paramslast.leftMargin = PixelUtil.dip2px(getContext(),10);
                    MoreCategoryTabView moreView = (MoreCategoryTabView)LayoutInflater.from(getContext()).inflate(R.layout.filter_moreview, null);
                    moreView.setTag(4);
                    moreView.setOnClickListener(this);
                    mFilterContainerLayout.addView(moreView, paramslast);
                }
            }

            // An IllegalStateException from the fragment transaction is only printed, and the tabs
            // stay built.
            try {
                if (mFragment == null) {
                    // Created once; the filter JSON and matched entities at this moment seed the
                    // result fragment's first query.
                    mFragment = PhotoseFilterResultFragment.newInstance(mFilterData,mInitFilterEntitys,false);
                    mFragment.setResultHandleListner(this);
                }
                if (!mFragment.isAdded()) {
                    // commitAllowingStateLoss lets the replace go through even after the activity
                    // state was saved.
                    getFragmentManager().beginTransaction().replace(R.id.layout_result, mFragment).commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // Null here and "" on the update path both count as empty for TextUtils.isEmpty.
            mFilterData = null;
            // Duration recording begins only on this first build and not on updates.
            mSTSDuration.beginRecordDurationSTS("list_picture","","");
        }
    }

    /**
     * 查找默认选中的筛选项
     */
    private void find(CaseTag data, FilterCategoryTabView view, int pos) {
        // With no external filter, mSelected[pos] keeps whatever it held before.
        if (TextUtils.isEmpty(mFilterData)) return;
        Gson gson = new Gson();
        // The JSON is parsed again for each tab, since find runs once per category.
        Map<String, Object> map = gson.fromJson(mFilterData, new TypeToken<Map<String, Object>>() {
        }.getType());
        // A category counts as preselected when its key appears as a key in the JSON object.
        if (map.containsKey(data.getKey())) {
            // 展示已选中数据
            mSelected[pos] = 1;
            view.setStatus(2);
            if (data.isGroup()) {
                // Grouped categories hold their tags per group, so every group's son tags are
                // searched for the chosen value.
                for (int i = 0; i < data.getGroups().size(); i++) {
                    findCaseFilterEntity(data.getGroups().get(i).getSonTags(), data.getKey(), (String) map.get(data.getKey()), pos);
                }
            } else {
                findCaseFilterEntity(data.getSonTags(), data.getKey(), (String) map.get(data.getKey()), pos);
            }
        } else {
            // Overwrites any earlier selection for this tab when the new filter does not mention
            // its key.
            mSelected[pos] = 0;
        }
    }


    /**
     *  筛选默认项
     */
    private void findCaseFilterEntity(List<CaseFilterEntity> caseFilterEntitys, String Key, String obj, int pos) {
        // Stops at the first entity whose value equals obj. For example, key "style" and obj "12"
        // stamp that entity with "style" and pos, and store it under "style", replacing any
        // earlier entry.
        for (int i = 0; i < caseFilterEntitys.size(); i++) {
            if (obj.equals(caseFilterEntitys.get(i).getValue())) {
                // Position and key let onFilterTagRemove later clear this entity from the right
                // tab and map entry.
                caseFilterEntitys.get(i).setPosition(pos);
                caseFilterEntitys.get(i).setKey(Key);
                mInitFilterEntitys.put(Key, caseFilterEntitys.get(i));
                break;
            }
        }
    }

    private void showMoreTags() {
        try {
            // Tapping the more tab while its panel is open closes it again.
            if (mSvTagMore.getVisibility() == View.VISIBLE) {
                closeMoreView(true);
                return;
            }
            MoreCategoryTabView categoryTab = (MoreCategoryTabView) mFilterContainerLayout.getChildAt(4);
            // Status 1 marks the more tab as open.
            categoryTab.setStatus(1);
            if (mSvTagContainer.getVisibility() == View.VISIBLE) {
                // Restyles the open category tab before its panel is hidden below.
                rebackCategoryTab();
            }
            mViewEmpty.setVisibility(View.VISIBLE);
            mSvTagContainer.setVisibility(View.GONE);
            mSvTagMore.setVisibility(View.VISIBLE);
            // Category index 4 supplies the sort list; with fewer than five categories this
            // throws, and the outer catch only prints it.
            CaseTag data = mFilters.get(4);
            mTvSort.setText(data.getName());
            mFlowLayoutSort.setTag(data.getKey());
            if (data.getSonTags() == null || data.getSonTags().size() == 0) return;
            // Sort items are built once, so later openings reuse them and keep their highlighted
            // item.
            if (mFlowLayoutSort.getChildCount() == 0) {
                for (int i = 0; i < data.getSonTags().size(); i++) {
                    View view = createSortItem(data.getName(), data.getKey(), data.getSonTags().get(i), i);
                    mFlowLayoutSort.addView(view, mSortItemLayoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View createSortItem(String name, final String key, final CaseFilterEntity tag, final int pos) {
        TextView tv = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.photo_sort_item_layout, null, false);
        tv.setText(tag.getTitle());
        // Item 0 starts highlighted; updateSortSel moves the highlight after clicks.
        if (pos == 0) {
            tv.setBackgroundResource(R.drawable.photo_filter_tag_seletected_bg);
        } else {
            tv.setBackgroundResource(R.drawable.photo_filter_tag_bg);
        }
        // Stamps key and position into the entity so the click handler and tag removal can find
        // them.
        tag.setKey(key);
        tag.setPosition(pos);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always a normal click, never a reset.
                onSortTagClick(tag, key, pos, false);
            }
        });
        tv.setTag(pos);
        return tv;
    }

    private void onSortTagClick(CaseFilterEntity tag, String key, int pos, boolean isReset) {
        try {
            // The sort title is recorded for analytics even when the click changes nothing.
            mTongjiParam.put("排序", tag.getTitle());
            if (mFragment != null && mFragment.isAdded()) {
                // The empty branch skips re-filtering when the tapped value equals the current
                // one, or when no value is set for the key and the tapped value is "0". For
                // example, with order=3 in mSelParam, tapping value "3" re-filters nothing.
                if (!isReset && ((mSelParam.containsKey(key) && mSelParam.get(key).equals(tag.getValue()))
                        || (!mSelParam.containsKey(key) && "0".equals(tag.getValue())))) {
                } else {
                    if (isReset) {
                        // Reset drops the sort key and "newclick", so the request falls back to no
                        // sort value.
                        mSelParam.remove(key);
                        mSelParam.remove("newclick");
                        mFragment.reFilter(mSelParam, tag, false, false);
                    } else {
                        mSelParam.put(key, tag.getValue());
                        // "newclick" tells the result side which key changed last.
                        mSelParam.put("newclick", key);
                        mFragment.reFilter(mSelParam, tag, !("0".equals(tag.getValue())), false);
                    }
                }
                // Sent whenever the result fragment is attached, including skipped clicks.
                UmengUtil.onEvent(getActivity(), "event_016_04", mSelParam);
            }
            // A reset highlights item 0; otherwise the tapped item is highlighted.
            updateSortSel(isReset ? 0 : pos);
            if (mTongjiParam.size() > 0) {
                UmengUtil.onEvent(getActivity(), "ydt_009_e002", mTongjiParam);
            }
            UmengUtil.onEvent(getActivity(), "ydt_002_e001", "更多的点击情况", "修改排序");
            // "3" matches the default order put into mSelParam in onViewCreated, so choosing it
            // clears the changed-sort flag.
            if ("3".equals(tag.getValue())) {
                mIsUpdateSort = false;
            } else {
                mIsUpdateSort = true;
            }
            // The more tab uses status 2 while any more-panel setting differs from its default,
            // and 0 otherwise.
            if (mIsSharingOnly || mIsUpdateSort) {
                closeMoreView(true, 2);
            } else {
                closeMoreView(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新排序条件
     */
    private void updateSortSel(int tagIndex) {
        try {
            // Every child is a TextView from createSortItem, added in list order, so child index
            // equals the item's pos.
            for (int i = 0; i < mFlowLayoutSort.getChildCount(); i++) {
                View child = mFlowLayoutSort.getChildAt(i);
                TextView tv = (TextView) child;
                if (tagIndex == i) {
                    tv.setBackgroundResource(R.drawable.photo_filter_tag_seletected_bg);
                } else {
                    tv.setBackgroundResource(R.drawable.photo_filter_tag_bg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示筛选项具体tag
     */
    private void showCategoryTags(int pos) {
        // Hides the more panel but leaves the overlay decision to the code below.
        closeMoreView(false);
        CaseTag tagData = mFilters.get(pos);
        // The overlay is hidden first, so an early return for an empty category leaves it hidden
        // and the old panel contents untouched.
        mViewEmpty.setVisibility(View.GONE);
        if (tagData.isGroup()) {
            List<TagGroup> groups = tagData.getGroups();
            if (groups == null || groups.size() <= 0) return;
            // The panel is rebuilt on each opening, so highlighted tags reflect the current
            // mSelParam.
            mLlTagsContainer.removeAllViews();
            mViewEmpty.setVisibility(View.VISIBLE);
            for (int i = 0; i < groups.size(); i++) {
                TagGroup tagGroup = groups.get(i);
                mLlTagsContainer.addView(createHeader(tagGroup.getName()));
                // Each group gets a header followed by its tag grid, all keyed by the category
                // key.
                mLlTagsContainer.addView(createTagContainerView(tagData.getKey(),
                        tagGroup.getSonTags(), i < groups.size() -1 ? true : false, pos));
            }
        } else {
            // An ungrouped category shows one tag grid with no header.
            if (tagData.getSonTags() == null || tagData.getSonTags().size() == 0) return;
            mLlTagsContainer.removeAllViews();
            mViewEmpty.setVisibility(View.VISIBLE);
            mLlTagsContainer.addView(createTagContainerView(tagData.getKey(),
                    tagData.getSonTags(), false, pos));
        }
        mSvTagContainer.setVisibility(View.VISIBLE);
        // Marks the tapped tab as open once the panel is visible.
        showCategoryOpenStatus(pos, true);
    }

    private void showCategoryOpenStatus(int pos, boolean isOpen){
        // Status 3 is the open look; resetStatus in rebackCategoryTab and closeCategoryView undoes
        // it.
        FilterCategoryTabView categoryTab = (FilterCategoryTabView) mFilterContainerLayout.getChildAt(pos);
        categoryTab.setStatus(3);
    }

    /**
     * 创建tag展示view
     */
    private View createTagContainerView(String type, List<CaseFilterEntity> tags, boolean isMoreGroup, int pos) {
        // Inflated with the panel as parent only to get matching layout params; the caller adds
        // it.
        LinearLayout container = (LinearLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.photo_tag_container_view, mLlTagsContainer, false);
        // A click listener makes the container clickable, so taps on it are consumed and do not
        // reach the ll_tagscontainer click that closes the panel.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The layout must have a TagGridView as its first child.
        TagGridView tagsLayout = (TagGridView) container.getChildAt(0);
        // The grid carries the category key as its tag.
        tagsLayout.setTag(type);
        // The current value for this category, or null when nothing is selected, lets the grid
        // highlight it.
        String mSelectedTag = mSelParam != null && mSelParam.containsKey(type) ? mSelParam.get(type) : null;
        // The tab index travels with the grid so its clicks can report which tab they belong to.
        tagsLayout.setParentPos(pos);
        tagsLayout.addTags(tags, mSelectedTag, true);
        tagsLayout.setTagFilterClickListener(this);
        container.setLayoutParams(mHeaderLayoutParams);
        return container;
    }

    private View createHeader(String title) {
        LinearLayout headerView = (LinearLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.photo_filter_header, mLlTagsContainer, false);
        // Consumes taps on headers for the same reason as the tag containers.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        TextView headerTitle = (TextView) headerView.findViewById(R.id.tv_title);
        headerTitle.setText(title);
        headerTitle.setLayoutParams(mHeaderLayoutParams);
        return headerView;
    }

    /**
     * 用户登录事件响应
     *
     * @param userLoginEvent: 用户登录后的event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(UserLoginEvent userLoginEvent) {
        // TODO: 用户登录后是否有需要刷新当前页面内容？
        System.out.println();
    }

    /**
     * 用户登出事件响应
     *
     * @param userLogoutEvent: 用户登出后的event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogoutEvent(UserLogoutEvent userLogoutEvent) {
        // TODO: 用户退出登录后是否有需要刷新当前页面内容？
        System.out.println();
    }

    /**
     * Fresh load: isUpdate false, so the progress view is shown.
     */
    public void doLoadData() {
        requestFilter(false);
    }

    public void reloadData(){
        // Runs only while an external filter from setFilterData is still pending.
        if(TextUtils.isEmpty(mFilterData)) return;
        // isUpdate only controls the progress view and error display; showFilterView picks its
        // build or update path from mFilters.
        requestFilter(mFilterContainerLayout.getChildCount() > 0);
    }

    /**
     * 请求筛选项
     */
    private void requestFilter(boolean isUpdate) {
        // The current selection goes out as query parameters, so the returned categories match it.
        // The callback holds the fragment only weakly.
        new NoLeakHttpClient<>(this, new FilterParamCallback(this, isUpdate))
                .get("/photo/activitetags", mSelParam, CaseTagResponse.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These maps and params must exist before setFilterData or any click handler runs, since
        // those methods use them directly.
        mSelParam = new HashMap<>();
        // Every request starts with order "3"; setFilterData and onSortTagClick keep or replace
        // it.
        mSelParam.put("order", "3");
        mTongjiParam = new ArrayMap<>();
        mFilterCategoryTabParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        mHeaderLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSortItemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSortItemLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.content_padding);
        mFilterCategoryTabParams.weight = 1;
        mFilters = new ArrayList<>();
        mInitFilterEntitys = new HashMap<>();
        // One slot per category tab; the more tab has no slot.
        mSelected = new int[4];
        // The multi layout starts highlighted.
        mLayoutMulti.setBackgroundResource(R.drawable.photo_filter_tag_seletected_bg);
        mLayoutSingle.setBackgroundResource(R.drawable.photo_filter_tag_bg);
    }

    @Override
    public void onReload() {
        // Reload from the state view is a fresh load with a progress view.
        requestFilter(false);
    }

    private void onReqFilterStart(boolean isUpdate) {
        // The state view is restored on every request, but the progress view only appears for
        // fresh loads so tag-driven refreshes stay quiet.
        mStateView.restore();
        if (!isUpdate) {
            mStateView.showProgress(true);
        }
    }

    private void onReqFilterFinish(boolean isUpdate) {
        if (!isUpdate) {
            mStateView.showProgress(false);
        }
    }

    private void onReqFilterError(boolean isUpdate, VolleyError error) {
        // Passes isUpdate so the error handler can tell fresh loads from background refreshes.
        ErrorHandle.error(getContext(), mStateView, isUpdate, error);
    }

    private void onReqFilterSuccess(CaseTagResponse resp) {
        // A server-side error shows its message and leaves the current tabs unchanged.
        if (resp.isError()) {
            ToastUtil.toast(getActivity(), resp.getMessage());
            return;
        }
        showFilterView(resp.getData().getTags());
    }

    @Override
    public void onClick(View v) {
        // Views without a tag, such as anything not built by showFilterView, are ignored.
        if (v.getTag() == null) return;
        int pos = Integer.parseInt(v.getTag().toString());
        // Tag 4 is the more tab; it forgets the open category so a later tap on any tab opens
        // fresh.
        if (pos == 4) {
            showMoreTags();
            mCurrentHandlePos = -1;
            return;
        }
        // Tapping the tab whose panel is open closes it.
        if (pos == mCurrentHandlePos && mSvTagContainer.getVisibility() == View.VISIBLE) {
            //关闭
            closeCategory();
        } else {
            //展示
            if (mSvTagContainer.getVisibility() == View.VISIBLE) {
                // Restores the previously open tab's look before switching panels.
                rebackCategoryTab();
            }
            mCurrentHandlePos = pos;
            showCategoryTags(mCurrentHandlePos);
        }
    }

    @Override
    public void onPhotoFilterTagClick(boolean isRemove, String type, CaseFilterEntity tag, int pos, boolean isSkipUi) {
        // pos is a category tab index, 0 to 3, as set on the tag grid.
        FilterCategoryTabView categoryTab = (FilterCategoryTabView) mFilterContainerLayout.getChildAt(pos);
        // Stamps key and position so onFilterTagRemove can undo this selection later.
        tag.setKey(type);
        tag.setPosition(pos);
        if (isRemove) {
            mSelected[pos] = 0;
            mSelParam.remove(type);
            // "newclick" is dropped whichever key it last named.
            mSelParam.remove("newclick");
            categoryTab.setStatus(0);
        } else {
            mSelected[pos] = 1;
            mSelParam.put(type, tag.getValue());
            mSelParam.put("newclick", type);
            categoryTab.setStatus(2);
        }
        // Closes the panel before the result fragment re-filters.
        closeCategory();
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.reFilter(mSelParam, tag, isSkipUi, true);
        }
        // Refetching with isUpdate true reruns showFilterView's update path, which restyles all
        // four tabs from mSelected.
        requestFilter(true);
    }

    /**
     * 通过点击移除筛选条件
     */
    @Override
    public void onFilterTagRemove(CaseFilterEntity tag) {
        // Uses the key and position stamped into the entity when it was selected or matched.
        onPhotoFilterTagClick(true, tag.getKey(), tag, tag.getPosition(), false);
        // Brings the filter bar back into view after a removal.
        if (toolbarIsHidden()) {
            showToolbar();
        }
    }

    @Override
    public void onResultScrolllMotionEvent(ScrollState scrollState) {
        // UP hides only from fully shown and DOWN shows only from fully hidden, so scroll events
        // during an animation start nothing new.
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

    @Override
    public void scrollToTop() {
        // Does nothing until the result fragment is attached.
        if (mFragment != null && mFragment.isAdded()) {
            if (toolbarIsHidden()) {
                showToolbar();
            }
            mFragment.scrollTop();
        }
    }

    public boolean isWillLoadData() {
        // True before the first successful response, telling the caller a load is still needed.
        return mFilters == null || mFilters.size() <= 0;
    }

    public void closeCategoryView() {
        // A hidden overlay means no panel is open.
        if (mViewEmpty.getVisibility() == View.GONE) return;
        if (mSvTagMore.getVisibility() == View.VISIBLE) {
            // The more tab keeps status 2 while sharing-only or a changed sort is active.
            boolean isNormal = !mIsSharingOnly && !mIsUpdateSort;
            mViewEmpty.setVisibility(View.GONE);
            mSvTagMore.setVisibility(View.GONE);
            MoreCategoryTabView categoryTab = (MoreCategoryTabView) mFilterContainerLayout.getChildAt(4);
            categoryTab.setStatus(isNormal ? 0 : 2);
        } else {
            // Unlike closeCategory, this keeps mCurrentHandlePos, so the next tap on that tab
            // finds its panel hidden and reopens it.
            if (mCurrentHandlePos == -1) return;
            FilterCategoryTabView categoryTab = (FilterCategoryTabView) mFilterContainerLayout.getChildAt(mCurrentHandlePos);
            categoryTab.resetStatus();
            mViewEmpty.setVisibility(View.GONE);
            mSvTagContainer.setVisibility(View.GONE);
        }
    }

    public boolean closeCurrentOnBackClick() {
        // Returns false when back was used to close a panel, and true to let the caller handle
        // back.
        if (mViewEmpty.getVisibility() == View.VISIBLE) {
            closeCategory();
            return false;
        }
        return true;
    }

    private void closeCategory(){
        // Nothing to close when the overlay is hidden.
        if (mViewEmpty.getVisibility() == View.GONE) return;
        mViewEmpty.setVisibility(View.GONE);
        // Only one panel is open at a time, so either the more panel or the category panel is
        // closed.
        if (mSvTagMore.getVisibility() == View.VISIBLE) {
            closeMoreView(false);
        } else {
            if (mSvTagContainer.getVisibility() == View.VISIBLE) {
                rebackCategoryTab();
                mSvTagContainer.setVisibility(View.GONE);
                // Clears the open index so the next tab tap opens a panel.
                mCurrentHandlePos = -1;
            }
        }
    }

    private void closeMoreView(boolean isCloseEmptyPlace){
        // Status 2 when sharing-only or a changed sort is active, otherwise 0.
        closeMoreView(isCloseEmptyPlace, mIsSharingOnly || mIsUpdateSort ? 2 : 0);
    }

    private void closeMoreView(boolean isCloseEmptyPlace, int drawStatus){
        // false keeps the overlay for callers that open another panel right after.
        if(isCloseEmptyPlace) {
            mViewEmpty.setVisibility(View.GONE);
        }
        mSvTagMore.setVisibility(View.GONE);
        MoreCategoryTabView categoryTab = (MoreCategoryTabView) mFilterContainerLayout.getChildAt(4);
        categoryTab.setStatus(drawStatus);
    }


    private void rebackCategoryTab() {
        // No tab to restyle when none is open.
        if (mCurrentHandlePos == -1) return;
        FilterCategoryTabView categoryTab = (FilterCategoryTabView) mFilterContainerLayout.getChildAt(mCurrentHandlePos);
        categoryTab.resetStatus();
    }

    private boolean toolbarIsShown() {
        // Exact float comparison, so only the endpoints count as shown or hidden.
        return ViewHelper.getTranslationY(mLlFilterBar) == 0;
    }

    private boolean toolbarIsHidden() {
        // Hidden means moved up by exactly the bar's own height.
        return ViewHelper.getTranslationY(mLlFilterBar) == -mLlFilterBar.getHeight();
    }

    private void showToolbar() {
        moveToolbar(0);
    }

    private void hideToolbar() {
        moveToolbar(-mLlFilterBar.getHeight());
    }

    private void moveToolbar(float toTranslationY) {
        // Already at the target, so no animation starts.
        if (ViewHelper.getTranslationY(mLlFilterBar) == toTranslationY) {
            return;
        }
        // Animates over 200ms from the current offset, so a reversal mid-animation starts from
        // where the bar is.
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(mLlFilterBar), toTranslationY).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(mLlFilterBar, translationY);
                // The content moves with the bar so no gap opens between them.
                ViewHelper.setTranslationY(mContentContainer, translationY);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContentContainer.getLayoutParams();
                // Height grows by the distance the bar moved up, so the content still reaches the
                // bottom. For example, translationY -120, base height 1000, topMargin 120 and 8dp
                // of 16px give 120 + 1000 - 120 + 16 = 1016.
                params.height = (int) -translationY + getPhotoListContentHeight() - params.topMargin + PixelUtil.dip2px(getContext(), 8);
                mContentContainer.requestLayout();
            }
        });
        animator.start();
    }

    private int getPhotoListContentHeight(){
        // Measured once from the activity's content view minus the 50dp search bar and another
        // 46dp, then cached. For example, 1920 - 150 - 138 = 1632 at three pixels per dp.
        if(getActivity() != null && mPhotoListContentHeight == 0){
            mPhotoListContentHeight = getActivity().findViewById(android.R.id.content)
                    .getHeight() - getTopSearchbarHeight() - PixelUtil.dip2px(getContext(), 46);
        }
        // Falls back to 1080 while nothing has been measured yet, for example before layout or
        // without an activity.
        return mPhotoListContentHeight == 0 ? 1080 : mPhotoListContentHeight;
    }

    private int getTopSearchbarHeight(){
        return PixelUtil.dip2px(getContext(), 50);
    }

    @OnClick({R.id.ll_tagscontainer, R.id.scroll_more})
    public void onEmptyCloseClick(View view) {
        // Taps on the panel background close that panel; the tag views consume their own taps.
        if (view.getId() == R.id.ll_tagscontainer) {
            closeCategory();
        } else {
            closeMoreView(true);
        }
    }

    @OnClick(R.id.layout_sharing_only)
    public void onSharingOnlySel() {
        try {
            // Toggles the sharing filter; "sharing" = "1" joins the query only while it is on.
            mIsSharingOnly = !mIsSharingOnly;
            if (mIsSharingOnly) {
                mSelParam.put("sharing", "1");
                mSelParam.put("newclick", "sharing");
                mTongjiParam.put("购物单", "有购物单");
                UmengUtil.onEvent(getActivity(), "ydt_002_e001", "更多的点击情况", "切换购物单-有");
            } else {
                mSelParam.remove("sharing");
                mSelParam.remove("newclick");
                mTongjiParam.remove("购物单");
                UmengUtil.onEvent(getActivity(), "ydt_002_e001", "更多的点击情况", "切换购物单");
            }
            if (mTongjiParam.size() > 0) {
                UmengUtil.onEvent(getActivity(), "ydt_009_e002", mTongjiParam);
            }

            if (mFragment != null && mFragment.isAdded()) {
                // Re-filters with no tag entity, since no single tag changed.
                mFragment.reFilter(mSelParam, null, true, true);
            }
            // The icon follows the new state.
            mIvSharingOnly.setImageResource(mIsSharingOnly ? R.drawable.ic_photosharing_select : R.drawable.ic_photosharing_normal);
            // Chooses the more tab's status directly, using the freshly toggled flag.
            if (mIsSharingOnly || mIsUpdateSort) {
                closeMoreView(true, 2);
            } else {
                closeMoreView(true, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.layout_single)
    public void onChangeToSingle() {
        UmengUtil.onEvent(getActivity(), "ydt_002_e001", "更多的点击情况", "切换视图");
        // Swaps the highlight from the multi option to the single option.
        mLayoutMulti.setBackgroundResource(R.drawable.photo_filter_tag_bg);
        mLayoutSingle.setBackgroundResource(R.drawable.photo_filter_tag_seletected_bg);
        if(mFragment != null){
            // changeLayout(false) is the single-image layout and true the multi-image one,
            // matching the two handlers.
            mFragment.changeLayout(false);
        }
        // put replaces the previous view choice, so only the latest one is reported.
        mTongjiParam.put("切换试图","单图");
        if (mTongjiParam.size() > 0) {
            UmengUtil.onEvent(getActivity(), "ydt_009_e002", mTongjiParam);
        }
        closeMoreView(true);
    }

    @OnClick(R.id.layout_mult)
    public void onChangeToMulti() {
        UmengUtil.onEvent(getActivity(), "ydt_002_e001", "更多的点击情况", "切换视图");
        mLayoutMulti.setBackgroundResource(R.drawable.photo_filter_tag_seletected_bg);
        mLayoutSingle.setBackgroundResource(R.drawable.photo_filter_tag_bg);
        if(mFragment != null){
            mFragment.changeLayout(true);
        }
        mTongjiParam.put("切换试图","多图");
        if (mTongjiParam.size() > 0) {
            UmengUtil.onEvent(getActivity(), "ydt_009_e002", mTongjiParam);
        }
        closeMoreView(true);
    }

    public boolean isFilterShow() {
        // True while any filter panel covers the results.
        return mViewEmpty.getVisibility() == View.VISIBLE;
    }

    public void setFilterData(String filterData) {
        // Kept raw so find can match categories when the next category response arrives.
        this.mFilterData = filterData;
        Gson gson = new Gson();
        //从筛选项过来的
        Map map = gson.fromJson(mFilterData, new TypeToken<Map<String, Object>>() {
        }.getType());
        // Replaces the whole selection: order "3" is seeded first, so an "order" entry in the JSON
        // overrides it. mInitFilterEntitys is rebuilt later by find.
        mSelParam.clear();
        mInitFilterEntitys.clear();
        mSelParam.put("order", "3");
        mSelParam.putAll(map);
    }

    public boolean loadFilterData() {
        // True while an external filter is waiting to be applied.
        return !TextUtils.isEmpty(mFilterData);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.photofilter_fragment;
    }

    /**
     * Static with a weak reference, so a pending request does not keep a destroyed fragment alive.
     */
    static class FilterParamCallback implements RequestCallback<CaseTagResponse> {

        WeakReference<PhotoFilterIndexFragment> mActivity;

        /**
         * Forwarded to the start, error and finish handlers so fresh loads and refreshes are
         * displayed differently.
         */
        boolean mFilterUpdate;

        public FilterParamCallback(PhotoFilterIndexFragment activity, boolean isUpdate) {
            mActivity = new WeakReference<>(activity);
            mFilterUpdate = isUpdate;
        }

        @Override
        public void onStart() {
            // Each callback is dropped once the fragment has been garbage collected.
            if (mActivity.get() == null) return;
            mActivity.get().onReqFilterStart(mFilterUpdate);
        }

        @Override
        public void onSuccess(CaseTagResponse response) {
            if (mActivity.get() == null) return;
            mActivity.get().onReqFilterSuccess(response);
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() == null) return;
            mActivity.get().onReqFilterError(mFilterUpdate, error);
        }

        @Override
        public void onFinish() {
            if (mActivity.get() == null) return;
            mActivity.get().onReqFilterFinish(mFilterUpdate);
        }
    }
}
