package com.melvodex.app.widget;

import android.app.Activity;

import com.melvodex.app.common.showcase.OnTipDialogClick;
import com.melvodex.app.common.showcase.TipPublishCaseDialog;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.widget.fab.AppFab;

/**
 * One-time guide tips shown over a screen.
 */
public class TipUtils {

    /**
     * Shows the publish tip over the publish fab until the user taps it away once; the seen
     * flag is the shared "tip_publish_case" preference.
     */
    public static void showPublishTip(Activity activity, AppFab fab) {
        if (activity == null || activity.isFinishing() || fab == null) {
            return;
        }
        final AppShareUtil shareUtil = AppShareUtil.getInstance(activity);
        if (!shareUtil.getTipPublishCase()) {
            return;
        }
        TipPublishCaseDialog dialog = TipPublishCaseDialog.newInstance(activity, "点这里，发布你的帖子", fab.getTop());
        dialog.setOnIKonwListener(new OnTipDialogClick() {
            @Override
            public void onKnowClick() {
                shareUtil.setTipPublishCase(false);
            }
        });
        dialog.show();
    }
}
