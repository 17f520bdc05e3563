package com.huawei.corona.core.util;

/**
 * Objects implement this interface can be merged with the specified
 * another object.
 * 
 *
 * @param <T>
 */
public interface IMergeable<T>
{    
    /**
     * Will merge the two objects.
     * 
     * @param another the object which will be merged with <b>this</b>
     */
    void merge(T another);
}
