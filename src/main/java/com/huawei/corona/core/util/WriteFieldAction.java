/*
 * Writes given values into named fields of one object by reflection, packaged as a privileged
 * action. Callers set the target, names and values through the setters, then run it. Fields are
 * looked up through a shared field cache, and names that resolve to no field are skipped.
 */
package com.huawei.corona.core.util;

import com.huawei.corona.core.cache.IFieldCache;
import com.huawei.corona.core.cache.impl.ThreadLevelFieldCache;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 向对象的指定字段写入值
 */
public final class WriteFieldAction implements PrivilegedExceptionAction<Object> {
    private static final IFieldCache CACHE =
            new ThreadLevelFieldCache(ThreadLevelFieldCache.DYNAMIC_MODIFIERS, true);

    private Object object;
    private String[] fieldNames;
    private Object[] fieldValues;

    /**
     * {@inheritDoc}
     */
    @Override
    public Object run() throws IllegalAccessException {
        // A null target or an empty names or values array writes nothing and returns the target as
        // it was.
        if (object == null || ArrayUtils.isEmpty(fieldNames) || ArrayUtils.isEmpty(fieldValues)) return object;

        Class<?> type = object.getClass();
        // Names and values pair by index, so values must be at least as long as names. With names
        // {a, b} and values {1, 2}, field a gets 1 and field b gets 2.
        for (int i = 0; i < fieldNames.length; i++) {
            Field field = CACHE.getField(type, fieldNames[i]);
            if (field != null) {
                // An IllegalAccessException from set ends the loop and propagates out of run,
                // leaving fields earlier in the array already written.
                field.set(object, fieldValues[i]);
            }
        }

        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setFieldNames(String... fieldNames) {
        this.fieldNames = fieldNames;
    }

    public void setFieldValues(Object... fieldValues) {
        this.fieldValues = fieldValues;
    }
}
