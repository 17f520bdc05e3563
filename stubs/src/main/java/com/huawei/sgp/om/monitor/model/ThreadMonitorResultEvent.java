// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.monitor.model;

import com.huawei.sgp.core.sbb.Event;

/**
 * Thread monitor result delivered to OAM SBBs.
 */
public class ThreadMonitorResultEvent extends Event {
    private static final long serialVersionUID = 1L;
}
