/*
 * Keeps a unique index as a map from a key string, which getKey builds from a record, to that
 * record. Each single or batch write gets a working map from createTempData, changes it and
 * assigns it back to data. By default that is the same ConcurrentHashMap, so the change happens in
 * place. An override that returns a copy would let readers keep the old map until the assignment.
 * refresh instead builds a new map from createData and swaps it in.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.config.db.IIndexId;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.IUniqueIndex;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.CoronaStringUtils;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 唯一索引的缺省实现，通过哈希表直接定位
 * @param <T>
 */
public class DefaultUniqueIndex<T extends IRecord<T>> extends AbstractIndex<T> implements IUniqueIndex<T>
{
    /**
     * 构造函数
     * @param id
     */
    public DefaultUniqueIndex(IIndexId id)
    {
        super(id);
    }

    /**
     * 构造函数
     * @param fieldNames
     */
    public DefaultUniqueIndex(String... fieldNames)
    {
        super(fieldNames);
    }

    /**
     * 索引数据存储
     */
    private Map<String, T> data = createData();

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh(Collection<T> records)
    {
        // The new map replaces the old one completely, so records missing from the collection
        // vanish; for duplicate keys the last record wins.
        Map<String, T> temp = createData();
        String key = null;
        for (T record : records)
        {
            key = getKey(record);
            // The default map is a ConcurrentHashMap, which rejects null keys and values, so a
            // null key or record makes put throw NullPointerException.
            temp.put(key, record);
        }
        this.data = temp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insert(T record)
    {
        if (record == null)
        {
            return;
        }

        Map<String, T> temp = createTempData(this.data);
        String key = getKey(record);
        // Behaves like update: a record already stored under the same key is replaced, not
        // rejected.
        temp.put(key, record);
        this.data = temp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insert(Collection<T> records)
    {
        if (CollectionUtils.isEmpty(records))
        {
            return;
        }

        Map<String, T> temp = createTempData(this.data);
        String key = null;
        for (T record : records)
        {
            key = getKey(record);
            temp.put(key, record);
        }
        this.data = temp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delete(T record)
    {
        if (record == null)
        {
            return;
        }

        Map<String, T> temp = createTempData(this.data);
        String key = getKey(record);
        // Removes by key only, so whatever record is stored under that key goes, not just this
        // instance.
        temp.remove(key);
        this.data = temp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delete(Collection<T> records)
    {
        if (CollectionUtils.isEmpty(records))
        {
            return;
        }
        Map<String, T> temp = createTempData(this.data);
        // Iterated as Object because getKey is called here with a plain Object.
        for (Object record : records)
        {
            String key = getKey(record);
            temp.remove(key);
        }
        this.data = temp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(T record)
    {
        if (record == null)
        {
            return;
        }

        Map<String, T> temp = createTempData(this.data);
        String key = getKey(record);
        temp.put(key, record);
        this.data = temp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Collection<T> records)
    {
        if (CollectionUtils.isEmpty(records))
        {
            return;
        }

        Map<String, T> temp = createTempData(this.data);
        String key = null;
        for (T record : records)
        {
            key = getKey(record);
            temp.put(key, record);
        }
        this.data = temp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T query(Object record)
    {
        String key = getKey(record);
        return data.get(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T query(String... fieldValues)
    {
        // A hit needs the joined string to equal the key getKey built for the stored record.
        String key = CoronaStringUtils.join(fieldValues);
        return data.get(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("DefaultUniqueIndex [indexId=");
        builder.append(getId());
        builder.append(", record_count=");
        builder.append(data.size());
        builder.append("]");
        return builder.toString();
    }

    /**
     * 创建一个新的数据
     */
    protected Map<String, T> createData()
    {
        return new ConcurrentHashMap<String, T>();
    }

    /**
     * 返回供修改的数据，缺省直接返回原数据
     * @param records
     */
    protected Map<String, T> createTempData(Map<String, T> records)
    {
        // Returning the live map makes every write act in place, visible to readers entry by
        // entry.
        return records;
    }

}
