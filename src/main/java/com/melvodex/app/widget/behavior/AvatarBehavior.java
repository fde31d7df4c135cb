/*
 * Shows or hides a DetailAvatarView as the AppBarLayout it is anchored to moves inside a
 * CoordinatorLayout. On each dependent-view change, the behavior maps the app bar's bounds into
 * the parent's coordinates. It then compares their bottom edge with the app bar's minimum height
 * for visible overlapping content, which it reads through reflection. At or below that height the
 * avatar is hidden; above it the avatar is shown and the VdsAgent checks run.
 */
package com.melvodex.app.widget.behavior;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.common.util.ViewGroupUtils;
import com.melvodex.app.widget.DetailAvatarView;

import java.lang.reflect.Method;

public class AvatarBehavior extends CoordinatorLayout.Behavior<DetailAvatarView> {
    /**
     * Scratch rectangle created on first use and reused by every later call, so scroll-driven
     * callbacks don't allocate a new Rect each time.
     */
    private Rect mTmpRect;

    public AvatarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, DetailAvatarView child, View dependency) {
        // The dependency must be an AppBarLayout, since the cast throws otherwise; the boolean
        // result tells CoordinatorLayout whether the child changed.
        return updateFabVisibility(parent, (AppBarLayout) dependency, child);
    }

    private boolean updateFabVisibility(CoordinatorLayout parent,
                                        AppBarLayout appBarLayout, DetailAvatarView child) {
        final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)
                child.getLayoutParams();
        boolean tracked = false;
        if (lp.getAnchorId() != appBarLayout.getId()) {
            // The avatar isn't anchored to this AppBarLayout, so it is not used for visibility checks
            return false;
        }

        if (mTmpRect == null) {
            mTmpRect = new Rect();
        }

        // Get the AppBarLayout's bounds in the parent's coordinates
        final Rect rect = mTmpRect;
        ViewGroupUtils.getDescendantRect(parent, appBarLayout, rect);

        Class appBarLayoutClass = appBarLayout.getClass();
        Method getMinimumHeightForVisibleOverlappingContentMethod = null;
        try {
            // The method is not public, so it is called through reflection
            getMinimumHeightForVisibleOverlappingContentMethod = appBarLayoutClass.getDeclaredMethod("getMinimumHeightForVisibleOverlappingContent");
            getMinimumHeightForVisibleOverlappingContentMethod.setAccessible(true);
            // The lookup and invoke happen on every call; if either throws, the exception is
            // printed, the avatar keeps its current visibility and true is still returned.
            final int minimumHeightForVisibleOverlappingContent = (Integer) getMinimumHeightForVisibleOverlappingContentMethod.invoke(appBarLayout);
            // For example, with a minimum of 168 px, an app bar bottom of 150 hides the avatar and
            // 400 shows it; a bottom of exactly 168 also hides it.
            if (rect.bottom <= minimumHeightForVisibleOverlappingContent) {
                child.hide();
            } else {
                child.show();
                // The four VdsAgent checks run in the order Dialog, Toast, TimePickerDialog,
                // PopupMenu, and the tracked flag skips the rest once one matches, so at most one
                // VdsAgent call follows each show.
                if (VdsAgent.isRightClass("com/melvodex/app/widget/DetailAvatarView", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) child);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/DetailAvatarView", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) child);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/DetailAvatarView", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) child);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/DetailAvatarView", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) child);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
