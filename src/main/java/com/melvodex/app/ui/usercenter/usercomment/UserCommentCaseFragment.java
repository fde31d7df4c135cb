/*
 * Lists the case comments of the user whose id arrives in the arguments, fetching them page by
 * page from /message/caseComments into a RecyclerView. Pull-to-refresh and the state view's reload
 * fetch the first page again, while scrolling to the end asks for the next page, and the
 * mIsRefresh flag carries that choice from the trigger through request() into the adapter. A tap
 * opens either a case or a photo. When the list is the user's own, a long press offers deletion
 * through /message/deleteCaseComment, and a successful delete reloads the first page.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.adapter.usercenter.UserCommentCaseAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewItemLongClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.CaseComment;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.CaseCommentResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.photose.PhotoSingleDetailActivity;
import com.melvodex.app.widget.DeleteDialogManager;
import com.melvodex.app.widget.divider.DividerItemDecoration;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserCommentCaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener, RecyclerViewItemLongClickListener {

    @BindView(R.id.refresh_user_comment)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview_user_comment)
    RecyclerView mRecyclerView;

    private UserCommentCaseAdapter mAdapter;

    /**
     * Sent as userId in both the list and the delete request.
     */
    private String mUserId;
    /**
     * Chooses the empty-list tip and whether long-press deletion is attached.
     */
    private boolean mIsMe = false;
    /**
     * True asks for the first page with no page parameter; false asks for the page after
     * mPagination. Each trigger sets it before calling request().
     */
    private boolean mIsRefresh = true;
    /**
     * Pagination from the last non-empty success; null until then. It feeds both the next page
     * number and the can-load-more check.
     */
    private Pagination mPagination;

    /**
     * The "id" and "isme" keys written here are the ones onViewCreated reads back.
     */
    public static UserCommentCaseFragment createInstance(String id, boolean isme) {
        UserCommentCaseFragment userCommentCaseFragment = new UserCommentCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isme", isme);
        userCommentCaseFragment.setArguments(bundle);
        return userCommentCaseFragment;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Relies on the bundle from createInstance; a fragment built another way has no arguments
        // to read.
        Bundle bundle = getArguments();
        mUserId = bundle.getString("id");
        mIsMe = bundle.getBoolean("isme", false);
        if (mIsMe) {
            mStateView.setNoDataTip(R.drawable.status_no_comment, R.string.status_user_isme_no_comment);
        } else {
            mStateView.setNoDataTip(R.drawable.status_no_comment, R.string.status_user_no_comment);
        }
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new UserCommentCaseAdapter(getActivity(), new ArrayList<CaseComment>());
        mAdapter.setOnItemClickListener(this);
        // Only the user's own list gets the long-press listener, so the delete dialog is reachable
        // nowhere else.
        if (mIsMe) {
            mAdapter.setOnItemLongClickListener(this);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_line_divider)));
        mRecyclerView.setAdapter(mAdapter);
        // Scrolling near the end calls onLoadMore on this fragment.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this));

        // mIsRefresh is still true here, so the first load asks for the first page.
        request();
    }

    private void request() {
        AppHttpClient<CaseCommentResponse> clent = new AppHttpClient<CaseCommentResponse>(getActivity(), this) {
            @Override
            public void onStart() {
                mStateView.showProgress(true);
            }

            @Override
            public void onSuccess(CaseCommentResponse response) {
                // On a server-side error a visible loading row is switched off and the last
                // position redrawn, so a failed page fetch leaves no spinner at the bottom.
                if (response.isError()) {
                    ToastUtil.toast(getActivity(), response.getMessage());
                    if (mAdapter.isLoading()) {
                        mAdapter.setLoading(false);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                    }
                    return;
                }
                // A reply with zero messages swaps the list for the empty view and returns before
                // mPagination or the adapter change.
                if (response.getData().getMessages().size() == 0) {
                    mStateView.showEmptyView(true);
                    mRefreshLayout.setVisibility(View.GONE);
                    return;
                }
                mPagination = response.getData().getPagination();
                mRefreshLayout.setVisibility(View.VISIBLE);
                // The load-more ability comes from the new pagination, and the flag tells
                // adapter.refresh whether this reply came from a first-page or a next-page
                // request.
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(mIsRefresh, response.getData().getMessages());
            }

            @Override
            public void onError(VolleyError e) {
                // Passes whether rows are already shown, then clears a visible loading row as the
                // error path above does.
                handleError(mAdapter.getItemCount() > 0, e);
                if (mAdapter.isLoading()) {
                    mAdapter.setLoading(false);
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull spinner and undoes the progress shown in onStart, whatever the
                // outcome.
                mRefreshLayout.setRefreshing(false);
                mStateView.restore();
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("userId", mUserId);
        // The page number is added only for a load-more with known pagination; if getNext()
        // returns 3, the request carries page=3.
        if (!mIsRefresh && mPagination != null) {
            params.put("page", "" + mPagination.getNext());
        }
        clent.get("/message/caseComments", params, CaseCommentResponse.class);
    }

    @Override
    public void onReload() {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Needs a further page and no fetch already running, which keeps one scroll burst from
        // firing repeated requests.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // The loading row, flag change and request run 10 ms later through HandlerUtil,
                // not inside the scroll callback.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        // False makes request() send the next page number.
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
    public void onItemClick(Object obj, int position) {
        CaseComment caseComment = (CaseComment) obj;
        Intent intent;
        // An empty getForMacth opens the case by its pid; any other value is passed as the photo
        // id to the photo detail screen.
        if (TextUtils.isEmpty(caseComment.getForMacth())) {
            //案例详情
            intent = new Intent(getActivity(), CaseDetailActivity.class);
            intent.putExtra("id", caseComment.getPid());
        } else {
            intent = new Intent(getActivity(), PhotoSingleDetailActivity.class);
            intent.putExtra("photoid", caseComment.getForMacth());
        }
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(final Object obj, int position) {
        // Deleting removes the comment's whole group, keyed by getGroup_id, not the clicked
        // position.
        DeleteDialogManager deleteDialogManager = new DeleteDialogManager(getActivity());
        final Dialog dialog = deleteDialogManager.create();
        deleteDialogManager.addOnDeleteListener(new DeleteDialogManager.OnDeleteListener() {
            @Override
            public void onDelete() {
                dialog.dismiss();
                delete(((CaseComment) obj).getGroup_id());
            }
        });
        dialog.show();
        // Reports the shown dialog to GrowingIO when the agent recognises the call.
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(dialog);
        }
    }

    private void delete(String groupid) {
        // A user who is not logged in gets no dialog and no message; the call just returns.
        if (!isLogin()) {
            return;
        }
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        // Not cancelable, so the user waits until onFinish dismisses it after the request ends.
        dialog.setCancelable(false);

        AppHttpClient<BaseResponse> client = new AppHttpClient<BaseResponse>(getActivity(), this) {
            @Override
            public void onStart() {
                dialog.show();
                // The flag makes the checks below exclusive: only the first check that matches
                // reports the dialog.
                boolean tracked = false;
                if (VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog(dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isError()) {
                    // Code -1 is handled as a bad token: a toast, then the login screen. Other
                    // errors show the server's message.
                    if (response.getCode() == -1) {
                        ToastUtil.toast(getActivity(), R.string.token_error);
                        IntentUtils.login(getActivity());
                    } else {
                        ToastUtil.toast(getActivity(), response.getMessage());
                    }
                } else {
                    // A successful delete fetches the first page again, so the list is rebuilt
                    // without the removed group.
                    mIsRefresh = true;
                    request();
                }
            }

            @Override
            public void onError(VolleyError e) {
                // A network failure shows only a generic delete-failed message; the list is left
                // as it was.
                ToastUtil.toast(getActivity(), R.string.delete_fail);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupid);
        params.put("userId", mUserId);
        // The token comes from the logged-in user's info, which the isLogin check above required.
        params.put("token", mUserInfo.getToken());

        client.get("/message/deleteCaseComment", params, BaseResponse.class);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_comment_fragment;
    }

}
