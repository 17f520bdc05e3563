/*
 * Holds tables by name and links master tables to slaves. DefaultTableRegistry fills itself in
 * init, and its name-based refer and relate return false for an unknown name.
 */
package com.huawei.corona.core.config.db;

import java.util.Collection;

public interface ITableRegistry
{
    <T extends IRecord<T>> ITable<T> getTable(String tableName);

    Collection<String> getTableNames();

    Collection<ITable<? extends IRecord<?>>> getTables();

    boolean refer(String masterName, String slaveName, String... fieldNames);
    
    boolean relate(String masterName, String slaveName);
    
    boolean refer(ITable<?> master, ITable<?> slave, String... fieldNames);
    
    boolean relate(ITable<?> master, ITable<?> slave);

    void init();
}
