/*
 * Shows one image full screen, with an optional ask-tag overlay. onCreate binds the views, reads
 * the image source, size and an optional CommentCase from the intent, and sizes the overlay. It
 * then loads the image with Glide while a spinner shows. When the load succeeds and the comment
 * has an ask point, the tag view is filled after a 300 ms delay and then hidden or shown as the
 * PhotoView reports scale changes. A tap on the image closes the activity with no transition
 * animation.
 */
package com.melvodex.app.ui.photose;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melvodex.app.BaseActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.HandlerUtil;
import com.melvodex.app.common.util.LayoutParamsUtil;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.view.photo.PhotoView;
import com.melvodex.app.widget.progress.CircularProgressBar;
import com.melvodex.app.widget.tag.AskTagView;

public class PhotoSlideActivity extends BaseActivity implements
    PhotoView.OnScaleRoateChangeListener {

  /**
   * Also the tap target that calls onExit.
   */
  @BindView(R.id.photoview)
  PhotoView mImageView;
  @BindView(R.id.circleloading)
  CircularProgressBar mLoadingPb;
  @BindView(R.id.tagview)
  AskTagView mAskTagView;

  private String mImage;
  /**
   * Read from the "w" and "h" extras, defaulting to 620 by 480; when both are zero, both take the
   * screen width.
   */
  private int mImageWidth;
  private int mImageHeight;

  private CommentCase mCommentCase;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ButterKnife.bind(this);

    // The intent must be read before initAskTag, which sizes the overlay from mImageWidth and
    // mImageHeight.
    getDataFromIntent();

    initAskTag();

    mLoadingPb.setVisibility(View.VISIBLE);

    // override asks Glide for the image at the intent size, for example 620 by 480 when no size
    // extras were given.
    Glide.with(this)
        .load(mImage)
        .override(mImageWidth, mImageHeight)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.color.black)
        .dontAnimate()
        .listener(new RequestListener<String, GlideDrawable>() {
          @Override
          public boolean onException(Exception e, String model, Target<GlideDrawable> target,
              boolean isFirstResource) {
            try {
              mLoadingPb.setVisibility(View.GONE);
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            // Returning false leaves Glide to carry on with its normal failure handling.
            return false;
          }

          @Override
          public boolean onResourceReady(GlideDrawable resource, String model,
              Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

            try {
              mLoadingPb.setVisibility(View.GONE);

              // The scale listener is registered only when there is an ask point to show; without
              // one, the overlay stays invisible.
              if(mCommentCase != null && mCommentCase.getAskPoint() != null){
                mImageView.setOnScaleRoateChangeListener(PhotoSlideActivity.this);
                HandlerUtil.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    // The tag view may be unbound by the time the delayed task runs, hence the
                    // null check.
                    if(mAskTagView != null){
                      mAskTagView.updateTag(mCommentCase.getForMacthSize(), mCommentCase.getAskPoint());
                      mAskTagView.setVisibility(View.VISIBLE);
                    }
                  }
                }, 300L);
              } else {
                if (mAskTagView != null) {
                  mAskTagView.setVisibility(View.INVISIBLE);
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            // Returning false lets Glide put the drawable into the PhotoView itself.
            return false;
          }
        }).into(mImageView);

    // The PhotoView is enabled as soon as the load starts, not when it finishes; onDestroy turns
    // it off with disenable.
    mImageView.enable();
  }

  private void initAskTag(){
    DisplayMetrics dm = getResources().getDisplayMetrics();
    mAskTagView.setScreenWidth(dm.widthPixels);

    // The overlay's layout params come from the image size, so the tag area follows the photo's
    // proportions.
    FrameLayout.LayoutParams params = LayoutParamsUtil.createDialogPhotoLayoutParams(this, mImageWidth, mImageHeight);
    mAskTagView.setLayoutParams(params);
  }

  private void getDataFromIntent() {
    mImage = this.getIntent().getStringExtra("image");
    mImageWidth = this.getIntent().getIntExtra("w", 620);
    mImageHeight = this.getIntent().getIntExtra("h", 480);
    // Only the case where both are zero is replaced: on a 1080-pixel-wide screen it becomes 1080
    // by 1080, while w=0 with h=480 passes through unchanged.
    if(mImageWidth == 0 && mImageHeight == 0){
      mImageWidth = mImageHeight = getResources().getDisplayMetrics().widthPixels;
    }
    // Without this extra, mCommentCase stays null and the tag view is hidden after the load.
    if(getIntent().hasExtra("comment")){
      mCommentCase = (CommentCase) getIntent().getSerializableExtra("comment");
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Passing 0 and 0 right after finish removes the exit animation.
    overridePendingTransition(0, 0);
  }

  @OnClick(R.id.photoview)
  public void onExit(){
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mImageView != null) {
      mImageView.disenable();
      // Clearing the drawable's callback and the image stops the drawable from keeping a reference
      // to the destroyed view.
      Drawable d = mImageView.getDrawable();
      if (d != null) {
        d.setCallback(null);
        mImageView.setImageDrawable(null);
        mImageView.setImageResource(0);
      }
    }
  }

  @Override
  public void onPhotoViewChange(boolean isSmallOrders) {
    try {
      mAskTagView.setVisibility(isSmallOrders ? View.INVISIBLE : View.VISIBLE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public int getLayoutResId() {
    return R.layout.photo_slide_activity;
  }
}
