/*
 * Describes one link of a virtual interface: which side it is, the remote IP and port, the
 * transmit direction and a status byte. isSendable checks the direction against TransmitType.
 * equals and hashCode compare side, direction, IP and port but not status, so two links that
 * differ only in status count as equal. DefaultVifInfo copies a link through clone before changing
 * its status.
 */
package com.huawei.corona.core.vif.message;

import com.huawei.corona.core.vif.ILinkInfo;
import com.huawei.corona.core.vif.constant.TransmitType;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 默认转发器连接信息
 */
public class DefaultLinkInfo implements ILinkInfo, Cloneable
{
    /**
     * 连接类型
     */
    protected byte connectType;
    
    /**
     * 远端IP地址
     */
    protected String remoteIpAddr = null;
    
    /**
     * 远端端口
     */
    protected short remotePort;
    
    /**
     * 传送类型
     */
    protected byte transmitType;
    
    /**
     * 状态
     */
    protected byte status;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public byte getConnectType()
    {
        return connectType;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getRemoteIpAddr()
    {
        return remoteIpAddr;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public short getRemotePort()
    {
        return remotePort;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public byte getTransmitType()
    {
        return transmitType;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public byte getStatus()
    {
        return status;
    }
    
    /**
     * <连接类型setter方法>
     * 
     * @param connectType 连接类型
     */
    public void setConnectType(byte connectType)
    {
        this.connectType = connectType;
    }
    
    /**
     * <远端IP地址setter方法>
     * 
     * @param remoteIpAddr 远端IP地址
     */
    public void setRemoteIpAddr(String remoteIpAddr)
    {
        // A null IP is allowed; equals and hashCode treat it as a value of its own, with null
        // matching only null.
        this.remoteIpAddr = remoteIpAddr;
    }
    
    /**
     * <远端端口setter方法>
     * 
     * @param remotePort 远端端口
     */
    public void setRemotePort(short remotePort)
    {
        this.remotePort = remotePort;
    }
    
    /**
     * <传送类型setter方法>
     * 
     * @param transmitType 传送类型
     */
    public void setTransmitType(byte transmitType)
    {
        this.transmitType = transmitType;
    }
    
    /**
     * <状态setter方法>
     * 
     * @param status 状态
     */
    public void setStatus(byte status)
    {
        // Status is outside equals and hashCode, so changing it never moves an instance between
        // hash buckets.
        this.status = status;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSendable()
    {
        // A fresh object has transmitType 0, which is RECV_SEND, so it counts as sendable;
        // RECV_ONLY (1) and any value outside the three constants give false.
        if (TransmitType.RECV_SEND == transmitType || TransmitType.SEND_ONLY == transmitType)
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // A shallow copy is enough because the fields are primitives plus an immutable String.
        return super.clone();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // For connectType 1, transmitType 0, a null IP and port 80: 31+1 = 32, 32*31+0 = 992,
        // 992*31+0 = 30752, then 30752*31+80 = 953392.
        result = prime * result + connectType;
        result = prime * result + transmitType;
        result = prime * result + ((remoteIpAddr == null) ? 0 : remoteIpAddr.hashCode());
        result = prime * result + remotePort;
        return result;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        DefaultLinkInfo other = (DefaultLinkInfo) obj;
        if (connectType != other.connectType)
        {
            return false;
        }
        if (transmitType != other.transmitType)
        {
            return false;
        }
        // Compares the IP without a NullPointerException: both null is equal, only one null is
        // not.
        if (remoteIpAddr == null)
        {
            if (other.remoteIpAddr != null)
            {
                return false;
            }
        }
        else if (!remoteIpAddr.equals(other.remoteIpAddr))
        {
            return false;
        }
        if (remotePort != other.remotePort)
        {
            return false;
        }
        return true;
    }
}
