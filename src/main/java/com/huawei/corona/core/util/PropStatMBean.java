/*
 * Standard MBean interface for PropStat, exposing an attribute named Properties.
 */
package com.huawei.corona.core.util;

import java.util.Properties;

public interface PropStatMBean
{
    Properties getProperties();
}
