/*
 * Shows one user's comments in a pull-to-refresh, paged list loaded from the community
 * user-comments endpoint. onViewCreated reads the user id and two flags from the arguments, wires
 * the adapter and the scroll listener, then calls request(). Refresh, reload, load-more and a
 * successful delete all funnel into request(), and mIsRefresh tells it whether to ask for the
 * first page or for the next page held in mPagination. Tapping a row opens the detail screen, and
 * on the current user's own list a long press offers deletion.
 */
package com.melvodex.app.ui.usercenter.usercomment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.adapter.usercenter.UserCommentWorthinessAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewItemLongClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.Comment;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.CommentRepsonse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.widget.DeleteDialogManager;
import com.melvodex.app.widget.divider.DividerItemDecoration;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserCommentWorthinessFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener,
        RecyclerViewItemClickListener, RecyclerViewItemLongClickListener {

    @BindView(R.id.refresh_user_comment)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview_user_comment)
    RecyclerView mRecyclerView;

    /**
     * Paging state from the last non-empty response; it stays null until then, so no request sends
     * a page number before the first page has arrived.
     */
    private Pagination mPagination;
    private UserCommentWorthinessAdapter mAdapter;

    private boolean mIsMe = false;
    private String mUserId;

    //是否刷新
    private boolean mIsRefresh = true;
    //为true时只请求fid为2的评论
    private boolean mIsWorthiness = false;

    /**
     * The bundle keys must match the ones read in onViewCreated, which takes its state only from
     * the arguments.
     */
    public static UserCommentWorthinessFragment createInstance(String id,
                                                               boolean isworthiness,
                                                               boolean isme) {
        UserCommentWorthinessFragment fragment = new UserCommentWorthinessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isme", isme);
        bundle.putBoolean("isworthiness", isworthiness);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is used without a null check, so the fragment relies on being built
        // through createInstance; a missing id leaves mUserId null, and that value is still put
        // into the request parameters.
        Bundle bundle = getArguments();
        //用户id
        mUserId = bundle.getString("id");
        //是否当前用户
        mIsMe = bundle.getBoolean("isme", false);
        //为true时只请求fid为2的评论
        mIsWorthiness = bundle.getBoolean("isworthiness", false);

        // The empty-state text differs between the user's own list and someone else's.
        if (mIsMe) {
            mStateView.setNoDataTip(R.drawable.status_no_comment, R.string.status_user_isme_no_comment);
        } else {
            mStateView.setNoDataTip(R.drawable.status_no_comment, R.string.status_user_no_comment);
        }

        mRefreshLayout.setColorSchemeResources(R.color.orange,
                R.color.refresh_color_1, R.color.refresh_color_2,
                R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        // The adapter starts empty, so onStart shows the full-screen progress view for the first
        // request.
        mAdapter = new UserCommentWorthinessAdapter(getActivity(), new ArrayList<Comment>());
        mAdapter.setOnItemClickListener(this);

        // Only the owner's list gets the long-press delete handler.
        if (mIsMe) {
            mAdapter.setOnItemLongClickListener(this);
        }

        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                getResources().getDrawable(R.drawable.recyclerview_line_divider)));
        mRecyclerView.setAdapter(mAdapter);
        // The scroll listener drives onLoadMore as the list nears its end.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(lm, this));

        // mIsRefresh starts true, so the initial load asks for the first page.
        request();
    }

    /**
     * 请求
     */
    private void request() {
        AppHttpClient<CommentRepsonse> client = new AppHttpClient<CommentRepsonse>(getActivity(), this) {
            @Override
            public void onStart() {
                // Full-screen progress is shown only while nothing is on screen, so refreshes and
                // page loads keep the existing list visible.
                if (mAdapter.getItemCount() == 0) {
                    mStateView.showProgress(true);
                }
            }

            @Override
            public void onSuccess(CommentRepsonse response) {
                if (response.isError()) {
                    ToastUtil.toast(getActivity(), response.getMessage());
                } else {
                    // An empty result hides the list and shows the empty view whatever mIsRefresh
                    // is, and mPagination and the adapter keep their previous contents.
                    if (response.getData().getComments().size() == 0) {
                        mStateView.showEmptyView(true);
                        mRefreshLayout.setVisibility(View.GONE);
                    } else {
                        // mPagination changes only here, so the next load-more asks for the page
                        // after this response, and canLoadeMore decides whether the adapter may
                        // load more.
                        mPagination = response.getData().getPagination();
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                        // mIsRefresh is passed so the adapter can tell a fresh first page from a
                        // following one.
                        mAdapter.refresh(mIsRefresh, response.getData().getComments());
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The first argument tells handleError whether rows are already on screen.
                handleError(mAdapter.getItemCount() > 0, error);
                // If a page load was running, the last row is redrawn; it is the same row notified
                // when loading started in onLoadMore.
                if (mAdapter.isLoading()) {
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure alike; setLoading(false) releases the guard
                // checked in onLoadMore so later scrolls can load again.
                mRefreshLayout.setRefreshing(false);
                mStateView.restore();
                mAdapter.setLoading(false);
            }
        };

        //需要传递的参数
        Map<String, String> params = new HashMap<>();
        //评论用户的id
        params.put("userId", mUserId);

        //上拉加载时传递下一页页数
        if (!mIsRefresh && mPagination != null) {
            // A page number is sent only for load-more with known paging; a refresh omits it and
            // gets the first page again.
            params.put("page", "" + mPagination.getNext());
        }

        //为true时只请求fid为2的评论
        if (mIsWorthiness) {
            params.put("fid", "2");
        }

        client.get("/community/usercomments", params, CommentRepsonse.class);
    }

    @Override
    public void onReload() {
        // Resets to first-page mode before asking again.
        mIsRefresh = true;
        request();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh also starts over from the first page.
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Both conditions must hold: the last response allowed more pages, and no page load is
        // already marked as running.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            // When offline, it only toasts and returns without changing any state, so a later
            // scroll can try again.
            if (!NetWorkUtil.isNetworkConnected(getActivity())) {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
                return;
            }
            // The adapter update is posted with a 10 ms delay instead of being done inside the
            // scroll callback, where RecyclerView rejects adapter change notifications.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setLoading(true);
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                    // Setting mIsRefresh to false makes request() add the next page number.
                    mIsRefresh = false;
                    request();
                }
            }, 10);
        }
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Items from this adapter are Comment objects; the detail screen gets the comment's tid
        // under the key "id".
        Comment comment = (Comment) item;
        Intent intent = new Intent(getActivity(), WorthinessDetailActivity.class);
        intent.putExtra("id", comment.getTid());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(final Object item, int position) {

        // The dialog is created before the listener is added so that onDelete can dismiss it.
        final DeleteDialogManager manager = new DeleteDialogManager(getActivity());
        final Dialog dialog = manager.create();
        manager.addOnDeleteListener(new DeleteDialogManager.OnDeleteListener() {
            @Override
            public void onDelete() {
                dialog.dismiss();
                // Deletion is keyed by the comment's pid, not by the tid used for navigation.
                delete(((Comment) item).getPid());
            }
        });
        dialog.show();
        //GrowingIO统计
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 删除评论
     *
     * @param pid 评论id
     */
    private void delete(String pid) {
        // When isLogin() is false, this method sends no request.
        if (!isLogin()) {
            return;
        }

        // The progress dialog cannot be cancelled, so the screen stays blocked until onFinish
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        AppHttpClient<BaseResponse> client = new AppHttpClient<BaseResponse>(getActivity(), this) {
            @Override
            public void onStart() {
                progressDialog.show();
                //GrowingIO统计
                boolean tracked = false;
                if (VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog(progressDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) progressDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) progressDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) progressDialog);
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isError()) {
                    // Code -1 is handled as a token failure: a toast, then the login screen; any
                    // other error shows the server message.
                    if (response.getCode() == -1) {
                        ToastUtil.toast(getActivity(), R.string.token_error);
                        IntentUtils.login(getActivity());
                    } else {
                        ToastUtil.toast(getActivity(), response.getMessage());
                    }
                } else {
                    // After a delete the list is reloaded from the first page instead of the row
                    // being removed locally.
                    mIsRefresh = true;
                    request();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure only shows a toast and leaves the list as it is.
                ToastUtil.toast(getActivity(), R.string.delete_fail);
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        };
        //参数
        Map<String, String> params = new HashMap<>();
        //用户id
        params.put("userId", mUserId);
        //用户口令
        params.put("token", mUserInfo.getToken());
        //评论id
        params.put("pid", pid);
        client.get("/community/delcomment", params, BaseResponse.class);
    }

    @Override
    public int getLayoutResId() {
        // The layout must contain both view ids bound by the view binding.
        return R.layout.user_comment_fragment;
    }
}
