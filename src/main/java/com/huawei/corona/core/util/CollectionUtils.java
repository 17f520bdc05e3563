package com.huawei.corona.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Corresponding to {@link org.apache.commons.lang.ArrayUtils},
 * I write this utility class for collection manipulation.
 *
 */

public abstract class CollectionUtils
{
    /**
     * True for null as well as for an empty collection.
     */
    public static boolean isEmpty(Collection<?> collection)
    {
        if(null == collection || collection.isEmpty())
            return true;
        
        return false;
    }
    
    public static boolean isEmpty(Map<?,?> map)
    {
        if(null == map || map.isEmpty())
            return true;
        
        return false;
    }
    
    /**
     * Appends <b>LIST 2</b> to <b>LIST 1</b>. Note that no sequence data
     * will be taken into consideration.
     * */
    public static <T> List<T> addAll(List<T> list1, List<T> list2)
    {
        // Returns one of the inputs, never a copy: list1 is changed in place, or list2 itself is
        // returned when list1 is null.
        if(null == list2)
            return list1;
        
        if(null == list1)
            return list2;
            
        list1.addAll(list2);
        return list1;
    }

    /**
     * Appends <b>COLLECTION 2</b> to <b>COLLECTION 1</b>. Note that no sequence data
     * will be taken into consideration.
     * */    
    public static <T> Collection<T> addAll(Collection<T> collection1, Collection<T> collection2)
    {
        // Same rules as the List form: collection1 is changed in place, or collection2 is returned
        // when collection1 is null.
        if(null == collection2)
            return collection1;
        
        if(null == collection1)
            return collection2;
            
        collection1.addAll(collection2);
        return collection1;
    }
    
    /**
     * Appends <b>MAP 2</b> to <b>MAP 1</b>. Note that value associated with
     * the same key in both maps will be replaced by value in <b>MAP 2</b>.
     * */    
    public static <K, V> Map<K, V> putAll(Map<K, V> map1, Map<K, V> map2)
    {
        // map1 is changed in place, or map2 itself is returned when map1 is null.
        if(null == map2)
            return map1;
        
        if(null == map1)
            return map2;
            
        map1.putAll(map2);
        return map1;
    }
    
    /**
     * Appends <b>LIST 2</b> to <b>LIST 1</b>. Note that the appended object will have
     * differentiated sequence with the original one. Also,if a certain object appears
     * in both list,it will be merged and the reference of the result will be contained
     * into the list.
     * */
    public static <T> List<T> addAll(List<T> list1, List<T> list2,
            Comparator<T> comparator, IMerger<T> merger)
    {
        // Unlike the two-argument form, an empty list counts as null here and the other list is
        // returned as is.
        if(isEmpty(list2))
            return list1;
        
        if(isEmpty(list1))
            return list2;
        
        // Both inputs are sorted in place, so callers see the order of their own lists changed.
        Collections.sort(list1, comparator);
        Collections.sort(list2, comparator);
        
        List<T> result = new ArrayList<T>();
        
        int index1 = 0;
        int index2 = 0;
        T element1 = null;
        T element2 = null;
        // Merge of two sorted lists into a new list: [1,3] and [2,3] give [1,2,3] with a merger,
        // [1,2,3,3] without.
        while(index1 < list1.size() && index2 < list2.size())
        {
            element1 = list1.get(index1);
            element2 = list2.get(index2);
            int delta = comparator.compare(element1, element2);
            //list 1 capsulation
            if(delta < 0)
            {
                result.add(element1);
                
                index1 ++;
            }
            //list 2 capsulation
            else if(delta > 0)
            {
                result.add(element2);
                
                index2 ++;
            }
            else
            {
                //merge list 1 object and list 2 object
                if(null != merger)
                {
                    result.add(merger.merge(element1, element2));
                }
                else
                {
                    result.add(element1);
                    result.add(element2);
                }
                
                index1 ++;
                index2 ++;
            }
        }
        
        // When the loop ends, at most one list has a remaining tail.
        if(index1 < list1.size())
        {
            result.addAll(list1.subList(index1, list1.size()));
        }
        
        if(index2 < list2.size())
        {
            result.addAll(list2.subList(index2, list2.size()));
        }
        
        return result;
    }
    
    /**
     * Appends <b>LIST 2</b> to <b>LIST 1</b>. Note that the appended object will have
     * differentiated sequence with the original one. Also,if a certain object appears
     * in both list,it will be merged and the reference of the result will be contained
     * into the list.<br>
     * <br>
     * List elements must implement <b>IMergeable</b> so that they can be merged.
     * */
    public static <T extends IMergeable<T>> List<T> addAll(List<T> list1, List<T> list2, Comparator<T> comparator)
    {
        // DefaultMerger merges element2 into element1 and keeps element1, so objects from list1
        // are changed.
        DefaultMerger<T> merger = new DefaultMerger<T>();
        return addAll(list1, list2, comparator, merger);
    }
}
