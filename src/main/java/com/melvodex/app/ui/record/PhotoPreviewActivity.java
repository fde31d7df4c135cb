/*
 * Shows one image full screen with a zoom transition from a thumbnail rectangle. The rectangle
 * comes from the intent extras "x", "y", "w" and "h", and the image address from "url". onCreate
 * starts a Glide bitmap load. When the bitmap is ready, the preview view is sized for it, and
 * runAnimation waits for the next pre-draw to measure where the view actually landed. From that
 * measurement it stores translation deltas and scale factors: runEnterAnimation animates from them
 * to full size, and runExitAnimation animates back to them and then finishes. A back press and a
 * tap on the background both take the exit path.
 */
package com.melvodex.app.ui.record;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.melvodex.app.BaseActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.LayoutParamsUtil;

public class PhotoPreviewActivity extends BaseActivity {
    @BindView(R.id.iv_preview)
    ImageView mIvPreview;
    @BindView(R.id.viewbg)
    View mView;

    /**
     * Thumbnail screen position and size from the intent; each is -1 when its extra is missing.
     */
    private int mStartX;
    private int mStartY;
    private int mStartHeight;
    private int mStartWidth;
    private String mUrl;
    /**
     * Offset from the preview's laid-out top-left corner to the thumbnail's, set in onPreDraw. The
     * enter animation starts from this offset and the exit animation ends at it.
     */
    int mLeftDelta;
    int mTopDelta;
    /**
     * Thumbnail size divided by preview size; for example, a 200px-wide thumbnail and a
     * 1000px-wide preview give 0.2.
     */
    float mWidthScale;
    float mHeightScale;

    private static final int ANIM_DURATION = 300;
    private static final DecelerateInterpolator mInterpolator = new DecelerateInterpolator();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        // The background starts fully transparent so the enter animation can fade it in.
        mView.setAlpha(0);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mStartX = intent.getIntExtra("x", -1);
        mStartY = intent.getIntExtra("y", -1);
        mStartHeight = intent.getIntExtra("h", -1);
        mStartWidth = intent.getIntExtra("w", -1);
        Glide.with(this)
                .load(mUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        try {
                            FrameLayout.LayoutParams params = LayoutParamsUtil.createImageParams(PhotoPreviewActivity.this,
                                    resource.getWidth(), resource.getHeight());
                            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                            mIvPreview.setLayoutParams(params);
                            // savedInstanceState is passed on so that a recreated activity skips
                            // the enter animation.
                            runAnimation(savedInstanceState);
                        } catch (Exception | OutOfMemoryError e) {
                            return false;
                        }
                        return false;
                    }
                })
                .dontAnimate()
                .into(mIvPreview);
    }

    private void runAnimation(final Bundle savedInstanceState) {
        // Measuring is deferred to the pre-draw because the new layout params only take effect
        // after the next layout pass. Reading the location earlier would return the old bounds.
        mIvPreview.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the measurement runs only once.
                mIvPreview.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = new int[2];
                mIvPreview.getLocationOnScreen(location);
                // For example, a thumbnail at x=100 and a preview laid out at x=40 give mLeftDelta
                // = 60.
                mLeftDelta = mStartX - location[0];
                mTopDelta = mStartY - location[1];
                // Scale factors to make the large version the same size as the thumbnail
                mWidthScale = (float) mStartWidth / mIvPreview.getWidth();
                mHeightScale = (float) mStartHeight / mIvPreview.getHeight();
                // On recreation the image is shown at full size straight away, so the background
                // is made opaque without animating.
                if (savedInstanceState == null) {
                    runEnterAnimation();
                } else {
                    mView.setAlpha(1);
                }
                return true;
            }
        });
    }

    /**
     * With the pivot at the top-left corner, scaling keeps that corner fixed. The deltas are
     * measured between top-left corners, so scale plus translation line the image up exactly over
     * the thumbnail before it animates to scale 1 and translation 0.
     */
    public void runEnterAnimation() {
        ViewHelper.setPivotX(mIvPreview, 0);
        ViewHelper.setPivotY(mIvPreview, 0);
        ViewHelper.setScaleX(mIvPreview, mWidthScale);
        ViewHelper.setScaleY(mIvPreview, mHeightScale);
        ViewHelper.setTranslationX(mIvPreview, mLeftDelta);
        ViewHelper.setTranslationY(mIvPreview, mTopDelta);

        // Animate scale and translation to go from thumbnail to full size
        ViewPropertyAnimator.animate(mIvPreview).setDuration(ANIM_DURATION)
                .scaleX(1).scaleY(1).translationX(0).translationY(0)
                .setInterpolator(mInterpolator);

        // Fade in background
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(mView, "alpha", 0, 1);
        bgAnim.setDuration(ANIM_DURATION);
        bgAnim.start();
    }

    /**
     * Reverses the enter animation. finish is called only from the image animation's
     * onAnimationEnd, so the activity stays open until the zoom back completes.
     */
    private void runExitAnimation() {
        // Animate image back to thumbnail size/location
        ViewPropertyAnimator.animate(mIvPreview).setDuration(ANIM_DURATION)
                .scaleX(mWidthScale).scaleY(mHeightScale)
                .translationX(mLeftDelta).translationY(mTopDelta).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Fade out background
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(mView, "alpha", 0);
        // Given a single target value, the animator starts from the current alpha, so an exit
        // during the fade-in still ends at 0.
        bgAnim.setDuration(ANIM_DURATION);
        bgAnim.start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.photopreview_activity;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish to drop the default window transition, since the zoom back has
        // already played.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish at once; it plays the exit animation, which calls finish when it
        // ends.
        runExitAnimation();
    }

    @OnClick(R.id.viewbg)
    public void onExit() {
        runExitAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the drawable's callback and clears the image, so the drawable no longer refers
        // back to this view after the activity is destroyed.
        if (mIvPreview != null) {
            Drawable drawable = mIvPreview.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
                mIvPreview.setImageDrawable(null);
                mIvPreview.setImageResource(0);
            }
        }
    }
}
