/*
 * Shows the photo results for a filter set, fetching pages from "/case/album" with one shared
 * parameter map, mParams, that request() fills with credentials, page and last_match_id on each
 * call. The fragment works in one of two modes. In special-refresh mode the order is "3", the page
 * comes from the server's refresh page, and results are applied 330 ms later through
 * SpecialRefreshRunnable, which also switches the pull mode. Otherwise pages are requested and
 * applied directly. reFilter and refilterByRecommand rewrite mParams and post a delayed
 * RefilterRunnable, so calls that come close together collapse into one request. EventBus events
 * for login, logout, likes and deletions re-request the list or flag the adapter for onStart. STS
 * helpers keyed by mSTSMaxPageKey record pages, clicks and item exposure.
 */
package com.melvodex.app.ui.photose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvodex.app.R;
import com.melvodex.app.common.event.UserLoginEvent;
import com.melvodex.app.common.event.UserLogoutEvent;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.PageViewUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.DeletePhotoEvent;
import com.melvodex.app.entity.event.PhotoContentChangeEvent;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestManager;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.view.FilterTagViewContainer;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.divider.PhotoListDivider;
import com.melvodex.app.widget.divider.PhotoListLinearDivider;
import com.melvodex.app.ydtcase.entity.CaseFilterEntity;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoseFilterResultFragment extends BasePhotoFilterFragment implements
        ObservableScrollViewCallbacks, FilterTagViewContainer.OnFilterTagClickListener {
    /**
     * onSpecialRefresh compares the item count minus one with this value; with 61 items, 60 >= 60,
     * so a load-more passes true as the first argument of mAdapter.refresh, the slot that carries
     * mIsRefresh elsewhere.
     */
    private static final int CHANGE_POINT = 60;
    private int mToolbarHeight = 0;
    /**
     * Holds the filter as JSON. It is read from the "params" argument, replaced by reFilter with
     * the serialized map, and sent on by addIntentParam.
     */
    private String mJsonParam = "";
    /**
     * Query map shared by every request. request() adds or removes userId, token, order, page and
     * last_match_id on it in place, so entries from one call stay until a later call overwrites or
     * removes them.
     */
    private Map<String, String> mParams;
    /**
     * Removed before each post, so repeated refilters within the delay end in a single request.
     */
    private RefilterRunnable mRefilterRunnable;
    private ResultHandleListner mResultHandleListener;
    /**
     * True selects the staggered grid, which matches the grid divider that onViewCreated attaches
     * first.
     */
    private boolean mIsPinterest = true;
    /**
     * Refresh page reported by the server in special mode. It is sent as "page" on a
     * pull-to-refresh and compared with the pagination's next page. Until the first success it
     * holds -1.
     */
    private int mRefreshPage = -1;

    /**
     * Chooses the parameter path in request() and the success handling. reFilter sets it true only
     * for an empty filter or one holding nothing but order "3"; setFilterTag sets it false.
     */
    private boolean mSpecialRefresh = true;
    /**
     * True from reFilter until onRequsetFinish. While set, request() takes the normal path even in
     * special mode, so the refilter's first page is not requested by refresh page.
     */
    private boolean mIsReFilter = false;
    @BindView(R.id.current_filter_sv) View mCurrentFilterSv;
    @BindView(R.id.current_filter_container) FilterTagViewContainer mCurrentFilterContainer;
    private Handler mHandler;
    private SpecialRefreshRunnable mSpecialRefreshRunnable;
    /**
     * Created in onViewCreated. It is shown for the first filtered load and for each refilter, and
     * dismissed in onRequsetFinish.
     */
    private AppProgressBar mProgreesBar;
    /**
     * Follows the tag container's child count through onChildCountChange. Scroll motion is
     * forwarded to the listener only while this is true.
     */
    private boolean showHasFilter = false;
    /**
     * Updated on every scroll. The last value moves only when motion is forwarded or scrolling
     * stops, so the two give the distance since the last forwarding.
     */
    private int mCurrentScrollY = 0;
    private int mLastScrollY = 0;
    // 筛选结果进来的,默认就有progress被展示
    private boolean mInitShowProgress = false;

    /**
     * Only one of the two dividers is attached at a time; changeLayout swaps them.
     */
    private PhotoListDivider mItemDivider;
    private PhotoListLinearDivider mItemLinearDivider;

    // STS
    private Map<String, STSEventMaxPageHelper> mSTSMaxPage = new HashMap<>();
    /**
     * The click and exposure helpers, like the page helper, are kept one per mSTSMaxPageKey and
     * created on first use, so each filter combination keeps its own counts.
     */
    private HashMap<String, STSEventItemClickHelper> mSTSListClick = new HashMap<>();
    private HashMap<String, STSEventItemShownHelper> mSTSListShown = new HashMap<>();
    /**
     * Empty in special mode; otherwise the JSON of the filter map set by reFilter. It stays ""
     * until the first reFilter.
     */
    private String mSTSMaxPageKey = "";

    public static PhotoseFilterResultFragment newInstance() {
        return new PhotoseFilterResultFragment();
    }

    /**
     * Sets an empty argument bundle, so onViewCreated finds neither "params" nor "filter".
     */
    public static PhotoseFilterResultFragment newInstance(boolean isPinterest) {
        PhotoseFilterResultFragment fragment = new PhotoseFilterResultFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PhotoseFilterResultFragment newInstance(String json, boolean isPinterest) {
        PhotoseFilterResultFragment fragment = new PhotoseFilterResultFragment();
        Bundle bundle = new Bundle();
        // A null or empty json is stored as "", which onViewCreated skips when parsing.
        bundle.putString("params", TextUtils.isEmpty(json) ? "" : json);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PhotoseFilterResultFragment newInstance(String json, Map<String, CaseFilterEntity> filterMap, boolean isPinterest) {
        PhotoseFilterResultFragment fragment = new PhotoseFilterResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("params", TextUtils.isEmpty(json) ? "" : json);
        if (filterMap != null) {
            // The cast succeeds only for a map class that is Serializable, such as HashMap; any
            // other map class throws ClassCastException here.
            bundle.putSerializable("filter", (Serializable) filterMap);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Changes only the JSON forwarded by addIntentParam; mParams, and so the next request, is left
     * as it is.
     */
    public void setFilterJsonParams(String param) {
        mJsonParam = param;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Like and delete events that arrive while the fragment is in the background only set the
        // flag; the list is redrawn once here.
        if (isNeedRefreshAdapter()) {
            mAdapter.notifyDataSetChanged();
            setNeedRefreshAdapter(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check allows onViewCreated to run again for a recreated view, because EventBus
        // throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mCurrentFilterContainer.setOnFilterTagClickListener(this);

        mHandler = new Handler();
        mRefilterRunnable = new RefilterRunnable();

        mItemDivider = new PhotoListDivider(2, PixelUtil.dpToPx(15), PixelUtil.dpToPx(20));
        mItemLinearDivider = new PhotoListLinearDivider(2, PixelUtil.dpToPx(15), PixelUtil.dpToPx(20));
        // Only the grid divider is added, matching mIsPinterest's starting value of true.
        mRecyclerView.addItemDecoration(mItemDivider);

        if (getArguments() != null) {
            mJsonParam = getArguments().getString("params");
            if (!TextUtils.isEmpty(mJsonParam)) {
                try {
                    // The JSON object is parsed into a map of strings to objects and stored as a
                    // map of strings, so non-string values stay in it as they were parsed.
                    mParams = new Gson().fromJson(mJsonParam, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    if (mParams != null) {
                        // Joins the filter keys with commas in the map's iteration order, for
                        // example keys area and style give "area,style". The join runs before
                        // "newclick" is put, so that key is not part of its own value.
                        StringBuilder sb = new StringBuilder();
                        int index = 0;
                        for (String str : mParams.keySet()) {
                            sb.append(str);
                            if (index != mParams.size() - 1) {
                                sb.append(",");
                            }
                            index++;
                        }
                        mInitShowProgress = true;
                        mParams.put("newclick", sb.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (getArguments().containsKey("filter")) {
                setFilterTag((Map<String, CaseFilterEntity>) getArguments().getSerializable("filter"));
            }
        }

        mProgreesBar = new AppProgressBar(getActivity());
        mRecyclerView.setScrollViewCallbacks(this);
        // The first request runs after the tags and parameters are set, so it already carries the
        // filter.
        request();

        // Registered after the first request; the listener reads the adapter data only when a
        // scroll happens.
        registerSTSScrollCallback(mRecyclerView);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.photo_filter_result_fragment;
    }

    @Override
    protected boolean isShowFab() {
        return false;
    }

    @Override
    public boolean isSinglePic() {
        return false;
    }


    public void setFilterTag(Map<String, CaseFilterEntity> filterMap) {
        // A null or empty map returns at once and leaves the mode and the tags as they were.
        if (filterMap == null || filterMap.size() == 0) {
            return;
        }
        // Forces normal mode, so the pull layout uses the REFRESH mode and the ptr text.
        mSpecialRefresh = false;
        if (mSpecialRefresh) {
            mRefreshLayout.setPulldownText(getString(R.string.photodefault_pulldown));
        } else {
            mRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
            mRefreshLayout.setPulldownText(getString(R.string.photodefault_ptr));
        }
        // The tags are rebuilt from scratch, one per map entry, each added with true as its second
        // argument.
        mCurrentFilterContainer.clear();
        for (String key : filterMap.keySet()) {
            DebugUtil.log("aaaaaaaaaa");
            mCurrentFilterContainer.addTag(filterMap.get(key), true);
        }
    }

    /**
     * Needs a non-null fs, because its keys are iterated, and mHandler and mParams set. Both are
     * set once onViewCreated has run, since it calls request().
     */
    public void refilterByRecommand(Map<String, CaseFilterEntity> fs, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        setFilterTag(fs);

        Map<String, String> p = new Gson().fromJson(params, new TypeToken<Map<String, Object>>() {
        }.getType());
        mParams.clear();
        mParams.putAll(p);
        // Order "3" is forced onto the parameters, although setFilterTag has already turned
        // special mode off for a non-empty fs.
        mParams.put("order", "3");

        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String key : fs.keySet()) {
            sb.append(key);
            if (index != fs.size() - 1) {
                sb.append(",");
            }
            index++;
        }
        // Unlike onViewCreated, newclick here lists the keys of fs, not the keys of the parsed
        // params.
        mParams.put("newclick", sb.toString());

        mIsRefresh = true;
        // The pagination is cleared, and the runnable posted 100 ms later sets the refresh flags
        // and calls request().
        mPagination = null;
        mHandler.removeCallbacks(mRefilterRunnable);
        mHandler.postDelayed(mRefilterRunnable, 100);
    }

    @Override
    public void addIntentParam(Intent intent) {
        // The receiving activity reads the filter JSON under "fileter" and the request type under
        // "type", so both keys must match on that side.
        intent.putExtra("type", PhotoScanActivity.TYPE_REQUEST_FILTER);
        intent.putExtra("fileter", mJsonParam);
    }

    @Override
    public void onReload() {
        request();
    }

    /**
     * Builds the query from mParams. Credentials are added when logged in and removed when not, so
     * a logout leaves no stale token behind. In special mode, not refiltering, a pull refresh
     * sends page = mRefreshPage, while a load-more sends page = the next page, and both send the
     * adapter's last id. In the normal path a refresh drops "page" and sends last_match_id "0"; a
     * load-more with next page 3 sends page "3" and the last id.
     */
    @Override
    protected void request() {
        NoLeakHttpClient client = new NoLeakHttpClient<>("kkkkk", mPhotoseCallback);
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        if (isLogin()) {
            mParams.put("userId", mUserInfo.getUser_id());
            mParams.put("token", mUserInfo.getToken());
        } else {
            mParams.remove("userId");
            mParams.remove("token");
        }
        if (mSpecialRefresh && !mIsReFilter) {
            mParams.put("order", "3");
            if (mPullToRefresh && mIsRefresh) {
                mParams.put("page", "" + mRefreshPage);
                if (mAdapter != null) {
                    mParams.put("last_match_id", mAdapter.getLastId());
                }
            } else if (Pagination.canLoadeMore(mPagination)) {
                mParams.put("page", "" + mPagination.getNext());
                if (mAdapter != null) {
                    mParams.put("last_match_id", mAdapter.getLastId());
                }
            }
        } else {
            if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
                mParams.put("page", "" + mPagination.getNext());
            } else {
                mParams.remove("page");
            }

            if (mIsRefresh) {
                mParams.put("last_match_id", "0");
            } else if (mAdapter != null) {
                mParams.put("last_match_id", mAdapter.getLastId());
            }
        }
        // Sent under the "kkkkk" tag, which reFilter cancels. Responses arrive through
        // mPhotoseCallback.
        client.get("/case/album", mParams, CasePhotoAlbumResponse.class);
    }

    @Override
    protected void onRequestSuccess(CasePhotoAlbumResponse result) {
        if (result == null) {
            return;
        }

        if (result.isError()) {
            if (!mUpdateCache) {
                if (mAdapter.getItemCount() == 0) {
                    mStateView.showNetworkError(true);
                } else {
                    ToastUtil.toast(getActivity(), result.getMessage());
                }
            }
            return;
        } else {
            // Emptiness is checked only on a refresh; an empty load-more page goes on to update
            // the pagination.
            if (mIsRefresh && (result.getData().getPics() == null || result.getData().getPics().size() == 0)) {
                mRefreshLayout.setVisibility(View.GONE);
                mStateView.showEmptyView(true);
                mAdapter.refresh(mIsRefresh, new ArrayList<PhotoMatch>());
            } else {
                if (mRefreshLayout.getVisibility() == View.GONE) {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
                mPagination = result.getData().getPagination();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                if (mSpecialRefresh) {
                    mRefreshPage = result.getData().getRefreshPage();
                    mSpecialRefreshRunnable = new SpecialRefreshRunnable(result);
                    // The delay defers the adapter update. onSpecialRefresh runs later on the main
                    // thread with this same response.
                    mHandler.postDelayed(mSpecialRefreshRunnable, 330);
                } else {
                    mAdapter.refresh(mIsRefresh, result.getData().getPics());
                    if ((mRecyclerView.getVisibility() == View.GONE)) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    doSomethingWhileSuceess(mIsRefresh);
                }
                PageViewUtil.pageView(getActivity(), mPagination, "ydt_002_e002", "分页访问数情况");
            }
        }
        mUpdateCache = false;

        // Page counting per key: a refresh resets the count and a load-more adds one. In special
        // mode the count also resets when the next page equals the refresh page, the same test
        // onSpecialRefresh uses.
        if(!mSTSMaxPage.containsKey(mSTSMaxPageKey)) {
            mSTSMaxPage.put(mSTSMaxPageKey, new STSEventMaxPageHelper());
        }

        if (mSpecialRefresh) {
            if (mIsRefresh) {
                mSTSMaxPage.get(mSTSMaxPageKey).resetPageCount();
            } else {
                boolean mControlMaxPage = mPagination.getNext() == mRefreshPage;
                mSTSMaxPage.get(mSTSMaxPageKey).increasePageCount("list_picture", mSTSMaxPageKey);
                if (mControlMaxPage) {
                    mSTSMaxPage.get(mSTSMaxPageKey).resetPageCount();
                }
            }
        } else {
            if (mIsRefresh) {
                mSTSMaxPage.get(mSTSMaxPageKey).resetPageCount();
            } else {
                mSTSMaxPage.get(mSTSMaxPageKey).increasePageCount("list_picture", mSTSMaxPageKey);
            }
        }
    }

    /**
     * Runs 330 ms after a success, so it checks isAdded in case the fragment was detached in the
     * meantime. isShowRecommand is computed from the count before the adapter changes.
     */
    private void onSpecialRefresh(CasePhotoAlbumResponse result) {
        if (result == null) {
            return;
        }
        if (result.isError()) {
            return;
        }
        if (!isAdded()) return;
        boolean isShowRecommand = mAdapter.getItemCount() - 1 >= CHANGE_POINT;
        if (mIsRefresh) {
            mAdapter.refresh(true, result.getData().getPics());
            // On a refresh the list is replaced and scrolled to the top, and the listener is sent
            // DOWN.
            mRecyclerView.scrollVerticallyToPosition(0);

            if (mResultHandleListener != null) {
                mResultHandleListener.onResultScrolllMotionEvent(ScrollState.DOWN);
            }
        } else {
            mAdapter.refresh(isShowRecommand, result.getData().getPics());
        }
        if (mRecyclerView.getVisibility() == View.GONE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        // With a refresh page of 5 and a next page of 5, middle is true: the layout allows pulling
        // both ways, load-more is turned off and the adapter is put into special mode. Otherwise
        // only pull-down refresh is allowed and load-more stays on. The texts are set the same way
        // in both branches.
        boolean middle = mPagination.getNext() == mRefreshPage;
        if (middle) {
            mRefreshLayout.setMode(PtrFrameLayout.Mode.BOTH);
            mRefreshLayout.setPulldownText(getString(R.string.photodefault_pulldown));
            mAdapter.setLoadMoreText(getString(R.string.photodefault_pullup), false);
        } else {
            mRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
            mRefreshLayout.setPulldownText(getString(R.string.photodefault_pulldown));
            mAdapter.setLoadMoreText(getString(R.string.photodefault_pullup), false);
        }
        addLoadmoreListener(!middle);
        mAdapter.setSpacailRefresh(middle);
    }

    @Override
    protected void doSomethingWhileSuceess(boolean isRefresh) {
        // Scrolls to the top on a refresh, and on any success in special mode.
        if (isRefresh || mSpecialRefresh) {
            mRecyclerView.scrollVerticallyToPosition(0);
        }
    }

    /**
     * pm must not be null, because pm.size() is read before the null check. Pending requests under
     * the tag are cancelled, so an older page cannot land after the new filter. Special mode is
     * chosen only for an empty map or exactly {"order":"3"}; {"order":"1"} or
     * {"order":"3","style":"x"} selects normal mode.
     */
    public void reFilter(Map<String, String> pm, CaseFilterEntity filter, boolean isReset, boolean isFilter) {
        if (isFilter) {
            mCurrentFilterContainer.addTag(filter, isReset);
        }
        RequestManager.cancleAll("kkkkk");

        if (pm.size() == 0) {
            mSpecialRefresh = true;
        } else if (pm.size() == 1) {
            if (pm.keySet().contains("order")) {
                if ("3".equals(pm.get("order"))) {
                    mSpecialRefresh = true;
                } else {
                    mSpecialRefresh = false;
                }
            } else {
                mSpecialRefresh = false;
            }
        } else {
            mSpecialRefresh = false;
        }

        // The tag bar is hidden when no tags remain, for example after a reset.
        mCurrentFilterSv.setVisibility(mCurrentFilterContainer.getChildCount() == 0 ? View.GONE : View.VISIBLE);

        mRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        if (mSpecialRefresh) {
            mRefreshLayout.setPulldownText(getString(R.string.photodefault_pulldown));
        } else {
            mRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
            mRefreshLayout.setPulldownText(getString(R.string.photodefault_ptr));
        }

        // 满足特殊刷新则不做处理，不满足的话，需要设置STS的maxPage
        if (mSpecialRefresh) {
            mSTSMaxPageKey = "";
        } else {
            mSTSMaxPageKey = new Gson().toJson(pm);
        }

        // The load-more listener is turned back on and special mode in the adapter is turned off,
        // until a later special response reports the middle position again.
        mAdapter.setSpacailRefresh(false);
        addLoadmoreListener(true);

        mIsReFilter = true;
        mIsRefresh = true;

        if (pm != null) {
            mJsonParam = new Gson().toJson(pm);
        }
        // When mParams is still null, the caller's map itself becomes mParams, and later requests
        // write credentials and paging keys into it.
        if (this.mParams == null) {
            this.mParams = pm;
        } else {
            this.mParams.clear();
            this.mParams.putAll(pm);
        }
        mHandler.removeCallbacks(mRefilterRunnable);
        // The 400 ms delay collapses quick successive filter changes into one request, run by
        // RefilterRunnable.
        mHandler.postDelayed(mRefilterRunnable, 400);
    }


    /**
     * Needs onViewCreated to have run, because the dividers and the recycler view are set up
     * there. A change swaps the layout manager and the divider, and redraws every item.
     */
    public void changeLayout(boolean ispinterest) {
        if (getActivity() == null) {
            return;
        }
        // The early return covers a repeat request for the current layout. A change of layout
        // rebuilds the layout manager and the dividers.
        if (mIsPinterest == ispinterest) {
            return;
        }
        mIsPinterest = ispinterest;
        mRecyclerView.setLayoutManager(mIsPinterest ? mStaggeredGridLayoutManager : mLinearLayoutManager);
        if (mIsPinterest) {
            mRecyclerView.removeItemDecoration(mItemLinearDivider);
            mRecyclerView.addItemDecoration(mItemDivider);
        } else {
            mRecyclerView.removeItemDecoration(mItemDivider);
            mRecyclerView.addItemDecoration(mItemLinearDivider);
        }
        mAdapter.setPinterest(mIsPinterest);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and removing the pending runnables keeps delayed requests and view updates
        // from running after the fragment is destroyed.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mSpecialRefreshRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(mSpecialRefreshRunnable);
        }
        if (mRefilterRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(mRefilterRunnable);
        }
    }

    @Override
    protected void onShowBreadCrumb(String pageName) {
    }

    @Override
    public void onItemClick(View v, Object data, int position) {
        super.onItemClick(v, data, position);
        UmengUtil.onEvent(getActivity(), "ydt_002_e001", "模块点击分布", "图片");
        // The position indexes mAdapter.getData() directly; the click is recorded under the
        // current filter key.
        buildItemClickSTS((PhotoMatch) mAdapter.getData().get(position));
    }

    @Override
    public void onFavPhotoClick(PhotoMatch data, int position) {
        UmengUtil.onEvent(getActivity(), "ydt_002_e001", "模块点击分布", "收藏");
        super.onFavPhotoClick(data, position);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (!showHasFilter) {
            return;
        }
        if (mResultHandleListener != null) {
            if (Math.abs(mCurrentScrollY - mLastScrollY) > PixelUtil.dip2px(getContext(), 44)) {
                mLastScrollY = mCurrentScrollY;
                mResultHandleListener.onResultScrolllMotionEvent(scrollState);
            }
            if (scrollState == ScrollState.STOP) {
                mLastScrollY = mCurrentScrollY;
            }
        }
    }

    @Override
    public void onItemUserHeaderClick() {
        UmengUtil.onEvent(getActivity(), "ydt_002_e001", "模块点击分布", "头像");
    }

    @Override
    protected void onRequestError(VolleyError error) {
        // When nothing is listed, the refresh layout is hidden.
        super.onRequestError(error);
        if (mAdapter.getItemCount() == 0) {
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRequestStart() {
        mStateView.restore();
        // The first filtered load uses the progress bar. After that, the state view's progress
        // appears only for a refresh of an empty list outside a refilter; refilters show the bar
        // from RefilterRunnable instead.
        if (mInitShowProgress) {
            mProgreesBar.show();
        } else if (mIsRefresh && mAdapter.getItemCount() == 0 && !mIsFilter) {
            mStateView.showProgress(true);
        }
        mInitShowProgress = false;
    }

    @Override
    protected void onRequsetFinish() {
        super.onRequsetFinish();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
        mProgreesBar.dismiss();
        // Clearing the flag lets later requests, such as load-more, take the special-mode path
        // again.
        mIsReFilter = false;
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    public boolean hasData() {
        return mAdapter != null && mAdapter.getItemCount() > 0;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        mCurrentScrollY = scrollY;
    }

    @Override
    public void onFilterTagClick(CaseFilterEntity entity) {
        if (mResultHandleListener != null) {
            mResultHandleListener.onFilterTagRemove(entity);
        }
    }

    @Override
    public void onChildCountChange(int count) {
        // Keeps showHasFilter in step with the bar, which gates scroll forwarding.
        if (count == 0) {
            showHasFilter = false;
            mCurrentFilterSv.setVisibility(View.GONE);
        } else {
            showHasFilter = true;
            mCurrentFilterSv.setVisibility(View.VISIBLE);
        }
    }

    public void setResultHandleListner(ResultHandleListner listner) {
        mResultHandleListener = listner;
    }

    public void scrollTop() {
        if(mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginEvent(UserLoginEvent event) {
        // The list is cleared and reloaded as a refresh, so the request carries the new login
        // state.
        if (isAdded()) {
            mAdapter.clear();
            mIsRefresh = true;
            request();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogoutEvent(UserLogoutEvent event) {
        if (isAdded()) {
            mAdapter.clear();
            mIsRefresh = true;
            request();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoStatusChange(PhotoContentChangeEvent event) {
        // Events sent from this fragment's own context are ignored, and so are events that arrive
        // while the fragment is not added. Only Like events are handled.
        if (!isAdded() || getContext() == event.getSender()) {
            return;
        }

        switch (event.getEventType()) {
            case Like:
                refreshPhotoItem(event);
                break;
        }
    }

    /**
     * Finds the first item whose match id equals the event's content id, and stops there even if
     * nothing changed. The like state and count are updated only when the state differs, and the
     * redraw is left to onStart.
     */
    private void refreshPhotoItem(BaseContentChangeEvent event) {
        for (PhotoMatch item : mAdapter.getData()) {
            if (!TextUtils.isEmpty(item.getMatchId())
                    && item.getMatchId().equals(event.getContentId())) {
                if (event.getEventType() == BaseContentChangeEvent.EventType.Like
                        && item.isLike() != event.isLike()) {
                    item.setLike(event.isLike());
                    item.setFavtimes(String.valueOf(event.getLikeNum()));
                    setNeedRefreshAdapter(true);
                }
                break;
            }
        }
    }

    /**
     * Removes items from the adapter's own list without notifying it; the view catches up through
     * the flag checked in onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDeletePhoto(DeletePhotoEvent event) {
        if(!isAdded()) {
            return;
        }
        // Every photo of the case is removed, through the iterator.
        for (Iterator<PhotoMatch> it = mAdapter.getData().iterator(); it.hasNext(); ) {
            if (event.getCaseId().equals(it.next().getCaseId())) {
                it.remove();
                setNeedRefreshAdapter(true);
            }
        }
    }

    /**
     * Implemented by the host, which receives scroll states and tag removals.
     */
    public interface ResultHandleListner {
        void onResultScrolllMotionEvent(ScrollState scrollState);

        void onFilterTagRemove(CaseFilterEntity entity);
    }

    /**
     * Sets mIsFilter so that onRequestStart does not also show the state view's progress; the bar
     * is shown here.
     */
    private class RefilterRunnable implements Runnable {
        @Override
        public void run() {
            mIsFilter = true;
            mIsRefresh = true;
            mStateView.restore();
            mProgreesBar.show();
            request();
        }
    }

    /**
     * Carries one response to onSpecialRefresh after the delay in onRequestSuccess.
     */
    class SpecialRefreshRunnable implements Runnable {
        CasePhotoAlbumResponse result;

        public SpecialRefreshRunnable(CasePhotoAlbumResponse result) {
            this.result = result;
        }

        @Override
        public void run() {
            onSpecialRefresh(result);
        }
    }

    /**
     * After each scroll, the last visible positions are read from whichever of the two layout
     * managers is active, one per span for the grid, and passed to the exposure recorder.
     */
    private void registerSTSScrollCallback(RecyclerView view) {
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.getLayoutManager() == PhotoseFilterResultFragment.this.mStaggeredGridLayoutManager) {
                    int[] firstVisibleItems = mStaggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    buildItemShownSTS(firstVisibleItems, recyclerView.getLayoutManager());
                } else if (recyclerView.getLayoutManager() == PhotoseFilterResultFragment.this.mLinearLayoutManager) {
                    int[] firstVisibleItems = new int[]{mLinearLayoutManager.findLastVisibleItemPosition()};
                    buildItemShownSTS(firstVisibleItems, recyclerView.getLayoutManager());
                }
            }
        });
    }

    /**
     * Takes the largest and smallest of the positions, clamped to the last data index. Items above
     * the visible range are recorded directly, items already recorded are skipped, and the rest
     * are recorded only if visible. For {7,9}, items 0 to 6 are recorded and items 7 to 9 are
     * checked. For a single {9}, items 0 to 7 are recorded and items 8 and 9 are checked. With
     * empty data the maximum becomes -1, so nothing is recorded.
     */
    private void buildItemShownSTS(int[] itemPositions, RecyclerView.LayoutManager layoutManager) {
        if(!mSTSListShown.containsKey(mSTSMaxPageKey)) {
            mSTSListShown.put(mSTSMaxPageKey, new STSEventItemShownHelper());
        }

        int maxPos = 0;
        int minPos = Integer.MAX_VALUE;
        for (int x : itemPositions) {
            maxPos = x > maxPos ? x : maxPos;
            minPos = x < minPos ? x : minPos;
        }
        maxPos = maxPos >= mAdapter.getData().size() ? mAdapter.getData().size() - 1 : maxPos;
        minPos = minPos >= mAdapter.getData().size() ? mAdapter.getData().size() - 1 : minPos;
        for (int i = 0; i <= maxPos; i++) {
            PhotoMatch item = (PhotoMatch) mAdapter.getData().get(i);
            if (maxPos == minPos && i < minPos - 1) {
                mSTSListShown.get(mSTSMaxPageKey).beginRecordShownSTS("list_picture", item.getMatchId(),
                        1002, item.getTitle(), mSTSMaxPageKey);
            } else if (maxPos > minPos && i < minPos) {
                mSTSListShown.get(mSTSMaxPageKey).beginRecordShownSTS("list_picture", item.getMatchId(),
                        1002, item.getTitle(), mSTSMaxPageKey);
            } else if (mSTSListShown.get(mSTSMaxPageKey).containsKey(item.getMatchId(),
                    1002)) {
                continue;
            } else {
                if (STSShownUtil.isShownForRecyclerView(layoutManager, i)) {
                    mSTSListShown.get(mSTSMaxPageKey).beginRecordShownSTS("list_picture", item.getMatchId(),
                            1002, item.getTitle(), mSTSMaxPageKey);
                }
            }
        }
    }

    /**
     * Uses the helper for the current filter key, creating it on first click.
     */
    private void buildItemClickSTS(PhotoMatch item) {
        if(!mSTSListClick.containsKey(mSTSMaxPageKey)) {
            mSTSListClick.put(mSTSMaxPageKey, new STSEventItemClickHelper());
        }
        mSTSListClick.get(mSTSMaxPageKey).beginRecordClickSTS("list_picture", item.getMatchId(),
                1002, item.getTitle(), mSTSMaxPageKey);
    }
}
