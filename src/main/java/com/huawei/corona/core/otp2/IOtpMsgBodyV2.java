package com.huawei.corona.core.otp2;

import com.huawei.otp.gen.cop.common.data.ServiceHeader;
import com.huawei.sgp.core.codec.otpv2.thrift.IThriftCompactCodec;

/**
 * 消息体父接口
 */
public interface IOtpMsgBodyV2 extends IThriftCompactCodec {

    /**
     * 获取消息访问头信息
     *
     * @return 头信息
     */
    ServiceHeader getServiceHeader();

    /**
     * 设置消息访问头信息
     *
     * @param headInfo 头信息
     */
    void setServiceHeader(ServiceHeader headInfo);

}
