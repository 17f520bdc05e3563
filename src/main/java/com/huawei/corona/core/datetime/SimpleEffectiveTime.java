/*
 * A plain span from beginTime to endTime, both inclusive, that is effective at every hour of the
 * day in UTC. Merging widens it to cover both spans, splitting cuts it in two at an inner time,
 * and per-hour splitting leaves it whole.
 */
package com.huawei.corona.core.datetime;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TimeZone;

public class SimpleEffectiveTime
    implements IEffectiveTime, Cloneable
{
    private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("UTC");

    private static final int HOURS_PER_DAY = 24;

    /**
     * One set of hours 0 to 23 in order, returned as the same object by every instance.
     */
    private static final Set<Integer> ALL_HOURS = initAllHours();

    private long beginTime;

    private long endTime;

    public SimpleEffectiveTime(long beginTime, long endTime)
    {
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    private static Set<Integer> initAllHours()
    {
        Set<Integer> set = new LinkedHashSet<Integer>();
        for (int i = 0; i < HOURS_PER_DAY; i++)
        {
            set.add(i);
        }
        return set;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    @Override
    public long getBeginTime()
    {
        return beginTime;
    }

    @Override
    public Set<Integer> getEffectHours()
    {
        return ALL_HOURS;
    }

    @Override
    public long getEndTime()
    {
        return endTime;
    }

    @Override
    public TimeZone getTimeZone()
    {
        return TIME_ZONE;
    }

    @Override
    public boolean isEffective()
    {
        return isEffective(System.currentTimeMillis());
    }

    @Override
    public boolean isEffective(long currTime)
    {
        return beginTime <= currTime && currTime <= endTime;
    }

    /**
     * Takes the earlier begin and the later end, so any gap is covered: [10,20] merged with
     * [30,40] becomes [10,40].
     */
    @Override
    public void merge(IEffectiveTime other)
    {
        if (beginTime > other.getBeginTime())
        {
            beginTime = other.getBeginTime();
        }
        if (endTime < other.getEndTime())
        {
            endTime = other.getEndTime();
        }
    }

    /**
     * Only an inner time splits: [0,100] at 40 gives [0,40] and [40,100], which share 40; at 0, at
     * 100 or outside the span it returns this span itself.
     */
    @Override
    public IEffectiveTime[] split(long newTime)
    {
        if (beginTime < newTime && newTime < endTime)
        {
            IEffectiveTime[] times = new IEffectiveTime[2];
            times[0] = new SimpleEffectiveTime(beginTime, newTime);
            times[1] = new SimpleEffectiveTime(newTime, endTime);
            return times;
        }
        else
        {
            return new IEffectiveTime[] {this};
        }
    }

    @Override
    public IEffectiveTime[] splitHours()
    {
        return new IEffectiveTime[] {this};
    }

    /**
     * Dates print through Date.toString, in the JVM default time zone rather than the UTC reported
     * by getTimeZone.
     */
    public String toString()
    {
        Date date = new Date(beginTime);

        StringBuilder buffer = new StringBuilder();
        buffer.append("[");
        buffer.append(date);
        buffer.append(" ~ ");
        date.setTime(endTime);
        buffer.append(date);
        buffer.append("]");

        return buffer.toString();
    }
}
