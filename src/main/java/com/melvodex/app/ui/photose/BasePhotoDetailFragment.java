/*
 * Shows the detail screen for one photo. It loads the photo from /case/photodetail, turns the
 * reply into list items (shopping sharings, an optional reward, then comments) and then pages in
 * similar photos from /photo/getsimilar. Each request goes through a static callback that holds
 * only a weak reference and forwards to an onReq… method here, so a closed fragment drops late
 * replies. Favouriting flips the adapter state at once and flips it back if the request fails.
 * EventBus handlers change items in place and set a need-refresh flag, which onStart acts on. A
 * favourite click that needs a login is stored and replayed in onResume once the login task
 * finishes.
 */
package com.melvodex.app.ui.photose;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.App;
import com.melvodex.app.R;
import com.melvodex.app.adapter.AppBaseAdapter;
import com.melvodex.app.adapter.PhotoDetailAdapter;
import com.melvodex.app.adapter.vp.BaseCopyAdapter;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.common.RatingTip;
import com.melvodex.app.common.listener.OnLoadMoreListener;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.common.util.PermissionCheckUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.CommentPreview;
import com.melvodex.app.entity.PhotoDetail;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.CommentPhotoChangeEvent;
import com.melvodex.app.entity.event.PhotoContentChangeEvent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.net.response.PhotoDetailResponse;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.ui.BaseCopyFragment;
import com.melvodex.app.ui.ydtcase.CaseCommentActivity;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.MenuDialog;
import com.melvodex.app.widget.tag.YDTTagView;
import com.melvodex.app.ydtcase.ui.activity.CaseDetailActivity;
import com.melvodex.app.ydtcase.ui.activity.NewCaseDetailActivity;

import icepick.State;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 详情
 */
public abstract class BasePhotoDetailFragment extends BaseCopyFragment implements YDTTagView.OnTagClickListener, MenuDialog.OnDownloadClickListener, AppBaseAdapter.OnFeedBackListener
        , PhotoDetailAdapter.PhotoDetailClickListener, OnLoadMoreListener, RecyclerViewItemClickListener, BaseCopyAdapter.OnCommentItemClickListener {

    /**
     * Bound by ButterKnife. scrollToComment scrolls it, and getRecyclerView exposes it.
     */
    @BindView(R.id.rv_photo_detail)
    RecyclerView mRecyclerView;

    @State
    public boolean mShowToolbarInfo  = false;
    @State
    public boolean mIsAdapterShowLoading;
    /**
     * The photo being shown. A successful detail load replaces it with the server's copy, and most
     * click handlers do nothing while it is null.
     */
    @State
    public PhotoMatch mPhotoMatch;
    @State
    public Serializable mAdapterData;
    /**
     * Paging cursor for similar photos. onReqRelateSuccess sets it, and onLoadMore and
     * requestRelate read it to decide on and build the next page request.
     */
    @State
    public Pagination mPagination;
    @State
    public int spliteposition;
    protected PhotoDetailAdapter mAdapter;

    /**
     * Sent as from_case_id only when it is non-empty.
     */
    protected String mFromCaseId;
    protected AppProgressBar mProgressBar;

    protected int mWidth;
    protected String mSharingId;
    /**
     * Puts the next detail request into edit-refresh mode. In this mode a progress dialog replaces
     * the state view, errors only show a toast, and success calls refreshAfterEidt instead of
     * rebuilding the list. The success and error paths both clear it.
     */
    protected boolean mIsRefreshAfterEdit = false;

    /**
     * Created on first use and then reused for every detail request.
     */
    protected PhotoDetailCallback mDetailCallback;
    protected PhotoseCallback mPhotoseCallback;
    /**
     * loadDetailInfo compares this with the host activity's current index, so only the visible
     * page counts a visit.
     */
    protected int mPosInParent = 0; //父视图的父控件里的index
    protected boolean mNeedLoad = true;
    protected boolean mIsFromPhoto = false;
    protected boolean mShowOriginBtn = true;
    protected boolean mIsUnReadCache = false;
    /**
     * True while the first page of similar photos is loading, which shows the full-page progress
     * and sends no page parameter. onLoadMore sets it to false so requestRelate asks for
     * mPagination's next page.
     */
    protected boolean mIsRefresh = true;

    @State
    public boolean mIsSticky = false;
    /**
     * Set when a detail request is issued. If it is true when the reply arrives, only the comment
     * block is rebuilt and similar photos are not requested again.
     */
    protected boolean mIsAfterComment = false;
    /**
     * Picks the analytics event id in onBtnClickTongji (0, 1, or any other value) and is passed on
     * as "wherefrom" when a related photo is opened.
     */
    protected int  mWhereFrom = -1;
    protected String mAdCount;

    /**
     * Event handlers change adapter data while the fragment may be in the background and only set
     * a flag. A single notifyDataSetChanged here redraws all of those changes, and then the flag
     * is cleared.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isNeedRefreshAdapter()) {
            mAdapter.notifyDataSetChanged();
            setNeedRefreshAdapter(false);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Replays a favourite click that was put off for a login, if that login has now finished.
        resumeTask();
    }

    public String getArticleTitle() {
        return mArticleTitle;
    }

    /**
     * Set only by onReqDetailSuccess for the one author id checked there. It is passed to BuyUtil
     * when a sharing is clicked.
     */
    private String mArticleTitle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // showProgressBar uses this dialog, so it must not be called before the view has been
        // created.
        mProgressBar = new AppProgressBar(getContext());
    }

    @Override
    public void onFavPhotoClick(final PhotoMatch obj, final int pos) {
        if (!isAdded()) {
            return;
        }
        mFav_photoMatch = obj;
        mFav_position = pos;
        if (!isLogin()) {
            setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            return;
        }

        NoLeakHttpClient client = new NoLeakHttpClient<>(this, new FavoriteCallback(this, obj, pos));

        String url = obj.isLike() ? "/case/DelPhotoLike" : "/case/PhotoLike";
        Map<String, String> params = new ArrayMap<>();
        params.put("match_id", obj.getMatchId());
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        client.get(url, params, BaseFavResponse.class);

    }




    /**
     * Reloads the detail in edit-refresh mode, so the existing list is updated instead of rebuilt.
     */
    protected void refreshAfterEdit() {
        mIsRefreshAfterEdit = true;
        loadDetailInfo(false);
    }

    // 文章关注后回调
    @Override
    protected void updateFollowSuccess(String authorId) {
        mAdapter.updateFollowStatus(authorId);
    }





    /**
     * Passes the sharing's favourite status straight to the adapter.
     */
    public void updateSharingFavStatus(int status) {
        mAdapter.updateSharingFavStatus(status);
    }



    /**
     * Does nothing when the fragment is detached or no photo is set. isAddComment is stored in
     * mIsAfterComment and later tells onReqDetailSuccess to refresh only the comments.
     */
    protected void loadDetailInfo(boolean isAddComment) {
        if (!isAdded()) {
            return;
        }

        if (mPhotoMatch == null) {
            return;
        }
        if (mDetailCallback == null) {
            mDetailCallback = new PhotoDetailCallback(this);
        }

        NoLeakHttpClient client = new NoLeakHttpClient<>(this, mDetailCallback);

        Map<String, String> params = new ArrayMap<>();
        params.put("match_id", mPhotoMatch.getMatchId());
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }

        if (!TextUtils.isEmpty(mFromCaseId)) {
            params.put("from_case_id", mFromCaseId);
        }

        // 当前显示的图片才计一次浏览
        try{
            if(mPosInParent == ((BasePhotoScanActivity)getActivity()).getIndex()){
                params.put("addvisit", "1");
            }
            else{
                params.remove("addvisit");
            }
        }
        catch (Exception e){
            e.printStackTrace();
            params.remove("addvisit");
        }

        // 标记支持评论的api v2
        params.put("comments_v2", "1");

        client.get("/case/photodetail", params, PhotoDetailResponse.class);
        // onReqDetailSuccess and onReqDetailError read this flag, and both reset it on their
        // failure paths.
        mIsAfterComment = isAddComment;
    }


    /**
     * Wrap RequestCallback to solve the problem of Leaking Context
     */
    static class PhotoDetailCallback implements RequestCallback<PhotoDetailResponse> {
        /**
         * A weak reference, so a pending request does not keep a destroyed fragment alive. Every
         * callback checks it and ignores the event once the fragment is gone.
         */
        WeakReference<BasePhotoDetailFragment> mFragment;

        public PhotoDetailCallback(BasePhotoDetailFragment fragment) {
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
        public void onSuccess(PhotoDetailResponse obj) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqDetailSuccess(obj);
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqDetailError(error);
        }

        @Override
        public void onStringReqSuccess(String resultStr) {
            if (mFragment.get() == null) {
                return;
            }
        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqDetailFinish();
        }

    }



    /**
     * The adapter toggles the favourite state on start and toggles it back on a network error or
     * an error response.
     */
    static class FavoriteCallback implements RequestCallback<BaseFavResponse> {
        /**
         * Also keeps the photo and position so that both the optimistic flip and any undo target
         * the same item.
         */
        WeakReference<BasePhotoDetailFragment> mAct;
        int pos;
        PhotoMatch obj;

        public FavoriteCallback(BasePhotoDetailFragment act, PhotoMatch photoMatch, int pos) {
            mAct = new WeakReference<>(act);
            this.obj = photoMatch;
            this.pos = pos;
        }

        @Override
        public void onStart() {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onReqFavoriteStart(obj, pos);
        }

        /**
         * Here obj is the response and this.obj is the photo. After onReqFavoriteSuc reports an
         * error reply, the adapter is flipped a second time to undo the flip made in onStart. For
         * example, an unliked photo becomes liked at start and returns to unliked on an error
         * reply.
         */
        @Override
        public void onSuccess(BaseFavResponse obj) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onReqFavoriteSuc(obj);
            if (obj.isError()) {
                mAct.get().mAdapter.changeFavStatus(this.obj, pos);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null) {
                return;
            }
            mAct.get().onReqFavoriteError(error, obj, pos);
        }

        @Override
        public void onStringReqSuccess(String resultStr) {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Wrap RequestCallback to solve the problem of leaking Context
     */
    static class PhotoseCallback implements RequestCallback<CasePhotoAlbumResponse> {
        WeakReference<BasePhotoDetailFragment> mFragment;

        public PhotoseCallback(BasePhotoDetailFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqRelateStart();
        }

        @Override
        public void onSuccess(CasePhotoAlbumResponse obj) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqRelateSuccess(obj);
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqRelateError(error);
        }

        @Override
        public void onStringReqSuccess(String resultStr) {

        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) {
                return;
            }
            mFragment.get().onReqRelateFinish();
        }
    }

    /**
     * Wrap RequestCallback to solve the problem of leaking Context
     */
    public static class ZanCallback implements RequestCallback<BaseResponse> {
        /**
         * Weak reference to the fragment. The pos value goes back to onZanSuccess and onZanError.
         */
        WeakReference<BasePhotoDetailFragment> weak;
        int pos;

        public ZanCallback(BasePhotoDetailFragment fragment, int pos, int posInParent) {
            weak = new WeakReference<>(fragment);
            this.pos = pos;
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onZanStart();
            }
        }

        @Override
        public void onSuccess(BaseResponse obj) {
            if (weak.get() != null) {
                weak.get().onZanSuccess(obj, pos);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onZanError(error, pos);
            }
        }

        @Override
        public void onStringReqSuccess(String resultStr) {

        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onZanFinish();
            }
        }
    }

    public boolean isSticky(){
        return mIsSticky;
    }

    /**
     * Returns the case id, not the match id, and an empty string before any photo is set.
     */
    public String getDetailId(){
        if (mPhotoMatch != null) {
            return mPhotoMatch.getCaseId();
        }
        return "";
    }

    /**
     * 查看原文
     */
    @Override
    public void onViewOriginClick() {
        if (mPhotoMatch == null) {
            return;
        }

        if (mPhotoMatch.isDailyHome()) {
            onBtnClickTongji("看他的家");
            IntentUtils.usercenter(getActivity(), mPhotoMatch.getUserId(), false);
        } else {
            onBtnClickTongji("查看原文");
            Intent intent;
            if ("8".equals(mPhotoMatch.getCaseType())) {
                intent = new Intent(getActivity(), NewCaseDetailActivity.class);
            } else {
                intent = new Intent(getActivity(), CaseDetailActivity.class);
            }
            intent.putExtra("id", mPhotoMatch.getCaseId());
            startActivity(intent);
        }

    }

    public String getAdCount(){
        return mAdCount;
    }


    /**
     * The last favourite request's arguments. resumeTask replays them once the login it triggered
     * is done.
     */
    private PhotoMatch mFav_photoMatch;
    private int mFav_position;

    protected void onReqFavoriteStart(PhotoMatch obj, int pos) {
        // 先切换收藏状态
        mAdapter.changeFavStatus(obj, pos);
    }

    /**
     * Shows the network error and flips the item back, undoing onReqFavoriteStart.
     */
    protected void onReqFavoriteError(VolleyError error, PhotoMatch obj, int pos) {
        ErrorHandle.error(getContext(), null, true, error);
        // 还原上一步的操作
        mAdapter.changeFavStatus(obj, pos);
    }

    /**
     * Code -1 means the token was rejected, so the user is sent to log in again with a new task id
     * and the click can be replayed. Other error codes only show the server message. On success a
     * positive score is shown in a toast and the rating tip is offered. Undoing the flip after an
     * error reply is done by FavoriteCallback.
     */
    protected void onReqFavoriteSuc(BaseFavResponse obj) {
        if (!isAdded()) {
            return;
        }
        if (obj.isError()) {
            if (obj.getCode() == -1) {
                ToastUtil.toast(getActivity(), R.string.token_error);
                //登陆
                setLoginTaskId(IntentUtils.login4Fav(getActivity()));
            } else {
                ToastUtil.toast(getActivity(), obj.getMessage());
            }
            return;
        }
        if (obj.getData() != null && obj.getData().getScore() > 0) {
            ToastUtil.toastFav(getActivity(), obj.getData().getScore());
        }
        RatingTip.showRatingDailog(getActivity(),  false);

    }

    /**
     * An edit refresh shows the dialog so the current content stays visible. A normal load resets
     * the state view and shows its full-page progress.
     */
    protected void onReqDetailStart() {
        if (mIsRefreshAfterEdit) {
            showProgressBar(true);
        } else {
            if (initStateView()) {
                mStateView.restore();
                mStateView.showProgress(true);
            }
        }
    }


    /**
     * An edit refresh only shows a toast and leaves the list as it is. Otherwise ErrorHandle is
     * told whether content exists: more than three adapter items counts as content, so two items
     * give false and five give true.
     */
    protected void onReqDetailError(VolleyError error) {

        if (mIsRefreshAfterEdit) {
            ErrorHandle.errorToast(getContext(), error);
            mIsRefreshAfterEdit = false;
            return;
        }

        if (initStateView()) {
            mStateView.restore();
            boolean hasDate = (mAdapter != null && mAdapter.getItemCount() > 3);
            ErrorHandle.error(getActivity(), mStateView, hasDate, error);
        }
        mIsAfterComment = false;
    }

    /**
     * Only the edit-refresh dialog needs closing here. The state view is restored elsewhere.
     */
    protected void onReqDetailFinish() {
        if (mIsRefreshAfterEdit) {
            showProgressBar(false);
        }
    }

    /**
     * A null or error reply stops with mIsAfterComment cleared. On success the server's photo
     * replaces mPhotoMatch and the host footer is updated. The reply then goes down one of three
     * paths: edit-refresh, comment-only, or a full rebuild that also starts the first
     * similar-photo request.
     */
    protected void onReqDetailSuccess(PhotoDetailResponse obj) {

        if (!isAdded()) {
            return;
        }

        if (obj == null) {
            mIsAfterComment = false;
            return;
        }

        if (obj.isError()) {
            ToastUtil.toast(getActivity(), obj.getMessage());
            mIsAfterComment = false;
            return;
        }

        mNeedLoad = false;
        mPhotoMatch = obj.getData().getPic();

        // The cast assumes the host is a BasePhotoScanActivity. The footer is skipped while the
        // activity is finishing.
        Activity activity=getActivity();
        if(null!=activity&&!activity.isFinishing()){
            ((BasePhotoScanActivity)activity).updateFooterInfoFromDetail(mPhotoMatch,mPosInParent);
        }

        // Only for this one author id is the real title kept. For any other author mArticleTitle
        // keeps its previous value.
        if ("206189".equals(mPhotoMatch.getUserId())) {
            mArticleTitle = mPhotoMatch.getRealTitle();
        }

        mAdCount=obj.getData().getAdCount();

        // 编辑后返回的数据
        if (mIsRefreshAfterEdit) {
            mIsRefreshAfterEdit = false;
            mAdapter.refreshAfterEidt(mPhotoMatch);
            showProgressBar(false);
            return;
        }

        // 优先更新一下作者相关信息
        mAdapter.updatePicInfo(mPhotoMatch);

        List<PhotoDetail> list = new ArrayList<>();

        // After a new comment only the comment block is replaced, so the similar photos already
        // loaded stay in place.
        if(mIsAfterComment){
            list.addAll(createCommentItem(obj));
            mAdapter.refreshComment(list);

        }
        else{
            // Items appear in the order they are added: sharings (type TYPE_PHOTO_RELATE_SHARING), reward, then
            // comments.
            if (mPhotoMatch.getSharings() != null && mPhotoMatch.getSharings().size() > 0 ) {
                // 添加购物相关Item
                PhotoDetail detail = new PhotoDetail();
                detail.setType(PhotoDetailAdapter.TYPE_PHOTO_RELATE_SHARING);
                detail.setSharings(mPhotoMatch.getSharings());
                list.add(detail);
            }

            PhotoDetail detail = createRewardItems(obj);
            if (detail != null) {
                list.add(detail);
            }

            list.addAll(createCommentItem(obj));

            // The new list goes to the adapter, a loading footer is shown, and page one of similar
            // photos is requested with mIsRefresh still true.
            mAdapter.refreshForDetail(mPhotoMatch, list);
            mAdapter.setShowLoading(true);
            mAdapter.notifyLoadState(1);
            requestRelate();

        }

    }

    /**
     * The base class adds no reward item, because it returns null and onReqDetailSuccess skips
     * null. A subclass can return one.
     */
    protected  PhotoDetail createRewardItems(PhotoDetailResponse obj){
        return null;
    }

    /**
     * Expects a non-null comment preview. With no comments the result is empty. Otherwise it holds
     * one TYPE_PHOTO_COMMENT_NUM title, one TYPE_PHOTO_COMMENT item per comment and a trailing TYPE_PHOTO_COMMENT_MORE, so 2 comments give 4 items.
     */
    protected List<PhotoDetail> createCommentItem(PhotoDetailResponse obj){
        // getCommentPreview() is dereferenced without a check, so a reply without a preview throws
        // here.
        List<PhotoDetail> list = new ArrayList<>();
        //评论
        CommentPreview comentPreview = obj.getData().getCommentPreview();
        List<CommentCase> comments = comentPreview.getComments();
        if (comments != null && comments.size() > 0) {
            try {
                //解析回复数
                int reply = Integer.parseInt(mPhotoMatch.getReplies());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 添加评论的Item
            PhotoDetail detail = new PhotoDetail();
            detail.setType(PhotoDetailAdapter.TYPE_PHOTO_COMMENT_NUM);
            detail.setCommentTitle(comentPreview.getNote());
            list.add(detail);

            for (int i = 0; i < comments.size(); i++) {
                CommentCase cc = comments.get(i);
                PhotoDetail cmtDetail = new PhotoDetail();
                cmtDetail.setComment(cc);
                list.add(cmtDetail);
                cmtDetail.setType(PhotoDetailAdapter.TYPE_PHOTO_COMMENT);
            }

            PhotoDetail moreDetail = new PhotoDetail();
            moreDetail.setType(PhotoDetailAdapter.TYPE_PHOTO_COMMENT_MORE);
            list.add(moreDetail);

        }
        return list;

    }



    /**
     * Only a toast is shown. No adapter state is undone here.
     */
    public void onZanError(VolleyError error, int pos) {
        ErrorHandle.errorToast(getActivity(), error);
    }

    /**
     * 评论的点赞
     *
     * @param cc
     * @param pos
     */
    @Override
    public void onZanCommentClick(CommentCase cc, final int pos) {
        // Sends status "0" when the comment is already liked and "1" otherwise, so each click asks
        // for the opposite state.
        NoLeakHttpClient client = new NoLeakHttpClient<>(this, new ZanCallback(this, pos, mPosInParent));
        Map<String, String> param = new ArrayMap<>();
        param.put("post_id", cc.getPostId());
        param.put("status", cc.isZan() ? "0" : "1");
        client.get("/case/zan", param, BaseResponse.class);
    }

    protected void onZanStart() {

    }

    public void onZanFinish() {

    }

    /**
     * Error code -1 opens the login screen after the message. On success a Zan change event
     * carrying the photo's like state and count is posted. Its sender is this context, so
     * onPhotoStatusChange in fragments with the same context ignores it.
     */
    protected void onZanSuccess(BaseResponse brp, int pos) {
        if (brp == null) {
            return;
        }
        if (brp.isError()) {
            ToastUtil.toast(getContext(), brp.getMessage());
            if (brp.getCode() == -1) {
                IntentUtils.login(getActivity());
            }
        } else {


            if(mPhotoMatch !=null) {
                PhotoContentChangeEvent changeEvent = new PhotoContentChangeEvent(getContext(), BaseContentChangeEvent.EventType.Zan);
                changeEvent.setContentId(mPhotoMatch.getMatchId());
                changeEvent.setContentType(1002);
                changeEvent.setZan(mPhotoMatch.isZan());
                changeEvent.setZanNum(mPhotoMatch.getZanNum());
                EventBus.getDefault().post(changeEvent);
            }
        }
    }

    /**
     * mPhotoMatch must be non-null. Nothing happens when the reply count is "0". Otherwise the
     * list scrolls to the fixed index 3.
     */
    public void scrollToComment(){
        if ("0".equals(mPhotoMatch.getReplies())) {
            return;
        }
        mRecyclerView.scrollToPosition(3);
    }




    @Override
    public void onRelateSharingItemClick(Sharing sharing) {
        BuyUtil.onSharingClick(getActivity(), sharing.getKeyId(), sharing.getUrl(), sharing.getDetailTo(), sharing.getType(), 3, sharing.getSharingId(), mArticleTitle);
    }

    /**
     * The full-page progress is shown only for the first page. A load-more relies on the adapter's
     * footer.
     */
    protected void onReqRelateStart() {
        if (initStateView()) {
            mStateView.restore();
            if (mIsRefresh) {
                mStateView.showProgress(true);
            }

        }
    }

    protected void onReqRelateError(VolleyError error) {


    }

    /**
     * Clearing the loading flag lets onLoadMore start the next page. This happens on success and
     * on error alike.
     */
    protected void onReqRelateFinish() {

        mAdapter.setLoading(false);
        if (initStateView()) {
            mStateView.restore();
        }
    }


    /**
     * Null and error replies are ignored. Otherwise the new pagination decides whether more pages
     * can load before the items go to the adapter.
     */
    protected void onReqRelateSuccess(CasePhotoAlbumResponse obj) {

        if (obj == null) {
            return;
        }

        if (obj.isError()) {
            return;
        }
        mPagination = obj.getData().getPagination();
        mAdapter.setCanloadMore(Pagination.canLoadeMore(mPagination));
        mAdapter.refresh(createPhotoItem(obj), false);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    /**
     * Hides the loading footer even when the page is empty. The "similar photos" title is added
     * only while the adapter's split position is 0, which means on the first non-empty page. The
     * split position is then set to the adapter's item count at that moment. If that count is 6,
     * the split becomes 6 and later pages add no second title.
     */
    protected List<PhotoDetail> createPhotoItem(CasePhotoAlbumResponse obj) {
        List<PhotoDetail> list = new ArrayList<>();
        List<PhotoMatch> albums = obj.getData().getPics();
        mAdapter.setShowLoading(false);
        if (albums != null && albums.size() > 0) {

            if (mAdapter.getSplitePostion() == 0) {
                //添加相似图片的标题
                PhotoDetail divider = new PhotoDetail();
                divider.setType(PhotoDetailAdapter.TYPE_PHOTO_CATEGORY_TITLE);
                divider.setCategoryTitle("相似图片");
                list.add(divider);
                //纪录下相似图片的位置，用于替换数据
                mAdapter.setSplitePostion(mAdapter.getItemCount());
            }


            for (PhotoMatch pm : albums) {
                PhotoDetail detail = new PhotoDetail();
                // Type TYPE_PHOTO_RELATEPHOTO is the only type spaced by DividerItemSpanDecoration.
                detail.setType(PhotoDetailAdapter.TYPE_PHOTO_RELATEPHOTO);
                detail.setPhotoMatch(pm);
                list.add(detail);
            }
        }
        return list;
    }

    /**
     * Without a photo nothing is sent. On a load-more (mIsRefresh false) mPagination must already
     * be set by an earlier success, because its next page number is sent as "page".
     */
    protected void requestRelate() {
        if (mPhotoMatch == null) {
            return;
        }
        if (mPhotoseCallback == null) {
            mPhotoseCallback = new PhotoseCallback(this);
        }

        NoLeakHttpClient client = new NoLeakHttpClient<>(this, mPhotoseCallback);

        Map<String, String> params = new ArrayMap<>();
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }
        params.put("match_id", mPhotoMatch.getMatchId());

        // 加载更多时带上下一页
        if (!mIsRefresh) {
            params.put("page", "" + mPagination.getNext());
        } else {
            params.remove("page");
        }

        client.get("/photo/getsimilar", params, CasePhotoAlbumResponse.class);
    }


    /**
     * Returns when a page is already loading or no more pages exist. The loading flag is set
     * before the delayed post so repeated scroll callbacks cannot queue duplicate requests.
     * Offline, the flag is cleared again and a toast is shown.
     */
    @Override
    public void onLoadMore() {

        if (mAdapter.isLoading() || !Pagination.canLoadeMore(mPagination)) {
            return;
        }
        mAdapter.setLoading(true);
        if (NetWorkUtil.isNetworkConnected(getActivity())) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Redraws the last row, the loading footer, and then requests the next page.
                    mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1);
                    mIsRefresh = false;
                    requestRelate();
                }
            }, 10);
        } else {
            mAdapter.setLoading(false);
            ToastUtil.toast(getActivity(), R.string.no_net_error);
        }
    }




    /**
     * mPhotoMatch must be non-null. Without a normal image URL the method stops before logging the
     * analytics event. Without storage permission it stops with a toast.
     */
    @Override
    public void onDownLoadClick() {

        if (!isAdded()) {
            return;
        }

        if (TextUtils.isEmpty(mPhotoMatch.getNormalImage())) {
            ToastUtil.toast(getActivity(), "无法保存图片, 请重新尝试");
            return;
        }
        onBtnClickTongji("下载图片");

        if (!PermissionCheckUtil.checkSdPermission(getActivity())) {
            ToastUtil.toast(getActivity(), "无法保存图片,请检查存储权限是否已经开启");
            return;
        }
    }

    /**
     * Converts the tag's jump target into an intent. A null intent means no target is recognised,
     * and the click is ignored.
     */
    @Override
    public void onTagClick(TagSpot tagSpot) {
        if (!isAdded()) {
            return;
        }
        onBtnClickTongji("图上标签");
        Intent intent = PushIntentFactory.getIntent(getContext(), tagSpot.getJump());
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The host handles feedback. Any host that is not a BasePhotoScanActivity is cast to
     * PhotoSingleDetailActivity.
     */
    @Override
    public void onFeedBack(String reason, String email) {
        if (isAdded()) {
            if (getActivity() instanceof BasePhotoScanActivity) {
                ((BasePhotoScanActivity) getActivity()).onFeedBack(reason, email);
            } else {
                ((PhotoSingleDetailActivity) getActivity()).onFeedBack(reason, email);
            }
        }
    }

    /**
     * 点击用户头像，查看个人中心
     */
    @Override
    public void onUserCenter() {
        if (mPhotoMatch == null) {
            return;
        }
        onBtnClickTongji("用户头像");
        IntentUtils.usercenter(getActivity(), mPhotoMatch.getUserId(), false);
    }

    /**
     * 评论更多
     */
    @Override
    public void onMoreComment() {
        onBtnClickTongji("更多评论");
        Intent intent = new Intent(getActivity(), CaseCommentActivity.class);
        intent.putExtra("photo_match_id", mPhotoMatch.getMatchId());
        intent.putExtra("caseid", mPhotoMatch.getCaseId());
        intent.putExtra("isphoto", true);
        startActivity(intent);
    }

    @Override
    public void onPhotoCommentClick(CommentCase commentCase) {

    }



    /**
     * v must be a PhotoDetail that holds a photo match. The scan screen opens in single-picture
     * mode with a one-element list at index 0.
     */
    @Override
    public void onItemClick(Object v, final int position) {
        PhotoDetail moduleCase = (PhotoDetail) v;
        Intent intent = new Intent();
        intent.setClass(getActivity(), PhotoScanActivity.class);
        intent.putExtra("singlepic", true);
        List<PhotoMatch> pics = new ArrayList<>();
        pics.add(moduleCase.getPhotoMatch());
        intent.putExtra("listdata", (Serializable) pics);
        intent.putExtra("index", 0);
        intent.putExtra("umeng_id", "event_022");
        intent.putExtra("showoriginbtn", true);
        intent.putExtra("unreadcache", true);
        intent.putExtra("wherefrom", mWhereFrom);
        // recomment页面，从case打开图片时，需要传递
        intent.putExtra("id", moduleCase.getPhotoMatch().getCaseId());
        startActivity(intent);
        onBtnClickTongji("点击相关图片");
    }

    /**
     * Any exception, such as missing picture info, is caught, and then the click does nothing.
     */
    @Override
    public void jumpSlideActivity() {
        if (mPhotoMatch == null) {
            return;
        }
        try {
            PictureInfo pi = mPhotoMatch.getData().getInfo();
            Intent intent = new Intent(getActivity(), PhotoSlideActivity.class);
            intent.putExtra("image", mPhotoMatch.getNormalImage());
            intent.putExtra("w", pi.getWidth());
            intent.putExtra("h", pi.getHeight());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按钮点击Umeng监控
     *
     * @param event_detail String event_detail, 自己拟定监控名称
     */
    protected void onBtnClickTongji(String event_detail) {
        if(!isAdded()||null == mPhotoMatch)  return;
        String eventId = "ydt_005_e001";
        switch(mWhereFrom){
            case 0:
                eventId  = "ydt_002_e003";
                break;
            case 1:
                eventId  = "ydt_006_e003";
                break;
            default:
                eventId  = "ydt_005_e001";

        }
        String eventCategory = mPhotoMatch.getSharingNum() > 0 ? "按钮点击分布-有购物单时" : "按钮点击分布-无购物单时";
        UmengUtil.onEvent(getActivity(), eventId, eventCategory,
                event_detail);

    }

    /**
     * Requires the dialog created in onViewCreated. After showing, the GrowingIO agent is told
     * about it. The class checks are tried in order, and the tracked flag stops any later check
     * once one has notified the agent.
     */
    protected void showProgressBar(boolean isShow) {
        if (!isAdded()) {
            return;
        }
        if (isShow) {
            mProgressBar.show();
            // GrowingIO 统计弹窗显示
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) mProgressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) mProgressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) mProgressBar);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) mProgressBar);
            }
        } else {
            mProgressBar.dismiss();
        }

    }

    /**
     * Only items of type TYPE_PHOTO_RELATEPHOTO get offsets, and only when includeEdge is set. Span 0 is the left
     * edge; any other span is treated as the right edge.
     */
    public static class DividerItemSpanDecoration extends RecyclerView.ItemDecoration {

        /**
         * Split in half between the two neighbouring columns.
         */
        private int spacingVer;
        /**
         * Used as the bottom offset under each item.
         */
        private int spacingHor;
        private boolean includeEdge;
        private int spanCount;
        /**
         * Outer margin on the left of column 0 and on the right of other columns.
         */
        private int paddingLeftRight;

        public DividerItemSpanDecoration(int spanCount, int paddingLeftRight, int spacingVer, int spacingHor, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacingVer = spacingVer;
            this.spacingHor = spacingHor;
            this.includeEdge = includeEdge;
            this.paddingLeftRight = paddingLeftRight;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position

            // Assumes a StaggeredGridLayoutManager, since the cast fails for any other layout.
            int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();  // item column
            if (parent.getAdapter().getItemViewType(position) == PhotoDetailAdapter.TYPE_PHOTO_RELATEPHOTO) {
                if (includeEdge) {
                    // With paddingLeftRight 12 and spacingVer 8, column 0 gets left 12 and right
                    // 4, and the next column gets left 4 and right 12. That leaves a gap of 8
                    // between them and 12 at each edge.
                    if (column == 0) {
                        outRect.left = paddingLeftRight;
                        outRect.right = spacingVer / 2;
                        outRect.bottom = spacingHor;
                    } else {
                        outRect.left = spacingVer / 2;
                        outRect.right = paddingLeftRight;
                        outRect.bottom = spacingHor;

                    }
                }
            }

        }
    }


    /**
     * Shows the error and then sets the item at position back through updateZanStatus(position,
     * true).
     */
    private void onZanRelatePhotoError(VolleyError error, int position) {
        ErrorHandle.errorToast(getActivity(), error);
        mAdapter.updateZanStatus(position, true);
    }


    /**
     * Runs on the main thread. It skips events sent from this fragment's own context, since those
     * changes are already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoStatusChange(PhotoContentChangeEvent event) {
        if (!isAdded() || getContext() == event.getSender()) {
            return;
        }

        refreshPhotoItem(event);

    }

    /**
     * Only deletions are handled. The first comment item whose post id matches is removed. The
     * loop breaks right after removing, because continuing a for-each over the changed list would
     * throw ConcurrentModificationException. The adapter is not notified here; the flag makes
     * onStart do it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentChange(CommentPhotoChangeEvent event) {
        if (mAdapter == null||!isAdded()) { return; }

        if (event.getChangeType() == CommentPhotoChangeEvent.ChangeType.Delete){
            for (PhotoDetail detail : mAdapter.getData()) {
                if (detail.getType() != PhotoDetailAdapter.TYPE_PHOTO_COMMENT) continue;

                if (!TextUtils.isEmpty(event.getContentId()) && event.getContentId().equals(detail.getComment().getPostId())) {
                    mAdapter.getData().remove(detail);
                    setNeedRefreshAdapter(true);
                    break;

                }
            }
        }


    }


    /**
     * Updates every item whose photo match id equals the event's content id. Fields change, and a
     * redraw is flagged, only when the like or favourite state actually differs. Counts are stored
     * as strings.
     */
    private void refreshPhotoItem(BaseContentChangeEvent event) {
        for (PhotoDetail detail : mAdapter.getData()) {
            PhotoMatch photoMatch = detail.getPhotoMatch();
            if (photoMatch == null || TextUtils.isEmpty(photoMatch.getMatchId()) || !photoMatch.getMatchId().equals(event.getContentId()))
                continue;
            if (event.getEventType() == BaseContentChangeEvent.EventType.Zan) {
                if ((photoMatch.isZan() != event.isZan())) {
                    photoMatch.setZan(event.isZan());
                    photoMatch.setZanNum(String.valueOf(event.getZanNum()));

                    setNeedRefreshAdapter(true);
                }
            }

            if (event.getEventType() == BaseContentChangeEvent.EventType.Like) {
                if (photoMatch.isLike() != event.isLike()) {
                    photoMatch.setLike(event.isLike());
                    photoMatch.setFavtimes(String.valueOf(event.getLikeNum()));

                    setNeedRefreshAdapter(true);
                }
            }
        }
    }



    /**
     * The app-wide login task id matches this fragment's only when the login started from this
     * fragment's favourite click has finished. It is reset to 0 first so the stored click is
     * replayed only once.
     */
    private void resumeTask() {
        if (!isAdded()) {
            return;
        }

        long task = App.getInstance().getLoginTaskId();
        if (task == getLoginTaskId()) {
            setLoginTaskId(0L);
            //处理任务
            onFavPhotoClick(mFav_photoMatch, mFav_position);

        }
    }


}
