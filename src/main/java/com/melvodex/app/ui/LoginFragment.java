/*
 * Runs every sign-in path of the form and sends each one as a single signed request. Account and
 * password go to /passport/login. WeChat, QQ, Weibo and Douban first get a credential from their
 * SDK or screen, and their callback or onActivityResult passes it to thirdLogin, which adds the
 * source and posts to /passport/thirdlogin. post signs the parameters and sends them through one
 * shared LoginCallback; onLoginSuccess parses the string answer, stores the user and closes the
 * host through finishWithLogin. The WeChat code arrives separately through shared preferences and
 * is picked up in onResume. Every callback holds the fragment weakly.
 */
package com.melvodex.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.melvodex.app.App;
import com.melvodex.app.Global;
import com.melvodex.app.R;
import com.melvodex.app.common.db.YDTUserInfo;
import com.melvodex.app.common.event.UserLoginEvent;
import com.melvodex.app.common.push.AppPushConfig;
import com.melvodex.app.common.share.AccessTokenKeeper;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.common.util.IntentUtils;
import com.melvodex.app.common.util.MD5Util;
import com.melvodex.app.common.util.MatcherUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.YDTHttpClient;
import com.melvodex.app.widget.AppProgressBar;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The sign-in form: phone or e-mail with password, or WeChat, QQ, Weibo and Douban. On success
 * the user is stored like RegisterActivity stores it (the userinfo table, both clients' headers)
 * and the host activity closes with IntentUtils.LOGIN_SUCCESS. It also leads to registration and
 * to resetting the password; the phone number those screens hand back is filled in.
 */
public class LoginFragment extends BaseFragment {

    /**
     * Format for the agreement name: %s is filled with the xieyiname string and shown coloured
     * after the startxieyi text.
     */
    private static final String XIEYI = "<font color='#E4B488'>%s</font>";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String WEIBO_SCOPE = "email";

    /**
     * Request codes of the screens this fragment starts for a result; onActivityResult switches on
     * them.
     */
    private static final int REQ_REGISTER = 1;
    private static final int REQ_RESET_PWD = 2;
    private static final int REQ_DOUBAN = 3;
    /**
     * The request code the QQ SDK signs in with.
     */
    private static final int REQ_QQ_LOGIN = 11101;

    /**
     * These views are not assigned in this class, so they must be set before onViewCreated runs.
     */
    EditText mEtEmail;
    EditText mEtPwd;
    SimpleDraweeView mIvBackGroundPic;
    TextView mTvAgree;
    TextView mTvLogin;
    ImageView mIvClearPhone;
    ImageView mIvClearPwd;

    /**
     * Created in onViewCreated; onLoginStart and onLoginFinish show and dismiss it around each
     * sign-in request.
     */
    private AppProgressBar mProgressBar;
    /**
     * Made by the first post and reused by every later request.
     */
    private LoginCallback mLoginCallback;
    /**
     * Made on the first QQ sign-in and released in onDestroy.
     */
    private Tencent mTencent;
    private QQLoginListener mQQLoginListener;
    /**
     * Kept from weiboLogin so that onActivityResult can pass the Weibo SDK its result.
     */
    private SsoHandler mSsoHandler;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.login_fragment;
    }

    @Override
    protected boolean initStateView() {
        return false;
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress bar needs the activity, so it is made here, before the click handlers and
        // onResume's WeChat request can use it.
        mProgressBar = new AppProgressBar(getActivity());
        FrescoUtil.loadResources(getActivity(), R.drawable.bindphone_bg, mIvBackGroundPic, false);

        // Html.fromHtml turns the font tag into a colour span, so the agreement name shows in
        // #E4B488 after the plain text.
        String text = getResources().getString(R.string.startxieyi);
        StringBuilder sb = new StringBuilder(text).append(String.format(XIEYI, getResources().getString(R.string.xieyiname)));
        mTvAgree.setText(Html.fromHtml(sb.toString()));

        // Each field gets its own watcher, and both call onInputChanged; the direct call sets the
        // clear buttons for the text present now.
        mEtEmail.addTextChangedListener(new InputWatcher(this));
        mEtPwd.addTextChangedListener(new InputWatcher(this));
        onInputChanged();
    }

    /**
     * WXEntryActivity stores the code WeChat answered with; it is used when the form shows again.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppShareUtil share = AppShareUtil.getInstance(getActivity());
        // weixinLogin sets this flag. If it is set but no code has arrived yet, nothing happens
        // and the flag stays for a later resume.
        if (share.getWeixinLogin()) {
            String code = share.getWeixinLoginCode();
            if (!TextUtils.isEmpty(code)) {
                // The flag and the code are cleared before the request, so a second resume cannot
                // send the same code again.
                share.setWeixinLogin(false);
                share.removeWeixinLoginCode();
                Map<String, String> params = new ArrayMap<>();
                params.put("code", code);
                thirdLogin("weixin", params);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTencent != null) {
            mTencent.releaseResource();
        }
    }

    /**
     * Each clear button shows only while its own field holds text.
     */
    private void onInputChanged() {
        boolean hasAccount = !TextUtils.isEmpty(mEtEmail.getText());
        boolean hasPwd = !TextUtils.isEmpty(mEtPwd.getText());
        mIvClearPhone.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
        mIvClearPwd.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
    }

    /** 查看服务条款 */
    public void onAgreeXieyiClick() {
        startActivity(new Intent(getActivity(), UserAgreementActivity.class));
    }

    /**
     * Clearing fires the watcher, which then hides this button.
     */
    public void onClearPhoneClick() {
        mEtEmail.setText("");
    }

    public void onClearPwdClick() {
        mEtPwd.setText("");
    }

    public void onRegisterClick() {
        startActivityForResult(new Intent(getActivity(), RegisterActivity.class), REQ_REGISTER);
    }

    public void onForgetPwdClick() {
        Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
        String account = mEtEmail.getText().toString().trim();
        // Only a phone number can be reset by SMS, so an e-mail address is not handed on.
        intent.putExtra("phone", MatcherUtil.macthEleventNumber(account) ? account : "");
        startActivityForResult(intent, REQ_RESET_PWD);
    }

    /** 手机号或邮箱登录 */
    public void emailLoginClick() {
        String account = mEtEmail.getText().toString().trim();
        String password = mEtPwd.getText().toString().trim();
        // Checks run in this order: account present, account format, password present. The first
        // failure shows its toast and stops; the password is only checked for being empty.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.toastForLogin(getActivity(), "请输入手机号或邮箱");
            return;
        }
        if (!MatcherUtil.macthEleventNumber(account) && !MatcherUtil.matchEmail(account)) {
            ToastUtil.toastForLogin(getActivity(), "请输入正确的手机号或邮箱");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.toastForLogin(getActivity(), "请输入密码");
            return;
        }
        Global.hideKeyboard(getActivity());

        Map<String, String> params = new ArrayMap<>();
        params.put("username", account);
        params.put("password", password);
        // Phone numbers and e-mail addresses are both sent under "username".
        post("/passport/login", params);
    }

    /** 第三方登录 */
    public void onClickToLogin(View view) {
        // Ids are matched to the four third-party buttons; any other view does nothing.
        switch (view.getId()) {
            case R.id.login_tv_weixin_login:
                weixinLogin();
                break;
            case R.id.login_tv_qq_login:
                qqLogin();
                break;
            case R.id.login_tv_weibo_login:
                weiboLogin();
                break;
            case R.id.login_tv_douban_login:
                startActivityForResult(new Intent(getActivity(), DoubanLoginWebViewActivity.class), REQ_DOUBAN);
                break;
        }
    }

    /**
     * WeChat answers through WXEntryActivity, which stores the code; onResume picks it up.
     */
    private void weixinLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), WEIXIN_APP_ID, false);
        // Without the app installed no request can go out, so the flag is never set.
        if (!api.isWXAppInstalled()) {
            ToastUtil.toast(getActivity(), R.string.no_installed_weixin);
            return;
        }
        // The flag is set before sendReq so that onResume knows a WeChat answer is expected; a
        // failed send clears it again.
        AppShareUtil.getInstance(getActivity()).setWeixinLogin(true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        if (!api.sendReq(req)) {
            AppShareUtil.getInstance(getActivity()).setWeixinLogin(false);
            ToastUtil.toast(getActivity(), R.string.auth_fail);
        }
    }

    private void qqLogin() {
        // The Tencent instance and its listener are made once and reused, so onActivityResult
        // feeds the same listener the login used.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(QQ_APP_ID, getActivity().getApplicationContext());
        }
        if (mQQLoginListener == null) {
            mQQLoginListener = new QQLoginListener(this);
        }
        // "all" is the scope asked of QQ; the answer reaches QQLoginListener when onActivityResult
        // passes the result to the SDK.
        mTencent.login(getActivity(), "all", mQQLoginListener);
    }

    private void weiboLogin() {
        AuthInfo authInfo = new AuthInfo(getActivity(), WEIBO_APP_KEY, WEIBO_REDIRECT_URL, WEIBO_SCOPE);
        // A new handler for each attempt replaces the previous one, so only the latest
        // authorisation receives results.
        mSsoHandler = new SsoHandler(getActivity(), authInfo);
        mSsoHandler.authorize(new WeiboLoginListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SDK results are handled before the switch; the Weibo handler is given every result,
        // because its request code is not checked here.
        if (requestCode == REQ_QQ_LOGIN && mQQLoginListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQLoginListener);
        }
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case REQ_REGISTER:
                // REGISTER_SUCCESS means the new user is already stored; the other two listed
                // codes only fill in the phone number handed back.
                if (resultCode == ValidateCodeFrameActivity.REGISTER_SUCCESS) {
                    // RegisterActivity has already stored the new user.
                    finishWithLogin();
                } else if ((resultCode == ValidateCodeFrameActivity.GO_LOGIN
                        || resultCode == ValidateCodeFrameActivity.UPDATE_PWD) && data != null) {
                    fillAccount(data.getStringExtra("phonenumber"));
                }
                break;
            case REQ_RESET_PWD:
                // The reset screen also answers REGISTER_SUCCESS, with the phone under "phone"
                // rather than "phonenumber".
                if (resultCode == ValidateCodeFrameActivity.REGISTER_SUCCESS && data != null) {
                    fillAccount(data.getStringExtra("phone"));
                }
                break;
            case REQ_DOUBAN:
                // Douban's extras are sent as uid and access_token; douban_user_name is not sent.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Map<String, String> params = new ArrayMap<>();
                    params.put("uid", data.getStringExtra("douban_user_id"));
                    params.put("access_token", data.getStringExtra("access_token"));
                    thirdLogin("douban", params);
                }
                break;
        }
    }

    private void fillAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // The cursor goes to the end of the account and focus moves to the emptied password field,
        // ready for typing.
        mEtEmail.setText(account);
        mEtEmail.setSelection(account.length());
        mEtPwd.setText("");
        mEtPwd.requestFocus();
    }

    private void onQQLogin(Object response) {
        try {
            // The SDK may hand over a JSONObject or some other object; anything else is parsed
            // from its string form, and a parse failure lands in the catch.
            JSONObject json = response instanceof JSONObject ? (JSONObject) response
                    : new JSONObject(String.valueOf(response));
            String openid = json.optString("openid");
            String accessToken = json.optString("access_token");
            // optString returns "" for a missing key, so a missing value and an empty value both
            // fail here.
            if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(accessToken)) {
                ToastUtil.toast(getActivity(), R.string.auth_fail);
                return;
            }
            Map<String, String> params = new ArrayMap<>();
            params.put("openid", openid);
            params.put("access_token", accessToken);
            thirdLogin("qq", params);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toast(getActivity(), R.string.auth_fail);
        }
    }

    private void onWeiboLogin(Bundle values) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        // parseAccessToken may give null or a token whose session is not valid; both count as
        // failure.
        if (token == null || !token.isSessionValid()) {
            ToastUtil.toast(getActivity(), R.string.auth_fail);
            return;
        }
        // Kept for sharing to Weibo later.
        AccessTokenKeeper.writeAccessToken(getActivity(), token);
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", token.getUid());
        params.put("access_token", token.getToken());
        thirdLogin("sina", params);
    }

    private void onAuthFailed(String message) {
        // SDK callbacks can arrive after the fragment is detached, when getActivity would be null.
        if (!isAdded()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            ToastUtil.toast(getActivity(), R.string.auth_fail);
        } else {
            ToastUtil.toast(getActivity(), message);
        }
    }

    private void onAuthCanceled() {
        if (isAdded()) {
            ToastUtil.toast(getActivity(), "已取消登录");
        }
    }

    /**
     * Signs in with what the SDK answered. source is the user's source as BindPhoneActivity reads
     * it: weixin, qq, sina or douban.
     */
    private void thirdLogin(String source, Map<String, String> params) {
        // params is changed in place, so the caller's map also gains source and, later, sign.
        params.put("source", source);
        post("/passport/thirdlogin", params);
    }

    /**
     * Signed as the other passport requests are: the key followed by the parameters in key order,
     * each as key=value joined by "&".
     */
    private void post(String url, Map<String, String> params) {
        // Example: params {username=u, password=p} sign the text SIGN_KEY followed directly by
        // "password=p&username=u", because TreeMap sorts the keys; the MD5 of that text goes in as
        // "sign".
        StringBuilder sign = new StringBuilder(SIGN_KEY);
        boolean first = true;
        // The TreeMap copy sorts the keys without changing params, and sign is added afterwards,
        // so sign is never part of the signed text.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!first) {
                sign.append('&');
            }
            sign.append(entry.getKey()).append('=').append(entry.getValue());
            first = false;
        }
        params.put("sign", MD5Util.md5(sign.toString()));

        if (mLoginCallback == null) {
            mLoginCallback = new LoginCallback(this);
        }
        // Each request gets a new client, and all of them share the one callback.
        new NoLeakHttpClient(this, mLoginCallback).post(url, params);
    }

    private void onLoginStart() {
        mProgressBar.show();
    }

    private void onLoginFinish() {
        mProgressBar.dismiss();
    }

    /**
     * A network failure only shows a toast, and the form stays open for another try.
     */
    private void onLoginError(VolleyError error) {
        ErrorHandle.errorToast(getActivity(), error);
    }

    /**
     * The answer has the shape of the register answer: {error, message, data: the user}.
     */
    private void onLoginSuccess(String result) {
        // The answer can arrive after the fragment is gone, and it is then dropped.
        if (!isAdded()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getBoolean throws when "error" is missing, which lands in the catch with the
            // parse-error toast.
            if (jsonObject.getBoolean("error")) {
                ToastUtil.toastForLogin(getActivity(), jsonObject.getString("message"));
                return;
            }
            JSONObject object = jsonObject.getJSONObject("data");
            YDTUserInfo userInfo = new Gson().fromJson(object.toString(), YDTUserInfo.class);
            YDTUserInfo.insert(getActivity(), userInfo);
            // The three change flags mark the login state and the user info as changed for the
            // screens that check them.
            AppShareUtil.getInstance(getActivity()).setLoginStateChange();
            AppShareUtil.getInstance(getActivity()).setUserInfoChange();
            AppShareUtil.getInstance(getActivity()).setUserInfoChangeForFav();
            // Headers are rebuilt after the insert, so later requests from either client carry the
            // new ones.
            NoLeakHttpClient.setHeader(Global.getHeaders2(getActivity()));
            YDTHttpClient.setHeader(Global.getHeaders2(getActivity()));
            // Push goes to the signed-in user, as StartActivity binds it on launch.
            if (AppPushConfig.bindAlias(getActivity(), userInfo.getUser_id())) {
                AppShareUtil.getInstance(getActivity()).setBindAliasSuc(userInfo.getUser_id());
            }
            // A positive score in data shows a reward toast; a missing, zero or negative score
            // shows nothing.
            if (object.has("score")) {
                int score = object.getInt("score");
                if (score > 0) {
                    ToastUtil.toastLogin(getActivity(), score);
                }
            }
            finishWithLogin();
        } catch (Exception e) {
            // Any failure while parsing or storing, including a JSON field of the wrong type, ends
            // here with a toast, and the form stays open.
            e.printStackTrace();
            ToastUtil.toast(getActivity(), "数据解析错误");
        }
    }

    /**
     * The user is stored by now. Hands App the caller's task id, tells the screens listening for
     * sign-in, and answers the caller.
     */
    private void finishWithLogin() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // taskId is read only when the extra is present, so the default of 0 never reaches App.
        if (activity.getIntent().hasExtra("taskId")) {
            App.getInstance().setLoginTaskId(activity.getIntent().getLongExtra("taskId", 0L));
        }
        EventBus.getDefault().post(new UserLoginEvent());
        // LOGIN_SUCCESS is the result code that callers wait for; the sign-in event has already
        // been posted for the screens that subscribe to it.
        activity.setResult(IntentUtils.LOGIN_SUCCESS);
        activity.finish();
    }

    static class InputWatcher implements TextWatcher {
        WeakReference<LoginFragment> mFragment;

        InputWatcher(LoginFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text can change after the fragment has left, so a detached fragment is skipped.
            if (mFragment.get() != null && mFragment.get().isAdded()) {
                mFragment.get().onInputChanged();
            }
        }
    }

    /**
     * Sign-in answers come as a raw string through onStringReqSuccess.
     */
    static class LoginCallback implements RequestCallback {
        WeakReference<LoginFragment> mFragment;

        LoginCallback(LoginFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onStart() {
            if (mFragment.get() != null) {
                mFragment.get().onLoginStart();
            }
        }

        @Override
        public void onSuccess(Object data) {
        }

        @Override
        public void onStringReqSuccess(String data) {
            if (mFragment.get() != null) {
                mFragment.get().onLoginSuccess(data);
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mFragment.get() != null) {
                mFragment.get().onLoginError(error);
            }
        }

        @Override
        public void onFinish() {
            if (mFragment.get() != null) {
                mFragment.get().onLoginFinish();
            }
        }
    }

    static class QQLoginListener implements IUiListener {
        WeakReference<LoginFragment> mFragment;

        QQLoginListener(LoginFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onComplete(Object response) {
            if (mFragment.get() != null) {
                mFragment.get().onQQLogin(response);
            }
        }

        @Override
        public void onError(UiError error) {
            if (mFragment.get() != null) {
                // A null error gives a null message, which onAuthFailed replaces with the generic
                // failure text.
                mFragment.get().onAuthFailed(error == null ? null : error.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (mFragment.get() != null) {
                mFragment.get().onAuthCanceled();
            }
        }
    }

    static class WeiboLoginListener implements WeiboAuthListener {
        WeakReference<LoginFragment> mFragment;

        WeiboLoginListener(LoginFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onComplete(Bundle values) {
            if (mFragment.get() != null) {
                mFragment.get().onWeiboLogin(values);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if (mFragment.get() != null) {
                // As with QQ, a missing exception leads to the generic failure text.
                mFragment.get().onAuthFailed(e == null ? null : e.getMessage());
            }
        }

        @Override
        public void onCancel() {
            if (mFragment.get() != null) {
                mFragment.get().onAuthCanceled();
            }
        }
    }
}
