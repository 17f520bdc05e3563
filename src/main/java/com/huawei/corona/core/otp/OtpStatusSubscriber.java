/*
 * Sends a long-connection status subscription request from a given sbb to a fixed destination
 * address that is built once when the class loads. Every call reuses the same request instance and
 * message code, and returns the result of sbb.sendMessage unchanged.
 */
package com.huawei.corona.core.otp;

import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.sbb.AbstractSbb;
import com.huawei.sgp.core.util.Constant;
import com.huawei.sgp.core.util.SCTypeEnum;

/**
 * OTP状态订阅者
 * 
 */
public abstract class OtpStatusSubscriber
{
    /**
     * 订阅长连接消息码
     */
    private static final int SUBSCRIBE_LONG_CONN_STATUS = 1880107150;

    /**
     * 中间层地址
     */
    private static final OTPAddr DEST_ADDR = buildDestAddr();

    /**
     * 订阅消息
     */
    private static final OtpStatusSubscribeReq MESSAGE = new OtpStatusSubscribeReq();

    /**
     * 向中间层订阅长连接状态通知
     * 
     * @param sbb 发送消息的sbb
     * @return 是否发送成功
     */
    public static boolean subscribeOtpStatus(AbstractSbb sbb)
    {
        return sbb.sendMessage(MESSAGE, SUBSCRIBE_LONG_CONN_STATUS, DEST_ADDR);
    }

    private static OTPAddr buildDestAddr()
    {
        OTPAddr otpAddr = new OTPAddr();
        // The destination is given the SGP node type and node ID, with the traffic-control
        // container type as its endpoint type.
        otpAddr.setNodeType(Constant.SGP_NODETYPE);
        otpAddr.setNodeID(Constant.SGP_NODEID);
        otpAddr.setEndPointType(SCTypeEnum.TRAFFIC_CONTROL_CONTINERTYPE.getScType());
        return otpAddr;
    }
}
