package com.huawei.corona.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/** This class is the String extensions,providing easy-to-use and 
 *  performance-massaged functions that will only use one thread-level 
 *  StringBuilder instead of a series of String or temporal StringBuilders.
 *  
 *  <p> The following examples provide some simple uses of the <b>CoronaStringUtils</b> class::
 *  <blockquote><pre>
 *  CoronaStringUtils.concat(",", "a", "b", "c", "d");// returns a,b,c,d
 *  CoronaStringUtils.join("a","b","c","d");// returns a|b|c|d
 *  </pre></blockquote>
 */
public abstract class CoronaStringUtils
{   
    /**
     * Package-private so CoronaObjectUtils joins with the same default.
     */
    static final String DEFAULT_SEPARATOR = "|";
    
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();

    /**
     * Join string elements by using <b>separator</b>.<p>
     * Besahiour for different concat separator here:<br>
     * (1) if separator is null, then concat without separator;<br>
     * (2) if <b>strings</b> is null or empty,then returns empty string;<br>
     * (3) if array length is 1,returns that element or empty string if it is null.
     * @param strings  String[] Strings that are to be concatenated together.
     * @return String 
     */
    public static String concat(String separator, String... strings)
    {
    	// The cast passes the array itself as the varargs array instead of wrapping it as a single
    	// element.
    	return concat(separator, (Object[])strings);
    }
    
    /**
     * Join elements by using <b>separator</b>.<p>
     * Denote that if <b>objects</b> is null or empty,returns empty string.
     * 
     * @param separator If <b>separator</b> is null or empty,then join objects without separator.
     * @param objects   Objects to be joined together; null elements are joined as empty strings.
     */
    public static <T> String concat(String separator, T... objects)
    {
        // Null or zero-length input gives "".
        if(ArrayUtils.isEmpty(objects))
        {
            return "";
        }
        
        if(null == separator)
        {
            separator = "";
        }
 
        // A single element is returned through toString, without using the shared buffer.
        if(1 == objects.length)
        {
            if(null == objects[0])
            {
                return "";
            }
            
            return objects[0].toString();
        }
        
        // The builder is shared; the substring below copies the result out before returning.
        StringBuilder buffer = BUFFER.getClearBuffer();
        for(T key : objects)
        {
            if(null != key)
            {
                buffer.append(key);
            }
            
            // A separator follows every element and the last one is cut: concat(",", "a", null,
            // "c") builds "a,,c," and returns "a,,c".
            buffer.append(separator);
        }
        
        return buffer.substring(0, buffer.length() - separator.length());
    }
    
    /**
     * Join strings together by using <code>|</code>.
     * @param strings String[]
     * @return String
     */
    public static String join(String... strings)
    {
        return concat(DEFAULT_SEPARATOR, strings);
    }
    
    /**
     * Join objects together by using <code>|</code>.
     * <p>
     * It is suggested that elements have meanningful toString().
     */
    public static <T> String join(T... objects)
    {
    	return concat(DEFAULT_SEPARATOR, objects);
    }
    
    /**
     * Trim each element of the input string.
     * 
     * @param strings      String[] Strings to be trimed.
     * @return             If any element is null,simply returns array with null element.
     * @see StringUtils#trim(String)
     */
    public static String[] trim(String... strings)
    {
        // Null or empty input gives the shared empty array, not a new one.
        if (ArrayUtils.isEmpty(strings))
        {
            return ArrayUtils.EMPTY_STRING_ARRAY;
        }
        
        // The result is a new array and the input is left unchanged; null elements stay null.
        String[] array = new String[strings.length];
        for (int i = 0; i < array.length; i++)
        {
            array[i] = StringUtils.trim(strings[i]);
        }
        
        return array;
    }
    
    /**
     * Trims a string collection and return the result collection.
     * @param strings      Collection<String> Strings to be trimed
     * @return             If an element is null,returns that element 
     *                     with no change.If the input collection is empty,
     *                     simply return an empty list.
     * @see StringUtils#trim(String)
     */
    public static Collection<String> trim(Collection<String> strings)
    {
        // Null or empty input returns an immutable empty list; otherwise the result is a new
        // ArrayList.
        if (CollectionUtils.isEmpty(strings))
        {
            return Collections.emptyList();
        }
        
        Collection<String> col = new ArrayList<String>();
        for (String element : strings)
        {
            col.add(StringUtils.trim(element));
        }
        
        return col;
    }
}
