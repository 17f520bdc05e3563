// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.sbb;

import java.io.Serializable;

import com.huawei.sgp.core.model.OTPAddr;

/**
 * Base class of the events the container delivers to SBBs and SBBs send to other nodes.
 */
public class Event implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;

    private int sessionId;

    private short priority;

    private OTPAddr srcAddr;

    private OTPAddr destAddr;

    public Event() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSessionId() {
        return sessionId;
    }

    public short getPriority() {
        return priority;
    }

    public OTPAddr getSrcAddr() {
        return srcAddr;
    }

    public void setSrcAddr(OTPAddr srcAddr) {
        this.srcAddr = srcAddr;
    }

    public OTPAddr getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(OTPAddr destAddr) {
        this.destAddr = destAddr;
    }

    /**
     * @return whether the container handles the timer of this event automatically
     */
    public boolean isAutoHandleTimer() {
        return true;
    }

    /**
     * @return whether the container handles the session of this event automatically
     */
    public boolean isAutoHandlerSession() {
        return true;
    }
}
