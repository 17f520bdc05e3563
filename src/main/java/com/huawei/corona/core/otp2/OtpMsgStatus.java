package com.huawei.corona.core.otp2;

/**
 * OTP消息状态
 */
public abstract class OtpMsgStatus {

    /**
     * 正常状态
     */
    public static final byte NORMAL = 0;

    /**
     * 异常状态
     */
    public static final byte ABNORMAL = 1;
}
