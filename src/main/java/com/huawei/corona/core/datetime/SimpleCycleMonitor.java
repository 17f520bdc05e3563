/*
 * Reports a new cycle when more than a fixed number of milliseconds has passed since the last
 * reported cycle, counting from construction time; the time zone is the JVM default and plays no
 * part in the check.
 */
package com.huawei.corona.core.datetime;

import java.util.TimeZone;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class SimpleCycleMonitor
    implements ICycleMonitor, Cloneable
{
    private long cycle;

    private long lastCycleTime;

    /**
     * The argument is in seconds and is stored as milliseconds, while setCycle and getCycle use
     * milliseconds directly.
     */
    public SimpleCycleMonitor(long cycle)
    {
        this.cycle = cycle * 1000;
        this.lastCycleTime = System.currentTimeMillis();
    }

    @Override
    public TimeZone getTimeZone()
    {
        return TimeZone.getDefault();
    }

    @Override
    public boolean isNewCycle(long currTime)
    {
        // Strictly greater: with a cycle of 60 seconds, a time exactly 60000 ms after the last
        // cycle is not new, while 60001 ms is, and that time becomes the new start.
        boolean isNewCycle = (currTime - lastCycleTime) > cycle;
        if (isNewCycle)
        {
            lastCycleTime = currTime;
        }
        return isNewCycle;
    }

    public final long getCycle()
    {
        return cycle;
    }

    public final void setCycle(long cycle)
    {
        this.cycle = cycle;
    }

    /**
     * Hash and equality rest on cycle only.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int)(cycle ^ (cycle >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SimpleCycleMonitor other = (SimpleCycleMonitor)obj;
        if (cycle != other.cycle)
            return false;
        return true;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    public String toString()
    {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
