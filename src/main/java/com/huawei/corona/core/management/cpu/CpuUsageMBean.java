/*
 * Declares the CPU usage getter and the bean's object name, which is built once when the interface
 * initializes and is null if creation fails.
 */
package com.huawei.corona.core.management.cpu;

import com.huawei.corona.core.management.ObjectNameUtils;

import javax.management.ObjectName;

public interface CpuUsageMBean 
{
    public static final ObjectName OBJECT_NAME = ObjectNameUtils.createObjectName(ObjectNameUtils.DOMAIN, "CPU usage", "Resource");
	
    /**
     * 取得CPU使用率
     * @return CPU使用率
     */
    public double getUsage();
}
