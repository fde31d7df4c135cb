/*
 * Hosts one message list picked by the integer "type" extra. onCreate maps that type to a
 * BaseMessageFragment and a title string, sets the action bar title, and adds the fragment into
 * R.id.fl_container only on a fresh start. Layout, back icon and the disabled state view are
 * supplied through FrameActivity overrides, and the home button closes the screen.
 */
package com.melvodex.app.ui.usercenter.message;

import android.os.Bundle;
import android.view.MenuItem;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.constant.Constant;
import com.melvodex.app.ui.usercenter.BaseMessageFragment;
import com.melvodex.app.ui.usercenter.SystemMessageFragment;
import com.melvodex.app.ui.usercenter.UserRecieveCommentFragment;
import com.melvodex.app.ui.usercenter.UserRecieveFavMsgFragment;
import com.melvodex.app.ui.usercenter.UserRecieveZanFragment;

public class UserMessageDockerActivity extends FrameActivity {

    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        mType = getIntent().getIntExtra("type", Constant.UM_COMMENT);
        BaseMessageFragment fragment;
        // Starts as the comment title because the default and UM_COMMENT branches never assign it;
        // every other branch overwrites it.
        int resid = R.string.comment;
        // The default label falls into case UM_COMMENT, so a missing extra (read as UM_COMMENT) or an unknown type
        // shows the comment fragment with the comment title. Type UM_SEND_COMMENT reuses the comment fragment
        // with true and its own title.
        switch (mType) {
            default:
            case Constant.UM_COMMENT:
                fragment = UserRecieveCommentFragment.newInstance(false);
                break;
            case Constant.UM_FAV:
                fragment = UserRecieveFavMsgFragment.newInstance();
                resid = R.string.fav;
                break;
            case Constant.UM_ZAN:
                fragment = UserRecieveZanFragment.newInstance();
                resid = R.string.zan;
                break;
            case Constant.UM_SYS:
                fragment = SystemMessageFragment.newInstance();
                resid = R.string.sys_msg;
                break;
            case Constant.UM_SEND_COMMENT:
                fragment = UserRecieveCommentFragment.newInstance(true);
                resid = R.string.has_send_comment;
                break;
        }
        // Runs on every creation, recreated or not, so the title is set even when the fragment
        // comes back from saved state.
        getSupportActionBar().setTitle(resid);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports the selected item to the GrowingIO agent before it is handled.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        // Returns true for every item, home or not, so no selection is passed on for further
        // handling.
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_message_docker_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public boolean isInitStateView() {
        // Returning false keeps the base class's state view unused here, since the hosted fragment
        // draws its own content.
        return false;
    }

    /**
     * Left empty, so a reload request on this activity does nothing.
     */
    @Override
    public void onReload() {

    }
}
