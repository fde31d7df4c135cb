/*
 * Lets a user who signed in through a third-party account attach a phone number and password to
 * that account. onCreate leaves at once when no one is logged in. Otherwise it fills the header
 * with the name, login source and avatar, and after 600 ms opens the keyboard on the phone field
 * through a handler. getValidateCode records the number a code was sent to in mPhoneNumber, and
 * bindPhone submits only when the field still holds that same number. onRegisterSuccess reads the
 * server reply, stores the new mobile for the user and closes the page.
 */
package com.melvodex.app.ui.acount;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.MD5Util;
import com.melvodex.app.common.util.MatcherUtil;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.ui.ValidateCodeFrameActivity;
import com.melvodex.app.view.UserHeaderView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机绑定页面
 */
public class BindPhoneActivity extends ValidateCodeFrameActivity {

    @BindView(R.id.bindphone_avatar)
    UserHeaderView mIvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_loginway)
    TextView mTvLoginWay;
    @BindView(R.id.iv_bindphone_bg)
    SimpleDraweeView mIvHeaderBg;
    @BindView(R.id.tv_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_vscode)
    EditText mEtVscode;
    /**
     * Posted to mHandler in onCreate and removed in onDestroy, so the delayed keyboard pop cannot
     * fire after the page is gone.
     */
    private PopSoftKeyboardRunnable mPopSoftKeyboardRunnable;
    private Handler mHandler;
    /**
     * Format for the login-source line; %s receives the display name picked from the user's source
     * in onCreate.
     */
    private static final String LOGIN_TYPE = "当前账号通过%s关联登录";

    @Override
    public int getLayoutResId() {
        return R.layout.bind_phone_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public void onReload() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        // Everything below reads mUserInfo, so a logged-out user is turned away before any of it
        // runs, and mHandler stays null.
        if (!isLogin()) {
            ToastUtil.toast(this, "您未登录！");
            finish();
            return;
        }
        mPopSoftKeyboardRunnable = new PopSoftKeyboardRunnable();
        // The callback reaches the activity only through a WeakReference, so a message still
        // queued after the page closes does not keep it alive.
        mHandler = new Handler(new HandlerCallback(this));
        mTvName.setText(mUserInfo.getUser_name());
        // Defaults to WeChat; a source not listed in the switch, such as an unexpected string,
        // keeps this default.
        String loginType = "微信";
        switch (mUserInfo.getSource()) {
            case "weixin":
                loginType = "微信";
                break;
            case "qq":
                loginType = "qq";
                break;
            case "sina":
                loginType = "微博";
                break;
            case "douban":
                loginType = "豆瓣";
                break;
            case "email":
                loginType = "邮箱";
                break;
        }
        mTvLoginWay.setText(String.format(LOGIN_TYPE, loginType));
        mIvHeader.setHeaderUrl(mUserInfo.getPic(), mUserInfo.getRole());
        FrescoUtil.loadResources(this, R.drawable.bindphone_bg, mIvHeaderBg, false);
        // After 600 ms the runnable sends a message, and the handler's callback then opens the
        // keyboard on the phone field.
        mHandler.postDelayed(mPopSoftKeyboardRunnable, 600);
    }

    @OnClick(R.id.tv_get_validate_code)
    public void getValidateCode() {
        // A non-zero current time on the countdown button means a code was already sent and the
        // wait is still running, so repeat taps are ignored.
        if (mBtnGetValidateCode.getCurrentTime() != 0) {
            return;
        }
        // Saved in the shared field so bindPhone can later check that the number being bound is
        // the one the code went to.
        mPhoneNumber = mEtPhone.getText().toString().trim();
        //手机号码是否为空
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtil.toast(this, R.string.please_input_phone);
            return;
        }
        //判断手机号是否为11号码
        if (!MatcherUtil.macthEleventNumber(mPhoneNumber)) {
            ToastUtil.toast(this, R.string.please_input_the_right_phone);
            return;
        }
        //请求接口获取验证码
        requestValidateCode(mPhoneNumber, "/mobileverify/SendBindStrict");
    }

    @OnClick(R.id.tv_gobind)
    public void bindPhone() {
        String phoneNumber = mEtPhone.getText().toString().trim();
        String vscode = mEtVscode.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        //手机号码是否为空
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.toast(this, R.string.please_input_phone);
            return;
        }
        //判断手机号是否为11号码
        if (!MatcherUtil.macthEleventNumber(phoneNumber)) {
            ToastUtil.toast(this, R.string.please_input_the_right_phone);
            return;
        }
        // mPhoneNumber is filled by getValidateCode, so an empty value here means no code was
        // requested yet and binding is refused.
        if (TextUtils.isEmpty(mPhoneNumber)) {
            ToastUtil.toast(this, R.string.please_get_vscode);
            return;
        }
        // Refuses a number other than the one the code went to, for example when the field was
        // edited after asking for the code.
        if (!phoneNumber.equals(mPhoneNumber)) {
            ToastUtil.toast(this, R.string.not_the_same_phone);
            return;
        }
        //验证码是否为空
        if (TextUtils.isEmpty(vscode)) {
            ToastUtil.toast(this, R.string.please_input_validate);
            return;
        }
        // The trimmed password needs at least 6 characters; a 5-character one stops here.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            ToastUtil.toast(this, R.string.tip_please_setting_pwd);
            return;
        }
        // Created on the first bind tap and reused on later taps.
        if (mRegisterCallback == null) {
            mRegisterCallback = new RegisterCallback(this);
        }
        // Set before the request so onRegisterSuccess can write this number into the local user
        // record.
        mUserInfo.setMobile(phoneNumber);
        NoLeakHttpClient client = new NoLeakHttpClient(this, mRegisterCallback);
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phoneNumber);
        params.put("code", vscode);
        params.put("password", pwd);
        // After a fixed prefix, the pairs are joined as key=value with & in the order code,
        // mobile, password; the MD5 of that string is sent as sign, so it must use the same values
        // as the params above.
        String sign = "<SIGN_SALT>code=" + vscode + "&mobile=" + phoneNumber + "&password=" + pwd;
        params.put("sign", MD5Util.md5(sign));
        client.post("/mobileverify/setpassword", params);
    }

    @Override
    protected void onRegisterSuccess(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // A reply with error true only shows its message, and code -1 also opens the login
            // page; nothing local changes and the page stays open.
            if (jsonObject.getBoolean("error")) {
                ToastUtil.toast(this, jsonObject.getString("message"));
                if (jsonObject.has("code") && jsonObject.getInt("code") == -1) {
                    IntentUtils.login(this);
                }
                return;
            }
            if (jsonObject.has("data")) {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                // A positive score shows the points toast; zero or a negative score shows nothing
                // extra.
                if (jsonData.has("score")) {
                    int score = jsonData.getInt("score");
                    if (score > 0) {
                        ToastUtil.toastLogin(this, score);
                    }
                }
            }
            ToastUtil.toast(this, "绑定成功");
            // Stores the mobile set on mUserInfo in bindPhone against the current user id before
            // closing.
            YDTUserInfo.updateMobileWhileBindPhoneSuces(this, mUserInfo.getUser_id(), mUserInfo.getMobile());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the tap to the analytics agent before handling it.
        VdsAgent.onOptionsItemSelected(this, item);
        // Only the toolbar home arrow closes the page, but every item is reported as handled by
        // returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the handler is not created when the activity finishes early for a missing login
        if (mHandler != null) {
            mHandler.removeCallbacks(mPopSoftKeyboardRunnable);
        }
    }

    /**
     * Static, so it holds no hidden reference to the activity; any message, whatever its what
     * value, opens the keyboard if the activity is still reachable.
     */
    static class HandlerCallback implements Handler.Callback {
        WeakReference<BindPhoneActivity> weak;

        public HandlerCallback(BindPhoneActivity activity) {
            weak = new WeakReference<>(activity);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (weak.get() != null) {
                weak.get().popKeyboard();
            }
            return true;
        }
    }

    /**
     * Inner class that uses the activity's mHandler; it only sends a message, so the keyboard call
     * itself goes through the weakly held callback.
     */
    class PopSoftKeyboardRunnable implements Runnable {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    }

    private void popKeyboard() {
        Global.popSoftkeyboard(this, mEtPhone, true);
    }

}
