// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.sbb.otpv2;

import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.model.otpv2.OtpAddrV2;
import com.huawei.sgp.core.model.otpv2.OtpMsgHeader;
import com.huawei.sgp.core.sbb.Event;

/**
 * An event received over OTP V2; it carries the message header it arrived with.
 */
public class EventV2 extends Event {
    private static final long serialVersionUID = 1L;

    private OtpMsgHeader otpMsgHeader;

    /**
     * Creates an event with an empty header whose source address is all zeros.
     */
    public EventV2() {
        otpMsgHeader = new OtpMsgHeader();
        otpMsgHeader.setSourceAddr(new OtpAddrV2((short) 0, (short) 0, new OTPAddr()));
    }

    public OtpMsgHeader getOtpMsgHeader() {
        return otpMsgHeader;
    }
}
