/*
 * Shows a community thread and its paged comments. onCreate sets up the list, its load-more
 * listener and the adapter, then calls request(), whose result DetailCallback passes to
 * onReqDetailSuccess. On a refresh the first post becomes the thread and the rest become comments;
 * on a later page the posts are all comments. mIsRefresh and mPagination are shared state that
 * decide which page the next request asks for: reload, a posted comment and a returning login set
 * mIsRefresh true, and onLoadMore sets it false. Favorite toggles for the thread and for its
 * embedded sharing cards use separate callbacks, each holding the activity by weak reference.
 */
package com.melvodex.app.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.jmpergar.awesometext.AwesomeTextHandler;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppCommentAdapter;
import com.melvodex.app.adapter.CommunityDetailAdapter;
import com.melvodex.app.ui.ShareActivity;
import com.melvodex.app.worthiness.entity.CommunityDetail;
import com.melvodex.app.worthiness.entity.DetailSharing;
import com.melvodex.app.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.worthiness.entity.response.CommunityDetailResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.SendResponse;
import com.melvodex.app.common.parse.DetailItem;
import com.melvodex.app.common.parse.DetailUtil;
import com.melvodex.app.ui.BaseCopyActivity;
import com.melvodex.app.commodity.ui.activity.ShoppingGoodsDetailActivity;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.GlideUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.util.NetWorkUtil;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.AppProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityDetailActivity extends BaseCopyActivity implements
        ObservableScrollViewCallbacks, RecyclerViewLoadMoreListener.OnLoadMoreListener,
        AppCommentAdapter.OnFeedBackListener, CommunityDetailAdapter.OnSharingClickListener {

    @Bind(R.id.iv_userheader_case_comment)
    UserHeaderView mIvLoginUser;
    @Bind(R.id.iv_send)
    ImageView mIvSend;
    @Bind(R.id.tv_hint)
    TextView mTvWillInput;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.recyclerview_community_detail)
    RecyclerView mRecyclerView;
    /**
     * Thread id from the "id" extra, sent as tid in every thread and favorite request and passed
     * on to the comment screen and the share call.
     */
    private String mId;
    private DetailCallback mDetailCallback;
    /**
     * True makes the next response rebuild the list from the first page; false makes request() ask
     * for mPagination's next page and append comments. It starts true, so the onCreate request is
     * a full load.
     */
    private boolean mIsRefresh = true;
    /**
     * Paging state from the latest response that had posts; it stays null until then, and while it
     * is null no page parameter is sent.
     */
    private Pagination mPagination;
    private AppProgressBar progressDialog;
    private CommunityDetailAdapter mAdapter;
    private AwesomeTextHandler mAwesomeEditTextHandler;
    private String mQuoteId;// 引用评论的id
    private String mQuoteName; // 引用人名称
    private CommentCallback mCommentCallback;
    private FavCallback mFavCallback;
    /**
     * The thread post, i.e. the first post of a refresh response. While null, onPrepareOptionsMenu
     * keeps the default menu and the share item does nothing.
     */
    private CommunityDetail mCommunityDetail;
    /**
     * The card and adapter position of the latest sharing-favorite request, kept so
     * onSharingFavSuccess can flip and redraw that card; each onFav call overwrites both.
     */
    private DetailSharing sharing;
    private int mSharingPosition;
    private SharingFavCallback mSharingFavCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("id");
        mDetailCallback = new DetailCallback(this);
        progressDialog = new AppProgressBar(this);
        // 创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerViewLoadMoreListener mLoadMoreListener = new RecyclerViewLoadMoreListener(
                layoutManager, this);
        mRecyclerView.addOnScrollListener(mLoadMoreListener);
        // The adapter starts empty with a count of 0, so DetailCallback.onStart shows the
        // full-screen progress for the first load.
        mAdapter = new CommunityDetailAdapter(this, new ArrayList<>(), new ArrayList<>(), 0);
        mAdapter.setOnFeedBackListener(this);
        mAdapter.setOnSharingListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mAwesomeEditTextHandler = new AwesomeTextHandler();

        // The inline comment row and its divider are hidden and the field is disabled; the comment
        // menu item opens CommunityCommentActivity instead.
        findViewById(R.id.comment_layout).setVisibility(View.GONE);
        findViewById(R.id.line_bottom).setVisibility(View.GONE);
        mEtContent.addTextChangedListener(watcher);
        mEtContent.setEnabled(false);
        request();
        // The analytics event is sent only when the screen was opened with the transfer flag; the
        // thread id is appended to the event label.
        if (getIntent().getBooleanExtra("transfer", false)) {
            UmengUtil.onEvent(this, "ydt_011_e002", "点击情况", "天涯帮详情_" + mId);
        }
    }

    /**
     * A response flagged as an error only shows its message. An empty or null post list leaves the
     * adapter and mPagination as they were.
     */
    private void onReqDetailSuccess(CommunityDetailResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
        } else {
            List<CommunityDetail> details = response.getData().getPosts();
            if (details != null && details.size() > 0) {
                mPagination = response.getData().getPagination();
                // Set on every page so the adapter stops offering more once pagination reports the
                // end.
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                // On a refresh the first post is the thread. It is kept, the menu is rebuilt with
                // its like state and reply count, its share image is fetched ahead of time, and it
                // is parsed into detail items. Removing it leaves only comments, which go in with
                // the total record count. Example: posts [thread, c1, c2] give the parsed thread
                // items plus comments [c1, c2].
                if (mIsRefresh) {
                    mCommunityDetail = details.get(0);
                    invalidateOptionsMenu();
                    GlideUtil.downloadSharePic(this, mCommunityDetail.getShare_image());
                    List<DetailItem> list = DetailUtil.parseCommunityDetail(mCommunityDetail);
                    details.remove(0);
                    mAdapter.initRefresh(list, details, mPagination.getRecordCount());
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // A later page holds comments only, so nothing is removed before passing them
                    // to refreshComment.
                    mAdapter.refreshComment(details);
                }
            }
        }
    }

    private void onReqDetailError(VolleyError error) {
        // The third argument tells ErrorHandle whether content is already on screen (item count
        // above 0).
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0,
                error);
        // If a load-more was running, clear the flag and redraw the last item, as onLoadMore did,
        // so the next scroll can try again.
        if (mAdapter.isLoading()) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * tid is always sent; user id and token only when logged in; page only for a load-more once
     * pagination is known. Example: mIsRefresh false and getNext() 3 send page=3, while a refresh
     * sends no page.
     */
    private void request() {
        NoLeakHttpClient<CommunityDetailResponse> client = new NoLeakHttpClient<>(
                getLocalClassName(), mDetailCallback);
        Map<String, String> params = new ArrayMap<>();
        params.put("tid", mId);
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }
        if (!mIsRefresh && mPagination != null) {
            params.put("page", (mPagination.getNext() + ""));
        }
        client.get("/community/detailHtml", params, CommunityDetailResponse.class);
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.community_detail_activity;
    }

    /**
     * Returns true for every id, unmatched ones included, so no item ever reaches the superclass
     * handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_favorite:
                UmengUtil.onEvent(this, "community-detail-page", "button-click",
                        "收藏");
                favorite();
                break;
            case R.id.action_comment:
                UmengUtil.onEvent(this, "community-detail-page", "button-click",
                        "评论");
                Intent intent = new Intent(this, CommunityCommentActivity.class);
                intent.putExtra("id", mId);
                intent.putExtra("iscommunity", true);
                startActivity(intent);
                break;
            case R.id.action_share:
                UmengUtil.onEvent(this, "community-detail-page", "button-click",
                        "分享");
                // Share does nothing until the thread has loaded, because the title and image come
                // from it.
                if (mCommunityDetail != null) {
                    IntentUtils.share(this, mCommunityDetail.getSubject(), mCommunityDetail.getShare_image(), mId, ShareActivity.TYPE_COMMUNITY);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Code -1 is treated as an expired token: a toast, then the login screen. On success the toast
     * is chosen by the like state before the flip; then the local flag is toggled and the menu
     * rebuilt to switch the icon, with no refetch.
     */
    public void onFavSuccess(BaseResponse response) {
        if (response.isError()) {
            if (response.getCode() == -1) {
                ToastUtil.toast(this, R.string.token_error);
                IntentUtils.login(this);
            } else {
                ToastUtil.toast(this, response.getMessage());
            }
        } else {
            if (mCommunityDetail.isLike()) {
                ToastUtil.toast(this, R.string.cancle_fav_success);
            } else {
                ToastUtil.toast(this, R.string.ad_fav_success);
            }
            mCommunityDetail.setLike(!mCommunityDetail.isLike());
            invalidateOptionsMenu();
        }
    }

    /**
     * The endpoint depends on the current like state (liked calls delfav, otherwise addfav), so
     * mCommunityDetail must be loaded. The callback is created once and reused. A logged-out user
     * gets a toast and the login screen.
     */
    private void favorite() {
        if (isLogin()) {
            if (mFavCallback == null) {
                mFavCallback = new FavCallback(this);
            }
            NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(
                    getLocalClassName(), mFavCallback);
            String url;
            if (mCommunityDetail.isLike()) {
                url = "/community/delfav";
            } else {
                url = "/community/addfav";
            }
            Map<String, String> params = new HashMap<>();
            params.put("tid", mId);
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
            client.get(url, params, BaseResponse.class);
        } else {
            ToastUtil.toast(this, getString(R.string.please_login_firstly));
            IntentUtils.login(this);
        }

    }

    @Override
    public void onReload() {
        // Back to the first page, so the response replaces the whole list.
        mIsRefresh = true;
        mStateView.restore();
        request();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Until the thread loads the default menu stays. After that the menu is cleared and
        // rebuilt on each invalidateOptionsMenu, using the faved layout when the thread is liked.
        if (mCommunityDetail == null) {
            return super.onPrepareOptionsMenu(menu);
        } else {
            menu.clear();
            if (!mCommunityDetail.isLike()) {
                getMenuInflater().inflate(R.menu.menu_case_detail, menu);
            } else {
                getMenuInflater().inflate(R.menu.menu_case_detail_faved, menu);
            }
            MenuItem menu_comments = menu.findItem(R.id.action_comment);
            // The comment item gets a custom action view; taps on it bypass onOptionsItemSelected,
            // so this listener repeats the same event and launch.
            MenuItemCompat.setActionView(menu_comments, R.layout.menu_commentscount);
            View v = MenuItemCompat.getActionView(menu_comments);
            v.findViewById(R.id.layout_menu_item).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    UmengUtil.onEvent(CommunityDetailActivity.this, "community-detail-page", "button-click",
                            "评论");
                    Intent intent = new Intent(CommunityDetailActivity.this, CommunityCommentActivity.class);
                    intent.putExtra("iscommunity", true);
                    intent.putExtra("id", mId);
                    startActivity(intent);
                }
            });
            TextView tvCount = (TextView) v.findViewById(R.id.tv_count);
            if (mCommunityDetail != null) {
                // Replies is a string: exactly "0" hides the badge, and above 99 shows "99+".
                // Example: "150" shows 99+ and "42" shows 42.
                if ("0".equals(mCommunityDetail.getReplies())) {
                    tvCount.setVisibility(View.INVISIBLE);
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(mCommunityDetail.getReplies()) > 99) {
                        tvCount.setText("99+");
                    } else {
                        tvCount.setText(mCommunityDetail.getReplies());
                    }
                }
            }
            return true;
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll,
                                boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @SuppressWarnings("unused")
    private boolean toolbarIsShown() {
        return ViewHelper.getTranslationY(mToolbar) == 0;
    }

    @SuppressWarnings("unused")
    private boolean toolbarIsHidden() {
        return ViewHelper.getTranslationY(mToolbar) == -mToolbar.getHeight();
    }

    @SuppressWarnings("unused")
    private void showToolbar() {
        moveToolbar(0);
    }

    @SuppressWarnings("unused")
    private void hideToolbar() {
        moveToolbar(-mToolbar.getHeight());
    }

    @SuppressWarnings("ResourceType")
    private void moveToolbar(float toTranslationY) {
        if (ViewHelper.getTranslationY(mToolbar) == toTranslationY) {
            return;
        }
        ValueAnimator animator = ValueAnimator
                .ofFloat(ViewHelper.getTranslationY(mToolbar), toTranslationY)
                .setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (Float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(mToolbar, translationY);
                ViewHelper.setTranslationY(mRecyclerView, translationY);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mRecyclerView
                        .getLayoutParams();
                lp.height = (int) -translationY + getScreenHeight()
                        - lp.topMargin;
                mRecyclerView.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Ignored when pagination reports no more pages or a load is already running; offline, only a
     * toast is shown.
     */
    @Override
    public void onLoadMore() {
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(this)) {
                // Posting the adapter change 10 ms later keeps it out of the scroll callback that
                // called onLoadMore. The runnable sets the loading flag, redraws the last item and
                // switches to next-page mode before requesting.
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
                ToastUtil.toast(this, R.string.no_net_error);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed on every resume, so the avatar follows logins and logouts made on other
        // screens.
        if (isLogin()) {
            mIvLoginUser.setHeaderUrl(mUserInfo.getPic(), mUserInfo.getRole());
        } else {
            mIvLoginUser.setHeaderUrl(R.drawable.icon_default_header, "");
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * An error shows its message, and code -1 also opens login. On success the keyboard is hidden,
     * the input cleared and the list reloaded from the first page, which refreshes the thread and
     * its reply badge.
     */
    public void onCommentSuccess(SendResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            ToastUtil.toast(this, "评论成功");
            Global.popSoftkeyboard(this, mEtContent, false);
            mIsRefresh = true;
            mEtContent.setText("");
            request();
        }
    }

    @OnClick(R.id.iv_send)
    public void send() {
        String content = mEtContent.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(mQuoteName) && !content.contains(mQuoteName)) {
                mQuoteId = "";
                mQuoteName = "";
            }
            if (mCommentCallback == null) {
                mCommentCallback = new CommentCallback(this);
            }
            NoLeakHttpClient<SendResponse> client = new NoLeakHttpClient<>(
                    getLocalClassName(), mCommentCallback);
            Map<String, String> params = new ArrayMap<>();
            params.put("tid", mId);
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
            if (!TextUtils.isEmpty(mQuoteId)) {
                params.put("quote_id", mQuoteId);
                params.put("message",
                        content.substring(mQuoteName.length()));
            } else {
                params.put("message", content);
            }
            client.post("/community/comment", params,
                    SendResponse.class);
        }
    }

    /**
     * Passes the comment post's result to the activity through a weak reference, showing the
     * shared progressDialog from start to finish. Any error only shows the no-network toast.
     */
    static class CommentCallback implements RequestCallback<SendResponse> {
        WeakReference<CommunityDetailActivity> mActivity;

        public CommentCallback(CommunityDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() != null) {
                mActivity.get().progressDialog.show();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }

        @Override
        public void onSuccess(SendResponse response) {
            if (mActivity.get() != null) {
                mActivity.get().onCommentSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() != null) {
                ToastUtil.toast(mActivity.get(),
                        R.string.no_net_error);
            }
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFeedBack(String quoteName, String quoteId) {
    }

    /**
     * Only afterTextChanged acts. The icon checks the untrimmed text, so whitespace-only input
     * shows the ready icon even though send ignores it.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                mIvSend.setImageResource(R.drawable.ic_send_ok);
            } else {
                mIvSend.setImageResource(R.drawable.ic_send_no);
            }
        }
    };

    /**
     * Errors show their message, and code -1 also opens login. On success the remembered card's
     * like flag is flipped and its position redrawn; if no card is remembered nothing changes.
     */
    private void onSharingFavSuccess(BaseResponse response) {
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
        } else {
            if (sharing != null) {
                sharing.setLike(!sharing.isLike());
                mAdapter.updateFavStatus(sharing, mSharingPosition);
            }
        }
    }

    /**
     * status is 1 when the card is already liked and 0 otherwise, so it carries the current state.
     * Example: a liked card sends status=1. The card and position are stored before the request so
     * the success handler knows what to update. A logged-out user goes to login with no toast.
     */
    @Override
    public void onFav(DetailSharing sharing, int position) {
        if (isLogin()) {
            this.sharing = sharing;
            mSharingPosition = position;
            if (mSharingFavCallback == null) {
                mSharingFavCallback = new SharingFavCallback(this);
            }
            int status = 0;
            if (sharing.isLike()) {
                status = 1;
            }
            NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(
                    getLocalClassName(), mSharingFavCallback);
            Map<String, String> params = new ArrayMap<>();
            params.put("sharingId", sharing.getSharingId());
            params.put("userId", mUserInfo.getUser_id());
            params.put("status", status + "");
            params.put("token", mUserInfo.getToken());
            client.get("/sharing/like", params, BaseResponse.class);
        } else {
            IntentUtils.login(this);
        }
    }

    @Override
    public void onShare(DetailSharing sharing, int position) {
        // Same share call as the thread's, with the sharing id and TYPE_GOODS in place of the thread
        // id and TYPE_COMMUNITY.
        IntentUtils.share(this, sharing.getTitle(), sharing.getImage(), sharing.getSharingId(), ShareActivity.TYPE_GOODS);
    }

    @Override
    public void onBuy(DetailSharing sharing, int position) {
        BuyUtil.buy(this, sharing.getKeyId(), sharing.getType(), sharing.getExtendedUrl());
    }

    @Override
    public void onPic(DetailSharing sharing, int position) {
        // Two events are logged, the second labelled with the thread subject and card title joined
        // by "-", which needs the thread loaded. Then the goods detail screen opens with the
        // card's sharing id.
        UmengUtil.onEvent(this, "community-detail-page", "button-click",
                "商品卡片");
        UmengUtil.onEvent(this, "community_page_usage", "商品卡片访问情况", mCommunityDetail.getSubject() + "-" + sharing.getTitle());
        Intent it = new Intent(this, ShoppingGoodsDetailActivity.class);
        it.putExtra("id", sharing.getSharingId());
        startActivity(it);
    }

    /**
     * Only this request and result code pair acts. It marks the login change and reloads from the
     * first page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentUtils.REQUEST_CODE_LOGIN
                && resultCode == IntentUtils.LOGIN_SUCCESS) {
            AppShareUtil.getInstance(this).setLoginStateChange();
            // The refreshed request now carries the user id and token, so the like state shown is
            // for the new user.
            mIsRefresh = true;
            request();
        }
    }

    /**
     * The same weak-reference relay as CommentCallback for the thread favorite. Errors go to
     * ErrorHandle with no state view and content flagged as shown.
     */
    static class FavCallback implements RequestCallback<BaseResponse> {
        WeakReference<CommunityDetailActivity> mActivity;

        public FavCallback(CommunityDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() != null) {
                mActivity.get().progressDialog.show();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (mActivity.get() != null) {
                mActivity.get().onFavSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() != null) {
                ErrorHandle.error(mActivity.get(), null, true, error);
            }
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().progressDialog.dismiss();
            }
        }
    }

    /**
     * Relays thread and comment-page loads. Full-screen progress appears only while the adapter is
     * empty, and onFinish restores the state view after either outcome.
     */
    static class DetailCallback implements
            RequestCallback<CommunityDetailResponse> {
        WeakReference<CommunityDetailActivity> mActivity;

        public DetailCallback(CommunityDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() != null && mActivity.get().mAdapter.getItemCount() == 0) {
                mActivity.get().mStateView.showProgress(true);
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }

        @Override
        public void onSuccess(CommunityDetailResponse response) {
            if (mActivity.get() != null) {
                mActivity.get().onReqDetailSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() != null) {
                mActivity.get().onReqDetailError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().mStateView.restore();
            }
        }
    }

    /**
     * Relays card-favorite requests with the same progress dialog and error handling as
     * FavCallback, then calls onSharingFavSuccess.
     */
    static class SharingFavCallback implements RequestCallback<BaseResponse> {
        WeakReference<CommunityDetailActivity> mActivity;

        public SharingFavCallback(CommunityDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (mActivity.get() != null) {
                mActivity.get().progressDialog.show();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {

        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (mActivity.get() != null) {
                mActivity.get().onSharingFavSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mActivity.get() != null) {
                ErrorHandle.error(mActivity.get(), null, true, error);
            }
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().progressDialog.dismiss();
            }
        }
    }

}
