/*
 * Single eagerly created notifier for IAlarm events. The private constructor leaves notifier() as
 * the only access.
 */
package com.huawei.corona.core.oam.alarm;

import com.huawei.corona.core.oam.OamEventNotifier;

public final class AlarmNotifier extends OamEventNotifier<IAlarm>
{
    private static AlarmNotifier instance = new AlarmNotifier();

    private AlarmNotifier()
    {

    }

    public static AlarmNotifier notifier()
    {
        return instance;
    }
}
