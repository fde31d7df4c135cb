/*
 * Base activity, built on BaseActivity, that lets subclasses follow or unfollow a user and receive
 * the server's resulting status through updateFollowSuccess. requestFollow stores the user id and
 * action, asks for confirmation only when the action is "0", and doRequest posts the stored
 * values. A static callback reaches the activity through a weak reference and drives the shared
 * progress bar from the request's start and finish events. On a successful update it also posts a
 * FollowCountChangeEvent on the default EventBus. The progress bar is created in onCreate, so
 * requestFollow needs onCreate to have run first.
 */
package com.melvodex.app.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.BaseActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.event.FollowCountChangeEvent;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.net.response.UpdateFollowStateResponse;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.WarningDialog;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseOnFollowerActivity extends BaseActivity{
    /**
     * Shared with doRequest, which may run only after the dialog is confirmed. A second
     * requestFollow before that replaces both values.
     */
    private String mFollowUserId;
    private String mFollowStatus;
    /**
     * One instance per activity, created in onCreate and shared by every follow request.
     */
    private AppProgressBar mFollowProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFollowProgressBar = new AppProgressBar(this);
    }

    protected void requestFollow(String userId, String status){
        mFollowUserId = userId;
        mFollowStatus = status;

        // The string "0" is the only action that needs confirmation. null and any other value are
        // sent at once.
        if("0".equals(status)){
            WarningDialog warningDialog = new WarningDialog(this, getString(R.string.are_you_sure_no_following_this_guy), getString(R.string.cancle), getString(R.string.menu_hint_ok));
            warningDialog.setOnExitClickListener(new WarningDialog.OnExitClickListener() {
                @Override
                public void onExit() {
                    doRequest();
                }

                @Override
                public void onDialogCancle() {

                }
            });
            warningDialog.show();
            // GrowingIO tracking of the shown dialog
            boolean tracked = false;
            // Each check after the first one runs only while tracked is false, so at most one
            // VdsAgent call is made for this dialog.
            if(VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/Dialog")){
                VdsAgent.showDialog((Dialog) (Object) warningDialog);
                tracked = true;
            }
            if(!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/Toast")){
                VdsAgent.showToast((Toast) (Object) warningDialog);
                tracked = true;
            }
            if(!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/app/TimePickerDialog")){
                VdsAgent.showDialog((TimePickerDialog) (Object) warningDialog);
                tracked = true;
            }
            if(!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/WarningDialog", "show", "()V", "android/widget/PopupMenu")){
                VdsAgent.showPopupMenu((PopupMenu) (Object) warningDialog);
            }
        }else {
            doRequest();
        }
    }

    private void doRequest(){
        // A new client and callback per request. The callback's weak reference does not keep this
        // activity reachable.
        YDTHttpClient<UpdateFollowStateResponse> ydtClient = new YDTHttpClient<>(this,new UpdataFollowCallback(this));
        Map<String, String> args = new ArrayMap<>();
        args.put("user_id", mFollowUserId);
        args.put("action", mFollowStatus);
        // Posts the stored user_id and action, with UpdateFollowStateResponse as the expected
        // response type.
        ydtClient.post("/apiv4/user/follow", args, UpdateFollowStateResponse.class);
    }
    /**
     * A static nested class, so it holds no implicit outer reference. It forwards each event only
     * if the activity is still reachable.
     */
    static class UpdataFollowCallback implements RequestCallback<UpdateFollowStateResponse> {

        WeakReference<BaseOnFollowerActivity> weak;

        public UpdataFollowCallback(BaseOnFollowerActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            if (weak.get() != null) {
                weak.get().onUpdateFollowStart();
            }
        }

        @Override
        public void onSuccess(UpdateFollowStateResponse response) {
            if (weak.get() != null) {
                weak.get().onUpdateFollowSuccess(response);
            }
        }

        /**
         * String responses are not handled for this request.
         */
        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (weak.get() != null) {
                weak.get().onUpdateFollowError(error);
            }
        }

        @Override
        public void onFinish() {
            if (weak.get() != null) {
                weak.get().onUpdateFollowFinish();
            }
        }
    }

    private void onUpdateFollowSuccess(UpdateFollowStateResponse response){
        // Returns quietly on a null response, with no toast, no subclass call and no event.
        if(response == null){
            return ;
        }

        if(response.isError()){
            ToastUtil.toast(this, response.getMessage());
            // Code -1 additionally calls IntentUtils.login, after the message has been shown.
            if(response.getCode() == -1){
                IntentUtils.login(this);
            }
        }else {
            // The subclass gets the status from the response data, not the action that was sent.
            updateFollowSuccess(response.getData().getStatus());

            // Only a returned status of "1" or "3" sets the flag to true. Any other value,
            // including null, sets it to false; for example "3" gives true and "0" gives false.
            boolean status = "1".equals(response.getData().getStatus()) || "3".equals(response.getData().getStatus());
            FollowCountChangeEvent event = new FollowCountChangeEvent(false,status);
            // Posted only for a non-error response, and only after updateFollowSuccess has
            // returned.
            EventBus.getDefault().post(event);
        }

    }
    /**
     * Called with the returned status only when the response is not an error.
     */
    protected abstract void updateFollowSuccess(String status);

    private void onUpdateFollowError(VolleyError error){
        // Network failures are only toasted; no event is posted and the subclass is not called.
        ErrorHandle.errorToast(this, error);
    }
    private void onUpdateFollowStart(){
        // Shown from the callback's onStart; onUpdateFollowFinish dismisses the same instance.
        mFollowProgressBar.show();
        // GrowingIO tracking of the shown progress bar
        boolean tracked = false;
        // The tracked flag stops the later checks once one VdsAgent call has been made.
        if(VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")){
            VdsAgent.showDialog((Dialog) (Object) mFollowProgressBar);
            tracked = true;
        }
        if(!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/Toast")){
            VdsAgent.showToast((Toast) (Object) mFollowProgressBar);
            tracked = true;
        }
        if(!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/TimePickerDialog")){
            VdsAgent.showDialog((TimePickerDialog) (Object) mFollowProgressBar);
            tracked = true;
        }
        if(!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/widget/PopupMenu")){
            VdsAgent.showPopupMenu((PopupMenu) (Object) mFollowProgressBar);
        }
    }
    private void onUpdateFollowFinish(){
        mFollowProgressBar.dismiss();
    }
}
