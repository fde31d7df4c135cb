/*
 * Computes layout params that size images and views from the screen width in the display metrics
 * while keeping a source aspect ratio. The formula used throughout is height / (width /
 * targetWidth), which equals height × targetWidth / width. Methods differ in the target width they
 * scale to: the full screen, the screen minus side padding, or a fixed fraction of the screen.
 * They also differ in the parent type of the params they return, LinearLayout, FrameLayout or
 * CoordinatorLayout, and callers must attach them to a view inside a matching parent. Nothing is
 * cached, and the only shared values are the two constants.
 */
package com.melvodex.app.common.util;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melvodex.app.R;

public class LayoutParamsUtil {

    /**
     * Source size for the builders that take only a Context; at a 1080-pixel screen width the
     * height is 400 / (620 / 1080.0) = 696.77, cast down to 696.
     */
    private static final int IMAGE_WIDTH = 620;
    private static final int IMAGE_HEIGHT = 400;

    public static LinearLayout.LayoutParams createCaseListImageParams(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The double cast keeps 620 / width from truncating in integer division; the final int
        // cast truncates rather than rounds.
        double height = IMAGE_HEIGHT / ((double) IMAGE_WIDTH / width);
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
    }

    /**
     * Same height as createCaseListImageParams(Context), but for a FrameLayout parent.
     */
    public static FrameLayout.LayoutParams createSelectionListImageParams(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        double height = IMAGE_HEIGHT / ((double) IMAGE_WIDTH / width);
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
    }

    public static FrameLayout.LayoutParams createNewTopicPicture(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // A fixed 720:360 ratio, so the height is half the screen width, e.g. 540 for 1080.
        double height = 360 / (720.0 / width);
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
    }

    /**
     * The source height and width are both read from the image size, so the image keeps its own
     * ratio at the screen width.
     */
    public static LinearLayout.LayoutParams createCaseListImageParams(Context context, int width, int height) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;

        // A zero source width makes the divisor 0.0, so a positive height becomes Infinity and the
        // int cast yields Integer.MAX_VALUE; callers need a positive width.
        double newHeight = height / ((double) width / widthPixels);
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) newHeight);
    }

    public static FrameLayout.LayoutParams createCaseDetailListImageParams(Context context, int width, int height) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;

        int contentPadding = context.getResources().getDimensionPixelSize(R.dimen
                .article_content_left_right_padding);

        // Padding is removed from both sides so the height fits the narrower content column, e.g.
        // a 1080 screen, 48 padding and an 800x600 image give 600 / (800 / 984.0) = 738, while the
        // width stays MATCH_PARENT.
        double newHeight = height / ((double) width / (widthPixels - contentPadding * 2));
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) newHeight);
    }

    public static FrameLayout.LayoutParams createFrameLayoutParamsWithSize(int width, int height) {
        FrameLayout.LayoutParams homeHeaderLayoutParams = new FrameLayout.LayoutParams(width, height);
        // Centered in the FrameLayout parent; width and height are used as given, so MATCH_PARENT
        // or WRAP_CONTENT also work.
        homeHeaderLayoutParams.gravity = Gravity.CENTER;
        return homeHeaderLayoutParams;
    }

    public static LinearLayout.LayoutParams createLinearLayoutParamsWithSize(int width, int height) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        return lp;
    }

    /**
     * Full-screen-width scaling for FrameLayout parents; createDialogPhotoLayoutParams builds on
     * it.
     */
    public static FrameLayout.LayoutParams createFrameLayoutParams(Context context, int width, int height) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        double newHeight = height / ((double) width / widthPixels);
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) newHeight);
    }

    public static FrameLayout.LayoutParams createImageParams(Context context, int width, int height) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        double newHeight = height / ((double) width / widthPixels);
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) newHeight);
    }

    /**
     * Moves headerIv so its vertical center sits on the bottom edge of a header params.height
     * pixels tall: division binds first, so a 600 header and a 120-high view give a margin of 540.
     * headerIv must already hold FrameLayout.LayoutParams with a fixed height, or the cast throws
     * ClassCastException.
     */
    public static void resetHeaderParams(Context context, View headerIv, LinearLayout.LayoutParams params) {
        int heightPixels = params.height;

        ViewGroup.LayoutParams headerIvParams = headerIv.getLayoutParams();

        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) headerIvParams;
        rlp.topMargin = heightPixels - headerIvParams.height / 2;
        // Setting the params again is what makes the view request a new layout with the changed
        // margin.
        headerIv.setLayoutParams(rlp);
    }

    public static LinearLayout.LayoutParams createLinearLayoutImageParams(Context context, int width, int height) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        double newHeight = height / ((double) width / widthPixels);
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) newHeight);
    }

    public static LinearLayout.LayoutParams createImageParamsForWorthinessDetail(Context context, int width, int height) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // 16 goes through PixelUtil.dip2px and the result is removed from both sides before
        // scaling.
        int padding = PixelUtil.dip2px(context, 16.0F);
        double newHeight = height / ((double) width / (widthPixels - padding * 2));
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) newHeight);
    }

    public static LinearLayout.LayoutParams createLinearLayoutParamsMoreDetail(Context mContext, int width, int height) {
        DisplayMetrics mMetric = mContext.getResources().getDisplayMetrics();

        // Integer division runs first, so the target width is rounded down before the multiply:
        // 1080 / 50 = 21, times 19 = 399, not 410. Width and height both use it, giving a
        // fixed-size view.
        double newHeight = height / ((double) width / (mMetric.widthPixels / 50 * 19));
        return new LinearLayout.LayoutParams(mMetric.widthPixels / 50 * 19, (int) newHeight);
    }

    public static FrameLayout.LayoutParams createDynamic(Context context, int width, int height) {

        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // 45 is subtracted in raw pixels, and the view gets that exact width instead of
        // MATCH_PARENT.
        int maxImage = widthPixels - 45;
        double newHeight = height / ((double) width / maxImage);
        return new FrameLayout.LayoutParams(maxImage, (int) newHeight);
    }

    public static LinearLayout.LayoutParams createMyMessage(Context context, int width, int height) {

        DisplayMetrics mMetric = context.getResources().getDisplayMetrics();

        // The target is a third of the screen, rounded down by integer division: 1080 gives 360,
        // and a 600x400 image becomes 360 by 240.
        double newHeight = height / ((double) width / (mMetric.widthPixels / 3));
        return new LinearLayout.LayoutParams(mMetric.widthPixels / 3, (int) newHeight);
    }

    public static CoordinatorLayout.LayoutParams createCoordinatorLayoutImageParams(Context context, int width, int height) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        double newHeight = height / ((double) width / widthPixels);
        return new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) newHeight);
    }

    public static LinearLayout.LayoutParams getPhotoIvParam(Context context, int width, int height) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // The height is computed for half the screen width while the width is MATCH_PARENT; 2.0
        // keeps the division in double.
        double newHeight = height / (width / (widthPixels / 2.0));
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) newHeight);
    }

    public static LinearLayout.LayoutParams getCommentImageLayoutParam(Context context, int w, int h) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int rightPadding = PixelUtil.dip2px(context, 8);
        // Space left after the dip2px value for 75 and twice the 8 padding; the image takes two
        // fifths of it. With a 1080 screen, 225 and 24: 807, width 322.8, and a 400x300 image
        // becomes 322 by 242.
        double sWidth = screenWidth - PixelUtil.dip2px(context, 75) - rightPadding * 2;
        double width = sWidth * 2 / 5;
        double height = h / (w / width);
        return new LinearLayout.LayoutParams((int) width, (int) height);
    }

    public static LinearLayout.LayoutParams getUserCaseCommentImageLayoutParam(Context context, int w, int h) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        int rightPadding = PixelUtil.dip2px(context, 8);
        // Same calculation as getCommentImageLayoutParam with 64 instead of 75, so the image comes
        // out slightly wider.
        double sWidth = screenWidth - PixelUtil.dip2px(context, 64) - rightPadding * 2;
        double width = sWidth * 2 / 5;
        double height = h / (w / width);
        return new LinearLayout.LayoutParams((int) width, (int) height);
    }

    public static FrameLayout.LayoutParams createDialogPhotoLayoutParams(Context context, int width, int height) {
        // Reuses full-width scaling and only adds centering in the FrameLayout parent.
        FrameLayout.LayoutParams imagePlp = createFrameLayoutParams(context, width, height);
        imagePlp.gravity = Gravity.CENTER;
        return imagePlp;
    }


    public static LinearLayout.LayoutParams createLinearLayoutImageParams(Context context, int width, int height, int i) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        double newHeight = height / ((double) width / widthPixels);
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) newHeight);
    }
}
