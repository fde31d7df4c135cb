/*
 * Shows the detail page of one photo: onCreate reads the match id, case id, from-photo flag and
 * optional sharing id from the arguments, and onViewCreated builds a two-column staggered list and
 * requests the detail. A successful detail response either rebuilds every row and then asks for
 * related content, or refreshes only the comment rows after a comment. The two scroll listeners
 * use the adapter's split position for two jobs: one tells the hosting PhotoSingleDetailActivity
 * when to show toolbar info and the comment layout, the other records which related items were
 * shown. The duration statistic begins after each successful load and is paused and resumed with
 * the fragment.
 */
package com.melvodex.app.ui.photose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.melvodex.app.R;
import com.melvodex.app.adapter.PhotoDetailAdapter;
import com.melvodex.app.common.listener.RecyclerViewStagLoadMoreListener;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.PhotoDetail;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.PhotoDetailResponse;
import com.melvodex.app.widget.StateView;
import com.melvodex.statistic.bll.STSEventDurationHelper;
import com.melvodex.statistic.bll.STSEventItemClickHelper;
import com.melvodex.statistic.bll.STSEventItemShownHelper;
import com.melvodex.statistic.bll.STSEventMaxPageHelper;
import com.melvodex.statistic.util.STSShownUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fields such as mAdapter, mRecyclerView, mPhotoMatch, mIsAfterComment and mShowToolbarInfo are
 * not declared here and are inherited from BasePhotoDetailFragment.
 */
public class PhotoDetailSingleFragment extends BasePhotoDetailFragment {

    private String mMatchId;
    private String mCaseId;

    /**
     * Overwritten in onCreate from the arguments, so this default only matters before onCreate
     * runs.
     */
    private boolean mIsFromPhoto = false;
    private String mSharingId;

    private StateView mStateView;

    /**
     * Each instance owns its own statistic helpers. They record time on the page, pages of related
     * content loaded, and clicks and shown events for related items.
     */
    private STSEventDurationHelper mSTSDuration = new STSEventDurationHelper();
    private STSEventMaxPageHelper mSTSMaxPage = new STSEventMaxPageHelper();
    private STSEventItemClickHelper mSTSItemClick = new STSEventItemClickHelper();
    private STSEventItemShownHelper mSTSItemShown = new STSEventItemShownHelper();

    /**
     * This variant writes no "sharingid" key, so onCreate leaves mSharingId null.
     */
    public static PhotoDetailSingleFragment newInstance( String matchId,  String caseId, boolean isFromPhoto) {
        PhotoDetailSingleFragment fragment = new PhotoDetailSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("macthid", matchId);
        bundle.putBoolean("isfromphoto", isFromPhoto);
        bundle.putString("caseid", caseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The "sharingid" key is written even when sharingId is null, so onCreate's containsKey check
     * passes and copies that value.
     */
    public static PhotoDetailSingleFragment newInstance( String matchId,  String caseId,  String sharingId, boolean isFromPhoto) {
        PhotoDetailSingleFragment fragment = new PhotoDetailSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("macthid", matchId);
        bundle.putBoolean("isfromphoto", isFromPhoto);
        bundle.putString("caseid", caseId);
        bundle.putString("sharingid", sharingId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Duration recording resumes only after the base class has resumed and pauses again in
        // onPause, so time spent in the background is not counted.
        mSTSDuration.resumeRecordDurationSTS();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSTSDuration.pauseRecordDurationSTS();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the ones written in newInstance exactly. getArguments() is used
        // without a null check, so the fragment has to be created through newInstance.
        mMatchId = getArguments().getString("macthid");
        mIsFromPhoto = getArguments().getBoolean("isfromphoto");
        mCaseId = getArguments().getString("caseid");
        if (getArguments().containsKey("sharingid")) {
            mSharingId = getArguments().getString("sharingid");
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The StateView is created before the first request because onReqDetailFinish and
        // onReqDetailSuccess call restore and showNetworkError on it.
        mStateView = new StateView(view, this);

        // initView must run before loadDetailInfo, because the response handlers use mAdapter.
        initView();

        loadDetailInfo(false);
    }

    private void initView() {
        // The adapter starts with an empty list and receives its rows in onReqDetailSuccess. The
        // fragment registers itself for all five adapter callbacks.
        mAdapter = new PhotoDetailAdapter(getContext(), new ArrayList<PhotoDetail>(), mShowOriginBtn, mSharingId, mIsFromPhoto);
        mAdapter.setPhotoDetailClickListener(this);
        mAdapter.setOnTagClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnCommentItemClickListener(this);
        mAdapter.setOnFeedBackListener(this);

        // Uses two spans, so the scroll listeners receive two positions per call, one for each
        // column.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Spacing values are given in dp and converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new DividerItemSpanDecoration(2, PixelUtil.dip2px(getContext(), 18),
                PixelUtil.dip2px(getContext(), 15), PixelUtil.dip2px(getContext(), 22), true));

        mRecyclerView.addOnScrollListener(new RecyclerViewStagLoadMoreListener(gridLayoutManager, this) {

            @Override
            protected void onScolling(int[] firstVisibleItemPositions) {
                if(mAdapter == null){
                    return;
                }
                //无推荐内容时，滚过首项即显示info；有推荐内容时，仅在首项之后、分隔位置之前显示
                if(mAdapter.getSplitePostion() == 0){
                    // Only the first column's position is used. With no related content, the
                    // toolbar info appears once the first row has scrolled away. For example,
                    // position 1 gives true and position 0 gives false.
                    mShowToolbarInfo = firstVisibleItemPositions[0] > 0;
                }else {
                    // Example with split position 10: a first visible position of 5 shows the
                    // info, 12 hides it, and 0 hides it.
                    if(firstVisibleItemPositions[0] > 0 &&
                            firstVisibleItemPositions[0] <= mAdapter.getSplitePostion()){
                        mShowToolbarInfo = true;
                    }else {
                        mShowToolbarInfo = false;
                    }
                }
                ((PhotoSingleDetailActivity)getActivity()).showToolbarInfo(mShowToolbarInfo);

                // Below position 3, or with no related content, neither mIsSticky nor the comment
                // layout is updated, so the last state is kept. Example with split 8: position 9
                // sets sticky and hides the comment layout; position 5 clears it and shows the
                // layout.
                if(firstVisibleItemPositions[0] >= 3 && mAdapter.getSplitePostion() != 0){
                    if(firstVisibleItemPositions[0] > mAdapter.getSplitePostion()){
                        mIsSticky = true;
                    }else {    //非粘性状态
                        mIsSticky = false;
                    }
                    ((PhotoSingleDetailActivity)getActivity()).showCommentLayout(!mIsSticky, mPosInParent);
                }
            }

        });

        // Adds a second, separate scroll listener that only records shown statistics.
        this.registerSTSScrollCallback(mRecyclerView, gridLayoutManager);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 拉取详情
     */
    @Override
    protected void loadDetailInfo(boolean mIsAfterComment) {
        // Returns without a request when the fragment is not attached. In that case
        // mIsAfterComment is left unchanged as well.
        if (!isAdded()) {
            return;
        }

        // The callback is created once and reused for every later detail request.
        if (mDetailCallback == null) {
            mDetailCallback = new PhotoDetailCallback(this);
        }
        NoLeakHttpClient httpClient = new NoLeakHttpClient<>(this, mDetailCallback);
        Map<String, String> params = new ArrayMap<>();
        params.put("match_id", mMatchId);
        // User id and token are sent only for a logged-in user. Otherwise the request carries just
        // the match id and the fixed flags.
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }
        // The from_case_id parameter is added only when a non-empty case id was passed in.
        if (!TextUtils.isEmpty(mCaseId)) {
            params.put("from_case_id", mCaseId);
        }
        params.put("addvisit", "1");
        params.put("comments_v2", "1");
        httpClient.get("/case/photodetail", params, PhotoDetailResponse.class);

        // onReqDetailSuccess reads this flag to choose between a comment-only refresh and a full
        // rebuild.
        this.mIsAfterComment = mIsAfterComment;
    }


    @Override
    public void onItemClick(Object obj, int position) {
        super.onItemClick(obj, position);

        // The cast expects every clicked item to be a PhotoDetail with a photo match. The same 202
        // value is passed by buildItemShownSTS.
        PhotoDetail item = (PhotoDetail) obj;
         /* 日志统计开始 */
        mSTSItemClick.beginRecordClickSTS("detail_picture_related", item.getPhotoMatch().getMatchId(),
                202, item.getPhotoMatch().getTitle(), null);
        /* 日志统计结束 */
    }

    @Override
    protected void onReqRelateFinish() {
        super.onReqRelateFinish();
    }

    @Override
    protected void onReqRelateSuccess(CasePhotoAlbumResponse response) {
        // A null or error response returns silently and leaves the adapter and pagination
        // unchanged.
        if (response == null) {
            return;
        }

        if (response.isError()) {
            return;
        }

        // The new pagination decides whether the adapter keeps offering load-more.
        mPagination = response.getData().getPagination();
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));

        List<PhotoDetail> photos = createPhotoItem(response);
        mAdapter.refresh(photos, false);

        // A refresh resets the page counter; any other successful page increments it.
        if (mIsRefresh) {
            mSTSMaxPage.resetPageCount();
        } else {
            mSTSMaxPage.increasePageCount("detail_picture", null);
        }

    }

    @Override
    protected void updateFollowSuccess(String fStatus) {
        // The base class handles the follow status first, then the toolbar in the hosting activity
        // is updated.
        super.updateFollowSuccess(fStatus);

        ((PhotoSingleDetailActivity)getActivity()).updateFollowStatusInToolbar(fStatus);
    }

    @Override
    protected void onReqDetailFinish() {

        //用于刷新情况
        if (mIsRefreshAfterEdit) {
            showProgressBar(false);
        } else {
            mStateView.restore();
        }

    }

    @Override
    protected void onReqDetailSuccess(PhotoDetailResponse response) {
        if (response == null) {
            // The flag is cleared on every failure path, so the next load does a full rebuild.
            mIsAfterComment = false;
            return;
        }

        if (response.isError()) {
            ToastUtil.toast(getActivity(), response.getMessage());
            // The network error view appears only when nothing is displayed yet. Existing content
            // stays visible, and only a toast is shown.
            if (mAdapter.getItemCount() == 0) {
                mStateView.showNetworkError(true);
            }
            mIsAfterComment = false;
            return;
        }

        // The photo match is stored and handed to the activity before any rows are built, because
        // the toolbar uses it.
        mPhotoMatch = response.getData().getPic();
        ((PhotoSingleDetailActivity)getActivity()).setPhotoMatch(mPhotoMatch);

        List<PhotoDetail> photos = new ArrayList<>();

        //评论后刷新
        if (mIsAfterComment) {
            // After a comment, only the comment rows are replaced. The header rows and related
            // content stay as they are.
            photos.addAll(createCommentItem(response));
            mAdapter.refreshComment(photos);
        } else {
            // A full rebuild adds rows in this order: user info, picture, description,
            // view-origin, sharings (only if the list is non-empty), rewards (only if one was
            // created), then comments.
            PhotoDetail headDetail = new PhotoDetail();
            headDetail.setUserName(mPhotoMatch.getUserName());
            headDetail.setUserRole(mPhotoMatch.getUserRole());
            headDetail.setUserHeaderUrl(mPhotoMatch.getUserPic());
            headDetail.setDiaryHome(mPhotoMatch.isDailyHome());
            headDetail.setType(PhotoDetailAdapter.TYPE_USERINFO);
            headDetail.setPhotoMatch(mPhotoMatch);
            photos.add(headDetail);

            PhotoDetail infoDetail = new PhotoDetail();
            infoDetail.setType(PhotoDetailAdapter.TYPE_PICTURE);
            // The picture row's photo info stays unset when the match carries no data.
            if (mPhotoMatch.getData() != null) {
                infoDetail.setPhotoInfo(mPhotoMatch.getData().getInfo());
            }
            infoDetail.setPhotoMatch(mPhotoMatch);
            photos.add(infoDetail);

            PhotoDetail desDetail = new PhotoDetail();
            desDetail.setType(PhotoDetailAdapter.TYPE_PHOTO_DESC);
            desDetail.setDesc(mPhotoMatch.getCaseContent());
            desDetail.setPhotoMatch(mPhotoMatch);
            photos.add(desDetail);

            PhotoDetail recomdDetail = new PhotoDetail();
            recomdDetail.setType(PhotoDetailAdapter.TYPE_PHOTO_VIEW_ORIGIN);
            recomdDetail.setPhotoMatch(mPhotoMatch);
            recomdDetail.setDiaryHome(mPhotoMatch.isDailyHome());
            photos.add(recomdDetail);

            if (mPhotoMatch.getSharings() != null && mPhotoMatch.getSharings().size() > 0) {
                PhotoDetail sharingDetail = new PhotoDetail();
                sharingDetail.setType(PhotoDetailAdapter.TYPE_PHOTO_RELATE_SHARING);
                sharingDetail.setSharings(mPhotoMatch.getSharings());
                photos.add(sharingDetail);
            }

            PhotoDetail rewardsItem = createRewardItems(response);
            if (rewardsItem != null) {
                photos.add(rewardsItem);
            }

            photos.addAll(createCommentItem(response));
            mAdapter.refresh(photos, false);
            // Loading is switched on before related content is requested, so the list shows a
            // loading state until onReqRelateSuccess arrives.
            mAdapter.setShowLoading(true);

            //请求相关推荐内容
            requestRelate();

        }

        /* 日志统计开始 */
        if (mPhotoMatch != null) {
            // Recording begins after every successful response, including comment-only refreshes.
            mSTSDuration.beginRecordDurationSTS("detail_picture",
                    mPhotoMatch.getCaseId(), mPhotoMatch.getContent());
        }
        /* 日志统计结束 */
    }


    @Override
    public void onReload() {
        if (!isAdded()) {
            return;
        }
        // The state view is restored before requesting again, and the reload always does a full
        // rebuild.
        mStateView.restore();
        loadDetailInfo(false);
    }

    @Override
    public void onAdapterReload() {

    }

    /**
     * 滚动时统计推荐项的曝光
     */
    private void registerSTSScrollCallback(RecyclerView rView, final StaggeredGridLayoutManager layoutManager) {
        rView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Passing null makes the layout manager allocate a new array with one last-visible
                // position per span.
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                buildItemShownSTS(lastPositions);
            }
        });
    }

    private void buildItemShownSTS(int[] positions) {
        // Finds the smallest and largest of the last-visible positions across the spans. For
        // example, [12, 11] gives last 12 and first 11.
        int lastVisibleItem = 0;
        int firstVisinleItem = Integer.MAX_VALUE;
        for (int i : positions) {
            if (i > lastVisibleItem) {
                lastVisibleItem = i;
            }
             if (i < firstVisinleItem) {
                firstVisinleItem = i;
            }

        }

       //有推荐内容时，仅统计分隔位置之后的推荐项
        if(mAdapter.getSplitePostion() > 0 && lastVisibleItem > mAdapter.getSplitePostion()){
            // Counting starts at the first item after the split row.
            int startPosition = mAdapter.getSplitePostion() + 1;

            int totalItemCount = mAdapter.getData().size();

            // Clamps both bounds to the data size so get(index) stays in range. For example, with
            // 15 items a position of 16 becomes 14.
            if(lastVisibleItem >= totalItemCount) {
                lastVisibleItem = totalItemCount - 1;
            }

            if(firstVisinleItem >= totalItemCount) {
                firstVisinleItem = totalItemCount - 1;
            }

            for(int index = startPosition; index <= lastVisibleItem; index++) {
                PhotoDetail item = (PhotoDetail) mAdapter.getData().get(index);
                if(item.getPhotoMatch() == null){
                    continue;
                }

                // Example with split 8 and positions [12, 11]: start is 9, and indices 9 and 10
                // are recorded directly because they lie below 11. Indices 11 and 12 are recorded
                // only if not already recorded and STSShownUtil reports them as shown.
                if(lastVisibleItem == firstVisinleItem && index < firstVisinleItem -1) {
                    mSTSItemShown.beginRecordShownSTS("detail_picture_related", item.getPhotoMatch().getMatchId(),
                            202, item.getPhotoMatch().getTitle(), null);
                }else if (lastVisibleItem > firstVisinleItem && index < firstVisinleItem){
                    mSTSItemShown
                            .beginRecordShownSTS("detail_picture_related", item.getPhotoMatch().getMatchId(),
                            202, item.getPhotoMatch().getTitle(), null);
                }else if(!mSTSItemShown.containsKey(item.getPhotoMatch().getMatchId(), 202)) {
                    if(STSShownUtil
                            .isShownForRecyclerView(mRecyclerView.getLayoutManager(), index)) {
                        mSTSItemShown.beginRecordShownSTS("detail_picture_related",
                                item.getPhotoMatch().getMatchId(),
                                202,
                                item.getPhotoMatch().getTitle(), null);
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutResId() {
        // Supplies the layout that the base fragment inflates.
        return R.layout.photodetail_fragment2;
    }
}
