/*
 * Shows a paged grid of photos for one user, and mType picks the source: 0 asks /case/album with
 * userfav, 1 asks /user/Images with userId, and 2 asks /shop/images with shop_id. The base
 * fragment supplies the adapter, the pagination, the refresh flags and the response callback,
 * while this class builds each request and reacts to lifecycle calls and EventBus messages. Like
 * changes posted by other screens update the listed items and fill two pending sets, mDelRecords
 * and mAddRecordIds, which onStart drains by dropping unliked photos or reloading the first page.
 * On the viewer's own list, toggling a like here removes the tile and posts the change to other
 * screens.
 */
package com.melvodex.app.ui.usercenter.userpublish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.melvodex.app.R;
import com.melvodex.app.adapter.photose.PhotoFavListAdapter;
import com.melvodex.app.common.util.NetWorkUtil;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.event.BaseContentChangeEvent;
import com.melvodex.app.entity.event.DeletePhotoEvent;
import com.melvodex.app.entity.event.PhotoContentChangeEvent;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.net.response.Pagination;
import com.melvodex.app.ui.photose.BasePhotoFavFragment;
import com.melvodex.app.ui.photose.PhotoScanActivity;
import com.melvodex.app.ui.usercenter.IUserScrollToTop;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFavPhotoFragment extends BasePhotoFavFragment implements IUserScrollToTop {

    /**
     * Sent with every request under a key that depends on mType (userfav, userId or shop_id);
     * refreshWhileUserChange replaces it.
     */
    private String mUserId;
    /**
     * True on the viewer's own list: unliking then removes the tile, onUserDeletePhoto acts, and
     * refreshPhotoItem keeps its pending sets.
     */
    private boolean mIsMe;
    /**
     * Expected to be 0, 1 or 2; it selects the endpoint, the id parameter, the scan-screen type,
     * the adapter flag and the empty-state text.
     */
    private int mType = 0;
    /**
     * Ids of photos liked elsewhere that are not in the list; any entry makes onStart reload the
     * first page.
     */
    private Set<String> mAddRecordIds = new HashSet<>();
    /**
     * Photos unliked elsewhere while still listed; onStart removes them from the adapter data,
     * matching by PhotoMatch equals and hashCode.
     */
    private Set<PhotoMatch> mDelRecords = new HashSet<>();

    /**
     * The values travel in the arguments Bundle so they survive re-creation of the fragment;
     * onCreate reads them back under the same keys.
     */
    public static UserFavPhotoFragment newInstance(String userId, boolean isMe, int type) {
        UserFavPhotoFragment fragment = new UserFavPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        bundle.putBoolean("isme", isMe);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pending changes are applied on onStart, so events that arrived while this page was off
        // screen show up when it returns.
        if (mDelRecords.size() > 0) {
            //将状态改变后的不符合要求的数据移除
            mAdapter.getData().removeAll(mDelRecords);
            mAdapter.notifyDataSetChanged();
            mDelRecords.clear();
        }
        // The set is cleared before request(), so a batch of new likes causes one reload;
        // mIsRefresh makes request() leave out the page and fetch from the start.
        if (mAddRecordIds.size() > 0) {
            mAddRecordIds.clear();
            //状态符合时 重新请求最新的状态数据
            mIsRefresh = true;
            request();
        }

        // The event handlers set this when items changed or were removed without a redraw.
        if (isNeedRefreshAdapter()) {
            mAdapter.notifyDataSetChanged();
            setNeedRefreshAdapter(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, as newInstance sets them; without them the next line throws
        // NullPointerException.
        Bundle arguments = getArguments();
        mUserId = arguments.getString("userid");
        mIsMe = arguments.getBoolean("isme");
        mType = arguments.getInt("type");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids registering twice when the view is rebuilt on a living fragment, and
        // registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Only the favourites list changes its empty text, and its wording depends on whether the
        // logged-in user is the one viewed.
        if (mType == 0) {//案例图片
            if (isLogin()) {
                if (mUserInfo.getUser_id().equals(mUserId)) {
                    mStateView.setNoDataTip(R.drawable.status_no_fav, R.string.status_no_fav);
                } else {
                    mStateView.setNoDataTip(R.drawable.status_no_fav, R.string.status_no_user_fav);
                }
            } else {
                mStateView.setNoDataTip(R.drawable.status_no_fav, R.string.status_no_user_fav);
            }
        }
        request();
    }

    @Override
    protected void initAdapter() {
        // The last argument is false for favourites (mType 0) and true for designer and shop
        // photos.
        mAdapter = new PhotoFavListAdapter(getActivity(),
                new ArrayList<PhotoMatch>(), true, mType != 0);
    }

    @Override
    public void addIntentParam(Intent intent) {
        // An mType outside 0 to 2 puts no type extra and only adds the user id.
        switch (mType) {
            case 0:
                intent.putExtra("type", PhotoScanActivity.TYPE_REQUEST_USERPHOTO);
                break;
            case 1:
                intent.putExtra("type", PhotoScanActivity.TYPE_DESIGNER_PHOTO);
                break;
            case 2:
                intent.putExtra("type", PhotoScanActivity.TYPE_SHOP_PHOTO);
                break;
        }
        intent.putExtra("userid", mUserId);
    }

    @Override
    public void onReload() {
        request();
    }

    @Override
    protected void request() {
        NoLeakHttpClient<CasePhotoAlbumResponse> client = new NoLeakHttpClient<>(getActivity(), mPhotoseCallback);
        Map<String, String> params = new ArrayMap<>();
        // The page goes out only when appending and more pages exist; otherwise the server returns
        // the first page.
        if (!mIsRefresh) {
            if (Pagination.canLoadeMore(mPagination)) {
                params.put("page", "" + mPagination.getNext());
            }
        }
        // Example: mType 2 with id "42" sends shop_id=42 to /shop/images, while mType 1 sends
        // userId=42 to /user/Images.
        if (mType == 0) {
            params.put("userfav", mUserId);
        } else if (mType == 2) {
            params.put("shop_id", mUserId);
        } else {
            params.put("userId", mUserId);
        }

        // An mType outside 0 to 2 leaves the url empty.
        String url = "";
        switch (mType) {
            case 0:
                url = "/case/album";
                break;
            case 1:
                url = "/user/Images";
                break;
            case 2:
                url = "/shop/images";
                break;
        }

        client.get(url, params, CasePhotoAlbumResponse.class);

    }

    @Override
    protected void onRequestSuccess(CasePhotoAlbumResponse response) {
        super.onRequestSuccess(response);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.userfav_photo_fragment;
    }

    @Override
    public boolean isSinglePic() {
        return false;
    }

    @Override
    protected boolean isShowFab() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than when the view goes keeps events arriving while the view
        // is gone, and the pending sets depend on that.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // mIsRefresh makes request() drop the page parameter, so the list starts again from the
        // first page.
        mIsRefresh = true;
        mIsPullToRefresh = true;
        request();
    }

    @Override
    protected void onReqFavoriteStart(PhotoMatch photoMatch, int position) {
        super.onReqFavoriteStart(photoMatch, position);
        // Without a connection, nothing changes locally after the base call.
        if (!NetWorkUtil.isNetworkConnected(getContext()))
            return;
        // On the own list the event carries the opposite of the tile's like state and a count
        // moved by one, never below zero. Example: favtimes 5 while liked gives like false and
        // count 4, and favtimes 0 when unliking stays 0.
        if (mIsMe) {
            //发送点赞或取消点赞
            PhotoMatch photoMatchForEvent = mAdapter.getItem(position);
            PhotoContentChangeEvent changeEvent = new PhotoContentChangeEvent(getContext(),
                    BaseContentChangeEvent.EventType.Like);
            changeEvent.setContentId(photoMatchForEvent.getMatchId());
            changeEvent.setContentType(1002);
            changeEvent.setLike(!photoMatchForEvent.isLike());

            int likeNum = photoMatchForEvent.getFavtimes();
            if (changeEvent.isLike()) {
                likeNum++;
            } else {
                if (likeNum > 0)
                    likeNum--;
            }

            changeEvent.setLikeNum(likeNum);
            EventBus.getDefault().post(changeEvent);
            //移除item
            mAdapter.removeFavItem(position);
            if (mAdapter != null && mAdapter.getItemCount() == 0) {
                mStateView.restore();
                mStateView.showEmptyView(true);
            }

        } else {
            // On another user's list the tile stays and only its like state changes.
            mAdapter.updateFavState(photoMatch, position);
        }
    }

    /**
     * Replaces the id and reloads from the first page; the pending sets are left as they are.
     */
    public void refreshWhileUserChange(String userId) {
        this.mUserId = userId;
        onRefresh();
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null)
            mRecyclerView.smoothScrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDeletePhoto(DeletePhotoEvent event) {

        // Only the own-favourites page drops photos of a deleted case. The iterator removes every
        // matching photo while walking the list.
        if (!mIsMe || !isAdded())
            return;

        // setNeedRefreshAdapter defers the redraw to onStart instead of notifying the adapter now.
        for (Iterator<PhotoMatch> it = mAdapter.getData().iterator(); it.hasNext(); ) {
            PhotoMatch photoMatch = it.next();
            if (event.getCaseId().equals(photoMatch.getCaseId())) {

                it.remove();
                setNeedRefreshAdapter(true);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoStatusChange(PhotoContentChangeEvent changeEvent) {

        // Skips events while detached and those whose sender is this fragment's context, which
        // keeps a like posted by onReqFavoriteStart from being applied a second time.
        if (!isAdded() || getContext() == changeEvent.getSender())
            return;
        switch (changeEvent.getEventType()) {
            case Like: {
                if (mAdapter == null)
                    return;

                refreshPhotoItem(changeEvent);
            }
            break;
            default:
                break;
        }
    }

    //取消点赞的item记录下来在onStart时移除，列表中没有的新点赞item会触发重新请求
    private void refreshPhotoItem(BaseContentChangeEvent changeEvent) {

        boolean hit = false;

        // Every listed photo with a matching id takes the new like state and count, stored as a
        // string. An unlike queues the photo for removal and cancels a pending add of its id,
        // while a like cancels a pending removal, so like, unlike, like leaves only the state set.
        for (PhotoMatch photoMatch : mAdapter.getData()) {
            if (!TextUtils.isEmpty(photoMatch.getMatchId()) &&
                    photoMatch.getMatchId().equals(changeEvent.getContentId())) {

                photoMatch.setLike(changeEvent.isLike());
                photoMatch.setFavtimes(String.valueOf(changeEvent.getLikeNum()));

                if (!changeEvent.isLike()) {
                    mAddRecordIds.remove(photoMatch.getMatchId());
                    mDelRecords.add(photoMatch);
                } else {
                    mDelRecords.remove(photoMatch);
                }
                hit = true;
            }
        }


        // Any event, like or unlike, whose id matched no listed photo records that id, and onStart
        // then reloads.
        if (!hit) {
            mAddRecordIds.add(changeEvent.getContentId());
        }

        // Another user's list keeps every item and only redraws with the new states, so both sets
        // are emptied.
        if (!mIsMe) {
            mAddRecordIds.clear();
            mDelRecords.clear();
            setNeedRefreshAdapter(true);
        }
    }

}
