/*
 * Requests an SMS verification code for a phone number, with a Geetest challenge step when the
 * server asks for one. A first POST sends the mobile number and an MD5 sign, and the parsed reply
 * comes back through GetValidateCodeCallback to onGetValidateCodeSuccess, which branches on the
 * response code. A plain success starts the button countdown. Code 121 stores the reply data and
 * opens the Geetest dialog, and a passed challenge then triggers a second POST to the same URL
 * carrying the session and the three Geetest fields. mGetCodeUrl, mValidateCodeData and
 * mPhoneNumber carry state between these steps, while subclasses supply the dialog button hooks
 * and registration handling.
 */
package com.melvodex.app.ui;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.geetest.gt3unbindsdk.Bind.GT3GeetestUtilsBind;
import com.google.gson.Gson;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.dialog.CommonDialogBuilder;
import com.melvodex.app.common.util.MD5Util;
import com.melvodex.app.common.util.MatcherUtil;
import com.melvodex.app.common.util.ToastUtil;
import com.melvodex.app.common.util.UmengUtil;
import com.melvodex.app.entity.GeetestEntity;
import com.melvodex.app.net.ErrorHandle;
import com.melvodex.app.net.NoLeakHttpClient;
import com.melvodex.app.net.RequestCallback;
import com.melvodex.app.net.response.GetValidateCodeResponse;
import com.melvodex.app.net.response.data.ValidateCodeData;
import com.melvodex.app.widget.AppProgressBar;
import com.melvodex.app.widget.CountDownButton;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * Abstract base that implements OnClickListener so it can serve as the listener for all three
 * buttons of the response dialog.
 */
public abstract class ValidateCodeFrameActivity extends FrameActivity implements View.OnClickListener {
    @BindView(R.id.tv_get_validate_code)
    public CountDownButton mBtnGetValidateCode;
    /**
     * Format string handed to the countdown button next to its idle label; it carries one %s
     * placeholder.
     */
    protected static final String COUT_DOWN_TIME = "重新获取(%sS)";

    // 请求签名用的盐值
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    protected AppProgressBar mProgressbar;
    protected RegisterCallback mRegisterCallback;
    /**
     * Read when a Geetest challenge passes to fill the mobile of the second request;
     * requestValidateCode does not set it, so subclasses must assign it before the challenge
     * completes.
     */
    protected String mPhoneNumber;
    /**
     * Created on the first request and reused for every later one.
     */
    private GetValidateCodeCallback mGetValidateCodeCallback;


    /**
     * Reply data saved from a code-121 response; the second request overload sends nothing while
     * it is null and takes its session from it.
     */
    protected ValidateCodeData mValidateCodeData;

    /**
     * Dialog built for a code-100 response; onClick dismisses it whichever of its buttons is
     * pressed.
     */
    protected CommonDialogBuilder mAccoutHasRegisterDialog;
    public static final int REGISTER_SUCCESS = 512;
    public static final int GO_LOGIN = 768;
    public static final int UPDATE_PWD = 1024;




    @Override
    public int getLayoutResId() {
        return 0;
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
        mProgressbar = new AppProgressBar(this);
        // The button is used straight after super.onCreate, so it must already be bound by that
        // point.
        mBtnGetValidateCode.setTipMessage(getString(R.string.get_validate_code), COUT_DOWN_TIME);
        initGeetest();
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    /**
     * Forwards registration request events to the activity through a weak reference, so a request
     * that outlives the activity finds null and drops its events; onSuccess is ignored and results
     * arrive as raw strings via onStringReqSuccess.
     */
    public static class RegisterCallback implements RequestCallback {
        WeakReference<ValidateCodeFrameActivity> mAct;

        public RegisterCallback(ValidateCodeFrameActivity act) {
            mAct = new WeakReference<>(act);
        }

        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().onRegisterStart();
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() != null) {
                mAct.get().onRegisterError(error);
            }
        }

        @Override
        public void onSuccess(Object data) {

        }

        @Override
        public void onFinish() {
            if (mAct.get() != null) {
                mAct.get().onRegisterFinish();
            }
        }

        @Override
        public void onStringReqSuccess(String data) {
            if (mAct.get() != null) {
                mAct.get().onRegisterSuccess(data);
            }
        }
    }

    /**
     * Same weak forwarding for the code request, but typed: the parsed GetValidateCodeResponse
     * goes to onGetValidateCodeSuccess and the string path is ignored.
     */
    static class GetValidateCodeCallback implements RequestCallback<GetValidateCodeResponse> {
        WeakReference<ValidateCodeFrameActivity> mAct;

        public GetValidateCodeCallback(ValidateCodeFrameActivity act) {
            mAct = new WeakReference<>(act);
        }

        @Override
        public void onStart() {
            if (mAct.get() != null) {
                mAct.get().onGetValidateCodeStart();
            }
        }

        @Override
        public void onError(VolleyError error) {
            if (mAct.get() != null) {
                mAct.get().onGetValidateCodeError(error);
            }
        }

        @Override
        public void onSuccess(GetValidateCodeResponse data) {
            if (mAct.get() != null) {
                mAct.get().onGetValidateCodeSuccess(data);
            }
        }


        @Override
        public void onStringReqSuccess(String data) {

        }

        @Override
        public void onFinish() {
            if (mAct.get() != null) {
                mAct.get().onGetValidateCodeFinish();
            }
        }
    }

    /**
     * First step: checks the number, remembers url for the Geetest follow-up, and posts the mobile
     * plus its sign.
     */
    public void requestValidateCode(String phoneNumber, String url) {
        if (mGetValidateCodeCallback == null) {
            mGetValidateCodeCallback = new GetValidateCodeCallback(this);
        }
        // A number rejected by MatcherUtil.macthEleventNumber shows a toast and sends nothing,
        // leaving mGetCodeUrl as it was.
        if (!MatcherUtil.macthEleventNumber(phoneNumber)) {
            ToastUtil.toast(this, R.string.please_input_the_right_phone);
            return;
        }

        mGetCodeUrl = url;

        NoLeakHttpClient httpClient = new NoLeakHttpClient(this, mGetValidateCodeCallback);
        Map<String, Object> params = new ArrayMap<>();
        params.put("mobile", phoneNumber);
        // The sign is the MD5 of the salt followed by a query-style pair, e.g. for 13800138000 it
        // hashes the salt + "mobile=13800138000".
        params.put("sign", MD5Util.md5(SIGN_SALT + "mobile=" + phoneNumber));
        httpClient.post(mGetCodeUrl, params, GetValidateCodeResponse.class);
    }

    /**
     * 极验验证码验证完验证验证码接口
     *
     * @param phoneNumber       手机号
     * @param url               验证码url地址
     */
    public void requestValidateCode(String phoneNumber, String url, String challenge, String validate, String geetest_seccode) {
        if (mGetValidateCodeCallback == null) {
            mGetValidateCodeCallback = new GetValidateCodeCallback(this);
        }
        // Without data from a code-121 reply there is no session to send, so the call returns
        // quietly.
        if (mValidateCodeData == null) {
            return;
        }

        NoLeakHttpClient httpClient = new NoLeakHttpClient(this, mGetValidateCodeCallback);
        Map<String, Object> params = new ArrayMap<>();
        params.put("mobile", phoneNumber);
        params.put("session", mValidateCodeData.getSession());
        params.put("geetest_challenge", challenge);
        params.put("geetest_validate", validate);
        params.put("geetest_seccode", geetest_seccode);
        // Keys follow the salt in alphabetical order joined by &; e.g. challenge c, seccode s,
        // validate v, mobile m and session x hash the salt +
        // "geetest_challenge=c&geetest_seccode=s&geetest_validate=v&mobile=m&session=x".
        // Reordering the pairs changes the digest.
        params.put("sign", MD5Util.md5(SIGN_SALT +
                "geetest_challenge=" + challenge +
                "&geetest_seccode=" + geetest_seccode +
                "&geetest_validate=" + validate +
                "&mobile=" + phoneNumber +
                "&session=" + mValidateCodeData.getSession()
        ));
        // Posts to the url argument; the Geetest path passes mGetCodeUrl here.
        httpClient.post(url, params, GetValidateCodeResponse.class);
    }

    private void onGetValidateCodeStart() {
        // The progress bar is shown on the UI thread whatever thread the callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressbar.show();
            }
        });
    }

    /**
     * Handles every parsed reply; in the error branch each code path also logs an analytics event
     * with the server message before returning.
     */
    protected void onGetValidateCodeSuccess(GetValidateCodeResponse response) {
        if (response.isError()) {
            // Code 100: hide progress and show a three-button dialog whose clicks come back to
            // onClick.
            if (response.getCode() == 100) {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mProgressbar != null)
                            mProgressbar.dismiss();
                    }
                });
                mAccoutHasRegisterDialog = CommonDialogBuilder.getInstance(this)
                        .withMessage(response.getMessage())
                        .setLeftClick(this)
                        .setRightClick(this)
                        .setMiddleClick(this);
                mAccoutHasRegisterDialog.show();
            } else if (response.getCode() == 121) {
                // Code 121: keep the data for its session and hand its Geetest block to the
                // challenge dialog; openGtTest hides the progress bar.
                mValidateCodeData = response.getData();
                openGtTest(mValidateCodeData.getGeetest());

            } else {
                // Any other error code: hide progress and toast the server message.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mProgressbar != null)
                            mProgressbar.dismiss();
                    }
                });
                ToastUtil.toast(this, response.getMessage());
            }

            UmengUtil.onEvent(this, "ydt_011_e006", "错误提示", response.getMessage());

            return;
        }

        ToastUtil.toast(this, "验证码已发送到手机");
        // Success starts a 60-second countdown on the button.
        mBtnGetValidateCode.startCountDown(60);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mProgressbar != null)
                    mProgressbar.dismiss();
            }
        });
    }

    /**
     * Network failure: hide progress, print the trace and let ErrorHandle show a toast.
     */
    private void onGetValidateCodeError(VolleyError error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressbar != null) {
                    mProgressbar.dismiss();
                }
            }
        });
        error.printStackTrace();
        ErrorHandle.errorToast(this, error);
    }

    private void onGetValidateCodeFinish() {
    }

    private void onRegisterStart() {
        mProgressbar.show();
    }

    /**
     * Subclasses override this to handle the raw string reply of a registration request; empty by
     * default.
     */
    protected void onRegisterSuccess(String data) {

    }

    private void onRegisterFinish() {
        if (mProgressbar != null) {
            mProgressbar.dismiss();
        }
    }

    /**
     * Only toasts; dismissing the progress bar is left to onRegisterFinish.
     */
    private void onRegisterError(VolleyError error) {
        ErrorHandle.errorToast(this, error);
    }

    @Override
    public void onClick(View v) {
        // Every dialog button closes the dialog first; left stops there, while middle and right
        // then call their hooks.
        switch (v.getId()) {
            case R.id.tv_left:
                if (mAccoutHasRegisterDialog != null) {
                    mAccoutHasRegisterDialog.dismiss();
                }
                break;
            case R.id.tv_middle:
                if (mAccoutHasRegisterDialog != null) {
                    mAccoutHasRegisterDialog.dismiss();
                }
                onMiddleBtnClick();
                break;
            case R.id.tv_right:
                if (mAccoutHasRegisterDialog != null) {
                    mAccoutHasRegisterDialog.dismiss();
                }
                onRightBtnClick();
                break;
        }
    }

    /**
     * Hook run after the middle dialog button has closed the dialog; empty by default.
     */
    protected void onMiddleBtnClick() {

    }

    /**
     * Hook run after the right dialog button has closed the dialog; empty by default.
     */
    protected void onRightBtnClick() {

    }

    //=======================      以下为极验验证        =====================
    private GT3GeetestUtilsBind gt3GeetestUtils;
    /**
     * Set by the first requestValidateCode call and reused as the target of the request sent after
     * the challenge.
     */
    private String mGetCodeUrl;// 当前使用的验证码url


    /**
     * Creates the Geetest helper and registers its listener; only gt3GetDialogResult(boolean,
     * String) acts, and the other callbacks are empty or return fixed values.
     */
    private void initGeetest() {
        gt3GeetestUtils = new GT3GeetestUtilsBind(this);
        // 配置bind，如果不需要自定义验证加载dialog，则仅需要调用此方法
        gt3GeetestUtils.gtDologo(mGetCodeUrl, "", null);


        gt3GeetestUtils.setGtListener(new GT3GeetestUtilsBind.GT3Listener() {
            /**
             * 获取api1接口的回调
             */
            @Override
            public Map<String, String> captchaApi1() {
                return null;
            }

            /**
             * 设置自定义api2，执行api2回调
             */
            @Override
            public Map<String, String> gt3SecondResult() {
                return null;
            }

            @Override
            public void gereg_21() {

            }

            /**
             * true表示调起验证使用当前自定义api2
             */
            @Override
            public boolean gtSetIsCustom() {
                return true;
            }

            @Override
            public void gt3FirstResult(JSONObject jsonObject) {

            }


            @Override
            public void gt3DialogSuccessResult(String result) {
                //处理api2二次验证结果过程，此步骤仅对api2开发有意义，api1请忽略
            }


            @Override
            public void gt3GeetestStatisticsJson(JSONObject gt3GeetestStatisticsJson) {

            }

            @Override
            public void gt3DialogReady() {

            }

            @Override
            public void gt3FirstGo() {

            }

            @Override
            public void gt3GetDialogResult(String result) {

            }

            // On a passed challenge, ends the Geetest flow and sends the second code request with
            // the three fields read from the result JSON; a failed challenge sends nothing, and a
            // missing key or bad JSON is only printed.
            @Override
            public void gt3GetDialogResult(boolean success, String result) {
                if (success) {
                    gt3GeetestUtils.gt3TestFinish();
                    try {
                        final JSONObject jobj = new JSONObject(result);
                        requestValidateCode(mPhoneNumber, mGetCodeUrl, jobj.getString("geetest_challenge"), jobj.getString("geetest_validate"), jobj.getString("geetest_seccode"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void gt3CloseDialog() {

            }

            @Override
            public void gt3DialogOnError(String error) {

            }

            @Override
            public void gt3CancelDialog() {

            }

            //处理验证码的返回结果
            @Override
            public void gt3AjaxResult(String result) {

            }


        });

    }

    /**
     * Hides progress first, even when geetest is null and nothing else happens.
     */
    public void openGtTest(GeetestEntity geetest) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressbar != null) {
                    mProgressbar.dismiss();
                }
            }
        });
        if (geetest == null) {
            return;
        }
        // Gson turns the entity into a JSON string, which is parsed again into an org.json
        // JSONObject because gtSetApi1Json takes that type.
        Gson gson = new Gson();
        String toJson = gson.toJson(geetest);
        JSONObject jObj;
        try {
            jObj = new JSONObject(toJson);
            gt3GeetestUtils.gtSetApi1Json(jObj);
            // Opens the challenge; its outcome arrives in gt3GetDialogResult.
            gt3GeetestUtils.getGeetest(ValidateCodeFrameActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
