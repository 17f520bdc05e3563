package com.huawei.corona.core.kpi.statistic;

/**
 * Application KPI-id helper, found by the class scan at start-up: names the service KPI of a QueryUser request
 * (sp|service|country|ifType|api|-|direction) from its SP id.
 */
public class QueryUserKpiIdHelper implements IServiceKpiIdHelper<String> {
    @Override
    public String getInterfaceInfo() {
        return "SOAP/QueryUser";
    }

    @Override
    public String getIdentifier(String spId) {
        return spId + "|svc1|86|SOAP|QueryUser|-|TestPlatform>HSS";
    }
}
