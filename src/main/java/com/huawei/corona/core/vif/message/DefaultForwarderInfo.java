/*
 * Holds the six short fields of a forwarder address (node type and ID, container type and ID,
 * module type and version) and converts between them and OTPAddr. The OTPAddr constructor copies
 * the fields in, toOTPAddr builds a new address from them, and toOtpAddrV2 adds the IDC type and
 * ID of the current node. equals and hashCode cover all six fields, so instances work as map keys
 * as long as they are not changed. getNodeInfo builds the "type_id" text both from given strings
 * and from an instance.
 */
package com.huawei.corona.core.vif.message;

import com.huawei.corona.core.dispatchmodel.INodeInfo;
import com.huawei.corona.core.dispatchmodel.NodeInfoFactory;
import com.huawei.corona.core.util.SafeStringBuilder;
import com.huawei.corona.core.vif.IForwarderInfo;
import com.huawei.sgp.core.model.OTPAddr;
import com.huawei.sgp.core.model.otpv2.OtpAddrV2;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 默认转发器连接信息
 */
public class DefaultForwarderInfo implements IForwarderInfo, Cloneable
{
    /**
     * Shared by every call to the static getNodeInfo; each call starts from the builder that
     * getClearBuffer returns and copies the text out with toString before returning.
     */
    private static final SafeStringBuilder BUFFER = new SafeStringBuilder();
    
    private static final String SEPARATOR = "_";
    
    /**
     * 节点类型
     */
    protected short nodeType;
    
    /**
     * 节点ID
     */
    protected short nodeId;
    
    /**
     * 策略号
     */
    protected short containerType;
    
    /**
     * 转发器ID
     */
    protected short containerId;
    
    /**
     * 模块类型
     */
    protected short moduleType;
    
    /**
     * 模块版本
     */
    protected short moduleVersion;
    
    public DefaultForwarderInfo()
    {
        
    }
    
    /**
     * 根据OTP地址创建转发器信息
     * 
     * @param address OTP地址
     */
    public DefaultForwarderInfo(OTPAddr address)
    {
        super();
        // A null address fails here with a NullPointerException.
        this.nodeId = address.getNodeID();
        this.nodeType = address.getNodeType();
        // The endpoint type and ID of the address become containerType and containerId.
        this.containerType = address.getEndPointType();
        this.containerId = address.getEndPointID();
        this.moduleType = address.getModuleType();
        this.moduleVersion = address.getModuleVersion();
    }
    
    /**
     * 根据{@link #getNodeInfo()}拼接方式构造NodeInfo字符串
     * 
     * @param nodeType 节点类型
     * @param nodeId 节点ID
     * @return 节点标志字符串
     */
    public static String getNodeInfo(String nodeType, String nodeId)
    {
        // For nodeType "3" and nodeId "12" the result is "3_12"; a null argument is appended by
        // StringBuilder as the text "null".
        StringBuilder buffer = BUFFER.getClearBuffer();
        buffer.append(nodeType).append(SEPARATOR).append(nodeId);
        
        return buffer.toString();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // A field-by-field copy is enough because all six fields are primitives;
        // DefaultVifInfo.clone calls this so each copy gets its own forwarder.
        return super.clone();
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
        // Requires an exact class match, so a subclass instance never equals a
        // DefaultForwarderInfo even with the same six values.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        DefaultForwarderInfo other = (DefaultForwarderInfo) obj;
        if (containerId != other.containerId)
        {
            return false;
        }
        
        if (containerType != other.containerType)
        {
            return false;
        }
        
        if (moduleType != other.moduleType)
        {
            return false;
        }
        
        if (moduleVersion != other.moduleVersion)
        {
            return false;
        }
        
        if (nodeId != other.nodeId)
        {
            return false;
        }
        
        if (nodeType != other.nodeType)
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public short getContainerId()
    {
        return containerId;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public short getContainerType()
    {
        return containerType;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public short getModuleType()
    {
        return moduleType;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public short getModuleVersion()
    {
        return moduleVersion;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public short getNodeId()
    {
        return nodeId;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getNodeInfo()
    {
        // Negative shorts keep their sign, so nodeType -1 with nodeId 5 gives "-1_5".
        return getNodeInfo(String.valueOf(nodeType), String.valueOf(nodeId));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public short getNodeType()
    {
        return nodeType;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // Uses the same six fields as equals; with all fields 0 the result is 31 to the sixth
        // power, 887503681, and larger values wrap silently in int arithmetic.
        final int prime = 31;
        int result = 1;
        result = prime * result + containerId;
        result = prime * result + containerType;
        result = prime * result + moduleType;
        result = prime * result + moduleVersion;
        result = prime * result + nodeId;
        result = prime * result + nodeType;
        return result;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // Lists the instance fields by reflection, so new fields show up without changing this
        // method.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public OTPAddr toOTPAddr()
    {
        // Builds a new OTPAddr on each call, so changing the returned address does not change this
        // object.
        return new OTPAddr(nodeType, nodeId, containerType, containerId, moduleType, moduleVersion);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public OtpAddrV2 toOtpAddrV2()
    {
        OTPAddr otpAddr = toOTPAddr();
        // The IDC values come from the node running this code, not from this object, so the same
        // forwarder can give different V2 addresses on different nodes.
        INodeInfo current = NodeInfoFactory.getInstance().getCurrentNodeInfo();
        
        return new OtpAddrV2(current.getIdcType(), current.getIdcId(), otpAddr);
    }
    
    /**
     * <节点类型setter方法>
     * 
     * @param nodeType 节点类型
     */
    public void setNodeType(short nodeType)
    {
        // Each setter changes equals and hashCode, so an instance used as a map key or held by a
        // registered DefaultVifInfo must not be changed while it is stored.
        this.nodeType = nodeType;
    }
    
    /**
     * <节点ID setter方法>
     * 
     * @param nodeId 节点ID
     */
    public void setNodeId(short nodeId)
    {
        this.nodeId = nodeId;
    }
    
    /**
     * <策略号setter方法>
     * 
     * @param containerType 策略号
     */
    public void setContainerType(short containerType)
    {
        this.containerType = containerType;
    }
    
    /**
     * <转发器ID setter方法>
     * 
     * @param containerId 转发器ID
     */
    public void setContainerId(short containerId)
    {
        this.containerId = containerId;
    }
    
    /**
     * <模块类型setter方法>
     * 
     * @param moduleType 模块类型
     */
    public void setModuleType(short moduleType)
    {
        this.moduleType = moduleType;
    }
    
    /**
     * <模块版本setter方法>
     * 
     * @param moduleVersion 模块版本
     */
    public void setModuleVersion(short moduleVersion)
    {
        this.moduleVersion = moduleVersion;
    }
}
