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

    public OTPAddr getSourceAddr() {
        return sourceAddr;
    }

    public OTPAddr getDestAddr() {
        return destAddr;
    }
}
