package com.melvodex.app.ui.photose;

import com.android.volley.VolleyError;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseFavResponse;

import java.lang.ref.WeakReference;

/**
 * Callback of the favourite (or un-favourite) request of the photo shown by
 * PhotoSingleDetailActivity. The screen is held weakly, so a request that ends after the screen
 * has gone does nothing. Start flips the favourite at once, an error flips it back and a reply
 * goes to the screen to be checked.
 */
class FavoriteCallback implements RequestCallback<BaseFavResponse> {

    private final WeakReference<PhotoSingleDetailActivity> mAct;
    private final PhotoMatch mPhotoMatch;

    public FavoriteCallback(PhotoSingleDetailActivity act, PhotoMatch photoMatch) {
        mAct = new WeakReference<>(act);
        mPhotoMatch = photoMatch;
    }

    @Override
    public void onStart() {
        if (mAct.get() != null) {
            mAct.get().onReqFavoriteStart(mPhotoMatch);
        }
    }

    @Override
    public void onSuccess(BaseFavResponse response) {
        if (mAct.get() != null) {
            mAct.get().onReqFavoriteSuc(response);
        }
    }

    @Override
    public void onError(VolleyError error) {
        if (mAct.get() != null) {
            mAct.get().onReqFavoriteError(error, mPhotoMatch);
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStringReqSuccess(String response) {
    }
}
