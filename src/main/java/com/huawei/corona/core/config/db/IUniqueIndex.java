/*
 * Index whose key lookups return one record rather than a collection.
 */
package com.huawei.corona.core.config.db;

public interface IUniqueIndex<T extends IRecord<T>> extends IIndex<T>
{
    T query(String... fieldValues);

    T query(Object record);
}
