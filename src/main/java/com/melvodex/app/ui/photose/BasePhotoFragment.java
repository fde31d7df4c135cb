/*
 * Base for photo list tabs with a SwipeRefreshLayout. Subclasses implement request() and use
 * mPhotoseCallback, which forwards start, success, error and finish to the handlers here.
 * onRequestSuccess sends each answer down one of three paths. A cache update reaches only onCache,
 * and an empty first page clears the list and shows the empty view. Any other page replaces or
 * extends the rows, and a first page also reaches onCache. Paging starts from an idle scroll at
 * the end of the list and refreshing from the pull gesture. Favourite taps use their own callback,
 * and a tap made while logged out is replayed from onResume after the login.
 */
package com.melvodex.app.ui.photose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.adapter.photose.PhotoListAdapter;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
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

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图片列表的fragment基类 (home photo tabs): a photo list in a two-column grid (layoutManager) or a
 * single column (mLinearLayoutManager), with pull-to-refresh. Subclasses make the request; this
 * class shows its answer, pages when the end is reached, opens the photo viewer and toggles
 * favourites. The views are the layout's R.id.rcv_photose and R.id.refresh_photose.
 */
public abstract class BasePhotoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewItemClickListener2, PhotoListAdapter.FavPhotoListener {

    /**
     * Looked up by id in onViewCreated, not bound by annotation; null before then.
     */
    public ObservableRecyclerView mRecyclerView;
    public SwipeRefreshLayout mRefreshLayout;

    protected PhotoseCallback mPhotoseCallback;
    protected PhotoListAdapter mAdapter;
    /**
     * Set only by a page that has rows and is not a cache update; null until then.
     */
    protected Pagination mPagination;

    /* true: the answer replaces the list; false: it is the next page */
    protected boolean mIsRefresh = true;
    /* true while a request only refreshes the cached first page */
    public boolean mUpdateCache = false;

    /**
     * The two-column grid. setCurrentLayoutManger installs it, and onLoadMore treats any manager
     * other than mLinearLayoutManager as this one.
     */
    public StaggeredGridLayoutManager layoutManager;
    public LinearLayoutManager mLinearLayoutManager;

    /**
     * Time of the last end-of-list check, for the one-second throttle.
     */
    private long mLastTime = 0L;

    /**
     * The last favourite tap and its adapter position, kept so resumeTask can repeat it after a
     * login.
     */
    private PhotoMatch mFav_photoMatch;
    private int mFav_position;

    /**
     * Adds subclass extras to the viewer intent just before it starts.
     */
    public abstract void addIntentParam(Intent intent);

    /**
     * onRequestSuccess reads mIsRefresh and mUpdateCache as they stand when the answer arrives, so
     * their values at that moment decide how the answer is used.
     */
    protected abstract void request();

    /**
     * true makes onItemClick send only the tapped photo.
     */
    public abstract boolean isSinglePic();

    protected abstract boolean isShowFab();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotoseCallback = new PhotoseCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats a favourite tap that was waiting for a login.
        resumeTask();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain both ids. findViewById returns null otherwise, and the next line
        // would throw.
        mRecyclerView = (ObservableRecyclerView) view.findViewById(R.id.rcv_photose);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_photose);
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);

        mAdapter = new PhotoListAdapter(getActivity(), new ArrayList<PhotoMatch>());
        mAdapter.setOnItemClickListener2(this);
        mAdapter.setOnFavPhotoListener(this);

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // An overridable hook, so a subclass can install mLinearLayoutManager instead; onLoadMore
        // handles either manager.
        setCurrentLayoutManger();
        // Example: an idle state at t=0 checks and records 0. Another at 800 ms is skipped, and
        // one at 1200 ms checks again. The time is recorded even when nothing loads.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // At most one check a second, so a fling does not ask for several pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && System.currentTimeMillis() - mLastTime > 1000) {
                    onLoadMore();
                    mLastTime = System.currentTimeMillis();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    protected void setCurrentLayoutManger() {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onRefresh() {
        // The pull's spinner keeps turning until onRequsetFinish stops it.
        mIsRefresh = true;
        request();
    }

    protected void onRequestStart() {
        mStateView.restore();
        // The full-screen progress shows only for a first page over an empty list; a load-more
        // relies on the adapter's loading row.
        if (mIsRefresh && mAdapter.getItemCount() == 0) {
            mStateView.showProgress(true);
        }
    }

    protected void onRequsetFinish() {
        // Runs whatever the outcome: it stops the pull spinner, and clearing the loading flag lets
        // onLoadMore ask again.
        mRefreshLayout.setRefreshing(false);
        mStateView.restore();
        mAdapter.setLoading(false);
    }

    protected void onRequestError(VolleyError error) {
        // Ends a failed cache update here, so the next answer is handled normally.
        mUpdateCache = false;
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 0, error);
    }

    /**
     * An error shows the error view over an empty list and a toast otherwise (silent for a cache
     * update). The first page is handed to onCache; a cache update changes nothing else.
     */
    protected void onRequestSuccess(CasePhotoAlbumResponse response) {
        if (response == null) {
            // A null answer returns before mUpdateCache is reset, so the flag keeps its value for
            // the next answer.
            return;
        }
        if (response.isError()) {
            if (!mUpdateCache) {
                if (mAdapter.getItemCount() == 0) {
                    mStateView.showNetworkError(true);
                } else {
                    ToastUtil.toast(getActivity(), response.getMessage());
                }
            }
            mUpdateCache = false;
            return;
        }
        List<PhotoMatch> pics = response.getData().getPics();
        // Example: with mUpdateCache set, a 20-photo answer goes only to onCache. The list, the
        // pagination and the refresh layout stay as they were.
        if (mUpdateCache) {
            onCache(response);
        } else if (mIsRefresh && (pics == null || pics.isEmpty())) {
            // A refresh that comes back empty removes the old photos; mPagination keeps its
            // earlier value.
            mAdapter.refresh(true, new ArrayList<PhotoMatch>());
            mStateView.showEmptyView(true);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            // The pagination, and the adapter's can-load-more state, are updated before the rows
            // are added.
            mPagination = response.getData().getPagination();
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mAdapter.refresh(mIsRefresh, pics);
            // First pages are also handed to onCache, so a subclass's cache follows each refresh.
            if (mIsRefresh) {
                onCache(response);
            }
        }
        // Every non-error answer ends the cache update, whichever branch it took.
        mUpdateCache = false;
    }

    /**
     * The first page of every answer, for subclasses that keep it.
     */
    public void onCache(CasePhotoAlbumResponse response) {
    }

    /**
     * Loads the next page once the grid's last item is on screen.
     */
    public void onLoadMore() {
        RecyclerView.LayoutManager current = mRecyclerView.getLayoutManager();
        // A linear manager gives one last position; otherwise the grid gives one per column.
        int[] last = current == mLinearLayoutManager
                ? new int[]{mLinearLayoutManager.findLastVisibleItemPosition()}
                : layoutManager.findLastVisibleItemPositions(null);
        for (int item : last) {
            // Example: with 20 items and columns ending at 18 and 19, the second entry matches 19.
            if (item == current.getItemCount() - 1) {
                if (!mAdapter.isLoading() && Pagination.canLoadeMore(mPagination)) {
                    if (NetWorkUtil.isNetworkConnected(getActivity())) {
                        // Posted 10 ms later; the loading flag and mIsRefresh=false are set only
                        // when the posted code runs.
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
                // Stops at the first match, so at most one page request is posted per idle scroll.
                break;
            }
        }
    }

    /**
     * Opens the photo viewer on the tapped photo; the whole list goes through App's buffer.
     */
    @Override
    public void onItemClick(View v, Object data, int position) {
        Intent intent = new Intent(getActivity(), PhotoScanActivity.class);
        intent.putExtra("singlepic", isSinglePic());
        // Single mode sends only the tapped photo, at index 0.
        if (isSinglePic()) {
            List<PhotoMatch> list = new ArrayList<>();
            list.add(mAdapter.getItem(position));
            intent.putExtra("listdata", (Serializable) list);
            intent.putExtra("index", 0);
        } else {
            // The whole list goes through the App object. A failure there is only logged, and the
            // viewer still starts.
            try {
                ((App) getActivity().getApplication()).setPhotoBufferData(mAdapter.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("index", position);
            intent.putExtra("pagination", mPagination);
        }
        // Subclass extras are added last, so they can overwrite any key set above.
        addIntentParam(intent);
        getActivity().startActivity(intent);
    }

    /**
     * Likes or unlikes the photo. Without a login the click is kept and repeated once the login
     * started here has finished.
     */
    @Override
    public void onFavPhotoClick(PhotoMatch photoMatch, int position) {
        if (!isAdded()) return;
        // The tap is stored before the login check so that resumeTask can replay it; the login
        // task id marks the login started here.
        mFav_photoMatch = photoMatch;
        mFav_position = position;
        if (!isLogin()) {
            setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            return;
        }
        NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<>(this,
                new FavoriteCallback(this, photoMatch, position));
        // A liked photo is unliked, and any other photo is liked.
        String url = photoMatch.isLike() ? "/case/DelPhotoLike" : "/case/PhotoLike";
        Map<String, String> params = new ArrayMap<>();
        params.put("match_id", photoMatch.getMatchId());
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        client.get(url, params, BaseFavResponse.class);
    }

    private void onReqFavoriteSuc(BaseFavResponse response, PhotoMatch photoMatch, int position) {
        if (!isAdded() || response == null) return;
        if (response.isError()) {
            // Code -1 is handled as a token error: a toast and a new login, after which resumeTask
            // replays the stored tap.
            if (response.getCode() == -1) {
                ToastUtil.toast(getActivity(), R.string.token_error);
                setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            } else {
                ToastUtil.toast(getActivity(), response.getMessage());
            }
        } else {
            // Only a successful answer flips the photo's state, at the position it had when
            // tapped.
            mAdapter.changeFavStatus(photoMatch, position);
            RatingTip.showRatingDailog(getActivity(), false);
        }
    }

    private void resumeTask() {
        if (!isAdded() || mFav_photoMatch == null) return;
        // Replays only when App's login task id equals the saved one, and zeroes the saved id
        // first.
        if (App.getInstance().getLoginTaskId() == getLoginTaskId()) {
            setLoginTaskId(0L);
            onFavPhotoClick(mFav_photoMatch, mFav_position);
        }
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive.
     */
    public static class PhotoseCallback implements RequestCallback<CasePhotoAlbumResponse> {
        WeakReference<BasePhotoFragment> mFragment;

        public PhotoseCallback(BasePhotoFragment f) {
            mFragment = new WeakReference<>(f);
        }

        @Override
        public void onStart() {
            if (mFragment.get() != null) mFragment.get().onRequestStart();
        }

        @Override
        public void onSuccess(CasePhotoAlbumResponse result) {
            if (mFragment.get() != null) mFragment.get().onRequestSuccess(result);
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() != null) mFragment.get().onRequestError(error);
        }

        @Override
        public void onFinish() {
            if (mFragment.get() != null) mFragment.get().onRequsetFinish();
        }

        @Override
        public void onStringReqSuccess(String response) {
        }
    }

    /**
     * Carries the tapped photo and position to onReqFavoriteSuc; start and finish do nothing.
     */
    static class FavoriteCallback implements RequestCallback<BaseFavResponse> {
        WeakReference<BasePhotoFragment> mFragment;
        PhotoMatch photoMatch;
        int position;

        FavoriteCallback(BasePhotoFragment f, PhotoMatch photoMatch, int position) {
            mFragment = new WeakReference<>(f);
            this.photoMatch = photoMatch;
            this.position = position;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(BaseFavResponse result) {
            if (mFragment.get() != null) mFragment.get().onReqFavoriteSuc(result, photoMatch, position);
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() != null) {
                // No state view is passed, and the flag says rows are shown, because the tap came
                // from a visible row.
                ErrorHandle.error(mFragment.get().getActivity(), null, true, error);
            }
        }

        @Override
        public void onFinish() {
        }

        /**
         * String answers are ignored.
         */
        @Override
        public void onStringReqSuccess(String response) {
        }
    }
}
