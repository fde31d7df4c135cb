/*
 * Integer codes for the launch, duration and amount upload policies, kept in a source-retention
 * annotation.
 */
package com.melvodex.statistic.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UploadPolicy {
    int LAUNCH = 0x0;
    int DURATION = 0x01;
    public static final int AMOUNT = 0x02;
}
