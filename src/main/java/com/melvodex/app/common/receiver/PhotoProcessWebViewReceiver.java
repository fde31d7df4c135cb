package com.melvodex.app.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvodex.app.common.util.DebugUtil;

/**
 * Sent once by the splash screen. Declared in the photo screens' process, so receiving it starts
 * that process (and App in it) ahead of the first photo screen.
 */
public class PhotoProcessWebViewReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugUtil.log("photo process ready");
    }
}
