/*
 * Shows the decorating home tab as a pull-to-refresh list built from a single HTTP response. Data
 * is fetched on reload, on pull-to-refresh, or through doLoadData when the list is empty. A weakly
 * held callback routes start, success, error and finish back to the fragment, and showData turns
 * the response into typed rows for DecoratingAdapter. Item clicks open an intent built from the
 * Jump and log a click event. Visibility and lifecycle changes pause or resume the duration
 * tracking.
 */
package com.melvodex.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.melvodex.app.R;
import com.melvodex.app.adapter.DecoratingAdapter;
import com.melvodex.app.commodity.entity.Jump;
import com.melvodex.app.common.layoutmanager.SpeedControlLinearLayoutManager;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.DecoratingItem;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.DecoratingResponse;
import com.melvodex.app.net.response.data.DecoratingData;
import com.melvodex.app.net.response.data.DecoratingProcess;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.widget.ViewUtil;
import com.melvodex.statistic.bll.STSEventDurationHelper;
import com.melvodex.statistic.bll.STSEventItemClickHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DecoratingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IHomeScrollToTop, DecoratingAdapter.OnDecoratingItemClickListener {

    @BindView(R.id.lv_index)
    ObservableRecyclerView mRecyclerView;

    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout mRefreshLayout;

    private DecoratingAdapter mAdapter;

    //事件埋点
    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    /**
     * Last value passed to setUserVisibleHint; onResume and onPause only touch the duration timer
     * while this is true, so a hidden tab is not timed.
     */
    private boolean isVisible2User;

    /**
     * No arguments are put in the bundle, and nothing here reads them.
     */
    public static DecoratingFragment newInstance() {
        Bundle args = new Bundle();
        DecoratingFragment fragment = new DecoratingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init configures mRecyclerView and mRefreshLayout, so both must already be bound at this
        // point.
        init();
    }

    private void init() {
        // The adapter starts empty with load-more off; rows come only from showData, which hands
        // over the whole list at once.
        mAdapter = new DecoratingAdapter(getContext(), new ArrayList<DecoratingItem>());
        mAdapter.setOnDecoratingItemClickListener(this);
        mAdapter.setCanloadMore(false);
        SpeedControlLinearLayoutManager mLinearLayoutManager = new SpeedControlLinearLayoutManager
                (getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Keeps up to four off-screen rows' views cached, so they can be shown again without
        // rebinding.
        mRecyclerView.setItemViewCacheSize(4);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible2User) {
            mSTSDuration.resumeRecordDurationSTS();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible2User) {
            mSTSDuration.pauseRecordDurationSTS();
        }
    }

    /**
     * Starts or pauses the duration timer on every visibility change, and stores the flag that
     * onResume and onPause check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible2User = isVisibleToUser;
        if (isVisibleToUser) {
            mSTSDuration.resumeRecordDurationSTS();
        } else {
            mSTSDuration.pauseRecordDurationSTS();
        }
    }

    /**
     * Clears the state view before requesting again.
     */
    @Override
    public void onReload() {
        mStateView.restore();
        request();
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onRefresh() {
        request();
    }

    /**
     * Requests only when the list is empty, so calls after a successful load do nothing; before
     * init has run, mAdapter is null and this is also skipped.
     */
    public void doLoadData() {
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            request();
        }
    }

    /**
     * Sends a GET to the fitment endpoint with no parameters, using a new callback that holds this
     * fragment weakly.
     */
    private void request() {
        new YDTHttpClient<>(this, new DecoratingCallBack(this)).get("/apiv4/fitment", new ArrayMap<String, String>(), DecoratingResponse.class);
    }

    /**
     * The full-screen progress shows only while the refresh layout is not yet visible; showData
     * makes it visible, so later refreshes show only the swipe spinner.
     */
    private void onReqStart() {
        if (mRefreshLayout.getVisibility() != View.VISIBLE) {
            mStateView.showProgress(true);
        }
    }

    /**
     * Results that arrive after the fragment is detached, or that have no body, are dropped. On a
     * server-side error the message is toasted, and the network-error page shows only if no rows
     * are on screen; otherwise the old rows stay.
     */
    private void onReqSuccess(DecoratingResponse response) {
        if (!isAdded()) {
            return;
        }
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            if (mAdapter.getItemCount() == 0) {
                mStateView.showNetworkError(true);
            }
            return;
        }
        showData(response);

        //请求列表成功处理
        mSTSDuration.beginRecordDurationSTS(
                "list_homepage_decorating", "", "");
    }

    /**
     * Passes the state view to ErrorHandle, together with whether rows are already shown.
     */
    private void onReqError(VolleyError e) {
        e.printStackTrace();
        ErrorHandle.error(getContext(), mStateView, mAdapter.getItemCount() > 0, e);
    }

    /**
     * Clears the state view and stops the swipe spinner when the request completes.
     */
    private void onReqFinish() {
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
    }


    /*设置数据*/
    private void showData(DecoratingResponse response) {
        // Making the refresh layout visible here is what keeps onReqStart from showing the
        // full-screen progress on later requests.
        if (mRefreshLayout.getVisibility() != View.VISIBLE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        // A null data block returns before refresh, so the adapter keeps its previous rows.
        DecoratingData data = response.getData();
        if (data == null) {
            return;
        }
        // Rows are built in a fixed order: nav, questions, activities, then one row per process
        // step. For example, nav present, questions null, three activities and two processes gives
        // four rows: NAV, ACTIVITYS, PROCESS, PROCESS.
        List<DecoratingItem> items = new ArrayList<>();
        //导航
        if (data.getNav() != null) {
            DecoratingItem navItem = new DecoratingItem();
            items.add(navItem);
            navItem.setType(DecoratingAdapter.TYPE_NAV);
            navItem.setNav(data.getNav());
        }
        //问题
        if (data.getQuestions() != null) {
            DecoratingItem questionsItem = new DecoratingItem();
            items.add(questionsItem);
            questionsItem.setType(DecoratingAdapter.TYPE_QUESTIONS);
            questionsItem.setQuestion(data.getQuestions());
        }
        //三个活动
        if (data.getActivitys() != null && data.getActivitys().size() == 3) {
            DecoratingItem activitysItem = new DecoratingItem();
            items.add(activitysItem);
            activitysItem.setType(DecoratingAdapter.TYPE_ACTIVITYS);
            activitysItem.setActivitys(data.getActivitys());
        }
        //流程数据
        if (data.getProcess() != null) {
            for (DecoratingProcess process : data.getProcess()) {
                DecoratingItem item = new DecoratingItem();
                items.add(item);
                item.setType(DecoratingAdapter.TYPE_PROCESS);
                item.setProcess(process);
            }
        }
        // If every section is null, an empty list is still handed to the adapter.
        mAdapter.refresh(true, items);
    }

    /**
     * Topic, subject and nav clicks share one path: build an intent from the Jump, start it only
     * if one is returned, and log the click either way.
     */
    @Override
    public void onTopicClick(Jump jump) {
        Intent intent = PushIntentFactory.getIntent(getContext(), jump);
        if (intent != null) {
            getContext().startActivity(intent);
        }
        mSTSItemClick.beginRecordClickSTS("list_homepage_decorating",
                jump.getData(), jump.getTypeId(),
                "", "");
    }

    /**
     * Process clicks open a list screen from the jump's data and title, and log that title as the
     * click's extra field.
     */
    @Override
    public void onProcessClick(Jump jump, String title) {
        Intent intent = ViewUtil.getJumpWorthinessListIntentForIndex(getContext(), jump.getData(), false, title);
        if (intent != null) {
            getContext().startActivity(intent);
        }

        mSTSItemClick.beginRecordClickSTS("list_homepage_decorating",
                jump.getData(), jump.getTypeId(),
                title, "");
    }

    @Override
    public void onSubjectClick(Jump jump) {
        Intent intent = PushIntentFactory.getIntent(getContext(), jump);
        if (intent != null) {
            getContext().startActivity(intent);
        }
        mSTSItemClick.beginRecordClickSTS("list_homepage_decorating",
                jump.getData(), jump.getTypeId(),
                "", "");
    }

    @Override
    public void onNavClick(Jump jump) {
        Intent intent = PushIntentFactory.getIntent(getContext(), jump);
        if (intent != null) {
            getContext().startActivity(intent);
        }
        mSTSItemClick.beginRecordClickSTS("list_homepage_decorating",
                jump.getData(), jump.getTypeId(),
                "", "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.decorating_fragment;
    }

    /**
     * A static class with a weak reference, so a pending request does not keep the fragment alive;
     * once the fragment is collected, each callback does nothing.
     */
    static class DecoratingCallBack implements RequestCallback<DecoratingResponse> {

        private WeakReference<DecoratingFragment> wf;

        public DecoratingCallBack(DecoratingFragment fragment) {
            wf = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (wf.get() != null) {
                wf.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(DecoratingResponse response) {
            if (wf.get() != null) {
                wf.get().onReqSuccess(response);
            }
        }

        /**
         * String responses are not used for this request.
         */
        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError e) {
            if (wf.get() != null) {
                wf.get().onReqError(e);
            }
        }

        @Override
        public void onFinish() {
            if (wf.get() != null) {
                wf.get().onReqFinish();
            }
        }
    }
}
