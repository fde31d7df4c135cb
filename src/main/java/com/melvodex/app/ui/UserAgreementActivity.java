package com.melvodex.app.ui;

import android.os.Bundle;

import com.melvodex.app.HostConfig;
import com.melvodex.app.R;
import com.melvodex.app.ui.chrome.AppWebViewActivity;

/**
 * 《用户协议》: the agreement page of the site (HostConfig.webHost + AGREEMENT_PATH) in the app's
 * web view.
 */
public class UserAgreementActivity extends AppWebViewActivity {

    public static final String AGREEMENT_PATH = "/mobile/agreement";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The web view reads its page from the "url" extra.
        getIntent().putExtra("url", HostConfig.webHost + AGREEMENT_PATH);
        super.onCreate(savedInstanceState);
        setAppTitle(getString(R.string.xieyiname));
    }
}
