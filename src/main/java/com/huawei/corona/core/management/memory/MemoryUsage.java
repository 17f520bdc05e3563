/*
 * Exposes memory usage as a JMX attribute named Usage under MemoryUsageMBean's OBJECT_NAME, taking
 * each new reading from the monitor instance's memory ratio.
 */
package com.huawei.corona.core.management.memory;

import com.huawei.corona.core.management.AttributeMBean;
import com.huawei.sgp.om.MonitorServFacade;

import javax.management.ObjectName;

public class MemoryUsage extends AttributeMBean<Double> implements MemoryUsageMBean 
{

    private static final String NAME = "Memory";

    @Override
    public String getName() 
    {
        return NAME;
    }

    @Override
    protected String getAttrName() 
    {
        return "Usage";
    }

    @Override
    protected Double getNewValue() 
    {
        return MonitorServFacade.getMonitorInstance().getMemoryRatio();
    }

    @Override
    public ObjectName getObjectName() 
    {
        return OBJECT_NAME;
    }

    @Override
    public double getUsage() 
    {
        // The Double from getValue() is unboxed, so a null value would throw NullPointerException.
        return getValue();
    }
}
