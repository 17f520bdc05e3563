/*
 * Reports a new cycle when a calendar field, read in a fixed time zone, has moved at least step
 * units past lastValue. Each check moves the one Calendar to the given time, shifts it back by
 * fixed units of fixedField, and reads field. The constructor seeds lastValue from the current
 * time, so a check within the same period reports no new cycle.
 */
package com.huawei.corona.core.datetime;

import java.util.Calendar;
import java.util.TimeZone;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class NaturalTimeCycleMonitor
    implements ICycleMonitor, Cloneable
{
    private final Calendar calendar;

    private final int field;

    private final int fixed;

    private final int fixedField;

    private final int step;

    private final int cycle;

    private long lastValue;

    public NaturalTimeCycleMonitor(TimeZone timeZone, int field, int step, int cycle)
    {
        // fixedField equal to field with fixed 0 means no shift.
        this(timeZone, field, step, cycle, field, 0);
    }

    public NaturalTimeCycleMonitor(TimeZone timeZone, int field, int step, int cycle, int fixedField, int fixed)
    {
        this.calendar = Calendar.getInstance(timeZone);
        this.field = field;
        this.step = step;
        this.cycle = cycle;
        this.fixedField = fixedField;
        this.fixed = fixed;
        this.lastValue = newValue(System.currentTimeMillis());
    }

    @Override
    public TimeZone getTimeZone()
    {
        return calendar.getTimeZone();
    }

    @Override
    public boolean isNewCycle(long currTime)
    {
        long newValue = newValue(currTime);
        if (needUpdate(newValue))
        {
            lastValue = newValue;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Example with hour of day, step 1, cycle 24: going from 23 to 0 wraps and gives 0 + 24 - 23 =
     * 1, so a new cycle; an unchanged value never counts.
     */
    private boolean needUpdate(long newValue)
    {
        // 数值回绕时按周期长度补偿
        if ((newValue > lastValue && newValue - lastValue >= step)
            || (newValue < lastValue && newValue + cycle - lastValue >= step))
        {
            return true;
        }

        return false;
    }

    private long newValue(long currTime)
    {
        calendar.setTimeInMillis(currTime);
        // Shifting back moves the boundary; with fixedField hour, fixed 2 and field day of month,
        // 01:30 on day 5 reads as day 4, so days roll over at 02:00.
        calendar.add(fixedField, -fixed);
        return calendar.get(field);
    }

    public final long getLastValue()
    {
        return lastValue;
    }

    public final void setLastValue(long lastValue)
    {
        this.lastValue = lastValue;
    }

    public final int getField()
    {
        return field;
    }

    public final int getStep()
    {
        return step;
    }

    public final int getCycle()
    {
        return cycle;
    }

    /**
     * Equality and hash use only cycle, field and step; time zone, shift and lastValue are
     * ignored.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + cycle;
        result = prime * result + field;
        result = prime * result + step;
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
        NaturalTimeCycleMonitor other = (NaturalTimeCycleMonitor)obj;
        if (cycle != other.cycle)
            return false;
        if (field != other.field)
            return false;
        if (step != other.step)
            return false;
        return true;
    }

    /**
     * A clone shares this Calendar but gets its own copy of lastValue.
     */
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
