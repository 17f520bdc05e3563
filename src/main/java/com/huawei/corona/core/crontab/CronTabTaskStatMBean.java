package com.huawei.corona.core.crontab;

/**
 * Management view registered for each crontab task by CronTabSbb.
 */
public interface CronTabTaskStatMBean {
    /**
     * Get the cron tab task's name.
     */
    String getTaskName();

    /**
     * Get the cron tab task's interval.
     */
    int getTimeOut();
}
