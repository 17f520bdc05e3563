/*
 * Counts, per thread, how many times each suppression key has been seen, in a LruMap created with
 * capacity 1000. suppress reports true only the first time a key is seen and after that counts
 * repeats. desuppress removes the key, so the next suppress counts as a first sighting again.
 */
package com.huawei.corona.core.logging.util;

import com.huawei.corona.core.collection.LruMap;

import java.util.Map;

public class SuppresionCache {

    private static final int INIT_SUPPRESION_TIMES = 1;

    private static final int SUPPRESION_TIMES_INCREASE_STEP = 1;

    private static final int CACHE_CAPACITY = 1000;

    /**
     * The ThreadLocal gives each thread its own map, so a key suppressed on one thread is unseen
     * on another.
     */
    private final ThreadLocal<Map<String, Integer>> cache = new ThreadLocal<Map<String, Integer>>() {
        @Override
        protected Map<String, Integer> initialValue() {
            return new LruMap<String, Integer>(CACHE_CAPACITY);
        }
    };

    /**
     * Example: the first suppress("k") stores 1 and returns true; the next two calls return false
     * and leave 3.
     */
    public boolean suppress(String suppresionKey) {
        if (!cache.get().containsKey(suppresionKey)) {
            cache.get().put(suppresionKey, INIT_SUPPRESION_TIMES);
            return true;
        }

        cache.get().put(suppresionKey, cache.get().get(suppresionKey) + SUPPRESION_TIMES_INCREASE_STEP);
        return false;
    }

    public boolean isSuppressed(String suppresionKey) {
        return cache.get().containsKey(suppresionKey);
    }

    public void desuppress(String suppresionKey) {
        cache.get().remove(suppresionKey);
    }

    /**
     * Returns null for a key never suppressed on this thread or already desuppressed.
     */
    public Integer getSuppresionTimes(String suppresionKey) {
        return cache.get().get(suppresionKey);
    }
}
