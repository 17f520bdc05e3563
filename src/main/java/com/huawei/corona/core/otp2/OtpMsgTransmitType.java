package com.huawei.corona.core.otp2;

/**
 * OTP消息传送方式
 */
public abstract class OtpMsgTransmitType {

    /**
     * 请求
     */
    public static final byte REQUEST = 0;

    /**
     * 响应
     */
    public static final byte RESPONSE = 1;

    /**
     * 异常
     */
    public static final byte EXCEPTION = 2;

    /**
     * 单向传输
     */
    public static final byte SINGLE = 3;

    /**
     * 转发
     */
    public static final byte FORWARD = 4;
}
