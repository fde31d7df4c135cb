/*
 * Checks whether a newer app version exists and, if one does, shows an update dialog that opens
 * the download link. checkUpdate first looks for a version record cached under "updateinfo". Only
 * when none is cached does request fetch one from /global/update. Both paths compare the installed
 * versionCode from getVersionCode with the record's versioncode, then call either showUpdate or
 * the listener's noUpdate. mIsLowVersion is set by each checkUpdate call and read later by
 * showUpdate to pick the dialog title.
 */
package com.melvodex.app.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melvodex.app.R;
import com.melvodex.app.dialog.UpdateDialogBuilder;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.util.ACache;
import com.melvodex.app.util.ToastUtil;
import com.melvodex.app.widget.AppProgressBar;

public class UpdateManager {

    /**
     * Overwritten on every checkUpdate call, so a dialog shown after a later call uses that later
     * value.
     */
    private boolean mIsLowVersion;
    private Context mContext;
    private AppProgressBar mProgressDialog;
    private UpdateListener mListener;

    public UpdateManager(Context ctx, UpdateListener listener) {
        mContext = ctx;
        mListener = listener;
        // Created once per manager; request shows it only when showLoading is true.
        mProgressDialog = new AppProgressBar(ctx);
    }

    /**
     * 检查更新
     *
     * @param showLoading
     * @param lowVersion  是否显示提示用户升级至低版本
     */
    public void checkUpdate(boolean showLoading, boolean lowVersion) {
        mIsLowVersion = lowVersion;
        // A cache hit skips the network entirely, so while the record lives no request is made,
        // even with showLoading true.
        String cacheData = ACache.get(mContext).getAsString("updateinfo");
        if (TextUtils.isEmpty(cacheData)) {
            request(showLoading);
        } else {
            try {
                VersionInfo versionInfo = new Gson().fromJson(cacheData, VersionInfo.class);
                int currentVersionCode = getVersionCode();
                // Example: installed 12 and record 13 give the dialog, while 13 against 13 gives
                // noUpdate. A failed getVersionCode returns -1, which is below any non-negative
                // versioncode, so the dialog is shown.
                if (currentVersionCode < versionInfo.getVersioncode()) {
                    showUpdate(versionInfo);
                } else {
                    if(mListener != null) {
                        mListener.noUpdate();
                    }
                }
            } catch (Exception e) {
                // A cached record that fails to parse or compare ends here with only a stack
                // trace; the listener gets neither noUpdate nor error.
                e.printStackTrace();
            }
        }
    }

    private void request(final boolean showLoading) {
        new AppHttpClient<String>(mContext, mContext) {
            @Override
            public void onStart() {
                if (showLoading) {
                    mProgressDialog.show();
                }
            }

            // Left empty because the reply is handled as a plain string in onStringReqSuccess.
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onStringReqSuccess(String response) {
                try {
                    VersionInfo versionInfo = new Gson().fromJson(response, VersionInfo.class);
                    int currentVersionCode = getVersionCode();
                    // Only a newer record is cached, for 86400 seconds (one day). An up-to-date
                    // result is not stored, so the next checkUpdate asks the server again.
                    if (currentVersionCode < versionInfo.getVersioncode()) {
                        // 缓存一天
                        ACache.get(mContext).put("updateinfo", response, 86400);
                        showUpdate(versionInfo);
                    } else {
                        if (mListener != null) {
                            mListener.noUpdate();
                        }
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed shows a toast, but the listener gets neither
                    // noUpdate nor error.
                    ToastUtil.toast(mContext, "检查失败，请重新尝试");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Failures are reported through ErrorHandle and to the listener's error().
                ErrorHandle.error(mContext, null, true, error);
                if (mListener != null) {
                    mListener.error();
                }
            }

            @Override
            public void onFinish() {
                // Dismisses without checking showLoading, so it also runs when onStart never
                // showed the bar.
                mProgressDialog.dismiss();
            }
        }.get("/global/update", null);
    }

    /**
     * Reads the installed versionCode from PackageManager; any failure yields -1.
     */
    private int getVersionCode() {
        int versionCode;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // 获取异常
            versionCode = -1;
        }
        return versionCode;
    }

    private void showUpdate(final VersionInfo versionInfo) {
        final UpdateDialogBuilder dialogBuilder = UpdateDialogBuilder.getInstance(mContext);
        // Passes R.string.suggest_update for a low-version hint and -1 otherwise.
        dialogBuilder.withTitle(mIsLowVersion ? R.string.suggest_update : -1)
                .withMessage(versionInfo.getInfo())
                .setUpdateClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialogBuilder.dismiss();
                            // The download string is opened with ACTION_VIEW. A failure here, such
                            // as no app that can handle the URI, is only logged, and the dialog is
                            // already dismissed by then.
                            Uri uri = Uri.parse(versionInfo.getDownload());
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(it);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }
}
