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
     * One form takes an identifier; the other loads without one.
     */
    void load(String mId);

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
