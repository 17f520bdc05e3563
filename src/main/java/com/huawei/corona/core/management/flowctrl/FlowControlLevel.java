/*
 * Exposes the flow control level as an integer JMX attribute, taking each new reading from the
 * monitor instance's control level and publishing it under FlowControlLevelMBean's OBJECT_NAME.
 */
package com.huawei.corona.core.management.flowctrl;

import com.huawei.corona.core.management.AttributeMBean;
import com.huawei.sgp.om.MonitorServFacade;

import javax.management.ObjectName;

public class FlowControlLevel extends AttributeMBean<Integer> implements FlowControlLevelMBean {

	private static final String NAME = "FlowControl";

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public ObjectName getObjectName() {
		return OBJECT_NAME;
	}

	@Override
	public int getFlowControlLevel() {
		// The Integer from getValue() is unboxed, so a null value would throw.
		return getValue();
	}

	@Override
	protected String getAttrName() {
		return "FlowControlLevel";
	}

	@Override
	protected Integer getNewValue() {
		return MonitorServFacade.getMonitorInstance().getControlLevel();
	}

}
