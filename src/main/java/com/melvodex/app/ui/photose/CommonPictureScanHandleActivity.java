/*
 * Gives subclasses two actions on a photo: edit and delete. For an edit, editPhoto stores the ids
 * and checks phone binding, and gotoPublishRecord fetches the photo detail and opens
 * RecordingActivity for a result. For a delete, deletePhoto requires a login and sends the
 * request; on success it posts a DeletePhotoEvent and closes the activity. Each request reports
 * back through a static callback that holds the activity weakly. Both actions share one progress
 * dialog, which is shown on start and dismissed on finish. That dialog is created in onCreate, so
 * neither action works before it.
 */
package com.melvodex.app.ui.photose;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.entity.PictureInfoData;
import com.melvodex.app.entity.casephoto.PhotoMatch;
import com.melvodex.app.entity.event.DeletePhotoEvent;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.BaseResponse;
import com.melvodex.app.net.response.PhotoDetailResponse;
import com.melvodex.app.ui.record.RecordingActivity;
import com.melvodex.app.widget.AppProgressBar;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class CommonPictureScanHandleActivity extends FrameActivity {

    /**
     * Shared by the edit and delete requests; it stays null until onCreate runs.
     */
    private AppProgressBar mHandleProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandleProgressBar = new AppProgressBar(CommonPictureScanHandleActivity.this);
    }

    /**--------------------------------------------------
     * 编辑
     --------------------------------------------------*/
    private String mEditCurrentPhotoMatchId;
    /**
     * These ids are stored before the binding check because gotoPublishRecord reads them from
     * fields, not parameters.
     */
    private String mEditCurrentPhotoCaseId;
    /**
     * Passed to startActivityForResult when RecordingActivity is opened for editing.
     */
    protected static final int REQ_CODE_EDIT_PHOTO = 400;

    /**--------------------------------------------------
     * 编辑图片操作
     -------------------------------------------------- */
    public void editPhoto(String matchId, String caseId) {
        mEditCurrentPhotoMatchId = matchId;
        mEditCurrentPhotoCaseId = caseId;
        DebugUtil.log("编辑图片");
        // 条件判断, 是否可以进入
        if (Global.needBindingPhoneBeforePublishPhoto(this)) {
            mIsGotoPublishPhoto = true;
            //去绑定手机号
            refreshUserIsBindingPhone();
        } else {
            // Phone binding is not required, so the detail is requested right away.
            gotoPublishRecord();
        }
    }

    // 账号已经绑定手机, 实现绑定手机之后的操作
    @Override
    protected void gotoPublishRecord() {
        // The callback holds only a weak reference, so a pending request does not keep a closed
        // activity alive.
        NoLeakHttpClient<PhotoDetailResponse> client = new NoLeakHttpClient<>(this,
                new PhotoDetailCallback(this));

        Map<String, String> params = new ArrayMap<>();
        params.put("match_id", mEditCurrentPhotoMatchId);
        // userId and token are added only when logged in; otherwise the detail request is still
        // sent without them. Example, logged out, match m1, case c1: {match_id=m1,
        // from_case_id=c1}.
        if(isLogin()){
            params.put("userId", mUserInfo.getUser_id());
            params.put("token", mUserInfo.getToken());
        }
        params.put("from_case_id", mEditCurrentPhotoCaseId);
        client.get("/case/photodetail", params, PhotoDetailResponse.class);
    }

    /**
     * A static nested class has no hidden outer reference. Each callback returns quietly once the
     * activity has been collected.
     */
    static class PhotoDetailCallback implements RequestCallback<PhotoDetailResponse> {

        WeakReference<CommonPictureScanHandleActivity> act;

        public PhotoDetailCallback(CommonPictureScanHandleActivity act) {
            this.act = new WeakReference<>(act);

        }

        @Override
        public void onStart() {
            if (act.get() == null) return;
            act.get().onReqDetailStartForEdit();
        }

        @Override
        public void onSuccess(PhotoDetailResponse photoDetailResponse) {
            if (act.get() == null) return;
            act.get().onReqDetailSuccessForEdit(photoDetailResponse);
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (act.get() == null) return;
            act.get().onReqDetailErrorForEdit(error);
        }

        @Override
        public void onFinish() {
            if (act.get() == null) return;
            act.get().onReqDetailFinishForEdit();
        }
    }

    /**
     * 删除图片
     *@param groupId
     */
    protected void deletePhoto(String groupId) {
        // 如果没有登录, 要先登录
        if (!isLogin()) {
            // Opens the login screen and sends nothing. The caller must call deletePhoto again
            // after logging in.
            IntentUtils.login(this);
            return;
        }

        NoLeakHttpClient<BaseResponse> client = new NoLeakHttpClient<>(this,
                new DeleteRecordCallback(this, groupId));
        Map<String, String> params = new ArrayMap<>();
        params.put("group_id", groupId);
        // Reached only when isLogin() is true, so the user id and token are read here without a
        // check.
        params.put("userId", mUserInfo.getUser_id());
        params.put("token", mUserInfo.getToken());
        client.get("/case/DelDailyHome", params, BaseResponse.class);
    }


    /**
     * Carries the id given to deletePhoto through to onDelSuccess, which puts it in the
     * DeletePhotoEvent.
     */
    static class DeleteRecordCallback implements RequestCallback<BaseResponse> {

        private WeakReference<CommonPictureScanHandleActivity> mFragment;
        /**
         * Receives the groupId from deletePhoto.
         */
        private String caseId;

        public DeleteRecordCallback(CommonPictureScanHandleActivity activity, String caseId) {
            mFragment = new WeakReference<>(activity);
            this.caseId = caseId;
        }

        @Override
        public void onStart() {
            if (mFragment.get() == null) return;
            mFragment.get().onDelStart();
        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            if (mFragment.get() == null) return;
            mFragment.get().onDelSuccess(baseResponse, caseId);
        }

        @Override
        public void onStringReqSuccess(String response) {

        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() == null) return;
            mFragment.get().onDelError(error);
        }

        @Override
        public void onFinish() {
            if (mFragment.get() == null) return;
            mFragment.get().onDelFinish();
        }
    }

    private void onDelStart() {
        showHandleProgressBar();
    }

    /**
     * The second argument is the group id from the callback. On a server error it shows the
     * message, opens login for code -1, and stays on screen. On success it shows a toast, posts
     * the event and finishes.
     */
    private void onDelSuccess(BaseResponse baseResponse, String mDelCurrentPhotoMatchId) {
        if (baseResponse.isError()) {
            ToastUtil.toast(this, baseResponse.getMessage());
            if (baseResponse.getCode() == -1) {// 账户异常, 请重新登录
                IntentUtils.login(this);
            }
            return;
        }
        // 删除操作成功!!!!
        ToastUtil.toast(this, R.string.del_succeed);
        // The event is posted before finish, so listeners get the deleted group id, e.g. "g7",
        // while this screen is still open.
        EventBus.getDefault().post(new DeletePhotoEvent(this, mDelCurrentPhotoMatchId));
        finish();
    }

    private void onDelError(VolleyError error) {
        // Delete network errors go through the inherited state view, unlike edit errors, which
        // only show a toast.
        ErrorHandle.error(this, mStateView, true, error);
    }

    private void onDelFinish() {
        // onFinish follows both success and error, so the dialog closes on either path.
        mHandleProgressBar.dismiss();
    }

    // 编辑图片, 获取详细信息(非操作)
    private void onReqDetailStartForEdit() {
        showHandleProgressBar();
    }

    // 显示进度框, 并通知 GrowingIO 统计
    private void showHandleProgressBar() {
        // Shows the dialog, then reports it to the GrowingIO agent.
        AppProgressBar progressBar = mHandleProgressBar;
        progressBar.show();
        boolean tracked = false;
        // Each check tests AppProgressBar's show()V against one platform class. The first match
        // picks the VdsAgent call, and tracked skips the remaining checks, so at most one report
        // is made.
        if (VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V", "android/app/Dialog")) {
            // The cast through Object compiles whatever the declared type is; it runs only after
            // the matching check has passed.
            VdsAgent.showDialog((Dialog) (Object) progressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) progressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) progressBar);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/melvodex/app/widget/AppProgressBar", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) progressBar);
        }
    }

    private void onReqDetailSuccessForEdit(PhotoDetailResponse response) {
        // Errors are handled as in delete: show the message, log in again for code -1, and do not
        // open the editor.
        if (response.isError()) {
            ToastUtil.toast(this, response.getMessage());
            if (response.getCode() == -1) {
                IntentUtils.login(this);
            }

            return;
        }
        // PictureInfoData, serialized under "sharinginfo", carries only the info text. The other
        // extras pass the image, content, ids and original as read from the detail.
        PhotoMatch pic = response.getData().getPic();
        PictureInfoData data = new PictureInfoData();
        data.setInfo(pic.getData().getInfo());
        Intent intent = new Intent(this, RecordingActivity.class);
        intent.putExtra("img", pic.getNormalImage());
        Bundle bundle = new Bundle();
        bundle.putSerializable("sharinginfo", data);
        intent.putExtras(bundle);
        intent.putExtra("content", pic.getCaseContent());
        intent.putExtra("editfromusercenter", true);
        intent.putExtra("matchId", pic.getMatchId());
        intent.putExtra("groupId", pic.getCaseId());
        intent.putExtra("original", pic.getOriginal());
        intent.putExtra("from", 1);
        // RecordingActivity's result comes back to this activity with request code 400.
        startActivityForResult(intent, REQ_CODE_EDIT_PHOTO);
    }

    private void onReqDetailErrorForEdit(VolleyError error) {
        ErrorHandle.errorToast(this, error);
    }

    private void onReqDetailFinishForEdit() {
        // Closes the dialog opened in onReqDetailStartForEdit, after either success or error.
        mHandleProgressBar.dismiss();
    }
}
