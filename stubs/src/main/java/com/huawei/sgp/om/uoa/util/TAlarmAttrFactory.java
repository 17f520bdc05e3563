// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.uoa.util;

import com.huawei.sgp.om.uoa.info.SGPTAlarmAttr;

/**
 * Builds alarm attributes.
 */
public final class TAlarmAttrFactory {
    private TAlarmAttrFactory() {
    }

    public static SGPTAlarmAttr createSGPTAlarmAttr(long alarmId, int alarmKind, String locationInfo,
            String additionalInfo, String moduleCode) {
        return new SGPTAlarmAttr(alarmId, alarmKind, locationInfo, additionalInfo, moduleCode);
    }
}
