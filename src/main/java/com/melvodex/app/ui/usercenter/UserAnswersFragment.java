/*
 * Lists a user's liked answers, loading pages from "/user/likedanswers" into an AnswerAdapter with
 * pull-to-refresh and scroll-triggered load-more. Request callbacks hold the fragment weakly and
 * forward to the onReq* and onFav* methods. mIsRefresh decides whether a page number is sent and
 * whether results replace or extend the list. Favourite toggles change the list before the server
 * answers and roll back on failure. Changes reported over the event bus are recorded in
 * mDelRecords, mAddRecordIds and the need-refresh flag, then applied in onStart.
 */
package com.melvodex.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AnswerAdapter;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.CommentTopicChangeEvent;
import com.melvodex.app.entity.event.TopicAnswerChangeEvent;
import com.melvodex.app.entity.topic.AnswerContent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.AnswerResponse;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.topics.ui.CommentDetailActivity;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.widget.AppProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户赞过的回答 fragment
 */
public class UserAnswersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        IUserScrollToTop, RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener,
        AnswerAdapter.OnArticleTagListener {

    @BindView(R.id.rv_user_articles)
    RecyclerView mRvArticles;
    @BindView(R.id.srfl_article)
    SwipeRefreshLayout mSwipeRefreshLayout;


    private AppProgressBar mProgressBar;
    /**
     * True while the next response should replace the list from the first page; load-more sets it
     * to false so that a page number is sent.
     */
    private boolean mIsRefresh = true;
    /**
     * Set by a swipe refresh and consumed by the next onReqStart, so the state view's progress is
     * not shown over the swipe spinner.
     */
    private boolean mIsPullToRefresh = false;
    private boolean mIsFav = false;  //是否是赞过的
    private boolean mIsMe = false; //是否是自己

    private boolean mOffline = false;
    private String mUserId;
    private Pagination mPagination;
    private AnswerAdapter mAdapter;
    private AnswerCallback mReqCallback;
    private int mType = 0;

    public static UserAnswersFragment newInstance(String userid, boolean fav, boolean isMe, int type) {
        return newInstance(userid, fav, isMe, type, false);
    }

    public static UserAnswersFragment newInstance(String userid, boolean fav, boolean isMe, int type, boolean offline) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putBoolean("fav", fav);
        bundle.putBoolean("isme", isMe);
        bundle.putInt("type", type);
        bundle.putBoolean("offline", offline);
        UserAnswersFragment fragment = new UserAnswersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Answers unliked elsewhere are queued by refreshArticleItem and are only removed here,
        // when the fragment starts again.
        if (!mDelRecords.isEmpty()) {
            mAdapter.getData().removeAll(mDelRecords);
            mAdapter.notifyDataSetChanged();
            mDelRecords.clear();
        }
        // The ids only trigger a reload, so they are cleared before requesting. The request is run
        // as a refresh from the first page.
        if (!mAddRecordIds.isEmpty()) {
            mAddRecordIds.clear();
            mIsRefresh = true;
            request();
        }
        // Set by event handlers that changed the list or an item's state in place without
        // notifying the adapter.
        if (isNeedRefreshAdapter()) {
            mAdapter.notifyDataSetChanged();
            setNeedRefreshAdapter(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written by newInstance; a missing key yields null, false or 0.
        mUserId = getArguments().getString("userid");
        mIsFav = getArguments().getBoolean("fav");
        mIsMe = getArguments().getBoolean("isme");
        mType = getArguments().getInt("type");
        mOffline = getArguments().getBoolean("offline");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because onViewCreated can run again for a new view, while the registration from
        // the first run lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        init();
        mProgressBar = new AppProgressBar(getContext());
        // Empty-state tips are set only for type 0; for example, fav=true with isMe=false gives
        // status_no_user_fav.
        if (mType == 0) {
            if (mIsFav) {
                if (mIsMe)
                    mStateView.setNoDataTip(R.drawable.status_no_fav, R.string.status_no_fav);
                else
                    mStateView.setNoDataTip(R.drawable.status_no_fav, R.string.status_no_user_fav);
            } else {
                if (mIsMe) {
                    mStateView.setNoDataTip(R.drawable.status_no_publish, R.string.status_no_answer_isme);
                } else
                    mStateView.setNoDataTip(R.drawable.status_no_publish, R.string.status_no_answer);
            }
        }
        request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_articles_fragment;
    }

    @Override
    public void onEmptyClick() {

    }


    private void init() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvArticles.setLayoutManager(manager);
        // The flag works out to !mIsMe || mIsFav, so it is false only for the user's own list of
        // posted answers.
        mAdapter = new AnswerAdapter(getActivity(), new ArrayList<AnswerContent>(), !mIsMe || (mIsMe && mIsFav));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnArticleTagListener(this);
        mRvArticles.setAdapter(mAdapter);
        mRvArticles.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, this));
    }

    private void request() {
        // One callback instance is reused for every list request.
        if (mReqCallback == null)
            mReqCallback = new AnswerCallback(this);
        Map<String, String> params = new ArrayMap<>();
        params.put("user_id", mUserId);
        // A page is sent only on load-more, and only if the last pagination allows more; otherwise
        // the request carries just user_id.
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            params.put("page", "" + mPagination.getNext());
        }
        new NoLeakHttpClient<>(this, mReqCallback).get("/user/likedanswers", params, AnswerResponse.class);
    }

    @Override
    public void onReload() {
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    /**
     * Holds the fragment weakly so an in-flight request does not keep it alive; each method does
     * nothing once the fragment has been collected.
     */
    static class AnswerCallback implements RequestCallback<AnswerResponse> {

        WeakReference<UserAnswersFragment> weak;

        public AnswerCallback(UserAnswersFragment fragment) {
            weak = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (weak.get() != null)
                weak.get().onReqStart();
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(AnswerResponse response) {
            if (weak.get() != null)
                weak.get().onReqSuccess(response);
        }

        @Override
        public void onError(VolleyError e) {
            if (weak.get() != null)
                weak.get().onReqError(e);
        }

        @Override
        public void onFinish() {
            if (weak.get() != null)
                weak.get().onReqFinish();
        }
    }

    private void onReqSuccess(AnswerResponse response) {
        if (response == null)
            return;
        // On an error response the current list is kept, and the network-error state appears only
        // if nothing is shown yet.
        if (response.isError()) {
            //显示错误提示
            ToastUtil.toast(getActivity(), response.getMessage());
            if (mAdapter.getItemCount() == 0) {
                mStateView.showNetworkError(true);
            }
            return;
        }
        mPagination = response.getData().getPagination();
        List<AnswerContent> answers = response.getData().getAnswers();
        // An empty refresh shows the empty view but still passes the empty list to the adapter; an
        // empty load-more adds no extra state.
        if ((answers == null || answers.size() == 0) && mIsRefresh) {
            mStateView.showEmptyView(true);
        }
        // Load-more is enabled from the new pagination before the items are applied.
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        mAdapter.refresh(mIsRefresh, response.getData().getAnswers());
    }

    private void onReqFinish() {
        // Runs after both success and error, clearing all three loading indicators.
        mStateView.restore();
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setLoading(false);
    }

    private void onReqError(VolleyError e) {
        // The item count tells the error handler whether content is already on screen.
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 0, e);
    }

    private void onReqStart() {
        // A swipe refresh already shows its own spinner, so the flag is cleared once and the state
        // view is left as it is.
        if (mIsPullToRefresh) {
            mIsPullToRefresh = false;
            return;
        }
        mStateView.restore();
        // The full-screen progress shows only for a refresh of an empty list, never for load-more.
        if (mIsRefresh && mAdapter.getItemCount() == 0)
            mStateView.showProgress(true);
    }

    @Override
    public void onLoadMore() {
        // Skips when there are no more pages or a load is running; when offline, a toast is shown
        // instead.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading())
            if (NetWorkUtil.isNetworkConnected(getActivity()))
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is marked before the request so that further scroll callbacks
                        // are ignored, and the last item is rebound after the flag changes.
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        mIsRefresh = false;
                        request();
                    }
                }, 10L);
            else
                ToastUtil.toast(getActivity(), R.string.no_net_error);
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        // Refresh replaces the list, and the pull-to-refresh flag keeps onReqStart from showing
        // the progress view.
        mIsPullToRefresh = true;
        request();
    }

    /**
     * 点击跳转到QA详情页
     *
     * @param obj
     * @param position
     */
    @Override
    public void onItemClick(Object obj, int position) {
        AnswerContent answer = (AnswerContent) obj;
        Intent intent = new Intent(getContext(), CommentDetailActivity.class);
        // The answer's getData value is passed as the id extra.
        intent.putExtra("id", answer.getData());
        intent.putExtra("direct", true);
        startActivity(intent);
    }

    /**
     * The last favourite click, kept so that resumeTask can replay it after login.
     */
    private int mFav_position;
    private AnswerContent mFav_model;

    @Override
    public void onArticleFavClick(int index, AnswerContent model) {
        // The index argument is ignored; the position is looked up from the model in the current
        // adapter data.
        int position = mFav_position = mAdapter.getItemPosition(model);
        mFav_model = model;
        if (!isLogin()) {
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("post_id", model.getData());
        // status is 1 when the model is liked at click time, else 0.
        params.put("status", String.valueOf(model.isLike() ? 1 : 0));
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        // The callback captures the model and position as they are now, so later list changes do
        // not update them.
        new NoLeakHttpClient<>(this, new FavirteCallback(this, model, position)).get("/ask/favanswer", params, BaseFavResponse.class);
    }

    @Override
    public void scrollToTop() {
        if (mRvArticles != null)
            mRvArticles.smoothScrollToPosition(0);
    }

    private void onFavStart(AnswerContent obj, int position) {
        // When offline, the list is left untouched.
        if (!NetWorkUtil.isNetworkConnected(getContext()))
            return;
        // Optimistic update: in the user's own favourites the item is removed, and elsewhere its
        // favourite state is updated. Removing the last item shows the empty view.
        if (mIsFav && mIsMe)
            mAdapter.removeItem(position);
        else
            mAdapter.updateFavState(obj, position);
        if (mAdapter.getItemCount() == 0)
            mStateView.showEmptyView(true);
    }

    private void onFavSuccess(BaseFavResponse response, int position) {
        if (response.isError()) {
            //显示错误提示
            ToastUtil.toast(getContext(), response.getMessage());
            if (response.getCode() == -1) //未登录
                setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            return;
        }
        // Only a successful toggle may show the rating prompt.
        RatingTip.showRatingDailog(getActivity(), false);
    }

    private void onFavError(VolleyError e, AnswerContent obj, int position) {
        ErrorHandle.errorToast(getContext(), e);
        // An item already removed from the user's own favourites list is not put back.
        if (!mIsFav || !mIsMe) //如果不是自己的收藏，点收藏错误还原之前的状态
            mAdapter.updateFavState(obj, position);
    }

    private void onFavFinish() {

    }

    static class FavirteCallback implements RequestCallback<BaseFavResponse> {

        AnswerContent obj;
        int pos;
        WeakReference<UserAnswersFragment> weak;

        public FavirteCallback(UserAnswersFragment fragment, AnswerContent obj, int pos) {
            weak = new WeakReference<>(fragment);
            this.obj = obj;
            this.pos = pos;
        }

        @Override
        public void onStart() {
            if (weak.get() != null)
                weak.get().onFavStart(obj, pos);
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (weak.get() != null) {
                // onFavSuccess only shows a toast or asks for login; the rollback for error
                // responses is done here afterwards.
                weak.get().onFavSuccess(response, pos);
                if (response.isError() && (!weak.get().mIsFav || !weak.get().mIsMe)) //如果不是自己的收藏，还原之前的状态
                    weak.get().mAdapter.updateFavState(obj, pos);
            }
        }

        @Override
        public void onError(VolleyError e) {
            if (weak.get() != null)
                weak.get().onFavError(e, obj, pos);
        }

        @Override
        public void onFinish() {
            if (weak.get() != null)
                weak.get().onFavFinish();
        }
    }

    /**
     * Ids reported by events but not found in the list; any entry makes onStart reload from the
     * first page.
     */
    private Set<String> mAddRecordIds = new HashSet<>();
    /**
     * Answers unliked elsewhere, removed from the list in onStart.
     */
    private Set<AnswerContent> mDelRecords = new HashSet<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicsCommentStatusChange(CommentTopicChangeEvent event) {
        // Events this fragment sent are skipped, and only the user's own list reacts, and only
        // while it is attached.
        if (this != event.getSender()) {
            if (!mIsMe || !isAdded()) return;
            if (mAdapter != null) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // scanning the adapter's list. Only Delete is handled, and the adapter is notified
                // later in onStart.
                Iterator<AnswerContent> iterator = mAdapter.getData().iterator();
                while (iterator.hasNext()) {
                    AnswerContent content = iterator.next();
                    if (!TextUtils.isEmpty(content.getData())) {
                        if (content.getData().equals(event.getContentId())) {
                            switch (event.getChangeType()) {
                                case Delete:
                                    iterator.remove();
                                    setNeedRefreshAdapter(true);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicAnswerStatusChange(TopicAnswerChangeEvent event) {
        if (isAdded()) {
            // Events sent by this fragment's own context are skipped, and only Like changes are
            // applied.
            if (getContext() != event.getSender()) {
                switch (event.getEventType()) {
                    case Like:
                        if (mAdapter == null) return;
                        refreshArticleItem(event);
                        break;
                }
            }
        }
    }

    private void refreshArticleItem(BaseContentChangeEvent event) {
        boolean find = false;
        // Matches by content id, skipping items with an empty type id or id. An unlike queues the
        // item for removal; a like cancels a pending removal.
        for (AnswerContent content : mAdapter.getData()) {
            if (content != null
                    && !TextUtils.isEmpty(content.getTypeId())
                    && !TextUtils.isEmpty(content.getData())) {
                if (content.getData().equals(event.getContentId())) {
                    content.setLike(event.isLike());
                    if (!event.isLike()) {
                        mAddRecordIds.remove(content.getData());
                        mDelRecords.add(content);
                    } else {
                        mDelRecords.remove(content);
                    }
                    find = true;
                }
            }
        }
        // An id not in the list is queued to force a reload in onStart, whatever the like state.
        if (!find) {
            mAddRecordIds.add(event.getContentId());
        }
        // For another user's list nothing is added or removed; the like state was changed in place
        // and only needs a redraw in onStart.
        if (!mIsMe) {
            mAddRecordIds.clear();
            mDelRecords.clear();
            setNeedRefreshAdapter(true);
            return;
        }
    }

    private void resumeTask() {
        // Runs only when the app's current login task id equals the one saved by
        // onArticleFavClick; resetting it to 0 makes the replay happen once.
        if (isAdded() && App.getInstance().getLoginTaskId() == getLoginTaskId()) {
            setLoginTaskId(0L);
            onArticleFavClick(mFav_position, mFav_model);
        }
    }
}
