/*
 * Read view of an alarm: a numeric id, a kind that is one of the three constants below, templated
 * location and additional info, and a context map for extra data.
 */
package com.huawei.corona.core.oam.alarm;

import com.huawei.corona.core.template.TemplatedInfo;

import java.util.Map;

/**
 *  告警接口
 *   
 */
public interface IAlarm
{
    //故障告警
    public static final int ALARM_KIND_FAULT = 1;

    //清除告警
    public static final int ALARM_KIND_CLEAR = 2;

    //提示告警
    public static final int ALARM_KIND_NOTIFICATION = 3;

    public TemplatedInfo getAdditionalInfo();

    public long getAlarmId();

    //1（故障）2（清除告警）3（提示告警）。
    public int getAlarmKind();

    public Map<Object, Object> getContexts();

    public TemplatedInfo getLocationInfo();
}
