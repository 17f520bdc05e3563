/*
 * Contract for a time span that can be tested for effectiveness, merged with another span, and
 * split at a time or per hour; its effective hours are tied to its time zone.
 */
package com.huawei.corona.core.datetime;

import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

public interface IEffectiveTime
{
    /**
     * Default span bounds in milliseconds; the begin default is the epoch itself.
     */
    static Date DEFAULT_BEGIN_DATE = new Date(0L);

    static Date DEFAULT_END_DATE = new Date(5000000000000L);

    long getBeginTime();

    long getEndTime();

    /**
     * 获取有效时间内的所有有效时（0~23）。
     * <hr/><dl>
     * <dt>Heuristic:</dt>
     * 注意：所返回的小时数与时区绑定
     * </dl><hr/>
     * @return 有效时（0~23）的集合
     */
    Set<Integer> getEffectHours();

    TimeZone getTimeZone();

    boolean isEffective();

    boolean isEffective(long currTime);

    IEffectiveTime[] split(long newTime);

    /**
     * 按小时分割。
     * <hr/><dl>
     * <dt>Heuristic:</dt>
     * 注意：小时数与时区绑定
     * </dl><hr/>
     * @return 按小时分割后的结果
     */
    IEffectiveTime[] splitHours();

    void merge(IEffectiveTime other);

    Object clone()
        throws CloneNotSupportedException;
}
