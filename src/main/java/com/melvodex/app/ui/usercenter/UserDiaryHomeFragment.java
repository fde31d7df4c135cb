/*
 * Shows a user's published feed under a profile header, for either the signed-in user's own
 * profile or someone else's, chosen by the "ismine" argument. Feed pages come from
 * "/user/PublishDynamic" through request(); the fields mIsRefresh and mPagination decide whether a
 * page number is sent and whether the adapter replaces or appends the results. Each network call
 * gets a static callback class that holds the fragment weakly and forwards to a private onXxx
 * handler, so a pending request does not keep a destroyed fragment alive. Item menus lead to
 * deleting records, sharing, or editing a case; editing a case first rebuilds local case data from
 * the server's draft JSON and then opens the case editor. EventBus delete events remove matching
 * items, and onStart redraws the list later.
 */
package com.melvodex.app.ui.usercenter;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.view.ViewHelper;
import com.melvodex.app.Global;
import com.melvodex.app.HostConfig;
import com.melvodex.app.R;
import com.melvodex.app.RefreshUserInfoForEditFragment;
import com.melvodex.app.adapter.UserDiaryHomeAdapter;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.dialog.BindPhoneDialog;
import com.melvodex.app.common.dialog.MenuDialogBuilder;
import com.melvodex.app.common.dialog.TargetDialog;
import com.melvodex.app.common.event.FollowCountChangeEvent;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.listener.RecyclerViewItemLongClickListener;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.listener.UserCenterTabClickListener;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.DraftHandle;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.StringUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.Dynamic;
import com.melvodex.app.entity.HomeRecord;
import com.melvodex.app.entity.PictureInfoData;
import com.melvodex.app.entity.UserRoleDesc;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.event.BaseMsgEvent;
import com.melvodex.app.entity.event.DeleteArticleEvent;
import com.melvodex.app.entity.event.DeleteCaseEvent;
import com.melvodex.app.entity.event.DeletePhotoEvent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.DynamicResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.PhotoDetailResponse;
import com.melvodex.app.ui.UserSettingActivity;
import com.melvodex.app.ui.editcase.NewCaseActivity;
import com.melvodex.app.ui.editcase.NewCaseStepThreeActivity;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.ui.record.RecordSelectPicActivity;
import com.melvodex.app.ui.record.RecordingActivity;
import com.melvodex.app.view.RatioView;
import com.melvodex.app.view.UserHeaderView;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.worthiness.ui.activity.WorthinessDetailActivity;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.DbUtil;
import com.melvodex.app.ydtcase.entity.detail.Draft;
import com.melvodex.app.ydtcase.entity.detail.SpaceContentItem;
import com.melvodex.app.ydtcase.entity.editcase.CaseInfo;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;
import com.melvodex.app.ydtcase.entity.editcase.HouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.MasterOfHouseInfo;
import com.melvodex.app.ydtcase.entity.editcase.SpaceInfo;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;
import com.melvodex.app.ydtcase.entity.response.NewCaseDetailResponse;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for nearly everything it owns: list scrolling, paging, pull-to-refresh,
 * item and picture clicks, draft clicks and item menus. The adapter and views therefore call
 * straight back into the methods below.
 */
public class UserDiaryHomeFragment extends RefreshUserInfoForEditFragment implements
        ObservableScrollViewCallbacks,
        RecyclerViewLoadMoreListener.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewItemLongClickListener,
        UserDiaryHomeAdapter.OnPictureClickListener,
        RecyclerViewItemClickListener,
        MenuDialogBuilder.OnMenuBtnClickListener,
        UserDiaryHomeAdapter.OnDraftClickListener
        , View.OnClickListener {
    /**
     * Request code used when opening UserSettingActivity; onActivityResult matches it before
     * re-reading the header data.
     */
    private static final int REQ_UPDATE_MESSAGE = 1;
    /**
     * Built once in onViewCreated and reused by every feed request that request() makes.
     */
    private DiaryHomeCallBack mCallback;
    /**
     * True means the next feed response replaces the list and request() sends no page number.
     * onLoadMore sets it to false so the next response is appended. onRefresh, onReload and
     * onDelSuccess set it back to true.
     */
    private boolean mIsRefresh = true;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout mRefreshLayout;
    private AppProgressBar mProgressBar;
    @BindView(R.id.recyclerview_dynamic)
    ObservableRecyclerView mRecyclerView;
    private UserDiaryHomeAdapter mAdapter;
    @BindView(R.id.overlay)
    RatioView mOverlayView;
    @BindView(R.id.usercenter_avatar)
    UserHeaderView mUserHeaderView;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.name_usercenter_tv)
    TextView mTvName;
    @BindView(R.id.tv_bio)
    TextView mTvBio;
    @BindView(R.id.tv_following)
    TextView mTvFollowing;
    @BindView(R.id.tv_follower)
    TextView mTvFollower;
    @BindView(R.id.ll_header_container)
    View headerContainer;
    @BindView(R.id.ll_stateview_container)
    LinearLayout mStateViewContainer;

    private int mDistanceY = 0;

    private MenuDialogBuilder mMenuDialogBuidler;
    /**
     * Paging state from the last feed response. onRefresh and onReload set it to null so the
     * following request asks for the first page.
     */
    private Pagination mPagination;
    /**
     * Created lazily on the first delete and reused after that.
     */
    private DeleteRecordCallback mDelCallback;
    private String mWillDelRecordId;
    private TargetDialog mTargetDialog;
    /**
     * Read from the arguments. It picks the layout, the request parameters, the empty-view tip,
     * whether long-press delete works, and whether delete events are handled.
     */
    private boolean mIsMine = false;
    private UserCenterTabClickListener mTabClickListener;
    /**
     * The profile's user id from the arguments. Feed requests for other users' profiles send it,
     * and refreshWhilAccountIsChange replaces it when the account changes.
     */
    private String mUserId;
    /**
     * Action bar height plus status bar height in pixels, set in onViewCreated. onScrollChanged
     * uses it to limit how far the header can slide up.
     */
    private int mActionBarSize;
    private OnUserRecordScrollListener mOnUserRecordScrollListener;
    /**
     * The data shown in the header. It comes from the arguments at first, and onActivityResult
     * replaces it with mUserInfo after the profile is edited.
     */
    private YDTUserInfo mCurrentUserInfo;
    private PhotoDetailCallback mDetailCallback;
    /**
     * Set to 1 when an already published case is edited through gotoPublishCase and 0 when a draft
     * is opened through onDraftClick. onReqCaseDetailSuccess stores it with UserCaseIdInfo.setWeb.
     */
    private int mEditWebDraft = 0;
    /**
     * Case being edited. The draft request sends it, and onReqCaseDetailSuccess replaces it with
     * the group id the server returns.
     */
    private String mEditCaseId;

    /**
     * Packs the arguments under the keys "id", "ismine" and "userinfo"; onCreateView reads them
     * back with the same keys. Putting the user info with putSerializable makes it survive the
     * fragment being recreated.
     */
    public static UserDiaryHomeFragment newInstance(YDTUserInfo userInfo, String id, boolean isMine) {
        Bundle data = new Bundle();
        data.putString("id", id);
        data.putBoolean("ismine", isMine);
        data.putSerializable("userinfo", userInfo);
        UserDiaryHomeFragment fragment = new UserDiaryHomeFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Must be called before onViewCreated, because the listener is handed to the adapter's
     * constructor there; a later call does not reach the adapter.
     */
    public void setTabClickListener(UserCenterTabClickListener l) {
        this.mTabClickListener = l;
    }

    @Override
    public void onStart() {
        super.onStart();
        // removeObjectFromEvent changes the adapter's list without notifying it and sets this
        // flag, so the full redraw happens here once the fragment is started again; the flag is
        // then cleared so it happens only once.
        if (isNeedRefreshAdapter()) {
            mAdapter.notifyDataSetChanged();
            setNeedRefreshAdapter(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read before super.onCreateView so that mIsMine, which getLayoutResId
        // checks, already holds its real value and not the default false.
        mUserId = getArguments().getString("id");
        mIsMine = getArguments().getBoolean("ismine");
        mCurrentUserInfo = (YDTUserInfo) getArguments().getSerializable("userinfo");
        // onCreateView can run again for the same instance while onDestroy has not, for example
        // when the view is rebuilt from the back stack. EventBus throws on a second register, so
        // the check is needed. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fills the header views from mCurrentUserInfo, which must not be null here. It is called in
     * onViewCreated and again after the settings screen reports a change.
     */
    private void initHeader() {
        mTvName.setText(mCurrentUserInfo.getUser_name());
        if (TextUtils.isEmpty(mCurrentUserInfo.getBio())) {
            mTvBio.setText(R.string.no_bio);
        } else {
            mTvBio.setText(mCurrentUserInfo.getBio());
        }
        // Only the value "1" gives the male icon. Any other value, including null or an empty
        // string, gives the female icon.
        mIvGender.setImageResource("1".equals(mCurrentUserInfo.getGender()) ? R.drawable.ic_gender_male_w : R.drawable.ic_gender_female_w);
        // Html.fromHtml turns the three &#160; entities into non-breaking spaces, so the gap
        // between label and count is kept. An example is "粉丝   12".
        mTvFollower.setText(Html.fromHtml(String.format("%s&#160;&#160;&#160;%d", "粉丝", mCurrentUserInfo.getFollowerNum())));
        mTvFollowing.setText(Html.fromHtml(String.format("%s&#160;&#160;&#160;%d", "关注", mCurrentUserInfo.getFollowNum())));
        mUserHeaderView.setHeaderUrl(mCurrentUserInfo.getPic(), mCurrentUserInfo.getRole());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the progress and empty views 220dp down so they appear below the header and not
        // behind it.
        mStateViewContainer.setPadding(0, PixelUtil.dip2px(getContext(), 220), 0, 0);
        mActionBarSize = getActionBarSize() + getStatusBarHeight();
        // The score and edit buttons are wired only on the user's own profile; onClick handles
        // only these two ids.
        if (mIsMine) {
            view.findViewById(R.id.tv_score).setOnClickListener(this);
            view.findViewById(R.id.tv_edit_info).setOnClickListener(this);
        }
        initHeader();
        mCallback = new DiaryHomeCallBack(this);
        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        // Places the swipe spinner between 175dp and 215dp from the top so it appears under the
        // header.
        mRefreshLayout.setProgressViewOffset(false, PixelUtil.dip2px(getActivity(), 175),
                PixelUtil.dip2px(getActivity(), 215));
        mProgressBar = new AppProgressBar(getActivity());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setScrollViewCallbacks(this);
        // Reaching the end of the list calls onLoadMore, which decides whether another page is
        // fetched.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(manager, this));
        // Releases the images of a recycled record row. Any exception is printed and swallowed so
        // that recycling goes on.
        mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                try {
                    if (holder instanceof UserDiaryHomeAdapter.RecordHolder) {
                        ((UserDiaryHomeAdapter.RecordHolder)holder).clearBitmap();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The adapter starts empty, and request() fills it. mTabClickListener is captured at this
        // point, which is why setTabClickListener must come first.
        mAdapter = new UserDiaryHomeAdapter(getActivity(), new ArrayList<Dynamic>(), mTabClickListener);
        mAdapter.setIsMe(mIsMine);
        mAdapter.setOnDraftClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnPictureClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        if (mIsMine) {
            mStateView.setNoDataTip(R.string.status_no_mine_record);
        } else {
            mStateView.setNoDataTip(R.string.status_no_record);
        }

        mMenuDialogBuidler = new MenuDialogBuilder(getContext(), R.style.popupdialogstyle);
        mMenuDialogBuidler.setMenuClickListener(this);

        // Loads the first page at once; mIsRefresh is still true, so no page number is sent.
        request();
    }

    /**
     * Only the first image's match id is used to fetch the photo detail; an item with no images
     * does nothing. The result reaches onReqDetailSuccess through PhotoDetailCallback, which opens
     * RecordingActivity to edit the record.
     */
    @Override protected void gotoPublishRecord(Dynamic item) {
        List<PhotoMatch> images = item.getImages();
        if (images == null || images.size() == 0) {
            return;
        }
        PhotoMatch match = images.get(0);
        if (mDetailCallback == null) {
            mDetailCallback = new PhotoDetailCallback(this);
        }
        NoLeakHttpClient<PhotoDetailResponse> client = new NoLeakHttpClient<>(this, mDetailCallback);
        Map<String, String> map = new ArrayMap<>();
        map.put("match_id", match.getMatchId());
        // The user id and token are sent only when signed in; otherwise the request goes out with
        // just the match and case ids.
        if (isLogin()) {
            map.put("userId", mUserInfo.getUser_id());
            map.put("token", mUserInfo.getToken());
        }
        map.put("from_case_id", item.getData());
        client.get("/case/photodetail", map, PhotoDetailResponse.class);
    }

    /**
     * Editing a published case sets mEditWebDraft to 1 and asks for a callback with willClear
     * true. onReqCaseDetailSuccess then rebuilds all local case data instead of handing the draft
     * to DraftHandle. No response class is given, so the raw body arrives through
     * onStringReqSuccess.
     */
    @Override protected void gotoPublishCase(final Dynamic itemDynamic) {
        mEditWebDraft = 1;
        mEditCaseId = itemDynamic.getData();
        NoLeakHttpClient<String> client = new NoLeakHttpClient<>(this, new RequestDetailCallback(this, true));
        Map<String, String> map = new ArrayMap<>();
        map.put("case_id", mEditCaseId);
        if (isLogin()) {
            map.put("userId", mUserInfo.getUser_id());
            map.put("token", mUserInfo.getToken());
        }
        client.get("/newcase/getDraft", map);
    }

    /**
     * Builds the feed query. On the user's own profile the identity comes from the signed-in
     * account and nothing is added when signed out; on another user's profile it is mUserId.
     */
    private void request() {
        NoLeakHttpClient<DynamicResponse> client = new NoLeakHttpClient<>(getActivity(), mCallback);
        Map<String, String> map = new ArrayMap<>();
        if (mIsMine) {
            if (isLogin()) {
                map.put("current_user_id", mUserInfo.getUser_id());
                map.put("token", mUserInfo.getToken());
                map.put("userId", mUserInfo.getUser_id());
            }
        } else {
            map.put("userId", mUserId);
        }
        // A page number is added only when appending and the last pagination says more exists. For
        // example, mIsRefresh false and getNext() returning 3 adds "page"="3". A refresh leaves
        // the page out, which gives the first page.
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)) {
            map.put("page", "" + mPagination.getNext());
        }
        client.get("/user/PublishDynamic", map, DynamicResponse.class);
    }

    /**
     * The full-screen progress view is shown only when the adapter holds at most one item. When
     * rows are already shown, the swipe spinner or the load-more row shows progress instead.
     */
    private void onReqStart() {
        if (mAdapter.getItemCount() <= 1) {
            mStateView.restore();
            mStateView.showProgress(true);
        }
    }

    private void onReqSuccess(DynamicResponse response) {
        try {
            // Runs on every successful response. A failure here is only printed, so it cannot stop
            // the list update below.
            AppShareUtil.getInstance(getActivity()).clearRecordSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the list again in case it was hidden.
        if (mRefreshLayout.getVisibility() == View.GONE) {
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        try {
            // On a server-side error the load-more row, if it is spinning, is reset on the last
            // position so it stops spinning; the list itself is left as it was.
            if (response.isError()) {
                ToastUtil.toast(getActivity(), response.getMessage());
                if (mAdapter.isLoading()) {
                    mAdapter.setLoading(false);
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                }
                return;
            }
            // Paging is stored before the empty check, so the next onLoadMore decision uses this
            // response even when it returns early.
            mPagination = response.getData().getPagination();
            // Counts as empty only on a refresh with no items and no draft. An empty page while
            // appending falls through to refresh(false, ...) and adds nothing.
            if ((response.getData().getDynamic() == null || response.getData().getDynamic().size() == 0)
                    && response.getData().getDraft() == null && mIsRefresh) {
                mAdapter.clear();
                mAdapter.setCanloadMore(false);
                // A draft kept from an earlier response still needs the list, so the list stays
                // visible with pull-to-refresh on. Without a draft the empty view is shown and
                // pull-to-refresh is turned off.
                if (mAdapter.getDraftCase() == null) {
                    mStateView.showEmptyView(true);
                    mRefreshLayout.setEnabled(false);
                } else {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mRefreshLayout.setEnabled(true);
                }
                return;
            }
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            // Only the user's own profile gets the draft card; for other users the response's
            // draft is ignored.
            if (mIsMine) {
                mAdapter.setDraft(response.getData().getDraft(), true);
            }
            // With mIsRefresh true the adapter replaces its items; with false it appends them.
            mAdapter.refresh(mIsRefresh, response.getData().getDynamic());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tapping the view following_usercenter_tv opens FollowerActivity with isfollower true. The
     * handler below does the same for follower_usercenter_tv with false.
     */
    @OnClick(R.id.following_usercenter_tv)
    public void onFollowerClick() {
        UmengUtil.onEvent(getActivity(), "ydt_011_e005", "普通用户按钮点击分布", "粉丝数");
        Intent intent = new Intent(getActivity(), FollowerActivity.class);
        intent.putExtra("id", mUserId);
        intent.putExtra("isfollower", true);
        intent.putExtra("isme", mIsMine);
        startActivity(intent);
    }

    @OnClick(R.id.follower_usercenter_tv)
    public void onFollowingClick() {
        UmengUtil.onEvent(getActivity(), "ydt_011_e005", "普通用户按钮点击分布", "关注数");
        Intent intent = new Intent(getActivity(), FollowerActivity.class);
        intent.putExtra("id", mUserId);
        intent.putExtra("isfollower", false);
        intent.putExtra("isme", mIsMine);
        startActivity(intent);
    }

    /**
     * The role dialog appears only when the role parses to a number above zero and a role
     * description exists. It is built once and reused, so later changes to mCurrentUserInfo do not
     * change it. A role that is not a number throws, is caught, and nothing is shown.
     */
    @OnClick(R.id.usercenter_avatar)
    public void onUserHeaderClick() {
        if (mCurrentUserInfo == null) {
            return;
        }
        try {
            if (Integer.parseInt(mCurrentUserInfo.getRole()) > 0) {
                UserRoleDesc roleDesc = mCurrentUserInfo.getRoleDesc();
                if (roleDesc != null) {
                    if (mTargetDialog == null) {
                        mTargetDialog = new TargetDialog.Builder()
                                .setRole(mCurrentUserInfo.getRole())
                                .setRoleName(roleDesc.getTitle())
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

    private List<HomeRecord> dataFactory(List<HomeRecord> data) {
        List<HomeRecord> dataWithIndexAndMock = new ArrayList<>();
        int index = 0;
        for (HomeRecord record : data) {
            // mock
            if (index == 2 || index == 3) {
                record.getImages().add(record.getImages().get(0));
            }
            index++;
            List<PhotoMatch> images = record.getImages();
            if (images != null && images.size() > 1) {
                for (int i = 0; i < images.size(); i++) {
                    record.setIndex(i);
                    dataWithIndexAndMock.add(record);
                }
            } else {
                dataWithIndexAndMock.add(record);
            }
        }
        return data;
    }

    /**
     * Runs after either success or error. It puts the state view back to normal and stops the
     * swipe spinner.
     */
    private void onReqFinish() {
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
    }

    private void onReqError(VolleyError e) {
        // The third argument tells the error handler whether the list already has rows, so it can
        // choose between a full error view and a lighter message.
        ErrorHandle.error(getActivity(), mStateView, (mAdapter.getItemCount() > 0), e);
        if (mAdapter.isLoading()) {
            mAdapter.setLoading(false);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onLoadMore() {
        // Fetches only when the last pagination allows more and no page is already loading. The
        // loading check stops repeated scroll events from sending the same page twice.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading()) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                // The adapter change is posted 10ms later, outside the scroll callback that called
                // this method. It shows the loading row, switches to append mode and sends the
                // request.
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
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    /**
     * Shows the swipe spinner and starts a refresh after 200ms, so a refresh started from code
     * looks the same as one the user pulls.
     */
    private void gotoRefresh() {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }, 200);
    }

    /**
     * Clearing mPagination and setting mIsRefresh makes request() fetch the first page and the
     * adapter replace its items.
     */
    @Override
    public void onRefresh() {
        mIsRefresh = true;
        mPagination = null;
        request();
    }

    private void requestDrafts() {
    }

    /**
     * topOffset is the header size plus mDistanceY. If the list is hidden or the offset is 0 or
     * less, it only refreshes. Otherwise it scrolls to the top, puts the header back with
     * onScrollChanged(0) 10ms later, and then refreshes. For example, a header of 200px and
     * mDistanceY of 0 give 200, which takes the scroll-then-refresh branch.
     */
    public void refreshWhileDoSuccess() {
        int topOffset = mDistanceY + (int)getResources().getDimension(R.dimen.user_center_headsize);
        if (mRefreshLayout.getVisibility() == View.GONE ||
                (mRefreshLayout.getVisibility() == View.VISIBLE && topOffset <= 0)
                ) {
            gotoRefresh();
        } else {
            mRecyclerView.scrollToPosition(0);
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onScrollChanged(0, false, false);
                }
            }, 10);
            gotoRefresh();
        }
    }

    @Override
    public void onItemLongClick(Object object, int pos) {
        // Long-press delete exists only on the user's own profile.
        if (!mIsMine) {
            return;
        }
        final Dynamic dynamic = (Dynamic)object;
        final String recordId = dynamic.getData();
        WarningDialog dialog = new WarningDialog(getContext(),
                getString(R.string.del_confirm_diary), "取消", "确定");
        dialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {

            @Override
            public void onExit() {
                // The dialog can be confirmed after the fragment has left its activity; this check
                // stops a request that would need getActivity().
                if (!isAdded()) {
                    return;
                }
                deleteCaseOrRecord(recordId);
            }

            @Override
            public void onDialogCancle() {

            }
        });
        dialog.show();
    }

    /**
     * Deletes one feed item by the id held in its data. A signed-out user is sent to the login
     * screen. The result goes to onDelSuccess through the shared DeleteRecordCallback.
     */
    private void deleteCaseOrRecord(String recordId) {
        if (!isLogin()) {
            IntentUtils.login(getActivity());
            return;
        }
        if (mDelCallback == null) {
            mDelCallback = new DeleteRecordCallback(this);
        }
        NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(this, mDelCallback);
        Map<String, String> map = new ArrayMap<>();
        map.put("group_id", recordId);
        map.put("userId", mUserInfo.getUser_id());
        map.put("token", mUserInfo.getToken());
        client.get("/case/DelDailyHome", map, BaseResponse.class);
    }

    private void onDelStart() {
        mProgressBar.show();
    }

    private void onDelFinish() {
        mProgressBar.dismiss();
    }

    /**
     * A code of -1 sends the user to log in. On success the list reloads from the first page, not
     * just removing the one row.
     */
    private void onDelSuccess(BaseResponse response) {
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
            return;
        }
        ToastUtil.toast(getActivity(), "删除成功");
        mIsRefresh = true;
        refreshWhileDoSuccess();
    }

    private void onDelError(VolleyError e) {
        // true is passed because deleting is only offered when the list has rows.
        ErrorHandle.error(getActivity(), mStateView, true, e);
    }

    @Override
    public void onPictureClick(View view, Dynamic itemDynamic, String caseId, int pos) {
        if (mIsMine) {
            UmengUtil.onEvent(getActivity(), "ydt_004_e001", "按钮点击分布", "信息流内容");
        } else {
            UmengUtil.onEvent(getActivity(), "ydt_011_e005", "按钮点击分布", "信息流内容");
        }
        Intent intent = new Intent(getActivity(), PhotoScanActivity.class);
        intent.putExtra("singlepic", true);
        intent.putExtra("listdata", (Serializable)itemDynamic.getImages());
        intent.putExtra("index", pos);
        intent.putExtra("umeng_id", "event_022");
        intent.putExtra("unreadcache", mIsMine);
        intent.putExtra("showoriginbtn", false);

        // If pos is outside the image list the exception is printed and the viewer still opens,
        // only without an "id" extra.
        try {
            intent.putExtra("id", itemDynamic.getImages().get(pos).getCaseId());
        } catch (Exception e) {
            e.printStackTrace();
        }


        getActivity().startActivity(intent);
    }

    @Override
    public void onShowMoreMenu(View view, final Dynamic itemDynamic) {
        if (!isAdded()) {
            return;
        }
        // The type is the numeric typeId divided by 100 with integer division, so "1101" gives 11.
        // Type 11 items get a delete/share popup; every other type goes straight to case editing.
        int type = Integer.parseInt(itemDynamic.getTypeId()) / 100;
        if (type == 11) {
            UmengUtil.onEvent(getActivity(), "ydt_004_e001", "按钮点击分布", "编辑记录家");
            ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.MoreMenuPopupMenuStyle);
            PopupMenu popupMenu = new PopupMenu(wrapper, view);
            popupMenu.inflate(R.menu.index_dropmenu_user_diary);
            MenuItem menuItem0 = popupMenu.getMenu().getItem(0);
            popupMenu.setGravity(Gravity.END);
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_delete:
                            onMenuDeleClick(itemDynamic);
                            break;
                        case R.id.action_share:
                            onMenuShareClick(itemDynamic);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        } else {
            onEditCase(itemDynamic);
        }
    }

    /**
     * Routes a tapped row by typeId/100. 2 opens the new or the old case detail depending on
     * whether dataExt has type "8", 4 opens WorthinessDetailActivity, 11 opens the photo viewer at
     * image 0, and other types do nothing. A bad typeId is caught below and ignored.
     */
    @Override
    public void onItemClick(Object object, int pos) {
        if (!isAdded()) {
            return;
        }
        if (mIsMine) {
            UmengUtil.onEvent(getActivity(), "ydt_004_e001", "按钮点击分布", "信息流内容");
        } else {
            UmengUtil.onEvent(getActivity(), "ydt_011_e005", "按钮点击分布", "信息流内容");
        }
        try {
            Dynamic itemDynamic = (Dynamic)object;
            int type = Integer.parseInt(itemDynamic.getTypeId()) / 100;
            Intent intent = new Intent();
            switch (type) {
                case 2:
                    if (itemDynamic.getDataExt() != null
                            && "8".equals(itemDynamic.getDataExt().getType())) {
                        intent.setClass(getActivity(), NewCaseDetailActivity.class);
                        intent.putExtra("id", itemDynamic.getData());
                        startActivity(intent);
                    } else {
                        intent.setClass(getActivity(), CaseDetailActivity.class);
                        intent.putExtra("id", itemDynamic.getData());
                        startActivity(intent);
                    }
                    break;
                case 4:
                    intent.setClass(getActivity(), WorthinessDetailActivity.class);
                    intent.putExtra("id", itemDynamic.getData());
                    startActivity(intent);
                    break;
                case 11:
                    intent.setClass(getActivity(), PhotoScanActivity.class);
                    intent.putExtra("singlepic", true);
                    intent.putExtra("listdata", (Serializable)itemDynamic.getImages());
                    intent.putExtra("index", 0);
                    intent.putExtra("umeng_id", "event_022");
                    intent.putExtra("showoriginbtn", false);
                    intent.putExtra("unreadcache", mIsMine);
                    // The case id is added only when there is at least one image; the viewer still
                    // starts without it.
                    if (itemDynamic.getImages() != null && itemDynamic.getImages().size() > 0) {
                        intent.putExtra("id", itemDynamic.getImages().get(0).getCaseId());
                    }
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation, then takes the same delete path as a long press.
     */
    @Override
    public void onMenuDeleClick(final Dynamic itemDynamic) {
        UmengUtil.onEvent(getActivity(), "ydt_004_e001", "编辑记录家", "删除");
        final String recordId = itemDynamic.getData();
        WarningDialog dialog = new WarningDialog(getContext(),
                "是否确定删除？", "取消", "确定");
        dialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {

            @Override
            public void onExit() {
                if (!isAdded()) {
                    return;
                }
                deleteCaseOrRecord(recordId);
            }

            @Override
            public void onDialogCancle() {

            }
        });
        dialog.show();
    }

    @Override
    public void onMenuShareClick(Dynamic itemDynamic) {
        if (!isAdded()) {
            return;
        }
        // Type 11 shares the first image's share info; other types share the item's own share
        // info. The two calls pass different numeric share types.
        int type = Integer.parseInt(itemDynamic.getTypeId()) / 100;
        if (type == 11) {
            UmengUtil.onEvent(getActivity(), "ydt_004_e001", "编辑记录家", "分享");
            List<PhotoMatch> images = itemDynamic.getImages();
            if (images != null && images.size() > 0) {
                PhotoMatch photoMatch = images.get(0);
                IntentUtils.shareCollection(getActivity(), 7, photoMatch.getShareInfo());
            }
        } else {
            UmengUtil.onEvent(getActivity(), "ydt_004_e001", "编辑全屋记", "分享");
            IntentUtils.shareCollection(getActivity(), 0, itemDynamic.getShareInfo());
        }
    }

    @Override
    public void onMenuEditClick(Dynamic itemDynamic) {
        if (!isAdded()) {
            return;
        }
        // Type 11 edits a photo record; every other type edits a case.
        int type = Integer.parseInt(itemDynamic.getTypeId()) / 100;
        if (type == 11) {
            onEditRecord(itemDynamic);
        } else {
            onEditCase(itemDynamic);
        }
    }

    /**
     * Deletes a draft from its menu. Nothing happens when the draft is null or the user is signed
     * out. DelDraftCallback keeps the case id so that onDelDraftSuccess can clear that case's
     * local cache.
     */
    @Override
    public void onMenuDeleDrafClick(Draft draft) {
        if (!isAdded()) {
            return;
        }
        if(draft == null) {
            return;
        }
        UmengUtil.onEvent(getActivity(), "ydt_004_e001", "编辑全屋记", "删除草稿");
        if (isLogin()) {
            NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(this, new DelDraftCallback(this, draft.getCaseId()));
            Map<String, String> map = new ArrayMap<>();
            map.put("userId", mUserInfo.getUser_id());
            map.put("token", mUserInfo.getToken());
            map.put("case_id", draft.getCaseId());
            client.get("/newcase/clearDraft", map, BaseResponse.class);
        }
    }

    private void onEditRecord(Dynamic itemDynamic) {
        UmengUtil.onEvent(getActivity(), "ydt_004_e001", "编辑记录家", "编辑");
        // When a bound phone is needed, the flag records which edit path was asked for, and
        // refreshUserIsBindingPhone receives the item. Otherwise the record edit starts at once.
        if (Global.needBindingPhoneBeforePublishPhoto(getContext())) {
            mIsGotoPublishPhoto = true;
            refreshUserIsBindingPhone(itemDynamic);
        } else {
            gotoPublishRecord(itemDynamic);

        }
    }

    private void onEditCase(Dynamic itemDynamic) {
        UmengUtil.onEvent(getActivity(), "ydt_004_e001", "编辑全屋记", "编辑");
        // Same check for cases, with the flag set to false to mark the case path.
        if (Global.needBindingPhoneBeforePublisArticle(getContext())) {
            mIsGotoPublishPhoto = false;
            refreshUserIsBindingPhone(itemDynamic);
        } else {
            gotoPublishCase(itemDynamic);
        }
    }

    /**
     * addCase is false for a draft opened from the draft card: DraftHandle takes the raw JSON and
     * the editor opens at the stored step. addCase is true for a published case: the case, house,
     * owner, title, guide and space data are written to local storage, the edit mode and step are
     * set, and then the editor opens.
     */
    private void onReqCaseDetailSuccess(String data, boolean addCase) {
        NewCaseDetailResponse response = new Gson().fromJson(data, NewCaseDetailResponse.class);
        if (data == null) return;
        if (response.isError()) {
            ToastUtil.toast(getContext(), response.getMessage());
            return;
        }
        if (!addCase) {
            DraftHandle.handleRepsonse(getActivity(), data);
            // A stored step below 2 opens NewCaseActivity at that step; 2 or more opens the
            // third-step screen directly.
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
        CaseEntity infoBean = response.getData().getInfo();
        // From here on, every stored row is keyed by the group id the server returns, not by the
        // id that was requested.
        mEditCaseId = infoBean.getGroupId();
        AppShareUtil.getInstance(getContext()).saveCaseId(mEditCaseId);
        UserCaseIdInfo caseIdInfo = new UserCaseIdInfo();
        caseIdInfo.setCaseId(mEditCaseId);
        caseIdInfo.setUserId(mUserId);
        caseIdInfo.setWeb(mEditWebDraft);

        caseIdInfo.editWebStore(getContext());
        //添加户型信息
        HouseInfo houseInfo = new HouseInfo();
        houseInfo.setCaseId(mEditCaseId);
        houseInfo.setSize(infoBean.getSize());
        // Each id string is converted to an int only when it is not empty, so a missing id leaves
        // the default in HouseInfo.
        if (!TextUtils.isEmpty(infoBean.getSizeId()))
            houseInfo.setSizeId(Integer.parseInt(infoBean.getSizeId()));
        houseInfo.setStyle(infoBean.getStyle());
        if (!TextUtils.isEmpty(infoBean.getStyleId()))
            houseInfo.setStyleId(Integer.parseInt(infoBean.getStyleId()));
        houseInfo.setArea(infoBean.getArea());
        if (!TextUtils.isEmpty(infoBean.getAreaId()))
            houseInfo.setAreaId(Integer.parseInt(infoBean.getAreaId()));
        houseInfo.setExpend(infoBean.getBudget());
        if (!TextUtils.isEmpty(infoBean.getBudgetId()))
            houseInfo.setExpendId(Integer.parseInt(infoBean.getBudgetId()));
        houseInfo.setOriginal(infoBean.getOriginal());
        houseInfo.setDesignerId(infoBean.getRelationDesigner());
        houseInfo.setDesignerName(infoBean.getDesignerName());
        houseInfo.setDecorationId(infoBean.getDecorationId());
        houseInfo.setDecorationName(infoBean.getDecorationName());

        houseInfo.editWebStore(getContext());
        AppShareUtil.getInstance(getContext()).setNewCaseStep(1);
        //新增屋主信息表
        MasterOfHouseInfo authorInfoBean = response.getData().getAuthorInfo();
        // When there is no owner info, an empty object is stored so that an owner row keyed by the
        // case id still exists.
        if (authorInfoBean == null) authorInfoBean = new MasterOfHouseInfo();
        authorInfoBean.setCaseId(mEditCaseId);
        authorInfoBean.editWebStore(getContext());
        //判断是否有标题-方案标题
        if (!TextUtils.isEmpty(infoBean.getTitle())) {
            CaseInfo caseInfo = new CaseInfo();
            caseInfo.setCaseId(mEditCaseId);
            caseInfo.setCover(infoBean.getCover());
            caseInfo.setTitle(infoBean.getTitle());
            caseInfo.setPre(infoBean.getSummary());
            caseInfo.editWebStore(getContext());
            AppShareUtil.getInstance(getActivity()).setNewCaseStep(4);
        } else {
            AppShareUtil.getInstance(getActivity()).setNewCaseStep(3);
        }
        // Builds the editor's guide list. It follows the server's menu order first, then the
        // default names the menu did not use, then a final custom entry. guideMap maps each
        // default name to its position in R.array.guidename, and the same position picks the icon
        // from Constant.ICON_RESC.
        List<GuideEntity> datas = new ArrayList<>();
        //默认步骤显示名称
        String[] guidename = getResources().getStringArray(R.array.guidename);
        List<String> guideList = new ArrayList<>();
        Map<String, Integer> guideMap = new ArrayMap<>();
        for (int i = 0; i < guidename.length; i++) {
            guideMap.put(guidename[i], i);
            guideList.add(guidename[i]);
        }
        //根据menu的数据显示空间名称和数据的导航
        List<String> guideNames = response.getData().getMenu();
        List<Integer> usedIndex = new ArrayList<>();
        for (int i = 0; i < guideNames.size(); i++) {
            String name = guideNames.get(i);
            // That menu entry is skipped but still takes up its position i, so later entries keep
            // their menu positions. For example, a menu of three names with it first gives the
            // others indexes 1 and 2.
            if ("户型图".equals(name)) continue;
            GuideEntity entity = new GuideEntity();
            entity.setTitle(name);
            entity.setIndex(i);
            entity.setCaseId(mEditCaseId);
            // A name found among the defaults takes that default's icon and is removed from
            // guideList so it is not added again below. Names not in the defaults get a generic
            // icon.
            if (guideMap.containsKey(name)) {
                int index = guideMap.get(name);
                entity.setIconRes(Constant.ICON_RESC[index]);
                guideList.remove(name);
                usedIndex.add(index);
            } else {
                entity.setIconRes(R.drawable.nc_guide_mycustomer);
            }
            datas.add(entity);
        }

        //添加空间默认数据
         for (int i = 0; i < guideList.size(); i++) {
            // The leftover defaults are numbered from 0 by their place in the leftover list. With
            // 10 defaults and 3 used by the menu, the 7 left get indexes 0 to 6.
            GuideEntity guideEntity = new GuideEntity(guideList.get(i), Constant.ICON_RESC[guideMap.get(guideList.get(i))], i);
             guideEntity.setCaseId(mEditCaseId);
            datas.add(guideEntity);
        }
        guideMap.clear();
        guideList.clear();
        usedIndex.clear();
        //最后一步显示自定义的
        GuideEntity entity = new GuideEntity("自定义", R.drawable.nc_guide_10,datas.size());
        entity.setCaseId(mEditCaseId);
        datas.add(entity);
        GuideEntity.insertDatas(getContext(), datas, mEditCaseId);
        // Space contents are read from the raw JSON, because "spaces" is keyed by menu names that
        // a fixed class cannot describe. Names that are missing or null are skipped, and match
        // fields are copied only when a match exists. A parse error is printed and skipped, so the
        // guides written above stay stored.
        try {
            JSONObject json = new JSONObject(data);
            json = json.getJSONObject("data");
            //添加空间数据
            JSONObject objJSON = json.getJSONObject("spaces");
            List<SpaceInfo> spaceInfos = new ArrayList<>();
            for (String spaceName : guideNames) {
                if (objJSON.isNull(spaceName)) continue;
                JSONArray array = objJSON.getJSONArray(spaceName);
                Gson gson = new Gson();
                List<SpaceContentItem> tmpDatas = gson.fromJson(
                        array.toString(),
                        new TypeToken<ArrayList<SpaceContentItem>>() {
                        }.getType());
                if (tmpDatas == null || tmpDatas.size() <= 0) continue;
                for (SpaceContentItem item : tmpDatas) {
                    SpaceInfo info = new SpaceInfo();
                    info.setCaseId(mEditCaseId);
                    info.setSectionId(item.getSectionID());
                    info.setSpaceName(spaceName);
                    info.setQuestion(item.getQuestion());
                    info.setContent(item.getContent());
                    if (item.getMatch() != null) {
                        info.setImage(item.getMatch().getNormal_image());
                        info.setOriginImage(item.getMatch().getImage());
                        info.setMatchId(item.getMatchId());
                        info.setMatchInfo(new Gson().toJson(item.getMatch()));
                    }
                    spaceInfos.add(info);
                }
            }
            SpaceInfo.insertData(getContext(), spaceInfos, mEditCaseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置当前的编辑模式
        if (addCase) {
            AppShareUtil.getInstance(getContext()).setCaseEditMode(2);
        } else {
            AppShareUtil.getInstance(getContext()).setCaseEditMode(1);
        }

        // The step is read back from storage, where it was set to 3 or 4 above, to choose the
        // editor screen.
        int step = AppShareUtil.getInstance(getContext()).getNewCaseStep();
        if (step < 2) {
            Intent intent = new Intent(getContext(), NewCaseActivity.class);
            intent.putExtra("current_step", step);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), NewCaseStepThreeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDraftClick(Draft draft, boolean canEdit) {
        // Only an editable draft opens. When a bound phone is needed, the bind dialog is shown and
        // no request is sent. willClear false sends the response to the DraftHandle path.
        if (canEdit) {
            if (Global.needBindingPhoneBeforePublisArticle(getContext())) {
                BindPhoneDialog.getInstance(getContext()).show();
                return;
            }
            UmengUtil.onEvent(getActivity(), "ydt_004_e001", "按钮点击分布", "草稿箱");
            mEditWebDraft = 0;
            mEditCaseId = draft.getCaseId();
            NoLeakHttpClient<String> client = new NoLeakHttpClient<>(this, new RequestDetailCallback(this, false));
            Map<String, String> map = new ArrayMap<>();
            map.put("case_id", mEditCaseId);
            if (isLogin()) {
                map.put("userId", mUserInfo.getUser_id());
                map.put("token", mUserInfo.getToken());
            }
            client.get("/newcase/getDraft", map);
        }
    }

    @Override
    public void onDraftDeleteClick(final Draft draft, boolean canDele) {
        // Asks for confirmation before sending the same clear-draft request as
        // onMenuDeleDrafClick.
        WarningDialog dialog = new WarningDialog(getContext(),
                getString(R.string.del_confirm_draft), "取消", "确定");
        dialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {

            @Override
            public void onExit() {
                if (!isAdded()) {
                    return;
                }
                UmengUtil.onEvent(getActivity(), "ydt_004_e001", "编辑全屋记", "删除草稿");
                if (isLogin()) {
                    NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(getContext(), new DelDraftCallback(UserDiaryHomeFragment.this, draft.getCaseId()));
                    Map<String, String> map = new ArrayMap<>();
                    map.put("userId", mUserInfo.getUser_id());
                    map.put("token", mUserInfo.getToken());
                    map.put("case_id", draft.getCaseId());
                    client.get("/newcase/clearDraft", map, BaseResponse.class);
                }
            }

            @Override
            public void onDialogCancle() {

            }
        });
        dialog.show();
    }

    @Override
    public void onDraftMenu(View view, Draft draft) {
    }

    /**
     * Forwards the feed request's life cycle to the fragment. The WeakReference lets the fragment
     * be collected while a request is pending, and each method does nothing once it has been.
     * onStringReqSuccess is empty because this request asks for a typed response.
     */
    static class DiaryHomeCallBack implements RequestCallback<DynamicResponse> {
        WeakReference<UserDiaryHomeFragment> mFragment;

        public DiaryHomeCallBack(UserDiaryHomeFragment userDiaryHomeFragment) {
            mFragment = new WeakReference<>(userDiaryHomeFragment);
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqStart();
        }

        @Override
        public void onSuccess(DynamicResponse response) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqSuccess(response);
        }

        @Override
        public void onError(VolleyError e) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqError(e);
        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqFinish();

        }

        @Override
        public void onStringReqSuccess(String data) {
        }
    }

    /**
     * Same weak forwarding for deletes. Start and finish show and hide the blocking progress bar.
     */
    static class DeleteRecordCallback implements RequestCallback<BaseResponse> {
        private WeakReference<UserDiaryHomeFragment> mFragment;

        public DeleteRecordCallback(UserDiaryHomeFragment userDiaryHomeFragment) {
            mFragment = new WeakReference<>(userDiaryHomeFragment);
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onDelStart();

        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onDelSuccess(response);

        }

        @Override
        public void onError(VolleyError e) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onDelError(e);

        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onDelFinish();

        }

        @Override
        public void onStringReqSuccess(String data) {

        }
    }

    /**
     * top is the header height for this profile type, and flexibleRange is how far the header can
     * collapse before it reaches the action bar. The overlay and the header move up by scrollY,
     * limited to between actionBar minus overlay height and 0. For example, a bar of 80 and an
     * overlay of 600 give a limit of -520, so scrollY 300 moves them -300 and scrollY 700 moves
     * them -520.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int top;
        if (mIsMine) {
            top = (int)getResources().getDimension(R.dimen.me_center_headsize);
        } else {
            top = (int)getResources().getDimension(R.dimen.user_center_headsize);
        }
        float flexibleRange = top - mActionBarSize;
        int minOverlayTransitionY = mActionBarSize - mOverlayView.getHeight();
        ViewHelper.setTranslationY(mOverlayView, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0));
        ViewHelper.setTranslationY(headerContainer, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0));

        // Collapse progress from 0 to 1. With top 400 and a bar of 80 the range is 320, so scrollY
        // 160 gives 0.5. EventBus delivers the Float to any subscriber of Float.
        float ratio = ScrollUtils.getFloat((float) scrollY / flexibleRange, 0, 1);
        EventBus.getDefault().post(new Float(ratio));
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onClick(View v) {
        // Only the two views wired in onViewCreated reach here, and only on the user's own
        // profile. The score view opens a web page on HostConfig.webHost; the edit view opens
        // settings for a result.
        switch (v.getId()) {
            case R.id.tv_score:
                IntentUtils.link(getActivity(), HostConfig.webHost + "/mobile/tangdou");
                UmengUtil.onEvent(getActivity(), "ydt_011_e005", "按钮点击分布", "糖豆");
                break;
            case R.id.tv_edit_info:
                UmengUtil.onEvent(getActivity(), "ydt_011_e005", "按钮点击分布", "编辑个人资料");
                startActivityForResult(new Intent(getActivity(), UserSettingActivity.class), REQ_UPDATE_MESSAGE);
                break;
            default:
                break;
        }
    }


    /**
     * The user's own profile and other users' profiles use different layouts, which is why mIsMine
     * must be read first.
     */
    @Override
    public int getLayoutResId() {
        if (mIsMine) {
            return R.layout.me_dynamic_fragment;
        } else {
            return R.layout.user_dynamic_fragment;
        }
    }

    /**
     * Called to retry from the state view. It is the same as onRefresh, but the state view is put
     * back to normal first.
     */
    @Override
    public void onReload() {
        mStateView.restore();
        mIsRefresh = true;
        mPagination = null;
        request();
    }

    public void setOnUserRecordScrollListener(OnUserRecordScrollListener onUserRecordScrollListener) {
        this.mOnUserRecordScrollListener = onUserRecordScrollListener;
    }

    public interface OnUserRecordScrollListener {
        public void onRecordScroll(int y);
    }

    /**
     * Returns false before the adapter exists; otherwise it is true whenever the adapter holds any
     * item.
     */
    public boolean hasRecorded() {
        if (mAdapter != null) {
            return mAdapter.getItemCount() > 0;
        }
        return false;
    }

    @Override
    public void onEmptyClick() {
        // Tapping the empty view starts publishing only on the user's own profile; the result
        // comes back under Constant.REQUEST_PUBLISH.
        if (mIsMine) {
            Intent intent = new Intent(getActivity(), RecordSelectPicActivity.class);
            startActivityForResult(intent, Constant.REQUEST_PUBLISH);
        }
    }


    /**
     * After detaching, sets the support Fragment's private child manager field to null, so a later
     * attach starts with a new child manager rather than one tied to the old host. If the field or
     * access is missing, the exception is rethrown as a RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try{
            Field childFragmentManager= Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this,null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns "" when the adapter does not exist, is empty, or throws while reading the first
     * picture.
     */
    public String getFirstPic() {
        try {
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                return mAdapter.getFirstItemPic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A padding of 0 is ignored. Otherwise the content padding dimension is added, and the
     * compound assignment drops the fraction: 120 plus 16.5 gives 136.
     */
    public void setPaddingTop(int padding) {
        if (padding == 0) {
            return;
        }
        padding += getResources().getDimension(R.dimen.content_padding);
        mRecyclerView.setPadding(0, padding, 0, 0);
    }

    /**
     * Does nothing when there is no user id. Otherwise isLogin() is called first and its result is
     * not used, then mUserInfo's id is compared with mUserId. A different id is adopted and the
     * list refreshes.
     */
    public void refreshWhilAccountIsChange() {

        if (TextUtils.isEmpty(mUserId)) {
            return;
        }
        isLogin();
        if (!mUserId.equals(mUserInfo.getUser_id())) {
            mUserId = mUserInfo.getUser_id();
            gotoRefresh();
        }
    }

    /**
     * Forwards the photo-detail request, used for editing a record, to the shared detail handlers,
     * using the same weak-reference check.
     */
    static class PhotoDetailCallback implements RequestCallback<PhotoDetailResponse> {
        WeakReference<UserDiaryHomeFragment> mFragment;

        public PhotoDetailCallback(UserDiaryHomeFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqDetailStart();
        }

        @Override
        public void onSuccess(PhotoDetailResponse response) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqDetailSuccess(response);
        }

        @Override
        public void onError(VolleyError e) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqDetailError(e);
        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqDetailFinish();
        }

        @Override
        public void onStringReqSuccess(String data) {

        }
    }

    /**
     * Forwards the case-draft request. The body is a raw String, so typed onSuccess is empty and
     * the data comes through onStringReqSuccess. mWillClear becomes the addCase argument: true
     * from gotoPublishCase and false from onDraftClick.
     */
    static class RequestDetailCallback implements RequestCallback<String> {
        private WeakReference<UserDiaryHomeFragment> mAct;
        private boolean mWillClear = true;

        public RequestDetailCallback(UserDiaryHomeFragment userDiaryHomeFragment, boolean willClear) {
            mAct = new WeakReference<>(userDiaryHomeFragment);
            mWillClear = willClear;
        }

        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().onReqDetailStart();
            }
        }

        @Override
        public void onSuccess(String data) {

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

        @Override
        public void onStringReqSuccess(String data) {
            if (mAct.get() != null) {
                mAct.get().onReqCaseDetailSuccess(data, mWillClear);
            }
        }
    }

    /**
     * The detail and draft handlers share the single progress bar with deletes. Every one of them
     * checks isAdded first, because it may run after the fragment has left its activity.
     */
    private void onReqDetailStart() {
        if (isAdded()) {
            mProgressBar.show();
        }
    }

    /**
     * Opens RecordingActivity in edit mode for one record photo. The intent carries the normal
     * image, the sharing info in a Bundle, the text content, the match and group ids, and the
     * original flag.
     */
    private void onReqDetailSuccess(PhotoDetailResponse response) {
        if (!isAdded()) {
            return;
        }
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            return;
        }

        PhotoMatch photo = response.getData().getPic();
        PictureInfoData picInfo = new PictureInfoData();
        picInfo.setInfo(photo.getData().getInfo());
        Intent intent = new Intent(getActivity(), RecordingActivity.class);
        intent.putExtra("img", photo.getNormalImage());
        Bundle bundle = new Bundle();
        bundle.putSerializable("sharinginfo", picInfo);
        intent.putExtras(bundle);

        intent.putExtra("content", photo.getCaseContent());
        intent.putExtra("editfromusercenter", true);
        intent.putExtra("matchId", photo.getMatchId());
        intent.putExtra("groupId", photo.getCaseId());
        intent.putExtra("original", photo.getOriginal());

        startActivity(intent);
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

    /**
     * Like the other callbacks, but it also carries the draft's case id through to
     * onDelDraftSuccess.
     */
    static class DelDraftCallback implements RequestCallback<BaseResponse> {
        WeakReference<UserDiaryHomeFragment> mFragment;
        private String mDraftCaseId;

        public DelDraftCallback(UserDiaryHomeFragment fragment, String draftCaseId) {
            mFragment = new WeakReference<>(fragment);
            this.mDraftCaseId = draftCaseId;
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqDetailStart();

        }

        @Override
        public void onSuccess(BaseResponse response) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onDelDraftSuccess(response, mDraftCaseId);

        }

        @Override
        public void onError(VolleyError e) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqDetailError(e);

        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqDetailFinish();
        }

        @Override
        public void onStringReqSuccess(String data) {

        }
    }

    /**
     * A code of -1 sends the user to log in. On success the draft card is removed and local
     * storage is cleared: the whole database when caseId is null, otherwise just that case's
     * cache. Then the saved case id and the step are reset to "" and 0. Exceptions in the clean-up
     * are swallowed.
     */
    private void onDelDraftSuccess(BaseResponse response, String caseId) {
        if (response == null) {
            return;
        }
        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
            return;
        }
        mAdapter.removeDraft();
        try {
            if (caseId == null) {
                getActivity().deleteDatabase("yidoutangdata");
            } else {
                DbUtil.deleteCaseCache(getActivity(), caseId);
            }
            AppShareUtil.getInstance(getActivity()).saveCaseId("");
            AppShareUtil.getInstance(getActivity()).setNewCaseStep(0);
        } catch (Exception e) {

        }
    }

    /**
     * 获取Toolbar的高度
     */
    protected int getActionBarSize() {
        // Reads the theme's actionBarSize attribute in pixels; -1 comes back when it cannot be
        // resolved.
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[] { R.attr.actionBarSize };
        int indexOfAttrTextSize = 0;
        TypedArray a = getActivity().obtainStyledAttributes(typedValue.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarSize;
    }

    /**
     * Looks up the system status_bar_height dimension only on API 19 and above; it gives 0 below
     * that or when the resource is missing.
     */
    protected int getStatusBarHeight() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The header is rebuilt only when the settings screen reports a change. It then shows the
        // signed-in user's info, which is right because that screen edits the user's own profile.
        if (requestCode == REQ_UPDATE_MESSAGE) {
            if (AppShareUtil.getInstance(getActivity()).getUserInfoChange()) {
                isLogin();
                mCurrentUserInfo = mUserInfo;
                initHeader();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Changes the shown user's follower count by one and stores it back as a string, for example
     * 12 becomes "13". Only the follower label is redrawn.
     */
    public void followerUpdate(boolean isAdd) {
        int oldCount = mCurrentUserInfo.getFollowerNum();
        int newCount = isAdd ? oldCount + 1 : oldCount - 1;
        mCurrentUserInfo.setFollowerNum(String.valueOf(newCount));
        mTvFollower.setText(Html.fromHtml(String.format("%s&#160;&#160;&#160;%d", "粉丝", mCurrentUserInfo.getFollowerNum())));
    }

    public void updateFollowerCount(FollowCountChangeEvent event) {
        if (event == null) {
            return;
        }
        if (event.isFollower()) {
            int oldCount = mUserInfo.getFollowerNum();
            int newCount = event.isAdd() ? oldCount + 1 : oldCount - 1;
            mUserInfo.setFollowerNum(String.valueOf(newCount));
            mTvFollower.setText(Html.fromHtml(String.format("%s&#160;&#160;&#160;%d", "粉丝", mUserInfo.getFollowerNum())));

        } else {
            int oldCount = mUserInfo.getFollowNum();
            int newCount = event.isAdd() ? oldCount + 1 : oldCount - 1;
            mUserInfo.setFollowNum(String.valueOf(newCount));
            mTvFollowing.setText(Html.fromHtml(String.format("%s&#160;&#160;&#160;%d", "关注", mUserInfo.getFollowNum())));
        }
    }

    public void smoothScrollToTop() {
        if (!isAdded()) {
            return;
        }
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * The event is cast to whichever delete type it is, and the other two stay null, so only items
     * of the matching kind can match. The scan removes the first matching item from the adapter's
     * list and stops.
     */
    private void removeObjectFromEvent(BaseMsgEvent msgEvent) {

        DeletePhotoEvent photoEvent = null;
        DeleteCaseEvent caseEvent = null;
        DeleteArticleEvent articleEvent = null;

        if (msgEvent instanceof DeletePhotoEvent) {
            photoEvent = (DeletePhotoEvent)msgEvent;
        } else if (msgEvent instanceof DeleteCaseEvent) {
            caseEvent = (DeleteCaseEvent)msgEvent;
        } else if (msgEvent instanceof DeleteArticleEvent) {
            articleEvent = (DeleteArticleEvent)msgEvent;
        }

        for (Dynamic dynamic : mAdapter.getData()) {
            if (!StringUtil.isInteger(dynamic.getTypeId())) {
                continue;
            }
            int type = Integer.parseInt(dynamic.getTypeId()) / 100;
            switch (type) {
                // A case item matches when the event's case id equals the item's data, for both
                // the new and the old case kinds.
                case 2:
                    // case study
                    if (dynamic.getDataExt() != null
                            && "8".equals(dynamic.getDataExt().getType())) {
                        // new case
                        if (caseEvent == null || TextUtils.isEmpty(caseEvent.getCaseId()) || !caseEvent.getCaseId().equals(dynamic.getData())) {
                            dynamic = null;
                        }
                    } else {
                        // old case
                        if (caseEvent == null || TextUtils.isEmpty(caseEvent.getCaseId()) || !caseEvent.getCaseId().equals(dynamic.getData())) {
                            dynamic = null;
                        }
                    }
                    break;
                case 4:
                    // article
                    if (articleEvent == null || TextUtils.isEmpty(articleEvent.getArticleId()) || !articleEvent.getArticleId().equals(dynamic.getData())) {
                        dynamic = null;
                    }
                    break;
                // A photo item matches on its first image's case id and not on its data.
                case 11:
                    // case photo
                    if (photoEvent == null || dynamic.getImages() == null || dynamic.getImages().size() <= 0) {
                        dynamic = null;
                    } else {
                        String caseId = dynamic.getImages().get(0).getCaseId();
                        if (TextUtils.isEmpty(photoEvent.getCaseId()) || !photoEvent.getCaseId().equals(caseId)) {
                            dynamic = null;
                        }
                    }
                    break;
                default:
                    dynamic = null;
                    break;
            }
            // Stopping right after the removal means the for-each iterator is never used on the
            // changed list. The adapter is not notified here; onStart redraws it from the flag.
            if (dynamic != null) {
                mAdapter.getData().remove(dynamic);
                setNeedRefreshAdapter(true);
                break;
            }
        }

    }

    /**
     * All three subscribers run on the main thread and act only on the user's own profile while
     * the fragment is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDeletePhoto(DeletePhotoEvent deletePhotoEvent) {
        if (!mIsMine || !isAdded()) {
            return;
        }
        removeObjectFromEvent(deletePhotoEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDeleteCase(DeleteCaseEvent deleteCaseEvent) {
        if (!mIsMine || !isAdded()) {
            return;
        }
        removeObjectFromEvent(deleteCaseEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDeleteArticle(DeleteArticleEvent deleteArticleEvent) {
        if (!mIsMine || !isAdded()) {
            return;
        }
        removeObjectFromEvent(deleteArticleEvent);
    }
}
