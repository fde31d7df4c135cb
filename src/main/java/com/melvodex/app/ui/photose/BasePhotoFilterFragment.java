/*
 * Base for photo lists that sit inside a PhotoRefreshFrameLayout. Subclasses implement request()
 * and onRequestSuccess; mPhotoseCallback, created in onCreate, forwards start, error and finish to
 * the handlers here. The frame's handler reaches onRefreshBegin and onLoadMoreBegin, and an idle
 * scroll at the end of the list reaches onLoadMore. Each of these sets mIsRefresh, which tells
 * request() which page is wanted, and mPullToRefresh, which decides whether onRequestStart shows
 * anything. Favourite taps use their own FavoriteCallback. A tap made while logged out is stored
 * with a login task id, so onResume can repeat it after that login finishes.
 */
package com.melvodex.app.ui.photose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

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
import com.melvodex.app.view.refresh.AppPtrHandle;
import com.melvodex.app.view.refresh.PhotoRefreshFrameLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图片筛选结果的fragment基类: a photo list in a two-column grid (or a single column) inside a
 * pull-to-refresh frame. Subclasses make the request and handle its answer; this class pages on
 * scrolling to the end (while addLoadmoreListener(true) holds), opens the photo viewer and toggles
 * favourites.
 */
public abstract class BasePhotoFilterFragment extends BaseFragment implements RecyclerViewItemClickListener2,
        PhotoListAdapter.FavPhotoListener, PhotoListAdapter.OnHeaderClickListener, AppPtrHandle.OnAppPtrHandleListener {

    @BindView(R.id.rcv_photose)
    public ObservableRecyclerView mRecyclerView;
    @BindView(R.id.refreshview)
    public PhotoRefreshFrameLayout mRefreshLayout;

    /**
     * Created in onCreate, so it already exists when subclasses make requests from the view
     * lifecycle.
     */
    protected PhotoseCallback mPhotoseCallback;
    protected PhotoListAdapter mAdapter;
    /**
     * Null until a subclass stores an answer's pagination. onLoadMore passes it to canLoadeMore as
     * it is, and onItemClick passes it to the viewer.
     */
    protected Pagination mPagination;

    /* true: the answer replaces the list; false: it is the next page */
    protected boolean mIsRefresh = true;
    /* set by a pull-down until the request finishes */
    protected boolean mPullToRefresh = false;
    /* set by the subclass while a new filter is being applied, until the request finishes */
    protected boolean mIsFilter = false;
    public boolean mUpdateCache = false;

    /**
     * onLoadMore compares the RecyclerView's current manager with these two exact instances. A
     * subclass that switches layouts must install one of them; with any other manager, paging by
     * scrolling stops.
     */
    public StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    public LinearLayoutManager mLinearLayoutManager;

    /**
     * Kept as a field so that addLoadmoreListener removes the same instance it added.
     */
    private RecyclerView.OnScrollListener mLoadMoreScrollListener;
    /**
     * Time of the last end-of-list check, used for the one-second throttle.
     */
    private long mLastTime = 0L;

    /**
     * The last favourite tap, kept so that resumeTask can repeat it after a login. The position is
     * the adapter index at the time of the tap.
     */
    private PhotoMatch mFav_photoMatch;
    private int mFav_position;

    /**
     * Adds subclass extras to the viewer intent just before it starts.
     */
    public abstract void addIntentParam(Intent intent);

    /**
     * Must read mIsRefresh to choose the first or the next page. onLoadMore, onRefreshBegin and
     * onLoadMoreBegin set it just before they call this.
     */
    protected abstract void request();

    /**
     * true makes onItemClick send only the tapped photo, as a serializable list.
     */
    public abstract boolean isSinglePic();

    protected abstract boolean isShowFab();

    /**
     * Receives every answer of mPhotoseCallback, null and error answers included; this class does
     * nothing else with them.
     */
    protected abstract void onRequestSuccess(CasePhotoAlbumResponse response);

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
        mAdapter = new PhotoListAdapter(getActivity(), new ArrayList<PhotoMatch>());
        mAdapter.setOnItemClickListener2(this);
        mAdapter.setOnFavPhotoListener(this);
        mAdapter.setOnHeaderClickListener(this);

        // The grid is installed first; mLinearLayoutManager is only built here, ready for
        // subclasses to switch to.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The frame's handler reports back to this fragment through onRefreshBegin and
        // onLoadMoreBegin.
        mRefreshLayout.setPtrHandler(new AppPtrHandle(this));

        // Example: an idle state at t=0 checks and records 0. Another idle state at 800 ms is
        // skipped, and one at 1200 ms checks again. The time is recorded even when onLoadMore asks
        // for nothing.
        mLoadMoreScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // At most one check a second, so a fling does not ask for several pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && System.currentTimeMillis() - mLastTime > 1000) {
                    onLoadMore();
                    mLastTime = System.currentTimeMillis();
                }
            }
        };
        addLoadmoreListener(true);
    }

    /**
     * Paging by scrolling to the end is on (true) or off (false, when paging is done by pulling
     * up the refresh frame).
     */
    protected void addLoadmoreListener(boolean add) {
        // Removing first means a second call with true does not add the listener twice.
        mRecyclerView.removeOnScrollListener(mLoadMoreScrollListener);
        if (add) {
            mRecyclerView.addOnScrollListener(mLoadMoreScrollListener);
        }
    }

    @Override
    public void onRefreshBegin() {
        // mPullToRefresh stops onRequestStart from touching the state view while the frame shows
        // its own header.
        mPullToRefresh = true;
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMoreBegin() {
        // Pull-up paging sends the next-page request at once; unlike onLoadMore, there is no
        // canLoadeMore or isLoading check here.
        mPullToRefresh = false;
        mIsRefresh = false;
        request();
    }

    protected void onRequestStart() {
        // Example: a first load over an empty list shows the progress, and a load-more over 20
        // rows only clears the state view. A request started by a pull changes nothing here.
        if (!mPullToRefresh) {
            mStateView.restore();
            if (mIsRefresh && mAdapter.getItemCount() == 0) {
                mStateView.showProgress(true);
            }
        }
    }

    protected void onRequsetFinish() {
        // Resets the per-request flags, so mPullToRefresh and mIsFilter last for one request only.
        // Clearing the loading flag lets onLoadMore ask again.
        mStateView.restore();
        mAdapter.setLoading(false);
        mPullToRefresh = false;
        mIsFilter = false;
    }

    protected void onRequestError(VolleyError error) {
        // The state view, and whether rows are already shown, go to ErrorHandle, which decides
        // what the user sees.
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 0, error);
    }

    protected void doSomethingWhileSuceess(boolean isRefresh) {
    }

    protected void onShowBreadCrumb(String pageName) {
    }

    /**
     * Loads the next page once the last item is on screen, in either layout.
     */
    public void onLoadMore() {
        // Gets the position of the last visible item from whichever manager is current.
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        int last = -1;
        if (lm == mStaggeredGridLayoutManager) {
            // A staggered grid reports one last position per column, so the highest is taken.
            // Example: with 19 items and columns ending at 17 and 18, last is 18, the final index.
            // Any other manager leaves last at -1, and nothing loads.
            for (int position : mStaggeredGridLayoutManager.findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        } else if (lm == mLinearLayoutManager) {
            last = mLinearLayoutManager.findLastVisibleItemPosition();
        }
        if (last != mAdapter.getItemCount() - 1 || mAdapter.isLoading() || !Pagination.canLoadeMore(mPagination)) {
            return;
        }
        // The request is posted 10 ms later. The loading flag and mIsRefresh=false are set only
        // when the posted code runs, just before request().
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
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

    /**
     * Opens the photo viewer on the tapped photo; the whole list goes through App's buffer.
     */
    @Override
    public void onItemClick(View v, Object data, int position) {
        Intent intent = new Intent(getActivity(), PhotoScanActivity.class);
        intent.putExtra("singlepic", isSinglePic());
        // Single mode sends only the tapped photo, so the viewer's index is 0.
        if (isSinglePic()) {
            List<PhotoMatch> list = new ArrayList<>();
            list.add(mAdapter.getItem(position));
            intent.putExtra("listdata", (Serializable) list);
            intent.putExtra("index", 0);
        } else {
            // The whole list goes through the App object instead of the intent. A failure there is
            // only logged, and the viewer still starts with the index and the pagination.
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

    @Override
    public void onItemUserHeaderClick() {
    }

    /**
     * Likes or unlikes the photo. Without a login the click is kept and repeated once the login
     * started here has finished.
     */
    @Override
    public void onFavPhotoClick(PhotoMatch photoMatch, int position) {
        // The tap is stored before the login check so that resumeTask can replay it. The returned
        // login task id marks the login this fragment started.
        if (!isAdded()) return;
        mFav_photoMatch = photoMatch;
        mFav_position = position;
        if (!isLogin()) {
            setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            return;
        }
        NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<>(this,
                new FavoriteCallback(this, photoMatch, position));
        // The current like state picks the endpoint: a liked photo is unliked, and any other photo
        // is liked.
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
            // Only a successful answer flips the photo's state in the adapter, at the position it
            // had when tapped.
            mAdapter.changeFavStatus(photoMatch, position);
            RatingTip.showRatingDailog(getActivity(), false);
        }
    }

    private void resumeTask() {
        if (!isAdded() || mFav_photoMatch == null) return;
        // Replays only when App's login task id equals the id this fragment saved. The saved id is
        // zeroed before the replay.
        if (App.getInstance().getLoginTaskId() == getLoginTaskId()) {
            setLoginTaskId(0L);
            onFavPhotoClick(mFav_photoMatch, mFav_position);
        }
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive.
     */
    public static class PhotoseCallback implements RequestCallback<CasePhotoAlbumResponse> {
        WeakReference<BasePhotoFilterFragment> mFragment;

        public PhotoseCallback(BasePhotoFilterFragment f) {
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
     * Carries the tapped photo and position through to onReqFavoriteSuc. Start and finish do
     * nothing, so a favourite request shows no progress.
     */
    static class FavoriteCallback implements RequestCallback<BaseFavResponse> {
        WeakReference<BasePhotoFilterFragment> mFragment;
        PhotoMatch photoMatch;
        int position;

        FavoriteCallback(BasePhotoFilterFragment f, PhotoMatch photoMatch, int position) {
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
