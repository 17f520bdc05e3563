// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.event;

import com.huawei.sgp.core.sbb.Event;
import com.huawei.sgp.om.uoa.info.SGPTAlarmAttr;

/**
 * Alarm report sent to the UOA node.
 */
public class UoaAlarmEvent extends Event {
    private static final long serialVersionUID = 1L;

    private SGPTAlarmAttr alarmAttr;

    public SGPTAlarmAttr getAlarmAttr() {
        return alarmAttr;
    }

    public void setAlarmAttr(SGPTAlarmAttr alarmAttr) {
        this.alarmAttr = alarmAttr;
    }
}
