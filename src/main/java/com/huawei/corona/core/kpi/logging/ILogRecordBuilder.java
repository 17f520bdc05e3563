package com.huawei.corona.core.kpi.logging;

import com.huawei.corona.core.statistic.IPerformance;

/**
 * Callers run init once per flush before buildRecord; buildRecord may return null to skip a
 * performance.
 */
public interface ILogRecordBuilder {

    /**
     * init the builder, most of the fixed field should initialize here
     * 
     * @param time
     *            the timestamp
     */
    void init(long time);

    /**
     * build the log record
     * 
     * @param iPerformance
     *            the performance to log
     * @return the log record
     */
    String buildRecord(IPerformance iPerformance);
}
