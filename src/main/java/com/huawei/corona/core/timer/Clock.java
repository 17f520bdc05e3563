/*
 * Counts timer expirations and passes each one on to registered listeners. start() hands this
 * object to the container of the given sbb as a timer, with the precision as its timeout. On each
 * onTimeOut the tick counter rises by one, and every listener gets the new tick and the current
 * wall-clock milliseconds.
 */
package com.huawei.corona.core.timer;

import com.huawei.sgp.core.sbb.AbstractSbb;

import java.util.ArrayList;
import java.util.Collection;

public class Clock extends InfiniteLoopTimer
{
    private final Collection<IClockListener> listeners = new ArrayList<IClockListener>();
    
    private final AbstractSbb sbb;
    
    private long tick = 0;
    
    public Clock(AbstractSbb sbb, int precision)
    {
        this.sbb = sbb;
        this.setTimeOut(precision);
    }
    
    public void onTimeOut()
    {
        // The first callback delivers tick 1.
        tick ++;
        
        long millis = System.currentTimeMillis();
        for(IClockListener listener : listeners)
        {
            listener.onTick(tick, millis);
        }
    }
    
    public void addListener(IClockListener listener)
    {
        listeners.add(listener);
    }

    public final AbstractSbb getSbb()
    {
        return sbb;
    }
    
    public void start()
    {
        sbb.getContainer().setTimer(this);
    }
}
