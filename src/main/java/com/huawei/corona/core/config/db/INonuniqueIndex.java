/*
 * Index where one key can match many records; lookups return them as a collection.
 */
package com.huawei.corona.core.config.db;

import java.util.Collection;

public interface INonuniqueIndex<T extends IRecord<T>> extends IIndex<T>
{
    Collection<T> query(String... fieldValues);

    Collection<T> query(Object record);
}
