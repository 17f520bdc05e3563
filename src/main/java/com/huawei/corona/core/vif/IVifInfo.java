package com.huawei.corona.core.vif;

import java.util.Map;

/**
 * <p><b>L2SS:</b> 表示Vif信息<br>
 */
public interface IVifInfo {
    /**
     * 获取转发器信息。
     *
     * @return 返回转发器信息。
     */
    IForwarderInfo getForwarderInfo();

    /**
     * 获取链路连接序号。
     *
     * @return 返回链路连接序号。
     */
    int getConnIndex();

    /**
     * 获取协议类型。
     *
     * @return 返回协议类型。
     */
    int getProtocol();

    /**
     * 获取网络序号。
     *
     * @return 返回网络序号。
     */
    int getNetIndex();

    /**
     * 获取网元类型。
     *
     * @return 返回网元类型。
     */
    int getNeType();

    /**
     * 获取网元ID
     *
     * @return 返回网元ID。
     */
    String getNeId();

    /**
     * 获取与Vif通信的链路信息。
     *
     * @return 返回链路信息。
     */
    ILinkInfo getLinkInfo();

    /**
     * 获取扩展信息。
     *
     * @return 返回扩展信息。
     */
    Map<String, String> getExtendInfo();

    /**
     * 对Vif进行逻辑删除。
     *
     * @return 返回逻辑删除后的vif。如果原vif已经被删除，则不改变，否则更新为逻辑删除状态。
     */
    IVifInfo markDelete();

    /**
     * 向管理中心注册
     */
    void regMBean();

    /**
     * 从管理中心注销
     */
    void unregMBean();
}
