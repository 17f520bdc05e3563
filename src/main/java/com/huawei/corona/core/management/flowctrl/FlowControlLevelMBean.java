/*
 * Declares the flow control getter; its OBJECT_NAME carries level0=Resource and name=Resource-Flow
 * control level, or is null if creation fails.
 */
package com.huawei.corona.core.management.flowctrl;

import com.huawei.corona.core.management.ObjectNameUtils;

import javax.management.ObjectName;

public interface FlowControlLevelMBean
{
    public static final ObjectName OBJECT_NAME = ObjectNameUtils.createObjectName(ObjectNameUtils.DOMAIN, "Flow control level", "Resource");

    /**
     * 获取流控级别
     * @return 流控级别
     */
    public int getFlowControlLevel();
}
