// Stand-in for Alibaba Baichuan's trade SDK (vendor repository only): how a page is opened.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native
}
