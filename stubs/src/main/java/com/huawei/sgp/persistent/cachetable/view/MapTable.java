// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.persistent.cachetable.view;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A platform data table held in memory; the host side fills it.
 *
 * @param <T> the record type
 */
public class MapTable<T> implements ITable<T> {
    private final Map<String, T> records = new ConcurrentHashMap<String, T>();

    /**
     * @param key the record key
     * @param record the record
     * @return this table
     */
    public MapTable<T> put(String key, T record) {
        records.put(key, record);
        return this;
    }

    @Override
    public T getRecordByKey(String key) {
        return key == null ? null : records.get(key);
    }
}
