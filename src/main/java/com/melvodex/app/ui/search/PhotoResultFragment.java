/*
 * Shows picture search results for a keyword in a two-column staggered grid, loading pages from
 * the search endpoint as the user scrolls. search or a sort change starts a refresh; scrolling to
 * the last row starts the next page. Responses come back through weak-reference callbacks to
 * onRequestStart, onRequestSuccess, onRequestError and onRequsetFinish, which read the shared
 * flags mIsRefresh, mIsSort and mIsUpdateKey to choose between full-screen progress, sort
 * progress, toasts and empty or error views. Like toggles, event-bus updates from other screens
 * and per-keyword statistics helpers change the same adapter data.
 */
package com.melvodex.app.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.DeletePhotoEvent;
import com.melvodex.app.entity.event.PhotoContentChangeEvent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.photose.ISearch;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.ui.search.adapter.PhotoSearchResultAdapter;
import com.melvodex.app.ui.search.listener.SearchSortClickListener;
import com.melvodex.app.widget.divider.PhotoSearchResultDivider;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页图片
 *
 */
public class PhotoResultFragment extends BaseSearchFragment
        implements RecyclerViewItemClickListener2, ISearch,
        PhotoSearchResultAdapter.FavPhotoListener, SearchSortClickListener {

    @BindView(R.id.rcv_photose)
    public RecyclerView mRecyclerView;
    /**
     * Kept as a field because the load-more and item-shown scroll listeners read its span
     * positions.
     */
    public StaggeredGridLayoutManager layoutManager;
    protected PhotoSearchResultAdapter mAdapter;
    protected String mKey;      //搜索关键字

    /**
     * The last like tap, saved so resumeTask can replay it once login finishes.
     */
    private PhotoMatch mFav_photoMatch;
    private int mFav_position;
    /**
     * Time of the last load-more check, used to allow at most one check per second of scroll
     * idling.
     */
    private long mLastTime;

    /**
     * Set by updateKey so the next search runs even though results are showing. It is cleared by
     * an error or by a successful, non-error response.
     */
    private boolean mIsUpdateKey = false;   //是否是搜索关键字更新
    /**
     * All three statistics maps are keyed by search keyword, so each keyword keeps its own
     * counters; request creates the entries for a new key.
     */
    private HashMap<String, STSEventMaxPageHelper> mSTSListMaxPage = new HashMap<>();         //统计该页面最大页数
    private HashMap<String, STSEventItemClickHelper> mSTSListClick = new HashMap<>();   //item条目点击
    private HashMap<String, STSEventItemShownHelper> mSTSListShown = new HashMap<>();

    @Override
    public int getLayoutResId() {
        return R.layout.photo_result_fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Event handlers only edit the data and set this flag, so the grid redraws once when the
        // fragment becomes visible again.
        if (isNeedRefreshAdapter()) {
            mAdapter.notifyDataSetChanged();
            setNeedRefreshAdapter(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a like that was blocked by login, if the login just finished.
        resumeTask();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard stops a second registration if onCreate runs again on the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void init() {
        mAdapter = new PhotoSearchResultAdapter(getActivity(), new ArrayList<PhotoMatch>());
        mAdapter.setOnItemClickListener2(this);
        mAdapter.setOnSortClickListener(this);

        // Two vertical spans; the divider below is also built for 2 columns, so the two numbers
        // must change together.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new PhotoSearchResultDivider(2,
                PixelUtil.dip2px(getContext(), 15.0F), PixelUtil.dip2px(getContext(), 22.0F),
                getResources().getDimensionPixelSize(R.dimen.common_content_left_right_padding)));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only an idle scroll state triggers a load check, and the 1000 ms gap stops
                // repeated settles from sending duplicate page requests.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (System.currentTimeMillis()
                            - mLastTime > 1000) {
                        onLoadMore();
                        mLastTime = System.currentTimeMillis();
                    }
                }

                if (mResultCollectionListener != null) {
                    mResultCollectionListener.onResultViewScroll();
                }
            }
        });

        mStateView.setNoDataTip(R.drawable.status_no_search, R.string.status_no_search);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnFavPhotoListener(this);

        registerSTSScrollCallback(mRecyclerView, layoutManager); //实现统计 可见条目统计
    }

    private void request() {
        // Creates this keyword's statistics helpers on first use, because onItemClick and
        // onRequestSuccess call get(mKey) without a null check.
        if (!mSTSListClick.containsKey(mKey)) {
            mSTSListClick.put(mKey, new STSEventItemClickHelper());
        }
        if (!mSTSListShown.containsKey(mKey)) {
            mSTSListShown.put(mKey, new STSEventItemShownHelper());
        }
        if (!mSTSListMaxPage.containsKey(mKey)) {
            mSTSListMaxPage.put(mKey, new STSEventMaxPageHelper());
        }

        try {
            YDTHttpClient<CasePhotoAlbumResponse> client = new YDTHttpClient<>(this,
                    new PhotoseCallback(this));
            Map<String, String> param = new ArrayMap<>();
            if (isLogin()) {
                param.put("userId", mUserInfo.getUser_id());
                param.put("token", mUserInfo.getToken());
            }
            // A refresh sends no page number; otherwise it sends the pagination's next page, but
            // only while more pages exist.
            if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
                param.put("page", "" + mPagination.getNext());
            }
            // The keyword is URL-encoded here before it is put in the parameter map.
            param.put("q", URLEncoder.encode(mKey, "UTF-8"));

            // last_match_id "0" starts from the top on a refresh; a next-page request sends the
            // adapter's last id so the server can continue after it.
            if (mIsRefresh) {
                param.put("last_match_id", "0");
            } else if (mAdapter != null) {
                param.put("last_match_id", mAdapter.getLastId());
            }

            param.put("order", "" + mOrder);
            param.put("highlight", "1");//高亮

            client.get("/apiv4/search/pic", param, CasePhotoAlbumResponse.class);

        } catch (Exception e) {
            // Encoding or request setup failures are only printed, so no callback runs and the
            // loading state is not cleared.
            e.printStackTrace();
        }
    }

    @Override
    public void onReload() {
        mIsRefresh = true;
        mStateView.restore();
        request();
    }

    @Override
    public void search(String key) {
        // Can be called before the fragment is attached; then mAdapter and the views do not exist
        // yet.
        if (!isAdded()) {
            return;
        }

        // If results are already showing and no new key is pending, the call does nothing, so the
        // current list and scroll position stay.
        if (!mIsUpdateKey && mAdapter != null && mAdapter.getItemCount() > 0) {
            return;
        }
        mKey = key;
        mIsRefresh = true;
        // A new search always goes back to sort order 0, and the adapter is told so its sort
        // control matches.
        mOrder = 0;
        mAdapter.setOrder(mOrder);
        request();
    }

    @Override
    public void updateKey(String key) {
        super.updateKey(key);
        if (!isAdded()) {
            return;
        }
        // Hides the old results and jumps to the top so they are not seen while the new keyword's
        // first page loads.
        mRecyclerView.setVisibility(View.GONE);
        mIsUpdateKey = true;
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public int getResultCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    public void onItemClick(View itemView, Object data, int item) {
        Intent intent = new Intent(getActivity(), PhotoScanActivity.class);
        final int clickedItem = item;
        intent.putExtra("singlepic", false);
        intent.putExtra("umeng_id", "event_021");

        /**
         * 相关推荐的item要从list删除，因为在点击大图的时候，会把所有图片缓存到全局变量中，以便在大图详情中左右滑
         */
        try {
            // Works on a copy so the adapter's own list keeps the recommendation entries.
            List<PhotoMatch> list=new ArrayList<>();
            list.addAll(mAdapter.getData());
             for (int i=0;i<list.size();i++){
                 PhotoMatch match=list.get(i);
                 // Entries with jump type "120" are removed. Each removal before the tapped index
                 // moves item down by one so it still points at the same photo. For example, [A,
                 // R, B] with item 2 gives [A, B] and index 1. The i-- rechecks the slot the
                 // removed entry left.
                 if ("120".equals(match.getJumpType())){//相关推荐
                     list.remove(match);
                     if (i<item){
                         item--;
                     }
                     i--;
                 }
             }
            ((App) getActivity().getApplication()).setPhotoBufferData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The pagination goes with the index so the viewer can page further on its own.
        intent.putExtra("index", item);
        intent.putExtra("pagination", mPagination);

        addIntentParam(intent);

        startActivity(intent);

        // Uses clickedItem, the index before filtering, because the statistics record the entry as
        // it appears in the adapter.
        PhotoMatch pm = mAdapter.getData().get(clickedItem);

        mSTSListClick.get(mKey).beginRecordClickSTS("search_picture_result_list", pm.getMatchId(),
                1002, pm.getTitle(), getSTSExt());
    }

    private void addIntentParam(Intent intent) {
        intent.putExtra("type", 3);
        try {
            intent.putExtra("search_key", URLEncoder.encode(mKey, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void onLoadMore() {
        // 判断当前加载状态

        int[] lastPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findLastVisibleItemPositions(lastPositions);
        for (int lastPosition : lastPositions) {
            if (lastPosition == layoutManager.getItemCount() - 1) {

                // 请求加载数据
                if (!mAdapter.isLoading() && Pagination.canLoadeMore(mPagination)) {
                    if (NetWorkUtil.isNetworkConnected(getActivity())) {

                        // The 10 ms post moves the adapter change out of the scroll callback. The
                        // footer row, the last adapter position, is redrawn to show loading before
                        // request runs as a next-page request.
                        HandlerUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 设置加载状态
                                mAdapter.setLoading(true);

                                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);

                                mIsRefresh = false;

                                request();
                            }
                        }, 10);

                    } else {
                        ToastUtil.toast(getActivity(), R.string.no_net_error);
                    }
                }
                // One matching column is enough, so the other columns are not checked.
                break;
            }
        }
    }

    @Override
    public void onFavPhotoClick(PhotoMatch photoCase, int position) {
        if (!isAdded()) {
            return;
        }
        // Stored before the login check so resumeTask can repeat this exact tap after login.
        this.mFav_photoMatch = photoCase;
        this.mFav_position = position;
        if (!isLogin()) {
            // The returned task id is compared with App's login task id in resumeTask to know that
            // this login finished.
            setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            return;
        }

        NoLeakHttpClient<BaseFavResponse> client = new NoLeakHttpClient<>(this,
                new FavoriteCallback(this, photoCase, position));

        Map<String, String> params = new ArrayMap<>();
        String type;
        // The endpoint follows the photo's current state: a liked photo is unliked, otherwise it
        // is liked.
        if (photoCase.isLike()) {
            type = "/case/DelPhotoLike";
        } else {
            type = "/case/PhotoLike";
        }
        params.put("match_id", photoCase.getMatchId());
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());

        client.get(type, params, BaseFavResponse.class);
    }

    private void onReqFavoriteStart(PhotoMatch photoCase, int position) {
        // Flips the like state at once, before the server answers; the error paths below flip it
        // back.
        mAdapter.changeFavStatus(photoCase, position);
    }

    private void onReqFavoriteError(VolleyError error, PhotoMatch photoCase, int position) {
        ErrorHandle.error(getContext(), null, true, error);
        // Calling changeFavStatus again undoes the early flip from onReqFavoriteStart.
        mAdapter.changeFavStatus(photoCase, position);
    }

    private void onReqFavoriteSuc(BaseFavResponse response) {
        if (!isAdded()) {
            return;
        }
        if (response.isError()) {
            // Code -1 means the token was rejected: the user is told and sent to login again, with
            // a new task id so the like can be retried.
            if (response.getCode() == -1) {
                ToastUtil.toast(getActivity(), R.string.token_error);
                setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            } else {
                ToastUtil.toast(getActivity(), response.getMessage());
            }
        } else {
            if (response.getData() != null && response.getData().getScore() > 0) {
                ToastUtil.toastFav(getActivity(), response.getData().getScore());
            }
            RatingTip.showRatingDailog(getActivity(), false);
        }
    }

    @Override
    public void onSortClick(int sortType) {
        // Choosing the sort already in use does nothing; a new one reloads from the first page
        // with the sort progress indicator.
        if (mOrder != sortType) {
            mOrder = sortType;
            mIsRefresh = true;
            mIsSort = true;

            request();
        }
    }

    /**
     * ========================回调=================================
     */
    /**
     * 图片请求回调
     */
    static class PhotoseCallback implements RequestCallback<CasePhotoAlbumResponse> {
        /**
         * Held weakly so a request that is still running does not keep a destroyed fragment in
         * memory; each callback checks for null first.
         */
        WeakReference<PhotoResultFragment> mFragment;

        public PhotoseCallback(PhotoResultFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onRequestStart();
        }

        @Override
        public void onSuccess(CasePhotoAlbumResponse t) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onRequestSuccess(t);

        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onRequestError(error);
        }

        @Override
        public void onStringReqSuccess(String s) {

        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onRequsetFinish();
        }
    }

    protected void onRequestStart() {
        if (!isAdded()) {
            return;
        }
        // A sort request shows only the sort indicator. Otherwise full-screen progress appears
        // only for a new keyword, or for a refresh while the grid is empty.
        if (mIsSort) {
            mProgressBarSort.show();
        } else {
            mStateView.restore();
            if (mIsUpdateKey || (mIsRefresh && mAdapter.getItemCount() == 0)) {
                mStateView.showProgress(true);
            }
        }
    }

    protected void onRequsetFinish() {
        if (!isAdded()) {
            return;
        }
        if (mIsSort) {
            mProgressBarSort.dismiss();
        } else {
            // Clears the load-more state so onLoadMore can send the next page.
            mStateView.restore();
            if (mAdapter != null)
                mAdapter.setLoading(false);
        }
    }

    protected void onRequestError(VolleyError error) {
        if (!isAdded()) {
            return;
        }
        if (mIsSort) {
            ErrorHandle.errorToast(getContext(), error);
        } else {
            if (mIsUpdateKey) {
                ErrorHandle.error(getActivity(), mStateView, false, error);
            } else {
                // Passes whether results are already showing, so the error handler can decide
                // whether to replace them with an error view.
                ErrorHandle.error(getActivity(), mStateView,
                        mAdapter.getItemCount() > 0, error);
            }
        }

        // Both flags are cleared here so the next request starts in normal mode.
        mIsUpdateKey = false;
        mIsSort = false;
    }

    protected void onRequestSuccess(CasePhotoAlbumResponse t) {
        if (!isAdded()) {
            return;
        }
        mIsSort = false;

        if (t == null) {
            mIsUpdateKey = false;
            return;
        }
        // A server error replaces the screen only if nothing is shown or a new key is pending;
        // otherwise the old results stay and a toast gives the message.
        if (t.isError()) {
            if (mAdapter.getItemCount() == 0 || mIsUpdateKey) {
                mStateView.showNetworkError(true);
            } else {
                ToastUtil.toast(getActivity(), t.getMessage());
            }
        } else {
            mIsUpdateKey = false;
            // An empty first page hides the grid, shows the empty view and clears the adapter. An
            // empty later page goes to the else branch and keeps the rows already loaded.
            if (mIsRefresh && (t.getData().getPics() == null || t.getData().getPics().size() == 0)) {
                mRecyclerView.setVisibility(View.GONE);
                mStateView.showEmptyView(true);
                mAdapter.refresh(mIsRefresh, new ArrayList<PhotoMatch>());
            } else {
                DebugUtil.log("刷新");
                mRecyclerView.setVisibility(View.VISIBLE);
                // The pagination is updated only when pictures arrive; canLoadeMore reads it to
                // decide later page requests.
                mPagination = t.getData().getPagination();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));

                mAdapter.refresh(mIsRefresh, t.getData().getPics());

            }

            mAdapter.setCount(t.getData().getCount().getPic());

            // A refresh restarts this keyword's page counter; each further page adds to it for the
            // max-page statistic.
            if (mIsRefresh) {
                mSTSListMaxPage.get(mKey).resetPageCount();
            } else {
                mSTSListMaxPage.get(mKey).increasePageCount("search_picture_result_list", getSTSExt());
            }
        }
    }

    /**
     * 图片点赞请求回调
     */
    static class FavoriteCallback implements RequestCallback<BaseFavResponse> {

        PhotoMatch photoCase;
        int position;
        WeakReference<PhotoResultFragment> mAct;

        public FavoriteCallback(PhotoResultFragment fragment, PhotoMatch photoCase, int position) {
            mAct = new WeakReference<>(fragment);
            this.photoCase = photoCase;
            this.position = position;
        }

        @Override
        public void onStart() {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onReqFavoriteStart(photoCase, position);
        }

        @Override
        public void onSuccess(BaseFavResponse t) {
            if (mAct.get() == null) {
                return;
            }
            // A server error counts as a failure too, so the early flip is undone before the
            // response is handled.
            if (t != null && t.isError()) {
                mAct.get().mAdapter.changeFavStatus(photoCase, position);
            }
            mAct.get().onReqFavoriteSuc(t);
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onReqFavoriteError(error, photoCase, position);
        }

        @Override
        public void onStringReqSuccess(String s) {

        }

        @Override
        public void onFinish() {

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDeletePhoto(DeletePhotoEvent event) {
        if (!isAdded()) {
            return;
        }
        // Removes every photo with the event's case id, through the iterator. The redraw waits
        // for onStart().
        for (Iterator<PhotoMatch> it = mAdapter.getData().iterator(); it.hasNext(); ) {
            if (event.getCaseId().equals(it.next().getCaseId())) {
                it.remove();
                setNeedRefreshAdapter(true);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoStatusChange(PhotoContentChangeEvent event) {
        if (!isAdded()) {
            return;
        }
        // Events this screen sent itself are skipped, since its own like tap already changed the
        // item.
        if (getContext() == event.getSender()) {
            return;
        }
        switch (event.getEventType()) {
            case Like:
                refreshPhotoItem(event);
                break;
            default:
                break;
        }
    }

    private void refreshPhotoItem(BaseContentChangeEvent event) {
        for (PhotoMatch photoMatch : mAdapter.getData()) {
            // Every item with the same match id is updated, and items with an empty id are
            // skipped. The redraw waits for onStart.
            if (!TextUtils.isEmpty(photoMatch.getMatchId())
                    && photoMatch.getMatchId().equals(event.getContentId())) {
                photoMatch.setLike(event.isLike());
                photoMatch.setFavtimes(String.valueOf(event.getLikeNum()));

                setNeedRefreshAdapter(true);
            }
        }
    }

    private void registerSTSScrollCallback(RecyclerView recyclerView,
                                           final StaggeredGridLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] lastVisibleItemPositions = layoutManager
                        .findLastVisibleItemPositions(null);
                buildItemShownSTS(lastVisibleItemPositions);
            }
        });
    }

    private void buildItemShownSTS(int[] lastVisibleItemPositions) {
        // Finds the smallest and largest of the per-column last visible positions.
        int maxPosition = 0;
        int minPosition = Integer.MAX_VALUE;
        for (int position : lastVisibleItemPositions) {
            if (position > maxPosition) {
                maxPosition = position;
            }
            if (position < minPosition) {
                minPosition = position;
            }
        }
        int maxSize = mAdapter.getData().size();
        // Both bounds are clamped to the last data index so get(i) stays in range; with empty data
        // maxPosition becomes -1 and the loop does not run.
        if (maxPosition >= maxSize) {
            maxPosition = maxSize - 1;
        }
        if (minPosition >= maxSize) {
            minPosition = maxSize - 1;
        }

        for (int i = 0; i <= maxPosition; i++) {
            PhotoMatch be = mAdapter.getData().get(i);
            // Items above the lowest column's last visible row are recorded directly. For example,
            // positions [5,7] record items 0 to 4 at once, and items 5 to 7 only when not yet
            // recorded and reported shown. Equal positions [6,6] record items 0 to 4 directly.
            if (maxPosition == minPosition && i < minPosition - 1) {
                mSTSListShown.get(mKey).beginRecordShownSTS("search_picture_result_list",
                        be.getMatchId(), 1002, be.getTitle(), getSTSExt());
            } else if (maxPosition > minPosition && i < minPosition) {
                mSTSListShown.get(mKey).beginRecordShownSTS("search_picture_result_list",
                        be.getMatchId(), 1002, be.getTitle(), getSTSExt());
            } else if (!mSTSListShown.get(mKey).containsKey(be.getMatchId(), 1002)
                    && STSShownUtil.isShownForRecyclerView(layoutManager, i + 1)) {
                mSTSListShown.get(mKey).beginRecordShownSTS("search_picture_result_list",
                        be.getMatchId(), 1002, be.getTitle(), getSTSExt());
            }
        }
    }

    private String getSTSExt() {
        // Every statistics call gets the current keyword as a JSON extra such as
        // {"search_key":"..."}.
        JsonObject ext = new JsonObject();
        ext.addProperty("search_key", mKey);
        return ext.toString();
    }

    private void resumeTask() {
        if (!isAdded()) {
            return;
        }
        // A match means the login started by onFavPhotoClick has finished. The id is reset to 0
        // first so the stored like is replayed only once.
        if (App.getInstance().getLoginTaskId() == getLoginTaskId()) {
            setLoginTaskId(0L);
            onFavPhotoClick(mFav_photoMatch, mFav_position);
        }
    }
}
