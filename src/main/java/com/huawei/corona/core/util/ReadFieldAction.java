/*
 * Reads several field values from one object by name, as a PrivilegedExceptionAction run under
 * AccessController.doPrivileged. The object and field names must be set before run.
 * CoronaObjectUtils keeps one instance per thread and resets both before each use. Each field is
 * looked up by class and name through a static ThreadLevelFieldCache.
 */
package com.huawei.corona.core.util;

import com.huawei.corona.core.cache.IFieldCache;
import com.huawei.corona.core.cache.impl.ThreadLevelFieldCache;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Auxiliary action for reading your private and even inherited field value.
 */
public final class ReadFieldAction implements PrivilegedExceptionAction<Object[]>
{    
    private static final IFieldCache CACHE = new ThreadLevelFieldCache(
    		ThreadLevelFieldCache.DYNAMIC_MODIFIERS, true);
    
    private Object object;
    
    private String[] fieldNames;
    
    @Override
    public Object[] run() throws IllegalAccessException
    {
        // Null or empty names give an empty array, and a null object gives one null per name.
        if (ArrayUtils.isEmpty(fieldNames))
        {
        	return ArrayUtils.EMPTY_OBJECT_ARRAY;
        }
        if(null == object)
        {
        	return new Object[fieldNames.length];
        }
        
        Class<?> targetClass = object.getClass();
        Object[] values = new Object[fieldNames.length];
        for (int i = 0; i < fieldNames.length; i ++)
        {
            Field field = CACHE.getField(targetClass, fieldNames[i]);
            
            // An unknown name leaves null at its position. An IllegalAccessException from
            // field.get is wrapped by doPrivileged, and CoronaObjectUtils then returns an array of
            // nulls instead.
            if(null != field)
            {
            	values[i] = field.get(object);
            } 
        }
        
        return values;
    }
    
    public void setObject(Object object)
    {
        this.object = object;
    }
    
    public void setFieldNames(String[] fieldNames)
    {
    	this.fieldNames = fieldNames;
    }
}
