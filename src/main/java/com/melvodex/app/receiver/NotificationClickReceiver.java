/*
 * Handles a tap on a push notification. A missing type extra (read as -1) ends handling at once.
 * Otherwise the data extra is parsed as JSON, and an "id" field first triggers a mark-as-read
 * request. The type then picks the destination: type 800 opens the JSON "data" URL in an outside
 * viewer; a cold app is started through MainActivity with the payload; a running app goes straight
 * to the page PushIntentFactory returns, or to MainActivity with showUpdate when it returns null.
 * Any failure is printed and swallowed, so a bad payload starts nothing.
 */
package com.melvodex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.melvodex.app.MainActivity;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.common.push.PushIntentFactory;
import com.melvodex.app.util.AppTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("type", -1);

        if (type != -1) {
            String data = intent.getStringExtra("data");
            try {
                // A null or malformed data string throws here and lands in the catch, so neither
                // the read request nor any navigation happens.
                JSONObject obj = new JSONObject(data);
                if (obj.has("id")) {
                    // This runs before the type branch, so the message is marked read even if the
                    // navigation below then throws.
                    clearMsgRedDot(context, obj.getString("id"));
                }
                //推送连接Type = 800 跳转到当前浏览器
                if (type == 800) {
                    // Throws when the JSON has no "data" string, which ends the handling without
                    // opening anything.
                    String url = obj.getString("data");
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // A receiver context has no activity task of its own, so every startActivity
                    // in this method sets FLAG_ACTIVITY_NEW_TASK.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                }
                //如果app没在运行
                else if (!AppTool.appIsRunning(context)) {
                    Intent it = new Intent(context, MainActivity.class);
                    it.putExtra("transfer", true);
                    it.putExtra("transferdata", data);
                    it.putExtra("index", type);
                    // The launcher category with RESET_TASK_IF_NEEDED makes this start like a
                    // launch from the home screen. MainActivity gets the raw payload as
                    // transferdata and the type as index.
                    it.addCategory(Intent.CATEGORY_LAUNCHER);
                    it.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                }
                //app在运行，跳转
                else {
                    Intent it = PushIntentFactory.getItent(context, type, data, false);
                    if (it != null) {
                        it.putExtra("transfer", true);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    }
                    //找不到跳转的页面，显示升级对话框
                    else {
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
     * Sends a GET to /message/SetReaded with the message id and the stored user id and token.
     * Nothing is sent when no user info is stored. Every callback is empty, so the outcome is
     * ignored.
     */
    private void clearMsgRedDot(Context context, String msgId) {
        YDTUserInfo info = YDTUserInfo.getUserInfo(context);
        if (info != null) {
            NoLeakHttpClient<BaseResponse> httpClient = new NoLeakHttpClient<>(
                    this, new RequestCallback() {
                @Override
                public void onSuccess(Object response) {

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

            Map<String,String> params = new HashMap<>();
            params.put("message_id", msgId);
            params.put("userId",info.getUser_id());
            params.put("token", info.getToken());
            httpClient.get("/message/SetReaded", params, BaseResponse.class);
        }
    }
}
