/*
 * Contract for an index over one table's records, keyed by field names and kept current through
 * insert, delete and update calls.
 */
package com.huawei.corona.core.config.db;

import java.util.Collection;

public interface IIndex<T extends IRecord<T>> extends IDataListener<T>
{
    IIndexId getId();

    void insert(T record);

    void insert(Collection<T> records);

    void delete(T record);

    void delete(Collection<T> records);

    void update(T record);

    void update(Collection<T> records);
}
