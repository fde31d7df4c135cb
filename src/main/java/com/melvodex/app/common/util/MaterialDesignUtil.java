/*
 * Sets up slide window transitions for an activity and wires a MaterialSearchView so that a
 * submitted query opens SearchResultsActivity. Both methods are static and keep no state of their
 * own; the search listener captures the given context and view.
 */
package com.melvodex.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.transition.Slide;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.melvodex.app.R;
import com.melvodex.app.ui.SearchResultsActivity;

/**
 * 活动转场动画工具类
 * (Material Design)
 */

public class MaterialDesignUtil {

    public static void initActivityTransitions(Activity activity) {
        // Window transitions and Slide need API 21, so older devices return with no transition
        // set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // 入场动画
        Slide slideTransition = new Slide();
        // 排除顶端的状态栏，这样状态栏就不会加入动画效果中
        slideTransition.excludeTarget(android.R.id.statusBarBackground, true);
        // The one Slide instance serves both entering and returning.
        activity.getWindow().setEnterTransition(slideTransition);
        // 出场动画
        activity.getWindow().setReturnTransition(slideTransition);
    }


    public static void initSearchView(final Context context, final MaterialSearchView mSearchView) {
        mSearchView.setVoiceSearch(false);
        mSearchView.setCursorDrawable(R.drawable.custom_cursor);
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchWrd) {
                // Returning false for an empty query leaves handling to the view and opens
                // nothing.
                if (TextUtils.isEmpty(searchWrd)) return false;
                Intent intent = new Intent(context, SearchResultsActivity.class);
                // The text travels under the extra key "query", which the receiving screen must
                // read with that same key.
                intent.putExtra("query", searchWrd);
                context.startActivity(intent);
                // Closing after starting the activity hides the search overlay; returning true
                // marks the submit as handled.
                mSearchView.closeSearch();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // false lets the view keep its default behaviour while the user types.
                return false;
            }
        });
        mSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });

    }


}
