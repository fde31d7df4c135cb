/*
 * Shows a user's cases as a paged list, either those they published or those they favourited, as
 * chosen by the construction arguments. onViewCreated reads the arguments, wires swipe refresh,
 * adapter and scroll listener, then loads the first page. The mIsRefresh flag is set by each
 * caller just before request(): true fetches without a page number and replaces the list, false
 * asks for the next page of the last stored pagination and appends. Load more runs only while that
 * pagination reports more pages and no load is in progress.
 */
package com.melvodex.app.ui.usercenter.userpublish;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.adapter.usercenter.UserCaseAdapter;
import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.UserCaseResponse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserCaseFragment extends BaseFragment implements
        RecyclerViewLoadMoreListener.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewItemClickListener {

    @Bind(R.id.refresh_user_case)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recyclerview_user_case)
    RecyclerView mRecyclerView;

    /**
     * Defaults are overwritten in onViewCreated from the arguments; mIsPublish picks published
     * (true) or favourited (false) cases, while mIsMe only changes which empty-state text is
     * shown.
     */
    private boolean mIsPublish = true;
    private boolean mIsMe = false;
    private UserCaseAdapter mAdapter;
    private String mUserId;
    /**
     * Paging info from the last successful non-empty response; while it is still null, request()
     * sends no page number.
     */
    private Pagination mPaginatino;
    /**
     * True when the next response should replace the list, false when it should be appended; read
     * both by request() and by its success callback.
     */
    private boolean mIsRefresh = true;

    /**
     * Stores the user id and both flags in the arguments bundle so onViewCreated can read them
     * back, including after the system recreates the fragment.
     */
    public static UserCaseFragment createInstance(String id, boolean ispublish,
            boolean isme) {
        UserCaseFragment fragment = new UserCaseFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("ispublish", ispublish);
        args.putBoolean("isme", isme);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_case_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Precondition: the fragment was made through createInstance, otherwise there is no
        // arguments bundle to read here.
        Bundle bundle = getArguments();
        mUserId = bundle.getString("id");
        mIsPublish = bundle.getBoolean("ispublish");
        mIsMe = bundle.getBoolean("isme");

        // Picks the empty-state picture and text: publish lists use the publish picture, favourite
        // lists the favourite picture, and mIsMe chooses the wording for the viewer's own list
        // versus another user's.
        if (mIsPublish) {
            if (mIsMe) {
                mStateView.setNoDataTip(R.drawable.status_no_publish,
                        R.string.status_no_publish_isme);
            } else {
                mStateView.setNoDataTip(R.drawable.status_no_publish,
                        R.string.status_no_publish);
            }
        } else {
            if (mIsMe) {
                mStateView.setNoDataTip(R.drawable.status_no_fav,
                        R.string.status_no_fav);
            } else {
                mStateView.setNoDataTip(R.drawable.status_no_fav,
                        R.string.status_no_user_fav);
            }

        }

        mRefreshLayout.setColorSchemeResources(R.color.orange,
                R.color.refresh_color_1, R.color.refresh_color_2,
                R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter = new UserCaseAdapter(getActivity(), new ArrayList<CaseEntity>());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources()
                .getDrawable(R.drawable.recyclerview_line_divider)));
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Hands scroll events to RecyclerViewLoadMoreListener, which calls back onLoadMore on this
        // fragment.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(
                layoutManager, this));

        mIsRefresh = true;
        request();
    }

    @Override
    public void onReload() {
        mIsRefresh = true;
        request();
    }

    private void request() {
        AppHttpClient<UserCaseResponse> client = new AppHttpClient<UserCaseResponse>(
                getActivity(), this) {

            @Override
            public void onStart() {
                // The full-page progress view appears only while the list is empty; with rows
                // already shown, the swipe spinner or the loading row is the only feedback.
                if (mAdapter.getItemCount() == 0) {
                    mStateView.showProgress(true);
                }
            }

            @Override
            public void onSuccess(UserCaseResponse response) {
                if (response.isError()) {
                    ToastUtil.toast(getActivity(), response.getMessage());
                } else {
                    // An empty first page hides the list and shows the empty view, returning
                    // before the pagination is stored; an empty later page falls through and
                    // appends nothing.
                    if (mIsRefresh && response.getData().getCases().size() == 0) {
                        mStateView.showEmptyView(true);
                        mRefreshLayout.setVisibility(View.GONE);
                        return;
                    }
                    mPaginatino = response.getData().getPagination();
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    // Tells the adapter whether a further page exists, according to the pagination
                    // just stored.
                    mAdapter.setCanloadMore(Pagination.canLoadeMore(mPaginatino));
                    mAdapter.refresh(mIsRefresh, response.getData().getCases());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // handleError is told whether rows are already shown; if a load-more row was
                // active, the loading flag is cleared and the last row redrawn so it stops showing
                // progress.
                handleError(mAdapter.getItemCount() > 0, error);
                if (mAdapter.isLoading()) {
                    mAdapter.setLoading(false);
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFinish() {
                // Resets the progress view and the swipe spinner, and clears the loading flag so
                // the next onLoadMore guard can pass again.
                mStateView.restore();
                mRefreshLayout.setRefreshing(false);
                mAdapter.setLoading(false);
            }

        };
        Map<String, String> params = new HashMap<>();
        params.put("userId", mUserId);
        // Example: with mIsRefresh false and a stored pagination whose getNext() is 3, the request
        // carries userId, page "3" and type; a refresh sends no page parameter at all.
        if (!mIsRefresh && mPaginatino != null) {
            params.put("page", mPaginatino.getNext() + "");
        }
        // 2为发布，1为收藏
        if (mIsPublish) {
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
        client.get("/user/casesfull", params, UserCaseResponse.class);
    }

    @Override
    public void onLoadMore() {
        // Proceeds only when another page exists and no load is running; without a network
        // connection it shows a toast and stops.
        if (Pagination.canLoadeMore(mPaginatino) && !mAdapter.isLoading()) {
            if (!NetWorkUtil.isNetworkConnected(getActivity())) {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
                return;
            }
            // The 10 ms post runs the adapter change and the request outside the scroll callback
            // that called onLoadMore.
            HandlerUtil.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Marks the adapter loading and redraws its last row before switching
                    // mIsRefresh to false, so the coming response is appended.
                    mAdapter.setLoading(true);
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                    mIsRefresh = false;
                    request();
                }
            }, 10);
        }
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onItemClick(Object obj, int position) {
        // Opens the case detail screen with the case's type, group id, header image, and the
        // author's picture and role from the clicked item.
        CaseEntity caseEntity = (CaseEntity) obj;
        int type = caseEntity.getType();
        String id = caseEntity.getGroupId();
        IntentUtils.casedetail(getActivity(), type, id, caseEntity.getHeaderImage(),
                caseEntity.getUserPic(), caseEntity.getUserRole());
    }
}
