/*
 * Fixed string identifiers for the app's list, detail, homepage and push pages, grouped by the
 * comments above each block. As interface fields they are implicitly public static final, so
 * callers read them as compile-time constants. Callers receive the string values, not the field
 * names, and several names spell words differently from their values.
 */
package com.melvodex.app;

public interface StatisticPageConstant {

    /**列表页**/
    String LIST_HOUSE_ARTICLE_RESULT = "search_house_article_result_list";
    String LIST_ARTICLE_RESULT = "search_article_result_list";
    String LIST_SEARCH_PICTURE_RESULT = "search_picture_result_list";
    String LIST_SEARCH_COLLECTION_RESULT= "search_collection_result_list";
    String LIST_BRAN_RESULT= "search_brand_result_list";
    String LIST_USER_RESULT= "search_user_result_list";
    String LIST_PHOTO_TAG = "list_photo_tag";
    String LIST_ARTICLE = "list_article";
    String LIST_HOUSE_ARTICLE = "list_house_article";
    String LIST_COLLECTION = "list_collection";
    String LIST_TOPIC= "list_topic";
    String LIST_NOTIFICATION= "list_notification";
    String LIST_COLUMN ="list_column";
    /**详情页**/
    String DETAIL_PICTURE = "detail_picture";
    String DETAL_PICTURE_RELATATED = "detail_picture_related";
    String DETAIL_HOUSE_ARITCLE = "detail_house_article";
    String DETAIL_HOUSE_ARITCLE_RELATED = "detail_house_article_related";
    String DETAIL_ARTICLE = "detail_article";
    String DETAIL_ARTICLE_RELATED = "detail_article_related";
    String DETAIL_COLLECTION = "detail_collection";
    String DETAIL_COLLECTION_RELATE="detail_collection_relate";
    String DETAIL_TOPIC= "detail_topic";
    String DETAIL_TOPIC_COMMENT="detail_topic_comment";
    String DETAIL_ITEM="detail_item";
    String DETAIL_COLUMN="detail_column";
    /**首页**/
    String INDEX_FIND="list_homepage_recommend";
    /**
     * The homepage keys use the list_ prefix, not an index_ one, so their values read like
     * list-page keys.
     */
    String INDEX_DECORATING="list_homepage_decorating";
    String INDEX_PICTURE="list_picture";
    String INDEX_FIND_BANNER="list_homepage_recommend_banner";
    String INDEX_FOCUS="list_homepage_follow";

    /**
     * Belongs to none of the three groups above.
     */
    String PUSH_ITEM = "push_item";
}
