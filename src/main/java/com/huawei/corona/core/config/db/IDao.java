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
     * Most operations come in two forms: one with an explicit statement id and one without.
     */
    void insert(String sqlId, T obj)
        throws ConfigException;

    void insert(T obj)
        throws ConfigException;

    void batchInsert(String sqlId, T[] objs)
        throws ConfigException;

    void batchInsert(T[] objs)
        throws ConfigException;

    /**
     * Delete, batch delete and query take any object as the key or condition, not only T.
     */
    void delete(String sqlId, Object record)
        throws ConfigException;

    void delete(Object record)
        throws ConfigException;

    void batchDelete(String sqlId, Object[] records)
        throws ConfigException;

    void batchDelete(Object[] records)
        throws ConfigException;

    void update(String sqlId, T obj)
        throws ConfigException;

    void update(T obj)
        throws ConfigException;

    void batchUpdate(String sqlId, T[] objs)
        throws ConfigException;

    void batchUpdate(T[] objs)
        throws ConfigException;

    Collection<T> query(String sqlId, Object record)
        throws ConfigException;

    T querySingle(String sqlId, Object record)
        throws ConfigException;

    Collection<T> query(Object record)
        throws ConfigException;

    /**
     * Only queryAll has no parameter, and execute has only the form with a statement id.
     */
    Collection<T> queryAll()
        throws ConfigException;

    void execute(String sqlId, Object record)
        throws ConfigException;
}
