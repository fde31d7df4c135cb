/*
 * Lets a user set a new password for a phone number using a validation code. Requesting a code
 * through the inherited requestValidateCode stores the session from onGetValidateCodeSuccess.
 * onOkClick refuses to submit until that session exists, then posts the phone, code, password,
 * session and an MD5 signature. The reply comes back through the shared register callback to
 * onRegisterSuccess, which on success returns the phone to the caller with REGISTER_SUCCESS. A
 * phone passed in as the "phone" extra is prefilled, and focus moves to the code field.
 */
package com.melvodex.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.common.util.MD5Util;
import com.melvodex.app.common.util.MatcherUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.response.GetValidateCodeResponse;

import java.util.Map;

import org.json.JSONObject;

public class ResetPasswordActivity extends ValidateCodeFrameActivity {

    @BindView(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_validate)
    EditText mEtValidate;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_pwd_state)
    ImageView mIvPwdState;

    /** 标记密码是否可见 */
    private boolean mIsPwdCanSee = false;

    /**
     * Session from the most recent code response that carried data; it stays empty until then and
     * is required before submitting.
     */
    private String mSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StyleUtil.immersionWindow(getWindow(), false);
        // This anonymous watcher only toggles the clear icon, hiding it for an empty field and
        // showing it otherwise. As an inner class, it holds an implicit reference to the activity.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mIvClearPhone.setVisibility(View.GONE);
                } else {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                }
            }
        });

        String phone = getIntent().getStringExtra("phone");

        // Prefill happens only for a non-empty extra; the cursor moves to the end and the keyboard
        // is raised on the code field.
        if(!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
            mEtPhone.setSelection(phone.length());
            mEtValidate.setFocusable(true);
            Global.popSoftkeyboard(this, mEtValidate, true);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.reset_password_activity;
    }

    /** 切换密码状态 */
    @OnClick(R.id.iv_pwd_state)
    public void onChangePwdState() {
        mIsPwdCanSee = !mIsPwdCanSee;
        // The closed state uses this screen's own drawable, not the one from the registration
        // screen.
        mIvPwdState.setImageResource(mIsPwdCanSee ? R.drawable.ic_open_pwd : R.drawable.ic_close_pwd_forget);
        mEtPwd.setTransformationMethod(mIsPwdCanSee ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // The cursor is placed back at the end after the transformation method is swapped.
        mEtPwd.setSelection(mEtPwd.getText().toString().length());
    }

    /** 清空手机号 */
    @OnClick(R.id.iv_clear_phone)
    public void onClearPhoneClick() {
        if(mEtPhone != null)
        mEtPhone.setText("");
    }

    /** 获取验证码 */
    @OnClick(R.id.tv_get_validate_code)
    public void onGetValidateCodeClick() {
        // The tap is ignored while getCurrentTime() is nonzero. Otherwise the trimmed phone is
        // stored and a code is requested from the reset endpoint.
        if(mBtnGetValidateCode.getCurrentTime() != 0)
            return;
        mPhoneNumber = mEtPhone.getText().toString().trim();
        requestValidateCode(mPhoneNumber, "/passport/sendreset");
    }

    /** 重置密码提交 */
    @OnClick(R.id.tv_finish)
    public void onOkClick() {

        String phone = mEtPhone.getText().toString().trim();
        String code = mEtValidate.getText().toString().trim();
        String password = mEtPwd.getText().toString().trim();

        // The checks run in this order and stop at the first failure, each with its own toast; a
        // five-character password such as "abc12" stops at the length check.
        if(TextUtils.isEmpty(phone)){
            ToastUtil.toast(this, R.string.please_input_phone);
            return;
        }
        if(!MatcherUtil.macthEleventNumber(phone)){
            ToastUtil.toast(this, R.string.please_input_the_right_phone);
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtil.toast(this, R.string.please_input_validate);
            return;
        }
        if(TextUtils.isEmpty(password) || password.length() < 6){
            ToastUtil.toast(this, R.string.tip_please_setting_pwd);
            return;
        }

        // Without a session from a code response, the submit is refused and the user is told to
        // request a code again.
        if(TextUtils.isEmpty(mSession)){
            ToastUtil.toast(this, "请重新获取验证码");
            return;
        }

        if(mRegisterCallback == null)
            mRegisterCallback = new RegisterCallback(this);
        NoLeakHttpClient client = new NoLeakHttpClient(this, mRegisterCallback);
        Map<String, String> params = new ArrayMap<>();
        params.put("code", code);
        params.put("password", password);
        params.put("mobile", phone);

        params.put("session", mSession);

        // Signed the same way as registration but with the session appended last: the key string,
        // then code, mobile, password and session in this fixed order.
        params.put("sign", MD5Util.md5("YOUR_SIGN_KEY" + "code=" + code + "&mobile=" + phone + "&password=" + password + "&session=" + mSession));
        client.post("/passport/resetPasswordByMobile", params);

    }

    @Override
    protected void onGetValidateCodeSuccess(GetValidateCodeResponse response) {
        super.onGetValidateCodeSuccess(response);
        // A response without data leaves the previous session in place, which may still be null.
        if(response.getData() != null)
            mSession = response.getData().getSession();
    }

    @Override
    protected void onRegisterSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // An error reply shows the server message and keeps the screen open.
            if (jsonObject.getBoolean("error")) {
                String msg = jsonObject.getString("message");
                ToastUtil.toast(this, msg);
            } else {
                // On success the trimmed phone is returned as "phone", or an empty string if the
                // field is unbound; RegisterActivity reads it under request code 666.
                Intent intent = new Intent();
                if(mEtPhone != null) {
                    intent.putExtra("phone", mEtPhone.getText().toString().trim());
                } else {
                    intent.putExtra("phone", "");
                }
                DebugUtil.log(intent.getStringExtra("phone"));
                setResult(REGISTER_SUCCESS, intent);
                finish();
            }
        } catch (Exception e) {
            // Bad JSON or a missing key ends here with a fixed parse-error toast, and no result is
            // set.
            e.printStackTrace();
            ToastUtil.toast(this, "数据解析错误");
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Home finishes the screen and reports the tap as handled without consulting super.
        if (item.getItemId() == android.R.id.home) {
            finish();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

}
