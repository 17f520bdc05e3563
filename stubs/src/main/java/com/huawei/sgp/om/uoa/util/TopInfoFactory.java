// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.uoa.util;

import com.huawei.ans.uoa.oamlib.struct.TomTopoInfo;

/**
 * Builds topology records.
 */
public final class TopInfoFactory {
    private TopInfoFactory() {
    }

    public static TomTopoInfo createTopInfo(String name, int remoteRole, int connState, int connType,
            int connDirection) {
        return new TomTopoInfo(name, remoteRole, connState, connType, connDirection);
    }
}
