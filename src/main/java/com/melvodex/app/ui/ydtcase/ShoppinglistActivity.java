package com.melvodex.app.ui.ydtcase;

/**
 * 购物单 of the older util.IntentUtils.shoppingList: the same screen, extras and tabs as the current
 * commodity.ui.activity.ShoppinglistActivity ("id", "iscase", "wherefrom", "wherefrom2",
 * "article_title", "sharing").
 */
public class ShoppinglistActivity extends com.melvodex.app.commodity.ui.activity.ShoppinglistActivity {
}
