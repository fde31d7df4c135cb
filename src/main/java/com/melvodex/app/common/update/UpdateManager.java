/*
 * Checks for a newer app version and shows an update dialog when one exists. checkUpdate first
 * reads a cached JSON response under "updateinfo" and only sends a request to /global/update when
 * that entry is empty. Either way the parsed versioncode is compared with the installed one, and a
 * higher value leads to showUpdate. A fetched response is cached for one day, and only when it is
 * newer. mIsLowVersion is set by checkUpdate and read later by showUpdate to pick the dialog
 * title.
 */
package com.melvodex.app.common.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melvodex.app.R;
import com.melvodex.app.common.dialog.UpdateDialogBuilder;
import com.melvodex.app.common.util.ACache;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.widget.AppProgressBar;

/**
 * 版本更新.
 */
public class UpdateManager {
	
    private Context mContext;
    private UpdateListener mListener;
    private AppProgressBar mProgressDialog;
    /**
     * When true, the dialog gets the suggest_update title; otherwise showUpdate passes -1 as the
     * title.
     */
    private boolean mIsLowVersion;

    public UpdateManager(Context context, UpdateListener mListener) {
        mContext = context;
        this.mListener = mListener;
        mProgressDialog = new AppProgressBar(context);
    }
    
    public void checkUpdate(boolean isLoading, boolean isLowVersion) {
        mIsLowVersion = isLowVersion;
        ACache mCache = ACache.get(mContext);
        // Only a response that was newer when fetched is cached, so within that day no network
        // request is made.
        String info = mCache.getAsString("updateinfo");
        if (TextUtils.isEmpty(info))
            request(isLoading);
        else {
            try {
                VersionInfo versionInfo = new Gson().fromJson(info, VersionInfo.class);
                if (getVersionCode() < versionInfo.getVersioncode()) {
                    showUpdate(versionInfo);
                } else {
                    if (mListener != null)
                        mListener.noUpdate();
                }
            } catch (Exception e) {
                // A cached value that fails to parse is only logged: no request is made and
                // neither listener callback fires.
                e.printStackTrace();
            }
        }
    }

    private void request(final boolean isLoading) {
        new AppHttpClient<String>(mContext, mContext) {
            @Override
            public void onStart() {
                if (isLoading) {
                    // The progress bar appears only when isLoading is true, but onFinish dismisses
                    // it in every case.
                    mProgressDialog.show();
                }
            }

            @Override
            public void onStringReqSuccess(String stringResult) {
                try {
                    VersionInfo versionInfo = new Gson().fromJson(stringResult, VersionInfo.class);
                    // A response that is not newer is not cached, so the next check goes to the
                    // network again.
                    if (getVersionCode() < versionInfo.getVersioncode()) {
                        ACache mCache = ACache.get(mContext);
                        // 24 * 60 * 60 = 86400, one day in seconds.
                        int time = 24 * 60 * 60;
                        mCache.put("updateinfo", stringResult, time);
                        showUpdate(versionInfo);
                    } else {
                        if (mListener != null) {
                            mListener.noUpdate();
                        }
                    }
                } catch (Exception e) {
                    // A bad response shows a toast and the listener is told.
                    ToastUtil.toast(mContext, "检查失败，请重新尝试");
                    e.printStackTrace();
                    if (mListener != null) {
                        mListener.error();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network failures go to ErrorHandle only; the listener is not told.
                ErrorHandle.error(mContext, null, true, error);
            }

            @Override
            public void onSuccess(String t) {
            }

            @Override
            public void onFinish() {
                mProgressDialog.dismiss();
            }
        }.get("/global/update", null);
    }
    
    /**
     * Returns -1 if the package lookup fails, which is below any non-negative server code; a
     * server code of 5, for example, then shows the dialog.
     */
    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    private void showUpdate(final VersionInfo versionInfo) {
        final UpdateDialogBuilder dialogBuilder = UpdateDialogBuilder.getInstance(mContext);
        dialogBuilder.withTitle(mIsLowVersion ? R.string.suggest_update : -1)
                .withMessage(versionInfo.getInfo())
                .setUpdateClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the download link opens in a viewer; a
                        // failure, such as no activity able to handle the URI, is only logged.
                        try {
                            dialogBuilder.dismiss();
                            Uri uri = Uri.parse(versionInfo.getDownload());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }
}
