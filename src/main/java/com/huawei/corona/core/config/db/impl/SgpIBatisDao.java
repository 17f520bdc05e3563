/*
 * Implements IDao by forwarding each call to a DbStoreClient from DbStoreClientFactory, using the
 * default data source or the one named by dbSourceName. The methods that take an sqlId do the work
 * and turn any exception into a ConfigException. Single-record and batch overloads without an
 * sqlId pass the id fixed at construction for insert, delete, update or query. queryAll calls the
 * client directly with queryAllSqlId. The client is looked up again on every call, and the DAO
 * itself holds only the final id strings.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.config.ConfigException;
import com.huawei.corona.core.config.db.DbStoreClient;
import com.huawei.corona.core.config.db.DbStoreClientFactory;
import com.huawei.corona.core.config.db.IDao;
import com.huawei.corona.core.config.db.IRecord;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

/**
 * 基于DbStoreClient的IDao实现
 *
 * @param <T> 泛型参数
 */
public class SgpIBatisDao<T extends IRecord<T>> implements IDao<T>
{
    /**
     * 用于区分不同dbSource的标识
     */
    protected final String dbSourceName;

    /**
     * 插入数据的SQL
     */
    protected final String insertSqlId;

    /**
     * 删除数据的SQL
     */
    protected final String deleteSqlId;

    /**
     * 更新数据的SQL
     */
    protected final String updateSqlId;

    /**
     * 查询所有的数据的SQL
     */
    protected final String queryAllSqlId;

    /**
     * 根据条件来查询的数据的SQL
     */
    protected final String querySqlId;

    /**
     * 构造方法
     *
     * @param insertSqlId 插入数据的SQLId
     * @param deleteSqlId 删除数据的SQLId
     * @param updateSqlId 更新数据的SQLId
     * @param queryAllSqlId 查询所有的数据的SQLId
     */
    public SgpIBatisDao(String insertSqlId, String deleteSqlId, String updateSqlId, String queryAllSqlId)
    {
        // Leaves querySqlId as the empty string, so query(Object) then passes an empty statement
        // id to the client.
        this(insertSqlId, deleteSqlId, updateSqlId, queryAllSqlId, "");
    }
    
    /**
     * 构造方法
     *
     * @param insertSqlId 插入数据的SQLId
     * @param deleteSqlId 删除数据的SQLId
     * @param updateSqlId 更新数据的SQLId
     * @param queryAllSqlId 查询所有的数据的SQLId
     * @param querySqlId 查询满足条件的数据的SQLId
     */
    public SgpIBatisDao(String insertSqlId, String deleteSqlId, String updateSqlId, String queryAllSqlId,
            String querySqlId)
    {
        // A null data source makes getDbStoreClient use the factory's default client.
        this(null, insertSqlId, deleteSqlId, updateSqlId, queryAllSqlId, querySqlId);
    }

    /**
     * 构造方法
     *
     * @param dbSourceName dbStore的数据源，为空时使用默认数据源
     * @param insertSqlId 插入数据的SQLId
     * @param deleteSqlId 删除数据的SQLId
     * @param updateSqlId 更新数据的SQLId
     * @param queryAllSqlId 查询所有的数据的SQLId
     * @param querySqlId 查询满足条件的数据的SQLId
     */
    public SgpIBatisDao(String dbSourceName, String insertSqlId, String deleteSqlId, String updateSqlId,
            String queryAllSqlId, String querySqlId)
    {
        this.dbSourceName = dbSourceName;
        this.insertSqlId = insertSqlId;
        this.deleteSqlId = deleteSqlId;
        this.updateSqlId = updateSqlId;
        this.queryAllSqlId = queryAllSqlId;
        this.querySqlId = querySqlId;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void insert(String sqlId, T record)
        throws ConfigException
    {
        try
        {
            // Any exception, checked or unchecked, is wrapped in a new ConfigException built from
            // it; every sqlId method repeats this pattern.
            getDbStoreClient().insert(sqlId, record);
        }
        catch (Exception e)
        {
            throw new ConfigException(e);
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void insert(T record)
        throws ConfigException
    {
        // The overloads without an sqlId forward to the sqlId version with the constructor's id,
        // so wrapping happens in one place.
        this.insert(insertSqlId, record);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void delete(String sqlId, Object record)
        throws ConfigException
    {
        try
        {
            getDbStoreClient().delete(sqlId, record);
        }
        catch (Exception e)
        {
            throw new ConfigException(e);
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void delete(Object record)
        throws ConfigException
    {
        this.delete(deleteSqlId, record);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void update(String sqlId, T record)
        throws ConfigException
    {
        try
        {
            getDbStoreClient().update(sqlId, record);
        }
        catch (Exception e)
        {
            throw new ConfigException(e);
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void update(T record)
        throws ConfigException
    {
        // Uses updateSqlId, the same id batchUpdate(T[]) uses.
        this.update(updateSqlId, record);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void batchInsert(String sqlId, T[] records)
        throws ConfigException
    {
        try
        {
            // The whole array goes to the client in one call; how it is batched is left to the
            // client.
            getDbStoreClient().batchInsert(sqlId, records);
        }
        catch (Exception e)
        {
            throw new ConfigException(e);
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void batchInsert(T[] records)
        throws ConfigException
    {
        this.batchInsert(insertSqlId, records);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void batchUpdate(String sqlId, T[] records)
        throws ConfigException
    {
        try
        {
            getDbStoreClient().batchUpdate(sqlId, records);
        }
        catch (Exception e)
        {
            throw new ConfigException(e);
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void batchUpdate(T[] records)
        throws ConfigException
    {
        this.batchUpdate(updateSqlId, records);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void batchDelete(String sqlId, Object[] records)
        throws ConfigException
    {
        try
        {
            getDbStoreClient().batchDelete(sqlId, records);
        }
        catch (Exception e)
        {
            throw new ConfigException(e);
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void batchDelete(Object[] records)
        throws ConfigException
    {
        this.batchDelete(deleteSqlId, records);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public Collection<T> query(String sqlId, Object record)
        throws ConfigException
    {
        try
        {
            // The client's list is returned as is; its elements are not checked against T, which
            // the unchecked suppression permits.
            return getDbStoreClient().queryForList(sqlId, record);
        }
        catch (Exception e)
        {
            throw new ConfigException(e);
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public Collection<T> query(Object record)
        throws ConfigException
    {
        // Uses querySqlId from the constructor, with record as the statement parameter.
        return this.query(querySqlId, record);
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public Collection<T> queryAll()
        throws ConfigException
    {
        try
        {
            // No parameter object is passed; the statement id alone selects the rows.
            return getDbStoreClient().queryForList(queryAllSqlId);
        }
        catch (Exception e)
        {
            throw new ConfigException(e);
        }
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void execute(String sqlId, Object record)
        throws ConfigException
    {
        try
        {
            // Runs through the client's update call, so any statement that update accepts can be
            // executed this way with record as its parameter.
            getDbStoreClient().update(sqlId, record);
        }
        catch (Exception e)
        {
            throw new ConfigException(e);
        }
    }

    /**
     * Returns the single row from queryForObject, with exceptions wrapped as in the other methods.
     */
    @Override
    public T querySingle(String sqlId, Object record)
        throws ConfigException
    {
        try
        {
            // Because of erasure the row type is not checked, so a row of the wrong type fails
            // only where the caller uses it.
            return getDbStoreClient().queryForObject(sqlId, record);
        }
        catch(Exception e)
        {
            throw new ConfigException(e);
        }
    }

    protected DbStoreClient<T> getDbStoreClient()
    {
        // StringUtils.isEmpty is true for null and for the empty string, so constructors that
        // leave out the source use the default client.
        if(StringUtils.isEmpty(dbSourceName))
        {
            return DbStoreClientFactory.getInstance().getDbStoreClient();
        }
        // A named source is resolved through the factory by name on each call.
        return DbStoreClientFactory.getInstance().getDbStoreClient(dbSourceName);
    }

}
