/*
 * Hosts a two-page ViewPager with the follow feed at index 0 and the main index feed at index 1,
 * plus a custom tab strip and a drop-down panel on the follow tab for editing followed tags.
 * requestTag fetches the tag groups, builds one FollowTagsView per group and fills two maps:
 * mFollowTagsHasChecked holds the saved selection and mFollowTagsThatChange holds the working
 * edit. Tag clicks change only the working map. Hiding the panel either posts the working set
 * (after a save click) or rebuilds the views from the mTagGroup snapshot. Login, logout and
 * tag-change events arrive through EventBus on the main thread and refresh the child pages or the
 * tags.
 */
package com.melvodex.app.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.UserPublishVPAdapter;
import com.melvodex.app.common.event.UserLoginEvent;
import com.melvodex.app.common.event.UserLogoutEvent;
import com.melvodex.app.common.listener.FollowTagsListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.event.FollowTagChangeEvent;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.FollowManageResponse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.view.FollowTagsView;
import com.melvodex.app.widget.tablayout.AppTabLayout;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;
import com.melvodex.app.ydtcase.entity.TagGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexVpFragment extends BaseFragment implements ViewPager.OnPageChangeListener, FollowTagsListener, AdapterView.OnItemClickListener, FollowTagsView.FollowTagsViewOnTagClickListener {

    @BindView(R.id.vp_sharing_index_fragment)
    ViewPager mViewPager;

    @BindView(R.id.tablayout)
    AppTabLayout mTabLayout;

    //关注标签view
    @BindView(R.id.fl_tags_container)
    View mViewTagsContainer;

    @BindView(R.id.ll_tags)
    LinearLayout mViewTags;

    /**
     * Tag view of the first group, set in createTagsView. It is the only one built with
     * setToggleSave(true), so the save button that onFollowTagClick and showFollowTags show or
     * hide is on it.
     */
    private FollowTagsView mTagsView;


    /**
     * Set by onSaveTagClick just before the panel hides, so showFollowTags posts the working set
     * instead of discarding it. Both update callbacks clear it.
     */
    private boolean mSaveTags = false;
    private FollowFlowFragment mFollowFlowFragment;
    private IndexFragment mIndexFragment;
    /**
     * Snapshot of the tag groups as last loaded or saved. A Gson round trip keeps it a separate
     * object graph from mTags, so resetData can rebuild the views from it.
     */
    private List<TagGroup> mTagGroup;
    private UserPublishVPAdapter mAdapter;

    /**
     * Saved selection, mapping each tag value to its index within its group's son tags, as read
     * from the server or committed after a successful save.
     */
    private Map<String, Integer> mFollowTagsHasChecked;//保存选中的
    /**
     * Working selection edited by tag clicks. It equals the saved map when nothing is pending, and
     * that equality decides whether the save button shows, whether a backdrop tap closes the panel
     * and whether a save request is sent.
     */
    private Map<String, Integer> mFollowTagsThatChange;
    private List<TagGroup> mTags;


    public static IndexVpFragment newInstance() {
        Bundle args = new Bundle();
        IndexVpFragment fragment = new IndexVpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.index_vp_fragment;
    }

    @Override
    protected boolean initStateView() {
        return false;
    }

    /**
     * Forwards the outer visibility hint only to child pages that are already attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIndexFragment != null && mIndexFragment.isAdded()) {
            mIndexFragment.setMainTabVisible2User(isVisibleToUser);
        }
        if (mFollowFlowFragment != null && mFollowFlowFragment.isAdded()) {
            mFollowFlowFragment.setMainTabVisible2User(isVisibleToUser);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registration is guarded because onViewCreated can run again for the same instance when its
     * view is recreated, while unregistering happens once in onDestroy.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void initView() {
        // Fresh maps and list are made on each view creation, so the selection state stays empty
        // until requestTag refills it.
        mFollowTagsHasChecked = new ArrayMap<>();
        mFollowTagsThatChange = new ArrayMap<>();
        mTagGroup = new ArrayList<>();
        String[] nav = getResources().getStringArray(R.array.index_nav);

        mAdapter = new UserPublishVPAdapter(getChildFragmentManager(), getFragments(), nav);
        mViewPager.setAdapter(mAdapter);
        // Keeps both child pages alive while swiping.
        mViewPager.setOffscreenPageLimit(3);

        mTabLayout.setTabTextColors(
                ContextCompat.getColor(getContext(), R.color.tab_font_color_normal),
                ContextCompat.getColor(getContext(), R.color.tab_font_color_selected)
        );
        mTabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_height));
        mTabLayout.setSelectedTabIndicatorWidth(getResources().getDimensionPixelSize(R.dimen.tab_line_unit_width));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.tab_indicator_color));
        mTabLayout.setupWithViewPager(mViewPager);

        // Gives each tab a custom view with its title and the arrow that showArrowInTab reads from
        // tab 0. getTabAt must return a tab for every nav entry.
        for (int i = 0; i < nav.length; i++) {
            mTabLayout.getTabAt(i).setCustomView(getTabView(i, nav[i]));
        }
        // Opens on the index feed rather than the follow feed.
        mViewPager.setCurrentItem(1);
        // Removing the listener first keeps a single registration if initView runs again on the
        // same pager.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);

        mFollowTagsThatChange = new ArrayMap<>();

    }

    /**
     * Builds the page list in fixed order, follow feed first, and keeps references for the
     * visibility, login and scroll forwarding. The follow feed gets this fragment as its
     * FollowTagsListener, so it can trigger loadTags.
     */
    private List<Fragment> getFragments(){
        List<Fragment> fragments = new ArrayList<>();
        mFollowFlowFragment = FollowFlowFragment.newInstance();
        mFollowFlowFragment.setFollowTagsListener(this);
        mIndexFragment = IndexFragment.newInstance();

        fragments.add(mFollowFlowFragment);
        fragments.add(mIndexFragment);

        return fragments;
    }

    /**
     * Reloads the newly selected child's data. Both branches reset the arrow, which showArrowInTab
     * shows, pointing down, only on page 0.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            // 进入关注tab页
            if (mFollowFlowFragment != null && mFollowFlowFragment.isAdded()) {
                mFollowFlowFragment.doLoadData();
            }
            showArrowInTab(false);
        } else {
            showArrowInTab(false);
            if (mIndexFragment != null && mIndexFragment.isAdded()) {
                mIndexFragment.doLoadData();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 处理下拉小箭头的显示和隐藏
     *
     * @param isUp
     */
    private void showArrowInTab(boolean isUp) {
        // Reads the pager's current item rather than taking a page parameter, so when called from
        // onPageSelected it reflects the page just selected. isUp picks the up icon while the
        // panel is open.
        View customView = mTabLayout.getTabAt(0).getCustomView();
        final ImageView ivArrow = (ImageView) customView.findViewById(R.id.iv_tab_arrow);

        if (mViewPager.getCurrentItem() == 0) {
            ivArrow.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(isUp ? R.drawable.index_tab_follow_up : R.drawable.index_tab_follow_down);
        } else {
            ivArrow.setVisibility(View.GONE);
        }
    }

    /**
     * For position 1 the indicator width is set to that title's measured text length. Tapping the
     * current tab 0 toggles the panel with animation, tapping another tab hides the panel without
     * animation and switches pages, and tapping the current tab 1 does nothing.
     */
    private View getTabView(final int position, String name) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.index_tab_item, null);
        final TextView tvTabName = (TextView) layout.findViewById(R.id.tv_tab_name);
        tvTabName.setText(name);

        if (position == 1) {
            mTabLayout.setSelectedTabIndicatorWidth(Global.getTextLength(tvTabName));
        }

        try {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (position == mViewPager.getCurrentItem()) {

                        if (position == 0) {
                            UmengUtil.onEvent(getActivity(), "ydt_001_e001", "模块点击分布", "关注列表下拉标签按钮");

                            if (mViewTagsContainer.getVisibility() == View.GONE) {
                                showFollowTags(true, true);
                            } else {
                                showFollowTags(false, true);
                            }
                        }

                    } else {
                        // Runs the hide path even when the panel is already gone, so each tab
                        // switch drops unsaved tag edits and rebuilds the views from the snapshot.
                        showFollowTags(false, false);
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layout;
    }


    /**
     * When hiding, pending edits are either sent (mSaveTags true) or dropped by rebuilding from
     * the snapshot, and this happens before any animation starts.
     */
    private void showFollowTags(boolean show, boolean animated) {

        if (!show) {
            if (mSaveTags) {
                reqUpdateFollowStatus();
            } else {
                if (mTagsView != null) {
                    mTagsView.showSaveButton(false);
                    resetData(mTagGroup);
                }
            }
        }

        // Without animation the container is toggled at once and the arrow returns to its down
        // state.
        if (!animated) {
            mViewTagsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            showArrowInTab(false);
            return;
        }

        Animation animation;
        if (show) {
            // The container must be visible before the slide-in starts. The tag list then slides
            // down from one of its own heights above its place.
            mViewTagsContainer.setVisibility(View.VISIBLE);
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
            );
        } else {
            // Slides the list up out of view. The container is set GONE only when the animation
            // ends, so it stays visible during the 300 ms slide.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f
            );
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mViewTagsContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        mViewTags.startAnimation(animation);
        // 处理下拉箭头
        showArrowInTab(show);
    }


    /**
     * 登陆成功之后，切换页面
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(UserLoginEvent event) {
        // Ignores events while detached. Otherwise both children are told the login state changed,
        // and onPageSelected runs again for the current page to reload its data.
        if (!isAdded()) {
            return;
        }

        if (mIndexFragment != null && mIndexFragment.isAdded()) {
            mIndexFragment.changeUserLogin();
        }
        if (mFollowFlowFragment != null && mFollowFlowFragment.isAdded()) {
            mFollowFlowFragment.changeUserLogin();
        }

        onPageSelected(mViewPager.getCurrentItem());
    }

    /**
     * Handled the same way as login: both children get changeUserLogin and the current page
     * reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogoutEvent(UserLogoutEvent event) {
        if (!isAdded()) {
            return;
        }

        if (mIndexFragment != null && mIndexFragment.isAdded()) {
            mIndexFragment.changeUserLogin();
        }
        if (mFollowFlowFragment != null && mFollowFlowFragment.isAdded()) {
            mFollowFlowFragment.changeUserLogin();
        }
        onPageSelected(mViewPager.getCurrentItem());
    }

    /**
     * Refetches the tag groups when a follow change is posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowTagChange(FollowTagChangeEvent event) {
        if (!isAdded()) {
            return;
        }
        requestTag();
    }

    @Override
    public void onReload() {
    }


    /**
     * Page 1 scrolls the index feed, and any other page scrolls the follow feed.
     */
    public void scrollToTop() {
        if (mViewPager.getCurrentItem() == 1) {
            if (mIndexFragment != null && mIndexFragment.isAdded()) {
                mIndexFragment.scrollToTop();
            }
        } else {
            if (mFollowFlowFragment != null && mFollowFlowFragment.isAdded()) {
                mFollowFlowFragment.scrollToTop();
            }
        }
    }

    /**
     * A tap on the backdrop closes the panel only when the working selection equals the saved one,
     * so with pending edits the tap is ignored. The close animates only when isLogin() is true.
     */
    @OnClick(R.id.fl_tags_container)
    public void onCloseFollowTagClick() {
        if (mFollowTagsHasChecked.equals(mFollowTagsThatChange))
            showFollowTags(false, isLogin());
    }


    /**
     * 隐藏关注标签编辑页面
     */
    public void hideFollowTags() {
        // Closes without animation, and only when the panel is visible, so the discard path does
        // not run for a panel that is already hidden.
        if (mViewTagsContainer.getVisibility() == View.VISIBLE) {
            showFollowTags(false, false);
        }
    }

    /**
     * Called by the follow feed through FollowTagsListener. The fetch is posted 80 ms later
     * through HandlerUtil instead of running inline.
     */
    @Override
    public void loadTags() {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestTag();
            }
        }, 80);
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A user who is not logged in gets a toast and the login screen. A logged-in click has no
        // further effect here.
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (!isLogin()) {
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            IntentUtils.login(getActivity());
        }
    }



    /**
     * Returns early when nothing is pending. The whole working set is sent as comma-joined keys,
     * not just the difference, in ArrayMap iteration order. For keys "12", "15" and "30", i
     * reaches size-1 only on the last key, which gives "12,15,30".
     */
    private void reqUpdateFollowStatus() {
        if (mFollowTagsHasChecked.equals(mFollowTagsThatChange)) {
            return;
        }

        Iterator<String> iterator = mFollowTagsThatChange.keySet().iterator();

        StringBuilder sb = new StringBuilder();

        int i = 0;
        while (iterator.hasNext()) {
            sb.append(i == mFollowTagsThatChange.size() - 1 ? iterator.next() : iterator.next() + ",");
            i++;
        }

        YDTHttpClient<BaseResponse> client = new YDTHttpClient<>(this, new UpdateFollowStatusCallback(this));
        Map<String, String> map = new ArrayMap<>();
        map.put("tag_ids", sb.toString());
        map.put("from", "2");
        client.post("/apiv4/user/savebatchusertag", map, BaseResponse.class);
    }

    /**
     * An error response rolls the panel back to the saved selection, and code -1 also opens the
     * login screen. On success the working selection becomes the saved one and the follow feed
     * reloads. mTags is then copied through Gson into a new snapshot, so later changes to mTags do
     * not reach it.
     */
    private void onUpdateFollowSuccess(BaseResponse response) {
        mSaveTags = false;
        if (response.isError()) {
            if (response.getCode() == -1)
                IntentUtils.login(getActivity());
            ToastUtil.toast(getContext(), "标签关注失败：" + response.getMessage());
            resetData(mTagGroup);
        } else {
            mFollowTagsHasChecked.clear();
            mFollowTagsHasChecked.putAll(mFollowTagsThatChange);
            //更新关注流
            mFollowFlowFragment.loadFollowData();


            if (mTags != null) {
                Gson gson = new Gson();
                mTagGroup = gson.fromJson(gson.toJson(mTags), new TypeToken<List<TagGroup>>() {
                }.getType());
            }
        }
    }

    /**
     * On a network failure, both the working map and the views are restored from the saved
     * selection.
     */
    private void onUpdateFollowError(VolleyError error) {
        mSaveTags = false;
        ToastUtil.toast(getContext(), "标签关注失败");
        mFollowTagsThatChange.clear();
        mFollowTagsThatChange.putAll(mFollowTagsHasChecked);
        resetData(mTagGroup);
    }


    //请求标签
    private void requestTag() {
        // The response goes to onReqTagSuccess through a weakly held callback, which drops request
        // errors.
        YDTHttpClient<FollowManageResponse> client = new YDTHttpClient<>(this, new FollowTagsCallback(this));
        client.get("/apiv4/user/usermergetags", null, FollowManageResponse.class);
    }

    /**
     * Error responses and a detached fragment leave everything unchanged. mTags is bound to the
     * new views, while mTagGroup comes from the whole response serialized and parsed back, so the
     * two lists share no objects. findHasSelected then sets both maps from mTags.
     */
    private void onReqTagSuccess(FollowManageResponse response) {

        if (response.isError())
            return;

        if (!isAdded())
            return;

        mTags = response.getData().getTags();
        createTagsView(mTags);
        String json = new Gson().toJson(response);
        FollowManageResponse mGroupList = new Gson().fromJson(json, FollowManageResponse.class);
        mTagGroup = mGroupList.getData().getTags();
        findHasSelected(mTags);
    }

    //根据数据创建标签view
    private void createTagsView(List<TagGroup> list) {
        // A null list leaves the existing views in place. Otherwise the old views are removed and
        // one FollowTagsView is inflated per group, each reporting clicks to this fragment.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (list == null)
            return;
        mViewTags.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            FollowTagsView tagsView = (FollowTagsView) LayoutInflater.from(getContext()).inflate(R.layout.follot_tags_layout, null);
            if (i == 0)
                mTagsView = tagsView;
            tagsView.setToggleSave(i == 0);
            tagsView.notifyData(list.get(i));
            tagsView.setOnFollowTagClickListener(this);
            mViewTags.addView(tagsView, params);
        }
    }


    /**
     * Rebuilds the views from a fresh copy of the given list, so the snapshot passed in stays
     * untouched. It then points mTags at that copy and resets the working map to the saved one.
     * Null input changes nothing.
     */
    private void resetData(List<TagGroup> tagGroupList) {
        if (tagGroupList == null)
            return;
        String json = new Gson().toJson(tagGroupList);
        List<TagGroup> group = new Gson().fromJson(json, new TypeToken<List<TagGroup>>() {
        }.getType());
        createTagsView(group);
        mTags = group;
        mFollowTagsThatChange.clear();
        mFollowTagsThatChange.putAll(mFollowTagsHasChecked);
        boolean isNochanged = mFollowTagsHasChecked.equals(mFollowTagsThatChange);
    }

    /**
     * Son tags with status "0" are skipped, and every other one is recorded as its value mapped to
     * its index j within its own group. The same value in two groups keeps the later group's
     * index. The working map starts equal to the saved map.
     */
    private void findHasSelected(List<TagGroup> tags) {
        mFollowTagsHasChecked.clear();
        mFollowTagsThatChange.clear();
        for (int i = 0; i < tags.size(); i++) {
            List<CaseFilterEntity> sonTags = tags.get(i).getSonTags();
            for (int j = 0; j < sonTags.size(); j++) {
                CaseFilterEntity caseFilterEntity = sonTags.get(j);
                if ("0".equals(caseFilterEntity.getStatus()))
                    continue;
                mFollowTagsHasChecked.put(caseFilterEntity.getValue(), j);
            }
        }
        mFollowTagsThatChange.putAll(mFollowTagsHasChecked);
    }


    /**
     * Holds the fragment weakly, so a pending request does not keep it alive and results arriving
     * after it is collected are dropped. Only onSuccess forwards anything.
     */
    static class FollowTagsCallback implements RequestCallback<FollowManageResponse> {

        WeakReference<IndexVpFragment> weak;

        public FollowTagsCallback(IndexVpFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
            }
        }

        @Override
        public void onSuccess(FollowManageResponse response) {
            if (weak.get() != null) {
                weak.get().onReqTagSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {

            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    /**
     * Holds the fragment weakly like the tag callback, but forwards both success and network
     * error, so the save is either committed or rolled back.
     */
    static class UpdateFollowStatusCallback implements RequestCallback<BaseResponse> {

        WeakReference<IndexVpFragment> weak;

        public UpdateFollowStatusCallback(IndexVpFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (weak.get() != null) {
                weak.get().onUpdateFollowSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onUpdateFollowError(error);
            }
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }


    /**
     * Status "0" removes the tag from the working selection, and any other status adds it with its
     * position. Example: with saved {"12":0}, a click on "15" at position 2 gives {"12":0,"15":2},
     * which differs and shows the save button. A click returning "15" to "0" makes the maps equal
     * again and hides it.
     */
    @Override
    public void onFollowTagClick(CaseFilterEntity caseFilter, int position) {

        if ("0".equals(caseFilter.getStatus())) {
            mFollowTagsThatChange.remove(caseFilter.getValue());
        } else {
            mFollowTagsThatChange.put(caseFilter.getValue(), position);
        }
        mTagsView.showSaveButton(!mFollowTagsHasChecked.equals(mFollowTagsThatChange));
    }

    @Override
    public void onSaveTagClick() {
        // The flag must be set before showFollowTags runs, because its hide path reads it to
        // decide between sending and discarding.
        mSaveTags = true;
        showFollowTags(false, true);
    }

}
