/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.melvodex.app.ui.usercenter;

public interface OnUserCenterContentScrollListener {
}
