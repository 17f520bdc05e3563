/*
 * Extends the OTP v2 message with a body object kept in a transient field, so Java serialization
 * of the message leaves the body out and only the plain getter and setter reach it.
 */
package com.huawei.corona.core.otp2;

import com.huawei.sgp.core.model.otpv2.OTPMsgV2;

/**
 * OTP消息模型
 */
public class OtpMessageV2 extends OTPMsgV2 {

    /**
     * 消息体
     */
    private transient IOtpMsgBodyV2 messageBody;

    /**
     * 返回消息体信息
     *
     * @return 消息体信息
     */
    public final IOtpMsgBodyV2 getMessageBody() {
        return this.messageBody;
    }

    /**
     * 设置消息体信息
     *
     * @param messageBody 消息体
     */
    public final void setMessageBody(IOtpMsgBodyV2 messageBody) {
        this.messageBody = messageBody;
    }
}
