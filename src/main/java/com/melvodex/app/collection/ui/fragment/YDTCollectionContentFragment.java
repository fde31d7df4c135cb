/*
 * Shows a keyword's photo list from "/activity/topicphoto", lets the user like or unlike photos
 * and open them in PhotoScanActivity, and records page-count, click and item-shown statistics.
 * onCreate reads the arguments and onViewCreated builds the list, sends the first request and
 * registers for EventBus. Each response comes back through a weakly held callback to the onReq*
 * methods. mIsRefresh decides both the request parameters and how the adapter takes the result.
 * mPagination, saved from every non-empty success, decides whether scrolling to the bottom may
 * fetch the next page. The list is either a two-column staggered grid or a single column, and the
 * statistics code reads whichever is current.
 */
package com.melvodex.app.collection.ui.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.collection.adapter.CollectionContentAdapter;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener2;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.event.DeletePhotoEvent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.divider.PhotoListDivider;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YDTCollectionContentFragment extends BaseFragment implements CollectionContentAdapter.FavPhotoListener,
    RecyclerViewItemClickListener2 {
  /**
   * mType only picks the "order" request parameter and the "sort" statistics field: TYPE_RECOMMAND
   * sends "2" and any other value sends "1". Only TYPE_NEWEST records shown items from
   * setUserVisibleHint.
   */
  public static final int TYPE_NEWEST = 2;
  public static final int TYPE_RECOMMAND = 1;
  @BindView(R.id.rv_colleciton_content) RecyclerView mRecyclerView;
  @BindView(R.id.srfl_huati) SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.root) View mRootView;

  private int mType;
  private LinearLayoutManager mLmLinear;
  private StaggeredGridLayoutManager mLmStaggeredGrid;
  private CollectionContentAdapter mAdapter;
  /**
   * Pagination from the last non-empty successful response. It is null until the first one and is
   * tested through Pagination.canLoadeMore.
   */
  private Pagination mPagination;
  /**
   * True means the next request is a first page. onLoadMore sets it false, and it stays false
   * after later successes until onReload or doRefresh sets it back.
   */
  private boolean mIsRefresh = true;
  private AppProgressBar mProgressBar;
  private String keyword;
  /**
   * Time of the last load-more check, used to allow at most one check per second.
   */
  private long mLastTime;
  private STSEventMaxPageHelper mSTSMaxPage = new STSEventMaxPageHelper();
  private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
  private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();
  private boolean isYdtCollection;
  /**
   * Last value given to setUserVisibleHint. A collection page records shown items only while this
   * is true.
   */
  private boolean isVisible2User;

  /**
   * The argument keys must match the ones onCreate reads back, so the fragment has to be built
   * here.
   */
  public static YDTCollectionContentFragment newInstance(int type, String keyword, boolean isYdtCollection) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    bundle.putString("keyword", keyword);
    bundle.putBoolean("isYdtCollection", isYdtCollection);
    YDTCollectionContentFragment fragment = new YDTCollectionContentFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    isVisible2User = isVisibleToUser;
    // Records shown items only the first time the page becomes visible, while no shown records
    // exist yet. For TYPE_NEWEST the runnable is handed to triggerRecylerViewScroll.
    if (isVisibleToUser && mSTSItemShown.getRecordsSize() == 0) {
      STSShownUtil.triggerRecylerViewScroll(mRecyclerView, new Runnable() {
        @Override public void run() {
          if (mType == TYPE_NEWEST) {
            notifyYdtCollectionShown();
          }
        }
      });
    }
  }

  @Override public void onStart() {
    super.onStart();
    // Applies a redraw that onUserDeletePhoto deferred while the data changed.
    if (isNeedRefreshAdapter()) {
      mAdapter.notifyDataSetChanged();
      setNeedRefreshAdapter(false);
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments is assumed non-null, which holds only for instances made by newInstance.
    mType = getArguments().getInt("type");
    keyword = getArguments().getString("keyword");
    isYdtCollection = getArguments().getBoolean("isYdtCollection", false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mProgressBar = new AppProgressBar(getContext());
    initView();
    request();
    // The view can be created again for the same instance, but onDestroy unregisters only once, so
    // the guard stops a second registration, which EventBus rejects.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override public int getLayoutResId() {
    return R.layout.ydt_collection_content_fragment;
  }

  /**
   * Called from the throttled idle-scroll listener. It requests the next page when the last item
   * is visible, no load is running and the pagination allows more.
   */
  private void onLoadMore() {
    if (!(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
      // One last-visible position per column. With 2 columns and 20 items, positions {18, 19}
      // match 19 and trigger a load, while {17, 18} do not.
      int[] lastPositions = new int[mLmStaggeredGrid.getSpanCount()];
      mLmStaggeredGrid.findLastVisibleItemPositions(lastPositions);
      for (int value : lastPositions) {
        if (value == mLmStaggeredGrid.getItemCount() - 1) {
          if (!mAdapter.isLoading() && Pagination.canLoadeMore(mPagination)) {
            if (!NetWorkUtil.isNetworkConnected(getActivity())) {
              ToastUtil.toast(getActivity(), R.string.no_net_error);
            } else {
              // The loading flag is set inside the posted runnable. Marking the last item changed
              // makes that row rebind with the loading state before request runs.
              HandlerUtil.postDelayed(new Runnable() {
                @Override public void run() {
                  mAdapter.setLoading(true);
                  mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                  mIsRefresh = false;
                  request();
                }
              }, 10);
            }
          }
          // Returning after the first matching column means that at most one request is posted per
          // check.
          return;
        }
      }
      return;
    }

    // 最后一个可见项目
    int lastVisible = mLmLinear.findLastVisibleItemPosition();

    // 最后的加载更多
    if (lastVisible == mLmLinear.getItemCount() - 1 && !mAdapter.isLoading()
        && Pagination.canLoadeMore(mPagination)) {
      if (!NetWorkUtil.isNetworkConnected(getActivity())) {
        ToastUtil.toast(getActivity(), R.string.no_net_error);
      } else {
        HandlerUtil.postDelayed(new Runnable() {
          @Override public void run() {
            mAdapter.setLoading(true);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
            mIsRefresh = false;
            request();
          }
        }, 10);
      }
    }
  }

  /**
   * Builds the query from mIsRefresh and the current data, then sends it with
   * CollectionContentCallback. keyword must be non-null, because URLEncoder.encode throws on null.
   */
  private void request() {
    NoLeakHttpClient<CasePhotoAlbumResponse> noLeakHttpClient =
        new NoLeakHttpClient<CasePhotoAlbumResponse>(this, new CollectionContentCallback(this));
    Map<String, String> map = new ArrayMap<>();
    try {
      map.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    if (mIsRefresh) {
      map.remove("page");
      map.remove("last_match_id");
    } else {
      // The next page number comes from mPagination and last_match_id from the adapter. Both are
      // skipped when the pagination allows no more.
      if (Pagination.canLoadeMore(mPagination)) {
        map.put("page", "" + mPagination.getNext());
        map.put("last_match_id", mAdapter.getLastId());
      }

      if (mAdapter.getData().size() > 0) {
        // last_time is taken from the last loaded item, so it is only sent when data exists.
        map.put("last_time", mAdapter.getData().get(mAdapter.getData().size() - 1).getLastTime());
      }
    }

    map.put("order", mType == TYPE_RECOMMAND ? "2" : "1");
    noLeakHttpClient.get("/activity/topicphoto", map, CasePhotoAlbumResponse.class);
  }

  private void onReqStart() {
    mAdapter.getItemCount();
  }

  private void onReqSuccess(CasePhotoAlbumResponse response) {
    if (response.isError()) {
      ToastUtil.toast(getContext(), response.getMessage());
    } else {
      // 首次加载没有数据
      if (mIsRefresh
          && (response.getData().getPics() == null || response.getData().getPics().size() == 0)) {
        mStateView.showEmptyView(true);
        mRefreshLayout.setVisibility(View.GONE);
        return;
      } else {
        if (mRefreshLayout.getVisibility() == View.GONE) {
          mRefreshLayout.setVisibility(View.VISIBLE);
        }
      }
      mPagination = response.getData().getPagination();
      mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));

      // mIsRefresh tells the adapter whether this result is a first page or a further page.
      mAdapter.refresh(mIsRefresh, response.getData().getPics());
      if (mIsRefresh) {
        // A first page resets the max-page statistic. Each further page increases it under the
        // collection or photo-tag page id.
        mSTSMaxPage.resetPageCount();
      } else {
        if (isYdtCollection) {
          mSTSMaxPage.increasePageCount("detail_collection_relate", getSTSExit());
        } else {
          mSTSMaxPage.increasePageCount("list_photo_tag", getSTSExit());
        }
      }
    }
  }

  /**
   * Clears the refresh spinner and the loading flag, which lets onLoadMore fire again.
   */
  private void onReqFinish() {
    mRefreshLayout.setRefreshing(false);
    mStateView.restore();
    mAdapter.setLoading(false);
  }

  private void onReqError(VolleyError error) {
    // Also passes whether the adapter holds more than one item.
    ErrorHandle.error(getContext(), mStateView, mAdapter.getItemCount() > 1, error);
  }

  /**
   * Without a login this opens the login screen. Otherwise it sends the like or unlike request,
   * chosen by the photo's current like state, and FavoriteCallback carries the clicked position
   * back.
   */
  @Override public void onFavPhotoClick(PhotoMatch photoMatch, int position) {
    if (!isAdded()) {
      return;
    }
    if (!isLogin()) {
      IntentUtils.login(getActivity());
    } else {
      NoLeakHttpClient<BaseFavResponse> favRequest = new NoLeakHttpClient<BaseFavResponse>(this,
          new FavoriteCallback(this, position));
      String url = photoMatch.isLike() ? "/case/DelPhotoLike" : "/case/PhotoLike";
      Map<String, String> params = new ArrayMap<String, String>();
      params.put("match_id", photoMatch.getMatchId());
      params.put("userId", mUserInfo.getUser_id());
      params.put("token", mUserInfo.getToken());
      favRequest.get(url, params, BaseFavResponse.class);
    }
  }

  /**
   * Passes the full photo list through the App object rather than the Intent, with the start
   * index, pagination and keyword, so the viewer can page on. It then records a click statistic
   * for the clicked match.
   */
  @Override public void onItemClick(View view, Object object, int position) {
    UmengUtil.onEvent(getActivity(), "ydt_011_e004", "话题页按钮点击分布", "图片详情");
    Intent intent = new Intent(getActivity(), PhotoScanActivity.class);
    intent.putExtra("singlepic", false);
    intent.putExtra("type", 5);
    // The try covers the cast of the Application to App.
    try {
      ((App) getActivity().getApplication()).setPhotoBufferData(mAdapter.getData());
    } catch (Exception e) {
      e.printStackTrace();
    }
    intent.putExtra("index", position);
    intent.putExtra("pagination", mPagination);
    intent.putExtra("keyword", keyword);
    startActivity(intent);
    PhotoMatch matchItem = (PhotoMatch) object;
    String pageId;
    if (isYdtCollection) {
      pageId = "detail_collection_relate";
    } else {
      pageId = "list_photo_tag";
    }
    mSTSItemClick.beginRecordClickSTS(pageId, matchItem.getMatchId(), 1002,
        matchItem.getTitle(), getSTSExit());
  }

  private void initView() {
    mRefreshLayout.setColorSchemeResources(R.color.orange, R.color.refresh_color_1,
        R.color.refresh_color_2, R.color.refresh_color_3);
    // Pull-to-refresh by gesture is turned off, but doRefresh can still show the spinner.
    mRefreshLayout.setEnabled(false);
    mLmLinear = new LinearLayoutManager(getContext());
    // Both layout managers are created once and kept, so updateLayoutManager can switch between
    // them. The list starts as the two-column grid, matching setPinterest(true).
    mLmStaggeredGrid = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(mLmStaggeredGrid);
    mRecyclerView.setHasFixedSize(false);
    mRecyclerView.addItemDecoration(
        new PhotoListDivider(2, PixelUtil.dpToPx(15), PixelUtil.dpToPx(20)));
    mAdapter = new CollectionContentAdapter(getContext(), new ArrayList<PhotoMatch>());
    mAdapter.setPinterest(true);
    mAdapter.setKeyWord(keyword);
    mAdapter.setOnFavPhotoListener(this);
    mAdapter.setOnItemClickListener2(this);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Throttles load-more checks to idle states more than 1000 ms apart. An idle state at 5000
        // ms after a check at 4500 ms is skipped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
            && System.currentTimeMillis() - mLastTime > 1000) {
          onLoadMore();
          mLastTime = System.currentTimeMillis();
        }
      }
    });

    mRecyclerView.setAdapter(mAdapter);
    // A second scroll listener, kept separate, drives the item-shown statistics.
    registerSTSScrollCallback(mRecyclerView);
  }

  /**
   * Restarts from the first page after an error or empty state.
   */
  @Override public void onReload() {
    mIsRefresh = true;
    mStateView.restore();
    request();
  }

  /**
   * Restores a scroll offset given in pixels. It converts the offset to an item index plus a
   * remainder, using the height of the first child.
   */
  public void setScrollY(int scrollY, int offset) {
    View view = getView();
    if (view == null) {
      return;
    }
    RecyclerView recyclerView = (ObservableRecyclerView) view.findViewById(R.id.rv_colleciton_content);
    if (recyclerView == null) {
      return;
    }

    int startPosition = 0;
    View topView = recyclerView.getChildAt(0);
    if (topView != null) {
      // With scrollY 500, offset 100 and a child height of 200, this scrolls to position 2 with
      // offset -100. When offset is not below scrollY, position 0 gets the full -scrollY.
      if (offset < scrollY) {
        int height = topView.getHeight();
        startPosition = scrollY / height;
        scrollY = scrollY % height;
      }
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      if (layoutManager != null) {
        if (layoutManager instanceof LinearLayoutManager) {
          ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(startPosition, -scrollY);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
          ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(startPosition,
              -scrollY);
        }
      }
    }
  }

  /**
   * Switches between grid and single column and redraws every row, because the adapter's layout
   * mode changes too.
   */
  public void updateLayoutManager(boolean isPinterest) {
    mRecyclerView.setLayoutManager(isPinterest ? mLmStaggeredGrid : mLmLinear);
    mAdapter.setPinterest(isPinterest);
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Shows the progress bar. The isRightClass checks then report that window to the analytics agent
   * under the first matching type, and tracked stops the later checks.
   */
  private void onReqFavStart() {
    AppProgressBar progressBar = mProgressBar;
    progressBar.show();
    // GrowingIO tracking of the shown window
    boolean tracked = false;
    if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
      VdsAgent.showDialog((Dialog) (Object) progressBar);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
        "android/widget/Toast")) {
      VdsAgent.showToast((Toast) (Object) progressBar);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
        "android/app/TimePickerDialog")) {
      VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
      tracked = true;
    }
    if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
        "android/widget/PopupMenu")) {
      VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
    }
  }

  private void onFavFinish() {
    mProgressBar.dismiss();
  }

  /**
   * On a server error it shows the message, and code -1 also opens the login screen. On success it
   * shows any positive score, may prompt for a rating and updates the adapter row at position.
   */
  protected void onReqFavSuc(BaseFavResponse response, int position) {
    if (!isAdded()) {
      return;
    }
    if (response.isError()) {
      ToastUtil.toast(getActivity(), response.getMessage());
      if (response.getCode() == -1) {
        IntentUtils.login(getActivity());
      }
    } else {
      if (response.getData() != null && response.getData().getScore() > 0) {
        ToastUtil.toastFav(getActivity(), response.getData().getScore());
      }
      RatingTip.showRatingDailog(getActivity(), false);
      mAdapter.updateFavState(position, true);
    }
  }

  protected void onFavError(VolleyError error, int position) {
    ErrorHandle.errorToast(getContext(), error);
  }

  /**
   * Holds the fragment weakly so a pending request does not keep it alive. Each method does
   * nothing once the fragment is collected. position is fixed at click time.
   */
  static class FavoriteCallback implements RequestCallback<BaseFavResponse> {

    int position;

    WeakReference<YDTCollectionContentFragment> weak;

    public FavoriteCallback(YDTCollectionContentFragment fragment, int position) {
      weak = new WeakReference<YDTCollectionContentFragment>(fragment);
      this.position = position;
    }

    @Override public void onStart() {
      if (weak.get() == null) {
        return;
      }
      weak.get().onReqFavStart();
    }

    @Override public void onSuccess(BaseFavResponse response) {
      if (weak.get() == null) {
        return;
      }
      weak.get().onReqFavSuc(response, position);
    }

    @Override public void onError(VolleyError error) {
      if (weak.get() == null) {
        return;
      }
      weak.get().onFavError(error, position);
    }

    @Override public void onFinish() {
      if (weak.get() == null) {
        return;
      }
      weak.get().onFavFinish();
    }

    @Override public void onStringReqSuccess(String response) {

    }
  }

  @Override protected boolean initStateView() {
    return true;
  }

  public View getScrollView() {
    return mRecyclerView;
  }

  /**
   * Shows the spinner and reloads the first page.
   */
  public void doRefresh() {
    mIsRefresh = true;
    mRefreshLayout.setRefreshing(true);
    request();
  }

  /**
   * Routes list responses to the fragment's onReq* methods. Like FavoriteCallback, it does nothing
   * once the weakly held fragment is gone.
   */
  static class CollectionContentCallback implements RequestCallback<CasePhotoAlbumResponse> {
    WeakReference<YDTCollectionContentFragment> weak;

    public CollectionContentCallback(YDTCollectionContentFragment CollectionContentFragment) {
      weak = new WeakReference<YDTCollectionContentFragment>(CollectionContentFragment);
    }

    @Override public void onStart() {
      if (weak.get() != null) {
        weak.get().onReqStart();
      }
    }

    @Override public void onSuccess(CasePhotoAlbumResponse response) {
      if (weak.get() != null) {
        weak.get().onReqSuccess(response);
      }
    }

    @Override public void onError(VolleyError error) {
      if (weak.get() != null) {
        weak.get().onReqError(error);
      }
    }

    @Override public void onFinish() {
      if (weak.get() != null) {
        weak.get().onReqFinish();
      }
    }

    @Override public void onStringReqSuccess(String response) {

    }
  }

  /**
   * Records shown items for the current layout manager: the grid gives one last position per
   * column, the list gives a single one. A collection page skips this while it is not visible to
   * the user.
   */
  public void notifyYdtCollectionShown() {
    if (isYdtCollection && !isVisible2User) {
      return;
    }
    if(!isAdded()){
      return;
    }
    if (mRecyclerView.getLayoutManager() == mLmStaggeredGrid) {
      buildItemShownSTS(mLmStaggeredGrid.findLastVisibleItemPositions(null));
    } else if (mRecyclerView.getLayoutManager() == mLmLinear) {
      buildItemShownSTS(new int[] { mLmLinear.findLastVisibleItemPosition() });
    }
  }

  /**
   * Runs on the main thread. It removes the first item whose case id matches and defers the redraw
   * to onStart through the refresh flag.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserDeletePhoto(DeletePhotoEvent deletePhotoEvent) {
    if(!isAdded()){
      return;
    }
    for (PhotoMatch match : mAdapter.getData()) {
      if(deletePhotoEvent.getCaseId().equals(match.getCaseId())){
        mAdapter.getData().remove(match);
        setNeedRefreshAdapter(true);
        // break is required: removing from the list being iterated would make the next loop step
        // throw ConcurrentModificationException.
        break;
      }
    }
  }

  /**
   * On a collection page shown items are checked on scroll-state changes, otherwise on every
   * scroll movement.
   */
  private void registerSTSScrollCallback(RecyclerView recyclerView) {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (isYdtCollection) {
          notifyYdtCollectionShown();
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!isYdtCollection) {
          notifyYdtCollectionShown();
        }
      }
    });
  }

  /**
   * Items above the smallest last-visible position are recorded directly. Items from there down
   * are recorded only if they are not recorded yet and are actually shown. With {7, 9} and 20
   * items, items 0 to 6 are recorded directly and 7 to 9 are checked.
   */
  private void buildItemShownSTS(int[] lastPositions) {
    int dstLastPosition = 0;
    int dstFirstPosition = Integer.MAX_VALUE;
    for (int value : lastPositions) {
      if (value > dstLastPosition) {
        dstLastPosition = value;
      }
      if (value < dstFirstPosition) {
        dstFirstPosition = value;
      }
    }

    int dataSize = mAdapter.getData().size();

    // Clamps positions beyond the data. With no data, dataSize - 1 is -1, so the loop below does
    // not run.
    if (dstLastPosition >= dataSize) {
      dstLastPosition = dataSize - 1;
    }

    if (dstFirstPosition >= dataSize) {
      dstFirstPosition = dataSize - 1;
    }

    String pageId = null;
    if (isYdtCollection) {
      pageId = "detail_collection_relate";
    } else {
      pageId = "list_photo_tag";
    }

    for (int i = 0; i <= dstLastPosition; i++) {
      PhotoMatch photoMatch = mAdapter.getData().get(i);
      // When every column ends at the same position, for example {5, 5}, only items 0 to 3 are
      // recorded directly, and 4 and 5 are checked.
      if (dstLastPosition == dstFirstPosition && i < dstFirstPosition - 1) {
        // 如果最底下的位置都相等，之前的item直接记录
        mSTSItemShown.beginRecordShownSTS(pageId, photoMatch.getMatchId(), 1002,
            photoMatch.getTitle(), getSTSExit());
      } else if (dstLastPosition > dstFirstPosition && i < dstFirstPosition) {
        // 最小可见位置之前的item直接记录
        mSTSItemShown.beginRecordShownSTS(pageId, photoMatch.getMatchId(), 1002,
            photoMatch.getTitle(), getSTSExit());
      } else {
        if (!mSTSItemShown.containsKey(photoMatch.getMatchId(), 1002)
            && STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(), i)) {
          mSTSItemShown.beginRecordShownSTS(pageId, photoMatch.getMatchId(), 1002,
              photoMatch.getTitle(), getSTSExit());
        }
      }
    }
  }

  /**
   * Extra statistics payload: the keyword and the same sort value that request sends as "order".
   */
  private String getSTSExit() {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("keyword", keyword);
    jsonObject.addProperty("sort", mType == TYPE_RECOMMAND ? "2" : "1");
    return jsonObject.toString();
  }
}
