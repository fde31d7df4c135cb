/*
 * Background service that fetches a draft and hands it to the UI through EventBus. onStartCommand
 * reads the userId, token and caseId extras and issues a GET to /newcase/getDraft. A callback that
 * holds the service only weakly forwards the raw string body to onReqDraftSuccess, which parses it
 * with Gson and posts a DraftEvent. The service stops itself after a success or an error, and
 * onDestroy passes the same instance to RequestManager.cancleAll.
 */
package com.melvodex.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melvodex.app.event.DraftEvent;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.RequestManager;
import com.melvodex.app.ydtcase.entity.response.NewCaseDetailResponse;
import com.melvodex.app.widget.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DraftsService extends Service implements WarningDialog.OnExitClickListener {

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY can restart the service with a null intent. In that case no request is
        // made and the service stops.
        if (intent != null) {
            String userId = intent.getStringExtra("userId");
            String token = intent.getStringExtra("token");
            String caseId = intent.getStringExtra("caseId");
            requestDrafts(userId, token, caseId);
        } else {
            // stopSelf(startId) stops the service only if this is the most recent start, so a
            // newer pending command keeps it running.
            stopSelf(startId);
        }

        return START_STICKY;
    }

    private void requestDrafts(String userId, String token, String caseId) {
        // The same service instance is passed here and to RequestManager.cancleAll in onDestroy.
        NoLeakHttpClient httpClient = new NoLeakHttpClient<>(this, new RequestDraftsCallback(this));
        Map<String,String> params = new ArrayMap<>();
        params.put("userId", userId);
        params.put("token", token);
        // A null or empty caseId leaves case_id out, so only userId and token are sent.
        if (!TextUtils.isEmpty(caseId)) {
            params.put("case_id", caseId);
        }

        httpClient.get("/newcase/getDraft", params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestManager.cancleAll(this);
    }

    private void onReqDraftStart() {

    }

    /**
     * The body arrives as a raw string and is parsed here. Any null in the getData().getInfo()
     * chain throws and is caught. In that case, or when the response reports an error, no event is
     * posted, but the service is still stopped.
     */
    private void onReqDraftSuccess(String resp) {
        try {
            Gson gson = new Gson();
            NewCaseDetailResponse response = gson.fromJson(resp, NewCaseDetailResponse.class);
            if (response != null && !response.isError()) {
                // The event carries the whole raw JSON string plus the last-edited value read from
                // data.info.
                EventBus.getDefault().post(new DraftEvent(resp, response.getData().getInfo().getLastEdited()));
                stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf();
    }

    private void onReqDraftFinish() {

    }

    private void onReqDraftError(VolleyError error) {
        // A failed request also ends the service, and no DraftEvent is posted for it.
        stopSelf();
    }

    /**
     * Both dialog listener methods are empty, so the service reacts to neither exit nor cancel.
     */
    @Override
    public void onExit() {

    }

    @Override
    public void onDialogCancle() {

    }

    /**
     * Holds the service through a WeakReference, so a pending request does not keep a destroyed
     * service reachable. Each callback is skipped once the service has been collected.
     */
    static class RequestDraftsCallback implements RequestCallback<String> {
        private WeakReference<DraftsService> mHost;

        public RequestDraftsCallback(DraftsService host) {
            mHost = new WeakReference<>(host);
        }

        @Override
        public void onStart() {
            if (mHost.get() != null) {
                mHost.get().onReqDraftStart();
            }
        }

        @Override
        public void onSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (mHost.get() != null) {
                mHost.get().onReqDraftError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mHost.get() != null) {
                mHost.get().onReqDraftFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String resp) {
            if (mHost.get() != null) {
                mHost.get().onReqDraftSuccess(resp);
            }
        }
    }
}
