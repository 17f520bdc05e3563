/*
 * Concrete AlarmTemplate whose id and two template strings are fixed and shared, while the kind
 * and variable arrays live in a per-thread TemplateDelegatee. A thread calls reset and the update
 * methods, and then buildAlarm reads only that thread's delegatee. Threads filling the same
 * template concurrently therefore do not mix values. Values stay with the thread across builds
 * until they are changed or reset.
 */
package com.huawei.corona.core.oam.alarm;

import com.huawei.corona.core.template.TemplatedInfo;

import org.apache.commons.lang3.ArrayUtils;

public class DefaultAlarmTemplate extends AlarmTemplate
{
    /**
     * Passed to every TemplatedInfo as its symbol argument.
     */
    private static final String TEMPLATE_SYMBOL = "%s";

    private long alarmId;

    private String locationTemplate;

    private String additionalTemplate;

    /**
     * Per-thread holder of the values that vary between alarms of this template.
     */
    public final class TemplateDelegatee
    {
        private int alarmKind;

        private Object[] locationVariables;

        private Object[] additionalVariables;

        public Object[] getAdditionalVariables()
        {
            return additionalVariables;
        }

        public int getAlarmKind()
        {
            return alarmKind;
        }

        public Object[] getLocationVariables()
        {
            return locationVariables;
        }

        public void setAdditionalVariables(Object[] additionalVariables)
        {
            this.additionalVariables = additionalVariables;
        }

        public void setAlarmKind(int alarmKind)
        {
            this.alarmKind = alarmKind;
        }

        public void setLocationVariables(Object[] locationVariables)
        {
            this.locationVariables = locationVariables;
        }
    }

    /**
     * A thread's first access creates a delegatee with kind 0 and null arrays. Only reset or the
     * update methods change that.
     */
    private final ThreadLocal<TemplateDelegatee> safeDelegatee = new ThreadLocal<TemplateDelegatee>()
    {
        @Override
        protected TemplateDelegatee initialValue()
        {
            return new TemplateDelegatee();
        }
    };

    protected DefaultAlarmTemplate(long alarmId, String locationTemplate,
        String additionalTemplate)
    {
        this.alarmId = alarmId;
        this.locationTemplate = locationTemplate;
        this.additionalTemplate = additionalTemplate;
    }

    @Override
    public IAlarm buildAlarm()
    {
        final TemplateDelegatee delegatee = getDelegatee();

        TemplatedInfo locationInfo = new TemplatedInfo(locationTemplate,
            TEMPLATE_SYMBOL, delegatee.getLocationVariables());
        TemplatedInfo additionalInfo = new TemplatedInfo(additionalTemplate,
            TEMPLATE_SYMBOL, delegatee.getAdditionalVariables());

        // Each call makes a new alarm, but the delegatee is not cleared, so a second buildAlarm
        // repeats the same values.
        return new DefaultAlarm(alarmId, delegatee.getAlarmKind(), locationInfo,
            additionalInfo);
    }

    /**
     * @return 获取字段 additionalTemplate。
     */
    public final String getAdditionalTemplate()
    {
        return additionalTemplate;
    }

    /**
     * @return 获取字段 alarmId。
     */
    public final long getAlarmId()
    {
        return alarmId;
    }

    /**
     * @return 获取字段 locationTemplate。
     */
    public final String getLocationTemplate()
    {
        return locationTemplate;
    }

    @Override
    public void reset()
    {
        TemplateDelegatee delegatee = getDelegatee();
        delegatee.setAlarmKind(IAlarm.ALARM_KIND_NOTIFICATION);
        // Empty arrays rather than null, so a later buildAlarm passes TemplatedInfo no variables.
        delegatee.setLocationVariables(ArrayUtils.EMPTY_OBJECT_ARRAY);
        delegatee.setAdditionalVariables(ArrayUtils.EMPTY_OBJECT_ARRAY);
    }

    @Override
    public void updateAdditionalInfo(Object... variables)
    {
        getDelegatee().setAdditionalVariables(variables);
    }

    @Override
    public void updateAlarmKind(int alarmKind)
    {
        getDelegatee().setAlarmKind(alarmKind);
    }

    @Override
    public void updateLocationInfo(Object... variables)
    {
        // Stores the varargs array itself, so a caller passing an existing array and changing it
        // before buildAlarm changes the alarm.
        getDelegatee().setLocationVariables(variables);
    }

    protected final TemplateDelegatee getDelegatee()
    {
        return safeDelegatee.get();
    }
}
