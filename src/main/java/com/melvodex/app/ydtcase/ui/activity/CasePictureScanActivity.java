/*
 * Loads the photos of one case into the base photo viewer. The case id, the starting index and
 * whether the case comes from the new-case flow are read from the intent. Pictures cached under a
 * key built from the id are used at once and refreshed silently; without a cache, a full request
 * drives the progress, empty and error states. One callback object is reused across requests and
 * carries the refresh flag, which reqeustCasePhoto sets before each request.
 */
package com.melvodex.app.ydtcase.ui.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.volley.VolleyError;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.ui.photose.BasePhotoScanActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class CasePictureScanActivity extends BasePhotoScanActivity {

    /**
     * Prefix of the per-case cache key; the case id is appended to it.
     */
    private static final String CACHE_NAME = "casepicscan_v340_";
    private ReqPhotoseCallback mCallback;

    @Override
    public void initData(Bundle savedInstanceState) {
        mId = getIntent().getStringExtra("id");
        mIndex = getIntent().getIntExtra("index", 0);
        mShowOrignerBtn = false;
        mIsFromNewCase = getIntent().getBooleanExtra("newcase", false);

        String cacheName = CACHE_NAME + mId;
        List list = (List) ACache.get(this).getAsObject(cacheName);
        // A non-empty cached list becomes mData and is refreshed in the background; otherwise the
        // request runs as a full load.
        if (list != null && list.size() != 0) {
            mData = list;
            reqeustCasePhoto(true);
        } else {
            reqeustCasePhoto(false);
        }
    }

    private void reqeustCasePhoto(boolean update) {
        if (mCallback == null) {
            mCallback = new ReqPhotoseCallback(this);
        }
        // The flag lives on the shared callback, so it is read when the callback fires and
        // reflects the most recent request.
        mCallback.setUpdateCache(update);
        NoLeakHttpClient client = new NoLeakHttpClient<>(this, mCallback);
        Map<String, String> params = new ArrayMap<>();
        params.put("case_id", mId);
        params.put("order", "-1");
        // Credentials are sent only for a logged-in user.
        if (isLogin()) {
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }
        // The new-case flag picks between the two album endpoints; both responses parse into
        // CasePhotoAlbumResponse.
        client.get(mIsFromNewCase ? "/newcase/caseimages" : "/case/album", params, CasePhotoAlbumResponse.class);
    }


    public void onReqStart(boolean isUpdate) {
        if (!isUpdate)
            mStateView.showProgress(true);

    }

    public void onReqSuccess(boolean isUpdate, CasePhotoAlbumResponse response) {
        // The whole handler is wrapped, so a null response or null data is logged and, on a full
        // load, shown as an error.
        try {
            // An error response is reported only on a full load; on a refresh it goes on to the
            // data checks.
            if (!isUpdate && response.isError()) {
                ToastUtil.toast(this, response.getMessage());
                mStateView.showNetworkError(true);
                return;
            }
            // With no pictures, a full load shows the empty view and a refresh changes nothing; in
            // neither case is the cache overwritten.
            if (response.getData().getPics() == null || response.getData().getPics().size() == 0) {
                if (!isUpdate)
                    mStateView.showEmptyView(true);
                return;
            }
            // Only a full load shows the pictures; a refresh just replaces the cached list, with
            // 7200 as the save time.
            if (!isUpdate) {
                mRefreshViewPager.setVisibility(View.VISIBLE);
                show(response.getData().getPics());
            }
            String cacheName = CACHE_NAME + mId;
            ACache.get(this).put(cacheName, (Serializable) response.getData().getPics(), 7200);
        } catch (Exception e) {
            e.printStackTrace();
            if (!isUpdate)
                mStateView.showNetworkError(true);
        }
    }

    public void onReqError(boolean isUpdate, VolleyError error) {
        if (!isUpdate)
            ErrorHandle.error(this, mStateView, false, error);
    }

    public void onReqFinish() {
        mStateView.restore();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onReload() {
        // Clears the error view, then reloads with progress, as on first entry.
        mStateView.restore();
        reqeustCasePhoto(false);
    }

    /**
     * Holds the activity weakly; every stage is skipped once the activity has been collected.
     */
    static class ReqPhotoseCallback implements RequestCallback<CasePhotoAlbumResponse> {

        boolean updateCache;
        WeakReference<CasePictureScanActivity> mAct;

        public ReqPhotoseCallback(CasePictureScanActivity act) {
            this.mAct = new WeakReference<>(act);
        }

        public void setUpdateCache(boolean updateCache) {
            this.updateCache = updateCache;
        }

        @Override
        public void onStart() {
            if (mAct.get() == null) return;
            mAct.get().onReqStart(updateCache);
        }

        @Override
        public void onSuccess(CasePhotoAlbumResponse response) {
            if (mAct.get() == null) return;
            mAct.get().onReqSuccess(updateCache, response);
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() == null) return;
            mAct.get().onReqError(updateCache, error);
        }

        @Override
        public void onFinish() {
            if (mAct.get() == null) return;
            mAct.get().onReqFinish();
        }

        @Override
        public void onStringReqSuccess(String response) {

        }
    }


}
