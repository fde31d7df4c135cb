package com.melvodex.statistic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvodex.statistic.core.STSSdk;

/**
 * Registered by STSSdk for CONNECTIVITY_ACTION. When a connection comes up, the network part of
 * the record environment is rebuilt and the queued records are uploaded.
 */
public class MyNetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            STSSdk.getInstance().updateSTSIdentify();
            STSSdk.getInstance().arrangeUploadTask("网络连接");
        }
    }
}
