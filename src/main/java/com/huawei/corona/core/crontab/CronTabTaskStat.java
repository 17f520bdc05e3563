/*
 * Read-only MBean view of one task, reporting its class name and its timeout in seconds.
 */
package com.huawei.corona.core.crontab;

import com.huawei.corona.core.timer.SgpTimerUtils;

public class CronTabTaskStat implements CronTabTaskStatMBean{

    private final ICronTabTask task;

    public CronTabTaskStat(ICronTabTask task){
        this.task = task;
    }

    @Override
    public String getTaskName() {
        return task.getClass().getName();
    }

    @Override
    public int getTimeOut() {
        // Integer division converts ticks to whole seconds and truncates, so a timeout below one
        // second's worth of ticks reads 0.
        return task.getTimeOut()/SgpTimerUtils.TICKS_PER_SECOND;
    }
}
