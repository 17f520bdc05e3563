/*
 * Base for numeric KPI cells: update widens Integer or Long values to long and hands them to
 * doUpdate under the write lock, while query reads doQuery under the read lock and wraps the
 * result with TomValue.nNumberInv. Subclasses supply only the storage and arithmetic.
 */
package com.huawei.corona.core.oam.kpi.impl;

import com.huawei.ans.uoa.oamlib.struct.TomValue;
import com.huawei.corona.core.oam.kpi.IKpiCell;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AbstractNumberCell implements IKpiCell {
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    @Override
    public void update(Object value) {
        long longValue = 0;
        if (value instanceof Integer) {
            longValue = (Integer) value;
        } else if (value instanceof Long) {
            longValue = (Long) value;
        } else {
            // Any other type, null included, is dropped silently and the cell keeps its state.
            return;
        }

        this.lock.writeLock().lock();
        try {
            doUpdate(longValue);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public TomValue query() {
        this.lock.readLock().lock();
        try {
            return TomValue.nNumberInv(doQuery());
        } finally {
            this.lock.readLock().unlock();
        }
    }

    protected abstract void doUpdate(long value);

    protected abstract long doQuery();
}
