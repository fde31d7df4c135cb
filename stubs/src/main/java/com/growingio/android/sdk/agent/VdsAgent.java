// Stand-in for GrowingIO's auto-track agent (not on Maven Central): the hooks its instrumentation inserts
// into click, menu, dialog and fragment callbacks. They record nothing; isRightClass answers false so no
// extra report is made.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;

public class VdsAgent {

    public static boolean isRightClass(String className, String methodName, String methodDesc, String expectedClass) {
        return false;
    }

    /**
     * The body is empty here, unlike GrowingIO's own agent, which records the tapped view as a
     * click event for its analytics.
     */
    public static void onClick(Object thiz, View view) {
    }

    public static void handleClickResult(Boolean result) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showPopupMenu(PopupMenu popupMenu) {
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
    }

    public static void onOptionsItemSelected(Object thiz, MenuItem item) {
    }

    public static void onMenuItemClick(Object thiz, MenuItem item) {
    }

    public static void onItemClick(Object thiz, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object thiz, CompoundButton button, boolean isChecked) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onNewIntent(Object thiz, Intent intent) {
    }

    public static void onLocationChanged(Object thiz, Object location) {
    }
}
