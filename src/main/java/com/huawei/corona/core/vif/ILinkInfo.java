package com.huawei.corona.core.vif;

/**
 * <p><b>RU_Core:</b> Vif链路相关信息
 */
public interface ILinkInfo {
    /**
     * 获取连接类型，0，服务端；1，客户端。
     *
     * @return 返回的连接类型，0，服务端；1，客户端。
     */
    byte getConnectType();

    /**
     * 获取对端IP地址。
     *
     * @return 返回对端IP地址。
     */
    String getRemoteIpAddr();

    /**
     * 获取对端端口。
     *
     * @return 返回对端端口。
     */
    short getRemotePort();

    /**
     * 获取传输类型：接收、发送或双向。
     *
     * @return 返回传输类型：接收、发送或双向。
     */
    byte getTransmitType();

    /**
     * 获取链路链接状态。
     *
     * @return 返回链路链接状态。
     */
    byte getStatus();

    /**
     * 判断当前链路是否处于正常状态。
     *
     * @return 如果当前可用，则返回true，否则false。
     */
    boolean isSendable();
}
