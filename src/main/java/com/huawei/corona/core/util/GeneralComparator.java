/*
 * Orders objects by reading the named fields reflectively through CoronaObjectUtils.getFieldValue,
 * in the order given, and returns the first non-zero field comparison. Nulls sort first, both as
 * whole objects and as field values. Strings are compared after trimming, other Comparable values
 * by compareTo, and anything else by hash code.
 */
package com.huawei.corona.core.util;

import java.util.Comparator;

import org.apache.commons.lang3.ObjectUtils;

/**
 * General object comparator,for it is not in-advance-specified 
 * object comparator implementation,the searchable fields name
 * is provided instead.
 * 
 *
 * @param <T>
 * 
 */
public class GeneralComparator<T> implements Comparator<T>
{
    private String[] fieldNames;
    
    public GeneralComparator(String ... fieldNames)
    {
        this.fieldNames = fieldNames;
    }
    
    @Override
    public int compare(T o1, T o2)
    {
        // ObjectUtils.equals treats two nulls as equal, so null pairs and equals()-equal objects
        // give 0 without any field being read.
        if(ObjectUtils.equals(o1, o2))
            return 0;
        
        if(null == o1)
            return -1;
        
        if(null == o2)
            return 1;
        
        return compareFields(o1, o2);
    }
    
    private int compareFields(T o1, T o2)
    {
        for(int i = 0;i < fieldNames.length;i ++)
        {
            // A missing or unreadable field comes back as null, so it sorts before an object that
            // has a value there.
            Object values1 = CoronaObjectUtils.getFieldValue(o1, fieldNames[i]);
            Object values2 = CoronaObjectUtils.getFieldValue(o2, fieldNames[i]);
            
            if(!ObjectUtils.equals(values1, values2))
            {
                if(null == values1)
                    return -1;
                if(null == values2)
                    return 1;
                
                if((values1 instanceof String) &&
                    (values2 instanceof String))
                {
                    // Example: " b" and "b " trim to the same string, so delta is 0 and the loop
                    // moves on to the next field, even though equals reported them different.
                    int delta = ((String)values1).trim().compareTo(((String)values2).trim());
                    if(delta != 0)
                        return delta;
                }
                //both of them implement Comparable interface
                else if((values1 instanceof Comparable) &&
                    (values2 instanceof Comparable))
                {
                    // Values whose compareTo gives 0 but whose equals differs also fall through to
                    // the next field.
                    int delta = ((Comparable)values1).compareTo(values2);
                    if(delta != 0)
                        return delta;
                }
                else
                {
                    // When the hash codes are equal this returns 0 at once, and later fields are
                    // not compared.
                    return Integer.compare(values1.hashCode(), values2.hashCode());
                }
            }
        }
        
        // Reached when there are no field names or every field matched.
        return 0;
    }
}
