package com.huawei.corona.core.cache;

import java.util.Collection;

/**
 * Class cache.
 * 
 * 
 */
public interface IClassCache {
    /**
     * Returns all classes in this cache.
     * 
     * @return
     */
    Collection<Class<?>> getClasses();

    /**
     * Returns class with the given class name.
     * 
     * @param className
     *            class with the given class name.
     * @return the real class or null if none.
     */
    Class<?> getClass(String className);
}
