// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.otp.gen.cop.common.data;

import java.io.Serializable;

/**
 * Trace information of an OTP V2 message.
 */
public class TraceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String traceUniqueId;

    public String getTraceUniqueId() {
        return traceUniqueId;
    }

    public void setTraceUniqueId(String traceUniqueId) {
        this.traceUniqueId = traceUniqueId;
    }
}
