/*
 * Shows a paged feed of Worthiness items in a pull-to-refresh list, with a header of up to five
 * tappable tag filters. onViewCreated builds the adapter, header and end footer, then fetches the
 * first page. Pull-to-refresh, reload and scroll-to-bottom all set mIsRefresh and call request(),
 * which uses that flag to choose page 1 or the next page from the stored pagination. Replies come
 * back through WorthinessListCallback, which holds the fragment weakly and calls onReqStart,
 * onReqSuccess or onReqError, then onReqFinish. Tapping an item opens its detail screen, and
 * tapping a tag opens a single-list screen built from that tag's data.
 */
package com.melvodex.app.worthiness.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.worthiness.adapter.WorthinessListAdapter2;
import com.melvodex.app.worthiness.entity.RecommendTag;
import com.melvodex.app.worthiness.entity.Worthiness;
import com.melvodex.app.worthiness.entity.response.WorthinessListResponse;
import com.melvodex.app.worthiness.ui.activity.WorthinessSingleListActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息流
 */

public class WorthinessListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Assigned from the root view by WorthinessListFragment_ViewBinding and nulled by its unbind.
     */
    @BindView(R.id.lv_worthiness_list)
    ListView mListView;
    @BindView(R.id.refresh_worthiness_list)
    SwipeRefreshLayout mRefreshLayout;

    private WorthinessListAdapter2 mAdapter;

    /**
     * True makes the next request ask for page 1 with last_tid 0; false asks for the pagination's
     * next page and the adapter's last id. onRefresh, onReload and onLoadMore each set it before
     * calling request().
     */
    private boolean mIsRefresh = true;

    /**
     * Carries the pb_loadmore progress bar and tv_loadmore text; scrolling to the bottom switches
     * it to the progress bar, and a successful reply switches it back to the text.
     */
    private View mFooterView;

    /**
     * Paging state from the latest successful reply; while it is null, request() asks for page 1
     * even when the request is a load-more.
     */
    private Pagination mPagination;

    /**
     * One map is reused for every request, so each call overwrites the same four keys instead of
     * adding new ones.
     */
    private Map<String, String> mParams;

    /**
     * Set only by onLoadMore and cleared in that load-more's onReqFinish, so scroll events cannot
     * start a second load-more while one is in flight.
     */
    private boolean mIsLoading = false;

    private View mViewBanner;
    private FilterHolder mFilterHolder;
    private View mEndFooterView;

    public static WorthinessListFragment newInstance() {
        return new WorthinessListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter starts empty, so onReqStart shows the full-screen progress view for the
        // first load.
        mAdapter = new WorthinessListAdapter2(getActivity(), new ArrayList<Worthiness>());
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);

        // Header and footer are added before setAdapter, which older ListView versions require.
        initBanner();
        initFooterView();
        mListView.addFooterView(mEndFooterView);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        // request() writes into mParams, so the map must exist before the first call below.
        mParams = new HashMap<>();

        request();
    }

    private void initFooterView() {
        // Inflated with no parent, so its layout params are set by hand: full width and 80dp,
        // converted to pixels.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadmore, null);
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                PixelUtil.dip2px(getContext(), 80f));
        mFooterView.setLayoutParams(param);
        mEndFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_end, null);
    }

    private void initBanner() {
        mViewBanner = LayoutInflater.from(getActivity()).inflate(R.layout.worthiness_list_header, null);


        mFilterHolder = new FilterHolder(mViewBanner);
        mListView.addHeaderView(mViewBanner);
    }


    /**
     * Holds the fragment through a WeakReference so a pending request does not keep a closed
     * fragment alive; every callback does nothing once the fragment is collected. isRefresh is
     * fixed when the request is sent, so a later change to mIsRefresh cannot mislabel this reply.
     */
    static class WorthinessListCallback implements RequestCallback<WorthinessListResponse> {
        WeakReference<WorthinessListFragment> mFragment;
        boolean isRefresh;

        public WorthinessListCallback(WorthinessListFragment fragment, boolean isRefresh) {
            mFragment = new WeakReference<>(fragment);
            this.isRefresh = isRefresh;
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onStart() {
            if (mFragment.get() != null) {
                mFragment.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(WorthinessListResponse response) {
            if (mFragment.get() != null) {
                mFragment.get().onReqSuccess(response, isRefresh);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() != null) {
                mFragment.get().onReqError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mFragment.get() != null) {
                mFragment.get().onReqFinish(isRefresh);
            }
        }
    }

    private void onReqStart() {
        // The full-screen progress view is used only for an empty list; when items are already
        // shown, the swipe spinner or the footer shows progress instead.
        if (mAdapter.getCount() == 0) {
            mStateView.showProgress(true);
        }
    }

    private void onReqSuccess(WorthinessListResponse response, boolean isRefresh) {
        // An error reply keeps the current list and only shows its message, and only while the
        // fragment is still attached, because getActivity may be null otherwise.
        if (response.isError()) {
            if (!isAdded()) {
                return;
            }
            ToastUtil.toast(getActivity(), response.getMessage());
        } else {

            mRefreshLayout.setVisibility(View.VISIBLE);

            // Stored before the adapter update so that the next load-more reads this page's next
            // number.
            mPagination = response.getData().getPagination();

            // update banner
            if (isRefresh) {
                updateFilter(response.getData().getTags());
            }

            mFooterView.findViewById(R.id.pb_loadmore).setVisibility(View.GONE);
            mFooterView.findViewById(R.id.tv_loadmore).setVisibility(View.VISIBLE);
            // The refresh flag the request was sent with tells the adapter whether this page
            // belongs to a refresh or a load-more.
            mAdapter.refresh(isRefresh, response.getData().getGuides());
        }
    }

    private void onReqError(VolleyError error) {
        // Passes whether items are already on screen so that handleError can treat a failed first
        // load apart from a failed later page.
        handleError(mAdapter.getCount() > 0, error);
    }

    private void onReqFinish(boolean isRefresh) {
        // Runs after success and after error alike, so a failed page does not block later
        // load-more attempts. Only the load-more's own reply clears the flag.
        if (!isRefresh) {
            mIsLoading = false;
        }
        // Clears the full-screen state and the swipe spinner after both outcomes, so neither stays
        // on after an error.
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
    }

    private void request() {

        // Stops early when detached, since the client needs getActivity() and a callback on a
        // detached fragment would have no views to update.
        if (!isAdded()) {
            return;
        }

        // The callback captures mIsRefresh now, so onReqSuccess and onReqFinish learn which kind
        // of request this reply belongs to.
        NoLeakHttpClient client = new NoLeakHttpClient(getActivity(), new WorthinessListCallback(this, mIsRefresh));

        // Example: after a reply whose pagination says next is 3, a load-more sends page=3, while
        // a refresh sends page=1 whatever the pagination holds.
        if (!mIsRefresh && mPagination != null) {
            mParams.put("page", mPagination.getNext() + "");
        } else {
            mParams.put("page", "1");
        }

        mParams.put("recommend_tag", "1");
        mParams.put("banner", "1");

        // A refresh sends last_tid 0; a load-more sends the adapter's last item id, which is
        // skipped only if the adapter has not been created yet.
        if (mIsRefresh) {
            mParams.put("last_tid", "0");
        } else {
            if (mAdapter != null) {
                mParams.put("last_tid", mAdapter.getLastId());
            }
        }

        client.get("/community/guiderecommend",
                mParams, WorthinessListResponse.class);
    }

    @Override
    public void onReload() {
        mStateView.restore();
        mStateView.showProgress(true);
        mIsRefresh = true;
        request();
    }

    public void onLoadMore() {
        if (!isAdded()) {
            return;
        }
        // Needs both more pages according to mPagination and no load-more already in flight; a
        // missing network only shows a toast and leaves mIsLoading false so a later scroll can
        // retry.
        if (Pagination.canLoadeMore(mPagination) && !mIsLoading) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                mIsLoading = true;
                // Switches request() into next-page mode; the flag stays false until a refresh or
                // reload sets it back.
                mIsRefresh = false;
                request();
            } else {
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1, even while a load-more is pending.
        mIsRefresh = true;
        request();
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);

        // ListView positions count the single banner header, so position 1 is adapter item 0.
        if (mListView.getHeaderViewsCount() > 0) {
            i -= 1;
        }

        // Rejects the header (−1 after the shift) and the end footer, whose shifted position
        // equals the item count, so getItem only sees real rows.
        if (i < 0 || i >= mAdapter.getCount()) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        // Analytics event sent before the detail screen opens.
        UmengUtil.onEvent(getActivity(), "ydt_007_e001", "按钮点击分布" , "点击信息流");

        Worthiness item = (Worthiness) mAdapter.getItem(i);

        IntentUtils.worthinessDetail(getActivity(),
                item.getTid(),
                item.getHeaderImage(),
                item.getUserPic(),
                item.getUserRole());
    }

    /**
     * Opens the single-list screen with the tag's data as the "params" extra; the cast throws
     * ClassCastException if that data is not Serializable.
     */
    public void onFileter(RecommendTag tag, int index) {
        if (!isAdded()) {
            return;
        }

        UmengUtil.onEvent(getActivity(), "ydt_007_e001", "按钮点击分布" , "点击标签");

        Intent intent = new Intent(getActivity(), WorthinessSingleListActivity.class);
        intent.putExtra("params", (Serializable)tag.getData());
        startActivity(intent);

        UmengUtil.onEvent(getActivity(), "ydt_007_e001", "分类点击分布" , tag.getTitle());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.worthiness_list_fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the last row visible; the count includes header and
        // footer, so with 10 items there are 12 rows and the last index is 11. The footer switches
        // to its progress bar before onLoadMore decides whether a request is sent.
        if (scrollState == SCROLL_STATE_IDLE &&
                view.getLastVisiblePosition() == view.getCount() - 1) {
            mFooterView.findViewById(R.id.tv_loadmore).setVisibility(View.GONE);
            mFooterView.findViewById(R.id.pb_loadmore).setVisibility(View.VISIBLE);
            onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void updateFilter(List<RecommendTag> data) {
        if (!isAdded()) {
            return;
        }
        // An empty or missing tag list leaves the header as it is, keeping any tags shown earlier.
        if (data == null || data.size() == 0) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            final RecommendTag tag = data.get(i);
            // Copied into a final local so that the click listener created in this pass keeps its
            // own index.
            final int pos = i;

            // Only as many tags as there are icon slots (five bound views) are shown; any extra
            // tags are skipped.
            if (i < mFilterHolder.imageViews.size()) {
                FrescoUtil.loadWorthinessTag(getActivity(), tag.getIcon(), mFilterHolder.imageViews.get(i));
                LinearLayout layout = mFilterHolder.layouts.get(i);
                // The tag is also stored on the container view, in addition to the listener
                // capturing it.
                layout.setTag(tag);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        onFileter(tag, pos);
                    }
                });
                if (i == 7) {
                    mFilterHolder.textViews.get(i).setText("更多");
                }  else {
                    mFilterHolder.textViews.get(i).setText(tag.getTitle());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isAdded()) {
            return;
        }

        UmengUtil.onEvent(getActivity(), "ydt_010_e001", "列表页展示情况" , "达人说列表页");
    }

    /**
     * Groups the header's filter slots; ButterKnife.bind fills the three lists through
     * WorthinessListFragment$FilterHolder_ViewBinding, in matching slot order.
     */
    class FilterHolder {
        public FilterHolder(View view) {
            ButterKnife.bind(this, view);
        }
        @BindViews({R.id.filter_icon_1, R.id.filter_icon_2, R.id.filter_icon_3, R.id.filter_icon_4, R.id.filter_icon_5})
        List<SimpleDraweeView> imageViews;
        @BindViews({R.id.filter_tv_1, R.id.filter_tv_2, R.id.filter_tv_3, R.id.filter_tv_4, R.id.filter_tv_5})
        List<TextView> textViews;
        @BindViews({R.id.filter_1, R.id.filter_2, R.id.filter_3, R.id.filter_4, R.id.filter_5})
        List<LinearLayout> layouts;
    }
}
