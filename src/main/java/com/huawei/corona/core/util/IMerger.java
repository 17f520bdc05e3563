package com.huawei.corona.core.util;

/**
 * The merge strategy reference - different from {@link IMergeable},
 * this merger takes charge of merging two other objects.
 * 
 *
 */
public interface IMerger<T>
{
    /**
     * This function will merge <b>ONE</b> and <b>ANOTHER</b> objects.
     * 
     * @param one     the first argument
     * @param another the second argument
     * @return the merged object
     */
    T merge(T one, T another);
}
