/*
 * Base ITimer that stores a start time, a timeout and an id set through setTimerId. Its isRecycle
 * always answers true. Subclasses supply the callback; Clock, for example, sets its timeout after
 * construction through setTimeOut. The timer name is the runtime class name, so each subclass
 * reports its own name.
 */
package com.huawei.corona.core.timer;

import com.huawei.sgp.core.container.timer.ITimer;

/**
 * Timer that will never stop
 *
 */
public abstract class InfiniteLoopTimer implements ITimer
{
    private long timerId;
    
    private int startTime;
    
    private int timeOut;
    
    public InfiniteLoopTimer(int startTime, int timeOut)
    {
        this.startTime = startTime;
        this.timeOut = timeOut;
    }
    
    public InfiniteLoopTimer(int timeOut)
    {
        this(0, timeOut);
    }
    
    /**
     * Gives start time 0 and timeout 0.
     */
    public InfiniteLoopTimer()
    {
        this(0);
    }
    
    /**
     * Returns the same value as getStartTime, widened to long.
     */
    public long firstStartTime()
    {
        return startTime;
    }

    public int getTimeOut()
    {
        return timeOut;
    }

    @Override
    public long getTimerId()
    {
        return timerId;
    }

    public String getTimerName()
    {
        return getClass().getName();
    }

    public boolean isRecycle()
    {
        return true;
    }

    public void setTimerId(long timerId)
    {
        this.timerId = timerId;
    }

    public void setTimeOut(int timeOut)
    {
        this.timeOut = timeOut;
    }

    public final int getStartTime()
    {
        return startTime;
    }

    public final void setStartTime(int startTime)
    {
        this.startTime = startTime;
    }
}
