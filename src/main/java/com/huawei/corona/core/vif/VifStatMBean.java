/*
 * Management interface for VifStat. Under the standard bean naming rule, each getter becomes a
 * read-only attribute, with codes already rendered as text.
 */
package com.huawei.corona.core.vif;

/**
 * 导出Vif相关状态数据
 */
public interface VifStatMBean {
    int getConnIndex();

    String getProtocol();

    int getNetIndex();

    int getNeType();

    String getNeId();

    String getConnType();

    String getTransType();

    String getRemoteIpAddr();

    int getRemotePort();

    String getConnStatus();

    int getNodeType();

    int getNodeId();

    int getContainerType();

    int getContainerId();

    int getModuleType();

    int getModuleVersion();
}
