/*
 * Exposes the open session count as a JMX attribute named Count under SessionCountMBean's
 * OBJECT_NAME, taking each reading from the monitor's session counter.
 */
package com.huawei.corona.core.management.session;

import com.huawei.corona.core.management.AttributeMBean;
import com.huawei.sgp.om.MonitorServFacade;

import javax.management.ObjectName;

public class SessionCount extends AttributeMBean<Integer> implements SessionCountMBean {

	private static final String NAME = "Session";

	@Override
	public int getCount() {
		// The Integer from getValue() is unboxed, so a null value would throw.
		return getValue();
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public ObjectName getObjectName() {
		return OBJECT_NAME;
	}

	@Override
	protected String getAttrName() {
		return "Count";
	}

	@Override
	protected Integer getNewValue() {
		return MonitorServFacade.getMonitorInstance().getSessionCounter();
	}

}
