package com.huawei.corona.core.cache;

/**
 * Called when an entry leaves the cache through overflow or expiry.
 */
interface IEliminator<K, V> {
    /**
     * Remove given key and value.
     * 
     * @param key
     * @param value
     */
    void eliminate(K key, V value);
}
