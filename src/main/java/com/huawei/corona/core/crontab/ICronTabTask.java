package com.huawei.corona.core.crontab;

import com.huawei.sgp.core.sbb.AbstractSbb;

/**
 * CronTabSbb filters implementations through accept, starts each accepted one once, then stops it
 * on destroy.
 */
public interface ICronTabTask {

    /**
     * Start the task.
     */
    void start(AbstractSbb sbb);

    /**
     * Stop the task.
     */
    void stop();

    /**
     * Get the interval of the task.
     *
     * @return interval
     */
    int getTimeOut();

    /**
     * Whether the task runs on the given node type and node id.
     */
    boolean accept(int nodeType, int nodeId);
}
