package com.huawei.corona.core.cache;

/**
 * Class fileter.
 * 
 * 
 */
public interface IClassFilter {
    /**
     * Returns true if the given class should be handled, false otherwise.
     * 
     * @param className
     *            the given class
     * @return true if the given class should be handled, false otherwise.
     */
    boolean accept(String className);

    /**
     * Returns true if the given class should be handled, false otherwise.
     * 
     * @param clazz
     *            the given class
     * @return true if the given class should be handled, false otherwise.
     */
    boolean accept(Class<?> clazz);
}
