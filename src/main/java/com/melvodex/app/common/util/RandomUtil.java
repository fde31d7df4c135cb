/*
 * Returns random integers from a shared Random.
 */
package com.melvodex.app.common.util;

import java.util.Random;

/**
 * 随机数工具类
 */
public class RandomUtil {

    public static Random mRandom = new Random();

    public static int  getRandom(int max, int min) {

        if (mRandom != null) {
            // Inclusive range: getRandom(5, 2) draws 0–3 and adds 2; max below min makes nextInt
            // throw IllegalArgumentException.
            int number = mRandom.nextInt(max - min + 1);
            return number + min;
        }
        return min;
    }
}
