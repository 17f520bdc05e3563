// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.otp.gen.cop.common.data;

import java.io.Serializable;

/**
 * Service header of an OTP V2 message body.
 */
public class ServiceHeader implements Serializable {
    private static final long serialVersionUID = 1L;

    private TraceInfo trace;

    public TraceInfo getTrace() {
        return trace;
    }

    public void setTrace(TraceInfo trace) {
        this.trace = trace;
    }
}
