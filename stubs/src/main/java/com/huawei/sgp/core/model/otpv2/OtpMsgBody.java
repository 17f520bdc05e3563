// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.model.otpv2;

/**
 * The encoded body of an OTP V2 message.
 */
public class OtpMsgBody {
    private byte[] body;

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
