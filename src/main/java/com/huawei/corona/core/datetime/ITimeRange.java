/*
 * Contract for a time span carrying a value, mergeable and splittable at a time.
 */
package com.huawei.corona.core.datetime;

public interface ITimeRange<T>
{
    long getBeginTime();

    long getEndTime();

    T getValue();

    void merge(ITimeRange<T> time);

    T[] split(long time);
}
