/*
 * Builds layout params that size image views from the screen width so that a picture keeps its
 * aspect ratio. Most methods follow one pattern. They divide a reference width by the pixel width
 * the view will take up (the full screen, the screen less side insets, or a fixed fraction of it)
 * to get a scale. They then divide the reference height by that scale. The methods differ in which
 * parent's LayoutParams class they return, in whether the width is MATCH_PARENT or the computed
 * pixel width, and in whether they set gravity. The int cast truncates each height toward zero.
 */
package com.melvodex.app.util;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class LayoutParamsUtil {

    /**
     * Reference size for the overloads that take no size. On a 1080-pixel-wide screen, 620 by 400
     * gives 400 / (620 / 1080.0) = 696.77, which is truncated to 696.
     */
    private static final int IMAGE_WIDTH = 620;
    private static final int IMAGE_HEIGHT = 400;

    /**
     * 创建案例图片的布局参数
     * @param context
     * @return
     */
    public static LinearLayout.LayoutParams createCaseListImageParams(Context
                                                                              context){
        // The screen width is read from the context's resources on every call, and nothing is
        // cached.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The double cast keeps the fraction. With int division, 620 / 1080 would be 0, and the
        // next line would divide by zero.
        double widthScaleValue = IMAGE_WIDTH / (double)dm.widthPixels;
        double height = IMAGE_HEIGHT / widthScaleValue;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int)height);
        return layoutParams;
    }

    /**
     * Uses the same 620 by 400 scaling as createCaseListImageParams, but returns params for a
     * FrameLayout parent.
     */
    public static FrameLayout.LayoutParams createSelectionListImageParams(Context
                                                                                  context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double widthScaleValue = IMAGE_WIDTH / (double)dm.widthPixels;
        double height = IMAGE_HEIGHT / widthScaleValue;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int)height);
        return layoutParams;
    }

    /**
     * Uses a fixed 720 by 360 reference, so the height is about half the screen width: a
     * 1080-pixel screen gives 540.
     */
    public static FrameLayout.LayoutParams createNewTopicPicture(Context
                                                                                  context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double widthScaleValue = 720 / (double)dm.widthPixels;
        double height = 360 / widthScaleValue;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int)height);
        return layoutParams;
    }


    /**
     * This overload takes the reference width from the caller but keeps IMAGE_HEIGHT as the
     * reference height.
     */
    public static LinearLayout.LayoutParams createCaseListImageParams(Context
                                                                              context,
                                                                      int targetWidth, int targetHeight){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double widthScaleValue = targetWidth / (double)dm.widthPixels;
        double height = IMAGE_HEIGHT / widthScaleValue;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int)height);
        return layoutParams;
    }

    public static FrameLayout.LayoutParams createCaseDetailListImageParams
            (Context context, int targetWidth, int targetHeight){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The available width is the screen width minus twice PixelUtil.dip2px(context, 16). If
        // that value is 48 on a 1080 screen, a 600 by 400 image gets 400 / (600 / 984.0) = 656.
        double widthScaleValue = targetWidth / (double)(dm.widthPixels - PixelUtil.dip2px(context, 16) * 2);
        double height = targetHeight / widthScaleValue;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int)height);
        return layoutParams;
    }

    /**
     * Fixed-size FrameLayout params centred in the parent. The LinearLayout variant below sets no
     * gravity.
     */
    public static FrameLayout.LayoutParams createFrameLayoutParamsWithSize
            (int width, int height){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (width, height);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }
    public static LinearLayout.LayoutParams createLinearLayoutParamsWithSize
            (int width, int height){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (width, height);
        return layoutParams;
    }

    /**
     * Full-width FrameLayout params whose height keeps the targetWidth to targetHeight ratio. A
     * targetWidth of 0 makes the scale 0.0 and the height infinite, and the int cast turns that
     * into Integer.MAX_VALUE.
     */
    public static FrameLayout.LayoutParams createFrameLayoutParams(Context context, int targetWidth, int targetHeight){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double widthScaleValue = targetWidth / (double)dm.widthPixels;
        double height = targetHeight / widthScaleValue;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int)height);
        return params;
    }


    /**
     * Performs the same computation as createFrameLayoutParams.
     */
    public static FrameLayout.LayoutParams createImageParams(Context context, int targetWidth, int targetHeight){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double widthScaleValue = targetWidth / (double)dm.widthPixels;
        double height = targetHeight / widthScaleValue;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int)height);
        return params;
    }


    /**
     * Places the header's vertical centre on the bottom edge of a view that is layoutParams.height
     * tall. For example, a 500-pixel image and a 120-pixel header give topMargin 500 - 60 = 440.
     */
    public static void resetHeaderParams(Context context, View header, LinearLayout.LayoutParams
            layoutParams){
        int height = layoutParams.height;
        // The header must already carry FrameLayout.LayoutParams, or this cast throws. For
        // MATCH_PARENT (-1) the int half is 0, and for WRAP_CONTENT (-2) it is -1.
        FrameLayout.LayoutParams contentParam = (FrameLayout.LayoutParams) header.getLayoutParams();
        contentParam.topMargin = height - contentParam.height / 2;
        header.setLayoutParams(contentParam);
    }

    /**
     * LinearLayout counterpart of createFrameLayoutParams.
     */
    public static LinearLayout.LayoutParams createLinearLayoutImageParams(Context context, int targetWidth, int targetHeight){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double widthScaleValue = targetWidth / (double)dm.widthPixels;
        double height = targetHeight / widthScaleValue;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int)height);
        return params;
    }


    /**
     * Uses the same inset width as createCaseDetailListImageParams, returned as LinearLayout
     * params.
     */
    public static LinearLayout.LayoutParams createImageParamsForWorthinessDetail(Context context, int targetWidth, int targetHeight){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double widthScaleValue = targetWidth / (double)(dm.widthPixels -
                PixelUtil.dip2px(context, 16) * 2);
        double height = targetHeight / widthScaleValue;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int)height);
        return params;
    }


    public static LinearLayout.LayoutParams createLinearLayoutParamsMoreDetail(Context context, int targetWidth,
                                                                               int targetHeight){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width is 19/50 of the screen in int arithmetic, with the division done first: 1080 /
        // 50 = 21, then times 19 gives 399, not 410.4. The same value becomes the explicit width
        // below, so the width and the scale agree.
        double widthScaleValue = targetWidth / (double)(dm.widthPixels/50 * 19);
        double height = targetHeight / widthScaleValue;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dm.widthPixels/50 * 19,
                (int)height);
        return params;
    }


    public static FrameLayout.LayoutParams createDynamic(Context context, int targetWidth,
                                                         int targetHeight){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Subtracts 45 raw pixels rather than a density-scaled amount, and the result is also the
        // returned width.
        int outMarginWidth = dm.widthPixels - 45;
        double widthScaleValue = targetWidth / (double)(outMarginWidth);
        double height = targetHeight / widthScaleValue;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                outMarginWidth,
                (int)height);
        return params;
    }



    public static LinearLayout.LayoutParams createMyMessage(Context context, int targetWidth,
                                                         int targetHeight){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // One third of the screen, using int division. On a 1080 screen that is 360, so a 300 by
        // 200 image becomes 360 by 240.
        double widthScaleValue = targetWidth / (double)(dm.widthPixels/3);
        double height = targetHeight / widthScaleValue;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dm.widthPixels/3,
                (int)height);
        return params;
    }

    /**
     * CoordinatorLayout counterpart of createFrameLayoutParams.
     */
    public static CoordinatorLayout.LayoutParams createCoordinatorLayoutImageParams(Context context, int targetWidth, int targetHeight){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double widthScaleValue = targetWidth / (double)dm.widthPixels;
        double height = targetHeight / widthScaleValue;
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int)height);
        return params;
    }

    public static LinearLayout.LayoutParams getPhotoIvParam(Context context, int w, int h) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Scales against half the screen width; the 2d keeps the division in double. The returned
        // width is still MATCH_PARENT, so only the height uses the half width.
        double widthScaleValue = w / (dm.widthPixels/2d);
        double height = h / widthScaleValue;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)height);
        return layoutParams;
    }

    public static LinearLayout.LayoutParams getCommentImageLayoutParam(Context context, int w, int h){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The screen width less PixelUtil.dip2px(context, 75) is the row that the image sits in.
        int screenWidth = dm.widthPixels - PixelUtil.dip2px(context, 75);
        // Two dip2px(context, 8) gaps are removed, and the image takes 2/5 of what is left. A row
        // of 800 with gaps of 24 gives (800 - 48) * 2 / 5d = 300.8, which is cast to 300.
        double width = (screenWidth - (PixelUtil.dip2px(context, 8) * 2)) * 2 / 5d;
        double widthScaleValue = w / width;
        double height = h / widthScaleValue;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, (int)height);
        return layoutParams;
    }

    public static LinearLayout.LayoutParams getUserCaseCommentImageLayoutParam(Context context, int w, int h){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Same as getCommentImageLayoutParam, except that 64 instead of 75 is taken off the screen
        // width.
        int screenWidth = dm.widthPixels - PixelUtil.dip2px(context, 64);
        double width = (screenWidth - (PixelUtil.dip2px(context, 8) * 2)) * 2 / 5d;
        double widthScaleValue = w / width;
        double height = h / widthScaleValue;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, (int)height);
        return layoutParams;
    }

    /**
     * Reuses the full-width scaled height from createFrameLayoutParams and adds centre gravity.
     */
    public static FrameLayout.LayoutParams createDialogPhotoLayoutParams(Context context, int w, int h) {
        FrameLayout.LayoutParams layoutParams = createFrameLayoutParams(context, w, h);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }
}
