/*
 * Shows shop search results in a paged RecyclerView and fetches them from "/apiv4/search/shop"
 * using the search key, a sort order and a shop-type filter. search, onReload, onSortClick,
 * onMenuItemClick and onLoadMore each set the shared flags mIsRefresh and mIsSort and then call
 * request(). The static ShopCallback passes request events to onReqStart, onReqSuccess, onReqError
 * and onReqFinish. Those methods read the flags to choose between the sort progress dialog and the
 * state view, and between replacing and appending list data. Statistic helpers, kept per search
 * key, record item clicks, items shown while scrolling and page counts.
 */
package com.melvodex.app.ui.search;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.SearchShop;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SearchShopResponse;
import com.melvodex.app.ui.search.adapter.SearchShopResultAdapter;
import com.melvodex.app.ui.search.listener.SearchSortClickListener;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopResultFragment extends BaseSearchFragment
        implements RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener, SearchSortClickListener, SearchShopResultAdapter.OnFilterMenuClickListener, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private SearchShopResultAdapter mAdapter;
    private PopupMenu mPopupMenu;

    /**
     * -1 means no filter, 0 comes from the store menu item and 1 from the webstore item; the value
     * is sent as "shop_type" and also changes the item-count guard in search().
     */
    private int mShopType = -1;

    /**
     * These three maps are keyed by search key and filled in search(); onReqSuccess, onItemClick
     * and buildItemShownSTS look up mKey and expect the entry search() created for it.
     */
    private HashMap<String, STSEventMaxPageHelper> mSTSListMaxPage = new HashMap<>();
    private HashMap<String, STSEventItemClickHelper> mSTSListClick = new HashMap<>();
    private HashMap<String, STSEventItemShownHelper> mSTSListShown = new HashMap<>();

    @Override
    public int getLayoutResId() {
        return R.layout.search_shop_result;
    }

    @Override
    public int getResultCount() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * The adapter starts with an empty list, so the guard in search() lets the first query
     * through.
     */
    private void init() {
        mStateView.setNoDataTip(R.drawable.status_no_search, R.string.status_no_search);
        mAdapter = new SearchShopResultAdapter(getContext(), new ArrayList<SearchShop>());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnSortClickListener(this);
        mAdapter.setOnFilterMenuClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        // This subclass keeps the load-more detection of RecyclerViewLoadMoreListener and also
        // tells mResultCollectionListener, when one is set, about every scroll state change.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, this) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mResultCollectionListener != null) {
                    mResultCollectionListener.onResultViewScroll();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Adds a second, separate scroll listener that records which items have been shown.
        registerSTSScrollCallback(mRecyclerView, manager);
    }

    @Override
    public void search(String key) {
        if (!isAdded()) {
            return;
        }
        // Skips a new search when results are already shown. Without a filter any item counts as a
        // result; with a filter more than one item is needed, so a single entry does not block the
        // search.
        if (mShopType == -1) {
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                return;
            }
        } else {
            if (mAdapter != null && mAdapter.getItemCount() > 1) {
                return;
            }
        }

        // A new search always starts from page one with sort order 0 and no shop-type filter.
        mKey = key;
        mIsRefresh = true;
        mOrder = 0;
        mAdapter.setOrder(mOrder);
        mShopType = -1;

        if (!mSTSListClick.containsKey(mKey)) {
            mSTSListClick.put(mKey, new STSEventItemClickHelper());
        }

        if (!mSTSListShown.containsKey(key)) {
            mSTSListShown.put(mKey, new STSEventItemShownHelper());
        }

        if (!mSTSListMaxPage.containsKey(key)) {
            mSTSListMaxPage.put(mKey, new STSEventMaxPageHelper());
        }

        request();
    }

    @Override
    public void updateKey(String key) {
        // Clearing the list here lets the next search() pass its item-count guard.
        mShopType = -1;
        mAdapter.setShopType(mShopType);
        mAdapter.refresh(true, new ArrayList<>());
    }

    private void request() {
        YDTHttpClient<SearchShopResponse> client = new YDTHttpClient<>(this,
                new ShopCallback(this));
        Map<String, String> params = new ArrayMap<>();
        try {
            // The key is URL-encoded as UTF-8 before it is put into the query parameters.
            params.put("q", URLEncoder.encode(mKey, "UTF-8"));
        } catch (UnsupportedEncodingException ignored) {
        }
        // Only appends send a page number, taken from the last response's pagination; a refresh
        // leaves it out.
        if (!mIsRefresh) {
            params.put("page", mPagination.getNext() + "");
        }
        params.put("order", mOrder + "");
        params.put("shop_type", mShopType + "");
        params.put("highlight", "1");

        client.get("/apiv4/search/shop", params, SearchShopResponse.class);
    }

    @Override
    public void onReload() {
        // Clearing mIsSort makes the start and finish handlers use the state view rather than the
        // sort dialog.
        mStateView.restore();
        mIsRefresh = true;
        mIsSort = false;
        request();
    }

    private void onReqSuccess(SearchShopResponse response) {
        // The callback can arrive after the fragment has been detached, so nothing is touched in
        // that case.
        if (!isAdded()) {
            return;
        }

        mIsSort = false;

        // A server-side error fills the screen only when there is nothing to show; otherwise a
        // toast appears and the current results stay.
        if (response.isError()) {
            if (mAdapter.getItemCount() == 0) {
                mStateView.showNetworkError(true);
            } else {
                ToastUtil.toast(getContext(), response.getMessage());
            }
            return;
        }

        // Pagination is stored before the adapter refresh so that the load-more footer and
        // onLoadMore see the new page state.
        mPagination = response.getData().getPagination();
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));

        // The empty view is decided only on a refresh; an empty appended page never hides the
        // results already listed.
        if (mIsRefresh) {
            if (response.getData().getShops() == null || response.getData().getShops().size() == 0) {
                mStateView.showEmptyView(true);
            } else {
                mStateView.showEmptyView(false);
            }
        }

        mAdapter.refresh(mIsRefresh, response.getData().getShops());

        // A refresh restarts the maximum-page statistic, while each appended page adds one to it.
        if (mIsRefresh) {
            mSTSListMaxPage.get(mKey).resetPageCount();
        } else {
            mSTSListMaxPage.get(mKey).increasePageCount("search_brand_result_list", getSTSExt());
        }
    }

    private void onReqError(VolleyError error) {
        // Errors from a sort or filter request only toast, so the current list stays; other errors
        // go to handleError, which is told whether any items exist.
        if (mIsSort) {
            ErrorHandle.errorToast(getContext(), error);
        } else {
            handleError(mAdapter.getItemCount() > 0, error);
        }
        mIsSort = false;
    }

    private void onReqStart() {
        // Sort and filter requests show the mProgressBarSort dialog over the list. Other requests
        // show state-view progress only on an empty list, so a load-more keeps its rows visible.
        if (mIsSort) {
            AppProgressBar progressBar = mProgressBarSort;
            progressBar.show();
            // GrowingIO tracking of the shown dialog
            boolean handled = false;
            // Each check asks VdsAgent which tracking call fits the shown object. The handled flag
            // makes sure that at most one of these calls runs.
            if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) progressBar);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) progressBar);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((android.widget.PopupMenu) (Object) progressBar);
            }
        } else {
            if (mAdapter.getItemCount() == 0) {
                mStateView.showProgress(true);
            }
        }
    }

    private void onReqFinish() {
        // Mirrors onReqStart, choosing what to close from mIsSort.
        if (mIsSort) {
            mProgressBarSort.dismiss();
        } else {
            mStateView.restore();
        }
    }

    @Override
    public void onLoadMore() {
        // The guard stops duplicate page requests while one is still loading or when there are no
        // more pages.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // The request is posted with a 10 ms delay instead of being made during the scroll
                // callback.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        // Redraws the last row, the loading footer; with 21 items this notifies
                        // position 20.
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        // Setting mIsRefresh to false makes request() add the "page" parameter and
                        // makes onReqSuccess append the results.
                        mIsRefresh = false;
                        try {
                            request();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 10L);
            } else {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    /**
     * Holds the fragment weakly so that a pending request does not keep it alive; each callback
     * does nothing once the fragment has been collected.
     */
    static class ShopCallback implements RequestCallback<SearchShopResponse> {

        WeakReference<ShopResultFragment> weak;

        public ShopCallback(ShopResultFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(SearchShopResponse response) {
            if (weak.get() != null) {
                weak.get().onReqSuccess(response);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onReqError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onReqFinish();
            }
        }
    }

    @Override
    public void onItemClick(Object item, int position) {
        SearchShop shop = (SearchShop) item;
        // Builds {"data": shop.getData()} and gives it, with the shop's type id parsed as an int,
        // to PushIntentFactory, which returns the screen to open.
        JSONObject object = new JSONObject();
        try {
            object.put("data", shop.getData());
            Intent intent = PushIntentFactory.getItent(getContext(), Integer.parseInt(shop.getTypeId()), object.toString(), false);
            if (intent != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSTSListClick.get(mKey).beginRecordClickSTS("search_brand_result_list", shop.getData(), 621, shop.getName(), getSTSExt());
    }

    @Override
    public void onSortClick(int order) {
        // Choosing the order already in use sends no request.
        if (mOrder != order) {
            mOrder = order;
            // The change is marked as a sort so that it uses the progress dialog and toast-only
            // errors, and as a refresh so that the list is replaced from page one.
            mIsSort = true;
            mIsRefresh = true;
            request();
        }
    }

    @Override
    public void onMoreMenuClick(View view) {
        // The themed wrapper applies MoreMenuPopupMenuStyle. A new end-aligned popup is built on
        // each click and anchored to the clicked view.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.MoreMenuPopupMenuStyle);
        mPopupMenu = new PopupMenu(wrapper, view);
        mPopupMenu.inflate(R.menu.shop_search_filter_dropmenu);
        mPopupMenu.setGravity(Gravity.END);
        mPopupMenu.setOnMenuItemClickListener(this);
        PopupMenu popupMenu = mPopupMenu;
        popupMenu.show();
        // GrowingIO tracking of the shown menu
        boolean handled = false;
        if (VdsAgent.isRightClass("android/support/v7/widget/PopupMenu", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) popupMenu);
            handled = true;
        }
        if (!handled
                && VdsAgent.isRightClass("android/support/v7/widget/PopupMenu", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) popupMenu);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("android/support/v7/widget/PopupMenu", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) popupMenu);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("android/support/v7/widget/PopupMenu", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((android.widget.PopupMenu) (Object) popupMenu);
        }
    }

    @Instrumented
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        VdsAgent.onMenuItemClick(this, item);
        // Menu ids not listed here leave -1, so choosing any other item clears the filter.
        int shopType = -1;
        switch (item.getItemId()) {
            case R.id.action_filter_store:
                shopType = 0;
                break;
            case R.id.action_filter_webstore:
                shopType = 1;
                break;
        }

        // Example: picking the store item while no filter is set changes -1 to 0. The adapter is
        // told about the new type, and the list is reloaded as a sort request.
        if (shopType != mShopType) {
            mShopType = shopType;
            mAdapter.setShopType(mShopType);
            mIsSort = true;
            mIsRefresh = true;
            request();
        }

        VdsAgent.handleClickResult(new Boolean(true));
        // Returning true marks the menu click as handled.
        return true;
    }

    private void registerSTSScrollCallback(RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event with the last visible adapter position.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                buildItemShownSTS(lastVisibleItemPosition);
            }
        });
    }

    private void buildItemShownSTS(int lastVisibleItemPosition) {
        // A last visible position of 0 records nothing.
        if (lastVisibleItemPosition > 0) {
            int size = mAdapter.getData().size();
            // Walks from the top through the last visible position. Positions past the data, such
            // as a footer, are skipped; with size 4 and last visible 5, only items 0 to 3 are
            // checked.
            for (int i = 0; i <= lastVisibleItemPosition; i++) {
                if (i <= size - 1) {
                    SearchShop brand = (SearchShop) mAdapter.getData().get(i);
                    // Items already recorded for this key and the type id 621 are not recorded
                    // again.
                    if (!mSTSListShown.get(mKey).containsKey(brand.getData(), 621)) {
                        if (i == lastVisibleItemPosition) {
                            // 需要判断该位置item有无显示出来
                            if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), lastVisibleItemPosition + 1)) {
                                mSTSListShown.get(mKey).beginRecordShownSTS("search_brand_result_list", brand.getData(), 621, brand.getName(), getSTSExt());
                            }
                        } else {
                            // 添加到显示过的item集合中
                            mSTSListShown.get(mKey).beginRecordShownSTS("search_brand_result_list", brand.getData(), 621, brand.getName(), getSTSExt());
                        }
                    }
                }
            }
        }
    }

    private String getSTSExt() {
        // Uses Gson's JsonObject; for the key "tea" this returns {"search_key":"tea"}.
        JsonObject object = new JsonObject();
        object.addProperty("search_key", mKey);
        return object.toString();
    }
}
