/*
 * Keeps an in-memory copy of one table's records, loaded through the DAO, and answers lookups
 * through unique and nonunique field indexes built from that copy. A refresh loads all rows and
 * falls back to the serializer's saved copy when the load throws ConfigException. It then runs the
 * optional data processor, rebuilds every index and notifies data listeners and related tables.
 * Insert, update and delete change the record collection, patch each index and notify listeners,
 * and deletes also cascade to tables registered as referers. The first unique index registered is
 * the primary key for the overloads without an index id, while the overloads without an id or
 * position use nonunique position 0.
 */
package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.collection.ConcurrentHashSet;
import com.huawei.corona.core.config.ConfigException;
import com.huawei.corona.core.config.db.IDao;
import com.huawei.corona.core.config.db.IDataListener;
import com.huawei.corona.core.config.db.IDataProcessor;
import com.huawei.corona.core.config.db.IIndex;
import com.huawei.corona.core.config.db.IIndexId;
import com.huawei.corona.core.config.db.ILoadListener;
import com.huawei.corona.core.config.db.INonuniqueIndex;
import com.huawei.corona.core.config.db.IRecord;
import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.config.db.ITableSerialzier;
import com.huawei.corona.core.config.db.IUniqueIndex;
import com.huawei.corona.core.config.db.TableTrait;
import com.huawei.corona.core.logging.IDebugLogger;
import com.huawei.corona.core.logging.LogManager;
import com.huawei.corona.core.logging.constant.DebugType;
import com.huawei.corona.core.management.MBeanUtils;
import com.huawei.corona.core.management.ObjectNameUtils;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.sgp.core.util.Constant;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.ObjectName;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 通用数据抽象类，实现一些具体数据表的通用操作
 *
 * @param <T> 记录类型
 */

public abstract class AbstractTable<T extends IRecord<T>> implements ITable<T>
{
    /**
     * debug日志记录器
     */
    private static final IDebugLogger LOGGER = LogManager.getDebugLogger("DBService");

    /**
     * Default result of getNonuniqueIndexFieldNames, meaning no nonunique index is declared.
     */
    private static final String[][] EMPTY_2_DIV_STRING_ARRAY = new String[0][];

    /**
     * Starting value for both id arrays; with it getIndexId turns position 0 into -1 and returns
     * null, so positional lookups get an empty result instead of an array error before any index
     * is added.
     */
    private static final IIndexId[] EMPTY_INDEX_ID_ARRAY = new IIndexId[0];

    private final IDao<T> dao;

    private final TableTrait tableTrait;

    /**
     * Checked at the top of every query and mutation; when false, mutations return false and
     * queries return empty or null, while the cached records and indexes stay as they are.
     */
    private boolean cacheable;

    /**
     * Type argument read from the concrete subclass's generic superclass; its only use here is
     * building the default serializer.
     */
    private final Class<T> recordType;

    /**
     * Id of the first unique index ever added; null while none exists, in which case the update,
     * delete and querySingle overloads without an index id find no index and return false or null.
     */
    private IIndexId primaryIndexId;

    /**
     * Insertion-ordered, so the id array rebuilt from its keys lists indexes in registration
     * order.
     */
    private Map<IIndexId, IUniqueIndex<T>> uniqueIndexes = new LinkedHashMap<IIndexId, IUniqueIndex<T>>();

    private Map<IIndexId, INonuniqueIndex<T>> nonuniqueIndexes = new LinkedHashMap<IIndexId, INonuniqueIndex<T>>();

    /**
     * Snapshot of the unique index keys, rebuilt on each add; getUniqueIndexId reads positions
     * from it.
     */
    private IIndexId[] uniqueIndexIds = EMPTY_INDEX_ID_ARRAY;

    private IIndexId[] nonuniqueIndexIds = EMPTY_INDEX_ID_ARRAY;

    /**
     * Maps a field-set id to the tables whose records refer to this table through those fields;
     * delete0 walks it to cascade deletions.
     */
    private Map<IIndexId, Collection<ITable<?>>> referers = new HashMap<IIndexId, Collection<ITable<?>>>();

    /**
     * Tables refreshed after this one when refresh runs with isRelate true; being a HashSet,
     * tables that are equal under equals below are kept once.
     */
    private Collection<ITable<?>> relateds = new HashSet<ITable<?>>();

    /**
     * Starts as an ArrayList and is replaced by the createData result on each refresh; every
     * mutator assigns the createTempData result back to it.
     */
    private Collection<T> records = new ArrayList<T>();

    /**
     * Copy-on-write, so a listener can be added while a notification loop is iterating without
     * disturbing that loop.
     */
    private List<IDataListener<T>> dataListeners = new CopyOnWriteArrayList<IDataListener<T>>();

    /**
     * Called in registration order before and after each database load.
     */
    private List<ILoadListener> loadListeners = new ArrayList<ILoadListener>();

    /**
     * Optional; while null, a refresh keeps the loaded records unchanged.
     */
    private IDataProcessor<T> dataProcessor = null;

    private ITableSerialzier<T> serializer = null;

    /**
     * Set for the duration of a refresh so that re-entry, for example through a cycle of related
     * tables, returns at once.
     */
    private volatile boolean refreshing = false;

    public AbstractTable(IDao<T> dao, TableTrait tableTrait)
    {
        // Tables built through this constructor are cacheable.
        this(dao, tableTrait, true);
    }

    public AbstractTable(IDao<T> dao, TableTrait tableTrait, boolean cacheable)
    {
        this.dao = dao;
        this.tableTrait = tableTrait;
        this.cacheable = cacheable;
        // Needs the concrete subclass to extend AbstractTable directly with a concrete class as
        // its type argument; otherwise this cast throws ClassCastException during construction.
        recordType = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // getUniqueIndexFieldNames and getNonuniqueIndexFieldNames run here, inside the superclass
        // constructor, before subclass field initializers have run, so they must not depend on
        // subclass instance fields. Unique indexes are added first so the first of them becomes
        // the primary key.
        initUniqueIndexes();
        initNonuniqueIndexes();
        // The default serializer is in place before any refresh, so even the first failed load can
        // fall back to deserialize.
        setTableSerializer(new DefaultTableSerializer<T>(this.tableTrait.getTableName(), recordType));
        // Every constructed table registers a TableStat MBean named after its table name.
        regMBean();
    }

    
    /**
     * Null is ignored, and an index whose id is already registered is dropped without replacing
     * the existing one. The index is not filled here: referredBy fills it before adding, otherwise
     * it receives records on the next refresh through notifyDataListeners.
     */
    @Override
    public void addNonuniqueIndex(INonuniqueIndex<T> indexer)
    {
        if (indexer == null)
        {
            return;
        }
        if (!nonuniqueIndexes.containsKey(indexer.getId()))
        {
            nonuniqueIndexes.put(indexer.getId(), indexer);
            // Rebuilding the array from the key set keeps positions in registration order, so
            // position 0 stays the first index added.
            Collection<IIndexId> indexIds = nonuniqueIndexes.keySet();
            IIndexId[] array = new IIndexId[indexIds.size()];
            nonuniqueIndexIds = indexIds.toArray(array);
        }
    }

    
    @Override
    public void addUniqueIndex(IUniqueIndex<T> indexer)
    {
        if (indexer == null)
        {
            return;
        }
        // The first index added becomes the primary key; the duplicate check comes after, but
        // while the map is empty no duplicate can exist.
        if (uniqueIndexes.isEmpty())
        {
            primaryIndexId = indexer.getId();
        }
        if (!uniqueIndexes.containsKey(indexer.getId()))
        {
            uniqueIndexes.put(indexer.getId(), indexer);
            Collection<IIndexId> indexIds = uniqueIndexes.keySet();
            IIndexId[] array = new IIndexId[indexIds.size()];
            uniqueIndexIds = indexIds.toArray(array);
        }
    }

    
    @Override
    public void addDataListener(IDataListener<T> dataListener)
    {
        addDataListener(dataListener, false);
    }

    
    /**
     * With forward true the listener goes to the head of the list and is notified before those
     * already registered; null is ignored and duplicates are not checked.
     */
    @Override
    public void addDataListener(IDataListener<T> dataListener, boolean forward)
    {
        if (dataListener != null)
        {
            if (forward)
            {
                dataListeners.add(0, dataListener);
            }
            else
            {
                dataListeners.add(dataListener);
            }
        }
    }

    
    @Override
    public void addLoadListener(ILoadListener listener)
    {
        if (listener != null)
        {
            loadListeners.add(listener);
        }
    }

    
    @Override
    public IDataProcessor<T> getDataProcessor()
    {
        return dataProcessor;
    }

    
    @Override
    public void setDataProcessor(IDataProcessor<T> processor)
    {
        dataProcessor = processor;
    }

    
    /**
     * Null is ignored, so a serializer, once set, can be replaced but not removed.
     */
    @Override
    public void setTableSerializer(ITableSerialzier<T> serializer)
    {
        if (serializer != null)
        {
            this.serializer = serializer;
        }
    }

    /**
     * Turning caching off does not clear records or indexes; turning it back on exposes them again
     * as they were.
     */
    public final void setCacheable(boolean _cacheable)
    {
        this.cacheable = _cacheable;
    }

    
    @Override
    public final TableTrait getTableTrait()
    {
        return tableTrait;
    }

    public IDao<T> getDao()
    {
        return dao;
    }

    /**
     * Returns null for a null or unknown id; callers turn that into an empty result, null or
     * false.
     */
    public IUniqueIndex<T> getUniqueIndex(IIndexId indexId)
    {
        if (indexId == null)
        {
            return null;
        }
        return uniqueIndexes.get(indexId);
    }

    /**
     * Positions follow registration order, so position 0 is the primary key; out-of-range
     * positions are clamped by getIndexId.
     */
    public IIndexId getUniqueIndexId(int index)
    {
        return getIndexId(uniqueIndexIds, index);
    }

    public INonuniqueIndex<T> getNonuniqueIndex(IIndexId indexId)
    {
        if (indexId == null)
        {
            return null;
        }
        return nonuniqueIndexes.get(indexId);
    }

    public IIndexId getNonuniqueIndexId(int index)
    {
        return getIndexId(nonuniqueIndexIds, index);
    }

    
    /**
     * Registers referer as holding records whose fieldNames values point at this table, and makes
     * sure both tables have an index on those fields. A null referer or no field names does
     * nothing. Repeating the call with the same fields only adds the referer to the existing set
     * and builds no new index on this side.
     */
    @Override
    public <R extends IRecord<R>> void referredBy(ITable<R> referer, String... fieldNames)
    {
        if (referer == null || ArrayUtils.isEmpty(fieldNames))
        {
            return;
        }
        // This id is the key for the referer set and for the indexes looked up on both tables.
        IIndexId indexId = new DefaultIndexId(fieldNames);
        Collection<ITable<?>> tables = referers.get(indexId);
        if (tables == null)
        {
            tables = new HashSet<ITable<?>>();
            referers.put(indexId, tables);
        }
        tables.add(referer);
        // The referenced side always gets a unique index on the shared fields, filled from this
        // table's current records. delete0 skips referers whose id has no unique index here.
        if (!uniqueIndexes.containsKey(indexId))
        {
            IUniqueIndex<T> indexer = new DefaultUniqueIndex<T>(indexId);
            indexer.refresh(queryAll());
            addUniqueIndex(indexer);
        }
        // An existing index on the referer with this id, nonunique first and then unique, is
        // reused as it stands; only when neither exists is a nonunique index built from the
        // referer's current records.
        IIndex<R> index = referer.getNonuniqueIndex(indexId);
        if (index != null)
        {
            return;
        }
        index = referer.getUniqueIndex(indexId);
        if (index != null)
        {
            return;
        }
        INonuniqueIndex<R> indexer = new DefaultNonuniqueIndex<R>(indexId);
        indexer.refresh(referer.queryAll());
        referer.addNonuniqueIndex(indexer);
    }

    
    @Override
    public <R extends IRecord<R>> void referTo(ITable<R> refer, String... fieldNames)
    {
        // Mirror of referredBy: refer records this table as its referer, so deletes in refer
        // cascade into this table.
        refer.referredBy(this, fieldNames);
    }

    
    /**
     * Only this table's set changes; the relation is one-way unless the other table is told as
     * well.
     */
    @Override
    public void relatedWith(ITable<?> table)
    {
        if (table != null)
        {
            relateds.add(table);
        }
    }

    
    @Override
    public void refresh()
    {
        refresh(true);
    }

    
    /**
     * Does nothing when caching is off or a refresh of this table is already running. Example:
     * with A related to B and B related to A, refreshing A refreshes B, whose related refresh of A
     * returns at once because A's flag is still set, which ends the cycle.
     */
    @Override
    public void refresh(boolean isRelate)
    {
        if (!this.cacheable)
        {
            return;
        }
        if (refreshing) /* NOSONAR */
        {
            return;
        }
        refreshing = true;
        try
        {
            doRefresh(isRelate);
        }
        finally
        {
            // Cleared in finally, so a refresh that throws does not block every later refresh.
            refreshing = false;
        }
    }

    
    @Override
    public boolean insert(T data)
    {
        return insert(data, true);
    }

    
    /**
     * Any cached record sharing a key with data on any unique index counts as old and is replaced.
     * Example: unique indexes on id and name, cached A(id 1, name a) and B(id 2, name b);
     * inserting C(id 1, name b) removes A and B and adds C. With allowUpdate false any match
     * returns false with nothing changed; with no unique index nothing is old and data is simply
     * added.
     */
    @Override
    public boolean insert(T data, boolean allowUpdate)
    {
        if (!this.cacheable)
        {
            return false;
        }
        if (data == null) /* NOSONAR */
        {
            return false;
        }
        // A set, so a record found through several unique indexes is removed only once.
        Collection<T> olds = new HashSet<T>(uniqueIndexes.size());
        searchOld(data, olds);
        if (!allowUpdate && !CollectionUtils.isEmpty(olds))
        {
            return false;
        }
        // The default createTempData returns records itself, so the changes below happen in place.
        Collection<T> temp = createTempData(records);
        if (!CollectionUtils.isEmpty(olds))
        {
            temp.removeAll(olds);
        }
        temp.add(data);
        records = temp;
        if (!CollectionUtils.isEmpty(olds))
        {
            deleteIndexes(uniqueIndexes.values(), olds);
            deleteIndexes(nonuniqueIndexes.values(), olds);
        }
        // Indexes are patched only after the collection changes: old records leave every index
        // first, then data is added to every index.
        insertIndexes(uniqueIndexes.values(), data);
        insertIndexes(nonuniqueIndexes.values(), data);
        // Listeners come last, once collection and indexes agree; with the incremental flag,
        // refreshDataListeners(true) may defer them to the refresher.
        updateDataListeners(true);
        return true;
    }

    
    @Override
    public boolean insert(Collection<T> data)
    {
        return insert(data, true);
    }

    
    /**
     * Same steps as the single-record insert, with olds gathered for every record in data; an
     * empty data returns false.
     */
    @Override
    public boolean insert(Collection<T> data, boolean allowUpdate)
    {
        if (!this.cacheable)
        {
            return false;
        }
        if (CollectionUtils.isEmpty(data))
        {
            return false;
        }
        Collection<T> olds = new HashSet<T>(uniqueIndexes.size());
        for (T record : data)
        {
            searchOld(record, olds);
        }
        if (!allowUpdate && !CollectionUtils.isEmpty(olds))
        {
            return false;
        }
        Collection<T> temp = createTempData(records);
        if (!CollectionUtils.isEmpty(olds))
        {
            temp.removeAll(olds);
        }
        temp.addAll(data);
        this.records = temp;
        if (!CollectionUtils.isEmpty(olds))
        {
            deleteIndexes(uniqueIndexes.values(), olds);
            deleteIndexes(nonuniqueIndexes.values(), olds);
        }
        insertIndexes(uniqueIndexes.values(), data);
        insertIndexes(nonuniqueIndexes.values(), data);
        updateDataListeners(true);
        return true;
    }

    
    @Override
    public boolean delete(Collection<?> keys)
    {
        return delete(primaryIndexId, keys);
    }

    
    /**
     * Records are found through query, which tries a nonunique index with this id first and then a
     * unique one, so either kind can drive the delete; no match returns false.
     */
    @Override
    public boolean delete(IIndexId indexId, Collection<?> keys)
    {
        if (!this.cacheable)
        {
            return false;
        }
        Collection<T> olds = query(indexId, keys);
        if (CollectionUtils.isEmpty(olds))
        {
            return false;
        }
        return delete0(olds);
    }

    
    @Override
    public boolean delete(IIndexId indexId, Object key)
    {
        if (!this.cacheable)
        {
            return false;
        }
        if (key == null)
        {
            return false;
        }
        Collection<Object> keys = new ArrayList<Object>();
        keys.add(key);
        return delete(indexId, keys);
    }

    
    /**
     * Unlike the key-collection overload, only a unique index is consulted here, so at most one
     * record is deleted.
     */
    @Override
    public boolean delete(IIndexId indexId, String... values)
    {
        if (!this.cacheable)
        {
            return false;
        }
        if (ArrayUtils.isEmpty(values))
        {
            return false;
        }
        final IUniqueIndex<T> index = getUniqueIndex(indexId);
        if (index == null)
        {
            return false;
        }
        final T data = index.query(values);
        if (data == null)
        {
            return false;
        }
        final Collection<T> keys = new ArrayList<T>();
        keys.add(data);
        return delete0(keys);
    }

    
    @Override
    public boolean delete(IIndexId indexId, String value)
    {
        // Overload resolution picks the String varargs method, so this lookup uses field values on
        // a unique index.
        return delete(indexId, new String[] { value });
    }

    
    @Override
    public boolean delete(Object key)
    {
        return delete(primaryIndexId, key);
    }

    
    @Override
    public boolean delete(String value)
    {
        // Goes through the String varargs overload rather than delete(Object), so the value is
        // matched on the primary unique index.
        return delete(new String[] { value });
    }

    
    @Override
    public boolean delete(String... values)
    {
        return delete(primaryIndexId, values);
    }

    
    @Override
    public boolean update(IIndexId indexId, T data)
    {
        return update(indexId, data, true);
    }

    
    /**
     * Only the given unique index finds the old record, and only that record is replaced; records
     * matching data on other unique indexes stay in the collection. If the found record equals
     * data, the call returns true without touching the collection, indexes or listeners. With no
     * old record, data is added when allowInsert is true and false is returned otherwise.
     */
    @Override
    public boolean update(IIndexId indexId, T data, boolean allowInsert)
    {
        if (!this.cacheable)
        {
            return false;
        }
        if (data == null) /* NOSONAR */
        {
            return false;
        }
        IUniqueIndex<T> index = getUniqueIndex(indexId);
        if (index == null)
        {
            return false;
        }
        T old = index.query(data);
        if (old == null)
        {
            if (!allowInsert)
            {
                return false;
            }
        }
        else
        {
            if (old.equals(data))
            {
                return true;
            }
        }

        Collection<T> temp = createTempData(records);
        if (old != null)
        {
            temp.remove(old);
        }
        temp.add(data);
        records = temp;
        if (old != null)
        {
            deleteIndexes(uniqueIndexes.values(), old);
            deleteIndexes(nonuniqueIndexes.values(), old);
        }
        insertIndexes(uniqueIndexes.values(), data);
        insertIndexes(nonuniqueIndexes.values(), data);
        updateDataListeners(true);
        return true;
    }

    
    @Override
    public boolean update(T data)
    {
        return update(primaryIndexId, data);
    }

    
    @Override
    public boolean update(T data, boolean allowInsert)
    {
        return update(primaryIndexId, data, allowInsert);
    }

    
    @Override
    public boolean update(Collection<T> data)
    {
        return update(primaryIndexId, data);
    }

    
    @Override
    public boolean update(IIndexId indexId, Collection<T> data)
    {
        return update(indexId, data, true);
    }

    
    @Override
    public boolean update(Collection<T> data, boolean allowInsert)
    {
        return update(primaryIndexId, data, allowInsert);
    }

    
    /**
     * The index id only has to name an existing unique index; the old records are found through
     * every unique index by searchOld, as in insert.
     */
    @Override
    public boolean update(IIndexId indexId, Collection<T> data, boolean allowInsert)
    {
        if (!this.cacheable)
        {
            return false;
        }
        if (CollectionUtils.isEmpty(data))
        {
            return false;
        }
        IUniqueIndex<T> index = getUniqueIndex(indexId);
        if (index == null)
        {
            return false;
        }
        Collection<T> olds = new HashSet<T>(data.size());
        for (T record : data)
        {
            searchOld(record, olds);
        }
        // Counts are compared, not records: with three records in data and two in olds, 3 > 2 and
        // the call returns false when inserts are not allowed; with three in olds it proceeds.
        if (!allowInsert && data.size() > olds.size()) // data中有找不到的对象
        {
            return false;
        }
        Collection<T> temp = createTempData(records);
        if (!CollectionUtils.isEmpty(olds))
        {
            temp.removeAll(olds);
        }
        temp.addAll(data);
        records = temp;
        if (!CollectionUtils.isEmpty(olds))
        {
            deleteIndexes(uniqueIndexes.values(), olds);
            deleteIndexes(nonuniqueIndexes.values(), olds);
        }
        insertIndexes(uniqueIndexes.values(), data);
        insertIndexes(nonuniqueIndexes.values(), data);
        updateDataListeners(true);
        return true;
    }

    
    @Override
    public Collection<T> query(Collection<?> keys)
    {
        // Uses the first registered nonunique index. A subclass that registers none gets an empty
        // list.
        return query(getNonuniqueIndexId(0), keys);
    }

    /**
     * 按照非唯一键信息查找对象(批量)
     * 
     * @return 查找到的实例集合
     */
    public Collection<T> query(int index, Collection<?> keys)
    {
        return query(getNonuniqueIndexId(index), keys);
    }

    /**
     * Each key is looked up separately and hits are appended in key order, so a record matched by
     * two keys appears twice. A nonunique index with this id is preferred, a unique one is used
     * only when none exists, and an unknown id gives an empty list.
     */
    public Collection<T> query(IIndexId indexId, Collection<?> keys)
    {
        if (!this.cacheable)
        {
            return Collections.emptyList();
        }
        if (indexId == null || CollectionUtils.isEmpty(keys))
        {
            return Collections.emptyList();
        }
        Collection<T> result = new ArrayList<T>();
        INonuniqueIndex<T> nonuniqueIndex = getNonuniqueIndex(indexId);
        if (nonuniqueIndex != null)
        {
            for (Object key : keys)
            {
                Collection<T> results = nonuniqueIndex.query(key);
                if (!CollectionUtils.isEmpty(results))
                {
                    result.addAll(results);
                }
            }
            return result;
        }
        IUniqueIndex<T> uniqueIndex = getUniqueIndex(indexId);
        if (uniqueIndex != null)
        {
            for (Object key : keys)
            {
                T value = uniqueIndex.query(key); // NOSONAR
                if (value != null)
                {
                    result.add(value);
                }
            }
            return result;
        }
        return result;
    }

    
    @Override
    public Collection<T> query(Object key)
    {
        return query(getNonuniqueIndexId(0), key);
    }

    /**
     * 按照非唯一键信息查找对象(单个)
     * 
     * @return 查找到的实例集合
     */
    public Collection<T> query(int index, Object key)
    {
        return query(getNonuniqueIndexId(index), key);
    }

    /**
     * Unlike the collection overload, only a nonunique index is consulted, so a unique index id
     * gives an empty list; the index's own result collection is returned as is.
     */
    public Collection<T> query(IIndexId indexId, Object key)
    {
        if (!this.cacheable)
        {
            return Collections.emptyList();
        }
        if (key == null)
        {
            return Collections.emptyList();
        }
        INonuniqueIndex<T> index = getNonuniqueIndex(indexId);
        if (index == null)
        {
            return Collections.emptyList();
        }
        return index.query(key);
    }

    public Collection<T> query(String value)
    {
        return query(getNonuniqueIndexId(0), new String[] { value });
    }

    /**
     * 按照指定的非唯一键信息查找对象
     *
     * @return 查找到的实例集合
     */
    public Collection<T> query(int index, String value)
    {
        return query(getNonuniqueIndexId(index), new String[] { value });
    }

    public Collection<T> query(IIndexId indexId, String value)
    {
        return query(indexId, new String[] { value });
    }

    /**
     * 按照第一个非唯一键信息查找对象
     * @return 查找到的实例集合
     */
    public Collection<T> query(String... values)
    {
        return query(getNonuniqueIndexId(0), values);
    }

    /**
     * 按照指定的非唯一键信息查找对象
     *
     * @return 查找到的实例集合
     */
    public Collection<T> query(int index, String... values)
    {
        return query(getNonuniqueIndexId(index), values);
    }

    /**
     * Only a nonunique index is consulted; values name the index fields, and the index's own
     * result is returned directly.
     */
    public Collection<T> query(IIndexId indexId, String... values)
    {
        if (!this.cacheable)
        {
            return Collections.emptyList();
        }
        if (ArrayUtils.isEmpty(values))
        {
            return Collections.emptyList();
        }
        INonuniqueIndex<T> index = getNonuniqueIndex(indexId);
        if (index == null)
        {
            return Collections.emptyList();
        }
        return index.query(values);
    }

    /**
     * 查询所有数据
     * @return 查找到的实例集合
     */
    public Collection<T> queryAll()
    {
        if (!this.cacheable)
        {
            return Collections.emptyList();
        }
        // The field itself is returned, not a copy: an ArrayList before the first refresh and the
        // createData result afterwards, and in-place mutations through createTempData show up in
        // it.
        return records;
    }

    /**
     * Returns whichever element the collection's iterator yields first, or null when nothing is
     * cached or caching is off.
     */
    public T queryFirst()
    {
        Collection<T> _records = queryAll();
        if (CollectionUtils.isEmpty(_records))
        {
            return null;
        }
        return _records.iterator().next();
    }

    
    /**
     * Only unique indexes are consulted; a nonunique id, an unknown id or a null key gives null.
     */
    @Override
    public T querySingle(IIndexId indexId, Object key)
    {
        if (!this.cacheable)
        {
            return null;
        }
        if (key == null)
        {
            return null;
        }
        IUniqueIndex<T> index = getUniqueIndex(indexId);
        if (index == null)
        {
            return null;
        }
        return index.query(key);
    }

    
    @Override
    public T querySingle(IIndexId indexId, String value)
    {
        return querySingle(indexId, new String[] { value });
    }

    
    @Override
    public T querySingle(IIndexId indexId, String... values)
    {
        if (!this.cacheable)
        {
            return null;
        }
        if (ArrayUtils.isEmpty(values))
        {
            return null;
        }
        IUniqueIndex<T> index = getUniqueIndex(indexId);
        if (index == null)
        {
            return null;
        }
        return index.query(values);
    }

    
    @Override
    public T querySingle(Object key)
    {
        return querySingle(primaryIndexId, key);
    }

    
    @Override
    public T querySingle(String value)
    {
        return querySingle(new String[] { value });
    }

    
    @Override
    public T querySingle(String... values)
    {
        return querySingle(primaryIndexId, values);
    }

    /**
     * Notifies every data listener at once with the current records, bypassing the deferral that
     * updateDataListeners may choose.
     */
    public void refreshDataListeners()
    {
        notifyDataListeners(dataListeners);
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("AbstractTable [tableTrait=");
        builder.append(tableTrait);
        builder.append(", uniqueIndexIds=");
        builder.append(Arrays.toString(uniqueIndexIds));
        builder.append(", nonuniqueIndexIds=");
        builder.append(Arrays.toString(nonuniqueIndexIds));
        builder.append(", record_count=");
        builder.append(records.size());
        builder.append("]");
        return builder.toString();
    }

    /**
     * Depends only on tableTrait, matching equals below.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((tableTrait == null) ? 0 : tableTrait.hashCode());
        return result;
    }

    /**
     * Two tables are equal when they are of exactly the same class and have equal traits, whatever
     * records they hold; the HashSets in relateds and referers store tables by this equality.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) /* NOSONAR */
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        ITable<?> other = (ITable<?>) obj;
        if (tableTrait == null)
        {
            if (other.getTableTrait() != null)
            {
                return false;
            }
        }
        else if (!tableTrait.equals(other.getTableTrait()))
        {
            return false;
        }
        return true;
    }

    /**
     * 创建临时保存数据对象
     */
    protected Collection<T> createTempData(Collection<T> _records)
    {
        // Because the same collection comes back, mutators change records in place; an override
        // may return a separate collection, which each caller then assigns to records.
        return _records;
    }

    /**
     * 创建保存数据对象
     */
    protected Collection<T> createData(Collection<T> _records)
    {
        // Each refresh puts the loaded records into a new ConcurrentHashSet that replaces records
        // as a whole.
        return new ConcurrentHashSet<T>(_records);
    }

    /**
     * 子类表描述注册唯一键字段信息，即唯一键是由一个或多个字段组成（第一个唯一键为主键）；如果返回值为空，则不注册唯一键；
     * 
     * @return 二维的字符串数组，第一维表示不同的唯一键，第二维表示组成唯一键的某一个字段的名称
     */
    protected abstract String[][] getUniqueIndexFieldNames();

    /**
     * 获取非唯一键的集合信息。如果返回值为EMPTY_2_DIV_STRING_ARRAY，则表示所有属性或相关属性均不能作为非唯一键；
     * 
     * @return 二维的字符串数组，第一维表示不同的联合属性集合，第二维表示联合属性的某一个属性的名称
     */
    protected String[][] getNonuniqueIndexFieldNames()
    {
        // With this default no nonunique index exists, so every positional query gives an empty
        // list.
        return EMPTY_2_DIV_STRING_ARRAY;
    }

    /**
     * 对记录进行序列化
     */
    protected void serialize(Collection<T> records)
    {
        // A failure is logged and swallowed, so doRefresh still reports the load as successful
        // when the saved copy was not written.
        if (this.serializer != null)
        {
            try
            {
                this.serializer.serialize(records);
            }
            catch (Exception e)
            {
                LOGGER.error(DebugType.DFT_OPER_COMMON, AbstractTable.class.getName(), StringUtils.EMPTY, e,
                        new Object[0]);
            }
        }
    }

    /**
     * 对记录进行反序列化
     */
    protected Collection<T> deserialize()
    {
        // Returns an empty list when reading fails, so a failed load followed by a failed read
        // leaves the table empty after the refresh.
        if (this.serializer != null)
        {
            try
            {
                return this.serializer.deserialize();
            }
            catch (Exception e)
            {
                LOGGER.error(DebugType.DFT_OPER_COMMON, AbstractTable.class.getName(), StringUtils.EMPTY, e,
                        new Object[0]);
            }
        }
        return Collections.emptyList();
    }

    /**
     * 是否立即刷新数据监听器
     * 
     * @param isIncr 是否是增量刷新
     * @return true表示立即刷新，false表示标记后由刷新器异步刷新
     */
    protected boolean refreshDataListeners(boolean isIncr)
    {
        // 节点类型为30时，增量变更不立即刷新
        if (isIncr && 30 == Constant.SGP_NODETYPE)
        {
            return false;
        }
        // Non-incremental calls, such as the one from doRefresh, always get true here.
        return true;
    }

    /**
     * 返回内部的可缓存标识
     */
    boolean isCacheable()
    {
        return cacheable;
    }

    /**
     * These package-private accessors return the fields themselves, not copies; the id arrays are
     * replaced on each add, so a held array does not show later indexes.
     */
    IIndexId[] getUniqueIndexIds()
    {
        return uniqueIndexIds;
    }

    IIndexId[] getNonuniqueIndexIds()
    {
        return nonuniqueIndexIds;
    }

    Map<IIndexId, Collection<ITable<?>>> getReferers()
    {
        return referers;
    }

    Collection<ITable<?>> getRelateds()
    {
        return relateds;
    }

    Collection<T> getRecords()
    {
        return records;
    }

    private void regMBean()
    {
        // The stats MBean wraps this table and is named from the table name in the trait.
        final ObjectName name = ObjectNameUtils.createObjectName(ObjectNameUtils.DOMAIN,
                getTableTrait().getTableName(), "Data", "Table");
        MBeanUtils.regMBean(new TableStat(this), name);
    }

    private void insertIndexes(Collection<? extends IIndex<T>> some, T data)
    {
        for (IIndex<T> index : some)
        {
            index.insert(data);
        }
    }

    private void insertIndexes(Collection<? extends IIndex<T>> some, Collection<T> data)
    {
        for (IIndex<T> index : some)
        {
            index.insert(data);
        }
    }

    /**
     * 从缓存索引中删除实例，只操作索引不删除数据
     */
    private void deleteIndexes(Collection<? extends IIndex<T>> some, T data)
    {
        for (IIndex<T> index : some)
        {
            index.delete(data);
        }
    }

    /**
     * 从缓存索引中删除实例，只操作索引不删除数据
     */
    private void deleteIndexes(Collection<? extends IIndex<T>> some, Collection<T> data)
    {
        for (IIndex<T> index : some)
        {
            index.delete(data);
        }
    }

    /**
     * 删除指定集合的记录，并级联删除引用表中的记录
     */
    private boolean delete0(Collection<T> olds)
    {
        // Order is collection, then indexes, then listeners, then the cascade to referers.
        Collection<T> temp = createTempData(records);
        temp.removeAll(olds);
        records = temp;
        /* 只操作索引不删除数据 */
        deleteIndexes(uniqueIndexes.values(), olds);
        deleteIndexes(nonuniqueIndexes.values(), olds);
        /* 通知数据监听器 */
        updateDataListeners(true);
        // For each referer field set that has a unique index here, the deleted records themselves
        // are passed as keys to each referer's delete, whose own delete0 cascades further down the
        // chain. True is returned whatever the referers report.
        for (Map.Entry<IIndexId, Collection<ITable<?>>> refer : referers.entrySet())
        {
            IUniqueIndex<T> index = getUniqueIndex(refer.getKey());
            if (index == null)
            {
                continue;
            }
            for (ITable<?> table : refer.getValue())
            {
                table.delete(refer.getKey(), olds);
            }
        }
        return true;
    }

    /**
     * 从数据库加载数据并重建缓存，加载失败时使用反序列化的数据
     * 
     * @param isRelate 是否刷新关联表
     */
    private void doRefresh(boolean isRelate)
    {
        /** 通知刷新任务开始 */
        notifyLoad();
        Collection<T> loaded = null;
        try
        {
            // A refresh that reaches this point has already told load listeners it started.
            loaded = dao.queryAll();
            serialize(loaded);
            notifyLoadSucceed();
        }
        catch (ConfigException e) /* NOSONAR */
        {
            // Only ConfigException switches to the saved copy; any other exception from
            // dao.queryAll leaves this method with records, indexes and data listeners unchanged.
            LOGGER.error(DebugType.DFT_OPER_DB_SQL, AbstractTable.class.getName(), StringUtils.EMPTY, e,
                    new Object[] { "Load data from database failed." });
            loaded = deserialize();
            // Load listeners hear of the failure only after the fallback data has been read.
            notifyLoadFail(e);
        }
        // The processor runs on database data and fallback data alike.
        loaded = processData(loaded);
        records = createData(loaded);
        // Indexes are rebuilt from the new records before data listeners run, so those listeners
        // see matching indexes. The non-incremental flag makes the default refreshDataListeners
        // notify them at once.
        notifyDataListeners(uniqueIndexes.values());
        notifyDataListeners(nonuniqueIndexes.values());
        updateDataListeners(false);
        if (isRelate)
        {
            // Related tables are refreshed only after this table's own listeners have run.
            notifyRelates();
        }
    }

    /**
     * 数据处理
     */
    private Collection<T> processData(Collection<T> loadeds)
    {
        // The field is read once, so the processor checked for null is the one called even if
        // setDataProcessor runs meanwhile. A processor that throws is logged and the unprocessed
        // records are kept.
        IDataProcessor<T> _processor = dataProcessor;
        if (_processor != null)
        {
            try
            {
                return _processor.process(loadeds);
            }
            catch (Exception e)
            {
                LOGGER.error(DebugType.DFT_OPER_COMMON, AbstractTable.class.getName(), StringUtils.EMPTY, e,
                        new Object[0]);
            }
        }
        return loadeds;
    }

    /**
     * 根据具体情况异步或直接刷新数据监听器集合
     */
    private void updateDataListeners(boolean isIncr)
    {
        // When deferred, the table is only marked with CacheableDataListenerRefresher and its
        // listeners are not called here.
        if (refreshDataListeners(isIncr))
        {
            notifyDataListeners(dataListeners);
        }
        else
        {
            CacheableDataListenerRefresher.getInstance().mark(this);
        }
    }

    /**
     * 对非唯一键进行初始化工作
     *
     */
    private void initNonuniqueIndexes()
    {
        // Runs in the constructor after the unique indexes; each index starts empty and is filled
        // by the first refresh or by inserts.
        String[][] indexNames = getNonuniqueIndexFieldNames();
        for (String[] propNames : indexNames)
        {
            INonuniqueIndex<T> indexer = new DefaultNonuniqueIndex<T>(propNames);
            addNonuniqueIndex(indexer);
        }
    }

    /**
     * 对唯一键进行初始化工作（主键就是第一个唯一键）
     *
     */
    private void initUniqueIndexes()
    {
        // An empty array registers no unique index, leaving primaryIndexId null.
        String[][] indexNames = getUniqueIndexFieldNames();
        for (String[] propNames : indexNames)
        {
            IUniqueIndex<T> indexer = new DefaultUniqueIndex<T>(propNames);
            addUniqueIndex(indexer);
        }
    }

    /**
     * An out-of-range position is clamped, so -1 becomes 0 and 5 on a three-id array becomes 2.
     * With no ids registered the result is null, which the queries answer with an empty list.
     */
    private IIndexId getIndexId(IIndexId[] indexIds, int index)
    {
        if (index < 0)
        {
            index = 0;
        }
        if (index >= indexIds.length)
        {
            index = indexIds.length - 1;
        }
        return index < 0 ? null : indexIds[index];
    }

    /**
     * Looks data up in every unique index with the record itself as the key and adds each hit to
     * olds; a hit may be a different record that merely shares that index's fields.
     */
    private void searchOld(T data, Collection<T> olds)
    {
        for (IUniqueIndex<T> iUniqueIndex : uniqueIndexes.values())
        {
            T old = iUniqueIndex.query(data); // NOSONAR
            if (old != null)
            {
                olds.add(old);
            }
        }
    }

    /**
     * 通知数据监听器
     *
     */
    private void notifyDataListeners(Collection<? extends IDataListener<T>> listeners)
    {
        // Each listener gets the records collection current at the call, and one that throws is
        // logged without stopping the rest; indexes are refreshed through this same method.
        if (!CollectionUtils.isEmpty(listeners))
        {
            for (IDataListener<T> listener : listeners)
            {
                try
                {
                    listener.refresh(records);
                }
                catch (Exception e)
                {
                    LOGGER.error(DebugType.DFT_OPER_COMMON, AbstractTable.class.getName(), StringUtils.EMPTY, e,
                            new Object[0]);
                }
            }
        }
    }

    /**
     * 回调刷新任务开始
     */
    private void notifyLoad()
    {
        // Runs before the database query; a listener that throws is logged and the others still
        // run.
        if (!CollectionUtils.isEmpty(loadListeners))
        {
            for (ILoadListener listener : loadListeners)
            {
                try
                {
                    listener.onLoad(tableTrait.getTableName());
                }
                catch (Exception e)
                {
                    LOGGER.error(DebugType.DFT_OPER_COMMON, AbstractTable.class.getName(), StringUtils.EMPTY, e,
                            new Object[0]);
                }
            } // end for
        } // end if

    }

    /**
     * 回调刷新失败
     */
    private void notifyLoadFail(Throwable e)
    {
        // Receives the ConfigException of the failed load, after the fallback data was read.
        if (!CollectionUtils.isEmpty(loadListeners))
        {
            for (ILoadListener listener : loadListeners)
            {
                try
                {
                    listener.onLoadFail(tableTrait.getTableName(), e);
                }
                catch (Exception ex)
                {
                    LOGGER.error(DebugType.DFT_OPER_COMMON, AbstractTable.class.getName(), StringUtils.EMPTY, ex,
                            new Object[0]);
                }
            } // end for
        } // end if

    }

    /**
     * 刷新成功
     */
    private void notifyLoadSucceed()
    {
        // Runs after a query that did not throw, even when writing the saved copy failed.
        if (!CollectionUtils.isEmpty(loadListeners))
        {
            for (ILoadListener listener : loadListeners)
            {
                try
                {
                    listener.onLoadSucceed(tableTrait.getTableName());
                }
                catch (Exception e)
                {
                    LOGGER.error(DebugType.DFT_OPER_COMMON, AbstractTable.class.getName(), StringUtils.EMPTY, e,
                            new Object[0]);
                }
            } // end for
        } // end if

    }

    /**
     * 刷新关联表
     */
    private void notifyRelates()
    {
        // Each related table runs refresh(), which refreshes its own related tables in turn; an
        // exception from one is logged and the others still refresh.
        for (ITable<?> tbl : relateds)
        {
            try
            {
                tbl.refresh();
            }
            catch (Exception e)
            {
                LOGGER.error(DebugType.DFT_OPER_COMMON, AbstractTable.class.getName(), StringUtils.EMPTY, e,
                        new Object[0]);
            }
        }
    }
}
