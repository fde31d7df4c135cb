package com.melvodex.app.net.response;

/**
 * Reply of the shop search; the activity reads it as raw text, so only the envelope is typed.
 */
public class ShopInfoResponse extends BaseResponse {
}
