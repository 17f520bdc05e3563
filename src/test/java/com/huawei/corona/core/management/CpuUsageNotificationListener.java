package com.huawei.corona.core.management;

import com.huawei.corona.core.management.cpu.CpuUsageMBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.management.Notification;
import javax.management.ObjectName;

/**
 * Application notification listener, found by the class scan at start-up and attached to the CPU usage MBean.
 */
public class CpuUsageNotificationListener implements INotificationListener {
    static final List<Notification> RECEIVED = Collections.synchronizedList(new ArrayList<Notification>());

    @Override
    public ObjectName getObjectName() {
        return CpuUsageMBean.OBJECT_NAME;
    }

    @Override
    public void handleNotification(Notification notification, Object handback) {
        RECEIVED.add(notification);
    }
}
