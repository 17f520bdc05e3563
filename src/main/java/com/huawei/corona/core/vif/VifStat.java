/*
 * Exposes one virtual interface as a standard management bean, reading the interface's current
 * values on each attribute access. Numeric codes for protocol, connection type, transmit type and
 * status become text through the shared VifDescriptor, and short forwarder fields are widened to
 * int.
 */
package com.huawei.corona.core.vif;

/**
 * 导出Vif相关状态数据
 */
public class VifStat implements VifStatMBean {
    private final IVifInfo vif;

    public VifStat(IVifInfo vif) {
        this.vif = vif;
    }

    @Override
    public int getConnIndex() {
        return vif.getConnIndex();
    }

    @Override
    public String getProtocol() {
        return VifDescriptor.getInstance().getProtocolDesc(vif.getProtocol());
    }

    @Override
    public int getNetIndex() {
        return vif.getNetIndex();
    }

    @Override
    public int getNeType() {
        return vif.getNeType();
    }

    @Override
    public String getNeId() {
        return vif.getNeId();
    }

    @Override
    public String getConnType() {
        return VifDescriptor.getInstance().getConnTypeDesc(vif.getLinkInfo().getConnectType());
    }

    @Override
    public String getTransType() {
        return VifDescriptor.getInstance().getTransTypeDesc(vif.getLinkInfo().getTransmitType());
    }

    @Override
    public String getRemoteIpAddr() {
        return vif.getLinkInfo().getRemoteIpAddr();
    }

    @Override
    public int getRemotePort() {
        // The short is sign-extended to int, so ports above 32767 arrive here as negative numbers.
        int port = vif.getLinkInfo().getRemotePort(); // 16bit
        // Other values are masked back to 16 unsigned bits. For example, -1 becomes 65535 and
        // -32768 becomes 32768; zero also takes the mask and stays 0.
        if (port > 0) return port;

        // 按无符号16位端口解释
        return port & 0xFFFF;
    }

    @Override
    public String getConnStatus() {
        return VifDescriptor.getInstance().getConnStatusDesc(vif.getLinkInfo().getStatus());
    }

    @Override
    public int getNodeType() {
        return vif.getForwarderInfo().getNodeType();
    }

    @Override
    public int getNodeId() {
        return vif.getForwarderInfo().getNodeId();
    }

    @Override
    public int getContainerType() {
        return vif.getForwarderInfo().getContainerType();
    }

    @Override
    public int getContainerId() {
        return vif.getForwarderInfo().getContainerId();
    }

    @Override
    public int getModuleType() {
        return vif.getForwarderInfo().getModuleType();
    }

    @Override
    public int getModuleVersion() {
        return vif.getForwarderInfo().getModuleVersion();
    }
}
