package com.huawei.corona.core.config.db.impl;

import com.huawei.corona.core.config.db.ITable;
import com.huawei.corona.core.timer.InfiniteLoopTimer;
import com.huawei.corona.core.timer.SgpTimerUtils;
import com.huawei.corona.core.util.CollectionUtils;
import com.huawei.sgp.core.container.AbstractContainer;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A singleton timer that batches data-listener refreshes. However often a table is marked between
 * ticks, it is refreshed once per tick.
 */
public final class CacheableDataListenerRefresher extends InfiniteLoopTimer
{
    private static CacheableDataListenerRefresher instance = new CacheableDataListenerRefresher();

    private final Set<ITable<?>> tables = Collections.newSetFromMap(new ConcurrentHashMap<ITable<?>, Boolean>());

    private CacheableDataListenerRefresher()
    {
        super();
    }

    public static CacheableDataListenerRefresher getInstance()
    {
        return instance;
    }

    public void start(AbstractContainer container, int timeout)
    {
        // The timeout is given in seconds and the timer counts ticks, so 100 becomes 1000.
        setTimeOut(timeout * SgpTimerUtils.TICKS_PER_SECOND);
        container.setTimer(this);
    }

    public void mark(ITable<?> table)
    {
        // A set, so a table marked repeatedly is held once.
        tables.add(table);
    }

    @Override
    public void onTimeOut()
    {
        if (CollectionUtils.isEmpty(tables))
        {
            return;
        }

        // Each table leaves the set before its refresh. A table marked during the refresh is
        // held again and is refreshed on this tick or the next.
        for (ITable<?> table : tables)
        {
            tables.remove(table);
            table.refreshDataListeners();
        }
    }
}
