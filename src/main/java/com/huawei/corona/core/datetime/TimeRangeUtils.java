/*
 * Merges a list of value-carrying time ranges into one list ordered by begin time, cutting ranges
 * where they overlap so that each overlapping piece is combined through ITimeRange.merge. Each
 * input range is inserted by addBegin, which finds its place and splits at begin boundaries.
 * addEnd handles a range that starts exactly where an existing entry starts and splits at end
 * boundaries, and the two methods call each other for leftovers. Entries in the result are the
 * input objects or their split parts, and merge changes them in place.
 */
package com.huawei.corona.core.datetime;

import java.util.LinkedList;
import java.util.List;

public final class TimeRangeUtils
{
    /**
     * 禁止新建实例。
     */
    private TimeRangeUtils()
    {
    }

    public static <T extends ITimeRange<T>> List<T> merge(List<T> list)
    {
        List<T> result = new LinkedList<T>();
        for (T range : list)
        {
            addBegin(result, 0, range);
        }
        return result;
    }

    /**
     * Finds where range goes from index on: if it lies entirely before current it is inserted
     * ahead; if it overlaps current's start it is split there; if it starts with current it goes
     * to addEnd; if it starts inside current, current is split; if it lies past every entry it is
     * appended.
     */
    private static <T extends ITimeRange<T>> void addBegin(List<T> result, int index, T range)
    {
        if (result.isEmpty())
        {
            result.add(range);
            return;
        }

        if (result.size() <= index)
        {
            result.add(range);
            return;
        }

        for (int i = index; i < result.size(); i++)
        {
            T current = result.get(i);
            if (range.getBeginTime() < current.getBeginTime())
            {
                if (range.getEndTime() < current.getBeginTime())
                {
                    result.add(i, range);
                    return;
                }
                else
                {
                    // current:         <---->
                    //   range:     <----->
                    T[] ranges = range.split(current.getBeginTime());
                    result.add(i, ranges[0]);

                    addEnd(result, i + 1, ranges[1]);
                    return;
                }
            }
            else if (range.getBeginTime() == current.getBeginTime())
            {
                addEnd(result, i, range);
                return;
            }
            else if (range.getBeginTime() < current.getEndTime())
            {
                // range.getBeginTime() > current.getBeginTime()

                T[] ranges = current.split(range.getBeginTime());
                result.remove(i);
                result.add(i, ranges[1]);
                result.add(i, ranges[0]);

                addEnd(result, i + 1, range);
                return;
            }
        }

        result.add(range);
    }

    private static <T extends ITimeRange<T>> void addEnd(List<T> result, int index, T range)
    {
        T current = result.get(index);

        if (current.getEndTime() < range.getEndTime())
        {
            current.merge(range);

            T[] ranges = range.split(current.getEndTime());
            addBegin(result, index + 1, ranges[1]);
        }
        else if (current.getEndTime() == range.getEndTime())
        {
            current.merge(range);
        }
        else if (current.getBeginTime() < range.getEndTime())
        {
            T[] ranges = current.split(range.getEndTime());
            ranges[0].merge(range);

            result.remove(index);
            result.add(index, ranges[1]);
            result.add(index, ranges[0]);
        }
    }
}
