package com.huawei.corona.core.config.db;

import java.util.Collection;

/**
 * 配置数据DB存储和获取接口
 * 
 */
public interface IDbConfigurator
{
    void init();

    /**
     * One form loads the named table; the other loads every table.
     */
    void load(String tableName);

    void load();

    /**
     * 获取所有ITable列表
     * 
     */
    Collection<ITable<? extends IRecord<?>>> getTables();

    /**
     * 获取指定名称ITable
     * 
     * @param tName 表名
     */
    @SuppressWarnings("unchecked")
    <T extends IRecord<T>> ITable<T> getTable(String tName);
}
