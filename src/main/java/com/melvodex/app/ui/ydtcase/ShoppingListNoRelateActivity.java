/*
 * Hosts a ShoppingListFragment set up from the launching intent: post id, case flag, the two
 * source codes and the article title, with a null or empty title replaced by "". For source 0 it
 * passes the intent's "sharing" list, or an empty ArrayList when that extra is absent, so the
 * fragment's source-0 branch always gets a non-null list. Other sources pass an empty list and
 * load from the server. The fragment is added only on first creation, the back arrow finishes the
 * activity, and the activity's own state view is turned off.
 */
package com.melvodex.app.ui.ydtcase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.entity.Sharing;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListNoRelateActivity extends FrameActivity {

    private String mId;
    private boolean mIsCase;
    private int mWhereFrom = 0;
    private int mWhereFrom2 = -1;
    private String mArticleTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mId = getIntent().getStringExtra("id");
        // Defaults are iscase true, wherefrom 0 and wherefrom2 -1, matching the fragment's own
        // field defaults.
        mIsCase = getIntent().getBooleanExtra("iscase", true);
        mWhereFrom = getIntent().getIntExtra("wherefrom", 0);
        mWhereFrom2 = getIntent().getIntExtra("wherefrom2", -1);
        mArticleTitle = getIntent().getStringExtra("article_title");
        if(TextUtils.isEmpty(mArticleTitle)){
            mArticleTitle = "";
        }
        ShoppingListFragment fragment;
        if (mWhereFrom == 0) {
            List<Sharing> sharings = (List<Sharing>) getIntent().getSerializableExtra("sharing");
            if (sharings != null) {
                fragment = ShoppingListFragment.newInstance(mId, mWhereFrom, mWhereFrom2, mIsCase, sharings,mArticleTitle);
            } else {
                fragment = ShoppingListFragment.newInstance(mId, mWhereFrom, mWhereFrom2, mIsCase, new ArrayList<Sharing>(),mArticleTitle);
            }

        } else {
            fragment = ShoppingListFragment.newInstance(mId, mWhereFrom, mWhereFrom2, mIsCase, new ArrayList<Sharing>(),mArticleTitle);
        }
        // On recreation the fragment manager restores the earlier fragment, so adding another one
        // would show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, fragment)
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public void onReload() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.shopping_list_norelate_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_white_24dp;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item; only home does anything, and it finishes the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
