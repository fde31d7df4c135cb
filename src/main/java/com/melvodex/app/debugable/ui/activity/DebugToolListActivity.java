/*
 * Debug tool screen that lists actions and dispatches taps by item type: a QR scan after a camera
 * permission check, an upload of statistics on a worker thread, and a switch of the data host. A
 * host switch goes through a warning dialog; confirming stores the choice in ACache, wipes the app
 * data directory except the stored setting and the lib entry, then restarts the process. Scan
 * results come back through onActivityResult and are opened as links when they look like web URLs.
 */
package com.melvodex.app.debugable.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;

import butterknife.BindView;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.listener.RecyclerViewItemClickListener;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.ActivityUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.debugable.adapter.DebugToolListAdapter;
import com.melvodex.app.debugable.entity.DebugToolItem;
import com.melvodex.app.debugable.entity.DebugToolItemType;
import com.melvodex.app.module.debugtool.ui.DebugQRScanActivity;
import com.melvodex.app.widget.WarningDialog;
import com.melvodex.statistic.core.STSSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class DebugToolListActivity extends FrameActivity implements RecyclerViewItemClickListener,
        EasyPermissions.PermissionCallbacks, WarningDialog.OnExitClickListener {

    private static final int RC_CAMERA = 122;
    private static final int RC_QRSCAN = 123;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private DebugToolListAdapter mAdapter;
    /**
     * Holds the host choice between the dialog opening and onExit, which is the only place it is
     * read.
     */
    private boolean mDebugCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("测试工具");
        StyleUtil.immersionWindow(getWindow(), false);
        initView();
    }

    @Override
    protected void onDestroy() {
        // A progress dialog still showing when the activity is destroyed would leak its window, so
        // it is dismissed first.
        if (mLoadInfoProgress != null && mLoadInfoProgress.isShowing()) {
            mLoadInfoProgress.dismiss();
            mLoadInfoProgress = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(Object presenter, int position) {
        DebugToolItem item = (DebugToolItem) presenter;
        switch (item.getType()) {
            case DebugToolItemType.TYPE_QRSCAN:
                requestPermission();
                break;
            case DebugToolItemType.TYPE_HOST_TOGGLE:
                debugModeChange(item.isDebug());
                break;
            // The upload runs on a new thread and posts its result back through runOnUiThread; a
            // negative row count means failure, while 0 still reports success with 0 records.
            case DebugToolItemType.TYPE_UPLOAD_STS: {
                mLoadInfoProgress.setMessage("数据上传中，请等待");
                mLoadInfoProgress.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final int rowCount = STSSdk.getInstance().upload2Server("手动上传");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may have been destroyed during the upload, so the
                                // UI callback returns before touching the dialog or showing a
                                // toast.
                                if (ActivityUtil.isDestory(DebugToolListActivity.this)) {
                                    return;
                                }

                                mLoadInfoProgress.dismiss();
                                if (rowCount >= 0) {
                                    ToastUtil.toast(DebugToolListActivity.this,
                                            String.format("上传成功，记录数：%d条", rowCount));
                                } else {
                                    ToastUtil.toast(DebugToolListActivity.this, "上传失败");
                                }
                            }
                        });

                    }
                }).start();
            }
            break;
            // getItems adds no item of this type.
            case DebugToolItemType.TYPE_UPDATE_PATCH: {
                ToastUtil.toast(this, "补丁检测中...");
            }
            break;
        }
    }

    /**
     * Nothing changes here: the choice waits in mDebugCache, and onExit applies it on confirm
     * while onDialogCancle resets the adapter.
     */
    private void debugModeChange(boolean debugCache) {
        mDebugCache = debugCache;
        WarningDialog dialog = new WarningDialog(this, "数据切换，缓存将被清除并且会重启app", "取消", "确定");
        dialog.setOnExitClickListener(this);
        dialog.show();
    }


    /**
     * When the camera grant arrives for RC_CAMERA, EasyPermissions calls this method again, and
     * that second pass takes the hasPermissions branch and opens the scanner.
     */
    @AfterPermissionGranted(RC_CAMERA)
    private void requestPermission() {
        String perms = Manifest.permission.CAMERA;
        if (EasyPermissions.hasPermissions(this, perms)) {
            openQRScanActivity();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    "扫描二维码需要获取相机权限",
                    RC_CAMERA, perms);
        }
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DebugToolListAdapter(this, getItems());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private List<DebugToolItem> getItems() {
        DebugToolItem hostItem = new DebugToolItem("测试地址", DebugToolItemType.TYPE_HOST_TOGGLE);
        String aString = ACache.get(this).getAsString("debugtool");
        boolean debug;
        // Missing or empty gives false, "1" gives false, anything else such as "0" gives true;
        // onExit writes "0" for true and "1" for false, so the value round-trips.
        debug = TextUtils.isEmpty(aString) ? false : !"1".equals(aString);
        List<DebugToolItem> items = new ArrayList<>();
        items.add(new DebugToolItem("二维码扫描", DebugToolItemType.TYPE_QRSCAN));
        items.add(new DebugToolItem("上传统计数据", DebugToolItemType.TYPE_UPLOAD_STS));
        hostItem.setDebug(debug);
        items.add(hostItem);
        return items;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and
        // rerun the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.debug_tool_list_activity;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onReload() {

    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public void onExit() {
        // The setting must be written before clearApplicationData runs; it expires after 72 * 3600
        // = 259200 s (three days), after which getItems reads empty and shows false.
        ACache.get(this).put("debugtool", mDebugCache ? "0" : "1", 72 * 3600);
        clearApplicationData(DebugToolListActivity.this);//清除应用数据

        triggerRebirth();
    }

    /**
     * 重启app
     */
    public void triggerRebirth() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // makeRestartActivityTask starts the launch activity in a fresh task, and exit(0) then
        // ends this process so nothing from the old process outlives the wipe.
        startActivity(Intent.makeRestartActivityTask(intent.getComponent()));
        Runtime.getRuntime().exit(0);
    }

    /**
     * 取消切换数据操作
     */
    @Override
    public void onDialogCancle() {
        mAdapter.resetHost();
    }

    /**
     * The cache directory's parent is the app's data directory; each top-level entry except lib is
     * removed, and deleteDir's return value is ignored, so one failure does not stop the other
     * entries.
     */
    private void clearApplicationData(Context context) {
        File cache = context.getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Children are deleted depth-first because File.delete fails on a non-empty directory; the
     * first failing child stops its siblings and returns false upward. The directory holding the
     * kept settings file therefore stays and reports false.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // keep the cache file that stores the debug host setting
        if (!("" + "debugtool".hashCode()).equals(dir.getName())) {
            return dir.delete();
        } else {
            return true;
        }
    }

    private void openQRScanActivity() {
        Intent intent = new Intent(this, DebugQRScanActivity.class);
        startActivityForResult(intent, RC_QRSCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code other than RC_QRSCAN, or a null data intent, is ignored here.
        if (requestCode == RC_QRSCAN && data != null) {
            handleQRScanResult(data.getStringExtra("result"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleQRScanResult(String result) {
        // A string matching Patterns.WEB_URL is opened and the screen closes; anything else is
        // shown, e.g. "abc" toasts "结果:abc".
        if (Patterns.WEB_URL.matcher(result).matches()) {
            IntentUtils.link(this, result);
            finish();
        } else {
            ToastUtil.toast(this, "结果:" + result);
        }
    }
}
