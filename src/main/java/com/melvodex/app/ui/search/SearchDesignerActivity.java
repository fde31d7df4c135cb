/*
 * Runs a search screen where the user types a keyword and presses Enter to fetch designer or
 * decoration-company results from the backend; the is_designer intent extra chooses which. Replies
 * arrive through SearchCallback, which holds the activity weakly and forwards start, success,
 * error and finish to the onSearch* handlers. Each reply is split into local entries and map
 * entries, and map entries are tagged type 1. Picking a local entry returns it to the caller with
 * result code 200. Picking a map entry first runs a convert request through SubmitGeoInfoCallback
 * and then returns the Designer built from its reply. A coarse-location fix from the AMap client
 * supplies a city code, which is cached and sent with later searches.
 */
package com.melvodex.app.ui.search;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvodex.app.BaseActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.DesignerSearchAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.Designer;
import com.melvodex.app.entity.shopinfo.ShopInfo;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.SearchDesignerResponse;
import com.melvodex.app.net.response.SubmitCompanyInfoResponse;
import com.melvodex.app.net.response.data.SearchDesignerData;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.StateView;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchDesignerActivity extends BaseActivity implements View.OnKeyListener,
		StateView.OnStateClickListener, RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener, AMapLocationListener {
	@BindView(R.id.searview)
	LinearLayout mSearchView;
	@BindView(R.id.et_search_content)
	EditText mEtSearchContent;
	@BindView(R.id.iv_clear_search)
	ImageView mIvClearSearch;
	@BindView(R.id.rv_shopinfo) RecyclerView mRecyclerView;

	private DesignerSearchAdapter mAdapter;
	private StateView mStateView;

	/**
	 * Set once from the is_designer extra; it picks the hint text, the search endpoint and the
	 * convert endpoint.
	 */
	private boolean mIsDesigner;
	/**
	 * True for a new search from Enter or reload, false for a load-more request; onSearchStart and
	 * onSearchSuccess read it to decide on progress, the empty state and how the adapter is
	 * refreshed.
	 */
	private boolean mIsRefesh = true;
	/**
	 * Trimmed text from the last Enter press; reload and load-more reuse it unchanged.
	 */
	private String mKey = "";
	private int mCurrentPage = 1;

	private AMapLocationClient mLocationClient = null;
	private AMapLocationClientOption mLocationOption = null;
	/**
	 * Sent as the city parameter only when non-empty; it is seeded from the cache and replaced by
	 * each successful location fix.
	 */
	private String mCityCode = null;

	private AppProgressBar mProgressBar;

	/**
	 * Matched in onRequestPermissionsResult to recognise the location permission reply.
	 */
	private final static int REQUEST_PEMISSION = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		mIsDesigner = getIntent().getBooleanExtra("is_designer", false);
		mSearchView.setVisibility(View.VISIBLE);
		mEtSearchContent.setHint(mIsDesigner ? R.string.search_designer : R.string.search_decoration);

		mProgressBar = new AppProgressBar(this);
		// Lets a search made before any location fix still carry a city; this is null when nothing
		// is cached.
		mCityCode = ACache.get(this).getAsString("citycode");
		mStateView = new StateView(this, this);
		mStateView.setNoDataTip(R.drawable.status_no_search, R.string.search_no_designer_or_decoration);
		mAdapter = new DesignerSearchAdapter(this, new ArrayList<Designer>());
		mAdapter.setOnItemClickListener(this);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(manager);
		// Scrolling drives onLoadMore through this listener.
		mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, this));
		mRecyclerView.setAdapter(mAdapter);

		// Opens the soft keyboard on the search box 400 ms after creation; the permission check
		// below is posted to run earlier, at 200 ms.
		HandlerUtil.postDelayed(new Runnable() {
			@Override
			public void run() {
				Global.popSoftkeyboard(SearchDesignerActivity.this, mEtSearchContent, true);
			}
		}, 400);

		mEtSearchContent.setOnKeyListener(this);

		HandlerUtil.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestPermission();
			}
		}, 200);

	}

	/**
	 * Starts location at once when coarse location is already granted; otherwise it asks for the
	 * permission and leaves initLocation to onRequestPermissionsResult.
	 */
	private void requestPermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
				.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},
					REQUEST_PEMISSION);
			return;
		}

		initLocation();
	}

	/**
	 * Creates the AMap client with this activity as listener and asks for the latest single fix in
	 * battery-saving mode with address data; onDestroy stops and releases the client.
	 */
	private void initLocation() {
		mLocationClient = new AMapLocationClient(getApplicationContext());
		mLocationClient.setLocationListener(this);

		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		mLocationOption.setOnceLocationLatest(true);
		mLocationOption.setNeedAddress(true);

		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();
	}

	/**
	 * Gives an empty string when the key is absent or its value is a JSON array or JSON null; any
	 * other value goes to getAsString.
	 */
	private String getJsonElement2Str(JsonObject jsonObject, String key) {
		if (!jsonObject.has(key)) return "";
		if (jsonObject.get(key).isJsonArray() || jsonObject.get(key).isJsonNull()) return "";
		return jsonObject.get(key).getAsString();
	}

	private void onSearchSuccess(SearchDesignerResponse response) {
		if (response == null) return;

		// A code of -1 sends the user to login after the message toast; any other error only shows
		// the toast.
		if (response.isError()) {
			ToastUtil.toast(this, response.getMessage());
			if (response.getCode() == -1) {
				IntentUtils.login(this);
			}
			return;
		}

		SearchDesignerData data = response.getData();
		// With no data block the list is cleared and the empty state is shown, whether the request
		// was a fresh search or a load-more.
		if (data == null) {
			mAdapter.refresh(mIsRefesh, new ArrayList<Designer>());
			mRecyclerView.setVisibility(View.GONE);
			mStateView.showEmptyView(true);
		} else {
			List<Designer> local = data.getLocal();
			// Null lists count as empty so the merge below never meets null.
			if (local == null) {
				local = new ArrayList<>();
			}
			List<Designer> map = data.getMap();
			if (map == null) {
				map = new ArrayList<>();
			}

			// Type 1 makes onItemClick send these rows through the convert request instead of
			// returning them directly; local rows keep the type they came with.
			for (int i = 0; i < map.size(); i++) {
				map.get(i).setType(1);
			}

			// Local entries come first, then map entries; for example, 3 local and 2 map rows give
			// five rows with the map pair at positions 3 and 4.
			List<Designer> designers = new ArrayList<>();
			designers.addAll(local);
			designers.addAll(map);

			// The empty state appears only for a fresh search; an empty load-more page falls
			// through to the else branch and passes an empty list with refresh false.
			if (designers.size() == 0 && mIsRefesh) {
				mAdapter.refresh(mIsRefesh, new ArrayList<Designer>());
				mRecyclerView.setVisibility(View.GONE);
				mStateView.showEmptyView(true);
			} else {
				mRecyclerView.setVisibility(View.VISIBLE);
				mAdapter.refresh(mIsRefesh, designers);
			}
		}
	}

	private void onSearchSuccess(String rst) throws Exception {
		if (rst == null) return;

		JsonObject json = new JsonParser().parse(rst).getAsJsonObject();
		if (json.get("error").getAsBoolean()) {
			String message = "";
			if (json.has("message")) {
				message = json.get("message").getAsString();
			}
			if (json.has("code") && json.get("code").getAsInt() == -1) {
				IntentUtils.login(this);
				ToastUtil.toast(this, "请先登录！");
			} else {
				ToastUtil.toast(this, message);
			}
			return;
		}

		if (!json.has("data") || !json.get("data").isJsonObject()) return;

		JsonObject data = json.getAsJsonObject("data");
		String status = getJsonElement2Str(data, "status");
		String info = getJsonElement2Str(data, "info");
		if ("0".equals(status)) {
			ToastUtil.toast(this, info);
			if (mAdapter.getItemCount() == 0) {
				mStateView.showNetworkError(true);
			}
			return;
		} else {
			mCurrentPage++;
		}

		JsonArray pois = data.getAsJsonArray("pois");
		List<ShopInfo> dataList = new ArrayList<>();
		if (!pois.isJsonNull() && pois.size() > 0) {
			for (int i = 0; i < pois.size(); i++) {
				JsonObject poi = pois.get(i).getAsJsonObject();
				ShopInfo shopInfo = new ShopInfo();
				shopInfo.setId(getJsonElement2Str(poi, "id"));
				shopInfo.setName(getJsonElement2Str(poi, "name"));
				shopInfo.setAddress(getJsonElement2Str(poi, "address"));
				shopInfo.setPname(getJsonElement2Str(poi, "pname"));
				shopInfo.setCityname(getJsonElement2Str(poi, "cityname"));
				shopInfo.setAdname(getJsonElement2Str(poi, "adname"));
				dataList.add(shopInfo);
			}
		}

		if (dataList.size() < 20) {
			mAdapter.setCanloadMore(false);
		} else {
			mAdapter.setCanloadMore(true);
		}
		if (mAdapter.getItemCount() == 0) {
			mStateView.showEmptyView(true);
		}
	}

	/**
	 * The keyword is URL-encoded as UTF-8 before it goes into params, and city is added only when
	 * a code is known; any exception while building or sending is printed and swallowed.
	 */
	private void request() {
		try {
			// A new client and a new weakly held callback are made for every request.
			YDTHttpClient<SearchDesignerResponse> httpClient = new YDTHttpClient
					<SearchDesignerResponse>(this, new SearchCallback(this));

			Map<String, String> params = new ArrayMap<>();
			params.put("keywords", URLEncoder.encode(mKey, "UTF-8"));
			if (!TextUtils.isEmpty(mCityCode)) {
				params.put("city", mCityCode);
			}

			String url = "";
			if (mIsDesigner) {
				url = "/apiv4/designer/search";
			} else {
				url = "/apiv4/decoration/search";
			}
			httpClient.get(url, params, SearchDesignerResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.search_cancel)
	public void onSearchCancelClick() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Result code 400 tells the caller nothing was chosen; both selection paths use 200.
		setResult(400);
		onUmengEvent("取消");
		super.onBackPressed();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down events act, so one Enter press starts one search rather than two.
		if (event.getAction() != KeyEvent.ACTION_DOWN) return false;

		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			mKey = mEtSearchContent.getText().toString().trim();
			// A blank keyword only shows a hint toast, but mKey has already been overwritten with
			// the empty string.
			if (TextUtils.isEmpty(mKey)) {
				ToastUtil.toast(this, R.string.search_shop_key);
				return false;
			}
			mIsRefesh = true;
			onUmengEvent("搜索");
			request();
			hideKeybord();
		}
		// Returning false lets the EditText handle the key as well.
		return false;
	}

	public void hideKeybord() {
		try {
			HandlerUtil.postDelayed(new Runnable() {
				@Override
				public void run() {
					Global.popSoftkeyboard(SearchDesignerActivity.this, mEtSearchContent, false);
				}
			}, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Full-screen progress appears only for a fresh search over an empty list; load-more requests
	 * and searches over existing rows show none from here.
	 */
	private void onSearchStart() {
		if (mIsRefesh && mAdapter.getItemCount() == 0) {
			mStateView.restore();
			mStateView.showProgress(true);
		}
	}

	private void onSearchFinish() {
		mStateView.restore();
	}

	private void onSearchError(VolleyError error) {
		error.printStackTrace();
		// Passes whether rows are already on screen, so ErrorHandle knows if the list still has
		// content.
		ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, error);
	}

	@Override
	public void onReload() {
		// Retry from the state view repeats the last keyword as a fresh search.
		mIsRefesh = true;
		request();
	}

	@Override
	public void onEmptyClick() {

	}

	@Override
	public void onLoadMore() {
		// Skips when the adapter reports no more pages or a load already running, so repeated
		// scroll events cannot stack requests.
		if (mAdapter.canLoadMore() && !mAdapter.isLoading()) {
			if (NetWorkUtil.isNetworkConnected(this)) {
				// The 10 ms post moves the adapter update out of the scroll callback, where
				// RecyclerView rejects adapter changes.
				HandlerUtil.postDelayed(new Runnable() {
					@Override
					public void run() {
						mAdapter.setLoading(true);
						mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
						mIsRefesh = false;
						request();
					}
				}, 10);
			} else {
				ToastUtil.toast(this, R.string.no_net_error);
			}
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.search_shopinfo_activity;
	}

	@Override
	public void onItemClick(Object object, int postion) {
		onUmengEvent("选择地址");
		Designer designer = (Designer) object;
		if (designer.getType() == 0) { // local
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("designer", (Designer) object);
			intent.putExtras(bundle);
			setResult(200, intent);
			finish();
		} else { // map
			submitGeoInfo(designer.getId());
		}
	}

	/**
	 * Sends the map id as gaode_id to the convert endpoint that matches mIsDesigner; the reply
	 * comes back through SubmitGeoInfoCallback.
	 */
	private void submitGeoInfo(String id) {
		YDTHttpClient<SubmitCompanyInfoResponse> httpClient = new YDTHttpClient<SubmitCompanyInfoResponse>(this,
				new SubmitGeoInfoCallback(this));

		Map<String, String> params = new ArrayMap<>();
		params.put("gaode_id", id);

		String url = "";
		if (mIsDesigner) {
			url = "/apiv4/designer/gaode2designer";
		} else {
			url = "/apiv4/decoration/gaode2decoration";
		}
		httpClient.get(url, params, SubmitCompanyInfoResponse.class);
	}

	private void onSubmitSuccess(SubmitCompanyInfoResponse response) {
		if (response == null) return;

		if (response.isError()) {
			ToastUtil.toast(this, response.getMessage());
			if (response.getCode() == -1) {
				IntentUtils.login(this);
			}
		} else {
			// The returned Designer carries only user id and name, under the same "designer" extra
			// key that the local path uses.
			Designer designer = new Designer();
			designer.setUserId(response.getData().getUserId());
			designer.setName(response.getData().getName());
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("designer", designer);
			intent.putExtras(bundle);
			setResult(200, intent);
			finish();
		}
	}

	/**
	 * Shows the progress bar while the convert request runs; onSubmitFinish dismisses it.
	 */
	private void onSubmitStart() {
		mProgressBar.show();
	}

	private void onSubmitError(VolleyError error) {
		ErrorHandle.errorToast(this, error);
	}

	private void onSubmitFinish() {
		mProgressBar.dismiss();
	}


	/**
	 * Forwards each callback only while the activity still exists; the weak reference lets a
	 * finished activity be collected during a request, and late replies are then dropped.
	 */
	static class SubmitGeoInfoCallback implements RequestCallback<SubmitCompanyInfoResponse> {

		WeakReference<SearchDesignerActivity> weak;

		public SubmitGeoInfoCallback(SearchDesignerActivity activity) {
			weak = new WeakReference<>(activity);
		}

		@Override
		public void onStart() {
			if (weak.get() != null) {
				weak.get().onSubmitStart();
			}
		}

		@Override
		public void onStringReqSuccess(String raw) {
		}

		@Override
		public void onSuccess(SubmitCompanyInfoResponse response) {
			if (weak.get() != null) {
				weak.get().onSubmitSuccess(response);
			}
		}

		@Override
		public void onError(VolleyError error) {
			if (weak.get() != null) {
				weak.get().onSubmitError(error);
			}
		}

		@Override
		public void onFinish() {
			if (weak.get() != null) {
				weak.get().onSubmitFinish();
			}
		}
	}

	/**
	 * Uses the same weak forwarding as SubmitGeoInfoCallback, routed to the onSearch* handlers.
	 */
	static class SearchCallback implements RequestCallback<SearchDesignerResponse> {
		WeakReference<SearchDesignerActivity> weak;

		public SearchCallback(SearchDesignerActivity activity) {
			weak = new WeakReference<>(activity);
		}

		@Override
		public void onStart() {
			if (weak.get() != null) {
				weak.get().onSearchStart();
			}
		}

		@Override
		public void onStringReqSuccess(String raw) {
		}

		@Override
		public void onSuccess(SearchDesignerResponse response) {
			if (weak.get() != null) {
				weak.get().onSearchSuccess(response);
			}
		}

		@Override
		public void onError(VolleyError error) {
			if (weak.get() != null) {
				weak.get().onSearchError(error);
			}
		}

		@Override
		public void onFinish() {
			if (weak.get() != null) {
				weak.get().onSearchFinish();
			}
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A fix with error code 0 replaces the city code and caches it for 60*60*24*15 = 1,296,000
		// seconds, which is 15 days; on error it is only logged and the previous code stays.
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				mCityCode = amapLocation.getCityCode();
				ACache.get(this).put("citycode", mCityCode, 60*60*24*15);
			} else {
				DebugUtil.log("location Error, ErrCode:" +
						amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The null check covers the case where location was never started because permission was
		// not granted.
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
		super.onDestroy();
	}

	private void onUmengEvent(String label) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_PEMISSION: {
				// Location starts only when the first result is granted; a denial or an empty
				// result array shows a toast, and searches go on with whatever city code is
				// cached.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					initLocation();
				} else {
					ToastUtil.toast(this, "定位失败了！为了获得更好的搜索结果，建议允许定位权限");
				}
			}
		}
	}
}
