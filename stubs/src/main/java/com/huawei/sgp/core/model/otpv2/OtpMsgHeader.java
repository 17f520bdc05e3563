// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.core.model.otpv2;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import com.huawei.sgp.core.model.OTPAddr;

/**
 * The message header of an OTP V2 message.
 */
public class OtpMsgHeader implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Fixed fields (3 ints, 2 bytes, 1 short) plus two addresses (presence byte, 8 shorts). */
    private static final int MAX_LEN = 16 + 2 * 17;

    private int protocolType;

    private int messageType;

    private int sessionId;

    private byte flag;

    private byte status;

    private short priority;

    private OtpAddrV2 sourceAddr;

    private OtpAddrV2 destAddr;

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public short getPriority() {
        return priority;
    }

    public void setPriority(short priority) {
        this.priority = priority;
    }

    public OtpAddrV2 getSourceAddr() {
        return sourceAddr;
    }

    public void setSourceAddr(OtpAddrV2 sourceAddr) {
        this.sourceAddr = sourceAddr;
    }

    public OtpAddrV2 getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(OtpAddrV2 destAddr) {
        this.destAddr = destAddr;
    }

    /**
     * Encodes the header fields in binary (big endian; an absent address is one zero byte) and returns the length.
     *
     * @return the length of the encoded header in bytes
     * @throws UnsupportedEncodingException declared by the host API; this encoding has no text fields
     */
    public int getOtpMsgHeaderLen() throws UnsupportedEncodingException {
        ByteBuffer buffer = ByteBuffer.allocate(MAX_LEN);
        buffer.putInt(protocolType).putInt(messageType).putInt(sessionId);
        buffer.put(flag).put(status).putShort(priority);
        putAddr(buffer, sourceAddr);
        putAddr(buffer, destAddr);
        return buffer.position();
    }

    private static void putAddr(ByteBuffer buffer, OtpAddrV2 addr) {
        if (addr == null || addr.getOtpAddr() == null) {
            buffer.put((byte) 0);
            return;
        }
        OTPAddr otp = addr.getOtpAddr();
        buffer.put((byte) 1).putShort(addr.getIdcType()).putShort(addr.getIdcId());
        buffer.putShort(otp.getNodeType()).putShort(otp.getNodeID()).putShort(otp.getEndPointType());
        buffer.putShort(otp.getEndPointID()).putShort(otp.getModuleType()).putShort(otp.getModuleVersion());
    }
}
