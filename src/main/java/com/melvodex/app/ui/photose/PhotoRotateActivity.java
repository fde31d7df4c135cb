/*
 * Shows one picture with a layer of tag spots over it, and lets the user rotate it in 90-degree
 * counterclockwise steps and add, move or delete tags before passing everything on. The picture
 * loads through Glide, and its listener fits it into the free screen area, sizing the tag layer
 * and the spots to match. Rotation is previewed with an animation, and the spot coordinates are
 * turned with it. On confirm, a rotated picture is first written to a file on a worker thread and
 * handed back to the main thread through mHandler. The URL and the PictureUploadData, without
 * deleted spots, then go either back to the caller as a result or on to the next screen. The tag
 * list in mPictureUploadData is shared by the layout callbacks, rotation and the final hand-off,
 * and rotate and confirm rely on the load having set mBitmap and the display size.
 */
package com.melvodex.app.ui.photose;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.dialog.AddSpotDialog;
import com.melvodex.app.common.util.ImageProcessor;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.casephoto.PictureInfo;
import com.melvodex.app.entity.casephoto.Spot;
import com.melvodex.app.pictureupload.PictureUploadData;
import com.melvodex.app.pictureupload.TagSpot;
import com.melvodex.app.ui.editcase.RealAddDetailActivity;
import com.melvodex.app.ui.photose.tags.OfficerTagActivity;
import com.melvodex.app.ui.record.RecordingActivity;
import com.melvodex.app.view.EditSharingTagDialog;
import com.melvodex.app.view.RatioImageView;
import com.melvodex.app.view.SharingTagLayout;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.app.ydtcase.entity.editcase.GuideEntity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// 图片旋转
public class PhotoRotateActivity extends FrameActivity implements
		SharingTagLayout.OnAddSharingListener, EditSharingTagDialog.OnBtnClickListener,
		WarningDialog.OnExitClickListener, AddSpotDialog.OnAddSpotListener {

	@BindView(R.id.sharing_tag_layout)
	SharingTagLayout mTagLayout;
	@BindView(R.id.imageview)
	RatioImageView mImageView;
	@BindView(R.id.iv_rotate)
	ImageView mIvRotate;
	@BindView(R.id.tv_tip_xianfu)
	TextView mTvTipXianfu;
	@BindView(R.id.layout_tip_for_others)
	View mLayoutTipOthers;
	@BindView(R.id.no_sharing_tip)
	View mViewNoSharingTip;

	/**
	 * Accumulated rotation: it drops by 90 on each click, so it runs 0, -90, -180, -270, -360, and
	 * rotate() wraps ±360 back to 0; any non-zero value means a rotated file must be written on
	 * confirm.
	 */
	private int mDegree = 0;
	private boolean mIsEdit = false;
	private Object mCurrentViewTag;
	/**
	 * The view tag awaiting delete confirmation; its toString() is parsed as an index into the tag
	 * spot list.
	 */
	private Object mCurrentDelTag;
	private int mCurrentX;
	private int mCurrentY;
	private Spot mCurrentSpot;
	/**
	 * Result code returned to the caller when this screen was opened to update existing content
	 * rather than to continue forward.
	 */
	public static final int RESULT_ROTATE = 80;
	private static final int REQ_ADD_TAG = 808;
	private static final int REQ_ADD_SHOP_INFO = 890;

	private static final int REQ_ADD_SHARING_INFO = 809;
	private PictureUploadData mPictureUploadData;

	private boolean mIsEditFromUserCenter = false;
	private boolean mAddSharing;

	/**
	 * onExit serves two dialogs: true means the exit warning from onBackPressed, false means the
	 * delete-tag confirmation.
	 */
	private boolean mIsWaringExit = false;

	/**
	 * Source URL as loaded; mTheFinalUrl starts equal and is replaced by a file URI only after a
	 * rotated copy is saved, so this field stays the input to ImageProcessor.
	 */
	private String mImageUrl;
	private String mTheFinalUrl;

	private String mContent;
	private boolean mIsUpdate;

	private boolean mIsStart = false;
	private boolean mIsCloseTip = false;

	private boolean mIsNewCase = false;
	private GuideEntity mGuideEntity;
	private String mMatchId; // 搭配id

	private AppProgressBar mLoadingProgressBar;

	private boolean mIsFromNewCase = false;
	private boolean mIsEditContent = false;

    /**
     * For GIFs the rotate button is hidden, and the Glide listener reads only the first frame's
     * size, leaving mBitmap unset.
     */
    private boolean mIsGifPicture = false;

	/**
	 * Logs a case-edit event only when opened from a new case; the event label depends on whether
	 * content is being edited or a new post is being made.
	 */
	private void tongjiForCaseEdit(String labelText) {
		if (mIsFromNewCase) {
			if (mIsEditContent) {
				UmengUtil.onEvent(this, "ydt_008_e005", "编辑图片页点击分布-编辑",
						labelText);
			} else {
				UmengUtil.onEvent(this, "ydt_008_e005", "编辑图片页点击分布-新图文",
						labelText);
			}
		}
	}

	/**
	 * Reads the launch extras, then lets saved state override the fields it stores, decides
	 * whether rotation is allowed, and starts the image load. mImageWidth is set to the screen
	 * width only as a value until the Glide listener computes the real display size.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		setAppTitle("");

		mDeleteIndexList = new ArrayList<TagSpot>();
		mPictureUploadData = new PictureUploadData();
		mLoadingProgressBar = new AppProgressBar(this);
		dm = getResources().getDisplayMetrics();
		mToolbar.setBackgroundResource(R.color.toolbar_bg);

		mImageUrl = getIntent().getStringExtra("img");
		mTheFinalUrl = mImageUrl;
		mIsGifPicture = Global.isGifFile(mImageUrl);
		mAddSharing = getIntent().getBooleanExtra("add_sharing", true);
		mContent = getIntent().getStringExtra("content");
		mIsUpdate = getIntent().getBooleanExtra("update", false);
		mIsEditFromUserCenter = getIntent().getBooleanExtra(
				"editfromusercenter", false);

		mIsStart = getIntent().getBooleanExtra("start", false);
		mIsCloseTip = getIntent().getBooleanExtra("tip_closed", false);
		mIsNewCase = getIntent().getBooleanExtra("newcase", false);
		mMatchId = getIntent().getStringExtra("matchId");
		mIsFromNewCase = getIntent().getBooleanExtra("fromnewcase", false);
		mIsEditContent = getIntent().getBooleanExtra("editcontent", false);
		// A single initial spot seeds the tag list; the "data" extra read below, if present,
		// replaces that whole PictureUploadData, though mHuaTiSpot stays set and still selects the
		// collection display mode.
		if (getIntent().hasExtra("init_tagspot")) {
			mHuaTiSpot = (TagSpot) getIntent().getSerializableExtra(
					"init_tagspot");
			List<TagSpot> ls = new ArrayList<TagSpot>();
			ls.add(mHuaTiSpot);
			mPictureUploadData.setTag_spots(ls);
		}
		// Assumes the "guide" extra is present whenever "newcase" is true, since its title is read
		// without a null check.
		if (mIsNewCase) {
			// new case 如果是户型图，不能添加分布
			mGuideEntity = (GuideEntity) getIntent().getSerializableExtra(
					"guide");
			if ("户型图".equals(mGuideEntity.getTitle())) {
				mAddSharing = false;
			}
		}

		if (getIntent().hasExtra("data")) {
			mPictureUploadData = (PictureUploadData) getIntent().getSerializableExtra("data");
		}

		// Restored values win over intent extras so that state survives process recreation; fields
		// not saved in onSaveInstanceState keep their intent values.
		if (savedInstanceState != null) {
			try {
				mImageUrl = savedInstanceState.getString("img");
				mTheFinalUrl = mImageUrl;
				mMatchId = savedInstanceState.getString("matchId");
				mIsUpdate = savedInstanceState.getBoolean("update", false);
				mIsEditFromUserCenter = savedInstanceState.getBoolean(
						"editfromusercenter", false);
				mIsStart = savedInstanceState.getBoolean("start", false);
				mIsCloseTip = savedInstanceState.getBoolean("tip_closed", false);
				mPictureUploadData = (PictureUploadData) savedInstanceState
						.getSerializable("save_picdata");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 有搭配id、从用户中心编辑或gif图时不能旋转
		if (mIsEditFromUserCenter || !TextUtils.isEmpty(mMatchId) || mIsGifPicture) {
			mIvRotate.setVisibility(View.GONE);
		} else {
			mIvRotate.setVisibility(View.VISIBLE);
		}

		// The load is asynchronous, so mBitmap and mImageHeight are set later by the request
		// listener, not by the end of onCreate.
		showPicture();
		mImageWidth = getResources().getDisplayMetrics().widthPixels;

		// The Handler is built on the main thread, so rotated-file results posted from the worker
		// thread are handled on the UI thread.
		mHandler = new Handler(new RotateBitmapCallback(this));
		mAppProgressBar = new AppProgressBar(this);

		initEditSharing();

	}

	/**
	 * With no tag views, only the empty hint shows; otherwise the other tip shows unless it was
	 * closed, and the "showtip" extra forces it back on. When adding tags is disabled, both are
	 * hidden last and override everything above.
	 */
	private void showTip() {
		if (mTagLayout != null && mTagLayout.getChildCount() == 0) {
			mViewNoSharingTip.setVisibility(View.VISIBLE);
			mLayoutTipOthers.setVisibility(View.GONE);
		} else {
			mViewNoSharingTip.setVisibility(View.GONE);
			if (!mIsCloseTip) {
				mLayoutTipOthers.setVisibility(View.VISIBLE);
			}

			if (getIntent().getBooleanExtra("showtip", false)) {
				mLayoutTipOthers.setVisibility(View.VISIBLE);
			}
		}
		if (!mAddSharing) {
			mViewNoSharingTip.setVisibility(View.GONE);
			mLayoutTipOthers.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showTip();
	}

	private void initEditSharing() {
		mTagLayout.setCanTouchToAdd(mAddSharing);
		mTagLayout.setVisibility(mAddSharing ? View.VISIBLE : View.GONE);
		mTagLayout.setOnAddSharingListener(this);
	}

	/**
	 * Starts the tag picker with a spot at the tapped point, recording the current display size so
	 * the returned coordinates can be related to this size later; onActivityResult handles the
	 * reply.
	 */
	@Override
	public void onAddSharing(int type, int x, int y) {
		mIsEdit = false;
		mCurrentX = x;
		mCurrentY = y;
		TagSpot mNewSpot = new TagSpot();

		mNewSpot.setX(mCurrentX);
		mNewSpot.setY(mCurrentY);
		mNewSpot.setCurrentImageWidth(mImageWidth);
		mNewSpot.setCurrentImageHeight(mImageHeight);

		Intent intent = new Intent(this, OfficerTagActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("spot", mNewSpot);
		intent.putExtra("fromnewcase", mIsFromNewCase);
		intent.putExtra("editcontent", mIsEditContent);

		intent.putExtras(bundle);
		startActivityForResult(intent, REQ_ADD_TAG);
		mViewNoSharingTip.setVisibility(View.GONE);

	}

	@Override
	public void onEditSharing(Object currentView) {
		if (mIsFromNewCase) {
			UmengUtil.onEvent(this, "ydt_008_e005", "购物单操作点击分布", "点击标签");
		} else {
			UmengUtil.onEvent(this, "ydt_008_e001", "购物单操作点击分布", "点击标签");
		}
		// With no tag list there is nothing to edit, so no dialog is shown.
		if (mPictureUploadData.getTag_spots() == null) {
			return;
		}
		EditSharingTagDialog dialog = new EditSharingTagDialog(this, false);
		dialog.setOnBtnClickListener(this);
		mCurrentViewTag = currentView;
		dialog.show(mCurrentViewTag);
	}

	@Override
	public void onAddGoods(Spot spot) {
	}

	@Override
	public void onAddShopInfo(Spot spot) {
	}

	/**
	 * Spots the user deleted; they are removed from the data list only in jumpCase or jumpRecord,
	 * so the list positions used as view tags stay unchanged while editing.
	 */
	private List<TagSpot> mDeleteIndexList;
	private DisplayMetrics dm;
	private TagSpot mHuaTiSpot;

	/**
	 * The view's toString() gives the spot's index in the list. When continueMove is true x is
	 * taken as absolute, otherwise added as a delta; y is always added as a delta. Errors such as
	 * a non-numeric tag are printed and ignored.
	 */
	@Override
	public void onMoveSharing(Object view, int x, int y, boolean continueMove) {
		try {
			if (mPictureUploadData != null
					&& mPictureUploadData.getTag_spots() != null
					&& mPictureUploadData.getTag_spots().size() > 0) {
				TagSpot ts = mPictureUploadData.getTag_spots().get(
						Integer.parseInt(view.toString()));
				if (continueMove) {
					ts.setX(x);
				} else {
					ts.setX(ts.getX() + x);
				}
				ts.setY(ts.getY() + y);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMoveRelease() {
		if (mIsFromNewCase) {
			UmengUtil.onEvent(this, "ydt_008_e005", "购物单操作点击分布", "移动标签");
		} else {
			UmengUtil.onEvent(this, "ydt_008_e001", "购物单操作点击分布", "移动标签");
		}
	}

	/**
	 * Marks onExit as a delete confirmation and remembers which view to remove.
	 */
	@Override
	public void onDeleteSharing(Object view) {
		if (!mIsFromNewCase) {
			UmengUtil.onEvent(this, "ydt_008_e001", "编辑购物单点击分布", "删除");
		}
		mIsWaringExit = false;
		mCurrentDelTag = view;
		WarningDialog dialog = new WarningDialog(this,
				getString(R.string.ask_delete_tag), "取消", "确定");
		dialog.setOnExitClickListener(this);
		dialog.show();
		boolean shown = false;
		// The GrowingIO agent checks below are chained through shown, so at most one of them is
		// acted on.
		if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
			VdsAgent.showDialog((Dialog) (Object) dialog);
			shown = true;
		}
		if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
				"android/widget/Toast")) {
			VdsAgent.showToast((Toast) (Object) dialog);
			shown = true;
		}
		if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
				"android/app/TimePickerDialog")) {
			VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
			shown = true;
		}
		if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
				"android/widget/PopupMenu")) {
			VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
		}
	}

	/**
	 * In exit mode, confirming finishes the screen. In delete mode, the tag view is removed at
	 * once and its spot is queued in mDeleteIndexList, looked up by the view tag as an index, and
	 * the tip is then refreshed to match the new child count.
	 */
	@Override
	public void onExit() {
		if (mIsWaringExit) {
			if (!mIsFromNewCase) {
				UmengUtil.onEvent(this, "ydt_008_e001", "编辑文本页点击分布", "返回");
			}
			finish();
		} else {
			if (mPictureUploadData == null
					|| mPictureUploadData.getTag_spots() == null) {
				return;
			}

			if (mCurrentDelTag != null) {
				if (mTagLayout != null) {
					mTagLayout.removeItemView(mCurrentDelTag);
				}

				if (mCurrentDelTag != null) {
					mDeleteIndexList.add(mPictureUploadData.getTag_spots().get(
							Integer.parseInt(mCurrentDelTag.toString())));
				}
			}

			mCurrentDelTag = null;
			showTip();
		}
	}

	/**
	 * A 10% thumbnail shows first; the listener does its sizing work on each resource that becomes
	 * ready.
	 */
	private void showPicture() {

		Glide.with(this).load(mImageUrl).thumbnail(0.1f)
				.listener(getRequestListener())
				.into(mImageView);
	}

	/**
	 * Returning false from both callbacks lets Glide still set the drawable on the target itself.
	 */
	private RequestListener getRequestListener() {
		return new RequestListener<String, GlideDrawable>() {

			@Override
			public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
				return false;
			}

			@Override
			public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
										   boolean isFromMemoryCache, boolean isFirstResource) {
				try {
					// Only a bitmap drawable sets mBitmap, which onOkClick needs in order to save
					// a rotation.
					if (resource instanceof GlideBitmapDrawable) {
						mBitmap = ((GlideBitmapDrawable) resource).getBitmap();
						width = mBitmap.getWidth();
						height = mBitmap.getHeight();
					} else if (resource instanceof GifDrawable) {
						width = ((GifDrawable) resource).getFirstFrame().getWidth();
						height = ((GifDrawable) resource).getFirstFrame().getHeight();
					}
					// Available height is the screen minus the status bar, minus 40dp more when
					// the tip bar is showing, matching the calculation in rotate().
					int ht = dm.heightPixels - getStatusBarHeight();
					if (mLayoutTipOthers.getVisibility() == View.VISIBLE) {
						ht = ht - PixelUtil.dip2px(PhotoRotateActivity.this, 40);
					}
					double wantedWidth;
					boolean adjustHeight = false;
					// Fit to width when the picture is relatively wider than the area, otherwise
					// fit to height. Example with a 1080px screen width and ht 1800: a 2000x1000
					// bitmap has ratio 2 ≥ 0.6, so the scale is 2000/1080 ≈ 1.852 and the display
					// is 1080x540.
					if ((double) width / height >= (double) dm.widthPixels / ht) {
						wantedWidth = (double) width / dm.widthPixels;
						double wantedHeight = height / wantedWidth;
						mImageWidth = dm.widthPixels;
						mImageHeight = (int) wantedHeight;
					} else if ((double) width / height < (double) dm.widthPixels
							/ ht) {
						// Height-bound case, e.g. 1000x3000 with ht 1800: scale 3000/1800 ≈ 1.667,
						// display 600x1800, and adjustHeight tells the image view the height was
						// the limit.
						wantedWidth = (double) height / ht;
						mImageWidth = (int) (width / wantedWidth);
						mImageHeight = ht;
						adjustHeight = true;
					}
					mImageView.setOriginalSize(mImageWidth, mImageHeight,
							adjustHeight);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTagLayout
							.getLayoutParams();
					lp.width = mImageWidth;
					lp.height = mImageHeight;
					mTagLayout.setLayoutParams(lp);

					if (mPictureUploadData != null) {
						// The old info is read before info2 replaces it, so spots without a
						// recorded size of their own are back-filled with the size stored in the
						// data as it arrived.
						PictureInfo info = mPictureUploadData.getInfo();
						PictureInfo info2 = new PictureInfo();
						info2.setWidth(mImageWidth);
						info2.setHeight(mImageHeight);
						mPictureUploadData.setInfo(info2);

						List<TagSpot> list3 = mPictureUploadData.getTag_spots();
						if (list3 != null && list3.size() > 0) {
							for (int i = 0; i < list3.size(); i++) {
								TagSpot ts = list3.get(i);
								if (ts.getCurrentImageWidth() == 0) {
									ts.setCurrentImageWidth(info.getWidth());
								}
								if (ts.getCurrentImageHeight() == 0) {
									ts.setCurrentImageHeight(info.getHeight());
								}
							}
							mPictureUploadData.setTag_spots(list3);

							// An initial spot from the launch intent selects the collection
							// display mode, and the tip is refreshed because that mode adds tag
							// views right away.
							if (mHuaTiSpot != null) {
								mTagLayout.showSharingForYDTCollection(
										mImageWidth, mImageHeight,
										mPictureUploadData.getTag_spots());
								showTip();
							} else {
								mTagLayout.showSharings(mImageWidth,
										mImageHeight,
										mPictureUploadData.getTag_spots());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError oom) {
					oom.printStackTrace();
				}
				return false;
			}

		};
	}

	/**
	 * Recomputes the fitted display size for the swapped aspect ratio and animates rotation and
	 * scale together, so the view's own axes are stretched to fill the new box; the tag layer is
	 * resized and the spots are turned only when the animation ends.
	 */
	private void rotate(float degree) {
		if (dm == null) {
			dm = getResources().getDisplayMetrics();
		}

		// The current width and height are used swapped in the ratio test below, because after a
		// quarter turn the old height becomes the visible width.
		int imagH = mImageHeight;
		int imgaW = mImageWidth;
		int ht = dm.heightPixels - getStatusBarHeight();
		if (mLayoutTipOthers.getVisibility() == View.VISIBLE) {
			ht = ht - PixelUtil.dip2px(this, 40);
		}

		// 旋转后宽高互换，按可用区域重新计算显示尺寸
		if ((double) imagH / imgaW >= (double) dm.widthPixels / ht) {
			// Example from 1080x540 with ht 1800: 540/1080 = 0.5 < 0.6, so the next branch runs
			// and gives height 1800 and width 540/(1080/1800) = 900.
			double wantedHeight = imgaW / ((double) imagH / dm.widthPixels);
			imgaW = dm.widthPixels;
			imagH = (int) wantedHeight;
		} else if ((double) imagH / imgaW < (double) dm.widthPixels
				/ ht) {
			double wantedWidth = (double) imagH / ((double) imgaW / ht);
			imagH = ht;
			imgaW = (int) wantedWidth;
		} else {
			imgaW = mImageWidth;
			imagH = mImageHeight;
		}

		// At 0 or -180 the original fit already matches the screen, so scale returns to 1. At a
		// quarter turn the view's x axis lies vertically, so it is scaled by new height / old
		// width; in the example that is 1800/1080 ≈ 1.667, and 900/540 gives the same for y.
		if(degree%180 == 0){
			scaleToX = 1.0f;
			scaleToY = 1.0f;
		}else {
			scaleToX = (float)imagH/(float)mImageWidth;
			scaleToY = (float)imgaW/(float)mImageHeight;
		}

		mImageWidth = imgaW;
		mImageHeight = imagH;

		AnimatorSet mAnimatorSet = new AnimatorSet();
		// The animation runs from start, the previous angle, to the new degree, and each scale
		// goes from its last target; onAnimationEnd carries the targets forward as the next
		// starting values.
		mAnimatorSet.playTogether(ObjectAnimator.ofFloat(mImageView, "rotation", start,
						degree),
				ObjectAnimator.ofFloat(mImageView, "scaleX", scaleFromX, scaleToX),
				ObjectAnimator.ofFloat(mImageView, "scaleY", scaleFromY, scaleToY)
		);
		mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		mAnimatorSet.setDuration(400);
		final int finalImgaW = imgaW;
		final int finalImagH = imagH;
		mAnimatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				scaleFromX = scaleToX;
				scaleFromY = scaleToY;
				if (mTagLayout != null) {
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTagLayout.getLayoutParams();
					lp.width = finalImgaW;
					lp.height = finalImagH;
					mTagLayout.setLayoutParams(lp);

					// finalImgaW and finalImagH are captured so the layout uses this rotation's
					// size even if the fields change again before the animation ends.
					rotateSharings(finalImgaW, finalImagH);
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		mAnimatorSet.start();

		// After four clicks mDegree is -360; it becomes 0 and start becomes 0, which looks the
		// same as -360, so the next click animates 0 to -90.
		if (mDegree == 360 || mDegree == -360) {
			mDegree = 0;
		}
		start = mDegree;
	}

	/**
	 * Turns each stored spot a quarter turn counterclockwise, (x, y) becoming (y,
	 * currentImageWidth - x); e.g. with width 1080, (100, 200) becomes (200, 980). The layout then
	 * redraws the spots at the new display size.
	 */
	private void rotateSharings(int imgaW, int imagH) {
		if (mPictureUploadData == null) {
			mPictureUploadData = new PictureUploadData();
		}
		List<TagSpot> list = mPictureUploadData.getTag_spots();
		if (list == null || list.size() == 0) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			TagSpot ts =list.get(i);
			int x = ts.getX();
			ts.setX(ts.getY());
			ts.setY(ts.getCurrentImageWidth()-x);
		}
		mTagLayout.showSharingsForRotae(imgaW, imagH, list);
	}

	/**
	 * Always reports the item as handled; only the toolbar home button acts, by taking the same
	 * path as the back key.
	 */
	@Override
	@Instrumented
	public boolean onOptionsItemSelected(MenuItem item) {
		VdsAgent.onOptionsItemSelected(this, item);
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		VdsAgent.handleClickResult(new Boolean(true));
		return true;
	}

	@Override
	public void onReload() {

	}

	/**
	 * On API 19 and later the status and navigation bars are made translucent and the status bar
	 * is tinted black; getStatusBarHeight matches this by returning 0 below API 19.
	 */
	@TargetApi(19)
	private void initWindow() {
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(getResources().getColor(R.color.black));
		}
	}

	/**
	 * Detaches the drawable's callback and clears the image so the view no longer holds the loaded
	 * picture after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mImageView != null) {
			Drawable drawable = mImageView.getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
				mImageView.setImageDrawable(null);
				mImageView.setImageResource(0);
			}
			mImageView.clearAnimation();
		}
	}

	/**
	 * Posts the worker thread's saved file name back to rotateSuccess on the UI thread.
	 */
	private Handler mHandler;
	private Bitmap mBitmap;
	/**
	 * Displayed size of the picture in pixels, set by the load listener and updated by each
	 * rotation; new spots record it as their reference size.
	 */
	private int mImageHeight;
	private int mImageWidth;

	/**
	 * Without rotation, the data goes on at once. Otherwise a progress dialog shows while
	 * SaveRotateBitmapRunnable writes a rotated copy of mBitmap, and rotateSuccess continues once
	 * the file name comes back.
	 */
	@OnClick(R.id.btn_ok)
	public void onOkClick() {
		if (mIsFromNewCase) {
			tongjiForCaseEdit("确定");
		} else {
			UmengUtil.onEvent(this, "ydt_008_e001", "图片编辑页点击分布", "确定");
		}
		if (mDegree == 0) {
			jump();
		} else {
			// rotate
			if (mBitmap == null) {
				// Without a decoded bitmap there is nothing to rotate, so the user is told it
				// failed and stays on this screen.
				ToastUtil.toast(this, "图片旋转失败");
				return;
			}
			mAppProgressBar.show();
			boolean shown = false;
			if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
				VdsAgent.showDialog((Dialog) (Object) mAppProgressBar);
				shown = true;
			}
			if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
					"android/widget/Toast")) {
				VdsAgent.showToast((Toast) (Object) mAppProgressBar);
				shown = true;
			}
			if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
					"android/app/TimePickerDialog")) {
				VdsAgent.showDialog((TimePickerDialog) (Object) mAppProgressBar);
				shown = true;
			}
			if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
					"android/widget/PopupMenu")) {
				VdsAgent.showPopupMenu((PopupMenu) (Object) mAppProgressBar);
			}
			new Thread(new SaveRotateBitmapRunnable()).start();
		}

	}

	/**
	 * A rotated picture no longer matches the original, so the matchId is dropped; the caller then
	 * picks the case flow or the record flow.
	 */
	private void jump() {
		if (mDegree != 0) {// 图片旋转过，不再使用matchId
			mMatchId = "";
		}
		if (mIsNewCase) {
			jumpCase();
		} else {
			jumpRecord();
		}
	}

	/**
	 * Applies the queued deletions to the tag list, then either returns the data as a
	 * RESULT_ROTATE result when updating, or opens the detail screen, and finishes in both cases.
	 */
	private void jumpCase() {
		Bundle bundle = new Bundle();
		if (mPictureUploadData != null) {

			// Removal uses the spot objects themselves, so the list positions no longer matter at
			// this point.
			if (mDeleteIndexList != null) {
				for (TagSpot item : mDeleteIndexList) {
					mPictureUploadData.getTag_spots().remove(item);
				}
			}

			bundle.putSerializable("sharinginfo", mPictureUploadData);
		}

		// Unlike jumpRecord, this path also carries the guide entity and the text content, and the
		// result has the changesharing flag set.
		if (mIsUpdate) {
			Intent intent = new Intent();
			intent.putExtra("start", mIsStart);
			intent.putExtra("tip_closed", mIsCloseTip);
			intent.putExtra("changesharing", true);
			intent.putExtra("img", mTheFinalUrl);
			bundle.putSerializable("guide", mGuideEntity);
			intent.putExtra("matchId", mMatchId);
			intent.putExtra("content", mContent);
			intent.putExtras(bundle);
			intent.putExtra("editfromusercenter", mIsEditFromUserCenter);
			setResult(RESULT_ROTATE, intent);
		} else {
			Intent intent = new Intent(this, RealAddDetailActivity.class);
			intent.putExtra("start", mIsStart);
			intent.putExtra("tip_closed", mIsCloseTip);
			intent.putExtra("img", mTheFinalUrl);
			intent.putExtra("matchId", mMatchId);
			intent.putExtra("content", mContent);
			bundle.putSerializable("guide", mGuideEntity);
			intent.putExtras(bundle);
			intent.putExtra("editfromusercenter", mIsEditFromUserCenter);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Same flow as jumpCase but for recordings: either the result goes back to the caller or
	 * RecordingActivity opens, without the guide or content extras.
	 */
	private void jumpRecord() {
		Bundle bundle = new Bundle();
		if (mPictureUploadData != null) {

			if (mDeleteIndexList != null) {
				for (TagSpot item : mDeleteIndexList) {
					mPictureUploadData.getTag_spots().remove(item);
				}
			}

			bundle.putSerializable("sharinginfo", mPictureUploadData);
		}

		if (mIsUpdate) {
			Intent intent = new Intent();
			intent.putExtra("img", mTheFinalUrl);
			intent.putExtras(bundle);
			intent.putExtra("start", mIsStart);
			intent.putExtra("changesharing", true);
			intent.putExtra("tip_closed", mIsCloseTip);
			intent.putExtra("matchId", mMatchId);
			intent.putExtra("editfromusercenter", mIsEditFromUserCenter);
			setResult(RESULT_ROTATE, intent);
		} else {
			Intent intent = new Intent(this, RecordingActivity.class);
			intent.putExtras(bundle);
			intent.putExtra("start", mIsStart);
			intent.putExtra("tip_closed", mIsCloseTip);
			intent.putExtra("img", mTheFinalUrl);
			intent.putExtra("matchId", mMatchId);
			intent.putExtra("editfromusercenter", mIsEditFromUserCenter);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * A true result from the add dialog drops the most recently added tag view from the layout.
	 */
	@Override
	public void onAddSpotDialogDismiss(boolean result) {
		if (result) {
			mTagLayout.removeTheLatestItem();
		}
		showTip();
	}

	/**
	 * Runs on the UI thread from RotateBitmapCallback. An empty name means the save failed and the
	 * screen stays open; otherwise the path becomes a file URI, which replaces mTheFinalUrl before
	 * jump().
	 */
	private void rotateSuccess(String imgUrl) {
		// rotate 成功导致图片的地址变了
		try {
			// Dismissal is wrapped so a failure here still lets the result be handled.
			mAppProgressBar.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(imgUrl)) {
			ToastUtil.toast(this, "图片旋转失败");
			return;
		}
		mTheFinalUrl = Uri.fromFile(new File(imgUrl)).toString();
		jump();
	}

	/**
	 * With at least one tag, leaving needs confirmation, except for "户型图" guides, which leave at
	 * once.
	 */
	@Override
	public void onBackPressed() {
		if (mIsFromNewCase) {
			tongjiForCaseEdit("返回");
		} else {
			UmengUtil.onEvent(this, "ydt_008_e001", "图片编辑页点击分布", "返回");
		}
		if (mPictureUploadData != null
				&& mPictureUploadData.getTag_spots() != null
				&& mPictureUploadData.getTag_spots().size() > 0) {
			if (mGuideEntity != null && "户型图".equals(mGuideEntity.getTitle())) {
				// 户型图不能编辑标签，直接返回
				super.onBackPressed();
			} else {
				showWaringExitWhileHasSharing();
			}
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * Sets exit mode before showing the dialog so that onExit finishes the screen instead of
	 * deleting a tag.
	 */
	private void showWaringExitWhileHasSharing() {
		mIsWaringExit = true;
		WarningDialog dialog = new WarningDialog(this, "退出编辑图片?", "取消", "退出");
		dialog.setOnExitClickListener(this);
		dialog.show();
		boolean shown = false;
		if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
			VdsAgent.showDialog((Dialog) (Object) dialog);
			shown = true;
		}
		if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
				"android/widget/Toast")) {
			VdsAgent.showToast((Toast) (Object) dialog);
			shown = true;
		}
		if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
				"android/app/TimePickerDialog")) {
			VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
			shown = true;
		}
		if (!shown && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
				"android/widget/PopupMenu")) {
			VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
		}
	}

	@Override
	public void onDialogCancle() {

	}

	private AppProgressBar mAppProgressBar;

	/**
	 * Each click subtracts 90, so View rotation turns the preview counterclockwise; rotate() then
	 * animates to the new angle.
	 */
	@OnClick(R.id.iv_rotate)
	public void onRotateClick() {
		mDegree = mDegree - 90;
		rotate(mDegree);
		if (mIsFromNewCase) {
			tongjiForCaseEdit("旋转操作");
		} else {
			UmengUtil.onEvent(this, "ydt_008_e001", "图片编辑页点击分布", "旋转操作");
		}
	}

	/**
	 * Returns 0 below KitKat or when the platform dimension is not found, so the height
	 * calculations then use the whole screen height.
	 */
	protected int getStatusBarHeight() {
		int statusBarHeight = 0;
		int versionSDK = Build.VERSION.SDK_INT;
		if (Build.VERSION_CODES.KITKAT <= versionSDK) {
			// get status height
			int resourceId = getResources().getIdentifier("status_bar_height",
					"dimen", "android");
			if (resourceId > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(
						resourceId);
			}
		}

		return statusBarHeight;
	}

	/**
	 * Saves the URL, flags and tag data that onCreate restores; other fields, including rotation
	 * state, are rebuilt from the intent.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		if (mPictureUploadData != null) {
			outState.putSerializable("save_picdata", mPictureUploadData);
		}

		outState.putString("img", mImageUrl);
		outState.putBoolean("update", mIsUpdate);
		outState.putBoolean("editfromusercenter", mIsEditFromUserCenter);
		outState.putBoolean("start", mIsStart);
		outState.putBoolean("tip_closed", mIsCloseTip);
		outState.putString("matchId", mMatchId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * The tag picker replies with 200 and the new spot, which is appended to the list and drawn.
	 * Any other result removes the most recent item from the layout.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_ADD_TAG) {
			if (resultCode == 200) {
				TagSpot tagSpot = (TagSpot) data.getSerializableExtra("spot");
				if (mPictureUploadData != null) {
					mPictureUploadData.getTag_spots().add(tagSpot);
				}
				mTagLayout.showTagForLatest(tagSpot);
			} else {
				mTagLayout.removeTheLatestItem();
			}
		}
	}

	@Override
	public int getNavigationIcon() {
		return R.drawable.ic_photo_back;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.photorotate_activity;
	}

	@Override
	public boolean isInitStateView() {
		return false;
	}

	/**
	 * Animation state for rotate(): start is the previous angle, and the scale fields hold the
	 * last targets so the next animation continues from where the previous one stopped.
	 */
	float start = 0F;
	float scaleFromX = 1;
	float scaleToX = 0;
	float scaleFromY = 1;
	float scaleToY = 0;

	/**
	 * Pixel size of the loaded picture, or of the first GIF frame, used only for fitting it on
	 * screen.
	 */
	private int width, height;

	/**
	 * Runs off the main thread because writing the rotated bitmap can be slow; it reads mImageUrl,
	 * mBitmap and mDegree as they are when the thread runs.
	 */
	class SaveRotateBitmapRunnable implements Runnable {

		@Override
		public void run() {
			ImageProcessor ip = new ImageProcessor(mImageUrl,
					"melvodex/cache/");
			String fileName = ip.rotation(mBitmap, mDegree);
			Message msg = mHandler.obtainMessage();
			msg.obj = fileName;
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Holds the activity weakly so a pending message does not keep a finished screen in memory; if
	 * the activity is gone, the result is dropped.
	 */
	static class RotateBitmapCallback implements Handler.Callback {
		private WeakReference<PhotoRotateActivity> mAct;

		public RotateBitmapCallback(PhotoRotateActivity act) {
			mAct = new WeakReference<PhotoRotateActivity>(act);
		}

		@Override
		public boolean handleMessage(Message msg) {
			String fileName = msg.obj.toString();
			if (mAct.get() != null) {
				mAct.get().rotateSuccess(fileName);
			}
			return true;
		}

	}

}
