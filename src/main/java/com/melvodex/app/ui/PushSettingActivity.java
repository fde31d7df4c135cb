/*
 * Shows three switches for push categories and keeps each one mirrored to a stored preference in
 * AppShareUtil. onCreate loads the stored values into the switches before it registers the
 * activity as their listener, so the initial setChecked calls write nothing back. After that, each
 * toggle writes its new state at once, with the preference picked by the switch's view id.
 */
package com.melvodex.app.ui;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.AppShareUtil;
import com.melvodex.app.common.util.StyleUtil;

public class PushSettingActivity extends FrameActivity implements CompoundButton.OnCheckedChangeListener {

    @Override
    public int getLayoutResId() {
        return R.layout.push_setting_activity;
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

    /**
     * The three switches are assigned by PushSettingActivity_ViewBinding and read in onCreate.
     */
    @BindView(R.id.sv_content)
    SwitchCompat mSwitchContent;

    @BindView(R.id.sv_comment)
    SwitchCompat mSwitchComment;

    @BindView(R.id.sv_fav)
    SwitchCompat mSwitchFav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StyleUtil.immersionWindow(getWindow(), false);

        // This must come before listener registration; otherwise each setChecked would fire
        // onCheckedChanged and write the same value back.
        mSwitchContent.setChecked(AppShareUtil.getInstance(this).getPushContent());
        mSwitchComment.setChecked(AppShareUtil.getInstance(this).getPushComment());
        mSwitchFav.setChecked(AppShareUtil.getInstance(this).getPushFav());


        // One listener serves all three switches, and onCheckedChanged tells them apart by view
        // id.
        mSwitchContent.setOnCheckedChangeListener(this);
        mSwitchComment.setOnCheckedChangeListener(this);
        mSwitchFav.setOnCheckedChangeListener(this);

    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Only the home arrow closes the screen; every item is still reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }


    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tracking is reported before the preference is written.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // Any other view id falls through to default, and nothing is stored.
        switch (buttonView.getId()) {
            case R.id.sv_content:
                AppShareUtil.getInstance(this).setPushContent(isChecked);
                break;
            case R.id.sv_comment:
                AppShareUtil.getInstance(this).setPushComment(isChecked);
                break;
            case R.id.sv_fav:
                AppShareUtil.getInstance(this).setPushFav(isChecked);
                break;
            default:
        }
    }
}
