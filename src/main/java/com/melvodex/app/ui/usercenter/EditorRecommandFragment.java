/*
 * Sets up a swipe-refresh layout and a vertical list for daily editor recommendations. It is
 * itself the refresh listener and the load-more listener. request() builds a GET to
 * /recommend/dailyarticle and routes the result through a weakly held callback into the onReq*
 * handlers. The mIsRefresh and mPagination fields decide whether a page number is sent.
 */
package com.melvodex.app.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.EditorRecommandResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.Map;

public class EditorRecommandFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener {
    @BindView(R.id.rv_user_history)
    RecyclerView mRecyclerView;
    @BindView(R.id.srfl_history)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Meant to hold the last page info; request() reads its next page whenever mIsRefresh is
     * false.
     */
    private Pagination mPagination;
    /**
     * Starts true, so a request issued before any paging asks for the first page.
     */
    private boolean mIsRefresh = true;


    @Override
    public int getLayoutResId() {
        return R.layout.history_fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the colours cycled by the refresh spinner, starting with orange.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1,
                R.color.refresh_color_2, R.color.refresh_color_3);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The scroll listener calls back into onLoadMore when the list nears its end.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
    }

    @Override
    public void onReload() {

    }

    public void request() {
        NoLeakHttpClient client = new NoLeakHttpClient<>(this,
                new EditorRecomandCallback(this));

        Map<String, String> params = new ArrayMap<String, String>();
        // With mIsRefresh false, mPagination must already be set, because getNext() is called on
        // it without a null check.
        if (!mIsRefresh) {
            params.put("page", mPagination.getNext() + "");
        }

        client.get("/recommend/dailyarticle", params, EditorRecommandResponse.class);
    }

    private void onReqStart() {

    }

    private void onReqSuccess(EditorRecommandResponse response) {

    }

    private void onReqFinish() {

    }

    private void onReqError(VolleyError error) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Holds the fragment through a WeakReference so an in-flight request does not keep it alive.
     * Each event is forwarded only if the fragment still exists.
     */
    static class EditorRecomandCallback implements RequestCallback<EditorRecommandResponse> {
        WeakReference<EditorRecommandFragment> weak;


        public EditorRecomandCallback(EditorRecommandFragment fragment) {
            weak = new WeakReference<EditorRecommandFragment>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {
        }

        @Override
        public void onSuccess(EditorRecommandResponse response) {
            if (weak.get() != null) {
                weak.get().onReqSuccess(response);
            }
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
}
