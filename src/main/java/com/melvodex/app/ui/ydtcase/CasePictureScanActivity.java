/*
 * Fetches a case's photo album and shows it in the inherited photo viewer, using a cached copy
 * first when one exists. initData chooses between a visible load and a silent refresh behind the
 * cached data. A single ReqPhotoseCallback carries that choice as its updateCache flag and
 * forwards each request event to the onReq methods. Those methods show progress, errors or empty
 * states only for visible loads, and they rewrite the cache on every non-empty result.
 */
package com.melvodex.app.ui.ydtcase;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.android.volley.VolleyError;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.CasePhotoAlbumResponse;
import com.melvodex.app.ui.photose.BasePhotoScanActivity;
import com.melvodex.app.util.ACache;
import com.melvodex.app.util.ToastUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class CasePictureScanActivity extends BasePhotoScanActivity {

  private static final String CACHE_NAME = "casepicscan_v340_";
  private ReqPhotoseCallback mCallback;

  @Override public void initData(Bundle savedInstanceState) {

    mId = getIntent().getStringExtra("id");
    mIndex = getIntent().getIntExtra("index", 0);
    mShowOrignerBtn = false;

    mIsFromNewCase = getIntent().getBooleanExtra("newcase",false);

    // A non-empty cached list becomes mData at once and the request only refreshes the cache; a
    // missing or empty list falls back to a visible load.
    List<PhotoMatch> data = (List<PhotoMatch>) ACache.get(this).getAsObject(CACHE_NAME + mId);

    if (data != null && data.size() != 0) {
      mData = data;
      reqeustCasePhoto(true);
    } else {
      reqeustCasePhoto(false);
    }
  }

  private void reqeustCasePhoto(boolean hasCache) {
    if (mCallback == null) {
      mCallback = new ReqPhotoseCallback(this);
    }
    // Because the one callback is reused, this flag applies to whichever request was started last.
    mCallback.setUpdateCache(hasCache);

    NoLeakHttpClient<CasePhotoAlbumResponse> client =
        new NoLeakHttpClient<>(this, mCallback);
    Map<String, String> params = new ArrayMap<String, String>();
    params.put("case_id", mId);
    params.put("order", "-1");

    // Credentials are sent only for a logged-in user; otherwise the album is requested without
    // them.
    if (isLogin()) {
      params.put("userId", mUserInfo.getUser_id());
      params.put("token", mUserInfo.getToken());
    }

    String url = "/case/album";
    if (mIsFromNewCase) {
      url = "/newcase/caseimages";
    }
    client.get(url, params, CasePhotoAlbumResponse.class);
  }

  public void onReqStart(boolean updateCache) {
    if (!updateCache) {
      mStateView.showProgress(true);
    }
  }

  public void onReqSuccess(boolean updateCache, CasePhotoAlbumResponse response) {
    try {
      // When cached data is showing, an error response is not reported: it falls through to the
      // pictures check, and a missing data body throws into the catch, which also stays silent.
      if (!updateCache && response.isError()) {
        ToastUtil.toast(this, response.getMessage());
        mStateView.showNetworkError(true);
      } else if (response.getData().getPics() == null || response.getData().getPics().size() == 0) {
        if (!updateCache) {
          mStateView.showEmptyView(true);
        }
      } else {
        if (!updateCache) {
          mRefreshViewPager.setVisibility(View.VISIBLE);
          show(response.getData().getPics());
        }
        // The cache is rewritten even when nothing is shown, with 7200 as the lifetime argument,
        // so the next visit to this case id starts from this list.
        ACache.get(this).put(CACHE_NAME + mId, (Serializable) response.getData().getPics(), 7200);
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (!updateCache) {
        mStateView.showNetworkError(true);
      }
    }
  }

  public void onReqError(boolean updateCache,VolleyError error) {
    if(!updateCache){
      ErrorHandle.error(this,mStateView,false,error);
    }
  }

  public void onReqFinish() {
    mStateView.restore();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override public void onReload() {
    mStateView.restore();
    // Passing false makes the retry a visible load, with progress and error states.
    reqeustCasePhoto(false);
  }

  static class ReqPhotoseCallback implements RequestCallback<CasePhotoAlbumResponse> {

    boolean updateCache;
    /**
     * Held weakly so a pending request does not keep a finished activity alive; once the activity
     * is collected, every event is dropped.
     */
    WeakReference<CasePictureScanActivity> mAct;

    public ReqPhotoseCallback(CasePictureScanActivity act) {
      mAct = new WeakReference<CasePictureScanActivity>(act);
    }

    public void setUpdateCache(boolean updateCache) {
      this.updateCache = updateCache;
    }

    @Override
    public void onStart() {
      if (mAct.get() != null) {
        mAct.get().onReqStart(updateCache);
      }
    }

    @Override
    public void onSuccess(CasePhotoAlbumResponse response) {
      if (mAct.get() != null) {
        mAct.get().onReqSuccess(updateCache, response);
      }
    }

    @Override
    public void onError(VolleyError error) {
      if (mAct.get() != null) {
        mAct.get().onReqError(updateCache, error);
      }
    }

    @Override
    public void onFinish() {
      if (mAct.get() != null) {
        mAct.get().onReqFinish();
      }
    }

    @Override
    public void onStringReqSuccess(String response) {

    }
  }
}
