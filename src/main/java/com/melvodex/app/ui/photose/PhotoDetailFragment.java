/*
 * Shows one photo's detail page in a two-column staggered list: four header rows built from the
 * PhotoMatch argument, followed by related photos that arrive page by page through the
 * related-request callbacks. Scroll callbacks drive the host BasePhotoScanActivity's toolbar info
 * and comment layout, with the adapter's split position as the dividing line. Statistics helpers
 * record viewing time, pages loaded, clicks and which related items became visible. The adapter's
 * rows, split position and loading flag are saved through Bridge and rebuilt from it in initView
 * instead of being seeded again.
 */
package com.melvodex.app.ui.photose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.livefront.bridge.Bridge;
import com.melvodex.app.R;
import com.melvodex.app.adapter.PhotoDetailAdapter;
import com.melvodex.app.common.listener.RecyclerViewStagLoadMoreListener;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.entity.PhotoDetail;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.net.RequestManager;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.PhotoDetailResponse;
import com.melvodex.statistic.bll.STSEventDurationHelper;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  图片详情页
 */
public class PhotoDetailFragment extends BasePhotoDetailFragment {
    /**
     * Set only by setUserVisibleHint; gates duration recording in onResume/onPause and item-shown
     * recording during scrolls.
     */
    private boolean isVisible2User;
    /**
     * Last follow status applied by toggleUpdateFollowSuccess, kept so a repeated identical status
     * is ignored.
     */
    private String mGlobleFollowStatus;
    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    private STSEventMaxPageHelper mSTSMaxPage = new STSEventMaxPageHelper();
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();

    /**
     * Defaults: origin button shown, unread cache off, no source case id.
     */
    public static PhotoDetailFragment newInstance(PhotoMatch photoMatch, String
            sharingId, boolean isFromPhoto, int pos, int greatgrandpa) {
        return newInstance(photoMatch,sharingId,isFromPhoto,true,false,"",pos,greatgrandpa);
    }

    public static PhotoDetailFragment newInstance(PhotoMatch photoMatch, String
            sharingId, boolean isFromPhoto, boolean showOriginBtn, boolean isUnReadCache,
                                                  String fromCaseId, int pos, int greatgrandpa) {
        // onCreate reads these keys back, so the fragment must be created through newInstance.
        Bundle bundle = new Bundle();
        bundle.putSerializable("photoinfo", photoMatch);
        bundle.putSerializable("sharingid", sharingId);
        bundle.putBoolean("isfromphoto", isFromPhoto);
        bundle.putBoolean("showoriginbtn", showOriginBtn);
        bundle.putBoolean("isunreadcache",isUnReadCache);
        bundle.putInt("wherefrom",greatgrandpa);
        // A null or empty case id is stored as "", so mFromCaseId is read back as an empty string
        // rather than null.
        bundle.putString("fromCaseId",TextUtils.isEmpty(fromCaseId) ? "" : fromCaseId);
        bundle.putInt("position",pos);
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Duration runs only while the fragment is both resumed and marked visible; either condition
     * failing pauses it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible2User)
            mSTSDuration.resumeRecordDurationSTS();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible2User)
            mSTSDuration.pauseRecordDurationSTS();
    }

    /**
     * When the page becomes visible and no item has been recorded as shown yet, a scroll is
     * triggered so the related items already on screen get recorded from each column's last
     * visible position.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible2User = isVisibleToUser;
        if (isVisibleToUser) {
            mSTSDuration.resumeRecordDurationSTS();
            if (mSTSItemShown.getRecordsSize() == 0) {
                STSShownUtil.triggerRecylerViewScroll(mRecyclerView, new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                            int[] ints = ((StaggeredGridLayoutManager) mRecyclerView
                                    .getLayoutManager()).findLastVisibleItemPositions(null);
                            buildItemShownSTS(ints);
                        }
                    }
                });
            }
        } else
            mSTSDuration.pauseRecordDurationSTS();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhotoMatch = (PhotoMatch) getArguments().getSerializable("photoinfo");
        mSharingId =  getArguments().getString("sharingid");
        mIsFromPhoto = getArguments().getBoolean("isfromphoto");
        mShowOriginBtn = getArguments().getBoolean("showoriginbtn");
        mIsUnReadCache = getArguments().getBoolean("isunreadcache");
        mFromCaseId = getArguments().getString("fromCaseId");
        mPosInParent =  getArguments().getInt("position");
        // Falls back to -1 when the key is absent.
        mWhereFrom =  getArguments().getInt("wherefrom",-1);
        // Screen width in pixels.
        mWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    /**
     * Registers this fragment for all five adapter callbacks; showloading is handed to the adapter
     * as its initial loading flag.
     */
    private void initDetailAdapter(List<PhotoDetail> data,boolean showloading) {
        mAdapter = new PhotoDetailAdapter(getContext(), data, mShowOriginBtn, mSharingId, mIsFromPhoto);
        mAdapter.setPhotoDetailClickListener(this);
        mAdapter.setOnTagClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnFeedBackListener(this);
        mAdapter.setOnCommentItemClickListener(this);
        mAdapter.setShowLoading(showloading);
    }

    /**
     * Restored state takes priority; the four header rows are built only when no saved adapter
     * data exists.
     */
    private void initView(Bundle savedInstanceState) {
        boolean initAdapter = true;
        if (savedInstanceState != null) {
            Bridge.restoreInstanceState(this, savedInstanceState);
            // mAdapterData is non-null only if onSaveInstanceState saved it, which needs more than
            // two adapter items.
            if(mAdapterData != null){
                initAdapter = false;
                initDetailAdapter((List<PhotoDetail>) mAdapterData,mIsAdapterShowLoading);
                mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
                // A split position of 0 means no related section yet, so only positive values are
                // restored.
                if(spliteposition > 0)
                    (mAdapter).setSplitePostion(spliteposition);
            }
        }
        if(initAdapter){
            List<PhotoDetail> photoDetails = new ArrayList<>();

            // Header rows are added in the fixed order user info, picture, description,
            // view-origin, at positions 0 to 3.
            PhotoDetail item = new PhotoDetail();
            item.setUserName(mPhotoMatch.getUserName());
            item.setUserRole(mPhotoMatch.getUserRole());
            item.setUserHeaderUrl(mPhotoMatch.getUserPic());
            item.setDiaryHome(mPhotoMatch.isDailyHome());
            item.setPhotoMatch(mPhotoMatch);
            item.setType(PhotoDetailAdapter.TYPE_USERINFO);
            photoDetails.add(item);

            item = new PhotoDetail();
            item.setType(PhotoDetailAdapter.TYPE_PICTURE);
            item.setPhotoInfo(mPhotoMatch.getData().getInfo());
            item.setPhotoMatch(mPhotoMatch);
            photoDetails.add(item);

            item = new PhotoDetail();
            item.setType(PhotoDetailAdapter.TYPE_PHOTO_DESC);
            item.setDesc("");
            photoDetails.add(item);

            item = new PhotoDetail();
            item.setType(PhotoDetailAdapter.TYPE_PHOTO_VIEW_ORIGIN);
            item.setPhotoMatch(mPhotoMatch);
            item.setDiaryHome(mPhotoMatch.isDailyHome());
            photoDetails.add(item);

            initDetailAdapter(photoDetails,true);
        }

        // Two vertical columns; the load-more listener and the item-shown callback both read
        // per-column positions from this manager.
        final StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Spacing values are given in dp and converted to pixels for the current screen.
        mRecyclerView.addItemDecoration(new BasePhotoDetailFragment.DividerItemSpanDecoration(2, PixelUtil.dip2px(getContext(), 18),PixelUtil.dip2px(getContext(),15),PixelUtil.dip2px(getContext(),22),true));
        mRecyclerView .addOnScrollListener(new RecyclerViewStagLoadMoreListener(gridLayoutManager,this) {
            @Override
            protected void onScolling(int[] range) {
                // Scroll events can arrive while no adapter is set; the toolbar logic needs it.
                if (mAdapter == null)return;
                // Without a split position, toolbar info shows whenever range[0] is above 0. With
                // one, it shows only while range[0] lies in 1..split; e.g. split 10: range[0] 5
                // shows it, 0 or 12 hides it.
                if(mAdapter.getSplitePostion() == 0){
                    mShowToolbarInfo = range[0] > 0;
                }else{
                    if (range[0] > 0 && range[0] <= mAdapter.getSplitePostion()) {
                        mShowToolbarInfo = true;
                    } else {
                        mShowToolbarInfo = false;
                    }
                }
                ((BasePhotoScanActivity) getActivity()).showToolbarInfo(mShowToolbarInfo,mPosInParent);

                // The comment layout is only toggled once range[0] reaches 3 and a split exists;
                // e.g. split 10, range[0] 12 marks sticky and hides the comment layout, range[0] 8
                // shows it.
                if(range[0] >= 3 && mAdapter.getSplitePostion() != 0){
                    if(range[0] > mAdapter.getSplitePostion()){
                        mIsSticky = true;
                    }else{
                        mIsSticky = false;
                    }
                    ((BasePhotoScanActivity) getActivity()).showCommentLayout(!mIsSticky, mPosInParent);
                    return;
                }
            }
        });
        // A second, separate scroll listener feeds item-shown statistics.
        registerSTSScrollCallback(mRecyclerView, gridLayoutManager);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.photodetail_fragment2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests registered under this fragment; onDestroy cancels again.
        RequestManager.cancleAll(this);
    }

    @Override
    protected boolean initStateView() {
        return false;
    }

    @Override
    protected void updateFollowSuccess(String status) {
        super.updateFollowSuccess(status);
        ((BasePhotoScanActivity)getActivity()).updateFollowStatusInToolbar(status,true);
    }

    @Override
    protected  void onReqRelateStart() {
    }

    /**
     * Applies a status to the adapter and toolbar only when it differs from the last one applied,
     * so repeated broadcasts of the same value do nothing.
     */
    public void toggleUpdateFollowSuccess(String status) {
        if(!status.equals(mGlobleFollowStatus)){
            mGlobleFollowStatus = status;
            mAdapter.updateFollowStatus(status);
            ((BasePhotoScanActivity)getActivity()).updateFollowStatusInToolbar(status,false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestManager.cancleAll(this);
    }

    /**
     * True before the adapter exists or after a detail request failed, since onReqDetailError sets
     * mNeedLoad.
     */
    public boolean needLoadDetail() {
        return mAdapter == null || mNeedLoad;
    }

    public PhotoMatch getPhotoMatch() {
        return mPhotoMatch;
    }

    @Override
    public void onReload() {
        loadDetailInfo(false);
    }

    /**
     * Only saves when the adapter holds more than the header rows' minimum of two items; otherwise
     * the fields stay unset and initView rebuilds the default rows.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if(mAdapter != null && mAdapter.getItemCount() > 2){
            // The adapter's list is cast to Serializable so Bridge can persist it alongside the
            // split position and loading flag.
            mAdapterData = (Serializable) mAdapter.getData();
            spliteposition = mAdapter.getSplitePostion();
            mIsAdapterShowLoading = mAdapter.isShowLoading();
            Bridge.saveInstanceState(this, bundle);
        }
    }


    @Override
    protected void onReqDetailStart() {
        if(mAdapter != null)
            mAdapter.notifyLoadState(1);
    }

    @Override
    protected void onReqDetailError(VolleyError error) {
        super.onReqDetailError(error);
        if(mAdapter != null)
            mAdapter.notifyLoadState(3);
        // Makes needLoadDetail report true so the detail is requested again.
        mNeedLoad = true;
    }

    @Override
    protected void onReqDetailSuccess(PhotoDetailResponse response) {
        super.onReqDetailSuccess(response);
        if (mPhotoMatch != null) {
            // Viewing-time recording starts only after detail data loads, keyed by the photo's
            // case id and content.
            mSTSDuration.beginRecordDurationSTS("detail_picture", mPhotoMatch.getCaseId(),
                    mPhotoMatch.getContent());
        }
    }

    @Override
    protected void onReqRelateSuccess(CasePhotoAlbumResponse response) {
        // Null or error responses leave pagination and adapter rows untouched.
        if (response == null) return;
        if (response.isError()){
            return;
        }
        mPagination = response.getData().getPagination();
        // Load-more availability is updated from the new pagination before rows are appended.
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        List<PhotoDetail> photoDetails = createPhotoItem(response);
        // An empty page makes the adapter show its no-related-photo state instead of appending.
        if(photoDetails.size() > 0)
            mAdapter.refresh(photoDetails,false);
        else
            mAdapter.notifyNoRelatePhoto();
        // A refresh restarts the page count; any other successful page increments it.
        if (mIsRefresh) {
            mSTSMaxPage.resetPageCount();
        } else {
            mSTSMaxPage.increasePageCount("detail_picture",null);
        }
    }

    @Override
    protected void onReqRelateFinish() {
        (mAdapter).setLoading(false);
    }

    @Override
    public void onItemClick(Object item, int pos) {
        super.onItemClick(item, pos);
        PhotoDetail photoDetail = (PhotoDetail) item;
        // Records the click with the related photo's match id, type code 202 and title.
        mSTSItemClick.beginRecordClickSTS("detail_picture_related", photoDetail.getPhotoMatch()
                .getMatchId(), 202, photoDetail.getPhotoMatch().getTitle(), null);
    }

    @Override
    public void onAdapterReload() {
        loadDetailInfo(false);
    }


    private void registerSTSScrollCallback(RecyclerView recyclerView,
                                           final StaggeredGridLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolls are ignored for statistics while the page is not visible.
                if(!isVisible2User)return;
                int[] positions = layoutManager.findLastVisibleItemPositions(null);
                buildItemShownSTS(positions);
            }
        });
    }

    /**
     * Records related items (those after the split position) as shown, using each column's last
     * visible position. max and min are the largest and smallest of those positions. Nothing is
     * recorded unless a split exists and max is beyond it.
     */
    private void buildItemShownSTS(int[] positions) {
        int max = 0;
        int min = Integer.MAX_VALUE;
        for (int pos : positions) {
            if (pos > max)
                max = pos;
            if (pos < min)
                min = pos;
        }
        if(mAdapter.getSplitePostion() <= 0 || max <= mAdapter.getSplitePostion())return;
        int start = mAdapter.getSplitePostion() + 1;
        int maxCapacity = mAdapter.getData().size();
        // Clamps both bounds to the last data index; e.g. data size 9 with positions {8,10} gives
        // max 8.
        max = max >= maxCapacity ? maxCapacity - 1 : max;
        min = min >= maxCapacity ? maxCapacity - 1 : min;
        // Worked case: split 3, positions {8,10}: max 10, min 8; items 4..7 are recorded directly,
        // and 8..10 are recorded only if not already recorded and judged visible. With {9,9},
        // items 4..7 are direct and 8..9 checked.
        for (int i = start;i <= max;i++){
            PhotoDetail photoDetail = mAdapter.getData().get(i);
            // Rows without a PhotoMatch, such as loading or empty-state rows, have no id to
            // record.
            if(photoDetail.getPhotoMatch() == null)continue;
            if(max == min && i < min - 1){
                //各列末位相同时，其上方范围内的条目都默认曝光
                mSTSItemShown.beginRecordShownSTS("detail_picture_related", photoDetail
                        .getPhotoMatch().getMatchId(),202, photoDetail
                        .getPhotoMatch().getTitle(), null);
            }else if(max > min && i < min){
                //各列末位之中最小位置以上的条目都默认曝光
                mSTSItemShown.beginRecordShownSTS("detail_picture_related",
                        photoDetail.getPhotoMatch().getMatchId(),202,
                        photoDetail.getPhotoMatch().getTitle(),null);
            }else if(!mSTSItemShown.containsKey(photoDetail.getPhotoMatch().getMatchId(),202)
                    && STSShownUtil.isShownForRecyclerView(mRecyclerView.getLayoutManager(),i)){
                mSTSItemShown.beginRecordShownSTS("detail_picture_related",
                        photoDetail.getPhotoMatch().getMatchId(),202,
                        photoDetail.getPhotoMatch().getTitle(),null);
            }
        }
    }
}
