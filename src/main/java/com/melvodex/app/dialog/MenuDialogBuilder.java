/*
 * Shows a pop-up menu of edit, share and delete rows next to a tapped view and reports the chosen
 * row to an OnMenuBtnClickListener. Callers get a shared instance for their context from
 * getInstance, attach a listener, and then call one of the showDialog overloads. Each overload
 * stores the record or draft, places the menu above or below the anchor, and picks which rows are
 * visible. The menu slides in when shown. onClick dismisses it and hands the stored record or
 * draft to the listener; delete uses the draft callback only when the type is TYPE_DRAFT.
 */
package com.melvodex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.nineoldandroids.animation.Animator;
import com.melvodex.app.R;
import com.melvodex.app.animation.BaseEffects;
import com.melvodex.app.animation.SlideRight;
import com.melvodex.app.animation.SlideRightOut;
import com.melvodex.app.entity.Dynamic;
import com.melvodex.app.entity.casedetail.Draft;
import com.melvodex.app.util.PixelUtil;
import com.melvodex.app.util.UmengUtil;

public class MenuDialogBuilder extends Dialog implements DialogInterface,
		View.OnClickListener {

	/**
	 * Shared across calls and replaced whenever getInstance sees another Context, so the listener,
	 * record and draft persist between shows with the same context.
	 */
	private static MenuDialogBuilder instance;
	private View mRootView;
	private View mDialogView;
	private OnMenuBtnClickListener mListener;
	private DisplayMetrics mDisplayMetrics;
	private View mViewTipTop;
	private View mViewTipBottom;
	private Dynamic mRecord;
	/**
	 * Decides which delete callback onClick fires; every showDialog call overwrites it.
	 */
	private int mType = TYPE_CASE;
	private Context mContext;
	/**
	 * Only the Draft overload of showDialog sets this.
	 */
	private Draft mDraft;// 案例草稿
	public static final int TYPE_CASE = 1;
	public static final int TYPE_PHOTO = 2;
	public static final int TYPE_DRAFT = 3;

	public interface OnMenuBtnClickListener {
		public void onMenuEditClick(Dynamic record);

		public void onMenuShareClick(Dynamic record);

		public void onMenuDeleClick(Dynamic record);

		public void onMenuDeleDrafClick(Draft draft);
	}

	/**
	 * Built under double-checked locking and rebuilt when a different context is passed. Later
	 * calls with the same context return the existing instance.
	 */
	public static MenuDialogBuilder getInstance(final Context context) {
		if (instance == null || instance.mContext != context) {
			synchronized (MenuDialogBuilder.class) {
				if (instance == null || instance.mContext != context) {
					// A fresh instance has no listener, so setMenuClickListener has to follow
					// getInstance whenever the context changes.
					instance = new MenuDialogBuilder(context,
							R.style.popupdialogstyle);
				}
			}
		}
		return instance;
	}

	public MenuDialogBuilder(Context context) {
		super(context);
		init(context);
	}

	public MenuDialogBuilder(final Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(final Context context) {
		mContext = context;
		mDisplayMetrics = context.getResources().getDisplayMetrics();
		mDialogView = View.inflate(context, R.layout.layout_editsharing_menu,
				null);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		mRootView = mDialogView.findViewById(R.id.main);
		// The rows have their own listeners, so only taps on the rest of the inflated view reach
		// this handler, which closes the menu.
		mDialogView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UmengUtil.onEvent(context, "ydt_004_e001", "编辑记录家", "取消");
				dismissDialog();
			}
		});

		mViewTipTop = mDialogView.findViewById(R.id.view_arrow_top);
		mViewTipBottom = mDialogView.findViewById(R.id.view_arrow_botton);

		// All three rows go to this class's onClick, which tells them apart by view id.
		mDialogView.findViewById(R.id.layout_edit).setOnClickListener(
				MenuDialogBuilder.this);
		mDialogView.findViewById(R.id.layout_share).setOnClickListener(
				MenuDialogBuilder.this);
		mDialogView.findViewById(R.id.layout_delete).setOnClickListener(
				MenuDialogBuilder.this);

		setContentView(mDialogView);

		// The show listener fires on every show, so the slide-in replays each time the menu opens.
		setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				startAnimation();
			}
		});
	}

	public MenuDialogBuilder setMenuClickListener(OnMenuBtnClickListener l) {
		mListener = l;
		return this;
	}

	/**
	 * The duration is set before start so that this run uses 400 ms.
	 */
	private void startAnimation() {
		BaseEffects mEffects = new SlideRight();
		mEffects.setDuration(400);
		mEffects.start(mRootView);
	}

	private void dimissAnimation() {
		BaseEffects mEffects = new SlideRightOut();

		mEffects.getAnimatorSet().addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				dismiss();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		mEffects.start(mRootView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Filling the whole screen lets showDialog use the anchor's on-screen Y directly as
		// mRootView's vertical translation.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Places the menu relative to the anchor view v and shows it. For TYPE_CASE, TYPE_PHOTO and
	 * TYPE_DRAFT it also sets which rows are visible.
	 */
	public void showDialog(final View v, final Dynamic record, final int type) {
		mRecord = record;
		mType = type;
		final int[] location = new int[2];
		v.getLocationOnScreen(location);
		// Before the first layout the measured height is 0, so the height falls back to 130 dip
		// converted by PixelUtil.dip2px.
		int h = mRootView.getMeasuredHeight();
		if (h == 0) {
			h = PixelUtil.dip2px(mContext, 130);
		}
		// If the menu would end within 20 px of the screen bottom, it goes above the anchor with
		// the lower arrow. For example, anchor top 1800, h 390 and screen 1920 give 2190 > 1900,
		// so translationY = 1800 − 390 − anchor height 60 = 1350. Otherwise the menu starts at the
		// anchor's top with the upper arrow.
		if (location[1] + h > mDisplayMetrics.heightPixels - 20) {
			mViewTipBottom.setVisibility(View.VISIBLE);
			mViewTipTop.setVisibility(View.GONE);
			mRootView.setTranslationY(location[1] - h - v.getMeasuredHeight());
		} else {
			mViewTipBottom.setVisibility(View.GONE);
			mViewTipTop.setVisibility(View.VISIBLE);
			mRootView.setTranslationY(location[1]);
		}

		// Any other type leaves row visibility as the previous call left it.
		switch (type) {
		case TYPE_CASE:
			mDialogView.findViewById(R.id.layout_delete).setVisibility(
					View.GONE);
			mDialogView.findViewById(R.id.layout_edit).setVisibility(
					View.VISIBLE);
			mDialogView.findViewById(R.id.layout_share).setVisibility(
					View.VISIBLE);
			break;
		case TYPE_PHOTO:
			mDialogView.findViewById(R.id.layout_delete).setVisibility(
					View.VISIBLE);
			mDialogView.findViewById(R.id.layout_edit).setVisibility(
					View.VISIBLE);
			mDialogView.findViewById(R.id.layout_share).setVisibility(
					View.VISIBLE);
			break;
		// In this mode the delete row later fires onMenuDeleDrafClick with mDraft, which this
		// overload leaves unchanged.
		case TYPE_DRAFT:
			mDialogView.findViewById(R.id.layout_delete).setVisibility(
					View.VISIBLE);
			mDialogView.findViewById(R.id.layout_edit).setVisibility(View.GONE);
			mDialogView.findViewById(R.id.layout_share)
					.setVisibility(View.GONE);
			break;
		}

		show();
	}

	/**
	 * Uses the same placement as the record overload but always in draft mode, so only delete is
	 * shown; mRecord keeps whatever the previous call stored.
	 */
	public void showDialog(final View v, final Draft draft) {
		mType = TYPE_DRAFT;
		mDraft = draft;
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int h = mRootView.getMeasuredHeight();
		if (h == 0) {
			h = PixelUtil.dip2px(mContext, 130);
		}
		if (location[1] + h > mDisplayMetrics.heightPixels - 20) {
			mViewTipBottom.setVisibility(View.VISIBLE);
			mViewTipTop.setVisibility(View.GONE);
			mRootView.setTranslationY(location[1] - h - v.getMeasuredHeight());
		} else {
			mViewTipBottom.setVisibility(View.GONE);
			mViewTipTop.setVisibility(View.VISIBLE);
			mRootView.setTranslationY(location[1]);
		}

		mDialogView.findViewById(R.id.layout_delete).setVisibility(View.VISIBLE);
		mDialogView.findViewById(R.id.layout_edit).setVisibility(View.GONE);
		mDialogView.findViewById(R.id.layout_share)
				.setVisibility(View.GONE);

		show();
	}

	private void dismissDialog() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// The menu closes first, then the callback gets the record or draft stored by the most
		// recent showDialog.
		if (instance != null) {
			dismissDialog();
		}
		switch (v.getId()) {
		case R.id.layout_edit:
			if (mListener != null) {
				mListener.onMenuEditClick(mRecord);
			}
			break;

		case R.id.layout_share:
			if (mListener != null) {
				mListener.onMenuShareClick(mRecord);
			}
			break;

		case R.id.layout_delete:
			if (mListener != null) {
				// Draft mode is the only case that sends delete to the draft callback; every other
				// type passes mRecord.
				if(mType == TYPE_DRAFT) {
					mListener.onMenuDeleDrafClick(mDraft);
				} else {
					mListener.onMenuDeleClick(mRecord);
				}
			}
			break;

		default:
			break;
		}

	}
}
