/*
 * Exposes CPU usage as a JMX attribute named Usage under CpuUsageMBean's OBJECT_NAME, taking each
 * new reading from the monitor instance's CPU ratio.
 */
package com.huawei.corona.core.management.cpu;

import com.huawei.corona.core.management.AttributeMBean;
import com.huawei.sgp.om.MonitorServFacade;

import javax.management.ObjectName;

public class CpuUsage extends AttributeMBean<Double> implements CpuUsageMBean {

	private static final String NAME = "Cpu";

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public ObjectName getObjectName() {
		return OBJECT_NAME;
	}

	@Override
	public double getUsage() {
		// The Double from getValue() is unboxed, so a null value would throw NullPointerException.
		return getValue();
	}

	@Override
	protected String getAttrName() {
		return "Usage";
	}

	@Override
	protected Double getNewValue() {
		return MonitorServFacade.getMonitorInstance().getCPURatio();
	}

}
