/*
 * Contract for MBeans that the facade loads, registers under getObjectName and refreshes through
 * update on a timer.
 */
package com.huawei.corona.core.management;

import javax.management.ObjectName;

public interface IMBean {

    String getName();

    ObjectName getObjectName();

    void update();

}
