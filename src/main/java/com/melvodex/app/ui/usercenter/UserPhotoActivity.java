/*
 * Hosts one UserFavPhotoFragment built from the intent's "userid", "isme", "fav" and "type"
 * extras, with a back arrow that finishes the activity. No state view is set up, so onReload does
 * nothing.
 */
package com.melvodex.app.ui.usercenter;

import android.os.Bundle;
import android.view.MenuItem;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.StyleUtil;
import com.melvodex.app.ui.usercenter.userpublish.UserFavPhotoFragment;

/**
 * 用户图片：the pictures of a user ("userid"), listed by UserFavPhotoFragment. "type" 1 is a
 * designer's and 2 a shop's pictures; "fav" lists the user's favourite pictures instead (type 0).
 */
public class UserPhotoActivity extends FrameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        String userid = getIntent().getStringExtra("userid");
        boolean isMe = getIntent().getBooleanExtra("isme", false);
        boolean fav = getIntent().getBooleanExtra("fav", false);
        // "fav" overrides "type". For example, fav true with type 2 still passes 0, and a missing
        // "type" also gives 0.
        int type = fav ? 0 : getIntent().getIntExtra("type", 0);
        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, UserFavPhotoFragment.newInstance(userid, isMe, type))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.user_articles_activity;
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
