/*
 * Fills the scanning state inherited from BasePhotoScanActivity from the launching intent, then
 * shows the pager. The request type decides which one extra is read: a filter string, search key,
 * user id or keyword. The photo list comes from the intent when singlepic is set; otherwise it
 * comes from the application's in-memory buffer, falling back to the "buffer" entry of the disk
 * cache.
 */
package com.melvodex.app.ui.photose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvodex.app.App;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.net.response.Pagination;

import java.util.ArrayList;
import java.util.List;

public class PhotoScanActivity extends BasePhotoScanActivity {

  @Override public void initData(Bundle savedInstanceState) {
    Intent intent = getIntent();
    mIndex = intent.getIntExtra("index", 0);
    // With no "type" extra, the hot-list type is used.
    mType = intent.getIntExtra("type", TYPE_REQUEST_HOT);
    mIsUnReadCache = intent.getBooleanExtra("unreadcache", false);

    if(mType == TYPE_REQUEST_FILTER){
      // The extra key is spelled "fileter", and callers must use that exact spelling.
      mFilterParam = intent.getStringExtra("fileter");
    } else if(mType == TYPE_REQUEST_SEARCH){
      mSearchKey = intent.getStringExtra("search_key");
    } else if(mType == TYPE_REQUEST_USERPHOTO || mType == TYPE_DESIGNER_PHOTO || mType == TYPE_SHOP_PHOTO){
      mUserId = intent.getStringExtra("userid");
    } else if(mType == TYPE_REQUEST_HUATI){
      mKeyword = intent.getStringExtra("keyword");
    }

    mCurrentPos = mIndex;

    mUmengId = intent.getStringExtra("umeng_id");
    mSharingId = intent.getStringExtra(
        "sharingid");
    mShowOrignerBtn =
        intent.getBooleanExtra("showoriginbtn", true);

    try {
      // A missing or unreadable pagination extra is only logged.
      mPagination = (Pagination) intent.getSerializableExtra("pagination");
    } catch (Exception e) {
      e.printStackTrace();
    }

    mId = intent.getStringExtra("id");

    mIsSinglePic = intent.getBooleanExtra("singlepic", false);
    if (mIsSinglePic) {
      // The list is whatever the caller put under "listdata"; the cast is unchecked.
      mData = (List<PhotoMatch>) intent.getSerializableExtra("listdata");
    } else {
      try {
        List<PhotoMatch> bufferData = ((App) getApplication()).getPhotoBufferData();
        // The list is filled only when nothing has set mData yet.
        if (mData == null) {
          mData = new ArrayList<>();
          // prefer the in-memory buffer, fall back to the disk cache
          if (bufferData != null && bufferData.size() > 0) {
            mData.addAll(bufferData);
          } else {
            try {
              // Replaces the empty list created above with the cached object; if the read throws,
              // it is logged and the empty list stays.
              mData = (List<PhotoMatch>) ACache.get(PhotoScanActivity.this).getAsObject("buffer");
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // The pager is shown once this method ends, whether or not any source supplied photos.
    mRefreshViewPager.setVisibility(View.VISIBLE);
  }
}
