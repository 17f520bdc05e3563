// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.sbb.otpv2;

/**
 * An OTP V2 event that is forwarded as raw bytes, without decoding its body.
 */
public class ForwardingEvent extends EventV2 {
    private static final long serialVersionUID = 1L;

    private byte[] body;

    public byte[] getBody() {
        return body;
    }
}
