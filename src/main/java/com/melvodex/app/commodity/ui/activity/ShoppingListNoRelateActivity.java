/*
 * Shows a single ShoppingListFragment, with no tabs, inside a fragment container. onCreate reads
 * the item id, case flag, two origin codes and the article title from the launching intent and
 * passes them all to the fragment. Only when the first origin code is 0 is the serializable
 * "sharing" list also read and handed over. The fragment is added only on a fresh start, not when
 * the activity is recreated from saved state.
 */
package com.melvodex.app.commodity.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.commodity.ui.fragment.ShoppingListFragment;
import com.melvodex.app.common.util.StyleUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListNoRelateActivity extends FrameActivity {

    private String mId;
    private int mWhereFrom = 0;
    private int mWhereFrom2 = -1;
    private String mArticleTitle;
    private boolean mIsCase;

    @Override
    public void onReload() {

    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.shopping_list_norelate_activity;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleUtil.immersionWindow(getWindow(), false);
        mId = getIntent().getStringExtra("id");
        // With no "iscase" extra the flag defaults to true; the origin codes default to 0 and -1.
        mIsCase = getIntent().getBooleanExtra("iscase", true);
        mWhereFrom = getIntent().getIntExtra("wherefrom", 0);
        mWhereFrom2 = getIntent().getIntExtra("wherefrom2", -1);
        mArticleTitle = getIntent().getStringExtra("article_title");
        // A null or empty title becomes "", so the fragment never receives a null title.
        if (TextUtils.isEmpty(mArticleTitle)) {
            mArticleTitle = "";
        }
        ShoppingListFragment fragment;
        // Every path passes the fragment a non-null list: the intent's list only when the origin
        // is 0 and the extra is present, otherwise a new empty list.
        if (mWhereFrom == 0) {
            List sharingList = (List) getIntent().getSerializableExtra("sharing");
            if (sharingList != null) {
                fragment = ShoppingListFragment.newInstance(mId, mWhereFrom, mWhereFrom2, mIsCase, sharingList, mArticleTitle);
            } else {
                fragment = ShoppingListFragment.newInstance(mId, mWhereFrom, mWhereFrom2, mIsCase, new ArrayList<>(), mArticleTitle);
            }
        } else {
            fragment = ShoppingListFragment.newInstance(mId, mWhereFrom, mWhereFrom2, mIsCase, new ArrayList<>(), mArticleTitle);
        }
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // again would stack a second copy; the instance built above is then simply unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The analytics agent records the selection before it is handled, and the click result
        // afterwards.
        VdsAgent.onOptionsItemSelected(this, item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        // Every item is reported as consumed, but only the home arrow closes the screen.
        return true;
    }
}
