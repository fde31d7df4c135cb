/*
 * Displays one image, identified by a URL string in the fragment arguments, inside a PhotoView
 * with a circular progress bar. newInstance stores the URL, onCreate reads it back, and
 * onViewCreated starts a Universal Image Loader request whose listener hides the progress bar when
 * the load ends. Tapping the photo finishes the host activity. onDestroyView and onDestroy both
 * detach and clear the view's drawable.
 */
package com.melvodex.app.ui.photoviewer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.melvodex.app.R;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.ImageLoaderUtils;
import com.melvodex.app.ui.BaseFragment;
import com.melvodex.app.view.photo.PhotoView;
import com.melvodex.app.widget.progress.CircularProgressBar;

public class PhotoViewerFragment extends BaseFragment {

    @BindView(R.id.photoview)
    PhotoView mPhotoView;
    @BindView(R.id.circleloading)
    CircularProgressBar mProgressBar;

    private String mImageUrl;

    /**
     * Puts the URL in the arguments under "image_url" rather than in a field, because Android
     * restores fragment arguments when it re-creates the fragment.
     */
    public static PhotoViewerFragment newInstance(String image_url) {

        Bundle args = new Bundle();
        args.putString("image_url", image_url);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws if the fragment was built without newInstance, because getArguments() then
        // returns null.
        mImageUrl = getArguments().getString("image_url");
    }

    @Override
    protected boolean initStateView() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DebugUtil.log("mImageUrl --> " + mImageUrl);
        // A completed, failed or cancelled load hides the progress bar; starting leaves it as it is.
        ImageLoader.getInstance().displayImage(mImageUrl, mPhotoView, ImageLoaderUtils.getDisplayOption(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // Called right after the load request is queued, so it runs before the image has arrived.
        mPhotoView.enable();
    }

    @OnClick(R.id.photoview)
    public void onClickExit() {
        // getActivity() returns null once the fragment is detached; the NullPointerException that
        // follows is caught and only printed.
        try {
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against the field already being null when the view is gone.
        if (mPhotoView != null) {
            mPhotoView.disenable();
            /*
            * 释放底层 Bitmap drawable
            * */
            Drawable drawable = mPhotoView.getDrawable();
            if (drawable != null) {
                // Removing the callback drops the drawable's reference back to the view, and the
                // two setters then leave the PhotoView with no image at all.
                drawable.setCallback(null);
                mPhotoView.setImageDrawable(null);
                mPhotoView.setImageResource(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the teardown from onDestroyView; if that already ran, getDrawable() returns null
        // and only disenable runs again.
        if (mPhotoView != null) {
            mPhotoView.disenable();
            /*
            * 释放底层 Bitmap drawable
            * */
            Drawable drawable = mPhotoView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
                mPhotoView.setImageDrawable(null);
                mPhotoView.setImageResource(0);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.photo_viewer_fragment;
    }

    @Override
    public void onReload() {

    }
}
