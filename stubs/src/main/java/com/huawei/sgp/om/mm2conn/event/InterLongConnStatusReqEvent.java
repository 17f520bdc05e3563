// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.om.mm2conn.event;

import com.huawei.sgp.core.sbb.Event;

/**
 * Status change of the long connection to a remote node; the status is a
 * {@link com.huawei.sgp.om.mm2conn.util.LongConnStatus} ordinal.
 */
public class InterLongConnStatusReqEvent extends Event {
    private static final long serialVersionUID = 1L;

    private short nodeType;

    private short nodeID;

    private int connStatus;

    public InterLongConnStatusReqEvent(short nodeType, short nodeID, int connStatus) {
        this.nodeType = nodeType;
        this.nodeID = nodeID;
        this.connStatus = connStatus;
    }

    public short getNodeType() {
        return nodeType;
    }

    public short getNodeID() {
        return nodeID;
    }

    public int getConnStatus() {
        return connStatus;
    }
}
