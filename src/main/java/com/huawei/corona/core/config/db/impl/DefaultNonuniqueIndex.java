/*
 * Nonunique index backed by a map from a joined key to a set of records. refresh builds a whole
 * new map from all records and swaps it in with one field write. insert and delete first ask the
 * createTempData and createCollection hooks which map and set to change. By default the hooks
 * return the live map and set, so changes happen in place. A subclass can override them to return
 * copies, so each write builds new structures and then swaps them in. Updates are refused.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.collection.ConcurrentHashSet;
import com.huawei.corona.core.config.db.IIndexId;
import com.huawei.corona.core.config.db.INonuniqueIndex;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.corona.core.util.CoronaStringUtils;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultNonuniqueIndex<T extends IRecord<T>> extends AbstractIndex<T> implements INonuniqueIndex<T>
{
    /**
     * Replaced wholesale by refresh and by each write method; a reader works with whichever map
     * the field holds at that moment.
     */
    private Map<String, Collection<T>> data;

    public DefaultNonuniqueIndex(String... fieldNames)
    {
        super(fieldNames);

        data = createData();
    }

    public DefaultNonuniqueIndex(IIndexId id)
    {
        super(id);

        data = createData();
    }

    /**
     * Groups records by key into a new map, then replaces the old one in one assignment, dropping
     * old entries rather than merging. For example, records with keys a, a, b give a map with key
     * a holding 2 records and key b holding 1. A null collection throws.
     */
    public void refresh(Collection<T> records)
    {
        Map<String, Collection<T>> temp = createData();
        for (T record : records)
        {
            String key = getKey(record);

            Collection<T> collection = temp.get(key);
            if (collection == null)
            {
                collection = createCollection();
                temp.put(key, collection);
            }

            collection.add(record);
        }

        this.data = temp;
    }

    @Override
    public void insert(T record)
    {
        if (record == null)
        {
            return;
        }

        // By default temp is the live map itself, so the write below reassigns the same map; with
        // a copying override this becomes copy, change, then swap.
        Map<String, Collection<T>> temp = createTempData(data);

        insert(temp, record);

        this.data = temp;
    }

    @Override
    public void insert(Collection<T> records)
    {
        if (CollectionUtils.isEmpty(records))
        {
            return;
        }

        // The whole batch goes into one temp map, so with a copying override the field switches
        // only once, after every record is added.
        Map<String, Collection<T>> temp = createTempData(data);

        for (T record : records)
        {
            insert(temp, record);
        }

        this.data = temp;
    }

    @Override
    public void delete(T record)
    {
        if (record == null)
        {
            return;
        }

        // Same hook as in insert; an absent key leaves the map untouched.
        Map<String, Collection<T>> temp = createTempData(data);

        delete(temp, record);

        this.data = temp;
    }

    @Override
    public void delete(Collection<T> records)
    {
        if (CollectionUtils.isEmpty(records))
        {
            return;
        }

        Map<String, Collection<T>> temp = createTempData(data);

        for (T record : records)
        {
            delete(temp, record);
        }

        this.data = temp;
    }

    @Override
    public void update(T record)
    {
        // Throws for any input, null included; this index changes only through insert, delete and
        // refresh.
        throw new UnsupportedOperationException(DefaultNonuniqueIndex.class.getName() + " does not support [void update(T record)] method.");
    }

    @Override
    public void update(Collection<T> records)
    {
        throw new UnsupportedOperationException(DefaultNonuniqueIndex.class.getName() + " does not support [void update(Collection<T> records)] method.");
    }

    @Override
    public Collection<T> query(String... fieldValues)
    {
        // The joined values must equal the key getKey builds for the records sought, or nothing is
        // found.
        String key = CoronaStringUtils.join(fieldValues);
        // Returns null, not an empty collection, when no record has the key. By default the live
        // set is returned, so later inserts show through it.
        return data.get(key);
    }

    @Override
    public Collection<T> query(Object record)
    {
        String key = getKey(record);
        return data.get(key);
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("DefaultNonuniqueIndex [indexId=");
        builder.append(getId());
        builder.append(", record_count=");
        builder.append(data.size());
        builder.append("]");
        return builder.toString();
    }

    protected Collection<T> createCollection()
    {
        // Used when a key has no set yet or its set is empty.
        return new ConcurrentHashSet<T>();
    }

    /**
     * Decides whether a write changes the existing set. The default returns it, so changes are in
     * place. An override that returns a copy makes insert and delete store the copy under the key.
     */
    protected Collection<T> createCollection(Collection<T> old)
    {
        return old;
    }

    protected Map<String, Collection<T>> createData()
    {
        return new ConcurrentHashMap<String, Collection<T>>();
    }

    /**
     * Decides which map a batch write changes before it is assigned back to the data field; the
     * default returns the live map.
     */
    protected Map<String, Collection<T>> createTempData(Map<String, Collection<T>> records)
    {
        return records;
    }

    private void insert(Map<String, Collection<T>> temp, T record)
    {
        String key = getKey(record);
        Collection<T> old = temp.get(key);

        Collection<T> col;
        // An empty existing set is replaced by a new one rather than reused.
        if (CollectionUtils.isEmpty(old))
        {
            col = createCollection();
        }
        else
        {
            col = createCollection(old);
        }

        // Identity check: the map is written only when the hook gave a different set, such as a
        // new one or a copy.
        if (old != col)
        {
            temp.put(key, col);
        }

        // The add comes after the put, so with a copying hook the record lands in the set now
        // stored in the map.
        col.add(record);
    }

    private void delete(Map<String, Collection<T>> temp, T record)
    {
        String key = getKey(record);
        Collection<T> old = temp.get(key);
        // Missing or empty key: nothing to remove, and no empty set is created.
        if (CollectionUtils.isEmpty(old))
        {
            return;
        }

        Collection<T> col = createCollection(old);

        if (old != col)
        {
            temp.put(key, col);
        }

        // A set emptied here stays in the map under its key; the next insert for that key replaces
        // it with a new set.
        col.remove(record);
    }
}
