/*
 * Empty base class that the event recording helpers extend; it holds no state.
 */
package com.melvodex.statistic.bll;

public class BaseSTSEventHelper {
    public BaseSTSEventHelper(){

    }
}
