/*
 * Three constants, Fav, Zan and Discuss, with no fields or behaviour.
 */
package com.melvodex.app.module.constant;

public enum  ItemViewPayLoadsType {
    Fav,
    Zan,
    Discuss
}
