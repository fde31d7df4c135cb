/*
 * Decides whether a view counts as exposed, which means more than half of its size along the
 * scroll axis lies inside its visible rectangle. isShownForRecyclerView picks that axis from the
 * layout manager type and looks the item up by adapter position. isShownForView applies the
 * vertical test to any view. triggerRecylerViewScroll runs a caller-supplied check once the
 * RecyclerView has a layout manager.
 */
package com.melvodex.statistic.util;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * View曝光工具一
 */

public class STSShownUtil {

    /**
     * This is the fraction of the view that must be visible, compared strictly: with a height of
     * 200, 100 visible pixels gives false and 101 gives true.
     */
    public static final float STS_SHOWN_DEPART = 0.5f;

    /**
     * 判断RecyclerView中itemView是否曝光
     * @param layoutManager RecyclerView的LayoutMananger
     * @param position view对应的position
     * @return 是否曝光
     */
    public static boolean isShownForRecyclerView(RecyclerView.LayoutManager layoutManager, int position) {
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch and are
        // measured along its orientation; any other manager type returns false.
        if(layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;
            if(linearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                return isShownForLinearHorizontal(linearLayoutManager, position);
            } else if(linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                return isShownForLinearVertical(linearLayoutManager, position);
            }
        } else if(layoutManager instanceof StaggeredGridLayoutManager) {
            return isShownForStagger((StaggeredGridLayoutManager)layoutManager, position);
        }


        return false;
    }

    /**
     * 判断线性LayoutMananger中view是否曝光
     * 竖直平滑方向ListView
     * @param layoutManager LayoutMananger
     * @param position 对应itemView的position
     * @return 是否曝光
     */
    private static boolean isShownForLinearVertical(LinearLayoutManager layoutManager, int position) {
        // findViewByPosition returns null for positions that are not currently laid out, so items
        // off screen are never counted.
        View view = layoutManager.findViewByPosition(position);

        Rect rect = new Rect();
        // getLocalVisibleRect returns false when no part of the view is visible; the zero-height
        // check also skips views that have not been measured yet.
        if(view != null && view.getHeight() > 0 && view.getLocalVisibleRect(rect)) {
            int height = rect.bottom - rect.top;
            return height > view.getHeight() * STS_SHOWN_DEPART;
        }

        return false;
    }
    /**
     * 判断线性LayoutMananger中view是否曝光
     * 水平平滑方向ListView
     * @param layoutManager LayoutMananger
     * @param position 对应itemView的position
     * @return 是否曝光
     */
    private static boolean isShownForLinearHorizontal(LinearLayoutManager layoutManager, int position) {
        View view = layoutManager.findViewByPosition(position);

        Rect rect = new Rect();
        // Applies the same rule as the vertical case, using width instead of height.
        if(view != null && view.getWidth() > 0 && view.getLocalVisibleRect(rect)) {
            int width = rect.right - rect.left;
            return width > view.getWidth() * STS_SHOWN_DEPART;
        }

        return false;
    }

    /**
     * 判断瀑布流LayoutMananger中view是否曝光
     * 竖直平滑方向ListView
     * @param layoutManager LayoutMananger
     * @param position 对应itemView的position
     * @return 是否曝光
     */
    private static boolean isShownForStagger(StaggeredGridLayoutManager layoutManager, int position) {
        // Staggered grids are measured on height whatever their orientation.
        View view = layoutManager.findViewByPosition(position);

        Rect rect = new Rect();
        if(view != null && view.getHeight() > 0 && view.getLocalVisibleRect(rect)) {
            int height = rect.bottom - rect.top;
            return height > view.getHeight() * STS_SHOWN_DEPART;
        }

        return false;
    }

    /**
     * 判断view是否曝光
     * 注意：view的visible不为GONE或INVISIABLE
     * @param view 待判断的View
     * @return 是否曝光
     */
    public static boolean isShownForView(View view) {
        Rect rect = new Rect();
        // Works on any view, but only its vertical extent is checked.
        if(view != null && view.getHeight() > 0 && view.getLocalVisibleRect(rect)) {
            int height = rect.bottom - rect.top;
            return height > view.getHeight() * STS_SHOWN_DEPART;
        }

        return false;
    }

    /**
     * View滑动时的曝光触发时间
     * @param recyclerView 容器View
     * @param runnable 用于触发事件的回调处理的Runnable实现
     */
    public static void triggerRecylerViewScroll(RecyclerView recyclerView, Runnable runnable) {
        // The runnable runs synchronously on the calling thread, and only when all three values
        // are non-null; any exception it throws is printed and swallowed.
        if(recyclerView != null && recyclerView.getLayoutManager() != null && runnable != null) {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
