/*
 * Declares the queue usage getter and an object name with level0=Resource and name=Resource-Queue
 * usage, or null if creation fails.
 */
package com.huawei.corona.core.management.queue;

import com.huawei.corona.core.management.ObjectNameUtils;

import javax.management.ObjectName;

public interface QueueUsageMBean 
{
	public static final ObjectName OBJECT_NAME = ObjectNameUtils.createObjectName(ObjectNameUtils.DOMAIN, "Queue usage", "Resource");
	
    /**
     * 获取队列使用率
     * @return 队列使用率
     */
    public double getUsage();
}
