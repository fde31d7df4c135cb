/*
 * Shows one user's photos in a three-column staggered grid, fetched page by page from /user/Images
 * using the user id from the launching intent. Each request goes through a PhotoCallback that
 * holds the activity weakly and forwards start, success, error and finish to the activity's onReq
 * methods. Those methods switch the state view and pass each page to the adapter. The mIsRefresh
 * flag, set before every request(), decides whether a page parameter is sent and whether the
 * adapter is told the page is a fresh first page. When the viewer owns the album, event-bus
 * messages about publishing or deleting photos reload the list or mark it to be redrawn in
 * onStart.
 */
package com.melvodex.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.App;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.adapter.usercenter.YourPhotoAdapter;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.event.DeletePhotoEvent;
import com.melvodex.app.entity.event.YourPhotoPublishEvent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.ui.record.RecordSelectPicActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YourPhotoActivity extends FrameActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewItemClickListener {

    @BindView(R.id.refresh_photose)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rcv_photose)
    RecyclerView mRecyclerView;

    private YourPhotoAdapter mAdapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Time of the last idle-scroll check; the scroll listener uses it so onLoadMore runs at most
     * once per second.
     */
    private long mLastTime;
    /**
     * Paging info from the latest successful response; request() reads its next page whenever
     * mIsRefresh is false, so it must be set before a load-more request is sent.
     */
    private Pagination mPagination;
    private String mId;
    /**
     * True makes the next request fetch the first page as a refresh; onLoadMore sets it false so
     * the following page is requested instead.
     */
    private boolean mIsRefresh = true;
    /**
     * Read from the isme extra, false if absent; it gates the publish and delete events and picks
     * the empty-view tip and the empty-view click action.
     */
    private boolean mIsMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        // Intent data must be read before initView, which picks the empty tip from mIsMe, and
        // before request, which sends mId.
        getDataFromIntent();
        initView();
        request();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Deletions received while the activity was away only change the adapter's list, so the
        // redraw happens here once the activity is visible again.
        if (isNeedRefreshAdapter()) {
            mAdapter.notifyDataSetChanged();
            setNeedRefreshAdapter(false);
        }
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mIsMe = intent.getBooleanExtra("isme", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserCreatePhoto(YourPhotoPublishEvent event) {
        if (!this.mIsMe) {
            return;
        }
        // A newly published photo triggers a first-page reload instead of an append.
        this.mIsRefresh = true;
        mStateView.restore();
        request();
    }

    /**
     * 删除照片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDeletePhoto(DeletePhotoEvent event) {
        if (!this.mIsMe) {
            return;
        }

        // 1. 查找相应的删除
        // Every photo with the event's case id is removed, through the iterator.
        for (Iterator<PhotoMatch> it = this.mAdapter.getData().iterator(); it.hasNext(); ) {
            if (event.getCaseId().equals(it.next().getCaseId())) {
                it.remove();
                // Only the flag is set here; the redraw is deferred to onStart.
                super.setNeedRefreshAdapter(true);
            }
        }
    }

    private void request() {
        NoLeakHttpClient<CasePhotoAlbumResponse> httpClient = new NoLeakHttpClient<>(this, new PhotoCallback(this));
        Map<String, String> params = new ArrayMap<>();
        // A refresh sends no page; otherwise the next page from the stored pagination is sent as a
        // string.
        if (!mIsRefresh) {
            params.put("page", mPagination.getNext() + "");
        }
        params.put("userId", mId);
        httpClient.get("/user/Images", params, CasePhotoAlbumResponse.class);
    }

    private void onReqSuccess(CasePhotoAlbumResponse response) {
        if (response == null) {
            return;
        }

        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            // A code of -1 also sends the user to the login screen.
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }
            // The empty view appears only when nothing is on screen, so a failed load-more keeps
            // the loaded photos visible.
            if (mAdapter.getItemCount() ==0) {
                mStateView.showEmptyView(true);
            }
            return;
        }

        this.mPagination = response.getData().getPagination();
        this.mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));

        // mIsRefresh tells the adapter whether this page is a fresh first page or a further page.
        mAdapter.refresh(mIsRefresh, response.getData().getPics());

        // An empty further page does not trigger the empty view; only an empty refresh does.
        if (mIsRefresh && mAdapter.getItemCount() ==0) {
            mStateView.showEmptyView(true);
        }
    }

    private void onReqStart() {
        // The full-screen progress covers only a first load, never photos already shown.
        if (mAdapter.getItemCount() == 0) {
            mStateView.showProgress(true);
        }
    }

    private void onReqError(VolleyError error) {
        // Passes whether photos are shown so the error handler knows if the list is populated.
        ErrorHandle.error(this, mStateView, mAdapter.getItemCount() > 0, error);
    }

    private void onReqFinish() {
        mStateView.restore();
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Called when scrolling stops. A staggered grid has one last visible position per span, so
     * each of the three is compared with the last adapter position; with 30 items, a span whose
     * last visible item is 29 triggers the load.
     */
    public void onLoadMore() {
        int[] into = new int[layoutManager.getSpanCount()];
        layoutManager.findLastVisibleItemPositions(into);
        for (int position : into) {
            if (position == layoutManager.getItemCount() - 1) {
                // Nothing happens while a page is loading or when the pagination reports no
                // further page.
                if (mAdapter.isLoading() || !Pagination.canLoadeMore(mPagination)) {

                } else if (NetWorkUtil.isNetworkConnected(this)) {
                    // The work runs 10 ms later through HandlerUtil; the footer is marked loading
                    // and mIsRefresh is cleared before request() so the next page is fetched.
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
                // Only the first span that reaches the end counts; breaking prevents a second
                // request for the same scroll.
                break;
            }
        }
    }

    private void initView() {
        mStateView.setNoDataTip(R.drawable.status_no_record, mIsMe ? R.string.status_no_myphoto : R.string.status_no_photo);

        mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
        mRefreshLayout.setOnRefreshListener(this);

        // Three vertical columns; onLoadMore sizes its position array from this span count.
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new YourPhotoAdapter(this, new ArrayList<PhotoMatch>());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Throttles the load-more check to one per second of idle scroll states.
                    if (System.currentTimeMillis() - mLastTime > 1000) {
                        onLoadMore();
                        mLastTime = System.currentTimeMillis();
                    }
                }
            }

        });

    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Every menu item is reported as handled, but only Home closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.your_photo_activity;
    }

    @Override
    public boolean isInitStateView() {
        return true;
    }


    @Override
    public void onReload() {
        // Retry from the state view reloads the first page.
        mIsRefresh = true;
        mStateView.restore();
        request();
    }

    @Override
    public void onEmptyClick() {
        // Only the owner gets an action from the empty view; REQUEST_PUBLISH is the request code.
        if (mIsMe){
            Intent intent = new Intent(YourPhotoActivity.this, RecordSelectPicActivity.class);
            startActivityForResult(intent, Constant.REQUEST_PUBLISH);
        }
    }

    @Override
    public void onRefresh() {
        // Swipe refresh reloads the first page; onReqFinish stops the spinner.
        mIsRefresh = true;
        request();
    }

    @Override
    public void onItemClick(Object object, int pos) {

        Intent intent = new Intent(YourPhotoActivity.this, PhotoScanActivity.class);
        intent.putExtra("singlepic", false);
        try {
            // The whole photo list is handed over through the App object; if the cast fails, the
            // error is only logged and the viewer still opens.
            App app = (App) this.getApplication();
            app.setPhotoBufferData(mAdapter.getData());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        intent.putExtra("type", PhotoScanActivity.TYPE_DESIGNER_PHOTO);
        intent.putExtra("index", pos);
        // The viewer receives the tapped index, the current pagination and the user id along with
        // the buffered list.
        intent.putExtra("pagination", mPagination);
        intent.putExtra("userid", mId);
        startActivity(intent);

    }

    /**
     * Holds the activity weakly so a pending request does not keep a closed activity alive; each
     * callback is dropped once the activity has been collected.
     */
    static class PhotoCallback implements RequestCallback<CasePhotoAlbumResponse> {

        WeakReference<YourPhotoActivity> weak;

        public PhotoCallback(YourPhotoActivity activity) {
            this.weak = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onReqStart();
            }
        }

        @Override
        public void onSuccess(CasePhotoAlbumResponse response) {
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

        /**
         * Plain-string responses are ignored for this request.
         */
        @Override
        public void onStringReqSuccess(String result) {
        }
    }
}
