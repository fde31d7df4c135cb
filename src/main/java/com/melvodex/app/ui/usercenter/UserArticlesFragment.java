/*
 * A fragment that shows a paged list of a person's, designer's or shop's content, either what they
 * published or what they liked, and lets the owner like, edit and publish cases. request() picks
 * the endpoint and page from mType, mIsFav and mIsRefresh. The shared ActicleCallback sends the
 * results to onReqStart, onReqSuccess, onReqError and onReqFinish, which drive the state view and
 * the adapter. Like toggles change the adapter as soon as the request starts and undo the change
 * if it fails. EventBus events from other screens collect pending removals and reloads in
 * mDelRecords and mAddRecordIds, which onStart applies. Editing goes through a phone-binding
 * check, then downloads the case draft into local stores before opening the case editor.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvodex.app.App;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.ArticleAdapter;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.dialog.BindPhoneDialog;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.DraftHandle;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.StringUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.BaseMsgEvent;
import com.melvodex.app.entity.event.CaseContentChangeEvent;
import com.melvodex.app.entity.event.DeleteArticleEvent;
import com.melvodex.app.entity.event.DeleteCaseEvent;
import com.melvodex.app.entity.event.WorthContentChangeEvent;
import com.melvodex.app.module.index.model.IndexRecommend;
import com.melvodex.app.module.index.model.IndexRecommendTag;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.ArticleResponse;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.RefreshUserInfoResponse;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.editcase.NewCaseActivity;
import com.melvodex.app.ui.editcase.NewCaseStepThreeActivity;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.ViewUtil;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.SpaceContentItem;
import com.melvodex.app.ydtcase.entity.editcase.CaseInfo;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;
import com.melvodex.app.ydtcase.entity.editcase.HouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.SpaceInfo;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;
import com.melvodex.app.ydtcase.entity.response.NewCaseDetailResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserArticlesFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        IUserScrollToTop,
        RecyclerViewLoadMoreListener.OnLoadMoreListener, RecyclerViewItemClickListener, ArticleAdapter.OnArticleTagListener {

    /**
     * Sent as user_id, or as shop_id when mType is 2; refreshWhileUserChange replaces it.
     */
    private String mUserId;
    private boolean mIsFav = false; // 是否是收藏
    private boolean mIsMe = false;// 是否是我

    /**
     * True means the next request sends no page parameter and the adapter's data is replaced;
     * onLoadMore sets it false so that the next page is appended instead.
     */
    private boolean mIsRefresh = true;
    /**
     * Set by onRefresh so that onReqStart skips its state-view handling once, because the swipe
     * spinner is already showing; onReqStart clears it again.
     */
    private boolean mIsPullToRefresh = false;
    /**
     * Read only when mType is 2, where it switches the endpoint from /shop/articles to
     * /offlineShop/cases.
     */
    private boolean mOffline = false;
    private int mType = 0; // 0 用户 1 设计师 2 门店

    /**
     * Pagination from the last successful list response; null until then, and passed as is to
     * Pagination.canLoadeMore.
     */
    private Pagination mPagination;
    private ArticleAdapter mAdapter;
    @BindView(R.id.srfl_article)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_user_articles)
    RecyclerView mRvArticles;

    /**
     * Created on first use and then reused for every list request.
     */
    private ActicleCallback mReqCallback;
    /**
     * onReqCaseDetailSuccess opens NewCaseStepThreeActivity with this code; onActivityResult
     * reloads the list when that activity returns result code 400.
     */
    private final static int REQ_CODE_EDITCASE = 100;

    /**
     * Case id to edit once the phone-binding check passes; null tells onRefresUserBindPhoneSuccess
     * to start publishing instead. onReqCaseDetailSuccess later overwrites it with the downloaded
     * case's group id.
     */
    private String mGlobalIdForEdit;

    /**
     * Saved together with mFav_recommend by onArticleFavClick, so that resumeTask can replay the
     * same like after the login screen returns.
     */
    private int mFav_position; // 登录之后恢复的position
    private IndexRecommend mFav_recommend; // 登录之后恢复点赞的record

    private AppProgressBar mProgressBar;

    /**
     * Ids liked on other screens that were not found in this list; if any are present at onStart,
     * the list reloads from the first page.
     */
    private Set<String> mAddRecordIds = new HashSet<>();
    /**
     * Records unliked on other screens, taken from the adapter's own list; onStart removes them
     * from the adapter.
     */
    private Set<IndexRecommend> mDelRecords = new HashSet<>();

    /**
     * Same as the full factory with offline set to false.
     */
    public static UserArticlesFragment newInstance(String userId, boolean fav, boolean isme, int type) {
        return UserArticlesFragment.newInstance(userId, fav, isme, type, false);
    }

    /**
     * These keys must match the reads in onCreate.
     */
    public static UserArticlesFragment newInstance(String userId, boolean fav, boolean isme, int type, boolean offline) {
        Bundle args = new Bundle();
        args.putString("userid", userId);
        args.putBoolean("fav", fav);
        args.putBoolean("isme", isme);
        args.putInt("type", type);
        args.putBoolean("offline", offline);
        UserArticlesFragment fragment = new UserArticlesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies changes collected from events while the fragment was in the background. Removals go
     * first; a pending add triggers a full reload, because the added item's data is not held here;
     * then a redraw runs if an event handler edited the data without notifying the adapter.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mDelRecords.size() > 0) {
            // removeAll matches by equals, and the entries are the same instances that
            // refreshArticleItem took from this list.
            mAdapter.getData().removeAll(mDelRecords);
            mAdapter.notifyDataSetChanged();
            mDelRecords.clear();
        }
        if (mAddRecordIds.size() > 0) {
            mAddRecordIds.clear();
            mIsRefresh = true;
            request();
        }
        // Set by removeObjectFromEvent and refreshArticleItem, which change the adapter's list or
        // its like flags without calling notify.
        if (isNeedRefreshAdapter()) {
            mAdapter.notifyDataSetChanged();
            setNeedRefreshAdapter(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a like that was interrupted by a login, if that login was started here.
        resumeTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be built through newInstance; without those arguments getArguments
        // returns null and these reads throw.
        Bundle bundle = getArguments();
        mUserId = bundle.getString("userid");
        mIsFav = bundle.getBoolean("fav");
        mIsMe = bundle.getBoolean("isme");
        mType = bundle.getInt("type");
        mOffline = bundle.getBoolean("offline");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws when an already registered subscriber registers again. The unregister
        // happens only in onDestroy, so a second view creation for the same instance needs this
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init creates mAdapter, which the request callbacks use, so it has to run before
        // request().
        init();
        mProgressBar = new AppProgressBar(getContext());

        // Only the personal lists (type 0) get custom empty tips, chosen by liked versus published
        // and by whether the list is the viewer's own; designer and shop lists keep the state
        // view's default.
        if (mType == 0) {
            if (mIsFav) {
                if (mIsMe) {
                    mStateView.setNoDataTip(R.drawable.status_no_fav, R.string.status_no_fav);
                } else {
                    mStateView.setNoDataTip(R.drawable.status_no_fav, R.string.status_no_user_fav);
                }
            } else {
                if (mIsMe) {
                    mStateView.setNoDataTip(R.drawable.status_no_publish, R.string.status_no_publish_isme);
                } else {
                    mStateView.setNoDataTip(R.drawable.status_no_publish, R.string.status_no_publish);
                }
            }
        }
        request();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The third adapter argument is false only for the viewer's own published list (mIsMe true,
     * mIsFav false), and that same list is the only one that allows editing.
     */
    private void init() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager llm =new LinearLayoutManager(getContext());
        mRvArticles.setLayoutManager(llm);
        mAdapter =new ArticleAdapter(getActivity(), new ArrayList<IndexRecommend>(), !mIsMe || (mIsMe && mIsFav));
        mAdapter.setCanEdit(mIsMe && !mIsFav); // 收藏还是只显示点赞
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnArticleTagListener(this);
        mRvArticles.setAdapter(mAdapter);
        // Scrolling near the end calls onLoadMore on this fragment.
        mRvArticles.addOnScrollListener(new RecyclerViewLoadMoreListener(llm, this));
    }

    /**
     * 窝的发布列表成功发布了内容（文章或案例），需要刷新整个列表
     */
    public void refreshWhileHasPublish() {
        // restore() hides any empty or error view before the first page is fetched again.
        mIsRefresh = true;
        mStateView.restore();
        request();
    }

    /**
     * Builds the list query. Example: mType 0, mIsFav true, mIsRefresh false and a pagination
     * whose next page is 3 give GET /user/likedarticles with user_id and page=3. A refresh sends
     * no page parameter.
     */
    private void request() {
        if (mReqCallback == null) {
            mReqCallback = new ActicleCallback(this);
        }
        Map<String,String> params= new ArrayMap<>();
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            params.put("page",mPagination.getNext()+"");
        }
        // A new client is made for each call, but all of them share the one mReqCallback.
        NoLeakHttpClient<ArticleResponse> request = new NoLeakHttpClient<>(this, mReqCallback);
        String url;
        switch (mType) {
            case 1: // 设计师
                params.put("user_id", mUserId);
                url = "/user/DesignerArticles";
                break;
            case 2: // 门店
                params.put("shop_id", mUserId);
                url = mOffline ? "/offlineShop/cases" : "/shop/articles";
                break;
            case 0: // 窝的
            default:
                params.put("user_id", mUserId);
                url = mIsFav? "/user/likedarticles":"/user/articles";
                break;
        }
        request.get(url, params, ArticleResponse.class);
    }

    @Override
    public void onReload() {
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void onEmptyClick() {
        if (!mIsFav && mIsMe) {
            publishCase();
        }
    }

    /**
     * A null response is ignored. On a server error the toast shows, and the network-error view
     * appears only when nothing is listed yet, so existing items stay visible.
     */
    private void onReqSuccess(ArticleResponse response) {
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            int count = mAdapter.getItemCount();
            if (count == 0) {
                mStateView.showNetworkError(true);
            }
        } else {
            mPagination = response.getData().getPagination();
            List<IndexRecommend> list = response.getData().getArticles();
            // The empty view is shown only for an empty first page; an empty later page leaves the
            // items already loaded on screen.
            if ((list == null || list.size() == 0) && mIsRefresh) {
                mStateView.showEmptyView(true);
            }
            // The load-more flag is updated before refresh, so the adapter knows whether to keep
            // its footer when it redraws.
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mAdapter.refresh(mIsRefresh, response.getData().getArticles());
        }
    }

    /**
     * Runs after every list request, whatever the outcome, to stop both the swipe spinner and the
     * load-more footer.
     */
    private void onReqFinish() {
        mStateView.restore();
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setLoading(false);
    }

    private void onReqError(VolleyError error) {
        // Passing whether items exist lets ErrorHandle choose between a full-screen error and a
        // lighter notice.
        ErrorHandle.error(getActivity(), mStateView, mAdapter.getItemCount() > 0, error);
    }

    /**
     * The full-screen progress view appears only for a first-page load into an empty list. A
     * pull-to-refresh skips this once, because its own spinner is already shown.
     */
    private void onReqStart() {
        if (mIsPullToRefresh) {
            mIsPullToRefresh = false;
            return;
        }
        mStateView.restore();
        int count = mAdapter.getItemCount();
        if (mIsRefresh && count == 0) {
            mStateView.showProgress(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The isLoading check stops repeated scroll callbacks from requesting the same page twice.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // Posting runs the adapter change and the request after the scroll callback that
                // triggered them, rather than inside it.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setLoading(true);
                        // Redraws the last row, the footer, in its loading state.
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        mIsRefresh= false;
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
        // Also used by refreshWhileUserChange; mIsPullToRefresh keeps the full-screen progress
        // view from appearing.
        mIsRefresh= true;
        mIsPullToRefresh = true;
        request();
    }

    @Override
    public void onItemClick(Object item, int position) {
        IndexRecommend recommend = (IndexRecommend) item;
        try {
            // The type must parse as an int. If it doesn't, the outer catch swallows the exception
            // and nothing opens. A subtype that is missing or not a number stays 0.
            int type = Integer.parseInt(recommend.getType());
            int subtype = 0;
            if (!TextUtils.isEmpty(recommend.getSubtype())) {
                try {
                    subtype = Integer.parseInt(recommend.getSubtype());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            IntentUtils.onArticleItemClick(getActivity(), type, subtype, recommend.getId(), recommend, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onArticleTagClick(int position, IndexRecommend recommend) {
        // Records without a tag jump ignore the click. Tag type 201 opens a case list, 401 opens a
        // worthiness list, and any other type leaves intent null, so nothing starts.
        IndexRecommendTag tagJump = recommend.getTagJump();
        if (tagJump == null) {
            return;
        }
        Intent intent = null;
        int type = Integer.parseInt(tagJump.getType());
        if (type == 201) {
            intent = ViewUtil.getJumpCaseListIntent(getContext(), tagJump.getData());
        } else if (type == 401) {
            intent = ViewUtil.getJumpWorthinessListIntentForIndex(getContext(), tagJump.getData(), false, recommend.getTagName());
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onArticleFavClick(int position, IndexRecommend recommend) {
        // The position is looked up again in the adapter instead of using the argument. The record
        // and position are kept so that resumeTask can replay the same like after a login.
        this.mFav_position = mAdapter.getItemPosition(recommend);
        this.mFav_recommend = recommend;
        if (!isLogin()) {
            ToastUtil.toast(getContext(), R.string.please_login_firstly);
            setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            return;
        }
        Map<String,String> params= new ArrayMap<>();

        String type = recommend.getType();
        String url;
        // Type "1" is a case: /case/like gets the current like state as status ("1" if already
        // liked). Other types choose an endpoint by the current state; for example, an article
        // that is already liked goes to /community/delfav.
        if("1".equals(type)){
            url="/case/like";
            params.put("userId",mUserInfo.getUser_id());
            params.put("caseId",recommend.getId());
            params.put("status",recommend.isLike() ? "1" : "0");
            params.put("token",mUserInfo.getToken());
        }else{
            url = recommend.isLike() ? "/community/delfav" : "/community/addfav";
            params.put("tid",recommend.getId());
            params.put("userId",mUserInfo.getUser_id());
            params.put("token",mUserInfo.getToken());
        }
        // The callback captures the record and position; FavirteCallback.onStart changes the
        // adapter before the reply, and the error paths undo that change.
        new NoLeakHttpClient<BaseFavResponse>(this, new FavirteCallback(this, recommend, mFav_position)).get(url, params, BaseFavResponse.class);
    }

    @Override
    public void onEditCaseClick(int position, IndexRecommend recommend) {
        UmengUtil.onEvent(getActivity(), "ydt_019_e001", "我发布的文章列表点击分布", "编辑");
        // When a phone must be bound first, the case id waits in mGlobalIdForEdit, and
        // onRefresUserBindPhoneSuccess continues with getCaseDetail once binding is confirmed.
        if (Global.needBindingPhoneBeforePublisArticle(getContext())) {
            // 绑定手机
            mGlobalIdForEdit = recommend.getId();
            refreshUserIsBindingPhone();
            return;
        }
        getCaseDetail(recommend.getId());
    }

    private void getCaseDetail(String caseId) {
        // The client has no response class, so the body arrives as a raw string through
        // onStringReqSuccess. True selects the full draft-import path in onReqCaseDetailSuccess.
        NoLeakHttpClient request = new NoLeakHttpClient<String>(this, new RequestDetailCallback(this, true));
        Map<String,String> map= new ArrayMap<>();
        map.put("case_id", caseId);
        // Credentials are added only for a logged-in user; otherwise only case_id is sent.
        if (isLogin()) {
            map.put("userId",mUserInfo.getUser_id());
            map.put("token",mUserInfo.getToken());
        }
        request.get("/newcase/getDraft", map);
    }

    private void onFavStart(IndexRecommend recommend, int position) {
        // Without a network connection the adapter is left unchanged.
        if (!NetWorkUtil.isNetworkConnected(getContext())) {
            return;
        }
        // In the viewer's own liked list a like toggle means an unlike, so the row leaves at once;
        // in other lists the heart is flipped in place.
        if (mIsFav && mIsMe) { // 我的收藏，直接删除
            mAdapter.removeItem(position);
        } else {
            mAdapter.updateFavState(recommend, position);
        }
        if (mAdapter.getItemCount() == 0) {
            mStateView.showEmptyView(true);
        }
    }

    private void onFavSuccess(BaseFavResponse response, int position) {
        // The visual revert for a server error happens in FavirteCallback.onSuccess after this
        // returns; code -1 also starts the login flow again under a new task id.
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            if (response.getCode() == -1) { // 登录失效
                setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            }
        } else {
            RatingTip.showRatingDailog(getActivity(), false);
        }
    }

    private void onFavError(VolleyError error, IndexRecommend recommend, int position) {
        ErrorHandle.errorToast(getContext(), error);
        // Reverts the optimistic toggle, except in the viewer's own liked list, where the row was
        // already removed and is not put back.
        if (!mIsFav || !mIsMe) {
            mAdapter.updateFavState(recommend, position);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_articles_fragment;
    }

    @Override
    public void scrollToTop() {
        // Null before the view is bound.
        if (mRvArticles != null) {
            mRvArticles.smoothScrollToPosition(0);
        }
    }

    public void refreshWhileUserChange(String userId) {
        // onRefresh sets mIsRefresh, so the new user's list replaces the old one from the first
        // page.
        this.mUserId = userId;
        onRefresh();
    }

    protected void refreshUserIsBindingPhone() {
        // Its callback shows mProgressBar while the request runs and continues with either editing
        // or publishing.
        new NoLeakHttpClient<>(this, new RefreshUserInfoCallback(this)).get("/mobileverify/CheckBindedV2", null, RefreshUserInfoResponse.class);
    }

    private void onRefreshUserBindPhoneStart() {
        mProgressBar.show();
    }

    private void onRefresUserBindPhoneFinish() {
        mProgressBar.dismiss();
    }

    private void onRefresUserBindPhoneError(VolleyError error) {
        // Any transport failure falls back to asking the user to bind a phone.
        BindPhoneDialog.getInstance(getContext()).show();
    }

    /**
     * Any failure falls back to the bind dialog, except code -1, which opens login. Once the phone
     * is bound, the stored mobile is updated before editing resumes with mGlobalIdForEdit, or
     * before publishing starts when publishCase cleared it.
     */
    private void onRefresUserBindPhoneSuccess(RefreshUserInfoResponse response) {
        if (response == null) {
            BindPhoneDialog.getInstance(getContext()).show();
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(getActivity());
            } else {
                BindPhoneDialog.getInstance(getContext()).show();
            }
            return;
        }

        if (response.getData().isBinded()) { // 已经绑定手机
            // When not logged in, nothing further happens after a successful binding check.
            if (isLogin()) {
                YDTUserInfo.updateMobileWhileBindPhoneSuces(getContext(), mUserInfo.getUser_id(), response.getData().getMobile());
                if (mGlobalIdForEdit == null) {
                    gotoPublishCase();
                } else {
                    getCaseDetail(mGlobalIdForEdit);
                }
            }
        } else {
            BindPhoneDialog.getInstance(getContext()).show();
        }
    }

    private void onReqDetailStart() {
        // The request may finish after the fragment is detached, so the UI is touched only while
        // it is added; the same check guards the error and finish handlers.
        if (isAdded()) {
            mProgressBar.show();
        }
    }

    /**
     * 请求数据成功
     *
     * @param json
     * @param willClear
     */
    private void onReqCaseDetailSuccess(String json, boolean willClear) {
        // Gson returns null for a null string, and the null check that follows returns before
        // detailResponse is used.
        NewCaseDetailResponse detailResponse = new Gson().fromJson(json, NewCaseDetailResponse.class);
        if (json == null) {
            return;
        }
        if (detailResponse.isError()) {
            ToastUtil.toast(getContext(), detailResponse.getMessage());
            return;
        }

        // Without willClear the raw JSON goes to DraftHandle, and the editor opens at the stored
        // step: below 2 the first screen with current_step, otherwise step three.
        if (!willClear) {
            DraftHandle.handleRepsonse(getActivity(), json);
            int step = AppShareUtil.getInstance(getContext()).getNewCaseStep();
            if (step < 2) {
                Intent intent = new Intent(getContext(), NewCaseActivity.class);
                intent.putExtra("current_step", step);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), NewCaseStepThreeActivity.class);
                startActivity(intent);
            }
            return;
        }
        // The server's group id becomes the local case id under which every store below saves its
        // rows. Web flag 1 marks a draft pulled from the server.
        CaseEntity info = detailResponse.getData().getInfo();
        mGlobalIdForEdit = info.getGroupId();
        AppShareUtil.getInstance(getContext()).saveCaseId(mGlobalIdForEdit);
        UserCaseIdInfo userInfo = new UserCaseIdInfo();
        userInfo.setCaseId(mGlobalIdForEdit);
        userInfo.setUserId(mUserId);
        userInfo.setWeb(1); // 从web拉到手机
        userInfo.editWebStore(getContext());

        // 户型
        HouseInfo houseInfo = new HouseInfo();
        houseInfo.setCaseId(mGlobalIdForEdit);
        houseInfo.setSize(info.getSize());
        if (!TextUtils.isEmpty(info.getSizeId()))
            houseInfo.setSizeId(Integer.parseInt(info.getSizeId()));
        houseInfo.setStyle(info.getStyle());
        if (!TextUtils.isEmpty(info.getStyleId()))
            houseInfo.setStyleId(Integer.parseInt(info.getStyleId()));
        houseInfo.setArea(info.getArea());
        if (!TextUtils.isEmpty(info.getAreaId()))
            houseInfo.setAreaId(Integer.parseInt(info.getAreaId()));
        houseInfo.setExpend(info.getBudget());
        if (!TextUtils.isEmpty(info.getBudgetId()))
            houseInfo.setExpendId(Integer.parseInt(info.getBudgetId()));
        houseInfo.setOriginal(info.getOriginal());
        houseInfo.setDesignerId(info.getRelationDesigner());
        houseInfo.setDesignerName(info.getDesignerName());
        houseInfo.setDecorationId(info.getDecorationId());
        houseInfo.setDecorationName(info.getDecorationName());
        houseInfo.editWebStore(getContext());
        AppShareUtil.getInstance(getContext()).setNewCaseStep(1);

        // 房主信息
        MasterOfHouseInfo houseInfo1 = detailResponse.getData().getAuthorInfo();
        // Without author info an empty object is stored, so that the case id still gets its row.
        if (houseInfo1 == null) {
            houseInfo1 = new MasterOfHouseInfo();
        }
        houseInfo1.setCaseId(mGlobalIdForEdit);
        houseInfo1.editWebStore(getContext());

        //三图一词
        if (!TextUtils.isEmpty(info.getTitle())) {
            CaseInfo caseInfo = new CaseInfo();
            caseInfo.setCaseId(mGlobalIdForEdit);
            caseInfo.setCover(info.getCover());
            caseInfo.setTitle(info.getTitle());
            caseInfo.setPre(info.getSummary());
            caseInfo.editWebStore(getContext());
            AppShareUtil.getInstance(getActivity()).setNewCaseStep(4);
        } else {
            AppShareUtil.getInstance(getActivity()).setNewCaseStep(3);
        }

        // 图文
        String[] guides = getResources().getStringArray(R.array.guidename);
        List<GuideEntity> entities = new ArrayList<>();

        List<String> toJudge = new ArrayList<>();
        Map<String, Integer> mGuideSreenMap = new ArrayMap<>();
        for (int i = 0; i < guides.length; i++) {
            mGuideSreenMap.put(guides[i], i);
            toJudge.add(guides[i]);
        }
        List<String> menu = detailResponse.getData().getMenu();
        List<Integer> selectedIndeces = new ArrayList<>();
        // The menu list must be non-null here. The index i is the position in the server menu, so
        // skipping 户型图 leaves a gap.
        for (int i = 0; i < menu.size(); i++) {
            String guide = menu.get(i);
            if ("户型图".equals(guide)) {
                // 跳过户型图
                continue;
            }
            GuideEntity guideEntity = new GuideEntity();
            guideEntity.setTitle(guide);
            guideEntity.setIndex(i);
            guideEntity.setCaseId(mGlobalIdForEdit);
            if (mGuideSreenMap.containsKey(guide)) {
                int resIndex = mGuideSreenMap.get(guide);
                guideEntity.setIconRes(Constant.ICON_RESC[resIndex]);
                toJudge.remove(guide);
                selectedIndeces.add(resIndex);
            } else {
                guideEntity.setIconRes(R.drawable.nc_guide_mycustomer);
            }
            entities.add(guideEntity);
        }
        // Guide names the server did not use are appended, numbered from 0 among themselves.
        for (int i = 0; i < toJudge.size(); i++) {
            GuideEntity e = new GuideEntity(toJudge.get(i), Constant.ICON_RESC[mGuideSreenMap.get(toJudge.get(i))], i);
            e.setCaseId(mGlobalIdForEdit);
            entities.add(e);
        }
        mGuideSreenMap.clear();
        toJudge.clear();
        selectedIndeces.clear();

        // 定制
        GuideEntity e = new GuideEntity("自定义", R.drawable.nc_guide_10, entities.size());
        e.setCaseId(mGlobalIdForEdit);
        entities.add(e);
        GuideEntity.insertDatas(getContext(), entities, mGlobalIdForEdit); // 无论是否有新的内容，总是插入菜单

        try {
            // For each menu name with a non-null array under data.spaces, every item becomes a
            // SpaceInfo row, and match fields are copied only when a match is present. Any JSON or
            // Gson failure skips the whole space insert, but the edit mode and navigation below
            // still run.
            JSONObject jRoot = new JSONObject(json);
            JSONObject jData = jRoot.getJSONObject("data");
            JSONObject jSpaces = jData.getJSONObject("spaces");
            List<SpaceInfo> listSpaceInfo = new ArrayList<>();
            for (String spaceName : menu) {
                if (jSpaces.isNull(spaceName)) {
                    continue;
                }
                JSONArray jItems = jSpaces.getJSONArray(spaceName);
                String sItems = jItems.toString();

                List<SpaceContentItem> itemList = new Gson().fromJson(sItems, new TypeToken<ArrayList<SpaceContentItem>>() {
                }.getType());
                if (itemList != null && itemList.size() > 0) {
                    for (SpaceContentItem item : itemList) {
                        SpaceInfo spaceInfo = new SpaceInfo();
                        spaceInfo.setCaseId(mGlobalIdForEdit);
                        spaceInfo.setSectionId(item.getSectionID());
                        spaceInfo.setSpaceName(spaceName);
                        spaceInfo.setQuestion(item.getQuestion());
                        spaceInfo.setContent(item.getContent());
                        if (item.getMatch() != null) {
                            spaceInfo.setImage(item.getMatch().getNormal_image());
                            spaceInfo.setOriginImage(item.getMatch().getImage());
                            spaceInfo.setMatchId(item.getMatchId());
                            spaceInfo.setMatchInfo(new Gson().toJson(item.getMatch()));
                        }
                        listSpaceInfo.add(spaceInfo);
                    }
                }
            }
            SpaceInfo.insertData(getContext(), listSpaceInfo, mGlobalIdForEdit); // 无论是否有新的内容，总是插入
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The willClear false case returned earlier, so this branch sets mode 2.
        if (willClear) {
            AppShareUtil.getInstance(getContext()).setCaseEditMode(2);
        } else {
            AppShareUtil.getInstance(getContext()).setCaseEditMode(1);
        }

        // The step stored above is 3 or 4, which leads to NewCaseStepThreeActivity for result.
        int step = AppShareUtil.getInstance(getContext()).getNewCaseStep();
        if (step < 2) {
            Intent intent = new Intent(getContext(), NewCaseActivity.class);
            intent.putExtra("current_step", step);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), NewCaseStepThreeActivity.class);
            intent.putExtra("forresult", true);
            // With the forresult extra and REQ_CODE_EDITCASE, a result of 400 makes
            // onActivityResult reload the list.
            startActivityForResult(intent, REQ_CODE_EDITCASE);
        }
    }

    private void onReqDetailError(VolleyError error) {
        if (isAdded()) {
            ErrorHandle.errorToast(getActivity(), error);
        }
    }

    private void onReqDetailFinish() {
        if (isAdded()) {
            mProgressBar.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The spinner is switched on by hand because mIsPullToRefresh stays false; onReqStart
        // still runs, but it shows no full-screen progress while items exist.
        if (requestCode == REQ_CODE_EDITCASE && resultCode == 400) {
            mIsRefresh= true;
            mSwipeRefreshLayout.setRefreshing(true);
            request();
        }
    }

    public void publishCase() {
        // A user who is not logged in is sent to login and nothing is published. A null
        // mGlobalIdForEdit marks the binding check as coming from publishing, not editing.
        if (isLogin()) {
            if (Global.needBindingPhoneBeforePublisArticle(getContext())) {
                // 绑定手机
                mGlobalIdForEdit = null;
                refreshUserIsBindingPhone();
                return;
            }
            gotoPublishCase();
        } else {
            IntentUtils.login(getActivity());
        }
    }

    protected void gotoPublishCase() {
        // Needs a logged-in mUserInfo. A saved local draft for this user is resumed at its step,
        // with its step and case id stored in AppShareUtil; without one, step 0 and an empty case
        // id start a new case.
        UserCaseIdInfo userCaseIdInfo = UserCaseIdInfo.findByUserId(getContext(), mUserInfo.getUser_id());
        if (userCaseIdInfo != null) {
            int step = userCaseIdInfo.getStep();
            AppShareUtil.getInstance(getActivity()).setNewCaseStep(step);
            AppShareUtil.getInstance(getActivity()).saveCaseId(userCaseIdInfo.getCaseId());
            if (step < 2) {
                Intent intent = new Intent(getContext(), NewCaseActivity.class);
                intent.putExtra("current_step", step);
                intent.putExtra("from", 0);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), NewCaseStepThreeActivity.class);
                // Edit mode 1 is set only when the resumed draft is at step 2 or later.
                AppShareUtil.getInstance(getActivity()).setCaseEditMode(1);
                intent.putExtra("from", 0);
                startActivity(intent);
            }
        } else {
            AppShareUtil.getInstance(getActivity()).setNewCaseStep(0);
            AppShareUtil.getInstance(getActivity()).saveCaseId("");
            Intent intent = new Intent(getContext(), NewCaseActivity.class);
            intent.putExtra("current_step", 0);
            intent.putExtra("from", 0);
            startActivity(intent);
        }
    }


    /**
     * Case deletions match only type 1 records and article deletions only type 3 records, both by
     * id. Types that are not integers are skipped, and the loop stops at the first match.
     */
    private void removeObjectFromEvent(BaseMsgEvent event) {
        DeleteCaseEvent deleteCaseEvent = null;
        DeleteArticleEvent deleteArticleEvent = null;
        if (event instanceof DeleteCaseEvent) {
            deleteCaseEvent = (DeleteCaseEvent) event;
        } else if (event instanceof DeleteArticleEvent) {
            deleteArticleEvent = (DeleteArticleEvent) event;
        }
        IndexRecommend removeRecord = null;
        List<IndexRecommend> records = mAdapter.getData();
        for (IndexRecommend record : records) {
            if (!StringUtil.isInteger(record.getType())) {
                continue;
            }
            int type = Integer.parseInt(record.getType());
            switch (type) {
                case 1:
                    if (deleteCaseEvent != null && !TextUtils.isEmpty(deleteCaseEvent.getCaseId()) && deleteCaseEvent.getCaseId().equals(record.getId())) {
                        removeRecord = record;
                    }
                    break;
                case 3:
                    if (deleteArticleEvent != null && !TextUtils.isEmpty(deleteArticleEvent.getArticleId()) && deleteArticleEvent.getArticleId().equals(record.getId())) {
                        removeRecord = record;
                    }
                    break;
                default:
                    break;
            }
            if (removeRecord != null) {
                break;
            }
        }

        if (removeRecord != null) {
            // The adapter is not notified here; the flag makes onStart redraw the list.
            mAdapter.getData().remove(removeRecord);
            setNeedRefreshAdapter(true);
        }
    }

    //<editor-fold desc="bus">
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDeleteCase(DeleteCaseEvent deleteCaseEvent) {
        // Deletions affect only the viewer's own lists, and only while the fragment is attached.
        if (!mIsMe || !isAdded()) {
            return;
        }
        removeObjectFromEvent(deleteCaseEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDeleteArticle(DeleteArticleEvent deleteArticleEvent) {
        if (!mIsMe || !isAdded()) {
            return;
        }
        removeObjectFromEvent(deleteArticleEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaseStatusChange(CaseContentChangeEvent event) {
        // An event whose sender is this fragment's own context came from a like made here, and the
        // adapter already shows it.
        if (getContext() == event.getSender()) {
            return; // 如果是点赞我自己产生的事件，则直接返回
        }
        refreshArticleItem(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorthStatusChange(WorthContentChangeEvent event) {
        if (!isAdded()
                || getContext() == event.getSender()) {
            return; // 如果是点赞我自己产生的事件，则直接返回
        }
        // Only like changes are applied to worthiness content; other event types are ignored.
        if (event.getEventType() != BaseContentChangeEvent.EventType.Like) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        refreshArticleItem(event);
    }

    /**
     * Matches records by id in all three type branches and updates every match, since the loop
     * never breaks. An unlike queues the record for removal at onStart, and a like cancels that.
     * When no record matches, the id is queued so that onStart reloads the list.
     */
    private void refreshArticleItem(BaseContentChangeEvent event) {
        boolean hasCatched = false;
        for (IndexRecommend data : mAdapter.getData()) {
            if (data == null || TextUtils.isEmpty(data.getType()) || TextUtils.isEmpty(data.getId())) {
                continue;
            }
            if ("1".equals(data.getType())) { // 案例
                if (!data.getId().equals(event.getContentId())) {
                    continue;
                }
                data.setLike(event.isLike());
                if (!event.isLike()) {
                    mAddRecordIds.remove(data.getId());
                    mDelRecords.add(data);
                } else {
                    mDelRecords.remove(data);
                }
                hasCatched = true;
            } else if (!"3".equals(data.getType())
                    && !"2".equals(data.getType())) {
                if (!data.getId().equals(event.getContentId())) {
                    continue;
                }
                data.setLike(event.isLike());
                if (!event.isLike()) {
                    mAddRecordIds.remove(data.getId());
                    mDelRecords.add(data);
                } else {
                    mDelRecords.remove(data);
                }
                hasCatched = true;
            } else { // type是2或者是3
                if (!data.getId().equals(event.getContentId())) {
                    continue;
                }
                data.setLike(event.isLike());
                if (!event.isLike()) {
                    mAddRecordIds.remove(data.getId());
                    mDelRecords.add(data);
                } else {
                    mDelRecords.remove(data);
                }
                hasCatched = true;
            }
        }
        if (!hasCatched) { // 我的收藏列表集合没有找到目标对象；则随刷新数据刷新时加上。
            mAddRecordIds.add(event.getContentId());
        }
        // For other people's lists the pending removals and reloads are dropped; only the updated
        // like flags are redrawn at onStart.
        if (!mIsMe) { // 不是自己的列表不应该将这个事件传递
            mAddRecordIds.clear();
            mDelRecords.clear();
            setNeedRefreshAdapter(true);
        }
    }
    //</editor-fold>

    //<editor-fold desc="login">
    private void resumeTask() {
        // Runs only when the app's pending login task id equals the one this fragment stored in
        // onArticleFavClick or onFavSuccess. Resetting it to 0 first makes the replay happen once.
        if (!isAdded() || App.getInstance().getLoginTaskId() != getLoginTaskId()) {
            return;
        }
        setLoginTaskId(0);
        onArticleFavClick(mFav_position, mFav_recommend);
    }
    //</editor-fold>

    //<editor-fold desc="static">
    static class ActicleCallback implements RequestCallback<ArticleResponse> {

        WeakReference<UserArticlesFragment> weak;

        public ActicleCallback(UserArticlesFragment acti) {
            weak = new WeakReference<>(acti);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(ArticleResponse response) {
            if (weak.get() != null) {
                weak.get().onReqSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onReqError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onReqFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    /**
     * Carries the record and position captured at the click, so the start, success and error
     * handlers all act on the same row.
     */
    static class FavirteCallback implements RequestCallback<BaseFavResponse> {

        WeakReference<UserArticlesFragment> weak;
        IndexRecommend recommend;
        int position;

        public FavirteCallback(UserArticlesFragment frag, IndexRecommend recommend, int position) {
            weak = new WeakReference<>(frag);
            this.recommend = recommend;
            this.position = position;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onFavStart(recommend, position);
            }
        }

        @Override
        public void onSuccess(BaseFavResponse response) {
            if (weak.get() != null) {
                weak.get().onFavSuccess(response, position);
                // A server-reported error undoes the optimistic toggle, except in the viewer's own
                // liked list, where the row was removed instead.
                if (response.isError() && (!weak.get().mIsFav || !weak.get().mIsMe)) {
                    weak.get().mAdapter.updateFavState(recommend, position);
                }
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onFavError(error, recommend, position);
            }
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    /**
     * 检查用户是否绑定手机
     */
    static class RefreshUserInfoCallback implements RequestCallback<RefreshUserInfoResponse> {
        WeakReference<UserArticlesFragment> weak;

        /**
         * Routes the phone-binding check to the fragment's progress, success, error and finish
         * handlers.
         */
        public RefreshUserInfoCallback(UserArticlesFragment acti) {
            weak = new WeakReference<>(acti);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onRefreshUserBindPhoneStart();
            }
        }

        @Override
        public void onSuccess(RefreshUserInfoResponse response) {
            if (weak.get() != null) {
                weak.get().onRefresUserBindPhoneSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onRefresUserBindPhoneError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onRefresUserBindPhoneFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }

    /**
     * The draft request is untyped, so the result arrives in onStringReqSuccess and onSuccess
     * stays empty. mWillClear is passed to onReqCaseDetailSuccess to choose its import path.
     */
    static class RequestDetailCallback implements RequestCallback<String> {

        private WeakReference<UserArticlesFragment> mAct;
        private boolean mWillClear = true;

        public RequestDetailCallback(UserArticlesFragment editacti, boolean reload) {
            mAct = new WeakReference<>(editacti);
            this.mWillClear = reload;
        }

        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().onReqDetailStart();
            }
        }

        @Override
        public void onSuccess(String response) {
        }

        @Override
        public void onStringReqSuccess(String response) {
            if (mAct.get() != null) {
                mAct.get().onReqCaseDetailSuccess(response, mWillClear);
            }
        }


        @Override
        public void onError(VolleyError error) {
            if (mAct.get() != null) {
                mAct.get().onReqDetailError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mAct.get() != null) {
                mAct.get().onReqDetailFinish();
            }
        }
    }
    //</editor-fold>
}
