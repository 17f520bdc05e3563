// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.alarm.event;

import com.huawei.sgp.core.sbb.Event;

/**
 * Notification of a subscribed database data verification check change, delivered to OAM SBBs.
 */
public class DBDataVerifyCheckSubInfoEvent extends Event {
    private static final long serialVersionUID = 1L;
}
