/*
 * Numeric cell tracking the largest value seen when built with max true, or the smallest when
 * false, since the last reset; queries leave the peak in place.
 */
package com.huawei.corona.core.oam.kpi.impl;

public class PeakCell extends AbstractNumberCell {
    private final boolean max;
    private boolean working = false;
    private volatile long peak;

    public PeakCell(boolean max) {
        this.max = max;
        reset();
    }

    @Override
    public synchronized void reset() {
        this.working = false;
        this.peak = 0;
    }

    @Override
    protected synchronized void doUpdate(long value) {
        // The first value after a reset becomes the peak whatever its sign, so a minimum cell that
        // only sees -5 reports -5, not 0.
        if (!this.working) {
            this.peak = value;
            this.working = true;
        } else {
            if ((this.max && value > this.peak) || (!this.max && value < this.peak)) {
                this.peak = value;
            }
        }
    }

    @Override
    protected long doQuery() {
        return this.peak;
    }
}
