/*
 * Describes one virtual interface: its forwarder, network element type and ID, indexes, protocol,
 * link and free-form extension entries. markDelete returns a separate copy whose link status is
 * DELETE, using a clone that also copies the forwarder, the link and the extension map. regMBean
 * publishes a VifStat for this interface under a name built from the forwarder and network element
 * fields. It keeps that name in a static map so unregMBean can remove it later. equals and
 * hashCode use only the forwarder, neType and neId, and the static map is keyed on that identity.
 */
package com.huawei.corona.core.vif.message;

import com.huawei.corona.core.management.MBeanUtils;
import com.huawei.corona.core.management.ObjectNameUtils;
import com.huawei.corona.core.util.CoronaStringUtils;
import com.huawei.corona.core.vif.IForwarderInfo;
import com.huawei.corona.core.vif.ILinkInfo;
import com.huawei.corona.core.vif.IVifInfo;
import com.huawei.corona.core.vif.VifStat;
import com.huawei.corona.core.vif.constant.VifStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.ObjectName;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 默认VIF信息
 */
public class DefaultVifInfo implements IVifInfo, Cloneable
{
    /**
     * Shared by all instances and keyed through equals and hashCode, so any instance equal to the
     * registered one, such as a markDelete copy, finds and removes its name; a second regMBean of
     * an equal instance replaces the stored name.
     */
    private static final Map<IVifInfo, ObjectName> OBJECT_NAMES =
        new ConcurrentHashMap<IVifInfo, ObjectName>();
    
    /**
     * 转发器信息
     */
    protected DefaultForwarderInfo forwarderInfo = null;
    
    /**
     * 连接索引
     */
    protected int connIndex;
    
    /**
     * 协议类型
     */
    protected int protocol;
    
    /**
     * 网络连接索引
     */
    protected int netIndex;
    
    /**
     * 网元类型
     */
    protected int neType;
    
    /**
     * 网元标识
     */
    protected String neId = null;
    
    /**
     * 链路信息
     */
    protected DefaultLinkInfo linkInfo = null;
    
    /**
     * 扩展信息
     */
    protected Map<String, String> extendInfo = new HashMap<String, String>();
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IForwarderInfo getForwarderInfo()
    {
        return forwarderInfo;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getConnIndex()
    {
        return connIndex;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getProtocol()
    {
        return protocol;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getNetIndex()
    {
        return netIndex;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getNeType()
    {
        return neType;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getNeId()
    {
        return neId;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ILinkInfo getLinkInfo()
    {
        return linkInfo;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, String> getExtendInfo()
    {
        return extendInfo;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IVifInfo markDelete()
    {
        // Works on a copy, so this object's link status stays as it was; the copy still equals
        // this object because the link is outside equals.
        DefaultVifInfo vifInfo = null;
        try
        {
            vifInfo = (DefaultVifInfo) this.clone();
            // VifStatus.DELETE is a constant int of value 2, so Java narrows it to the byte status
            // field without a cast.
            vifInfo.linkInfo.status = VifStatus.DELETE;
        }
        catch (CloneNotSupportedException e)
        {
            // Callers get null instead of an exception when copying is refused.
            return null;
        }
        
        return vifInfo;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void regMBean()
    {
        // forwarderInfo must be set before this call, since both name builders read it.
        ObjectName objectName = ObjectNameUtils.createObjectName(ObjectNameUtils.DOMAIN, buildMBeanName(), buildMBeanPaths());
        // The name is kept only when registration returns non-null, so unregMBean finds a name
        // only for registrations that went through.
        if (null != MBeanUtils.regMBean(new VifStat(this), objectName))
        {
            OBJECT_NAMES.put(this, objectName);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void unregMBean()
    {
        // objectName is null if this info was never registered, its registration returned null or
        // it was unregistered already. The entry is removed, so the name is not kept.
        ObjectName objectName = OBJECT_NAMES.remove(this);
        MBeanUtils.unregMBean(objectName);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Both forwarderInfo and linkInfo must be non-null here, or the copy fails with a
        // NullPointerException.
        DefaultVifInfo vifInfo = (DefaultVifInfo) super.clone();
        vifInfo.forwarderInfo = (DefaultForwarderInfo) this.forwarderInfo.clone();
        vifInfo.linkInfo = (DefaultLinkInfo) this.linkInfo.clone();
        // Each copy gets a new map, so entries put into the copy's extendInfo do not show in this
        // object; the String keys and values are shared, and a null extendInfo fails in the
        // HashMap copy constructor.
        vifInfo.extendInfo = new HashMap<String, String> (this.extendInfo);
        return vifInfo;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Uses the same fields as equals; connIndex, protocol, netIndex, linkInfo and extendInfo
        // are left out, so they can change without moving the instance in OBJECT_NAMES.
        result = prime * result + ((forwarderInfo == null) ? 0 : forwarderInfo.hashCode());
        result = prime * result + ((neId == null) ? 0 : neId.hashCode());
        result = prime * result + neType;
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
        DefaultVifInfo other = (DefaultVifInfo) obj;
        if (forwarderInfo == null)
        {
            if (other.forwarderInfo != null)
            {
                return false;
            }
        }
        else if (!forwarderInfo.equals(other.forwarderInfo))
        {
            return false;
        }
        if (neId == null)
        {
            if (other.neId != null)
            {
                return false;
            }
        }
        else if (!neId.equals(other.neId))
        {
            return false;
        }
        if (neType != other.neType)
        {
            return false;
        }
        return true;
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
     * <转发器信息setter方法>
     * 
     * @param forwarderInfo 转发器信息
     */
    public void setForwarderInfo(DefaultForwarderInfo forwarderInfo)
    {
        // Changing forwarderInfo, neType or neId between regMBean and unregMBean changes hashCode,
        // and unregMBean would then miss the stored name.
        this.forwarderInfo = forwarderInfo;
    }
    
    /**
     * <连接索引setter方法>
     * 
     * @param connIndex 连接索引
     */
    public void setConnIndex(int connIndex)
    {
        this.connIndex = connIndex;
    }
    
    /**
     * <协议类型setter方法>
     * 
     * @param protocol 协议类型
     */
    public void setProtocol(int protocol)
    {
        this.protocol = protocol;
    }
    
    /**
     * <网络连接索引setter方法>
     * 
     * @param netIndex 网络连接索引
     */
    public void setNetIndex(int netIndex)
    {
        this.netIndex = netIndex;
    }
    
    /**
     * <网元类型setter方法>
     * 
     * @param neType 网元类型
     */
    public void setNeType(int neType)
    {
        this.neType = neType;
    }
    
    /**
     * <网元标识setter方法>
     * 
     * @param neId 网元标识
     */
    public void setNeId(String neId)
    {
        this.neId = neId;
    }
    
    /**
     * <链路信息setter方法>
     * 
     * @param linkInfo 链路信息
     */
    public void setLinkInfo(DefaultLinkInfo linkInfo)
    {
        this.linkInfo = linkInfo;
    }
    
    /**
     * <扩展信息setter方法>
     * 
     * @param extendInfo 扩展信息
     */
    public void setExtendInfo(Map<String, String> extendInfo)
    {
        // Replaces the map reference itself rather than copying entries into the current map.
        this.extendInfo = extendInfo;
    }
    
    /**
     * 构建MBean路径
     * 
     * @return MBean路径数组
     */
    private String[] buildMBeanPaths()
    {
        // For nodeType 3 and nodeId 12 the path is "VIF" followed by the parts "N", "3" and "12"
        // passed to concat with "_".
        return new String[] {"VIF",
            CoronaStringUtils.concat("_",
                new String[] {"N", String.valueOf(this.forwarderInfo.getNodeType()),
                    String.valueOf(this.forwarderInfo.getNodeId())})};
    }
    
    /**
     * 构建MBean名称
     * 
     * @return MBean名称
     */
    private String buildMBeanName()
    {
        // The six forwarder shorts are boxed into a Short array and passed to concat with "_",
        // then neType and neId with "_", and the two results with "-"; for neType 5 and neId "ne1"
        // the second group gets the parts "5" and "ne1".
        String forwarder = CoronaStringUtils.concat("_",
                new Short[] {this.forwarderInfo.getNodeType(),
                        this.forwarderInfo.getNodeId(),
                        this.forwarderInfo.getContainerType(),
                        this.forwarderInfo.getContainerId(),
                        this.forwarderInfo.getModuleType(),
                        this.forwarderInfo.getModuleVersion()});
        
        String ne = CoronaStringUtils.concat("_", new String[] {String.valueOf(this.neType), this.neId});
        
        return CoronaStringUtils.concat("-", new String[] {forwarder, ne});
    }
}
