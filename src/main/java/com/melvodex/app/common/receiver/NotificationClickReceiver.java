package com.melvodex.app.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.melvodex.app.MainActivity;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.common.util.AppTool;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns a tapped push notification into navigation (the PendingIntent of
 * IntentUtils.getDefalutIntent). "type" picks the screen and "data" is the push's JSON string. A
 * missing type (-1) does nothing.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("type", -1);

        if (type != -1) {
            String data = intent.getStringExtra("data");
            try {
                // A missing or malformed "data" throws here, and nothing opens.
                JSONObject obj = new JSONObject(data);
                if (obj.has("id")) {
                    // The message is marked read for every type, before any navigation.
                    clearMsgRedDot(context, obj.getString("id"));
                }
                if (type == 800) {
                    // Type 800 carries a link in its own "data" field; it opens in the browser.
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getString("data")));
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                } else if (!AppTool.appIsRunning(context)) {
                    // Cold start: MainActivity reads "transfer", "transferdata" and "index" and
                    // routes on to the pushed content after launch.
                    Intent it = new Intent(context, MainActivity.class);
                    it.putExtra("transfer", true);
                    it.putExtra("transferdata", data);
                    it.putExtra("index", type);
                    it.addCategory(Intent.CATEGORY_LAUNCHER);
                    it.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                } else {
                    Intent it = PushIntentFactory.getItent(context, type, data, false);
                    if (it != null) {
                        it.putExtra("transfer", true);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    } else {
                        // No screen for this type in this version: MainActivity offers the update.
                        it = new Intent(context, MainActivity.class);
                        it.putExtra("showUpdate", true);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only for a logged-in user; the reply is not needed.
     */
    private void clearMsgRedDot(Context context, String msgId) {
        YDTUserInfo info = YDTUserInfo.getUserInfo(context);
        if (info != null) {
            NoLeakHttpClient<BaseResponse> httpClient = new NoLeakHttpClient<>(this, new RequestCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                }

                @Override
                public void onError(VolleyError error) {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStringReqSuccess(String resp) {
                }
            });

            Map<String, String> params = new HashMap<>();
            params.put("message_id", msgId);
            params.put("userId", info.getUser_id());
            params.put("token", info.getToken());
            httpClient.get("/message/SetReaded", params, BaseResponse.class);
        }
    }
}
