/*
 * Runs the settings screen: each row click logs an analytics event and then opens another screen,
 * the app store, an update check, cache clearing, or login and logout. Cache clearing goes from a
 * confirm dialog to the progress bar, then to a worker thread that deletes files under the app's
 * data directory. The worker then sends CLEAR_CACHE to mHandler, which on the main thread waits
 * 600 ms, dismisses the progress bar and clears the Fresco caches. Logout unbinds the push alias
 * while the user is still stored, then removes the user, posts a UserLogoutEvent and finishes
 * after 800 ms. Each show() of a dialog or toast is followed by VdsAgent calls that report the
 * window to GrowingIO.
 */
package com.melvodex.app.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.event.UserLogoutEvent;
import com.melvodex.app.common.push.AppPushConfig;
import com.melvodex.app.common.update.UpdateListener;
import com.melvodex.app.common.update.UpdateManager;
import com.melvodex.app.common.update.VersionInfo;
import com.melvodex.app.common.util.ActivityUtil;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.GrowingIOUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.module.base.util.SystemBadgeUtil;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends FrameActivity implements UpdateListener {
    /**
     * The message code the cache worker sends to mHandler once its file deletion is done.
     */
    private static final int CLEAR_CACHE = 1;
    /**
     * Created in onCreate and shared by cache clearing, logout and the update error callback,
     * which all show or dismiss this one instance.
     */
    private AppProgressBar mProgressDialog;
    @BindView(R.id.tv_logout_setting)
    TextView mTvLoginStatus;
    /**
     * Built while the activity is constructed on the main thread, so it uses the main looper and
     * lets the worker thread hand control back to the UI.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            if (msg.what == CLEAR_CACHE) {
                // After a 600 ms delay the progress bar is dismissed and the Fresco caches are
                // cleared on the main thread; returning true marks every message as consumed.
                mHandler.postDelayed(new Runnable() {

                    public void run() {
                        mProgressDialog.dismiss();
                        clearImageCache();
                    }

                }, 600);
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        mProgressDialog = new AppProgressBar(this);
        // The label offers logout when a user is logged in and login otherwise; onActivityResult
        // switches it after a successful login.
        if (isLogin()) {
            mTvLoginStatus.setText(R.string.logout);
        } else {
            mTvLoginStatus.setText(R.string.gotologin);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.setting_activity;
    }

    @OnClick(R.id.ll_feedback)
    public void onFeedbackClick() {
        UmengUtil.onEvent(this, "ydt_004_e001", "设置页点击分布", "意见反馈");
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @OnClick(R.id.ll_user_info)
    public void onEditUserInfoClick() {
        UmengUtil.onEvent(this, "ydt_004_e001", "设置页点击分布", "编辑个人资料");
        startActivity(new Intent(this, UserSettingActivity.class));
    }

    @OnClick(R.id.ll_notification)
    public void onPushSettingClick() {
        UmengUtil.onEvent(this, "ydt_004_e001", "设置页点击分布", "消息推送");
        startActivity(new Intent(this, PushSettingActivity.class));
    }


    @OnClick(R.id.ll_share)
    public void onShareAppClick() {
        IntentUtils.share(this, "", "", "", ShareActivity.TYPE_APP);
        UmengUtil.onEvent(this, "ydt_004_e001", "个人设置页面点击分布", "向朋友推荐一兜糖");
    }

    @OnClick(R.id.ll_rating)
    public void onRatingClick() {
        UmengUtil.onEvent(this, "ydt_004_e001", "设置页点击分布", "评分");
        try {
            // The store URI is built from this app's package name; NEW_TASK lets the store open in
            // its own task.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, "未能找到应用市场", Toast.LENGTH_SHORT);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_check_newversion)
    public void onCheckUpdateClick() {
        UmengUtil.onEvent(this, "ydt_004_e001", "设置页点击分布", "检测先版本");
        UpdateManager manager = new UpdateManager(this, this);
        manager.checkUpdate(true, false);
    }

    @OnClick(R.id.ll_aboutus)
    public void onAboutUs() {
        startActivity(new Intent(this, AboutUsActivity.class));
        UmengUtil.onEvent(this, "ydt_004_e001", "设置页点击分布", "关于一兜糖");
    }

    @OnClick(R.id.ll_xieyi)
    public void onXieYiClick() {
        startActivity(new Intent(this, UserAgreementActivity.class));
        UmengUtil.onEvent(this, "ydt_004_e001", "设置页点击分布", "用户协议");
    }

    @OnClick(R.id.ll_clearchache)
    public void onClearCacheClick() {
        // Confirming calls onExit, which starts the clearing; cancelling calls onDialogCancle,
        // which does nothing.
        WarningDialog dialog = new WarningDialog(this, "是否清除缓存？", "取消", "确定");
        dialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {
            public void onExit() {
                // The progress bar is shown before the worker starts and stays up until the
                // CLEAR_CACHE handler dismisses it.
                AppProgressBar bar = mProgressDialog;
                bar.show();
                // GrowingIO tracking of the shown window
                boolean handled = false;
                if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) (Object) bar);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) bar);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) bar);
                    handled = true;
                }
                if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) bar);
                }
                // File deletion runs off the main thread; its completion is signalled only through
                // the CLEAR_CACHE message.
                new Thread(new ClearCacheRunnable()).start();
            }

            @Override
            public void onDialogCancle() {

            }
        });
        dialog.show();
        // GrowingIO tracking of the shown window
        boolean handled = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
        // This event is logged as soon as the dialog opens, whether or not the user then confirms.
        UmengUtil.onEvent(this, "ydt_004_e001", "设置页点击分布", "清楚缓存");
    }

    /**
     * A non-static inner class, so it can call the activity's delete methods and reach mHandler;
     * the message is sent only after both clearing steps return.
     */
    class ClearCacheRunnable implements Runnable {

        public void run() {
            clearApplicationData();
            clearImageDiskCache();
            mHandler.sendEmptyMessage(CLEAR_CACHE);
        }

    }

    private void clearImageCache() {
        FrescoUtil.clearAllCache();
    }

    private void clearImageDiskCache() {

    }

    public void clearApplicationData() {
        // The parent of the cache directory is the app's own data directory, for example
        // /data/data/<package>/cache gives /data/data/<package>.
        File cacheDirectory = getCacheDir();
        File applicationDirectory =
                new File(cacheDirectory.getParent());
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                // Every top-level entry except the one named lib is passed to deleteDir.
                if (!fileName.equals("lib")) {
                    deleteDir(new File(applicationDirectory, fileName));
                }
            }
        }
    }

    public boolean deleteDir(File dir) {
        // Depth first: children are deleted before their directory, because File.delete fails on a
        // directory that is not empty. The first failure stops the walk and returns false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Entries with these three names count as success but are not deleted themselves. For a
        // directory with one of these names, its children have already been processed above.
        if ("ydtdata".equals(dir.getName()) || "ydtuserdata".equals(dir.getName()) ||
                "statisticDB".equals(dir.getName())) {
            return true;
        }
        return dir.delete();
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is consumed by returning true, but only the home button acts, finishing the
        // activity; the VdsAgent calls report the selection.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @OnClick(R.id.ll_logout_setting)
    public void onLoginStatusClick() {
        // A logged-in user gets a logout confirmation; otherwise the login screen opens, and its
        // result comes back through onActivityResult.
        if (isLogin()) {
            WarningDialog dialog = new WarningDialog(this, "是否退出登录", "取消", "确定");
            dialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {
                public void onExit() {
                    // The analytics user id is cleared before logout removes the stored user.
                    GrowingIOUtil.clearUserId();
                    logout();
                }

                @Override
                public void onDialogCancle() {

                }
            });
            dialog.show();
            // GrowingIO tracking of the shown window
            boolean handled = false;
            if (VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                handled = true;
            }
            if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        } else {
            IntentUtils.login(this);
        }
    }

    private void logout() {
        UmengUtil.onEvent(this, "ydt_004_e001", "设置页点击分布", "退出登录");
        // Recreated if missing, because the delayed runnable below dismisses this instance.
        if (mProgressDialog == null) {
            mProgressDialog = new AppProgressBar(this);
        }
        AppProgressBar bar = mProgressDialog;
        bar.show();
        // GrowingIO tracking of the shown window
        boolean handled = false;
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) bar);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) bar);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) bar);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) bar);
        }
        AppShareUtil.getInstance(this).removeIgetuiAlias();
        // The push alias must be unbound before clearUserInfo, while mUserInfo still holds the
        // user's id.
        if (isLogin()) {
            AppPushConfig.unBindAlias(this, mUserInfo.getUser_id());
        }
        clearUserInfo();
        // Records a login state change and then posts a UserLogoutEvent, so other parts of the app
        // can react to the logout.
        AppShareUtil.getInstance(this).setLoginStateChange();
        UserLogoutEvent event = new UserLogoutEvent();
        event.setContext(this);
        EventBus.getDefault().post(event);
        // Sets the app badge count to 0.
        SystemBadgeUtil.sendBadgeEvent(this, 0);
        // After 800 ms the runnable dismisses the progress bar, returns result code 258 and
        // finishes. It does nothing if the activity has already been destroyed by then.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                if (ActivityUtil.isDestory(SettingActivity.this)) {
                    return;
                }
                mProgressDialog.dismiss();
                setResult(258);
                finish();
            }

        }, 800);
    }

    private void clearUserInfo() {
        YDTUserInfo.remove(this);
        // Headers are read again from Global after the user is removed, so both HTTP clients pick
        // up the logged-out headers.
        NoLeakHttpClient.setHeader(Global.getHeaders2(this));
        YDTHttpClient.setHeader(Global.getHeaders2(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_LOGIN paired with LOGIN_SUCCESS is treated as a finished login; the label
        // then offers logout.
        if (requestCode == IntentUtils.REQUEST_CODE_LOGIN && resultCode == IntentUtils.LOGIN_SUCCESS) {
            // Records the login state change before switching the label to logout.
            AppShareUtil.getInstance(this).setLoginStateChange();
            mTvLoginStatus.setText(R.string.logout);
        }
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onReload() {

    }

    @Override
    public void update(VersionInfo mVersionInfo) {

    }

    @Override
    public void error() {
        // Update check failed: the shared progress bar is dismissed and an error toast is shown.
        mProgressDialog.dismiss();
        Toast toast = Toast.makeText(this, "数据解析错误", Toast.LENGTH_SHORT);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void noUpdate() {
        // Called when the update check finds no newer version, and shows a toast saying so.
        ToastUtil.toast(this, "前方没有更高的版本了");
    }
}
