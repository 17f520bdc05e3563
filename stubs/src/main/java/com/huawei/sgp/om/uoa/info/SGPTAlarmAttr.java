// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.uoa.info;

import java.io.Serializable;

/**
 * Attributes of one alarm report: id, kind (1 fault, 2 clear, 3 notification), location,
 * additional information and the reporting module code.
 */
public class SGPTAlarmAttr implements Serializable {
    private static final long serialVersionUID = 1L;

    private final long alarmId;

    private final int alarmKind;

    private final String locationInfo;

    private final String additionalInfo;

    private final String moduleCode;

    public SGPTAlarmAttr(long alarmId, int alarmKind, String locationInfo, String additionalInfo,
            String moduleCode) {
        this.alarmId = alarmId;
        this.alarmKind = alarmKind;
        this.locationInfo = locationInfo;
        this.additionalInfo = additionalInfo;
        this.moduleCode = moduleCode;
    }

    @Override
    public String toString() {
        return "SGPTAlarmAttr[" + alarmId + "," + alarmKind + "," + locationInfo + "," + additionalInfo + ","
                + moduleCode + "]";
    }
}
