package com.huawei.corona.core.vif;

import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.model.otpv2.OtpAddrV2;

/**
 * <p><b>RU_Core:</b> 转发实体相关信息
 */
public interface IForwarderInfo {
    /**
     * 获取网元类型
     *
     * @return the nodeType
     */
    short getNodeType();

    /**
     * 获取网元编号
     *
     * @return the nodeId
     */
    short getNodeId();

    /**
     * 获取容器类型
     *
     * @return the containerType
     */
    short getContainerType();

    /**
     * 获取容器编号
     *
     * @return the containerId
     */
    short getContainerId();

    /**
     * 获取进程类型
     *
     * @return the moduleType
     */
    short getModuleType();

    /**
     * 获取进程版本号
     *
     * @return the moduleVersion
     */
    short getModuleVersion();

    /**
     * 返回otp地址。
     *
     * @return 返回otp地址
     */
    OTPAddr toOTPAddr();

    /**
     * 返回长期版本otp地址。
     *
     * @return 返回长期版本otp地址
     */
    OtpAddrV2 toOtpAddrV2();

    /**
     * 返回节点信息。该值保持唯一。
     *
     * @return 返回节点信息。该值保持唯一。
     */
    String getNodeInfo();
}
