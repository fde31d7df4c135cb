/*
 * Runs the phone sign-up screen: the user requests a validation code for a number, enters the code
 * and a password, and submits a signed registration post. Three static TextWatchers report each
 * field's edits back to the activity, which keeps one readiness flag per field. The submit handler
 * does nothing until all three flags are true, then re-checks the trimmed values. The server reply
 * arrives through the shared register callback in onRegisterSuccess, which stores the user,
 * refreshes request headers and opens profile completion. The toolbar buttons hand the typed phone
 * to the login or reset-password screens, and a successful reset result is forwarded back to the
 * caller.
 */
package com.melvodex.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.MD5Util;
import com.melvodex.app.common.util.MatcherUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.YDTHttpClient;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends ValidateCodeFrameActivity {

    /**
     * Format for the agreement name: it wraps the name in a font tag so that Html.fromHtml renders
     * it in that color after the plain prefix text.
     */
    private static final String XIEYI = "<font color='#E4B488'>%s</font>";

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_validate)
    EditText mEtValidateCode;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.iv_pwd_state)
    ImageView mIvPwdState;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.tv_agree)
    TextView mTvAgree;

    /**
     * Whether the password field shows plain text; it starts hidden and onChangePwdState flips it.
     */
    private boolean mIsPwdCanSee = false;

    /**
     * Per-field readiness flags, recomputed on every edit by the after-text-changed handlers and
     * read together by onRegisterClick. They start false, so a submit tap is ignored until each
     * field has been edited into a valid state.
     */
    private boolean mIsPhoneInput = false;
    private boolean mIsCodeInput = false;
    private boolean mIsPwdInput = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right below, so they must already be bound when super.onCreate
        // returns.
        super.onCreate(savedInstanceState);

        StyleUtil.immersionWindow(getWindow(), false);
        String text = getResources().getString(R.string.startxieyi);
        // The result is the prefix text followed by the agreement name inside the colored font
        // tag, and the whole string is then parsed as HTML.
        StringBuilder sb = new StringBuilder(text).append(String.format(XIEYI, getResources().getString(R.string.xieyiname)));
        mTvAgree.setText(Html.fromHtml(sb .toString()));

        // Each watcher holds the activity only weakly and forwards to a private handler below, so
        // a watcher that outlives the activity does nothing.
        mEtPwd.addTextChangedListener(new PwdTextWatcher(this));
        mEtPhone.addTextChangedListener(new PhoneTextWatcher(this));
        mEtValidateCode.addTextChangedListener(new CodeTextWatcher(this));
    }

    /** 清空手机号 */
    @OnClick(R.id.iv_clear_phone)
    public void onClearPhoneClick() {
        mEtPhone.setText("");
    }

    /** 切换密码状态 */
    @OnClick(R.id.iv_pwd_state)
    public void onChangePwdState() {
        // The icon and the transformation method are switched together from the same flag, so the
        // icon always matches whether the text is shown.
        mIsPwdCanSee = !mIsPwdCanSee;
        mIvPwdState.setImageResource(mIsPwdCanSee ? R.drawable.ic_open_pwd: R.drawable.ic_close_pwd);
        mEtPwd.setTransformationMethod(mIsPwdCanSee ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // The cursor is placed back at the end of the text after the transformation method is
        // swapped.
        mEtPwd.setSelection(mEtPwd.getText().toString().length());
    }

    /** 获取验证码 */
    @OnClick(R.id.tv_get_validate_code)
    public void onGetValidateCodeClick() {
        // The tap is ignored while the inherited button's getCurrentTime() is nonzero.
        if(mBtnGetValidateCode.getCurrentTime() != 0)
            return;
        UmengUtil.onEvent(this, "ydt_011_e006", "注册页流程", "获取验证码");
        // Remembers the number the code was requested for; onRegisterClick rejects a submit whose
        // phone differs from it.
        mPhoneNumber = mEtPhone.getText().toString().trim();
        requestValidateCode(mPhoneNumber, "/passport/sendregister");
    }

    /** 注册 */
    @OnClick(R.id.tv_register)
    public void onRegisterClick() {

        // Nothing happens unless all three flags are set. The password flag counts untrimmed
        // characters, so " abc12" (6 chars) passes here but trims to 5 and then fails the length
        // check below.
        if(mIsPhoneInput && mIsPwdInput && mIsCodeInput) {
            UmengUtil.onEvent(this, "ydt_011_e006", "注册页流程", "完成");
            String phone = mEtPhone.getText().toString().trim();
            String code = mEtValidateCode.getText().toString().trim();
            String password = mEtPwd.getText().toString().trim();

            if(TextUtils.isEmpty(phone)){
                ToastUtil.toast(this, R.string.please_input_phone);
                return;
            }
            if (!MatcherUtil.macthEleventNumber(phone)) {
                ToastUtil.toast(this, R.string.please_input_the_right_phone);
                return;
            }
            // mPhoneNumber is null if no code was ever requested, so equals returns false and this
            // toast is shown.
            if (!phone.equals(mPhoneNumber)) {
                ToastUtil.toast(this, R.string.not_the_same_phone);
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.toast(this, R.string.please_input_validate);
                return;
            }
            if (TextUtils.isEmpty(password) || password.length() < 6) {
                ToastUtil.toast(this, R.string.tip_please_setting_pwd);
                return;
            }

            // The callback is created once and reused by later submits.
            if (mRegisterCallback == null) {
                mRegisterCallback = new RegisterCallback(this);
            }
            NoLeakHttpClient client = new NoLeakHttpClient(this, mRegisterCallback);
            Map<String, String> params = new ArrayMap<>();
            params.put("mobile", phone);
            params.put("code", code);
            params.put("password", password);
            // The signature is the MD5 of the key string followed by code, mobile and password, in
            // this fixed order and query-string form; any change to the order, the names or the
            // separators changes the digest.
            params.put("sign", MD5Util.md5("YOUR_SIGN_KEY" + "code=" + code + "&mobile=" + phone + "&password=" + password));
            client.post("/passport/mobileregister", params);
        }

    }

    /** 注册成功 */
    @Override
    protected void onRegisterSuccess(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            // When the error flag is true, the server message is shown and also logged as an
            // analytics event; nothing is stored and the screen stays open.
            if(jsonObject.getBoolean("error")){
                String msg = jsonObject.getString("message");
                ToastUtil.toast(this, msg);
                UmengUtil.onEvent(this, "ydt_011_e006", "错误提示", msg);
            } else {
                JSONObject object = jsonObject.getJSONObject("data");
                // The data object is mapped onto YDTUserInfo with Gson and inserted before the
                // state flags and HTTP headers are refreshed.
                YDTUserInfo.insert(this, new Gson().fromJson(object.toString(), YDTUserInfo.class));
                setResult(REGISTER_SUCCESS);
                AppShareUtil.getInstance(this).setLoginStateChange();
                AppShareUtil.getInstance(this).setUserInfoChange();
                AppShareUtil.getInstance(this).setUserInfoChangeForFav();
                // Both HTTP clients get headers rebuilt from Global.getHeaders2, so later requests
                // from either client carry them.
                NoLeakHttpClient.setHeader(Global.getHeaders2(this));
                YDTHttpClient.setHeader(Global.getHeaders2(this));
                // The score toast appears only when the key exists and its value is above zero; a
                // missing key or 0 shows nothing.
                if(object.has("score")){
                    int score = object.getInt("score");
                    if(score >0)
                        ToastUtil.toastLogin(this, score);
                }
                startActivity(new Intent(this, CompleteInfoActivity.class));
                finish();
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON, a missing key or a Gson error, lands here with
            // a fixed toast. Steps already done before the failure, such as the insert, are not
            // undone.
            e.printStackTrace();
            ToastUtil.toast(this, "注册失败，请重试");
        }

    }

    /** 查看服务条款 */
    @OnClick(R.id.tv_agree)
    public void onAgreeXieyiClick() {
       startActivity(new Intent(this, UserAgreementActivity.class));
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Home finishes the screen but still falls through to super, and the value reported to
        // VdsAgent and returned is whatever super returns.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.register_activity;
    }

    private void toggleSubmitState(){
    }

    /**
     * The phone counts as ready only when MatcherUtil.macthEleventNumber accepts the raw text; the
     * clear icon shows whenever the field is non-empty.
     */
    private void onPhoneAfterTextChanged(Editable s){
        mIsPhoneInput = MatcherUtil.macthEleventNumber(s.toString());
        mIvClearPhone.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        toggleSubmitState();
    }

    private void onCodeAfterTextChanged(Editable s){
        // Any non-empty text marks the code ready; its content is not checked here.
        mIsCodeInput = !TextUtils.isEmpty(s);
        toggleSubmitState();
    }

    private void onPwdAfterTextChanged(Editable s){
        // Counts raw characters, spaces included; six or more marks the password ready.
        mIsPwdInput = s.length() >= 6;
        toggleSubmitState();
    }

    /**
     * The class is static, so it holds no implicit reference to the activity. The weak reference
     * is its only link, and edits that arrive after the activity is collected are dropped.
     */
    static class PwdTextWatcher implements TextWatcher{

        WeakReference<RegisterActivity> mAct;

        PwdTextWatcher(RegisterActivity act){
            mAct = new WeakReference<>(act);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if(mAct.get() != null){

                mAct.get().onPwdAfterTextChanged(s);
            }
        }
    }

    /**
     * Uses the same weak forwarding as PwdTextWatcher, routed to onPhoneAfterTextChanged.
     */
    static class PhoneTextWatcher implements TextWatcher{

        WeakReference<RegisterActivity> mAct;

        PhoneTextWatcher(RegisterActivity act){
            mAct = new WeakReference<>(act);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if(mAct.get() != null){

                mAct.get().onPhoneAfterTextChanged(s);
            }
        }
    }

    /**
     * Uses the same weak forwarding, routed to onCodeAfterTextChanged.
     */
    static class CodeTextWatcher implements TextWatcher{

        WeakReference<RegisterActivity> mAct;

        CodeTextWatcher(RegisterActivity act){
            mAct = new WeakReference<>(act);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if(mAct.get() != null){

                mAct.get().onCodeAfterTextChanged(s);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRightBtnClick() {
        // Returns the typed phone to the caller under "phonenumber" with GO_LOGIN; if the field is
        // unbound, an empty string is sent instead.
        Intent intent = new Intent();
        if(mEtPhone != null) {
            intent.putExtra("phonenumber", mEtPhone.getText().toString().trim());
        } else {
            intent.putExtra("phonenumber", "");
        }
        setResult(GO_LOGIN, intent);
        finish();
    }

    @Override
    protected void onMiddleBtnClick() {
        // Opens the reset screen with the typed phone as "phone" for prefill; request code 666 is
        // the value onActivityResult matches.
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        if(mEtPhone != null)
        intent.putExtra("phone", mEtPhone.getText().toString().trim());
        else
            intent.putExtra("phone", "");
        startActivityForResult(intent, 666);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ResetPasswordActivity sets REGISTER_SUCCESS only together with an intent carrying
        // "phone", so data is non-null here. The phone is forwarded as "phonenumber" with
        // UPDATE_PWD, and this screen closes too.
        if(requestCode == 666 && resultCode == REGISTER_SUCCESS) {
            String mPhone = data.getStringExtra("phone");
            Intent intent = new Intent();
            intent.putExtra("phonenumber", mPhone);
            setResult(UPDATE_PWD, intent);
            finish();
        }
    }
}
