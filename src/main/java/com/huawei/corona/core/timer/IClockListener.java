/*
 * Callback that receives the running tick count and wall-clock millis of each Clock expiry.
 */
package com.huawei.corona.core.timer;

public interface IClockListener
{
    void onTick(long tick, long millis);
}
