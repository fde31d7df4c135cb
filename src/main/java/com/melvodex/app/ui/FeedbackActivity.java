/*
 * Collects a feedback text and a contact string, checks that neither is blank, and posts them with
 * device model, platform and version to the feedback endpoint. onCreate builds one progress dialog
 * that the request callbacks share: onStart shows it, onFinish dismisses it, and onSuccess or
 * onError reports the outcome with a toast. commit reads the two edit texts that
 * FeedbackActivity_ViewBinding assigns, and runs only from the OK button's click.
 */
package com.melvodex.app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.DeviceUtils;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.AppHttpClient;
import com.melvodex.app.net.response.FeedbackResponse;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends FrameActivity {

    /**
     * Assigned by the binding class's constructor and set back to null by its unbind.
     */
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.et_content)
    EditText mEtContent;

    /**
     * Built once in onCreate and reused for every submit, so repeated submits show the same dialog
     * instance.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.feedback_activity;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    /**
     * Empty, so a reload request does nothing on this screen.
     */
    @Override
    public void onReload() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StyleUtil.immersionWindow(getWindow(), false);

        mProgressDialog = new ProgressDialog(this);
        // Not cancelable, so the back key does not close the dialog while a request is pending.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Only the home arrow finishes the activity, but every item is reported as handled because
        // the method always returns true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @OnClick(R.id.btn_ok)
    public void onCommitClick() {
        commit();
    }

    private void commit() {
        // Both inputs are trimmed, so whitespace-only text counts as empty; content is checked
        // first, so with both fields empty only the content prompt appears.
        String content = mEtContent.getText().toString().trim();
        String contact = mEtContact.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toast(this, R.string.please_input_content);
            return;
        }

        if (TextUtils.isEmpty(contact)) {
            ToastUtil.toast(this, R.string.please_input_contact);
            return;
        }

        // The callbacks defined below fire around the post call at the end of commit, and none of
        // them runs before that call.
        AppHttpClient<FeedbackResponse> client = new AppHttpClient<FeedbackResponse>(this, this) {

            @Override
            public void onStart() {
                // The message is set again on each start because the same dialog object serves
                // every submit.
                mProgressDialog.setMessage("正在提交...");
                ProgressDialog dialog = mProgressDialog;
                dialog.show();
                // GrowingIO tracking of the shown dialog
                boolean tracked = false;
                // The tracked flag means at most one of the following VdsAgent show calls runs for
                // a single show.
                if (VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("android/app/ProgressDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                }
            }

            @Override
            public void onSuccess(FeedbackResponse response) {
                // A response can arrive normally but still carry an error flag; the server's
                // message is then shown and the screen stays open with the inputs kept for another
                // try.
                if (response.isError()) {
                    ToastUtil.toast(FeedbackActivity.this, response.getMessage());
                } else {
                    ToastUtil.toast(FeedbackActivity.this, "提交成功");
                    // Only a clean response closes the screen.
                    finish();
                }
            }

            @Override
            public void onError(VolleyError e) {
                e.printStackTrace();
                // A network failure also leaves the screen open, so the user can resend without
                // retyping.
                ToastUtil.toast(FeedbackActivity.this, "提交失败，请重新尝试！");
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed only here, not in onSuccess or onError.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        };

        // Form fields sent: contact, description from the content field, info from the device
        // model, a fixed os value and version.
        Map<String, String> params = new HashMap<>();
        params.put("contact", contact);
        params.put("description", content);
        params.put("info", DeviceUtils.getModel());
        params.put("os", "android");
        // Any exception from reading the version string is caught, and a fallback text is sent so
        // the request still goes out.
        try {
            params.put("version", getString(R.string.api_header));
        } catch (Exception e) {
            e.printStackTrace();
            params.put("version", "获取失败");
        }
        // user_id is added only for a logged-in user; otherwise the key is left out entirely.
        if (isLogin()) {
            params.put("user_id", mUserInfo.getUser_id());
        }
        // The reply body is parsed into FeedbackResponse before onSuccess receives it.
        client.post("/user/feedback", params, FeedbackResponse.class);

    }
}
