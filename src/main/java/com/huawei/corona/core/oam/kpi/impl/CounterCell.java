/*
 * Keeps a running sum of Integer updates in an AtomicLong, so concurrent adds need no lock; Long
 * and other values are ignored.
 */
package com.huawei.corona.core.oam.kpi.impl;

import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.corona.core.oam.kpi.IKpiCell;

import java.util.concurrent.atomic.AtomicLong;

public class CounterCell implements IKpiCell {
    private static final long MASK = 0xffff_ffffL;
    private AtomicLong counter = new AtomicLong();

    @Override
    public void update(Object value) {
        if (value instanceof Integer) {
            this.counter.addAndGet((Integer) value);
        }
    }

    @Override
    public TomValue query() {
        // Only the low 32 bits are reported: a sum of -1 shows as 4294967295, and 2^32 + 5 shows
        // as 5.
        return TomValue.nNumberInv(this.counter.get() & MASK);
    }

    @Override
    public void reset() {
        this.counter.set(0L);
    }
}
