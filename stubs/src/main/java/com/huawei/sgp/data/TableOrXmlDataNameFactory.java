// Stand-in for the host platform: written from the host API specification for building and testing this project.
package com.huawei.sgp.data;

/**
 * Names of the platform data tables.
 */
public final class TableOrXmlDataNameFactory {
    private TableOrXmlDataNameFactory() {
    }

    /**
     * @return the name of the SGP configuration table
     */
    public static String getSgpConfigName() {
        return "T_SGPCONFIG";
    }
}
