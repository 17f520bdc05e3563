// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.model;

import java.io.Serializable;

/**
 * OTP address of an end point: node type/id, end point (container) type/id, module type/version.
 */
public class OTPAddr implements Serializable {
    private static final long serialVersionUID = 1L;

    private short nodeType;

    private short nodeID;

    private short endPointType;

    private short endPointID;

    private short moduleType;

    private short moduleVersion;

    public OTPAddr() {
    }

    public OTPAddr(short nodeType, short nodeId, short endPointType, short endPointId, short moduleType,
            short moduleVersion) {
        this.nodeType = nodeType;
        this.nodeID = nodeId;
        this.endPointType = endPointType;
        this.endPointID = endPointId;
        this.moduleType = moduleType;
        this.moduleVersion = moduleVersion;
    }

    public short getNodeType() {
        return nodeType;
    }

    public void setNodeType(short nodeType) {
        this.nodeType = nodeType;
    }

    public short getNodeID() {
        return nodeID;
    }

    public void setNodeID(short nodeID) {
        this.nodeID = nodeID;
    }

    public short getEndPointType() {
        return endPointType;
    }

    public void setEndPointType(short endPointType) {
        this.endPointType = endPointType;
    }

    public short getEndPointID() {
        return endPointID;
    }

    public short getModuleType() {
        return moduleType;
    }

    public void setModuleType(short moduleType) {
        this.moduleType = moduleType;
    }

    public short getModuleVersion() {
        return moduleVersion;
    }

    public void setModuleVersion(short moduleVersion) {
        this.moduleVersion = moduleVersion;
    }

    @Override
    public String toString() {
        return "OTPAddr[" + nodeType + "," + nodeID + "," + endPointType + "," + endPointID + "," + moduleType + ","
                + moduleVersion + "]";
    }
}
