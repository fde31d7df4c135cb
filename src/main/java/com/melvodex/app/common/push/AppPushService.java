package com.melvodex.app.common.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push SDK's service, handed to PushManager.initialize so the SDK keeps its connection in the
 * app's own service. Payloads arrive through AppPushIntentService.
 */
public class AppPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Restarted by the system if killed, so pushes keep arriving.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
