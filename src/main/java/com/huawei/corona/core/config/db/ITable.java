/*
 * The overloads differ only in how the target is chosen: by an IIndexId, by an index number, or by
 * neither, with the key given as one string, several strings, an object, or a collection of
 * objects. DefaultTableRegistry links tables through referredBy and relatedWith.
 * DefaultDbConfigurator drives refresh when loading. The periodic refresher calls
 * refreshDataListeners on tables marked for it.
 */
package com.huawei.corona.core.config.db;

import java.util.Collection;

/**
 * A table of records reached through unique and nonunique indexes. The writes report success as a
 * boolean, and some accept a flag allowing an insert to update or an update to insert.
 */
public interface ITable<T extends IRecord<T>>
{

    IDao<T> getDao();

    /**
     * DefaultTableRegistry files the table under this trait's table name and also uses the trait
     * itself as a sorted-map key.
     */
    TableTrait getTableTrait();

    boolean insert(T record);

    boolean insert(T record, boolean allowUpdate);

    boolean insert(Collection<T> records);

    boolean insert(Collection<T> records, boolean allowUpdate);

    boolean delete(String fieldValue);

    boolean delete(String... fieldValues);

    boolean delete(Object record);

    boolean delete(IIndexId id, String fieldValue);

    boolean delete(IIndexId id, String... fieldValues);

    boolean delete(IIndexId id, Object record);

    boolean delete(Collection<?> records);

    boolean delete(IIndexId id, Collection<?> records);

    boolean update(T record);

    boolean update(IIndexId id, T record);

    boolean update(T record, boolean allowInsert);

    boolean update(IIndexId id, T record, boolean allowInsert);

    boolean update(Collection<T> records);

    boolean update(IIndexId id, Collection<T> records);

    boolean update(Collection<T> records, boolean allowInsert);

    boolean update(IIndexId id, Collection<T> records, boolean allowInsert);

    Collection<T> queryAll();

    T queryFirst();

    T querySingle(String fieldValue);

    T querySingle(String... fieldValues);

    T querySingle(Object record);

    T querySingle(IIndexId id, String fieldValue);

    T querySingle(IIndexId id, String... fieldValues);

    T querySingle(IIndexId id, Object record);

    Collection<T> query(IIndexId id, String fieldValue);

    Collection<T> query(int indexNo, String fieldValue);

    Collection<T> query(String fieldValue);

    Collection<T> query(IIndexId id, String... fieldValues);

    Collection<T> query(int indexNo, String... fieldValues);

    Collection<T> query(String... fieldValues);

    Collection<T> query(IIndexId id, Object record);

    Collection<T> query(int indexNo, Object record);

    Collection<T> query(Object record);

    Collection<T> query(IIndexId id, Collection<?> records);

    Collection<T> query(int indexNo, Collection<?> records);

    Collection<T> query(Collection<?> records);

    IUniqueIndex<T> getUniqueIndex(IIndexId id);

    INonuniqueIndex<T> getNonuniqueIndex(IIndexId id);
    
    IIndexId getUniqueIndexId(int no);

    IIndexId getNonuniqueIndexId(int no);

    void refresh();

    /**
     * DefaultDbConfigurator.load() passes false here for every table at startup, while
     * load(String) calls the no-argument refresh.
     */
    void refresh(boolean isRelate);

    /**
     * DefaultTableRegistry.refer calls this on the master with the slave table and the field names
     * given for the link.
     */
    @SuppressWarnings("unchecked")
    <R extends IRecord<R>> void referredBy(ITable<R> table, String... fieldNames);

    @SuppressWarnings("unchecked")
    <R extends IRecord<R>> void referTo(ITable<R> table, String... fieldNames);
    
    /**
     * DefaultTableRegistry calls this from both refer and relate, so every referring pair is also
     * related.
     */
    void relatedWith(ITable<?> table);
    
    void addDataListener(IDataListener<T> listener);
    
    void addDataListener(IDataListener<T> listener, boolean builtin);

    void addUniqueIndex(IUniqueIndex<T> index);

    void addNonuniqueIndex(INonuniqueIndex<T> index);

    void addLoadListener(ILoadListener listener);

    IDataProcessor<T> getDataProcessor();

    void setDataProcessor(IDataProcessor<T> dataProcessor);

    void setTableSerializer(ITableSerialzier<T> serializer);
    
    void setCacheable(boolean cacheable);

    /**
     * Called from the periodic refresher's timer for each table marked since its last tick.
     */
    void refreshDataListeners();
}
