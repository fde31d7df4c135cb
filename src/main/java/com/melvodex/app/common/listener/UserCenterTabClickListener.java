/*
 * Four no-argument callbacks, one for each tab of a user center.
 */
package com.melvodex.app.common.listener;

public interface UserCenterTabClickListener {

    void onTabFavClick();

    void onTabImageClick();

    void onTabArticleClick();

    void onTabShoppinglistClick();
}
