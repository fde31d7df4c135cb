/*
 * Runs a community thread search for mKey against "/community/search" and shows the results in a
 * paged linear list. search and onReload start a fresh query, while the list's scroll listener
 * calls onLoadMore to fetch the next page. Requests report to a static callback that holds the
 * fragment weakly and routes results to onSearchSuccess or onSearchError, while it also toggles
 * the progress view and the loading flag. mIsRefresh decides whether a page number is sent and is
 * passed on to the adapter's refresh.
 */
package com.melvodex.app.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.adapter.CommunityListAdapter;
import com.melvodex.app.entity.Community;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SearchCommunityResponse;
import com.melvodex.app.ui.community.CommunityDetailActivity;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

public class CommunityResultFragment extends BaseSearchFragment implements RecyclerViewItemClickListener, RecyclerViewLoadMoreListener.OnLoadMoreListener {

    @Bind(R.id.recyclerview_community_list)
    RecyclerView mRecyclerView;


    /**
     * True for search and reload, false for load-more.
     */
    private boolean mIsRefresh;
    /**
     * Taken from the last non-empty response and set to null after an empty refresh.
     */
    private Pagination mPagination;
    private CommunityListAdapter mAdapter;
    /**
     * Created on the first request and reused by all later ones.
     */
    private CommunityResultCallback mCallback;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // This listener calls onLoadMore as the list scrolls.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_divider)));
        mAdapter = new CommunityListAdapter(getActivity(), new ArrayList<Community>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * A server-side error shows the network-error view. An empty thread list shows the empty view,
     * and on a refresh it also clears the rows and pagination.
     */
    private void onSearchSuccess(SearchCommunityResponse response) {
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            mStateView.showNetworkError(true);
        } else {
            if (response.getData().getThreads() == null || response.getData().getThreads().size() == 0) {
                mStateView.showEmptyView(true);
                if (mIsRefresh) {
                    mPagination = null;
                    mAdapter.setCanloadMore(false);
                    mAdapter.refresh(true, new ArrayList<Community>());
                }
            } else {
                mPagination = response.getData().getPagination();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                // The list is made visible only once there are threads to show.
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.refresh(mIsRefresh, response.getData().getThreads());
            }
        }
    }

    private void onSearchError(VolleyError error) {
        // handleError is told whether rows are already shown; a failed load-more also clears the
        // loading state on the last row.
        handleError(mAdapter.getItemCount() > 0, error);
        if (mAdapter.isLoading()) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Throws because URLEncoder.encode declares a checked encoding exception; every caller catches
     * and prints it.
     */
    private void request() throws Exception {

        if (mCallback == null) {
            mCallback = new CommunityResultCallback(this);
        }
        NoLeakHttpClient<SearchCommunityResponse> client = new NoLeakHttpClient<SearchCommunityResponse>(getActivity().getLocalClassName(), mCallback);
        Map<String, String> params = new ArrayMap<String, String>();
        // The key is encoded as UTF-8, so "a b" is sent as "a+b".
        params.put("q", URLEncoder.encode(mKey, "UTF-8"));
        // Reads mPagination without a null check; the only path that sets the flag false first
        // checks canLoadeMore.
        if (!mIsRefresh) {
            params.put("page", "" + mPagination.getNext());
        }
        client.get("/community/search", params, SearchCommunityResponse.class);
    }

    @Override
    public void search(String key) {
        // A new key always starts a fresh query with no page parameter.
        mKey = key;
        mIsRefresh = true;
        try {
            request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getResultCount() {
        // Returns 0 before onViewCreated has created the adapter.
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_community_result;
    }

    @Override
    public void onReload() {
        mIsRefresh = true;
        try {
            request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(Object obj, int position) {
        Community community = (Community) obj;
        Intent it = new Intent(getActivity(), CommunityDetailActivity.class);
        // The detail screen receives the thread's tid under "id".
        it.putExtra("id", community.getTid());
        startActivity(it);
    }

    @Override
    public void onLoadMore() {
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // After 10 ms it marks loading, redraws the last row, clears the refresh flag so a
                // page is sent, then requests.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        mIsRefresh = false;
                        try {
                            request();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 10);
            } else {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive, and every method
     * checks that it still exists.
     */
    static class CommunityResultCallback implements RequestCallback<SearchCommunityResponse> {


        WeakReference<CommunityResultFragment> mFragment;

        public CommunityResultCallback(CommunityResultFragment fragment) {
            mFragment = new WeakReference<CommunityResultFragment>(fragment);
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }

        @Override
        public void onStart() {
            // Shows full-screen progress only while the list has no rows.
            if (mFragment.get() != null && mFragment.get().mAdapter.getItemCount() == 0) {
                mFragment.get().mStateView.showProgress(true);
            }
        }

        @Override
        public void onSuccess(SearchCommunityResponse response) {
            if (mFragment.get() != null) {
                mFragment.get().onSearchSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() != null) {
                mFragment.get().onSearchError(error);
            }
        }

        @Override
        public void onFinish() {
            // Clears the loading flag that onLoadMore set and restores the state view.
            if (mFragment.get() != null) {
                mFragment.get().mStateView.restore();
                mFragment.get().mAdapter.setLoading(false);
            }
        }
    }
}
