/*
 * Holds one process-wide Properties object for runtime settings and exposes it through static
 * accessors. getRuntimeProperty reads only that object, while getProperty looks in JVM system
 * properties first and falls back to it. regMBean publishes both the runtime properties and the
 * system properties as management beans.
 */
package com.huawei.corona.core.util;

import com.huawei.corona.core.management.MBeanUtils;
import com.huawei.corona.core.management.ObjectNameUtils;

import java.util.Properties;

import javax.management.ObjectName;

/**
 * <p><b>核心组件</b>运行时属性
 */
public final class RuntimeProperties {
    /**
     * Shared by all callers. setProperties swaps in a whole new object, while getProperties
     * returns this live object, so edits made through it are seen here.
     */
    private static Properties properties = new Properties();

    private RuntimeProperties() {

    }

    public static String getRuntimeProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public static String getRuntimeProperty(String key) {
        return properties.getProperty(key);
    }

    public static void setRuntimeProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public static String getProperty(String key, String defaultValue) {
        // For example, with system property k=a and runtime k=b the result is a. If neither is
        // set, the result is defaultValue.
        String value = System.getProperty(key); // 先从系统属性中获取
        if (value != null) {
            return value;
        }
        return properties.getProperty(key, defaultValue);
    }

    public static String getProperty(String key) {
        return getProperty(key, null);
    }

    public static Properties getProperties() {
        return properties;
    }

    public static void setProperties(Properties properties) {
        RuntimeProperties.properties = properties;
    }

    /**
     * 注册运行时属性和系统属性
     */
    public static void regMBean() {
        // PropStat receives the Properties object held at this moment; a later setProperties does
        // not change what was passed here.
        regMBean("Runtime", properties);

        regMBean("System", System.getProperties());
    }

    private static void regMBean(String name, Properties prop) {
        ObjectName objName = ObjectNameUtils.createObjectName(ObjectNameUtils.DOMAIN, name, "Properties");
        MBeanUtils.regMBean(new PropStat(prop), objName);
    }
}
