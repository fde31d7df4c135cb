package com.melvodex.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;

/**
 * Sign-in screen, started by IntentUtils.login/login4Fav/loginNoResult. The form is LoginFragment.
 * A successful sign-in answers IntentUtils.LOGIN_SUCCESS (512); the "taskId" extra of login4Fav is
 * handed to App so the caller can resume the task it was doing.
 */
public class LoginActivity extends FrameActivity {

    private LoginFragment mLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle("");

        if (savedInstanceState == null) {
            mLoginFragment = LoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mLoginFragment).commit();
        } else {
            mLoginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    /**
     * Results of the screens the fragment starts itself reach it directly. The sign-in SDKs answer
     * this activity, so their results (request codes without a fragment index) are passed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0 && mLoginFragment != null && mLoginFragment.isAdded()) {
            mLoginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.login_activity;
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
}
