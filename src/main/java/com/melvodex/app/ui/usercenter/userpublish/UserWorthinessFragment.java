/*
 * Shows one user's guide list, either the guides they published or their favorites, in a
 * pull-to-refresh recycler list that loads more pages as it scrolls. The arguments from
 * createInstance pick the endpoint, the type parameter and the empty-state tip. Every fetch goes
 * through request(). The mIsRefresh flag, set just before each call, decides whether the first
 * page is asked for and whether the adapter replaces or appends rows. The saved mPaginatino
 * carries the next page number from one response to the next request.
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
import com.melvodex.app.adapter.usercenter.UserWorthinessAdapter;
import com.melvodex.app.worthiness.entity.Worthiness;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.worthiness.entity.response.WorthinessListResponse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserWorthinessFragment extends BaseFragment implements RecyclerViewLoadMoreListener.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, RecyclerViewItemClickListener {

    @Bind(R.id.refresh_user_case)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recyclerview_user_case)
    RecyclerView mRecyclerView;

    private UserWorthinessAdapter mAdapter;

    private String mUserId;

    private Pagination mPaginatino;

    /**
     * Set from the "ispublish" argument: true selects the published-guides endpoint and type "2",
     * false selects the favorites endpoint and type "1".
     */
    private boolean mIsPublish = true;

    private boolean mIsMe = false;

    /**
     * True when the next request should fetch the first page and replace the list; onLoadMore sets
     * it false just before a page request.
     */
    private boolean mIsRefresh = true;

    /**
     * The bundle keys used here must match the ones read back in onViewCreated.
     */
    public static UserWorthinessFragment createInstance(String id, boolean isPublish, boolean isMe) {
        UserWorthinessFragment fragment = new UserWorthinessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("ispublish", isPublish);
        bundle.putBoolean("isme", isMe);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        mUserId = bundle.getString("id");
        mIsPublish = bundle.getBoolean("ispublish");
        mIsMe = bundle.getBoolean("isme");
        // There are four tips in all: published or favorites, each worded for the viewer's own
        // list or for another user's.
        if (mIsPublish) {
            if (mIsMe) {
                mStateView.setNoDataTip(R.drawable.status_no_publish, R.string.status_no_publish_isme);
            } else {
                mStateView.setNoDataTip(R.drawable.status_no_publish, R.string.status_no_publish);
            }
        } else {
            if (mIsMe) {
                mStateView.setNoDataTip(R.drawable.status_no_fav, R.string.status_no_fav);
            } else {
                mStateView.setNoDataTip(R.drawable.status_no_fav, R.string.status_no_user_fav);
            }
        }
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new UserWorthinessAdapter(getActivity(), new ArrayList<>());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_line_divider)));
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        // Forces a first-page load, since the field keeps its value on the fragment instance and a
        // recreated view could find it left false by a load-more.
        mIsRefresh = true;
        request();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_case_fragment;
    }

    @Override
    public void onReload() {
        mIsRefresh = true;
        request();
    }

    private void request() {
        String url;
        if (mIsPublish) {
            url = "/community/userGuides";
        } else {
            url = "/community/myfavguide";
        }
        AppHttpClient<WorthinessListResponse> client = new AppHttpClient<WorthinessListResponse>(getActivity(), this) {
            @Override
            public void onStart() {
                mStateView.showProgress(true);
            }

            @Override
            public void onSuccess(final WorthinessListResponse response) {
                if (response != null) {
                    if (response.isError()) {
                        ToastUtil.toast(getActivity(), response.getMessage());
                        return;
                    }
                    // An empty first page shows the empty view and keeps the old pagination. An
                    // empty later page still falls through and appends nothing.
                    if (mIsRefresh && response.getData().getGuides().size() == 0) {
                        mStateView.showEmptyView(true);
                        return;
                    }
                    mPaginatino = response.getData().getPagination();
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    // Load-more is enabled from the new pagination before the rows are added, so
                    // the adapter knows whether another page exists.
                    mAdapter.setCanloadMore(Pagination.canLoadeMore(mPaginatino));
                    mAdapter.refresh(mIsRefresh, response.getData().getGuides());
                }
            }

            @Override
            public void onError(final VolleyError error) {
                // The flag tells handleError whether rows are already on screen. A failed page
                // load also clears the adapter's loading state and redraws the last row, which
                // onLoadMore marked when the request began.
                handleError(mAdapter.getItemCount() > 0, error);
                if (mAdapter.isLoading()) {
                    mAdapter.setLoading(false);
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFinish() {
                mStateView.restore();
                mRefreshLayout.setRefreshing(false);
                mAdapter.setLoading(false);
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("userId", mUserId);
        // The page parameter is sent only for a load-more. A refresh omits it, and so does a
        // load-more made before any pagination has arrived.
        if (!mIsRefresh && mPaginatino != null) {
            params.put("page", "" + mPaginatino.getNext());
        }
        if (mIsPublish) {
            params.put("type", "2");
        } else {
            params.put("type", "1");
        }
        client.get(url, params, WorthinessListResponse.class);
    }

    @Override
    public void onLoadMore() {
        // Skipping while a load is in progress stops repeated scroll callbacks from requesting the
        // same page twice.
        if (Pagination.canLoadeMore(mPaginatino) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // The work runs 10 ms later on a handler rather than inside the scroll callback.
                // It marks the last row as loading and redraws it, then requests the next page.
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
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onItemClick(final Object obj, final int position) {
        // The cast throws if the adapter passes anything but a Worthiness. The detail screen
        // receives its id, header image, user picture and role.
        Worthiness worthiness = (Worthiness)obj;
        IntentUtils.worthinessDetail(getActivity(), worthiness.getTid(), worthiness.getHeaderImage(), worthiness.getUserPic(), worthiness.getUserRole());
    }
}
