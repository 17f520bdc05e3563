/*
 * A placeholder ITable that stores nothing. Each write reports false, each lookup returns null or
 * an empty immutable list, and each void method has an empty body, so registrations, listeners,
 * serializers and refreshes are discarded. Its only state is the table name wrapped in a
 * TableTrait and a DummyDao returned from getDao. Code reaching through to the DAO therefore meets
 * the same do-nothing behaviour. Callers can hold it where a table is expected, but must handle
 * null from the single-record, index and processor accessors.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.config.db.IDao;
import com.huawei.corona.core.config.db.IDataListener;
import com.huawei.corona.core.config.db.IDataProcessor;
import com.huawei.corona.core.config.db.IIndexId;
import com.huawei.corona.core.config.db.ILoadListener;
import com.huawei.corona.core.config.db.INonuniqueIndex;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.config.db.ITableSerialzier;
import com.huawei.corona.core.config.db.IUniqueIndex;
import com.huawei.corona.core.config.db.TableTrait;

import java.util.Collection;
import java.util.Collections;

/**
 * 提供空实现，作为占位符
 * @param <T>
 */
final class DummyTableMock<T extends IRecord<T>> implements ITable<T>
{
    /**
     * Created once per instance and returned by every getDao call, so all callers share it.
     */
    private final IDao<T> dao = new DummyDao<T>();

    /**
     * Holds the name given to the constructor; apart from dao it is the only state kept.
     */
    private final TableTrait tableTrait;

    /**
     * 构造函数
     * @param tableName
     */
    public DummyTableMock(String tableName)
    {
        // The name is passed through unchanged together with Integer.MAX_VALUE; the meaning of
        // that argument is defined by TableTrait.
        tableTrait = new TableTrait(tableName, Integer.MAX_VALUE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDao<T> getDao()
    {
        // Hands out the shared DummyDao, whose writes also do nothing and whose queries return
        // empty results or null.
        return dao;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TableTrait getTableTrait()
    {
        // The one accessor that returns real data: the trait built from the constructor's table
        // name.
        return tableTrait;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean insert(T record)
    {
        // false for every insert, with or without updateOnExist, tells the caller nothing was
        // stored.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean insert(T record, boolean updateOnExist)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean insert(Collection<T> records)
    {
        // Collection inserts also return false, even for an empty collection.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean insert(Collection<T> records, boolean updateOnExist)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean delete(String fieldValue)
    {
        // Deletes by value, record, index id or collection all return false because nothing is
        // ever held.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean delete(String... fieldValues)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean delete(Object record)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean delete(IIndexId indexId, String fieldValue)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean delete(IIndexId indexId, String... fieldValues)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean delete(IIndexId indexId, Object record)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean delete(Collection<?> records)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean delete(IIndexId indexId, Collection<?> records)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean update(T record)
    {
        // Every update overload returns false whatever insertOnNotExist says, since the record is
        // neither updated nor inserted.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean update(IIndexId indexId, T record)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean update(T record, boolean insertOnNotExist)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean update(IIndexId indexId, T record, boolean insertOnNotExist)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean update(Collection<T> records)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean update(IIndexId indexId, Collection<T> records)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean update(Collection<T> records, boolean insertOnNotExist)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean update(IIndexId indexId, Collection<T> records, boolean insertOnNotExist)
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> queryAll()
    {
        // An immutable empty list; adding to it throws UnsupportedOperationException.
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T querySingle(String fieldValue)
    {
        // Each querySingle overload returns null for any key, so callers must check before use.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T querySingle(String... fieldValues)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T querySingle(Object record)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T querySingle(IIndexId indexId, String fieldValue)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T querySingle(IIndexId indexId, String... fieldValues)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T querySingle(IIndexId indexId, Object record)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(IIndexId indexId, String fieldValue)
    {
        // Each query overload, whether by index id, index number, values, record or collection,
        // returns an empty immutable list.
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(IIndexId indexId, String... fieldValues)
    {
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(IIndexId indexId, Object record)
    {
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(IIndexId indexId, Collection<?> data)
    {
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(int index, String fieldValue)
    {
        // The index number is ignored, as no index exists to look it up in.
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(String fieldValue)
    {
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(int index, String... fieldValues)
    {
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(String... fieldValues)
    {
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(int index, Object record)
    {
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(Object record)
    {
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(int index, Collection<?> data)
    {
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<T> query(Collection<?> data)
    {
        return Collections.<T> emptyList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IUniqueIndex<T> getUniqueIndex(IIndexId indexId)
    {
        // addUniqueIndex discards its argument, so no index is ever registered and every lookup by
        // id gives null.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public INonuniqueIndex<T> getNonuniqueIndex(IIndexId indexId)
    {
        // Likewise null, because addNonuniqueIndex also discards its argument.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IIndexId getUniqueIndexId(int index)
    {
        // Index ids by position are null for any number, including negative ones.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IIndexId getNonuniqueIndexId(int index)
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh()
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh(boolean cascade)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <R extends IRecord<R>> void referredBy(ITable<R> table, String... fieldNames)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <R extends IRecord<R>> void referTo(ITable<R> table, String... fieldNames)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void relatedWith(ITable<?> table)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addDataListener(IDataListener<T> listener)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addDataListener(IDataListener<T> listener, boolean highPriority)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addUniqueIndex(IUniqueIndex<T> index)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addNonuniqueIndex(INonuniqueIndex<T> index)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addLoadListener(ILoadListener listener)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDataProcessor<T> getDataProcessor()
    {
        // Stays null even after setDataProcessor, because that setter discards its argument.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDataProcessor(IDataProcessor<T> processor)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTableSerializer(ITableSerialzier<T> serializer)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T queryFirst()
    {
        // null, in line with queryAll always being empty.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCacheable(boolean cacheable)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshDataListeners()
    {
    }
}
