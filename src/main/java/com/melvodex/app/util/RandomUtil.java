package com.melvodex.app.util;

import java.util.Random;

public class RandomUtil {

    /**
     * Public and non-final, so callers can replace it or set it null.
     */
    public static Random mRandom = new Random();

    /**
     * 获取 min至max之间的随机数
     * @param max
     * @param min
     * @return
     */
    public static int getRandom(int max, int min) {
        if (mRandom != null) {
            // nextInt throws IllegalArgumentException when max - min + 1 is not positive.
            return mRandom.nextInt(max - min + 1) + min;
        }
        // Reached only when mRandom has been set to null.
        return min;
    }

}
