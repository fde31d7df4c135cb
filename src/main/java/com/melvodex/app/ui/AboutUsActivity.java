/*
 * Shows the about screen: on create it makes the window immersive, sets the title and fills in the
 * logo, the label the package manager reports for the app and a version line read from the package
 * info. The toolbar's home button closes the screen. The screen opts out of the frame's state
 * view, so onReload has nothing to do.
 */
package com.melvodex.app.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;

/**
 * 关于: the app's logo, name and version.
 */
public class AboutUsActivity extends FrameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        setAppTitle("关于");

        CharSequence appName = getApplicationInfo().loadLabel(getPackageManager());
        ((ImageView) findViewById(R.id.iv_start_logo)).setImageResource(R.drawable.start_logo_web);
        ((TextView) findViewById(R.id.tv_title)).setText(appName);
        ((TextView) findViewById(R.id.tv_desc)).setText(getVersionText());
    }

    /**
     * "版本 1.2.3", or an empty text when the version can't be read.
     */
    private String getVersionText() {
        try {
            // Flags 0 asks for no extra package details, since only versionName is read here.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return TextUtils.isEmpty(versionName) ? "" : "版本 " + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the navigation icon that getNavigationIcon supplies; every other
        // item goes to the frame.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.about_us_activity;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onReload() {
    }
}
