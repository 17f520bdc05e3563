/*
 * Contract for checking whether a given time begins a new cycle, with the monitor's time zone.
 */
package com.huawei.corona.core.datetime;

import java.util.TimeZone;

public interface ICycleMonitor
{
    boolean isNewCycle(long currTime);

    TimeZone getTimeZone();

    Object clone()
        throws CloneNotSupportedException;
}
