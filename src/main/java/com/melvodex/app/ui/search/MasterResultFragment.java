/*
 * Shows the user search results for a key in a paged list and lets the viewer follow or unfollow a
 * listed user. search or onReload calls request, which sends the encoded key to the user search
 * endpoint. CaseResultCallback relays start, success, error and finish back through a weak
 * reference, and onReqSuccess replaces or appends rows depending on mIsRefresh. Scrolling to the
 * end calls onLoadMore, which asks for the next page from the stored pagination. A follow tap
 * posts at once, while an unfollow first asks for confirmation and keeps the chosen user and row
 * in fields until onExit. Statistics helpers, one set per search key, record clicks, shown rows
 * and the deepest page reached.
 */
package com.melvodex.app.ui.search;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;
import com.melvodex.app.adapter.SearchUserAdapter;
import com.melvodex.app.common.event.FollowCountChangeEvent;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.SearchUser;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SearchUserResponse;
import com.melvodex.app.net.response.UpdateFollowStateResponse;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.widget.divider.DividerItemDecoration;
import com.melvodex.app.ydtcase.adapter.CaseListAdatper;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MasterResultFragment extends BaseSearchFragment implements RecyclerViewLoadMoreListener.OnLoadMoreListener, SearchUserAdapter.OnUserFollowClickListener, RecyclerViewItemClickListener, WarningDialog.OnExitClickListener {
    @BindView(R.id.recyclerview_case_list)
    RecyclerView mRecyclerView;

    /**
     * Created once by request and reused for every later search request, so all search replies go
     * through the same weak reference to this fragment.
     */
    private CaseResultCallback mCallback;
    private SearchUserAdapter mAdapter;

    /**
     * 取消关注时保存待操作的用户，点击确定后进行请求
     */
    private SearchUser mFollowUser;

    /**
     * 取消关注时待操作用户在列表中的位置
     */
    private int mFollowPosition;

    /**
     * Statistics helpers keyed by search text. request adds any missing entry before sending,
     * because onReqSuccess, onItemClick and buildItemShownSTS fetch them with get(mKey) and use
     * the result directly. Entries for earlier keys stay in the maps.
     */
    private HashMap<String, STSEventMaxPageHelper> mSTSListMaxPage = new HashMap<>();
    private HashMap<String, STSEventItemClickHelper> mSTSListClick = new HashMap<>();
    private HashMap<String, STSEventItemShownHelper> mSTSListShown = new HashMap<>();

    @Override
    public int getLayoutResId() {
        return R.layout.search_case_result;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts with no rows; rows arrive only through refresh in onReqSuccess.
        mAdapter = new SearchUserAdapter(getActivity(), new ArrayList<SearchUser>());
        mAdapter.setOnUserFollowClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.recyclerview_line_divider)));
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Besides the load-more detection inherited from RecyclerViewLoadMoreListener, each scroll
        // state change is also passed to mResultCollectionListener when one is set.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (mResultCollectionListener != null)
                    mResultCollectionListener.onResultViewScroll();
            }
        });
        mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                try {
                    if (holder instanceof CaseListAdatper.CommonListItemHolder) {
                        CaseListAdatper.CommonListItemHolder commonHolder = (CaseListAdatper.CommonListItemHolder) holder;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mStateView.setNoDataTip(R.drawable.status_no_search, R.string.status_no_search);
        // The progress state shows until a search request finishes, when onReqFinish restores the
        // state view.
        mStateView.showProgress(true);

        // A second scroll listener, separate from load-more, drives the shown-row statistics.
        registerSTSScrollCallback(mRecyclerView, layoutManager);
    }

    @Override
    public void onReload() {
        // A retry starts again from the first page, so its reply replaces the list instead of
        // being appended.
        mIsRefresh = true;
        mStateView.restore();
        mStateView.restore();
        request();
    }

    @Override
    public void updateKey(String key) {
        // After the base class takes the new key, the list is emptied so that the "already loaded"
        // check in search lets the next search through. Before onViewCreated the adapter is null
        // and only the key changes.
        super.updateKey(key);

        if (mAdapter==null){
            return;
        }
        mAdapter.refresh(true, new ArrayList<SearchUser>());
    }

    /**
     * Static, so it keeps no strong reference to the fragment; each method does nothing once the
     * fragment has been collected. The fragment methods it calls add their own isAdded check for a
     * fragment that still exists but is detached.
     */
    static class CaseResultCallback implements RequestCallback<SearchUserResponse> {
        WeakReference<MasterResultFragment> mFragment;

        public CaseResultCallback(MasterResultFragment fragment) {
            mFragment = new WeakReference<MasterResultFragment>(fragment);
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null)
                return;
            mFragment.get().onReqStart();
        }

        @Override
        public void onStringReqSuccess(String msg) {

        }

        @Override
        public void onSuccess(SearchUserResponse response) {
            if (mFragment.get() == null)
                return;
            mFragment.get().onReqSuccess(response);
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() == null)
                return;
            mFragment.get().onReqError(error);
        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null)
                return;
            mFragment.get().onReqFinish();
        }
    }

    /**
     * An error reply shows its message and the network error view. A missing or empty user list
     * shows the empty view and clears the rows, on any page, and keeps the old pagination.
     * Otherwise rows are replaced on refresh or appended on a later page, pagination is stored for
     * the next onLoadMore, and the max-page helper for the key is reset on refresh or counted up
     * on a later page.
     */
    private void onReqSuccess(SearchUserResponse response) {
        if (!isAdded())
            return;

        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            mStateView.showNetworkError(true);
            return;
        }
        if (response.getData().getUsers() == null || response.getData().getUsers().size() == 0) {
            mStateView.showEmptyView(true);
            mAdapter.clear();
            return;
        }

        mAdapter.refresh(mIsRefresh, response.getData().getUsers());
        mPagination = response.getData().getPagination();
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));

        if (mIsRefresh) {
            mSTSListMaxPage.get(mKey).resetPageCount();
        } else {
            mSTSListMaxPage.get(mKey).increasePageCount("search_user_result_list", getSTSExt());
        }
    }

    private void onReqStart() {
        if (!isAdded())
            return;

        // The full-screen progress shows only when no rows exist; a load-more request relies on
        // the adapter's loading state set in onLoadMore instead.
        if (mAdapter.getItemCount() == 0)
            mStateView.showProgress(true);
    }

    private void onReqError(VolleyError error) {
        if (!isAdded())
            return;

        // Passes to the base class handleError whether rows are already on screen.
        handleError(mAdapter.getItemCount() > 0, error);
    }

    private void onReqFinish() {
        if (!isAdded())
            return;

        // Clearing the adapter's loading flag here is what lets the isLoading check in onLoadMore
        // allow the next page.
        mStateView.restore();

        mAdapter.setLoading(false);
    }

    /**
     * Builds and sends one search request for mKey. The key is percent-encoded as UTF-8 before
     * going into the parameters. A later page adds page set to mPagination.getNext(), while a
     * refresh sends no page parameter. highlight is always sent as "1".
     */
    private void request() {
        if (!mSTSListClick.containsKey(mKey)) {
            mSTSListClick.put(mKey, new STSEventItemClickHelper());
        }
        if (!mSTSListShown.containsKey(mKey)) {
            mSTSListShown.put(mKey, new STSEventItemShownHelper());
        }
        if (!mSTSListMaxPage.containsKey(mKey)) {
            mSTSListMaxPage.put(mKey, new STSEventMaxPageHelper());
        }

        if (mCallback == null)
            mCallback = new CaseResultCallback(this);

        YDTHttpClient client = new YDTHttpClient<>(this, mCallback);
        Map<String, String> params = new ArrayMap<>();
        try {
            // UTF-8 is always supported by the platform, so the catch only prints; had it run, the
            // request would go out without q.
            params.put("q", URLEncoder.encode(mKey, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // mPagination must hold an earlier reply here; onLoadMore reaches this only after
        // canLoadeMore accepted it.
        if (!mIsRefresh)
            params.put("page", mPagination.getNext() + "");
        params.put("highlight", "1");

        client.get("/apiv4/search/user", params, SearchUserResponse.class);
    }

    //用户执行新的搜索
    @Override
    public void search(String text) {
        // A new search is ignored while rows are listed. Example: search("a") loads ten rows, then
        // search("b") returns at once unless updateKey emptied the adapter in between.
        if (!isAdded())
            return;

        //已加载过结果，则直接跳过
        if (mAdapter != null && mAdapter.getItemCount() > 0)
            return;

        this.mKey = text;
        mIsRefresh = true;
        request();
    }

    @Override
    public int getResultCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    public void onLoadMore() {
        // Returns when pagination reports no further page or a page is already loading.
        if (!Pagination.canLoadeMore(mPagination) || mAdapter.isLoading()) {
            return;
        }

        if (NetWorkUtil.isNetworkConnected(getActivity())) {//加载更多
            // The request runs from a short delayed post through HandlerUtil rather than inside
            // the scroll callback. In the runnable the adapter is marked loading and its last item
            // redrawn, then mIsRefresh is cleared so request asks for the next page and the reply
            // is appended.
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
            // Offline, only a toast is shown and the loading state is unchanged, so the next
            // scroll to the end tries again.
            ToastUtil.toast(getActivity(), R.string.no_net_error);
        }
    }

    @Override
    public void onItemClick(Object obj, int position) {
        // The row's type id is parsed as an int and, with the user data wrapped as {"data": ...},
        // handed to PushIntentFactory to build the detail screen intent. A parse failure or a null
        // intent opens nothing, but the click is still recorded for the current key with code 611.
        SearchUser caseInfo = (SearchUser) obj;

        //用户详情跳转
        JSONObject objParams = new JSONObject();
        try {
            objParams.put("data", caseInfo.getData());
            Intent intent = PushIntentFactory.getItent(getContext(), Integer.parseInt(caseInfo.getTypeId()), objParams.toString(), false);
            if (intent != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSTSListClick.get(mKey).beginRecordClickSTS("search_user_result_list", caseInfo.getData(), 611, caseInfo.getName(), getSTSExt());
    }

    @Override
    public void onFollowClick(SearchUser user, int position) {
        //用户未登录
        if (!isLogin()) {
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            //跳转登录页
            IntentUtils.login(getActivity());
            return;
        }

        //触发关注
        final String fStatus = user.getFollowStatus();
        // Status "1" and "3" count as already followed, the same pair onUpdateFollowSuccess treats
        // as followed; any other status follows at once with action "1".
        if (!"1".equals(fStatus) && !"3".equals(fStatus)) {
            requestFollow(user.getData(), "1", position);
            return;
        }

        //已关注时弹框确认取消关注
        mFollowUser = user;
        mFollowPosition = position;
        final WarningDialog dialog = new WarningDialog(getActivity(), getString(R.string.are_you_sure_no_following_this_guy), getString(R.string.cancle), getString(R.string.menu_hint_ok));
        dialog.setOnExitClickListener(this);
        dialog.show();
        // Each VdsAgent check is tried in order and the shown flag skips the later ones, so at
        // most one VdsAgent show call follows dialog.show().
        boolean shown = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    @Override
    public void onExit() {
        // Sends action "0" for the user and row saved in onFollowClick; nothing happens if no
        // followed user was tapped first.
        if (mFollowUser != null) {
            requestFollow(mFollowUser.getData(), "0", mFollowPosition);
        }
    }

    @Override
    public void onDialogCancle() {

    }

    private void requestFollow(String userId, String actionStatus, int position) {
        // Each follow request gets its own callback carrying the row position, so overlapping
        // requests each update their own row. userId comes from SearchUser.getData().
        YDTHttpClient client = new YDTHttpClient<>(this, new UpdataFollowCallback(this, position));

        Map<String, String> params = new ArrayMap<>();
        params.put("user_id", userId);
        params.put("action", actionStatus);
        client.post("/apiv4/user/follow", params, UpdateFollowStateResponse.class);
    }

    /**
     * Same weak-reference pattern as CaseResultCallback; it also holds the row index captured when
     * the request was sent and hands it to onUpdateFollowSuccess.
     */
    static class UpdataFollowCallback implements RequestCallback<UpdateFollowStateResponse> {
        WeakReference<MasterResultFragment> weak;
        int position;

        public UpdataFollowCallback(MasterResultFragment articleDetailFragment, int position) {
            this.weak = new WeakReference<>(articleDetailFragment);
            this.position = position;
        }

        @Override
        public void onStart() {
            if (weak.get() != null)
                weak.get().onUpdateFollowStart();
        }

        @Override
        public void onStringReqSuccess(String result) {

        }

        @Override
        public void onSuccess(UpdateFollowStateResponse response) {
            if (weak.get() != null)
                weak.get().onUpdateFollowSuccess(response, position);
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null)
                weak.get().onUpdateFollowError(error);
        }

        @Override
        public void onFinish() {
            if (weak.get() != null)
                weak.get().onUpdateFollowFinish();
        }
    }

    private void onUpdateFollowStart() {
        // mProgressBarSort comes from the base class; it is shown while a follow request runs and
        // dismissed in onUpdateFollowFinish. The VdsAgent checks follow the same order and stop
        // rule as in onFollowClick.
        AppProgressBar progressBar = mProgressBarSort;
        progressBar.show();
        boolean shown = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) progressBar);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) progressBar);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
        }
    }

    private void onUpdateFollowSuccess(UpdateFollowStateResponse response, int position) {
        if (response == null) {
            return;
        }

        // An error reply shows its message, and code -1 also opens login; the list is left
        // unchanged.
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            if (response.getCode() == -1) {
                //跳转登录页
                IntentUtils.login(getActivity());
            }
            return;
        }

        //更新关注数据
        mAdapter.updateFollowStatus(position, response.getData().getStatus());

        //更新粉丝/关注数量
        boolean flag = "1".equals(response.getData().getStatus()) || "3".equals(response.getData().getStatus());
        // The flag is true when the returned status is "1" or "3". Example: a returned status "2"
        // updates the row and posts the event with false.
        FollowCountChangeEvent eventBus = new FollowCountChangeEvent(false, flag);
        EventBus.getDefault().post(eventBus);
    }

    private void onUpdateFollowError(VolleyError error) {
        ErrorHandle.errorToast(getContext(), error);
    }

    private void onUpdateFollowFinish() {
        mProgressBarSort.dismiss();
    }

    private void registerSTSScrollCallback(RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition gives RecyclerView.NO_POSITION, which is -1, when
                // nothing is laid out; buildItemShownSTS then records nothing.
                int lastFirstVisiablePosition = layoutManager.findLastVisibleItemPosition();
                buildItemShownSTS(lastFirstVisiablePosition);
            }
        });
    }

    /**
     * Nothing is recorded while the last visible position is below 0, which includes
     * RecyclerView.NO_POSITION. Each row from 0 to the last visible one that exists in the data
     * and has no record yet for (id, 611) is recorded. The last visible row is recorded only if
     * STSShownUtil says it is shown. Example: last visible 4 with 3 data rows records rows 0 to 2
     * and skips 3 and 4.
     */
    private void buildItemShownSTS(int lastFirstVisiablePosition) {
        if (lastFirstVisiablePosition >= 0) {
            int draftCount = mAdapter.getData().size();
            for (int i = 0; i <= lastFirstVisiablePosition; i++) {
                if (i <= draftCount - 1) {
                    SearchUser item = (SearchUser) mAdapter.getData().get(i);
                    if (!mSTSListShown.get(mKey).containsKey(item.getData(), 611)) {
                        if (i == lastFirstVisiablePosition) {
                            if (STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), lastFirstVisiablePosition)) {
                                mSTSListShown.get(mKey).beginRecordShownSTS("search_user_result_list", item.getData(), 611, item.getName(), getSTSExt());
                            }
                        } else {
                            mSTSListShown.get(mKey).beginRecordShownSTS("search_user_result_list", item.getData(), 611, item.getName(), getSTSExt());
                        }
                    }
                }
            }
        }
    }

    /**
     * Extra JSON passed to the page, click and shown statistics calls, for example
     * {"search_key":"abc"} for the key abc; JsonObject escapes any quotes in the key.
     */
    private String getSTSExt() {
        JsonObject json = new JsonObject();
        json.addProperty("search_key", mKey);
        return json.toString();
    }
}
