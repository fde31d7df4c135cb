/*
 * Geetest captcha init fields with no getters; only reflection, such as Gson, reads or writes
 * them.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 极验验证的初始化参数，原样转给验证 SDK
 */
public class GeetestEntity {
    private int success;
    private String gt;
    private String challenge;
    @SerializedName("new_captcha")
    private boolean newCaptcha;
}
