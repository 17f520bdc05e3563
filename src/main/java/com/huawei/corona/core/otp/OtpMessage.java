/*
 * Extends OTPMsg with a body of type IOtpMsgBody, read and set through final accessors; the field
 * is transient, so standard Java serialization of a message leaves the body out.
 */
package com.huawei.corona.core.otp;

import com.huawei.sgp.core.model.OTPMsg;

/**
 * OTP网口消息父类
 * 
 */
public class OtpMessage extends OTPMsg
{
    
    /**
     * OTPMsgBody表示OTP网口消息体
     */
    private transient IOtpMsgBody msgBody;
    
    /**
     * 获取OTP消息体
     * 
     * @return OTPMsgBody
     */
    public final IOtpMsgBody getMsgBody()
    {
        return this.msgBody;
    }
    
    /**
     * 设置OTP消息体
     * 
     * @param msgBody OTP消息体
     */
    public final void setMsgBody(IOtpMsgBody msgBody)
    {
        this.msgBody = msgBody;
    }
    
}
