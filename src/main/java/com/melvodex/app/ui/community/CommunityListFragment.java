/*
 * Shows a paged list of community threads for one tag, fetched by GET from /community/threads with
 * the tag id and, for load-more, the next page number. Fragment arguments choose the tag (an id
 * string or a serialized tag object), whether to fetch as soon as the view is created, and whether
 * the fab may be shown. Swipe refresh and reload set mIsRefresh to true, and scroll load-more sets
 * it to false before calling request, which then passes that flag to the adapter's refresh along
 * with the threads. Saved state keeps the loaded threads, the pagination and the fab flag, so a
 * recreated view restores them without a new request.
 */
package com.melvodex.app.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melvodex.app.R;
import com.melvodex.app.adapter.CommunityListAdapter;
import com.melvodex.app.entity.Community;
import com.melvodex.app.entity.CommunityTag;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.response.CommunityListResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.publish.PublishActivity;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.widget.divider.DividerItemDecoration;
import com.melvodex.app.widget.fab.AppFab;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityListFragment extends BaseFragment implements
        RecyclerViewLoadMoreListener.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewItemClickListener {

    @Bind(R.id.recyclerview_community_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.refresh_community_list)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.fab)
    AppFab mFab;

    private CommunityListAdapter mAdapter;
    /**
     * Holds the pagination from the latest successful response; it is null until then, and it
     * drives both the next page number and whether more can load.
     */
    private Pagination mPagination;
    /**
     * Set only when no id argument was given; getCommunityTag returns null for fragments built
     * from an id.
     */
    private CommunityTag mTag;
    /**
     * Starts true, so the first request asks for the first page without a page parameter.
     */
    private boolean mIsRefresh = true;
    private String mTagId;
    /**
     * Even when true, the fab appears only once at least one thread has loaded.
     */
    private boolean mShowFab = false;
    private boolean mIsRequest = false;

    /**
     * With request false, the list stays empty until needRequest, a swipe refresh or a reload
     * starts a fetch.
     */
    public static CommunityListFragment newInstance(boolean request, CommunityTag communityTag) {
        CommunityListFragment fragment = new CommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("request", request);
        bundle.putSerializable("tag", communityTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CommunityListFragment newInstance(boolean request,String tagid) {
        CommunityListFragment fragment = new CommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("request", request);
        bundle.putString("id", tagid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CommunityListFragment newInstance(boolean request,String tagid, boolean showFab) {
        CommunityListFragment fragment = new CommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("request", request);
        bundle.putString("id", tagid);
        bundle.putBoolean("showfab", showFab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment that does not fetch when its view is created.
     */
    public static CommunityListFragment newInstance(CommunityTag communityTag) {
        return newInstance(false,communityTag);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.community_list_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Bundle args = getArguments();
        // An id argument wins over a tag object: the tag is read only when the id is empty or
        // absent, and in that case a tag object must have been passed, since getTagid is called on
        // it.
        mTagId = args.getString("id");

        mFab.hide(false);
        if (TextUtils.isEmpty(mTagId)) {
            mTag = (CommunityTag) args.getSerializable("tag");
            mTagId = mTag.getTagid();
        }

        // Factories without a showFab argument leave this key absent, so the default false
        // applies.
        mShowFab = args.getBoolean("showfab", false);
        try {
            mIsRequest = args.getBoolean("request");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFab.setImageResource(R.drawable.ic_edit_new);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                getResources().getDrawable(R.drawable.recyclerview_divider)));

        mAdapter = new CommunityListAdapter(getActivity(), new ArrayList<Community>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mStateView.showProgress(true);
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        // On first creation it fetches only if requested; on recreation it shows the saved threads
        // instead of fetching.
        if (savedInstanceState == null) {
            if (mIsRequest) {
                mStateView.showProgress(true);
                request();
            }
        } else {
            List<Community> data = (List<Community>) savedInstanceState.getSerializable("data");
            mPagination = (Pagination) savedInstanceState.getSerializable("pagination");
            // Restores only when saved data exists and the adapter is still empty, so threads are
            // not added twice.
            if (data != null && mAdapter.getItemCount() == 0) {
                mStateView.restore();
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                mAdapter.refresh(true, data);
                // Shows the list directly, because the fade-in in request runs only while the
                // layout is GONE.
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
            mShowFab = savedInstanceState.getBoolean("showFab", false);
            if (mShowFab)
                mFab.show(true);
            else
                mFab.hide(false);
        }
    }

    /**
     * Does nothing once threads have loaded, and nothing before onViewCreated has created the
     * adapter.
     */
    public void needRequest(){
        if(mAdapter!=null && mAdapter.getItemCount() == 0) {
            request();
        }
    }

    /**
     * The callbacks below update this fragment's adapter, state view and refresh layout, so the
     * view must already be created when request is called.
     */
    public void request() {

        AppHttpClient<CommunityListResponse> client = new AppHttpClient<CommunityListResponse>(getContext(), this) {
            @Override
            public void onStart() {
                // Full-screen progress is shown only for an empty list; otherwise the swipe
                // spinner or the adapter's loading state shows activity.
                if (mAdapter.getItemCount() == 0)
                    mStateView.showProgress(true);
            }

            @Override
            public void onSuccess(CommunityListResponse response) {
                if (response.isError()) {
                    ToastUtil.toast(getActivity(), response.getMessage());
                } else {
                    // The first results that arrive while the layout is GONE fade it in from 20%
                    // to full opacity over 600 ms.
                    if (mRefreshLayout.getVisibility() == View.GONE) {
                        Animation alphaAnimation = new AlphaAnimation(.2f, 1.f);
                        alphaAnimation.setDuration(600);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mRefreshLayout.startAnimation(alphaAnimation);
                    }

                    // Replaced on every successful response, so the next load-more always follows
                    // the latest page received.
                    mPagination = response.getData().getPagination();
                    mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                    mAdapter.refresh(mIsRefresh, response.getData().getThreads());

                    if (mAdapter.getData().size() > 0 && mShowFab) {
                        mFab.show(true);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Tells handleError whether items are already on screen.
                handleError(mAdapter.getItemCount() > 0, error);
                // After a failed load-more, this clears the loading flag and redraws the last row
                // so it no longer shows loading.
                if (mAdapter.isLoading()) {
                    mAdapter.setLoading(false);
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFinish() {
                mStateView.restore();
                mAdapter.setLoading(false);
                mRefreshLayout.setRefreshing(false);
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("tagid", mTagId);
        // A refresh omits the page so the first page comes back; a load-more sends the next page,
        // for example page=3 when the last pagination's getNext() returned 3.
        if (!mIsRefresh && mPagination != null)
            params.put("page", "" + mPagination.getNext());
        client.get("/community/threads", params, CommunityListResponse.class);
    }

    @Override
    public void onReload() {
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void onLoadMore() {
        // Stops fetching past the last page and stops a second load-more from starting while one
        // is still running.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // Deferring by 10 ms moves the adapter change and the request out of the scroll
                // callback that triggered this.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        // This is the only place mIsRefresh becomes false, just before request
                        // reads it to add the page parameter.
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while the list is empty, so a recreated view then restores no threads
        // and the fab flag falls back to false; the cast requires the adapter's list to be
        // Serializable.
        if (mAdapter.getData().size() != 0) {
            outState.putSerializable("data", (Serializable) mAdapter.getData());
            if (mPagination != null)
                outState.putSerializable("pagination", mPagination);
            outState.putBoolean("showFab", mShowFab);
        }
    }

    @Override
    public void onItemClick(Object item, int position) {
        UmengUtil.onEvent(getActivity(), "community-page", "button-click", "点击文章");
        // Items are taken to be Community objects, and the detail screen receives the thread's tid
        // under the key id.
        Community community = (Community) item;
        Intent it = new Intent(getActivity(), CommunityDetailActivity.class);
        it.putExtra("id", community.getTid());
        startActivity(it);
    }

    public CommunityTag getCommunityTag() {
        return mTag;
    }

    @OnClick(R.id.fab)
    public void onFabClick() {
        // Clicks are ignored while the fragment is not attached, when getActivity would give no
        // activity.
        if (isAdded()) {
            // Logged-out users are sent to login; otherwise the publish screen opens with the
            // current tag id under tagid.
            if (!isLogin()) {
                ToastUtil.toast(getActivity(), R.string.please_login_firstly);
                IntentUtils.login(getActivity());
            } else {
                try {
                    Intent it = new Intent(getActivity(), PublishActivity.class);
                    it.putExtra("tagid", mTagId);
                    startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.onEvent(getActivity(), "page_pv", "list_page_pv", "糖粉帮列表");
    }
}
