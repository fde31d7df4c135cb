/*
 * Decides, each time the user comments or likes something, whether to show a rating prompt. It
 * uses per-kind counters and the count at the last prompt, both kept in AppShareUtil. The method
 * compares the count including this action with a threshold. On a match it records the new base
 * and posts the dialog 200 ms later; either way it then increments the counter. Comments and likes
 * are tracked separately, so one kind never moves the other's schedule.
 */
package com.melvodex.app.common;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.common.dialog.RatingDialogBuilder;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.HandlerUtil;

public class RatingTip {

    public static void showRatingDailog(final Context context, boolean isComment) {
        try {
            int lastCommentAlertCount = 0;
            int lastFavAlertCount = 0;
            boolean showComment = false;
            boolean showFav = false;
            // Both counts include the current action, because the stored counters are only
            // incremented at the end of the method; only the one matching isComment is used.
            int newCommentCount = AppShareUtil.getInstance(context).getCommentCount() + 1;
            int newFavCount = AppShareUtil.getInstance(context).getFavCount() + 1;
            if (isComment) {
                //只评论会弹出的逻辑
                lastCommentAlertCount = AppShareUtil.getInstance(context).getLastCommentAlertCount();
                // With no earlier prompt the first appears on the 8th action; after that each
                // threshold is twice the last prompt's count plus 3, so prompts fall on 8, 19, 41,
                // 85 and so on.
                if (lastCommentAlertCount == 0) {
                    showComment = (newCommentCount == 8);
                } else {
                    showComment = (newCommentCount == (lastCommentAlertCount * 2 + 3));
                }
            } else {
                //只点赞会弹出的逻辑
                lastFavAlertCount = AppShareUtil.getInstance(context).getLastFavAlertCount();
                if (lastFavAlertCount == 0) {
                    showFav = (newFavCount == 8);
                } else {
                    showFav = (newFavCount == (lastFavAlertCount * 2 + 3));
                }
            }

            if (showComment || showFav) {
                if (isComment) {
                    // The new base is stored before the dialog is posted, so a failure inside the
                    // posted task does not make this threshold fire again.
                    AppShareUtil.getInstance(context).updateLastCommentAlertCount(newCommentCount);
                } else {
                    AppShareUtil.getInstance(context).updateLastFavAlertCount(newFavCount);
                }
                // Runs on the handler 200 ms after this call, using the captured context; any
                // exception inside is printed and dropped.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RatingDialogBuilder dailog = RatingDialogBuilder.getInstance(context);
                            dailog.show();
                            // GrowingIO tracking of the shown dialog
                            boolean tracked = false;
                            if (VdsAgent.isRightClass("com/melvodex/app/common/dialog/RatingDialogBuilder", "show",
                                    "()V", "android/app/Dialog")) {
                                VdsAgent.showDialog(dailog);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/RatingDialogBuilder",
                                    "show", "()V", "android/widget/Toast")) {
                                VdsAgent.showToast((Toast) (Object) dailog);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/RatingDialogBuilder",
                                    "show", "()V", "android/app/TimePickerDialog")) {
                                VdsAgent.showDialog((TimePickerDialog) (Object) dailog);
                                tracked = true;
                            }
                            if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/RatingDialogBuilder",
                                    "show", "()V", "android/widget/PopupMenu")) {
                                VdsAgent.showPopupMenu((PopupMenu) (Object) dailog);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);
            }

            // The counter is bumped whether or not a prompt fired, so the next call's
            // newCommentCount or newFavCount is one higher.
            if (isComment) {
                AppShareUtil.getInstance(context).addCommentCount();
            } else {
                AppShareUtil.getInstance(context).addFavCount();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
