package com.huawei.corona.core.config.db;

import com.huawei.corona.core.config.ConfigException;

import java.util.Collection;

/**
 * 
 * 表的数据访问接口类
 *  
 */
public interface IDao<T extends IRecord<T>>
{
    /**
     * Most operations come in two forms: one with an explicit data source name and one without.
     */
    void insert(String dbSourceName, T obj)
        throws ConfigException;

    void insert(T obj)
        throws ConfigException;

    void batchInsert(String dbSourceName, T[] objs)
        throws ConfigException;

    void batchInsert(T[] objs)
        throws ConfigException;

    /**
     * Delete, batch delete and query take any object as the key or condition, not only T.
     */
    void delete(String dbSourceName, Object record)
        throws ConfigException;

    void delete(Object record)
        throws ConfigException;

    void batchDelete(String dbSourceName, Object[] records)
        throws ConfigException;

    void batchDelete(Object[] records)
        throws ConfigException;

    void update(String dbSourceName, T obj)
        throws ConfigException;

    void update(T obj)
        throws ConfigException;

    void batchUpdate(String dbSourceName, T[] objs)
        throws ConfigException;

    void batchUpdate(T[] objs)
        throws ConfigException;

    Collection<T> query(String dbSourceName, Object record)
        throws ConfigException;

    T querySingle(String dbSourceName, Object record)
        throws ConfigException;

    Collection<T> query(Object record)
        throws ConfigException;

    /**
     * Only queryAll has no parameter, and execute has only the form with a data source name.
     */
    Collection<T> queryAll()
        throws ConfigException;

    void execute(String dbSourceName, Object record)
        throws ConfigException;
}
