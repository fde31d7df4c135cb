/*
 * Shows a paged photo album list filtered by one HomeTag key/value pair, fetched from
 * "/case/album" with results delivered to mPhotoseCallback from the base class. newInstance packs
 * the tag and a load-first flag into the arguments, which onCreate reads back before onViewCreated
 * builds the list and may start the first request. The list switches between a staggered grid and
 * a linear layout; load-more is handled here for the linear case and passed to the base for the
 * grid. Integer EventBus messages toggle a row's favourite state by position, and loaded rows and
 * pagination survive recreation through the saved state. setScrollY turns a pixel scroll into a
 * position and offset, and keeps the values when the list has no child to measure yet.
 */
package com.melvodex.app.ui.photose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.adapter.photose.PhotoListAdapter;
import com.melvodex.app.entity.HomeTag;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.AppScrollListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoseFragment extends BasePhotoFragment implements ObservableScrollViewCallbacks,PhotoListAdapter.OnHeaderClickListener {


    /**
     * Supplies the filter key/value for every request and for the filter extra added to outgoing
     * intents.
     */
    private HomeTag mTag;
    private Map<String,String> mMapParam;
    private DividerItemDecoration mDividerItemDecoration;
    /**
     * True selects the grid manager layoutManager, false selects mLinearLayoutManager, and the
     * adapter is told the same mode.
     */
    private boolean mIsPinterest = true;
    /**
     * scrollY and threshold hold a scroll request that setScrollY could not apply yet; they are
     * applied again on view restore and after a refresh succeeds.
     */
    private int scrollY;
    private int threshold;

    /**
     * When true, onViewCreated requests at once; otherwise the first load waits for doLoadData or
     * needRequest.
     */
    private boolean mLoadInFirst = false;
    /**
     * Receives the up/cancel motion events from the list; when null they are dropped.
     */
    private AppScrollListener mHomeScrollListener;


    /**
     * The "tag" and "loadinfirst" keys must match the ones onCreate reads.
     */
    public static PhotoseFragment newInstance(HomeTag tag, boolean loadInFirst) {
        PhotoseFragment pf = new PhotoseFragment();
        Bundle args = new Bundle();
        args.putSerializable("tag", tag);
        args.putBoolean("loadinfirst", loadInFirst);
        pf.setArguments(args);
        return pf;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public PhotoseFragment setPhotoScrollListener(AppScrollListener listener){
        mHomeScrollListener = listener;
        return this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.photose_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = (HomeTag) getArguments().getSerializable("tag");
        mLoadInFirst = getArguments().getBoolean("loadinfirst");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setEnabled(false);
        // EventBus throws if the same subscriber registers twice, and onViewCreated can run again
        // on the same instance while onDestroy unregisters only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRefreshLayout.setOnRefreshListener(this);
        mDividerItemDecoration =new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_white_divider));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setScrollViewCallbacks(this);
        if (savedInstanceState != null) {
            List<PhotoMatch> data = (List<PhotoMatch>) savedInstanceState.getSerializable("data");
            mPagination = (Pagination) savedInstanceState.getSerializable("pagination");
            // Saved rows are put back only into an empty adapter, so rows the adapter still holds
            // are not replaced.
            if (data != null && mAdapter.getItemCount() == 0) {
                mStateView.restore();
                // The load-more footer state is rebuilt from the saved pagination, so paging goes
                // on where it stopped.
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(true,data);
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
            // Applies whatever scroll values this instance still holds.
            setScrollY(scrollY,threshold);
        } else {
            // A fresh view shows progress until the first response arrives.
            mStateView.showProgress(true);
        }
        if (mLoadInFirst) {
            request();
        }

        if(mAdapter!=null){
            mAdapter.setOnHeaderClickListener(this);
        }
    }


    @Override
    public boolean isSinglePic() {
        return false;
    }

    @Override
    public void onReload() {
        request();
    }

    @Override
    protected void request() {
        NoLeakHttpClient<CasePhotoAlbumResponse> client = new NoLeakHttpClient<CasePhotoAlbumResponse>(getActivity(), mPhotoseCallback);
        Map<String, String> params = new ArrayMap<String, String>();
        // Logged-in users also send userId and token.
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }
        params.put(mTag.getKey(), mTag.getValue());
        // A refresh never sends page; a load-more sends it only while the pagination allows more
        // pages.
        if (!mIsRefresh) {
            if (Pagination.canLoadeMore(mPagination)) {
                params.put("page", "" + mPagination.getNext());
            }
        }
        // For example, a refresh sends last_match_id=0 and no page, while a load-more with next
        // page 3 sends page=3 plus the adapter's last id.
        if (mIsRefresh) {
            params.put("last_match_id","0");
        } else if(mAdapter!=null){
            params.put("last_match_id", mAdapter.getLastId());
        }
        client.get("/case/album", params, CasePhotoAlbumResponse.class);
    }

    @Override
    protected boolean isShowFab() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Setting the refresh flag first makes request send last_match_id 0 and leave out page.
        mIsRefresh = true;
        request();
    }

    /**
     * BACKGROUND mode runs this off the main thread when the post comes from the main thread; the
     * Integer is the adapter position whose favourite state flips.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSubMessage(Integer position) {
        mAdapter.changeFavStatus(mAdapter.getItem(position), position);
    }


    /**
     * Requests only while the list is empty, so repeated calls after data has loaded do nothing.
     */
    public void doLoadData() {
        if (mAdapter.getItemCount() == 0) {
            request();
        }
    }

    public void changeLayout(boolean isPinterest) {
        // Returns early when detached or when the grid is already shown and the grid is asked for;
        // a repeated switch to linear still resets the manager.
        if (getActivity() == null || (mIsPinterest && isPinterest)) {
            return;
        }
        mIsPinterest = isPinterest;
        mRecyclerView.setLayoutManager(mIsPinterest ? layoutManager : mLinearLayoutManager);
        mAdapter.setPinterest(mIsPinterest);
        // All item views are rebound so they are drawn for the new mode.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setCurrentLayoutManger() {
        // Reads the app-wide flag so a newly created list matches the layout mode currently
        // chosen.
        boolean printerest = ((App) getActivity().getApplication()).mCurrentIsPinterest;
        mRecyclerView.setLayoutManager(
                printerest ? layoutManager : mLinearLayoutManager);
        mIsPinterest = printerest;
        mAdapter.setPinterest(mIsPinterest);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (mHomeScrollListener != null) {
            mHomeScrollListener.onUpOrCancelMotionEvent(scrollState);
        }
    }

    @Override
    public void onLoadMore() {
        // Grid paging is left to the base; the linear branch pages only when the last visible
        // position is the last item, nothing is loading and more pages exist.
        if (mIsPinterest) {
            super.onLoadMore();
        } else {
            int lastVisibleItems = mLinearLayoutManager
                    .findLastVisibleItemPosition();
            if (lastVisibleItems == mLinearLayoutManager.getItemCount() - 1) {
                if (!mAdapter.isLoading() && Pagination.canLoadeMore(mPagination)) {
                    if (NetWorkUtil.isNetworkConnected(getActivity())) {
                        // After 10 ms it marks loading, redraws the last row, clears the refresh
                        // flag so paging params are sent, then requests.
                        HandlerUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.setLoading(true);
                                mAdapter.notifyItemChanged(mAdapter
                                        .getItemCount() - 1);
                                mIsRefresh = false;
                                request();
                            }
                        }, 10);
                    } else {
                        ToastUtil.toast(getActivity(), R.string.no_net_error);
                    }
                }
            }
        }

    }

    @Override
    public void onCache(CasePhotoAlbumResponse resp) {
        if (resp.getData().getPics() != null && resp.getData().getPics().size() == 0) {
        }
    }

    @Override
    public void onItemClick(View itemView, Object obj, int position) {
        super.onItemClick(itemView, obj, position);
        if (isAdded()) {
            // Skipped when detached, because getActivity would then return null.
            UmengUtil.onEvent(getActivity(), "ydt_002_e001", "模块点击分布", "图片");
        }
    }

    @Override
    public void onFavPhotoClick(PhotoMatch photoMatch, int position) {
        super.onFavPhotoClick(photoMatch, position);
            UmengUtil.onEvent(getActivity(), "ydt_002_e001", "模块点击分布", "收藏按钮");

    }

    /**
     * The receiving screen gets type TYPE_REQUEST_FILTER and the tag's key/value as one JSON object, e.g. {"k":"v"}.
     */
    @Override
    public void addIntentParam(Intent it) {
        it.putExtra("type",PhotoScanActivity.TYPE_REQUEST_FILTER);
        if(mTag!=null){
            // If building the JSON fails, the intent carries only the type extra.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(mTag.getKey(),mTag.getValue());
                it.putExtra("fileter",jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same empty-list check as doLoadData, but it also tolerates a null adapter.
     */
    public void needRequest(){
        if(mAdapter!=null&&mAdapter.getItemCount()==0){
            request();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Rows and pagination are saved only when rows exist; onViewCreated reads them back under
        // the same keys.
        if(mAdapter.getData().size()!=0){
            outState.putSerializable("data", (Serializable) mAdapter.getData());
            if(mPagination!=null){
                outState.putSerializable("pagination", mPagination);
            }
        }
    }

    @Override
    protected void onRequestStart() {
        // Clears any error or empty view unless progress is already showing; a refresh into an
        // empty list shows progress instead.
        if (!mStateView.isProgressShow()) {
            mStateView.restore();
        }
        if (mIsRefresh) {
            if (mAdapter.getItemCount() == 0) {
                mStateView.showProgress(true);
            }
        }
    }

    /**
     * For example, scrollY 1050 with threshold 500 and a first child 400 px high gives position 2
     * and offset 250, so the manager scrolls to (2, -250); when scrollY does not exceed threshold,
     * position 0 is used with the full scrollY as offset.
     */
    public void setScrollY(int scrollY,int threshold) {
        View view = getView();
        if (view != null) {
            ObservableRecyclerView rcvPhotose = (ObservableRecyclerView) view.findViewById(R.id.rcv_photose);
            if(rcvPhotose!=null) {
                View firstChild = rcvPhotose.getChildAt(0);
                if (firstChild != null) {
                    int offset = scrollY;
                    int postion = 0;
                    if(threshold<scrollY) {
                        int itemHeight = firstChild.getHeight();
                        postion = scrollY / itemHeight;
                        offset = scrollY%itemHeight;
                    }

                    // StaggeredGridLayoutManager is not a LinearLayoutManager, so each needs its
                    // own branch.
                    RecyclerView.LayoutManager lm = rcvPhotose.getLayoutManager();
                    if (lm != null && lm instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) lm).scrollToPositionWithOffset(postion, -offset);
                    } else if (lm != null && lm instanceof StaggeredGridLayoutManager) {
                        ((StaggeredGridLayoutManager) lm).scrollToPositionWithOffset(postion, -offset);
                    }
                }else{
                    // Not laid out yet: keep the values to apply later
                    this.scrollY = scrollY;
                    this.threshold = threshold;
                }
            }

        }
    }

    @Override
    protected void onRequestSuccess(CasePhotoAlbumResponse response) {
        super.onRequestSuccess(response);
        // A refresh can reset the list position, so the stored scroll is applied again.
        if(mIsRefresh){
            setScrollY(scrollY,threshold);
        }
    }

    /**
     * Returns the base list view, the same one the scroll callbacks are attached to.
     */
    public RecyclerView getScrollView(){
        return mRecyclerView;
    }

    @Override
    public void onItemUserHeaderClick() {
        UmengUtil.onEvent(getActivity(), "ydt_002_e001", "模块点击分布", "头像");
    }
}
