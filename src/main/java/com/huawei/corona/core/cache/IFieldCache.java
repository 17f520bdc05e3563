package com.huawei.corona.core.cache;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * Field cache.
 * 
 * 
 */
public interface IFieldCache {
    /**
     * Returns fields list through class.
     * 
     * @param clazz
     *            {@link Class}
     * @return fields list through the given class.
     */
    Collection<Field> getFields(Class<?> clazz);

    /**
     * Returns the field the given class and field name.
     * 
     * @param clazz
     *            {@link Class}
     * @param fieldName
     *            field name
     * @return the field or null if none.
     */
    Field getField(Class<?> clazz, String fieldName);
}
