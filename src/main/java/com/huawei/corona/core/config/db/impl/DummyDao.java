/*
 * A do-nothing IDao: each write method returns at once without touching storage or throwing. The
 * queries return an empty immutable list or null. DummyTableMock holds one as its DAO, so code
 * that reaches a placeholder table's DAO meets the same empty behaviour. Callers need no database
 * set up to use it.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.config.ConfigException;
import com.huawei.corona.core.config.db.IDao;
import com.huawei.corona.core.config.db.IRecord;

import java.util.Collection;
import java.util.Collections;

/**
 * 空实现
 *
 * @param <T> 泛型参数
 */
final class DummyDao<T extends IRecord<T>> implements IDao<T>
{
    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void insert(T record)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void batchInsert(T[] records)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void delete(Object record)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void batchDelete(Object[] records)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void update(T object)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void batchUpdate(T[] object)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(Object record)
        throws ConfigException
    {
        // An immutable empty list, so callers can iterate it but adding to it throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public Collection<T> queryAll()
        throws ConfigException
    {
        // Like query, an empty immutable list for every call.
        return Collections.emptyList();
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void execute(String sqlId, Object object)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void insert(String sqlId, T record)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void batchInsert(String sqlId, T[] records)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void delete(String sqlId, Object record)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void batchDelete(String sqlId, Object[] records)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void update(String sqlId, T record)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void batchUpdate(String sqlId, T[] records)
        throws ConfigException
    {
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(String sqlId, Object record)
        throws ConfigException
    {
        // Unlike the one-argument query and queryAll, this overload returns null rather than an
        // empty list, so callers must check for null.
        return null;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public T querySingle(String sqlId, Object record)
        throws ConfigException
    {
        // null for every sqlId and parameter, so callers must check before using the result.
        return null;
    }
}
