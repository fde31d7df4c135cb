/*
 * Checks with the server whether the signed-in user has a bound phone, then routes the user. A
 * confirmed binding updates the locally stored mobile and runs the subclass's gotoPublishRecord. A
 * server code of -1 sends the user to login, and every other outcome opens the bind-phone dialog.
 * refreshUserIsBindingPhone sends the request through NoLeakHttpClient with a callback that holds
 * the fragment weakly and forwards each event to a private handler. The progress dialog is built
 * in onViewCreated, so a refresh must start after the view exists; lifecycle and visibility
 * changes are also reported to VdsAgent.
 */
package com.melvodex.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.dialog.BindPhoneDialog;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.RefreshUserInfoResponse;

import java.lang.ref.WeakReference;

@Instrumented
public abstract class RefreshUserInfoFragment extends Fragment{

    /**
     * Owner names in slash-separated class form. trackShow passes them to VdsAgent.isRightClass to
     * pick the hook that matches the shown object.
     */
    private static final String OWNER_PROGRESS_DIALOG="android/app/ProgressDialog";
    private static final String OWNER_BIND_PHONE_DIALOG="com/melvodex/app/common/dialog/BindPhoneDialog";

    private ProgressDialog mLoadInfoProgress;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created once per view, and the start and finish handlers show and dismiss this instance.
        // A refresh begun before onViewCreated would reach a null dialog.
        mLoadInfoProgress=new ProgressDialog(getContext(),R.style.AppTheme_Dark_Dialog);
        mLoadInfoProgress.setIndeterminate(true);
        mLoadInfoProgress.setCanceledOnTouchOutside(false);
        mLoadInfoProgress.setMessage("检查手机绑定状态中...");
    }

    /**
     * 刷新用户手机绑定信息。
     */
    protected void refreshUserIsBindingPhone(){
        // The fragment is passed along with a weakly held callback, and the null params argument
        // sends the GET with no extra parameters.
        new NoLeakHttpClient<RefreshUserInfoResponse>(this,new RefreshUserInfoCallback(this)).get(
                "/mobileverify/CheckBindedV2",null,RefreshUserInfoResponse.class);
    }

    private void onRefreshUserBindPhoneStart(){
        mLoadInfoProgress.show();
        trackShow(mLoadInfoProgress,OWNER_PROGRESS_DIALOG);
    }

    private void onRefresUserBindPhoneFinish(){
        mLoadInfoProgress.dismiss();
    }

    /**
     * A transport error is handled like an unbound phone, so the user still gets the chance to
     * bind.
     */
    private void onRefresUserBindPhoneError(VolleyError error){
        showBindPhoneDialog();
    }

    private void onRefresUserBindPhoneSuccess(RefreshUserInfoResponse response){
        if(response==null){
            showBindPhoneDialog();
        }else{
            // An error response always shows the server message, then code -1 goes to login
            // instead of the bind dialog.
            if(response.isError()){
                ToastUtil.toast(getContext(), response.getMessage());
                if(response.getCode()==-1){
                    IntentUtils.login(getActivity());
                }else{
                    showBindPhoneDialog();
                }
            }else{
                if(response.getData().isBinded()){
                    // The stored mobile is updated only when local user info exists, but
                    // gotoPublishRecord runs either way once the server reports a binding.
                    YDTUserInfo userInfo=YDTUserInfo.getUserInfo(getActivity());
                    if(userInfo!=null){
                        YDTUserInfo.updateMobileWhileBindPhoneSuces(getContext(),userInfo.getUser_id(),response.getData().getMobile());
                    }
                    gotoPublishRecord();
                }else{
                    showBindPhoneDialog();
                }
            }
        }
    }

    private void showBindPhoneDialog(){
        BindPhoneDialog instance=BindPhoneDialog.getInstance(getContext());
        instance.show();
        trackShow(instance,OWNER_BIND_PHONE_DIALOG);
    }

    /**
     * 通知统计SDK对话框已显示，按SDK识别的类型依次尝试。
     */
    private static void trackShow(Object shown,String owner){
        // Checks run in the order Dialog, Toast, TimePickerDialog, PopupMenu, and setting handled
        // skips later checks, so at most one hook fires. The cast in the matching branch assumes
        // owner names the runtime type of shown.
        boolean handled=false;
        if(VdsAgent.isRightClass(owner,"show","()V","android/app/Dialog")){
            VdsAgent.showDialog((Dialog) shown);
            handled=true;
        }
        if(!handled&&VdsAgent.isRightClass(owner,"show","()V","android/widget/Toast")){
            VdsAgent.showToast((Toast) shown);
            handled=true;
        }
        if(!handled&&VdsAgent.isRightClass(owner,"show","()V","android/app/TimePickerDialog")){
            VdsAgent.showDialog((TimePickerDialog) shown);
            handled=true;
        }
        if(!handled&&VdsAgent.isRightClass(owner,"show","()V","android/widget/PopupMenu")){
            VdsAgent.showPopupMenu((PopupMenu) shown);
        }
    }

    /**
     * Reached only after the server confirms a bound phone; each subclass decides where to go
     * next.
     */
    protected abstract void gotoPublishRecord();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    static class RefreshUserInfoCallback implements RequestCallback<RefreshUserInfoResponse> {

        /**
         * Held weakly so a request that outlives the fragment does not keep it alive. Once the
         * fragment is collected, every event is dropped.
         */
        WeakReference<RefreshUserInfoFragment> weak;

        public RefreshUserInfoCallback(RefreshUserInfoFragment fragment) {
            weak=new WeakReference<RefreshUserInfoFragment>(fragment);
        }

        @Override
        public void onStart() {
            if(weak.get()!=null){
                weak.get().onRefreshUserBindPhoneStart();
            }
        }

        @Override
        public void onSuccess(RefreshUserInfoResponse response) {
            if(weak.get()!=null){
                weak.get().onRefresUserBindPhoneSuccess(response);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if(weak.get()!=null){
                weak.get().onRefresUserBindPhoneError(error);
            }
        }

        @Override
        public void onFinish() {
            if(weak.get()!=null){
                weak.get().onRefresUserBindPhoneFinish();
            }
        }

        /**
         * Left empty: only the typed callbacks drive this flow.
         */
        @Override
        public void onStringReqSuccess(String s) {

        }
    }
}
