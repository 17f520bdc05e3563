// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.model.otpv2;

/**
 * An OTP V2 message: frame header, message header and encoded body.
 */
public class OTPMsgV2 {
    private FrameHeader frameHeader;

    private OtpMsgHeader msgHeader;

    private OtpMsgBody msgBody;

    public FrameHeader getFrameHeader() {
        return frameHeader;
    }

    public void setFrameHeader(FrameHeader frameHeader) {
        this.frameHeader = frameHeader;
    }

    public OtpMsgHeader getMsgHeader() {
        return msgHeader;
    }

    public void setMsgHeader(OtpMsgHeader msgHeader) {
        this.msgHeader = msgHeader;
    }

    public void setMsgBody(OtpMsgBody msgBody) {
        this.msgBody = msgBody;
    }

    /**
     * @return the message type from the message header, 0 without a header
     */
    public int getMsgType() {
        return msgHeader == null ? 0 : msgHeader.getMessageType();
    }

    public OtpAddrV2 getSourceAddr() {
        return msgHeader == null ? null : msgHeader.getSourceAddr();
    }

    public OtpAddrV2 getDestAddr() {
        return msgHeader == null ? null : msgHeader.getDestAddr();
    }

    /**
     * @return the encoded body bytes, null without a body
     */
    public byte[] getBody() {
        return msgBody == null ? null : msgBody.getBody();
    }
}
