/*
 * Default provider: each newAlarmTemplate call returns a fresh DefaultAlarmTemplate with the given
 * id and template strings, and nothing is cached or shared.
 */
package com.huawei.corona.core.oam.alarm;

/**
 *  默认告警模板的提供商
 *   
 */
public class DefaultAlarmTemplateProvider extends AlarmTemplateProvider
{
    protected DefaultAlarmTemplateProvider()
    {
        super();
    }

    @Override
    protected AlarmTemplate newAlarmTemplate(long alarmId,
        String locationTemplate, String additionalTemplate)
    {
        return new DefaultAlarmTemplate(alarmId, locationTemplate,
            additionalTemplate);
    }
}
