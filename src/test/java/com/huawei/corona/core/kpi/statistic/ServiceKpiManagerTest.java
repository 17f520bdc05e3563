/*
 * Checks that a KPI-id helper registered at start-up under an interface key names a service KPI.
 * The KPI fetched by that name must be the very object the performance manager holds under the
 * SERVICE_KPI category, and it must be listed among all service KPIs.
 */
package com.huawei.corona.core.kpi.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.corona.core.TestPlatform;
import com.huawei.corona.core.statistic.IPerformance;
import com.huawei.corona.core.statistic.PerformanceManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * C13: KPI-id helpers found at start-up name the service KPIs that count requests.
 */
public class ServiceKpiManagerTest {
    @BeforeClass
    public static void start() {
        TestPlatform.start();
    }

    @Test
    public void helperFoundAtStartNamesTheServiceKpi() {
        // The cast is unchecked because the manager hands back helpers of an unknown id type; the
        // helper under "SOAP/QueryUser" takes an SP id string.
        @SuppressWarnings("unchecked")
        IServiceKpiIdHelper<String> helper = (IServiceKpiIdHelper<String>) ServiceKpiIdHelperManager.getInstance()
                .getHelper("SOAP/QueryUser");
        String name = helper.getIdentifier("sp13");
        IPerformance kpi = ServiceKpiManager.getInstance().getServiceKpi(name);
        kpi.countRequest();
        kpi.updateSuccess(20);
        kpi.attach("error", "E1").update(1);
        // Same instance, not an equal copy: the service KPI manager and the performance manager
        // share one counter per name.
        assertSame(kpi, PerformanceManager.getInstance().getPerformance(ServiceKpiManager.SERVICE_KPI, name));
        assertTrue(ServiceKpiManager.getInstance().getAllServiceKpis().contains(kpi));
        // Attaching with the same key and value returns the counter already updated once, so its
        // count is 1.
        assertEquals(1, kpi.attach("error", "E1").getCount());
        // A key with no registered helper gives null.
        assertNull(ServiceKpiIdHelperManager.getInstance().getHelper("SOAP/Unknown"));
    }
}
