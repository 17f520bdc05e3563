package com.huawei.corona.core.util;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import org.apache.commons.lang.ArrayUtils;

public abstract class CoronaObjectUtils
{
    /**
     * Each thread reuses one action object, and its fields are overwritten on every call.
     */
    private static final ThreadLocal<ReadFieldAction> READ_ACTION = new ThreadLocal<ReadFieldAction>()
    {
        @Override
        protected ReadFieldAction initialValue()
        {
            return new ReadFieldAction();
        }
    };
    
    private static final ThreadLocal<WriteFieldAction> WRITE_ACTION = new ThreadLocal<WriteFieldAction>()
    {
        @Override
        protected WriteFieldAction initialValue()
        {
            return new WriteFieldAction();
        }
    };
    
    /**
     * Read decleared field value hierarchally
     * 
     * @param object The object that field values will be read from.
     * @param fieldName   Used to identify the field which value would be read.
     */
    public static Object getFieldValue(Object object, String fieldName)
    {
        // Null when the field is absent, holds null, or could not be read.
        Object[] values = getFieldValues(object, fieldName);
        if (ArrayUtils.isEmpty(values))
        {
            return null;
        }
        
        return values[0];
    }
    
    /**
     * Read decleared fields value hierarchally
     * 
     * @param object     The object that field values will be read from.
     * @param fieldNames Used to identify the fields which values would be read.
     */
    public static Object[] getFieldValues(Object object, String... fieldNames)
    {
		// On an access failure every value comes back null and nothing is reported; absent fields
		// are null as well.
		ReadFieldAction action = READ_ACTION.get();
		action.setObject(object);
		action.setFieldNames(fieldNames);
        try
        {
            return AccessController.doPrivileged(action);
        }
        catch (PrivilegedActionException e)
        {
        	// just ignore the exception.
			return new Object[fieldNames.length];
        }
    }
    
    public static void setFieldValue(Object object, String fieldName, Object fieldValue)
    {
        setFieldValues(object, new String[]{fieldName}, new Object[]{fieldValue});
    }
    
    public static void setFieldValues(
            Object object, String[] fieldNames, Object[] fieldValues)
    {
        WriteFieldAction action = WRITE_ACTION.get();
        action.setObject(object);
        action.setFieldNames(fieldNames);
        action.setFieldValues(fieldValues);
        try
        {
            // Unlike reads, write failures go to the error handler, which discards them until
            // ErrorUtils.init or setErrorHandler runs.
            AccessController.doPrivileged(action);
        }
        catch (PrivilegedActionException e)
        {
            ErrorUtils.getErrorHandler().handle(e);
        }
    }
    
    /**
     * Get field values and join them together by using '|'
     * 
     * For example:
     * 
     *     if a text attribute is like me|you|it, stated object is ObjectName. Then
     *     
     *     {@code CoronaObjectUtils.joinFieldValues(objectName, "text", "text", "text")} will return
     *     
     *     'me|you|it|me|you|it|me|you|it'
     *     
     * @param object The object that field values will be read from.
     * @param fieldNames   Used to identify the field which value would be read and
     *                   joined with the result objects.
     *                   
     * @see CoronaObjectUtils#getFieldValues(Object, String...)
     */
    public static String joinFieldValues(Object object, String... fieldNames)
    {
        // With fields a = "x" and b = null, joinFieldValues(obj, "a", "b") gives "x|".
        return joinFieldValues(CoronaStringUtils.DEFAULT_SEPARATOR, object, fieldNames);
    }
    
    /**
     * Get field values and join them together by using <b>separator</b>
     * 
     * @param object The object that field values will be read from.
     * @see CoronaObjectUtils#getFieldValues(Object, String...)
     * @see CoronaObjectUtils#joinFieldValues(Object, String...)
     */
    public static String joinFieldValues(
            String separator, Object object, String... fieldNames)
    {
        Object[] values = getFieldValues(object, fieldNames);
        // Null values become empty strings between separators.
        return CoronaStringUtils.concat(separator, values);
    }
}
