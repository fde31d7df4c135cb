/*
 * Shows an AppContextMenu inside a focusable PopupWindow anchored to a view, using a popup
 * animation style, and dismisses it again. getInstance keeps one cached manager. It builds a new
 * manager when asked for a Context other than the one the cached menu was created with, so the
 * popup always belongs to the Context last passed.
 */
package com.melvodex.app.widget.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.R;

/**
 * 首页弹出用户编辑菜单管理器
 *
 */
public class AppPopMenuManager {

    /**
     * The instance is rebuilt whenever getInstance is called with a different context.
     */
    private static AppPopMenuManager instance = null;
    private PopupWindow mPopupWindow;
    private AppContextMenu menu;

    public static AppPopMenuManager getInstance(Context context) {
        // Contexts are compared by reference, so only the same object reuses the cached popup.
        if (instance == null || instance.menu.getContext() != context) {
            instance = new AppPopMenuManager(context);
        }
        return instance;
    }

    private AppPopMenuManager() {
    }

    public AppPopMenuManager(Context context) {

        menu = new AppContextMenu(context);
        // The last argument, true, makes the popup focusable.
        mPopupWindow = new PopupWindow(
                menu, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);

        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.trans_bg));

        mPopupWindow.setAnimationStyle(R.style.PopupMenuAnimationStyle);

    }

    public void show(View view, AppContextMenu.OnAppContextMenuItemClickListener listener) {
        menu.setOnAppMenuItemClickListener(listener);

        // Moves the popup left by four anchor widths and up by one anchor height, so its top lines
        // up with the anchor's top. For a 48 by 48 anchor the offsets are (-192, -48).
        int xOffset = -view.getWidth() * 4;
        int yOffset = -view.getHeight();
        mPopupWindow.showAsDropDown(view, xOffset, yOffset);
        // When VdsAgent confirms this PopupWindow method signature, it is also told of the
        // display, with the same anchor and offsets.
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;II)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown(mPopupWindow, view, xOffset, yOffset);
        }
    }

    public void hide() {
        // The popup is created in the public constructor, and this check covers a manager whose
        // popup was never set.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
