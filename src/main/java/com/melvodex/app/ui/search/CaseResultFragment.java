/*
 * Shows case search results for a keyword in a paged RecyclerView and reports list analytics. A
 * search or a sort change sends a first-page request, and scrolling near the end requests the next
 * page. Responses come back through a static callback that holds the fragment weakly, so a late
 * response after the fragment is gone is dropped. The flags mIsRefresh and mIsSort are set before
 * each request; they decide whether the adapter gets a first or later page and which progress
 * indicator is shown. Click, shown and page-depth statistics are kept per keyword in three maps
 * that request fills lazily.
 */
package com.melvodex.app.ui.search;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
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
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SearchCaseResponse;
import com.melvodex.app.ui.search.adapter.CaseSearchAdapter;
import com.melvodex.app.ui.search.listener.SearchSortClickListener;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.ydtcase.adapter.CaseListAdatper;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CaseResultFragment extends BaseSearchFragment implements RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener, SearchSortClickListener {
    @BindView(R.id.recyclerview_case_list)
    RecyclerView mRecyclerView;

    private CaseSearchAdapter mAdapter;

    /**
     * Page-depth helper per search keyword. request() adds one for mKey before any response can
     * need it, and the click and shown maps below follow the same rule.
     */
    private HashMap<String, STSEventMaxPageHelper> mSTSListMaxPage = new HashMap<>();

    private HashMap<String, STSEventItemClickHelper> mSTSListClick = new HashMap<>();

    private HashMap<String, STSEventItemShownHelper> mSTSListShown = new HashMap<>();

    /**
     * Created on the first request and reused for later ones.
     */
    private CaseResultCallback mCallback;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new CaseSearchAdapter(getActivity(), new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnSortClickListener(this);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, this));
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
                // Every recycled row is reported to the collection listener as a scroll, when one
                // is set.
                if (mResultCollectionListener != null) {
                    mResultCollectionListener.onResultViewScroll();
                }
            }
        });
        mStateView.setNoDataTip(R.drawable.status_no_search, R.string.status_no_search);
        // The progress state stays up until the first search response arrives and onReqFinish
        // restores the view.
        mStateView.showProgress(true);

        registerSTSScrollCallback(mRecyclerView,manager);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_case_result;
    }

    @Override
    public void onReload() {
        // Retry starts over from the first page. With mIsSort off, it uses the state view rather
        // than the sort dialog.
        mIsRefresh = true;
        mIsSort = false;
        mStateView.restore();
        request();
    }

    private void onReqSuccess(SearchCaseResponse response) {
        if (!isAdded()) return;
        // The sort flag is cleared as soon as any response arrives, so the next request is treated
        // as a plain one unless onSortClick sets it again.
        mIsSort = false;
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            mStateView.showNetworkError(true);
        } else {
            // The total case count is handed to the adapter before the list itself, even when the
            // list turns out empty.
            mAdapter.setCount(response.getData().getCount().getCaseX());
            if (response.getData().getCases() == null || response.getData().getCases().size() == 0) {
                mStateView.showEmptyView(true);
            } else {
                mAdapter.refresh(mIsRefresh, response.getData().getCases());
                mPagination = response.getData().getPagination();
                // Paging continues only while the new pagination allows it; onLoadMore checks the
                // same value.
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                if (mIsRefresh) {
                    // get(mKey) depends on request() having created the helper for this key. A
                    // refresh resets the page depth, and each further page raises it.
                    mSTSListMaxPage.get(mKey).resetPageCount();
                } else {
                    mSTSListMaxPage.get(mKey).increasePageCount("search_house_article_result_list", getSTSExt());
                }
            }
        }
    }

    private void request() {
        // Helpers are created once per keyword, so returning to an earlier keyword keeps its
        // earlier click, shown and page records.
        if(!mSTSListClick.containsKey(mKey)){
            mSTSListClick.put(mKey,new STSEventItemClickHelper());
        }

        if(!mSTSListShown.containsKey(mKey)){
            mSTSListShown.put(mKey,new STSEventItemShownHelper());
        }

        if(!mSTSListMaxPage.containsKey(mKey)){
            mSTSListMaxPage.put(mKey,new STSEventMaxPageHelper());
        }

        if(mCallback == null) {
            mCallback = new CaseResultCallback(this);
        }

        // A new client is built for each request, but all of them share the one weakly-held
        // callback.
        YDTHttpClient<SearchCaseResponse> client = new YDTHttpClient<>(this, mCallback);
        Map<String, String> map = new ArrayMap<>();

        try {
            // The keyword is UTF-8 encoded before it is put in the map; if encoding throws, the
            // request goes out without q.
            map.put("q", URLEncoder.encode(mKey, "UTF-8"));
        } catch (Exception e) {
        }
        if (!mIsRefresh) {
            // Only follow-up pages send a page number, taken from the last response's pagination.
            // onLoadMore only gets here after canLoadeMore has accepted mPagination.
            map.put("page", mPagination.getNext() + "");
        }
        map.put("order", mOrder + "");

        if (mIsRefresh) {
            // A first page starts from group id 0; later pages continue after the adapter's last
            // id.
            map.put("last_group_id", "0");
        } else {
            if (mAdapter != null) {
                map.put("last_group_id", mAdapter.getLastId());
            }
        }

        map.put("highlight", "1");
        client.get("/apiv4/search/case", map, SearchCaseResponse.class);
    }

    @Override
    public void search(String key) {
        if (!isAdded()) return;
        // Only an empty result list triggers a fetch, so calling search again while items are
        // shown keeps the current results.
        if (mAdapter != null && mAdapter.getItemCount() > 0) return;
        mKey = key;
        mIsRefresh = true;
        // A new search resets sorting to the default order 0 in both the fragment and the adapter.
        mOrder = 0;
        mAdapter.setOrder(mOrder);
        request();
    }

    @Override
    public int getResultCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    public void onLoadMore() {
        // Loads the next page only when pagination allows it and no page is already loading. When
        // offline, a toast is shown instead.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // The work runs 10 ms later on the handler rather than inside the scroll callback.
                // mIsRefresh is set to false only then, just before request reads it.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        // The last row is redrawn so it can reflect the loading flag just set.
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

    @Override
    public void onItemClick(Object entity, int position) {
        CaseEntity entity1 = (CaseEntity) entity;
        // 跳转到案例详情
        IntentUtils.casedetail(getActivity(), entity1.getType(), entity1.getGroupId(), entity1.getHeaderImage(), entity1.getUserPic(), entity1.getUserRole());
        // The click is recorded under the current keyword's helper, with the same list name, code
        // 202 and ext JSON used for shown records.
        mSTSListClick.get(mKey).beginRecordClickSTS("search_house_article_result_list",entity1.getGroupId(),202,entity1.getTitle(),getSTSExt());
    }

    @Override
    public void onSortClick(int sort) {
        // Choosing the order already in use does nothing; a new order reloads from the first page
        // with the sort progress dialog.
        if (mOrder != sort) {
            mOrder = sort;
            mIsRefresh = true;
            mIsSort = true;
            request();
        }
    }

    @Override
    public void updateKey(String key) {
        super.updateKey(key);
        if (mAdapter == null) return;
        // After the base class resets paging and flags, the adapter is refreshed with an empty
        // list so results for the previous key are not shown.
        mAdapter.refresh(true, new ArrayList<>());
    }

    /**
     * Static, and holding only a WeakReference, so a pending request does not keep the fragment
     * alive. Each callback returns without effect once the fragment has been collected.
     */
    static class CaseResultCallback implements RequestCallback<SearchCaseResponse>{

        WeakReference<CaseResultFragment>  mFragment;

        public CaseResultCallback(CaseResultFragment fragment){
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if(mFragment.get() == null)return;
            mFragment.get().onReqStart();
        }

        @Override
        public void onSuccess(SearchCaseResponse solutionIndexResponse) {
            if(mFragment.get() == null)return;
            mFragment.get().onReqSuccess(solutionIndexResponse);
        }

        @Override
        public void onError(VolleyError error) {
            if(mFragment.get() == null)return;
            mFragment.get().onReqError(error);
        }

        @Override
        public void onFinish() {
            if(mFragment.get() == null)return;
            mFragment.get().onReqFinish();
        }

        @Override
        public void onStringReqSuccess(String s) {

        }

    }

    private void onReqStart(){
        if (!isAdded()) return;
        // Sort requests show the dialog-style progress bar over the current list.
        if (mIsSort) {
            AppProgressBar progressBar = mProgressBarSort;
            progressBar.show();
            // 统计 SDK 的显示埋点
            boolean handled = false;
            // Reports the progress bar's show() to the analytics agent. Each check asks whether it
            // counts as a dialog, toast, time picker or popup menu; the first match is reported,
            // and handled stops any later report.
            if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) progressBar);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) progressBar);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
            }
        } else {
            // Other requests show the full progress state only when the list is empty, so loading
            // another page keeps the current rows visible.
            if (mAdapter.getItemCount() == 0) {
                mStateView.showProgress(true);
            }
        }
    }

    private void onReqFinish(){
        if (!isAdded()) return;
        // A sort request ends by dismissing the dialog; any other restores the state view and
        // clears the loading flag set in onLoadMore.
        if (mIsSort) {
            mProgressBarSort.dismiss();
        } else {
            mStateView.restore();
            mAdapter.setLoading(false);
        }
    }

    private void onReqError(VolleyError error){
        if (!isAdded()) return;
        if (mIsSort) {
            // The first argument tells handleError whether rows are on screen. A failed sort
            // passes false, and a failed page load passes true when the list already has items.
            handleError(false, error);
        } else {
            handleError(mAdapter.getItemCount() > 0, error);
        }
        mIsSort = false;
    }

    private void registerSTSScrollCallback(RecyclerView recyclerView,LinearLayoutManager linearLayoutManager){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPos = linearLayoutManager.findLastVisibleItemPosition();
                // Adapter positions are treated as one ahead of data indexes, so the last visible
                // position is shifted down by one; for example, position 5 becomes data index 4.
                buildItemShownSTS(lastPos - 1);
            }
        });
    }

    private void buildItemShownSTS(int lastVisibleItem) {
        // Nothing is recorded while the last visible data index is below 0.
        if (lastVisibleItem >= 0) {
            int cnt = mAdapter.getData().size();
            for (int i = 0; i <= lastVisibleItem; i++) {
                // Positions beyond the data size, such as rows after the last case, are skipped.
                if(i > cnt - 1) continue;
                CaseEntity entity = (CaseEntity) mAdapter.getData().get(i);
                // A case is recorded at most once per keyword, keyed by its group id and code 202.
                if(!mSTSListShown.get(mKey).containsKey(entity.getGroupId(),202)){
                    //是否是最后一个条目
                    if(i == lastVisibleItem){
                        //最后一个条目只有确实显示时才记录
                        if(STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(),lastVisibleItem + 1)){
                            // Converts back to an adapter position with +1. With last position 5,
                            // data index 4 is recorded only if position 5 is really on screen.
                            mSTSListShown.get(mKey).beginRecordShownSTS("search_house_article_result_list",entity.getGroupId(),202,entity.getTitle(),getSTSExt());
                        }
                    }else{
                        // Rows before the last visible one are taken as shown without a visibility
                        // check.
                        mSTSListShown.get(mKey).beginRecordShownSTS("search_house_article_result_list", entity.getGroupId(), 202, entity.getTitle(), getSTSExt());
                    }
                }
            }
        }
    }

    /**
     * Builds the ext JSON with a single search_key property holding mKey, attached to every
     * statistic.
     */
    private String getSTSExt(){
        JsonObject object = new JsonObject();
        object.addProperty("search_key",mKey);
        return object.toString();
    }
}
