/*
 * Shows a user's community threads as a paged list, either the threads they posted or their
 * favourites, chosen by the construction arguments and fetched from one of two endpoints.
 * mIsRefresh is set before each request(): true replaces the list from the first page, false
 * appends the page after the stored pagination. Tapping a thread opens its detail screen. On the
 * viewer's own posted list, a long press asks for confirmation, then deletes the thread on the
 * server and removes its row locally once the server reports success.
 */
package com.melvodex.app.ui.usercenter.userpublish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.adapter.CommunityListAdapter;
import com.melvodex.app.entity.Community;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewItemLongClickListener;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.CommunityListResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.community.CommunityDetailActivity;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserCommunityFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener,
        RecyclerViewItemClickListener, RecyclerViewItemLongClickListener {

    @Bind(R.id.refresh_user_community_list)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recyclerview_user_community_list)
    RecyclerView mRecyclerView;

    /**
     * mIsPublish selects posted threads (true) or favourites (false); mIsMe marks the viewer's own
     * list, which changes the empty-state text and, together with mIsPublish, enables long-press
     * delete.
     */
    private boolean mIsPublish = true;
    private String mUserId;
    private boolean mIsMe = false;
    /**
     * Paging info from the last non-empty response; both the load-more guard and the page
     * parameter read it.
     */
    private Pagination mPagination;
    /**
     * True means the next response replaces the list, false that it is appended to it.
     */
    private boolean mIsRefresh = true;
    private CommunityListAdapter mAdapter;

    /**
     * Packs the user id and both flags into the arguments bundle that onViewCreated reads back.
     */
    public static UserCommunityFragment createInstance(String id, boolean ispublish,
            boolean isme) {
        UserCommunityFragment fragment = new UserCommunityFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("ispublish", ispublish);
        args.putBoolean("isme", isme);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_community_fragmetn;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        mUserId = bundle.getString("id");
        mIsPublish = bundle.getBoolean("ispublish");
        mIsMe = bundle.getBoolean("isme");

        // The empty-state picture follows posted versus favourites; the text also depends on
        // whether the list is the viewer's own.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The scroll listener calls onLoadMore on this fragment.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(
                layoutManager, this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources()
                .getDrawable(R.drawable.recyclerview_divider)));
        mAdapter = new CommunityListAdapter(getActivity(),
                new ArrayList<Community>());
        // This fragment handles both clicks: a tap opens the thread, a long press may offer
        // deletion.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mIsRefresh = true;
        request();
    }

    private void request() {
        AppHttpClient<CommunityListResponse> client = new AppHttpClient<CommunityListResponse>(
                getContext(), this) {

            @Override
            public void onStart() {
                // The full-page progress view is shown only while the list has no rows yet.
                if (mAdapter.getItemCount() == 0) {
                    mStateView.showProgress(true);
                }
            }

            @Override
            public void onSuccess(CommunityListResponse response) {
                if (response.isError()) {
                    ToastUtil.toast(getActivity(), response.getMessage());
                } else {
                    // A missing or empty thread list shows the empty view on any page, refresh or
                    // load more, and returns without updating the stored pagination or the
                    // adapter.
                    if (response.getData().getThreads() == null
                            || response.getData().getThreads().size() == 0) {
                        mStateView.showEmptyView(true);
                        return;
                    }
                    // If the list container is hidden, it is made visible and faded in from 20% to
                    // full opacity over 600 ms.
                    if (mRefreshLayout.getVisibility() == View.GONE) {
                        Animation am = new AlphaAnimation(0.2f, 1f);
                        am.setDuration(600);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mRefreshLayout.startAnimation(am);
                    }
                    mPagination = response.getData().getPagination();
                    // The new pagination is stored first so the adapter's load-more flag and later
                    // page requests use it.
                    mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                    mAdapter.refresh(mIsRefresh, response.getData().getThreads());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // handleError is told whether rows are already shown; an active loading row is
                // cleared and the last row redrawn.
                handleError(mAdapter.getItemCount() > 0, error);
                if (mAdapter.isLoading()) {
                    mAdapter.setLoading(false);
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFinish() {
                // Clears the loading flag, the progress view and the swipe spinner so the next
                // refresh or load more can start.
                mAdapter.setLoading(false);
                mStateView.restore();
                mRefreshLayout.setRefreshing(false);
            }

        };
        String url = null;
        // Posted threads and favourites come from different endpoints; both get the same userId
        // and page parameters.
        if (mIsPublish) {
            url = "/community/userthreads";
        } else {
            url = "/community/myfavs";
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", mUserId);
        // Example: when loading more after a response whose pagination reports next page 2, the
        // params become userId and page "2"; a refresh sends userId only.
        if (!mIsRefresh) {
            params.put("page", mPagination.getNext() + "");
        }
        client.get(url, params, CommunityListResponse.class);
    }

    @Override
    public void onItemClick(Object obj, int position) {
        // The detail screen receives the thread's tid under the "id" extra.
        Community community = (Community) obj;
        Intent it = new Intent(getActivity(), CommunityDetailActivity.class);
        it.putExtra("id", community.getTid());
        startActivity(it);
    }

    @Override
    public void onItemLongClick(Object obj, final int position) {
        // 自己的发布才有长按删除功能
        if (!mIsPublish || !mIsMe) {
            return;
        }
        // The confirmed deletion uses the thread id and the row position captured at the time of
        // this long press.
        final Community community = (Community) obj;
        AlertDialog.Builder buidler = new AlertDialog.Builder(getActivity());
        buidler.setTitle("提示");
        buidler.setMessage("要删除帖子吗？");
        buidler.setNegativeButton("取消", null);
        buidler.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                del(community.getTid(), position);
            }
        });
        buidler.create().show();
    }

    private void del(String tid, final int position) {
        // A progress bar made for this deletion alone is shown when the request starts and
        // dismissed when it finishes.
        final AppProgressBar progressBar = new AppProgressBar(getActivity());
        AppHttpClient<BaseResponse> client = new AppHttpClient<BaseResponse>(
                getActivity(), this) {

            @Override
            public void onStart() {
                progressBar.show();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // On a server error the message is shown; code -1 additionally sends the user to
                // the login screen.
                if (response.isError()) {
                    ToastUtil.toast(getActivity(),
                            "删除失败：" + response.getMessage());
                    if (response.getCode() == -1) {
                        IntentUtils.login(getActivity());
                    }
                } else {
                    // On success the row at the long-pressed position is removed, and the empty
                    // view appears when it was the last row.
                    mAdapter.remove(position);
                    if (mAdapter.getItemCount() == 0) {
                        mStateView.showEmptyView(true);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Errors go to ErrorHandle only while the fragment is still attached, since
                // getActivity() returns null once it is detached.
                if (isAdded()) {
                    ErrorHandle.error(getActivity(), null, true, error);
                }
            }

            @Override
            public void onFinish() {
                progressBar.dismiss();
            }

        };
        // The request goes out only for a logged-in user, with the user id and token from
        // mUserInfo; otherwise nothing is sent.
        if (isLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("tid", tid);
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
            client.get("/community/delthread", params, BaseResponse.class);
        }
    }

    @Override
    public void onReload() {
        // Reload restarts from the first page and replaces the list.
        mIsRefresh = true;
        request();
    }

    @Override
    public void onRefresh() {
        // Pull to refresh likewise restarts from the first page and replaces the list.
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Runs only when the stored pagination reports another page and no load is in progress;
        // without a network connection it shows a toast and stops.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (!NetWorkUtil.isNetworkConnected(getActivity())) {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
                return;
            }
            // Posting with a 10 ms delay moves the adapter change and the request out of the
            // scroll callback that triggered them.
            HandlerUtil.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The loading state is set and the last row redrawn before mIsRefresh turns
                    // false, so the coming response is appended.
                    mAdapter.setLoading(true);
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                    mIsRefresh = false;
                    request();
                }
            }, 10);
        }
    }
}
