package com.huawei.corona.core.otp;

/** 
 *IOTPMsgBody.中间层所有OTP消息体的接口
 */
public interface IOtpMsgBody
{
	
	/**
	 * 获取otp消息的服务头
	 * 
	 * @return ServiceHeader
	 */
    ServiceHeader getServiceHeader();

    /**
     * 配置otp消息服务头
     * 
     * @param serviceHeader otp消息服务头
     */
    void setServiceHeader(ServiceHeader serviceHeader);
}
