/*
 * Shows a tabbed pager of photo lists built from the tag list in a home-page response. doLoadData
 * first tries the cached response under "newhome" and otherwise calls request, whose HomeCallback
 * relays start, success, error and finish back into the fragment. onReqSuccess builds the pager
 * through initViewPager and caches only responses that came from the network. Each tab is a custom
 * TextView styled orange at 15sp when selected and grey at 14sp otherwise, and mLastPos records
 * which tab holds the selected style. The layout button flips a flag on App and pushes the new
 * mode to every attached page.
 */
package com.melvodex.app.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.HomePhotoVpAdapter;
import com.melvodex.app.entity.HomeTag;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.HomeResponse;
import com.melvodex.app.ui.AppScrollListener;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.photose.PhotoFileterActivity;
import com.melvodex.app.ui.photose.PhotoseFragment;
import com.melvodex.app.util.ACache;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class PhotoIndexFragment extends BaseFragment implements
	ViewPager.OnPageChangeListener {
    @Bind(R.id.root_photoindex)
    View mRootView;
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.vp_photo_index_fragment)
    ViewPager mViewPager;
    @Bind(R.id.iv_change_lm)
    ImageView mIvLayoutManagerTarget;
    /**
     * Stays null until a non-empty tag list arrives; isWillLoadData uses it to decide whether
     * loading is still needed.
     */
    private HomePhotoVpAdapter mAdapter;
    private OnHomeClickListener mOnHomeClicklistener;
    /**
     * Created on the first request and reused by later ones.
     */
    private HomeCallback mHomeCallback;
    /**
     * Index of the tab currently styled as selected; starts at 0 to match getTabView styling tab 0
     * as selected.
     */
    private int mLastPos = 0;
    /**
     * Passed to the adapter when it is built, so it must be set before data arrives to reach the
     * pages.
     */
    private AppScrollListener mAppScrollListener;

    public static PhotoIndexFragment newInstance() {
	Bundle args = new Bundle();
	PhotoIndexFragment fragment = new PhotoIndexFragment();
	fragment.setArguments(args);
	return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view,
	    Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	initView();
    }

    private void initView() {
    }

    /**
     * Progress, success, error and finish all come back through mHomeCallback, not through a
     * return value.
     */
    private void request() {
	if (mHomeCallback == null) {
	    mHomeCallback = new HomeCallback(this);
	}
	NoLeakHttpClient<HomeResponse> client = new NoLeakHttpClient<HomeResponse>(
		this, mHomeCallback);
	client.get("/recommend/homepage3430", null, HomeResponse.class);
    }

    private void initViewPager(List<HomeTag> data) {
	// An empty or null list leaves mAdapter null, so isWillLoadData keeps returning true and a
	// later doLoadData tries again.
	if (data == null || data.size() == 0) {
	    return;
	}
	mAdapter = new HomePhotoVpAdapter(getChildFragmentManager(), data,
		mAppScrollListener);
	mViewPager.setAdapter(mAdapter);
	mTabLayout.setTabTextColors(Color.parseColor("#505050"),
		Color.parseColor("#ffa016"));
	// underline
	mTabLayout.setSelectedTabIndicatorHeight(4);
	mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
	mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f8b434"));
	// setupWithViewPager creates the tabs from the adapter, so the custom views can only be
	// attached after this call.
	mTabLayout.setupWithViewPager(mViewPager);
	for (int i = 0; i < mTabLayout.getTabCount(); i++) {
	    TabLayout.Tab tab = mTabLayout.getTabAt(i);
	    // Tab i takes its title from data.get(i).
	    tab.setCustomView(getTabView(i, data.get(i)));
	}
	mViewPager.setOffscreenPageLimit(0);
	mViewPager.addOnPageChangeListener(this);
    }

    @OnClick({ R.id.layout_their_home })
    public void onTheirHomeClick() {
	try {
	// If mAdapter is still null or the page is not a PhotoseFragment, the exception is caught
	// below and the click does nothing.
	PhotoseFragment pFragment = (PhotoseFragment) mAdapter.getItem(mViewPager.getCurrentItem());
	pFragment.getScrollView().smoothScrollToPosition(0);
	if (mOnHomeClicklistener != null) {
	    mOnHomeClicklistener.onTheirHomeClick();
	}
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @OnClick({ R.id.iv_change_lm })
    public void onLayoutChangeClick() {
	if (isAdded()) {
	UmengUtil.onEvent(getActivity(), "ydt_002_e001", "模块点击分布", "样式切换");
	try {
	// The mode is held on the App object, so every fragment reading it sees the same choice.
	boolean isPinterest = ((App)getActivity().getApplication()).mCurrentIsPinterest;
	if (!isPinterest) {
	    // 瀑布流
	    isPinterest = true;
	} else {
	    // 线性
	    isPinterest = false;
	}
	((App)getActivity().getApplication()).mCurrentIsPinterest = isPinterest;
	if (isPinterest) {
	    mIvLayoutManagerTarget.setImageResource(R.drawable.ic_view_pinterest);
	} else {
	    mIvLayoutManagerTarget.setImageResource(R.drawable.ic_view_linear);
	}
	// Each page whose fragment is attached relays out in the new mode; pages not attached are
	// skipped.
	for (int i = 0; i < mAdapter.getCount(); i++) {
	    PhotoseFragment fragment =  (PhotoseFragment) mAdapter.getItem(i);
	    if (fragment != null && fragment.isAdded()) {
		fragment.changeLayout(isPinterest);
	    }
	}
	} catch (Exception e) {
	    e.printStackTrace();
	} catch (OutOfMemoryError e) {
	    e.printStackTrace();
	}
	}
    }
    
    @OnClick({ R.id.tv_photo_more })
    public void onPhotoMoreClick() {
	if (isAdded()) {
	   UmengUtil.onEvent(getActivity(), "ydt_002_e001", "模块点击分布", "筛选");
	   Intent it = new Intent(getActivity(), PhotoFileterActivity.class);
	   startActivity(it);
	}
    }

    /**
     * A cache hit goes straight to onReqSuccess with fromCache true, so no request is sent and the
     * entry is not written again; a miss shows progress and requests.
     */
    public void doLoadData() {
	HomeResponse response = (HomeResponse) ACache.get(getActivity())
		.getAsObject("newhome");
	if (response != null) {
	    onReqSuccess(response, true);
	} else {
	    mStateView.showProgress(true);
	    request();
	}
    }

    public boolean isWillLoadData() {
	return mAdapter == null || mAdapter.getCount() <= 0;
    }

    @Override
    public int getLayoutResId() {
	return R.layout.photo_index_fragment;
    }

    @Override
    public void onReload() {
	mStateView.restore();
	doLoadData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
	    int positionOffsetPixels) {
    }

    /**
     * updateTabTextColor must run before mLastPos is overwritten, because it restyles the old tab
     * from mLastPos. Moving from tab 0 to 2 makes tab 2 orange at 15sp, tab 0 grey at 14sp, then
     * sets mLastPos to 2.
     */
    @Override
    public void onPageSelected(int position) {
	updateTabTextColor(position);
	mLastPos = position;
	try {
	    TabLayout.Tab tab = mTabLayout.getTabAt(position);
	    // The title reported is the trimmed text of the tab's custom TextView.
	    String title = ((TextView) tab.getCustomView()).getText().toString().trim();
	    UmengUtil.onEvent(getActivity(), "ydt_002_e002", "标签访问情况", title);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void onPageScrollStateChanged(int state) {
	if (mAdapter != null) {
	    // Only once swiping has settled is the current page asked to load, so pages passed over
	    // mid-swipe are not.
	    if (state == ViewPager.SCROLL_STATE_IDLE) {
		PhotoseFragment fragment = (PhotoseFragment) mAdapter
			.getItem(mViewPager.getCurrentItem());
		fragment.needRequest();
	    }
	}
    }

    private View getTabView(final int position, HomeTag tab) {
	final TextView view = (TextView) LayoutInflater.from(getActivity())
		.inflate(R.layout.home_tab_item,  null);
	view.setText(tab.getTitle());
	// Tab 0 starts in the selected style because mLastPos starts at 0.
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
	        UmengUtil.onEvent(getActivity(), "event_001", "模块点击分布", "标签");
		// Changing the page fires onPageSelected, which does the restyling.
		mViewPager.setCurrentItem(position);
	    }
	});
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return view;
    }
    
    private void updateTabTextColor(int position) {
	TabLayout.Tab tab =  mTabLayout.getTabAt(position);
	((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#ffa016"));
	((TextView) tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	TabLayout.Tab lastTab =  mTabLayout.getTabAt(mLastPos);
	((TextView) lastTab.getCustomView()).setTextColor(Color.parseColor("#505050"));
	((TextView) lastTab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public interface OnHomeClickListener {
	void onTheirHomeClick();
    }

    public void setAppScrollListener(AppScrollListener appScrollListener) {
	mAppScrollListener = appScrollListener;
    }

    private void onReqStart() {
	mStateView.showProgress(true);
    }

    /**
     * A null response is ignored. An error response only shows its message if attached. Otherwise
     * the root is shown, the pager built and the first tag's title reported. A network response is
     * then cached under "newhome" with 3600 as its lifetime argument.
     */
    private void onReqSuccess(HomeResponse resp, boolean fromCache) {
	if (resp == null) {
	    return;
	}
	if (resp.isError()) {
	    if (isAdded()) {
		ToastUtil.toast(getActivity(), resp.getMessage());
	    }
	} else {
		mRootView.setVisibility(View.VISIBLE);
	    initViewPager(resp.getData().getNav());
	    if (resp.getData().getNav() != null && resp.getData().getNav().size() > 0) {
		UmengUtil.onEvent(getActivity(), "ydt_001_e002", "标签访问情况", resp.getData().getNav().get(0).getTitle());
	    }
	    if (!fromCache) {
		ACache.get(getActivity()).put("newhome", resp, 3600);
	    }
	}
    }

    private void onReqError(VolleyError error) {
	if (isAdded()) {
	    ErrorHandle.error(getActivity(), mStateView, false, error);
	}
    }

    private void onReqFinsh() {
	if (isAdded()) {
	    mStateView.restore();
	}
    }

    public void setOnHomeClickListener(OnHomeClickListener listener) {
	mOnHomeClicklistener = listener;
    }

    /**
     * Static and holding a WeakReference, so a pending request does not keep the fragment alive;
     * once the fragment is collected, every callback is dropped.
     */
    static class HomeCallback implements RequestCallback<HomeResponse> {
	WeakReference<PhotoIndexFragment> mFragment;

	public HomeCallback(PhotoIndexFragment fragment) {
	    this.mFragment = new WeakReference<PhotoIndexFragment>(fragment);
	}

	@Override
	public void onStart() {
	    if (mFragment.get() != null) {
		mFragment.get().onReqStart();
	    }
	}

	@Override
	public void onSuccess(HomeResponse resp) {
	    if (mFragment.get() != null) {
		mFragment.get().onReqSuccess(resp, false);
	    }
	}

	@Override
	public void onError(VolleyError error) {
	    if (mFragment.get() != null) {
		mFragment.get().onReqError(error);
	    }
	}

	@Override
	public void onFinish() {
	    if (mFragment.get() != null) {
		mFragment.get().onReqFinsh();
	    }
	}

	@Override
	public void onStringReqSuccess(String resp) {

	}
    }

}
