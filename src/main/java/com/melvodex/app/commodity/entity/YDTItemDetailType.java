/*
 * Holds seven consecutive int constants, 1000 to 1006, naming item-detail types; SOURCE retention
 * discards the annotation at compile time.
 */
package com.melvodex.app.commodity.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface YDTItemDetailType {

  int TYPE_BANNER = 1000;
  int TYPE_TITLE = 1001;
  int TYPE_PRICE = 1002;
  int TYPE_FAV = 1003;
  int TYPE_USER_POST_TITLE = 1004;
  int TYPE_USER_POST_PICTURE = 1005;
  int TYPE_USER_POST_TITLE_TOP = 1006;


}
