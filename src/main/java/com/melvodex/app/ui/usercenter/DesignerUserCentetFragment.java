/*
 * Shows a designer's profile page, with a header filled from the YDTUserInfo passed in the
 * arguments and a list of the designer's published dynamics loaded page by page from
 * "/user/PublishDynamic". newInstance stores the arguments, onCreate reads them, and onViewCreated
 * binds the header, builds the adapter around the base header items and fires the first request.
 * Each request goes through NoLeakHttpClient with a DesignerContentCallback, which forwards to
 * onReqStart, onReqSuccess, onReqError and onReqFinish. The shared mIsRefresh flag decides whether
 * a response replaces the list or appends a page. Scrolling moves and fades the overlay, and while
 * resumed the fragment is registered on the EventBus to receive Dynamic events that open detail
 * screens.
 */
package com.melvodex.app.ui.usercenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.dialog.TargetDialog;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.DesignerUserInfo;
import com.melvodex.app.entity.Dynamic;
import com.melvodex.app.entity.UserRoleDesc;
import com.melvodex.app.entity.uc.DesignerArticle;
import com.melvodex.app.entity.uc.DesignerDesc;
import com.melvodex.app.entity.uc.DesignerRecord;
import com.melvodex.app.entity.uc.DesignerTab;
import com.melvodex.app.entity.uc.EmptyHeader;
import com.melvodex.app.entity.uc.EndItem;
import com.melvodex.app.entity.uc.LoadMoreItem;
import com.melvodex.app.multitypeprovider.DesignerArticleProvider;
import com.melvodex.app.multitypeprovider.DesignerDescProvider;
import com.melvodex.app.multitypeprovider.DesignerRecordProvider;
import com.melvodex.app.multitypeprovider.DesignerTabProvider;
import com.melvodex.app.multitypeprovider.EmptyHeaderProvider;
import com.melvodex.app.multitypeprovider.EndItemProvider;
import com.melvodex.app.multitypeprovider.LoadMoreProvider;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.DynamicResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own pull-to-refresh listener, scroll callback for the ObservableRecyclerView and
 * load-more listener, so all three paths end in request().
 */
public class DesignerUserCentetFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ObservableScrollViewCallbacks, RecyclerViewLoadMoreListener.OnLoadMoreListener {

    /**
     * Request code passed to requestPermissions for CALL_PHONE and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PEMISSION = 10;

    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerview_case_detail)
    ObservableRecyclerView mRecyclerView;

    /**
     * Items is the list the adapter reads. After each successful load it holds the base headers,
     * then the content rows, then one footer, which is either a LoadMoreItem or an EndItem.
     */
    private MultiTypeAdapter mAdapter;

    private Items mItems;

    @BindView(R.id.overlay)
    RatioView mOverlayView;

    /**
     * Action bar height plus status bar height in pixels. onScrollChanged uses it as the part of
     * the overlay that stays on screen.
     */
    private int mActionBarSize;

    /**
     * Comes from the "isme" argument and selects which user parameters request() sends.
     */
    private boolean mMe;

    private YDTUserInfo mUserInfo;

    /**
     * True means the next response replaces the list, and false means it is appended as the next
     * page. It starts true so the first request acts as a refresh. onLoadMore clears it, and
     * onRefresh and onReload set it.
     */
    private boolean mIsRefresh = true;

    /**
     * Taken from the last successful response and null before that. Pagination.canLoadeMore on it
     * gates both the page parameter and onLoadMore.
     */
    private Pagination mPagination;

    /**
     * Number of header rows, two or three, set by addBaseHeaderItems. Comparing mItems.size() with
     * it tells whether any content row has been loaded.
     */
    private int mBaseHeaderSize;

    @BindView(R.id.iv_usercenter_bg)
    SimpleDraweeView mIvHeaderBg;

    @BindView(R.id.tv_name_uc)
    TextView mTvName;

    @BindView(R.id.usercenter_avatar)
    UserHeaderView mUserHeaderView;

    @BindView(R.id.iv_gender)
    ImageView mIvGender;

    @BindView(R.id.follow_rootcontainer)
    View mViewFollowRootContainer;

    @BindView(R.id.tv_follower)
    TextView mTvFollower;

    @BindView(R.id.tv_following)
    TextView mTvFollowing;

    @BindView(R.id.tv_service)
    TextView mTvService;

    @BindView(R.id.ll_contact)
    View mViewContact;

    /**
     * Comes from the "userId" argument. It is sent as userId when viewing another user and passed
     * to DesignerTab and FollowerActivity.
     */
    private String mUserId;

    /**
     * Built on the first avatar or role-tag click and reused by both click handlers.
     */
    private TargetDialog mTargetDialog;

    @BindView(R.id.fl_rolev_container)
    View mViewRoleTagContainer;

    @BindView(R.id.ll_stateview_container)
    LinearLayout mStateViewContainer;

    @BindView(R.id.ll_header_container)
    View headerContainer;


    /**
     * Static so it holds no implicit reference to the fragment; the fragment is reached only
     * through the WeakReference. Each callback does nothing once the fragment has been collected.
     */
    static class DesignerContentCallback implements RequestCallback<DynamicResponse> {

        WeakReference<DesignerUserCentetFragment> fragmentRef;

        public DesignerContentCallback(DesignerUserCentetFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(DynamicResponse res) {
            if (null != fragmentRef.get()) {
                fragmentRef.get().onReqSuccess(res);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (null != fragmentRef.get()) {
                fragmentRef.get().onReqError(error);
            }
        }

        @Override
        public void onFinish() {
            if (fragmentRef.get() != null) {
                fragmentRef.get().onReqFinish();
            }
        }


        /**
         * Only the parsed DynamicResponse is used, so raw string results are ignored.
         */
        @Override
        public void onStringReqSuccess(String result) {
        }
    }

    /**
     * Stores the arguments under the keys "userinfo", "isme" and "userId", which onCreate reads
     * back. The info is stored with putSerializable.
     */
    public static DesignerUserCentetFragment newInstance(YDTUserInfo info, String userId, boolean isme) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo", info);
        bundle.putBoolean("isme", isme);
        bundle.putString("userId", userId);
        DesignerUserCentetFragment temp = new DesignerUserCentetFragment();
        temp.setArguments(bundle);
        return temp;
    }

    /**
     * Fills the fields from the arguments. initUserInfo and addBaseHeaderItems dereference
     * mUserInfo without a null check.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = getArguments().getString("userId");
        mMe = getArguments().getBoolean("isme");
        mUserInfo = (YDTUserInfo) getArguments().getSerializable("userinfo");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Header views are filled before the list is set up; they do not depend on the request.
        initUserInfo();

        // Pads the state view container 220dp from the top, so progress and empty views appear
        // below the header area.
        mStateViewContainer.setPadding(0, PixelUtil.dip2px(getContext(), 220), 0, 0);

        mActionBarSize = getActionBarSize() + getStatusBarHeight();
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);
        // Moves the refresh spinner's start and end to 195dp and 235dp so it appears below the
        // header rather than at the top edge.
        mRefreshLayout.setProgressViewOffset(false, PixelUtil.dip2px(getContext(), 195), PixelUtil.dip2px(getContext(), 235));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setScrollViewCallbacks(this);

        // RecyclerViewLoadMoreListener calls back into onLoadMore when the list nears its end.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(layoutManager, this));

        mItems = new Items();

        mAdapter = new MultiTypeAdapter(mItems);

        // Headers go into mItems before the providers are registered. Every class that can appear
        // in mItems needs a provider registered below, or the adapter cannot bind it.
        addBaseHeaderItems();

        mAdapter.register(EmptyHeader.class, new EmptyHeaderProvider());
        mAdapter.register(DesignerDesc.class, new DesignerDescProvider());
        mAdapter.register(DesignerTab.class, new DesignerTabProvider());
        mAdapter.register(DesignerArticle.class, new DesignerArticleProvider());
        mAdapter.register(DesignerRecord.class, new DesignerRecordProvider());
        mAdapter.register(LoadMoreItem.class, new LoadMoreProvider());
        mAdapter.register(EndItem.class, new EndItemProvider());

        mRecyclerView.setAdapter(mAdapter);

        // First load; mIsRefresh is still true, so onReqStart may show the full-page progress
        // view.
        request();
    }

    /**
     * Adds an EmptyHeader, then a DesignerDesc only when the designer has a non-empty
     * introduction, then a DesignerTab. mBaseHeaderSize is therefore 2 or 3. It runs again on
     * every refreshing response after mItems is cleared.
     */
    private void addBaseHeaderItems() {
        mItems.add(new EmptyHeader());
        if (mUserInfo.getDesigner() != null && !TextUtils.isEmpty(mUserInfo.getDesigner().getIntroduce())) {
            DesignerDesc designerDesc = new DesignerDesc(mUserInfo.getDesigner().getIntroduce());
            mItems.add(designerDesc);
        }
        DesignerTab designerTab = new DesignerTab(mUserId);
        mItems.add(designerTab);
        mBaseHeaderSize = mItems.size();
    }

    /**
     * Gender "1" selects the male icon and any other value the female one. The contact row shows
     * only when the designer has a mobile number.
     */
    private void initUserInfo() {
        mTvName.setText(mUserInfo.getUser_name());
        mUserHeaderView.setHeaderUrl(mUserInfo.getPic(), mUserInfo.getRole());
        mIvGender.setImageResource("1".equals(mUserInfo.getGender()) ? R.drawable.ic_gender_male_w : R.drawable.ic_gender_female_w);
        DesignerUserInfo designer = mUserInfo.getDesigner();
        if (designer != null) {
            if (TextUtils.isEmpty(designer.getMobile())) {
                mViewContact.setVisibility(View.GONE);
            } else {
                mViewContact.setVisibility(View.VISIBLE);
            }
            // The service text is HTML: an optional price line ending in <br/>, then the service
            // area. It is set and made visible only when the service area is non-empty.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(designer.getPrice())) {
                builder.append("服务报价：")
                        .append(designer.getPrice()).append("<br/>");
            }
            if (!TextUtils.isEmpty(designer.getServiceArea())) {
                if (TextUtils.isEmpty(designer.getPrice())) {
                    builder.append("服务范围：" + designer.getServiceArea());
                } else {
                    builder.append("服务范围：" + designer.getServiceArea());
                }
                mTvService.setText(Html.fromHtml(builder.toString()));
                mTvService.setVisibility(View.VISIBLE);
            }
        } else {
            mTvService.setVisibility(View.GONE);
            mViewContact.setVisibility(View.GONE);
        }
        // A vip value of "8" or "10" hides the follow counts and the service text, even if the
        // text was made visible above.
        if ("8".equals(mUserInfo.getVip()) || "10".equals(mUserInfo.getVip())) {
            mViewFollowRootContainer.setVisibility(View.GONE);
            mTvService.setVisibility(View.GONE);
        } else {
            mViewFollowRootContainer.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the three &#160; entities into non-breaking spaces between the
            // label and the count. %d needs getFollowerNum to return an integer type.
            mTvFollower.setText(Html.fromHtml(String.format("%s&#160;&#160;&#160;%d", "粉丝", mUserInfo.getFollowerNum())));
            mTvFollowing.setText(Html.fromHtml(String.format("%s&#160;&#160;&#160;%d", "关注", mUserInfo.getFollowNum())));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.designer_usercenter_fragment;
    }

    @Override
    protected boolean initStateView() {
        return true;
    }

    /**
     * Clears the state view and reloads from the first page.
     */
    @Override
    public void onReload() {
        mStateView.restore();
        mIsRefresh = true;
        request();
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        request();
    }

    /**
     * A new client and callback are made per call. On the user's own page the id and token are
     * sent only when logged in, so a logged-out call carries no user parameters. On someone else's
     * page only mUserId is sent.
     */
    private void request() {
        NoLeakHttpClient client = new NoLeakHttpClient<>(getActivity(), new DesignerContentCallback(this));
        Map<String, String> params = new ArrayMap<String, String>();

        if (mMe) {
            if (isLogin()) {
                params.put("current_user_id", mUserInfo.getUser_id());
                params.put("token", mUserInfo.getToken());
                params.put("userId", mUserInfo.getUser_id());
            }
        } else {
            params.put("userId", mUserId);
        }

        // The page parameter is added only for a load-more with pages left. A refresh omits it.
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            params.put("page", "" + mPagination.getNext());
        }
        client.get("/user/PublishDynamic", params, DynamicResponse.class);
    }

    /**
     * A null response is ignored. For a load-more, an error response only resets the footer's
     * loading flag so the user can scroll to retry.
     */
    private void onReqSuccess(DynamicResponse res) {
        if (null == res) {
            return;
        }
        if (res.isError()) {
            ToastUtil.toast(getActivity(), res.getMessage());
            if (!mIsRefresh && mItems.get(mItems.size() - 1) instanceof LoadMoreItem) {
                ((LoadMoreItem) mItems.get(mItems.size() - 1)).setLoading(false);
                mAdapter.notifyItemChanged(mItems.size() - 1);
            }
        } else {
            if (mRefreshLayout.getVisibility() == View.GONE) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
            // On a refresh the list is rebuilt from fresh headers. On a load-more the trailing
            // footer is removed, so the new rows and a new footer go after the existing content.
            mPagination = res.getData().getPagination();
            if (mIsRefresh) {
                mItems.clear();
                addBaseHeaderItems();
            } else {
                mItems.remove(mItems.size() - 1);
            }
            // An empty first page shows the empty view and returns early. The list then holds only
            // headers, with no footer, and the adapter is not notified.
            if (res.getData().getDynamic() == null || res.getData().getDynamic().size() == 0) {
                if (mIsRefresh) {
                    mStateView.showEmptyView(true);
                    return;
                }
            }
            if (res.getData().getDynamic() != null) for (Dynamic dynamic : res.getData().getDynamic()) {
                // The category is typeId divided by 100 in integer division. For example, "402"
                // gives 4 and "203" gives 2, both articles; "1105" gives 11, a record; any other
                // value also becomes an article.
                int type = Integer.parseInt(dynamic.getTypeId()) / 100;
                switch (type) {
                    case 2:
                    case 4:
                        DesignerArticle article = new DesignerArticle(dynamic);
                        mItems.add(article);
                        break;
                    case 11:
                        DesignerRecord record = new DesignerRecord(dynamic);
                        mItems.add(record);
                        break;
                    default:
                        DesignerArticle other = new DesignerArticle(dynamic);
                        mItems.add(other);
                        break;
                }
            }
            // Exactly one footer is appended. onLoadMore later casts it to LoadMoreItem when pages
            // remain.
            if (Pagination.canLoadeMore(mPagination)) {
                mItems.add(new LoadMoreItem());
            } else {
                mItems.add(new EndItem());
            }
            if (mIsRefresh) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The full-page progress view is shown only for a refresh with no content rows yet and no
     * pull-to-refresh spinner running, which covers the initial load and onReload.
     */
    private void onReqStart() {
        if (mIsRefresh && mItems.size() == mBaseHeaderSize) {
            if (!mRefreshLayout.isRefreshing()) {
                mStateView.showProgress(true);
            }
        }
    }

    /**
     * Tells ErrorHandle whether the list holds anything beyond the headers. For a load-more, it
     * also resets the footer's loading flag so the next scroll can retry.
     */
    private void onReqError(VolleyError error) {
        ErrorHandle.error(getContext(), mStateView, mItems.size() != mBaseHeaderSize, error);
        if (!mIsRefresh && mItems.get(mItems.size() - 1) instanceof LoadMoreItem) {
            ((LoadMoreItem) mItems.get(mItems.size() - 1)).setLoading(false);
            mAdapter.notifyItemChanged(mItems.size() - 1);
        }
    }

    /**
     * Stops the pull-to-refresh spinner and restores the state view.
     */
    private void onReqFinish() {
        mRefreshLayout.setRefreshing(false);
        mStateView.restore();

    }

    /**
     * flexibleRange is the header dimension minus mActionBarSize. The overlay and header move up
     * with the scroll, but only until mActionBarSize pixels of the overlay remain. For example,
     * with a 600px overlay and a 200px bar the translation stays between -400 and 0. Alpha is
     * scrollY over flexibleRange, clamped to 0..1; with a range of 400, a scrollY of 100 gives
     * 0.25. The same fraction is posted on the EventBus as a Float.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        float flexibleRange = (int) getResources().getDimension(R.dimen.designer_center_headsize) - mActionBarSize;
        float translationY = ScrollUtils.getFloat(-scrollY, mActionBarSize - mOverlayView.getHeight(), 0);
        ViewHelper.setTranslationY(mOverlayView, translationY);
        ViewHelper.setTranslationY(headerContainer, translationY);
        ViewHelper.setAlpha(mOverlayView, ScrollUtils.getFloat(scrollY / flexibleRange, 0, 1));
        EventBus.getDefault().post(new Float(ScrollUtils.getFloat(scrollY / flexibleRange, 0, 1)));
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * When more pages exist, the last item must be the LoadMoreItem footer. A footer already
     * marked as loading blocks duplicate requests. Without a network connection, only a toast is
     * shown.
     */
    @Override
    public void onLoadMore() {
        if (Pagination.canLoadeMore(mPagination)) {
            LoadMoreItem item = (LoadMoreItem) mItems.get(mItems.size() - 1);
            if (!item.isLoading()) {
                if (NetWorkUtil.isNetworkConnected(getActivity())) {
                    final LoadMoreItem temp = item;
                    // The footer update and request run 10 ms later through HandlerUtil, outside
                    // the scroll-listener call that triggered onLoadMore. mIsRefresh is cleared
                    // just before request() so the response is appended.
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            temp.setLoading(true);
                            mItems.set(mItems.size() - 1, temp);
                            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                            mIsRefresh = false;
                            request();
                        }
                    }, 10L);
                } else {
                    ToastUtil.toast(getActivity(), R.string.no_net_error);
                }
            }
        }
    }

    /**
     * Resolves the actionBarSize theme attribute from the activity's styled attributes, returns -1
     * when it is not defined, and recycles the TypedArray.
     */
    protected int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[]{R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        TypedArray a = getActivity().obtainStyledAttributes(typedValue.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarSize;
    }

    /**
     * Reads the system "status_bar_height" dimension on KitKat and later. It returns 0 on older
     * versions or when the resource is not found.
     */
    protected int getStatusBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                return getResources().getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * Unregisters here, paired with the register in onResume, so Dynamic events reach this
     * fragment only while it is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Uses the same typeId / 100 rule as the list. Category 4 opens WorthinessDetailActivity.
     * Category 2 opens NewCaseDetailActivity when dataExt type is "8", otherwise
     * CaseDetailActivity. Every other category, records included, opens PhotoScanActivity at index
     * 0 with the dynamic's images, passing the first image's case id when there is one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticleItemClick(Dynamic dynamic) {
        UmengUtil.onEvent(getActivity(), "ydt_011_e005", "设计师用户按钮点击分布", "信息流");
        Intent intent = new Intent();
        int type = Integer.parseInt(dynamic.getTypeId()) / 100;
        if (type == 4) {
            intent.setClass(getActivity(), WorthinessDetailActivity.class);
            intent.putExtra("id", dynamic.getData());
            getActivity().startActivity(intent);
        } else if (type == 2) {
            if (dynamic.getDataExt() != null && "8".equals(dynamic.getDataExt().getType())) {
                intent.setClass(getActivity(), NewCaseDetailActivity.class);
                intent.putExtra("id", dynamic.getData());
                getActivity().startActivity(intent);
            } else {
                intent.setClass(getActivity(), CaseDetailActivity.class);
                intent.putExtra("id", dynamic.getData());
                getActivity().startActivity(intent);
            }
        } else {
            intent.setClass(getActivity(), PhotoScanActivity.class);
            intent.putExtra("singlepic", true);
            intent.putExtra("listdata", (Serializable) dynamic.getImages());
            intent.putExtra("index", 0);
            intent.putExtra("umeng_id", "event_022");
            intent.putExtra("showoriginbtn", false);
            intent.putExtra("unreadcache", mMe);
            if (dynamic.getImages() != null && dynamic.getImages().size() > 0) {
                intent.putExtra("id", dynamic.getImages().get(0).getCaseId());
            }
            getActivity().startActivity(intent);
        }
    }

    /**
     * Opens the same FollowerActivity as onFollowingClick; only the isfollower extra differs, true
     * here and false there.
     */
    @OnClick(R.id.tv_follower)
    public void onFollowerClick() {
        UmengUtil.onEvent(getActivity(), "ydt_011_e005", "设计师用户按钮点击分布", "粉丝数");
        Intent intent = new Intent(getActivity(), FollowerActivity.class);
        intent.putExtra("id", mUserId);
        intent.putExtra("isfollower", true);
        startActivity(intent);
    }

    @OnClick(R.id.tv_following)
    public void onFollowingClick() {
        UmengUtil.onEvent(getActivity(), "ydt_011_e005", "设计师用户按钮点击分布", "关注数");
        Intent intent = new Intent(getActivity(), FollowerActivity.class);
        intent.putExtra("id", mUserId);
        intent.putExtra("isfollower", false);
        startActivity(intent);
    }

    /**
     * The role string is parsed as an int. Only a positive role that has a UserRoleDesc shows the
     * dialog, and a parse failure is caught and logged. The dialog keeps the role data from its
     * first build.
     */
    @OnClick(R.id.usercenter_avatar)
    public void onUserHeaderClick() {
        if (mUserInfo == null) {
            return;
        }
        try {
            if (Integer.parseInt(mUserInfo.getRole()) > 0) {
                UserRoleDesc roleDesc = mUserInfo.getRoleDesc();
                if (roleDesc != null) {
                    if (mTargetDialog == null) {
                        mTargetDialog = new TargetDialog.Builder()
                                .setRole(mUserInfo.getRole()).setRoleName(roleDesc.getTitle())
                                .setBio(roleDesc.getDetail())
                                .create(getActivity());
                    }
                    mTargetDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_contact)
    public void onContactClick() {
        UmengUtil.onEvent(getActivity(), "ydt_011_e005", "设计师用户按钮点击分布", "联系设计师");
        requestPermission();

    }

    /**
     * Calls directly when CALL_PHONE is already granted. Otherwise it asks through the fragment's
     * requestPermissions, so the answer arrives in this fragment's onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PEMISSION);
        } else {
            call();
        }
    }

    /**
     * Does nothing when the designer or their mobile number is missing.
     */
    private void call() {
        if (mUserInfo.getDesigner() != null && !TextUtils.isEmpty(mUserInfo.getDesigner().getMobile())) {
            Global.call(getContext(), mUserInfo.getDesigner().getMobile());
        }
    }

    /**
     * Only the first grant result is checked, matching the single permission requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PEMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            } else {
                ToastUtil.toast(getContext(), "未能允许获取打电话权限");
            }
        }
    }

    /**
     * Walks mItems in order and skips the headers. It returns the image of the first
     * DesignerArticle or the first image of the first DesignerRecord, whichever comes first. It
     * returns "" when there is neither or when reading it throws, for example when a record has no
     * images.
     */
    public String getFirstPic() {
        try {
            if (mItems != null) {
                for (Object item : mItems) {
                    if (item instanceof DesignerArticle) {
                        return (((DesignerArticle) item).getDynamic().getImage());
                    } else if (item instanceof DesignerRecord) {
                        return (((DesignerRecord) item).getDynamic().getImages().get(0).getNormalImage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same logic as onUserHeaderClick, bound to the avatar background and the role tag container,
     * and sharing mTargetDialog with it.
     */
    @OnClick({R.id.avater_bg, R.id.fl_rolev_container})
    public void showUserTagDialog() {
        if (mUserInfo == null) {
            return;
        }
        try {
            if (Integer.parseInt(mUserInfo.getRole()) > 0) {
                UserRoleDesc roleDesc = mUserInfo.getRoleDesc();
                if (roleDesc != null) {
                    if (mTargetDialog == null) {
                        mTargetDialog = new TargetDialog.Builder()
                                .setRole(mUserInfo.getRole()).setRoleName(roleDesc.getTitle())
                                .setBio(roleDesc.getDetail())
                                .create(getActivity());
                    }
                    mTargetDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adjusts the stored follower count by one and writes it back as a String, for example 12
     * becomes "13". Only the follower label is redrawn.
     */
    public void followerUpdate(boolean isAdd) {
        int i = mUserInfo.getFollowerNum();
        if (isAdd) {
            i ++;
        } else {
            i --;
        }
        mUserInfo.setFollowerNum(String.valueOf(i));
        mTvFollower.setText(Html.fromHtml(String.format("%s&#160;&#160;&#160;%d", "粉丝", mUserInfo.getFollowerNum())));
    }

    /**
     * The isAdded check skips the scroll when the fragment is not attached to an activity.
     */
    public void smoothScrollToTop() {
        if (isAdded()) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }
}
