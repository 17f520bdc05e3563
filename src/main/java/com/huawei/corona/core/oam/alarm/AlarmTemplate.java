/*
 * Template for one alarm id. newInstance asks the loaded AlarmTemplateProvider for a concrete
 * template. Callers set the kind and the location and additional variables through the update
 * methods, then buildAlarm creates an IAlarm. reset clears those settings.
 */
package com.huawei.corona.core.oam.alarm;

/**
 *  告警模板
 *   
 */
public abstract class AlarmTemplate
{
    protected AlarmTemplate()
    {

    }

    public static AlarmTemplate newInstance(long alarmId,
        String locationTemplate, String additionalTemplate)
    {
        return AlarmTemplateProvider.provider().newAlarmTemplate(alarmId,
            locationTemplate, additionalTemplate);
    }

    public abstract IAlarm buildAlarm();

    public abstract String getAdditionalTemplate();

    public abstract long getAlarmId();

    public abstract String getLocationTemplate();

    public abstract void reset();

    public abstract void updateAdditionalInfo(Object... variables);

    public abstract void updateAlarmKind(int alarmKind);

    public abstract void updateLocationInfo(Object... variables);
}
