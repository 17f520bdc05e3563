/*
 * Record that can report which table holds it.
 */
package com.huawei.corona.core.config.db;

public interface IRecord<T extends IRecord<T>>
{
    ITable<T> getTable();
}
