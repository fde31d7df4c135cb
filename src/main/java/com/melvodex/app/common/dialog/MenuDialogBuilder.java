/*
 * Popup menu anchored to a view on screen, offering edit, share and delete for a Dynamic record,
 * or delete only for a Draft. Each showDialog overload stores the item and the type, places the
 * menu panel above or below the anchor by shifting its translationY, toggles the arrow and the
 * buttons to fit, then shows the dialog. The window fills the screen, so a tap on the surrounding
 * layout logs a cancel event and dismisses. Button taps dismiss first, then pass the stored item
 * to OnMenuBtnClickListener, with delete routed by the stored type.
 */
package com.melvodex.app.common.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.Animator;
import com.melvodex.app.R;
import com.melvodex.app.common.animation.BaseEffects;
import com.melvodex.app.common.animation.SlideRight;
import com.melvodex.app.common.animation.SlideRightOut;
import com.melvodex.app.common.util.PixelUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.Dynamic;
import com.melvodex.app.ydtcase.entity.detail.Draft;

/**
 * 记录家编辑页面的右侧菜单栏
 */
public class MenuDialogBuilder extends Dialog implements DialogInterface,
        View.OnClickListener {

    /**
     * Passed to the edit, share and record-delete callbacks; the Draft overload leaves it at
     * whatever value an earlier call set.
     */
    private Dynamic mRecord;
    /**
     * Set only by the Draft overload and read only when mType is TYPE_DRAFT.
     */
    private Draft mDraft;

    /** 案例 */
    public static final int TYPE_CASE = 1;
    /** 照片 */
    public static final int TYPE_PHOTO = 2;
    /** 草稿 */
    public static final int TYPE_DRAFT = 3;

    private View mRootView;
    private View mViewTipTop;
    private View mViewTipBottom;
    private View mDialogView;
    /**
     * Screen size read once in init; showDialog compares the anchor position against its
     * heightPixels.
     */
    private DisplayMetrics mDisplayMetrics;

    /** 操作类型 **/
    private int mType = TYPE_CASE;

    public MenuDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public MenuDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {

        mDisplayMetrics = context.getResources().getDisplayMetrics();

        mDialogView = View.inflate(context, R.layout.layout_editsharing_menu,
                null);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mRootView = mDialogView.findViewById(R.id.main);

        setContentView(mDialogView);

        // mDialogView is the full-window root, so taps that no child handles reach this listener,
        // which logs a cancel event and dismisses.
        mDialogView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UmengUtil.onEvent(context, "ydt_004_e001", "编辑记录家", "取消");
                dismissDialog();
            }
        });

        mViewTipTop = mDialogView.findViewById(R.id.view_arrow_top);
        mViewTipBottom = mDialogView.findViewById(R.id.view_arrow_botton);

        // 编辑
        mDialogView.findViewById(R.id.layout_edit).setOnClickListener(this);
        // 分享
        mDialogView.findViewById(R.id.layout_share).setOnClickListener(this);
        // 删除
        mDialogView.findViewById(R.id.layout_delete).setOnClickListener(this);

        // The slide-in runs against the menu panel on every show, once the window is up.
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                startAnimation();
            }
        });
    }

    public interface OnMenuBtnClickListener {
        public void onMenuEditClick(Dynamic reocrd);

        public void onMenuShareClick(Dynamic reocrd);

        public void onMenuDeleClick(Dynamic record);

        public void onMenuDeleDrafClick(Draft draft);
    }

    private OnMenuBtnClickListener mListener;

    public MenuDialogBuilder setMenuClickListener(
            OnMenuBtnClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Slides the panel in over 400 ms each time the dialog is shown.
     */
    private void startAnimation() {
        BaseEffects animation = new SlideRight();
        animation.setDuration(400);
        animation.start(mRootView);
    }

    /**
     * Plays the slide-out on the panel and dismisses only when the animation ends, so the dialog
     * stays up for the length of the animation.
     */
    private void dimissAnimation() {
        BaseEffects animation = new SlideRightOut();
        animation.getAnimatorSet().addListener(new Animator.AnimatorListener() {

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
        animation.start(mRootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the window fill the screen, so the background click listener covers the whole
        // display and translationY can move the panel anywhere on it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
    }

    /**
     * 在锚点视图旁显示菜单
     */
    public void showDialog(View view, Dynamic record, int type) {
        mRecord = record;
        mType = type;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Measured height is 0 before the panel's first layout, so the first show falls back to
        // PixelUtil.dip2px(getContext(), 130).
        int rootViewHeight = mRootView.getMeasuredHeight();
        if (rootViewHeight == 0) {
            rootViewHeight = PixelUtil.dip2px(getContext(), 130);
        }
        // 判断背景图片显示的位置
        if (location[1] + rootViewHeight > mDisplayMetrics.heightPixels - 20) {
            // 显示在下方
            mViewTipBottom.setVisibility(View.VISIBLE);
            mViewTipTop.setVisibility(View.GONE);
            // Worked example: with a 1920 px screen, a 390 px panel, and an anchor whose top is at
            // 1600 px and which is 100 px tall, 1600 + 390 = 1990 > 1900, so the panel is lifted
            // to 1600 - 390 - 100 = 1110 and the bottom arrow is shown.
            mRootView.setTranslationY(location[1] - rootViewHeight
                    - view.getMeasuredHeight());
        } else {
            // 显示在上方
            mViewTipBottom.setVisibility(View.GONE);
            mViewTipTop.setVisibility(View.VISIBLE);
            // Otherwise the panel starts at the anchor's top edge with the top arrow visible; the
            // 20 px margin makes the other branch take over slightly before the panel would reach
            // the screen bottom.
            mRootView.setTranslationY(location[1]);
        }

        // TYPE_CASE shows edit and share, TYPE_PHOTO shows all three, and TYPE_DRAFT shows delete
        // only; any other type leaves the buttons as the previous show set them.
        switch (mType) {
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
            case TYPE_DRAFT:
                mDialogView.findViewById(R.id.layout_delete).setVisibility(
                        View.VISIBLE);
                mDialogView.findViewById(R.id.layout_edit).setVisibility(
                        View.GONE);
                mDialogView.findViewById(R.id.layout_share).setVisibility(
                        View.GONE);
                break;

            default:
                break;
        }
        show();
        trackShow();
    }

    /**
     * 显示草稿
     */
    public void showDialog(View view, Draft draft) {
        // Forces TYPE_DRAFT so onClick routes delete to onMenuDeleDrafClick; the positioning below
        // repeats the record overload.
        mType = TYPE_DRAFT;
        mDraft = draft;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int rootViewHeight = mRootView.getMeasuredHeight();
        if (rootViewHeight == 0) {
            rootViewHeight = PixelUtil.dip2px(getContext(), 130);
        }
        // 判断背景图片显示的位置
        if (location[1] + rootViewHeight > mDisplayMetrics.heightPixels - 20) {
            // 显示在下方
            mViewTipBottom.setVisibility(View.VISIBLE);
            mViewTipTop.setVisibility(View.GONE);
            mRootView.setTranslationY(location[1] - rootViewHeight
                    - view.getMeasuredHeight());
        } else {
            // 显示在上方
            mViewTipBottom.setVisibility(View.GONE);
            mViewTipTop.setVisibility(View.VISIBLE);
            mRootView.setTranslationY(location[1]);
        }
        mDialogView.findViewById(R.id.layout_delete).setVisibility(
                View.VISIBLE);
        mDialogView.findViewById(R.id.layout_edit).setVisibility(
                View.GONE);
        mDialogView.findViewById(R.id.layout_share).setVisibility(
                View.GONE);
        show();
        trackShow();
    }

    /**
     * 统计 SDK 对 show() 调用的上报
     */
    private void trackShow() {
        boolean handled = false;
        if (VdsAgent.isRightClass("com/melvodex/app/common/dialog/MenuDialogBuilder", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog(this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/melvodex/app/common/dialog/MenuDialogBuilder", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/melvodex/app/common/dialog/MenuDialogBuilder", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) this);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/melvodex/app/common/dialog/MenuDialogBuilder", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) this);
        }
    }

    private void dismissDialog() {
        dismiss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Closes the menu before any callback, whichever button was hit.
        if (this != null) {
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
            // With TYPE_DRAFT the draft stored by the Draft overload is passed, otherwise the
            // record; with a null listener every button only dismisses.
            case R.id.layout_delete:
                if (mListener != null) {
                    if (mType == TYPE_DRAFT) {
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
