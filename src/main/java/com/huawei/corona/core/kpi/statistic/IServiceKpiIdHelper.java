/*
 * Turns an instance of T into an identifier; getInterfaceInfo supplies the registry key.
 */
package com.huawei.corona.core.kpi.statistic;

public interface IServiceKpiIdHelper<T> {

    String getInterfaceInfo();
    
    String getIdentifier(T ins);
}
