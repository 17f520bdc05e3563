package com.huawei.corona.core.util;

/**
 * General utility tool for merging two objects,which implements interface
 * {@link IMergeable}.
 * 
 *
 */
public abstract class MergeUtils
{
    /**
     * Helps to merge the two objects and return the first object
     */
    public static <T extends IMergeable<T>> T merge(T object1, T object2)
    {
        // With one null, the other is returned unchanged; otherwise object1 is changed in place
        // and returned.
        if(null == object1)
            return object2;
        
        if(null == object2)
            return object1;
        
        object1.merge(object2);
        return object1;
    }
}
