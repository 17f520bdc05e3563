/*
 * Byte codes for a link's send and receive direction; DefaultLinkInfo.isSendable accepts RECV_SEND
 * and SEND_ONLY.
 */
package com.huawei.corona.core.vif.constant;

public abstract class TransmitType
{
    /**
     * 双向发送接收
     */
    public static final byte RECV_SEND = 0;
    
    /**
     * 仅接收
     */
    public static final byte RECV_ONLY = 1;
    
    /**
     * 仅发送
     */
    public static final byte SEND_ONLY = 2;
}
