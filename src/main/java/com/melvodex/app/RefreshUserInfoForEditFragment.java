/*
 * Before a publish screen opens, a subclass calls refreshUserIsBindingPhone with a record, which
 * starts a GET to /mobileverify/CheckBindedV2. RefreshUserInfoCallback reaches the fragment
 * through a weak reference. It shows a progress dialog on start, dismisses it on finish, and sends
 * the result to the success or error handler. If the phone is confirmed bound and the user is
 * logged in, the saved record goes to gotoPublishRecord or gotoPublishCase, chosen by
 * mIsGotoPublishPhoto. Other outcomes show the bind phone dialog, or send the user to login.
 * onViewCreated must run first, because it creates the progress dialog that the start callback
 * shows.
 */
package com.melvodex.app;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.dialog.BindPhoneDialog;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.Dynamic;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.RefreshUserInfoResponse;
import com.melvodex.app.ui.BaseFragment;

import java.lang.ref.WeakReference;

public abstract class RefreshUserInfoForEditFragment  extends BaseFragment{

    private ProgressDialog mLoadInfoProgress;

    /**
     * Record saved by refreshUserIsBindingPhone for the success handler. A second call before the
     * response arrives replaces it.
     */
    private Dynamic mRecord;

    /**
     * 是否立即跳转图片发布界面
     */
    protected boolean mIsGotoPublishPhoto=true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created once per view creation and reused for every check.
        mLoadInfoProgress=new ProgressDialog(getContext(), R.style.AppTheme_Dark_Dialog);
        mLoadInfoProgress.setIndeterminate(true);
        mLoadInfoProgress.setCanceledOnTouchOutside(false);
        mLoadInfoProgress.setMessage("检查手机绑定状态中...");
    }

    protected void refreshUserIsBindingPhone(Dynamic record){
        mRecord=record;
        new NoLeakHttpClient<>(this,new RefreshUserInfoCallback(this))
                .get("/mobileverify/CheckBindedV2",null, RefreshUserInfoResponse.class);
    }

    private void onRefreshUserBindPhoneStart() {
        ProgressDialog progress=mLoadInfoProgress;
        progress.show();
        // report the shown dialog to the GrowingIO agent
        boolean tracked=false;
        // The checks run in order, and the tracked flag stops later checks once one has reported
        // the dialog.
        if (VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/Dialog")){
            VdsAgent.showDialog(progress);
            tracked=true;
        }
        if (!tracked && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/Toast")){
            VdsAgent.showToast((Toast) (Object) progress);
            tracked=true;
        }
        if (!tracked && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/TimePickerDialog")){
            VdsAgent.showDialog((TimePickerDialog) (Object) progress);
            tracked=true;
        }
        if (!tracked && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/widget/PopupMenu"))
            VdsAgent.showPopupMenu((PopupMenu) (Object) progress);
    }

    private void onRefresUserBindPhoneFinish() {
        mLoadInfoProgress.dismiss();
    }

    private void onRefresUserBindPhoneError(VolleyError volleyError) {
        // Any network error falls back to the bind phone dialog, with no retry.
        showBindPhoneDialog();
    }

    private void onRefresUserBindPhoneSuccess( RefreshUserInfoResponse response) {
        if (response==null){
            showBindPhoneDialog();
            return;
        }
        // When the server reports an error, its message is toasted first. Code -1 then opens login
        // without the bind dialog, and any other code shows the bind dialog.
        if (response.isError()){
            ToastUtil.toast(getContext(),response.getMessage());
            if (response.getCode()==-1){
                IntentUtils.login(getActivity());
                return;
            }
            showBindPhoneDialog();
            return;
        }
        // A bound phone on a logged-in user stores the returned mobile for the user's id, then
        // navigates with the saved record. A bound phone with no login does nothing. An unbound
        // phone shows the dialog.
        if (response.getData().isBinded()){
            if (isLogin()){
                YDTUserInfo.updateMobileWhileBindPhoneSuces(getContext(),mUserInfo.getUser_id(),
                        response.getData().getMobile());
                if(mIsGotoPublishPhoto)
                    gotoPublishRecord(mRecord);
                else
                    gotoPublishCase(mRecord);
            }
        }else
            showBindPhoneDialog();
    }

    /**
     * Shows the bind phone dialog and reports it to the GrowingIO agent.
     */
    private void showBindPhoneDialog() {
        BindPhoneDialog dialog=BindPhoneDialog.getInstance(getContext());
        dialog.show();
        boolean tracked=false;
        if (VdsAgent.isRightClass("com/melvodex/app/common/dialog/BindPhoneDialog", "show", "()V", "android/app/Dialog")){
            VdsAgent.showDialog(dialog);
            tracked=true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/BindPhoneDialog", "show", "()V", "android/widget/Toast")){
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked=true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/BindPhoneDialog", "show", "()V", "android/app/TimePickerDialog")){
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked=true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/common/dialog/BindPhoneDialog", "show", "()V", "android/widget/PopupMenu"))
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
    }

    /**
     * 跳转发布案例界面
     */
    protected abstract void gotoPublishCase(Dynamic record);

    /**
     * Called after a confirmed binding when mIsGotoPublishPhoto is true, with the record given to
     * refreshUserIsBindingPhone.
     */
    protected abstract void gotoPublishRecord(Dynamic record);

    /**
     * Static, and holds the fragment only weakly, so a pending request does not keep a destroyed
     * fragment alive. Each callback does nothing once the fragment has been collected.
     */
    static class RefreshUserInfoCallback implements RequestCallback<RefreshUserInfoResponse>{

        WeakReference<RefreshUserInfoForEditFragment> weak;
        public RefreshUserInfoCallback(RefreshUserInfoForEditFragment fragment) {
            weak=new WeakReference<RefreshUserInfoForEditFragment>(fragment);
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onStart() {
            if (weak.get()!=null)
                weak.get().onRefreshUserBindPhoneStart();
        }

        @Override
        public void onSuccess(RefreshUserInfoResponse response) {
            if (weak.get()!=null)
                weak.get().onRefresUserBindPhoneSuccess(response);
        }

        @Override
        public void onError(VolleyError volleyError) {
            if (weak.get()!=null)
                weak.get().onRefresUserBindPhoneError(volleyError);
        }

        @Override
        public void onFinish() {
            // Dismisses the progress dialog that onStart showed.
            if (weak.get()!=null)
                weak.get().onRefresUserBindPhoneFinish();
        }
    }
}
