package com.melvodex.statistic.listener;

import java.util.Map;

/**
 * 业务方监听器
 */

public interface STSBLLListener {
    /**
     * 设置clientID
     * @return clientID
     */
    String onClientID();

    /**
     * 设置userID
     * @return userID
     */
    String onUserID();
    /**
     * 设置HttpHeader
     * @return Map<String，String>
     */
    Map<String, String> onUserHttpHeader();
}
