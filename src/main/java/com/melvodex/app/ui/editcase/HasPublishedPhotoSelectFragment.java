/*
 * Shows a paged three-column grid of pictures the user has published, fetched from one of two
 * endpoints depending on the isCover argument, and passes taps to a PhotoPreviewListener.
 * onViewCreated builds the adapter, grid and load-more listener and requests the first page;
 * onLoadMore later requests following pages with mIsRefresh cleared. Responses come back through
 * ReqPhotoseCallback to onReqStart, onReqSuccess, onReqError and onReqFinish, which update the
 * adapter and the state view. In cover mode the list also reports its scroll offset and finger-up
 * events to an AppScrollListener.
 */
package com.melvodex.app.ui.editcase;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.adapter.HistoryPhotoAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.common.listener.RecyclerViewLoadMoreListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.HistoryPicture;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.HistoryPictureResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.AppScrollListener;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.widget.divider.PhotoPickerDivider;
import com.melvodex.app.ydtcase.entity.editcase.UserCaseIdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HasPublishedPhotoSelectFragment extends BaseFragment implements RecyclerViewLoadMoreListener.OnLoadMoreListener,ObservableScrollViewCallbacks,AbsListView.OnScrollListener {


    private PhotoPreviewListener mPrevieweListener;
    /**
     * Paging info from the last non-empty successful response; it stays null until then and is
     * passed as is to Pagination.canLoadeMore.
     */
    private Pagination mPagination;

    /**
     * Set true in onViewCreated and false just before each load-more request; it is passed to the
     * adapter's refresh and decides whether a page number is sent.
     */
    private boolean mIsRefresh;
    private boolean mIsCover = false;

    /**
     * The cover flag is stored in the arguments bundle under "iscover", the same key onViewCreated
     * reads back.
     */
    public static HasPublishedPhotoSelectFragment newInstance(boolean isCover) {
        Bundle  bundle  = new Bundle();
        bundle.putBoolean("iscover",isCover);
        HasPublishedPhotoSelectFragment fragment = new HasPublishedPhotoSelectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.has_published_photo_selecte_fragment;
    }

    public void setPreviewListener(PhotoPreviewListener previewListener) {
        mPrevieweListener = previewListener;
    }
    @BindView(R.id.lv_album)
    ObservableRecyclerView mRecyclerView;

    private HistoryPhotoAdapter mAdapter;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIsCover = getArguments().getBoolean("iscover");
        mAdapter =new HistoryPhotoAdapter(getContext(), new ArrayList<>());
        mIsRefresh = true;

        // Only the cover variant hands touch interception to the fragment_root parent and reports
        // scroll callbacks to this fragment.
        if (mIsCover){
            mRecyclerView.setTouchInterceptionViewGroup((ViewGroup) view.findViewById(R.id.fragment_root));
            mRecyclerView.setScrollViewCallbacks(this);
        }
        mAdapter = new HistoryPhotoAdapter(getActivity(),new ArrayList<HistoryPicture>());
        mAdapter.setOnItemClickListener2(new RecyclerViewItemClickListener2() {
            @Override
            public void onItemClick(View view, Object value, int position) {
                if (mPrevieweListener != null){
                    mPrevieweListener.onHistoryPictureClick((HistoryPicture) value);
                }
                UmengUtil.onEvent(getActivity(),"ydt_008_e005","选择图片页",mIsCover?"发布过的图片-封面图":"发布过的图片-正文");
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        // The last adapter position, which onLoadMore redraws when loading starts, spans all three
        // columns; every other position takes one. For example, with 7 items, positions 0 to 5
        // fill two rows and position 6 gets a row of its own.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (position == mAdapter.getItemCount() - 1) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new PhotoPickerDivider(3, PixelUtil.dpToPx(6), PixelUtil.dpToPx(6)));
        mRecyclerView.setPadding(PixelUtil.dpToPx(3), PixelUtil.dpToPx(6), PixelUtil.dpToPx(3), 0);
        mRecyclerView.setAdapter(mAdapter);
        // RecyclerViewLoadMoreListener calls onLoadMore as the grid scrolls, using the same layout
        // manager.
        mRecyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(gridLayoutManager,this));
        requestPhotose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onReload() {
        // Clears the error or empty state before the request is retried.
        mStateView.restore();
        requestPhotose();
    }

    private void requestPhotose(){
        // Without a login no request is made and the grid stays empty.
        if (!isLogin()){
            return;
        }
        // Headers are set through static setters on both client classes before every request.
        NoLeakHttpClient.setHeader(Global.getHeaders2(getContext()));
        YDTHttpClient.setHeader(Global.getHeaders2(getContext()));
        NoLeakHttpClient<HistoryPictureResponse>
                httpClient = new NoLeakHttpClient<>(this,new ReqPhotoseCallback(this));
        Map<String,String> params = new ArrayMap<>();
        params.put("userId",mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        // The page number is added only for load-more calls and only when pagination says another
        // page exists; the first load sends no page parameter.
        if (!mIsRefresh && Pagination.canLoadeMore(mPagination)){
            params.put("page",""+mPagination.getNext());
        }
        // Cover mode queries caseimages with draft set to "1", plus this user's stored case id
        // when one is found; the other mode queries historyImage with only the user id, the token
        // and an optional page.
        if (mIsCover){
            UserCaseIdInfo info = UserCaseIdInfo.findByUserId(getContext(), mUserInfo.getUser_id());
            if (info != null) {
                params.put("case_id", info.getCaseId());
            }
            params.put("draft", "1");
        }
        httpClient.get(mIsCover?"/newcase/caseimages":"/newcase/historyImage",params,HistoryPictureResponse.class);
    }

    /**
     * Holds the fragment weakly, so responses that arrive after the fragment has been collected
     * are dropped.
     */
    static class ReqPhotoseCallback implements RequestCallback<HistoryPictureResponse>{

        WeakReference<HasPublishedPhotoSelectFragment> mFragment;

        public ReqPhotoseCallback(HasPublishedPhotoSelectFragment fragment){
            mFragment = new WeakReference<HasPublishedPhotoSelectFragment>(fragment);
        }

        @Override
        public void onStart() {
            if (mFragment.get() != null){
                mFragment.get().onReqStart();
            }
        }

        @Override
        public void onStringReqSuccess(String successString) {

        }

        @Override
        public void onSuccess(HistoryPictureResponse response) {
            if (mFragment.get() != null){
                mFragment.get().onReqSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() != null){
                mFragment.get().onReqError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mFragment.get() != null){
                mFragment.get().onReqFinish();
            }
        }
    }

    private void onReqSuccess(HistoryPictureResponse response){
        // On an error response the server message is shown, and code -1 also opens the login
        // screen; the adapter and pagination are left untouched.
        if (response.isError()){
            ToastUtil.toast(getContext(),response.getMessage());
            if(response.getCode()==-1){
                /*跳转到登录页面*/
                IntentUtils.login(getActivity());
            }
            return;
        }
        List<HistoryPicture> pics = response.getData().getPics();
        // A null or empty list shows the empty view and leaves mPagination as it was.
        if (pics != null && !pics.isEmpty()) {
            if (mRecyclerView.getVisibility() != View.VISIBLE) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            // Pagination is updated only from non-empty pages, then tells the adapter whether
            // further pages exist.
            mPagination = response.getData().getPagination();
            mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
            mAdapter.refresh(mIsRefresh,pics);
        }else {
            mStateView.showEmptyView(true);
        }
    }

    private void onReqFinish(){
        // Clears the loading flag set in onLoadMore, which lets the next load-more pass its guard.
        mAdapter.setLoading(false);
        mStateView.restore();
    }
    private void onReqStart(){
        // The full-screen progress appears only while the grid has no data; load-more requests
        // show only the adapter's loading item.
        if (mAdapter.getDataSize() == 0) {
            mStateView.showProgress(true);
        }
    }
    private void onReqError(VolleyError error){
        error.printStackTrace();
        // ErrorHandle is told whether the grid already has data along with the error.
        ErrorHandle.error(getContext(),mStateView,mAdapter.getDataSize()>0,error);
    }

    private AppScrollListener mAppScrollListener;
    /**
     * True from scheduling a load-more until it runs, so repeated scroll callbacks in that 10 ms
     * window schedule only one request.
     */
    private boolean mLoadMorePending;

    public void setAppScrollListener(AppScrollListener appScrollListener){
        mAppScrollListener = appScrollListener;
    }

    @Override
    public void onLoadMore() {

        // Proceeds only when another page exists, no request is loading, and none is already
        // scheduled.
        if (Pagination.canLoadeMore(mPagination) && !mAdapter.isLoading() && !mLoadMorePending) {
            if (NetWorkUtil.isNetworkConnected(getActivity())) {
                mLoadMorePending = true;
                // After a 10 ms delay, the adapter is marked loading and its last item redrawn,
                // and then the next page is requested with mIsRefresh cleared.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoadMorePending = false;
                        mAdapter.setLoading(true);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                        mIsRefresh = false;
                        requestPhotose();
                    }
                },10);
            } else {
                // Offline, only a toast is shown and no flag changes, so a later scroll can try
                // again.
                ToastUtil.toast(getActivity(), R.string.no_net_error);
            }
        }
    }

    /**
     * Latest scroll offset from the ObservableRecyclerView, passed along on finger up or cancel.
     */
    private int mSrollY = 0;
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        mSrollY = scrollY;
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Only cover mode registers the scroll callbacks, so this forwarding happens only in that
        // mode.
        if (mAppScrollListener != null){
            mAppScrollListener.onUpOrCancelMotionEvent(scrollState,mSrollY);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops with the last item visible, load-more is triggered; for example,
        // with a count of 30 the last visible position must be 29.
        if (scrollState == SCROLL_STATE_IDLE ) {
            if(view.getLastVisiblePosition()==view.getCount()-1) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
