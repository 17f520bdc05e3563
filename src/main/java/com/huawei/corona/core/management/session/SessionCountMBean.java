/*
 * Declares the session count getter and an object name with level0=Resource and
 * name=Resource-Session count, or null if creation fails.
 */
package com.huawei.corona.core.management.session;

import com.huawei.corona.core.management.ObjectNameUtils;

import javax.management.ObjectName;

public interface SessionCountMBean {

	public static final ObjectName OBJECT_NAME = ObjectNameUtils.createObjectName(ObjectNameUtils.DOMAIN, "Session count", "Resource");
	
    /**
     * 取得当前打开的session个数
     * 
     * @return session个数
     */
    public int getCount();
}
