/*
 * Shows the home screen: a banner carousel, a TodayMaster card and a tabbed ViewPager of
 * PhotoseFragment pages, all filled from one HomeResponse. onViewCreated first tries the ACache
 * entry "newhome" and requests the server only when it is absent; HomeCallback routes request
 * events through a weak reference to onReqStart, onReqSuccess, onReqError and onReqFinsh.
 * onReqSuccess refills the banner, the card and the tabs, and caches network results. One
 * AutoScrollRunnable on mHandler advances the banner after 5000 ms, posted by onResume, data load
 * and banner page selection and cancelled by onPause. Scrolling in the current page moves mTopView
 * and is copied to the other pages.
 */
package com.melvodex.app.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.adapter.vp.BannerAdapter;
import com.melvodex.app.adapter.vp.HomePhotoVpAdapter;
import com.melvodex.app.entity.HomeTag;
import com.melvodex.app.entity.TodayMaster;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.HomeResponse;
import com.melvodex.app.ui.AppScrollListener;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.photose.PhotoFileterActivity;
import com.melvodex.app.ui.photose.PhotoseFragment;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;
import com.melvodex.app.util.ACache;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.ImageLoaderUtils;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.HomeDragLayout;
import com.melvodex.app.view.RatioRoundedImageView;
import com.melvodex.app.view.RoundRectView;
import com.melvodex.app.widget.ViewUtil;
import com.melvodex.app.widget.strip.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 * 
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	@Bind(R.id.vp_home_fragment)
	ViewPager mViewPager;// 图片主容器
	@Bind(R.id.tablayout)
	TabLayout mTabLayout;// tab
	@Bind(R.id.iv_today_wuzhu)
	RatioRoundedImageView mIvWuzhu;// 今日之星图
	@Bind(R.id.iv_wuzhu_header)
	ImageView mIvWuzhuHeader;// 今日之星header
	@Bind(R.id.tv_wuzhu_name)
	TextView mTvMasterName;// 今日之星名字
	@Bind(R.id.tv_today_topic)
	TextView mTvMasterTopic;// 今日之星话题
	@Bind(R.id.vp_banner)
	ViewPager mVpBanner;// banner
	@Bind(R.id.circle_indicator)
	CirclePageIndicator mPageIndicator;// banner indicator

	@Bind(R.id.layout_top)
	View mTopView;// 顶部View，用于tab滑动

	@Bind(R.id.content_layout)
	HomeDragLayout mHomeLayout;// 抽屉容器
	@Bind(R.id.iv_change_lm)
	ImageView mIvLayoutManagerTarget;// 切换显示布局button

	@Bind(R.id.today_bg)
	RoundRectView mCircleView;// 今日之星图背景
	
	private HomePhotoVpAdapter mAdapter;// 图片adaper
	/**
	 * Only one instance is created, in initBanner, so removeCallbacks with it cancels any pending
	 * advance posted by autoScroll.
	 */
	private AutoScrollRunnable mAutoScrollRunnabl;// banner自动轮播
	private BannerAdapter mAdapterBanner;// banner适配器
	/**
	 * Index of the shown banner page; written by the banner's onPageSelected and advanced by
	 * AutoScrollRunnable.
	 */
	private int mCurrentIndex = 0;// 当前页
	private Handler mHandler = new Handler();
	private AppScrollListener mAppScrollListener;// 滑动监听
	private OnHomeClickListener mOnHomeClicklistener;
	private TodayMaster mTodayMaster;// 今日之星
	/**
	 * Created lazily by request and reused for every later request, including reloads.
	 */
	private HomeCallback mHomeCallback;
	/**
	 * Tab position currently styled as selected; starts at 0 to match the styling getTabView gives
	 * tab 0, and updateTabTextColor uses it to restyle the previous tab.
	 */
	private int mLastPos=0;
	
	public static HomeFragment newInstance() {
		Bundle args = new Bundle();
		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.home_fragment;
	}

	/**
	 * contentview已准备完毕
	 * 
	 * @param view
	 * @param savedInstanceState
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initView must run before a cached response is applied, because onReqSuccess refreshes
		// mAdapterBanner, which initBanner creates.
		initView();// 初始化view
		HomeResponse response = (HomeResponse) ACache.get(getActivity())
				.getAsObject("newhome");//读取缓存
		if (response != null) {
			// Passing true stops onReqSuccess from writing the same response back; on a cache hit
			// no network request is made.
			onReqSuccess(response, true);//有缓存，这里返回true，不再缓存
		} else {
			mStateView.showProgress(true);
			request();
		}
	}

	@Override
	protected boolean initStateView() {
		return true;
	}

	/**
	 * 重新加载
	 */
	@Override
	public void onReload() {
		mStateView.restore();
		mStateView.showProgress(true);
		request();
	}

	/**
	 * Must be set before data arrives, because initViewPager hands the listener to
	 * HomePhotoVpAdapter when creating it, and reassigning this field later does not reach that
	 * adapter.
	 */
	public void setAppScrollListener(AppScrollListener mAppScrollListener) {
		this.mAppScrollListener = mAppScrollListener;
	}

	private void initView() {
		mIvWuzhu.setOriginalSize(680, 200);// 680：今日之星原图宽，200：原图高
		mCircleView.setOriginalSize(680, 200);
		initBanner();
	}

	/**
	 * 初始化viewpager
	 * 
	 * @param data
	 */
	private void initViewPager(List<HomeTag> data) {
		// A null or empty nav list builds no tabs, which leaves mAdapter as it was (null on first
		// load).
		if (data == null || data.size() == 0)
			return;
		mAdapter = new HomePhotoVpAdapter(getChildFragmentManager(), data,
				mAppScrollListener);
		mViewPager.setAdapter(mAdapter);

		mTabLayout.setTabTextColors(Color.parseColor("#505050"),
				Color.parseColor("#ffa016"));
		mTabLayout.setSelectedTabIndicatorHeight(4);
		mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f8b434"));
		// setupWithViewPager creates one tab per adapter page; the loop below reads data.get(i)
		// for each tab, so data needs an entry for every page the adapter reports.
		mTabLayout.setupWithViewPager(mViewPager);// 关联ViewPager

		for (int i = 0; i < mTabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = mTabLayout.getTabAt(i);
			tab.setCustomView(getTabView(i,data.get(i)));
		}
		mViewPager.setOffscreenPageLimit(0);
		// The fragment itself listens, so page changes restyle tabs in onPageSelected and call
		// needRequest in onPageScrollStateChanged.
		mViewPager.addOnPageChangeListener(this);
	}

	/**
	 * 初始化banner
	 */
	private void initBanner() {
		mAutoScrollRunnabl = new AutoScrollRunnable();
		// The banner starts with an empty view list and is filled later through refresh in
		// onReqSuccess.
		mAdapterBanner = new BannerAdapter(null, new ArrayList<View>());
		mVpBanner.setAdapter(mAdapterBanner);
		mPageIndicator.setViewPager(mVpBanner);
		// Height is scaled from the 720 by 346 source to the screen width; see createLayoutParams.
		mVpBanner.setLayoutParams(createLayoutParams(720, 346));// banner原图宽720,高346
		mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrentIndex = position;
				// Removing before reposting keeps one pending advance, so a manual swipe restarts
				// the full 5000 ms wait instead of advancing early.
				mHandler.removeCallbacks(mAutoScrollRunnabl);
				autoScroll();// 开始自动播放
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 创建banner的容器属性
	 * 
	 * @param oldWidth
	 * @param oldHeight
	 * @return
	 */
	private FrameLayout.LayoutParams createLayoutParams(int oldWidth,
			int oldHeight) {
		// Falls back to 720 when not attached, giving a scale of 1 and the original height.
		int widht = 720;
		if (isAdded()) {
			DisplayMetrics dm = getActivity().getResources()
					.getDisplayMetrics();
			widht = dm.widthPixels;
		}
		// Keeps the aspect ratio at screen width: for 720 by 346 on a 1080-pixel-wide screen,
		// scaleX is 720 / 1080 = 0.667 and realHeight is 346 / 0.667 = 519, truncated to an int.
		double scaleX = ((double) oldWidth) / widht;
		double realHeight = oldHeight / scaleX;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widht,
				(int) realHeight);
		return params;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the banner advance that onPause cancelled.
		autoScroll();
	}

	@Override
	public void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mAutoScrollRunnabl);
	}

	/**
	 * 重新开启自动播放 
	 */
	private void autoScroll() {
		// Posts one advance after 5000 ms; the cycle continues because each advance fires the
		// banner's onPageSelected, which posts again. With a single banner page the index stays 0,
		// no page change fires and the cycle stops.
		mHandler.postDelayed(mAutoScrollRunnabl, 5000);
	}

	/**
	 * 当前页列表滑动时，移动顶部tab并同步其它页的滑动位置
	 * 
	 * @param scrollY
	 * @param s
	 */
	public void onScrollChanged(int scrollY, Scrollable s) {
		// Acts only for the list in the current page; an s from any other page, such as one moved
		// by propagateScroll, is ignored so only the visible list drives the top view.
		PhotoseFragment fragment = (PhotoseFragment) mAdapter
				.getItem(mViewPager.getCurrentItem());
		if (fragment == null)
			return;
		View view = fragment.getView();
		if (view == null)
			return;
		Scrollable scrollable = (Scrollable) view.findViewById(R.id.rcv_photose);
		if (scrollable == null || scrollable != s)
			return;
		// scrollY is capped at 1819, the same bound passed to setScrollY and used in translateTab.
		int adjustedScrollY = Math.min(scrollY, 1819);
		translateTab(adjustedScrollY, false);
		propagateScroll(adjustedScrollY);
	}

	// 将滑动位置同步给非当前页
	private void propagateScroll(int scrollY) {
		// Pages whose fragment or view does not exist yet are skipped and do not receive the
		// position.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			if (i == mViewPager.getCurrentItem())
				continue;
			PhotoseFragment f = (PhotoseFragment) mAdapter.getItem(i);
			if (f == null)
				continue;
			View view = f.getView();
			if (view == null)
				continue;
			f.setScrollY(scrollY, 1819);
		}
	}

	// 按滑动距离移动顶部View
	private void translateTab(int scrollY, boolean animated) {
		int flexibleSpaceImageHeight = 1819;
		// ScrollUtils.getFloat clamps -scrollY between the tag height minus 1819 and 0, so
		// mTopView only moves up: with a 100 px tag height the range is -1719..0, scrollY 500
		// gives -500 and scrollY 1819 gives -1719.
		int minOverlayTransitionY = (int) getResources().getDimension(
				R.dimen.photo_top_tag_height) - flexibleSpaceImageHeight;
		float y = ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0);
		ViewHelper.setTranslationY(mTopView, y);
	}

	// 回到顶部
	@OnClick(R.id.layout_their_home)
	public void onTheirHomeClick() {
		// If scrolling fails, for example before any tabs exist, the exception is printed and
		// mOnHomeClicklistener is not called.
		try {
			PhotoseFragment fragment = (PhotoseFragment) mAdapter
					.getItem(mViewPager.getCurrentItem());
			fragment.getScrollView().smoothScrollToPosition(0);
			if (mOnHomeClicklistener != null)
				mOnHomeClicklistener.onTheirHomeClick();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	// 图片筛选
	@OnClick(R.id.tv_photo_more)
	public void onPhotoMoreClick() {
		if (isAdded()) {
			UmengUtil.onEvent(getActivity(), "ydt_001_e001", "模块点击分布", "筛选");
			Intent it = new Intent(getActivity(), PhotoFileterActivity.class);
			startActivity(it);
		}
	}

	// 样式切换
	@OnClick(R.id.iv_change_lm)
	public void onLayoutChangeClick() {
		if (isAdded()) {
			UmengUtil.onEvent(getActivity(), "ydt_001_e001", "模块点击分布", "样式切换");
			try {
				// The mode is stored on the App object rather than in this fragment, so it
				// outlives the fragment.
				boolean isPinterest = ((App) getActivity().getApplication()).mCurrentIsPinterest;
				isPinterest = !isPinterest;
				((App) getActivity().getApplication()).mCurrentIsPinterest = isPinterest;
				if (isPinterest)
					mIvLayoutManagerTarget
							.setImageResource(R.drawable.ic_view_pinterest);
				else
					mIvLayoutManagerTarget
							.setImageResource(R.drawable.ic_view_linear);
				// Only pages whose fragment is currently added are switched.
				for (int i = 0; i < mAdapter.getCount(); i++) {
					PhotoseFragment fragment = (PhotoseFragment) mAdapter
							.getItem(i);
					if (fragment != null && fragment.isAdded())
						fragment.changeLayout(isPinterest);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
	}

	// 今日之星图
	@OnClick(R.id.layout_master)
	public void onMasterClick() {
		if (mTodayMaster == null) {
			return;
		}
		if (isAdded()) {
			UmengUtil.onEvent(getActivity(), "ydt_001_e001", "模块点击分布", "屋主");
			// Type "0" opens a case detail screen, picking NewCaseDetailActivity when caseType is
			// "8"; type "1" opens the user center; any other type, null included, opens the item's
			// url.
			if ("0".equals(mTodayMaster.getType())) {
				UmengUtil.onEvent(getActivity(), "ydt_001_e002", "屋主访问情况",
						mTodayMaster.getTitle() + "_"+"全屋记id_"
								+ mTodayMaster.getCaseId());
				Intent it;
				if ("8".equals(mTodayMaster.getCaseType())) {
					it = new Intent(getActivity(), NewCaseDetailActivity.class);
				} else {
					it = new Intent(getActivity(),
							CaseDetailActivity.class);
				}
				it.putExtra("id", mTodayMaster.getCaseId());
				startActivity(it);
			} else if ("1".equals(mTodayMaster.getType())) {
				UmengUtil.onEvent(getActivity(), "ydt_001_e002", "屋主访问情况",
						mTodayMaster.getTitle() + "_" +"用户中心id_"
								+ mTodayMaster.getUserId());
				IntentUtils.usercenter(getActivity(), mTodayMaster.getUserId(),
						false);
			} else {
				UmengUtil.onEvent(getActivity(), "ydt_001_e002", "屋主访问情况",
						mTodayMaster.getTitle() + "_" +"内置页面_"
								+ mTodayMaster.getUrl());
				IntentUtils.link(getActivity(), mTodayMaster.getUrl());
			}
		}
	}

	/**
	 * 请求主页数据
	 */
	private void request() {
		if (mHomeCallback == null) {
			mHomeCallback = new HomeCallback(this);
		}
		NoLeakHttpClient<HomeResponse> client = new NoLeakHttpClient<HomeResponse>(
				this, mHomeCallback);
		client.get("/recommend/homepage3430", null, HomeResponse.class);
	}

	/**
	 * 请求成功回调
	 * 
	 * @param response
	 */
	private void onReqSuccess(HomeResponse response, boolean fromcache) {
		// A null response is ignored; an error response only shows its message and leaves the
		// current views and the cache untouched.
		if (null != response) {
			if (response.isError()) {
				if (isAdded())
					ToastUtil.toast(getActivity(), response.getMessage());
			} else {
				mHomeLayout.setVisibility(View.VISIBLE);
				// Banner views are replaced through refresh, so the adapter and indicator set up
				// in initBanner are kept.
				mAdapterBanner.refresh(ViewUtil.getBannerView(getActivity(),
						response.getData().getBanner(), 0));
				autoScroll();
				showTodayMaster(response.getData().getMaster());
				initViewPager(response.getData().getNav());
				if (response.getData().getNav()!=null&& response.getData().getNav().size()>0) {
					UmengUtil.onEvent(getActivity(), "ydt_001_e002", "标签访问情况", response.getData().getNav().get(0).getTitle());
				}
				if (!fromcache) {
					// Only network results are written, under "newhome", with a lifetime argument
					// of 3600.
					ACache.get(getActivity()).put("newhome", response, 3600);// 缓存
				}
			}
		}
	}

	/**
	 * 请求错误回调
	 * 
	 * @param error
	 */
	private void onReqError(VolleyError error) {
		// Skipped after detach, when getActivity would return null.
		if (isAdded()) {
			ErrorHandle.error(getActivity(), mStateView, false, error);
		}
	}

	/**
	 * 请求完毕回调
	 */
	private void onReqFinsh() {
		if (isAdded())
			mStateView.restore();
	}

	/**
	 * 开始请求
	 */
	private void onReqStart() {
		mStateView.showProgress(true);
	}

	/**
	 * 今日之星
	 * 
	 * @param master
	 */
	private void showTodayMaster(List<TodayMaster> master) {
		if (master == null || master.size() == 0) {
			return;
		}
		// Only the first entry is shown; it is kept in mTodayMaster for onMasterClick.
		mTodayMaster = master.get(0);
		DisplayImageOptions options = ImageLoaderUtils.getBannerDisplayOption();
		ImageLoader.getInstance().displayImage(mTodayMaster.getPic(),
				mIvWuzhu, options, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap bitmap) {
						// The background is made visible only after the image loads; the null
						// check covers a callback that arrives after unbind cleared the field.
						if (mCircleView!= null) {
							mCircleView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

		GlideUtil.loadAvatar(this, mTodayMaster.getUserPic(),
				mIvWuzhuHeader);
		try {
			// getAlpha must hold an integer string; a null or non-numeric value throws, is caught,
			// and leaves the previous alpha.
			int alpha = Integer.parseInt(mTodayMaster.getAlpha());
			mCircleView.setAlphaPercent(alpha);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTvMasterName.setText(mTodayMaster.getUserName());
		mTvMasterTopic.setText(mTodayMaster.getTitle());
	}

	/**
	 * 获取tab view
	 * 
	 * @param position
	 * @param tab
	 * @return
	 */
	private View getTabView(final int position,HomeTag tab) {
		TextView v = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_item, null);
		v.setText(tab.getTitle());
		// Tab 0 starts with the selected style (#ffa016, 15 sp) and the rest with the normal style
		// (#505050, 14 sp), matching mLastPos starting at 0.
		if (position==0) {
			v.setTextColor(Color.parseColor("#ffa016"));
			v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		}else{
			v.setTextColor(Color.parseColor("#505050"));
			v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
		try {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmengUtil.onEvent(getActivity(), "event_001", "模块点击分布", "标签");
					// The custom view takes the click itself, so it switches the page directly
					// instead of relying on the tab's own selection.
					mViewPager.setCurrentItem(position);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
	
	/**
	 * Styles the new tab as selected and the tab at mLastPos as normal; onPageSelected updates
	 * mLastPos only afterwards, so it still holds the previous position here.
	 */
	private void updateTabTextColor(int position){
		TabLayout.Tab tab = mTabLayout.getTabAt(position);
		((TextView)tab.getCustomView()).setTextColor(Color.parseColor("#ffa016"));
		((TextView)tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		 tab = mTabLayout.getTabAt(mLastPos);
		((TextView)tab.getCustomView()).setTextColor(Color.parseColor("#505050"));
		((TextView)tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	}

	public void setOnHomeClickListener(OnHomeClickListener mOnHomeClicklistener) {
		this.mOnHomeClicklistener = mOnHomeClicklistener;
	}

	public interface OnHomeClickListener {
		void onTheirHomeClick();
	}

	
	/**
	 * Advances to the next banner page and wraps to 0 after the last: with 3 pages index 2 goes to
	 * 0, and with no pages it stays 0.
	 */
	class AutoScrollRunnable implements Runnable {
		@Override
		public void run() {
			if (mCurrentIndex + 1 < mAdapterBanner.getCount()) {
				mCurrentIndex++;
			} else {
				mCurrentIndex = 0;
			}
			mVpBanner.setCurrentItem(mCurrentIndex, true);
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateTabTextColor(position);
		mLastPos = position;
		try {
			TabLayout.Tab tab = mTabLayout.getTabAt(position);
			// The title is read back from the tab's custom TextView; any failure is caught so it
			// does not break page change handling.
			String title = ((TextView)tab.getCustomView()).getText().toString().trim();
			UmengUtil.onEvent(getActivity(), "ydt_001_e002", "标签访问情况",title);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mAdapter != null) {
			// needRequest is called on the page that is current once a swipe settles into the idle
			// state.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				PhotoseFragment fragment = (PhotoseFragment) mAdapter.getItem(mViewPager.getCurrentItem());
				fragment.needRequest();
			}
		}
	}
	
	/**
	 * Static, holding the fragment through a WeakReference so a pending request does not keep it
	 * alive; each callback is dropped once the fragment has been collected.
	 */
	static class HomeCallback implements RequestCallback<HomeResponse> {

		WeakReference<HomeFragment> mFragment;
		
		public HomeCallback(HomeFragment fragment) {
			mFragment = new WeakReference<HomeFragment>(fragment);
		}
		
		@Override
		public void onStart() {
			if (mFragment.get() != null) {
				mFragment.get().onReqStart();
			}
		}

		@Override
		public void onSuccess(HomeResponse response) {
			if (mFragment.get() != null) {
				mFragment.get().onReqSuccess(response, false);
			}
		}

		@Override
		public void onStringReqSuccess(String resp) {
			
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
		
	}
}
