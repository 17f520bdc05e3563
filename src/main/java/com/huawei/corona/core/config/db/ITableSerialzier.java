/*
 * Writes a table's records out and reads them back in.
 */
package com.huawei.corona.core.config.db;

import java.util.Collection;

public interface ITableSerialzier<T extends IRecord<T>>
{
    void serialize(Collection<T> records);

    Collection<T> deserialize();
}
