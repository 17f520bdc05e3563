package com.huawei.corona.core.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU cache.
 * 
 * 
 */
class LruCache<K, V> extends LinkedHashMap<K, TimedValue<V>> {
    private static final long serialVersionUID = 1L;

    private transient IEliminator<K, V> callback = null;
    private final int capacity;

    public LruCache(final IEliminator<K, V> callback, final int capacity) {
        super(16, 0.75f, true);
        this.callback = callback;
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(final Map.Entry<K, TimedValue<V>> eldest) {
        // This runs after each insert; once size exceeds capacity the eldest entry is dropped and
        // reported. Access order is kept, so with capacity 2, put a, put b, get a, put c evicts b.
        final boolean remove = (size() > capacity);
        if (remove && (callback != null)) {
            callback.eliminate(eldest.getKey(), eldest.getValue().getValue());
        }
        return remove;
    }
}
