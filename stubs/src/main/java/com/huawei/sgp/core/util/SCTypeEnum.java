// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.util;

/**
 * Types of the system containers (end point types) of a node.
 */
public enum SCTypeEnum {
    TRAFFIC_CONTROL_CONTINERTYPE((short) 9);

    private final short scType;

    SCTypeEnum(short scType) {
        this.scType = scType;
    }

    /**
     * @return the end point type of the container
     */
    public short getScType() {
        return scType;
    }
}
