/*
 * Shows the user's favorites or, when not logged in, a placeholder inflated from a ViewStub with a
 * login control. When logged in, it builds a pager of three child fragments (photos, articles and
 * goods), each created for the current user id, with custom tabs restyled on selection.
 * changeState switches between the two modes at runtime and tears the children down on logout.
 * onResume checks a shared user-changed flag, refreshes the children when they are added, and
 * clears the flag.
 */
package com.melvodex.app.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.UserPublishVPAdapter;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.usercenter.IUserScrollToTop;
import com.melvodex.app.ui.usercenter.UserArticlesFragment;
import com.melvodex.app.ui.usercenter.userpublish.UserFavPhotoFragment;
import com.melvodex.app.ui.usercenter.userpublish.UserGoodsFragment;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.IntentUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserFavIndexFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener,
        IHomeScrollToTop {

    @Bind(R.id.tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.vs_nologin)
    ViewStub mVsNoLogin;
    private UserPublishVPAdapter mAdapter;
    @Bind(R.id.vp_sharing_index_fragment)
    ViewPager mViewPager;
    @Bind(R.id.root_content)
    View mViewLogined;

    private ImageView mIvNoLoginBg;

    private int mLastPos = 0;
    /**
     * Whether the stub has been inflated for the current view; once it is, nologin only toggles
     * visibility instead of inflating again.
     */
    private boolean mHasInit = false;
    private UserArticlesFragment mUserArticlesFragment;
    private UserFavPhotoFragment mUserFavPhotoFragment;
    private UserGoodsFragment mUserGoodsFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.userfav_index_fragment;
    }

    public static UserFavIndexFragment newInstance() {
        Bundle args = new Bundle();
        UserFavIndexFragment fragment = new UserFavIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.getBoolean("hasinit", false);
        }
        // A freshly created view holds a new, not yet inflated stub.
        mHasInit = false;
        // The placeholder and the content container are shown in opposite states, and the pager is
        // built only for a logged-in user.
        boolean islogin = isLogin();
        nologin(islogin);
        mViewLogined.setVisibility(islogin ? View.VISIBLE : View.GONE);
        if (islogin) {
            initViewPage();
        }
    }

    /**
     * Hiding and showing go through the stub reference even after inflation, since
     * ViewStub.setVisibility then applies to the inflated view.
     */
    private void nologin(boolean auth) {
        if (auth) {
            Global.setCallbackNull(mIvNoLoginBg);
            mVsNoLogin.setVisibility(View.GONE);
        } else {
            if (mHasInit) {
                mVsNoLogin.setVisibility(View.VISIBLE);
                try {
                    mIvNoLoginBg.setImageResource(R.drawable.fav_no_login);
                } catch (OutOfMemoryError e) {
                    // If decoding the placeholder image runs out of memory, Glide loads it
                    // instead, skipping its memory cache, with a transparent placeholder and no
                    // animation.
                    Glide.with(this).load(R.drawable.fav_no_login).skipMemoryCache(true).placeholder(R.color.transparency).dontAnimate().into(mIvNoLoginBg);
                }
            } else {
                mHasInit = true;
                mVsNoLogin = (ViewStub) getView().findViewById(R.id.vs_nologin);
                View view = mVsNoLogin.inflate();
                mIvNoLoginBg = (ImageView) view.findViewById(R.id.iv_bg_nologin);
                // The login control holds this fragment only weakly, through LoginClickListener.
                view.findViewById(R.id.tv_login_or_register).setOnClickListener(new LoginClickListener(this));
                try {
                    mIvNoLoginBg.setImageResource(R.drawable.fav_no_login);
                } catch (OutOfMemoryError e) {
                    Glide.with(this).load(R.drawable.fav_no_login).skipMemoryCache(true).placeholder(R.color.transparency).dontAnimate().into(mIvNoLoginBg);
                }
            }
        }
    }

    /**
     * Tab i is labelled titles[i], so the R.array.userfav array must have no more entries than the
     * three pages. An offscreen limit of 3 keeps every page alive when switching. The listener is
     * removed before being added so that a rebuild after a re-login leaves one registration.
     */
    private void initViewPage() {
        String[] titles = getResources().getStringArray(R.array.userfav);

        mAdapter = new UserPublishVPAdapter(getChildFragmentManager(), getFragments(), titles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(3);

        mTabLayout.setTabTextColors(Color.parseColor("#505050"), Color.parseColor("#ffa016"));
        mTabLayout.setSelectedTabIndicatorHeight(4);
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f8b434"));
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(getTabView(i, titles[i]));
        }

        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Creates fresh pages in the tab order photos, articles, goods, keeping each in a field so
     * onResume can refresh them and changeState can remove them; mUserInfo must already be set.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        mUserFavPhotoFragment = UserFavPhotoFragment.newInstance(mUserInfo.getUser_id(), true, 0);
        fragments.add(mUserFavPhotoFragment);

        mUserArticlesFragment = UserArticlesFragment.newInstance(mUserInfo.getUser_id(), true, true, 0);
        fragments.add(mUserArticlesFragment);
        mUserGoodsFragment = UserGoodsFragment.createInstance(mUserInfo.getUser_id(), false, true);
        fragments.add(mUserGoodsFragment);

        return fragments;
    }

    /**
     * Uses the same selected and unselected styles as updateTabTextColor; a tap only moves the
     * pager.
     */
    private View getTabView(final int position, String title) {
        TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_item, null);

        view.setText(title);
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
                    mViewPager.setCurrentItem(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Highlights the new tab and resets the one at mLastPos, which onPageSelected updates only
     * after this call.
     */
    private void updateTabTextColor(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#ffa016"));
        ((TextView) tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        TabLayout.Tab lastTab = mTabLayout.getTabAt(mLastPos);
        ((TextView) lastTab.getCustomView()).setTextColor(Color.parseColor("#505050"));
        ((TextView) lastTab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    @Override
    public void onReload() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTabTextColor(position);
        mLastPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * On login the pager is rebuilt with new child fragments. On logout, mLastPos returns to 0 to
     * match the tab 0 styling of the next build, the adapter is cleared, the three children are
     * removed in one transaction and the pager's child views are dropped. This path needs a pager
     * built by an earlier login, since it uses mAdapter and the three fragment fields.
     */
    public void changeState(boolean islogin) {
        nologin(islogin);
        mViewLogined.setVisibility(islogin ? View.VISIBLE : View.GONE);
        if (islogin) {
            isLogin();
            initViewPage();
        } else {
            mLastPos = 0;
            mAdapter.clear();
            getChildFragmentManager().beginTransaction()
                    .remove(mUserArticlesFragment)
                    .remove(mUserGoodsFragment)
                    .remove(mUserFavPhotoFragment)
                    .commit();
            mViewPager.removeAllViews();
        }
    }

    @Override
    public void scrollToTop() {
        // Any exception is ignored, such as the null adapter before login or a page that is not an
        // IUserScrollToTop.
        try {
            ((IUserScrollToTop) mAdapter.getItem(mViewPager.getCurrentItem())).scrollToTop();
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Children are refreshed only once the articles page is added, the other two being created
        // with it; the flag is cleared either way, so a change seen before the pages are added is
        // not refreshed later.
        boolean change = AppShareUtil.getInstance(getActivity()).getUserInfoChangeForFav();
        if (change) {
            isLogin();
            //子fragment已添加时才刷新，否则它们本身还没有进行绘制
            if (mUserArticlesFragment != null && mUserArticlesFragment.isAdded()) {
                mUserArticlesFragment.refreshWhileUserChange(mUserInfo.getUser_id());
                mUserFavPhotoFragment.refreshWhileUserChange(mUserInfo.getUser_id());
                mUserGoodsFragment.refreshWhileUserChange(mUserInfo.getUser_id());
            }
        }
        //最后清除数据
        AppShareUtil.getInstance(getActivity()).clearUserinfoChangeForFav();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("hasinit", mHasInit);
    }


    /**
     * Calls IntentUtils.login with the host activity only while the fragment is still reachable
     * through the weak reference.
     */
    static class LoginClickListener implements View.OnClickListener {
        WeakReference<UserFavIndexFragment> weak;

        public LoginClickListener(UserFavIndexFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View v) {
            if (weak.get() != null) IntentUtils.login(weak.get().getActivity());
        }
    }

}
