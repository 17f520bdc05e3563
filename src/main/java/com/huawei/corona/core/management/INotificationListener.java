/*
 * JMX listener that, through getObjectName, names the MBean it is attached to during init.
 */
package com.huawei.corona.core.management;

import javax.management.NotificationListener;
import javax.management.ObjectName;

public interface INotificationListener extends NotificationListener {

    ObjectName getObjectName();
}
