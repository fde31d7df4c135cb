package com.melvodex.app;

/**
 * Older name of the constants in com.melvodex.app.constant.Constant still read by older code.
 */
public class Constant {

    /**
     * Icons of the case-guide entries, in the order of R.array.guidename.
     */
    public static final int[] ICON_RESC = com.melvodex.app.constant.Constant.ICON_RESC;
}
