package com.melvodex.app.common.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melvodex.app.common.event.DraftEvent;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.RequestManager;
import com.melvodex.app.ydtcase.entity.response.NewCaseDetailResponse;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the user's case draft from the server ("userId", "token" and optional "caseId" extras)
 * and posts it as a DraftEvent; the case editor then offers to continue it. Stops itself after a
 * draft or an error.
 */
public class DraftsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart brings a null intent; nothing is requested then and the service stops.
        if (intent != null) {
            requestDrafts(intent.getStringExtra("userId"), intent.getStringExtra("token"),
                    intent.getStringExtra("caseId"));
        } else {
            stopSelf(startId);
        }
        return START_STICKY;
    }

    private void requestDrafts(String userId, String token, String caseId) {
        NoLeakHttpClient<String> httpClient = new NoLeakHttpClient<>(this, new RequestDraftsCallback(this));
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        params.put("token", token);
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

    /**
     * The raw JSON goes out with the draft's last-edit time. An error reply (no draft) posts
     * nothing, and the service stops either way.
     */
    private void onReqDraftSuccess(String resp) {
        try {
            NewCaseDetailResponse response = new Gson().fromJson(resp, NewCaseDetailResponse.class);
            if (response != null && !response.isError()) {
                EventBus.getDefault().post(new DraftEvent(resp, response.getData().getInfo().getLastEdited()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf();
    }

    private void onReqDraftError(VolleyError error) {
        stopSelf();
    }

    /**
     * Holds the service weakly, so a pending request doesn't keep it alive.
     */
    static class RequestDraftsCallback implements RequestCallback<String> {
        private final WeakReference<DraftsService> mHost;

        RequestDraftsCallback(DraftsService host) {
            mHost = new WeakReference<>(host);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String response) {
        }

        @Override
        public void onError(VolleyError error) {
            if (mHost.get() != null) mHost.get().onReqDraftError(error);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onStringReqSuccess(String resp) {
            if (mHost.get() != null) mHost.get().onReqDraftSuccess(resp);
        }
    }
}
