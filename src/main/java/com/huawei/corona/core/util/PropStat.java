/*
 * Exposes a Properties object through PropStatMBean, returning the same instance it was given.
 */
package com.huawei.corona.core.util;

import java.util.Properties;

class PropStat implements PropStatMBean
{
    private final Properties prop;

    public PropStat(Properties prop)
    {
        this.prop = prop;
    }

    @Override
    public Properties getProperties()
    {
        return prop;
    }

}
