/*
 * Reports the truncated mean of values received since the last query or reset; each query clears
 * total and count, so reads cover separate intervals.
 */
package com.huawei.corona.core.oam.kpi.impl;

public class AverageCell extends AbstractNumberCell {
    private long total;
    private long times;

    @Override
    protected synchronized void doUpdate(long value) {
        this.total += value;
        this.times++;
    }

    @Override
    protected synchronized long doQuery() {
        // With no updates yet, this returns 0 instead of dividing by zero.
        if (0 == this.times) {
            return 0;
        }
        long aver = this.total / this.times;
        this.total = 0;
        this.times = 0;
        return aver;
    }

    @Override
    public synchronized void reset() {
        this.times = 0;
        this.total = 0;
    }
}
