/*
 * Lets the user search shops by keyword through the server's "/shop/gaodeSearch" endpoint, page
 * through the results and pick one. Picking a result sends its id to "/shop/gaode2shop"; the
 * returned shop is stamped onto the Spot passed in and handed back with result code 200. Pressing
 * Enter starts a fresh search from page 1, and the scroll listener's onLoadMore asks for
 * mCurrentPage, which rises after each successful page. mIsRefesh is shared state that tells
 * request, onSearchStart and the adapter whether a reply belongs to a new search or to the next
 * page. In parallel, once location permission is held, a location fix supplies a city code that is
 * cached and added to later searches.
 */
package com.melvodex.app.ui.shopinfo;

import android.Manifest;
import android.app.Dialog;
import android.app.TimePickerDialog;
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
import android.widget.PopupMenu;
import android.widget.Toast;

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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.BaseActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.ShopInfoAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.PictureInfoData;
import com.melvodex.app.entity.casephoto.Spot;
import com.melvodex.app.entity.shopinfo.ShopInfo;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.ShopInfoResponse;
import com.melvodex.app.net.response.SubmitShopInfoResponse;
import com.melvodex.app.net.response.data.ShopInfoData;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.StateView;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 搜索实体店
 */
public class SearchShopInfoActivity extends BaseActivity implements View.OnKeyListener, StateView.OnStateClickListener, RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener, AMapLocationListener {

    /**
     * Request code matched in onRequestPermissionsResult to recognise the location permission
     * answer.
     */
    private static final int REQUEST_PEMISSION = 10;
    @BindView(R.id.rv_shopinfo)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.searview)
    LinearLayout mSearchView;
    @BindView(R.id.iv_clear_search)
    ImageView mIvClearSearch;
    private AppProgressBar mProgressBar;

    /**
     * True for a new search or a reload, false for a load-more page; read by request,
     * onSearchStart and mAdapter.refresh.
     */
    private boolean mIsRefesh = true;
    private StateView mStateView;
    private ShopInfoAdapter mAdapter;
    /**
     * Last keyword submitted with Enter; reload and load-more reuse it rather than the box's
     * current text.
     */
    private String mKey = "";
    /**
     * Page number sent with the next request; reset to 1 for a fresh search and incremented after
     * each successful page.
     */
    private int mCurrentPage = 1;
    private AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * City code from the cache or the latest location fix; when null or empty, searches carry no
     * city parameter.
     */
    private String mCityCode = null;
    private PictureInfoData mPictureInfoData;
    private Spot mSpot;
    private boolean mIsFromNewCase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, since the lines below use the bound views.
        ButterKnife.bind(this);

        mSearchView.setVisibility(View.VISIBLE);
        mEtSearchContent.setHint(R.string.search_shop_hint);
        mProgressBar = new AppProgressBar(this);

        getDataFromIntent();

        // Reuses a city code cached by an earlier location fix, so searches can be city-scoped
        // before a new fix arrives.
        mCityCode = ACache.get(this).getAsString("citycode");

        mStateView = new StateView(this, this);

        mAdapter = new ShopInfoAdapter(this, new ArrayList<ShopInfo>());
        mAdapter.setOnItemClickListener(this);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, this));
        mRecyclerView.setAdapter(mAdapter);

        // The keyboard is raised after a short delay rather than at once, while the window is
        // still being laid out.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                Global.popSoftkeyboard(SearchShopInfoActivity.this, mEtSearchContent, true);
            }
        }, 400);
        mEtSearchContent.setOnKeyListener(this);
        // Location permission is asked for 200 ms after creation, not inside onCreate itself.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPermission();
            }
        },200);
    }

    private void requestPermission() {
        // If the permission is already granted, location starts at once; otherwise the answer
        // arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PEMISSION
            );
        } else {
            initLocation();
        }
    }

    private void initLocation(){
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // Results are delivered to onLocationChanged on this activity.
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving低功耗模式，Device_Sensors仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Asks the client for the latest available fix when it starts.
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // The "spot" extra is required later by selected; without it mSpot stays null.
        mSpot = (Spot) intent.getSerializableExtra("spot");
        mIsFromNewCase = getIntent().getBooleanExtra("isfromcase",false);
        mPictureInfoData = (PictureInfoData) intent.getSerializableExtra("pictureinfodata");
    }

    /**
     * Reads a member as a string, returning "" when it is absent, an array or JSON null; for
     * example {"status":1} gives "1" and {"info":[]} gives "".
     */
    private String getJsonElement2Str(JsonObject jsonObject, String name) {
        if(!jsonObject.has(name)){
            return "";
        }
        if (jsonObject.get(name).isJsonArray() || jsonObject.get(name).isJsonNull()) {
            return "";
        } else {
            return jsonObject.get(name).getAsString();
        }
    }

    /**
     * Handles the raw text of a search reply; any exception thrown here is caught and printed by
     * SearchResponse.onStringReqSuccess.
     */
    private void onSearchSuccess(String res) throws Exception {
        if(res == null){
            return;
        }
        JsonParser jsonParser = new JsonParser();
        JsonObject response = jsonParser.parse(res).getAsJsonObject();
        boolean error = response.get("error").getAsBoolean();
        if (error) {
            // Stays empty when the reply has no "message" member, so the toast is then blank.
            String message = "";

            if (response.has("message")) {
                message = response.get("message").getAsString();
            }
            if (response.has("code")) {
                // Code -1 sends the user to login instead of showing the server message.
                if (response.get("code").getAsInt() == -1) {
                    IntentUtils.login(SearchShopInfoActivity.this);
                    ToastUtil.toast(this, "请先登录！");
                } else {
                    ToastUtil.toast(this, message);
                }
            } else {
                ToastUtil.toast(this, message);
            }
        } else {
            // A success reply without an object under "data" is ignored, so the list and page
            // counter stay unchanged.
            if(!response.has("data") || !response.get("data").isJsonObject()){
                return;
            }
            JsonObject jsonObject = response.getAsJsonObject("data");
            String status = getJsonElement2Str(jsonObject, "status");
            String info = getJsonElement2Str(jsonObject, "info");

            // Status "0" is a failure from the upstream search; the error view replaces the list
            // only when nothing is shown yet.
            if ("0".equals(status)) {
                ToastUtil.toast(this, info);
                if(mAdapter.getItemCount() == 0){
                    mStateView.showNetworkError(true);
                }
            } else {
                // The page counter moves on before parsing, so the next load-more asks for the
                // following page: page 1 succeeds, then mCurrentPage is 2.
                mCurrentPage++;
                JsonArray pois = jsonObject.getAsJsonArray("pois");
                List<ShopInfo> results = new ArrayList<ShopInfo>();

                // Each element of "pois" becomes one ShopInfo, with any missing or non-scalar
                // member stored as "".
                if (!pois.isJsonNull() && pois.size() > 0) {
                    for (int i = 0; i < pois.size(); i++) {
                        JsonObject json = pois.get(i).getAsJsonObject();
                        ShopInfo shopInfo = new ShopInfo();
                        shopInfo.setId(getJsonElement2Str(json, "id"));
                        shopInfo.setName(getJsonElement2Str(json, "name"));
                        shopInfo.setAddress(getJsonElement2Str(json, "address"));
                        shopInfo.setPname(getJsonElement2Str(json, "pname"));
                        shopInfo.setCityname(getJsonElement2Str(json, "cityname"));
                        shopInfo.setAdname(getJsonElement2Str(json, "adname"));
                        results.add(shopInfo);
                    }
                }
                // mIsRefesh tells the adapter whether these rows belong to a new search or extend
                // the current list.
                mAdapter.refresh(mIsRefesh, results);
                // A short page turns load-more off: 12 results give setCanloadMore(false), while
                // 20 leave it on.
                if (results.size() < 20) {
                    mAdapter.setCanloadMore(false);
                } else {
                    mAdapter.setCanloadMore(true);
                }
                // The empty view appears only when the list is still empty after the update.
                if (mAdapter.getItemCount() == 0) {
                    mStateView.showEmptyView(true);
                }
            }
        }
    }

    /**
     * Builds and sends a search request; the reply comes back as raw text through
     * SearchResponse.onStringReqSuccess, not as a parsed object.
     */
    private void request() {
        try {
            NoLeakHttpClient<ShopInfoResponse> sc = new NoLeakHttpClient<ShopInfoResponse>(this, new SearchResponse(this));
            Map param = new ArrayMap();
            // The keyword is URL-encoded as UTF-8 before it goes into the parameters; an encoding
            // failure is caught below and nothing is sent.
            param.put("keywords", URLEncoder.encode(mKey, "UTF-8"));
            if (!TextUtils.isEmpty(mCityCode)) {
                param.put("city", mCityCode);
            }
            if (!mIsRefesh) {
                param.put("page", mCurrentPage + "");
            } else {
                // A fresh search always restarts from page 1, whatever the counter reached before.
                mCurrentPage = 1;
                param.put("page", mCurrentPage + "");
            }

            sc.get("/shop/gaodeSearch", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.search_cancel)
    public void onSearchCancelClick() {
        // Goes through onBackPressed so the cancel button and the back key set the same result and
        // analytics event.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Result code 400 is returned to the caller whenever the screen is left without a
        // selection.
        setResult(400);
        onUmengEvent("取消");
        super.onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_shopinfo_activity;
    }

    //WeakReference弱引用的内部类 ，防止内存泄露
    static class SearchResponse implements RequestCallback<ShopInfoResponse> {
        /**
         * A weak reference lets a pending request outlive the activity; once the activity is
         * collected, every callback does nothing.
         */
        WeakReference<SearchShopInfoActivity> weak;

        public SearchResponse(SearchShopInfoActivity activity) {
            weak = new WeakReference<SearchShopInfoActivity>(activity);
        }

        /**
         * Left empty because the search uses the raw-string path below.
         */
        @Override
        public void onSuccess(ShopInfoResponse response) {

        }

        @Override
        public void onStringReqSuccess(String response) {
            if (weak.get() != null) {
                try {
                    // Parsing errors are printed and then dropped, so a malformed reply leaves the
                    // screen as it was.
                    weak.get().onSearchSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onSearchStart();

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
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled, so Enter triggers one search and not two.
        if(event.getAction() != KeyEvent.ACTION_DOWN)
            return false;
        if(keyCode == KeyEvent.KEYCODE_ENTER){
            mKey = mEtSearchContent.getText().toString().trim();
            if(TextUtils.isEmpty(mKey)){
                ToastUtil.toast(this,R.string.search_shop_key);
                // Every branch returns false, so the key event still reaches the EditText's own
                // handling.
                return false;
            }
            // Enter always starts a new search from page 1, even with results already shown.
            mIsRefesh = true;
            onUmengEvent("搜索");
            request();
            hideKeybord();
            return false;
        }
        return false;
    }

    public void hideKeybord(){
        try {
            //避免输入法面板遮挡
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Global.popSoftkeyboard(SearchShopInfoActivity.this, mEtSearchContent, false);
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSearchStart() {
        // The full-screen progress appears only for a fresh search over an empty list, so
        // load-more and re-searches keep the existing rows visible.
        if (mIsRefesh && mAdapter.getItemCount() == 0) {
            mStateView.restore();
            mStateView.showProgress(true);
        }
    }

    private void onSearchFinish() {
        // Runs after every request, success or error, to clear any progress overlay.
        mStateView.restore();
    }

    private void onSearchError(VolleyError error) {
        error.printStackTrace();
        // ErrorHandle is told whether rows are already shown, letting it choose how to report the
        // error.
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, error);
    }

    @Override
    public void onReload() {
        // A retry from the state view repeats the last keyword from page 1.
        mIsRefesh = true;
        request();
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onLoadMore() {
        // Skips the call when paging is off or a page is already loading, which prevents duplicate
        // page requests.
        if (mAdapter.canLoadMore() && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(this)) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the adapter as loading and refreshes the last row before sending
                        // the request.
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        // Clearing the flag makes request send the current mCurrentPage instead of
                        // resetting it to 1.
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
    public void onItemClick(Object object, int position) {
        onUmengEvent("选择地址");
        // The clicked item is always a ShopInfo from this adapter; its id is turned into a shop on
        // the server before anything is returned.
        submitGeoInfo(((ShopInfo)object).getId());
    }

    private void selected(ShopInfoData shopInfoData){
        // The sharing id joins "shop_", the shop id and the current time in milliseconds, for
        // example shop id 42 gives "shop_42_" followed by that time.
        mSpot.setSharingId("shop_" + shopInfoData.getShopId() + "_" + new Date().getTime());
        mSpot.setOffline(true);
        mSpot.setMatchTitle(shopInfoData.getName());

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("spot", mSpot);
        bundle.putSerializable("pictureinfodata", mPictureInfoData);
        intent.putExtras(bundle);
        // Result code 200 returns the updated spot and the picture data received at start, then
        // closes the screen.
        setResult(200, intent);
         finish();
    }

    private void submitGeoInfo(String gaodeId) {
        NoLeakHttpClient<SubmitShopInfoResponse> sc = new NoLeakHttpClient<SubmitShopInfoResponse>(this, new SubmitGeoInfoCallback(this));
        Map param = new ArrayMap();
        param.put("gaode_id", gaodeId);
        // Passing the response class lets this reply arrive parsed through
        // SubmitGeoInfoCallback.onSuccess, unlike the search.
        sc.get("/shop/gaode2shop", param, SubmitShopInfoResponse.class);
    }

    private void onSubmitSuccess(SubmitShopInfoResponse shopInfoResponse){
        if(shopInfoResponse == null){
            return;
        }
        // On error the message is always shown, and code -1 additionally opens login; the screen
        // stays open.
        if(shopInfoResponse.isError()){
            ToastUtil.toast(this, shopInfoResponse.getMessage());
            // TODO: 最好能区分不同的错误码
            if(shopInfoResponse.getCode() == -1){
                IntentUtils.login(this);
            }
        }else{
            selected(shopInfoResponse.getData());
        }
    }

    private void onSubmitStart(){
        // A blocking progress bar covers the screen while the place is converted into a shop.
        mProgressBar.show();
        // GrowingIO 埋点：按实际类型上报弹窗显示
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) mProgressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mProgressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mProgressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressBar);
        }
    }

    private void onSubmitError(VolleyError volleyError){
        ErrorHandle.errorToast(this,volleyError);
    }

    private void onSubmitFinish(){
        // Called after success or error alike, so the progress bar never stays up.
        mProgressBar.dismiss();
    }

    //WeakReference弱引用的内部类 ，防止内存泄露
    static class SubmitGeoInfoCallback implements RequestCallback<SubmitShopInfoResponse> {
        /**
         * Same weak-reference arrangement as SearchResponse, so a closed activity receives no
         * callbacks.
         */
        WeakReference<SearchShopInfoActivity> weak;

        public SubmitGeoInfoCallback(SearchShopInfoActivity activity) {
            weak = new WeakReference<SearchShopInfoActivity>(activity);
        }

        @Override
        public void onStart() {
            if(weak.get() != null){
                weak.get().onSubmitStart();
            }
        }

        @Override
        public void onSuccess(SubmitShopInfoResponse response) {
            if(weak.get() != null){
                weak.get().onSubmitSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if(weak.get() != null){
                weak.get().onSubmitError(error);
            }
        }

        @Override
        public void onFinish() {
            if(weak.get() != null){
                weak.get().onSubmitFinish();
            }

        }

        /**
         * Unused here because submitGeoInfo asks for a parsed response.
         */
        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    @Override
    @Instrumented
    public void onLocationChanged(AMapLocation amapLocation) {
        // The analytics hook runs before the null check, so it sees every callback.
        VdsAgent.onLocationChanged(this, amapLocation);
        if (amapLocation != null) {
            // Error code 0 means success; only then are the field and the "citycode" cache entry
            // that onCreate reads updated.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                mCityCode = amapLocation.getCityCode();
                ACache.get(this).put("citycode",mCityCode,1296000);
            } else {
                //定位失败
                DebugUtil.log("location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == REQUEST_PEMISSION){
            // Only the first result is checked because a single permission was requested.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                initLocation();
            }else{
                // Denial only shows a message; searches still work, without a city code unless one
                // was cached.
                ToastUtil.toast(this,"定位失败了！为了获得更好的搜索结果，建议允许定位权限");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The client exists only if location was started, which requires the permission, hence the
        // null check.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    private void onUmengEvent(String label){
        // Screens opened from a new case report under a different event id; the category stays the
        // same and the label names the action.
        if(mIsFromNewCase){
            UmengUtil.onEvent(this, "ydt_008_e005","搜索实体店分布" , label);
        }else {
            UmengUtil.onEvent(this, "ydt_008_e001","搜索实体店分布" , label);
        }
    }
}
