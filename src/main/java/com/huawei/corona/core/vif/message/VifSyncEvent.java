/*
 * Event that carries an interface sync: a service header, a sync style and the list of
 * DefaultVifInfo entries to apply. The two flag methods return false whatever the state, and the
 * getters and setters pass the stored references straight through.
 */
package com.huawei.corona.core.vif.message;

import com.huawei.corona.core.otp.ServiceHeader;
import com.huawei.sgp.core.sbb.Event;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 接口同步事件基类
 */
public class VifSyncEvent extends Event
{
    /**
     * 业务头
     */
    protected ServiceHeader serviceHeader;
    
    /**
     * 同步类型
     */
    protected int syncStyle;
    
    /**
     * 网络接口列表
     */
    protected List<DefaultVifInfo> interfaces = new ArrayList<DefaultVifInfo>();
    
    /**
     * 不自动处理定时器
     * 
     * @return false
     */
    public boolean isAutoHandleTimer()
    {
        return false;
    }
    
    /**
     * 不自动处理会话
     * 
     * @return false
     */
    public boolean isAutoHandlerSession()
    {
        return false;
    }
    
    /**
     * <业务头getter方法>
     * 
     * @return 返回业务头
     */
    public ServiceHeader getServiceHeader()
    {
        return serviceHeader;
    }
    
    /**
     * <同步类型getter方法>
     * 
     * @return 返回同步类型
     */
    public int getSyncStyle()
    {
        // Starts at 0, the value of SyncStyle.INCREMENT, until setSyncStyle changes it.
        return syncStyle;
    }
    
    /**
     * <网络接口列表getter方法>
     * 
     * @return 返回网络接口列表
     */
    public List<DefaultVifInfo> getInterfaces()
    {
        // Returns the live list, so entries added by callers become part of this event.
        return interfaces;
    }
    
    /**
     * <业务头setter方法>
     * 
     * @param serviceHeader 业务头
     */
    public void setServiceHeader(ServiceHeader serviceHeader)
    {
        this.serviceHeader = serviceHeader;
    }
    
    /**
     * <同步类型setter方法>
     * 
     * @param syncStyle 同步类型
     */
    public void setSyncStyle(int syncStyle)
    {
        this.syncStyle = syncStyle;
    }
    
    /**
     * <网络接口列表setter方法>
     * 
     * @param interfaces 网络接口列表
     */
    public void setInterfaces(List<DefaultVifInfo> interfaces)
    {
        // Replaces the list reference; passing null leaves getInterfaces returning null.
        this.interfaces = interfaces;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        // Reflection walks this class and its Event superclass, and the interfaces list prints
        // each DefaultVifInfo through its own reflective toString.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
