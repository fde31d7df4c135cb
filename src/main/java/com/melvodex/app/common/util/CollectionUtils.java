/*
 * Compares two collections as multisets: getCardinalityMap counts how often each element occurs,
 * CardinalityHelper holds one count map per collection, and isEqualCollection accepts only when
 * both maps hold the same elements with the same counts. Counting goes through a HashMap, so
 * element equality follows equals and hashCode, order is ignored and duplicates matter.
 */
package com.melvodex.app.common.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 集合操作工具类
 */
public class CollectionUtils {
    /**
     * 统计集合中每个元素出现的个数。
     *
     * @param a
     * @param <O>
     * @return
     */
    public static <O> Map<O, Integer> getCardinalityMap(final Iterable<? extends O> a) {
        final Map<O, Integer> count = new HashMap<O, Integer>();
        for (final O obj : a) {
            // A null element is counted too, since HashMap allows a null key; a key not seen yet
            // reads as null and starts its count at 1.
            final Integer c = count.get(obj);
            if (c == null) {
                count.put(obj, Integer.valueOf(1));
            } else {
                count.put(obj, Integer.valueOf(c.intValue() + 1));
            }
        }
        return count;
    }


    /**
     * 判断两个集合的元素是否完全一样
     *
     * @param a
     * @param b
     * @return
     */
    public static boolean isEqualCollection(final Collection<?> a, final Collection<?> b) {
        //先普通比较
        if (a == null && b == null) {
            DebugUtil.log("null return true");
            return true;
        }
        // Exactly one null collection means they differ, while two nulls were accepted above.
        if ((a == null && b != null) || (a != null && b == null)) {
            return false;
        }
        // Different sizes already rule out equal multisets, so the counting below only runs on
        // equal sizes.
        if (a.size() != b.size()) {
            return false;
        }
        //再仔细比较
        final CardinalityHelper<?> helper = new CardinalityHelper<Object>(a, b);
        // Equal sizes but different numbers of distinct elements still mean the multisets differ,
        // e.g. [x,x,y] against [x,y,z].
        if (helper.cardinalityA.size() != helper.cardinalityB.size()) {
            return false;
        }
        // Checking only the keys of A is enough: if every key of A has the same nonzero count in B
        // and both maps have the same number of keys, the key sets match. Example: [x,x,y] vs
        // [x,y,y] gives x 2 vs 1, so false.
        for (final Object obj : helper.cardinalityA.keySet()) {
            if (helper.freqA(obj) != helper.freqB(obj)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 分别记录两个集合中每个元素出现的个数。
     *
     * @param <O>
     */
    private static class CardinalityHelper<O> {
        final Map<O, Integer> cardinalityA; // 集合a中元素
        final Map<O, Integer> cardinalityB; // 集合b中元素

        public CardinalityHelper(final Iterable<? extends O> a, final Iterable<? extends O> b) {
            cardinalityA = CollectionUtils.getCardinalityMap(a);
            cardinalityB = CollectionUtils.getCardinalityMap(b);
        }

        public final int max(final Object obj) {
            return Math.max(freqA(obj), freqB(obj));
        }

        public final int min(final Object obj) {
            return Math.min(freqA(obj), freqB(obj));
        }

        public int freqA(final Object obj) {
            return getFreq(obj, cardinalityA);
        }

        public int freqB(final Object obj) {
            return getFreq(obj, cardinalityB);
        }

        /**
         * An absent element counts as 0 rather than null, so freqA and freqB can be compared for
         * any object.
         */
        private final int getFreq(final Object obj, final Map<?, Integer> freqMap) {
            final Integer count = freqMap.get(obj);
            if (count != null) {
                return count.intValue();
            }
            return 0;
        }
    }
}
