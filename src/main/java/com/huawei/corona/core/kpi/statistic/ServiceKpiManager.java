/*
 * Looks up performance counters that PerformanceManager holds under the SERVICE_KPI category,
 * either one by name or all together. The private constructor leaves the eager static instance as
 * the only one.
 */
package com.huawei.corona.core.kpi.statistic;

import com.huawei.corona.core.statistic.IPerformance;
import com.huawei.corona.core.statistic.PerformanceManager;

import java.util.Collection;

public final class ServiceKpiManager  {
    
    public static final String SERVICE_KPI = "SERVICE_KPI";

    private static ServiceKpiManager manager = new ServiceKpiManager();

    private ServiceKpiManager() {

    }

    public static ServiceKpiManager getInstance() {
        return manager;
    }

    public IPerformance getServiceKpi(String name) {
        return PerformanceManager.getInstance().getPerformance(SERVICE_KPI, name);
    }

    public Collection<IPerformance> getAllServiceKpis() {
        return PerformanceManager.getInstance().getPerformances(SERVICE_KPI);
    }
}
