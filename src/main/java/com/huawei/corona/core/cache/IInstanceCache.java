package com.huawei.corona.core.cache;

import java.util.Collection;

/**
 * Instance cache.
 * 
 * 
 */
public interface IInstanceCache<T> {
    /**
     * Get all instances.
     * 
     * @return
     */
    Collection<T> getInstances();

    /**
     * Gets instance with the given class name.
     * 
     * @param className
     *            the given class name.
     * @return
     */
    T getInstance(String className) throws CacheException;
}
