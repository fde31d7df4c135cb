package com.melvodex.app.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvodex.app.common.util.DebugUtil;

/**
 * Receives the broadcast the splash screen sends once on each start, in the app's own process (the
 * manifest gives it no process of its own), and only logs that it came.
 */
public class WebViewProcessWebViewReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugUtil.log("web view process ready");
    }
}
