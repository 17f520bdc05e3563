/*
 * Buffers alarms from AlarmNotifier in a concurrent queue and releases them from a repeating
 * timer. onOamEvent appends each alarm and trims the queue to its capacity by dropping the oldest
 * ones. Each timeout drains the whole queue and lets AlarmSuppressor decide per alarm id and
 * location text. The allowed alarms go to the executor together with the current block. The single
 * instance comes from FastSingletonLoader, and start must run before any alarm leaves the queue.
 */
package com.huawei.corona.core.oam.alarm;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.oam.IOamEventListener;
import com.huawei.corona.core.oam.alarm.executor.IAlarmExecutor;
import com.huawei.corona.core.oam.alarm.suppress.AlarmSuppressor;
import com.huawei.corona.core.timer.InfiniteLoopTimer;
import com.huawei.sgp.core.sbb.AbstractSbb;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 *  可缓存的告警监听器
 *   
 */
public class CacheableAlarmListener extends InfiniteLoopTimer implements
        IOamEventListener<IAlarm>
{
    /**
     * Timer timeout handed to setTimeOut in the constructor.
     */
    private static final int CYCLE_TIME = 100;

    private static final int CACHE_CAPACITY = 500;

    private static CacheableAlarmListener instance = newInstance();

    private final Queue<IAlarm> cache = new ConcurrentLinkedQueue<IAlarm>();

    private AbstractSbb sbb;

    private IAlarmExecutor executor;

    protected CacheableAlarmListener()
    {
        setTimeOut(CYCLE_TIME);
    }

    public static CacheableAlarmListener getInstance()
    {
        return instance;
    }

    private static CacheableAlarmListener newInstance()
    {
        FastSingletonLoader<CacheableAlarmListener> loader = new FastSingletonLoader<CacheableAlarmListener>(
            CacheableAlarmListener.class.getName(),
            CacheableAlarmListener.class.getName());

        return loader.load();
    }

    @Override
    public void onOamEvent(IAlarm event)
    {
        cache.add(event);
        trim();
    }

    public void onTimeOut()
    {
        // Without an executor the queue is left as it is, and trim still caps it at getCapacity
        // alarms.
        if (executor == null)
        {
            return;
        }

        IAlarm iAlarm = null;
        while ((iAlarm = cache.poll()) != null) //NOSONAR
        {
            // Suppressed alarms are dropped, not re-queued.
            if (tryAlarm(iAlarm))
            {
                executor.execute(sbb, iAlarm);
            }
        }
    }

    public final void setExecutor(IAlarmExecutor executor)
    {
        this.executor = executor;
    }

    public long start(AbstractSbb newSbb)
    {
        // Stopping first keeps at most one timer of this listener registered. The new timer id is
        // returned.
        stop();

        this.sbb = newSbb;
        return sbb.getContainer().setTimer(this);
    }

    public void stop()
    {
        if (sbb != null)
        {
            sbb.getContainer().removeTimer(getTimerId());
            sbb = null;
        }
    }

    protected final Queue<IAlarm> getCache()
    {
        return cache;
    }

    protected int getCapacity()
    {
        return CACHE_CAPACITY;
    }

    protected final AbstractSbb getSbb()
    {
        return sbb;
    }

    protected boolean tryAlarm(IAlarm iAlarm)
    {
        AlarmSuppressor suppressor = AlarmSuppressor.getSuppressor(
            iAlarm.getAlarmId(), iAlarm.getLocationInfo().toString());
        return suppressor.tryAlarm(iAlarm);
    }

    private void trim()
    {
        // With capacity 500, a 501st alarm removes the head, which is the oldest alarm. The null
        // check ends the loop if the timer drained the queue in the meantime.
        while (cache.size() > getCapacity() && cache.poll() != null)
        {
            ;
        }
    }
}
