/*
 * Exposes queue usage as a JMX attribute named Usage under QueueUsageMBean's OBJECT_NAME, taking
 * each new reading from the monitor instance's queue ratio.
 */
package com.huawei.corona.core.management.queue;

import com.huawei.corona.core.management.AttributeMBean;
import com.huawei.sgp.om.MonitorServFacade;

import javax.management.ObjectName;

public class QueueUsage extends AttributeMBean<Double> implements QueueUsageMBean {

    private static final String NAME = "Queue";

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

    @Override
    public String getName() 
    {
        return NAME;
    }

    @Override
    protected String getAttrName() {
        return "Usage";
    }

    @Override
    protected Double getNewValue() 
    {
        return MonitorServFacade.getMonitorInstance().getQueueRatio();
    }
}
