// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.model.otpv2;

/**
 * Body encodings of OTP V2 messages.
 */
public enum EncodeTypeEnum {
    THRIFTCOMPACTCODEC(1);

    private final int value;

    EncodeTypeEnum(int value) {
        this.value = value;
    }

    /**
     * @return the protocol-type code written into the message header
     */
    public int getValue() {
        return value;
    }
}
