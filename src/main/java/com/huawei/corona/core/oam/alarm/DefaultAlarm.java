/*
 * Mutable IAlarm holding an id, a kind, location and additional templated info, and a context map
 * for caller-defined data. DefaultAlarmTemplate.buildAlarm creates it. toString lists the fields
 * one per line, using the buffer of a static SafeStringBuilder shared by all instances.
 */
package com.huawei.corona.core.oam.alarm;

import com.huawei.corona.core.template.TemplatedInfo;
import com.huawei.corona.core.util.SafeStringBuilder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.SystemUtils;

/**
 *  默认告警
 *   
 */
public class DefaultAlarm implements IAlarm
{
    /**
     * One builder serves every instance, and toString copies its content out before returning.
     */
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();

    private long alarmId;

    private int alarmKind;

    private TemplatedInfo locationInfo;

    private TemplatedInfo additionalInfo;

    /**
     * Starts empty for every alarm. getContexts returns this same map, so entries added by callers
     * stay on this alarm.
     */
    private Map<Object, Object> contexts = new HashMap<Object, Object>();

    /**
     * No argument is checked. CacheableAlarmListener.tryAlarm calls toString on locationInfo, so
     * an alarm queued there needs a non-null one.
     */
    public DefaultAlarm(long alarmId,
                        int alarmKind,
                        TemplatedInfo locationInfo,
                        TemplatedInfo additionalInfo)
    {
        this.alarmId = alarmId;
        this.alarmKind = alarmKind;
        this.locationInfo = locationInfo;
        this.additionalInfo = additionalInfo;
    }

    /**
     * @return 获取字段 additionalInfo。
     */
    public final TemplatedInfo getAdditionalInfo()
    {
        return additionalInfo;
    }

    /**
     * @return 获取字段 alarmId。
     */
    public final long getAlarmId()
    {
        return alarmId;
    }

    /**
     * @return 获取字段 alarmKind。
     */
    public final int getAlarmKind()
    {
        return alarmKind;
    }

    /**
     * @return 获取字段 contexts。
     */
    public final Map<Object, Object> getContexts()
    {
        return contexts;
    }

    /**
     * @return 获取字段 locationInfo。
     */
    public final TemplatedInfo getLocationInfo()
    {
        return locationInfo;
    }

    /**
     * 设置 additionalInfo 为 additionalInfo。
     * 
     * @param additionalInfo
     */
    public final void setAdditionalInfo(TemplatedInfo additionalInfo)
    {
        this.additionalInfo = additionalInfo;
    }

    /**
     * 设置 alarmId 为 alarmId。
     * 
     * @param alarmId
     */
    public final void setAlarmId(long alarmId)
    {
        this.alarmId = alarmId;
    }

    /**
     * 设置 alarmKind 为 alarmKind。
     * 
     * @param alarmKind
     */
    public final void setAlarmKind(int alarmKind)
    {
        this.alarmKind = alarmKind;
    }

    /**
     * 设置 locationInfo 为 locationInfo。
     * 
     * @param locationInfo
     */
    public final void setLocationInfo(TemplatedInfo locationInfo)
    {
        this.locationInfo = locationInfo;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = BUFFER.getClearBuffer();

        builder.append("alarmId=").append(alarmId)
                .append(SystemUtils.LINE_SEPARATOR)
                .append("alarmKind=").append(alarmKind)
                .append(SystemUtils.LINE_SEPARATOR)
                .append("locationInfo=").append(locationInfo)
                .append(SystemUtils.LINE_SEPARATOR)
                .append("additionalInfo=").append(additionalInfo)
                .append(SystemUtils.LINE_SEPARATOR)
                .append("contexts=").append(contexts);

        // Returns a new String, so later reuse of the shared builder cannot alter it. For id 5 and
        // kind 1 the text begins "alarmId=5", then a line separator, then "alarmKind=1".
        return builder.toString();
    }
}
