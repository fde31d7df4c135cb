/*
 * Shows sharing search results in a two-column grid, loads them page by page from
 * /apiv4/search/sharing, and lets the user change the sort order and like items. Every query goes
 * through request and reports back through SharingResultCallback into onReqStart, then
 * onReqSuccess or onReqError, and then onReqFinish. Two inherited flags steer that path:
 * mIsRefresh chooses a first-page query that replaces the list over a next-page query, and mIsSort
 * chooses the sort progress bar over the state view as feedback. A like is toggled in the list at
 * once and toggled back if its request fails.
 */
package com.melvodex.app.ui.search;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SearchSharingResponse;
import com.melvodex.app.ui.search.adapter.SharingAdapter;
import com.melvodex.app.ui.search.listener.SearchSortClickListener;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.divider.SharingItemDivider;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SharingResultFragment extends BaseSearchFragment implements
        SharingAdapter.OnFavClickListener, RecyclerViewItemClickListener, SearchSortClickListener {

    private SharingAdapter mAdapter;

    private GridLayoutManager layoutManager;

    /**
     * Time of the last load-more attempt made from the scroll listener, used to allow at most one
     * attempt per second.
     */
    private long mLastTime;

    /**
     * Created once in request and reused for every later query.
     */
    private SharingResultCallback mCallback;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        mStateView.setNoDataTip(R.drawable.status_no_search, R.string.status_no_search);
    }

    private void initView() {

        mAdapter = new SharingAdapter(getActivity(), new ArrayList<Sharing>());
        mAdapter.setOnFavClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnSortClickListener(this);
        // Two spans per row; the span-size lookup below widens some rows to both spans.
        layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SharingItemDivider(2,
                PixelUtil.dip2px(getContext(), 15.0F)
                , PixelUtil.dip2px(getContext(), 22.0F),
                getResources().getDimensionPixelSize(R.dimen.common_content_left_right_padding)));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Fires on each return to idle, but only when more than 1000 ms have passed since
                // the last attempt. mLastTime starts at 0, so the first idle always passes. The
                // time is stamped even when onLoadMore then finds nothing to load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && System.currentTimeMillis() - mLastTime > 1000) {
                    onLoadMore();
                    mLastTime = System.currentTimeMillis();
                }

                // Every scroll-state change, idle or not, is forwarded to the collection listener
                // when one is set.
                if (mResultCollectionListener != null)
                    mResultCollectionListener.onResultViewScroll();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // 首项和末项占满整行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 6 items, positions 0 and 5 take both spans and positions 1 to 4 pair up two
                // per row. The live item count is read, so the last position moves as pages are
                // appended.
                if (position == 0 || position == mAdapter.getItemCount() - 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public void onReload() {
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void updateKey(String key) {
        // The clearing below matters because search returns early while the adapter still holds
        // items, which would skip the new key; before initView has run there is nothing to clear.
        super.updateKey(key);

        if (mAdapter == null) {
            return;
        }

        // 清空旧关键词的结果
        mAdapter.refresh(true, new ArrayList<Sharing>());
    }

    private void onReqSuccess(SearchSharingResponse response) {

        // A response can arrive after the fragment is detached; it is then dropped.
        if (!isAdded()) return;

        // Any answer ends sort mode, so the next request falls back to the state view for
        // feedback.
        mIsSort = false;

        // On a server-reported error the existing list stays; the network-error view replaces it
        // only when nothing is shown.
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            if (mAdapter.getItemCount() == 0) {
                mStateView.showNetworkError(true);
            }
            return;
        }
        // An empty first page shows the empty view, while an empty later page falls through and is
        // handed to the adapter.
        if (mIsRefresh && (response.getData().getSharings() == null || response.getData().getSharings().size() == 0)) {
            mStateView.showEmptyView(true);
            return;
        }
        // Pagination is saved first so that onLoadMore and the next request read the new next
        // page; mIsRefresh is passed to tell refresh whether this is a fresh list.
        mPagination = response.getData().getPagination();
        mAdapter.setCount(response.getData().getCount().getSharing());
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        mAdapter.refresh(mIsRefresh, response.getData().getSharings());
    }

    private void request() {
        if (mCallback == null) {
            mCallback = new SharingResultCallback(this);
        }
        YDTHttpClient client = new YDTHttpClient(this, mCallback);
        Map<String, String> params = new ArrayMap<>();
        try {
            // The key is URL-encoded as UTF-8, which Java always supports, so the catch is not
            // expected to run; if it did, q would be left out.
            params.put("q", URLEncoder.encode(mKey, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // First-page queries omit page, while later pages use the next value from mPagination,
        // which an earlier successful response must have set.
        if (!mIsRefresh) {
            params.put("page", mPagination.getNext() + "");
        }
        params.put("order", mOrder + "");
        params.put("highlight", "1");
        // mCallback holds the fragment only weakly, so the pending request does not keep this
        // fragment alive.
        client.get("/apiv4/search/sharing", params, SearchSharingResponse.class);
    }

    private void onLoadMore() {

        // Loads only when the last item is visible, meaning the user has reached the end of the
        // list.
        if (!(layoutManager.findLastVisibleItemPosition() ==
                layoutManager.getItemCount() - 1)) return;

        // Skips the load while a page is already loading or when the pagination says no pages
        // remain.
        if (!mAdapter.isLoading() && Pagination.canLoadeMore(mPagination)) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // After a 10 ms delay, sets the loading flag and redraws the last item to show it,
                // then requests the next page; setting mIsRefresh to false makes request add the
                // page number.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
    }

    @Override
    public void search(String key) {
        // Does nothing if the fragment is detached or already has results, so coming back to this
        // tab keeps the earlier list instead of querying again.
        if (!isAdded()) return;

        if (mAdapter != null && mAdapter.getItemCount() > 0) return;

        mKey = key;
        mIsRefresh = true;
        // A new search starts at order 0 and tells the adapter, so its sort control matches.
        mOrder = 0;
        mAdapter.setOrder(mOrder);
        request();
    }

    @Override
    public int getResultCount() {
        // Returns 0 before initView has created the adapter.
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    public void onFav(int position, Sharing data) {
        if (!isAdded()) return;
        // status comes from the like state before the tap: a liked item sends 1 and an unliked one
        // sends 0.
        int status = data.isLike() ? 1 : 0;

        // A signed-out user gets a prompt and the login screen; no request is sent and the like
        // state is left as it was.
        if (!isLogin()) {
            ToastUtil.toast(getActivity(), R.string.please_login_firstly);
            IntentUtils.login(getActivity());
        } else {
            // FavCallback carries the item and its position so the toggle can be undone if the
            // request fails.
            NoLeakHttpClient client = new NoLeakHttpClient(this, new FavCallback(this, data, position));
            Map<String, String> params = new HashMap<>();
            params.put("sharingId", data.getSharingId());
            params.put("userId", mUserInfo.getUser_id());
            params.put("status", status + "");
            params.put("token", mUserInfo.getToken());
            client.get("/sharing/like", params, BaseFavResponse.class);
        }
    }

    private void onFavStart(Sharing data, int position) {
        // Flips the like state in the list as soon as the request starts, before the server
        // answers.
        mAdapter.changeFavStatus(data, position);
    }

    private void onFavError(VolleyError error, Sharing data, int position) {
        ErrorHandle.errorToast(getContext(), error);
        // Flips the state back so the list matches the server after a failed request.
        mAdapter.changeFavStatus(data, position);
    }

    private void onFavSucceed(BaseFavResponse response, int position) {
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            // Code -1 opens the login screen as well as showing the message.
            if (response.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
        } else {
            // A positive score from a successful like is shown in the dedicated fav toast.
            if (response.getData() != null && response.getData().getScore() > 0) {
                ToastUtil.toastFav(getActivity(), response.getData().getScore());
            }
        }
    }

    @Override
    public void onItemClick(Object data, int position) {
        Sharing sharing = (Sharing) data;
        // An offline item opens whatever intent its jump data maps to; a null intent or any
        // exception leaves the screen as it is.
        if (sharing.isOffline()) {
            try {
                Intent intent = PushIntentFactory.getIntent(getContext(), sharing.getJump());
                if (intent != null)
                    startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An online item goes through BuyUtil with its ids, url and type; -1 and an empty
            // string fill the remaining arguments.
            BuyUtil.onSharingClick(getActivity(),
                    sharing.getKeyId(), sharing.getUrl(), sharing.getDetailTo(),
                    sharing.getType(),
                    -1,
                    sharing.getSharingId(), "");
        }
    }

    @Override
    public void onSortClick(int order) {

        // Tapping the current order does nothing; a new order reloads from the first page in sort
        // mode, so the sort progress bar is shown.
        if (mOrder != order) {
            mIsSort = true;
            mIsRefresh = true;
            mOrder = order;
            request();
        }
    }

    private void onReqStart() {
        if (!isAdded()) return;

        // A sort request shows a progress bar over the list and reports the show call to VdsAgent,
        // trying each isRightClass check in turn so that at most one tracking call is made.
        if (mIsSort) {
            AppProgressBar progressBar = mProgressBarSort;
            progressBar.show();
            // 统计SDK对show()调用的跟踪
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) progressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) progressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
            }
        } else {
            // Other requests show the full progress view only when the list is empty, so a
            // load-more keeps the current items on screen.
            if (mAdapter.getItemCount() == 0)
                mStateView.showProgress(true);
        }
    }

    private void onReqError(VolleyError error) {
        if (!isAdded()) return;

        // A failed sort only shows a toast and keeps the old list; other failures go to
        // handleError, which is told whether items are on screen.
        if (mIsSort) {
            ErrorHandle.errorToast(getContext(), error);
        } else {
            handleError(mAdapter.getItemCount() > 0, error);
        }
        mIsSort = false;
    }

    private void onReqFinish() {
        if (!isAdded()) return;

        // Undoes whichever feedback onReqStart showed.
        if (mIsSort) {
            mProgressBarSort.dismiss();
        } else {
            mStateView.restore();
        }
    }

    /**
     * Forwards each request event to the fragment while it is still reachable. The weak reference
     * lets a finished fragment be collected while a request is pending, and later events are then
     * dropped.
     */
    static class SharingResultCallback implements RequestCallback<SearchSharingResponse> {

        WeakReference<SharingResultFragment> mFragment;

        public SharingResultCallback(SharingResultFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) return;

            mFragment.get().onReqStart();
        }

        @Override
        public void onSuccess(SearchSharingResponse response) {
            if (mFragment.get() == null) return;

            mFragment.get().onReqSuccess(response);
        }

        /**
         * Only typed responses are used; string replies are ignored.
         */
        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() == null) return;

            mFragment.get().onReqError(error);
        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) return;

            mFragment.get().onReqFinish();
        }
    }

    /**
     * Carries the tapped item and its position from onFav to the fragment's like handlers; once
     * the fragment has been collected, every event is dropped.
     */
    static class FavCallback implements RequestCallback<BaseFavResponse> {

        WeakReference<SharingResultFragment> weak;

        Sharing obj;
        int pos;

        public FavCallback(SharingResultFragment fragment,Sharing obj, int pos) {
            weak = new WeakReference<>(fragment);
            this.obj = obj;
            this.pos = pos;
        }

        @Override
        public void onStart() {
            if(weak.get() != null)
                weak.get().onFavStart(obj, pos);
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            SharingResultFragment fragment = weak.get();
            if (fragment != null) {
                fragment.onFavSucceed(response, pos);
                // A rejected request undoes the optimistic toggle from onFavStart.
                if (response.isError())
                    fragment.mAdapter.changeFavStatus(obj, pos);
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if(weak.get() != null)
                weak.get().onFavError(error, obj, pos);
        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_sharing_result;
    }
}
