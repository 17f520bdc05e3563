package com.huawei.corona.core.comm;

import com.huawei.corona.core.otp2.IOtpMsgBodyV2;
import com.huawei.corona.core.otp2.OtpMessageV2;
import com.huawei.sgp.core.ISession;
import com.huawei.sgp.core.model.otpv2.OtpAddrV2;
import com.huawei.sgp.core.model.otpv2.OtpMsgHeader;

/**
 * 信息发送工具类，基于body类型的方式发送信息给front端
 */
public interface ICommDevice
{
    // 创建Session之后启动定时器
    void startTimer(ISession session, int timeout, int times);

    // 创建Session
    ISession createSession(OtpMessageV2 otpMsgV2, Object context);

    // 构造OTP产品规格的消息
    OtpMessageV2 createOtpMessage(OtpMsgHeader otpMsgHeader, IOtpMsgBodyV2 msgBody) throws CommException;

    // 构造OTP产品规格的消息
    OtpMessageV2 createOtpMessage(OtpMsgHeader otpMsgHeader, byte[] msgBody) throws CommException;

    // 构造OTP消息头
    OtpMsgHeader createOtpMsgHeader(int messageType, byte flag, short priority, OtpAddrV2 destAddr);

    // 构造OTP消息头
    OtpMsgHeader createOtpMsgHeader(int messageType, int sessionId, byte flag, byte status, short priority,
        OtpAddrV2 destAddr);

    // 发送OTP消息
    void sendOtpMessage(OtpMessageV2 message, Object context) throws CommException;

    // 构造OTP消息并调用平台接口发送
    void sendOtpMessage(OtpMsgHeader otpMsgHeader, IOtpMsgBodyV2 msgBody, Object context) throws CommException;

    // 发送OTP消息，并且启动定时器
    void sendRequest(OtpMsgHeader otpMsgHeader, IOtpMsgBodyV2 msgBody, int timeout, int times, Object context)
        throws CommException;
}
