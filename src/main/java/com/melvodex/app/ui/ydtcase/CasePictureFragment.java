/*
 * Shows one case photo with its shopping tags. onCreate reads the photo, sharing id and source
 * flag from the arguments, along with the screen width. onViewCreated sizes the zoomable image
 * from the photo's stated size, loads it with Glide, and draws the tags over it once it is ready.
 * Tapping a tag opens a purchase flow or a goods page, zooming in hides the tags, and a long press
 * opens a dialog whose download action saves the image. onDestroyView releases the image and
 * unbinds the views, so callbacks that arrive later check isAdded or null first.
 */
package com.melvodex.app.ui.ydtcase;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvodex.app.R;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.entity.casephoto.Spot;
import com.melvodex.app.net.download.FileDownloader;
import com.melvodex.app.commodity.entity.Sharing;
import com.melvodex.app.commodity.ui.activity.ShoppingGoodsDetailActivity;
import com.melvodex.app.common.util.BuyUtil;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.util.UmengUtil;
import com.melvodex.app.view.TouchImageView;
import com.melvodex.app.widget.MenuDialog;
import com.melvodex.app.widget.progress.CircularProgressBar;
import com.melvodex.app.widget.tag.TagView;

public class CasePictureFragment extends Fragment implements TagView.OnTagClickListener,
    TouchImageView.OnScaleListener,MenuDialog.OnDownloadClickListener {


  private boolean mIsFromPhoto = false;
  private FrameLayout.LayoutParams layoutParams;

  private PhotoMatch mPhotoMatch;
  private String mSharingId;

  /**
   * Created on the first long press and kept until onDestroy, so later long presses reuse the same
   * dialog.
   */
  private MenuDialog mDialog;
  private FileDownloader mDownloadManager;

  @Bind(R.id.iv_picture_case_shoppinglist)
  TouchImageView mImageView;
  @Bind(R.id.tagview)
  TagView mTagView;
  @Bind(R.id.circleloading)
  CircularProgressBar mProgressBar;

  /**
   * Screen width in pixels, read once in onCreate and given to the tag view before any tags are
   * laid out.
   */
  private int mWidth;

  /**
   * These keys must match the ones read in onCreate; without the photo argument mPhotoMatch stays
   * null and onViewCreated throws.
   */
  public static CasePictureFragment newInstance(PhotoMatch info,String sharing_id,boolean isfromPhoto) {

    Bundle args = new Bundle();

    args.putSerializable("photoinfo", info);
    args.putSerializable("sharingid", sharing_id);
    args.putBoolean("isfromphoto",isfromPhoto);

    CasePictureFragment fragment = new CasePictureFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPhotoMatch = (PhotoMatch) getArguments().getSerializable("photoinfo");
    mSharingId = (String) getArguments().getString("sharingid");
    mIsFromPhoto = getArguments().getBoolean("isfromphoto");
    DisplayMetrics dm = getResources().getDisplayMetrics();
    mWidth = dm.widthPixels;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.case_picture_fragment, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    mTagView.setScreenWidth(mWidth);
    mTagView.setOnTagClickListener(this);
    PictureInfo info = mPhotoMatch.getData().getInfo();
    // The view is sized from the photo's own width and height before loading, and override gets
    // the same pair so the decoded image matches that size.
    FrameLayout.LayoutParams layoutParams =
        LayoutParamsUtil.createFrameLayoutParams(getActivity(), info.getWidth(), info.getHeight());
    mImageView.setLayoutParams(layoutParams);

    mProgressBar.setVisibility(View.VISIBLE);
    Glide.with(CasePictureFragment.this)
        .load(mPhotoMatch.getNormalImage())
        .override(info.getWidth(), info.getHeight())
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.color.black)
        .crossFade(250)
        .listener(new RequestListener<String, GlideDrawable>() {
          // Returning false leaves the error handling to Glide; the isAdded check keeps this from
          // touching the views of a detached fragment.
          @Override public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            if(isAdded()) {
              mProgressBar.setVisibility(View.GONE);
            }
            return false;
          }

          @Override
          public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            if(isAdded()) {
              mProgressBar.setVisibility(View.GONE);
              // Tags are laid out 300 ms after the image arrives, which is after the 250 ms
              // cross-fade; the view may be unbound by then, hence the null check.
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  if (mTagView != null) {
                    mTagView.updateTag(mPhotoMatch, mSharingId, !mIsFromPhoto);
                  }
                }
              }, 300);
            }
            return false;
          }
        })
        .into(mImageView);

    ViewCompat.setTransitionName(mImageView, mPhotoMatch.getMatchId());
    mImageView.setOnScaleListener(this);
    mImageView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if(mDialog==null){
          mDialog = MenuDialog.newInstance(getActivity());
          mDialog.setOnDownloadClickListener(CasePictureFragment.this);
        }
        mDialog.show();
        return true;
      }
    });
  }

  @Override public void onTagClick(Spot tag, Sharing sharing) {
    if(isAdded()){
    if (mIsFromPhoto) {
      UmengUtil.onClickEvent(getActivity(), "event_021", "标签");
    } else {
      UmengUtil.onEvent(getActivity(), "case-detail-page", "图册页面点击情况", "图上标签");
    }

    //广告
    if (tag.getAdType() == 1 || tag.getAdType() == 2) {
      BuyUtil.buy(getActivity(), tag.getKeyId(), tag.getAdType(), tag.getUrl());
    } else {
      Intent intent = new Intent(getActivity(), ShoppingGoodsDetailActivity.class);
      intent.putExtra("id", tag.getSharingId());
      startActivity(intent);
    }
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();

    // Drops the drawable's callback and both image slots, then Glide.clear cancels any pending
    // load so its listener cannot reach released views.
    if (mImageView != null) {
      Drawable drawable = mImageView.getDrawable();
      if (drawable != null) {
        drawable.setCallback(null);
      }
      mImageView.setImageBitmap(null);
      mImageView.setImageDrawable(null);
      Glide.clear(mImageView);
    }
    // Must come after the image cleanup, because unbinding sets mImageView to null.
    ButterKnife.unbind(this);
  }

  public void toggleSharingTag(boolean isShowTag) {
    if (mTagView != null) {
      mTagView.setVisibility(isShowTag ? View.VISIBLE : View.INVISIBLE);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The dialog outlives the view and is released only here, when the fragment itself is
    // destroyed.
    if(mDialog!=null){
      mDialog.clear();
      mDialog = null;
    }
  }

  /**
   * Any zoom above 1.0 hides the tags, and 1.0 or less shows them; for example 1.5 hides them.
   */
  @Override public void onScale(float zoon) {
    mTagView.setVisibility(zoon > 1.0f ? View.INVISIBLE : View.VISIBLE);
  }

  @Override
  public void onDownLoadClick() {
    if(isAdded()) {
      // Built lazily on the first download and reused after that; the isAdded check ensures
      // getActivity is non-null at that point.
      if (mDownloadManager == null)
        mDownloadManager = new FileDownloader(getActivity());
      mDownloadManager.download(mPhotoMatch.getNormalImage());
    }
  }
}
