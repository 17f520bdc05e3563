/*
 * Declares the memory usage getter and an object name with level0=Resource and
 * name=Resource-Memory usage, or null if creation fails.
 */
package com.huawei.corona.core.management.memory;

import com.huawei.corona.core.management.ObjectNameUtils;

import javax.management.ObjectName;

public interface MemoryUsageMBean 
{
    public static final ObjectName OBJECT_NAME = ObjectNameUtils.createObjectName(ObjectNameUtils.DOMAIN, "Memory usage", "Resource");

    /**
     * 取得内存占用率
     * @return 内存占用率
     */
    public double getUsage();
}
