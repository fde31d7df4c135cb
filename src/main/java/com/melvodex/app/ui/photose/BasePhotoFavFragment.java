/*
 * Shared base for photo-list fragments that page CasePhotoAlbumResponse results into a
 * PhotoFavListAdapter and let the user like or unlike photos. Subclasses supply request().
 * Responses delivered through mPhotoseCallback go to onRequestStart, onRequestSuccess,
 * onRequestError and onRequsetFinish, whose behaviour depends on the shared flags mIsRefresh,
 * mIsPullToRefresh and mUpdateCache. When scrolling comes to rest at the end, onLoadMore clears
 * mIsRefresh and calls request() for the next page. Liking needs a login; if the user is sent to
 * log in, the tapped photo is kept and the like is replayed from onResume once the app's login
 * task id matches this fragment's.
 */
package com.melvodex.app.ui.photose;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.adapter.photose.PhotoFavListAdapter;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.widget.AppProgressBar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单双列表的图片fragment基类
 */
public abstract class BasePhotoFavFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewItemClickListener2, PhotoFavListAdapter.FavPhotoListener, PhotoFavListAdapter.OnHeaderClickListener {

    @BindView(R.id.rcv_photose)
    public ObservableRecyclerView mRecyclerView;
    @BindView(R.id.refresh_photose)
    public SwipeRefreshLayout mRefreshLayout;

    private RecyclerViewLoadMoreListener mLoadMoreListener;
    protected PhotoseCallback mPhotoseCallback;
    protected PhotoFavListAdapter mAdapter;   // 瀑布流的Adapter
    protected Pagination mPagination;

    /**
     * True while the next response is to be treated as a first page; onLoadMore sets it false
     * before requesting another page, and several branches of onRequestSuccess test it.
     */
    protected boolean mIsRefresh = true;
    private long mLastTime = 0L;   //定时load more,防止快速滚动请求多次加载数据

    private AppProgressBar mProgressBar;  //加载对话框

    /**
     * While true, a successful response only reaches onCache (or is ignored if empty) and leaves
     * the visible list alone; it is reset after each non-error response but not after errors.
     */
    public boolean mUpdateCache = false; //是否请求更新缓存

    public StaggeredGridLayoutManager layoutManager;  // 瀑布流的layout管理器
    public LinearLayoutManager mLinearLayoutManager;   // 单列的layout管理起

    /* 是否下拉刷新 */
    protected boolean mIsPullToRefresh = false;

    /**
     * The photo and position of the last like tap, kept so that resumeTask can replay the tap
     * after the user logs in.
     */
    private PhotoMatch mFav_photoMatch;
    private int mFav_position;

    /**
     * Holds the fragment weakly so that a pending request does not keep a destroyed fragment
     * alive; every callback returns early once the fragment is gone.
     */
    public static class PhotoseCallback implements RequestCallback<CasePhotoAlbumResponse> {
        WeakReference<BasePhotoFavFragment> mFragment;

        public PhotoseCallback(BasePhotoFavFragment f) {
            mFragment = new WeakReference<>(f);
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onRequestStart();
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onSuccess(CasePhotoAlbumResponse result) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onRequestSuccess(result);
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onRequestError(error);
        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onRequsetFinish();
        }
    }

    /**
     * 返回intent参数
     * @param intent
     */
    public abstract void addIntentParam(Intent intent);

    /**
     * Issues the list request; onLoadMore calls it after setting mIsRefresh to false.
     */
    protected abstract void request();

    @Override
    public void onResume() {
        super.onResume();
        // Replays a like that a login redirect interrupted, if that redirect belongs to this
        // fragment.
        resumeTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotoseCallback = new PhotoseCallback(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBar = new AppProgressBar(getActivity());
        // initAdapter must run first, because the following lines dereference mAdapter, and
        // subclasses may override it to supply their own adapter.
        initAdapter();
        mAdapter.setOnItemClickListener2(this);
        // Two vertical columns; onLoadMore always reads visible positions from this manager.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Called after both managers exist, so an override can install either one; the default
        // installs the two-column grid.
        setCurrentLayoutManger();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load-more is checked only when scrolling comes to rest, and at most once per
                // second. For example, with mLastTime at 5000 ms, an idle at 5600 ms is skipped
                // and one at 6100 ms runs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (System.currentTimeMillis() - mLastTime > 1 * 1000) {
                        onLoadMore();
                        mLastTime = System.currentTimeMillis();
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnFavPhotoListener(this);
        mAdapter.setOnHeaderClickListener(this);
    }

    protected void initAdapter() {
        mAdapter = new PhotoFavListAdapter(getActivity(), new ArrayList<PhotoMatch>());
    }

    protected void setCurrentLayoutManger() {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /* 请求前 */
    protected void onRequestStart() {
        // A pull-to-refresh already shows the swipe spinner, so its flag is only consumed here.
        // Other requests reset the state view and show the full-screen progress only for a
        // first-page load into an empty list.
        if (mIsPullToRefresh) {
            mIsPullToRefresh = false;
        } else {
            mStateView.restore();
            if (mIsRefresh && mAdapter.getItemCount() == 0) {
                mStateView.showProgress(true);
            }
        }
    }

    /* 请求完 */
    protected void onRequsetFinish() {
        // Runs after both success and error, so the swipe spinner, the state view and the
        // adapter's loading state are cleared on either path.
        mRefreshLayout.setRefreshing(false);
        mStateView.restore();
        if (mAdapter != null) {
            mAdapter.setLoading(false);
        }
    }

    /* 请求错误 */
    protected void onRequestError(VolleyError error) {
        // The third argument tells ErrorHandle whether the list already shows items.
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 0, error);
    }

    /* 请求成功 */
    protected void onRequestSuccess(CasePhotoAlbumResponse response) {
        if (response == null) {
            return;
        }

        if (response.isError()) {
            // Cache updates report no errors. Otherwise, an empty list shows the network-error
            // view, while a non-empty list keeps its items and shows only a toast.
            if (!mUpdateCache) {
                if (mAdapter.getItemCount() == 0) {
                    mStateView.showNetworkError(true);
                } else {
                    ToastUtil.toast(getActivity(), response.getMessage());
                }
            }
        } else {
            // 面包屑
            onShowBreadCrumb(response.getData().getTag());
            // 请求成功的逻辑
            if (mIsRefresh && (response.getData().getPics() == null || response.getData().getPics().size() == 0)) {
                // An empty first page hides the list, shows the empty view and clears the old
                // items; a later page with no pictures is not treated as empty and takes the else
                // branch.
                if (!mUpdateCache) {
                    mRefreshLayout.setVisibility(View.GONE);
                    mStateView.showEmptyView(true);
                    mAdapter.refresh(mIsRefresh, new ArrayList<PhotoMatch>());
                }
            } else {
                // A cache update goes only to onCache and changes neither the visible list nor
                // mPagination.
                if (mUpdateCache) {
                    // 更新缓存
                    onCache(response);
                } else {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    // Pagination is taken only from responses that are displayed, so canLoadeMore
                    // and onLoadMore see the last page actually shown.
                    mPagination = response.getData().getPagination();
                    mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));  // 下拉加载
                    mAdapter.refresh(mIsRefresh, response.getData().getPics());
                    // Only first-page results go to onCache.
                    if (mIsRefresh) {
                        // 加载缓存
                        onCache(response);
                    }
                }
            }
            // Both hooks run after every non-error response, including empty pages and cache
            // updates, before mUpdateCache is reset.
            doSomethingWhileSuceess(mIsRefresh);
            doSomethingWhileSuceess(response);
            mUpdateCache = false;  // 请求不更新缓存
        }
    }

    /**
     * Receives the response's tag after each non-error response; the default does nothing.
     */
    protected void onShowBreadCrumb(String tag) {
    }

    /* 请求成功的处理方法 */
    protected void doSomethingWhileSuceess(CasePhotoAlbumResponse response) {
    }

    protected void doSomethingWhileSuceess(boolean isRefresh) {
    }

    /**
     * Receives first-page responses and cache-update responses; the default does nothing.
     */
    public void onCache(CasePhotoAlbumResponse response) {
    }

    @Override
    public void onItemClick(View v, Object data, int position) {
        // In single-picture mode, only the tapped photo is passed, with index 0. Otherwise the
        // whole adapter list goes through the App's photo buffer rather than the Intent, together
        // with the tapped position and the pagination; for example, tapping item 7 of 40 sends
        // index 7.
        Intent intent = new Intent(getActivity(), PhotoScanActivity.class);
        intent.putExtra("singlepic", isSinglePic());   // 是否是单图
        intent.putExtra("umeng_id", "event_021");
        if (isSinglePic()) {
            List<PhotoMatch> list = new ArrayList<>();
            list.add(mAdapter.getItem(position));
            intent.putExtra("listdata", (Serializable) list);
            intent.putExtra("index", 0);
        } else {
            try {
                ((App) getActivity().getApplication()).setPhotoBufferData(mAdapter.getData());
            } catch (Exception e) {
                // A failure here is only logged, and the scan screen is still started with the
                // index and pagination.
                e.printStackTrace();
            }
            intent.putExtra("index", position);
            intent.putExtra("pagination", mPagination);
        }
        // Subclasses add their extras last, so they can overwrite any key set above.
        addIntentParam(intent);
        getActivity().startActivity(intent);
    }

    @Override
    public void onItemUserHeaderClick() {
    }

    public abstract boolean isSinglePic();

    public void onLoadMore() {
        // Reads the last visible position of each column. With 2 spans and 20 items, [18, 19]
        // matches the last index 19 and qualifies, while [17, 18] does not.
        int spanCount = layoutManager.getSpanCount();
        int[] last = new int[spanCount];
        layoutManager.findLastVisibleItemPositions(last);
        for (int item : last) {
            if (item == layoutManager.getItemCount() - 1) {
                // A match ends the loop whether or not a request is sent, so each call posts at
                // most one request. No request is sent while a page is loading or when the
                // pagination reports no more pages.
                if (!mAdapter.isLoading() && Pagination.canLoadeMore(mPagination)) {
                    if (NetWorkUtil.isNetworkConnected(getActivity())) {
                        // Posted with a 10 ms delay. The loading flag and the last item's update
                        // are set just before request() runs, with mIsRefresh false so the
                        // response is handled as a later page.
                        HandlerUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.setLoading(true);
                                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                                mIsRefresh = false;
                                request();
                            }
                        }, 10L);
                    } else {
                        ToastUtil.toast(getActivity(), R.string.no_net_error);
                    }
                }
                break;
            }
        }
    }


    /**
     * 是否显示底部悬浮按钮
     * @return
     */
    protected abstract boolean isShowFab();

    // 登录后跳转使用
    @Override
    public void onFavPhotoClick(PhotoMatch mFav_photoMatch, int mFav_position) {
        // Ignored while the fragment is detached. The tap is saved before the login check so that
        // it can be replayed, and the login call's task id is stored for resumeTask.
        if (!isAdded()) return;
        this.mFav_photoMatch = mFav_photoMatch;
        this.mFav_position = mFav_position;
        if (!isLogin()) {
            setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            return;
        }
        NoLeakHttpClient httpClient = new NoLeakHttpClient<BaseFavResponse>(this,
                new FavoriteCallback(this, (PhotoMatch) mAdapter.getData().get(mFav_position), mFav_position));
        String url = "/case/PhotoLike";
        // The photo's like flag chooses the endpoint: a photo that is already liked gets unliked.
        if (mFav_photoMatch.isLike()) {
            url = "/case/DelPhotoLike";
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("match_id", mFav_photoMatch.getMatchId());
        map.put("userId", mUserInfo.getUser_id());
        map.put("token", mUserInfo.getToken());
        httpClient.get(url, map, BaseFavResponse.class);
    }

    private void showProgressBar(boolean isShowProgress) {
        if (!isAdded()) return;
        if (isShowProgress) {
            AppProgressBar progressBar = mProgressBar;
            progressBar.show();
            boolean tracked = false;
            // After the dialog is shown, VdsAgent is told of the show call. The checks run in
            // order and the tracked flag stops them at the first matching class, so at most one
            // VdsAgent call is made.
            if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) progressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) progressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
            }
        } else {
            mProgressBar.dismiss();
        }
    }

    /* 心请求开始 */
    protected void onReqFavoriteStart(PhotoMatch photo, int position) {
    }

    /**
     * 请求返回结果
     * @param response
     */
    protected void onReqFavoriteSuc(BaseFavResponse response) {
        if (!isAdded()) return;
        // A code of -1 shows a token error and sends the user to log in again under a new task id,
        // so resumeTask can retry the saved like; any other error shows the server message.
        if (response.isError()) {
            if (response.getCode() == -1) {
                ToastUtil.toast(getActivity(), R.string.token_error);
                setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            } else {
                ToastUtil.toast(getActivity(), response.getMessage());
            }
        } else {
            // A successful like or unlike shows the rating prompt.
            RatingTip.showRatingDailog(getActivity(), false);
        }
    }

    /**
     * Holds the fragment weakly, along with the photo and position the request was made for;
     * onReqFavoriteStart receives both.
     */
    static class FavoriteCallback implements RequestCallback<BaseFavResponse> {

        WeakReference<BasePhotoFavFragment> mAct;
        PhotoMatch obj;
        int pos;

        public FavoriteCallback(BasePhotoFavFragment act, PhotoMatch obj, int pos) {
            super();
            this.mAct = new WeakReference<BasePhotoFavFragment>(act);
            this.obj = obj;
            this.pos = pos;
        }

        @Override
        public void onStart() {
            if (mAct.get() == null) return;
            mAct.get().onReqFavoriteStart(obj, pos);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onError(VolleyError erro) {
            if (mAct.get() == null) return;
            // Passes no state view and reports the list as non-empty.
            ErrorHandle.error(mAct.get().getActivity(), null, true, erro);
        }

        @Override
        public void onSuccess(BaseFavResponse result) {
            if (mAct.get() == null) return;
            mAct.get().onReqFavoriteSuc(result);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void resumeTask() {
        if (!isAdded()) return;
        // The App holds the id of a login task; if it equals the id this fragment stored on a like
        // tap, it is cleared first, so the saved like is replayed once.
        long id = App.getInstance().getLoginTaskId();
        long tid = getLoginTaskId();
        if (id == tid) {
            setLoginTaskId(0L);
            onFavPhotoClick(mFav_photoMatch, mFav_position);
        }
    }

}
