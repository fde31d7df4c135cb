/*
 * Shows one goods item whose id comes from the launching Intent. onCreate reads the extras, logs a
 * view event, prepares the banner and drag layout, then requests /sharing/detailnew. The response
 * reaches the activity through a weakly held callback: show fills the banner, title, price and
 * favourite state, then setupSharingView builds the tabs of the lower pager. The banner turns its
 * own pages by posting AutoScrollRunnable on a Handler every five seconds; each page change
 * restarts this and onDestroy cancels it. Favouriting sends /sharing/like with the current state
 * and flips the like flag only after a successful reply.
 */
package com.melvodex.app.ui.shoppingdetail;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.RatingTip;
import com.melvodex.app.adapter.vp.GoodsDetailVpAdapter;
import com.melvodex.app.collect.CollectAgent;
import com.melvodex.app.entity.GoodsDetailSharing;
import com.melvodex.app.entity.SimpleCase;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.GoodsDetailResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.ui.ydtcase.RelateSharingListFragment;
import com.melvodex.app.util.BuyUtil;
import com.melvodex.app.util.IntentUtils;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.SharingDetailDragLayout;
import com.melvodex.app.view.SharingDetialLayout;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.strip.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingGoodsDetailActivity extends FrameActivity implements
		ViewPager.OnPageChangeListener, SharingDetailDragLayout.OnLayoutPositionChangeListener {
	/**
	 * Delay in milliseconds before the banner turns to its next page; every page change posts a
	 * new delay.
	 */
	private static final long BANNER_ALIVE_TIME = 5000;

	/**
	 * Posts and cancels mAutoScrollRunnabl only; removeCallbacks before each post keeps at most
	 * one turn queued.
	 */
	private Handler mHandlerScroll = new Handler();
	/**
	 * Index of the current banner page, kept in step by onPageSelected and advanced by runScroll.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Index of the lower tab selected last; updateTabTextColor restyles it as unselected before it
	 * is overwritten.
	 */
	private int mLastPos = 0;
	private AutoScrollRunnable mAutoScrollRunnabl;
	private GoodsDetailVpAdapter mBannerAdapter;

	@Bind(R.id.vp_banner)
	ViewPager mViewPagerBanner;
	@Bind(R.id.circle_indicator)
	CirclePageIndicator mPageIndicator;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.tv_price)
	TextView mTvPrice;
	@Bind(R.id.layout_title)
	View mViewTitleLayout;
	@Bind(R.id.title_shadow)
	View mTitleShadow;
	@Bind(R.id.overlay)
	RatioView mOverlayView;
	@Bind(R.id.vp_home_fragment)
	ViewPager mViewPager;
	@Bind(R.id.tablayout)
	TabLayout mTabLayout;
	@Bind(R.id.iv_fav_state)
	ImageView mIvFavState;
	@Bind(R.id.tv_fav_state)
	TextView mTvFavState;
	@Bind(R.id.fav_container)
	LinearLayout mFavContainer;
	@Bind(R.id.sharingdetaillayout)
	SharingDetialLayout mDetailLayout;
	@Bind(R.id.content_layout)
	SharingDetailDragLayout mDragLayout;

	private SharingDetailVpAdapter mFragmentAdapter;

	private String mId;

	/**
	 * Read from the "wherefrom" extra, default 0; tongji and onBuy choose their event labels by
	 * it.
	 */
	private int mWhereFrom;
	/**
	 * Read from "wherefrom2"; the default -1 matches no case in tongji, so no second event is
	 * sent.
	 */
	private int mWhereFrom2 = -1;
	/**
	 * 传入的id 对应的 sharing 对象，用于收藏
	 */
	private GoodsDetailSharing mSharing;
	private SimpleCase mSimpleCase;
	/**
	 * Created on the first favourite request of a logged-in user; ReqFavCallback shows it on start
	 * and dismisses it on finish.
	 */
	private AppProgressBar progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first, because the view event and the request both send mId, and
		// setupSharingView later reads mShowusercase and mArticleTitle.
		getDataFromIntent();
		CollectAgent.onSharingDetailEvent(this, mId);
		setupView();
		request();
	}
	

	private int mActionBarSize;

	private void setupView() {
		mActionBarSize = getActionBarSize();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The overlay starts fully transparent; onPositionChange raises its alpha as the drag
		// layout moves.
		mOverlayView.setOriginalSize(dm.widthPixels, mActionBarSize);
		ViewHelper.setAlpha(mOverlayView, 0);
		
		// 初始化banner
		mViewPagerBanner.setLayoutParams(createLayoutParams());
		// Starts with an empty image list; show calls refresh with the item's images once the
		// detail arrives.
		mBannerAdapter = new GoodsDetailVpAdapter(this, new ArrayList<GoodsDetailSharing.Image>());
		mViewPagerBanner.setAdapter(mBannerAdapter);
		mPageIndicator.setViewPager(mViewPagerBanner);
		// Banner page changes come through the indicator to this activity's onPageSelected, which
		// restarts the auto-scroll timer.
		mPageIndicator.setOnPageChangeListener(this);
		mAutoScrollRunnabl = new AutoScrollRunnable(this);

		mDragLayout.setOnLayoutPositionChangeListener(this);
	}

	/**
	 * Builds at most two tabs: the related items tab when the ad count is above zero, then the
	 * user photos tab when the pagination has records. A null response changes nothing.
	 */
	private void setupSharingView(GoodsDetailResponse response) {
		if (response != null) {
			List<String> titles = new ArrayList<String>();
			List<BaseDetailSharingFragment> fragments = new ArrayList<BaseDetailSharingFragment>();

			try {
				// A null or non-numeric ad count throws here and is caught, so that tab is left
				// out and the rest still builds.
				int adcount = Integer.parseInt(response.getData().getAdCount());
				if (adcount > 0) {
					titles.add("相似宝贝");
					fragments.add(RelateSharingListFragment.newInstance(mId, mWhereFrom, mWhereFrom2, true, true, mArticleTitle));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Depends on show having set mPagination and mSharing just before, in
			// onReqDetailSuccess.
			if (mPagination != null && mPagination.getRecordCount() > 0) {
				titles.add("用户晒图 (" + mPagination.getRecordCount() + ")");
				TheyUseFragment theyUseFragment = TheyUseFragment.newInstance(mId, mSharing.getKeyId(), mWhereFrom, mWhereFrom2);
				theyUseFragment.setPagination(mPagination);
				theyUseFragment.setData(response.getData().getPics());
				theyUseFragment.setSharing(mSharing);
				fragments.add(theyUseFragment);
			}

			// With no tabs the photo area is hidden but keeps its space, and the drag layout
			// cannot be dragged open.
			if (titles.size() == 0) {
				findViewById(R.id.photo_layout).setVisibility(View.INVISIBLE);
				mDragLayout.setCanDrag(false);
			} else {
				findViewById(R.id.photo_layout).setVisibility(View.VISIBLE);
				mDragLayout.setCanDrag(true);
			}

			if (mShowusercase) {
				// When the "showusercase" extra is set, the photo view is opened 500 ms later;
				// otherwise only the detail layout is shown.
				mDragLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						mDragLayout.togglePhotoView(true);
					}
				}, 500);
			} else {
				mDetailLayout.setVisibility(View.VISIBLE);
			}
			

			mFragmentAdapter = new SharingDetailVpAdapter(getSupportFragmentManager(), fragments, titles);
			mViewPager.setAdapter(mFragmentAdapter);

			mTabLayout.setTabTextColors(Color.parseColor("#505050"), Color.parseColor("#ffa016"));
			mTabLayout.setSelectedTabIndicatorHeight(4);
			mTabLayout.setTabMode(TabLayout.MODE_FIXED);
			mTabLayout.setupWithViewPager(mViewPager);

			mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					updateTabTextColor(position);
					mLastPos = position;
				}

				@Override
				public void onPageScrollStateChanged(int position) {
				}
			});

			// A single tab gets a fully transparent indicator, so only two or more tabs show one.
			if (mTabLayout.getTabCount() > 1) {
				mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f8b434"));
			} else {
				mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00000000"));
			}
			for (int i = 0; i < mTabLayout.getTabCount(); i++) {
				TabLayout.Tab tab = mTabLayout.getTabAt(i);
				// Each tab's text is replaced by a custom TextView, which updateTabTextColor later
				// casts back to TextView.
				tab.setCustomView(getTabView(i, titles.get(i)));
			}

			// With both tabs present, index 1 is the user photos tab, so "showusercase" opens on
			// it.
			if (mShowusercase && titles.size() == 2) {
				mViewPager.setCurrentItem(1);
			}

		}
	}

	/**
	 * Styles the new tab as selected (15sp) and the tab at mLastPos as unselected (14sp). The page
	 * listener updates mLastPos only after this call, so the call has to come first.
	 */
	private void updateTabTextColor(int position) {
		TabLayout.Tab tab = mTabLayout.getTabAt(position);
		((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#ffa016"));
		((TextView) tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		TabLayout.Tab lastTab = mTabLayout.getTabAt(mLastPos);
		((TextView) lastTab.getCustomView()).setTextColor(Color.parseColor("#505050"));
		((TextView) lastTab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	}

	private View getTabView(final int position, final String title) {
		TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.home_tab_item, null);
		view.setText(title);
		// The first tab starts in the selected style only when there are two or more tabs.
		if (position == 0 && mTabLayout.getTabCount() > 1) {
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
					// The photos tab title includes a record count, such as a count of 12, so its
					// clicks are logged under one fixed label instead of the changing title.
					if(title != null && title.contains("用户晒图")){
						tongji("用户晒图按钮");
					}else{
						tongji(title);
					}
					mViewPager.setCurrentItem(position);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		mId = intent.getStringExtra("id");
		mWhereFrom = intent.getIntExtra("wherefrom", 0);
		mWhereFrom2 = intent.getIntExtra("wherefrom2", -1);
		// Missing extras give a null id, source 0, second source -1 and showusercase false.
		mShowusercase = intent.getBooleanExtra("showusercase", false);
		mArticleTitle = intent.getStringExtra("article_title");
		// A null or empty article title becomes "" before it is passed to the related list
		// fragment and to analytics.
		if(TextUtils.isEmpty(mArticleTitle)){
			mArticleTitle = "";
		}
	}
	
	private String mArticleTitle;
	private boolean mShowusercase;

	private void request() {
		// The callback is created once and reused by onReload.
		if (mCallback == null) {
			mCallback = new ReqGoodsDetailCallback(this);
		}
		NoLeakHttpClient<GoodsDetailResponse> client = new NoLeakHttpClient<GoodsDetailResponse>(getLocalClassName(), mCallback);
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("id", mId);

		// 用户收到登录的情况下
		if (isLogin()) {
			// The user id is sent only for a logged-in user; "with_ad_count" and "addvisit" are
			// sent on every request.
			params.put("currentUserId", mUserInfo.getUser_id());
		}
		params.put("with_ad_count", "1");
		params.put("addvisit", "1");
		client.get("/sharing/detailnew", params, GoodsDetailResponse.class);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Records a manually swiped page so that runScroll continues from it, and restarts the
		// five-second wait from this change.
		mCurrentIndex = position;
		mHandlerScroll.removeCallbacks(mAutoScrollRunnabl);
		autoScroll();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private void autoScroll() {
		// runScroll does not post again. The loop goes on because setCurrentItem fires
		// onPageSelected, which posts the next turn.
		mHandlerScroll.postDelayed(mAutoScrollRunnabl, BANNER_ALIVE_TIME);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			mHandlerScroll.removeCallbacks(mAutoScrollRunnabl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void runScroll() {
		// Wraps to the first page after the last. For example, with 3 images index 2 becomes 0 and
		// index 0 becomes 1.
		if ((mCurrentIndex + 1) < mBannerAdapter.getCount()) {
			mCurrentIndex++;
		} else {
			mCurrentIndex = 0;
		}
		mViewPagerBanner.setCurrentItem(mCurrentIndex, true);
	}

	/**
	 * Holds the activity weakly, so a pending post does not keep a finished activity alive; once
	 * the activity is collected, run does nothing.
	 */
	private static class AutoScrollRunnable implements Runnable {
		WeakReference<ShoppingGoodsDetailActivity> weak;

		public AutoScrollRunnable(ShoppingGoodsDetailActivity act) {
			weak = new WeakReference<ShoppingGoodsDetailActivity>(act);
		}

		@Override
		public void run() {
			if (weak.get() != null) {
				weak.get().runScroll();
			}
		}
	}


	@Override
	public int getNavigationIcon() {
		return R.drawable.ic_arrow_back_white_24dp;
	}

	@Override
	public boolean isInitStateView() {
		return true;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.shopping_goods_detail_activity;
	}

	private Pagination mPagination;

	public int getActionBarHeight() {
		// Reads the platform actionBarSize attribute from the theme, or returns 0 when the theme
		// does not define it.
		TypedArray a = getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
		float size = a.getDimension(0, 0);
		return (int) size;
	}

	private ReqGoodsDetailCallback mCallback;
	private ReqFavCallback mFavCallback;


	/**
	 * Forwards each request step to the activity while it still exists; the plain string result is
	 * ignored.
	 */
	static class ReqGoodsDetailCallback implements RequestCallback<GoodsDetailResponse> {
		WeakReference<ShoppingGoodsDetailActivity> mActivity;

		public ReqGoodsDetailCallback(ShoppingGoodsDetailActivity activity) {
			mActivity = new WeakReference<ShoppingGoodsDetailActivity>(activity);
		}

		@Override
		public void onStart() {
			if (mActivity.get() != null) {
				mActivity.get().onReqDetailStart();
			}
		}

		@Override
		public void onSuccess(GoodsDetailResponse response) {
			if (mActivity.get() != null) {
				mActivity.get().onReqDetailSuccess(response);
			}
		}

		@Override
		public void onError(VolleyError error) {
			if (mActivity.get() != null) {
				mActivity.get().onReqDetailError(error);
			}
		}

		@Override
		public void onFinish() {
			if (mActivity.get() != null) {
				mActivity.get().onReqDetailFinish();
			}
		}

		@Override
		public void onStringReqSuccess(String resp) {

		}
	}

	private void onReqDetailStart() {
		mStateView.showProgress(true);
	}

	private void onReqDetailSuccess(GoodsDetailResponse response) {
		// An error reply only shows the server message and leaves the views as they were.
		if (response.isError()) {
			ToastUtil.toast(this, response.getMessage());
		} else {
			// show has to run before setupSharingView, which reads the mSharing and mPagination
			// that show sets.
			show(response);
			setupSharingView(response);
		}

	}

	private void onReqDetailError(VolleyError error) {
		ErrorHandle.error(this, mStateView, false, error);
	}

	private void onReqDetailFinish() {
		mStateView.restore();
	}

	@Override
	public void onReload() {
		// Resets the state view and sends the same request again with the existing callback.
		mStateView.restore();
		request();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Returns true for every item, so all menu selections count as handled; only home does
		// anything, closing the screen.
		return true;
	}

	@Override
	public void onPositionChange(int top) {
		// The alpha is the drag offset over the flexible height minus the action bar, clamped to
		// 0..1. For example, 600 px less 168 px gives 432, so a top of -216 gives 0.5 and -500
		// gives 1.
		float flexibleRange = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height) - mActionBarSize;

		ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat((float) Math.abs(top) / flexibleRange, 0, 1));

	}

	/**
	 * Stores mSharing and mPagination for setupSharingView, buying, sharing and favouriting, shows
	 * the current favourite state, loads the banner images and restarts the auto-scroll timer.
	 */
	private void show(GoodsDetailResponse response) {
		mViewTitleLayout.setBackgroundResource(R.color.transparency);

		mSharing = response.getData().getSharing();

		mPagination = response.getData().getPagination();

		if (mSharing.isLike()) {
			mIvFavState.setImageResource(R.drawable.icon_shoppinglist_faved);
			mTvFavState.setText(R.string.favorited);
		} else {
			mIvFavState.setImageResource(R.drawable.icon_shoppinglist_fav);
			mTvFavState.setText(R.string.favorite);
		}
		

		mDragLayout.setVisibility(View.VISIBLE);

		mBannerAdapter.refresh(mSharing.getImgs());
		if (mHandlerScroll == null) {
			mHandlerScroll = new Handler();
		}
		mHandlerScroll.removeCallbacks(mAutoScrollRunnabl);
		autoScroll();

		mTvTitle.setText(mSharing.getTitle());
		mTvPrice.setText(mSharing.getPrice());
		mSimpleCase = mSharing.getSimpleCase();
	}

	@OnClick(R.id.buy_tv)
	public void onBuy() {
		tongji("购买");
		// Until the detail has loaded no purchase starts, but the click and the two button events
		// below are still logged.
		if (mSharing != null) {
			BuyUtil.buy(this, mSharing.getKeyId(), mSharing.getType(), mSharing.getExtendedUrl());

			// Sources 0, 1 and 2 get their own label; any other value, including 3, falls to the
			// default label.
			switch (mWhereFrom) {
			case 0:
				UmengUtil.onEvent(this, "ydt_012_e003", "购买按钮来源", "图片详情页");
				break;
			case 1:
				UmengUtil.onEvent(this, "ydt_012_e003", "购买按钮来源", "全屋记详情页");
				break;
			case 2:
				UmengUtil.onEvent(this, "ydt_012_e003", "购买按钮来源", "达人说详情页");
				break;
			default:
				UmengUtil.onEvent(this, "ydt_012_e003", "购买按钮来源", "荐货列表页");
				break;
			}

		}

		UmengUtil.onEvent(this, "ydt_012_e003", "按钮点击分布", "购买");
		UmengUtil.masterSharingDetailBuyPV(this,mArticleTitle);
	}

	@OnClick(R.id.share_container)
	public void onShareClick() {

		UmengUtil.onEvent(this, "ydt_012_e003", "按钮点击分布", "分享");
		tongji("分享");
		if (mSharing != null) {
			IntentUtils.share(this, mSharing.getTitle(), mSharing.getNormalImage(), mId, ShareActivity.TYPE_GOODS);
		}
		
	}

	/**
	 * Does nothing until the detail has loaded. Status 1 is sent when the item is already liked
	 * and 0 otherwise; the like flag is flipped only later, in onFavSuccess.
	 */
	@OnClick(R.id.fav_container)
	public void onFavClick() {
		if (mSharing != null) {
			String maidian = "收藏";
			int status = 0;
			if (mSharing.isLike()) {
				status = 1;
				maidian = "取消收藏";
			}

			UmengUtil.onEvent(this, "ydt_012_e003", "按钮点击分布", maidian);
			tongji(maidian);

			// A user who is not logged in is sent to login and no request is made.
			if (!isLogin()) {
				IntentUtils.login(this);
			} else {

				if (mFavCallback == null) {
					mFavCallback = new ReqFavCallback(this);
				}

				if (progressDialog == null) {
					progressDialog = new AppProgressBar(this);
				}

				NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<BaseFavResponse>(this.getLocalClassName(), mFavCallback);
				Map<String, String> params = new ArrayMap<String, String>();
				params.put("sharingId", mId);
				params.put("userId", mUserInfo.getUser_id());
				params.put("status", status + "");
				params.put("token", mUserInfo.getToken());
				client.get("/sharing/like", params, BaseFavResponse.class);
			}

		}

	}

	/**
	 * Sends up to two events: one chosen by mWhereFrom 0 to 3, and one chosen by mWhereFrom2 0 or
	 * 1. Any other value sends nothing for that switch.
	 */
	private void tongji(String values) {
		switch (mWhereFrom) {
		case 0:
			UmengUtil.onEvent(this, "ydt_005_e001", "图片宝贝详情页点击情况", values);
			break;
		case 1:
			UmengUtil.onEvent(this, "ydt_006_e002", "全屋记宝贝详情页点击情况", values);
			break;
		case 2:
			UmengUtil.onEvent(this, "ydt_007_e002", "达人说宝贝详情页点击情况", values);
			break;
		case 3:
			UmengUtil.onEvent(this, "ydt_012_e001", "荐货页宝贝详情点击情况", values);
			break;
		}
		
		switch (mWhereFrom2) {
		case 0:
			UmengUtil.onEvent(this, "ydt_002_e003", "图片宝贝详情页点击情况", values);
			break;
		case 1:
			UmengUtil.onEvent(this, "ydt_006_e003", "图片宝贝详情页点击情况", values);
			break;
		}
	}

	/**
	 * Relies on onFavClick having created progressDialog before it starts the request.
	 */
	static class ReqFavCallback implements RequestCallback<BaseFavResponse> {
		WeakReference<ShoppingGoodsDetailActivity> mActivity;

		public ReqFavCallback(ShoppingGoodsDetailActivity activity) {
			mActivity = new WeakReference<ShoppingGoodsDetailActivity>(activity);
		}

		@Override
		public void onStart() {
			if (mActivity.get() != null) {
				mActivity.get().progressDialog.show();
			}
		}

		@Override
		public void onSuccess(BaseFavResponse t) {
			if (mActivity.get() != null) {
				mActivity.get().onFavSuccess(t);
			}
		}

		@Override
		public void onStringReqSuccess(String resp) {

		}

		@Override
		public void onError(VolleyError error) {
			if (mActivity.get() != null) {
				ErrorHandle.error(mActivity.get(), null, true, error);
			}
		}

		@Override
		public void onFinish() {
			if (mActivity.get() != null) {
				mActivity.get().progressDialog.dismiss();
			}
		}
	}

	public void onFavSuccess(BaseFavResponse t) {
		// Code -1 also sends the user to login after the message is shown.
		if (t.isError()) {
			ToastUtil.toast(this, t.getMessage());
			if (t.getCode() == -1) {
				IntentUtils.login(this);
			}
		} else {
			// The message is chosen by the state before the flip: a liked item shows the
			// unfavourited message. Otherwise a score above zero shows the score, and any other
			// result shows the plain success message.
			if (mSharing.isLike()) {
				ToastUtil.toast(this, R.string.cancle_fav_success);
			} else {
				if(t.getData() != null && t.getData().getScore()>0){
					ToastUtil.toastFav(this, t.getData().getScore());
				}else{
					ToastUtil.toast(this, R.string.ad_fav_success);
				}
			}
			
			// Flips the like flag only on success, so the next click sends the opposite status.
			mSharing.setLike(!mSharing.isLike());
			if (mSharing.isLike()) {
				mIvFavState.setImageResource(R.drawable.icon_shoppinglist_faved);
				mTvFavState.setText(R.string.favorited);
			} else {
				mIvFavState.setImageResource(R.drawable.icon_shoppinglist_fav);
				mTvFavState.setText(R.string.favorite);
			}

			RatingTip.showRatingDailog(this,false);
		}
	}
	
	/**
	 * Reads the app's actionBarSize attribute in pixels, or -1 when it is not resolved; the
	 * TypedArray is recycled after the read.
	 */
	protected int getActionBarSize(){
		TypedValue typedValue = new TypedValue();  
		int[] textSizeAttr = new int[] { R.attr.actionBarSize };  
		int indexOfAttrTextSize = 0;  
		TypedArray a = obtainStyledAttributes(typedValue.data, textSizeAttr);  
		int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);  
		a.recycle();
		return actionBarSize;
	}
	
	protected int getStatusBarHeight() {
		// Stays 0 below KitKat or when the status_bar_height resource is not found.
		int result = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
				if (resourceId > 0) {
					result = getResources().getDimensionPixelSize(resourceId);
				}
			}
			return result;
	}
	
	private FrameLayout.LayoutParams createLayoutParams() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int widht = dm.widthPixels;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widht, widht);
		return params;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen logs the events again.
		UmengUtil.onEvent(this, "ydt_010_e001", "详情页展示情况", "宝贝详情页");
		UmengUtil.masterSharingDetailPV(this, mArticleTitle);
	}
}
