/*
 * Supplies AlarmTemplate instances through one provider, chosen once at class initialization by
 * FastSingletonLoader. The loader receives this class's name and the fully qualified name of
 * DefaultAlarmTemplateProvider in the same package. AlarmTemplate.newInstance then calls
 * newAlarmTemplate on whatever the loader returns.
 */
package com.huawei.corona.core.oam.alarm;

import com.huawei.corona.core.load.singleton.FastSingletonLoader;
import com.huawei.corona.core.load.singleton.ISingletonLoader;

/**
 *  告警模板的提供商
 *   
 */
public abstract class AlarmTemplateProvider
{
    private static AlarmTemplateProvider instance = newInstance();

    protected AlarmTemplateProvider()
    {

    }

    public static AlarmTemplateProvider provider()
    {
        return instance;
    }

    private static AlarmTemplateProvider newInstance()
    {
        ISingletonLoader<AlarmTemplateProvider> loader = new FastSingletonLoader<AlarmTemplateProvider>(
            AlarmTemplateProvider.class.getName(), AlarmTemplateProvider.class.getPackage().getName()
                + ".DefaultAlarmTemplateProvider");

        return loader.load();
    }

    protected abstract AlarmTemplate newAlarmTemplate(long alarmId,
        String locationTemplate, String additionalTemplate);
}
