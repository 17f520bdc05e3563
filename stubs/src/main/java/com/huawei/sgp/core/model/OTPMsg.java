// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.model;

import java.io.Serializable;

/**
 * An OTP V1 message: type and addresses; subclasses hold the body.
 */
public class OTPMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    private int msgType;

    private OTPAddr sourceAddr = new OTPAddr();

    private OTPAddr destAddr = new OTPAddr();

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public OTPAddr getSourceAddr() {
        return sourceAddr;
    }

    public void setSourceAddr(OTPAddr sourceAddr) {
        this.sourceAddr = sourceAddr;
    }

    public OTPAddr getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(OTPAddr destAddr) {
        this.destAddr = destAddr;
    }
}
