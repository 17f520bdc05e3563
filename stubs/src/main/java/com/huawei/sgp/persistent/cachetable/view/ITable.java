// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.persistent.cachetable.view;

/**
 * A platform data table: records by key.
 *
 * @param <T> the record type
 */
public interface ITable<T> {
    /**
     * @param key the record key
     * @return the record, or null if absent
     */
    T getRecordByKey(String key);
}
