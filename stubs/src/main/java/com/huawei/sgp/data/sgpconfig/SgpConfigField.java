// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.data.sgpconfig;

/**
 * A record of the SGP configuration table, keyed "nodeType|nodeId|name" (e.g. "0|0|PORT_BASELINE").
 */
public class SgpConfigField {
    private String configValue;

    public SgpConfigField(String configValue) {
        this.configValue = configValue;
    }

    public String getConfigValue() {
        return configValue;
    }
}
