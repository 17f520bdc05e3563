// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.ans.uoa.oamlib.struct;

import java.io.Serializable;

/**
 * One topology record: remote end name ("moduleType_neId"), role and connection state, type and
 * direction.
 */
public class TomTopoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    private final int remoteRole;

    private final int connState;

    private final int connType;

    private final int connDirection;

    public TomTopoInfo(String name, int remoteRole, int connState, int connType, int connDirection) {
        this.name = name;
        this.remoteRole = remoteRole;
        this.connState = connState;
        this.connType = connType;
        this.connDirection = connDirection;
    }

    @Override
    public String toString() {
        return "TomTopoInfo[" + name + "," + remoteRole + "," + connState + "," + connType + "," + connDirection
                + "]";
    }
}
